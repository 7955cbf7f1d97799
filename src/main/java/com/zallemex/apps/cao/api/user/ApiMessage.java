/*
 * Requests one page of messages, adding a timestamp on later pages, and maps the "list" array into
 * Message items.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.user.model.Message;

import java.io.Serializable;

import org.json.JSONObject;

public class ApiMessage extends ApiList<Message> implements Serializable {

    private static final long serialVersionUID = -5935416933749702400L;

    public ApiMessage(int page, long ts) {
        addParam("page",page);
        // Example: page 1 with ts 500 sends only page, and page 2 with ts 0 also sends only page;
        // ts goes out only when both conditions hold.
        if(page != 1 && ts != 0){
            addParam("ts",ts);
        }
    }

    @Override
    protected String getUrl() {
        return URL_MESSAGE;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        super.parseResponse(object);
        items = Message.parseList(object.optJSONArray("list"));
    }
}
