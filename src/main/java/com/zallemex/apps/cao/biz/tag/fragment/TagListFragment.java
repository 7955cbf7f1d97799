/*
 * Lists one tag's topics in a three-column grid that can switch to one topic per row, paging
 * through ApiTagTopicTimeLine with 30 topics per page and a per-tag cache path. The tag comes from
 * the "defaultTag" argument set by newInstance. A receiver registered in onCreate and unregistered
 * in onDestroy inserts ACTION_ADD_TOPIC topics with the same tag at position 0. The quick-post
 * button opens PostMenuActivity with request 101, and onActivityResult then takes or chooses a
 * photo through NewCameraHelper.
 */
package com.zallemex.apps.cao.biz.tag.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.api.tag.ApiTagTopicTimeLine;
import com.zallemex.apps.cao.biz.home.adapter.PostTopic;
import com.zallemex.apps.cao.biz.home.adapter.TopicAdapter;
import com.zallemex.apps.cao.biz.home.fragment.TopicListFragment;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.pop.GuidePopWindow;
import com.zallemex.apps.cao.biz.pop.PostMenuActivity;
import com.zallemex.apps.cao.biz.post.TextPostActivity;
import com.zallemex.apps.cao.biz.post.fragment.NewCameraHelper;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.activity.BaseActivity;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;

public class TagListFragment extends TopicListFragment {
    /**
     * Created on the first quick-post tap or on a matching activity result, and tagged with
     * tagName in both places.
     */
    NewCameraHelper cameraHelper;

    @InjectView(R.id.btn_quick_post)
    ImageButton ibPost;

    @InjectView(R.id.btn_topic_grid)
    ImageButton btnTopicGrid;

    @InjectView(R.id.btn_topic_list)
    ImageButton btnTopicList;

    String tagName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tag;
    }

    /**
     * Shows the quick-post guide until it has been dismissed once; the flag is written only in
     * onDismiss. The popup sits at top gravity with y at the button's screen top minus 35dp, e.g.
     * a top of 1500px at 3px per dp gives y = 1395.
     */
    Runnable guideRunnable = new Runnable() {

        @Override
        public void run() {
            if (!SharePreferenceUtil.getFlag(activity, "guide_quick_post1.4", false)) {
                GuidePopWindow popGuide = new GuidePopWindow(activity, R.layout.layout_guide_quick_post);
                popGuide.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popGuide.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                int[] loc = new int[2];
                ibPost.getLocationOnScreen(loc);
                popGuide.showAtLocation(ibPost, Gravity.TOP, 0, loc[1] - ScreenUtil.dp2px(activity, 35));

                popGuide.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        SharePreferenceUtil.setFlag(activity, "guide_quick_post1.4", true);
                    }
                });
            }
        }
    };

    class TagListFragmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only posted topics whose non-empty tag matches this list's tag are inserted into this list.
            if ("com.zallemex.apps.cao.ACTION_ADD_TOPIC".equals(intent.getAction())) {
                PostTopic pt = intent.getParcelableExtra("posttopic");
                if (pt != null && !TextUtils.isEmpty(pt.tag) && TextUtils.equals(pt.tag, tagName)) {
                    addTopic(pt);
                }
            }
        }
    }

    BroadcastReceiver tagReceiver = new TagListFragmentReceiver();

    GridLayoutManager gridLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no arguments were set; the receiver then inserts nothing, because it requires
        // a non-empty tag.
        tagName = getArguments() == null ? null : getArguments().getString("defaultTag");

        // Each tag gets its own cache file, e.g. tag "cat" appends "_cat"; a null tag appends
        // "_null".
        cacheFilePath += "_" + tagName;

        pageSize = 30;

        BroadcastUtil.register(activity, tagReceiver, "com.zallemex.apps.cao.ACTION_ADD_TOPIC");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);
        // Views are injected only after super.onViewCreated, and ibPost is used by the guide and
        // the button state from here on.
        ButterKnife.inject(this, view);

        // Posting defers the guide to a later pass of the message queue, so the button's screen
        // location is read after it is laid out.
        ibPost.post(guideRunnable);
        btnTopicList.setSelected(false);
        btnTopicGrid.setSelected(true);

        ((BaseActivity)activity).getCustomActionBar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isFastDoubleClick())
                    recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregister(activity, tagReceiver);
    }

    public static TagListFragment newInstance(String tag) {
        TagListFragment fragment = new TagListFragment();
        Bundle b = new Bundle();
        b.putString("defaultTag", tag);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public RecyclerAdapter2 createAdapter() {
        TopicAdapter adapter = new TopicAdapter(activity);
        return adapter;
    }

    /**
     * Every position spans all 3 columns, so list mode shows one topic per row.
     */
    GridLayoutManager.SpanSizeLookup listSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int i) {
            return 3;
        }
    };

    /**
     * In grid mode a pending postTopic at position 0 and the last position span the full row; all
     * others take one of 3 columns. With a postTopic and 8 items: 0 fills a row, 1 to 6 fill two
     * rows, 7 fills the last.
     */
    GridLayoutManager.SpanSizeLookup gridSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int i) {
            TopicAdapter ad = (TopicAdapter)adapter;
            if (ad.postTopic != null && i == 0)
                return 3;
            else if (i == adapter.getItemCount() - 1) {
                return 3;
            } else {
                return 1;
            }
        }
    };

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // One GridLayoutManager serves both modes, and setGridMode swaps only its span lookup; it
        // can be returned as a LinearLayoutManager because GridLayoutManager extends that class.
        gridLayoutManager = new GridLayoutManager(activity, 3);
        gridLayoutManager.setSpanSizeLookup(gridSpanSizeLookup);
        return gridLayoutManager;
    }

    @Override
    public ApiList<Topic> createApiList() {
        return new ApiTagTopicTimeLine(tagName, pageIndex, pageSize, nextCursor);
    }

    @OnClick(R.id.btn_quick_post)
    void showCameraDialog() {
        // Only runs when needLogin returns false; the button then stays hidden until
        // onActivityResult makes it visible again.
        if (!com.zallemex.apps.cao.util.Util.needLogin(activity)) {
            if (cameraHelper == null) {
                cameraHelper = new NewCameraHelper(activity);
                cameraHelper.setPostTag(tagName);
            }

            PostMenuActivity.start(this, 101);
            ibPost.setVisibility(View.GONE);
        }
    }

    // 长按进入文字发帖页面，未登录时进入登录页
    @OnLongClick(R.id.btn_quick_post)
    boolean postText() {
        // Returning false after opening the login screen leaves the long click unconsumed.
        if (!com.zallemex.apps.cao.util.Util.isLoggedIn(activity)) {
            LoginActivity.startLoginWithJump(activity, false);
            return false;
        }
        UmengStatisticalHelper.onEvent(activity, "home_post_text");
        TextPostActivity.start(activity, tagName);
        return true;
    }

    @OnClick(R.id.btn_topic_list)
    void onClickList() {
        setGridMode(false);
        UmengStatisticalHelper.onEvent(activity, "tag_list");
    }

    @OnClick(R.id.btn_topic_grid)
    void onClickGrid() {
        setGridMode(true);
        UmengStatisticalHelper.onEvent(activity, "tag_grid");
    }

    /**
     * The adapter's showDivider flag doubles as the mode, where true means grid. A call with the
     * current mode does nothing; otherwise it swaps the button selection and span lookup, then
     * rebinds every item so the new spans take effect.
     */
    public void setGridMode(boolean end) {
        if (((TopicAdapter)adapter).showDivider != end) {
            ((TopicAdapter)adapter).showDivider = end;
            if (end) {
                btnTopicGrid.setSelected(true);
                btnTopicList.setSelected(false);
                gridLayoutManager.setSpanSizeLookup(gridSpanSizeLookup);
            } else {
                btnTopicGrid.setSelected(false);
                btnTopicList.setSelected(true);
                gridLayoutManager.setSpanSizeLookup(listSpanSizeLookup);
            }
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    /**
     * The adapter holds the topic as postTopic, which gridSpanSizeLookup makes full-width at
     * position 0; the list scrolls there and is told of one insert at 0.
     */
    public void addTopic(PostTopic pt) {
        ((TopicAdapter) adapter).setPostTopic(pt);
        recyclerView.scrollToPosition(0);
        adapter.notifyItemInserted(0);
        viewSwitcher.setDisplayedChild(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // cameraHelper receives every result, not only request 101.
        super.onActivityResult(requestCode, resultCode, data);
        if (cameraHelper != null)
            cameraHelper.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing "id" extra gives -1, and any id other than 0 or 1 starts nothing.
                int id = data.getIntExtra("id", -1);
                // The quick-post click creates cameraHelper; a fragment made again while the menu
                // was open creates it here.
                if (cameraHelper == null) {
                    cameraHelper = new NewCameraHelper(activity);
                    cameraHelper.setPostTag(tagName);
                }
                if (id == 0)
                    cameraHelper.takePhoto();
                else if (id == 1)
                    cameraHelper.choosePhoto();
            }
        }
        // Runs for every result, so the button hidden by showCameraDialog comes back even when the
        // menu was cancelled.
        ibPost.setVisibility(View.VISIBLE);
    }
}
