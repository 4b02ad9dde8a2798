// Stand-in for MPAndroidChart 2.2.5 (modified fork) LineChartRenderer: draws lines (straight segments, optional circles), their values and the highlight cross-hair.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;
    private final Path mPath = new Path();
    private final float[] mPoint = new float[2];

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null)
            return;
        calcXBounds(mChart);
        for (ILineDataSet set : data.getDataSets())
            if (set.isVisible() && set.getEntryCount() > 0)
                drawDataSet(c, set);
    }

    private boolean toPixel(Transformer trans, Entry e) {
        mPoint[0] = e.getXIndex();
        mPoint[1] = e.getVal() * mAnimator.getPhaseY();
        trans.pointValuesToPixel(mPoint);
        return mViewPortHandler.isInBounds(mPoint[0], mPoint[1]);
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mPath.reset();
        boolean first = true;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (e.getXIndex() < mMinX - 1 || e.getXIndex() > mMaxX + 1)
                continue;
            if (first)
                mPath.moveTo(e.getXIndex(), e.getVal() * mAnimator.getPhaseY());
            else
                mPath.lineTo(e.getXIndex(), e.getVal() * mAnimator.getPhaseY());
            first = false;
        }
        trans.pathValueToPixel(mPath);
        // Only a plain stroked path of straight segments is drawn here, unlike MPAndroidChart,
        // which also applies the data set's cubic, filled and dashed line settings.
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setColor(dataSet.getColor());
        c.drawPath(mPath, mRenderPaint);
        mRenderPaint.setStyle(Paint.Style.FILL);
        if (!dataSet.isDrawCirclesEnabled())
            return;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            if (!toPixel(trans, dataSet.getEntryForIndex(i)))
                continue;
            mRenderPaint.setColor(dataSet.getCircleColor(i));
            // Circles are drawn solid, with no inner hole in the data set's circle hole colour as
            // MPAndroidChart can draw.
            c.drawCircle(mPoint[0], mPoint[1], dataSet.getCircleRadius(), mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null || !passesCheck(mChart, data))
            return;
        float space = Utils.convertDpToPixel(5f);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled())
                continue;
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (toPixel(trans, e))
                    drawValue(c, set.getValueFormatter(), e.getVal(), e, i, mPoint[0], mPoint[1] - space,
                            set.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null)
            return;
        for (Highlight h : indices) {
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled())
                continue;
            Entry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null || e.getXIndex() != h.getXIndex())
                continue;
            toPixel(mChart.getTransformer(set.getAxisDependency()), e);
            drawHighlightLines(c, mPoint[0], mPoint[1], set.getHighLightColor(),
                    set.isVerticalHighlightIndicatorEnabled(), set.isHorizontalHighlightIndicatorEnabled());
        }
    }
}
