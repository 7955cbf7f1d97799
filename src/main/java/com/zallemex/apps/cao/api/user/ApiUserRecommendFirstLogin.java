/*
 * The same paged recommended-user request and User list parsing as its parent, sent to
 * user/recommend/first_login.
 */
package com.zallemex.apps.cao.api.user;

public class ApiUserRecommendFirstLogin extends ApiUserRecommendMore {


    public ApiUserRecommendFirstLogin(int page, int pagesize, long time) {
        super(page, pagesize, time);
    }

    @Override
    protected String getPath() {
        return "user/recommend/first_login";
    }
}
