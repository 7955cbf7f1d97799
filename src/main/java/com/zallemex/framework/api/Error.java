/*
 * Holds string constants shared through an interface: short error keys, Chinese message text for
 * network and data failures, numeric response codes kept as strings, and result key names with a
 * true flag.
 */
package com.zallemex.framework.api;

public interface Error {

    public static final String NET_ERROR = "net_error";
    public static final String PARSE_ERROR = "parse_error";
    public static final String NO_LOGIN = "no_login";

    public static final String NETWORK_EXCEPTION = "网络连接异常";
    public static final String DATA_EXCEPTION = "数据异常";

    /**
     * The codes are strings, so compare them with equals rather than as numbers.
     */
    public static final String CODE_SUCCESS = "100200";

    public static final String CODE_RELOGIN = "100210";

    public static final String CODE_NOT_LOGGED_IN = "100101";

    public static final String CODE_ERROR_NOTICE = "100010";

    public static final String CODE_SERVER_ERROR = "500200";


    public static final String SUCCESS = "success";
    public static final String ERR = "err";
    public static final String MSG = "msg";
    public static final String FLAG_TRUE = "1";
}
