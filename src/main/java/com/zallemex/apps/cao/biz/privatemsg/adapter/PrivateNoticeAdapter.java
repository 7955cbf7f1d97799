package com.zallemex.apps.cao.biz.privatemsg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.util.DateUtils;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

/**
 * Renders one row per conversation: avatar, nickname, last message text, unread badge and time of
 * the last message.
 */
public class PrivateNoticeAdapter extends BaseAdapter<PrivateNoticeBean> {

	public static final String TAG = PrivateNoticeAdapter.class.getSimpleName();

	public PrivateNoticeAdapter(Context context) {
		super(context);
	}

	static class ViewHolder {

		@InjectView(R.id.avatar)
		ImageView headpic;
		@InjectView(R.id.unread)
		TextView unread;
		@InjectView(R.id.nickname)
		TextView name;
		@InjectView(R.id.content)
		TextView content;
		@InjectView(R.id.msg_time)
		TextView msgTime;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Rows are recycled: the holder is built once per inflated view and found again through
		// the tag.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_primsg_notice, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PrivateNoticeBean item = getItem(position);

		ImageLoader.getInstance().displayImage(item.avatar.src, holder.headpic,
				DisplayImageOptionsHelper.createOptions(R.drawable.default_caoer_avatar));

		holder.name.setText(item.nickname);
		holder.content.setText(item.content);

		// A zero or negative count hides the badge, so rows reused from unread conversations do
		// not keep a stale number.
		if (item.unreadCount > 0) {
			holder.unread.setVisibility(View.VISIBLE);
			holder.unread.setText(item.unreadCount + "");
		} else {
			holder.unread.setVisibility(View.GONE);
		}

		holder.msgTime.setText(DateUtils.getTimestampString(new Date(
				item.msgTime)));

		// A new listener is set on every bind so a recycled avatar always opens the profile of the
		// row's current item.
		holder.headpic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Fast repeated taps are ignored, and the profile opens only when the user is
				// logged in.
				if (!Util.isFastClick()
						&& Util.isLoggedIn(context)) {
					ProfileActivity.start(context, item.userid);
				}
			}
		});

		return convertView;
	}

}
