package com.zallemex.apps.cao.api.paster;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Expression;

import org.json.JSONObject;

public class ApiPasterList extends ApiList<Expression> {

    public ApiPasterList(int page, int size, long ts) {
        super(page, size, ts);
    }

    @Override
    protected String getPath() {
        return PATH_PASTER_LIST;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        super.parseResponse(object);
        // Expressions come from the "list" key and replace list after the parent's parsing.
        list = gson.fromJson(object.optString("list"), new ApiPasterList$1(this).getType());
    }
}
