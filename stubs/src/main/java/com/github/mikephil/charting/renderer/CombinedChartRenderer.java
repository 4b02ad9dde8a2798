// Stand-in for MPAndroidChart 2.2.5 (modified fork) CombinedChartRenderer: one renderer per data type present, run in the chart's draw order.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {

    protected List<DataRenderer> mRenderers;
    private final CombinedChart mCombinedChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mCombinedChart = chart;
        createRenderers(chart, animator, viewPortHandler);
    }

    protected void createRenderers(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mRenderers = new ArrayList<DataRenderer>();
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
            case BAR:
                if (chart.getBarData() != null)
                    mRenderers.add(new BarChartRenderer(chart, animator, viewPortHandler));
                break;
            case BUBBLE:
                if (chart.getBubbleData() != null)
                    mRenderers.add(new BubbleChartRenderer(chart, animator, viewPortHandler));
                break;
            case LINE:
                if (chart.getLineData() != null)
                    mRenderers.add(new LineChartRenderer(chart, animator, viewPortHandler));
                break;
            case CANDLE:
                if (chart.getCandleData() != null)
                    mRenderers.add(new CandleStickChartRenderer(chart, animator, viewPortHandler));
                break;
            case SCATTER:
                if (chart.getScatterData() != null)
                    mRenderers.add(new ScatterChartRenderer(chart, animator, viewPortHandler));
                break;
            }
        }
    }

    @Override
    public void initBuffers() {
        for (DataRenderer r : mRenderers)
            r.initBuffers();
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer r : mRenderers)
            r.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer r : mRenderers)
            r.drawValues(c);
    }

    /** Hands each renderer the highlights of its own data, with data set indices local to that data. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedData data = mCombinedChart.getData();
        if (data == null)
            return;
        for (DataRenderer r : mRenderers) {
            ChartData<?> part = r instanceof BarChartRenderer ? data.getBarData()
                    : r instanceof LineChartRenderer ? data.getLineData()
                    : r instanceof CandleStickChartRenderer ? data.getCandleData()
                    : r instanceof BubbleChartRenderer ? data.getBubbleData() : data.getScatterData();
            if (part == null)
                continue;
            List<Highlight> local = new ArrayList<Highlight>();
            for (Highlight h : indices) {
                int i = part.getIndexOfDataSet(data.getDataSetByIndex(h.getDataSetIndex()));
                if (i >= 0)
                    local.add(new Highlight(h.getXIndex(), i));
            }
            r.drawHighlighted(c, local.toArray(new Highlight[local.size()]));
        }
    }
}
