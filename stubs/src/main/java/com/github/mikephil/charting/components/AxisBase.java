// Stand-in for MPAndroidChart 2.2.5 (modified fork) AxisBase: grid, axis line and label switches and colours, and the axis range.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {

    private int mGridColor = Color.GRAY;
    private int mAxisLineColor = Color.GRAY;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    protected float mCustomAxisMin = Float.NaN;
    protected float mCustomAxisMax = Float.NaN;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    /** Span of the values shown on the axis. */
    public float mAxisRange = 0f;

    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setAxisMinValue(float min) { mCustomAxisMin = min; }
    public void setAxisMaxValue(float max) { mCustomAxisMax = max; }
}
