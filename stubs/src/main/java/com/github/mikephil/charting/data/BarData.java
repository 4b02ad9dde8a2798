// Stand-in for MPAndroidChart 2.2.5 (modified fork) BarData: the data of a bar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals, listOf(dataSet));
    }

    /** Space between the groups of bars of several data sets, as a fraction of a bar slot; a single set is not grouped. */
    public float getGroupSpace() {
        return mDataSets.size() > 1 ? 0.8f : 0f;
    }
}
