/*
 * Drives a pull-to-refresh header: it inflates a layout, measures its natural height, and shows or
 * hides it by changing its LinearLayout top margin as the finger drags. mHeaderState moves between
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and changes flagged as pull-driven are
 * reported to a state-change listener. headerType picks the visuals: type 0 flips an arrow image
 * and runs a tween on the loading view, and type 1 drives a MyLoadingAnimView. init must run
 * before the other methods, which use the views it finds. Drags go through headerPrepareToRefresh,
 * refreshing starts with headerRefreshing or startHeaderRefreshState, and onHeaderRefreshComplete
 * hides the header after a delay and then calls the anim-end listener.
 */
package com.selsalio.client.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.Utils.IOUtils;

import java.util.Date;

public class PullToRefreshViewHeaderView {
	/**
	 * Finger-direction values, kept in mPullState through setmPullState and read in
	 * changingHeaderViewTopMargin to stop a drag from switching direction mid-gesture.
	 */
	public static final int PULL_UP_STATE = 0;//手指在拉上面
	public static final int PULL_DOWN_STATE = 1;//手指在拉下面
	
	/**
	 * Values of mHeaderState; they do not overlap the pull-direction values above.
	 */
	public static final int PULL_TO_REFRESH = 2;//下拉刷新
	public static final int RELEASE_TO_REFRESH = 3;//松开刷新
	public static final int REFRESHING = 4;//自动刷新
	
	/**
	 * Passed to the refresh listener and used to post the delayed reset after a refresh completes.
	 */
	public View parentView;
	private ImageView mHeaderImageView;//自动刷新图片[类型为0使用]
	private TextView mHeaderTextView;//自动刷新文字
	private TextView mHeaderUpdateTextView;//时间（类型为0为隐藏）[类型为0使用]

	/**
	 * Arrow flip used only when headerType is 0.
	 */
	private RotateAnimation mFlipAnimation;
	
	private View mHeaderView;
	/**
	 * Read inside init, so setHeaderType must be called before init for the initial visibilities
	 * to match the type.
	 */
	private int headerType;//刷新中的样式
	/**
	 * Natural height from measureView; a top margin of minus this value hides the header
	 * completely.
	 */
	private int mHeaderViewHeight;
	private int mHeaderState;

	private View spaceshipImageHeader;//自动刷新动画[类型为1使用]
	
	
	private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener;
	private PullToRefreshView.OnHeaderStateChangeListener mOnHeaderStateChangeListener;
	private PullToRefreshView.OnHeaderRefresAnimEndhListener animEnd;//状态结束动画
	
	private int mPullState;//手指滑动方向
	//刷新字体颜色
	public void setmHeaderTextViewTextColor(int textColor) {
		mHeaderTextView.setTextColor(textColor);
	}
	//刷新日期字体颜色
	public void setmHeaderUpdateTextViewTextColor(int textColor) {
		mHeaderUpdateTextView.setTextColor(textColor);
	}
	
	/**
	 * Builds the flip animation, inflates headerId, looks up the child views by fixed ids and
	 * records the measured height.
	 */
	public void init(View parentView,LayoutInflater inflater, int headerId){
		this.parentView = parentView;
		// Load all of the animations we need in code rather than through XML
		mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		// fillAfter keeps the arrow in its flipped position after the 250 ms run, until
		// clearAnimation resets it.
		mFlipAnimation.setFillAfter(true);
		
		// Inflated with no root, so the view has no layout params yet and measureView falls back
		// to its own defaults.
		mHeaderView = inflater.inflate(headerId, null);
		if (mHeaderView != null) {
			mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
			mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
			if(headerType!=0)
				mHeaderImageView.setVisibility(View.GONE);
			
			mHeaderUpdateTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
			if (mHeaderUpdateTextView != null) {
				mHeaderUpdateTextView.setText(IOUtils.getLastRefreshDateString(new Date()));
			}
			if(headerType==0)
				mHeaderUpdateTextView.setVisibility(View.GONE);
			else
				mHeaderUpdateTextView.setVisibility(View.VISIBLE);
			spaceshipImageHeader=mHeaderView.findViewById(R.id.loadingImageView);
	
			// Measuring before the view is attached is what makes the height available for the
			// first drag.
			measureView(mHeaderView);
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}
	
	public void setHeaderViewTextColor(int textColor,int update_textColor){
		mHeaderTextView.setTextColor(textColor);
		mHeaderUpdateTextView.setTextColor(update_textColor);
	}
	
	/**
	 * Width spec comes from getChildMeasureSpec with a parent spec of 0, which is unspecified mode
	 * with size 0. The height is exact only for a positive fixed height; MATCH_PARENT (-1) and
	 * WRAP_CONTENT (-2) are negative and get an unspecified spec, so the result is the content's
	 * own height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	public int getmHeaderViewHeight() {
		return mHeaderViewHeight;
	}

	public void setmHeaderViewHeight(int mHeaderViewHeight) {
		this.mHeaderViewHeight = mHeaderViewHeight;
	}
	
	public ImageView getmHeaderImageView() {
		return mHeaderImageView;
	}

	public void setmHeaderImageView(ImageView mHeaderImageView) {
		this.mHeaderImageView = mHeaderImageView;
	}

	public TextView getmHeaderTextView() {
		return mHeaderTextView;
	}

	public void setmHeaderTextView(TextView mHeaderTextView) {
		this.mHeaderTextView = mHeaderTextView;
	}

	public TextView getmHeaderUpdateTextView() {
		return mHeaderUpdateTextView;
	}

	public void setmHeaderUpdateTextView(TextView mHeaderUpdateTextView) {
		this.mHeaderUpdateTextView = mHeaderUpdateTextView;
	}

	public View getSpaceshipImageHeader() {
		return spaceshipImageHeader;
	}

	public void setSpaceshipImageHeader(View spaceshipImageHeader) {
		this.spaceshipImageHeader = spaceshipImageHeader;
	}

	public int getHeaderType() {
		return headerType;
	}

	public void setHeaderType(int headerType) {
		this.headerType = headerType;
	}

	public View getmHeaderView() {
		return mHeaderView;
	}

	public void setmHeaderView(View mHeaderView) {
		this.mHeaderView = mHeaderView;
	}
	//刷新背景颜色
	public void setBackgroundColor(int backgroundColor) {
		mHeaderView.setBackgroundColor(backgroundColor);
	}

	public int getmHeaderState() {
		return mHeaderState;
	}

	public void setmHeaderState(int mHeaderState) {
		this.mHeaderState = mHeaderState;
	}
	/**动画****************************************************************************************************************/
	public void setBlueColor(int blueColor){
		MyLoadingAnimView spaceshipImageHeader=(MyLoadingAnimView)mHeaderView.findViewById(R.id.loadingImageView);
		if(spaceshipImageHeader!=null)
			spaceshipImageHeader.setBlueColor(blueColor);
	}
	
	public void setRedColor(int redColor){
		MyLoadingAnimView spaceshipImageHeader=(MyLoadingAnimView)mHeaderView.findViewById(R.id.loadingImageView);
		if(spaceshipImageHeader!=null)
			spaceshipImageHeader.setRedColor(redColor);
	}
	
	/**
	 * 下拉刷新 (头部)
	 * 
	 * @param changingHeaderViewTopMargin
	 *            在上拉或者下拉的时候Y轴移动的间距
	 */
	public void headerPrepareToRefresh(int changingHeaderViewTopMargin) {
		// Applies the drag delta through changingHeaderViewTopMargin and picks a label and state
		// from the margin that results.
		int topMargin = changingHeaderViewTopMargin(changingHeaderViewTopMargin);
		// A margin of 0 or more means the header is fully shown. The state guard keeps the flip
		// from restarting on every move event once release-to-refresh has been reached.
		if (topMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText(R.string.zcs_pull_to_refresh_release_label);
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
			if(headerType==0){
				mHeaderImageView.clearAnimation();
				mHeaderImageView.startAnimation(mFlipAnimation);
			}
			setHeaderState(RELEASE_TO_REFRESH,true);
		} else if (topMargin < 0 && topMargin > -mHeaderViewHeight && mHeaderState != PULL_TO_REFRESH) {// 拖动时没有释放
			if(headerType==0){
				mHeaderImageView.clearAnimation();
			}
			mHeaderTextView.setText(R.string.refresh_header_label);
			setHeaderState(PULL_TO_REFRESH,true);
		}
	}
	
	/**
	 * 下拉刷新 (根据距离显示头部距离)
	 * 
	 * @param changingHeaderViewTopMargin
	 *            在上拉或者下拉的时候Y轴移动的间距
	 */
	public int changingHeaderViewTopMargin(final int changingHeaderViewTopMargin) {
		// Moves the header by 30% of the finger delta. Example: with a margin of -100 and a delta
		// of 50, the new margin is -100 + 15 = -85. The cast below truncates toward zero. The
		// header's layout params must be LinearLayout.LayoutParams for the cast here to succeed.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mHeaderView.getLayoutParams();
		
		float newTopMargin = params.topMargin + changingHeaderViewTopMargin* 0.3f;
		// 这里对上拉做一下限制,因为当前上拉后然后不释放手指直接下滑,会把下拉刷新给触发了,表示并不是想要的效果
		if (changingHeaderViewTopMargin > 0 && getmPullState() == PULL_UP_STATE && Math.abs(params.topMargin) <= mHeaderViewHeight) {
			return params.topMargin;
		}
		// 这里对下拉做一下限制,因为当前下拉后然后不释放手指直接上滑,会把上拉刷新给触发了
		if (changingHeaderViewTopMargin < 0 && getmPullState() == PULL_DOWN_STATE && Math.abs(params.topMargin) >= mHeaderViewHeight) {
			return params.topMargin;
		}
		params.topMargin = (int) newTopMargin;	
		mHeaderView.setLayoutParams(params);
		return params.topMargin;
	}
	

	/**
	 * 在刷新的时候设置头部开始自动刷新的样式
	 */
	public void startHeaderRefreshState() {
		setHeaderState(REFRESHING,true);
		setHeaderTopMargin(0);	
		if(headerType==0){
			mHeaderImageView.setVisibility(View.GONE);
			mHeaderImageView.clearAnimation();
			mHeaderImageView.setImageDrawable(null);
		}
		setHeaderLoadingAnim();
		spaceshipImageHeader.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.zcs_pull_to_refresh_refreshing_label);
	}
	/**
	 * Type 0 runs the progress_round tween on the loading view. Type 1 waits 50 ms, then stops and
	 * restarts the MyLoadingAnimView. Any other type starts nothing.
	 */
	public void setHeaderLoadingAnim(){
		if(headerType==0){
			Animation mAnimation = AnimationUtils.loadAnimation(mHeaderView.getContext(), R.anim.progress_round);
			spaceshipImageHeader.startAnimation(mAnimation);
		}else if(headerType==1){
			final MyLoadingAnimView spaceshipImageHeader=(MyLoadingAnimView)mHeaderView.findViewById(R.id.loadingImageView);
			spaceshipImageHeader.postDelayed(new Runnable() {
                @Override
                public void run() {
                	spaceshipImageHeader.stopAnimation();
                	spaceshipImageHeader.startStartAnimation();
                }
            }, 50);
		}
	}
	/**
	 * 设置头部TopMargin 位置
	 * 
	 * @param topMargin
	 */
	public void setHeaderTopMargin(int topMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
		mHeaderView.invalidate();
	}

	/**
	 * 正在刷新
	 */
	public void headerRefreshing() {
		setHeaderState(REFRESHING, false);
		setHeaderTopMargin(0);		
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderImageView.clearAnimation();
		mHeaderImageView.setImageDrawable(null);
		setHeaderLoadingAnim();
		spaceshipImageHeader.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.zcs_pull_to_refresh_refreshing_label);

		if (getmOnHeaderRefreshListener() != null) {
			getmOnHeaderRefreshListener().onHeaderRefresh(parentView);
		}
	}

	// 是否在刷新
	public boolean isHeaderRefreshing() {
		return mHeaderState == REFRESHING;
	}

	
	/**
	 * 刷新完成 ( 0 刷新成功 1 刷新失败 2 刷新取消 )
	 * 
	 */
	public void onHeaderRefreshComplete(int refreshCode) {
		long delay=1000;
		switch (refreshCode) {
			case 0:
				setLastUpdated(IOUtils.getLastRefreshDateString(new Date()));
				mHeaderTextView.setText("");
				delay=1;
				break;
			case 1:
				mHeaderTextView.setText("刷新失败！");
				break;
			case 2:
				mHeaderTextView.setText("刷新取消");
				break;
		}
		if(headerType==0){
			// Type 0 drops the tween and hides the loading view at once instead of waiting for the
			// delay.
			spaceshipImageHeader.setAnimation(null);
			spaceshipImageHeader.setVisibility(View.GONE);
		}else{
			// 结束动画需要时间，始终等待1秒
			delay=1000;
			final MyLoadingAnimView spaceshipImageHeader=(MyLoadingAnimView)mHeaderView.findViewById(R.id.loadingImageView);
			spaceshipImageHeader.postDelayed(new Runnable() {
                @Override
                public void run() {
                	spaceshipImageHeader.startEndAnimation();
                }
            }, 100);
		}
		// After the delay the header is hidden again at minus its height, the arrow or the loading
		// animation is reset, and the state returns to PULL_TO_REFRESH with notification before
		// the anim-end listener runs.
		parentView.postDelayed(new Runnable() {
			@Override
			public void run() {
				setHeaderTopMargin(-mHeaderViewHeight);
				if(headerType==0){
					mHeaderImageView.setVisibility(View.VISIBLE);
					mHeaderImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
				}else{
					MyLoadingAnimView spaceshipImageHeader=(MyLoadingAnimView)mHeaderView.findViewById(R.id.loadingImageView);
					spaceshipImageHeader.stopAnimation();
				}
				mHeaderTextView.setText(R.string.refresh_header_label);
				// This refers to the field, because the local variable of the same name is scoped
				// to the else block above.
				spaceshipImageHeader.setAnimation(null);
				if(headerType==0){
					spaceshipImageHeader.setVisibility(View.GONE);
				}
				setHeaderState(PULL_TO_REFRESH,true);
				if(animEnd!=null)
					animEnd.onHeaderRefreshAnimEnd();
			}
		}, delay);
	}

	/**
	 * A null value hides the date: GONE for type 0, so its space collapses, and INVISIBLE for the
	 * other types, so the layout keeps its height.
	 */
	public void setLastUpdated(CharSequence lastUpdated) {
		if (lastUpdated != null) {
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
			mHeaderUpdateTextView.setText(lastUpdated);
		} else {
			if(headerType==0)
				mHeaderUpdateTextView.setVisibility(View.GONE);
			else
				mHeaderUpdateTextView.setVisibility(View.INVISIBLE);
		}
	}
	
	public int getHeaderTopMargin() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mHeaderView.getLayoutParams();
		return params.topMargin;
	}
	
	public PullToRefreshView.OnHeaderRefreshListener getmOnHeaderRefreshListener() {
		return mOnHeaderRefreshListener;
	}

	public void setOnHeaderRefresAnimEndhListener(PullToRefreshView.OnHeaderRefresAnimEndhListener animEnd){
		this.animEnd=animEnd;
	}
	public void setmOnHeaderRefreshListener(PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener) {
		this.mOnHeaderRefreshListener = mOnHeaderRefreshListener;
	}

	public PullToRefreshView.OnHeaderStateChangeListener getmOnHeaderStateChangeListener() {
		return mOnHeaderStateChangeListener;
	}

	public void setmOnHeaderStateChangeListener(PullToRefreshView.OnHeaderStateChangeListener mOnHeaderStateChangeListener) {
		this.mOnHeaderStateChangeListener = mOnHeaderStateChangeListener;
	}

	/**
	 * Acts only on a real change, so setting the same state twice notifies nobody. The listener is
	 * called only when isPullToRefresh is true.
	 */
	public void setHeaderState(int headerState, boolean isPullToRefresh) {
		if (mHeaderState != headerState) {
			mHeaderState = headerState;
			if (mOnHeaderStateChangeListener != null&&isPullToRefresh) {
				mOnHeaderStateChangeListener.onStateChange(headerState);
			}
		} 
	}
	
	public int getmPullState() {
		return mPullState;
	}

	public void setmPullState(int mPullState) {
		this.mPullState = mPullState;
	}

}
