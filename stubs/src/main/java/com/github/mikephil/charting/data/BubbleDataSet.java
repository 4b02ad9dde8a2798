// Stand-in for MPAndroidChart 2.2.5 (modified fork) BubbleDataSet: entries drawn as bubbles.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

import java.util.List;

public class BubbleDataSet extends DataSet<BubbleEntry> implements IBubbleDataSet {

    public BubbleDataSet(List<BubbleEntry> yVals, String label) {
        super(yVals, label);
    }
}
