/*
 * Starts looping view animations through AnimationUtils. One method rotates three radar images and
 * combines a fade with a reversing rotation on a fourth. Three others each scale up a ball, then
 * its line-and-text group, pulse a radar image and sway two views. The timing constants stagger
 * the rows: ball two appears at 400 ms with its line at 650, ball one at 900 with its line at
 * 1150, and ball three at 1400 with its line at 1650. The pivot math reads view sizes, so the text
 * methods give usable pivots only after layout.
 */
package com.selsalio.client.analysis.k3.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsalio.client.Utils.AnimationUtils;

public class DS_K3_QuShi_Animation {
	
	private static final long durationRadar = 500;// 雷达扫描动画单次持续时间
	private static final long durationMiddleRing = 750;// 间距线圈波动画单次持续时间
	private static final long durationOuterRing = 375;// 外圈旋转动画单次持续时间
	private static final long appearDuration = 250;// 白球和折线根部的小球呈现时间时间
	private static final long textOneBallAppearOffset = 900;// 第一个白球出现时间
	/**
	 * 900 + 250 = 1150 ms, so the first line starts just as its ball finishes appearing.
	 */
	private static long textOnelineAndAppearOffset = textOneBallAppearOffset + appearDuration;// 第一根折线出现时间
	private static final long textOneBallAppearDuration = appearDuration;// 第一假球围绕Y轴旋转动画时间
	private static final long textOnelineAndTextAppearDuration = appearDuration;// 第一根折线和文字出现动画时间
	private static final long textTwoBallAppearOffset = 400;// 第二个白球出现时间
	private static final long textTwoTwolineAndAppearOffset = textTwoBallAppearOffset + appearDuration;// 第二根折线出现时间
	private static final long textTwoBallAppearDuration = appearDuration;// 第二个球围绕Y旋转动画时间
	private static final long textTwolineAndTextAppearDuration = appearDuration;// 第二个线和文字出现动画时间
	private static final long textThreeBallAppearDuration = appearDuration;// 第三个球围绕Y轴旋转动画出现时间
	/**
	 * 1150 + 250 = 1400 ms, so ball three waits until row one's line has finished.
	 */
	private static final long textThreeBallAppearOffset = textOnelineAndAppearOffset + appearDuration;// 第三个白球出现时间
	/**
	 * 1400 + 250 = 1650 ms, one appear duration after ball three.
	 */
	private static long textThreelineAndAppearOffset = textThreeBallAppearOffset + appearDuration;// 第三根折先和文字出现动画开始时间
	private static final long ttextThreeelineAndTextAppearDuration = appearDuration;// 第三假球和折先和文字出现动画持续时间
	
	/**
	 * 启动雷达扫描动画
	 */
	public static void initRoateAnimation(ImageView RadarOne,ImageView RadarTwo,ImageView RadarThree,ImageView RadarFour) {
		// 外圈旋转动画启动
		AnimationUtils.startRoateAnimation(RadarOne, 0, 180, durationOuterRing, Animation.RESTART, true, Animation.INFINITE, true);
		// 间距线圈波动画
		new AccelerateInterpolator();
		AnimationUtils.startRoateAnimation(RadarTwo, 90, 0, durationMiddleRing, Animation.RESTART, true, Animation.INFINITE, true);
		// 雷达扫描动画
		AnimationUtils.startRoateAnimation(RadarThree, 0, 180, durationRadar, Animation.RESTART, true, Animation.INFINITE, true);

		// Fades RadarFour from opaque to transparent over 500 ms after a 500 ms offset. This fade
		// and a 750 ms reversing rotation from 360 to 0 are passed together to startAnimationSet.
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setStartOffset(500L);
		aa.setDuration(500L);

		AnimationUtils.startAnimationSet(RadarFour, false, Animation.REVERSE, true, aa,
				AnimationUtils.startRoateAnimation(RadarFour, 360, 0, 750, Animation.REVERSE, true, Animation.INFINITE, false));
		
	}

	/**
	 * 启动左侧图表动画
	 * 
	 * @param heightScale
	 *            数据距离最低间距
	 * @param number
	 *            数据
	 * @param ballAnim
	 *            白球
	 * @param textContainer
	 *            文字容器
	 * @param linearLayout
	 *            包含折线和白点
	 * @param radarAnim
	 *            雷达扫描动画
	 * @param colorLine
	 *            折线
	 */
	public static void initTextOneAnimation(int heightScale, int number,
			ImageView ballAnim, ViewGroup textContainer,
			ViewGroup linearLayout, ImageView radarAnim, LinearLayout colorLine,View colorAmoebe) {

		int balloneAndoneLineHeight = ballAnim.getWidth();  // 第一个白球宽度
		int oneInterval = textContainer.getWidth(); // 每个文字布局框宽度
		int contentWidth = textContainer.getHeight(); // 文字布局框高度

		// Horizontal pivot as a fraction of the text container width, half a ball width in from
		// its right edge. A 200 px container with a 40 px ball gives (200 - 20) / 200 = 0.9.
		final float pivotX1 = (oneInterval - balloneAndoneLineHeight / 2f) / oneInterval;
		// Always 0.5 for a nonzero height, which is the vertical center; a zero height before
		// layout gives NaN.
		float pivotX3 = ( contentWidth) / 2f / contentWidth;
		// 白球出现
		AnimationUtils.startScaleAnimation(ballAnim, 0, 1, 0, 1, 0.5f, 0.5f, textOneBallAppearDuration, 0,true, Animation.RESTART, textOneBallAppearOffset, true);
		// 启动数字+ 标示动画
		AnimationUtils.startScaleAnimation(linearLayout, 0, 1, 0, 1, pivotX1, pivotX3, textOnelineAndTextAppearDuration, 0, true, Animation.RESTART, textOnelineAndAppearOffset, true);
		// 雷达扫描动画启动
		AnimationUtils.startScaleAnimation(radarAnim, 1, 1.1f, 1, 1, 1, 0,2000,Animation.INFINITE, false, Animation.REVERSE, -1, true);
		// 文字往复平移
		AnimationUtils.startTranslateAnimation(colorLine, 0, -4, 0, 0, 1000, Animation.INFINITE, false, Animation.REVERSE, 150, true);
		// 小段点往复平移
		AnimationUtils.startTranslateAnimation(colorAmoebe, 0, -4, 0, 0, 1000, Animation.INFINITE, false, Animation.REVERSE, 150, true);
	}

	/**
	 * 启动左侧图表动画
	 * 
	 * @param heightScale
	 *            数据距离最低间距
	 * @param number
	 *            数据
	 */
	public static void initTextTwoAnimation(int heightScale, int number,
			ImageView ballImageView, ViewGroup textImageView,
			ViewGroup lineLearLayout, ImageView radarBouning,
			LinearLayout textLinearLayout,View office) {

		int officeHeight = ballImageView.getHeight();
		int officeWidth = ballImageView.getWidth();
		int OfficeTop = ballImageView.getTop();
		int text_image = textImageView.getWidth();
		int lineLearLayoutHeight = textImageView.getHeight();

		// A negative pivot puts the scale origin half a ball width left of the group, measured
		// against the text container width. A 40 px ball in a 200 px container gives -0.1.
		float pivotX1 = -(officeWidth / 2f / text_image);
		// (top + height / 2) over the container height. For example a top of 40 and height of 20
		// in a 100 px container give 0.5.
		float pivotY2 = (OfficeTop + officeHeight / 2f)	/ lineLearLayoutHeight;
		float pivotX3 = 0f;
		float pivotY3 = 0f;

		AnimationUtils.startScaleAnimation(ballImageView, 0, 1, 0, 1, .5f, .5f, textTwoBallAppearDuration, 0, true,Animation.RESTART, textTwoBallAppearOffset, true);
		AnimationUtils.startScaleAnimation(lineLearLayout, 0, 1, 0, 1, pivotX1, pivotY2, textTwolineAndTextAppearDuration, 0, true,Animation.RESTART, textTwoTwolineAndAppearOffset, true);
		AnimationUtils.startScaleAnimation(radarBouning, 1, 1.1f, 1, 1, pivotX3, pivotY3, 2000, Animation.INFINITE, false,Animation.REVERSE, -1, true);
		AnimationUtils.startTranslateAnimation(textLinearLayout, 0, -4, 0, 0, 1100,	Animation.INFINITE, false, Animation.REVERSE, 100, true);
		AnimationUtils.startTranslateAnimation(office, 0, -4, 0, 0, 1100, Animation.INFINITE, false, Animation.REVERSE, 100, true);
	}

	/**
	 * 启动左侧图表动画
	 * 
	 * @param heightScale
	 *            数据距离最低间距
	 * @param number
	 *            数据
	 */
	public static void initTextThreeAnimation(int heightScale, int number,
			ImageView ballImageView, ViewGroup linerLayout,
			ViewGroup lineRelativeBall, ImageView radarImageView,
			LinearLayout textLinearLayout,View officeView) {

		int officeHeight = ballImageView.getHeight();
		int officeWidth = ballImageView.getWidth();
		int text_image = linerLayout.getWidth();
		int lineLearLayoutHeight = linerLayout.getHeight();

		float pivotX1 = -(officeWidth / 2f / text_image);
		// The pivot sits half a ball height above the container's bottom. A 100 px container with
		// a 20 px ball gives (100 - 10) / 100 = 0.9.
		float pivotY2 = (lineLearLayoutHeight - officeHeight / 2f)/ lineLearLayoutHeight;

		AnimationUtils.startScaleAnimation(ballImageView, 0, 1, 0, 1, .5f, .5f, textThreeBallAppearDuration, 0, true,	Animation.RESTART, textThreeBallAppearOffset, true);
		AnimationUtils.startScaleAnimation(lineRelativeBall, 0, 1,  0, 1, pivotX1, pivotY2, ttextThreeelineAndTextAppearDuration, 0, true,Animation.RESTART, textThreelineAndAppearOffset, true);
		// Each row's radar pulse has its own pivot pair: (1, 0) in row one, (0, 0) in row two and
		// (0, 1) here.
		AnimationUtils.startScaleAnimation(radarImageView, 1, 1.1f, 1, 1, 0, 1, 2000, Animation.INFINITE, false,Animation.REVERSE, -1, true);
		AnimationUtils.startTranslateAnimation(textLinearLayout, 0, -4, 0, 0, 1200,	Animation.INFINITE, false, Animation.REVERSE, 50, true);
		AnimationUtils.startTranslateAnimation(officeView, 0, -4, 0, 0, 1200, Animation.INFINITE, false, Animation.REVERSE, 50, true);
	}

}
