/*
 * Screen that shows one user's following or followers list: start packs the user id, nickname and
 * list type into the intent, and both getTitleText here and the hosted UserListFragment read those
 * same extras back.
 */
package com.zallemex.apps.cao.biz.user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.user.fragment.UserListFragment;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

public class UserListActivity extends CaoSwipeBackActivity {
    /**
     * Values for the "type" extra; UserListFragment loads the following list for TYPE_FOLLOWING
     * and the followers list for any other value.
     */
    public static final int TYPE_FOLLOWING = 1;
    public static final int TYPE_FOLLOWERS = 2;

    public static void start(Context context, String userId, String nickname, int type) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        return new UserListFragment();
    }

    @Override
    public Object getTitleText() {
        int type = getIntent().getIntExtra("type", -1);
        String nickname = getIntent().getStringExtra("nickname");
        String userId = getIntent().getStringExtra("userid");
        String uid = SharePreferenceUtil.getUid(this);
        // The nickname title is used only when userId is set and differs from the stored uid,
        // ignoring case; a null userId gets the own-list title, and any other type gets null.
        if (type == TYPE_FOLLOWING) {
            if (userId != null && !userId.equalsIgnoreCase(uid)) {
                return nickname + "的关注";
            }
            return "我的关注";
        } else if (type == TYPE_FOLLOWERS) {
            if (userId != null && !userId.equalsIgnoreCase(uid)) {
                return nickname + "的粉丝";
            }
            return "我的粉丝";
        }
        return null;
    }

    @Override
    public int getTitleMode() {
        return 0;
    }
}
