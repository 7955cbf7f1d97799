package com.zallemex.apps.cao.biz.post.fragment;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.widget.KeyBoardLinearLayout;
import com.zallemex.framework.util.L;

class PostFragment$6 implements KeyBoardLinearLayout.OnSoftKeyboardListener {
  final PostFragment fragment;

  PostFragment$6(PostFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The emoji panel is hidden when the keyboard appears so the two never show together. The commit
   * allows state loss because this can fire after state is saved.
   */
  public void onKeyboardShown() {
    L.debug("键盘弹起==============>");
    fragment.keyboardVisible = true;
    fragment.editText.requestFocus();
    //键盘事件弹起，隐藏掉表情页
    if (fragment.expressionFragment != null && fragment.expressionFragment.isVisible()) {
      fragment.getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).hide(fragment.expressionFragment).commitAllowingStateLoss();
    }
  }

  public void onKeyboardHidden() {
    L.debug("键盘收起==============>");
    fragment.keyboardVisible = false;
  }
}
