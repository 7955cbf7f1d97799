package com.zallemex.apps.cao.api.discover;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.model.User;

import java.util.ArrayList;

/**
 * Captures ArrayList<User> so gson keeps the element type when parsing.
 */
class ApiRecommendList$1 extends TypeToken<ArrayList<User>> {
    final ApiRecommendList owner;

    ApiRecommendList$1(ApiRecommendList apirecommendlist) {
        super();
        owner = apirecommendlist;
    }
}
