/*
 * Coordinates a pull gesture between this container, its header helper and a footer label.
 * onInterceptTouchEvent decides, once a drag passes the touch slop, whether it is a pull down from
 * the top or a pull up from the bottom, and records that state in the header helper. onTouchEvent
 * then feeds the drag into the header's top margin and, on release, either starts a refresh or
 * snaps back. Only one refresh runs at a time: refreshType and mFooterRefreshing tell doComplete
 * which side to finish, and a header refresh ends any footer load first.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.jiekou.RefreshType;

/**
 * Vertical container around one scrolling child. Pulling down at the top shows the header
 * (PullToRefreshViewHeaderView moves it by its top margin) and, once released past it, calls
 * OnHeaderRefreshListener. Pulling up at the bottom, when the footer is neither locked nor
 * switched off, moves the content up over the footer (its label shows while it loads) and calls
 * OnFooterRefreshListener. The header layout is the
 * PullToRefreshView styleable's header attribute (refresh_header_new by default).
 */
public class PullToRefreshView extends LinearLayout implements RefreshType {
    /**
     * Owns the header view, its top margin and the current pull state; this class reads and writes
     * all three through it.
     */
    private final PullToRefreshViewHeaderView mHeaderView = new PullToRefreshViewHeaderView();
    private int headerViewResid = R.layout.refresh_header_new;
    private TextView mFooterView;
    /**
     * Set to 50 dp in init; the release threshold for loading is the header height plus this.
     */
    private int mFooterViewHeight;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    private boolean mLock = false;
    private boolean mLockFooter = false;
    private boolean mNomoreFooter = false;
    private boolean mFooterRefreshing = false;
    /**
     * Tells doComplete which side to finish: a header refresh sets it to refresh, and
     * footerRefreshing sets it to load.
     */
    private int refreshType = REFRESH_TYPE_REFRESH;
    /**
     * Screen y of the down or last handled move event, which is the base of the drag delta.
     */
    private int mLastMotionY;
    /**
     * Minimum drag before a pull is recognised, so taps and small jitters reach the child.
     */
    private final int mTouchSlop;

    public PullToRefreshView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshView);
            // Index 1 of the styleable is the header layout, as in DropRefreshListView.
            headerViewResid = a.getResourceId(R.styleable.PullToRefreshView_header_resid, R.layout.refresh_header_new);
            a.recycle();
        }
        // The header type follows the chosen layout: 0 for refresh_header, 1 for
        // refresh_header_new, 2 for any other layout.
        if (headerViewResid == R.layout.refresh_header) {
            mHeaderView.setHeaderType(0);
        } else if (headerViewResid == R.layout.refresh_header_new) {
            mHeaderView.setHeaderType(1);
        } else {
            mHeaderView.setHeaderType(2);
        }
        mHeaderView.init(this, LayoutInflater.from(context), headerViewResid);
        int headerHeight = mHeaderView.getmHeaderViewHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A negative top margin equal to its height keeps the header just above the visible area
        // until it is pulled.
        params.topMargin = -headerHeight;
        // Index 0 puts the header before the inflated content.
        addView(mHeaderView.getmHeaderView(), 0, params);

        mFooterViewHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(0xff999999);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation, so it follows the XML children below the content; it stays off
        // screen until the content is pushed up.
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(View view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public interface OnHeaderStateChangeListener {
        void onStateChange(int state);
    }

    public interface OnHeaderRefresAnimEndhListener {
        void onHeaderRefreshAnimEnd();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mHeaderView.setmOnHeaderRefreshListener(listener);
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void setOnHeaderRefresAnimEndhListener(OnHeaderRefresAnimEndhListener listener) {
        mHeaderView.setOnHeaderRefresAnimEndhListener(listener);
    }

    public void setmHeaderTextViewTextColor(int color) {
        mHeaderView.setmHeaderTextViewTextColor(color);
    }

    public void setmHeaderUpdateTextViewTextColor(int color) {
        mHeaderView.setmHeaderUpdateTextViewTextColor(color);
    }

    public void setBlueColor(int blueColor) {
        mHeaderView.setBlueColor(blueColor);
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * A locked view cannot be pulled in either direction.
     */
    public void lock() {
        mLock = true;
    }

    public void unlock() {
        mLock = false;
    }

    public void setmLockFooter(boolean lockFooter) {
        mLockFooter = lockFooter;
    }

    /**
     * True means there is nothing to load below, so pulling up is off.
     */
    public void setmNomoreFooter(boolean nomoreFooter) {
        mNomoreFooter = nomoreFooter;
    }

    public boolean isHeaderRefreshing() {
        return mHeaderView.isHeaderRefreshing();
    }

    /**
     * Shows the refreshing header and calls the header refresh listener.
     */
    public void startHeaderRefresh() {
        if (mFooterRefreshing) {
            // A running footer load is ended first, so only one refresh is active.
            onFooterRefreshComplete();
        }
        refreshType = REFRESH_TYPE_REFRESH;
        mHeaderView.headerRefreshing();
    }

    /**
     * 0 success, 1 failure, 2 cancelled: the header shows the result and hides again.
     */
    public void onHeaderRefreshComplete(int refreshCode) {
        mHeaderView.onHeaderRefreshComplete(refreshCode);
    }

    public void onFooterRefreshComplete() {
        mFooterRefreshing = false;
        // Puts the header back at its rest margin, which also slides the content back over the
        // footer.
        mHeaderView.setHeaderTopMargin(-mHeaderView.getmHeaderViewHeight());
        mFooterView.setText("");
    }

    @Override
    public void doComplete(int type) {
        // refreshType chooses the side, and a completion for a side that is not busy does nothing;
        // type is passed to the header as the result code.
        if (getRefreshType() == REFRESH_TYPE_REFRESH) {
            if (isHeaderRefreshing()) {
                onHeaderRefreshComplete(type);
            }
        } else if (mFooterRefreshing) {
            onFooterRefreshComplete();
        }
    }

    @Override
    public void setRefreshType(int type) {
        refreshType = type;
    }

    @Override
    public int getRefreshType() {
        return refreshType;
    }

    private boolean footerEnabled() {
        // Footer pulls need a listener and neither the lock flag nor the no-more flag.
        return !mLockFooter && !mNomoreFooter && mOnFooterRefreshListener != null;
    }

    /**
     * The scrolling child: the first child that is neither the header nor the footer.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Uses identity checks, so any other child counts, whatever its type.
            if (child != mHeaderView.getmHeaderView() && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    private boolean isContentAtTop(View content) {
        if (content == null) {
            return true;
        }
        if (content instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) content;
            View first = list.getChildAt(0);
            // A list with no child views counts as at the top; otherwise the first item must be
            // position 0 and not scrolled above the top padding.
            return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
        }
        // Other views use their scroll offset.
        return content.getScrollY() <= 0;
    }

    private boolean isContentAtBottom(View content) {
        if (content == null) {
            return true;
        }
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            View last = list.getChildAt(list.getChildCount() - 1);
            // An empty list counts as at the bottom; otherwise the last item must be visible and
            // end above the bottom padding.
            return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
                    && last.getBottom() <= list.getHeight() - list.getPaddingBottom());
        }
        // ScrollView-like containers are at the bottom when the scrolled window reaches their
        // first child's end. Example: a child 1500 tall in a 600 container at scrollY 900 gives
        // 1500 <= 1500.
        if (content instanceof android.view.ViewGroup && ((android.view.ViewGroup) content).getChildCount() > 0
                && !(content instanceof android.webkit.WebView)) {
            View inner = ((android.view.ViewGroup) content).getChildAt(0);
            return inner.getHeight() <= content.getScrollY() + content.getHeight();
        }
        // Remaining views, including WebView, are asked whether they can scroll further down.
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event is never intercepted; it only sets the base for the delta.
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY;
                // While the view is locked or refreshing, the child keeps all events.
                if (mLock || isHeaderRefreshing() || mFooterRefreshing) {
                    return false;
                }
                View content = getContentView();
                // The header is tested first, so when the content is at both top and bottom, a
                // downward drag pulls the header and an upward drag pulls the footer.
                if (deltaY > mTouchSlop && isContentAtTop(content)) {
                    mHeaderView.setmPullState(PullToRefreshViewHeaderView.PULL_DOWN_STATE);
                    return true;
                }
                if (deltaY < -mTouchSlop && footerEnabled() && isContentAtBottom(content)) {
                    mHeaderView.setmPullState(PullToRefreshViewHeaderView.PULL_UP_STATE);
                    return true;
                }
                break;
            default:
                break;
        }
        // Once this returns true the child gets no further events, and onTouchEvent takes over the
        // gesture.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLock) {
            return false;
        }
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastMotionY is updated after each move, so deltas are per event; the first move
                // handled here is measured from the down position, so the slop already dragged
                // still counts.
                int deltaY = y - mLastMotionY;
                if (mHeaderView.getmPullState() == PullToRefreshViewHeaderView.PULL_DOWN_STATE) {
                    mHeaderView.headerPrepareToRefresh(deltaY);
                } else if (footerEnabled()) {
                    // Pull-up drags also go to the header's top margin, which is what shifts the
                    // content over the footer.
                    mHeaderView.changingHeaderViewTopMargin(deltaY);
                }
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = mHeaderView.getHeaderTopMargin();
                int headerHeight = mHeaderView.getmHeaderViewHeight();
                if (mHeaderView.getmPullState() == PullToRefreshViewHeaderView.PULL_DOWN_STATE) {
                    // A header pulled fully into view (margin 0 or more) starts a refresh; a
                    // shorter pull hides it again.
                    if (topMargin >= 0) {
                        startHeaderRefresh();
                    } else {
                        mHeaderView.setHeaderTopMargin(-headerHeight);
                    }
                } else if (footerEnabled() && -topMargin >= headerHeight + mFooterViewHeight) {
                    footerRefreshing();
                } else {
                    // Any other release, including a pull up with the footer disabled, resets the
                    // margin and clears the footer label.
                    onFooterRefreshComplete();
                }
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture here unless the view is locked.
        return true;
    }

    private void footerRefreshing() {
        mFooterRefreshing = true;
        // Marks the load side, so doComplete ends the footer.
        refreshType = REFRESH_TYPE_LOAD;
        // Holds the content raised by exactly the footer height, so the loading label stays
        // visible.
        mHeaderView.setHeaderTopMargin(-(mHeaderView.getmHeaderViewHeight() + mFooterViewHeight));
        mFooterView.setText(R.string.zcs_pull_to_refresh_refreshing_label);
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }
}
