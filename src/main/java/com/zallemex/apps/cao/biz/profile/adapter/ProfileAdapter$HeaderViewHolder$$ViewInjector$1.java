package com.zallemex.apps.cao.biz.profile.adapter;

import android.view.View;

/**
 * Click listener for the editor button. It forwards the click to editorUserInfo on the holder.
 */
final class ProfileAdapter$HeaderViewHolder$$ViewInjector$1 implements View.OnClickListener {
    final ProfileAdapter.HeaderViewHolder holder;

    ProfileAdapter$HeaderViewHolder$$ViewInjector$1(ProfileAdapter.HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.editorUserInfo();
    }
}
