// Stand-in for MPAndroidChart 2.2.5 (modified fork) ScatterDataProvider: a chart that has ScatterData for its renderer.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ScatterData;

public interface ScatterDataProvider extends BarLineScatterCandleBubbleDataProvider {
    ScatterData getScatterData();
}
