/*
 * Lists blocked users, one row per User. It reuses the private-message notice row layout with the
 * time hidden and the delete control shown. Tapping delete removes the user from the Easemob
 * blacklist. Only if that call does not throw does it drop the row from the adapter and redraw the
 * list.
 */
package com.zallemex.apps.cao.biz.privatemsg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BlackAdapter extends BaseAdapter<User> {

    public static final String TAG = BlackAdapter.class.getSimpleName();

    public BlackAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are recycled: a new view stores its holder as the tag, and a reused view reads the
        // holder back instead of looking its views up again.
        if (contentView == null) {
            contentView = View.inflate(viewGroup.getContext(), R.layout.item_primsg_notice, null);
            viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        final User user = getItem(position);

        ImageLoader.getInstance().displayImage(user.avatar.src, viewHolder.headpic, DisplayImageOptionsHelper.withDefaultImage(R.drawable.default_caoer_avatar));
        viewHolder.content.setText(user.sign);
        viewHolder.msgTime.setVisibility(View.GONE);
        viewHolder.del.setVisibility(View.VISIBLE);
        viewHolder.name.setText(user.nickname);
        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastDoubleClick filters out rapid repeat taps on the delete control.
                if (!Util.isFastDoubleClick()) {
                    try {
                        // The blacklist removal comes first. If it throws, the row stays in the
                        // list and the error is only printed.
                        EMContactManager.getInstance().deleteUserFromBlackList(user.userid);
                        // position was captured when the row was bound. notifyDataSetChanged
                        // rebinds the visible rows, so each delete button gets a listener with its
                        // new position.
                        removeAt(position);
                        notifyDataSetChanged();
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return contentView;
    }

    static class ViewHolder {
        @InjectView(R.id.avatar)
        ImageView headpic;
        @InjectView(R.id.nickname)
        TextView name;
        @InjectView(R.id.msg_del)
        FrameLayout del;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.msg_time)
        TextView msgTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
