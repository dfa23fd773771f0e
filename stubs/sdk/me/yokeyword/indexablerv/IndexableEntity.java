// Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv), written for this project; not the library itself.
package me.yokeyword.indexablerv;

/** An entry of an indexed list: getFieldIndexBy() is the text it is sorted and grouped by. */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the pinyin of the index text once the list is sorted. */
    void setFieldPinyinIndexBy(String pinyin);
}
