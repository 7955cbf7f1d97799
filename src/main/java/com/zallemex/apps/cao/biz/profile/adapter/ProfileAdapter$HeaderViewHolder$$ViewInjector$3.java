package com.zallemex.apps.cao.biz.profile.adapter;

import android.view.View;

/**
 * Click listener for the avatar. It forwards the click to onClickAvatar on the holder.
 */
final class ProfileAdapter$HeaderViewHolder$$ViewInjector$3 implements View.OnClickListener {
    final ProfileAdapter.HeaderViewHolder holder;

    ProfileAdapter$HeaderViewHolder$$ViewInjector$3(ProfileAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.onClickAvatar();
    }
}
