// Stand-in for MPAndroidChart 2.2.5 (modified fork) YAxisRenderer: computes the y label values and draws the labels, grid, zero line and axis line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mYAxis = yAxis;
    }

    /** Fills the axis' label entries for the value range [yMin, yMax]. */
    public void computeAxis(float yMin, float yMax) {
        // This stub always labels the full range passed in. When the chart is zoomed in on y,
        // MPAndroidChart labels the values at the top and bottom of the content area instead, so
        // the labels follow the zoom.
        computeAxisValues(yMin, yMax);
    }

    /** Forced: exactly labelCount even steps from min to max. Otherwise round steps (1, 2 or 5 times a power of ten) inside the range. */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mYAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mYAxis.mEntries = new float[0];
            mYAxis.mEntryCount = 0;
            return;
        }
        double interval;
        double first;
        int n;
        if (mYAxis.isForceLabelsEnabled()) {
            interval = range / (labelCount - 1);
            first = min;
            n = labelCount;
        } else {
            double raw = range / labelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double sig = raw / magnitude;
            // Steps here are only 1, 2, 5 or 10 times a power of ten, so a raw step of 3 becomes
            // 5. MPAndroidChart rounds the raw step to one significant digit and raises only
            // digits above 5 to 10, so it keeps a step of 3.
            interval = (sig > 5 ? 10 : sig > 2 ? 5 : sig > 1 ? 2 : 1) * magnitude;
            first = Math.ceil(min / interval) * interval;
            n = Math.max(0, (int) Math.floor((max - first) / interval + 1e-6) + 1);
        }
        mYAxis.mEntryCount = n;
        mYAxis.mEntries = new float[n];
        for (int i = 0; i < n; i++)
            mYAxis.mEntries[i] = (float) (first + i * interval);
        mYAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled())
            return;
        applyAxisStyle(mYAxis);
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < mYAxis.mEntryCount; i++)
            positions[i * 2 + 1] = mYAxis.mEntries[i];
        mTrans.pointValuesToPixel(positions);
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float xoffset = mYAxis.getXOffset();
        float xPos;
        if (left == outside) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            xPos = (left ? mViewPortHandler.offsetLeft() : mViewPortHandler.contentRight()) - xoffset;
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            xPos = (left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight()) + xoffset;
        }
        drawYLabels(c, xPos, positions, Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset());
    }

    /** positions holds x, y pixel pairs of the entries; offset moves each label down to centre it on its line. */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1)
                return;
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled())
            return;
        applyAxisStyle(mYAxis);
        float[] p = new float[2];
        if (mYAxis.isDrawGridLinesEnabled()) {
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                p[1] = mYAxis.mEntries[i];
                mTrans.pointValuesToPixel(p);
                c.drawLine(mViewPortHandler.contentLeft(), p[1], mViewPortHandler.contentRight(), p[1], mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            p[1] = 0f;
            mTrans.pointValuesToPixel(p);
            if (mViewPortHandler.isInBoundsY(p[1]))
                c.drawLine(mViewPortHandler.contentLeft(), p[1], mViewPortHandler.contentRight(), p[1], mAxisLinePaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled())
            return;
        applyAxisStyle(mYAxis);
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }
}
