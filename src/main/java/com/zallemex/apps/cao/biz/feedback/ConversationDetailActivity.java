/*
 * Screen that shows the Umeng feedback fragment for one conversation, with the bar title "意见反馈".
 * The conversation id comes from the launching intent's "conversation_id" extra. A later intent
 * sent to the running activity only refreshes that fragment, and every creation logs a
 * "feed_back_page" analytics event.
 */
package com.zallemex.apps.cao.biz.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.umeng.fb.fragment.FeedbackFragment;

public class ConversationDetailActivity extends CaoSwipeBackActivity {

    private FeedbackFragment feedbackFragment;

    @Override
    public Object getBarTitle() {
        return "意见反馈";
    }

    @Override
    public Fragment createContentFragment() {
        String conversationId = getIntent().getStringExtra("conversation_id");
        feedbackFragment = FeedbackFragment.newInstance(conversationId);
        return feedbackFragment;
    }


    @Override
    public void onNewIntent(Intent intent) {
        feedbackFragment.onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengStatisticalHelper.onEvent(activity, "feed_back_page");
    }

}
