/*
 * Extends the MPAndroidChart combined chart with custom axes, a custom combined renderer and
 * custom marker drawing. During initialisation the left and right axes become MyYAxis, and the
 * axis renderers are replaced. Every setData call then rebuilds the renderer, so its sub-renderers
 * match the data types now present. When a value is highlighted, drawMarkers shows up to two
 * markers: a left marker at the point's height and a top marker centred on its x at the content
 * top. The type field picks their values: 1 reads the highlighted entry itself, and any other
 * value reads the first candle data set.
 */
package com.selsalio.client.analysis.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.selsalio.client.analysis.data.DataParse;

public class MyCombinedChart extends CombinedChart
{
	private MissMarkerView mMyMarkerViewTop;
	private MyMarkerViewLeft markerLeft;
	/**
	 * A value of 1 shows the highlighted entry's own value; any other value reads the candle close
	 * and the "curMiss" bundle value. setType also passes it to the x-axis renderer.
	 */
	private int type = 0;

	public MyCombinedChart(Context context)
	{
		super(context);
	}

	public MyCombinedChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyCombinedChart(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * drawMarkers checks each marker for null, so clearing both stops marker drawing while
	 * mDrawMarkerViews keeps its value.
	 */
	public void clearMarkerView()
	{
		mMyMarkerViewTop = null;
		markerLeft = null;
	}

	/**
	 * Keeps only the left and top markers and turns marker drawing on again, since init turns it
	 * off.
	 */
	public void setMarker(MyMarkerViewLeft markerLeft, MyMarkerViewRight markerRight,
			MyMarkerViewBottom markerBottom, MissMarkerView topMarker, DataParse mChartDataParse)
	{
		this.markerLeft = markerLeft;
		mMyMarkerViewTop = topMarker;
		mDrawMarkerViews = true;
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	/**
	 * The base chart calls this during construction, so the replacements exist before any data
	 * arrives; installing MyYAxis here is what makes the casts in getAxisLeft and getAxisRight
	 * hold.
	 */
	protected void init()
	{
		super.init();
		mAxisLeft = new MyYAxis(YAxis.AxisDependency.LEFT);
		mAxisRendererLeft = new MyYAxisRenderer(mViewPortHandler, (MyYAxis) mAxisLeft,
				mLeftAxisTransformer);
		mXAxisRenderer = new MyXAxisRenderer(mViewPortHandler, mXAxis,
				mLeftAxisTransformer, this);
		mAxisRight = new MyYAxis(YAxis.AxisDependency.RIGHT);
		mAxisRendererRight = new MyYAxisRenderer(mViewPortHandler, (MyYAxis) mAxisRight,
				mRightAxisTransformer);
		mDrawMarkerViews = false;

	}

	/**
	 * The superclass builds its own renderer; replacing it afterwards gives
	 * MyCombinedChartRenderer, whose sub-renderers follow the data just set.
	 */
	public void setData(CombinedData data)
	{
		mData = null;
		mRenderer = null;
		super.setData(data);
		setRenderer();
	}

	/**
	 * The renderer's constructor picks sub-renderers from the data present at that moment, so call
	 * this after the data is set; initBuffers then sizes their buffers.
	 */
	public void setRenderer()
	{
		mRenderer = new MyCombinedChartRenderer(this, mAnimator, mViewPortHandler);
		mRenderer.initBuffers();
	}

	/**
	 * Copies the current left, right and bottom offsets, so only the top offset changes.
	 */
	public void setViewPortOffsetsTop(int top)
	{
		setViewPortOffsets(getViewPortHandler().offsetLeft(), top, getViewPortHandler().offsetRight(), getViewPortHandler().offsetBottom());
	}

	public int getFirstIndexInBounds()
	{
		return this.getXAxis().getFirstinBounds();
	}

	public int getLastIndexInBounds()
	{
		return this.getXAxis().getLastinBounds();
	}

	@Override
	public MyYAxis getAxisLeft()
	{
		return (MyYAxis) super.getAxisLeft();
	}

	@Override
	public MyYAxis getAxisRight()
	{
		return (MyYAxis) super.getAxisRight();
	}

	/**
	 * Replaces every current highlight with this one and does not redraw; the caller must
	 * invalidate.
	 */
	public void setHighlightValue(Highlight highlight)
	{
		mIndicesToHighlight = new Highlight[]{ highlight };
	}

	/**
	 * Only the custom touch listener's scroll step runs here; with any other listener nothing
	 * happens.
	 */
	@Override
	public void computeScroll()
	{
		if (mChartTouchListener instanceof MyBarLineChartTouchListener)
			((MyBarLineChartTouchListener) mChartTouchListener).computeScroll();
	}

	@Override
	protected void drawMarkers(Canvas canvas)
	{

		// if there is no marker view or drawing marker is disabled
		if (!mDrawMarkerViews || !valuesToHighlight())
			return;

		for (int i = 0; i < mIndicesToHighlight.length; i++)
		{

			Highlight highlight = mIndicesToHighlight[i];

			int xIndex = mIndicesToHighlight[i].getXIndex();
			float deltaX;
			// The limit is the x-axis range, or the value count minus one without an axis; with 50
			// values and phaseX 0.5 only indices up to 24.5 get markers.
			if (mXAxis != null)
				deltaX = mXAxis.mAxisRange;
			else
				deltaX = (mData == null ? 0.f : mData.getXValCount()) - 1.f;

			if (xIndex <= deltaX && xIndex <= deltaX * mAnimator.getPhaseX())
			{

				Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
				// Skips highlights whose entry is missing or sits at a different x index.
				if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex())
					continue;

				float[] pos = getMarkerPosition(e, highlight);

				// check bounds
				if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
					continue;

				int currentMiss = 0;
				float currentNum = 0;
				// Type 1 shows the entry value with up to one decimal.
				if (getType() == 1)
				{
					currentMiss = (int) e.getVal();
					currentNum = currentMiss;
					if (markerLeft != null)
					{
						markerLeft.setFormatStr("#######0.#");
					}
				} else
				{
					// Needs candle data whose entry at this x index carries a Bundle with
					// "curMiss"; it shows the close price with two decimals.
					currentNum = this.getCandleData().getDataSets().get(0).getEntryForIndex(e.getXIndex()).getClose();
					Bundle bundle = (Bundle) this.getCandleData().getDataSets().get(0).getEntryForIndex(e.getXIndex()).getData();
					currentMiss = bundle.getInt("curMiss");
					if (markerLeft != null)
					{
						markerLeft.setFormatStr("#######0.00");
					}
				}

				if (markerLeft != null)
				{
					markerLeft.setData(currentNum);
					markerLeft.refreshContent(e, mIndicesToHighlight[i]);
					// The left marker sits at x 1, vertically centred: pos[1] 200 and height 30
					// give a top of 185.
					markerLeft.draw(canvas, 1, pos[1] - markerLeft.getHeight() / 2);
				}
				if (null != mMyMarkerViewTop)
				{
					mMyMarkerViewTop.setData(currentMiss);
					mMyMarkerViewTop.refreshContent(e, mIndicesToHighlight[i]);
					// Measured and laid out on every draw because its content just changed; the
					// laid-out width centres it on pos[0].
					mMyMarkerViewTop.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					mMyMarkerViewTop.layout(0, 0, mMyMarkerViewTop.getMeasuredWidth(), mMyMarkerViewTop.getMeasuredHeight());
					mMyMarkerViewTop.draw(canvas, pos[0] - mMyMarkerViewTop.getWidth() / 2, mViewPortHandler.contentTop());
				}
			}
		}
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
		if (this.mXAxisRenderer instanceof MyXAxisRenderer)
		{
			((MyXAxisRenderer) this.mXAxisRenderer).setType(type);
		}
	}

}
