// Stand-in for MPAndroidChart 2.2.5 (modified fork) BarDataSet: entries drawn as bars, with bar spacing, shadow, border and highlight alpha.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private float mBarSpace = 0.15f;
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private float mBarBorderWidth = 0f;
    private int mBarBorderColor = Color.BLACK;
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        setHighLightColor(Color.BLACK);
    }

    /** Space between bars in percent of a bar slot (e.g. 20f). */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    @Override public float getBarSpace() { return mBarSpace; }
    @Override public int getBarShadowColor() { return mBarShadowColor; }
    public void setBarBorderWidth(float width) { mBarBorderWidth = width; }
    @Override public float getBarBorderWidth() { return mBarBorderWidth; }
    @Override public int getBarBorderColor() { return mBarBorderColor; }
    public void setHighLightAlpha(int alpha) { mHighLightAlpha = alpha; }
    @Override public int getHighLightAlpha() { return mHighLightAlpha; }
}
