/*
 * Shows the paged sticker-pack catalog fetched through ApiSticker, with swipe-to-refresh from its
 * base class. A receiver, registered in onViewCreated and unregistered in onDestroy, listens for
 * finished deletions. It does not remove rows; it finds each row whose id matches the deleted pack
 * and resets that row's button so the pack can be downloaded again.
 */
package com.zallemex.apps.cao.biz.paster.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Expression;
import com.zallemex.apps.cao.api.pub.ApiSticker;
import com.zallemex.apps.cao.biz.paster.adapter.PasterDownAdapter;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.recylerview.SwipeRefreshRecyclerViewFragment2;
import com.zallemex.apps.cao.widget.EmojiButton;
import com.zallemex.framework.util.BroadcastUtil;

public class PasterDownloadFragment extends SwipeRefreshRecyclerViewFragment2<Expression> {
    @Override
    public ApiList<Expression> createApiList() {
        // Each call builds the request from the current values of pageIndex, pageSize and
        // nextCursor.
        return new ApiSticker(pageIndex, pageSize, nextCursor);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BroadcastUtil.registerReceiver(activity, deleteReceiver, "action_paster_delete_complete");
    }


    @Override
    protected RecyclerAdapter2<RecyclerView.ViewHolder, Expression> createAdapter() {
        // The adapter keeps its default mode here, while the delete list sets mode 1.
        return new PasterDownAdapter(activity);
    }

    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_paster_delete_complete".equalsIgnoreCase(intent.getAction())) {
                Expression exp = (Expression) intent.getParcelableExtra("bean");
                // The loop does not stop at the first match, so every row carrying the deleted id
                // is checked.
                for(int i=0;i<adapter.getItemCount();i++){
                    Expression expression = adapter.getItem(i);
                    if(expression != null && expression.id.equals(exp.id)){
                        // findViewHolderForAdapterPosition returns null for a row that is not
                        // currently laid out, so such a row is skipped here.
                        PasterDownAdapter.ExpresstionViewHolder expressionViewHolder = (PasterDownAdapter.ExpresstionViewHolder)recyclerView.findViewHolderForAdapterPosition(i);
                        // The row's button goes back to its first state, download.
                        if (expressionViewHolder != null) {
                            expressionViewHolder.button.setState(EmojiButton.STATE_DOWNLOAD);
                        }
                    }
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterReceiver(activity, deleteReceiver);
    }

}
