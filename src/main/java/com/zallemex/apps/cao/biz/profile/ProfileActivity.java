/*
 * Opens a profile. launch, and its alias start, put the user id in the intent. createFragment
 * passes that id to ProfileFragment together with the name parameter read from the scheme link.
 */
package com.zallemex.apps.cao.biz.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.profile.fragment.ProfileFragment;
import com.zallemex.apps.cao.util.LinkUtil;

/**
 * Another user's profile page, by user id or by the nickname of a caoooo://user?name= link; the
 * ProfileFragment brings its own title bar.
 */
public class ProfileActivity extends CaoSwipeBackActivity {

    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    public static void start(Context context, String userId) {
        // Same as launch.
        launch(context, userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarShown(false);
    }

    @Override
    public Fragment createFragment() {
        // An in-app launch carries the id, and a link carries the name; both are passed on as
        // found.
        return ProfileFragment.newInstance(getIntent().getStringExtra("userid"),
                LinkUtil.getSchemeParam(this, LinkUtil.NAME_PARAM), false);
    }
}
