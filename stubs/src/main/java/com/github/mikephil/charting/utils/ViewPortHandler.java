// Stand-in for MPAndroidChart 2.2.5 (modified fork) ViewPortHandler: chart size, content rectangle and the touch (zoom/pan) matrix with its limits.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

/**
 * The touch matrix works in content coordinates: x from the content's left edge, y from its
 * bottom edge (upwards negative), so scaling about the origin keeps the left/bottom edge fixed.
 */
public class ViewPortHandler {

    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    private float mMinScaleX = 1f, mMaxScaleX = Float.MAX_VALUE;
    private float mMinScaleY = 1f, mMaxScaleY = Float.MAX_VALUE;
    private float mScaleX = 1f, mScaleY = 1f;
    private final float[] mValues = new float[9];

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mOffsetLeft = offsetLeft;
        mOffsetTop = offsetTop;
        mOffsetRight = offsetRight;
        mOffsetBottom = offsetBottom;
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
    }

    public float offsetLeft() { return mOffsetLeft; }
    public float offsetRight() { return mOffsetRight; }
    public float offsetTop() { return mOffsetTop; }
    public float offsetBottom() { return mOffsetBottom; }
    public float contentTop() { return mContentRect.top; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public RectF getContentRect() { return mContentRect; }
    public float getChartWidth() { return mChartWidth; }
    public float getChartHeight() { return mChartHeight; }

    public PointF getContentCenter() {
        return new PointF(mContentRect.centerX(), mContentRect.centerY());
    }

    public Matrix getMatrixTouch() { return mMatrixTouch; }
    public float getScaleX() { return mScaleX; }
    public float getScaleY() { return mScaleY; }
    public float getMinScaleX() { return mMinScaleX; }
    public float getMaxScaleX() { return mMaxScaleX; }

    /** Makes newMatrix the touch matrix (within the zoom and pan limits) and returns it, as applied. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        if (newMatrix != mMatrixTouch)
            mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch);
        if (invalidate && chart != null)
            chart.invalidate();
        if (newMatrix != mMatrixTouch)
            newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    /** A copy of the touch matrix with the given absolute zoom; pass it to refresh to apply it. */
    public Matrix setZoom(float scaleX, float scaleY) {
        Matrix m = new Matrix(mMatrixTouch);
        m.getValues(mValues);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MSCALE_Y] = scaleY;
        m.setValues(mValues);
        return m;
    }

    public void limitTransAndScale(Matrix matrix) {
        matrix.getValues(mValues);
        mScaleX = Math.min(Math.max(mMinScaleX, mValues[Matrix.MSCALE_X]), mMaxScaleX);
        mScaleY = Math.min(Math.max(mMinScaleY, mValues[Matrix.MSCALE_Y]), mMaxScaleY);
        float maxTransX = contentWidth() * (mScaleX - 1f);
        float maxTransY = contentHeight() * (mScaleY - 1f);
        mValues[Matrix.MSCALE_X] = mScaleX;
        mValues[Matrix.MSCALE_Y] = mScaleY;
        mValues[Matrix.MSKEW_X] = 0f;
        mValues[Matrix.MSKEW_Y] = 0f;
        mValues[Matrix.MTRANS_X] = Math.min(Math.max(mValues[Matrix.MTRANS_X], -maxTransX), 0f);
        mValues[Matrix.MTRANS_Y] = Math.max(Math.min(mValues[Matrix.MTRANS_Y], maxTransY), 0f);
        matrix.setValues(mValues);
    }

    public void setMinimumScaleX(float xScale) {
        mMinScaleX = Math.max(1f, xScale);
        limitTransAndScale(mMatrixTouch);
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale;
        limitTransAndScale(mMatrixTouch);
    }

    public void setMinimumScaleY(float yScale) {
        mMinScaleY = Math.max(1f, yScale);
        limitTransAndScale(mMatrixTouch);
    }

    public void setMaximumScaleY(float yScale) {
        mMaxScaleY = yScale;
        limitTransAndScale(mMatrixTouch);
    }

    public boolean canZoomInMoreX() { return mScaleX < mMaxScaleX; }
    public boolean canZoomOutMoreX() { return mScaleX > mMinScaleX; }

    public boolean isFullyZoomedOut() {
        return mScaleX <= mMinScaleX && mScaleY <= mMinScaleY;
    }

    public boolean isInBoundsLeft(float x) { return mContentRect.left <= x + 1f; }
    public boolean isInBoundsRight(float x) { return mContentRect.right >= x - 1f; }
    public boolean isInBoundsTop(float y) { return mContentRect.top <= y + 1f; }
    public boolean isInBoundsBottom(float y) { return mContentRect.bottom >= y - 1f; }
    public boolean isInBoundsX(float x) { return isInBoundsLeft(x) && isInBoundsRight(x); }
    public boolean isInBoundsY(float y) { return isInBoundsTop(y) && isInBoundsBottom(y); }
    public boolean isInBounds(float x, float y) { return isInBoundsX(x) && isInBoundsY(y); }
}
