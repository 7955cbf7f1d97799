/*
 * When a delete-complete broadcast arrives, removes from the delete fragment's adapter each row
 * whose id equals the id of the deleted pack carried in the "bean" extra. If no rows are left, it
 * shows the fragment's empty view, the same way loadLocalExpressions does.
 */
package com.zallemex.apps.cao.biz.expression.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Expression;

class ExpressionDelReceiver extends BroadcastReceiver {
    final ExpressionDelFragment fragment;

    ExpressionDelReceiver(ExpressionDelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ExpressionFragment.deleteCompleteAction.equalsIgnoreCase(action)) {
            Expression deleted = intent.getParcelableExtra("bean");
            for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
                Expression item = fragment.adapter.getItem(i);
                // Rows are matched by id, so each adapter item must have a non-null id.
                if (item != null && item.id.equals(deleted.id)) {
                    fragment.adapter.removeAt(i);
                    fragment.adapter.notifyItemRemoved(i);
                }
            }
            // Checked once after the loop, so the empty state appears only when the last pack has
            // been removed.
            if (fragment.adapter.isEmpty()) {
                fragment.emptyView.show();
                fragment.emptyView.setImage(R.drawable.default_no_data);
                fragment.viewSwitcher.setDisplayedChild(0);
            }
        }
    }
}
