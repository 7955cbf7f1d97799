/*
 * Abstract base for screens with a text field, a soft keyboard and an emoji/face panel that take
 * turns below the field. KeyBoardLinearLayout reports the keyboard opening and closing into
 * isKeyboardShown. onEmojiButtonClicked reads that flag to decide whether to hide the keyboard and
 * wait before showing the panel. Opening the keyboard hides the panel. The panel is an
 * ExpressionFragment added once under the tag "emoji_fragment" and afterwards only shown or
 * hidden. Face, emoji and backspace callbacks edit editText directly. Injection must come before
 * setupKeyboardListener, which uses keyBoardLinearLayout.
 */
package com.zallemex.apps.cao.biz.post;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionFragment;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionRecentsRecycleFragment;
import com.zallemex.apps.cao.biz.expression.fragment.FaceFragment;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.apps.cao.widget.KeyBoardLinearLayout;
import com.zallemex.framework.util.L;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

public abstract class EmojiFaceActivity extends CaoSwipeBackActivity implements
        ExpressionFragment.OnEmojiconBackspaceClickedListener,
        ExpressionRecentsRecycleFragment.OnEmojiconClickedListener, FaceFragment.FaceOnItemClickListener,
        EmojiconGridFragment.OnEmojiconClickedListener {


    @InjectView(R.id.edit_text)
    public EditText editText;
    @InjectView(R.id.emoji)
    public ImageButton btnEmoji;

    /**
     * Stays null until the emoji button is first tapped.
     */
    public ExpressionFragment expressionFragment;

    @InjectView(R.id.keyboardLayout)
    public KeyBoardLinearLayout keyBoardLinearLayout;

    /**
     * Starts true, so an emoji tap before any keyboard event takes the hide-then-wait path.
     */
    public boolean isKeyboardShown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.inject(this);

        setupKeyboardListener();
    }

    @Override
    public Fragment createFragment() {
        return null;
    }

    @OnClick(R.id.emoji)
    void onEmojiButtonClicked() {
        UmengStatisticalHelper.onEvent(activity, "button_emoji");
        // The tag lookup finds a panel that is already in the fragment manager instead of adding a
        // second one.
        expressionFragment = (ExpressionFragment) getSupportFragmentManager().findFragmentByTag("emoji_fragment");
        if (expressionFragment == null) {
            expressionFragment = new ExpressionFragment();

            expressionFragment.setOnHiddenChangeListener(new ExpressionFragment.OnHiddenChangeListener() {
                @Override
                public void onHiddenChanged(boolean hidden) {
                    // Keeps the button's selected state in step with the panel whenever the
                    // panel's hidden state changes.
                    btnEmoji.setSelected(!hidden);
                }
            });
            btnEmoji.setSelected(true);
            if (isKeyboardShown) {
                Util.hideSoftInput((Context) this, editText);
                // give the soft keyboard time to close before the panel slides in
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // commitAllowingStateLoss lets this delayed commit run even if the
                        // activity's state was saved during the wait, instead of throwing.
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).add(R.id.emoji_fragment, expressionFragment, "emoji_fragment").commitAllowingStateLoss();
                    }
                }, 50);
            } else {
                // The keyboard is already reported closed, so the panel is added at once with no
                // delay.
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).add(R.id.emoji_fragment, expressionFragment, "emoji_fragment").commitAllowingStateLoss();
                Util.hideSoftInput(activity, editText);
            }

        } else if (expressionFragment.isVisible()) {
            // Tapping while the panel is visible swaps back to the keyboard.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).hide(expressionFragment).commitAllowingStateLoss();
            Util.showSoftInput(activity, editText);
        } else {

            // The panel exists but is hidden. It is shown again, after a 100 ms wait when the
            // keyboard has to close first, compared with 50 ms on the first add.
            if (isKeyboardShown) {
                Util.hideSoftInput((Context) this, editText);
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).show(expressionFragment).commitAllowingStateLoss();
                    }
                }, 100);
            } else {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).show(expressionFragment).commitAllowingStateLoss();
            }

            editText.requestFocus();
        }
    }

    @Override
    public void onFaceItemClick(int position, String face, String reg, String faceId) {
        // Inserts the face into editText through ExpressionFragment's static helper, using the
        // face text, its pattern and its id.
        ExpressionFragment.insertFaceImage(editText, activity, face, reg, faceId, 140);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(editText, emojicon);
    }

    @Override
    public void onBackspaceClicked(View v) {
        // Backspace on the panel deletes the character before the cursor in editText.
        ExpressionFragment.deleteBeforeCursor(editText);
    }

    public void setupKeyboardListener() {
        keyBoardLinearLayout.setOnSoftKeyboardListener(new KeyBoardLinearLayout.OnSoftKeyboardListener() {
            @Override
            public void onSoftKeyboardOpened() {
                L.log("键盘弹起==============>");
                isKeyboardShown = true;
                editText.requestFocus();
                // Before the first emoji tap there is no panel, so the keyboard opening has
                // nothing to hide.
                if (expressionFragment != null) {
                    // A visible panel is hidden when the keyboard opens, so the two never show
                    // together.
                    if (expressionFragment.isVisible())
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).hide(expressionFragment).commitAllowingStateLoss();
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                L.log("键盘收起==============>");
                // Only the flag changes; the panel is not brought back when the keyboard closes.
                isKeyboardShown = false;
            }
        });
    }
}
