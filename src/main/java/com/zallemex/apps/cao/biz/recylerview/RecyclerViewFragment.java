/*
 * Hosts a single RecyclerView: onViewCreated asks subclasses for the layout manager and adapter
 * and attaches them, then onActivityCreated starts one request whose items onSuccess appends. The
 * view must exist before data arrives, because onSuccess writes to the adapter set up in
 * onViewCreated.
 */
package com.zallemex.apps.cao.biz.recylerview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.fragment.BaseFragment;

import java.util.List;

public abstract class RecyclerViewFragment extends BaseFragment implements ApiListener<ApiList> {

	protected RecyclerView recyclerView;
	protected LinearLayoutManager layoutManager;
	protected RecyclerAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_recylerview;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		layoutManager = createLayoutManager();
		adapter = createAdapter();
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		// Auto-measure lets the RecyclerView size itself to its rows when its own size wraps
		// content.
		recyclerView.getLayoutManager().setAutoMeasureEnabled(true);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}

	public void loadData() {
		requestData();
	}

	public void requestData() {
		ApiList apiList = createApiList();
		if (apiList != null) {
			// A null request from createApiList skips loading; otherwise this fragment receives
			// the result.
			apiList.getRequest(activity, null, false, false, this);
		}
	}

	protected LinearLayoutManager createLayoutManager() {
		return new ListLayoutManager(activity);
	}

	protected abstract RecyclerAdapter createAdapter();

	protected abstract ApiList createApiList();

	@Override
	public void onSuccess(ApiList result) {
		// Results with null items are dropped; otherwise they are appended and announced from
		// position 0, so 20 items into an empty list cover positions 0 to 19.
		if (result.items == null) {
			return;
		}
		addItems(result.items);
		notifyItemRangeInserted(0, result.items.size());
	}

	@Override
	public void onError(ApiList result) {

	}

	/**
	 * These helpers change adapter rows and announce changes separately, so an addItems or
	 * clearAdapter call needs a matching notify call before the view updates.
	 */
	public void addItems(List list) {
		adapter.addAll(list);
	}

	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	public void notifyItemRangeChanged(int positionStart, int itemCount) {
		adapter.notifyItemRangeChanged(positionStart, itemCount);
	}

	public void notifyItemRangeRemoved(int positionStart, int itemCount) {
		adapter.notifyItemRangeRemoved(positionStart, itemCount);
	}

	public void notifyItemRangeInserted(int positionStart, int itemCount) {
		adapter.notifyItemRangeInserted(positionStart, itemCount);
	}

	public void clearAdapter() {
		adapter.clear();
	}
}
