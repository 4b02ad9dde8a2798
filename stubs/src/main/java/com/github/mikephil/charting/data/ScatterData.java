// Stand-in for MPAndroidChart 2.2.5 (modified fork) ScatterData: the data of a scatter chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterData extends ChartData<IScatterDataSet> {

    public ScatterData(List<String> xVals, List<IScatterDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
