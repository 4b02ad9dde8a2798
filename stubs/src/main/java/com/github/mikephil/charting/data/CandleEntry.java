// Stand-in for MPAndroidChart 2.2.5 (modified fork) CandleEntry: high, low, open and close at an x index; its value is the close.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float mShadowHigh;
    private final float mShadowLow;
    private final float mOpen;
    private final float mClose;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close, Object data) {
        super(close, xIndex, data);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }
}
