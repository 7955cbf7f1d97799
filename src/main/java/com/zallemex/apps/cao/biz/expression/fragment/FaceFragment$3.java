package com.zallemex.apps.cao.biz.expression.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.MyEmojicon;

class FaceFragment$3 implements android.widget.AdapterView.OnItemClickListener {
    final FaceFragment fragment;
    final int position;

    FaceFragment$3(FaceFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void onItemClick(AdapterView parent, View view, int itemPosition, long id) {
        // The pick is recorded in recents before the listeners are notified.
        if (fragment.recents != null)
            fragment.recents.addRecentEmoji(fragment.activity, (Emojicon) parent.getItemAtPosition(itemPosition));
        if (fragment.itemClickListener != null && fragment.isUrlList) {
            // Each page holds columns × rows − 1 items, so the global index is page × (cells − 1)
            // + position. For example, page 2 at 4 × 3 starts at 22.
            int offset = position * (fragment.columns * fragment.rows - 1);
            int index = offset + itemPosition;
            // Exceptions are caught and printed, so a failed lookup or cast does not crash the
            // click.
            try {
                fragment.itemClickListener.onFaceItemClick(index, ((MyEmojicon) fragment.emojicons.get(index)).category, ((MyEmojicon) fragment.emojicons.get(index)).name, ((MyEmojicon) fragment.emojicons.get(index)).path);
                if (fragment.recents != null) {
                    fragment.recents.addRecentEmoji(fragment.activity, (MyEmojicon) parent.getItemAtPosition(itemPosition));
                    UmengStatisticalHelper.onEventWithLabel(fragment.activity, "face_category", ((MyEmojicon) parent.getItemAtPosition(itemPosition)).name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fragment.emojiconClickListener != null && !fragment.isUrlList) {
            fragment.emojiconClickListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(itemPosition));
            if (fragment.recents != null) {
                fragment.recents.addRecentEmoji(fragment.activity, (Emojicon) parent.getItemAtPosition(itemPosition));
                // In emoji mode only MyEmojicon items carry a name to log.
                if (parent.getItemAtPosition(itemPosition) instanceof MyEmojicon)
                    UmengStatisticalHelper.onEventWithLabel(fragment.activity, "face_category", ((MyEmojicon) parent.getItemAtPosition(itemPosition)).name);
            }
        }
    }
}
