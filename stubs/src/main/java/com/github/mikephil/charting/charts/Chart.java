// Stand-in for MPAndroidChart 2.2.5 (modified fork) Chart: a ViewGroup holding a chart's data, x axis, legend, description, view port, renderer, highlights and listeners.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Every constructor calls init(), which creates the chart's parts; subclasses override init() to
 * replace them, so fields that init() sets must have no initializer in subclasses.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup
        implements ChartInterface {

    public static final int PAINT_INFO = 7;
    public static final int PAINT_DESCRIPTION = 11;

    protected T mData;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Legend mLegend;
    protected DataRenderer mRenderer;
    protected ChartTouchListener mChartTouchListener;
    protected Highlight[] mIndicesToHighlight;
    /** Whether drawMarkers draws marker views for the highlighted values. */
    protected boolean mDrawMarkerViews = true;
    protected float mXChartMin = 0f, mXChartMax = 0f, mDeltaX = 1f;
    protected float mExtraLeftOffset = 0f, mExtraRightOffset = 0f;
    protected Paint mDescPaint;
    protected Paint mInfoPaint;
    private String mDescription = "Description";
    private PointF mDescriptionPosition;
    private String mNoDataText = "No chart data available.";
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    private boolean mTouchEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    protected boolean mLogEnabled = false;
    private final List<Runnable> mJobs = new ArrayList<Runnable>();

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mLegend = new Legend();
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setColor(Color.BLACK);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    /** Keeps the data (null clears the chart), takes its x labels and recomputes everything. */
    public void setData(T data) {
        // MPAndroidChart's setData instead logs an error on null and keeps the previous data;
        // clear() empties the chart there.
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) {
            mXAxis.setValues(data.getXVals());
            notifyDataSetChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes ranges, axes, offsets and renderer buffers after the data changed. */
    public abstract void notifyDataSetChanged();

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only null data shows this text here; MPAndroidChart also shows it when the data holds no
        // y values.
        if (mData == null && mNoDataText != null && !mNoDataText.isEmpty())
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
    }

    protected void drawDescription(Canvas c) {
        if (mDescription == null || mDescription.isEmpty())
            return;
        if (mDescriptionPosition != null)
            c.drawText(mDescription, mDescriptionPosition.x, mDescriptionPosition.y, mDescPaint);
        else
            c.drawText(mDescription, getWidth() - mViewPortHandler.offsetRight() - 10f,
                    getHeight() - mViewPortHandler.offsetBottom() - 10f, mDescPaint);
    }

    /** This stand-in keeps no marker view of its own: the app's charts draw theirs by overriding this. */
    protected void drawMarkers(Canvas canvas) {
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** Highlights h (null: nothing) without telling the selection listener. */
    public void highlightValue(Highlight h) {
        highlightValue(h, false);
    }

    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null || mData == null ? null : mData.getEntryForHighlight(h);
        mIndicesToHighlight = e == null ? null : new Highlight[] { h };
        if (callListener && mSelectionListener != null) {
            if (e != null)
                mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
            else
                mSelectionListener.onNothingSelected();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mChartTouchListener == null || mData == null || !mTouchEnabled)
            return false;
        return mChartTouchListener.onTouch(this, event);
    }

    public void setOnTouchListener(ChartTouchListener l) {
        mChartTouchListener = l;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).layout(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            mViewPortHandler.setChartDimens(w, h);
            if (mData != null)
                notifyDataSetChanged();
            List<Runnable> jobs = new ArrayList<Runnable>(mJobs);
            mJobs.clear();
            for (Runnable job : jobs)
                job.run();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /** Runs the view port change now, or once the chart has a size. */
    protected void addViewportJob(Runnable job) {
        if (mViewPortHandler.hasChartDimens())
            job.run();
        else
            mJobs.add(job);
    }

    public void clearAllViewportJobs() {
        mJobs.clear();
    }

    public void disableScroll() {
        ViewParent parent = getParent();
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(true);
    }

    public void enableScroll() {
        ViewParent parent = getParent();
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(false);
    }

    public Paint getPaint(int which) {
        switch (which) {
        case PAINT_INFO:
            return mInfoPaint;
        case PAINT_DESCRIPTION:
            return mDescPaint;
        default:
            return null;
        }
    }

    public String getXValue(int index) {
        if (mData == null || index < 0 || index >= mData.getXValCount())
            return null;
        return mData.getXVals().get(index);
    }

    @Override public float getXChartMax() { return mXChartMax; }
    @Override public int getXValCount() { return mData == null ? 0 : mData.getXValCount(); }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public XAxis getXAxis() { return mXAxis; }
    public Legend getLegend() { return mLegend; }
    public void setDescription(String desc) { mDescription = desc; }
    public void setDescriptionColor(int color) { mDescPaint.setColor(color); }

    /** Size in dp, between 6 and 16. */
    public void setDescriptionTextSize(float size) {
        mDescPaint.setTextSize(Utils.convertDpToPixel(Math.max(6f, Math.min(16f, size))));
    }

    public void setDescriptionPosition(float x, float y) { mDescriptionPosition = new PointF(x, y); }
    public void setNoDataText(String text) { mNoDataText = text; }
    /** Fork: colour of the no-data text. */
    public void setNoDataTextColor(int color) { mInfoPaint.setColor(color); }
    public void setLogEnabled(boolean enabled) { mLogEnabled = enabled; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }
    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }
    public void setDragDecelerationEnabled(boolean enabled) { mDragDecelerationEnabled = enabled; }
    public boolean isDragDecelerationEnabled() { return mDragDecelerationEnabled; }

    /** Kept in [0, 0.999]: the share of the fling speed kept at each step. */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public float getDragDecelerationFrictionCoef() { return mDragDecelerationFrictionCoef; }
    public void setExtraLeftOffset(float offset) { mExtraLeftOffset = Utils.convertDpToPixel(offset); }
    public void setExtraRightOffset(float offset) { mExtraRightOffset = Utils.convertDpToPixel(offset); }
}
