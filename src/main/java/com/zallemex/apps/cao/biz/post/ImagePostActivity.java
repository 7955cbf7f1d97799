/*
 * Runs a three-step image post flow inside one container: a clip fragment first, then an edit
 * fragment once clipping succeeds, then a post fragment when showPostFragment is called. picPath
 * and defaultTag are read from the launching intent, or from the saved state when the activity is
 * recreated, and onSaveInstanceState writes them back. Each step looks up its fragment by tag
 * before creating one, so a fragment the manager restored is reused instead of being added twice.
 * The edit and post steps go on the back stack, so Back returns to the previous step; the clip
 * step is not on it.
 */
package com.zallemex.apps.cao.biz.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.base.CaoActivity;
import com.zallemex.apps.cao.biz.clip.PhotoClipFragment;
import com.zallemex.apps.cao.biz.post.fragment.PhotoEditFragment;
import com.zallemex.apps.cao.biz.post.fragment.PostFragment;
import com.zallemex.apps.cao.util.AndroidBug5497Workaround;

public class ImagePostActivity extends CaoActivity implements PhotoClipFragment.OnClipSuccessListener {

    String picPath = null;
    String defaultTag = null;

    @Override
    public Object getExtra() {
        return null;
    }

    @Override
    public Fragment createContentFragment() {
        return null;
    }

    /**
     * The extra keys "picpath" and "defaultTag" must match the ones onCreate reads from the
     * intent.
     */
    public static void start(Context context, String picPath, String defaultTag) {
        Intent intent = new Intent(context, ImagePostActivity.class);
        intent.putExtra("picpath", picPath);
        intent.putExtra("defaultTag", defaultTag);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);

        // Saved state is read when present; on a first launch the values come from the intent
        // extras set by start.
        if (savedInstanceState != null) {
            picPath = savedInstanceState.getString("picpath");
            defaultTag = savedInstanceState.getString("defaultTag");
        } else {
            picPath = getIntent().getStringExtra("picpath");
            defaultTag = getIntent().getStringExtra("defaultTag");
        }
        // After recreation the fragment manager has already restored the clip fragment under this
        // tag, so a new one is built only when none exists.
        Fragment clipFragment = getSupportFragmentManager().findFragmentByTag("clip_fragment");
        if (clipFragment == null) {
            clipFragment = PhotoClipFragment.newInstance(picPath);
        }

        // A restored fragment is already added and only needs showing. A new one is added with a
        // fade. commitAllowingStateLoss lets the commit run even after state was saved, but such a
        // transaction can be lost on restore.
        if (!clipFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.fragment_container, clipFragment, "clip_fragment").commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).show(clipFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picpath", picPath);
        outState.putString("defaultTag", defaultTag);
    }

    /**
     * The edit fragment is added on top of the clip fragment rather than replacing it, and is
     * pushed on the back stack so Back pops it. If one already exists under its tag, that one is
     * shown and the new bitmap is not passed to it.
     */
    @Override
    public void onClipSuccess(Bitmap bitmap) {
        Fragment editFragment = getSupportFragmentManager().findFragmentByTag("edit_fragment");
        if (editFragment == null) {
            editFragment = PhotoEditFragment.newInstance(bitmap);
        }
        if (!editFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, 0)
                    .add(R.id.fragment_container, editFragment, "edit_fragment")
                    .addToBackStack(null).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(editFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The text and picPath passed here go to the post fragment, while defaultTag comes from the
     * activity field; the parameter picPath shadows the field. A post fragment that already exists
     * is reused the same way as the edit fragment.
     */
    public void showPostFragment(String text, String picPath) {
        Fragment postFragment = getSupportFragmentManager().findFragmentByTag("post_fragment");
        if (postFragment == null) {
            postFragment = PostFragment.newInstance(text, picPath, defaultTag);
        }
        if (!postFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, 0)
                    .add(R.id.fragment_container, postFragment, "post_fragment")
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, 0).show(postFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
