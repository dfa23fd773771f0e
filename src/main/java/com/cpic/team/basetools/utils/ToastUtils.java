package com.cpic.team.basetools.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.cpic.team.basetools.base.BaseConfig;

/**
 * Toasts through the context given to BaseConfig, so callers need none; the three kinds differ by
 * background colour. Call on the main thread.
 */
public class ToastUtils {

    public static void showFailedToast(String msg) {
        show(msg, Color.parseColor("#E5484D"));
    }

    public static void showSucessToast(String msg) {
        show(msg, BaseConfig.getColor());
    }

    public static void showWarningToast(String msg) {
        show(msg, Color.parseColor("#FF8A00"));
    }

    private static void show(String msg, int background) {
        Context context = BaseConfig.getContext();
        TextView view = new TextView(context);
        view.setText(msg);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(background);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
