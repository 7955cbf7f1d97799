/*
 * Base for post screens with an EditText and an expression panel, an ExpressionFragment child
 * under tag "emoji_fragment" in R.id.emoji_fragment, that takes the soft keyboard's place.
 * onEmojiButtonClick toggles the panel. keyboardVisible records the keyboard state and is updated
 * only through setupKeyboardListener, which subclasses must call. When the keyboard is up, the
 * panel is shown after a short delay via a posted task. Emoji, face and backspace callbacks from
 * child panels edit editText directly.
 */
package com.zallemex.apps.cao.biz.post.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionFragment;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionRecentsRecycleFragment;
import com.zallemex.apps.cao.biz.expression.fragment.FaceFragment;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.apps.cao.widget.KeyBoardLinearLayout;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

abstract public class EmojiBaseFragment extends BaseFragment implements ExpressionFragment.OnEmojiconBackspaceClickedListener, ExpressionFragment.OnHiddenChangeListener, ExpressionRecentsRecycleFragment.OnEmojiconClickedListener, FaceFragment.FaceOnItemClickListener, EmojiconGridFragment.OnEmojiconClickedListener {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @InjectView(R.id.edit_text)
    public EditText editText;

    @InjectView(R.id.emoji)
    public ImageButton btnEmoji;

    @InjectView(R.id.keyboardLayout)
    public KeyBoardLinearLayout keyBoardLinearLayout;

    /**
     * Starts true and changes only through KeyboardPanelToggleListener, so without
     * setupKeyboardListener every toggle takes the delayed path.
     */
    public boolean keyboardVisible = true;
    /**
     * Reassigned from the child fragment manager on every emoji click; the posted tasks read
     * whatever this holds when they run.
     */
    public ExpressionFragment expressionFragment;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs after the view exists. ButterKnife picks the injector for the runtime
        // class, so a subclass's injector fills its own fields as well as these.
        ButterKnife.inject(this, view);
    }

    @OnClick(R.id.emoji)
    void onEmojiButtonClick() {
        UmengStatisticalHelper.onEvent(activity, "button_emoji");
        expressionFragment = (ExpressionFragment) getChildFragmentManager().findFragmentByTag("emoji_fragment");
        // First open: create the panel and mark the button selected before it is shown.
        if (expressionFragment == null) {
            expressionFragment = new ExpressionFragment();
            btnEmoji.setSelected(true);
            // With the keyboard up, the add is deferred 50 ms to EmojiPanelAddTask, which checks
            // isAdded again at run time.
            if (keyboardVisible) {
                Util.resetKeyboard(activity, editText);
                // wait for the keyboard to go away before showing the panel
                editText.postDelayed(new EmojiPanelAddTask(this), 50);
            } else {
                if (!expressionFragment.isAdded()) {
                    getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).add(R.id.emoji_fragment, expressionFragment, "emoji_fragment").commitAllowingStateLoss();
                } else {
                    getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).show(expressionFragment).commitAllowingStateLoss();
                }
                Util.resetKeyboard(activity, editText);
            }
        } else {
            // An open panel is hidden together with the keyboard. The button's selected state
            // follows onHiddenChanged.
            if (expressionFragment.isVisible()) {
                getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).hide(expressionFragment).commitAllowingStateLoss();
                Util.hideKeyboard(activity, editText);
            } else {
                // A hidden panel is shown after 100 ms if the keyboard was up, otherwise at once.
                // Focus returns to editText so typing still lands there.
                if (keyboardVisible) {
                    Util.resetKeyboard(activity, editText);
                    editText.postDelayed(new EmojiPanelShowTask(this), 100);
                } else {
                    getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).show(expressionFragment).commitAllowingStateLoss();
                }
                editText.requestFocus();
            }
        }
    }

    @Override
    public void onFaceItemClick(int position, String fid, String normalUrl, String hotUrl) {
        // 140 is passed here as well as in EditTextFragment's counter.
        ExpressionFragment.insertFaceImage(editText, activity, fid, normalUrl, hotUrl, 140);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(editText, emojicon);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The button stays selected exactly while the panel is not hidden.
        btnEmoji.setSelected(!hidden);
    }

    @Override
    public void onBackspaceClicked(View emojiconsFragment) {
        ExpressionFragment.deleteBeforeCursor(editText);
    }

    /**
     * Must run after injection, since keyBoardLinearLayout is null before onViewCreated.
     */
    public void setupKeyboardListener() {
        keyBoardLinearLayout.setSoftKeyboardListener(new KeyboardPanelToggleListener(this));
    }

    /**
     * A static task with an explicit fragment reference. postDelayed runs it on the view's thread
     * 50 ms later.
     */
    static class EmojiPanelAddTask implements Runnable {
        final EmojiBaseFragment fragment;
        EmojiPanelAddTask(EmojiBaseFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void run() {
            if (!fragment.expressionFragment.isAdded()) {
                fragment.getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).add(R.id.emoji_fragment, fragment.expressionFragment, "emoji_fragment").commitAllowingStateLoss();
            } else {
                fragment.getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).show(fragment.expressionFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Used only when the panel already exists, so it shows it without an add.
     */
    static class EmojiPanelShowTask implements Runnable {
        final EmojiBaseFragment fragment;
        EmojiPanelShowTask(EmojiBaseFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void run() {
            fragment.getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).show(fragment.expressionFragment).commitAllowingStateLoss();
        }
    }

    static class KeyboardPanelToggleListener implements KeyBoardLinearLayout.OnSoftKeyboardListener {
        final EmojiBaseFragment fragment;
        KeyboardPanelToggleListener(EmojiBaseFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onSoftKeyboardShown() {
            // When the keyboard appears, an open panel is hidden so the two never share the bottom
            // of the screen; the null check covers a keyboard shown before any emoji click.
            fragment.keyboardVisible = true;
            fragment.editText.requestFocus();
            if (fragment.expressionFragment != null && fragment.expressionFragment.isVisible()) {
                fragment.getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).hide(fragment.expressionFragment).commitAllowingStateLoss();
            }
        }
        @Override
        public void onSoftKeyboardHidden() {
            fragment.keyboardVisible = false;
        }
    }
}
