/*
 * Draws straight lines along the edges of a LinearLayout in one color, over whatever the layout
 * itself draws: all four sides when isborder is set, otherwise any mix of the top, left, right and
 * bottom flags. Color and flags come from XML attributes read by init, which only the two-argument
 * constructor calls, and setBorderColor changes the color later and redraws. The layout also
 * always reports itself focused and ignores focus changes.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selsalio.client.R;

public class BoderLinearLayout extends LinearLayout {
	
	/**
	 * Opaque ARGB default, kept until an XML color attribute or setBorderColor replaces it.
	 */
	private int border_color = 0xff00d8cb;

	/**
	 * When true, all four sides are drawn and the per-side flags below are not consulted.
	 */
	boolean isborder = false;
	private boolean isborder_left = false;
	boolean isborder_top = false;
	boolean isborder_right = false;
	boolean isborder_bottom = false;

	Paint paint = new Paint();
	
	public BoderLinearLayout(Context context) {
		super(context);
	}
	
	public BoderLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Set on every draw so the paint always matches border_color, even after init has replaced
		// the paint object.
		paint.setColor(border_color);
		if (isborder) {
			canvas.drawLine(0, 0, getWidth(), 0, paint);
			canvas.drawLine(0, 0, 0, getHeight(), paint);
			// Right and bottom lines sit one pixel inside the edge: for a width of 100 the line is
			// at x = 99, the last visible column, where x = 100 would fall outside the view.
			canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), paint);
			canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
		} else {
			if (isborder_top) {
				canvas.drawLine(0, 0, getWidth(), 0, paint);
			}
			if (isIsborder_left()) {
				canvas.drawLine(0, 0, 0, getHeight(), paint);
			}
			if (isborder_right) {
				canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), paint);
			}
			if (isborder_bottom) {
				canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
			}
		}
	}
	
	public void init(Context context, AttributeSet attrs) {
		// The cases are indices into the MarqueeText styleable: 0 color, 2 all sides, 3
		// bottom, 4 left, 5 right, 6 top. The one-argument constructor skips this, so no border is
		// drawn.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeText);
		final int indexCount = ta.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int attr = ta.getIndex(i);
			switch (attr) {
				case R.styleable.MarqueeText_border_color:
					border_color = ta.getColor(attr, border_color);
					break;
				case R.styleable.MarqueeText_isborder:
					isborder = ta.getBoolean(attr, false);
					break;
				case R.styleable.MarqueeText_isborder_top:
					isborder_top = ta.getBoolean(attr, false);
					break;
				case R.styleable.MarqueeText_isborder_left:
					setIsborder_left(ta.getBoolean(attr, false));
					break;
				case R.styleable.MarqueeText_isborder_right:
					isborder_right = ta.getBoolean(attr, false);
					break;
				case R.styleable.MarqueeText_isborder_bottom:
					isborder_bottom = ta.getBoolean(attr, false);
					break;
			}
		}
		paint = new Paint();
		paint.setColor(border_color);
		ta.recycle();
		// A LinearLayout without a background skips onDraw, which draws the border lines.
		setWillNotDraw(false);
	}
	
	public void setIsborder_left(boolean isborder_left) {
		this.isborder_left = isborder_left;
	}
	
	public boolean isIsborder_left() {
		return isborder_left;
	}
	
	/**
	 * Always true, whatever the real focus state is.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

	/**
	 * Left empty, so the parent class's focus-change handling never runs.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

	}
	
	/**
	 * Updates the live paint as well and invalidates, so the new color shows on the next draw.
	 */
	public void setBorderColor(int color) {
		border_color = color;
		paint.setColor(border_color);
		invalidate();
	}
}
