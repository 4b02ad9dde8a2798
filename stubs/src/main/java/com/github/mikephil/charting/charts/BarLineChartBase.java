// Stand-in for MPAndroidChart 2.2.5 (modified fork) BarLineChartBase: an x/y chart with two y axes, zoom and pan, highlighting by touch and the fork's edge zoom/move members.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {

    // set in init(), so without initializers
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected Paint mBorderPaint;

    private int mMaxVisibleCount = 100;
    private boolean mAutoScaleMinMaxEnabled = false;
    private boolean mDragEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mDrawBorders = false;
    private boolean mCustomViewPortEnabled = false;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch());
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike MPAndroidChart, this stub draws no legend and no limit lines.
        super.onDraw(canvas);
        if (mData == null)
            return;
        // Ranges and offsets are recomputed on every draw here, while MPAndroidChart recomputes
        // them in onDraw only with auto scaling enabled.
        calcMinMax();
        calculateOffsets();
        if (mDrawBorders)
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            if (valuesToHighlight())
                mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(save);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        if (mRenderer != null)
            mRenderer.drawValues(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null)
            return;
        // Unlike MPAndroidChart, no legend is computed here and the x labels are not passed to the
        // x-axis renderer.
        if (mRenderer != null)
            mRenderer.initBuffers();
        calcMinMax();
        calculateOffsets();
    }

    /**
     * x range: the x indices, widened by half a slot when bars, candles or bubbles are drawn;
     * y ranges: the data (of the visible x range with auto scaling), bars always including 0.
     */
    protected void calcMinMax() {
        if (mAutoScaleMinMaxEnabled && mViewPortHandler.hasChartDimens())
            mData.calcMinMax(getLowestVisibleXIndex(), getHighestVisibleXIndex());
        else
            mData.calcMinMax(0, Integer.MAX_VALUE);
        boolean padded = false, bars = false;
        for (IDataSet<?> set : mData.getDataSets()) {
            bars |= set instanceof IBarDataSet;
            padded |= set instanceof IBarDataSet || set instanceof ICandleDataSet || set instanceof IBubbleDataSet;
        }
        // The x range here does not grow with the data set count or group space; MPAndroidChart's
        // BarChart widens it by both.
        mXChartMin = padded ? -0.5f : 0f;
        mXChartMax = mData.getXValCount() - 1 + (padded ? 0.5f : 0f);
        mDeltaX = Math.max(1f, mXChartMax - mXChartMin);
        mXAxis.mAxisRange = mDeltaX;
        calcAxis(mAxisLeft, mAxisRendererLeft, bars);
        calcAxis(mAxisRight, mAxisRendererRight, bars);
    }

    private void calcAxis(YAxis axis, YAxisRenderer renderer, boolean includeZero) {
        float min = mData.getYMin(axis.getAxisDependency()), max = mData.getYMax(axis.getAxisDependency());
        axis.calculate(includeZero ? Math.min(0f, min) : min, includeZero ? Math.max(0f, max) : max);
        renderer.computeAxis(axis.mAxisMinimum, axis.mAxisMaximum);
    }

    /** Room for the axis labels (unless fixed by setViewPortOffsets), then the value-to-pixel matrices. */
    public void calculateOffsets() {
        if (!mCustomViewPortEnabled) {
            float left = mExtraLeftOffset, right = mExtraRightOffset, top = 0f, bottom = 0f;
            if (mAxisLeft.needsOffset())
                left += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
            if (mAxisRight.needsOffset())
                right += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                Paint p = mXAxisRenderer.getPaintAxisLabels();
                p.setTextSize(mXAxis.getTextSize());
                float height = Utils.calcTextHeight(p, "Q") * 1.5f + mXAxis.getYOffset();
                if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP)
                    top += height;
                else
                    bottom += height;
            }
            float min = Utils.convertDpToPixel(10f);
            mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right),
                    Math.max(min, bottom));
        }
        prepareValuePxMatrix();
    }

    protected void prepareValuePxMatrix() {
        mLeftAxisTransformer.prepareMatrixOffset();
        mRightAxisTransformer.prepareMatrixOffset();
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    /** Fixes the content's distances from the chart's edges (no longer computed from the labels). */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareValuePxMatrix();
        invalidate();
    }

    /** The value nearest to the touch point: its x index, and the data set whose value there is closest in y. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || !mViewPortHandler.hasChartDimens())
            return null;
        float[] pts = { x, y };
        mLeftAxisTransformer.pixelsToValue(pts);
        int xIndex = Math.round(pts[0]);
        if (xIndex < 0 || xIndex >= mData.getXValCount())
            return null;
        int best = -1;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            Entry e = set.getEntryForXIndex(xIndex);
            if (!set.isVisible() || !set.isHighlightEnabled() || e == null || e.getXIndex() != xIndex)
                continue;
            float[] p = { xIndex, e.getVal() };
            getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
            if (Math.abs(p[1] - y) < bestDist) {
                bestDist = Math.abs(p[1] - y);
                best = i;
            }
        }
        return best < 0 ? null : new Highlight(xIndex, best);
    }

    /** Pixel position of the highlighted entry. */
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IDataSet<?> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        float[] pts = { e.getXIndex(), e.getVal() * mAnimator.getPhaseY() };
        getTransformer(set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    private int xIndexAtPixel(float px) {
        float[] pts = { px, 0f };
        mLeftAxisTransformer.pixelsToValue(pts);
        return Math.round(pts[0]);
    }

    @Override
    public int getLowestVisibleXIndex() {
        return mViewPortHandler.hasChartDimens() ? Math.max(0, xIndexAtPixel(mViewPortHandler.contentLeft())) : 0;
    }

    @Override
    public int getHighestVisibleXIndex() {
        int last = getXValCount() - 1;
        return mViewPortHandler.hasChartDimens() ? Math.min(last, xIndexAtPixel(mViewPortHandler.contentRight())) : last;
    }

    /** At most maxXRange x units are shown: zooming out stops there. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mViewPortHandler.setMinimumScaleX(mDeltaX / maxXRange);
    }

    /** Scrolls so that this x index is at the content's left edge. */
    public void moveViewToX(final float xIndex) {
        addViewportJob(new Runnable() {
            @Override
            public void run() {
                float[] pts = { xIndex, 0f };
                mLeftAxisTransformer.pointValuesToPixel(pts);
                Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
                m.postTranslate(-(pts[0] - mViewPortHandler.offsetLeft()), 0f);
                mViewPortHandler.refresh(m, BarLineChartBase.this, true);
            }
        });
    }

    /** Fork: zoom in/out by a fixed step with the left or right content edge fixed; false at the zoom limit. */
    public boolean zoomInLeft() { return zoomX(1.4f, false); }
    public boolean zoomOutLeft() { return zoomX(1f / 1.4f, false); }
    public boolean zoomInRight() { return zoomX(1.4f, true); }
    public boolean zoomOutRight() { return zoomX(1f / 1.4f, true); }

    private boolean zoomX(float scale, boolean right) {
        if (scale > 1f ? !mViewPortHandler.canZoomInMoreX() : !mViewPortHandler.canZoomOutMoreX())
            return false;
        Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
        m.postScale(scale, 1f, right ? mViewPortHandler.contentWidth() : 0f, 0f);
        mViewPortHandler.refresh(m, this, true);
        return true;
    }

    /** Fork: whether the content can still be moved to show more on the left / right (set while drawing the x labels). */
    public boolean isCanMoveLeft() { return mXAxis.isCanTranLeft(); }
    public boolean isCanMoveRight() { return mXAxis.isCanTranRight(); }

    @Override
    public void computeScroll() {
        if (mChartTouchListener instanceof BarLineChartTouchListener)
            ((BarLineChartTouchListener) mChartTouchListener).computeScroll();
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    @Override public boolean isInverted(YAxis.AxisDependency axis) { return getAxis(axis).isInverted(); }
    @Override public int getMaxVisibleCount() { return mMaxVisibleCount; }
    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { mAutoScaleMinMaxEnabled = enabled; }
    public void setBorderColor(int color) { mBorderPaint.setColor(color); }
    public void setBorderWidth(float width) { mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width)); }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoomEnabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    /**
     * Fixed values here; MPAndroidChart sets these with setScaleXEnabled and setPinchZoom.
     */
    public boolean isScaleXEnabled() { return true; }
    public boolean isPinchZoomEnabled() { return false; }
    /** This stand-in has no extra drag room beyond the content. */
    public boolean hasNoDragOffset() { return true; }
    public boolean isFullyZoomedOut() { return mViewPortHandler.isFullyZoomedOut(); }
    /** No setter is used: bars are drawn without shadow or highlight arrow. */
    public boolean isDrawBarShadowEnabled() { return false; }
    public boolean isDrawHighlightArrowEnabled() { return false; }
}
