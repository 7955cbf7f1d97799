package com.zallemex.apps.cao.biz.expression.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExpressionRecentsRecycleFragment$1 extends BroadcastReceiver {
    final ExpressionRecentsRecycleFragment fragment;

    ExpressionRecentsRecycleFragment$1(ExpressionRecentsRecycleFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Ignores the broadcast once the view has been torn down, because the adapter and list are
        // tied to that view.
        if ("action_delete_complete".equalsIgnoreCase(intent.getAction()) && fragment.mRecyclerView != null) {
            fragment.removeDeletedRecents();
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
