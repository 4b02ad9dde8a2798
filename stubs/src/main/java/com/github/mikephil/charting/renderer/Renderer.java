// Stand-in for MPAndroidChart 2.2.5 (modified fork) Renderer: the view port and the range of x indices being drawn.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {

    protected ViewPortHandler mViewPortHandler;
    /** Lowest and highest x index to draw, one beyond the view port on each side. */
    protected int mMinX = 0;
    protected int mMaxX = 0;

    public Renderer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    protected void calcXBounds(BarLineScatterCandleBubbleDataProvider chart) {
        mMinX = Math.max(chart.getLowestVisibleXIndex() - 1, 0);
        mMaxX = Math.min(chart.getHighestVisibleXIndex() + 1, chart.getXValCount() - 1);
    }
}
