/*
 * Chooses the fragment, title and right button from the "type" extra. getType reads it anew on
 * each call and falls back to TYPE_MORE when the extra is missing.
 */
package com.zallemex.apps.cao.biz.recommend;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.recommend.fragment.FirstRecommendUserFragment;
import com.zallemex.apps.cao.biz.recommend.fragment.RecommendUserFragment;

/**
 * Recommended users. Type 0 after the first login (完成 goes home), 1 "more" from the home feed,
 * 2 from one's own profile; only type 1 pages through the "more" list.
 */
public class RecommendUserActivity extends CaoSwipeBackActivity {
    public static final int TYPE_FIRST_LOGIN = 0;
    public static final int TYPE_MORE = 1;
    public static final int TYPE_PROFILE = 2;

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, RecommendUserActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    int getType() {
        return getIntent().getIntExtra("type", TYPE_MORE);
    }

    @Override
    public Fragment createFragment() {
        // Types 0 and 2 share FirstRecommendUserFragment; only TYPE_MORE gets
        // RecommendUserFragment.
        return getType() == TYPE_MORE ? new RecommendUserFragment() : new FirstRecommendUserFragment();
    }

    @Override
    public Object getTitleText() {
        return getType() == TYPE_FIRST_LOGIN ? "推荐关注" : "推荐用户";
    }

    @Override
    public void setupRightButton(Button button) {
        // Other types get an empty label, and onRightButtonClick ignores them.
        button.setText(getType() == TYPE_FIRST_LOGIN ? "完成" : "");
    }

    @Override
    public void onRightButtonClick() {
        if (getType() == TYPE_FIRST_LOGIN) {
            // finish runs after home starts, so Back does not return to the recommendations.
            HomeActivity.start(this);
            finish();
        }
    }
}
