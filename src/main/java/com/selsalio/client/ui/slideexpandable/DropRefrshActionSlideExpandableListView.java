/*
 * Adds pull-to-refresh at the top and load-more at the bottom to an ActionSlideExpandableListView.
 * Touch moves made while the first row is shown drive a state machine: DONE, PULL_To_REFRESH,
 * RELEASE_To_REFRESH, REFRESHING and REFRESHING_DONE. Each state is mirrored into the header
 * helper, which resizes itself through its top padding and redraws; releasing past the threshold
 * calls the listener's onRefresh. Coming to rest with the last row fully shown, or clicking the
 * footer, calls onLoadMore while loadingMoreState is MORE_DONE. refreshType records which of the
 * two was started, so doComplete can send the caller's completion to the matching handler.
 */
package com.selsalio.client.ui.slideexpandable;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.jiekou.RefreshType;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.DropRefreshListViewHeaderView;

import java.util.Date;

public class DropRefrshActionSlideExpandableListView extends ActionSlideExpandableListView implements AbsListView.OnScrollListener, View.OnClickListener,
		RefreshType {
	private int firstItemIndex;
	private boolean isRefreshable;//可刷新，下方也有用
	private boolean isRecored;//是否已记录开始Y值
	private int startY;//开始Y值
	private boolean isBack;// 是否开始恢复
	/**
	 * Finger travel is divided by this before it moves the header, so a 90px drag moves the header
	 * 30px.
	 */
	private static final int RATIO = 3;// 实际拉动距离与ListView拉动距离比例
	public static final int RELEASE_To_REFRESH = 0;// 释放开始刷新
	public static final int PULL_To_REFRESH = 1;// 拉动开始刷新
	public static final int REFRESHING = 2;// 刷新中
	public static final int DONE = 3;// 完成
	public static final int MORE_DONE = 4; //加载更多完成，未刷新也未加载更多
	public static final int MORE_REFRESHING = 5;  //加载更多中
	/**
	 * Set by onRefreshComplete; like DONE, a new downward drag from this state starts
	 * PULL_To_REFRESH again.
	 */
	public static final int REFRESHING_DONE = 6; 
	private RotateAnimation reverseAnimation;// 向下倒转动画
	private int state;//刷新状态 
	private DropRefreshListView.OnRefreshListener refreshListener;// 刷新刷回调接口对象
	private View footView; // 底部视图
	private int visibleItemCount; //可见条目数
	private BaseAdapter mAdapter;
	private int loadingMoreState;	//加载更多状态
	/**
	 * Static, so it is shared by every instance: startRefresh sets it true and startLoadMore sets
	 * it false.
	 */
	public static volatile boolean isPullRefresh = true; //是否是刷新数据,，非加载更多
	private TextView mLoadMoreTextView;
	private RelativeLayout mLoadMoreView;
	private LinearLayout mLoadingView;
	private String ALL_DATA_LOADED_ALERT = "";
	private String NO_DATA_ALERT = "";
	
	/**
	 * 0 when the header layout is R.layout.refresh_header and 1 for any other layout; it is handed
	 * to the header helper.
	 */
	private int headerType = 0;
	private int headerViewResid = R.layout.refresh_header_new;
	private DropRefreshListViewHeaderView mHeaderView;
	private int footer_resid = R.layout.listview_footer;
	/**
	 * 0 for the default listview_footer, whose text and loading views are looked up and updated; 1
	 * for a custom footer, which is only made clickable and is skipped by the no-more-data
	 * messages.
	 */
	private int footerType = 0;
	/**
	 * Absolute x and y travel summed over the current gesture, reset on ACTION_DOWN.
	 */
	private float xDistance, yDistance, xLast, yLast;

	public DropRefrshActionSlideExpandableListView(Context context) {
		super(context);
		init(context,null);
	}
	public DropRefrshActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Example: first visible position 0 and last 7 give 8; onScroll later overwrites this with
		// its own count minus one.
		visibleItemCount = getLastVisiblePosition() - getFirstVisiblePosition() + 1;
	}
	private boolean isAllLoad = false;
	int listHeight = 0;
	private boolean needLoadMore = true;
	private boolean noDataNoFooter = false;
	
/**
 * Header type and resource must be settled before mHeaderView.init, and the header is added here
 * in the constructor, before any setAdapter call.
 */
private void init(Context context,AttributeSet attrs){
	ALL_DATA_LOADED_ALERT = getResources().getString(R.string.refresh_footer_allshow);
	NO_DATA_ALERT = getResources().getString(R.string.refresh_footer_nodata);
	
	mHeaderView = new DropRefreshListViewHeaderView();
    // Below API 11 the older header layout is used and XML attributes are ignored, so the footer
    // keeps its default.
    if (Integer.parseInt(Build.VERSION.SDK)<11) {
    	setHeaderViewResid(R.layout.refresh_header);
    }else {
    	// Only attributes actually present in XML change the resources; absent ones keep the field
    	// defaults.
    	if (attrs != null) {  
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshView);
			int n = a.getIndexCount();  
			for (int i = 0; i < n; i++) {  
				int attr = a.getIndex(i);
				switch (attr) {  
				case R.styleable.PullToRefreshView_footer_resid: // 页脚布局
					footer_resid = a.getResourceId(attr, R.layout.listview_footer);  
					break; 
				case R.styleable.PullToRefreshView_header_resid: // 页头布局
					headerViewResid = a.getResourceId(attr, R.layout.refresh_header_new);  
					break;   
				default:  
					break;  
				}  
			} 
			a.recycle();  
		}else{
			 setHeaderViewResid(R.layout.refresh_header_new);
			 footer_resid = R.layout.listview_footer;
		}
	}
    if (headerViewResid==R.layout.refresh_header) {
    	headerType = 0;
	}else {
		headerType = 1;
	}
	inflater = LayoutInflater.from(context);
	
	mHeaderView.setHeaderType(headerType);
	
	mHeaderView.init(this,inflater,headerViewResid);
	
	addHeaderView(mHeaderView.getmHeaderView(), null, false);
	setOnScrollListener(this);
	if (footer_resid==R.layout.listview_footer) {
		footerType = 0;
	}else {
		footerType = 1;
	}
	// Inflated with no parent, so the custom footer branch must give it explicit
	// AbsListView.LayoutParams with the dimen height.
	footView = inflater.inflate(footer_resid, null);
	
	if (footerType == 0) {
		mLoadMoreTextView = (TextView)footView.findViewById(R.id.load_more_tv);
				mLoadMoreView = (RelativeLayout) footView.findViewById(R.id.load_more_view);
				mLoadingView = (LinearLayout) footView.findViewById(R.id.loading_layout);
				mLoadMoreView.setOnClickListener(this);
	}else {
		this.measureView(footView);
		int mFootViewHeight = footView.getResources().getDimensionPixelOffset(R.dimen.zhuye_list_footer_height);
		LayoutParams lp =new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mFootViewHeight);
		footView.setLayoutParams(lp);
		footView.setOnClickListener(this);
	}
	
	// needLoadMore starts true, so the footer is attached during construction;
	// setNeedLoadMore(false) detaches it later.
	if(needLoadMore){
		addFooterView();
	}
	
	// Rotates from -180 to 0 degrees about the view centre over 200ms and keeps the final angle.
	reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	reverseAnimation.setInterpolator(new LinearInterpolator());
	reverseAnimation.setDuration(200);
	reverseAnimation.setFillAfter(true);
	
	
	// Pull-to-refresh stays off until setOnRefreshListener turns isRefreshable on.
	setSate(DONE);
	isRefreshable = false;
	loadingMoreState = MORE_DONE;
	
	this.measureView(this);
	listHeight = getHeight();
	
}
/**
 * Tracks whether footView is attached, so repeated add calls do not attach it twice.
 */
private boolean isaddFootview = false; //是否已加了页脚
public void addFooterView(){
	if(!isaddFootview && needLoadMore){
		this.addFooterView(footView);
		this.postInvalidate();
		isaddFootview = true;
	}
	
}
public void removeFooterViewF(){
	if(isaddFootview){
		if(footView != null){
			this.removeFooterView(footView);
		}
		isaddFootview = false;
	}
	
}
/**
 * The flag is cleared only when the delayed task runs, so an addFooterView call made during the
 * delay sees true and does nothing.
 */
public void removeFooterView(long timedelay){
	if(isaddFootview){
		this.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(footView != null){
					removeFooterView(footView);
				}
				postInvalidate();
				isaddFootview = false;
			}
		}, timedelay);
		
	}
	
}
	/**
	 * Measures a view outside layout: the height spec is EXACTLY when the params give a positive
	 * height and UNSPECIFIED otherwise. Example: height 120 gives EXACTLY 120, while WRAP_CONTENT
	 * (negative) gives UNSPECIFIED. Missing params are treated as MATCH_PARENT by WRAP_CONTENT.
	 */
	private void measureView(View child)
	{
	    ViewGroup.LayoutParams p = child.getLayoutParams();
	    if (p == null)
	    {
	        p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    }
	 
	    int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
	    int lpHeight = p.height;
	    int childHeightSpec;
	    if (lpHeight > 0)
	    {
	        childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
	    }else
	    {
	        childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	    }
	    child.measure(childWidthSpec, childHeightSpec);
	}
	
	
	/**
	 * When true, reaching the bottom starts loading only after a touch-scroll that began with the
	 * last position already visible; moveNum counts those.
	 */
	private boolean needSecondMove = false;
	/*
	 * 是否需要两次滑动才能加载,即加载第二条数据 
	 */
	private int moveNum = 0;
	/**
	 * firstItemIndex gates pull detection in onTouchEvent.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		firstItemIndex = firstVisibleItem;

		// Acts only when the count changes: with 9 visible, 8 is stored, and later calls that
		// still report 9 do nothing. With an adapter set and all data loaded, message 200 asks the
		// handler to refresh the footer text.
		if (this.visibleItemCount != visibleItemCount - 1) {
			this.visibleItemCount = visibleItemCount - 1;
			if (mAdapter != null) {
				if (isAllLoad()) {
					Message msg = new Message();
					msg.what = 200;
					handler.sendMessage(msg);
				}
			}
		}
	}
	
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 判断滚动到底部
			int[] location = new int[2];
			
			  // Compares the list's bottom edge on screen with the top of the last visible child.
			  view.getLocationOnScreen(location);  
		        int x = location[0];  //view's absolute left
		        int y = location[1] + view.getHeight();  //view's absolute Bottom
		        
		        // getChildAt takes an index among attached children, so the adapter position is
		        // offset by the first visible position.
		        View lastView = this.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());  
		        lastView.getLocationOnScreen(location);  
		        int xx = location[0];  //最后一条的xRelativeToScreen  ,不用比较
		        // 最后一条的顶部到列表底部的距离不小于其高度，即最后一条已完全显示
		        if(y - location[1] >= lastView.getHeight()){
		        	if(!needLoadMore){
						return;
					}
		        	if(isAllLoad()){
		        		if (footerType == 0) {
		        			noMoreData(false);
		        		}
		        		
		        		return;
					}
		        	if(isNeedSecondMove()){
		        		if(moveNum>0){
		        			startLoadMore();
		        		}
		        	}else{
		        		startLoadMore();
		        	}
		        }
			break;
		// 拖动的时候
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			
			if(isNeedSecondMove()){
				// The count includes the header and footer rows, so the last position is the
				// footer when it is attached.
				if (view.getLastVisiblePosition() == view.getCount()-1) {
					moveNum ++;
				}else{
					moveNum = 0;
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Updates only the default footer. When the adapter holds fewer items than fit on screen, the
	 * footer is removed after timedelay; otherwise it is kept attached. An empty adapter, or a
	 * null first item, shows the no-data text instead.
	 */
	public void noMoreData(long timedelay){
		if(footView != null && mAdapter != null){
			if(mAdapter.getCount() != 0 && mAdapter.getItem(0) != null){
				mLoadMoreTextView.setText(ALL_DATA_LOADED_ALERT);
				if(mAdapter.getCount() < visibleItemCount){
					removeFooterView(timedelay);
				}else{
					addFooterView();
				}
			}else{
				addFooterView();
				mLoadMoreTextView.setText(NO_DATA_ALERT);
			}
			
		}
	}
	
	public void setmLoadMoreTextViewTextColor(int color){
		mLoadMoreTextView.setTextColor(color);
	}
	
	/**
	 * needshow decides whether the footer is re-added. When the items do not fill the screen, the
	 * footer is shown and then removed 2 seconds later. When the adapter is empty, noDataNoFooter
	 * hides the text.
	 */
	public void noMoreData(boolean needshow){
		if(footView != null && mAdapter != null){
			if(mAdapter.getCount() != 0 && mAdapter.getItem(0) != null){
				mLoadMoreTextView.setText(ALL_DATA_LOADED_ALERT);
				mLoadMoreTextView.setVisibility(View.VISIBLE);
				if(mAdapter.getCount() < visibleItemCount){
					if (needshow) {
						addFooterView();
					}
					
					removeFooterView(2000L);
				}else{
					
					if (needshow) {
						addFooterView();
					}
				}
			}else{
				if (needshow) {
					addFooterView();
				}
				if (noDataNoFooter) {
					mLoadMoreTextView.setVisibility(View.GONE);
				}else {
					mLoadMoreTextView.setVisibility(View.VISIBLE);
				}
				
				mLoadMoreTextView.setText(NO_DATA_ALERT);
			}
		}
	}

	public void noMoreData(){
		noMoreData(true);
	}

	
	/**
	 * Handles only message 200 from onScroll, and only for the default footer.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 200 && footerType == 0) {
				noMoreData(false);
			}
		}
	};

	/**
	 * When summed horizontal travel exceeds vertical travel, for example dx 30 against dy 10, the
	 * list does not intercept the move, so the row under the finger keeps the gesture.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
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
				if (xDistance > yDistance) {
					return false;
				}
		}
		return super.onInterceptTouchEvent(ev);
						
			
}
	
	
	
	/**
	 * Pull handling runs only after a listener is set and while no load-more is in progress. super
	 * is always called so normal scrolling keeps working.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		
		if (!isRefreshable) {
			return super.onTouchEvent(event);
		}
		if (loadingMoreState != MORE_DONE && loadingMoreState != DONE) {
			return super.onTouchEvent(event);
		}
		
		
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			
			if (firstItemIndex == 0 && !isRecored) {
				isRecored = true;// 标记当前按下时处于listView最顶端
				 startY = (int) event.getY();// 手指按下时纪录当前位置
			}
			break;
			
			
			
		case MotionEvent.ACTION_UP:
			
			
			// On release, a pull short of the threshold hides the header again and a pull past it
			// starts the refresh; an ongoing refresh is left alone.
			if (state != REFRESHING) {

				if (state == PULL_To_REFRESH) {
					setSate(DONE);
					changeHeaderViewByState();
					
				}

				if (state == RELEASE_To_REFRESH) {
					startRefresh();
					
				}

			}

			isRecored = false;
			isBack = false;
			mHeaderView.setBack(isBack);

			break;
			
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();// 手指正在滑动当前位置
			
			// Covers gestures that began mid-list and scrolled up to the top: the start point is
			// taken at the first move seen there.
			if (!isRecored && firstItemIndex == 0) {
				isRecored = true;
				startY = tempY;
			}
			
			if (state != REFRESHING && isRecored ) {

				
				if (state == RELEASE_To_REFRESH) {
					
					// Keeps the list pinned to its first row while the header grows.
					setSelection(0);
					// 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
					if (((tempY - startY) / RATIO < mHeaderView.getmHeaderViewHeight()) && (tempY - startY) > 0) {
						setSate(PULL_To_REFRESH);
						changeHeaderViewByState();
					} else if (tempY - startY <= 0) {// 一件到了最顶端
						setSate(DONE);
						changeHeaderViewByState();
					} else {// 往下拉了，或者还没有上推到屏幕顶部掩盖head的地步
						// 不用进行特别的操作，只用更新paddingTop的值就行了
					}
				}
				// 还没有到达显示松开刷新的时候,DONE或者是PULL_To_REFRESH状态
				if (state == PULL_To_REFRESH) {
					
					setSelection(0);
					// 下拉到可以进入RELEASE_TO_REFRESH的状态
					if ((tempY - startY) / RATIO >= mHeaderView.getmHeaderViewHeight()) {
						setSate(RELEASE_To_REFRESH);
						isBack = true;
						mHeaderView.setBack(isBack);
						changeHeaderViewByState();
					} else if (tempY - startY <= 0) {// 上推到顶了
						setSate(DONE);
						changeHeaderViewByState();
					}
				}
				if ((state == DONE||state == REFRESHING_DONE) && (tempY - startY) > 0) {
					// 由done或刷新完成状态转变到下拉刷新状态
					setSate(PULL_To_REFRESH);
					changeHeaderViewByState();
				}
				// 更新headView的size

				if (state == PULL_To_REFRESH) {
					// Top padding is -height + drag / 3. A 0px drag gives -100 (hidden) and a
					// 150px drag gives -50 (half shown).
					mHeaderView.setPadding(0, -1 * mHeaderView.getmHeaderViewHeight() + (tempY - startY) / RATIO, 0, 0);

				}

				// 更新headView的paddingTop
				if (state == RELEASE_To_REFRESH) {
					
					// Same formula, which goes positive past full height: a 450px drag gives 50px
					// of extra space.
					mHeaderView.setPadding(0, (tempY - startY) / RATIO - mHeaderView.getmHeaderViewHeight(), 0, 0);

				}

			}

			
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Can also be called from code; onRefresh sets refreshType to 0 so doComplete routes the
	 * completion to onRefreshComplete.
	 */
	public void startRefresh() {
		setSate(REFRESHING);
		changeHeaderViewByState();
		isPullRefresh = true;
		onRefresh();
	}

	private void changeHeaderViewByState() {
		
		mHeaderView.changeHeaderViewByState();
		
	}
	
	public void setSate(int state){
		this.state = state;
		mHeaderView.setmHeaderState(state);
		
	}
	
	public void setStateWithShow(int state){
		setSate(state);
		changeHeaderViewByState();
	}

	public void setOnRefreshListener(DropRefreshListView.OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		isRefreshable = true;
	}

	/**
	 * The header helper finishes the refresh using what and the listener.
	 */
	public void onRefreshComplete(int what) {
		
		setSate(REFRESHING_DONE);
		mHeaderView.onRefreshComplete(what,refreshListener);
	}

	private void onRefresh() {
		setRefreshType(0);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private LayoutInflater inflater;

	/**
	 * Stamps the header's update text with the current date, and keeps the BaseAdapter so the
	 * footer logic can read counts and the first item.
	 */
	public void setAdapter(BaseAdapter adapter) {
		mHeaderView.getmHeaderUpdateTextView().setText("" + IOUtils.getDateString(new Date()));
		mAdapter = adapter;
		super.setAdapter(adapter);
		if (footerType == 0) {
			noMoreData(0L);
		}
	}
	
	/**
	 * Views change only for the default footer, but loadingMoreState is always stored; it gates
	 * startLoadMore and onTouchEvent.
	 */
	private void updateLoadMoreViewState(int state){
		
			switch (state) {
				case MORE_DONE:
					if(footerType == 0){
						mLoadingView.setVisibility(View.GONE);
						mLoadMoreTextView.setVisibility(View.VISIBLE);
						mLoadMoreTextView.setText("查看更多");
					}
					break;
					
				case MORE_REFRESHING:
					if(footerType == 0){
						mLoadingView.setVisibility(View.VISIBLE);
						mLoadMoreTextView.setVisibility(View.GONE);
					}
					break;
			}
		
			loadingMoreState = state;
	}

	/**
	 * 加载更多完成后调用
	 * 
	 */
	public void onLoadMoreComplete() {
		updateLoadMoreViewState(MORE_DONE);
	}
	

	/**
	 * Once all data is loaded, a footer click only refreshes the message.
	 */
	public void onClick(View v) {
		
		if(isAllLoad()){
			if (footerType == 0) {
				noMoreData();
			}
			return;
		}
		startLoadMore();
		
	}
	/**
	 * Runs only when no refresh is running, a listener is set and no load-more is in progress.
	 * refreshType is set to 1 before onLoadMore so the completion routes to onLoadMoreComplete.
	 */
	public void startLoadMore(){
		if (state != REFRESHING && refreshListener != null && loadingMoreState == MORE_DONE) {
			updateLoadMoreViewState(MORE_REFRESHING);
			isPullRefresh = false;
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
	public boolean isNeedSecondMove() {
		return needSecondMove;
	}
	public void setNeedSecondMove(boolean needSecondMove) {
		this.needSecondMove = needSecondMove;
	}
	private int refreshType = 0;
	@Override
	public int getRefreshType() {
		return refreshType;
	}
	/**
	 * Values other than 0 and 1 are ignored.
	 */
	@Override
	public void doComplete(int what) {
		// 0: 刷新，1: 加载更多
		if (getRefreshType() == 0) {
			onRefreshComplete(what);
		}else if (getRefreshType() == 1) {
			onLoadMoreComplete();
		}
	}
	@Override
	public void setRefreshType(int refreshType) {
		this.refreshType = refreshType;
	}
	public boolean isAllLoad() {
		return isAllLoad;
	}
	/**
	 * Resets the footer to MORE_DONE first, so a pending loading indicator is cleared even when
	 * isAllLoad is false.
	 */
	public void setAllLoad(boolean isAllLoad) {
		this.isAllLoad = isAllLoad;
		updateLoadMoreViewState(MORE_DONE);
		if(isAllLoad){
			if (footerType == 0) {
				noMoreData();
			}
			return;
		}
	}
	public boolean isNeedLoadMore() {
		return needLoadMore;
	}
	/**
	 * Disabling removes the footer directly, whether or not the flag says it is attached.
	 */
	public void setNeedLoadMore(boolean needLoadMore) {
		this.needLoadMore = needLoadMore;
		if(needLoadMore){
			addFooterView();
		}else{
			this.removeFooterView(footView);
			this.postInvalidate();
			isaddFootview = false;
		}
		
		
	}
	
	/**
	 * Replaces the resource strings; they take effect on the next noMoreData call.
	 */
	public void setFootViewAlertMessage(String ALL_DATA_LOADED_ALERT, String NO_DATA_ALERT) {
		this.ALL_DATA_LOADED_ALERT = ALL_DATA_LOADED_ALERT;
		this.NO_DATA_ALERT = NO_DATA_ALERT;
	}
	public boolean isNoDataNoFooter() {
		return noDataNoFooter;
	}
	/**
	 * When true and the adapter is empty, the footer text is hidden instead of showing the no-data
	 * message.
	 */
	public void setNoDataNoFooter(boolean noDataNoFooter) {
		this.noDataNoFooter = noDataNoFooter;
	}
	
}
