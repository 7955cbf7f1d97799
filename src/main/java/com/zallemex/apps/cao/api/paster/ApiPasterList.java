/*
 * Paged list of Expression items from PATH_PASTER_LIST; after ApiList reads its shared fields, the
 * 'list' field is decoded with Gson.
 */
package com.zallemex.apps.cao.api.paster;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Expression;

import java.util.ArrayList;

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
        // If 'list' is missing, optString gives an empty string and Gson returns null for it, so
        // callers should expect list to be null then.
        list = gson.fromJson(object.optString("list"), new ExpressionListType(this).getType());
    }

    static class ExpressionListType extends TypeToken<ArrayList<Expression>> {
        final ApiPasterList owner;

        ExpressionListType(ApiPasterList apipasterlist) {
            super();
            owner = apipasterlist;
        }
    }
}
