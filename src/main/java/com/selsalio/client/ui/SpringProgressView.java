/*
 * Draws a horizontal progress bar as a rounded background in bgColor. Over it sits a rounded bar,
 * filled with a gradient from startColor to endColor, whose width is currentCount/maxCount of the
 * view width. init reads the colours and corner radius from the SpringProgressView styleable
 * attributes. The setters store the counts, clamp the current value to the maximum and redraw.
 * onMeasure records mWidth and mHeight, which onDraw uses as the bar bounds.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.selsalio.client.R;

public class SpringProgressView extends View {
	private Paint mPaint; // 画笔
	private float maxCount;
	private float currentCount;

	private int mWidth; // 宽度
	private int mHeight; // 高度
	private int bgColor = 0xfff8f0d5; // 背景色
	private int startColor = 0xffffad01; // 渐变开始色
	private int endColor = 0xffff7137; // 渐变结束色
	
	/**
	 * Corner radius in px; onDraw sets it to 6 on every draw, so the attribute value does not
	 * reach the drawing.
	 */
	int round = 0;

	public SpringProgressView(Context context) {
		super(context);
		init(context, null);
	}

	public SpringProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * With null attrs the field defaults stay, except round, which becomes 3 dp.
	 */
	public void init(Context context, AttributeSet attrs) {
		round = dipToPx(3);

		if (attrs != null){
			TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.SpringProgressView);

			int indexCount = type.getIndexCount();

			for (int i = 0; i < indexCount; i++) {
				int attr = type.getIndex(i);
				switch (attr) {
					case R.styleable.SpringProgressView_spring_bg_color:
						//背景颜色
						bgColor = type.getColor(attr, bgColor);
						break;
					case R.styleable.SpringProgressView_spring_end_color:
						//结束颜色
						endColor = type.getColor(attr, endColor);
						break;
					case R.styleable.SpringProgressView_spring_round:
						//圆角度数
						round = type.getDimensionPixelOffset(attr, dipToPx(3));
						break;
					case R.styleable.SpringProgressView_spring_start_color:
						//开始颜色
						startColor = type.getColor(attr, startColor);
						break;

					default:
						break;
				}
			}
			type.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// Overrides whatever init read from the spring_round attribute.
		round = 6;
		mPaint.setColor(bgColor); //画背景
		RectF bgRect = new RectF(0, 0, mWidth, mHeight);
		canvas.drawRoundRect(bgRect, round, round, mPaint);

		// A maxCount of zero or less divides by 1, so per equals currentCount; e.g. 30 of 120
		// gives 0.25, which is 100 px on a 400 px bar.
		float per = currentCount / (maxCount <= 0 ? 1f : maxCount);

		float currentWidth = per * mWidth; //当前进度宽度

		// A visible bar narrower than the corner radius is widened to the radius, e.g. 3 px
		// becomes 6; zero progress stays empty.
		if(currentWidth != 0 && currentWidth < round){
			currentWidth = round;
		}

		RectF proRect = new RectF(1, 0, currentWidth, mHeight);
		//渐变
		LinearGradient mShader = new LinearGradient(0, 0, currentWidth, mHeight, startColor, endColor, Shader.TileMode.CLAMP);

		mPaint.setShader(mShader);
		canvas.drawRoundRect(proRect, round, round, mPaint);


	}

	private int dipToPx(int dip) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel, away from zero for negatives; e.g. 15 dp at density 2.75
		// gives (int)41.75 = 41.
		return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
	}

	public void setMaxCount(float count){
		this.maxCount = count;
	}

	public void setMaxCount(String count){
		try {
			// Unparseable text leaves maxCount unchanged, and the view is not redrawn.
			this.maxCount = Float.parseFloat(count);
		}catch (Exception e){}
	}

	public void setCurrentCount(float count){
		// Clamps to the current maxCount, so the maximum should be set first; negative values are
		// not clamped.
		this.currentCount = count > maxCount ? maxCount : count;
		invalidate();
	}

	/**
	 * On a parse failure the old value stays, but the view is still invalidated.
	 */
	public void setCurrentCount(String count){
		try {
			this.currentCount = Float.parseFloat(count);
			this.currentCount = this.currentCount > maxCount ? maxCount : this.currentCount;
		}catch (Exception e){}
		invalidate();
	}

	public float getMaxCount() {
		return maxCount;
	}

	public float getCurrentCount() {
		return currentCount;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modeW = MeasureSpec.getMode(widthMeasureSpec);
		int valueW = MeasureSpec.getSize(widthMeasureSpec);
		int modeH = MeasureSpec.getMode(heightMeasureSpec);
		int valueH = MeasureSpec.getSize(heightMeasureSpec);

		// An EXACTLY or AT_MOST width takes the spec size; an UNSPECIFIED width becomes 0.
		if (modeW == MeasureSpec.EXACTLY|| modeW == MeasureSpec.AT_MOST) { // 精确测量
			mWidth = valueW; // 宽度为布局中设置的宽度
		} else {
			mWidth = 0;
		}

		// Mode 0 is UNSPECIFIED; it and AT_MOST get a fixed 15 dp height, and EXACTLY keeps the
		// given height.
		if (modeH == MeasureSpec.AT_MOST || modeH == 0) { // 模糊测量
			mHeight = dipToPx(15);// 高度为 15dp, 应转换为px
		} else {
			mHeight = valueH;
		}

		setMeasuredDimension(mWidth, mHeight);
	}
}
