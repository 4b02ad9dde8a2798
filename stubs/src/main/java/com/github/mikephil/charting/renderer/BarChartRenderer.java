// Stand-in for MPAndroidChart 2.2.5 (modified fork) BarChartRenderer: draws bars (with shadow and border), their values and highlighted bars.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();
    protected BarBuffer[] mBarBuffers;
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        mBarBorderPaint = new Paint();
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
        BarData data = mChart.getBarData();
        if (data == null)
            return;
        // Each buffer here holds four floats per entry. MPAndroidChart multiplies that by the
        // stack size for stacked data sets, and this stub does not.
        mBarBuffers = new BarBuffer[data.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++)
            mBarBuffers[i] = new BarBuffer(data.getDataSetByIndex(i).getEntryCount() * 4,
                    data.getGroupSpace(), data.getDataSetCount());
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null)
            return;
        if (mBarBuffers == null || mBarBuffers.length != data.getDataSetCount())
            initBuffers();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0)
                drawDataSet(c, set, i);
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setBarSpace(dataSet.getBarSpace());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);

        mShadowPaint.setColor(dataSet.getBarShadowColor());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        for (int j = 0; j < buffer.size(); j += 4) {
            float[] b = buffer.buffer;
            if (!mViewPortHandler.isInBoundsLeft(b[j + 2]))
                continue;
            if (!mViewPortHandler.isInBoundsRight(b[j]))
                break;
            if (mChart.isDrawBarShadowEnabled())
                c.drawRect(b[j], mViewPortHandler.contentTop(), b[j + 2], mViewPortHandler.contentBottom(), mShadowPaint);
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(b[j], b[j + 1], b[j + 2], b[j + 3], mRenderPaint);
            if (dataSet.getBarBorderWidth() > 0f)
                c.drawRect(b[j], b[j + 1], b[j + 2], b[j + 3], mBarBorderPaint);
        }
    }

    /** Values above each bar inside the view port, from the buffers of the last drawData. */
    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null || mBarBuffers == null || !passesCheck(mChart, data))
            return;
        float space = Utils.convertDpToPixel(4.5f);
        for (int i = 0; i < data.getDataSetCount() && i < mBarBuffers.length; i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0)
                continue;
            applyValueTextStyle(set);
            float[] b = mBarBuffers[i].buffer;
            for (int j = 0; j < mBarBuffers[i].size(); j += 4) {
                float x = (b[j] + b[j + 2]) / 2f;
                if (!mViewPortHandler.isInBoundsRight(x))
                    break;
                if (!mViewPortHandler.isInBoundsLeft(x))
                    continue;
                BarEntry e = set.getEntryForIndex(j / 4);
                // This stub always draws one value per bar, just above a positive bar and just
                // below a negative one. MPAndroidChart also follows the chart's
                // draw-value-above-bar setting and can label each part of a stacked bar.
                float y = e.getVal() >= 0 ? b[j + 1] - space : b[j + 3] + space + Utils.calcTextHeight(mValuePaint, "8");
                drawValue(c, set.getValueFormatter(), e.getVal(), e, i, x, y, set.getValueTextColor(j / 4));
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        if (data == null)
            return;
        mHighlightPaint.setStyle(Paint.Style.FILL);
        for (Highlight h : indices) {
            IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled())
                continue;
            BarEntry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null || e.getXIndex() != h.getXIndex())
                continue;
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            float x = BarBuffer.barX(h.getXIndex(), h.getDataSetIndex(), data.getDataSetCount(), data.getGroupSpace());
            // This stub always highlights with a filled rectangle from the entry's value to zero.
            // MPAndroidChart also uses the stack index to highlight one part of a stacked bar, and
            // it can draw a highlight arrow.
            prepareBarHighlight(x, e.getVal(), 0f, set.getBarSpace() / 2f, mChart.getTransformer(set.getAxisDependency()));
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }

    /** mBarRect becomes the pixel rectangle of a bar centred on x, from y1 to y2. */
    protected void prepareBarHighlight(float x, float y1, float y2, float barspaceHalf, Transformer trans) {
        mBarRect.set(x - 0.5f + barspaceHalf, y1, x + 0.5f - barspaceHalf, y2);
        trans.rectValueToPixel(mBarRect, mAnimator.getPhaseY());
    }
}
