/*
 * Abstract fragment that offers an adapter built from the page fragments a subclass returns from
 * getFragments.
 */
package com.zallemex.apps.cao.biz.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallemex.framework.fragment.BaseFragment;

import java.util.ArrayList;

public abstract class ViewPagerFragment extends BaseFragment {

    public abstract ArrayList<Fragment> getFragments();

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments = null;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            // The list is fetched once per adapter; getItem and getCount both read that one list.
            fragments = getFragments();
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
}
