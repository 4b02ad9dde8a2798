// Stand-in for MPAndroidChart 2.2.5 (modified fork) CandleData: the data of a candle stick chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.List;

public class CandleData extends ChartData<ICandleDataSet> {

    public CandleData(List<String> xVals, ICandleDataSet dataSet) {
        super(xVals, listOf(dataSet));
    }
}
