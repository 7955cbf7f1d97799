package com.zallemex.apps.cao.widget;

import android.view.View;

final class DanmuSwitch$$ViewInjector$2 implements View.OnClickListener {
    final DanmuSwitch danmuSwitch;

    DanmuSwitch$$ViewInjector$2(DanmuSwitch danmuswitch) {
        super();
        danmuSwitch = danmuswitch;
    }

    public void onClick(View view) {
        // Routes clicks on topic_all to onAllClicked.
        danmuSwitch.onAllClicked();
    }
}
