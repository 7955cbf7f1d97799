/*
 * Hosts text posting. start passes the default tag in the intent, and createContentFragment hands
 * it to EditTextFragment. postText, called with the text and the rendered picture path, stacks a
 * PostFragment on top.
 */
package com.zallemex.apps.cao.biz.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.base.CaoActivity;
import com.zallemex.apps.cao.biz.post.fragment.EditTextFragment;
import com.zallemex.apps.cao.biz.post.fragment.PostFragment;

/**
 * Text post: EditTextFragment turns the typed text into a picture, then postText shows the
 * PostFragment over it, as the picture flow does.
 */
public class TextPostActivity extends CaoActivity {

    public static void start(Context context, String defaultTag) {
        Intent intent = new Intent(context, TextPostActivity.class);
        intent.putExtra("defaultTag", defaultTag);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarShown(false);
    }

    @Override
    public Fragment createContentFragment() {
        return EditTextFragment.newInstance(getIntent().getStringExtra("defaultTag"));
    }

    public void postText(String text, String picPath, String defaultTag) {
        // add, not replace, keeps the editor underneath, and addToBackStack lets Back drop the
        // PostFragment and return to editing. commitAllowingStateLoss avoids a throw when this
        // runs after the state is saved, at the cost of the transaction not being restored.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, 0)
                .add(R.id.container, PostFragment.newInstance(text, picPath, defaultTag), "post_fragment")
                .addToBackStack(null).commitAllowingStateLoss();
    }
}
