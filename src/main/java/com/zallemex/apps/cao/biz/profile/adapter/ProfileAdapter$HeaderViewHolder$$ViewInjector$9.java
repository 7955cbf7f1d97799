package com.zallemex.apps.cao.biz.profile.adapter;

import android.view.View;

/**
 * Click listener for the fans count. It forwards the click to onClickFans on the holder.
 */
final class ProfileAdapter$HeaderViewHolder$$ViewInjector$9 implements View.OnClickListener {
    final ProfileAdapter.HeaderViewHolder holder;

    ProfileAdapter$HeaderViewHolder$$ViewInjector$9(ProfileAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.onClickFans();
    }
}
