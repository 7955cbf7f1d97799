/*
 * A four-column grid of users. setUsers replaces the adapter's contents, and tapping a cell opens
 * ProfileActivity for that user.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.user.model.User;
import com.zallemex.apps.cao.biz.explore.fragment.GridViewAdapter;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;

import java.util.List;

public class ExploreGridView extends GridView implements AdapterView.OnItemClickListener {


    private GridViewAdapter adapter;

    public ExploreGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ExploreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExploreGridView(Context context) {
        super(context);
        init();
    }

    private void init() {

        // Padding and spacing are raw pixels, not scaled for screen density.
        setPadding(30, 20, 30, 20);
        setNumColumns(4);
        setHorizontalSpacing(50);
        // The transparent selector hides the pressed highlight on cells.
        setSelector(R.drawable.transparent);

        setOnItemClickListener(this);

        adapter = new GridViewAdapter(getContext());
        setAdapter(adapter);
    }

    public void setUsers(List<User> list) {
        if (adapter != null) {
            adapter.clear();
            // Clearing before adding makes each call a full replacement.
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter directly to find the user id.
        ProfileActivity.start(getContext(), adapter.getItem(position).userId);
    }
}
