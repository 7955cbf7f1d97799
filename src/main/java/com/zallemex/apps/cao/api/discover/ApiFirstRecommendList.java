/*
 * Recommended-user list with ApiRecommendList's paging and user parsing, fetched from
 * PATH_FIRST_RECOMMEND_LIST instead.
 */
package com.zallemex.apps.cao.api.discover;

public class ApiFirstRecommendList extends ApiRecommendList {

    public ApiFirstRecommendList(int page, int size, long ts) {
        super(page, size, ts);
    }

    @Override
    protected String getPath() {
        return PATH_FIRST_RECOMMEND_LIST;
    }
}
