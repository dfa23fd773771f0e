// Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv), written for this project; not the library itself.
package me.yokeyword.indexablerv;

/** One row of an indexed list: a title row of a letter group, or a content row holding an entry. */
public class EntityWrapper<T> {
    final boolean title;
    final String index;
    final String indexTitle;
    final T data;
    /** The entry's position in the list given to setDatas; -1 in header blocks and title rows. */
    final int originalPosition;
    /** The header block of the row, null in the main list. */
    final IndexableHeaderAdapter<T> header;

    EntityWrapper(boolean title, String index, String indexTitle, T data, int originalPosition, IndexableHeaderAdapter<T> header) {
        this.title = title;
        this.index = index;
        this.indexTitle = indexTitle;
        this.data = data;
        this.originalPosition = originalPosition;
        this.header = header;
    }
}
