/*
 * Lists the sticker packs already stored on the device so they can be deleted, and builds each row
 * from shared preferences instead of a network request. refresh() rebuilds the rows through
 * loadDownloadedPasters. A receiver, registered in onViewCreated and unregistered in onDestroy,
 * removes a row whenever a delete finishes elsewhere. Both paths show the empty image on switcher
 * child 0 when no rows remain, and the list on child 1 otherwise.
 */
package com.zallemex.apps.cao.biz.paster.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Expression;
import com.zallemex.apps.cao.biz.paster.adapter.PasterDownAdapter;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.recylerview.RecyclerViewFragment2;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.SharedPreferencesFaceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//删除表情包
public class PasterDelFragment extends RecyclerViewFragment2<Expression> {

    /**
     * Supplies no API list; the rows come only from local storage through refresh().
     */
    @Override
    public ApiList<Expression> createApiList() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BroadcastUtil.registerReceiver(activity, deleteReceiver, "action_paster_delete_complete");
    }

    @Override
    public void refresh() {
        loadDownloadedPasters();
    }

    @Override
    protected RecyclerAdapter2<RecyclerView.ViewHolder, Expression> createAdapter() {
        PasterDownAdapter adapter = new PasterDownAdapter(activity);
        // Mode 1 is set only here; the download fragment keeps the adapter's default mode.
        adapter.setMode(1);

        return adapter;
    }

    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is matched ignoring case, and the deleted pack arrives as the "bean"
            // extra. Rows are matched by id, not by object identity.
            if ("action_paster_delete_complete".equalsIgnoreCase(intent.getAction())) {
                Expression exp = (Expression) intent.getParcelableExtra("bean");

                for (int i = 0; i < adapter.getItemCount(); i++) {
                    Expression expression = adapter.getItem(i);
                    if (expression != null && expression.id.equals(exp.id)) {
                        adapter.removeAt(i);
                        adapter.notifyItemRemoved(i);
                    }
                }

                // When the last row is removed, the fragment shows the same empty state that
                // loadDownloadedPasters shows for an empty store.
                if (adapter.isEmpty()) {
                    emptyView.reset();
                    emptyView.setImage(R.drawable.default_no_data);
                    viewSwitcher.setDisplayedChild(0);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterReceiver(activity, deleteReceiver);
    }


    private void loadDownloadedPasters() {
        ArrayList<Expression> pasters = new ArrayList<>();
        // Each value in the "paster" store is a pack name. The pack's other fields live in a
        // separate store named after it plus "info": pack "abc" is read from store "abcinfo" under
        // the keys id, version, size, description, icon and url.
        Map<String, String> map = SharedPreferencesFaceUtil.getAll("paster", activity);
        if (map.size() > 0) {
            List<String> nameList = new ArrayList<>();
            for (String v : map.values()) {
                System.out.println("v=" + v);
                // A value equal to this one fixed name is left out of the list.
                if (!"A1_上帝之手".equals(v)) {
                    nameList.add(v);
                }
            }

            for(int i=0;i<nameList.size();i++){
                Expression paster = new Expression();
                paster.packname = nameList.get(i);
                paster.id = SharedPreferencesFaceUtil.getString(activity, nameList.get(i) + "info", "id");
                // version and size are stored as strings and parsed to int here.
                paster.version = Integer.parseInt(SharedPreferencesFaceUtil.getString(activity, nameList.get(i) + "info", "version"));
                paster.size = Integer.parseInt(SharedPreferencesFaceUtil.getString(activity, nameList.get(i) + "info", "size"));
                paster.description = SharedPreferencesFaceUtil.getString(activity, nameList.get(i) + "info", "description");
                paster.icon = SharedPreferencesFaceUtil.getString(activity, nameList.get(i) + "info", "icon");
                paster.url = SharedPreferencesFaceUtil.getString(activity, nameList.get(i) + "info", "url");
                pasters.add(paster);
            }
        }

        // An empty store, or one holding only the excluded name, gives zero packs and the empty
        // view.
        if(pasters.size()<1){
            emptyView.reset();
            emptyView.setImage(R.drawable.default_no_data);
            viewSwitcher.setDisplayedChild(0);
        }else{
            adapter.addAll(pasters);
            adapter.notifyDataSetChanged();
            viewSwitcher.setDisplayedChild(1);
        }
    }
}
