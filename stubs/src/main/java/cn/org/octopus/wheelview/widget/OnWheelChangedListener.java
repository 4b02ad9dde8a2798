// Stand-in for the "octopus" WheelView picker (a copy of android-wheel, never published): only the members this app calls.
package cn.org.octopus.wheelview.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
