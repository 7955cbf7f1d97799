/*
 * When a delete-complete broadcast arrives, finds the rows of the download fragment whose id
 * matches the "bean" extra and sets their button back to the download state. The rows stay in the
 * list; only the holder on screen changes.
 */
package com.zallemex.apps.cao.biz.expression.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallemex.apps.cao.api.model.Expression;
import com.zallemex.apps.cao.biz.expression.adapter.ExpressionAdapter;
import com.zallemex.apps.cao.widget.EmojiButton;

class ExpressionDownloadReceiver extends BroadcastReceiver {
    final ExpressionDownloadFragment fragment;

    ExpressionDownloadReceiver(ExpressionDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ExpressionFragment.deleteCompleteAction.equalsIgnoreCase(action)) {
            Expression deleted = intent.getParcelableExtra("bean");
            for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
                Expression item = fragment.adapter.getItem(i);
                // The match is by id, so each item needs a non-null id.
                if (item != null && item.id.equals(deleted.id)) {
                    ExpressionAdapter.ExpresstionViewHolder holder =
                            (ExpressionAdapter.ExpresstionViewHolder) fragment.recyclerView.findViewHolderForPosition(i);
                    if (holder != null) {
                        holder.button.setState(EmojiButton.STATE_DOWNLOAD);
                    }
                }
            }
        }
    }
}
