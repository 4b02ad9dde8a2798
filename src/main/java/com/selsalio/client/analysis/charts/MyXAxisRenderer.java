/*
 * Draws the x-axis labels. When the axis's show-only-min-max setting is on, it draws just the
 * first and last labels visible in the viewport. It does this by converting every value index to a
 * pixel x and recording the first and last in-bounds indices on the axis. It also sets left/right
 * pan flags on the axis, then pins those two labels to the content edges. The type field picks
 * between always pinning and pinning only on overflow. When the setting is off, or at most one
 * index is visible, the library's default drawing is used.
 */
package com.selsalio.client.analysis.charts;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyXAxisRenderer
        extends XAxisRenderer {
    /**
     * Typed reference to the same axis handed to the superclass, kept so the custom bounds and pan
     * setters can be reached.
     */
    protected XAxis mXAxis;
    /**
     * 0 pins edge labels unconditionally; 1 leaves the last label in place unless it passes the
     * right limit and shifts the first by half its width.
     */
    private int type = 0;

    public MyXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans,
                           BarLineChartBase chart) {
        super(viewPortHandler, xAxis, trans);
        this.mXAxis = xAxis;
    }

    @Override
    protected void drawLabels(Canvas c, float pos, PointF anchor) {
        // Both indices are reset to -1 each frame, so a frame with no visible index leaves them at
        // -1 and falls through to the default drawing below.
        if (mXAxis.isShowOnlyMinMaxEnabled()) {
            float[] positions = new float[] {0, 0};
            float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
            mXAxis.setFirstinBounds(-1);
            mXAxis.setLastinBounds(-1);
            // positions is reused: index i goes in slot 0 and comes back as a pixel x, and only
            // the first and last in-bounds i are kept.
            for (int i = 0; i < mXAxis.getValues().size(); i++) {
                positions[0] = i;
                mTrans.pointValuesToPixel(positions);

                if (mViewPortHandler.isInBoundsX(positions[0])) {
                    if (mXAxis.getFirstinBounds() == -1) {
                        mXAxis.setFirstinBounds(i);
                    }
                    mXAxis.setLastinBounds(i);
                }
            }

            // With 30 values and visible indices 0..9, left panning is off and right is on; with
            // 20..29 the reverse. If index 0 and the last index are both visible, this first
            // branch wins.
            if (mXAxis.getFirstinBounds() == 0) {
                mXAxis.setCanTranLeft(false);
                mXAxis.setCanTranRight(true);

            } else if (mXAxis.getLastinBounds() == mXAxis.getValues().size() - 1) {
                mXAxis.setCanTranLeft(true);
                mXAxis.setCanTranRight(false);
            } else {
                mXAxis.setCanTranLeft(true);
                mXAxis.setCanTranRight(true);

            }

            // Equal indices mean a single visible label or none (both -1), and that case is left
            // to the library.
            if (mXAxis.getFirstinBounds() == mXAxis.getLastinBounds()) {
                super.drawLabels(c, pos, anchor);
            } else {
                int[] show = new int[] {mXAxis.getFirstinBounds(), mXAxis.getLastinBounds()};
                for (int j = 0; j < show.length; j++) {
                    int i = show[j];
                    if (i < 0) {
                        continue;
                    }
                    positions[0] = i;
                    mTrans.pointValuesToPixel(positions);
                    if (mViewPortHandler.isInBoundsX(positions[0])) {
                        String label = mXAxis.getValues().get(i);
                        // j == 1 is the last visible label. With chart width 500 and offsetRight
                        // 20, the limit is 460 and the pinned x is 454.
                        if (j == 1) {
                            if (getType() == 1) {
                                if (positions[0] > mViewPortHandler.getChartWidth() - mViewPortHandler.offsetRight() * 2) {
                                    positions[0] = mViewPortHandler.getChartWidth() - mViewPortHandler.offsetRight() * 2 - 6;
                                }
                            } else {
                                positions[0] = mViewPortHandler.getChartWidth() - mViewPortHandler.offsetRight() * 2 - 6;
                            }

                        } else if (j == 0) {
                            // j == 0 is the first visible label. Outside type 1 its centre is set
                            // half a text width past offsetLeft, so its left edge meets the
                            // content's left offset: width 40 and offsetLeft 30 give x = 50.
                            if (getType() == 1) {
                                float x = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
                                if (positions[0] + x > positions[0]) {
                                    positions[0] = positions[0] + x;
                                }
                            } else {
                                float x = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
                                positions[0] = mViewPortHandler.offsetLeft() + x;
                            }

                        }

                        drawLabel(c, label, i, positions[0], pos, anchor, labelRotationAngleDegrees);
                    }
                }
            }
        } else {
            super.drawLabels(c, pos, anchor);
        }

    }

    /**
     * Read on each drawLabels call, so setType takes effect on the next redraw.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
