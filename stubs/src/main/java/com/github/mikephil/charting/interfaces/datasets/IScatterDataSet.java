// Stand-in for MPAndroidChart 2.2.5 (modified fork) IScatterDataSet: a data set drawn as scatter points.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IScatterDataSet extends IDataSet<Entry> {
}
