// Stand-in for the "octopus" WheelView picker (a copy of android-wheel, never published): only the members this app calls.
package cn.org.octopus.wheelview.widget;

/** The items a WheelView shows. */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);
}
