package com.zallemex.apps.cao.widget;

import android.view.View;

final class DanmuSwitch$$ViewInjector$1 implements View.OnClickListener {
    final DanmuSwitch danmuSwitch;

    DanmuSwitch$$ViewInjector$1(DanmuSwitch danmuswitch) {
        super();
        danmuSwitch = danmuswitch;
    }

    public void onClick(View view) {
        // Routes clicks on topic_shen to onShenClicked.
        danmuSwitch.onShenClicked();
    }
}
