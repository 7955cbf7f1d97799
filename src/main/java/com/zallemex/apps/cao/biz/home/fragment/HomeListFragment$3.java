package com.zallemex.apps.cao.biz.home.fragment;

import android.view.View;

import com.zallemex.apps.cao.biz.login.LoginActivity;

class HomeListFragment$3 implements View.OnClickListener {
	final HomeListFragment fragment;
	HomeListFragment$3(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick( View v ) {
		// This is the click target of the logged-out message set in createApiList.
		LoginActivity.startLoginWithJump(fragment.activity, false);
	}
}
