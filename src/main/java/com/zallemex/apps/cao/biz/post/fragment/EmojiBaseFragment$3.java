package com.zallemex.apps.cao.biz.post.fragment;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.widget.KeyBoardLinearLayout;

/**
 * Keeps keyboardVisible in sync and makes the keyboard and the emoji panel take turns.
 */
class EmojiBaseFragment$3 implements KeyBoardLinearLayout.OnSoftKeyboardListener {
    final EmojiBaseFragment fragment;
    EmojiBaseFragment$3(EmojiBaseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSoftKeyboardShown() {
        // Setting the flag first means an emoji click right after sees the keyboard as open.
        fragment.keyboardVisible = true;
        fragment.editText.requestFocus();
        // The panel may never have been created, hence the null check before hiding it.
        if (fragment.expressionFragment != null && fragment.expressionFragment.isVisible()) {
            fragment.getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).hide(fragment.expressionFragment).commitAllowingStateLoss();
        }
    }
    @Override
    public void onSoftKeyboardHidden() {
        fragment.keyboardVisible = false;
    }
}
