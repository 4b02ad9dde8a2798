// Stand-in for MPAndroidChart 2.2.5 (modified fork) BarBuffer: left, top, right, bottom of each bar, in values.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * One bar per entry from getVal() here, with no stacked values, unlike MPAndroidChart's BarBuffer,
 * which adds a rectangle per stack value for entries holding several.
 */
public class BarBuffer extends AbstractBuffer<IBarDataSet> {

    protected float mBarSpace = 0f;
    protected float mGroupSpace;
    protected int mDataSetIndex = 0;
    protected int mDataSetCount;
    protected boolean mInverted = false;

    public BarBuffer(int size, float groupSpace, int dataSetCount) {
        super(size);
        mGroupSpace = groupSpace;
        mDataSetCount = dataSetCount;
    }

    public void setBarSpace(float barSpace) {
        mBarSpace = barSpace;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    /** x position of a bar: the groups of all data sets side by side, with groupSpace between groups. */
    public static float barX(int xIndex, int dataSetIndex, int dataSetCount, float groupSpace) {
        return xIndex * dataSetCount + dataSetIndex + groupSpace * xIndex + groupSpace / 2f;
    }

    @Override
    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        ensureCapacity(count * 4);
        index = 0;
        float half = mBarSpace / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float x = barX(e.getXIndex(), mDataSetIndex, mDataSetCount, mGroupSpace);
            float y = e.getVal() * phaseY;
            float top = Math.max(y, 0f), bottom = Math.min(y, 0f);
            buffer[index++] = x - 0.5f + half;
            buffer[index++] = mInverted ? bottom : top;
            buffer[index++] = x + 0.5f - half;
            buffer[index++] = mInverted ? top : bottom;
        }
    }
}
