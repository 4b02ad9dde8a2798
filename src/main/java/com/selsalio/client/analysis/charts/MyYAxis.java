package com.selsalio.client.analysis.charts;

import com.github.mikephil.charting.components.YAxis;

/**
 * Y axis with the extra label options that MyYAxisRenderer reads: min/max-only labels, a base
 * value to step the labels around (NaN: none), a text replacing the lowest label, and a "0"
 * label at the top.
 */
public class MyYAxis extends YAxis {

    private boolean showOnlyMinMax = false;
    private float baseValue = Float.NaN;
    private String minValue;
    private boolean showZeroLabel = false;

    public MyYAxis(AxisDependency position) {
        super(position);
    }

    public boolean isShowOnlyMinMaxEnabled() {
        return showOnlyMinMax;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public boolean isShowZeroLabel() {
        return showZeroLabel;
    }
}
