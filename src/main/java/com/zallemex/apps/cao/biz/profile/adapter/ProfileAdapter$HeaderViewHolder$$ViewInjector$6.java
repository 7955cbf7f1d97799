package com.zallemex.apps.cao.biz.profile.adapter;

import android.view.View;

/**
 * Click listener for the caotu tab. It forwards the click to onClickCaotu on the holder.
 */
final class ProfileAdapter$HeaderViewHolder$$ViewInjector$6 implements View.OnClickListener {
    final ProfileAdapter.HeaderViewHolder holder;

    ProfileAdapter$HeaderViewHolder$$ViewInjector$6(ProfileAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.onClickCaotu();
    }
}
