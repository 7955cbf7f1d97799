/*
 * Shows users as grid cells, each with an avatar loaded by the image loader, a nickname, and a VIP
 * badge that is visible only for VIP users. Cells are recycled through a tagged ViewHolder. On
 * every bind, the avatar is resized to a square whose side is derived from the screen width.
 */
package com.zallemex.apps.cao.biz.explore.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.user.model.User;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.UIUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GridViewAdapter extends BaseAdapter<User> {
    public static final String TAG = GridViewAdapter.class.getSimpleName();

    public GridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_find_gridview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        User user = getItem(position);
        // Requires user.avatar to be non-null.
        ImageLoader.getInstance().displayImage(user.avatar.url, holder.headpic,
                DisplayImageOptionsHelper.getDisplayOptions(R.drawable.default_caoer_avatar));
        holder.name.setText(user.nickname);
        //根据屏幕大小动态调整图片大小
        int w = ((ScreenUtil.getScreenWidth(context) - 210) / 4);
        UIUtil.setViewSize(holder.headpic, w, w);

        // The badge is set both ways on every bind, since a recycled cell may still carry the
        // previous user's visibility.
        holder.vipFlag.setVisibility(user.vip ? View.VISIBLE : View.GONE);

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.grid_pic)
        ImageView headpic;
        @InjectView(R.id.grid_name)
        TextView name;
        @InjectView(R.id.vip)
        ImageView vipFlag;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
