// Stand-in for MPAndroidChart 2.2.5 (modified fork) BarLineScatterCandleBubbleDataProvider: what renderers ask of an x/y chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider extends ChartInterface {
    Transformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);

    int getMaxVisibleCount();

    int getLowestVisibleXIndex();

    int getHighestVisibleXIndex();
}
