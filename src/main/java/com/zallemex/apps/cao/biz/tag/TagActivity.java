/*
 * Shows the topics for one tag. The tag comes from the "tag" extra that start() sets, or from a
 * link's "tag" scheme parameter when that extra is empty, and is shown as "#tag" in the layout's
 * own title bar while the custom action bar is hidden. A TagListFragment for the tag is placed
 * with replaceFragment rather than through createFragment, and the activity passes its results on
 * to that fragment.
 */
package com.zallemex.apps.cao.biz.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.tag.fragment.TagListFragment;
import com.zallemex.apps.cao.util.LinkUtil;
import com.zallemex.framework.util.Util;
import com.zallemex.umeng.helper.UmengStatisticalHelper;

public class TagActivity extends CaoSwipeBackActivity {

    public String tag;

    public TagListFragment tagListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag;
    }

    public static void start(Context context, String tag) {
        Intent it = new Intent(context, TagActivity.class);
        it.putExtra("tag", tag);
        context.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tag is resolved before super.onCreate, so the field is already set when the base
        // class runs its setup.
        tag = getIntent().getStringExtra("tag");
        if (TextUtils.isEmpty(tag)) {
            tag = LinkUtil.getSchemeParam(this, "tag");
        }
        super.onCreate(savedInstanceState);
        FrameLayout main =  (FrameLayout)findViewById(R.id.tag_root);
        TextView tvTitle = (TextView)main.findViewById(R.id.tv_title);
        View viewLeft = main.findViewById(R.id.btn_left);
        viewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.isFastDoubleClick())
                    finish();
            }
        });

        UmengStatisticalHelper.onEvent(activity, "topic_tag");

        getCustomActionBar().setVisibility(View.GONE);
        tvTitle.setText("#" + tag);
        tagListFragment = TagListFragment.newInstance(tag);
        replaceFragment(tagListFragment);
    }

    @Override
    public Fragment createFragment() {
        return null;
    }

    @Override
    public Object getActionBarTitle() {
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing results on lets TagListFragment handle request 101 and its camera helper's
        // results.
        tagListFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Fragment quickFragment = getSupportFragmentManager().findFragmentByTag("quick");
        // While a visible "quick" fragment is present, any key event, not only back, shows the
        // action bar again and removes that fragment; commitAllowingStateLoss lets the removal run
        // even after state was saved.
        if (quickFragment != null && quickFragment.isAdded() && !quickFragment.isHidden()) {
            getActionBarHelper().setActionBarShown(true);
            getSupportFragmentManager().beginTransaction().remove(quickFragment).commitAllowingStateLoss();
            return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }
}
