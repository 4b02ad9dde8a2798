/*
 * Draws distribution bars. A data set with several colours goes to the library's drawing. A
 * single-colour set is drawn bar by bar here: a MyBarTopView label sits above each bar, and the
 * value text is centred over that label. drawValues draws nothing, so values appear only through
 * drawDataSet. The top view must be set through setTopView before a single-colour set is drawn.
 * Highlights draw a rectangle and, if enabled, a small arrow.
 */
package com.selsalio.client.analysis.charts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 分布柱形图
 */
public class MyFenBuBarChartRenderer extends BarChartRenderer
{
	Bitmap bitmap;
	float maxheight;
	NinePatch np;
	private MyBarTopView topView;

	public MyFenBuBarChartRenderer(BarDataProvider chart, ChartAnimator animator,
			ViewPortHandler viewPortHandler)
	{
		super(chart, animator, viewPortHandler);
	}

	protected void drawDataSet(Canvas c, IBarDataSet dataSets, int index)
	{
		Transformer trans = mChart.getTransformer(dataSets.getAxisDependency());

		mShadowPaint.setColor(dataSets.getBarShadowColor());
		mBarBorderPaint.setColor(dataSets.getBarBorderColor());
		mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSets.getBarBorderWidth()));
		final boolean drawBorder = dataSets.getBarBorderWidth() > 0.f;
		float phaseX = mAnimator.getPhaseX();
		float phaseY = mAnimator.getPhaseY();
		BarBuffer buffer = mBarBuffers[index];
		buffer.setPhases(phaseX, phaseY);
		buffer.setBarSpace(dataSets.getBarSpace());
		buffer.setDataSet(index);
		buffer.setInverted(mChart.isInverted(dataSets.getAxisDependency()));
		buffer.feed(dataSets);
		// After this, the buffer holds four pixel values per bar: left, top, right, bottom.
		trans.pointValuesToPixel(buffer.buffer);
		if (mChart.isDrawBarShadowEnabled())
		{
			// Bars go left to right, so a bar wholly left of the content is skipped, and the first
			// bar past the right edge ends the loop.
			for (int j = 0; j < buffer.size(); j += 4)
			{
				// if it is out of bounds
				if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
					continue;
				// if it is out of bounds
				if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
					break;
				c.drawRect(buffer.buffer[j],
						mViewPortHandler.contentTop(),
						buffer.buffer[j + 2],
						mViewPortHandler.contentBottom(),
						mShadowPaint);
			}
		}

		// Labels are at least 21dp wide.
		float maxTextWidth = Utils.convertDpToPixel(21);

		// With several colours the superclass draws the bars its own way, without top labels.
		if (dataSets.getColors().size() > 1)
		{
			super.drawDataSet(c, dataSets, index);
		} else
		{
			mRenderPaint.setColor(dataSets.getColor());
			for (int j = 0; j < buffer.size(); j += 4)
			{
				// if it is out of bounds
				if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
					continue;

				// if it is out of bounds
				if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
					break;

				// j / 4 is the entry index; j = 8 is the third bar.
				mRenderPaint.setColor(dataSets.getColor(j / 4));
				// Resets the value paint from the data set for each bar, so the shrinking below
				// starts from full size each time.
				applyValueTextStyle(dataSets);

				c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);

				if (drawBorder)
				{
					c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint);
				}

				BarEntry e = dataSets.getEntryForIndex(j / 4);

				/**
				 * 由绘制矩形得到 bodywidth
				 * */
				float bodyWidth = (buffer.buffer[j + 2] - buffer.buffer[j]) * (dataSets.getBarSpace() + 1);

				float price = e.getVal();
				float priceWidth = Utils.calcTextWidth(mValuePaint, dataSets.getValueFormatter().getFormattedValue(price, e, index, mViewPortHandler));
				// Shrinks the text by one unit until the formatted value fits or the size reaches
				// 1; the top view's text size follows only when a shrink happens.
				while (priceWidth > bodyWidth && mValuePaint.getTextSize() > 1)
				{
					mValuePaint.setTextSize(mValuePaint.getTextSize() - 1);
					priceWidth = Utils.calcTextWidth(mValuePaint, dataSets.getValueFormatter().getFormattedValue(price, e, index, mViewPortHandler));

					topView.setTextSize(mValuePaint.getTextSize());
				}

				// The label gets the raw value as a string, not the formatter's output.
				topView.setValue(e.getVal() + "");
				// Text width plus 4, raised to 21dp: 30px text at density 3 becomes 63px; the
				// height is always 28dp.
				int viewW = (int) (priceWidth + 4);
				if (maxTextWidth > viewW)
				{
					viewW = (int) maxTextWidth;
				}

				viewW = (int) Math.max(viewW, Utils.convertDpToPixel(21));
				int viewH = (int) Utils.convertDpToPixel(28);
				topView.setTextViewWidth(viewW, viewH);
				topView.refreshContent(e, null);
				topView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				topView.layout(0, 0, topView.getMeasuredWidth(), topView.getMeasuredHeight());
				// Centres the label over the bar, with its bottom 2px above the bar top.
				topView.draw(c, (buffer.buffer[j + 2] + buffer.buffer[j]) / 2 - topView.getMeasuredWidth() / 2,
						buffer.buffer[j + 1] - topView.getMeasuredHeight() - 2);

				Paint.FontMetricsInt fontMetricsInt = mValuePaint.getFontMetricsInt();
				// This is the usual formula for centring text between two lines, here the label's
				// top and the bar top. A bar top of 300, label height 84, ascent -30 and bottom 8
				// give (300 + 214 + 30 - 8) / 2 = 268.
				float wzY = buffer.buffer[j + 1] + (buffer.buffer[j + 1] - topView.getMeasuredHeight() - 2) - fontMetricsInt.ascent
						- fontMetricsInt.bottom;
				wzY = wzY / 2;
				drawValue(c, dataSets.getValueFormatter(), price, e,
						index, (buffer.buffer[j + 2] + buffer.buffer[j]) / 2, wzY,
						dataSets.getValueTextColor(j / 4));

			}
		}
	}

	@Override
	public void drawHighlighted(Canvas c, Highlight[] indices)
	{

		BarData barData = mChart.getBarData();
		int setCount = barData.getDataSetCount();

		for (Highlight high : indices)
		{
			// A data set index of -1 means every data set.
			int setIndex = high.getDataSetIndex() == -1 ? 0 : high.getDataSetIndex();
			int endSetIndex = high.getDataSetIndex() == -1 ? barData.getDataSetCount() : (high.getDataSetIndex() + 1);

			if (endSetIndex - setIndex < 1)
			{
				continue;
			}

			for (int i = setIndex; i < endSetIndex; i++)
			{
				IBarDataSet set = barData.getDataSetByIndex(i);
				if (set == null || !set.isHighlightEnabled())
				{
					continue;
				}
				float barspace = set.getBarSpace() / 2f;
				Transformer trans = mChart.getTransformer(set.getAxisDependency());
				mHighlightPaint.setColor(set.getHighLightColor());
				mHighlightPaint.setAlpha(set.getHighLightAlpha());

				int index = high.getXIndex();
				// Leaves out indices past the animated share of the x range, divided among the
				// sets.
				if (index < 0 || index >= mChart.getXChartMax() * mAnimator.getPhaseX() / setCount)
					continue;

				BarEntry e = set.getEntryForXIndex(index);
				if (e == null || e.getXIndex() != index)
					continue;

				float max = barData.getGroupSpace();
				boolean isStack = high.getStackIndex() < 0 ? false : true;
				// Grouped-bar position: index 3, 2 sets, set 1 and group space 0.8 give 6 + 1 +
				// 0.4 + 2.4 = 9.8.
				float x = (index * setCount) + i + (max / 2f) + (max * (float) index);
				float bottom = 0f;
				float top = 0f;

				// A stacked highlight covers its stack range; otherwise the bar spans from 0 to
				// the entry value.
				if (isStack)
				{
					bottom = high.getRange().from;
					top = high.getRange().to;
				} else
				{
					bottom = e.getVal();
				}

				prepareBarHighlight(x, bottom, top, barspace, trans);

				c.drawRect(mBarRect, mHighlightPaint);

				if (mChart.isDrawHighlightArrowEnabled())
				{
					mHighlightPaint.setAlpha(255);
					// The arrow offset grows with the y animation, and arrowWidth turns half the
					// bar space into y units through the matrix scale ratio, so the triangle keeps
					// its shape.
					float lineOffset = 0.07f * mAnimator.getPhaseY();

					float[] values = new float[9];
					trans.getPixelToValueMatrix().getValues(values);
					float yValueToPixelRatio = Math.abs(values[Matrix.MSCALE_Y] / values[Matrix.MSCALE_X]);

					float space = set.getBarSpace() / 2f;
					float arrowWidth = yValueToPixelRatio * space;

					float h = bottom;

					float barTop = h * mAnimator.getPhaseY();
					float x_high = x + 0.4f;

					Path arrow = new Path();
					arrow.moveTo(x_high, barTop + lineOffset);
					arrow.lineTo(x_high + space, barTop + lineOffset - arrowWidth);
					arrow.lineTo(x_high + space, barTop + lineOffset + arrowWidth);
					trans.pathValueToPixel(arrow);
					c.drawPath(arrow, mHighlightPaint);
				}
			}
		}
	}

	/**
	 * Left empty because drawDataSet already draws the values.
	 */
	@Override
	public void drawValues(Canvas c)
	{

	}

	public MyBarTopView getTopView()
	{
		return topView;
	}

	/**
	 * Must be called before a single-colour set is drawn, since drawDataSet uses the view without
	 * a null check.
	 */
	public void setTopView(MyBarTopView topView)
	{
		this.topView = topView;
	}

}
