// Stand-in for MPAndroidChart 2.2.5 (modified fork) YAxis: label count, spacing, formatter and the computed label entries of a y axis.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    /** The label values, set by the axis renderer. */
    public float[] mEntries = new float[0];
    public int mEntryCount;
    /** Decimals of the label step, for the default formatter. */
    public int mDecimals;

    private final AxisDependency mAxisDependency;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mDrawTopYLabelEntry = true;
    private boolean mDrawZeroLine = false;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private YAxisValueFormatter mValueFormatter;

    public YAxis(AxisDependency axis) {
        mAxisDependency = axis;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }

    /** count is kept between 2 and 25; force spreads exactly count labels evenly over the range. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() { return mLabelCount; }
    public boolean isForceLabelsEnabled() { return mForceLabels; }
    public boolean isDrawTopYLabelEntryEnabled() { return mDrawTopYLabelEntry; }
    public void setDrawZeroLine(boolean enabled) { mDrawZeroLine = enabled; }
    public boolean isDrawZeroLineEnabled() { return mDrawZeroLine; }

    /** Space above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) { mSpacePercentTop = percent; }
    public float getSpaceTop() { return mSpacePercentTop; }
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }
    public void setValueFormatter(YAxisValueFormatter f) { mValueFormatter = f; }

    public boolean isInverted() { return false; }

    public YAxisValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            final DecimalFormat format = new DecimalFormat(mDecimals > 0 ? "###,###,###,##0." + new String(new char[mDecimals]).replace('\0', '0') : "###,###,###,##0");
            return new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    return format.format(value);
                }
            };
        }
        return mValueFormatter;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length)
            return "";
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** Width of the widest label plus the horizontal offset on both sides. */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        float max = 0f;
        for (int i = 0; i < mEntryCount; i++)
            max = Math.max(max, Utils.calcTextWidth(p, getFormattedLabel(i)));
        return max + getXOffset() * 2f;
    }

    /** Axis minimum and maximum from the data range, the space percentages and any fixed value. */
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            dataMax += 1f;
            dataMin -= 1f;
            range = 2f;
        }
        mAxisMinimum = Float.isNaN(mCustomAxisMin) ? dataMin - range / 100f * mSpacePercentBottom : mCustomAxisMin;
        mAxisMaximum = Float.isNaN(mCustomAxisMax) ? dataMax + range / 100f * mSpacePercentTop : mCustomAxisMax;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
