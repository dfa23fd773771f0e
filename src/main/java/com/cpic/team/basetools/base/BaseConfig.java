package com.cpic.team.basetools.base;

import android.content.Context;
import android.graphics.Color;

/**
 * Settings of the base module, given once by the application: the context for the helpers that
 * take none, the theme colour and the debug switch.
 */
public class BaseConfig {
    private static Context context;
    private static int color;
    private static boolean debug;

    public static void init(Context appContext, String colorHex, boolean flag) {
        context = appContext;
        color = Color.parseColor(colorHex);
        debug = flag;
    }

    public static Context getContext() {
        return context;
    }

    public static int getColor() {
        return color;
    }

    public static boolean isDebug() {
        return debug;
    }
}
