/*
 * Hosts two pages in a ViewPager, a tag-based discover page and a latest-topics page, with two
 * radio buttons acting as tabs. currentIndex tracks the page on screen. onPageSelected updates it,
 * checks the matching button and logs an analytics event, and the value is saved and restored
 * across recreation. Existing child fragments are looked up by the tags FragmentPagerAdapter gives
 * them, so a recreated fragment reuses them instead of making new ones. refreshCurrentFragment
 * sends scrollToTopAndRefresh to whichever page is current.
 */
package com.zallemex.apps.cao.biz.discover.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.search.SearchListActivity;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.umeng.helper.UmengStatisticalHelper;

import java.util.ArrayList;

public class DiscoverTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.tab_view_pager)
    ViewPager mTabViewPager;
    @InjectView(R.id.tab_left)
    RadioButton mTabLeft;
    @InjectView(R.id.tab_right)
    RadioButton mTabRight;

    DiscoverTagFragment tagFragment;
    DiscoverNewFragment newFragment;
    MyAdapter pagerAdapter;
    //当前显示的tab
    int currentIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_explore_tab;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.inject(this, view);

        // Ids 0 and 1 match the page positions in getFragments, since FragmentPagerAdapter uses
        // the position as the item id by default.
        tagFragment = (DiscoverTagFragment) getChildFragmentManager().findFragmentByTag(makeFragmentName(R.id.tab_view_pager, 0));
        newFragment = (DiscoverNewFragment) getChildFragmentManager().findFragmentByTag(makeFragmentName(R.id.tab_view_pager, 1));

        if (tagFragment == null) {
            tagFragment = new DiscoverTagFragment();
        }
        if (newFragment == null) {
            newFragment = new DiscoverNewFragment();
        }

        // Must come after both fragments are set, because MyAdapter copies them into its list in
        // its constructor.
        pagerAdapter = new MyAdapter(getChildFragmentManager());
        mTabViewPager.setAdapter(pagerAdapter);
        mTabViewPager.setOnPageChangeListener(this);
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndex", 0);
            // Called directly to check the matching tab and log the event for the restored page.
            onPageSelected(currentIndex);
        } else {
            onPageSelected(0);
        }

        mTabLeft.setText("发现");
        mTabRight.setText("最新");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", currentIndex);
    }

    @OnClick(R.id.tab_left)
    void onLeftClick() {
        // Moves to the page with a smooth scroll; the pager then calls onPageSelected, which
        // updates currentIndex and the checked button.
        mTabViewPager.setCurrentItem(0, true);
    }

    @OnClick(R.id.tab_right)
    void onRightClick() {
        mTabViewPager.setCurrentItem(1, true);
    }


    @OnClick(R.id.text_view_header)
    void onShowSearchFragment() {

        SearchListActivity.startForResult(this);
    }

    class MyAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments = null;

        public MyAdapter(FragmentManager fm) {
            super(fm);
            // The list is captured once here, so later changes to tagFragment or newFragment do
            // not reach the pager.
            fragments = getFragments();
        }

        @Override
        public Fragment getItem(int i) {
            final Fragment fragment = fragments.get(i);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(tagFragment);
        list.add(newFragment);
        return list;
    }

    public void refreshCurrentFragment() {
        if (currentIndex == 0) {
            // isAdded skips a page that is not attached yet.
            if (tagFragment != null && tagFragment.isAdded()) tagFragment.scrollToTopAndRefresh();
        } else if (currentIndex == 1) {
            if (newFragment != null && newFragment.isAdded())
                newFragment.scrollToTopAndRefresh();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;

        // Any position other than 0 is treated as the right tab.
        if (position == 0){
            mTabLeft.setChecked(true);
            UmengStatisticalHelper.onEvent(activity, "discover_main");
        }else{
            mTabRight.setChecked(true);
            UmengStatisticalHelper.onEvent(activity, "discover_new");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // Tag under which FragmentPagerAdapter stores its fragments
    public String makeFragmentName(int viewId, long id) {
        // For example, viewId 7 and id 1 give "android:switcher:7:1".
        return "android:switcher:" + viewId + ":" + id;
    }
}
