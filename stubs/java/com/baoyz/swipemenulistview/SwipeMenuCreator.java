/* Small replacement of the SwipeMenuListView library (not served on Maven Central): only the members this app calls. */
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of one list row; called once for every new row.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
