/*
 * Shows a welcome pager of PAGE_COUNT fragment pages with a row of radio buttons marking the
 * current page. onCreate binds the views, turns off swipe-back, installs the adapter and registers
 * itself as page listener, then checks the first indicator. Later page changes check the matching
 * indicator through onPageSelected. Opening and closing the screen both use a fade.
 */
package com.zallemex.apps.cao.biz.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.welcome.fragment.WelcomeFragment;

public class WelcomeActivity extends CaoSwipeBackActivity implements ViewPager.OnPageChangeListener {

    /**
     * Sets both the page count and which page is flagged as last, so the indicator group needs at
     * least this many radio buttons, one per page and in order.
     */
    public static final int PAGE_COUNT = 3;

    @InjectView(R.id.view_pager)
    ViewPager viewPager;
    @InjectView(R.id.page_indicator)
    RadioGroup indicators;

    class MyAdapter extends FragmentPagerAdapter {

        MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // With PAGE_COUNT 3, only position 2 is created with last set to true.
            return WelcomeFragment.newInstance(position, position == PAGE_COUNT - 1);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.inject(this);
        // With swipe-back off, horizontal drags on this screen are left to the pager.
        setSwipeBackEnable(false);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(this);
        // The listener is attached after the adapter, so page 0's indicator is checked here
        // directly rather than through a page change.
        onPageSelected(0);
    }

    @Override
    public Fragment createContentFragment() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The child index equals the page position, so each child up to PAGE_COUNT - 1 must be a
        // RadioButton or the cast fails; checking one button in the group unchecks the others.
        RadioButton radioButton = (RadioButton) indicators.getChildAt(position);
        radioButton.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that closing uses the same fade as start.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public Object createModel() {
        return null;
    }
}
