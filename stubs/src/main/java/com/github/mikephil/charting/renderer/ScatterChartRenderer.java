// Stand-in for MPAndroidChart 2.2.5 (modified fork) ScatterChartRenderer: draws each entry as a small square.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScatterChartRenderer extends DataRenderer {

    protected ScatterDataProvider mChart;

    public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        ScatterData data = mChart.getScatterData();
        if (data == null)
            return;
        float half = Utils.convertDpToPixel(4f);
        float[] p = new float[2];
        for (IScatterDataSet set : data.getDataSets()) {
            if (!set.isVisible())
                continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                p[0] = e.getXIndex();
                p[1] = e.getVal() * mAnimator.getPhaseY();
                mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
                if (!mViewPortHandler.isInBounds(p[0], p[1]))
                    continue;
                mRenderPaint.setColor(set.getColor(i));
                // Every point is a square 8 dp wide, whatever scatter shape and shape size the
                // data set names, unlike MPAndroidChart, which draws the configured shape at the
                // configured size.
                c.drawRect(p[0] - half, p[1] - half, p[0] + half, p[1] + half, mRenderPaint);
            }
        }
    }

    /** Scatter points show no values. */
    @Override
    public void drawValues(Canvas c) {
    }

    /** Scatter points show no highlight. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
