/*
 * Pages horizontally through views taken from an adapter. setAdapter creates a view for every
 * position at once and adds them all as children. onLayout places child i at i times the view's
 * width, and the current page is shown by scrolling to that offset. A drag scrolls directly; on
 * release, the gesture's velocity or the nearest page picks a target, and a Scroller animates
 * there through computeScroll. A data change rebuilds all pages while keeping the current index,
 * clamped to the new count.
 */
package com.selsalio.client.ui.viewflow;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Horizontal pager over an adapter's views, one screen-wide page at a time; a swipe moves to the
 * next or previous page.
 */
public class ViewFlow extends AdapterView<Adapter> {
    /**
     * Fling threshold in pixels per second, because velocity is computed over 1000 ms; a slower
     * release snaps to the nearest page instead.
     */
    private static final int SNAP_VELOCITY = 600;

    private Adapter mAdapter;
    /**
     * Kept between 0 and the child count minus 1 whenever it is set, and 0 when there are no
     * pages.
     */
    private int mCurrentScreen = 0;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastMotionX;
    private boolean mDragging = false;
    private final int mTouchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Passes the same adapter back, so setAdapter skips observer registration and only
            // rebuilds the pages at the current index.
            setAdapter(mAdapter, mCurrentScreen);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, 0);
    }

    public void setAdapter(Adapter adapter, int initialPosition) {
        // Only a different adapter is swapped, so passing the same one again neither unregisters
        // nor registers twice.
        if (mAdapter != null && mAdapter != adapter) {
            mAdapter.unregisterDataSetObserver(observer);
        }
        if (mAdapter != adapter && adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        mAdapter = adapter;
        // The in-layout add and remove calls change children without a layout request per view;
        // one requestLayout follows at the end.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Views are created here with no view to convert and stay as children until
                // recycleViews or the next setAdapter.
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, lp, true);
            }
        }
        // For example, initial position 5 with 3 pages gives 2; with no pages, min gives -1 and
        // max brings it back to 0.
        mCurrentScreen = Math.max(0, Math.min(initialPosition, getChildCount() - 1));
        requestLayout();
    }

    /**
     * Removes the page views, to free their pictures.
     */
    public void recycleViews() {
        // The adapter and its observer stay in place, so a later data change builds the pages
        // again.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return mCurrentScreen < getChildCount() ? getChildAt(mCurrentScreen) : null;
    }

    @Override
    public void setSelection(int position) {
        mScroller.forceFinished(true);
        mCurrentScreen = Math.max(0, Math.min(position, getChildCount() - 1));
        // Jumps without animation. Before the first layout the width is 0, and onLayout scrolls to
        // this page once the width is known.
        scrollTo(mCurrentScreen * getWidth(), 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // Skipped while a snap animation runs, so a layout pass does not cut it short.
        if (mScroller.isFinished()) {
            scrollTo(mCurrentScreen * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                // A touch landing during a snap animation is taken over at once, so it can catch
                // the moving pages.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal movement past the touch slop takes the gesture from the
                // children; a tap stays with them, such as a button on a page.
                if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages there is nothing to drag, and returning false leaves the touch to the
        // parent.
        if (getChildCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes delta positive and scrolls toward later pages; the
                // scroll is clamped between the first and last page offsets.
                int delta = (int) (mLastMotionX - x);
                mLastMotionX = x;
                int max = (getChildCount() - 1) * getWidth();
                scrollTo(Math.max(0, Math.min(max, getScrollX() + delta)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                // Nearest page by rounding: with width 1000, scroll 1600 gives (1600 + 500) / 1000
                // = 2.
                int target = getWidth() == 0 ? mCurrentScreen : (getScrollX() + getWidth() / 2) / getWidth();
                // A fast swipe overrides the rounding and moves exactly one page from the current
                // one. Positive velocity, with the finger moving right, goes back; negative
                // velocity goes forward.
                if (velocity > SNAP_VELOCITY && mCurrentScreen > 0) {
                    target = mCurrentScreen - 1;
                } else if (velocity < -SNAP_VELOCITY && mCurrentScreen < getChildCount() - 1) {
                    target = mCurrentScreen + 1;
                }
                snapToScreen(target);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void snapToScreen(int screen) {
        mCurrentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        int dx = mCurrentScreen * getWidth() - getScrollX();
        // The duration in milliseconds is twice the distance, capped at 600; a 200-pixel snap
        // takes 400 ms.
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame moves to its current offset and asks for another
        // frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
