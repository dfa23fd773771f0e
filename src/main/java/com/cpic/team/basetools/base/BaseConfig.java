package com.cpic.team.basetools.base;

import android.content.Context;
import android.graphics.Color;

/**
 * Settings of the base module, given once by the application: the context for the helpers that
 * take none, and the theme colour (the debug switch is read by nothing here).
 */
public class BaseConfig {
    private static Context context;
    private static int color;

    public static void init(Context appContext, String colorHex, boolean debug) {
        context = appContext;
        color = Color.parseColor(colorHex);
    }

    public static Context getContext() {
        return context;
    }

    public static int getColor() {
        return color;
    }
}
