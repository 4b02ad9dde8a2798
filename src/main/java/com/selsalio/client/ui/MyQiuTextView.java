/*
 * TextView that draws in a font loaded from the app's assets and can shrink its text size so the
 * text fits on one line within its width. The size set from XML or by setTextSize(float) is kept
 * as a baseline. Each change made through setText(String) restores that baseline and then refits
 * 50 ms later, once the view has a width.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class MyQiuTextView extends TextView {

	private Paint testPaint;
	private float cTextSize;

	/**
	 * Static, so the font is loaded once and shared by every instance.
	 */
	private static Typeface mytf;
	/**
	 * Baseline text size in pixels that each refit starts from.
	 */
	private float cTextSizeSrc;
	/**
	 * Unboxed in setText and resetTextSize, so setting it to null would throw there.
	 */
	private Boolean ischangeSize = true;

	public MyQiuTextView(Context context) {
		super(context);
		cTextSizeSrc = getTextSize();
		this.resetTextSize();
	}

	public MyQiuTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cTextSizeSrc = getTextSize();
		this.resetTextSize();
	}

	public MyQiuTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cTextSizeSrc = getTextSize();
		this.resetTextSize();
	}

	/**
	 * The tf argument is ignored unless loading or applying the asset font throws, in which case
	 * tf is used as the fallback.
	 */
	public void setTypeface(android.graphics.Typeface tf, int style) {
		try {
			if (mytf == null)
				mytf = Typeface.createFromAsset(getContext().getAssets(),
						"fonts/HelveticaLT43LightExtended.ttf");
			super.setTypeface(mytf, style);
		} catch (Exception e) {
			super.setTypeface(tf, style);
		}
	};

	/**
	 * An overload for String arguments; calls made with a plain CharSequence go to TextView's own
	 * setText and skip the refit.
	 */
	public void setText(String text) {

		// Compares the trimmed current text with the untrimmed new text, so a new value with
		// surrounding spaces always counts as changed.
		if (!getText().toString().trim().equals(text)) {
			super.setText(text);
			if (!getIschangeSize()) {
				return;
			}
			// The two-argument setTextSize is not overridden here, so restoring the baseline does
			// not rewrite cTextSizeSrc.
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, cTextSizeSrc);
			this.resetTextSize();
			return;
		}
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		cTextSizeSrc = getTextSize();
	}

	public void resetTextSize() {

		if (!getIschangeSize()) {
			return;
		}
		// The delay gives layout time to set a width; the runnable reads the text when it runs,
		// not when it is posted.
		this.postDelayed(new Runnable() {

			@Override
			public void run() {
				refitText(getText().toString(), getWidth());
			}
		}, 50);

	}

	// Shrinks the font until the text fits into the given width.
	private void refitText(String text, int textWidth) {
		// A width of 0, before layout, skips the refit entirely.
		if (textWidth > 0) {
			testPaint = new Paint();
			testPaint.set(this.getPaint());
			int availableWidth = textWidth - this.getPaddingLeft()
					- this.getPaddingRight();

			float[] widths = new float[text.length()];
			Rect rec = new Rect();
			// The first check uses the text's bounding rect; each later pass sums the glyph
			// advances at the smaller size.
			testPaint.getTextBounds(text, 0, text.length(), rec);
			int width = rec.width();
			cTextSize = this.getTextSize();
			// Shrinks 1 px at a time: from 40 px with 130 px of text in 100 px of space, it steps
			// to 39, 38 and so on until the sum fits. Empty text measures 0 and never enters the
			// loop.
			while (width > availableWidth) {
				cTextSize -= 1;
				testPaint.setTextSize(cTextSize);
				int len = testPaint.getTextWidths(text, widths);
				width = 0;
				for (int i = 0; i < len && i < widths.length; i++)
					width += widths[i];
			}
			// Uses the two-argument form, so a shrunken size never replaces the baseline.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, cTextSize);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public Boolean getIschangeSize() {
		return ischangeSize;
	}

	public void setIschangeSize(Boolean ischangeSize) {
		this.ischangeSize = ischangeSize;
	}


}
