package com.zallemex.apps.cao.biz.profile.adapter;

import android.view.View;

/**
 * Click listener for the grid button. It forwards the click to onSwitchGrid on the holder.
 */
final class ProfileAdapter$HeaderViewHolder$$ViewInjector$2 implements View.OnClickListener {
    final ProfileAdapter.HeaderViewHolder holder;

    ProfileAdapter$HeaderViewHolder$$ViewInjector$2(ProfileAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.onSwitchGrid();
    }
}
