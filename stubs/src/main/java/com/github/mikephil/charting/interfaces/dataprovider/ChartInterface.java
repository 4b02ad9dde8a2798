// Stand-in for MPAndroidChart 2.2.5 (modified fork) ChartInterface: the x range of a chart, for its renderers.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface ChartInterface {
    float getXChartMax();

    int getXValCount();
}
