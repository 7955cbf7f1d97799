/*
 * Opens the topic detail screen through static starters that put extras on the intent;
 * TopicDetailFragment, created fresh by createFragment, reads them. The id-based starters all
 * funnel into the private start, while the Topic-based ones pass the whole topic as a parcel.
 * onCreate itself reads only showSoftInput, to raise the keyboard.
 */
package com.zallemex.apps.cao.biz.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.zallemex.apps.cao.api.cao.model.Cao;
import com.zallemex.apps.cao.api.model.Barrage;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.detail.fragment.TopicDetailFragment;

/**
 * Hosts TopicDetailFragment, which reads the extras put here: bean, id, replyBarrage,
 * showSoftInput, isQuickPost and cid (or the "id" of a caoooo://topic link).
 */
public class TopicDetailActivity extends CaoSwipeBackActivity {

    public static void startWithTopic(Activity activity, Topic topic, boolean showSoftInput, boolean isQuickPost) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        // The cast picks the Parcelable overload of putExtra, so the Topic travels through its
        // writeToParcel.
        intent.putExtra("bean", (Parcelable) topic);
        intent.putExtra("showSoftInput", showSoftInput);
        intent.putExtra("isQuickPost", isQuickPost);
        activity.startActivity(intent);
    }

    /**
     * startWithId, start and launch with an id behave the same: no focused barrage and no
     * keyboard.
     */
    public static void startWithId(Context context, int id) {
        start(context, id, 0, false);
    }

    public static void start(Context context, int id) {
        start(context, id, 0, false);
    }

    public static void launch(Context context, int id) {
        start(context, id, 0, false);
    }

    /** Opens the topic focused on barrage cid (0 for none). */
    private static void start(Context context, int id, int cid, boolean showSoftInput) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("cid", cid);
        // Read back in onCreate to choose the soft input mode.
        intent.putExtra("showSoftInput", showSoftInput);
        context.startActivity(intent);
    }

    /** Opens the topic with barrage as the reply target and the keyboard up. */
    public static void startForReply(Activity activity, Topic topic, Barrage barrage) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("bean", (Parcelable) topic);
        intent.putExtra("replyBarrage", (Parcelable) barrage);
        intent.putExtra("showSoftInput", true);
        activity.startActivity(intent);
    }

    // Starters of the older list code, whose topics only carry an id here.
    public static void launch(Activity activity, com.zallemex.apps.cao.api.topic.model.Topic topic) {
        // Only the id crosses over; the rest of this older topic object is dropped.
        start(activity, topic.id, 0, false);
    }

    public static void launch(Activity activity, com.zallemex.apps.cao.api.topic.model.Topic topic, boolean showSoftInput) {
        start(activity, topic.id, 0, showSoftInput);
    }

    public static void launch(Activity activity, com.zallemex.apps.cao.api.topic.model.Topic topic, Cao cao) {
        // A null cao still opens with the keyboard up, focused on no barrage (cid 0).
        start(activity, topic.id, cao == null ? 0 : cao.id, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window already has the mode when the content is
        // created. STATE_VISIBLE raises the keyboard on entry, and ADJUST_RESIZE shrinks the
        // window so the input stays above it.
        if (getIntent().getBooleanExtra("showSoftInput", false))
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createFragment() {
        return new TopicDetailFragment();
    }

    @Override
    public Object getActionBarTitle() {
        return "槽图详情";
    }
}
