// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for this project; not the library itself.
package com.baoyz.swipemenulistview;

/** Fills the menu of a row; called once for each row view the list builds. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
