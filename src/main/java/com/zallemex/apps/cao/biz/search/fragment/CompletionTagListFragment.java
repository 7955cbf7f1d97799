/*
 * Tag list for the completion screen. It shows the plain tag list when the keyword is empty and
 * search results otherwise, and returns the tapped tag to the launching activity. A long press
 * opens the tag's own page instead.
 */
package com.zallemex.apps.cao.biz.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Tag;
import com.zallemex.apps.cao.api.tag.ApiTagList;
import com.zallemex.apps.cao.api.tag.ApiTagSearch;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.recylerview.RecyclerViewFragment2;
import com.zallemex.apps.cao.biz.subject.adapter.SubjectAdapter;
import com.zallemex.apps.cao.biz.tag.TagActivity;

public class CompletionTagListFragment extends RecyclerViewFragment2<Tag> implements SubjectAdapter.OnItemClickListener, SubjectAdapter.OnItemLongClickListener {

    /**
     * Set by the activity before each refresh and read in createApiList, so a new value takes
     * effect on the next load.
     */
    String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    @Override
    protected RecyclerAdapter2<RecyclerView.ViewHolder, Tag> createAdapter() {
        SubjectAdapter adapter = new SubjectAdapter(activity);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        return adapter;
    }

    @Override
    public ApiList<Tag> createApiList() {
        // pageIndex from the base fragment goes into both requests, so paging works with or
        // without a keyword.
        return TextUtils.isEmpty(keyword) ? new ApiTagList(pageIndex) : new ApiTagSearch(keyword, pageIndex);
    }

    @Override
    public void loadCache() {
    }

    @Override
    public void handleData(ApiList apiList) {
        super.handleData(apiList);
    }

    /**
     * Returns the tag under "tag" with RESULT_OK and finishes, so the caller of startForResult
     * receives it. Any exception, such as one from a bad position, is only logged.
     */
    @Override
    public void onItemClick(int position) {
        try{
            Tag tag = adapter.getItem(position);
            Intent data = new Intent();
            data.putExtra("tag",tag.tag);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        try{
            Tag tag = adapter.getItem(position);
            TagActivity.start(activity,tag.tag);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
