/*
 * Binds the three DanmuSwitch buttons and their clicks. inject looks up each view by id, stores it
 * in the matching public field and attaches a listener that forwards the tap to the switch's
 * handler. reset clears the fields again. DanmuSwitch.init reaches inject through
 * ButterKnife.inject(this, this).
 */
package com.zallemex.apps.cao.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class DanmuSwitch$$ViewInjector {

    public DanmuSwitch$$ViewInjector() {
    }

    public static void inject(ButterKnife.Finder bkfinder, DanmuSwitch danmuswitch, Object obj) {
        // findRequiredView fails with the given description if the id is absent, so the layout
        // must contain all three ids.
        View view = bkfinder.findRequiredView(obj, R.id.topic_shen, "field 'topicShen' and method 'topic_shen'");
        danmuswitch.topicShen = (TextView) view;
        view.setOnClickListener(new ShenClickListener(danmuswitch));
        View view1 = bkfinder.findRequiredView(obj, R.id.topic_all, "field 'topicAll' and method 'topic_all'");
        danmuswitch.topicAll = (TextView) view1;
        view1.setOnClickListener(new AllClickListener(danmuswitch));
        View view2 = bkfinder.findRequiredView(obj, R.id.topic_close, "field 'topicClose' and method 'topic_close'");
        danmuswitch.topicClose = (TextView) view2;
        view2.setOnClickListener(new CloseClickListener(danmuswitch));
    }

    /**
     * Only the view fields are cleared; the listeners already set on the views stay attached.
     */
    public static void reset(DanmuSwitch danmuswitch) {
        danmuswitch.topicShen = null;
        danmuswitch.topicAll = null;
        danmuswitch.topicClose = null;
    }

    /**
     * Each listener holds the switch and calls one handler, which is why the handlers only need
     * package access rather than being public.
     */
    static final class ShenClickListener implements View.OnClickListener {
        final DanmuSwitch danmuSwitch;

        ShenClickListener(DanmuSwitch danmuswitch) {
            super();
            danmuSwitch = danmuswitch;
        }

        public void onClick(View view) {
            danmuSwitch.onShenClicked();
        }
    }

    static final class AllClickListener implements View.OnClickListener {
        final DanmuSwitch danmuSwitch;

        AllClickListener(DanmuSwitch danmuswitch) {
            super();
            danmuSwitch = danmuswitch;
        }

        public void onClick(View view) {
            danmuSwitch.onAllClicked();
        }
    }

    static final class CloseClickListener implements View.OnClickListener {
        final DanmuSwitch danmuSwitch;

        CloseClickListener(DanmuSwitch danmuswitch) {
            super();
            danmuSwitch = danmuswitch;
        }

        public void onClick(View view) {
            danmuSwitch.onCloseClicked();
        }
    }
}
