/*
 * Holds numeric parameters as public static fields that are not final, so any code can change them
 * at runtime and every reader then sees the new value. The float fields give no unit here.
 */
package com.zallemex.apps.cao.constants;

public class DanmuParams {
    public static int type = 0;
    public static int ANIMATION_MODE = 0;
    public static int DANMU_COUNT =  10;
    public static float POP_DURATION = 0.2f;
    public static float POP_STAY_DURATION = 0.2f;
    public static float POP_FADE_OUT_DURATION = 0.2f;
    public static float POP_SCALE_FROM = 0.6f;
    public static float POP_OVERSHOOT_TENSION = 2.0f;
    public static float SHOW_ALPHA_FROM = 0f;
    public static float SHOW_FADE_IN_DURATION = 0.6f;
    public static float SHOW_STAY_DURATION = 0.4f;
    public static float SHOW_FADE_OUT_DURATION = 1.5f;
    public static float TEXT_BG_ALPHA = 0.7f;
    public static int PAGE_SIZE = 30;
    public static float DANMU_INTERVAL = 0.8f;
}
