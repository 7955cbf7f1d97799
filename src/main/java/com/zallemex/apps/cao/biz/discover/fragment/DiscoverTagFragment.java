/*
 * Shows the discover grid. One request fetches both banners and tags; handleData hands the banners
 * to DiscoverAdapter and passes the rest through the base class. The grid has two columns, and the
 * banner row and the header row span both. After the view is created, a one-time guide popup is
 * shown unless a saved flag marks it as seen.
 */
package com.zallemex.apps.cao.biz.discover.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.discover.ApiDiscoverShow;
import com.zallemex.apps.cao.biz.discover.adapter.DiscoverAdapter;
import com.zallemex.apps.cao.biz.pop.GuidePopWindow;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.recylerview.SwipeRefreshRecyclerViewFragment2;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

public class DiscoverTagFragment extends SwipeRefreshRecyclerViewFragment2 {


    DiscoverAdapter discoverAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posted rather than run at once, so the popup is shown on a later pass of the UI thread,
        // after the view is attached.
        view.post(guideRunnable);
    }

    /**
     * Left empty, so this page never asks for a further page.
     */
    @Override
    public void loadMore() {

    }

    @Override
    public ApiList createApiList() {
        return new ApiDiscoverShow();
    }


    @Override
    protected RecyclerAdapter2 createAdapter() {
        discoverAdapter = new DiscoverAdapter(activity);
        return discoverAdapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        return layoutManager;
    }

    @Override
    public void handleData(ApiList apiList) {

        ApiDiscoverShow apiDiscoverShow = (ApiDiscoverShow) apiList;
        // Banners are stored on the adapter before super.handleData runs with the same response.
        discoverAdapter.setBanners(apiDiscoverShow.banners);

        super.handleData(apiList);
    }

    // The banner loop and the header take the full row
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int i) {
            // Positions 0 and 1 are DiscoverAdapter's banner loop and header; tags from position 2
            // on sit two per row.
            if (i == 0 || i == 1) {
                return 2;
            }
            return 1;
        }
    };


    // Shows the guide popup once
    Runnable guideRunnable = new Runnable() {
        @Override
        public void run() {

            if(!SharePreferenceUtil.getFlag(activity, "guide_explore1.4", false)){

                GuidePopWindow window = new GuidePopWindow(activity, R.layout.layout_explore_guide);
                window.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The flag is set only when the popup is dismissed, so the popup shows
                        // again on the next visit if it never was dismissed.
                        SharePreferenceUtil.setFlag(activity, "guide_explore1.4", true);
                    }
                });
            }
        }
    };
}
