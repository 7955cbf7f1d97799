/*
 * Main screen that hosts four tab fragments, tagged "home", "explore", "message" and "profile",
 * inside R.id.tab_container. Tabs are switched by hiding and showing fragments rather than
 * replacing them. currentFragmentTag holds the visible tab and is saved across recreation. The
 * chosen tab comes from the saved state, or else from the intent's "startFlag" extra. onCreate
 * also logs the user into the Easemob chat server, sets up chat notifications, and registers
 * receivers for account locks and posted topics. The navigation bar's unread badge is reloaded on
 * resume, on every tab selection and on every new chat message broadcast.
 */
package com.zallemex.apps.cao.biz.home;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.easemob.util.NetUtils;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.message.ApiMessageNotify;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.base.CaoActivity;
import com.zallemex.apps.cao.biz.discover.fragment.DiscoverTabFragment;
import com.zallemex.apps.cao.biz.home.adapter.PostTopic;
import com.zallemex.apps.cao.biz.home.fragment.HomeTabFragment;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.message.fragment.MessageAndPrimsgFragment;
import com.zallemex.apps.cao.biz.pop.PostMenuActivity;
import com.zallemex.apps.cao.biz.post.TextPostActivity;
import com.zallemex.apps.cao.biz.post.fragment.NewCameraHelper;
import com.zallemex.apps.cao.biz.profile.fragment.ProfileFragment;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.apps.cao.widget.HomeNavigationBar;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.L;
import com.zallemex.framework.util.Md5Util;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.umeng.socialize.sensor.controller.UMShakeService;
import com.umeng.socialize.sensor.controller.impl.UMShakeServiceFactory;

public class HomeActivity extends CaoActivity implements HomeNavigationBar.OnNavBarListener {

    /**
     * Filled by ButterKnife.inject in onCreate through HomeActivity$$ViewInjector; it is null
     * before that call.
     */
    @InjectView(R.id.home_nav_bar)
    public HomeNavigationBar navBar;

    @InjectView(R.id.home_root)
    ViewGroup home_root;

    public String startTag = "";
    /**
     * Set to true in onResume and false in onPause. It starts as true before the first resume.
     */
    public boolean resumed = true;
    /**
     * The tag of the tab currently shown. onTabSelected hides this tab before switching, and
     * onSaveInstanceState stores it. The "profile" default is used only when onCreate finds
     * neither saved state nor an intent.
     */
    String currentFragmentTag = "profile";
    /**
     * Created lazily, by onPostClick or by a result for request 100. Once it exists, it receives
     * every activity result.
     */
    NewCameraHelper cameraHelper;

    /**
     * Registered in onCreate and unregistered in onDestroy. It reacts to the user-lock action and
     * the add-topic action.
     */
    BroadcastReceiver userLockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.log(tag, "onReceive ========>");
            if (intent.getAction().equalsIgnoreCase("com.zallemex.framework.ACTION_USER_ISLOCK")) {
                // A locked account is logged out: its uid and token are dropped.
                SharePreferenceUtil.setUid(context, "");
                SharePreferenceUtil.setAccessToken(context, "");
                // The other components are told about the logout and asked to finish, and then the
                // login screen opens.
                BroadcastUtil.send(context, "com.zallemex.framework.ACTION_LOGIN_OUT");
                BroadcastUtil.send(context, "com.zallemex.framework.ACTION_FINISH_ALL");
                LoginActivity.startLogin(HomeActivity.this);
            } else if ("com.zallemex.apps.cao.ACTION_ADD_TOPIC".equals(intent.getAction())) {
                PostTopic topic = intent.getParcelableExtra("posttopic");
                if (topic != null) {
                    // Only a topic with an empty targetId is put on the home feed. The home tab is
                    // selected first so the topic appears on the visible tab. Nothing happens if
                    // the home fragment has not been created yet.
                    if (TextUtils.isEmpty(topic.targetId)) {
                        HomeTabFragment fragment = (HomeTabFragment) getSupportFragmentManager().findFragmentByTag("home");
                        if (fragment != null) {
                            onTabSelected("home");
                            fragment.showPostedTopic(topic);
                        }
                    }
                }
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK allows starting from a context that is not an activity. CLEAR_TOP removes any
        // activities above an existing HomeActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public Fragment createContentFragment() {
        // There is no single content fragment, because onTabSelected adds the tab fragments
        // itself.
        return null;
    }

    @Override
    public Object getBarTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        // 注册接收新消息的BroadcastReceiver
        registerMessageReceiver();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        configureChatNotify();

        // Must run before navBar is used on the next line, or navBar would still be null.
        butterknife.ButterKnife.inject(this);
        navBar.setListener(this);
        if (savedInstanceState != null) {
            // On recreation the fragment manager brings back any tab fragments by their tags.
            // Every tab except the saved one is hidden so that only one stays visible, and then
            // the saved tab is selected again. A missing key falls back to "home".
            currentFragmentTag = savedInstanceState.getString("currentFragmentTag", "home");
            L.log(tag, "onCreate savedInstanceState is not null ,currentFragmentTag : " + currentFragmentTag);

            if (!"home".equals(currentFragmentTag)) {
                hideFragment("home");
            }
            if (!"explore".equals(currentFragmentTag)) {
                hideFragment("explore");
            }
            if (!"message".equals(currentFragmentTag)) {
                hideFragment("message");
            }
            if (!"profile".equals(currentFragmentTag)) {
                hideFragment("profile");
            }

            onTabSelected(currentFragmentTag);
        } else {
            L.log(tag, "onCreate savedInstanceState is null");
            Intent intent = getIntent();
            if (intent != null) {
                L.log(tag, "onCreate intent is not null");
                // A fresh launch goes through onNewIntent, so the intent's startFlag picks the
                // first tab, and "home" is used when the flag is absent.
                onNewIntent(intent);
            } else {
                L.log(tag, "onCreate intent is null");
                onTabSelected(currentFragmentTag);
            }
        }

        // The upload-pic action is registered here as well, but onReceive acts only on the lock
        // and add-topic actions.
        BroadcastUtil.register(activity, userLockReceiver, "com.zallemex.framework.ACTION_USER_ISLOCK",
                "com.zallemex.apps.cao.ACTION_ADD_TOPIC", "com.zallemex.apps.cao.ACTION_UPLOAD_PIC");
        // 注册一个监听connect状态的listener
        EMChatManager.getInstance().addConnectionListener(
                new MyConnectionListener());
        /* 尚未连接聊天服务器时登录 */
        if (!EMChatManager.getInstance().isConnected()) {
            L.log("尚未连接chat服务器");
            noteFragmentManagerStateNotSaved();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        L.log(tag, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers that onCreate registered.
        unregisterReceiver(messageReceiver);
        BroadcastUtil.unregister(activity, userLockReceiver);
    }

    protected NotificationManager notificationManager;
    private NewMessageBroadcastReceiver messageReceiver;

    /**
     * 注册广播提示有新消息
     */
    private void registerMessageReceiver() {
        // Every new-message broadcast from the chat manager reloads the unread badge through
        // refreshNotifyCount.
        messageReceiver = new NewMessageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
                .getNewMessageBroadcastAction());
        intentFilter.setPriority(3);
        registerReceiver(messageReceiver, intentFilter);
    }

    /**
     * 用当前用户登录环信聊天服务器
     */
    public void noteFragmentManagerStateNotSaved() {
        // The chat login uses the app's user id as the username. When there is no user id, no
        // login is attempted.
        String currentUser = User.getUserInfo(activity).userid;
        if (!TextUtils.isEmpty(currentUser)) {
            /* 密码为用户id的两次md5 */
            String password = Md5Util.md5(Md5Util.md5(currentUser));
            EMChatManager.getInstance().login(currentUser, password, new EMCallBack() {

                @Override
                public void onSuccess() {
                    // The conversations are loaded on the UI thread once login succeeds. A failed
                    // login is only logged and is not retried here.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            EMChatManager.getInstance()
                                    .loadAllConversations();
                            L.log("登陆聊天服务器成功！");

                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    Log.d("main", "登陆聊天服务器失败！");
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.log(tag, "onSaveInstanceState");
        // onCreate reads this value back to restore the same tab.
        outState.putString("currentFragmentTag", currentFragmentTag);
    }

    String startFlag = null;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startFlag = intent.getStringExtra("startFlag");
        if (TextUtils.isEmpty(startFlag)) {
            startFlag = "home";
        }
        onTabSelected(startFlag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The badge is reloaded on every resume, so counts that changed while the screen was
        // hidden appear when it returns.
        refreshNotifyCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    private void refreshNotifyCount() {
        new ApiMessageNotify().request(activity, null, false, false, new ApiListener<ApiMessageNotify>() {
            @Override
            public void onSuccess(ApiMessageNotify response) {
                // Any count that is not positive, including a negative one, is shown as 0. On
                // error the badge keeps its last value.
                if (response.notifyCount > 0) {
                    navBar.notifyCount = response.notifyCount;
                    navBar.refreshNotify();
                } else {
                    navBar.notifyCount = 0;
                    navBar.refreshNotify();
                }
            }

            @Override
            public void onError(ApiMessageNotify error) {
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    /**
     * Links dispatchKeyEvent to onBackPressed. It is set when a back key removes the visible
     * "quick" fragment, and the next onBackPressed clears it and consumes that press instead of
     * exiting.
     */
    private boolean quickFragmentRemoved = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("quick");
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                quickFragmentRemoved = true;
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (quickFragmentRemoved) {
            quickFragmentRemoved = false;
        } else if (Util.canExit()) {
            super.onBackPressed();
        } else {
            ToastUtil.show(this, "双击退出应用");
        }
    }

    @Override
    public void onTabSelected(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            navBar.select(tag);
            refreshNotifyCount();

            if (tag.equals("home")) {
                UmengStatisticalHelper.onEvent(HomeActivity.this, "home");
            } else if (tag.equals("explore")) {
                UmengStatisticalHelper.onEvent(HomeActivity.this, "explore");
            } else if (tag.equals("message")) {
                UmengStatisticalHelper.onEvent(HomeActivity.this, "notice");
            } else if (tag.equals("profile")) {
                UmengStatisticalHelper.onEvent(HomeActivity.this, "profile");
            }

            if (!TextUtils.isEmpty(currentFragmentTag)) {
                // Selecting the tab that is already shown does not hide it first.
                if (!currentFragmentTag.equals(tag)) {
                    hideFragment(currentFragmentTag);
                }
            }

            currentFragmentTag = tag;

            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            // A fragment is created only the first time its tab is chosen. Later selections reuse
            // the one found by tag, so each tab keeps its state while hidden.
            if (fragment == null) {

                if (tag.equals("home")) {
                    fragment = new HomeTabFragment();
                } else if (tag.equals("explore")) {
                    fragment = new DiscoverTabFragment();
                } else if (tag.equals("message")) {
                    fragment = new MessageAndPrimsgFragment();
                } else if (tag.equals("profile")) {
                    fragment = new ProfileFragment();
                }

                if (!fragment.isAdded())
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.tab_container, fragment, tag)
                            .commitAllowingStateLoss();
            }

            // commitAllowingStateLoss lets the switch run even after the state has been saved, for
            // example when a broadcast arrives. A change made then may be lost if the activity is
            // recreated.
            getSupportFragmentManager().beginTransaction().show(fragment)
                    .commitAllowingStateLoss();

            // The message tab is refreshed every time it is selected, even when it is already
            // shown.
            if (tag.equals("message")) {
                refreshCurrentFragment();
            }
        }
    }

    /**
     * Does nothing when no fragment has the given tag.
     */
    public void hideFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().hide(fragment)
                    .commitAllowingStateLoss();
    }

    @Override
    public void onPostClick() {
        if (!Util.isLoggedIn(activity)) {
            LoginActivity.startLoginWithJump(activity, false);
        } else {
            // The helper is created before the menu opens so it is ready to handle the result for
            // request 100.
            if (cameraHelper == null) {
                cameraHelper = new NewCameraHelper(this);
            }
            PostMenuActivity.start(this, 100);
        }
    }

    @Override
    public void onPostTextClick() {
        if (!Util.isLoggedIn(activity)) {
            LoginActivity.startLoginWithJump(activity, false);
        } else {
            UmengStatisticalHelper.onEvent(HomeActivity.this, "home_post_text");
            TextPostActivity.start(HomeActivity.this, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cameraHelper != null) {
            cameraHelper.onActivityResult(requestCode, resultCode, data);
        }
        // For request 100, id 0 takes a photo and id 1 picks one. Any other id, including the
        // default -1, does nothing. The helper has already received this same result on the line
        // above.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            int id = data.getIntExtra("id", -1);
            if (cameraHelper == null) {
                cameraHelper = new NewCameraHelper(this);
            }
            if (id == 0) {
                cameraHelper.takePhoto();
            } else if (id == 1) {
                cameraHelper.choosePhoto();
            }
        }
    }


    @Override
    public void refreshCurrentFragment() {
        // Only an added fragment is refreshed. The profile tab is reset to the top instead of
        // being refreshed.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
        if (fragment != null && fragment.isAdded()) {

            if (fragment instanceof HomeTabFragment) {
                ((HomeTabFragment) fragment).refreshCurrentFragment();
            } else if (fragment instanceof DiscoverTabFragment) {
                ((DiscoverTabFragment) fragment).refreshCurrentFragment();
            } else if (fragment instanceof MessageAndPrimsgFragment) {
                ((MessageAndPrimsgFragment) fragment).refreshCurrentTab();
            } else if (fragment instanceof ProfileFragment) {
                ((ProfileFragment) fragment).resetToTop();
            }

        }
    }

    /**
     * 配置新消息提醒，点击消息通知后进入消息页面
     */
    private void configureChatNotify() {
        // Every chat notification uses the same fixed text whatever the message, with the app name
        // as its title. A click opens this activity with startFlag "message", and onNewIntent or
        // onCreate then selects the message tab.
        EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
        chatOptions.setNotifyText(new OnMessageNotifyListener() {
            @Override
            public String onNewMessageNotify(EMMessage emMessage) {
                return "您有一条新私信";
            }

            @Override
            public String onLatestMessageNotify(EMMessage emMessage, int i, int i1) {
                return "您有一条新私信";
            }

            @Override
            public String onSetNotificationTitle(EMMessage emMessage) {
                return activity.getString(R.string.app_name);
            }

            @Override
            public int onSetSmallIcon(EMMessage emMessage) {
                return R.drawable.ic_launcher;
            }
        });
        chatOptions.setOnNotificationClickListener(new OnNotificationClickListener() {
            @Override
            public Intent onNotificationClick(EMMessage emMessage) {
                Intent intent = new Intent();
                intent = new Intent(activity, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("startFlag", "message");
                return intent;
            }
        });
    }

    /**
     * Each connection event is handled on the UI thread. A successful connect needs no action.
     */
    class MyConnectionListener implements EMConnectionListener {

        private MyConnectionListener() {
        }

        @Override
        public void onConnected() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // 连接成功后无需处理
                }

            });
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // -1023：帐号已被移除；-1014：帐号在其他设备登录
                    if (error == -1023) {
                        // 显示帐号已经被移除
                        L.log("显示帐号已经被移除");
                        // Only the chat session is ended; the app's stored uid and token are left
                        // unchanged.
                        EMChatManager.getInstance().logout(null);
                    } else if (error == -1014) {
                        // 显示帐号在其他设备登陆dialog
                        L.log("显示帐号在其他设备登陆dialog");
                        EMChatManager.getInstance().logout(null);
                    } else {
                        // Any other disconnect is only logged, and the log entry depends on
                        // whether the device has a network.
                        if (NetUtils.hasNetwork(HomeActivity.this)) {
                            L.log("连接不到聊天服务器");
                        } else {
                            L.log("当前网络不可用，请检查网络设置");
                        }
                    }
                }
            });
        }
    }

    private class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNotifyCount();
        }
    }

    private UMShakeService shakeService = UMShakeServiceFactory.getShakeService("com.umeng.share");

}
