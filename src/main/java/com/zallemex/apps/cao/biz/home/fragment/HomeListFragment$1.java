package com.zallemex.apps.cao.biz.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallemex.apps.cao.biz.home.adapter.HomeTopicAdapter;

class HomeListFragment$1 extends BroadcastReceiver {
	final HomeListFragment fragment;
	HomeListFragment$1(HomeListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive( Context context, Intent intent ) {
		if( ("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE".equals(intent.getAction()))) {
			String userId = intent.getStringExtra("userid");
			int status = intent.getIntExtra("follow_status", 0);
			// Any non-zero status counts. A missing extra reads as 0 and is ignored.
			if( status != 0 ){
				if( fragment.recommendUsers != null && fragment.recommendUsers.size() > 0 ){
					for( int i=0;i < fragment.recommendUsers.size();i++ ){
						if( fragment.recommendUsers.get(i).userid.equals(userId) ){
							// The loop breaks right after removing, since the removal shifts later
							// indices. showRecommendUser then shows whoever now holds userIndex,
							// wrapping to 0 if needed.
							fragment.recommendUsers.remove(i);
							fragment.showRecommendUser();
							// Once the last user is gone, showRecommendUser does nothing, so the
							// card is removed here.
							if ( fragment.recommendUsers.size() == 0 ){
								((HomeTopicAdapter) fragment.adapter).setRecommendUser(null);
								// the recommend card sits at position 1
								fragment.adapter.notifyItemRemoved(1);
							}
							break;
						} // end if
					} // end for
				} // end if
			}
		}
	}
}
