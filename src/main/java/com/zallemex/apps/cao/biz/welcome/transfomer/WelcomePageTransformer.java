/*
 * Applies no change to any page, so pages keep the pager's plain slide.
 */
package com.zallemex.apps.cao.biz.welcome.transfomer;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class WelcomePageTransformer implements ViewPager.PageTransformer {

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
    }
}
