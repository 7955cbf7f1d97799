package com.zallemex.apps.cao.constants;

/**
 * Mutable static settings for the danmu display, shared across the whole process; a change made
 * anywhere affects every later reader.
 */
public class DanmuParams {
    public static int speedMode = 0;
    public static int alignMode = 0;
    public static int maxLines =  10;
    public static float baseSpeed = 0.2f;
    public static float speedJitter = 0.2f;
    public static float shadowRadius = 0.2f;
    public static float textAlpha = 0.6f;
    public static float durationScale = 2.0f;
    public static float offsetX = 0f;
    public static float strokeAlpha = 0.6f;
    public static float fadeRatio = 0.4f;
    public static float zoomFactor = 1.5f;
    public static float blendRatio = 0.7f;
    public static int maxCount = 30;
    public static float opacity = 0.8f;
}
