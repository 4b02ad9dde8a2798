// Stand-in for MPAndroidChart 2.2.5 (modified fork) BubbleEntry: a value with a bubble size.
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {

    private final float mSize;

    public BubbleEntry(int xIndex, float val, float size) {
        super(val, xIndex);
        mSize = size;
    }

    public BubbleEntry(int xIndex, float val, float size, Object data) {
        super(val, xIndex, data);
        mSize = size;
    }

    public float getSize() {
        return mSize;
    }
}
