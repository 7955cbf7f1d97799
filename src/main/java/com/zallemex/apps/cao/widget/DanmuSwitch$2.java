package com.zallemex.apps.cao.widget;

class DanmuSwitch$2 implements Runnable {
    final DanmuSwitch danmuSwitch;

    DanmuSwitch$2(DanmuSwitch danmuswitch) {
        super();
        danmuSwitch = danmuswitch;
    }

    public void run() {
        // Runs after stopDanmu in loadShenDanmu, so the group starts from a stopped state.
        danmuSwitch.danmuGroup.displayBarrages(danmuSwitch.topic.topcao);
    }
}
