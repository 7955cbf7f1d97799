package com.zallemex.apps.cao.constants;

/**
 * App-specific broadcast action names added to the framework's own set; senders and receivers must
 * use the same exact string.
 */
public class Action extends com.zallemex.framework.constants.Action {
	public static final String REFRESH_BEAN = "com.zallemex.apps.cao.ACTION_REFRESH_BEAN";
	public static final String ADD_CAO = "com.zallemex.apps.cao.ACTION_ADD_CAO";
	public static final String DELETE_TOPIC = "com.zallemex.apps.cao.ACTION_DELETE_TOPIC";
	public static final String DELETE_COMMENT = "com.zallemex.apps.cao.ACTION_DELETE_COMMENT";
	public static final String ADD_TOPIC = "com.zallemex.apps.cao.ACTION_ADD_TOPIC";
	//modify home and profile info of favorites status
	public static final String ADD_LIKE = "com.zallemex.apps.cao.ACTION_ADD_LIKE";
	public static final String HOME_LIKE = "com.zallemex.apps.cao.ACTION_HOME_LIKE";
	public static final String PROFILE_LIKE = "com.zallemex.apps.cao.ACTION_PROFILE_LIKE";
	public static final String UPLOAD_PIC = "com.zallemex.apps.cao.ACTION_UPLOAD_PIC";
	public static final String ADD_TOPIC_COMPLETED = "com.zallemex.apps.cao.ACTION_ADD_TOPIC_COMPLETED";
	//修改关注状态
	public static final String FOLLOW_STATUS_CHANGE = "com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE";
	//修改关注数
	public static final String FOLLOW_NUM_CHANGE = "com.zallemex.apps.cao.ACTION_FOLLOW_NUM_CHANGE";
	public static final String FINISH_SELF2 = "com.zallemex.apps.cao.ACTION_FINISH_SELF";
	/**
	 * This string has a comma after zallemex where the others have a dot, so anything matching on
	 * the usual prefix will not see it.
	 */
	public static final String FINISH_SENDTOPIC = "com.zallemex,apps.cao.ACTION_FINISH_SENDTOPIC";

}
