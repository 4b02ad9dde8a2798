package com.selsalio.client.Utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * View animations of the K3 trend screen. Each builder starts its animation on the view when
 * start is true; a startOffset below zero means none.
 */
public class AnimationUtils {

	/**
	 * Rotation from fromDegrees to toDegrees about the view's centre.
	 */
	public static Animation startRoateAnimation(View view, float fromDegrees, float toDegrees,
			long duration, int repeatMode, boolean fillAfter, int repeatCount, boolean start) {
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(duration);
		animation.setRepeatMode(repeatMode);
		animation.setRepeatCount(repeatCount);
		animation.setFillAfter(fillAfter);
		if (start) {
			view.startAnimation(animation);
		}
		return animation;
	}

	/**
	 * Scaling about the pivot (pivotX, pivotY), given as fractions of the view's size.
	 */
	public static void startScaleAnimation(View view, float fromX, float toX, float fromY,
			float toY, float pivotX, float pivotY, long duration, int repeatCount,
			boolean fillAfter, int repeatMode, long startOffset, boolean start) {
		ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY,
				Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
		animation.setDuration(duration);
		animation.setRepeatCount(repeatCount);
		animation.setFillAfter(fillAfter);
		animation.setRepeatMode(repeatMode);
		if (startOffset > 0) {
			animation.setStartOffset(startOffset);
		}
		if (start) {
			view.startAnimation(animation);
		}
	}

	/**
	 * Movement by the given pixel deltas.
	 */
	public static void startTranslateAnimation(View view, float fromX, float toX, float fromY,
			float toY, long duration, int repeatCount, boolean fillAfter, int repeatMode,
			long startOffset, boolean start) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(duration);
		animation.setRepeatCount(repeatCount);
		animation.setFillAfter(fillAfter);
		animation.setRepeatMode(repeatMode);
		if (startOffset > 0) {
			animation.setStartOffset(startOffset);
		}
		if (start) {
			view.startAnimation(animation);
		}
	}

	/**
	 * Runs the animations together on the view.
	 */
	public static void startAnimationSet(View view, boolean shareInterpolator, int repeatMode,
			boolean fillAfter, Animation... animations) {
		AnimationSet set = new AnimationSet(shareInterpolator);
		for (Animation animation : animations) {
			set.addAnimation(animation);
		}
		set.setRepeatMode(repeatMode);
		set.setFillAfter(fillAfter);
		view.startAnimation(set);
	}
}
