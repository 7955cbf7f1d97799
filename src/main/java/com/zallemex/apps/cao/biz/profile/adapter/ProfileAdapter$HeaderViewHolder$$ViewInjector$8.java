package com.zallemex.apps.cao.biz.profile.adapter;

import android.view.View;

/**
 * Click listener for the follow count. It forwards the click to onClickFollow on the holder.
 */
final class ProfileAdapter$HeaderViewHolder$$ViewInjector$8 implements View.OnClickListener {
    final ProfileAdapter.HeaderViewHolder holder;

    ProfileAdapter$HeaderViewHolder$$ViewInjector$8(ProfileAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.onClickFollow();
    }
}
