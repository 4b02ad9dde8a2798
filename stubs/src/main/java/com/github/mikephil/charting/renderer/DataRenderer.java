// Stand-in for MPAndroidChart 2.2.5 (modified fork) DataRenderer: paints and helpers shared by the renderers of chart data.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer extends Renderer {

    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    protected Paint mValuePaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        mAnimator = animator;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.rgb(63, 63, 63));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    /** Prepares per-data-set buffers; called whenever the data changes. */
    public abstract void initBuffers();

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    protected void applyValueTextStyle(IDataSet<?> set) {
        // Only the text size is applied here, while MPAndroidChart also sets the data set's value
        // typeface on the paint.
        mValuePaint.setTextSize(set.getValueTextSize());
    }

    public void drawValue(Canvas c, ValueFormatter formatter, float value, Entry entry, int dataSetIndex,
            float xPos, float yPos, int color) {
        mValuePaint.setColor(color);
        c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), xPos, yPos, mValuePaint);
    }

    /** Values are drawn only while fewer entries than the chart's maximum (scaled by the zoom) are shown. */
    protected boolean passesCheck(BarLineScatterCandleBubbleDataProvider chart, ChartData<?> data) {
        return data.getYValCount() < chart.getMaxVisibleCount() * mViewPortHandler.getScaleX();
    }

    /** The highlight cross-hair through (x, y), across the content. */
    protected void drawHighlightLines(Canvas c, float x, float y, int color, boolean vertical, boolean horizontal) {
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(color);
        if (vertical)
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
        if (horizontal)
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
    }
}
