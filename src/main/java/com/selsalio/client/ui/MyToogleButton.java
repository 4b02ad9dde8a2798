/*
 * A two-sided toggle view drawn from one of two bitmap resources, with optional labels centred in
 * the left and right halves. A touch on ACTION_DOWN in either half calls clickLeftPaintColor,
 * which swaps the bitmap and the selected and unselected text colours, and then notifies the
 * listener with LEFT or RIGHT. The measured size is the current bitmap's size, so a bitmap must be
 * loaded before measuring. Each constructor loads one by applying the initial clickWhich side.
 * Attributes are read before initPaint because the paints take their text sizes from them.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selsalio.client.R;

public class MyToogleButton extends View {

	private String leftText;
	private String rightText;
	private float leftTextSize;
	private float rightTextSize;
	private Paint mLeftTextPaint;
	private Rect mLeftTextBounds;

	private Paint mRightTextPaint;
	private Rect mRightTextBounds;
	private Bitmap background;
	private int clickLeftShowPicId;
	private int clickRightShowPicId;

	private OnMyToogleButtonClickListener onMyToogleButtonClickListener;

	private boolean isShowText;

	/**
	 * Initial side, LEFT or RIGHT; initAttrs may replace it from the clickWhich attribute.
	 */
	private int clickWhich = LEFT;
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	private float mPaintStrokeWidth = 2;
	private int clickLeftTextColor;
	private int notClickLeftTextColor;

	private int clickRightTextColor;
	private int notClickRightTextColor;

	public interface OnMyToogleButtonClickListener {
		public void onClickWhichside(int which);
	}

	public MyToogleButton(Context context) {
		super(context);
		initPaint(context);
		clickLeftPaintColor(clickWhich);
		if (onMyToogleButtonClickListener != null) {
			onMyToogleButtonClickListener.onClickWhichside(clickWhich);
		}
	}

	public MyToogleButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(context, attrs);
		initPaint(context);
		clickLeftPaintColor(clickWhich);
		if (onMyToogleButtonClickListener != null) {
			onMyToogleButtonClickListener.onClickWhichside(clickWhich);
		}
	}

	public MyToogleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		initPaint(context);
		clickLeftPaintColor(clickWhich);
		if (onMyToogleButtonClickListener != null) {
			onMyToogleButtonClickListener.onClickWhichside(clickWhich);
		}
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.ToogleButton);
		if (array != null) {
			// Missing picture attributes give -1 and missing sizes give 16; isShowText defaults to
			// true.
			clickLeftShowPicId = array.getResourceId(R.styleable.ToogleButton_clickLeftShowPic, -1);
			clickRightShowPicId = array.getResourceId(R.styleable.ToogleButton_clickRightShowPic, -1);
			leftText = array.getString(R.styleable.ToogleButton_leftText);
			rightText = array.getString(R.styleable.ToogleButton_rightText);
			leftTextSize = array.getFloat(R.styleable.ToogleButton_leftTextSize, 16);
			rightTextSize = array.getFloat(R.styleable.ToogleButton_rightTextSize, 16);
			isShowText = array.getBoolean(R.styleable.ToogleButton_isShowText, true);
			clickWhich = array.getInt(R.styleable.ToogleButton_clickWhich, LEFT);
			array.recycle();
		}
		// If either label is missing, both become empty, so onDraw never measures or draws a null
		// string.
		if (TextUtils.isEmpty(leftText) || TextUtils.isEmpty(rightText)) {
			leftText = "";
			rightText = "";
		}
	}

	private void initBitmap(int id) {
		background = BitmapFactory.decodeResource(getResources(), id);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces the measured size with the bitmap's pixel size, ignoring the parent's
		// constraints.
		setMeasuredDimension(background.getWidth(), background.getHeight());
	}

	private void initPaint(Context context) {
		mLeftTextPaint = new Paint();
		mLeftTextPaint.setStrokeWidth(mPaintStrokeWidth);
		mLeftTextPaint.setTextSize(leftTextSize);
		mLeftTextPaint.setTextAlign(Paint.Align.LEFT);
		mLeftTextPaint.setAntiAlias(true);
		mLeftTextBounds = new Rect();

		mRightTextPaint = new Paint();
		mRightTextPaint.setAntiAlias(true);
		mRightTextPaint.setStrokeWidth(mPaintStrokeWidth);
		mRightTextPaint.setTextSize(rightTextSize);
		mRightTextPaint.setTextAlign(Paint.Align.LEFT);
		mRightTextBounds = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(background, 0, 0, null);

		if (isShowText) {
			mLeftTextPaint
					.getTextBounds(leftText, 0, leftText.length(), mLeftTextBounds);

			Paint.FontMetricsInt fontMetrics = mLeftTextPaint
					.getFontMetricsInt();
			// Centres the text box vertically: with height 100, top -20 and bottom 5, (100 - 5 -
			// 20) / 2 = 37, and 37 + 20 = 57 places the box from 37 to 62.
			int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top)
					/ 2 - fontMetrics.top;
			// Centres the label in the left half: width 200 and text width 40 give 200 / 4 - 20 =
			// 30.
			canvas.drawText(leftText, getMeasuredWidth() / 4 - mLeftTextBounds.width() / 2,
					baseline, mLeftTextPaint);

			mRightTextPaint.getTextBounds(rightText, 0, rightText.length(),
					mRightTextBounds);
			Paint.FontMetricsInt fontMetrics2 = mRightTextPaint
					.getFontMetricsInt();
			int baseline2 = (getMeasuredHeight() - fontMetrics2.bottom + fontMetrics2.top)
					/ 2 - fontMetrics2.top;
			// Same centring in the right half: 200 * 3 / 4 - 20 = 130.
			canvas.drawText(rightText, getMeasuredWidth() * 3 / 4 - mRightTextBounds.width()
					/ 2, baseline2, mRightTextPaint);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			float x = event.getX();
			// getMeasuredWidth() / 2 is integer division, and a touch exactly at that x, or at or
			// past the right edge, selects nothing; e.g. with width 200, x = 100 matches neither
			// branch.
			if (x < getMeasuredWidth() / 2) {
				initBitmap(clickLeftShowPicId);
				clickLeftPaintColor(LEFT);
				if (onMyToogleButtonClickListener != null) {
					onMyToogleButtonClickListener.onClickWhichside(LEFT);
				}
			} else if (x < getMeasuredWidth() && x > getMeasuredWidth() / 2) {
				initBitmap(clickRightShowPicId);
				clickLeftPaintColor(RIGHT);
				if (onMyToogleButtonClickListener != null) {
					onMyToogleButtonClickListener.onClickWhichside(RIGHT);
				}
			}
			break;
		default:
			break;
		}
		// Redraws after every event type, not only after a press.
		invalidate();
		return super.onTouchEvent(event);
	}

	/**
	 * Applies one side's look: the chosen side gets its click colour, the other side its not-click
	 * colour, and background is decoded from the chosen side's picture id. Values other than LEFT
	 * and RIGHT change nothing.
	 */
	public void clickLeftPaintColor(int which) {
		switch (which) {
		case LEFT:
			mLeftTextPaint.setColor(clickLeftTextColor);
			mRightTextPaint.setColor(notClickRightTextColor);
			initBitmap(clickLeftShowPicId);
			break;
		case RIGHT:
			mLeftTextPaint.setColor(notClickLeftTextColor);
			mRightTextPaint.setColor(clickRightTextColor);
			initBitmap(clickRightShowPicId);
			break;

		default:
			break;
		}
	}

	public void setOnMyToogleButtonClickListener(
			OnMyToogleButtonClickListener onMyToogleButtonClickListener) {
		this.onMyToogleButtonClickListener = onMyToogleButtonClickListener;
	}

	/**
	 * Stores both left colours and switches to the left side's look, whichever side was shown
	 * before.
	 */
	public void setLeftTextColor(int clickColor, int notClickcolor) {
		clickLeftTextColor = clickColor;
		notClickLeftTextColor = notClickcolor;
		clickLeftPaintColor(LEFT);
	}

	/**
	 * Stores both right colours and switches to the right side's look.
	 */
	public void setRightTextColor(int clickColor, int notClickcolor) {
		clickRightTextColor = clickColor;
		notClickRightTextColor = notClickcolor;
		clickLeftPaintColor(RIGHT);
	}

	public float getmPaintStrokeWidth() {
		return mPaintStrokeWidth;
	}

	/**
	 * Stores the width only; the paints took their stroke width in initPaint during construction.
	 */
	public void setmPaintStrokeWidth(float mPaintStrokeWidth) {
		this.mPaintStrokeWidth = mPaintStrokeWidth;
	}

	public int getClickLeftShowPicId() {
		return clickLeftShowPicId;
	}

	/**
	 * Read the next time the left side is selected by a touch or by clickLeftPaintColor.
	 */
	public void setClickLeftShowPicId(int clickLeftShowPicId) {
		this.clickLeftShowPicId = clickLeftShowPicId;
	}

	public int getClickRightShowPicId() {
		return clickRightShowPicId;
	}

	/**
	 * Read the next time the right side is selected.
	 */
	public void setClickRightShowPicId(int clickRightShowPicId) {
		this.clickRightShowPicId = clickRightShowPicId;
	}

	public String getLeftText() {
		return leftText;
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}

	public String getRightText() {
		return rightText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public float getLeftTextSize() {
		return leftTextSize;
	}

	/**
	 * Stores the size only; mLeftTextPaint keeps the size it got in initPaint.
	 */
	public void setLeftTextSize(float leftTextSize) {
		this.leftTextSize = leftTextSize;
	}

	public float getRightTextSize() {
		return rightTextSize;
	}

	/**
	 * Stores the size only; mRightTextPaint keeps the size it got in initPaint.
	 */
	public void setRightTextSize(float rightTextSize) {
		this.rightTextSize = rightTextSize;
	}

	public boolean isShowText() {
		return isShowText;
	}

	/**
	 * Read by onDraw on its next pass.
	 */
	public void setShowText(boolean isShowText) {
		this.isShowText = isShowText;
	}

}
