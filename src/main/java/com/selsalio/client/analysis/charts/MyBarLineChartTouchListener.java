/*
 * Extends the chart library's bar/line touch handling so that a chart inside a MyViewPager or
 * ScrollView can share horizontal drags with them. onTouch runs each MotionEvent through the
 * touch-mode state machine. Down saves the start point, a second pointer picks a zoom mode, move
 * drags, zooms, drags the long-press highlight or hands the gesture off, and up starts fling
 * deceleration and resets. When a drag pushes past an edge that the chart reports it cannot move
 * beyond, and the pager has a page that way, the listener calls setLanJie(true) and returns false
 * instead of consuming the event. performZoom pivots X zooming on an edge chosen by fixedType, and
 * onLongPress switches to mode 7 for highlight dragging.
 */
package com.selsalio.client.analysis.charts;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.selsalio.client.ui.MyViewPager;

@SuppressLint("NewApi")
public class MyBarLineChartTouchListener extends BarLineChartTouchListener {
	/**
	 * Optional host containers; they stay null unless set, and every use checks for null first.
	 */
	private MyViewPager viewPager;
	private ScrollView scrollView;
	private int fixedType = 0;// X轴缩放的固定点，0：左边，2：右边，其他：中间
	/**
	 * When false, the edge hand-off checks in ACTION_MOVE are skipped, so a move in DRAG mode
	 * always reaches performDrag.
	 */
	private boolean isMoveNext = true;

	public MyBarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix) {
		super(chart, touchMatrix);
		// By default X zooming pivots on the right edge of the content area.
		setFixedType(2);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The tracker is created lazily and recycled on up or cancel, so each gesture starts with
		// a fresh one.
		if (getVelocityTracker() == null) {
			setVelocityTracker( VelocityTracker.obtain());
		}
		getVelocityTracker().addMovement(event);

		if (event.getActionMasked() == MotionEvent.ACTION_CANCEL && getVelocityTracker() != null) {
			getVelocityTracker().recycle();
			setVelocityTracker(null);
		}

		// The gesture detector is fed only while no mode is active, so taps and long presses are
		// not detected in the middle of a drag or zoom.
		if (mTouchMode == NONE) {
			mGestureDetector.onTouchEvent(event);
		}

		// With dragging and both scale axes disabled, the event is consumed without any state
		// change or matrix refresh.
		if (!((BarLineChartBase<?>) mChart).isDragEnabled() && !((BarLineChartBase<?>) mChart).isScaleXEnabled()
				&& !((BarLineChartBase<?>) mChart).isScaleYEnabled()) {
			return true;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startAction(event);
			stopDeceleration();
			setHighlight(true);
			saveTouchStart(event);
			if (getViewPager() != null)
				getViewPager().setLanJie(false);

			// From the first finger on, the ScrollView is kept from intercepting until up or
			// cancel releases it.
			if (getScrollView() != null) {
				getScrollView().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() >= 2) {

				if (getViewPager() != null)
					getViewPager().setLanJie(false);

				saveTouchStart(event);
				setSavedXDist(getXDist(event));
				setSavedYDist(getYDist(event));
				setSavedDist(spacing(event));

				// A finger spread of 10 px or less leaves the mode unchanged. Otherwise, for
				// example, an X spread of 200 and a Y spread of 50 give X_ZOOM if X scaling is
				// enabled, else Y_ZOOM.
				if (getSavedDist() > 10f) {
					if (((BarLineChartBase<?>) mChart).isPinchZoomEnabled()) {
						mTouchMode = PINCH_ZOOM;
					} else {

						if (getSavedXDist() > getSavedYDist()) {
							if (((BarLineChartBase<?>) mChart).isScaleXEnabled()) {
								mTouchMode = X_ZOOM;
							} else {
								mTouchMode = Y_ZOOM;
							}
						} else {

							if (((BarLineChartBase<?>) mChart).isScaleYEnabled()) {
								mTouchMode = Y_ZOOM;
							} else {
								mTouchMode = X_ZOOM;
							}
						}
					}
				}

				// Stores the midpoint of the pointers into the touch-center point.
				midPoint(getTouchPointCenter(), event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			Utils.velocityTrackerPointerUpCleanUpIfNecessary(event, getVelocityTracker());
			// POST_ZOOM matches no ACTION_MOVE branch, so the remaining finger cannot start a drag
			// before the final up.
			mTouchMode = POST_ZOOM;
			if (getViewPager() != null)
				getViewPager().setLanJie(false);

			break;
		case MotionEvent.ACTION_UP:

			final VelocityTracker velocityTracker = getVelocityTracker();
			final int pointerId = event.getPointerId(0);
			// Velocity is in pixels per second, capped at the maximum fling velocity. A fling
			// starts only when either axis exceeds the minimum, the mode was DRAG and deceleration
			// is enabled.
			velocityTracker.computeCurrentVelocity(1000, Utils.getMaximumFlingVelocity());
			final float velocityY = velocityTracker.getYVelocity(pointerId);
			final float velocityX = velocityTracker.getXVelocity(pointerId);

			if (Math.abs(velocityX) > Utils.getMinimumFlingVelocity() || Math.abs(velocityY) > Utils.getMinimumFlingVelocity()) {
				if (mTouchMode == DRAG && ((BarLineChartBase<?>) mChart).isDragDecelerationEnabled()) {
					stopDeceleration();
					setDecelerationLastTime(AnimationUtils.currentAnimationTimeMillis());
					setDecelerationCurrentPoint(new PointF(event.getX(), event.getY()));
					setDecelerationVelocity(new PointF(velocityX, velocityY));
					Utils.postInvalidateOnAnimation((BarLineChartBase<?>) mChart); // causes computeScroll to fire
				}
			}

			if (getScrollView() != null) {
				getScrollView().requestDisallowInterceptTouchEvent(false);
			}

			// After any zoom, the chart offsets are recomputed for the new scale and a redraw is
			// posted.
			if (mTouchMode == X_ZOOM || mTouchMode == Y_ZOOM || mTouchMode == PINCH_ZOOM || mTouchMode == POST_ZOOM) {

				BarLineChartBase<?> chart = ((BarLineChartBase<?>) mChart);

				chart.calculateOffsets();
				chart.postInvalidate();
			}

			// Resets the mode and re-enables the scrolling that drag and zoom moves disabled.
			mTouchMode = NONE;
			((BarLineChartBase<?>) mChart).enableScroll();
			setHighlight(true);

			if (getVelocityTracker() != null) {
				getVelocityTracker().recycle();
				setVelocityTracker(null);
			}

			endAction(event);
			if (getViewPager() != null)
				getViewPager().setLanJie(false);

			break;
		case MotionEvent.ACTION_MOVE:

			if (mTouchMode == DRAG) {
				// A negative dx means the finger moved left of where it went down.
				float dx = event.getX()-getTouchStartPoint().x;
				// Moving left at an edge the chart reports it cannot move right past: the gesture
				// is handed to the pager by returning false, which skips the matrix refresh.
				// Without a later page, nothing is dragged.
				if (isMoveNext && dx < 0 && !((BarLineChartBase<?>) mChart).isCanMoveRight()) {
					if (getViewPager() != null) {
						// Hand-off only happens when a later item exists (current item below
						// getAdapter().getCount() - 1). Otherwise the drag stays in the chart.
						if (getViewPager().getCurrentItem() < getViewPager().getAdapter().getCount() - 1) {
							getViewPager().setLanJie(true);
							((BarLineChartBase<?>) mChart).requestDisallowInterceptTouchEvent(true);
							return false;
						}
					} 
					// If the hand-off did not happen, the ScrollView stays blocked from
					// intercepting, and the chart still does not move on this event.
					if (getScrollView() != null) {
						getScrollView().requestDisallowInterceptTouchEvent(true);
					}
				}else if (isMoveNext && dx > 0 && !((BarLineChartBase<?>) mChart).isCanMoveLeft()) {
					if (getViewPager() != null) {
						if (getViewPager().getCurrentItem() > 0) {
							getViewPager().setLanJie(true);
							((BarLineChartBase<?>) mChart).requestDisallowInterceptTouchEvent(true);
							return false;
						}
					} 
				} else {
					// Normal drag: the pager flag is cleared, the move is applied by performDrag,
					// and highlighting is off while dragging.
					if (getViewPager() != null)
						getViewPager().setLanJie(false);
					((BarLineChartBase<?>) mChart).requestDisallowInterceptTouchEvent(false);
					((BarLineChartBase<?>) mChart).disableScroll();
					performDrag(event);
					setHighlight(false);
				} 
			} else if (mTouchMode == X_ZOOM || mTouchMode == Y_ZOOM || mTouchMode == PINCH_ZOOM) {
				((BarLineChartBase<?>) mChart).disableScroll();

				// Zoom is applied only if at least one axis may scale.
				if (((BarLineChartBase<?>) mChart).isScaleXEnabled() || ((BarLineChartBase<?>) mChart).isScaleYEnabled())
					performZoom(event);

			} else if (mTouchMode == 7) {
				// 长按后的高亮拖动
				performHighlightDrag(event);
			} else if (mTouchMode == NONE
					&& Math.abs(distance(event.getX(), getTouchStartPoint().x, event.getY(), getTouchStartPoint().y)) > getDragTriggerDist()) {
				// A move past the drag trigger distance starts a drag only when the chart is
				// zoomed in and drag is enabled. Otherwise the mode stays NONE and the same edge
				// hand-off checks run on every move.
				if (((BarLineChartBase<?>) mChart).hasNoDragOffset()) {
					if (!((BarLineChartBase<?>) mChart).isFullyZoomedOut() && ((BarLineChartBase<?>) mChart).isDragEnabled()) {
						mTouchMode = DRAG;
					} else {
						mLastGesture = ChartGesture.DRAG;

						float dx = event.getX()-getTouchStartPoint().x;
						if (isMoveNext && dx < 0 && !((BarLineChartBase<?>) mChart).isCanMoveRight()) {
							// 往左移动
							if (getViewPager() != null) {
								if (getViewPager().getCurrentItem() < getViewPager().getAdapter().getCount() - 1) {
									getViewPager().setLanJie(true);
									((BarLineChartBase<?>) mChart).requestDisallowInterceptTouchEvent(true);
									return false;
								}
							}
						}else if (isMoveNext && dx > 0 && !((BarLineChartBase<?>) mChart).isCanMoveLeft()) {
							// 往右移动
							if (getViewPager() != null) {
								if (getViewPager().getCurrentItem() > 0) {
									getViewPager().setLanJie(true);
									((BarLineChartBase<?>) mChart).requestDisallowInterceptTouchEvent(true);
									return false;
								}
							}
						}
					}
				} else {
					// With a drag offset set, a drag starts whatever the zoom level.
					if (((BarLineChartBase<?>) mChart).isDragEnabled()) {
						mLastGesture = ChartGesture.DRAG;
						mTouchMode = DRAG;
					}
				}
			}

			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel resets like up, but without a fling or an offset recalculation.
			mTouchMode = NONE;
			endAction(event);
			if (getScrollView() != null) {
				getScrollView().requestDisallowInterceptTouchEvent(false);
			}
			if (getViewPager() != null)
				getViewPager().setLanJie(false);
			break;
		}

		// perform the transformation, update the chart
		setMatrix(((BarLineChartBase<?>) mChart).getViewPortHandler().refresh(getMatrix(), mChart, true));

		// Reached only by paths that refreshed the matrix; the hand-off branches return false
		// before that.
		return true; // indicate event was handled
	}

	/**
	 * Only X_ZOOM changes the matrix here; the other zoom modes leave it as it is.
	 */
	@Override
	public void performZoom(MotionEvent event) {

		if (event.getPointerCount() >= 2) {
			OnChartGestureListener l = ((BarLineChartBase<?>) mChart).getOnChartGestureListener();
			float totalDist = spacing(event);

			// Ignores pointer spreads under the minimum scale distance, which would give unstable
			// factors.
			if (totalDist > getMinScalePointerDistance()) {

				if (mTouchMode == X_ZOOM && ((BarLineChartBase<?>) mChart).isScaleXEnabled()) {

					ViewPortHandler vph = ((BarLineChartBase<?>) mChart).getViewPortHandler();

					PointF trans;
					RectF r = vph.getContentRect();
					// The pivot is the left edge, the right edge or the center of the content,
					// taken at the vertical middle.
					if (getFixedType() == 0) {
						trans = getTrans(r.left, (r.bottom + r.top) / 2f);
					} else if (getFixedType() == 2) {
						trans = getTrans(r.right, (r.bottom + r.top) / 2f);
					} else {
						trans = getTrans(vph.getContentCenter().x, vph.getContentCenter().y);
					}

					mLastGesture = ChartGesture.X_ZOOM;

					// Factor is the current X spread over the saved X spread. For example, a
					// saved X spread of 200 px and an X spread of 300 px gives 1.5.
					float scaleX = (getXDist(event) / getSavedXDist());

					boolean isZoomingOut = (scaleX < 1);
					boolean canZoomMoreX = isZoomingOut ? vph.canZoomOutMoreX() : vph.canZoomInMoreX();

					if (canZoomMoreX) {
						((BarLineChartBase<?>) mChart).getViewPortHandler().getMatrixTouch().getValues(matrixBuffer);

						if (isZoomingOut) {
							// The factor is clamped to the viewport limits. For example, a current
							// scale of 2 with factor 0.4 would give 0.8; if the minimum is 1, the
							// factor becomes 0.5. A scale of 4 with factor 3 and a maximum of 10
							// gives 2.5.
							if (matrixBuffer[Matrix.MSCALE_X] * scaleX < vph.getMinScaleX()) {
								scaleX = vph.getMinScaleX() / matrixBuffer[Matrix.MSCALE_X];
							}
						} else {
							if (matrixBuffer[Matrix.MSCALE_X] * scaleX > vph.getMaxScaleX()) {
								scaleX = vph.getMaxScaleX() / matrixBuffer[Matrix.MSCALE_X];
							}
						}

						// Scaling starts from the saved matrix on each move, so the factor is
						// relative to the gesture start, not cumulative.
						getMatrix().set(getSavedMatrix());
						getMatrix().postScale(scaleX, 1f, trans.x, trans.y);

						if (l != null)
							l.onChartScale(event, scaleX, 1f);
					}
				}
			}
		}
	}

	@Override
	public void onLongPress(MotionEvent me) {
		// Mode 7 makes ACTION_MOVE call performHighlightDrag until up or cancel resets it to NONE.
		mTouchMode = 7;
		mLastGesture = ChartGesture.LONG_PRESS;

		OnChartGestureListener l = ((BarLineChartBase<?>) mChart).getOnChartGestureListener();

		if (l != null) {
			l.onChartLongPressed(me);
		}

		// Highlights the entry under the press point right away.
		performHighlight(((BarLineChartBase<?>) mChart).getHighlightByTouchPoint(me.getX(), me.getY()), me);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		OnChartGestureListener l = ((BarLineChartBase<?>) mChart).getOnChartGestureListener();

		if (l != null) {
			l.onChartSingleTapped(e);
		}

		return super.onSingleTapUp(e);
	}

	public MyViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(MyViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public int getFixedType() {
		return fixedType;
	}

	public void setFixedType(int fixedType) {
		this.fixedType = fixedType;
	}

	public boolean isMoveNext() {
		return isMoveNext;
	}

	public void setMoveNext(boolean isMoveNext) {
		this.isMoveNext = isMoveNext;
	}

	public ScrollView getScrollView() {
		return scrollView;
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	/**
	 * Scratch buffer for the nine touch-matrix values, reused on every zoom step.
	 */
	protected final float[] matrixBuffer= new float[9];
}
