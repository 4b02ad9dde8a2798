// Stand-in for MPAndroidChart 2.2.5 (modified fork) MarkerView: a RelativeLayout holding an inflated layout, drawn onto a chart's canvas at a point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Called before each draw, to show the highlighted entry. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Shift of the marker's left edge from the drawing position. */
    public abstract int getXOffset(float xpos);

    public abstract int getYOffset(float ypos);

    /** Draws the marker (laid out again, as its content may have changed) with its offsets from (posx, posy). */
    public void draw(Canvas canvas, float posx, float posy) {
        measureAndLayout();
        posx += getXOffset(posx);
        posy += getYOffset(posy);
        canvas.translate(posx, posy);
        draw(canvas);
        canvas.translate(-posx, -posy);
    }
}
