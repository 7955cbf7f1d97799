/*
 * Requests one page of Cao items for a given tid, lets the parent parse its own fields first, then
 * reads the response list.
 */
package com.zallemex.apps.cao.api.cao;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.cao.model.Cao;

import org.json.JSONObject;

import java.util.ArrayList;

public class ApiCaoList extends ApiList<Cao>{
    /** The same list as items, under the name DanmuGroupView reads. */
    public ArrayList<Cao> caos;


    public ApiCaoList(int tid, int page, int count,long last) {
        super(page, count,last);
        addParam("tid", tid);
    }

    @Override
    protected String getPath() {
        return CAO_LIST;
    }

    @Override
    protected void parse(JSONObject result) {
        super.parse(result);
        // The chained assignment makes caos and items the same list object, so a change through
        // either shows in both.
        caos = items = Cao.parseList(result.optJSONArray("list"));
    }
}
