/*
 * Shows a list of friends from either the phone contacts or Weibo, chosen by the "type" extra
 * passed to start. onCreate reads the type before calling super.onCreate, so getBarTitle has it if
 * the base class asks for the title during setup. The list itself comes from FriendListFragment,
 * and activity results are forwarded to the Umeng social login helper.
 */
package com.zallemex.apps.cao.biz.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.invite.fragment.FriendListFragment;
import com.zallemex.umeng.helper.UmengSocialLoginHelper;

public class FriendListActivity extends CaoSwipeBackActivity {

    public static final int TYPE_CONTACTS = 0;
    public static final int TYPE_WEIBO = 1;
    int type;

    public static void start(Context context, int type){
        Intent intent = new Intent(context, FriendListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object getBarTitle() {
        // A missing extra defaults to TYPE_CONTACTS; any other value gets the Weibo title.
        return type == TYPE_CONTACTS ? "通讯录好友" : "微博好友";
    }

    @Override
    public Fragment createContentFragment() {
        return new FriendListFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the social login flow are passed on to the helper after the normal
        // handling.
        UmengSocialLoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
