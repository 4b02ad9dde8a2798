// Stand-in for MPAndroidChart 2.2.5 (modified fork) IBarDataSet: a data set drawn as bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {

    /** Space left free in each bar's slot, as a fraction of it. */
    float getBarSpace();

    int getBarShadowColor();

    float getBarBorderWidth();

    int getBarBorderColor();

    int getHighLightAlpha();
}
