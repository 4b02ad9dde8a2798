// Stand-in for SmartRefreshLayout 1.0.4 (not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Lays its content child out at full size, a RefreshHeader child above it and a RefreshFooter
 * child below it. Pulling the content down past its top (or up past its bottom, when load-more is
 * enabled) and releasing far enough, or calling autoRefresh, starts a refresh (a load-more); the
 * listeners are then called from the main looper, and the state lasts until finishRefresh
 * (finishLoadmore).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected View mRefreshContent;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableLoadmore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mTouchSlop;
    private int mTrigger;
    private float mTouchX, mTouchY;
    private boolean mDragging;
    /** Offset of a pull under way: above 0 pulled down, below 0 pulled up. */
    private int mPull;

    public SmartRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mRefreshHeader == null) {
                    mRefreshHeader = (RefreshHeader) child;
                }
            } else if (child instanceof RefreshFooter) {
                if (mRefreshFooter == null) {
                    mRefreshFooter = (RefreshFooter) child;
                }
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRefreshContent == null) {
            findParts();
        }
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        int width = 0, height = 0;
        if (mRefreshContent != null) {
            measureChild(mRefreshContent, widthMeasureSpec, heightMeasureSpec);
            width = mRefreshContent.getMeasuredWidth();
            height = mRefreshContent.getMeasuredHeight();
        }
        int w = resolveSize(width + padW, widthMeasureSpec);
        int h = resolveSize(height + padH, heightMeasureSpec);
        setMeasuredDimension(w, h);
        if (mRefreshContent != null) {
            mRefreshContent.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - padW), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h - padH), MeasureSpec.EXACTLY));
        }
        measureEdge((View) mRefreshHeader, w);
        measureEdge((View) mRefreshFooter, w);
    }

    private void measureEdge(View edge, int width) {
        if (edge != null) {
            int lpHeight = edge.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : edge.getLayoutParams().height;
            edge.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lpHeight));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        if (mRefreshContent != null) {
            mRefreshContent.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + mRefreshContent.getMeasuredWidth(),
                    getPaddingTop() + mRefreshContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            ((View) mRefreshHeader).layout(0, -headerHeight(), w, 0);
        }
        if (mRefreshFooter != null) {
            ((View) mRefreshFooter).layout(0, h, w, h + footerHeight());
        }
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : ((View) mRefreshHeader).getMeasuredHeight();
    }

    private int footerHeight() {
        return mRefreshFooter == null ? 0 : ((View) mRefreshFooter).getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return mDragging;
        }
    }

    /** True once a pull has begun: the content cannot scroll further the way the finger moves. */
    private boolean startDrag(MotionEvent ev) {
        if (mDragging) {
            return true;
        }
        float dy = ev.getY() - mTouchY;
        if (mState != RefreshState.None || Math.abs(dy) <= mTouchSlop || mRefreshContent == null) {
            return false;
        }
        boolean down = dy > 0;
        if (down ? mRefreshListener == null : !mEnableLoadmore || mLoadmoreListener == null) {
            return false;
        }
        float x = mTouchX - mRefreshContent.getLeft(), y = mTouchY - mRefreshContent.getTop();
        if (canScroll(mRefreshContent, down ? -1 : 1, x, y)) {
            return false;
        }
        mDragging = true;
        mTouchY = ev.getY();
        setState(down ? RefreshState.PullDownToRefresh : RefreshState.PullToUpLoad);
        return true;
    }

    /** Whether the view, or a view inside it under the point (x, y), can scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth()
                        && cy < child.getHeight() && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    int pull = (int) ((ev.getY() - mTouchY) / 2);
                    mPull = mState == RefreshState.PullDownToRefresh ? Math.max(0, pull) : Math.min(0, pull);
                    scrollTo(0, -mPull);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(mPull) >= mTrigger;
                    RefreshState pulled = mState;
                    mPull = 0;
                    if (released && pulled == RefreshState.PullDownToRefresh) {
                        setStateRefreshing();
                    } else if (released && pulled == RefreshState.PullToUpLoad) {
                        setStateLoading();
                    } else {
                        setState(RefreshState.None);
                        scrollTo(0, 0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (old != state && mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    /** Starts a refresh: the header shows and the refresh listeners are called. */
    protected void setStateRefreshing() {
        setState(RefreshState.Refreshing);
        scrollTo(0, -headerHeight());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void setStateLoading() {
        setState(RefreshState.Loading);
        scrollTo(0, footerHeight());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading) {
                    return;
                }
                if (mLoadmoreListener != null) {
                    mLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
                }
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        });
    }

    /** Starts a refresh unless one (or a pull, or a load-more) is under way. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        setStateRefreshing();
        return true;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    @Override
    public void finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.None);
            scrollTo(0, 0);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderFinish(mRefreshHeader, success);
            }
        }
    }

    @Override
    public void finishLoadmore() {
        finishLoadmore(true);
    }

    public void finishLoadmore(boolean success) {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
            scrollTo(0, 0);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterFinish(mRefreshFooter, success);
            }
        }
    }

    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    /** This stand-in has no "everything is loaded" state, so this is always false. */
    public boolean isLoadmoreFinished() {
        return false;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
    }
}
