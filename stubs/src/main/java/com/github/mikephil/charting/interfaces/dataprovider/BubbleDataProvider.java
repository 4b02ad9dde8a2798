// Stand-in for MPAndroidChart 2.2.5 (modified fork) BubbleDataProvider: a chart that has BubbleData for its renderer.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BubbleData;

public interface BubbleDataProvider extends BarLineScatterCandleBubbleDataProvider {
    BubbleData getBubbleData();
}
