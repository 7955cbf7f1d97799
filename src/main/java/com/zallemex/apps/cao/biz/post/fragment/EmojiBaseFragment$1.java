package com.zallemex.apps.cao.biz.post.fragment;

import com.zallemex.apps.cao.R;

/**
 * Delayed step from the first emoji click: adds the panel under its tag, or only shows it if it
 * was added in the meantime.
 */
class EmojiBaseFragment$1 implements Runnable {
    final EmojiBaseFragment fragment;
    EmojiBaseFragment$1(EmojiBaseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // The check matters because the delay leaves time for another click to have added the
        // panel already.
        if (!fragment.expressionFragment.isAdded()) {
            fragment.getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).add(R.id.emoji_fragment, fragment.expressionFragment, "emoji_fragment").commitAllowingStateLoss();
        } else {
            fragment.getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).show(fragment.expressionFragment).commitAllowingStateLoss();
        }
    }
}
