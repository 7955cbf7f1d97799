/*
 * Binds each recommended user into item_recommend_user: the avatar with a click to the profile,
 * the VIP mark, nickname, reason, and a follow button bound to the user. Every row reports header
 * id 0, so the sticky list shows a single header whose text setRecommendMore picks.
 */
package com.zallemex.apps.cao.biz.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.list.StickyHeadersAdapter;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.widget.RecommendFollowButton;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Recommended users under one sticky header; the avatar opens the profile, the button follows.
 */
public class RecommendUserAdapter extends StickyHeadersAdapter<User> {
    /**
     * Chooses the header label; it is read at each getHeaderView call.
     */
    boolean recommendMore;

    public RecommendUserAdapter(Context context) {
        super(context);
    }

    public void setRecommendMore(boolean recommendMore) {
        this.recommendMore = recommendMore;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_user, parent, false);
        }
        // user is final, so the click listeners below act on this row's user. They are set again
        // on every bind, so a recycled row never acts on its former user.
        final User user = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        ImageLoader.getInstance().displayImage(user.avatar.src, avatar, DisplayImageOptionsHelper.getOptions(R.drawable.default_caoer_avatar));
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileActivity.launch(context, user.userid);
            }
        });
        // The mark is set both ways, since a recycled row may still show it from an earlier VIP
        // user.
        convertView.findViewById(R.id.vip).setVisibility(user.isvip ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.nickname)).setText(user.nickname);
        ((TextView) convertView.findViewById(R.id.recoreason)).setText(user.recoreason);
        final RecommendFollowButton follow = (RecommendFollowButton) convertView.findViewById(R.id.follow);
        // The button needs its user before a click can follow.
        follow.setUser(user);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow.follow();
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_header, parent, false);
        }
        ((TextView) convertView).setText(recommendMore ? "更多推荐" : "推荐用户");
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Every position has the same id, hence one header over the whole list.
        return 0;
    }
}
