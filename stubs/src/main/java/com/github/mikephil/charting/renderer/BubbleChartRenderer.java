// Stand-in for MPAndroidChart 2.2.5 (modified fork) BubbleChartRenderer: draws bubbles sized by their entry's size, and the sizes as values.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BubbleChartRenderer extends DataRenderer {

    protected BubbleDataProvider mChart;
    private final float[] mPoint = new float[4];

    public BubbleChartRenderer(BubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    /** Also sets mMinX/mMaxX, which drawValues uses. */
    @Override
    public void drawData(Canvas c) {
        BubbleData data = mChart.getBubbleData();
        if (data == null)
            return;
        calcXBounds(mChart);
        for (IBubbleDataSet set : data.getDataSets())
            if (set.isVisible() && set.getEntryCount() > 0)
                drawDataSet(c, set);
    }

    /** The largest bubble fills one x step (or the content height, if smaller); others scale by area. */
    protected void drawDataSet(Canvas c, IBubbleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float maxSize = 0f;
        for (int i = 0; i < dataSet.getEntryCount(); i++)
            maxSize = Math.max(maxSize, Math.abs(dataSet.getEntryForIndex(i).getSize()));
        mPoint[0] = 0f;
        mPoint[2] = 1f;
        trans.pointValuesToPixel(mPoint);
        float ref = Math.min(Math.abs(mPoint[2] - mPoint[0]), mViewPortHandler.contentHeight());
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            BubbleEntry e = dataSet.getEntryForIndex(i);
            if (e.getXIndex() < mMinX || e.getXIndex() > mMaxX || maxSize == 0f)
                continue;
            mPoint[0] = e.getXIndex();
            mPoint[1] = e.getVal() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(mPoint);
            mRenderPaint.setColor(dataSet.getColor(i));
            c.drawCircle(mPoint[0], mPoint[1], ref / 2f * (float) Math.sqrt(Math.abs(e.getSize()) / maxSize), mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BubbleData data = mChart.getBubbleData();
        if (data == null || !passesCheck(mChart, data))
            return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBubbleDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled())
                continue;
            applyValueTextStyle(set);
            float half = Utils.calcTextHeight(mValuePaint, "1") / 2f;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BubbleEntry e = set.getEntryForIndex(j);
                mPoint[0] = e.getXIndex();
                mPoint[1] = e.getVal() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(mPoint);
                if (mViewPortHandler.isInBounds(mPoint[0], mPoint[1]))
                    drawValue(c, set.getValueFormatter(), e.getSize(), e, i, mPoint[0], mPoint[1] + half,
                            set.getValueTextColor(j));
            }
        }
    }

    /** Bubbles show no highlight. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
