/*
 * Builds one sub-renderer for each data type that has data, in the chart's draw order. Bubble,
 * line and candle use this package's renderers; bar and scatter use the library's. drawData calls
 * them in list order, so later ones paint over earlier ones.
 */
package com.selsalio.client.analysis.charts;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class MyCombinedChartRenderer extends CombinedChartRenderer
{
	MyCombinedChart chart;

	public MyCombinedChartRenderer(MyCombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler)
	{
		super(chart, animator, viewPortHandler);
		this.chart = chart;
	}

	@Override
	protected void createRenderers(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler)
	{

		// A fresh list on every call; types without data get no entry, so list positions can
		// differ from draw-order positions.
		mRenderers = new ArrayList<DataRenderer>();

		for (CombinedChart.DrawOrder order : chart.getDrawOrder())
		{

			switch (order)
			{
			case BAR:
				if (chart.getBarData() != null)
					mRenderers.add(new BarChartRenderer(chart, animator, viewPortHandler));
				break;
			case BUBBLE:
				if (chart.getBubbleData() != null)
					mRenderers.add(new MyBubbleChartRenderer(chart, animator, viewPortHandler));
				break;
			case LINE:
				if (chart.getLineData() != null)
				{
					MyLineChartRenderer lineChartRenderer = new MyLineChartRenderer(chart, animator, viewPortHandler);
					mRenderers.add(lineChartRenderer);
				}
				break;
			case CANDLE:
				if (chart.getCandleData() != null)
					mRenderers.add(new MyCandleStickChartRenderer(chart, animator, viewPortHandler));
				break;
			case SCATTER:
				if (chart.getScatterData() != null)
					mRenderers.add(new ScatterChartRenderer(chart, animator, viewPortHandler));
				break;
			}
		}
	}

	/**
	 * The index is a position in that list and must be below its size; the renderer at that
	 * position is replaced in place.
	 */
	public void setRenderer(int index, DataRenderer dr)
	{
		mRenderers.set(index, dr);
	}

	/**
	 * Draws each sub-renderer's data in list order without calling the superclass.
	 */
	@Override
	public void drawData(Canvas c)
	{

		for (DataRenderer renderer : mRenderers)
			renderer.drawData(c);
	}

}
