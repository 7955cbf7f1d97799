package com.zallemex.apps.cao.biz.welcome.transfomer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages within one width of the center shrink to no less than 85 percent and fade to no less than
 * half opacity.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static float MIN_SCALE = 0.85f;
    private static float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // The horizontal shift below uses the vertical margin as well as the horizontal one.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                // For example, on a 1000×2000 page at scale 0.85, horzMargin is 75 and vertMargin
                // is 150, so the shift is 75 − 75 = 0.
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            // Alpha follows scale: 0.85 gives 0.5 and 1 gives 1.
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
/*
根据ViewPager的PageTransformer ，ZoomOutPageTransformer 的实现也很容易理解，
它是作用于处于Current页面和相邻的Next页面的。每减少一点Current View与ViewPager的左边的间距，
就永远保持Next View 的与ViewPager的右边的间距的对称，而且同样的Next View与ViewPager的距离减少的话，
其X轴难免有小距离的左移，所有View都左移一点距离会导致它们之间的空隙变小，而要保持空隙大小，
所以我们就让Current View右移 （Next View 是左移），以实现对称。
*/
