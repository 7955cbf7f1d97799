package com.zallemex.apps.cao;

public final class BuildConfig {
    public final static boolean debug = false;
    public final static String applicationId = "com.zallemex.apps.cao";
    public final static String buildType = "release";
    public final static String flavor = "baidu";
    public final static int versionCode = 35;
    public final static String versionName = "2.1.0.2";
}
