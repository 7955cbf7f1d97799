package com.zallemex.apps.cao.biz.expression.fragment;

import android.view.View;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.MyEmojicon;

class ExpressionRecentsRecycleFragment$RecycleAdapter$1 implements android.view.View.OnClickListener {
    final ExpressionRecentsRecycleFragment.RecycleAdapter adapter;
    final Emojicon emojicon;

    ExpressionRecentsRecycleFragment$RecycleAdapter$1(ExpressionRecentsRecycleFragment.RecycleAdapter adapter, Emojicon emojicon) {
        this.adapter = adapter;
        this.emojicon = emojicon;
    }

    public void onClick(View v) {
        // Face images go to the face listener and plain emoji to the emoji listener; with no
        // listener set, a click does nothing.
        if (emojicon instanceof MyEmojicon) {
            if (adapter.fragment.faceItemClickListener != null) {
                // Rebuilds the face record from its stored path, so its category and name are read
                // from the rebuilt record.
                MyEmojicon faceEmoji4Recent = MyEmojicon.fromPath(((MyEmojicon) emojicon).path);
                adapter.fragment.faceItemClickListener.onFaceItemClick(0, faceEmoji4Recent.category, faceEmoji4Recent.name, faceEmoji4Recent.path);
            }
        } else
        if (adapter.fragment.emojiconClickListener != null) {
            adapter.fragment.emojiconClickListener.onEmojiconClicked(emojicon);
        }
    }
}
