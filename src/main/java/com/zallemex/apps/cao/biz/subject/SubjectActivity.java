/*
 * Opens the topic list screen: start() launches this swipe-back activity, whose body is the
 * SubjectListFragment returned by createFragment() and whose action bar title is the fixed string
 * from getActionBarTitle().
 */
package com.zallemex.apps.cao.biz.subject;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.subject.fragment.SubjectListFragment;

public class SubjectActivity extends CaoSwipeBackActivity {

    public static void start(Context context) {
        Intent it = new Intent(context, SubjectActivity.class);
        context.startActivity(it);
    }

    @Override
    public Fragment createFragment() {
        return new SubjectListFragment();
    }

    @Override
    public Object getActionBarTitle() {
        return "话题";
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

}
