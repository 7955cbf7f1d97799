/*
 * RecyclerView adapter for User rows. TYPE_USER rows inflate item_caoer and get a UserViewHolder,
 * and every other view type is created and bound by RecyclerAdapter2. User rows are then filled
 * with the avatar, a badge, the name, the sign and the follow button. The mode field decides how
 * the badge and name look, and clicks on a row go through the holder to the optional click and
 * long-click listeners by layout position.
 */
package com.zallemex.apps.cao.biz.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.widget.FollowButton;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserListAdapter extends RecyclerAdapter2<RecyclerView.ViewHolder, User> {
    public static final int TYPE_USER = 0;
    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_EMPTY = 0x00000002;
    /**
     * Display mode: 0 swaps the VIP badge for a Sina badge on users whose from is "sina"; 1
     * appends contactname in parentheses to the nickname; any other mode, including the default 2,
     * shows the VIP badge and the plain nickname.
     */
    int mode = 2;

    public UserListAdapter(Context context) {
        super(context);
    }

    public UserListAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    OnItemLongClickListener itemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.itemLongClickListener = l;
    }

    public interface OnItemLongClickListener {
        public boolean onItemLongClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_USER) {
            View view = View.inflate(context, R.layout.item_caoer, null);
            holder = new UserViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(viewGroup, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first for every row; only TYPE_USER positions are then cast to
        // UserViewHolder, so rows of other types never reach the fields below.
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == TYPE_USER) {
            User user = getItem(position);
            UserViewHolder uvh = (UserViewHolder) holder;
            ImageLoader.getInstance().displayImage(user.avatar.src, uvh.headpic, DisplayImageOptionsHelper.getOptions(R.drawable.default_caoer_avatar));
            // Every branch sets the visibility of vip explicitly, because a recycled holder keeps
            // whatever the previous row left there.
            if (mode == 0) {
                if (user.from.equals("sina")) {
                    uvh.vip.setVisibility(View.VISIBLE);
                    uvh.vip.setImageResource(R.drawable.share_ic_sina);
                } else {
                    uvh.vip.setVisibility(View.GONE);
                }
            } else {
                if (user.isvip) {
                    uvh.vip.setVisibility(View.VISIBLE);
                    uvh.vip.setImageResource(R.drawable.ic_vip_l);
                } else {
                    uvh.vip.setVisibility(View.GONE);
                }
            }
            if (mode == 1) {
                // Example: nickname "nick" and contactname "contact" show as "nick(contact)".
                uvh.name.setText(user.nickname + "(" + user.contactname + ")");
            } else {
                uvh.name.setText(user.nickname);
            }
            uvh.sign.setText(user.sign);
            // The follow button receives the whole User, so it works from this row's follow state.
            uvh.follow.setUser(user);
        }
    }

    /**
     * Forwards row clicks and long clicks to the adapter's listeners, passing the position
     * returned by getLayoutPosition().
     */
    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @InjectView(R.id.avatar)
        ImageView headpic;
        @InjectView(R.id.vip)
        ImageView vip;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.sign)
        TextView sign;
        @InjectView(R.id.follow)
        FollowButton follow;

        public UserViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // With no listener set, the long click is still reported as handled by returning true.
            return itemLongClickListener != null ? itemLongClickListener.onItemLongClick(getLayoutPosition()) : true;
        }
    }
}
