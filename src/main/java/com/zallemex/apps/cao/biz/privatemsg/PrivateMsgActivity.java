/*
 * Hosts a one-to-one private chat with the user passed in the intent extra "user", whose nickname
 * becomes the title. The more button opens a one-item menu that blocks or unblocks that user
 * through the Easemob contact manager, and blocking asks for confirmation first. Emoji and
 * face-picker callbacks are routed into the text field of the PrivateFragment built in
 * createFragment(). That method must therefore have run before any of these callbacks or the menu
 * fire.
 */
package com.zallemex.apps.cao.biz.privatemsg;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.easemob.chat.EMContactManager;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionFragment;
import com.zallemex.apps.cao.biz.expression.fragment.FaceFragment;
import com.zallemex.apps.cao.biz.privatemsg.adapter.PrivateNoticeBean;
import com.zallemex.apps.cao.biz.privatemsg.fragment.PrivateFragment;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.MyEmojicon;

import java.util.List;

public class PrivateMsgActivity extends CaoSwipeBackActivity implements ExpressionFragment.OnEmojiconBackspaceClickedListener,
        FaceFragment.FaceOnItemClickListener, EmojiconGridFragment.OnEmojiconClickedListener {

    /**
     * Packs the chat partner as a Parcelable under the key "user", the same key getTitleText()
     * reads back.
     */
    public static void start(Activity activity, PrivateNoticeBean user) {
        Intent intent = new Intent(activity, PrivateMsgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Set only by createFragment(); every picker callback and the block toggle go through this
     * reference.
     */
    PrivateFragment fragment;

    @Override
    public Fragment createFragment() {
        fragment = new PrivateFragment();
        return fragment;
    }

    @Override
    public Object getTitleText() {
        PrivateNoticeBean bean = getIntent().getParcelableExtra("user");
        // A missing extra yields an empty title instead of null.
        return bean != null ? bean.nickname : "";
    }

    @Override
    public void styleMoreButton(Button btnMore) {
        btnMore.setBackgroundResource(R.drawable.ic_menu_more_red_option);
    }

    public static final String BLOCK_LABEL = "屏蔽";
    public static final String UNBLOCK_LABEL = "解除屏蔽";
    /**
     * Holds the label shown in the last menu. It is recomputed on each more-button click and read
     * again in the dialog callback to choose between unblocking and blocking.
     */
    public String blockLabel = BLOCK_LABEL;
    String blockConfirmMessage = "屏蔽后，该用户无法继续向您发送私信，确认屏蔽该用户吗？";
    @Override
    public void onRightButtonClick() {
        List<String> blackList = EMContactManager.getInstance().getBlackListUsernames();
        PrivateNoticeBean user = (PrivateNoticeBean) getIntent().getSerializableExtra("user");
        // When the user or the blacklist is null, the label from the previous click is reused.
        if (user != null && blackList != null) {
            // i counts entries up to and including a match, so it exceeds the list size only when
            // the loop ends without one. With three blocked names and no match it ends at 4 and
            // the label becomes BLOCK_LABEL. A match at the second name stops it at 2 and keeps
            // UNBLOCK_LABEL. An empty list gives 1 > 0, so the label is also BLOCK_LABEL.
            int i = 1;
            for (String string : blackList) {
                if (user.userid.equals(string)) {
                    blockLabel = UNBLOCK_LABEL;
                    break;
                }
                i++;
            }
            if (i > blackList.size()) {
                blockLabel = BLOCK_LABEL;
            }
        }
        MyDialogFragment dialogFragment = MyDialogFragment.newInstance(1, new String[]{blockLabel}, null, null);
        dialogFragment.setOnClickListener(new MyDialogFragment.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which 0 is the single menu item. Unblocking acts at once, while blocking shows a
                // second dialog and toggles only on its positive button.
                if (which == 0) {
                    if (UNBLOCK_LABEL.equals(blockLabel)) {
                        fragment.toggleBlackList(fragment.chatUserId);
                    }
                    else {
                        MyDialogFragment dialogFragment = MyDialogFragment.newInstance(0, null, blockConfirmMessage, null);
                        dialogFragment.setOnClickListener(new MyDialogFragment.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    fragment.toggleBlackList(fragment.chatUserId);
                                }
                            }
                        });
                        dialogFragment.show(getSupportFragmentManager(), "dialogFragmentBlack");
                    }
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "dialogFragmentChat");
    }

    @Override
    public void onFaceItemClick(int position, String category, String name, String path) {
        ExpressionFragment.insertFaceImage(fragment.editText, this, category, name, path, 35);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // MyEmojicon items carry a custom face image (category, name, path) and are
        // inserted as images, while standard emoji are inserted as text.
        if (emojicon instanceof MyEmojicon) {
            ExpressionFragment.insertFaceImage(fragment.editText, this, ((MyEmojicon) emojicon).category, ((MyEmojicon) emojicon).name, ((MyEmojicon) emojicon).path, 35);
        }
        else {
            EmojiconsFragment.input(fragment.editText, emojicon);
        }
    }

    @Override
    public void onBackspaceClicked(View emojiconsFragment) {
        ExpressionFragment.deleteBeforeCursor(fragment.editText);
    }
}
