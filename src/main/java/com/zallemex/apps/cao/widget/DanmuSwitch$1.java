package com.zallemex.apps.cao.widget;

class DanmuSwitch$1 implements Runnable {
    final DanmuSwitch danmuSwitch;

    DanmuSwitch$1(DanmuSwitch danmuswitch) {
        super();
        danmuSwitch = danmuswitch;
    }

    public void run() {
        // Read after layout, since reading it in init would give 0 before measurement.
        danmuSwitch.minWidth = danmuSwitch.topicAll.getMeasuredWidth();
    }
}
