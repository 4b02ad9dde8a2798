/*
 * Draws two small ball images, red and blue, centred in this layout, and animates them as a
 * loading spinner. startStartAnimation first slides the balls apart sideways. It then runs two
 * endless loops that move each ball round an oval in opposite directions and grow and shrink it,
 * so the balls appear to pass in front of each other. Each loop animator writes a phase value into
 * this view, and an update listener turns that phase into a position and scale through the shared
 * PathMeasure. startEndAnimation glides both balls back to the centre, and stopAnimation cancels
 * and drops every animator.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.selsalio.client.R;
import com.selsalio.client.Utils.DensityUtil;

public class MyLoadingAnimView extends RelativeLayout {
	/**
	 * Duration in milliseconds of one lap of each loop animator.
	 */
	private int time = 1000;

	/**
	 * Each set plays one ball's slide-out and then its endless loop; startEndAnimation treats a
	 * null red set as "never started".
	 */
	AnimatorSet mAnimatorRedStart, mAnimatorBlueStart;
	/**
	 * Built in startStartAnimation and read on every frame by the update listeners, so they must
	 * exist before the loops run.
	 */
	Path bluePath, redPath;
	ObjectAnimator loopAnimatorBlue, loopAnimatorRed;

	ImageView ivred, ivblue;

	/**
	 * Pixel sizes of the two balls, set in init; they size the slide distance, the oval and the
	 * centring.
	 */
	int redwidth = 0, redheight = 0, bluewidth = 0, blueheight = 0;

	// 内圈路径数据
	private final int widthfenmu = 5;
	private final int heightfenmu = 6;
	/**
	 * Fractions from 0 to 1 of the way round the oval, phase1 for red and phase2 for blue, written
	 * by the loop animators through the public setters.
	 */
	private float phase1 = 0.0f;
	private float phase2 = 1.0f;
	/**
	 * Shared by both update listeners; each one calls setPath with its own path before reading, so
	 * the other ball's frame does not disturb it.
	 */
	private PathMeasure pathMeasure = null;// 获取路线片段作用于特定工具类

	public MyLoadingAnimView(Context context) {
		super(context);
		init(context);
	}

	public MyLoadingAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyLoadingAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Takes a drawable resource id, not a colour value; the same holds for setRedColor.
	 */
	public void setBlueColor(int resid) {
		if (ivblue != null) {
			ivblue.setImageResource(resid);
		}
	}

	public void setRedColor(int resid) {
		if (ivred != null) {
			ivred.setImageResource(resid);
		}
	}

	/**
	 * Both balls are 10dp squares centred in the layout. ivblue is added first and ivred second,
	 * so red draws on top until bringToFront changes the order.
	 */
	public void init(Context context) {

		pathMeasure = new PathMeasure();

		DensityUtil duUtil = new DensityUtil(context);

		ivred = new ImageView(context);
		ivred.setImageResource(R.drawable.zjyxb_bg_pull_to_refresh_red);
		ivblue = new ImageView(context);
		ivblue.setImageResource(R.drawable.zjyxb_bg_pull_to_refresh_blue);

		redwidth = duUtil.dip2px(10);
		redheight = duUtil.dip2px(10);
		RelativeLayout.LayoutParams redparam = new RelativeLayout.LayoutParams(
				redwidth, redheight);
		redparam.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(ivblue, redparam);

		bluewidth = duUtil.dip2px(10);
		blueheight = duUtil.dip2px(10);

		RelativeLayout.LayoutParams blueparam = new RelativeLayout.LayoutParams(
				bluewidth, blueheight);
		blueparam.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(ivred, blueparam);
	}

	/**
	 * super measures the children, and then this view's own size is replaced by the two helpers
	 * below.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * Determines the width of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The width of the view, honoring constraints from measureSpec
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);

		int specSize = MeasureSpec.getSize(measureSpec);

		// AT_MOST is treated like EXACTLY, so wrap_content fills all the space offered; an
		// unspecified spec, as inside a scroll container, gives 500 px.
		if (specMode == MeasureSpec.AT_MOST
				|| specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// No constraint: fall back to a default size
			result = 500;
		}

		return result;
	}

	/**
	 * Determines the height of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.AT_MOST
				|| specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// No constraint: fall back to a default size
			result = 500;
		}
		return result;
	}

	/**
	 * Works before any start, since every animator is null-checked. The update listeners are
	 * nulled so the next start builds fresh ones, but the two sets are kept, so startEndAnimation
	 * still runs after this call.
	 */
	public void stopAnimation() {

		if (mAnimatorRedStart != null) {
			mAnimatorRedStart.removeAllListeners();
			mAnimatorRedStart.cancel();
			mAnimatorRedStart.end();
		}
		if (mAnimatorBlueStart != null) {
			mAnimatorBlueStart.removeAllListeners();
			mAnimatorBlueStart.cancel();
			mAnimatorBlueStart.end();
		}
		myRedAnimationUpdate = null;
		myBlueAnimationUpdate = null;

		if (loopAnimatorBlue != null) {
			loopAnimatorBlue.removeAllListeners();
			loopAnimatorBlue.cancel();
		}
		if (loopAnimatorRed != null) {
			loopAnimatorRed.removeAllListeners();
			loopAnimatorRed.cancel();
		}
		loopAnimatorBlue = null;
		loopAnimatorRed = null;
		if (ivblue != null) {
			ivblue.clearAnimation();
			ivblue.setAnimation(null);
		}
		if (ivred != null) {
			ivred.clearAnimation();
			ivred.setAnimation(null);
		}
	}

	public void stop() {
	}

	/**
	 * Call only after layout, because buildPath reads getWidth and getHeight to centre the ovals;
	 * before layout they are 0 and the ovals sit around the top-left corner.
	 */
	public void startStartAnimation() {
		ivblue.clearAnimation();
		ivred.clearAnimation();
		ivblue.setAnimation(null);
		ivred.setAnimation(null);

		// Integer division happens first: a height of 30 gives 30/5*3 = 18, and 28 gives 5*3 = 15.
		// For a square ball this equals buildPath's transformX, the oval's horizontal half-axis.
		ValueAnimator animatorX = ValueAnimator
				.ofFloat(0.0f, blueheight / 5 * 3);
		animatorX.setTarget(ivblue);
		animatorX.setDuration(500);
		animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ivblue.setTranslationX((Float) animation.getAnimatedValue());
			}
		});
		mAnimatorRedStart = new AnimatorSet();
		mAnimatorBlueStart = new AnimatorSet();
		// The paths must be built before the loops start, because the update listeners read
		// bluePath and redPath on every frame.
		bluePath = buildPath(ivblue, Path.Direction.CCW, bluewidth, blueheight);
		redPath = buildPath(ivred, Path.Direction.CW, redwidth, redheight);
		loopAnimatorBlue = startBlueLoopAnimation();
		loopAnimatorRed = startRedLoopAnimation();

		// The unary minus binds first, and Java division truncates toward zero, so red slides left
		// by the same amount blue slides right.
		ValueAnimator animatorX1 = ValueAnimator
				.ofFloat(0.0f, -redheight / 5 * 3);
		animatorX1.setTarget(ivred);
		animatorX1.setDuration(500);

		animatorX1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {

				ivred.setTranslationX((Float) animation.getAnimatedValue());

			}
		});
		// The loop starts only when the 500 ms slide ends; the two sets are started back to back,
		// so both balls reach their loops together.
		mAnimatorRedStart.play(loopAnimatorRed).after(animatorX1);
		mAnimatorRedStart.start();
		mAnimatorBlueStart.play(loopAnimatorBlue).after(animatorX);
		mAnimatorBlueStart.start();
	}

	/**
	 * Does nothing if startStartAnimation never ran. Otherwise it ends the loop sets, then moves
	 * each ball from where the loop left it to the centre over 500 ms, bringing its scale back to
	 * 1 in step with the distance covered.
	 */
	public void startEndAnimation() {
		if (mAnimatorRedStart == null)
			return;
		mAnimatorRedStart.end();
		mAnimatorBlueStart.end();

		ivblue.clearAnimation();
		ivred.clearAnimation();
		ivblue.setAnimation(null);
		ivred.setAnimation(null);
		// Red stays on top for the whole glide.
		ivred.bringToFront();
		int mCenterX = getWidth() / 2;
		int mCenterY = getHeight() / 2;

		// The target is the centre minus half the ball width, so the ball's middle lands on the
		// view's middle: a width of 200 and a 30 px ball give 85. The property "x" is resolved on
		// ivblue through setTarget, and the update listener sets X directly as well.
		ValueAnimator animatorX = ObjectAnimator.ofFloat(this, "x", ivblue.getX(),
				mCenterX - ivblue.getWidth() / 2);
		animatorX.setTarget(ivblue);
		animatorX.setDuration(500);
		animatorX.start();

		ValueAnimator animatorY = ObjectAnimator.ofFloat(this, "y", ivblue.getY(),
				mCenterY - blueheight / 2);
		animatorY.setTarget(ivblue);
		animatorY.setDuration(500);
		animatorY.start();

		// Start values are read from the views as the loop left them, with scale somewhere between
		// 0.875 and 1.125.
		final float tempscaleXblue = ivblue.getScaleX();
		final float lenblueX = Math.abs(ivblue.getX() - (mCenterX - ivblue.getWidth() / 2));
		final float startblueX = ivblue.getX();
		// The gap to scale 1, taken from blue's X scale and reused for both of blue's axes. From
		// 0.9, the gap is 0.1.
		final float scaleXblueoff = 1 - tempscaleXblue;

		animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ivblue.setX((Float) animation.getAnimatedValue());
				// The scale moves linearly with the distance covered: from 0.9 with a 20 px trip,
				// after 10 px it is 0.9 + 0.1 * 10 / 20 = 0.95, and it is 1 at the centre.
				ivblue.setScaleX(tempscaleXblue
						+ scaleXblueoff
						* Math.abs(ivblue.getX() - startblueX)
						/ lenblueX);

			}
		});

		animatorX.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				animatorX.removeAllListeners();
				// Forces an exact 1 at the end, whatever float rounding left in the last update.
				ivblue.setScaleX(1f);
			};
		});

		final float tempscaleYblue = ivblue.getScaleY();
		// blueheight / 2 is used here instead of the view height, which is the same value because
		// the ball's layout size is blueheight.
		final float lenblueY = Math.abs(ivblue.getY() - (mCenterY - blueheight / 2));
		final float startblueY = ivblue.getY();

		animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ivblue.setY((Float) animation.getAnimatedValue());
				ivblue.setScaleY(tempscaleYblue
						+ scaleXblueoff
						* Math.abs(ivblue.getY() - startblueY)
						/ lenblueY);

			}
		});

		animatorY.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				ivblue.setScaleY(1f);
				animatorY.removeAllListeners();
			};
		});

		// Red repeats blue's glide, but it works out the gap to scale 1 separately for each axis.
		ValueAnimator redanimatorx = ObjectAnimator.ofFloat(this, "x", ivred.getX(),
				mCenterX - ivred.getWidth() / 2);
		redanimatorx.setTarget(ivred);
		redanimatorx.setDuration(500);
		redanimatorx.start();
		final float tempscaleXred = ivred.getScaleX();
		final float lenredX = Math.abs(ivred.getX() - (mCenterX - ivred.getWidth() / 2));
		final float startredX = ivred.getX();
		redanimatorx.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ivred.setX((Float) animation.getAnimatedValue());
				ivred.setScaleX(tempscaleXred
						+ (1 - tempscaleXred)
						* Math.abs(ivred.getX() - startredX)
						/ lenredX);

			}
		});

		redanimatorx.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				ivred.setScaleX(1f);
				redanimatorx.removeAllListeners();
			};
		});

		ValueAnimator redanimatory = ObjectAnimator.ofFloat(this, "y", ivred.getY(),
				mCenterY - redheight / 2);
		redanimatory.setTarget(ivred);
		redanimatory.setDuration(500);
		redanimatory.start();

		final float tempscaleYred = ivred.getScaleY();
		final float lenredY = Math.abs(ivred.getY() - (mCenterY - redheight / 2));
		final float startredY = ivred.getY();

		redanimatory.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ivred.setY((Float) animation.getAnimatedValue());
				ivred.setScaleY(tempscaleYred
						+ (1 - tempscaleYred)
						* Math.abs(ivred.getY() - startredY)
						/ lenredY);

			}
		});

		redanimatory.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				ivred.setScaleY(1f);
				redanimatory.removeAllListeners();
			};
		});
	}

	/**
	 * Builds an oval path around the centre of this view, stores it as the
	 * tag of the given view and returns it.
	 * 
	 * @param view
	 * @param mDirection
	 * @param width
	 * @param height
	 * @return pathRect
	 */
	public Path buildPath(View view, Path.Direction mDirection, int width,
			int height) {
		// Example: a view 200 wide and 200 high with a 30 px ball gives transformX 18, transformY
		// 5, offsetX 15 and offsetY 7. That yields the rect left 67, right 103, top 88, bottom 98:
		// a wide, flat oval shifted up and left so the ball's top-left corner can follow it.
		final Path pathRect = new Path();
		int mCenterX = getWidth() / 2;
		int mCenterY = getHeight() / 2;
		int transformX = width / 5 * 3;
		int transformY = height / 6;
		// shift so that the top-left corner of the image follows the oval
		int offsetX = width / 2;
		int offsetY = height / 4;
		int lineLeft, lineRight, lineTop, lineBottom;
		// 1.1. 设置内环左右线的坐标（以外切矩形形式设置）
		lineLeft = mCenterX - transformX - offsetX;
		lineRight = mCenterX + transformX - offsetX;
		lineTop = mCenterY - transformY - offsetY;
		lineBottom = mCenterY + transformY - offsetY;
		// 1.4. 将外环 左右 防止再 一个矩阵中，来进行view旋转方向的设置
		RectF tempRect = null;
		// The edge order alone sets the way round: blue's mirrored rect makes it travel the oval
		// opposite to red. Passing blue's CCW flag to addOval as well would mirror it back.
		if (mDirection == Path.Direction.CW) {
			tempRect = new RectF(lineLeft, lineTop, lineRight, lineBottom);
		} else {
			tempRect = new RectF(lineRight, lineTop, lineLeft, lineBottom);
		}
		// 1.5. 添加 外环椭圆
		pathRect.addOval(tempRect, Path.Direction.CW);

		// Keeps the path reachable from the ball through getTag.
		view.setTag(pathRect);

		return pathRect;
	}

	/**
	 * Only builds the animator; the AnimatorSet starts it. The ObjectAnimator drives "phase2" by
	 * calling setPhase2 on this view by name, so renaming those accessors stops the loop. A repeat
	 * count of -1 repeats forever, and the linear interpolator keeps the speed constant.
	 */
	public ObjectAnimator startBlueLoopAnimation() {
		// 1. 绑定自身的属性动画
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase2",
				new float[] { 0.0f, 1.0f });
		// 2. 设置动画相关属性
		animator.setDuration(time);
		// 2.2. 根据animator参数更新相关View
		if (myBlueAnimationUpdate == null) {
			// One listener instance is reused across restarts until stopAnimation nulls it.
			myBlueAnimationUpdate = new MyBlueAnimationUpdate();
		}
		animator.addUpdateListener(myBlueAnimationUpdate);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(-1);

		return animator;
	}

	/**
	 * Red counterpart of the blue loop, driving phase1 through setPhase1.
	 */
	public ObjectAnimator startRedLoopAnimation() {
		// 1. 绑定自身的属性动画
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase1",
				new float[] { 0.0f, 1.0f });
		// 2. 设置动画相关属性
		animator.setDuration(time);
		// 2.2. 根据animator参数更新相关View
		if (myRedAnimationUpdate == null) {
			myRedAnimationUpdate = new MyRedAnimationUpdate();
		}
		animator.addUpdateListener(myRedAnimationUpdate);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(-1);

		return animator;
	}

	MyBlueAnimationUpdate myBlueAnimationUpdate;
	MyRedAnimationUpdate myRedAnimationUpdate;

	public class MyBlueAnimationUpdate implements ValueAnimator.AnimatorUpdateListener {

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// 按照 r、Phase 取上次保存的对应路径。
			pathMeasure.setPath(bluePath, false);

			// 截取 玻璃球 中心所在位置
			float[] tempPos = new float[2];
			// 将路径转化坐标点
			float phase = getPhase2();
			// The distance along the path is phase times the path length, so phase 0.5 puts the
			// ball halfway round the oval.
			pathMeasure.getPosTan(phase * pathMeasure.getLength(), tempPos,
					null);
			// These set the ball's top-left corner, which is why buildPath shifts the oval by part
			// of the ball size.
			ivblue.setX(tempPos[0]);
			ivblue.setY(tempPos[1]);

			// 进行view大小设置
			if (phase <= 0.25f) {
				ivblue.setScaleX(1.0f - phase / 2);
				ivblue.setScaleY(1.0f - phase / 2);
			} else if (phase > 0.25f && phase <= 0.5f) {
				ivblue.setScaleX(1.0f - 1 / 8f + (phase - 0.25f) / 2);
				ivblue.setScaleY(1.0f - 1 / 8f + (phase - 0.25f) / 2);
			} else if (phase > 0.5f && phase <= 0.75f) {
				ivblue.setScaleX(1.0f + (phase - 0.5f) / 2);
				ivblue.setScaleY(1.0f + (phase - 0.5f) / 2);
			} else {
				ivblue.setScaleX(1.0f + 1 / 8f - (phase - 0.75f) / 2);
				ivblue.setScaleY(1.0f + 1 / 8f - (phase - 0.75f) / 2);
			}
		}
	}

	public class MyRedAnimationUpdate implements ValueAnimator.AnimatorUpdateListener {

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// 按照 r、Phase 取上次保存的对应路径。
			pathMeasure.setPath(redPath, false);

			// 截取 玻璃球 中心所在位置
			float[] tempPos = new float[2];
			// 将路径转化坐标点
			float phase = getPhase1();
			pathMeasure.getPosTan(phase * pathMeasure.getLength(), tempPos,
					null);
			ivred.setX(tempPos[0]);
			ivred.setY(tempPos[1]);

			// 在红色栈中，进行view大小设置
			if (phase <= 0.25f) {
				ivred.setScaleX(1.0f + phase / 2);
				ivred.setScaleY(1.0f + phase / 2);
			} else if (phase > 0.25f && phase <= 0.5f) {
				ivred.setScaleX(1.0f + 1 / 8f - (phase - 0.25f) / 2);
				ivred.setScaleY(1.0f + 1 / 8f - (phase - 0.25f) / 2);
			} else if (phase > 0.5f && phase <= 0.75f) {
				ivred.setScaleX(1.0f - (phase - 0.5f) / 2);
				ivred.setScaleY(1.0f - (phase - 0.5f) / 2);
			} else {
				ivred.setScaleX(1.0f - 1 / 8f + (phase - 0.75f) / 2);
				ivred.setScaleY(1.0f - 1 / 8f + (phase - 0.75f) / 2);
			}
			// Only red's listener reorders the balls: whichever ball is enlarged is drawn in
			// front, which gives the depth effect.
			if (ivred.getScaleX() > 1) {
				ivred.bringToFront();
			} else {
				ivblue.bringToFront();
			}

		}

	}

	/**
	 * These accessors are the targets the loop ObjectAnimators call by name, so they must stay
	 * public with these names.
	 */
	public float getPhase1() {
		return phase1;
	}

	public void setPhase1(float phase1) {
		this.phase1 = phase1;
	}

	public float getPhase2() {
		return phase2;
	}

	public void setPhase2(float phase2) {
		this.phase2 = phase2;
	}

}
