/*
 * Builds a title-less dialog holding a spinner beside a text, but does not show it; callers show
 * and dismiss it.
 */
package com.cpic.team.basetools.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Makes the progress dialog of the screens: a spinner and a message, kept open by taps outside.
 */
public class ProgressDialogHandle {

    public static Dialog getProgressDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, truncated: density 2.0 gives 32, and 1.5 gives 24.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg == null ? "加载中..." : msg);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        dialog.setContentView(layout);
        // Only outside taps are blocked; the back key can still cancel, since cancelable keeps its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
