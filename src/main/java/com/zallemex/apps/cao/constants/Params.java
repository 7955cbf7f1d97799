/*
 * Gathers the app's shared string constants: field names, keys whose value carries a version
 * suffix, two display labels, and older names for request paths from Url. As an interface, every
 * field is implicitly public static final, and an implementing class can use the names without
 * qualification.
 */
package com.zallemex.apps.cao.constants;

public interface Params {
    /**
     * Keys are matched as exact strings, so changing a value changes the key everywhere the
     * constant is used.
     */
    String ACCESS_TOKEN = "access_token";
	String USER_ID = "userid";
	String CAO_ID = "caoid";
	String USER = "user";
	String CONTENT = "content";
	String PIC_PATH = "picpath";
	String TEXT = "txt";
	String PUB_TIME = "pubtime";
	String TOPIC_ID = "topicid";
	String MESSAGE = "msg";
	/**
	 * These two hold Chinese display text, meaning fans and follow, not field names.
	 */
	String LABEL_FANS = "粉丝";
	String LABEL_FOLLOW = "关注";
	String FRIEND_IDS = "friendids";
	String TOPIC = "topic";
	String NUM = "num";
    String NICKNAME = "nickname";
    String AVATAR = "avatar";
    String PIC = "pic";
    String BIRTHDAY = "birthday";
    String SEX = "sex";
    String EMAIL = "email";
    String LOCATION = "location";
    String ADDRESS = "address";
    String TOPIC_NUM = "topicnum";
    String FOLLOW_STATUS = "followstatus";
    String CACHE_UPDATE_TIME = "cacheupdatetime";
    String TOP_CAO = "topcao";
    String CAO_ONE = "caoone";
    String B_CAO_ONE = "bcaoone";
    String B_CAO = "bcao";
    String HEIGHT = "height";
    String WIDTH = "width";
    String SRC = "src";
    /**
     * SRC_2 holds the same "src" string as SRC, so both names give the same key.
     */
    String SRC_2 = "src";
    String COORD_X = "x";
    String COORD_Y = "y";
    String VEER = "veer";
    String IP = "ip";
    String CREATE_TIME = "ctime";
    String CID = "cid";
    String TOTAL = "total";
    String LIST = "list";
    String CLIENT_ID = "clientid";
    String USER_INFO = "userinfo";

	/**
	 * The version is part of the key string itself, so replacing "2.1" in "guide_home2.1" with
	 * another number gives a new, separate key instead of the old one.
	 */
	String SPLASH_IMAGE = "splash_image";
	String FIRST_START_2_0 = "first_start2.0";
	String GUIDE_HOME_2_1 = "guide_home2.1";
	String GUIDE_EXPLORE_1_4 = "guide_explore1.4";
	String TOPIC_DETAIL_GUIDE_1_4 = "topic_detail_guide1.4";
	String GUIDE_REPLY_1_4 = "guide_reply1.4";
	String GUIDE_INVITE_1_4 = "guide_invite1.4";
	String GUIDE_QUICK_POST_1_4 = "guide_quick_post1.4";

	String CAO_NUM = "caonum";
	String FANS_NUM = "fansnum";
	String FOLLOW_NUM = "follownum";
	String FROM = "from";
	String IS_LOCK = "islock";
	String IS_PUSH = "ispush";
	String LAST_DATE = "lastdate";
	String LOGIN_NUM = "loginnum";
	String SIGN = "sign";
	String REG_DATE = "regdate";
	String REG_IP = "regip";
	String CODE = "code";
	String IS_INVITE = "isinvite";
	String TEST = "test";
	String FIRST_LOGIN = "firstlogin";
	String IS_VIP = "isvip";
	String IS_ADMIN = "isadmin";
	String ORIGINAL_AVATAR = "originalavatar";
	String CONTACT_NAME = "contactname";
	String IS_UP_CONTACTS = "isupcontacts";
	String MOBILE = "mobile";
	String HAS_CONTACTS = "hascontacts";
	String RECO_REASON = "recoreason";
	String DIGG_NUM = "diggnum";
	String SHARE_URL = "shareurl";
    String CAO = "cao";

	String GUIDE_FILTER_2_1 = "guide_filter2.1";
	String ARTICLE_TEXT_SIZE = "article_text_size";
	String DOMAIN = "domain";
	String EMOJI_UPDATE = "emoji_update";
	String PASTER_UPDATE = "paster_update";
	String EMOJI_LOCAL = "emoji_local";
	String PASTER_LOCAL = "paster_local";

	String TYPE = "type";
	String TS = "ts";
	String UID = "uid";
	String TID = "tid";
	String ID = "id";
	String PAGE = "page";
	String SIZE = "size";
	String VER = "ver";
	String TOKEN = "token";
	/**
	 * The key string is "qudao", which differs from the constant name.
	 */
	String CHANNEL = "qudao";

	/**
	 * Request paths under the names older Api classes use; each is the endpoint the class calls.
	 */
	String URL_TO_FOLLOW = Url.FRIENDSHIP_CREATE;
	/**
	 * These are compile-time constants copied from Url, so code that uses them holds the inlined
	 * value and has to be recompiled after a Url value changes.
	 */
	String URL_FOLLOW = Url.FRIENDSHIP_FRIENDS;
	String URL_FANS = Url.FRIENDSHIP_FOLLOWERS;
	String URL_RECOMMEND_USER = Url.FRIENDSHIP_WEIBO_FIND;
	String URL_LOGIN = Url.USER_CREATE;
	String URL_UPDATE_INFO = Url.USER_UPDATE;
	String URL_CHECK_NAME = Url.USER_NAME_CHECK;
	String URL_UPDATE_CLIENT_ID = Url.USER_CLIENTID_UPDATE;
	String URL_MESSAGE = Url.MESSAGE_LIST;
	String URL_NOTIFY = Url.MESSAGE_NOTIFY;
	String CAO_LIST = Url.BARRAGE_LIST;
	String CAO_CREATE = Url.BARRAGE_CREATE;
	String PATH_TUCAO_LIKE = Url.BARRAGE_DIGG;
	String PATH_CAO_PIC_LIKE = Url.TOPIC_DIGG;
	/**
	 * Params.EXPLORE is a request path, while UmengEvent.EXPLORE is the event string "explore", so
	 * the class prefix decides which one a reference gets.
	 */
	String EXPLORE = Url.DISCOVER_SHOW;
	String PATH_GET_DISCOVER = Url.DISCOVER_SHOW;
	String PATH_DISCOVER_NEWEST = Url.TOPIC_TIMELINE_LATEST;
	String RECOMMEND_LIST = Url.USER_RECOMMEND_MORE;
	/**
	 * RECOMMEND_LIST, PATH_RECOMMEND_LIST, URL_CAOER and URL_FIND all resolve to
	 * Url.USER_RECOMMEND_MORE.
	 */
	String PATH_RECOMMEND_LIST = Url.USER_RECOMMEND_MORE;
	String FIRST_RECOMMEND_LIST = Url.USER_RECOMMEND_FIRST_LOGIN;
	String PATH_FIRST_RECOMMEND_LIST = Url.USER_RECOMMEND_FIRST_LOGIN;
	String HOME_RECOMMEND_USER = Url.USER_RECOMMEND;
	String EXPRESSION_LIST = Url.PUBLIC_EXPRESSION;
	String PATH_PASTER_LIST = Url.PUBLIC_STICKER;
	String codePath = Url.PUBLIC_CODE_GET;
	String checkCodePath = Url.PUBLIC_CODE_CHECK;
	String upContactsPath = Url.PUBLIC_CONTACTS_UPLOAD;
	String testMobilePath = Url.PUBLIC_NET_TEST;
	String complaintPath = Url.TOPIC_COMPLAINT;
	String systemRecommendPath = Url.SYSTEM_TOPIC_RECOMMEND;
	String topicDelPath = Url.TOPIC_DESTROY;
	String topicPath = Url.TOPIC_SHOW;
	String topicListPath = Url.TOPIC_TIMELINE_USER;
	String tagTopicListPath = Url.TAG_TOPIC_TIMELINE;
	String reportUserPath = Url.USER_COMPLAINT;
	String searchNamePath = Url.USER_SEARCH;
	String searchTagPath = Url.TAG_SEARCH;
	String primsgUserinfoPath = Url.USER_INFO_BATCH;
	String findContactFriendsPath = Url.FRIENDSHIP_CONTACTS_FIND;
	String URL_CAOER = Url.USER_RECOMMEND_MORE;
	String URL_FIND = Url.USER_RECOMMEND_MORE;
	String URL_TAG_MORE = Url.TAG_LIST;
	String tagPostPath = Url.TAG_LIST;
	/**
	 * HOME_GET, HOME_LIST and PATH_HOME_CAOLIU are one path, Url.TOPIC_TIMELINE_HOME, under three
	 * names.
	 */
	String HOME_GET = Url.TOPIC_TIMELINE_HOME;
	String HOME_LIST = Url.TOPIC_TIMELINE_HOME;
	String PATH_HOME_CAOLIU = Url.TOPIC_TIMELINE_HOME;
	String HOME_RECOMMEND = Url.SYSTEM_TOPIC_RECOMMEND;
	/**
	 * HOME_RECOMMEND, shenListPath and systemRecommendPath all resolve to
	 * Url.SYSTEM_TOPIC_RECOMMEND.
	 */
	String shenListPath = Url.SYSTEM_TOPIC_RECOMMEND;
	/**
	 * checkPath and checkCodePath both resolve to Url.PUBLIC_CODE_CHECK.
	 */
	String checkPath = Url.PUBLIC_CODE_CHECK;
	String protocolPath = Url.PUBLIC_SETTING;

}
