/*
 * Counts a number up in the text view, from fromNumber to the value given to a withNumber
 * overload, over duration milliseconds. Each withNumber overload stores the target, its number of
 * decimals and the exact text to end on; start() reads these fields when it is called, so set them
 * (and any duration, start number or end listener) before calling it. start() cancels any running
 * count, drives the text with a new ValueAnimator and, on the end callback, puts the exact text in
 * place and notifies the end listener. Cancelling also runs that end callback, so stop() jumps
 * straight to the final text and notifies the listener too.
 */
package com.selsalio.client.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selsalio.client.jiekou.IRiseNumber;

import java.util.Locale;

/**
 * TextView that counts from a start number up to the number it was given, and always ends showing
 * exactly that number.
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {
    private long duration = 1000;
    private float fromNumber = 0;
    private float number = 0;
    private int decimals = 0;
    /**
     * Starts as "0" to match number 0, so an end callback before any withNumber shows the same
     * value that was counted.
     */
    private String finalText = "0";
    private ValueAnimator animator;
    private EndListener endListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface EndListener {
        void onEndFinish();
    }

    @Override
    public void start() {
        // Cancels the previous count first, so two animators never write the text at the same
        // time.
        stop();
        animator = ValueAnimator.ofFloat(fromNumber, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames are formatted with the current decimals, so with 2 decimals the frames
                // read "0.00", "0.37", and so on.
                setText(format((Float) animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ends on the stored string, not a formatted float, so float rounding in the last
                // frame never shows as the final value.
                setText(finalText);
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFromNumber(int fromNumber) {
        this.fromNumber = fromNumber;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        endListener = callback;
    }

    @Override
    public void withNumber(int number) {
        set(number, 0, String.valueOf(number));
    }

    @Override
    public void withNumber(float number) {
        set(number, 2, String.format(Locale.US, "%.2f", number));
    }

    @Override
    public void withNumber(double number) {
        set((float) number, 2, String.format(Locale.US, "%.2f", number));
    }

    /**
     * Takes the number as text (its decimals are kept as written) and starts counting when start
     * is true.
     */
    public void withNumber(String number, boolean start) {
        // Decimals are the characters after the dot: "12.50" has its dot at 2 and length 5, so 5 -
        // 2 - 1 = 2. Text that is not a number makes parseFloat throw.
        int dot = number.indexOf('.');
        set(Float.parseFloat(number), dot < 0 ? 0 : number.length() - dot - 1, number);
        if (start) {
            start();
        }
    }

    private void set(float number, int decimals, String finalText) {
        this.number = number;
        this.decimals = decimals;
        this.finalText = finalText;
    }

    private String format(float value) {
        if (decimals == 0) {
            // With no decimals the frame value is rounded, for example 2.6 shows as "3".
            return String.valueOf(Math.round(value));
        }
        // Locale.US keeps a dot as the decimal separator on every device locale.
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /**
     * Uses the font file at this path in the app's assets.
     */
    public void setMyTypeface(String assetPath) {
        try {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
