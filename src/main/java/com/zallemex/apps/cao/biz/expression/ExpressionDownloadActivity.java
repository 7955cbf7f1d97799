/*
 * Shows a two-tab pack manager for expression or sticker packs. The "paster" extra put by start
 * chooses both the bar title and which pair of fragments PacksFragment builds, so the same screen
 * serves both kinds.
 */
package com.zallemex.apps.cao.biz.expression;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zallemex.apps.cao.biz.base.CaoActivity;
import com.zallemex.apps.cao.biz.base.TabTwoFragment;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionDelFragment;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionDownloadFragment;
import com.zallemex.apps.cao.biz.paster.fragment.PasterDelFragment;
import com.zallemex.apps.cao.biz.paster.fragment.PasterDownloadFragment;

import java.util.ArrayList;

/**
 * Pack manager: a "download" tab listing the server's packs and a "downloaded" tab to remove local
 * ones; expression packs, or sticker packs when started with paster = true.
 */
public class ExpressionDownloadActivity extends CaoActivity {

    public static void start(Activity activity) {
        // Defaults to expression packs.
        start(activity, false);
    }

    public static void start(Activity activity, boolean paster) {
        Intent intent = new Intent(activity, ExpressionDownloadActivity.class);
        intent.putExtra("paster", paster);
        activity.startActivity(intent);
    }

    @Override
    public Fragment createContentFragment() {
        return new PacksFragment();
    }

    @Override
    public Object getBarTitle() {
        return getIntent().getBooleanExtra("paster", false) ? "贴纸管理" : "表情管理";
    }

    /**
     * Reads the paster flag from the hosting activity's intent through the inherited activity
     * field; a host without the extra gets expression packs.
     */
    public static class PacksFragment extends TabTwoFragment<Fragment> {
        @Override
        public void initTabs(TextView left, TextView right) {
            left.setText("下载");
            right.setText("已下载");
        }

        @Override
        public ArrayList<Fragment> getPages() {
            // Page order follows the tabs: the first page sits under the left tab set in initTabs,
            // the second under the right.
            ArrayList<Fragment> pages = new ArrayList<>();
            if (activity.getIntent().getBooleanExtra("paster", false)) {
                pages.add(new PasterDownloadFragment());
                pages.add(new PasterDelFragment());
            } else {
                pages.add(new ExpressionDownloadFragment());
                pages.add(new ExpressionDelFragment());
            }
            return pages;
        }
    }
}
