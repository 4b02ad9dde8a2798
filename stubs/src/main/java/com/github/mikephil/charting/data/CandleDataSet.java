// Stand-in for MPAndroidChart 2.2.5 (modified fork) CandleDataSet: entries drawn as candle sticks; min and max come from lows and highs.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> implements ICandleDataSet {

    private float mShadowWidth = Utils.convertDpToPixel(1f);
    private float mBarSpace = 0.1f;
    private Integer mIncreasingColor;
    private Integer mDecreasingColor;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float entryMin(CandleEntry e) {
        return Math.min(e.getLow(), Math.min(e.getOpen(), e.getClose()));
    }

    @Override
    protected float entryMax(CandleEntry e) {
        return Math.max(e.getHigh(), Math.max(e.getOpen(), e.getClose()));
    }

    @Override public float getBarSpace() { return mBarSpace; }
    @Override public float getShadowWidth() { return mShadowWidth; }
    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; }

    /** Falls back to the set's colour when none was given. */
    @Override public int getIncreasingColor() { return mIncreasingColor == null ? getColor() : mIncreasingColor; }
    @Override public int getDecreasingColor() { return mDecreasingColor == null ? getColor() : mDecreasingColor; }
}
