/*
 * Hosts the explore tab as a swipe-to-refresh list of tag pairs. The base list fragment gets its
 * adapter from createAdapter and its loader from createApiList. On each successful load, the
 * banner data is handed to the adapter before the base class refreshes the list. Tapping the
 * search header opens the search screen and hides the action bar until an activity result comes
 * back. A guide popup is posted once the view is created, and it shows until a preference records
 * that it was dismissed.
 */
package com.zallemex.apps.cao.biz.explore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.explore.ApiExploreGet;
import com.zallemex.apps.cao.api.explore.model.TagContainerBean;
import com.zallemex.apps.cao.biz.explore.adapter.ExploreAdapter;
import com.zallemex.apps.cao.biz.list.SwipeRefreshListFragment;
import com.zallemex.apps.cao.biz.pop.GuidePopWindow;
import com.zallemex.apps.cao.biz.search.SearchListActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.widget.CustomActionBar;
import com.zallemex.framework.widget.EmptyView;

public class ExploreFragment extends SwipeRefreshListFragment<TagContainerBean> {
    ExploreAdapter adapter;
    @InjectView(R.id.action_bar)
    CustomActionBar actionBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // Posted rather than run now because showAtLocation needs the fragment view attached to a
        // window, and inside onViewCreated it may not be yet.
        view.post(guideRunnable);
        actionBar.setBackgroundResource(R.color.theme_color);
        actionBar.getLeftView().setVisibility(View.GONE);
        actionBar.getRightView().setVisibility(View.GONE);
        actionBar.getTitleView().setText("发现");
        actionBar.getTitleView().setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public BaseAdapter<TagContainerBean> createAdapter() {
        // Runs on every adapter creation, adding the search header before the adapter is built and
        // returned.
        initList();
        adapter = new ExploreAdapter(getActivity());
        return adapter;
    }

    /** The search header goes above the tags; a ListView takes headers only before its adapter. */
    private void initList() {
        getListView().addHeaderView(View.inflate(getActivity(), R.layout.layout_explore_header, null));
    }

    @Override
    public ApiList<TagContainerBean> createApiList() {
        return new ApiExploreGet();
    }

    /**
     * Overridden with an empty body, so this fragment puts nothing into the empty view.
     */
    @Override
    public void showEmptyHint(EmptyView emptyview) {

    }

    @Override
    public void loadSuccess(ApiList<TagContainerBean> data, boolean cache) {
        // The cast relies on createApiList returning an ApiExploreGet.
        ApiExploreGet explore = (ApiExploreGet) data;
        adapter.setExploreBean(explore.exploreBean);

        super.loadSuccess(data, cache);
    }

    @OnClick(R.id.text_view_header)
    void onShowSearchFragment() {
        SearchListActivity.startForResult(this);
        // Hidden while search is open and shown again in onActivityResult, which restores it for
        // any returning request, not only the search one.
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        actionBar.setVisibility(View.VISIBLE);
    }

    Runnable guideRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is written only when the popup is dismissed, so until then each new view of
            // this fragment shows the guide again.
            if (!SharePreferenceUtil.getBoolean(context, "guide_explore1.4", false)) {
                final GuidePopWindow fw = new GuidePopWindow(context, R.layout.layout_explore_guide);
                fw.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
                fw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        SharePreferenceUtil.putBoolean(context, "guide_explore1.4", true);
                    }
                });
            }
        }
    };
}
