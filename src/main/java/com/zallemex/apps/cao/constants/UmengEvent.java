/*
 * Holds event ID strings grouped under Chinese section comments: comment posting, home, topic
 * detail, discover, profile, list items, recommendations, posting, recent items, emoji pages, tags
 * and newer features. Each value is the lower-case form of its constant name, so a new event can
 * follow the same pattern. The trailing Chinese comments label most IDs as counts of a user
 * action.
 */
package com.zallemex.apps.cao.constants;

public class UmengEvent {

    //发表评论部分
    public static final String POST_TAG = "post_tag";

    /**
     * The string value is the ID. Renaming the constant leaves the ID as it is, but editing the
     * string makes a different ID.
     */
    public static final String POST_EMOJI = "post_emoji";// "评论加表情"

    public static final String POST_TEXT_EMOJI = "post_text_emoji";// "加表情数"

    public static final String POST_CLICK_PHOTO = "post_click_photo";//"评论加图数"

    public static final String POST_DEFAULT_TAG = "post_default_tag";

    /**
     * POST_TEXT_CANCEL has the same Chinese label as POST_CANCEL below, but the strings differ, so
     * they are two separate IDs.
     */
    public static final String POST_TEXT_CANCEL = "post_text_cancel"; // "发表页取消数"

    //首页
    public static final String EXPLORE = "explore";

    //话题详情
    public static final String TOPIC_TAG = "topic_tag";

    public static final String MORE_TAG = "more_tag";

    //discover
    public static final String DISCOVER_MAIN = "discover_main";

    public static final String DISCOVER_NEW = "discover_new";

    public static final String NOTICE = "notice";

    //个人中心

    public static final String PROFILE = "profile";

    /**
     * This ID's label names two counts, viewing someone else and profile visits, under one string.
     */
    public static final String PROFILE_OTHER = "profile_other";//"查看别人","个人中心访问频次"

    public static final String PROFILE_CAOTU = "profile_caotu";//"个中点击草图数"

    public static final String PROFILE_TUCAO = "profile_tucao";//"个中点击吐槽数"

    public static final String PROFILE_FANS_LIST = "profile_fans_list";

    public static final String PROFILE_FOLLOW_LIST = "profile_follow_list";

    public static final String PROFILE_EDITINFO = "profile_editinfo";//"个人资料编辑","个中点击编辑资料数"

    public static final String PROFILE_SETTING = "profile_setting";//"个中点击设置数"

    public static final String PROFILE_RECOMMEND = "profile_recommend";

    public static final String PROFILE_CHAT = "profile_chat";//"个中点击留言数"

    public static final String PROFILE_FOLLOW = "profile_follow";//个中点击关注数"

    public static final String PROFILE_AVATAR = "profile_avatar";//个中点击头像数"

    public static final String PROFILE_LIST = "profile_list";

    public static final String PROFILE_GRID = "profile_grid";

    //home
    public static final String HOME = "home";

    public static final String HOME_FOLLOW = "home_follow";//"访问频次",""

    /**
     * This HOME_RECOMMEND is the ID "home_recommend", while Params.HOME_RECOMMEND is a request
     * path, so a reference has to name the right class.
     */
    public static final String HOME_RECOMMEND = "home_recommend";//"访问频次",""

    public static final String TUGECAO = "tugecao";//"打开吐个槽数"

    public static final String GO_PROFILE = "go_profile";//"进入他人中心"

    public static final String REPLY_CAO = "reply_cao";//"回应草数",""

    //item
    public static final String ITEM_TOPIC_OPTION = "item_topic_option";

    public static final String ITEM_TOPIC_REPORT = "item_topic_report";//"点击吐槽举报数"

    public static final String ITEM_TOPIC_DELETE = "item_topic_delete";//"点击吐槽delete数",""

    public static final String ITEM_CUT_PIC = "item_cut_pic";    //"点击吐槽剪切图片点击数"

    public static final String ITEM_COPY_LINK = "item_copy_link";    //"点击吐槽复制链接点击数"

    public static final String ITEM_SAVE_PIC = "item_save_pic";    //"点击吐槽保存图片点击数"

    public static final String ITEM_CAO_DELETE = "item_cao_delete";    //"删除回草数",""

    public static final String ITEM_ADD_FOLLOW = "item_add_follow";    //"关注数",""

    /**
     * The item_ prefix keeps these apart from IDs with the same ending, such as ITEM_GO_PROFILE,
     * GO_PROFILE and DETAIL_GO_PROFILE.
     */
    public static final String ITEM_GO_PROFILE = "item_go_profile";    //"进入他人中心数",""

    //推荐列表页
    //推荐号列表页

    public static final String HOME_RECOMMEND_CAOREN = "home_recommend_caoren";    //"点击推荐草人数"

    public static final String HOME_RECOMMEND_MORE_CAOREN = "home_recommend_more_caoren";    //"点击更多搞笑号"

    public static final String HOME_POST_TEXT = "home_post_text";    //"点击吐槽数",""

    public static final String HOME_OPEN_CAMERA = "home_open_camera";    //"拍照数",""

    public static final String HOME_OPEN_LIBRARY = "home_open_library";    //"图片库数",""

    //发表吐槽
    public static final String POST_PAGE = "post_page";    //"发表页发表数",""

    public static final String POST_TEXT_PAGE = "post_text_page";    //"文字发表页数",""

    public static final String POST_CANCEL = "post_cancel";    //"发表页取消数",""

    public static final String POST_PIC = "post_pic";    //"发表页加图数",""

    public static final String POST_TEXT = "post_text";    //"发表页加文字数",""

    public static final String POST_AT = "post_at";    //"@他数",""


    //话题详情页面

    public static final String TOPIC_DEDAIL_PAGE = "topic_dedail_page";    //"访问话题详情",""

    public static final String BUTTON_EMOJI = "button_emoji";    //"表情按钮点击数",""

    public static final String DETAIL_FOLLOW = "detail_follow";    //"关注数",""

    public static final String CAO_LOCATION = "cao_location";    //"定位点击数",""

    public static final String CANCEL_POST_CAO = "cancel_post_cao";    //"取消发表数",""

    public static final String POST_CAO = "post_cao";    //"发表数",""

    public static final String DETAIL_GO_PROFILE = "detail_go_profile";    //"点击进入他人页",""

    //最近打开统计

    public static final String CLOSE_RECENT = "close_recent";

    /**
     * CLOSE_RECENT has no label, and only OPEN_RECENT is labelled as a count.
     */
    public static final String OPEN_RECENT = "open_recent";    //"打开最近数",""

    //表情页面新添加

    public static final String FACE_PACKAGE = "face_package";    //"吐槽详情加表情数"

    /**
     * FACE_CATEGORY and PASTER_CATEGORY share one Chinese label but are different strings, so they
     * stay separate IDs.
     */
    public static final String FACE_CATEGORY = "face_category";    //"表情分类加表情数",""

    public static final String EMOJI_CATEGORY = "emoji_category";    //"点击表情分类数",""

    public static final String FEED_BACK_PAGE = "feed_back_page";    //"意见反馈",""

    public static final String EMOJI = "emoji";    //"表情",""
    public static final String FIRST_RECOMMEND_FOLLOW = "first_recommend_follow";    //"首次推荐关注点击数"

    public static final String RECOMMEND_FOLLOW = "recommend_follow";    //"推荐关注数"

    public static final String RECOMMEND_GO_PROFILE = "recommend_go_profile";    //"推荐进入他人中心数"

    public static final String RECOMMEND_FIND_CONTACT = "recommend_find_contact";    //"推荐查找通讯录点击数"

    public static final String RECOMMEND_WEIBO_FRIEND = "recommend_weibo_friend";    //"推荐微博关注数",""

    public static final String RECOMMEND_INVITE_CONTACT = "recommend_invite_contact";    //"推荐邀请通讯录点击数"

    public static final String RECOMMEND_INVITE_WEIXIN = "recommend_invite_weixin";    //"微信邀请点击数",""

    public static final String RECOMMEND_INVITE_WEIBO = "recommend_invite_weibo";

    //tag列表浏览量
    public static final String TAG_LIST = "tag_list";

    public static final String TAG_GRID = "tag_grid";

    //新功能统计

    public static final String FITLER_CATEGORY = "fitler_category";    //"滤镜分类点击数"

    public static final String PASTER_PACKAGE = "paster_package"; //"表情包加载数"

    public static final String PASTER_CATEGORY = "paster_category";   //"表情分类加表情数"

    /**
     * Only DANMU_ALL has a label here, and DANMU_CLOSE and DANMU_SHEN have none.
     */
    public static final String DANMU_ALL = "danmu_all";   //"弹幕全部显示数"

    public static final String DANMU_CLOSE = "danmu_close";

    public static final String DANMU_SHEN = "danmu_shen";

}
