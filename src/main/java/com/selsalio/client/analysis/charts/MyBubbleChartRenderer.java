/*
 * Draws each visible bubble entry as a filled badge with its size as text, all inside drawValues;
 * drawDataSet is empty, so the standard bubbles never appear. Sizes below 10 get a circle, larger
 * ones a rounded pill. Text is scaled by a factor from the maximum visible count and then refit
 * per entry so it fits one x step or the content height, whichever is smaller. The fill is the
 * entry's data cast to Integer when present, else the data set's first color. A second color other
 * than -1 draws a slightly larger outline underneath.
 */
package com.selsalio.client.analysis.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class MyBubbleChartRenderer extends BubbleChartRenderer {
	/**
	 * sizeBuffer holds x = 0 and x = 1 at indices 0 and 2, so their pixel gap is the width of one
	 * x step.
	 */
	private float[] sizeBuffer = new float[4];
	private float[] pointBuffer = new float[2];
	public MyBubbleChartRenderer(BubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
		super(chart, animator, viewPortHandler);
	}
	
	// 气泡在drawValues中绘制
	@Override
	protected void drawDataSet(Canvas c, IBubbleDataSet dataSet){
		
	}
	
	
	@Override
	public void drawValues(Canvas c) {

		BubbleData bubbleData = mChart.getBubbleData();

		if (bubbleData == null)
			return;

		List<IBubbleDataSet> dataSets = bubbleData.getDataSets();
		float lineHeight = Utils.calcTextHeight(mValuePaint, "1");

		// For example, a maximum visible count of 1000 gives 0.5, while 100 gives 5, which is
		// capped to 1.2. A count of 0 yields infinity, which also falls back to 1.2.
		float summarySize = 500f/mChart.getMaxVisibleCount();
		float scale = 1.2f;
		if(summarySize>1.2f)
			scale = 1.2f;
		else
			scale = summarySize;
		
		for (int i = 0; i < dataSets.size(); i++) {

			IBubbleDataSet dataSet = dataSets.get(i);

			if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0)
				continue;

			Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

			sizeBuffer[0] = 0;
			sizeBuffer[2] = 1f;

			trans.pointValuesToPixel(sizeBuffer);

			float phaseX = Math.max(0.f, Math.min(1.f, mAnimator.getPhaseX()));
			float phaseY = mAnimator.getPhaseY();
			mValuePaint.setTextSize(dataSet.getValueTextSize()*scale);
			BubbleEntry entryFrom = dataSet.getEntryForXIndex(mMinX);
			BubbleEntry entryTo = dataSet.getEntryForXIndex(mMaxX);

			// Missing boundary entries widen the range to the whole data set.
			int minx = entryFrom == null ? 0 : dataSet.getEntryIndex(entryFrom);
			int maxx = entryTo == null ? dataSet.getEntryCount() : Math.min(
					dataSet.getEntryIndex(entryTo) + 1, dataSet.getEntryCount());

			float[] positions = mChart.getTransformer(dataSet.getAxisDependency())
					.generateTransformedValuesBubble(dataSet, phaseX, phaseY, minx, maxx);

			// Text alpha follows the X animation phase and then, once X is done, the Y phase.
			float alpha = phaseX == 1 ? phaseY : phaseX;

			float maxBubbleWidth = Math.abs(sizeBuffer[2] - sizeBuffer[0]);
			float maxBubbleHeight = Math.abs(mViewPortHandler.contentBottom() - mViewPortHandler.contentTop());
			// refSize limits the text width, for example 30 px against text 60 px wide gives a
			// scale of 0.5.
			float refSize = Math.min(maxBubbleHeight, maxBubbleWidth);

			float tempFloat = 0;
			int txColor=0;
			int argb=0;
			for (int j = 0; j < positions.length; j += 2) {

				int valueTextColor = dataSet.getValueTextColor(j / 2 + minx);

				argb = Color.argb(Math.round(255f * alpha), Color.red(valueTextColor),
						Color.green(valueTextColor), Color.blue(valueTextColor));
				
				float x = positions[j];
				float y = positions[j + 1];
				txColor = 0;
				// Below an X phase of 0.1, drawing stops for this data set entirely.
				if(mAnimator.getPhaseX()<0.1){
					break;
				}else if (mViewPortHandler.isInBoundsRight(x)) {
					if (!mViewPortHandler.isInBoundsLeft(x))
						continue;

					applyValueTextStyle(dataSet);

					BubbleEntry entry = dataSet.getEntryForIndex(j / 2 + minx);
					if (entry != null) {
						// The x index is interpolated by phaseX from minx; for example, minx 2,
						// index 6 and phaseX 0.5 give 4.
						pointBuffer[0] = (entry.getXIndex()-minx)*phaseX+minx;
						pointBuffer[1] = entry.getVal() * phaseY;
						trans.pointValuesToPixel(pointBuffer);
						
						int bgResId = dataSet.getColor(0);
						int txResId = dataSet.getColor(1);
						float tempWidth = 0;
						if (entry.getData() != null) {
							int colorValue = (Integer)entry.getData();
							bgResId = colorValue;
						}
						mRenderPaint.setColor(bgResId);
						
						float valueTextWidth = Utils.calcTextWidth(mValuePaint,"" + entry.getSize());
						if (refSize > valueTextWidth)
							scale=1f;
						else
							scale = refSize / valueTextWidth;
						mValuePaint.setTextSize(dataSet.getValueTextSize()*scale);
						
						if (entry.getSize()<10) {
							if(txResId!=-1){
								txColor = txResId;
								mRenderPaint.setColor(txColor);
								// The outline circle is 1 px wider than the fill radius of
								// (lineHeight / 2 + 4) * scale.
								c.drawCircle(pointBuffer[0], pointBuffer[1],  (lineHeight / 2f+4)*scale+1, mRenderPaint);
							}
							mRenderPaint.setColor(bgResId);
							c.drawCircle(pointBuffer[0], pointBuffer[1], (lineHeight / 2f+4)*scale, mRenderPaint);
							// Text is anchored at the transformed position, half a line height
							// lower.
							drawValue(c, dataSet.getValueFormatter(), entry.getSize(),
									entry, i, x, y + 0.5f * lineHeight,argb);
						}else{
							// The pill is the text width minus 5 wide and the line height plus 8
							// tall, both scaled, with rounded ends.
							tempWidth = (valueTextWidth - 5) * scale;
							tempFloat = (lineHeight + 8) * scale;
							if(txResId!=-1){
								txColor = txResId;
								// The outline rectangle extends 0.5 px past the fill on each side.
								RectF rectF = new RectF(pointBuffer[0] - tempWidth / 2f -0.5f, pointBuffer[1] - tempFloat / 2f-0.5f,
										pointBuffer[0] + tempWidth / 2f+0.5f, pointBuffer[1] + tempFloat / 2f+0.5f);
								mRenderPaint.setColor(txColor);
								c.drawRoundRect(rectF, tempFloat / 2f * scale, tempFloat / 2f * scale, mRenderPaint);
							}
							mRenderPaint.setColor(bgResId);
							tempWidth = (valueTextWidth - 5) * scale;
							tempFloat = (lineHeight + 8) * scale;
							RectF rectF = new RectF(pointBuffer[0] - tempWidth / 2f, pointBuffer[1] - tempFloat / 2f,
									pointBuffer[0] + tempWidth / 2f, pointBuffer[1] + tempFloat / 2f);
							
							c.drawRoundRect(rectF, tempFloat / 2f * scale, tempFloat / 2f * scale, mRenderPaint);

							Paint.FontMetricsInt fmi = mValuePaint.getFontMetricsInt();
							float bottomEdgeOfRect = pointBuffer[1] + ((float) fmi.bottom - (float) fmi.ascent) / 2f;
							float baseline = bottomEdgeOfRect * 2 - rectF.top;

							drawValue(c, dataSet.getValueFormatter(), entry.getSize(),
									entry, i, x, y + 0.5f * lineHeight - 1,argb);

						}
					}
				}else {
					break;
				}
			}
		}
	}
}
