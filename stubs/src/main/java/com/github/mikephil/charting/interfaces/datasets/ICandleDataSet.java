// Stand-in for MPAndroidChart 2.2.5 (modified fork) ICandleDataSet: a data set drawn as candle sticks.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.CandleEntry;

public interface ICandleDataSet extends IDataSet<CandleEntry> {

    float getBarSpace();

    float getShadowWidth();

    int getIncreasingColor();

    int getDecreasingColor();

    boolean isHorizontalHighlightIndicatorEnabled();

    boolean isVerticalHighlightIndicatorEnabled();
}
