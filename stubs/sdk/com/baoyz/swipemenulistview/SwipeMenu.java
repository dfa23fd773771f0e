// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for this project; not the library itself.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The menu buttons of one row; the order of addMenuItem sets each item's index. */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
