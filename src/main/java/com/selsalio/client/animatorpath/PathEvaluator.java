/*
 * Computes one point on an animated path segment: evaluate picks a formula from the end point's
 * mOperation code and blends from the start point at fraction t. Codes 2 and 3 are quadratic and
 * cubic Bezier curves using the end point's control points, 1 and 4 are straight lines, and any
 * other code jumps to the end point.
 */
package com.selsalio.client.animatorpath;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {

	@Override
	public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
		float x ;
		float y ;
		// tt is the weight left on the start point; for a cubic segment at t = 0.5 the four
		// weights are 1/8, 3/8, 3/8 and 1/8.
		float tt = 1 - t ;
		// cubic Bezier
		if(endValue.mOperation == 3){
			x = startValue.mX * tt * tt * tt + 3 * endValue.mContorl0X * t * tt * tt
					+ 3 * endValue.mContorl1X * t * t * tt + endValue.mX * t * t * t;
			y = startValue.mY * tt * tt * tt + 3 * endValue.mContorl0Y * t * tt * tt
					+ 3 * endValue.mContorl1Y * t * t * tt + endValue.mY * t * t * t;
		}
		// quadratic Bezier
		else if(endValue.mOperation == 2){
			x = (startValue.mX ) * tt * tt + 2 * endValue.mContorl0X * t * tt
					+ endValue.mX * t * t;
			y = (startValue.mY) * tt * tt + 2 * endValue.mContorl0Y  * t * tt
					+ endValue.mY  * t * t;
		} else if(endValue.mOperation == 1){
			x = startValue.mX + t * (endValue.mX - startValue.mX);
			y = startValue.mY + t * (endValue.mY - startValue.mY);
		} else if(endValue.mOperation == 4){
			x = startValue.mX + t * (endValue.mX - startValue.mX);
			y = startValue.mY + t * (endValue.mY - startValue.mY);
		} else {
			x = endValue.mX;
			y = endValue.mY;
		}
		return PathPoint.moveTo(x, y);
	}

}
