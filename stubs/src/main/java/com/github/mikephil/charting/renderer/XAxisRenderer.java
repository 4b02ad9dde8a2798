// Stand-in for MPAndroidChart 2.2.5 (modified fork) XAxisRenderer: draws the x labels (skipping some so they do not overlap), grid and axis line, and records the x indices in view.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;
    private final float[] mPos = new float[2];

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    private float pixelX(int index) {
        mPos[0] = index;
        mPos[1] = 0f;
        mTrans.pointValuesToPixel(mPos);
        return mPos[0];
    }

    /** Every step-th label is drawn; with no fixed skip, enough are left out for the labels not to overlap. */
    private int labelStep(List<String> values, int first, int last) {
        if (mXAxis.getLabelsToSkip() >= 0)
            return mXAxis.getLabelsToSkip() + 1;
        float widest = 0f;
        for (int i = first; i <= last; i++)
            widest = Math.max(widest, Utils.calcTextWidth(mAxisLabelPaint, values.get(i)));
        float perIndex = Math.abs(pixelX(1) - pixelX(0));
        return perIndex <= 0f ? 1 : Math.max(1, (int) Math.ceil(widest * 1.2f / perIndex));
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled())
            return;
        applyAxisStyle(mXAxis);
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP)
            drawLabels(c, mViewPortHandler.contentTop() - mXAxis.getYOffset(), new PointF(0.5f, 1f));
        else
            drawLabels(c, mViewPortHandler.contentBottom() + mXAxis.getYOffset(), new PointF(0.5f, 0f));
    }

    /** Records the first and last x index in view on the axis, then draws the labels at height pos. */
    protected void drawLabels(Canvas c, float pos, PointF anchor) {
        List<String> values = mXAxis.getValues();
        int first = -1, last = -1;
        for (int i = 0; i < values.size(); i++) {
            if (mViewPortHandler.isInBoundsX(pixelX(i))) {
                if (first < 0)
                    first = i;
                last = i;
            }
        }
        mXAxis.setFirstinBounds(first);
        mXAxis.setLastinBounds(last);
        if (first < 0)
            return;
        int step = labelStep(values, first, last);
        for (int i = first / step * step; i <= last; i += step) {
            if (i >= first)
                drawLabel(c, values.get(i), i, pixelX(i), pos, anchor, mXAxis.getLabelRotationAngle());
        }
    }

    /** anchor gives the point of the text box placed at (x, y): (0.5, 0) is its top centre. The angle is always 0 here. */
    protected void drawLabel(Canvas c, String label, int xIndex, float x, float y, PointF anchor, float angleDegrees) {
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(label);
        c.drawText(label, x - width * anchor.x, y - (fm.descent - fm.ascent) * anchor.y - fm.ascent, mAxisLabelPaint);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled())
            return;
        applyAxisStyle(mXAxis);
        List<String> values = mXAxis.getValues();
        for (int i = 0; i < values.size(); i++) {
            float x = pixelX(i);
            if (mViewPortHandler.isInBoundsX(x))
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled())
            return;
        applyAxisStyle(mXAxis);
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }
}
