package com.zallemex.apps.cao;

/**
 * Holds the app's own permission name as a string constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String getuiPermission = "cao.getui.permission.GetuiService";
    }
}
