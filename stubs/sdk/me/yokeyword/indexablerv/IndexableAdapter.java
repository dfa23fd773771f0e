// Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv), written for this project; not the library itself.
package me.yokeyword.indexablerv;

import android.icu.text.Transliterator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts entries by the pinyin of getFieldIndexBy() into letter groups (anything that does not
 * start with a letter goes under "#", last), and makes and binds the rows that IndexableLayout
 * shows.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {
    private static Transliterator transliterator;

    List<EntityWrapper<T>> wrappers = new ArrayList<>();
    IndexableLayout layout;
    int compareMode;
    OnItemContentClickListener<T> contentClickListener;
    OnItemTitleClickListener titleClickListener;

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        /** originalPosition is the index in the list given to setDatas, negative for header rows. */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentClickListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        titleClickListener = listener;
    }

    /** Sorts and groups the entries, shows them, then calls back (on the calling, main thread). */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        List<EntityWrapper<T>> contents = new ArrayList<>();
        final List<String> pinyins = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            T entity = datas.get(i);
            String pinyin = pinyinOf(entity.getFieldIndexBy());
            entity.setFieldPinyinIndexBy(pinyin);
            char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            contents.add(new EntityWrapper<T>(false, letter, letter, entity, i, null));
            pinyins.add(pinyin);
        }
        Collections.sort(contents, new Comparator<EntityWrapper<T>>() {
            @Override
            public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                int byLetter = a.index.replace('#', '~').compareTo(b.index.replace('#', '~'));
                // Mode 0 keeps the input order within a letter group, because Collections.sort is
                // stable. Every other mode sorts the group by full pinyin, so this stub also sorts
                // in the library's no-sort mode, which keeps the order given.
                if (byLetter != 0 || compareMode == 0) {
                    return byLetter;
                }
                return pinyins.get(a.originalPosition).compareTo(pinyins.get(b.originalPosition));
            }
        });
        List<EntityWrapper<T>> rows = new ArrayList<>();
        for (EntityWrapper<T> wrapper : contents) {
            if (rows.isEmpty() || !rows.get(rows.size() - 1).index.equals(wrapper.index)) {
                rows.add(new EntityWrapper<T>(true, wrapper.index, wrapper.indexTitle, null, -1, null));
            }
            rows.add(wrapper);
        }
        // Sorting, refresh and callback all run synchronously on the calling thread in this stub.
        // The library's IndexableLayout does the sorting on a worker thread.
        wrappers = rows;
        if (layout != null) {
            layout.refresh();
        }
        if (callback != null) {
            callback.onFinished(rows);
        }
    }

    private static synchronized String pinyinOf(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "").toLowerCase();
    }
}
