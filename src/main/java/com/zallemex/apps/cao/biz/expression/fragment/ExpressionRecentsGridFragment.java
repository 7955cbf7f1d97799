/*
 * Shows recently used emojis in a four-column grid, backed by an ExpressionRecentsAdapter over the
 * shared EmojiconRecentsManager. As an EmojiconRecents, it also records each newly used emoji and
 * refreshes the grid. The adapter exists only between onViewCreated and onDestroyView.
 */
package com.zallemex.apps.cao.biz.expression.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.expression.adapter.ExpressionRecentsAdapter;
import com.zallemex.framework.util.ScreenUtil;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconRecents;
import com.rockerhieu.emojicon.EmojiconRecentsManager;
import com.rockerhieu.emojicon.emoji.Emojicon;

public class ExpressionRecentsGridFragment extends EmojiconGridFragment implements EmojiconRecents {

    private ExpressionRecentsAdapter adapter;

    public static ExpressionRecentsGridFragment newInstance() {
        ExpressionRecentsGridFragment fragment = new ExpressionRecentsGridFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        EmojiconRecentsManager recents = EmojiconRecentsManager.getInstance(rootView.getContext());
        adapter = new ExpressionRecentsAdapter(rootView.getContext(), recents);
        GridView gridView = (GridView) rootView.findViewById(R.id.Emoji_GridView);
        // Four columns with 10dp between rows; this fragment handles item clicks as the grid's
        // click listener.
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(ScreenUtil.dip2px(rootView.getContext(), 10));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that addRecentEmoji() skips the refresh when the view no longer exists.
        adapter = null;
    }

    @Override
    public void addRecentEmoji(Context context, Emojicon emojicon) {
        // The emoji is pushed to the shared manager first, so it is recorded even while no grid
        // view exists, and it appears when the grid is next built.
        EmojiconRecentsManager.getInstance(context).push(emojicon);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
