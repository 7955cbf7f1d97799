/*
 * Same request and User-list parsing as ApiRecommendList, only sent to a different path.
 */
package com.zallemex.apps.cao.api.explore;

public class ApiFirstRecommendList extends ApiRecommendList {

    public ApiFirstRecommendList(int page, int count, long last) {
        super(page, count, last);
    }

    @Override
    protected String getPath() {
        return FIRST_RECOMMEND_LIST;
    }
}
