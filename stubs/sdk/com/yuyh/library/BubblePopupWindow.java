// Stand-in for the BubblePopupWindow library (com.yuyh.library), written for this project; not the library itself.
package com.yuyh.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A popup whose content sits in a white bubble under an arrow that points up at the anchor;
 * a tap outside closes it.
 */
public class BubblePopupWindow extends PopupWindow {
    private final LinearLayout bubble;
    private final View arrow;
    private final int arrowSize;

    public BubblePopupWindow(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowSize = (int) (10 * context.getResources().getDisplayMetrics().density);
        bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        arrow = new View(context);
        Path path = new Path();
        path.moveTo(0, arrowSize);
        path.lineTo(arrowSize, 0);
        path.lineTo(2 * arrowSize, arrowSize);
        path.close();
        ShapeDrawable triangle = new ShapeDrawable(new PathShape(path, 2 * arrowSize, arrowSize));
        triangle.getPaint().setColor(Color.WHITE);
        arrow.setBackground(triangle);
        bubble.addView(arrow, new LinearLayout.LayoutParams(arrowSize * 2, arrowSize));
        setContentView(bubble);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setBubbleView(View view) {
        view.setBackgroundColor(Color.WHITE);
        bubble.removeViews(1, bubble.getChildCount() - 1);
        bubble.addView(view);
    }

    /**
     * Shows the bubble below the anchor (the app only asks for Gravity.BOTTOM), with the arrow's
     * tip bubbleOffset pixels from the bubble's left edge.
     */
    public void show(View anchor, int gravity, float bubbleOffset) {
        ((LinearLayout.LayoutParams) arrow.getLayoutParams()).leftMargin = Math.max(0, (int) bubbleOffset - arrowSize);
        showAsDropDown(anchor);
    }
}
