/*
 * Animates a stored value toward a clamped target with ValueAnimator and redraws a 270-degree arc
 * from it on each frame. Each frame passes the formatted value and the raw value to every
 * listener, and every listener hears when an animation ends, including a cancelled one. The arc's
 * fill and the reported values come from the same currentValue field.
 */
package com.selsalio.client.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Arc gauge (0 to 100) that moves to a new value in one second and reports each step, rounded by
 * the format string, to its listeners.
 */
public class MyArcProgressbar extends View {
    /**
     * 135 degrees is lower left in canvas angles; sweeping 270 degrees clockwise ends at lower
     * right, leaving a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<OnProgressChangeListener> listeners = new ArrayList<OnProgressChangeListener>();
    /**
     * The pattern must format to a number that parseFloat accepts; the default rounds, so for
     * example 42.6 is reported as 43.
     */
    private String formatString = "%.0f";
    private float currentValue = 0;
    private ValueAnimator animator;

    public MyArcProgressbar(Context context) {
        super(context);
    }

    public MyArcProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnProgressChangeListener {
        void onProgressChange(float current);

        void onProgressEnd();

        void onProgressCurrentValue(float current);
    }

    public void setFormatString(String formatString) {
        this.formatString = formatString;
    }

    public void addOnProgressChangeListener(OnProgressChangeListener listener) {
        listeners.add(listener);
    }

    public void setCurrentValue(float value) {
        if (animator != null && animator.isRunning()) {
            // Cancelling also ends the old animator, so listeners get onProgressEnd for the
            // interrupted run.
            animator.cancel();
        }
        // Starts from the value currently drawn, so an interrupted run continues from where it
        // stopped; targets are clamped to 0 through 100.
        animator = ValueAnimator.ofFloat(currentValue, Math.max(0, Math.min(100, value)));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (Float) animation.getAnimatedValue();
                // Locale.US keeps a dot as the decimal separator, so parseFloat can read a
                // fractional format.
                float shown = Float.parseFloat(String.format(Locale.US, formatString, currentValue));
                for (OnProgressChangeListener l : listeners) {
                    l.onProgressChange(shown);
                    l.onProgressCurrentValue(currentValue);
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (OnProgressChangeListener l : listeners) {
                    l.onProgressEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 14f);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x55ffffff);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(0xffffffff);
        // The fill sweep is 270 times value / 100; for example, 50 gives 135 degrees.
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * currentValue / 100f, false, paint);
    }
}
