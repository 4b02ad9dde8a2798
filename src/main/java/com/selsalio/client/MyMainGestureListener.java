/*
 * Turns horizontal flings into FingType callbacks while leaving every other gesture at the default
 * behavior. A fling counts when it moves more than 30 px horizontally with a nonzero horizontal
 * velocity and less than 100 px vertically. Right-to-left reports TYPE_LEFT and left-to-right
 * reports TYPE_RIGHT. onFling always returns false, so the fling is never marked as consumed.
 */
package com.selsalio.client;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyMainGestureListener extends GestureDetector.SimpleOnGestureListener {
	private static final String TAG = "MyMainGestureListener";
	private int verticalMinDistance = 200;
	private FingType fingType;

	public MyMainGestureListener() {
		// The constructor replaces the 200 px field default, making 30 px the horizontal threshold
		// actually used.
		this.verticalMinDistance = 30;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return super.onDoubleTapEvent(e);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return super.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// Example: a fling from x=300 to x=250 moves 50 px, which is more than 30. With a vertical
		// drift of 40 it reports TYPE_LEFT; with a drift of 120 nothing is reported.
		if (e1.getX() - e2.getX() > verticalMinDistance
				&& Math.abs(velocityX) > 0) {
			int distenceY = (int) (e2.getY() - e1.getY());
			if (Math.abs(distenceY) < 100) {
				if (fingType != null) {
					fingType.doComplete(FingType.TYPE_LEFT);
				}
			}
		} else if (e2.getX() - e1.getX() > verticalMinDistance
				&& Math.abs(velocityX) > 0) {
			int distenceY = (int) (e2.getY() - e1.getY());
			if (Math.abs(distenceY) < 100) {
				if (fingType != null) {
					fingType.doComplete(FingType.TYPE_RIGHT);
				}
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public void onShowPress(MotionEvent e) {
		super.onShowPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return super.onSingleTapUp(e);
	}

	/**
	 * The two direction codes are 0 and 2. Implementers such as MainActivity compare against these
	 * constants.
	 */
	public static interface FingType {
		public static final int TYPE_LEFT = 0;
		public static final int TYPE_RIGHT = 2;
		public void doComplete(int t);
	}

	public FingType getFingType() {
		return fingType;
	}

	public void setFingType(FingType fingType) {
		this.fingType = fingType;
	}

}
