// Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv), written for this project; not the library itself.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the header blocks, then the adapter's letter groups, each a title row and its content
 * rows, with a bar of the index letters on the right; tapping a letter scrolls to its group.
 */
public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_HEADER_CONTENT = 2;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout indexBar;
    private final List<IndexableHeaderAdapter> headerAdapters = new ArrayList<>();
    private final List<EntityWrapper> rows = new ArrayList<>();
    private IndexableAdapter adapter;
    private int compareMode;
    private TextView overlay;

    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            overlay.setVisibility(GONE);
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RowAdapter());
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        adapter.compareMode = compareMode;
        refresh();
    }

    /** 0 sorts by the initial only, keeping the given order within a letter; else by the whole pinyin. */
    public void setCompareMode(int mode) {
        compareMode = mode;
        if (adapter != null) {
            adapter.compareMode = mode;
        }
    }

    /** Shows the tapped index letter large in the middle of the list for a moment. */
    public void setOverlayStyle_Center() {
        if (overlay != null) {
            return;
        }
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        overlay = new TextView(getContext());
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextSize(36);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        headerAdapters.add(headerAdapter);
        refresh();
    }

    void refresh() {
        rows.clear();
        indexBar.removeAllViews();
        for (IndexableHeaderAdapter header : headerAdapters) {
            addIndex(header.index, rows.size());
            rows.add(new EntityWrapper(true, header.index, header.indexTitle, null, -1, header));
            for (Object data : header.datas) {
                rows.add(new EntityWrapper(false, header.index, header.indexTitle, data, -1, header));
            }
        }
        if (adapter != null) {
            for (Object item : adapter.wrappers) {
                EntityWrapper wrapper = (EntityWrapper) item;
                if (wrapper.title) {
                    addIndex(wrapper.index, rows.size());
                }
                rows.add(wrapper);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Each letter becomes its own TextView that scrolls to its group only on a tap, so this stub
     * has no dragging along the bar. The library's index bar is a single view that also follows a
     * finger sliding over the letters.
     */
    private void addIndex(final String letter, final int position) {
        TextView view = new TextView(getContext());
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setText(letter);
        view.setTextSize(12);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutManager.scrollToPositionWithOffset(position, 0);
                if (overlay != null) {
                    overlay.setText(letter);
                    overlay.setVisibility(VISIBLE);
                    removeCallbacks(hideOverlay);
                    postDelayed(hideOverlay, 500);
                }
            }
        });
        indexBar.addView(view);
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            EntityWrapper wrapper = rows.get(position);
            if (wrapper.title) {
                return TYPE_TITLE;
            }
            return wrapper.header == null ? TYPE_CONTENT : TYPE_HEADER_CONTENT + headerAdapters.indexOf(wrapper.header);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder;
            if (viewType == TYPE_TITLE) {
                holder = adapter.onCreateTitleViewHolder(parent);
            } else if (viewType == TYPE_CONTENT) {
                holder = adapter.onCreateContentViewHolder(parent);
            } else {
                holder = headerAdapters.get(viewType - TYPE_HEADER_CONTENT).onCreateContentViewHolder(parent);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    EntityWrapper wrapper = rows.get(position);
                    if (wrapper.title && adapter.titleClickListener != null) {
                        adapter.titleClickListener.onItemClick(v, position, wrapper.indexTitle);
                    } else if (!wrapper.title && adapter.contentClickListener != null) {
                        adapter.contentClickListener.onItemClick(v, wrapper.originalPosition, position, wrapper.data);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EntityWrapper wrapper = rows.get(position);
            if (wrapper.title) {
                adapter.onBindTitleViewHolder(holder, wrapper.indexTitle);
            } else if (wrapper.header == null) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) wrapper.data);
            } else {
                wrapper.header.onBindContentViewHolder(holder, wrapper.data);
            }
        }
    }
}
