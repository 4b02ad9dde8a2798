// Stand-in for MPAndroidChart 2.2.5 (modified fork) Highlight: which x index of which data set is highlighted.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int mXIndex;
    private final int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /** Bars are never stacked here, so there is no stack index. */
    public int getStackIndex() {
        return -1;
    }

    /** The value range of a stacked bar entry; null, as bars are never stacked here. */
    public Range getRange() {
        return null;
    }

    public boolean equalTo(Highlight h) {
        return h != null && h.mXIndex == mXIndex && h.mDataSetIndex == mDataSetIndex;
    }
}
