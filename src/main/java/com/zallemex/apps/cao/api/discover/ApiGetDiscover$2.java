package com.zallemex.apps.cao.api.discover;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.model.Tag;

import java.util.ArrayList;

/**
 * Captures ArrayList<Tag> so gson keeps the element type when parsing.
 */
class ApiGetDiscover$2 extends TypeToken<ArrayList<Tag>> {
    final ApiGetDiscover owner;

    ApiGetDiscover$2(ApiGetDiscover apigetdiscover) {
        super();
        owner = apigetdiscover;
    }
}
