/*
 * Wraps the application's default option builder so callers pass just one drawable id; each call
 * starts a fresh builder, so options returned earlier are not changed.
 */
package com.zallemex.framework.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zallemex.framework.BaseApplication;

/**
 * Image options from the application defaults with one drawable shown while loading, for an empty
 * uri and on failure. All the names below build the same options.
 */
public class DisplayImageOptionsHelper {

    public static DisplayImageOptions getOptions(int resId) {
        // The placeholder is set after the application defaults, so it replaces any loading,
        // empty-uri or failure image those defaults carry.
        return BaseApplication.createDisplayImageOptions()
                .showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId).build();
    }

    /**
     * Like every method below, only forwards to getOptions with the same id.
     */
    public static DisplayImageOptions getDisplayOptions(int resId) {
        return getOptions(resId);
    }

    public static DisplayImageOptions getDefaultOptions(int resId) {
        return getOptions(resId);
    }

    public static DisplayImageOptions getDefaultImageOptions(int resId) {
        return getOptions(resId);
    }

    public static DisplayImageOptions getImageOptions(int resId) {
        return getOptions(resId);
    }

    public static DisplayImageOptions createOptions(int resId) {
        return getOptions(resId);
    }

    public static DisplayImageOptions withDefaultImage(int resId) {
        return getOptions(resId);
    }

    public static DisplayImageOptions withPlaceholder(int resId) {
        return getOptions(resId);
    }
}
