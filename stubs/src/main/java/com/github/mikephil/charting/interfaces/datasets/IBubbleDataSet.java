// Stand-in for MPAndroidChart 2.2.5 (modified fork) IBubbleDataSet: a data set drawn as bubbles.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BubbleEntry;

public interface IBubbleDataSet extends IDataSet<BubbleEntry> {
}
