/*
 * Lists the expression packs recorded in the "face" preferences so the user can delete them, and
 * keeps that list in step with delete-complete broadcasts. The rows come from
 * loadLocalExpressions, which refresh() calls, and not from an API list. ExpressionDelReceiver is
 * registered once the view exists and unregistered in onDestroy; it edits this fragment's adapter,
 * emptyView and viewSwitcher directly.
 */
package com.zallemex.apps.cao.biz.expression.fragment;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Expression;
import com.zallemex.apps.cao.biz.expression.adapter.ExpressionAdapter;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.recylerview.RecyclerViewFragment2;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.SharedPreferencesFaceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpressionDelFragment extends RecyclerViewFragment2<Expression> {

    /**
     * Holds this fragment so that deletions broadcast elsewhere can remove rows from its adapter.
     */
    private BroadcastReceiver deleteCompleteReceiver = new ExpressionDelReceiver(this);

    @Override
    public ApiList<Expression> createApiList() {
        // No API list is supplied here; the data comes from local preferences through refresh().
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BroadcastUtil.registerReceiver(activity, deleteCompleteReceiver,
                ExpressionFragment.deleteCompleteAction);
    }

    @Override
    public void refresh() {
        // Each refresh rebuilds the list from what is stored on the device.
        loadLocalExpressions();
    }

    @Override
    protected RecyclerAdapter2<RecyclerView.ViewHolder, Expression> createAdapter() {
        ExpressionAdapter adapter = new ExpressionAdapter(activity);
        // Type 1 is set only on this list; the download list leaves the adapter's type as it is.
        adapter.setType(1);
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterReceiver(activity, deleteCompleteReceiver);
    }

    private void loadLocalExpressions() {
        List<Expression> local_datas = new ArrayList<>();
        // Only the values of the "face" map are used: each value is a pack name whose details are
        // stored under the name "<pack>info".
        Map<String, String> actual = SharedPreferencesFaceUtil.getAll("face", activity);
        if (actual.size() > 0) {
            List<String> list_name = new ArrayList<>();
            for (String s : actual.values()) {
                list_name.add(s);
            }
            for (int i = 0; i < list_name.size(); i++) {
                Expression bean = new Expression();
                bean.packname = list_name.get(i);
                bean.id = SharedPreferencesFaceUtil.getString(activity, list_name.get(i) + "info", "id");
                // parseInt throws NumberFormatException when the stored version or size text is
                // not an integer, and that stops the whole load.
                bean.version = Integer.parseInt(SharedPreferencesFaceUtil.getString(activity, list_name.get(i) + "info", "version"));
                bean.size = Integer.parseInt(SharedPreferencesFaceUtil.getString(activity, list_name.get(i) + "info", "size"));
                bean.description = SharedPreferencesFaceUtil.getString(activity, list_name.get(i) + "info", "description");
                bean.icon = SharedPreferencesFaceUtil.getString(activity, list_name.get(i) + "info", "icon");
                bean.url = SharedPreferencesFaceUtil.getString(activity, list_name.get(i) + "info", "url");
                local_datas.add(bean);
            }
        }
        // Child 0 of the switcher is the empty state and child 1 is the list; both branches choose
        // one of them.
        if (local_datas.size() < 1) {
            //没有已下载
            emptyView.show();
            emptyView.setImage(R.drawable.default_no_data);
            viewSwitcher.setDisplayedChild(0);
        } else {
            // addAll appends, so the adapter is cleared first to keep a repeated refresh from
            // adding the packs a second time.
            adapter.clear();
            adapter.addAll(local_datas);
            adapter.notifyDataSetChanged();
            viewSwitcher.setDisplayedChild(1);
        }
    }
}
