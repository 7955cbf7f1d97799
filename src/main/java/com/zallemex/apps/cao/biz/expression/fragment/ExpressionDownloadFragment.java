/*
 * Shows the expression packs that can be downloaded. The base class loads them page by page
 * through ApiExpression and supports pull-to-refresh. It also listens for delete-complete
 * broadcasts, and ExpressionDownloadReceiver resets the button of a deleted pack to its download
 * state. That receiver is registered once the view exists and unregistered in onDestroy.
 */
package com.zallemex.apps.cao.biz.expression.fragment;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Expression;
import com.zallemex.apps.cao.api.pub.ApiExpression;
import com.zallemex.apps.cao.biz.expression.adapter.ExpressionAdapter;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.recylerview.SwipeRefreshRecyclerViewFragment2;
import com.zallemex.framework.util.BroadcastUtil;

public class ExpressionDownloadFragment extends SwipeRefreshRecyclerViewFragment2<Expression> {
    private BroadcastReceiver deleteCompleteReceiver = new ExpressionDownloadReceiver(this);

    @Override
    public ApiList<Expression> createApiList() {
        // pageIndex, pageSize and nextCursor are the base class's paging state, read each time a
        // request is built.
        return new ApiExpression(pageIndex, pageSize, nextCursor);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BroadcastUtil.registerReceiver(activity, deleteCompleteReceiver,
                ExpressionFragment.deleteCompleteAction);
    }

    @Override
    protected RecyclerAdapter2<RecyclerView.ViewHolder, Expression> createAdapter() {
        // The adapter keeps its default type here, unlike the delete list, which sets type 1.
        return new ExpressionAdapter(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterReceiver(activity, deleteCompleteReceiver);
    }
}
