/*
 * RadioButton made clickable on creation. It reads the font metrics of its own text paint to
 * compute a baseline offset, and setColor is a shortcut for the text colour.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class MyRadioButton extends RadioButton {
	Paint paint = new Paint();
	String text = "";
	private float offY = 0f;
	Paint.FontMetrics fontMetrics;

	public MyRadioButton(Context context) {
		super(context);
		setClickable(true);
		// Replaces the new Paint with the button's own text paint, so the metrics match its font
		// and size at construction time.
		paint = getPaint();
		fontMetrics = paint.getFontMetrics();
		// Distance from the vertical centre of the text to its baseline: with top -30 and bottom 8
		// this is 38 / 2 - 8 = 11.
		offY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		paint = getPaint();
		fontMetrics = paint.getFontMetrics();
		offY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
	}
				
	/**
	 * Takes a colour value, not a resource id.
	 */
	public void setColor(int color) {
		this.setTextColor(color);
	}
}
