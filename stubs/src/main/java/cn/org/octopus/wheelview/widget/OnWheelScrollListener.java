// Stand-in for the "octopus" WheelView picker (a copy of android-wheel, never published): only the members this app calls.
package cn.org.octopus.wheelview.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
