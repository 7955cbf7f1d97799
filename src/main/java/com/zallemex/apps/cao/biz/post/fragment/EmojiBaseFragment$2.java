package com.zallemex.apps.cao.biz.post.fragment;

import com.zallemex.apps.cao.R;

/**
 * Delayed show of a panel that already exists; it only runs on the path where the panel was found
 * by tag.
 */
class EmojiBaseFragment$2 implements Runnable {
    final EmojiBaseFragment fragment;
    EmojiBaseFragment$2(EmojiBaseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).show(fragment.expressionFragment).commitAllowingStateLoss();
    }
}
