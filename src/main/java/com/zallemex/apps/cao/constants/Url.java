/*
 * Holds the server's request paths and base addresses. Paths are relative and have no leading
 * slash, which fits after API_BASE_VERSIONED, whose value ends in a slash. Params gives older
 * names to many of these paths, so a value changed here reaches every alias that points at it.
 */
package com.zallemex.apps.cao.constants;

public class Url {

    public static final String TOPIC_COMPLAINT = "topic/complaint";

    public static final String BARRAGE_CREATE = "barrage/create";
    public static final String BARRAGE_LIST = "barrage/list";
    public static final String BARRAGE_DIGG = "barrage/digg";
    public static final String BARRAGE_DESTROY = "barrage/destroy";
    public static final String FRIENDSHIP_FRIENDS = "friendship/friends";
    public static final String FRIENDSHIP_FOLLOWERS = "friendship/followers";
    public static final String FRIENDSHIP_CREATE = "friendship/create";
    public static final String FRIENDSHIP_WEIBO_FIND = "friendship/weibo/find";
    public static final String FRIENDSHIP_CONTACTS_FIND = "friendship/contacts/find";
    public static final String MESSAGE_LIST = "message/list";
    public static final String MESSAGE_NOTIFY = "message/notify";
    public static final String DISCOVER_SHOW = "discover/show";
    public static final String TAG_TOPIC_TIMELINE = "tag/topic/timeline";
    public static final String TAG_LIST = "tag/list";
    public static final String TAG_SEARCH = "tag/search";

    public static final String PUBLIC_SETTING = "public/setting";
    public static final String PUBLIC_UPLOAD = "public/upload";
    public static final String PUBLIC_EXPRESSION = "public/expression";
    public static final String PUBLIC_STICKER = "public/sticker";
    public static final String PUBLIC_CONTACTS_UPLOAD = "public/contacts/upload";
    public static final String PUBLIC_CODE_GET = "public/code/get";
    public static final String PUBLIC_CODE_CHECK = "public/code/check";
    public static final String PUBLIC_MOBILE_UNBIND = "public/mobile/unbind";
    public static final String PUBLIC_NET_TEST = "public/net/test";

    public static final String SYSTEM_TOPIC_RECOMMEND = "system/topic/recommend";
    /**
     * Only this base goes into API_BASE_VERSIONED; nothing in this class joins the dev or test
     * base with the version path.
     */
    public static final String API_BASE_URL = "http://api.app.example";
    public static final String SYSTEM_TOPIC_LATEST = "system/topic/latest";
    /**
     * TERMS_URL is a full address, not a path to add to a base.
     */
    public static final String TERMS_URL = "http://share.app.example/app/terms/index.html";
    public static final String DEV_API_BASE_URL = "http://devapi.app.example";
    public static final String TEST_API_BASE_URL = "http://testapi.app.example";
    public static final String USER_CREATE = "user/create";
    public static final String USER_PUSH = "user/push";
    public static final String USER_CLIENTID_UPDATE = "user/clientid/update";
    public static final String USER_INFO = "user/info";
    public static final String USER_UPDATE = "user/update";
    public static final String USER_NAME_CHECK = "user/name/check";
    public static final String USER_INFO_BATCH = "user/info_batch";
    public static final String USER_RECOMMEND = "user/recommend";
    public static final String USER_RECOMMEND_MORE = "user/recommend/more";
    public static final String USER_RECOMMEND_FIRST_LOGIN = "user/recommend/first_login";
    public static final String USER_COMPLAINT = "user/complaint";
    public static final String USER_SEARCH = "user/search";
    public static final String TOPIC_TIMELINE_FRIENDSHIP = "topic/timeline/friendship";
    public static final String TOPIC_TIMELINE_HOME = "topic/timeline/home";
    public static final String TOPIC_TIMELINE_LATEST = "topic/timeline/latest";
    public static final String TOPIC_TIMELINE_USER = "topic/timeline/user";
    public static final String TOPIC_TIMELINE_USER_BARRAGE = "topic/timeline/user/barrage";
    public static final String TOPIC_CREATE = "topic/create";
    public static final String TOPIC_SHOW = "topic/show";
    public static final String TOPIC_DESTROY = "topic/destroy";
    public static final String TOPIC_DIGG = "topic/digg";
    public static final String API_VERSION_PATH = "/v" + "2.1.0.2".substring(0,3) + "/";
    /**
     * API_VERSION_PATH is computed when the class initializes and is not a compile-time constant,
     * so this line must stay below it. If it were placed above, it would read null and produce the
     * base followed by "null". With the values shown, the result is the API base followed by
     * "/v2.1/".
     */
    public static final String API_BASE_VERSIONED = Url.API_BASE_URL + Url.API_VERSION_PATH;
}
