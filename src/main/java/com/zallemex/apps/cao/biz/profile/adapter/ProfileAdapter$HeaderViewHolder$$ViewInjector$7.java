package com.zallemex.apps.cao.biz.profile.adapter;

import android.view.View;

/**
 * Click listener for the tucao tab. It forwards the click to onClickTuCao on the holder.
 */
final class ProfileAdapter$HeaderViewHolder$$ViewInjector$7 implements View.OnClickListener {
    final ProfileAdapter.HeaderViewHolder holder;

    ProfileAdapter$HeaderViewHolder$$ViewInjector$7(ProfileAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.onClickTuCao();
    }
}
