// Stand-in for MPAndroidChart 2.2.5 (modified fork) CandleStickChartRenderer: draws candles (shadow line and open/close body), their values and the highlight cross-hair.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CandleStickChartRenderer extends DataRenderer {

    protected CandleDataProvider mChart;
    private final float[] mShadow = new float[4];
    private final float[] mBody = new float[4];

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null)
            return;
        calcXBounds(mChart);
        for (ICandleDataSet set : data.getDataSets())
            if (set.isVisible() && set.getEntryCount() > 0)
                drawDataSet(c, set);
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float space = dataSet.getBarSpace();
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            CandleEntry e = dataSet.getEntryForIndex(i);
            int x = e.getXIndex();
            if (x < mMinX || x > mMaxX)
                continue;
            mShadow[0] = x;
            mShadow[1] = e.getHigh() * phaseY;
            mShadow[2] = x;
            mShadow[3] = e.getLow() * phaseY;
            trans.pointValuesToPixel(mShadow);
            mBody[0] = x - 0.5f + space;
            mBody[1] = Math.max(e.getOpen(), e.getClose()) * phaseY;
            mBody[2] = x + 0.5f - space;
            mBody[3] = Math.min(e.getOpen(), e.getClose()) * phaseY;
            trans.pointValuesToPixel(mBody);
            mRenderPaint.setColor(e.getClose() >= e.getOpen() ? dataSet.getIncreasingColor() : dataSet.getDecreasingColor());
            mRenderPaint.setStyle(Paint.Style.STROKE);
            c.drawLine(mShadow[0], mShadow[1], mShadow[2], mShadow[3], mRenderPaint);
            // The body is always filled here, unlike MPAndroidChart, where the data set's
            // increasing and decreasing paint styles decide between fill and stroke.
            mRenderPaint.setStyle(Paint.Style.FILL);
            if (mBody[3] - mBody[1] < 1f)
                c.drawLine(mBody[0], mBody[1], mBody[2], mBody[1], mRenderPaint);
            else
                c.drawRect(mBody[0], mBody[1], mBody[2], mBody[3], mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null || !passesCheck(mChart, data))
            return;
        float space = Utils.convertDpToPixel(5f);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ICandleDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled())
                continue;
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                CandleEntry e = set.getEntryForIndex(j);
                mShadow[0] = e.getXIndex();
                mShadow[1] = e.getHigh() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(mShadow);
                if (mViewPortHandler.isInBounds(mShadow[0], mShadow[1]))
                    drawValue(c, set.getValueFormatter(), e.getHigh(), e, i, mShadow[0], mShadow[1] - space,
                            set.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData data = mChart.getCandleData();
        if (data == null)
            return;
        for (Highlight h : indices) {
            ICandleDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled())
                continue;
            CandleEntry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null || e.getXIndex() != h.getXIndex())
                continue;
            mShadow[0] = e.getXIndex();
            mShadow[1] = e.getVal() * mAnimator.getPhaseY();
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(mShadow);
            drawHighlightLines(c, mShadow[0], mShadow[1], set.getHighLightColor(),
                    set.isVerticalHighlightIndicatorEnabled(), set.isHorizontalHighlightIndicatorEnabled());
        }
    }
}
