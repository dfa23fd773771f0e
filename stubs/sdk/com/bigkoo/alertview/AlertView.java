// Stand-in for the AlertView library (com.bigkoo.alertview), written for this project; not the library itself.
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A modal drawn over the activity's content: a centred box (Alert) or a bottom sheet (ActionSheet)
 * with the title, the message, any extra view, then the buttons: destructive ones first, then the
 * others, numbered 0.. in that order, and the cancel button, which reports CANCELPOSITION.
 */
public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCELPOSITION = -1;

    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private final float density;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final LinearLayout extContainer;
    private boolean cancelable;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
        density = context.getResources().getDisplayMetrics().density;

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x80000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is removed at once, as on a button tap; the library's dismiss plays
                // an exit animation first.
                if (cancelable) {
                    dismissImmediately();
                }
            }
        });
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        int margin = dp(style == Style.Alert ? 40 : 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, style == Style.Alert ? Gravity.CENTER : Gravity.BOTTOM);
        params.setMargins(margin, 0, margin, 0);
        rootView.addView(contentContainer, params);

        if (title != null) {
            TextView titleView = addText(title, 18, Color.BLACK);
            titleView.setTypeface(null, Typeface.BOLD);
        }
        if (msg != null) {
            addText(msg, 15, Color.DKGRAY);
        }
        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.addView(extContainer);

        // Buttons are always stacked; the library places up to two Alert-style buttons side by
        // side.
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                addButton(item, Color.RED, position++);
            }
        }
        if (others != null) {
            for (String item : others) {
                addButton(item, 0xFF007AFF, position++);
            }
        }
        if (cancel != null) {
            addButton(cancel, Color.GRAY, CANCELPOSITION);
        }
    }

    private int dp(int value) {
        return (int) (value * density);
    }

    private TextView addText(String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(12), dp(16), dp(4));
        contentContainer.addView(view);
        return view;
    }

    private void addButton(String text, int color, final int position) {
        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        int dividerHeight = position == CANCELPOSITION && style == Style.ActionSheet ? dp(8) : 1;
        contentContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(17);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view goes before the listener runs; the library calls the listener first and
                // then dismisses with an animation.
                dismissImmediately();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        contentContainer.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
    }

    /** Whether a tap outside the box dismisses it. */
    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Lifts the box by marginBottom pixels, e.g. above the keyboard. */
    public AlertView setMarginBottom(int marginBottom) {
        ((FrameLayout.LayoutParams) contentContainer.getLayoutParams()).bottomMargin = marginBottom;
        contentContainer.requestLayout();
        return this;
    }

    public AlertView addExtView(View extView) {
        extContainer.addView(extView);
        return this;
    }

    /**
     * The overlay appears at once; the library animates it in, sliding an ActionSheet up from the
     * bottom.
     */
    public void show() {
        if (rootView.getParent() != null) {
            return;
        }
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        ViewGroup decorContent = (ViewGroup) ((Activity) base).getWindow().getDecorView().findViewById(android.R.id.content);
        decorContent.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismissImmediately() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
