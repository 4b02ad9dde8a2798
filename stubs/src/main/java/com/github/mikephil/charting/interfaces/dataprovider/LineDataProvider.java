// Stand-in for MPAndroidChart 2.2.5 (modified fork) LineDataProvider: a chart that has LineData for its renderer.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends BarLineScatterCandleBubbleDataProvider {
    LineData getLineData();
}
