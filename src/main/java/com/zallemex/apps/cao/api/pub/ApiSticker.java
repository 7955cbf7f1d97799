/*
 * Requests a page of stickers from the sticker endpoint, parsing the "list" array into Expression
 * items the same way the expression request does.
 */
package com.zallemex.apps.cao.api.pub;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Expression;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 表情
 */
public class ApiSticker extends ApiList<Expression> {

    public ApiSticker(int page, int total, long ts) {
        super(page, total, ts);
    }

    @Override
    protected String getEndpoint() {
        return "public/sticker";
    }

    @Override
    protected void parseResponse(JSONObject json) {
        super.parseResponse(json);
        // Items may be null when list is absent, since Gson returns null for an empty string.
        items = gson.fromJson(json.optString("list"), new TypeToken<ArrayList<Expression>>() {
        }.getType());
    }
}
