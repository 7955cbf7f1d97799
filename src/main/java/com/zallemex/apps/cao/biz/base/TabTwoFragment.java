/*
 * Base fragment for a two-tab pager: a subclass supplies the page fragments and labels two radio
 * buttons, and this class keeps the pager, the buttons and a sliding indicator in step.
 * onViewCreated injects the views, builds the adapter from getPages, registers itself as the
 * page-change listener, lets the subclass label the tabs, checks the left tab and sizes the
 * indicator. After that, a page selection checks the matching button, scrolling moves the
 * indicator, and clicking a button moves the pager. Every step after ButterKnife.inject needs the
 * injected fields, so inject has to come first.
 */
package com.zallemex.apps.cao.biz.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.UIUtil;

import java.util.ArrayList;

/**
 * T is the page fragment type returned by getPages.
 */
public abstract class TabTwoFragment<T extends Fragment> extends BaseFragment implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.tab_view_pager)
    ViewPager mTabViewPager;
    @InjectView(R.id.tab_left)
    RadioButton mTabLeft;
    @InjectView(R.id.tab_right)
    RadioButton mTabRight;
    @InjectView(R.id.tab_indicator)
    ImageView mTabIndicator;
    int scrollState;
    MyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_two;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // getPages is called once, here, and the adapter keeps that list for the life of this
        // view.
        adapter = new MyAdapter(getChildFragmentManager());
        mTabViewPager.setAdapter(adapter);
        // The fragment is its own listener, so the callbacks below run on every swipe.
        mTabViewPager.setOnPageChangeListener(this);

        // Subclasses set the tab labels here; the views are already injected at this point.
        initTabs(mTabLeft, mTabRight);

        // Page 0 is shown first, so the left tab starts out checked to match it.
        mTabLeft.setChecked(true);
        // indicator covers one of the two tabs: half the screen wide
        UIUtil.setViewSize(mTabIndicator, ScreenUtil.getScreenWidth(activity) / 2, ScreenUtil.dip2px(activity, 2));
    }

    /**
     * Called once from onViewCreated with the two injected radio buttons.
     */
    public abstract void initTabs(TextView mLeft, TextView mRight);

    /**
     * Index 0 belongs to the left tab and index 1 to the right tab.
     */
    public abstract ArrayList<T> getPages();

    class MyAdapter extends FragmentPagerAdapter {

        ArrayList<T> fragments = null;

        public MyAdapter(FragmentManager fm) {
            super(fm);
            fragments = getPages();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public ViewPager getViewPager() {
        return mTabViewPager;
    }

    @Override
    public void onPageSelected(int i) {
        // Any index other than 0 checks the right button.
        if (i == 0) {
            mTabLeft.setChecked(true);
        } else {
            mTabRight.setChecked(true);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // Offset 0 means the pager has settled, so the last translation is kept.
        if (v != 0L) {
            // Integer half of the pixel offset; for example, a 1080 px wide page dragged 540 px
            // moves the indicator 270 px, and a full 1080 px drag moves it 540 px, one indicator
            // width.
            mTabIndicator.setTranslationX(i2 / 2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        scrollState = i;
    }

    @OnClick(R.id.tab_left)
    public void onLeftClick() {
        // The animated scroll fires onPageScrolled, so the indicator slides along with it.
        mTabViewPager.setCurrentItem(0, true);
    }

    @OnClick(R.id.tab_right)
    public void onRightClick() {
        mTabViewPager.setCurrentItem(1, true);
    }
}
