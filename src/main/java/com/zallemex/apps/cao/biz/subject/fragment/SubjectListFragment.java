/*
 * Shows the paged list of tags in a swipe-refresh RecyclerView, loading pages through ApiTagList
 * and rendering them with SubjectAdapter. A row tap opens TagActivity for that row's tag, and
 * tapping the activity's custom action bar can scroll the list back to the top.
 */
package com.zallemex.apps.cao.biz.subject.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Tag;
import com.zallemex.apps.cao.api.tag.ApiTagList;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.recylerview.SwipeRefreshRecyclerViewFragment2;
import com.zallemex.apps.cao.biz.subject.adapter.SubjectAdapter;
import com.zallemex.apps.cao.biz.tag.TagActivity;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.activity.BaseActivity;

public class SubjectListFragment extends SwipeRefreshRecyclerViewFragment2<Tag> implements SubjectAdapter.OnItemClickListener {

    @Override
    public ApiList<Tag> createApiList() {
        // The request is built with the base class's current pageIndex.
        return new ApiTagList(pageIndex);
    }

    @Override
    protected RecyclerAdapter2<RecyclerView.ViewHolder, Tag> createAdapter() {
        SubjectAdapter adapter = new SubjectAdapter(activity);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(int pos) {
        // Taps are ignored while Util.isFastDoubleClick() reports true, so a quick repeat does not
        // open TagActivity twice.
        if (!Util.isFastDoubleClick()) {
            Tag item = adapter.getItem(pos);
            TagActivity.start(activity, item.tag);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((BaseActivity)activity).getCustomActionBar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the item guard, this scrolls only when isFastDoubleClick() is true, so
                // only a tap it counts as fast jumps to position 0.
                if (Util.isFastDoubleClick())
                    recyclerView.scrollToPosition(0);
            }
        });
    }
}
