/*
 * Holds intent action names as constants, so senders and receivers share one spelling; each value
 * carries the framework package prefix.
 */
package com.zallemex.framework.constants;

/**
 * Broadcast action names shared by the framework; the app's Action adds its own.
 */
public class Action {
    public static final String FINISH_ALL = "com.zallemex.framework.ACTION_FINISH_ALL";
    public static final String LOGIN_SUCCESS = "com.zallemex.framework.ACTION_LOGIN_SUCCESS";
    public static final String LOGIN_OUT = "com.zallemex.framework.ACTION_LOGIN_OUT";
    public static final String USER_ISLOCK = "com.zallemex.framework.ACTION_USER_ISLOCK";
    public static final String UPDATE_USERINFO = "com.zallemex.framework.ACTION_UPDATE_USERINFO";
}
