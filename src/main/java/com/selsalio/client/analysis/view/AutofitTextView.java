/*
 * Keeps the text on one line by shrinking its size. maxTextSize is the size last set by a caller,
 * and refit starts from it on every text, width or size change, so text that gets shorter grows
 * back. The fitting flag stops a refit from starting while one is already setting the size.
 */
package com.selsalio.client.analysis.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size, down to a third of the size it was given, until the text
 * fits its width on one line.
 */
public class AutofitTextView extends TextView {
    private float maxTextSize;
    private boolean fitting;

    public AutofitTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) {
            maxTextSize = getTextSize();
            refit(getWidth());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit(w);
        }
    }

    private void refit(int width) {
        // maxTextSize is still 0 when TextView's constructor triggers onTextChanged, before this
        // class's fields are set, so that early call returns here.
        if (fitting || maxTextSize <= 0) {
            return;
        }
        int available = width - getPaddingLeft() - getPaddingRight();
        // Width is 0 before layout; onSizeChanged refits once a real width arrives.
        if (available <= 0) {
            return;
        }
        String text = getText().toString();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        float min = maxTextSize / 3;
        paint.setTextSize(size);
        // Steps down 1 px while too wide and ends at or just below a third of the start. For
        // example, from 30 px the floor is 10, and a text 150 px wide at 30 px in 100 px of space
        // ends near 20 px.
        while (size > min && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }
}
