// Stand-in for the modified baoyz SwipeMenuListView (not served by Maven Central): only the members this app calls.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
