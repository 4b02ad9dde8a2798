/*
 * Builds and draws y-axis labels in three modes. Only min/max gives two entries. A base value
 * gives evenly spaced entries with the base in the middle. Otherwise the library's defaults are
 * used. Drawing either puts a supplied min text at the bottom and the max near the top, or draws
 * each entry at its pixel y, held inside the content area.
 */
package com.selsalio.client.analysis.charts;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyYAxisRenderer extends YAxisRenderer {
    protected MyYAxis mYAxis;

    public MyYAxisRenderer(ViewPortHandler viewPortHandler, MyYAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        this.mYAxis = yAxis;
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        // Two entries only, so drawYLabels' min/max branch sees exactly indices 0 and 1.
        if (mYAxis.isShowOnlyMinMaxEnabled()) {
            mYAxis.mEntryCount = 2;
            mYAxis.mEntries = new float[2];
            mYAxis.mEntries[0] = min;
            mYAxis.mEntries[1] = max;
        } else if (Float.isNaN(mYAxis.getBaseValue())) {
            super.computeAxisValues(min, max);
        } else {
            float baseValue = mYAxis.getBaseValue();
            int labelCount = mYAxis.getLabelCount();
            // Entries run from min in steps that reach the base after labelCount steps, so the
            // middle of the 2n+1 entries is the base. With min 90, base 100 and labelCount 2, the
            // interval is 5 and the entries are 90, 95, 100, 105, 110.
            float interval = (baseValue - min) / labelCount;
            mYAxis.mEntryCount = labelCount * 2 + 1;
            mYAxis.mEntries = new float[mYAxis.mEntryCount];
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                mYAxis.mEntries[i] = min;
                min += interval;
            }
        }
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // This branch needs both a non-empty min text and min/max mode. Entry 0 shows that text
        // just above the content bottom, and entry 1 shows its formatted max near the top.
        if (!TextUtils.isEmpty(mYAxis.getMinValue()) && mYAxis.isShowOnlyMinMaxEnabled()) {
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                String text = mYAxis.getFormattedLabel(i);
                if (i == 0) {
                    text = mYAxis.getMinValue();
                }
                if (i == 1) {
                    c.drawText(text, fixedPosition, mViewPortHandler.offsetTop() + offset * 2 + 5, mAxisLabelPaint);
                } else if (i == 0) {
                    c.drawText(text, fixedPosition, mViewPortHandler.contentBottom() - 3, mAxisLabelPaint);
                }
            }
            // The zero label is drawn at the same top y as the max label.
            if (mYAxis.isShowZeroLabel()) {
                c.drawText("0", fixedPosition, mViewPortHandler.offsetTop() + offset * 2 + 5, mAxisLabelPaint);
            }
        } else {
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                String text = mYAxis.getFormattedLabel(i);
                // Without top-entry drawing the loop returns before the last entry, which is the
                // highest value.
                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                    return;
                }

                int height = Utils.calcTextHeight(mAxisLabelPaint, text);
                float y = positions[i * 2 + 1] + offset;
                // A label whose top would cross the content top is moved just below it, and one
                // whose lower half would cross the content bottom sits 3 px above it. Labels
                // inside both limits keep their computed y.
                if (y - height < mViewPortHandler.contentTop()) {
                    y = mViewPortHandler.contentTop() + offset * 2.5f + 3;
                } else if (y + height / 2 > mViewPortHandler.contentBottom()) {
                    y = mViewPortHandler.contentBottom() - 3;
                }
                c.drawText(text, fixedPosition, y, mAxisLabelPaint);
            }
        }

    }
}
