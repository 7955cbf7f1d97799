/*
 * Hosts two HomeListFragment pages in a ViewPager, with a pair of radio-button tabs kept in step
 * with the selected page. It animates the header and its logo out of view or back as the lists
 * report scrolling. Pages are looked up in the child fragment manager by FragmentPagerAdapter's
 * tag pattern, so pages restored after re-creation are reused, and the selected index is saved and
 * restored. showPostedTopic and refreshCurrentFragment let outside code act on the second page or
 * the current page.
 */
package com.zallemex.apps.cao.biz.home.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.zallemex.apps.cao.biz.home.adapter.PostTopic;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;

import java.util.ArrayList;

/**
 * Two-tab home screen. Page 0 is a TYPE_HOME list and page 1 a TYPE_FOLLOW list. A 50dp header
 * slides away as either list scrolls.
 */
public class HomeTabFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, HomeListFragment.ActionBarListener {

    @InjectView(R.id.tab_view_pager)
    ViewPager mTabViewPager;
    @InjectView(R.id.logo_caochang)
    View logoCaochang;
    @InjectView(R.id.header_layout)
    View headerLayout;
    @InjectView(R.id.tab_left)
    RadioButton mTabLeft;
    @InjectView(R.id.tab_right)
    RadioButton mTabRight;

    /**
     * Page 0's fragment, created as TYPE_HOME when none is restored; recommendFragment is page 1,
     * created as TYPE_FOLLOW.
     */
    HomeListFragment followFragment;
    HomeListFragment recommendFragment;
    /**
     * The selected page, set in onPageSelected and saved across re-creation; several methods act
     * on the fragment it picks.
     */
    int currentIndex = 0;

    MyAdapter pagerAdapter;
    /**
     * Tracks the header state so that a show or hide request starts an animation only on an actual
     * change.
     */
    boolean headerVisible = true;
    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // These tags match FragmentPagerAdapter's naming, so after re-creation the manager's
        // existing page fragments are found here instead of new ones being made.
        followFragment = (HomeListFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(R.id.tab_view_pager, 0));
        recommendFragment = (HomeListFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(R.id.tab_view_pager, 1));
        if( followFragment == null){
            followFragment = HomeListFragment.newInstance(HomeListFragment.TYPE_HOME);
        }
        if( recommendFragment == null){
            recommendFragment = HomeListFragment.newInstance(HomeListFragment.TYPE_FOLLOW);
        }

        pagerAdapter = new MyAdapter(getChildFragmentManager());
        mTabViewPager.setAdapter(pagerAdapter);
        mTabViewPager.setOnPageChangeListener(this);
        // 当系统销毁->重建时
        if( savedInstanceState != null ){
            currentIndex = savedInstanceState.getInt("currentIndex",0);
            // Calls onPageSelected directly so that the checked tab and the statistics event match
            // the page on first display.
            onPageSelected(currentIndex);
        }else{
            onPageSelected( 0 );
        }
        // Runs after onPageSelected, which is fine because headerVisible starts true, so
        // onActionBarShow does not touch showAnimator then.
        createAnimators();

        if(SharePreferenceUtil.isAdmin(activity)){
            // Relabels the right tab for admins, whose follow list loads the latest system topics
            // instead.
            mTabRight.setText("最新");
        }

    }

    @Override
    public void onSaveInstanceState( Bundle bundle ) {
        super.onSaveInstanceState( bundle );
        bundle.putInt("currentIndex",currentIndex);
    }


    @Override
    public void onHiddenChanged( boolean hidden ) {
        // On hiding, dismisses popups only in the current page's fragment, and only if that
        // fragment is attached.
        if( hidden ) {
            if( currentIndex == 0 && followFragment != null && followFragment.isAdded() ) {
                followFragment.refreshItems();
            }
            else if( currentIndex == 1 && recommendFragment != null && recommendFragment.isAdded() ) {
                recommendFragment.refreshItems();
            }
        }
    }

    private void createAnimators() {
        // The header moves up by 50dp converted to pixels while the logo scales to nothing in the
        // same set; the show set runs both in reverse.
        ObjectAnimator logoHeaderHide = ObjectAnimator.ofFloat(headerLayout, "translationY", 0.0f, -ScreenUtil.dip2px(activity, 50));
        ObjectAnimator logoHeaderShow = ObjectAnimator.ofFloat(headerLayout, "translationY", -ScreenUtil.dip2px(activity, 50), 0.0f);

        ObjectAnimator logoShowX = ObjectAnimator.ofFloat(logoCaochang, "scaleX", 0.0f, 1.0f);
        ObjectAnimator logoShowY = ObjectAnimator.ofFloat(logoCaochang, "scaleY", 0.0f, 1.0f);
        ObjectAnimator logoHideX = ObjectAnimator.ofFloat(logoCaochang, "scaleX", 1.0f, 0.0f);
        ObjectAnimator logoHideY = ObjectAnimator.ofFloat(logoCaochang, "scaleY", 1.0f, 0.0f);

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(logoHeaderShow, logoShowX, logoShowY);
        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(logoHeaderHide, logoHideX, logoHideY);
    }

    @Override
    public void onActionBarShow() {
        if (!headerVisible) {
            showAnimator.start();

            headerVisible = true;
        }
    }

    @Override
    public void onActionBarHide() {
        if (headerVisible) {
            hideAnimator.start();
            headerVisible = false;
        }
    }

    @OnClick(R.id.tab_left)
    void onLeftClick() {
        mTabViewPager.setCurrentItem(0,true);
        mTabLeft.setChecked(true);
    }

    @OnClick(R.id.tab_right)
    void onRightClick() {
        mTabViewPager.setCurrentItem(1,true);
    }

    /**
     * This order fixes the page order. The adapter copies the list once when it is created, so
     * both fields must be assigned first, as onViewCreated does.
     */
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(followFragment);
        fragments.add(recommendFragment);
        return fragments;
    }

    public void refreshCurrentFragment(){
        if(currentIndex == 0 && followFragment != null && followFragment.isAdded() ){
            // Page 0 is the list holding recommended users; its refresh reloads it and shows the
            // next one.
            followFragment.onRefresh(); // 用户洗牌!
        }else if(currentIndex == 1 && recommendFragment != null && recommendFragment.isAdded() ){
            // Page 1 reloads its data directly instead of going through onRefresh. Either way, the
            // header is shown afterwards.
            recommendFragment.loadData();
        }
        onActionBarShow();
    }

    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {}

    @Override
    public void onPageSelected(int position) {
        // Shows the header only when the newly selected list is attached and visible, then checks
        // the matching tab and records a statistics event.
        currentIndex = position;
        if (position == 0) {
            if( followFragment != null && followFragment.isAdded() && followFragment.isVisible() ){
                 onActionBarShow();
            }
            mTabLeft.setChecked(true);
            UmengStatisticalHelper.onEvent(activity, "home_follow");
        } else if (position == 1) {
            if( recommendFragment != null && recommendFragment.isAdded() && recommendFragment.isVisible() ){
                 onActionBarShow();
            }
            mTabRight.setChecked(true);
            UmengStatisticalHelper.onEvent(activity, "home_recommend");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    // switch to the second page and show the posted topic there
    public void showPostedTopic( PostTopic data ) {
        // Moves to page 1 before handing the topic to that page's list, which inserts it at row 1
        // and scrolls to the top.
        mTabViewPager.setCurrentItem(1);
        recommendFragment.showPostedTopic(data);
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages its manager lacks, so it returns entries
     * from the fixed list instead of creating fragments.
     */
    class MyAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments = null;

        public MyAdapter(FragmentManager fm) {
            super(fm);
            fragments = getFragments();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * Builds the tag that FragmentPagerAdapter gives its pages; e.g. index 1 gives
     * "android:switcher:", then the view id, then ":1".
     */
    public String getFragmentTag(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

}
