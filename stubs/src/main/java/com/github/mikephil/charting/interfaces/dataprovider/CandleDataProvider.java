// Stand-in for MPAndroidChart 2.2.5 (modified fork) CandleDataProvider: a chart that has CandleData for its renderer.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CandleData;

public interface CandleDataProvider extends BarLineScatterCandleBubbleDataProvider {
    CandleData getCandleData();
}
