package com.zallemex.apps.cao.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class DanmuSwitch$$ViewInjector {

    public DanmuSwitch$$ViewInjector() {
    }

    /**
     * Binds the three buttons and their click listeners. It is reached through ButterKnife.inject
     * in init, so the fields are null before init runs.
     */
    public static void inject(ButterKnife.Finder bkfinder, DanmuSwitch danmuswitch, Object obj) {
        View view = bkfinder.findRequiredView(obj, R.id.topic_shen, "field 'topicShen' and method 'topic_shen'");
        danmuswitch.topicShen = (TextView) view;
        view.setOnClickListener(new DanmuSwitch$$ViewInjector$1(danmuswitch));
        View view1 = bkfinder.findRequiredView(obj, R.id.topic_all, "field 'topicAll' and method 'topic_all'");
        danmuswitch.topicAll = (TextView) view1;
        view1.setOnClickListener(new DanmuSwitch$$ViewInjector$2(danmuswitch));
        View view2 = bkfinder.findRequiredView(obj, R.id.topic_close, "field 'topicClose' and method 'topic_close'");
        danmuswitch.topicClose = (TextView) view2;
        view2.setOnClickListener(new DanmuSwitch$$ViewInjector$3(danmuswitch));
    }

    /**
     * Clears only the field references; the listeners stay attached to the views.
     */
    public static void reset(DanmuSwitch danmuswitch) {
        danmuswitch.topicShen = null;
        danmuswitch.topicAll = null;
        danmuswitch.topicClose = null;
    }
}
