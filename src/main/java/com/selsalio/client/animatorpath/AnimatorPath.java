package com.selsalio.client.animatorpath;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A path for an ObjectAnimator on the property "fab": the points are animated with
 * PathEvaluator, and each evaluated point moves animView there (as its translation).
 */
public class AnimatorPath {

	public ImageView animView;

	private final ArrayList<PathPoint> points = new ArrayList<PathPoint>();

	public void moveTo(float x, float y) {
		points.add(PathPoint.moveTo(x, y));
	}

	public void lineTo(float x, float y) {
		points.add(PathPoint.lineTo(x, y));
	}

	public Collection<PathPoint> getPoints() {
		return points;
	}

	/**
	 * Called by the animator for every frame.
	 */
	public void setFab(PathPoint point) {
		if (animView != null) {
			animView.setTranslationX(point.mX);
			animView.setTranslationY(point.mY);
		}
	}
}
