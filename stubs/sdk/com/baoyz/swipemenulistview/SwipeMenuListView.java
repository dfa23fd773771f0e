// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for this project; not the library itself.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows hold the adapter's view, as wide as the list, followed by the menu buttons
 * that the SwipeMenuCreator builds; swiping a row to the left reveals them.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter base;

        MenuAdapter(ListAdapter base) {
            this.base = base;
        }

        @Override
        public int getCount() {
            return base.getCount();
        }

        @Override
        public Object getItem(int position) {
            return base.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return base.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return base.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return base.getItemViewType(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            base.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            base.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.scrollTo(0, 0);
            View content = base.getView(position, row.content, SwipeMenuListView.this);
            if (content != row.content) {
                if (row.content != null) {
                    row.inner.removeView(row.content);
                }
                row.content = content;
                row.inner.addView(content, 0);
            }
            // This replaces any click listener the adapter set on its row view; the library leaves
            // that view's listeners alone and lets the ListView report item clicks itself.
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(row, position, getItemId(position));
                }
            });
            row.menuLayout.removeAllViews();
            if (menuCreator != null) {
                final SwipeMenu menu = new SwipeMenu();
                // The creator runs on every bind, recycled rows included; the library calls it
                // only when it builds a new row, so a creator here should not count on one call
                // per row.
                menuCreator.create(menu);
                for (int i = 0; i < menu.items.size(); i++) {
                    SwipeMenuItem item = menu.items.get(i);
                    TextView button = new TextView(getContext());
                    button.setGravity(Gravity.CENTER);
                    button.setBackground(item.background);
                    button.setText(item.title);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                    button.setTextColor(item.titleColor);
                    final int index = i;
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row always closes and the returned boolean is ignored; in the
                            // library, returning true keeps the menu open and false closes it.
                            row.smoothScrollTo(0, 0);
                            if (onMenuItemClickListener != null) {
                                onMenuItemClickListener.onMenuItemClick(position, menu, index);
                            }
                        }
                    });
                    row.menuLayout.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            return row;
        }
    }

    /** One row: the content at the list's width, the menu after it; a swipe settles open or closed. */
    private static class Row extends HorizontalScrollView {
        final LinearLayout inner;
        final LinearLayout menuLayout;
        View content;

        Row(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            inner = new LinearLayout(context);
            addView(inner);
            menuLayout = new LinearLayout(context);
            inner.addView(menuLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (content != null) {
                content.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            boolean handled = super.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int menuWidth = menuLayout.getWidth();
                smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
            }
            return handled;
        }
    }
}
