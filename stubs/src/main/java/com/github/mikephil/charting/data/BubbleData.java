// Stand-in for MPAndroidChart 2.2.5 (modified fork) BubbleData: the data of a bubble chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

public class BubbleData extends ChartData<IBubbleDataSet> {

    public BubbleData() {
        super(null, null);
    }
}
