package com.zallemex.apps.cao.api.discover;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.model.Banner;

import java.util.ArrayList;

/**
 * Captures ArrayList<Banner> so gson keeps the element type when parsing.
 */
class ApiGetDiscover$1 extends TypeToken<ArrayList<Banner>> {
    final ApiGetDiscover owner;

    ApiGetDiscover$1(ApiGetDiscover apigetdiscover) {
        super();
        owner = apigetdiscover;
    }
}
