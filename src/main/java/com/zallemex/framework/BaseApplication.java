/*
 * Sets up the shared image loader when the process starts and keeps a static handle to the
 * application context. onCreate stores the instance and then configures ImageLoader once, using
 * createDisplayImageOptions as the default display options. AnimateFirstDisplayListener can be
 * attached to individual load calls to fade an image in the first time its URI is shown.
 */
package com.zallemex.framework;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Holds the Application object once onCreate has run, and is null before that.
     */
    public static Context instance;

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so the static context is already available while startup
        // continues.
        instance = this;
        super.onCreate();
        initImageLoader(BaseApplication.this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    public static void initImageLoader(Context context) {
        // The disk cache is 128 MiB (134217728 bytes) with MD5-hashed file names. The memory cache
        // size is set to 2 MiB (2097152 bytes) with weakly referenced bitmaps, and only one
        // decoded size per URI is kept in memory. Pending tasks run newest first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(134217728).memoryCacheSize(2097152).tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(createDisplayImageOptions().build()).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Returns an unbuilt builder so callers can add options before build(); RGB_565 stores 2 bytes
     * per pixel instead of 4.
     */
    public static DisplayImageOptions.Builder createDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 图像淡入显示
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Shared by every listener instance and never cleared, so a URI fades in only on its first
         * successful load for the life of the process.
         */
        static final List<String> displayedImageUris = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImageUris.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 300);
                    displayedImageUris.add(imageUri);
                }
            }
        }
    }
}
