/*
 * Extends ListView with a pull-down refresh header, a load-more footer and scroll tracking.
 * onTouchEvent moves the header through its states with setSate, which also passes each state to
 * mHeaderView, and it fires the OnRefreshListener callbacks. Load-more starts when scrolling stops
 * with the last row fully visible, or when the footer is clicked. refreshType records which of the
 * two operations was started, so doComplete can send the result to onRefreshComplete or to
 * onLoadMoreComplete. onScroll also stores row heights in RecodSA to estimate the scroll offset,
 * shows or hides xuanfuView and reports the drag direction to an OnListViewMoveChangeListener.
 * Pulling has no effect until setOnRefreshListener has set isRefreshable.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.jiekou.OnDoubleClickToTop;
import com.selsalio.client.jiekou.OnListViewMoveChangeListener;
import com.selsalio.client.jiekou.RefreshType;
import com.selsalio.client.jiekou.XunFuViewStateChange;

import java.util.Date;

/**
 * Registers itself as its own OnScrollListener in init, handles footer clicks through onClick, and
 * receives completion results through doComplete from RefreshType.
 */
public class DropRefreshListView extends ListView implements AbsListView.OnScrollListener,
        View.OnClickListener, RefreshType {
    /**
     * Divides finger travel before it becomes header padding, so a 150 px drag reveals 50 px of
     * header.
     */
    private static final int RATIO = 3;
    /**
     * loadingMoreState values; they share the int space with the header states 0 to 3 and
     * REFRESHING_DONE, and onTouchEvent compares loadingMoreState against both MORE_DONE and DONE.
     */
    static final int MORE_DONE = 4;
    static final int MORE_REFRESHING = 5;
    /**
     * Header state after onRefreshComplete; onTouchEvent treats it like DONE, so a new pull can
     * start from it.
     */
    private static final int REFRESHING_DONE = 6;
    // 松开刷新
    private final static int RELEASE_To_REFRESH = 0;
    /**
     * Header state while the scaled drag is still shorter than the header height; releasing in
     * this state cancels instead of refreshing.
     */
    private final static int PULL_To_REFRESH = 1;
    // 更新中
    private final static int REFRESHING = 2;
    // 更新完成
    private final static int DONE = 3;
    /**
     * When set, onScroll shows xuanfuView while xuanfuViewSrc sits above the list's top edge, and
     * hides it otherwise.
     */
    private boolean isXuanFu = false;
    private View xuanfuView = null;
    private View xuanfuViewSrc = null;
    /**
     * Told only when the visibility of xuanfuView actually changes, with true for shown and false
     * for hidden.
     */
    private XunFuViewStateChange xuanfuChange;
    // toTop
    private boolean isShowToTop = false;
    private OnDoubleClickToTop toTop;
    private OnListViewMoveChangeListener listViewMove;
    // 其他属性
    private int loadingMoreState;
    /**
     * Footer texts loaded from resources in init; setFootViewAlertMessage replaces them, and they
     * are applied on the next noMoreData call.
     */
    private String NO_DATA_ALERT = "";
    private String ALL_DATA_LOADED_ALERT = "";
    /**
     * init maps this layout to headerType: refresh_header gives 0, refresh_header_new gives 1, any
     * other layout gives 2.
     */
    private int headerViewResid = R.layout.refresh_header_new;
    private int headerType = 0;
    /**
     * The default layout gives footerType 0, whose text and loading views are looked up; any other
     * layout gives type 1, which only gets a fixed height and a click listener.
     */
    private int footer_resid = R.layout.listview_footer;
    private int footerType = 0;
    private boolean isAllLoad = false;
    /**
     * Tracks whether footView is attached, so that addFooterView does not add it twice.
     */
    private boolean isaddFootview = false;
    /**
     * onLayout writes the full visible row count here, while onScroll writes the listener's count
     * minus one.
     */
    private int visibleItemCount;
    /**
     * When on, scrolling to the bottom loads more only after moveNum shows a drag that began with
     * the last position already visible.
     */
    private boolean needSecondMove = false;
    private int moveNum = 0;
    /**
     * 0 marks a refresh and 1 marks a load-more; doComplete reads it to route the completion.
     */
    private int refreshType = 0;
    private boolean needLoadMore = true;
    private boolean needRefresh = true;
    /**
     * When set, noMoreData hides the footer text for an empty adapter instead of showing the
     * no-data text.
     */
    private boolean noDataNoFooter = false;
    /**
     * -1 means no extra header; otherwise init inflates the layout and adds it before the refresh
     * header.
     */
    private int other_header_resid = -1;
    private int othertwo_header_resid = -1;
    private int headerViewOff = 1;
    /**
     * Stays false until setOnRefreshListener, and onTouchEvent skips all pull handling while it is
     * false.
     */
    private boolean isRefreshable;
    private int state;
    /**
     * Becomes true on entering RELEASE_To_REFRESH and false on finger up; it is passed to the
     * header each time it changes.
     */
    private boolean isBack;
    private LayoutInflater inflater;
    /**
     * mListViewFirstItem and mScreenY hold the first visible index and its screen Y from the
     * previous isScrollToUp call, so the next call can compare against them.
     */
    private int mListViewFirstItem;
    private boolean mIsScrollToUp = false;
    private int mScreenY = 0;
    // 滚动监听的自定义View信息
    private SparseArray<ItemRecod> RecodSA = new SparseArray<ItemRecod>();
    /**
     * Height of the most recently measured first child; used to fill in records for positions that
     * were skipped during a fast scroll.
     */
    private int defaultHeight = 0;
    private int lastScrollY = 0;
    /**
     * Set in onScroll to the height of whichever child is first on screen; stays -1 until the
     * first onScroll with a child.
     */
    int headerHeight = -1;
    /**
     * isTop and isBottom are set by overScrollBy and cleared on every scroll-state change.
     */
    public boolean isTop = true;
    boolean isBottom = false;
    /**
     * Set by noMoreData when every row fits on screen, in which case the footer is removed after a
     * delay.
     */
    boolean isOnePage = false;
    /**
     * Kept by setAdapter(BaseAdapter) so that noMoreData can check for an empty first page.
     */
    public BaseAdapter mAdapter;
    public DropRefreshListViewHeaderView mHeaderView;
    private RotateAnimation reverseAnimation;
    private TextView mLoadingTextView;
    private TextView mLoadMoreTextView;
    private LinearLayout mLoadingView;
    private RelativeLayout mLoadMoreView;
    private View footView;
    private View otherHeaderView, otherTwoHeaderView;
    /**
     * First visible position from the latest onScroll; a pull is only recorded while it is 0.
     */
    private int firstItemIndex;
    private OnRefreshListener refreshListener;
    /**
     * startY is the Y where the current pull started, and lastY is the Y of the last down event;
     * both are -1 before any touch.
     */
    private int startY = -1;
    private int lastY = -1;
    /**
     * True once startY belongs to the current gesture; cleared on finger up so that the next
     * gesture records a fresh start.
     */
    private boolean isRecored;
    // 判断滑动方向
    private int moveYdir = 0;
    private boolean isMove = false;
    /**
     * Total absolute travel on each axis since the last down event, plus the last touch point;
     * used in onInterceptTouchEvent to decide whether the gesture is horizontal.
     */
    private float xDistance, yDistance, xLast, yLast;
    /**
     * loadIndex from setAllLoad; when noMoreData receives 1, it schedules the check for whether
     * everything fits on one page.
     */
    int pageIndex = 1;

    public DropRefreshListView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Both constructors go through init; only this one can read the PullToRefreshView attributes.
     */
    public DropRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Counts header and footer rows as well; for example, first 0 and last 7 give 8.
        visibleItemCount = (getLastVisiblePosition() - getFirstVisiblePosition() + 1);
    }

    /**
     * Order matters: the header layout must be settled before headerType is derived from it, and
     * the extra headers are added before the refresh header, so the refresh header is the last
     * header above the rows.
     */
    private void init(Context context, AttributeSet attrs) {
        ALL_DATA_LOADED_ALERT = getResources().getString(
                R.string.refresh_footer_allshow);
        NO_DATA_ALERT = getResources().getString(
                R.string.refresh_footer_nodata);

        mHeaderView = new DropRefreshListViewHeaderView();
        // Below API 11 the attributes are not read, so the footer and the extra headers keep their
        // field defaults.
        if (Integer.parseInt(Build.VERSION.SDK) < 11) {
            // android 11以下不支持自定义属性
            setHeaderViewResid(R.layout.refresh_header);
        } else {
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs,
                        R.styleable.PullToRefreshView);
                // Only attributes actually set in XML are visited; any attribute left out keeps
                // its field default.
                final int N = a.getIndexCount();
                for (int i = 0; i < N; ++i) {
                    int attr = a.getIndex(i);
                    switch (attr) {
                        case R.styleable.PullToRefreshView_footer_resid:
                            footer_resid = a.getResourceId(attr,
                                    R.layout.listview_footer);
                            break;
                        case R.styleable.PullToRefreshView_header_resid:
                            headerViewResid = a.getResourceId(attr,
                                    R.layout.refresh_header_new);
                            break;
                        case R.styleable.PullToRefreshView_other_header_resid:
                            other_header_resid = a.getResourceId(attr, -1);
                            break;
                        case R.styleable.PullToRefreshView_othertwo_header_resid:
                            othertwo_header_resid = a.getResourceId(attr, -1);
                            break;
                        default:
                            break;
                    }
                }
                // Returns the TypedArray once every attribute has been read; it must not be used
                // after this call.
                a.recycle();
            } else {
                setHeaderViewResid(R.layout.refresh_header_new);
                footer_resid = R.layout.listview_footer;
                other_header_resid = -1;
                othertwo_header_resid = -1;
            }
        }

        if (headerViewResid == R.layout.refresh_header) {
            headerType = 0;
        } else if (headerViewResid == R.layout.refresh_header_new) {
            headerType = 1;
        } else {
            headerType = 2;
        }
        inflater = LayoutInflater.from(context);
        mHeaderView.setHeaderType(headerType);
        mHeaderView.init(this, inflater, headerViewResid);
        if (other_header_resid != -1) {
            // Inflated with no parent, so the view takes its layout params when addHeaderView
            // attaches it.
            otherHeaderView = inflate(context, other_header_resid, null);
            this.addHeaderView(otherHeaderView);
        }
        if (othertwo_header_resid != -1) {
            otherTwoHeaderView = inflate(context, othertwo_header_resid, null);
            this.addHeaderView(otherTwoHeaderView);
        }
        // Added as a non-selectable header, so it cannot be selected like a data row.
        addHeaderView(mHeaderView.getmHeaderView(), null, false);
        setOnScrollListener(this);
        if (footer_resid == R.layout.listview_footer) {
            footerType = 0;
        } else {
            footerType = 1;
        }
        footView = inflater.inflate(footer_resid, null);
        // Type 0 footers must contain the four ids looked up here, otherwise the casts or the
        // click registration fail.
        if (footerType == 0) {
            mLoadMoreTextView = (TextView) footView
                    .findViewById(R.id.load_more_tv);
            mLoadMoreView = (RelativeLayout) footView
                    .findViewById(R.id.load_more_view);
            mLoadingTextView = (TextView) footView.findViewById(R.id.tv_loading);
            mLoadingView = (LinearLayout) footView
                    .findViewById(R.id.loading_layout);
            mLoadMoreView.setOnClickListener(this);
        } else {
            // Type 1 footers are measured first, then forced to the height from
            // zhuye_list_footer_height; the whole footer acts as the click target.
            measureView(footView);
            Resources resources = footView.getResources();
            int height = resources
                    .getDimensionPixelOffset(R.dimen.zhuye_list_footer_height);
            android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
                    android.widget.AbsListView.LayoutParams.MATCH_PARENT,
                    height);
            footView.setLayoutParams(params);
            footView.setOnClickListener(this);
        }
        // needLoadMore starts true, so the footer is attached during construction.
        if (needLoadMore) {
            addFooterView();
        }
        reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);
        // Starts in DONE through setSate, so the header shows the same state; load-more starts
        // idle in MORE_DONE.
        setSate(DONE);
        isRefreshable = false;
        loadingMoreState = MORE_DONE;
        // Measures the list itself with the same unspecified-height rules as the header and
        // footer.
        measureView(this);
    }

    // 设置footer的文字颜色
    public void setFooterViewTextColor(int color) {
        // Type 1 footers have no looked-up text views, so they are left unchanged.
        if (footerType == 0) {
            mLoadMoreTextView.setTextColor(color);
            mLoadingTextView.setTextColor(color);
        }
    }

    // 设置头部textview的颜色
    public void setHeaderViewTextColor(int... colors) {
        if (mHeaderView != null) {
            // Needs at least two colours; the first and second are passed on to the header.
            mHeaderView.setHeaderViewTextColor(colors[0], colors[1]);
        }
    }

    // 操作footview
    public void addFooterView() {
        // No-op when any footer is already attached, when the flag is already set or when
        // load-more is off.
        if (getFooterViewsCount() == 0 && !isaddFootview && needLoadMore) {
            addFooterView(footView);
            postInvalidate();
            isaddFootview = true;
        }
    }

    /**
     * Works from the flag alone, so calling it twice removes the footer only once.
     */
    public void removeFooterViewF() {
        if (isaddFootview) {
            if (footView != null) {
                removeFooterView(footView);
            }
            isaddFootview = false;
        }
    }

    /**
     * Removes the footer after delayMillis on the view's message queue; the flag is cleared even
     * if no footer was attached by then.
     */
    public void removeFooterView(long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (footView != null) {
                    if (getFooterViewsCount() > 0) {
                        removeFooterView(footView);
                        postInvalidate();
                    }
                    isaddFootview = false;
                }
            }
        }, delayMillis);
    }

    // 是否可见
    protected boolean isLastItemVisible() {
        // An empty list or one with no adapter counts as having its last item visible.
        ListAdapter adapter = getAdapter();
        if (adapter == null || getAdapter().isEmpty())
            return true;
        // The adapter count here can include header and footer rows; for example, 12 rows give
        // count 11, and the check passes once the last visible position is 10 or more.
        int count = getAdapter().getCount() - 1;
        final int lastVisibleItemPosition = getLastVisiblePosition();
        if (lastVisibleItemPosition >= count - 1) {
            final int childIndex = lastVisibleItemPosition
                    - getFirstVisiblePosition();
            final int childCount = getChildCount();
            // Caps the child index one below the last child when a footer exists, so the last data
            // row is tested rather than the footer.
            final int index = Math.min(childIndex, childCount
                    - (getFooterViewsCount() > 0 ? 1 : 0) - 1);
            final View lastVisibleChild = getChildAt(index);
            if (lastVisibleChild != null) {
                // The row counts as visible only if its bottom is at least 5 px above the list's
                // bottom edge.
                return lastVisibleChild.getBottom() <= getHeight() - 5 ? true
                        : false;
            }
        }
        return false;
    }

    /**
     * Measures a view before layout so its measured size is available; a positive fixed height
     * becomes an EXACTLY spec, while wrap or match height is measured unbounded.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        // The width spec is derived from a zero parent spec and the view's own width param.
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int height;
        if (lpHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, height);
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        firstItemIndex = firstVisibleItem;
        // Stores the listener's count minus one.
        if (this.visibleItemCount != (visibleItemCount - 1))
            this.visibleItemCount = (visibleItemCount - 1);

        if (isXuanFu() && getXuanfuView() != null && getXuanfuViewSrc() != null) {
            int[] location = {0, 0};
            // Compares screen Y values: once the top of xuanfuViewSrc is above the top of this
            // list, xuanfuView becomes visible.
            getLocationOnScreen(location);
            int[] location1 = {0, 0};
            getXuanfuViewSrc().getLocationOnScreen(location1);
            if (location1[1] < location[1]) {
                if (getXuanfuView().getVisibility() != View.VISIBLE) {
                    getXuanfuView().setVisibility(View.VISIBLE);
                    if (xuanfuChange != null) {
                        xuanfuChange.stateChange(true);
                    }
                }
            } else {
                if (getXuanfuView().getVisibility() != View.GONE) {
                    getXuanfuView().setVisibility(View.GONE);
                    if (xuanfuChange != null) {
                        xuanfuChange.stateChange(false);
                    }
                }
            }
        }

        // Records the first child's height and top under its position for getMyScrollY.
        View c = view.getChildAt(0);
        if (c != null) {
            headerHeight = c.getHeight();
            ItemRecod itemRecod = RecodSA.get(firstVisibleItem);
            if (itemRecod == null) {
                // After a jump, for example from 0 to 5 with defaultHeight 120, positions 1 to 4
                // get records of 120 each; position 0 keeps its existing record.
                for (int i = 0; i < firstVisibleItem; i++) {
                    if (RecodSA.get(i) == null) {
                        itemRecod = new ItemRecod();
                        itemRecod.height = defaultHeight;
                        RecodSA.append(i, itemRecod);
                    }
                }
                itemRecod = new ItemRecod();
            }
            // defaultHeight is updated only after the gap fill, so the gaps use the previous row's
            // height.
            itemRecod.height = defaultHeight = c.getHeight();
            itemRecod.top = c.getTop();
            RecodSA.append(firstVisibleItem, itemRecod);
        }
        // Called for its side effects on the direction fields and the to-top tip; the return value
        // is not used here.
        this.isScrollToUp(firstVisibleItem);
        int dir = getMoveYdir();
        // Reports only during a finger drag with a known direction; positions below 20 send the
        // estimated offset, later positions send 1000.
        if (isMove && dir != 0 && getOnListViewMoveChangeListener() != null) {
            if (getOnListViewMoveChangeListener().isListViewMoveEnd(dir)) {
                if (firstVisibleItem < 20) {
                    getOnListViewMoveChangeListener().onListViewMove(dir * 60,
                            getMyScrollY(this.firstItemIndex));
                } else {
                    getOnListViewMoveChangeListener().onListViewMove(dir * 60,
                            1000);
                }
            } else {
                // Once the listener reports false, tracking stops until the next move event sets
                // isMove again.
                isMove = false;
                setMoveYdir(0);
            }
        }
    }

    // 该方法可以计算ListView滑动的距离
    private int getMyScrollY(int firstItemIndex) {
        int h = 0;
        // Relies on onScroll having created a record for every earlier position.
        for (int i = 0; i < firstItemIndex; i++) {
            ItemRecod itemRecod = RecodSA.get(i);
            h += itemRecod.height;
        }
        ItemRecod itemRecod = RecodSA.get(firstItemIndex);
        // With no record for the current position, the top counts as 0.
        if (itemRecod == null) {
            itemRecod = new ItemRecod();
        }
        return h - itemRecod.top;
    }

    // 向上向下滑动
    // 0代表不动 1代表向下 -1代表向上
    public int isScrollToUp(int firstVisibleItem) {
        // The first child is the view at the first visible position. When no child is found,
        // the previous direction is returned unchanged.
        if (getChildCount() > 0) {
            View firstVisiableChildView = getChildAt(0);
            if (firstVisiableChildView == null)
                return getMoveYdir();
            // 获取View相对于屏幕左上角的坐标
            int[] location1 = {0, 0};
            boolean mIsScrollToUpTemp = false;
            firstVisiableChildView.getLocationOnScreen(location1);
            // 第一项在最上面了
            if (firstVisibleItem == 0) {
                // Reaching position 0 hides the to-top tip once, and the method reports 1 without
                // updating the stored index or screen Y.
                if (toTop != null && isShowToTop()) {
                    toTop.showToTopTip(View.GONE);
                    setShowToTop(false);
                }
                return 1;
            }
            // When the first index changes, the direction follows the index: a larger index
            // returns -1. When the index is unchanged, a smaller screen Y counts the same way; for
            // example, 300 followed by 280 returns -1.
            if (firstVisibleItem != mListViewFirstItem) {
                // 1,第一次滑动：向下滑动为true
                if (firstVisibleItem > mListViewFirstItem) {
                    mIsScrollToUpTemp = true;
                } else {
                    // 2,第一次滑动：向上滑动为false
                    mIsScrollToUpTemp = false;
                }
                mListViewFirstItem = firstVisibleItem;
                mScreenY = location1[1];
            } else {
                if (mScreenY > location1[1]) {
                    // 3,其他滑动：向下滑动为true
                    mIsScrollToUpTemp = true;
                } else {
                    // 4,其他滑动：向上滑动为false
                    mIsScrollToUpTemp = false;
                }
                mScreenY = location1[1];
            }
            // isShowToTop ensures showToTopTip(View.VISIBLE) is called once, until position 0
            // hides the tip again.
            if (mIsScrollToUp != mIsScrollToUpTemp) {
                if (toTop != null && !isShowToTop()) {
                    toTop.showToTopTip(View.VISIBLE);
                    setShowToTop(true);
                }
            }
            return mIsScrollToUpTemp ? -1 : 1;
        }
        return getMoveYdir();
    }

    public void setOnDoubleClickToTop(OnDoubleClickToTop onDoubleClickToTop) {
        this.toTop = onDoubleClickToTop;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 初始化
        isTop = false;
        isBottom = false;
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:// 不滚动
                isMove = false;
                setMoveYdir(0);
                // 判断滚动到底部
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int x = location[0];// 获取控件的X轴
                int viewHeight = location[1] + view.getHeight();
                View lastVisiblePositionView = this.getChildAt(view
                        .getLastVisiblePosition() - view.getFirstVisiblePosition());
                lastVisiblePositionView.getLocationOnScreen(location);
                int x1 = location[0];// 获取控件的X轴
                int y1 = location[1];// 获取控件的Y轴
                int itemHeight = lastVisiblePositionView.getHeight();
                if ((viewHeight - y1) >= itemHeight && needLoadMore) {
                    if (isAllLoad()) {
                        // 已全部加载，不再加载更多
                    } else if (isNeedSecondMove()) {
                        // With needSecondMove, a drag must have begun with the last position
                        // already visible (moveNum > 0) before loading starts.
                        if (moveNum > 0)
                            startLoadMore();
                    } else
                        startLoadMore();
                }
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 用户有手指触屏拖动
                if (isNeedSecondMove()) {
                    // Counts drags that begin with the last position visible, and resets the count
                    // when one does not.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        moveNum = moveNum + 1;
                    } else
                        moveNum = 0;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Going past the bottom scroll range marks the bottom; going above -maxOverScrollY marks
        // the top and sends 255, 0 to the listener. Both cases stop move tracking, and
        // over-scrolling is still passed to super.
        if (scrollY + deltaY > scrollRangeY + maxOverScrollY) {
            isTop = false;
            isBottom = true;
            isMove = false;
            setMoveYdir(0);
        } else if (scrollY + deltaY < (-maxOverScrollY)) {
            isTop = true;
            isBottom = false;
            isMove = false;
            setMoveYdir(0);
            if (getOnListViewMoveChangeListener() != null) {
                getOnListViewMoveChangeListener().onListViewMove(255, 0);
            }
        } else {
            isTop = false;
            isBottom = false;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                isTouchEvent);
    }

    public void setmLoadMoreTextViewTextColor(int color) {
        // Only a type 0 footer has mLoadMoreTextView; for type 1 it is null.
        mLoadMoreTextView.setTextColor(color);
    }

    /**
     * An empty adapter, or one whose first item is null, shows the no-data text; otherwise the
     * all-loaded text is shown. With isLoadAll and loadIndex 1, it checks 100 ms later whether
     * every row fits on screen, and if so removes the footer after 3000 ms. Uses
     * mLoadMoreTextView, so callers in this class call it only for type 0 footers.
     */
    public void noMoreData(boolean isLoadAll, int loadIndex) {
        if (footView != null) {
            if (mAdapter != null) {
                if (mAdapter.getCount() == 0
                        || mAdapter.getItem(0) == null) {
                    if (isLoadAll)
                        addFooterView();
                    if (this.noDataNoFooter)
                        mLoadMoreTextView.setVisibility(View.GONE);
                    else
                        mLoadMoreTextView.setVisibility(View.VISIBLE);
                    mLoadMoreTextView.setText(NO_DATA_ALERT);
                    postInvalidate();
                } else {
                    mLoadMoreTextView.setVisibility(View.VISIBLE);
                    mLoadMoreTextView.setText(ALL_DATA_LOADED_ALERT);
                    if (isLoadAll) {
                        addFooterView();
                        if (loadIndex == 1) {
                            // The delay lets the list lay out the new rows before
                            // isLastItemVisible measures them.
                            postDelayed(new Runnable() {
                                public void run() {
                                    if (isLastItemVisible()) {
                                        isOnePage = true;
                                        removeFooterView(3000);
                                    } else {
                                        isOnePage = false;
                                    }
                                }
                            }, 100);
                        }
                    }
                }
            }
        } else {
            // Without a footer, only isOnePage is updated.
            if (isLastItemVisible()) {
                isOnePage = true;
            } else {
                isOnePage = false;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDistance = xDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Travel is summed as absolute steps, so back-and-forth movement still counts; for
                // example, 40 px across and 10 px down returns false.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                flag = xDistance <= yDistance;
                // Returning false here leaves a mostly horizontal gesture with the child views
                // instead of scrolling the list.
                if (!flag) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!isRefreshable) {
            return super.onTouchEvent(event);
        }
        // loadingMoreState is only ever set to MORE_DONE or MORE_REFRESHING, so pulling is ignored
        // while a load-more is running.
        if (loadingMoreState != MORE_DONE && loadingMoreState != DONE) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                // Releasing short of the threshold cancels with onComplete(1); releasing past it
                // starts the refresh. No change happens while a refresh is already running.
                if (state != REFRESHING) {
                    if (state == PULL_To_REFRESH) {
                        setSate(DONE);
                        if (refreshListener != null)
                            refreshListener.onComplete(1);
                        changeHeaderViewByState();
                    }
                    if (state == RELEASE_To_REFRESH) {
                        startRefresh();
                    }
                }
                // Clears the recorded start so that the next gesture measures from its own down
                // event.
                isRecored = false;
                isBack = false;
                mHeaderView.setBack(isBack);
                break;
            case MotionEvent.ACTION_DOWN:
                // A start point is recorded only when the list is at its first position.
                if (firstItemIndex == 0 && !isRecored) {
                    isRecored = true;
                    startY = (int) event.getY();
                }
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int tempY = (int) event.getY();
                isMove = true;
                // Reduces the raw delta to its sign, giving -1, 0 or 1.
                setMoveYdir(tempY - lastY);
                if (getMoveYdir() == 0)
                    setMoveYdir(0);
                else if (getMoveYdir() > 0)
                    setMoveYdir(1);
                else
                    setMoveYdir(-1);
                // Lets a drag that reaches the top partway through start a pull from the current
                // Y.
                if (!isRecored && firstItemIndex == 0) {
                    isRecored = true;
                    startY = tempY;
                }
                // The checks run in sequence, so one move can go from DONE to PULL_To_REFRESH and
                // set the padding in the same event. With a 90 px header, a 150 px drag gives a
                // scaled 50, padding -40, and stays pulling; a 300 px drag gives 100, which
                // reaches RELEASE_To_REFRESH with padding 10.
                if (state != REFRESHING && isRecored) {
                    // 松开刷新状态下
                    if (state == RELEASE_To_REFRESH) {
                        // Keeps the list pinned at its top while the header is being stretched.
                        this.setSelection(0);
                        if (((tempY - startY) / RATIO < mHeaderView
                                .getmHeaderViewHeight())
                                && (tempY - startY) > 0) {
                            setSate(PULL_To_REFRESH);
                            changeHeaderViewByState();
                        } else if (tempY - startY <= 0) {
                            setSate(DONE);
                            if (refreshListener != null)
                                refreshListener.onComplete(1);
                            changeHeaderViewByState();
                        }
                    }
                    // 下拉刷新状态下
                    if (state == PULL_To_REFRESH) {
                        this.setSelection(0);
                        if ((tempY - startY) / RATIO >= mHeaderView
                                .getmHeaderViewHeight()) {
                            setSate(RELEASE_To_REFRESH);
                            isBack = true;
                            mHeaderView.setBack(isBack);
                            changeHeaderViewByState();
                        } else if (tempY - startY <= 0) {
                            setSate(DONE);
                            if (refreshListener != null)
                                refreshListener.onComplete(1);
                            changeHeaderViewByState();
                        }
                    }
                    // 从完成状态进入下拉
                    if (state == DONE || state == REFRESHING_DONE) {
                        if (tempY - startY > 0) {
                            setSate(PULL_To_REFRESH);
                            if (refreshListener != null)
                                refreshListener.onStartPull();
                            changeHeaderViewByState();
                        }
                    }
                    // 正在下拉
                    if (state == PULL_To_REFRESH) {
                        mHeaderView
                                .setPadding(
                                        0,
                                        -1 * mHeaderView.getmHeaderViewHeight()
                                                + (tempY - startY) / RATIO,
                                        0, 0);
                    }
                    // 正在松开
                    if (state == RELEASE_To_REFRESH) {
                        mHeaderView.setPadding(0,
                                (tempY - startY) / RATIO
                                        - mHeaderView.getmHeaderViewHeight(),
                                0, 0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Runs the full refresh: it shows REFRESHING, calls onStartPull, then onRefresh through
     * refreshType 0. It can be called from code as well as on release.
     */
    public void startRefresh() {
        setSate(REFRESHING);
        changeHeaderViewByState();
        if (refreshListener != null) {
            refreshListener.onStartPull();
        }
        onRefresh();
    }

    /**
     * Shows the refreshing header without firing any listener callback.
     */
    public void setStartRefreshStatus() {
        setSate(REFRESHING);
        changeHeaderViewByState();
    }

    // 根据下拉距离改变箭头的方向
    private void changeHeaderViewByState() {
        mHeaderView.changeHeaderViewByState();
    }

    /**
     * Every state change goes through here so that the header always has the same state as the
     * list.
     */
    public void setSate(int state) {
        this.state = state;
        mHeaderView.setmHeaderState(state);
    }

    public void setStateWithShow(int state) {
        setSate(state);
        changeHeaderViewByState();
    }

    // 外部调用进行更新
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        isRefreshable = true;
    }

    // 下载刷新完成后调用
    public void onRefreshComplete(int status) {
        // The listener is passed to the header, which decides how it is used when finishing.
        setSate(REFRESHING_DONE);
        mHeaderView.onRefreshComplete(status, refreshListener);
    }

    private void onRefresh() {
        // Set before the callback so that a doComplete during onRefresh is routed to
        // onRefreshComplete.
        setRefreshType(0);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    // 需要调用adapter控制
    public void setAdapter(BaseAdapter adapter) {
        mHeaderView.getmHeaderUpdateTextView().setText(
                "" + IOUtils.getDateString(new Date()));// 设置上次更新时间
        this.mAdapter = adapter;
        super.setAdapter(adapter);
    }

    private void updateLoadMoreViewState(int status) {
        // The state is stored for any status; views change only for type 0 footers, and other
        // values are stored without a visual change.
        loadingMoreState = status;
        switch (status) {
            case MORE_DONE:
                if (footerType == 0) {
                    mLoadingView.setVisibility(View.GONE);
                    mLoadMoreTextView.setVisibility(View.VISIBLE);
                    // Fixed label shown while the footer is idle.
                    mLoadMoreTextView.setText("\u67e5\u770b\u66f4\u591a");
                }
                break;
            case MORE_REFRESHING:
                if (footerType == 0) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadMoreTextView.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void onLoadMoreComplete() {
        // When all data is loaded, the footer shows the end message; otherwise it goes back to the
        // idle label.
        if (isAllLoad()) {
            loadingMoreState = MORE_DONE;
            if (footerType == 0) {
                mLoadingView.setVisibility(View.GONE);
                noMoreData(isAllLoad, pageIndex);
            }
        } else {
            updateLoadMoreViewState(MORE_DONE);
        }
    }

    public void onClick(View v) {
        // A footer click shows the end message once everything is loaded; otherwise it starts a
        // load-more.
        if (isAllLoad()) {
            if (footerType == 0) {
                noMoreData(false, 1);
            }
        } else {
            startLoadMore();
        }
    }

    public void startLoadMore() {
        // Requires no refresh running, a listener, and an idle footer, so a duplicate onLoadMore
        // is not issued while one is pending.
        if (state != REFRESHING && refreshListener != null
                && loadingMoreState == MORE_DONE) {
            updateLoadMoreViewState(MORE_REFRESHING);
            setRefreshType(1);
            refreshListener.onLoadMore();
        }
    }

    public int getHeaderViewResid() {
        return headerViewResid;
    }

    public void setHeaderViewResid(int headerViewResid) {
        this.headerViewResid = headerViewResid;
    }

    public int getHeaderType() {
        return headerType;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public View getOtherHeaderView() {
        return otherHeaderView;
    }

    public View getOtherTwoHeaderView() {
        return otherTwoHeaderView;
    }

    public boolean isNeedSecondMove() {
        return needSecondMove;
    }

    public void setNeedSecondMove(boolean needSecondMove) {
        this.needSecondMove = needSecondMove;
    }

    public int getRefreshType() {
        return refreshType;
    }

    @Override
    public void doComplete(int status) {
        // Values other than 0 and 1 complete nothing.
        if (getRefreshType() == 0) {
            onRefreshComplete(status);
        } else if (getRefreshType() == 1) {
            onLoadMoreComplete();
        }
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public boolean isAllLoad() {
        return isAllLoad;
    }

    public void setAllLoad(boolean isAllLoad, int loadIndex) {
        // pageIndex is kept so that a later onLoadMoreComplete passes the same index to
        // noMoreData.
        this.isAllLoad = isAllLoad;
        this.pageIndex = loadIndex;
        if (isAllLoad) {
            loadingMoreState = MORE_DONE;
            if (footerType == 0) {
                noMoreData(isAllLoad, pageIndex);
            }
        } else {
            updateLoadMoreViewState(MORE_DONE);
        }
    }

    public boolean isNeedLoadMore() {
        return needLoadMore;
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        this.needLoadMore = needLoadMore;
        if (this.needLoadMore) {
            addFooterView();
        } else {
            // Removal does not check the flag, so calling it when no footer is attached still
            // resets isaddFootview.
            this.removeFooterView(footView);
            postInvalidate();
            isaddFootview = false;
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        boolean wasNeedRefresh = this.needRefresh;
        this.needRefresh = needRefresh;
        if (this.needRefresh) {
            // Re-adds the header only when it was previously turned off, so repeated true calls do
            // not attach it twice; a re-added header goes after any extra headers.
            if (!wasNeedRefresh) {
                addHeaderView(mHeaderView.getmHeaderView(), null, false);
                postInvalidate();
            }
        } else {
            this.removeHeaderView(mHeaderView.getmHeaderView());
            postInvalidate();
        }
    }

    public void setFootViewAlertMessage(String allLoad, String noData) {
        ALL_DATA_LOADED_ALERT = allLoad;
        NO_DATA_ALERT = noData;
    }

    public boolean isNoDataNoFooter() {
        return noDataNoFooter;
    }

    public void setNoDataNoFooter(boolean noDataNoFooter) {
        this.noDataNoFooter = noDataNoFooter;
    }

    public int getHeaderViewOff() {
        return headerViewOff;
    }

    public void setHeaderViewOff(int headerViewOff) {
        this.headerViewOff = headerViewOff;
    }

    // 记录每个item的高度和top
    class ItemRecod {
        int height;
        int top;
    }

    public boolean isShowToTop() {
        return isShowToTop;
    }

    public void setShowToTop(boolean isShowToTop) {
        this.isShowToTop = isShowToTop;
    }

    public boolean isXuanFu() {
        return isXuanFu;
    }

    public void setXuanFu(boolean isXuanFu) {
        this.isXuanFu = isXuanFu;
    }

    public View getXuanfuView() {
        return xuanfuView;
    }

    public void setXuanfuView(View xuanfuView) {
        this.xuanfuView = xuanfuView;
    }

    public View getXuanfuViewSrc() {
        return xuanfuViewSrc;
    }

    public void setXuanfuViewSrc(View xuanfuViewSrc) {
        this.xuanfuViewSrc = xuanfuViewSrc;
    }

    public OnListViewMoveChangeListener getOnListViewMoveChangeListener() {
        return listViewMove;
    }

    public void setOnListViewMoveChangeListener(
            OnListViewMoveChangeListener listViewMove) {
        this.listViewMove = listViewMove;
    }

    /**
     * While the listener reports isListViewMoveEnd(1), a repeating task on mHandle posts message 200 every
     * 20 ms. arg1 is 30, and arg2 is the measured height for the first two positions, or 100 after
     * that.
     */
    @Override
    public void smoothScrollToPosition(int position, int boundPosition) {
        super.smoothScrollToPosition(position, boundPosition);
        if (getOnListViewMoveChangeListener() != null && getOnListViewMoveChangeListener().isListViewMoveEnd(1)) {
            // Removing before posting keeps a single polling chain, even if smooth scrolling is
            // requested repeatedly.
            mHandle.removeCallbacks(moveReporter);
            mHandle.post(moveReporter);
        }
    }

    /**
     * Stops by not posting itself again once the listener reports false; firstItemIndex is the
     * value from the latest onScroll.
     */
    private final Runnable moveReporter = new Runnable() {
        public void run() {
            if (getOnListViewMoveChangeListener().isListViewMoveEnd(1)) {
                Message msg;
                if (firstItemIndex < 2)
                    msg = mHandle.obtainMessage(200, 30, Tools
                            .getListViewHeightBasedOnChildren(
                                    DropRefreshListView.this,
                                    firstItemIndex));
                else
                    msg = mHandle.obtainMessage(200, 30, 100);
                mHandle.sendMessage(msg);
                mHandle.postDelayed(this, 20);
            }
        }
    };

    // 设置头部背景
    public void setHeadViewBGRes(int resid) {
        // Sets the background on the inflated header view itself.
        mHeaderView.getmHeaderView().setBackgroundResource(resid);
    }

    public XunFuViewStateChange getXuanfuChange() {
        return xuanfuChange;
    }

    public void setXuanfuChange(XunFuViewStateChange xuanfuChange) {
        this.xuanfuChange = xuanfuChange;
    }

    public int getMoveYdir() {
        return moveYdir;
    }

    public void setMoveYdir(int moveYdir) {
        this.moveYdir = moveYdir;
    }

    /**
     * The Handler is bound to the looper of the thread that constructs the view. Messages from the
     * polling task therefore reach the listener on that thread. Only what == 200 is handled.
     */
    public Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            // Hands the two message arguments straight to the move listener.
            if (msg.what == 200) {
                getOnListViewMoveChangeListener().onListViewMove(
                        msg.arg1, msg.arg2);
            }
        }
    };

    // 外部调用进行更新
    public interface OnRefreshListener {
        // 切换刷新状态
        public void onStartPull();

        // 触发刷新动作
        public void onRefresh();

        // 刷新滚动完成
        public void onComplete(int status);

        // 加载数据
        public void onLoadMore();
    }
}
