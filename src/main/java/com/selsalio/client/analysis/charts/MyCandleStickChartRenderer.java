package com.selsalio.client.analysis.charts;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * K-line renderer that MyCombinedChartRenderer uses for the candle data of a combined chart.
 */
public class MyCandleStickChartRenderer extends CandleStickChartRenderer {

    public MyCandleStickChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
