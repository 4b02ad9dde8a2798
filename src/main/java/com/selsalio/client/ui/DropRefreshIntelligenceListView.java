/*
 * Extends ListView with pull-down refresh, a load-more footer, up to three extra inflated header
 * views, a xuanfu view toggle and scroll-direction reporting. init picks the header and footer
 * layouts from XML attributes (or fixed layouts below API 11), inflates them and registers the
 * list as its own scroll listener. Touch events move a refresh state (DONE, PULL_To_REFRESH,
 * RELEASE_To_REFRESH, REFRESHING, REFRESHING_DONE), and setSate mirrors it into mHeaderView. A
 * separate loadingMoreState keeps load-more requests from overlapping. Both kinds of request go to
 * one DropRefreshListView.OnRefreshListener, and refreshType records which one is pending so
 * doComplete can route the reply.
 */
package com.selsalio.client.ui;

import android.content.Context;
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

// 此listview是为智投做得
public class DropRefreshIntelligenceListView extends ListView implements
        AbsListView.OnScrollListener, View.OnClickListener, RefreshType {

    /**
     * Told true when onScroll shows the xuanfu view and false when it hides it, and only on an
     * actual visibility change.
     */
    private XunFuViewStateChange xuanfuChange;

    /**
     * First visible position from the previous isScrollToUp call; comparing it with the new one
     * gives the direction when the top row changes.
     */
    private int mListViewFirstItem;

    /**
     * Bound to the looper of the thread that constructs the view, so messages from the worker
     * thread in smoothScrollToPosition reach the listener there. A what of 200 carries a step in
     * arg1 and an offset in arg2; that worker only starts when a move listener is set.
     */
    public Handler mHandle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 200) {
                getOnListViewMoveChangeListener().onListViewMove(msg.arg1,
                        msg.arg2);
            }
        }

        ;
    };

    /**
     * The one-argument form passes null attributes, so on API 11 and up init falls back to the
     * default header and footer layouts with no extra headers.
     */
    public DropRefreshIntelligenceListView(Context context) {
        super(context);
        init(context, null);
    }

    public DropRefreshIntelligenceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed after each layout; onScroll overwrites it with its own count minus one, so
        // the field holds whichever of the two ran last.
        visibleItemCount = getLastVisiblePosition() - getFirstVisiblePosition()
                + 1;// 最后一个可见和第一个可见都要看到，所以+1

    }

    private void init(Context context, AttributeSet attrs) {
        // The footer texts start from string resources; setFootViewAlertMessage can replace them
        // afterwards.
        ALL_DATA_LOADED_ALERT = getResources().getString(
                R.string.refresh_footer_allshow);
        NO_DATA_ALERT = getResources().getString(
                R.string.refresh_footer_nodata);
        // 先初始化一个headerView

        mHeaderView = new DropRefreshListViewHeaderView();
        // 3.0以下不支持属性
        if (Integer.parseInt(Build.VERSION.SDK) < 11

        ) {
            // Below API 11 no styled attributes are read, so only the older header layout is
            // chosen and the footer and extra headers keep their field defaults.
            setHeaderViewResid(R.layout.refresh_header);
        } else {
            if (attrs != null) {
                // The TypedArray is read inside the loop and recycled after it; no value may be
                // read after recycle.
                TypedArray t = context.obtainStyledAttributes(attrs,
                        R.styleable.PullToRefreshView);
                // getIndexCount covers only attributes actually present in the XML, so any
                // attribute left out keeps the field's initial value, for example header
                // refresh_header_new and footer listview_footer.
                int intCount = t.getIndexCount();
                for (int i = 0; i < intCount; i++) {
                    int intIndex = t.getIndex(i);
                    // getIndex returns a position in the PullToRefreshView styleable, and the cases
                    // name those positions by their R.styleable constants.
                    switch (intIndex) {
                        case R.styleable.PullToRefreshView_header_resid:
                            // 从属性里面获取headerView的类型
                            headerViewResid = t
                                    .getResourceId(
                                            intIndex,
                                            R.layout.refresh_header_new);
                            break;
                        case R.styleable.PullToRefreshView_footer_resid:
                            // footView类型
                            footer_resid = t.getResourceId(
                                    intIndex,
                                    R.layout.listview_footer);
                            break;
                        // An unresolvable resource here yields -1, the same sentinel the fields
                        // use for no header, so that view is then skipped.
                        case R.styleable.PullToRefreshView_intelligence_header_resid:
                            // 智投头部view
                            intelligence_header_resid = t
                                    .getResourceId(
                                            intIndex,
                                            -1);
                            break;
                        case R.styleable.PullToRefreshView_other_header_resid:
                            // 其他头部view
                            other_header_resid = t
                                    .getResourceId(
                                            intIndex,
                                            -1);
                            break;
                        case R.styleable.PullToRefreshView_othertwo_header_resid:
                            // 第二个其他头部view
                            othertwo_header_resid = t
                                    .getResourceId(
                                            intIndex,
                                            -1);
                            break;
                        default:
                            break;
                    }
                }
                t.recycle();
            } else {
                // Without attributes the new-style header and default footer are used;
                // intelligence_header_resid is untouched here and stays -1 from its initializer.
                setHeaderViewResid(R.layout.refresh_header_new);
                footer_resid = R.layout.listview_footer;

                othertwo_header_resid = other_header_resid = -1;
            }
        }

        // 设置headerView的类型 是第一种样式还是第二种样式还是第三种
        if (headerViewResid == R.layout.refresh_header)
            headerType = 0;
        else if (headerViewResid == R.layout.refresh_header_new)
            headerType = 1;
        else
            headerType = 2;
        inflater = LayoutInflater.from(context);
        // headerType was derived just above: 0 for refresh_header, 1 for refresh_header_new and 2
        // for any other layout. It is handed to the header view before the header's init call.
        mHeaderView.setHeaderType(headerType);

        // 初始化headerview
        mHeaderView.init(this, inflater, headerViewResid);

        // Header views appear in the order they are added, so from the top the list shows other,
        // othertwo, the pull-refresh header, then the intelligence header. All are added here in
        // the constructor, before any adapter is set, which older platform versions require for
        // addHeaderView.
        if (other_header_resid != -1) {

            // Inflating with a null root drops the layout parameters of the layout's root element.
            otherHeaderView = inflater.inflate(other_header_resid, null);
            addHeaderView(otherHeaderView);
        }

        if (othertwo_header_resid != -1) {

            otherTwoHeaderView = inflater.inflate(othertwo_header_resid, null);
            addHeaderView(otherTwoHeaderView);
        }

        // 头部下拉刷新的view
        addHeaderView(mHeaderView.getmHeaderView(), null, false);

        // The pull header above was added with isSelectable false; this header is added right
        // after it, so it sits directly under the refresh area.
        if (intelligence_header_resid != -1) {

            intelligenceHeaderView = inflater.inflate(
                    intelligence_header_resid, null);
            addHeaderView(intelligenceHeaderView);
        }


        // ListView keeps a single scroll listener, so a caller's setOnScrollListener would replace
        // this one and stop the load-more, direction and xuanfu logic in onScroll and
        // onScrollStateChanged.
        setOnScrollListener(this);

        // footer
        if (footer_resid == R.layout.listview_footer)
            footerType = 0;
        else
            footerType = 1;
        // 初始化FootView
        footView = inflater.inflate(footer_resid, null);
        // Only the listview_footer layout (footerType 0) has the text and loading subviews; for
        // any other layout those fields stay null, which is why the footer methods check
        // footerType before touching them.
        if (footerType == 0) {
            // 初始化
            mLoadMoreTextView = (TextView) footView
                    .findViewById(R.id.load_more_tv);
            mLoadMoreView = (RelativeLayout) footView
                    .findViewById(R.id.load_more_view);
            mLoadingTextView = (TextView) footView.findViewById(R.id.tv_loading);
            mLoadingView = (LinearLayout) footView.findViewById(R.id.loading_layout);

            // Taps on the load-more area reach onClick, which starts loading unless everything is
            // already loaded.
            mLoadMoreView.setOnClickListener(this);
        } else {
            // Other footer layouts get a fixed height from zhuye_list_footer_height, and the whole
            // footer becomes the click target.
            measureView(footView);//进行测量
            int height = footView.getResources().getDimensionPixelOffset(R.dimen.zhuye_list_footer_height);//获取资源中定义的高度
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    LayoutParams.MATCH_PARENT, height);
            footView.setLayoutParams(layoutParams);
            footView.setOnClickListener(this);

        }

        // Field initializers have already run at this point, so needLoadMore is true and the
        // footer is attached during construction; setNeedLoadMore(false) removes it later.
        if (isNeedLoadMore()) {
            addFooterView();
        }

        // 反向动画
        reverseAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);

        // 初始化状态为已更新完成
        setSate(DONE);
        // 设置标志flag
        isRefreshable = false;
        // The list starts idle through setSate(DONE), which also informs the header. Pulls stay
        // ignored until setOnRefreshListener, and MORE_DONE lets the first startLoadMore through.
        loadingMoreState = MORE_DONE;


        measureView(this);
    }

    /**
     * Only the default footer has text views to color.
     */
    public void setFooterViewTextColor(int color) {
        if (footerType == 0) {
            mLoadMoreTextView.setTextColor(color);
            mLoadingTextView.setTextColor(color);
        }
    }

    /**
     * At least two colors are required: the first two are passed on and any others are ignored,
     * while fewer than two throws ArrayIndexOutOfBoundsException.
     */
    public void setHeaderViewTextColor(int... textcolor) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderViewTextColor(textcolor[0], textcolor[1]);
        }
    }

    public void addFooterView() {
        // The three checks keep the footer from being attached twice; isaddFootview is this
        // class's own record of whether it is attached.
        if (getFooterViewsCount() == 0
                && isaddFootview == false
                && isNeedLoadMore()) {

            addFooterView(footView);
            postInvalidate();
            isaddFootview = true;
        }
    }

    public void removeFooterViewF() {
        // The flag is cleared only when it was set, matching addFooterView.
        if ((isaddFootview == true)) {

            if (footView != null) {
                removeFooterView(footView);
            }
            isaddFootview = false;
        }
    }

    /**
     * Removal waits on the view's message queue. Inside run, removeFooterView(footView) resolves
     * to ListView's View overload, not this long one. The footer-count check skips removal when
     * nothing is attached, though the flag is still cleared.
     */
    public void removeFooterView(long delay) {
        // 延迟删除footerView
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
        }, delay);
    }

    /**
     * This overloads ListView.setAdapter(ListAdapter) rather than overriding it. A call whose
     * argument is typed as ListAdapter goes straight to the superclass and leaves mAdapter and the
     * update time untouched. mAdapter is what noMoreData and onClick consult.
     */
    public void setAdapter(BaseAdapter adapter) {
        // 只是更新了那一块的时间

        mHeaderView.getmHeaderUpdateTextView().setText(
                "" + IOUtils.getDateString(new Date()));
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    /**
     * The load-more states 4 and 5 do not overlap the refresh states 0 to 3 and 6, so onTouchEvent
     * can compare loadingMoreState against both MORE_DONE and DONE.
     */
    static final int MORE_DONE = 0x0004;


    /**
     * MORE_DONE means idle and MORE_REFRESHING means a load-more request is pending. startLoadMore
     * only fires from MORE_DONE, and onTouchEvent ignores pulls while a load is pending.
     */
    private int loadingMoreState;
    private View footView;
    private RelativeLayout mLoadMoreView;
    private LinearLayout mLoadingView;
    private TextView mLoadMoreTextView;
    private TextView mLoadingTextView;


    /**
     * Set only by setAdapter(BaseAdapter); it stays null when the adapter comes in through the
     * ListAdapter overload.
     */
    public BaseAdapter mAdapter;

    private RotateAnimation reverseAnimation;

    static final int MORE_REFRESHING = 0x0005;


    /**
     * Owns the pull-refresh header. setSate mirrors every state change into it, and
     * changeHeaderViewByState asks it to redraw.
     */
    public DropRefreshListViewHeaderView mHeaderView;

    /**
     * Finger travel is divided by this before being compared with the header height; with a
     * 150-pixel header, release-to-refresh needs 450 pixels of drag.
     */
    private final static int RATIO = 3;

    // 下拉刷新的headerView布局
    private int headerViewResid = R.layout.refresh_header_new;
    /**
     * 0, 1 or 2, depending on the header layout chosen in init.
     */
    private int headerType = 0;

    //底部上拉加载view
    private int footer_resid = R.layout.listview_footer;
    /**
     * 0 for listview_footer, 1 for any other footer layout.
     */
    private int footerType = 0;

    // 其他头部view的布局，-1表示没有
    private int other_header_resid = -1;
    private int othertwo_header_resid = -1;
    private int intelligence_header_resid = -1;

    private LayoutInflater inflater;

    // 隐藏头部刷新的高度
    private int headerViewOff = 1;

    // 当前第一个显示的元素
    private int firstItemIndex;
    private int visibleItemCount;
    /**
     * Set when the pull crosses into RELEASE_To_REFRESH and cleared on finger up; each time, it is
     * handed to the header view.
     */
    private boolean isBack;

    /**
     * Receives showToTopTip calls from isScrollToUp.
     */
    private OnDoubleClickToTop toTop;

    /**
     * A single listener for both pull refresh and load more.
     */
    private DropRefreshListView.OnRefreshListener refreshListener;

    private boolean isRefreshable;

    /**
     * Compared against each newly computed direction in isScrollToUp.
     */
    private boolean mIsScrollToUp = false; // 是否向上滑动

    /**
     * Screen y of the first visible child from the previous isScrollToUp call.
     */
    private int mScreenY = 0; // 向上还是向下的标记线

    /**
     * 判断用户是否上滑（即查看下面的数据）
     */
    public int isScrollToUp(int firstVisibleItem) {
        // Returns -1 when the content moves up and 1 otherwise, falling back to the touch
        // direction when there are no children. onScroll discards the result, so the effect that
        // matters is the to-top tip it shows and hides.
        if (getChildCount() > 0) {

            View firstVisibleItemView = getChildAt(0);
            if (firstVisibleItemView == null) return getMoveYdir();
            int location[] = new int[2];
            firstVisibleItemView.getLocationOnScreen(location);

            // At the first position the tip is hidden and the result is 1, whatever the motion.
            if (firstVisibleItem == 0) {
                if (toTop != null) {

                    if (isShowToTop()) {
                        toTop.showToTopTip(View.GONE);
                        setShowToTop(false);
                    }
                }

                return 1;
            } else {
                boolean scrollToUp;
                // A larger first position means rows left the top, so it counts as upward: going
                // from position 3 to 4 gives true. The child's y is stored as the baseline for the
                // next same-row comparison.
                if (firstVisibleItem != mListViewFirstItem) { //切换了

                    if (firstVisibleItem > mListViewFirstItem) {
                        scrollToUp = true;

                    } else {
                        scrollToUp = false;
                    }
                    mListViewFirstItem = firstVisibleItem;
                    mScreenY = location[1];
                } else {
                    // 同一条目时根据屏幕上的y坐标判断方向
                    scrollToUp = mScreenY > location[1];
                    // For example, the same row's y falling from 120 to 90 gives true.
                    mScreenY = location[1];
                }

                // 改变向上还是向下
                if (mIsScrollToUp != scrollToUp) {

                    // The tip is shown when the direction differs from mIsScrollToUp; isShowToTop
                    // keeps VISIBLE from being sent again while the tip is already marked shown.
                    if (toTop != null) {
                        if (!isShowToTop()) {
                            toTop.showToTopTip(View.VISIBLE);
                            setShowToTop(true);
                        }
                    }

                }

                // 向上滚动为负值
                if (scrollToUp) {
                    return -1;
                }

            }

            // 向下滚动为正值
            return 1;
        }
        // With no children yet, the direction set by onTouchEvent is returned.
        return getMoveYdir();

    }

    /**
     * Size and offset of a row, saved each time it is the first visible child.
     */
    class ItemRecod {
        int height = 0;
        int top = 0;
    }

    /**
     * Height of the most recent first visible child, used to fill in positions skipped by a fast
     * scroll.
     */
    private int defaultHeight = 0;

    public void setOnDoubleClickToTop(OnDoubleClickToTop toTop) {
        this.toTop = toTop;
    }

    /**
     * Keyed by adapter position, header rows included; getMyScrollY sums these heights.
     */
    private SparseArray<ItemRecod> RecodSA = new SparseArray<ItemRecod>();
    private int lastScrollY = 0;


    int headerHeight = -1;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // firstItemIndex feeds onTouchEvent's pull-start check and getMyScrollY.
        this.firstItemIndex = firstVisibleItem;
        // Stores the platform count minus one, replacing the value from onLayout.
        if (this.visibleItemCount != visibleItemCount - 1) {
            this.visibleItemCount = visibleItemCount - 1;
        }

        // The xuanfu view is shown once the source view's top scrolls above the list's top on
        // screen, and hidden otherwise. With the list at y 200 and the source at y 180, it becomes
        // visible. The flag and both views must be set for this to run.
        if (isXuanFu()) {

            if (getXuanfuView() != null && getXuanfuViewSrc() != null) {

                int location[] = new int[2];
                getLocationOnScreen(location);

                int location2[] = new int[2];
                getXuanfuViewSrc().getLocationOnScreen(location2);

                if (location2[1] < location[1]) {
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
        }

        View v = view.getChildAt(0);
        if (null != v) {
            headerHeight = v.getHeight();

            ItemRecod itemRecod = RecodSA.get(firstVisibleItem);

            // Every earlier position with no record is filled with defaultHeight, the previous
            // first child's height, so getMyScrollY finds an entry for each position below this
            // one. Jumping from position 0 to 5 with row 0 at 100 pixels fills positions 1 to 4
            // with 100. On the very first call defaultHeight is still 0.
            if (null == itemRecod) {
                // 补齐之前未记录的条目
                for (int i = 0; i < firstVisibleItem; i++) {
                    if (RecodSA.get(i) == null) {
                        ItemRecod temp = new ItemRecod();
                        temp.height = defaultHeight;
                        RecodSA.append(i, temp);
                    }
                }
                itemRecod = new ItemRecod();
            }

            defaultHeight = v.getHeight();
            itemRecod.height = defaultHeight;
            itemRecod.top = v.getTop();
            // SparseArray.append falls back to a normal put when the key is not larger than every
            // existing key, so an existing record is replaced rather than duplicated.
            RecodSA.append(firstVisibleItem, itemRecod);
        }

        {
            // Called for its to-top tip side effect; the return value is not used.
            isScrollToUp(firstVisibleItem);

            int MoveYdir=getMoveYdir();

            // Reports happen only during a finger drag (isMove comes from onTouchEvent) with a
            // known direction. If isListViewMoveEnd accepts the direction, the listener gets a
            // step of 60 signed by direction plus the estimated scroll offset, fixed at 1000 from
            // position 20 on. If it refuses, reporting stops until the next move event.
            if (isMove) {
                //因为要限定值
                if (MoveYdir != 0) {

                    if (getOnListViewMoveChangeListener() != null) {
                        if (getOnListViewMoveChangeListener().isListViewMoveEnd(MoveYdir)) {
                            if (firstVisibleItem < 20) {
                                getOnListViewMoveChangeListener().onListViewMove(MoveYdir * 60, getMyScrollY(this.firstItemIndex));
                            } else {
                                getOnListViewMoveChangeListener().onListViewMove(MoveYdir * 60, 1000);
                            }

                        } else {
                            isMove = false;
                            setMoveYdir(0);
                        }
                    }
                }
            }
        }

    }

    /**
     * Estimates how far the list has scrolled: the sum of recorded heights before position i,
     * minus the saved top of row i, which is zero or negative once that row is partly off screen.
     * Rows of 100, 100 and 100 with row 3 at top -30 give 300 + 30 = 330. Every position below i
     * needs a record, which onScroll's fill-in provides; a missing record for i counts as top 0.
     */
    private int getMyScrollY(int i) {
        int top = 0;
        for (int j = 0; j < i; j++) {
            top = top + RecodSA.get(j).height;
        }
        ItemRecod itemRecod = RecodSA.get(i);
        if (null == itemRecod) {
            itemRecod = new ItemRecod();
        }

        top = top - itemRecod.top;
        return top;
    }

    /**
     * isTop and isBottom are set by overScrollBy and cleared at each scroll-state change.
     */
    public boolean isTop = true;
    boolean isBottom = false;
    /**
     * Set by noMoreData only when there is no footer view.
     */
    boolean isOnePage = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        isTop = false;
        isBottom = false;
        switch (scrollState) {
            // With needSecondMove, a drag that starts with the last row (header and footer rows
            // counted) already on screen increments moveNum; any drag that starts elsewhere resets
            // it to 0.
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (isNeedSecondMove()) {

                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // 手指移动到底部
                        moveNum = moveNum + 1;
                    } else {
                        moveNum = 0;
                    }

                }
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                // Movement reporting stops when scrolling settles.
                isMove = false;
                setMoveYdir(0); //是静止的
                {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // listview底部在屏幕上的y坐标
                    int y = location[1];
                    // y is now the list's bottom edge in screen coordinates.
                    y += view.getHeight();

                    // The child index of the last visible row is the last position minus the
                    // first: positions 10 to 16 give child 6.
                    View lastVisibleItem = getChildAt((view.getLastVisiblePosition() - view.getFirstVisiblePosition()));
                    lastVisibleItem.getLocationOnScreen(location);

                    // The last child is fully shown when the gap from its top to the list bottom
                    // is at least its height. With the bottom at 1800, the child's top at 1650 and
                    // a height of 120, the gap of 150 lets loading start.
                    if (y - location[1] >= lastVisibleItem.getHeight()) {
                        // 表示底部的东西全都恢复显示了
                        if (isNeedLoadMore()) {
                            if (isAllLoad()) {
                                // 已全部加载，不再加载更多
                            } else {

                                // The first arrival at the bottom does not load; the next drag
                                // started there sets moveNum to 1, and loading starts when that
                                // drag settles.
                                if (isNeedSecondMove()) {

                                    if (moveNum > 0) {
                                        startLoadMore();
                                    }

                                } else {
                                    startLoadMore();
                                }

                            }
                        }
                    }
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Going past the end plus the allowed overscroll is the bottom edge, and going above minus
        // the allowed overscroll is the top edge. Either edge ends movement reporting, and the top
        // edge also sends the listener a report with offset 0.
        if (scrollY + deltaY > scrollRangeY + maxOverScrollY) {
            isTop = false;
            isBottom = true;
            isMove = false;
            setMoveYdir(0);

        } else if (scrollY + deltaY <  - maxOverScrollY) {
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
        // The flags are only side effects; the platform still performs the overscroll.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);


    }

    /**
     * Lets a view report a measured height before layout: a positive layout height is measured
     * exactly, and anything else is unconstrained so the view takes its natural size.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With a parent spec of 0 (UNSPECIFIED, size 0), a fixed width is used exactly, while
        // MATCH_PARENT or WRAP_CONTENT yield an unspecified width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    protected boolean isLastItemVisible() {
        // When header or footer views exist, getAdapter returns the wrapping adapter, so the
        // counts below include those rows.
        final ListAdapter adapter = getAdapter();

        // No adapter or no rows counts as the last item being visible.
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            final int lastItemPosition = adapter.getCount() - 1;
            final int lastVisiblePosition = getLastVisiblePosition();

            // The child check only runs when the last visible position is within one row of the
            // last.
            if (lastVisiblePosition >= lastItemPosition - 1) {
                final int childIndex = lastVisiblePosition
                        - getFirstVisiblePosition();
                final int childCount = getChildCount();
                final int index = Math.min(childIndex, childCount - 1);
                final View lastVisibleChild;
                int max;
                // With a footer attached, the chosen child is kept at least one below the last, so
                // with 8 children it is at most index 6, skipping the footer.
                if (getFooterViewsCount() > 0) {
                    max = childCount - 1;
                } else {
                    max = childCount;
                }
                lastVisibleChild = getChildAt(Math.min(index, max - 1));
                if (lastVisibleChild != null) {
                    // Visible means the child's bottom is at least 5 pixels above the list's
                    // bottom.
                    return lastVisibleChild.getBottom() <= getBottom() - 5;
                }
            }
        }

        return false;
    }

    /**
     * Requires the default footer, since it writes mLoadMoreTextView; every caller in this class
     * checks for footerType 0 first. With data (a non-zero count and a non-null first item) the
     * all-loaded text shows. With no data, isRecover re-attaches the footer and noDataNoFooter
     * decides whether the text is hidden.
     */
    public void noMoreData(boolean isRecover, int page) {
        if (footView != null) {

            if (mAdapter != null) {
                //防止没有数据都没有底部

                if (mAdapter.getCount() != 0 && mAdapter.getItem(0) != null) {
                    mLoadMoreTextView.setVisibility(View.VISIBLE);
                    mLoadMoreTextView.setText(ALL_DATA_LOADED_ALERT);
                } else {
                    // 首先要解决请求不到数据的问题

                    if (isRecover) {
                        addFooterView();
                    }
                    if (isNoDataNoFooter()) {
                        mLoadMoreTextView.setVisibility(View.GONE);
                    } else {
                        mLoadMoreTextView.setVisibility(View.VISIBLE);
                    }
                    mLoadMoreTextView.setText(ALL_DATA_LOADED_ALERT);
                    postInvalidate();
                }
            }
        } else {
            if (isLastItemVisible()) {

                isOnePage = true;

            } else {
                isOnePage = false;
            }

        }
    }

    /**
     * Only valid with the default footer layout; with any other layout mLoadMoreTextView is null.
     */
    public void setmLoadMoreTextViewTextColor(int color) {
        mLoadMoreTextView.setTextColor(color);
    }

    /**
     * Holds one of the constants below and changes only through setSate.
     */
    private int state;
    private final static int RELEASE_To_REFRESH = 0;
    private final static int PULL_To_REFRESH = 1;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;
    /**
     * Set after a refresh finishes; onTouchEvent treats it like DONE when a new pull starts.
     */
    private final static int REFRESHING_DONE = 6;

    private float xLast;
    private float yLast;
    // 判断和此一样
    private float xDistance, yDistance;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Accumulates absolute horizontal and vertical travel since the finger went down. Once
        // horizontal travel is larger, the list declines to intercept, so a sideways-scrolling
        // child keeps the gesture. Moves of (8, 3) and then (5, 4) give 13 against 7.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDistance = xDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // 横向滑动时不拦截
                if (xDistance > yDistance) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    // 是否已记录下拉起始位置
    private boolean isRecored;
    // 下拉起始的Y坐标
    private int startY = -1;
    // 上一次按下时的Y坐标
    private int lastY = -1;

    /**
     * Set on each finger move and cleared by scroll idle, an edge overscroll or the move listener
     * declining.
     */
    private boolean isMove = false;

    /**
     * -1 for up, 0 for none and 1 for down, from the finger's travel.
     */
    private int moveYdir = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the pull logic is skipped entirely, isMove is never set, and the list
        // behaves as a plain ListView.
        if (!isRefreshable) {
            return super.onTouchEvent(event);
        }

        // Pulls are ignored while a load-more is pending; every path still ends in
        // super.onTouchEvent, so normal scrolling continues.
        if ((loadingMoreState != MORE_DONE) && (loadingMoreState != DONE)) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:

                // On release, a pull short of the threshold snaps back to DONE and reports
                // onComplete(1), while one past the threshold starts the refresh; an ongoing
                // refresh is left alone.
                if (state != REFRESHING) {
                    if (state == PULL_To_REFRESH) {

                        // 完成应该是刷新完后显示的
                        setSate(DONE);

                        if (refreshListener != null) {
                            refreshListener.onComplete(1);
                        }
                        changeHeaderViewByState();

                    }
                    if (state == RELEASE_To_REFRESH) {
                        startRefresh();

                    }

                }
                // Clears the recording so the next gesture takes a fresh start point.
                isRecored = false;
                isBack = false;
                mHeaderView.setBack(isBack);

                break;

            case MotionEvent.ACTION_DOWN:
                // A pull start point is only taken while the first row is on screen.
                if (firstItemIndex == 0 && !isRecored) {
                    isRecored = true;
                    startY = (int) event.getY();

                }
                // lastY is set only on down, so the direction computed on move is the sign of the
                // total travel since the press, not of the latest step.
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                int tempY = (int) event.getY();
                isMove = true; //手指在移动

                // For example, a press at 300 and a finger now at 340 give 40, stored as 1.
                setMoveYdir(tempY - lastY);

                if (getMoveYdir() == 0) {
                    setMoveYdir(0);
                } else if (getMoveYdir() > 0) {
                    setMoveYdir(1); //是在向下
                } else {
                    setMoveYdir(-1); //在向上
                }


                // If the list reaches its top mid-gesture, the pull distance is measured from
                // where the finger is at that moment.
                if (!isRecored && firstItemIndex == 0) {

                    isRecored = true;

                    startY = tempY;
                }
                // The checks run in sequence within one event. RELEASE falls back to PULL when
                // travel/RATIO drops below the header height, and PULL advances to RELEASE once it
                // reaches that height. Either drops to DONE when travel is zero or negative. DONE
                // or REFRESHING_DONE enters PULL on any positive travel and calls onStartPull.
                if (state != REFRESHING && isRecored) {

                    if (state == RELEASE_To_REFRESH) {
                        // Keeps the list pinned at its first row while the header is being pulled.
                        setSelection(0);

                        if (((tempY - startY) / RATIO < mHeaderView
                                .getmHeaderViewHeight())
                                && (tempY - startY) > 0) {
                            setSate(PULL_To_REFRESH);
                            changeHeaderViewByState();

                        } else if (tempY - startY <= 0) {
                            setSate(DONE);

                            if (refreshListener != null) {
                                refreshListener.onComplete(1);
                            }

                            changeHeaderViewByState();

                        }
                    }
                    if (state == PULL_To_REFRESH) {
                        //当第一个显示的时候，把其添置为0
                        setSelection(0);

                        if ((tempY - startY) / RATIO >= mHeaderView
                                .getmHeaderViewHeight()) {
                            setSate(RELEASE_To_REFRESH);
                            isBack = true;
                            mHeaderView.setBack(isBack);
                            changeHeaderViewByState();

                        } else if (tempY - startY <= 0) {
                            setSate(DONE);

                            if (refreshListener != null) {
                                refreshListener.onComplete(1);
                            }

                            changeHeaderViewByState();

                        }
                    }

                    if ((state == DONE || state == REFRESHING_DONE)
                            && tempY - startY > 0) {
                        setSate(PULL_To_REFRESH);

                        if (refreshListener != null) {
                            refreshListener.onStartPull();

                        }
                        changeHeaderViewByState();

                    }

                    if (state == PULL_To_REFRESH) {
                        // The top padding is travel/RATIO minus the header height, in integer
                        // division. With a 150-pixel header and 300 pixels of travel it is 100 -
                        // 150 = -50, which half-reveals the header; at 450 it reaches 0 and the
                        // state turns to RELEASE.
                        mHeaderView.setPadding(0, -1 * mHeaderView
                                .getmHeaderViewHeight()
                                + (tempY - startY) / RATIO, 0, 0);

                    }
                    if (state == RELEASE_To_REFRESH) {
                        // Past the threshold the padding turns positive, pushing the header
                        // further down as the finger moves.
                        mHeaderView.setPadding(0, (tempY - startY) / RATIO
                                - mHeaderView.getmHeaderViewHeight(), 0, 0);

                    }

                }

                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Can be called directly as well as on release. It notifies onStartPull, then onRefresh sets
     * refreshType to 0 and calls the listener's onRefresh, so doComplete later routes to
     * onRefreshComplete.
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
     * Shows the refreshing header without notifying the listener or changing refreshType.
     */
    public void setStartRefreshStatus() {
        setSate(REFRESHING);
        changeHeaderViewByState();
    }

    private void changeHeaderViewByState() {
        mHeaderView.changeHeaderViewByState();
    }

    // 当状态改变时候，调用该方法，以更新界面
    public void setSate(int s) {
        // The only assignment to state, keeping the list's value and the header's copy in step.
        state = s;
        mHeaderView.setmHeaderState(s);
    }

    public void setStateWithShow(int s) {
        setSate(s);
        // setSate alone does not redraw the header; this also calls changeHeaderViewByState.
        changeHeaderViewByState();
    }

    /**
     * 设置刷新监听，并开启下拉刷新
     */
    public void setOnRefreshListener(DropRefreshListView.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // The only place isRefreshable becomes true.
        isRefreshable = true;
    }

    // 设置刷新完成的状态
    public void onRefreshComplete(int page) {
        // REFRESHING_DONE lets the next pull begin; the header gets the page and the listener to
        // finish its own completion.
        setSate(REFRESHING_DONE);
        mHeaderView.onRefreshComplete(page, refreshListener);
    }

    // 完成加载的状态
    public void onLoadMoreComplete() {
        // With everything loaded, the loading indicator hides and the all-loaded text shows;
        // otherwise the footer returns to its load-more label. Both paths leave loadingMoreState
        // at MORE_DONE.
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

    /**
     * refreshType 0 tells doComplete that the pending request is a pull refresh.
     */
    private void onRefresh() {
        // 将刷新类型重置为0，因为是下拉刷新
        setRefreshType(0);

        if (refreshListener != null) {
            refreshListener.onRefresh();
        }

    }

    /**
     * Whether footView is attached, as tracked by this class's own add and remove methods.
     */
    private boolean isaddFootview = false;

    public int getHeaderViewResid() {
        return headerViewResid;
    }

    public void setHeaderViewResid(int headerViewResid) {
        // Only read during init, so setting it after construction does not change the inflated
        // header.
        this.headerViewResid = headerViewResid;
    }

    public int getHeaderType() {
        return headerType;
    }

    public void setHeaderType(int headerType) {
        // Likewise only read during init.
        this.headerType = headerType;
    }

    private OnListViewMoveChangeListener listViewMove;

    /**
     * Null when the matching attribute was not given.
     */
    private View otherHeaderView;
    private View otherTwoHeaderView;
    private View intelligenceHeaderView;

    public View getOtherHeaderView() {
        return otherHeaderView;
    }

    public View getIntelligenceHeaderView() {
        return intelligenceHeaderView;
    }

    public View getOtherTwoHeaderView() {
        return otherTwoHeaderView;
    }

    public boolean isNeedSecondMove() {
        return needSecondMove;
    }

    public void setNeedSecondMove(boolean needSecondMove) {
        // With true, loading waits for a second drag that starts at the bottom, as handled in
        // onScrollStateChanged.
        this.needSecondMove = needSecondMove;
    }

    /***
     * 判断是否需要2次滑动
     *
     */
    private boolean needSecondMove = false;
    /**
     * Counts drags that started with the last row on screen; any drag that starts elsewhere resets
     * it.
     */
    private int moveNum = 0;

    public int getRefreshType() {
        return refreshType;
    }

    @Override
    public void doComplete(int pageindex) {

        // refreshType was set by the request that started: 0 by onRefresh, 1 by startLoadMore. Any
        // other value does nothing, and pageindex is only used on the refresh path.
        if (getRefreshType() == 0) {
            onRefreshComplete(pageindex);
        } else if (getRefreshType() == 1) {
            onLoadMoreComplete();
        }

    }

    @Override
    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    /**
     * 0 for pull refresh, 1 for load more.
     */
    private int refreshType = 0;

    /**
     * 是否加载全部,
     */
    private boolean isAllLoad = false;
    /**
     * 当前最后一条数据的页数值
     */
    int pageIndex = 1;

    public boolean isAllLoad() {
        return isAllLoad;
    }

    /**
     * Stores the page, then either shows the all-loaded footer (default footer only) or resets the
     * footer to its load-more label; loadingMoreState ends at MORE_DONE in both cases.
     */
    public void setAllLoad(boolean isAllLoad, int pageIndex) {
        this.isAllLoad = isAllLoad;
        this.pageIndex = pageIndex;
        if (isAllLoad) {
            loadingMoreState = MORE_DONE;
            if (footerType == 0) {
                noMoreData(isAllLoad, pageIndex);
            }
        } else {
            updateLoadMoreViewState(MORE_DONE);
        }
    }

    /**
     * Unlike setAllLoad, this hides or shows the whole load-more area instead of changing its
     * text, and leaves pageIndex unchanged.
     */
    public void setLoadNoData(boolean isAllLoad) {
        this.isAllLoad = isAllLoad;
        if (this.isAllLoad) {
            loadingMoreState = MORE_DONE;
            if (footerType == 0) mLoadMoreView.setVisibility(View.GONE);
        } else {
            if (footerType == 0) mLoadMoreView.setVisibility(View.VISIBLE);
            updateLoadMoreViewState(MORE_DONE);
        }
    }

    public boolean isNeedLoadMore() {
        return needLoadMore;
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        // The flag is assigned first because addFooterView checks it; false detaches the footer at
        // once through ListView's removeFooterView(View).
        this.needLoadMore = needLoadMore;
        if (needLoadMore) {
            addFooterView();
        } else {
            removeFooterView(footView);
            postInvalidate();
            isaddFootview = false;
        }
    }

    // 是否需要底部加载
    private boolean needLoadMore = true;

    /**
     * Replaces the resource texts set in init.
     */
    public void setFootViewAlertMessage(String allDataLoadedAlert, String noDataAlert) {
        ALL_DATA_LOADED_ALERT = allDataLoadedAlert;
        NO_DATA_ALERT = noDataAlert;
    }

    public boolean isNoDataNoFooter() {
        return noDataNoFooter;
    }

    public void setNoDataNoFooter(boolean noDataNoFooter) {
        // When true, noMoreData hides the footer text if the adapter has no data.
        this.noDataNoFooter = noDataNoFooter;
    }

    private boolean noDataNoFooter = false;

    // xuanfu
    private boolean isXuanFu = false;
    /**
     * Mirrors the last value sent to toTop, so showToTopTip is not repeated.
     */
    public boolean isShowToTop() {
        return isShowToTop;
    }

    public void setShowToTop(boolean isShowToTop) {
        this.isShowToTop = isShowToTop;
    }

    private boolean isShowToTop = false;
    private View xuanfuView = null;
    private View xuanfuViewSrc = null;

    public int getHeaderViewOff() {
        return headerViewOff;
    }

    public void setHeaderViewOff(int headerViewOff) {
        this.headerViewOff = headerViewOff;
    }

    public boolean isXuanFu() {
        return isXuanFu;
    }

    /**
     * The flag, the xuanfu view and the source view are all needed before onScroll toggles
     * anything.
     */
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

    public void setOnListViewMoveChangeListener(OnListViewMoveChangeListener listViewMove) {
        this.listViewMove = listViewMove;
    }

    @Override
    public void onClick(View v) {
        // Handles footer taps: from the load-more area with the default footer, or from the whole
        // footer otherwise. Loading needs a non-empty adapter passed through
        // setAdapter(BaseAdapter); with mAdapter null, a tap that is not all-loaded does nothing.
        if (isAllLoad()) {//已经加载完了就不需要再加载
            if (footerType == 0) noMoreData(false, 1);
        } else {
            //进行加载数据
            if (mAdapter != null && mAdapter.getCount() > 0) {
                startLoadMore();
            }
        }
    }

    /**
     * 开始加载
     */
    public void startLoadMore() {
        // 如果是刷新，不要执行下面代码
        if (state == REFRESHING)
            return;

        // The REFRESHING check above keeps load-more out of a pull refresh, and requiring
        // MORE_DONE keeps only one load pending. The state and refreshType 1 are set before
        // onLoadMore is called, so doComplete routes the reply to onLoadMoreComplete even if it
        // arrives synchronously.
        if (refreshListener != null && loadingMoreState == MORE_DONE) {
            updateLoadMoreViewState(MORE_REFRESHING);
            setRefreshType(1); // 加载更多的类型
            refreshListener.onLoadMore();
        }
    }

    /**
     * 根据加载更多按钮状态更新view
     */
    private void updateLoadMoreViewState(int loadingStatus) {

        // The state is stored for every footer type, but only the default footer has views to
        // update; values other than the two cases are stored without any view change.
        loadingMoreState = loadingStatus;

        switch (loadingStatus) {
            case MORE_DONE:

                //点击完成
                if (footerType == 0) {
                    mLoadingView.setVisibility(View.GONE);
                    mLoadMoreTextView.setVisibility(View.VISIBLE);
                    // Restores the load-more label after the spinner or the all-loaded text.
                    mLoadMoreTextView.setText("查看更多");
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

    /**
     * Replaced in init by string resources, and later by setFootViewAlertMessage.
     */
    private String NO_DATA_ALERT = "";

    private String ALL_DATA_LOADED_ALERT = "";

    public int getMoveYdir() {
        return moveYdir;
    }

    public void setMoveYdir(int moveYdir) {
        this.moveYdir = moveYdir;
    }

    @Override
    public void smoothScrollToPosition(int position, int boundPosition) {
        // Only this two-argument overload behaves this way. After the platform scroll starts, if
        // the move listener accepts direction 1, a background thread keeps posting what 200
        // messages through mHandle until isListViewMoveEnd(1) turns false.
        super.smoothScrollToPosition(position, boundPosition);

        if (getOnListViewMoveChangeListener() != null)
            if (getOnListViewMoveChangeListener().isListViewMoveEnd(1)) { //可以继续向上移动
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // isListViewMoveEnd is called on this background thread, so the listener
                        // must tolerate calls off the UI thread.
                        while (getOnListViewMoveChangeListener().isListViewMoveEnd(1)) {
                            // Each message carries a step of 30 and an offset: from
                            // Tools.getListViewHeightBasedOnChildren while the first visible
                            // position is below 2, otherwise 100.
                            Message
                                    msg = mHandle
                                    .obtainMessage(
                                            200,
                                            30,
                                            firstItemIndex < 2 ? Tools.getListViewHeightBasedOnChildren(
                                                    DropRefreshIntelligenceListView.this,
                                                    firstItemIndex) : 100);
                            mHandle.sendMessage(msg);

                            try {


                                // About one message every 20 milliseconds, so at most around 50
                                // per second.
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }).start();
            }
    }

    public void setHeadViewBGRes(int id) {
        // Sets the background of the pull header view itself.
        mHeaderView.getmHeaderView().setBackgroundResource(id);
    }

    public XunFuViewStateChange getXuanfuChange() {
        return xuanfuChange;
    }

    public void setXuanfuChange(XunFuViewStateChange xuanfuChange) {
        // Receives the xuanfu visibility changes made in onScroll.
        this.xuanfuChange = xuanfuChange;
    }
}
