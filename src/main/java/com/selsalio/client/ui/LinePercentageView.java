/*
 * Draws a full grey ring, then a red arc from the top, clockwise, whose sweep is the percentage
 * share of 360 degrees.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round percentage gauge: a grey ring with the filled share drawn over it in red.
 */
public class LinePercentageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Filled share in percent; 100 sweeps the whole ring.
     */
    private float percentage = 0;

    public LinePercentageView(Context context) {
        super(context);
    }

    public LinePercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one twelfth of the smaller side but at least 2 px; the oval is inset by it
        // so the ring stays inside the view.
        float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 12f);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xffdddddd);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xffe73030);
        // -90 degrees is twelve o'clock; for example, 25 percent sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360 * percentage / 100f, false, paint);
    }
}
