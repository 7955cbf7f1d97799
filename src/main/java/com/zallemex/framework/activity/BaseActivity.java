/*
 * Base screen for the app's activities. onCreate installs a shared layout with a custom action
 * bar, optionally swaps the default container for a subclass layout, places a content fragment,
 * and wires the bar's buttons to overridable hooks. Subclasses supply content, title and button
 * behavior by overriding one name in each hook chain. The lifecycle callbacks log and report page
 * start and end to Umeng statistics. They also register and unregister a receiver that lets one
 * broadcast finish every open instance. The fragment helpers commit with state loss allowed, and
 * onSaveInstanceState reflectively clears the fragment manager's saved mark.
 */
package com.zallemex.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;

import com.zallemex.framework.R;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.L;
import com.zallemex.framework.util.Util;
import com.zallemex.framework.widget.CustomActionBar;
import com.zallemex.umeng.helper.UmengStatisticalHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends FragmentActivity implements CustomActionBar.ActionBarListener {
    public FragmentActivity activity;
    private CustomActionBar actionBar;
    public String tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // tag and activity are set before super.onCreate so both are ready for the logging and
        // statistics calls that use tag.
        tag = this.getClass().getSimpleName();
        activity = this;
        super.onCreate(savedInstanceState);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 7);
        setContentView(R.layout.activity_base);
        // 注册广播 关闭当前Activity
        BroadcastUtil.registerReceiver(this, finishAllReceiver, "com.zallemex.framework.ACTION_FINISH_ALL");

        // A nonzero layout replaces the placeholder: the inflated view is appended to the
        // container's parent, and then the container is removed. The add must come first, because
        // after removeView the container's getParent() no longer returns that parent. After this
        // swap, helpers that target R.id.container depend on the inflated layout having a view
        // with that id.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View contentLayout = View.inflate(this, layoutId, null);
            View wrappedContenrLayout = findViewById(R.id.container);
            ((ViewGroup) wrappedContenrLayout.getParent()).addView(contentLayout,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ((ViewGroup) wrappedContenrLayout.getParent()).removeView(wrappedContenrLayout);
        }

        // Runs after the layout swap, so the fragment goes into whichever view now carries
        // R.id.container.
        Fragment fragment = createContentFragment();
        if (fragment != null) {
            replaceFragment(fragment);
        }

        // The bar comes from activity_base. Its buttons route through onLeftClick and
        // onRightClick, and then each button is handed to its ready hook for styling.
        actionBar = (CustomActionBar) findViewById(R.id.custom_action_bar);
        actionBar.setTitle(getBarTitle());
        actionBar.getLeftButton().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onLeftClick();
            }
        });
        actionBar.getRightButton().setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                onRightClick();
            }
        });
        onLeftButtonReady(actionBar.getLeftButton());
        onRightButtonReady(actionBar.getRightButton());
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.debug(tag, "onResume");
        // Paired with onPageEnd in onPause under the same tag, which is the class's simple name.
        UmengStatisticalHelper.onPageStart(tag);
        UmengStatisticalHelper.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.debug(tag, "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.debug(tag, "onPause");
        UmengStatisticalHelper.onPageEnd(tag);
        UmengStatisticalHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.debug(tag, "onDestroy");
        // Balances the registration made in onCreate.
        BroadcastUtil.unregisterReceiver(this, finishAllReceiver);
    }

    // Subclasses override one of several hook names per job; each base hook falls through to the
    // next name, so whichever one a subclass overrides is the one that runs.
    public Fragment createContentFragment() { return createFragment(); }
    public Fragment createFragment() { return getContentFragment(); }
    public Fragment getContentFragment() { return getFragment(); }
    public Fragment getFragment() { return null; }

    /**
     * When no hook in this chain is overridden, the result is 0 and activity_base keeps its own
     * container.
     */
    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() { return 0; }

    /**
     * Whichever name in this chain a subclass overrides supplies the action bar title; without an
     * override the chain ends in null.
     */
    public Object getBarTitle() { return getActionBarTitle(); }
    public Object getActionBarTitle() { return getTitleText(); }
    public Object getTitleText() { return getTitleContent(); }
    public Object getTitleContent() { return getPageTitle(); }
    public Object getPageTitle() { return null; }
    public int getTitleMode() { return 0; }

    // Hooks of other base versions that subclasses still override; nothing reads them.
    public Object getData() { return null; }
    public Object getExtra() { return null; }
    public Object createModel() { return null; }
    public Object createPresenter() { return null; }

    @Override
    public void onLeftClick() {
        // Util.isFastClick screens out rapid repeat taps; by default the left button finishes the
        // activity.
        if (!Util.isFastClick()) {
            onBackClicked();
        }
    }

    public void onBackClicked() { finish(); }

    @Override
    public void onRightClick() {
        if (!Util.isFastClick()) {
            onRightButtonClick();
        }
    }

    public void onRightButtonClick() {}

    @Override
    public void onLeftButtonReady(Button leftBtn) {
        setupLeftButton(leftBtn);
    }

    /**
     * The default chain ends in an empty hideButton, so the left button keeps whatever state the
     * action bar gave it.
     */
    public void setupLeftButton(Button b) { styleLeftButton(b); }
    public void styleLeftButton(Button b) { hideButton(b); }
    public void hideButton(Button b) {}

    @Override
    public void onRightButtonReady(Button rightBtn) {
        setupRightButton(rightBtn);
    }

    public void setupRightButton(Button b) { initRightButton(b); }
    public void initRightButton(Button b) { styleMoreButton(b); }
    public void styleMoreButton(Button b) { configureButton(b); }
    public void configureButton(Button b) {}

    @Override
    public void onBackPressed() {
        try {
            // An exception from the default back handling is printed rather than crashing the
            // activity.
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Like the other action bar methods, this needs onCreate to have run first, because actionBar
     * is null before that.
     */
    public void setBarTitle(Object text) {
        actionBar.setTitle(text);
    }

    public CustomActionBar getCustomActionBar() {
        return actionBar;
    }

    public BaseActivity getActionBarHelper() {
        return this;
    }

    /**
     * 显示/隐藏 actionBar
     */
    public void setActionBarShown(boolean isShow) {
        actionBar.setShown(isShow);
    }

    public void setActionBarFlags(boolean isShowLeft, boolean isShowRight) {
        actionBar.setButtonsShown(isShowLeft, isShowRight);
    }

    // fragment相关的方法在这里
    public void removeFragment(Fragment ft) {
        // commitAllowingStateLoss lets each transaction commit even after state is saved, at the
        // cost that the change may be missing when the activity is restored.
        getSupportFragmentManager()
                .beginTransaction().remove(ft).commitAllowingStateLoss();
    }

    public void showFragment(Fragment ft) {
        getSupportFragmentManager()
                .beginTransaction().show(ft).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment ft) {
        getSupportFragmentManager()
                .beginTransaction().hide(ft).commitAllowingStateLoss();
    }

    public void addFragment(Fragment ft) {

        getSupportFragmentManager().beginTransaction().add(R.id.container, ft).commitAllowingStateLoss();
    }

    public void addFragmentWithTag(Fragment ft, String tag) {

        getSupportFragmentManager().beginTransaction().add(R.id.container, ft, tag).commitAllowingStateLoss();
    }

    /**
     * Same as addFragment, but into any container id, so it does not depend on R.id.container
     * surviving the layout swap.
     */
    public void addFragmentToContainer(int contaniner, Fragment ft, String tag) {
        getSupportFragmentManager().beginTransaction().add(contaniner, ft, tag).commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment ft) {
        getSupportFragmentManager()
                .beginTransaction().replace(R.id.container, ft).commitAllowingStateLoss();
    }

    public void replaceFragmentInContainerWithTag(int containerId, Fragment fragment, String tag) {

        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public void replaceFragmentInContainer(int containerId, Fragment fragment) {

        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super has saved state, so that later fragment transactions are not treated
        // as coming after the save.
        noteFragmentManagerStateNotSaved();
    }

    /**
     * Walks up the superclasses to the first one whose simple name is Activity, reads its private
     * mFragments field, and calls noteStateNotSaved on that object through reflection. This runs
     * only on API 11 and later. If no such class exists, getSuperclass reaches null and the
     * resulting exception is caught. A missing field or method is caught the same way, and each
     * failure is only logged.
     */
    private void noteFragmentManagerStateNotSaved() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Class cls = this.getClass();
                do {
                    cls = cls.getSuperclass();
                } while (!"Activity".equals(cls.getSimpleName()));
                Field fmField = cls.getDeclaredField("mFragments");
                fmField.setAccessible(true);
                Object o = fmField.get(this);
                Method m = o.getClass().getDeclaredMethod("noteStateNotSaved");
                m.invoke(o);
                L.info("DLOutState", "Successful call for noteStateNotSaved!!!");
            } catch (Exception e) {
                L.error("DLOutState", "Exception on worka FM.noteStateNotSaved :" + e);
            }
        }

    }


    /**
     * Created with the activity object, before onCreate registers it. The action is matched
     * case-insensitively, and each registered instance finishes itself on receipt.
     */
    private BroadcastReceiver finishAllReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zallemex.framework.ACTION_FINISH_ALL".equalsIgnoreCase(intent.getAction())) {
                finish();
                L.info("销毁全部Activity");
            }
        }
    };
}
