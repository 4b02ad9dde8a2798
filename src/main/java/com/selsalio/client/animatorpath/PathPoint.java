package com.selsalio.client.animatorpath;

/**
 * One point of an AnimatorPath: where a segment ends, how it gets there (mOperation: 1 line,
 * 2 quadratic curve, 3 cubic curve, 4 move) and the control points of a curve.
 */
public class PathPoint {

	public static final int LINE = 1;
	public static final int MOVE = 4;

	public float mX;
	public float mY;
	public float mContorl0X;
	public float mContorl0Y;
	public float mContorl1X;
	public float mContorl1Y;
	public int mOperation;

	private PathPoint(int operation, float x, float y) {
		mOperation = operation;
		mX = x;
		mY = y;
	}

	public static PathPoint moveTo(float x, float y) {
		return new PathPoint(MOVE, x, y);
	}

	public static PathPoint lineTo(float x, float y) {
		return new PathPoint(LINE, x, y);
	}
}
