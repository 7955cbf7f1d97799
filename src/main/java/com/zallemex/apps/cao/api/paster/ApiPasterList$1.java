package com.zallemex.apps.cao.api.paster;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.model.Expression;

import java.util.ArrayList;

/**
 * Captures ArrayList<Expression> so gson keeps the element type when parsing.
 */
class ApiPasterList$1 extends TypeToken<ArrayList<Expression>> {
    final ApiPasterList owner;

    ApiPasterList$1(ApiPasterList apipasterlist) {
        super();
        owner = apipasterlist;
    }
}
