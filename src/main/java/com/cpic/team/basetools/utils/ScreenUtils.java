/*
 * Caches the display's pixel size and density from one activity in static fields; until initScreen
 * runs, the getters and dp2px return 0.
 */
package com.cpic.team.basetools.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read by initScreen and kept for the getters that follow it.
 */
public class ScreenUtils {
    private static int screenW;
    private static int screenH;
    private static float density;

    public static void initScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenW = metrics.widthPixels;
        screenH = metrics.heightPixels;
        density = metrics.density;
    }

    public static int getScreenW() {
        return screenW;
    }

    public static int getScreenH() {
        return screenH;
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: density 1.5 turns 3 dp into 4.5, which is returned as 5.
        return Math.round(dp * density);
    }
}
