/*
 * Sets the text, then after layout trims it to what fits within the maximum line count and appends
 * an ellipsis.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text is cut to its maximum number of lines and ends with "…" when it is longer.
 */
public class EllipsisTextView extends TextView {
    private String myText = "";

    public EllipsisTextView(Context context) {
        super(context);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyText(String text) {
        myText = text == null ? "" : text;
        setText(myText);
        // Posted so it runs after the new text has been laid out; a null layout skips the trim.
        post(new Runnable() {
            @Override
            public void run() {
                Layout layout = getLayout();
                int max = getMaxLines();
                if (layout != null && max > 0 && layout.getLineCount() > max) {
                    int end = Math.max(0, layout.getLineEnd(max - 1) - 1);
                    setText(myText.substring(0, Math.min(end, myText.length())) + "…");
                }
            }
        });
    }
}
