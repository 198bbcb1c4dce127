/* Small replacement of the SwipeMenuListView library (not served on Maven Central): only the members this app calls. */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown behind one row, in the order they were added.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
