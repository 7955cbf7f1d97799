/*
 * Reloads the host fragment's pages and tabs through loadFaces when a download-complete or
 * delete-complete action arrives. Action names are matched ignoring case, and both actions are
 * handled the same way.
 */
package com.zallemex.apps.cao.biz.expression.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExpressionFragmentReceiver extends BroadcastReceiver {
    final ExpressionFragment fragment;

    ExpressionFragmentReceiver(ExpressionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ExpressionFragment.downCompleteAction.equalsIgnoreCase(action)) {
            fragment.loadFaces();
        } else if (ExpressionFragment.deleteCompleteAction.equalsIgnoreCase(action)) {
            fragment.loadFaces();
        }
    }
}
