/*
 * Builds and drives the header shown above a pull-to-refresh list. init inflates the given layout,
 * measures it and hides it behind a negative top padding equal to its height; the caller then
 * stores a state with setmHeaderState and calls changeHeaderViewByState to switch label, arrow,
 * loading view and padding to match. onRefreshComplete shows the result and, through
 * onHeaderRefreshComplete, hides the header again and reports the result to the listener, at once
 * or after 1000 ms. headerType picks the look: 0 turns an arrow image, 1 plays the start and end
 * animations of a MyLoadingAnimView, 2 shows the arrow without turning it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.Utils.IOUtils;

import java.util.Date;

public class DropRefreshListViewHeaderView {

	/**
	 * State values the caller stores via setmHeaderState; changeHeaderViewByState handles the
	 * first four, and any other value, REFRESHING_DONE included, leaves the views as they are.
	 */
	public static final int RELEASE_To_REFRESH = 0;
	public static final int PULL_To_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int DONE = 3;
	public static final int REFRESHING_DONE = 6;
	
	private ImageView mHeaderImageView;
	private TextView mHeaderTextView;
	private TextView mHeaderUpdateTextView;
	// 箭头转180度的旋转动画
	private RotateAnimation mFlipAnimation;
	// 箭头恢复0度的旋转动画
	private RotateAnimation reverseAnimation;
	private View mHeaderView;
	/**
	 * Measured natural height; a top padding of minus this value hides the header, and 0 shows all
	 * of it.
	 */
	private int mHeaderViewHeight;
	private int mHeaderState;
	/**
	 * Marks a move from RELEASE_To_REFRESH back to PULL_To_REFRESH; set by the caller through
	 * setBack and cleared once the arrow has been turned back.
	 */
	private boolean isBack;
	
	private View spaceshipImageHeader;
	/**
	 * Values 0, 1 and 2 choose the header look; init reads it, so setHeaderType has to come first.
	 */
	private int headerType = 0;
	
	public int getHeaderType() {
		return headerType;
	}

	public void setHeaderViewTextColor(int colorId, int colorIdUpdate) {
		mHeaderTextView.setTextColor(colorId);
		mHeaderUpdateTextView.setTextColor(colorIdUpdate);
	}

	/**
	 * Used only to post the delayed completion for type 1; while it is null, type 1 never calls
	 * onComplete.
	 */
	public View parentView;

	public DropRefreshListViewHeaderView() {
	}

	public void init(View parentView, LayoutInflater inflater, int headerId) {
		this.parentView = parentView;
		if (headerType == 0) {
			// Built for type 0 only, the only type that starts them. Flip turns the arrow to -180
			// degrees about its centre in 250 ms, reverse turns it back in 200 ms, and
			// setFillAfter keeps each final angle.
			mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			mFlipAnimation.setInterpolator(new LinearInterpolator());
			mFlipAnimation.setDuration(250);
			mFlipAnimation.setFillAfter(true);
			reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			reverseAnimation.setInterpolator(new LinearInterpolator());
			reverseAnimation.setDuration(200);
			reverseAnimation.setFillAfter(true);
		}
		// Inflated without a parent, so the view usually has no layout params and measureView
		// falls back to MATCH_PARENT width and WRAP_CONTENT height.
		mHeaderView = inflater.inflate(headerId, null);
		spaceshipImageHeader = mHeaderView.findViewById(R.id.loadingImageView);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		if (headerType == 1) {
			mHeaderImageView.setVisibility(View.GONE);
		}
		mHeaderUpdateTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		if (mHeaderUpdateTextView != null)
			mHeaderUpdateTextView.setText(IOUtils.getLastRefreshDateString(new Date()));// 更新上次刷新时间
		if (headerType == 0) {
			mHeaderUpdateTextView.setVisibility(View.GONE);
		} else {
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
		}
		measureView(mHeaderView);
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		// Measured before layout so this height is known; a header 120 px tall gets top padding
		// -120, pulling its content fully out of sight.
		mHeaderView.setPadding(0, -1 * mHeaderViewHeight, 0, 0);
		mHeaderView.invalidate();
	}
	
	public void setPadding(int left, int top, int right, int bottom) {
		mHeaderView.setPadding(left, top, right, bottom);
	}

	// 用来计算Header大小的。比较隐晦。其实是通过计算得到header的宽高，为了后面设置header的paddingTop
	private void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED mode with size 0, so no real parent width limits the
		// measurement.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		// A fixed height is measured exactly; anything else, such as WRAP_CONTENT, is left
		// unspecified so the header reports the height its content needs.
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 根据不同状态设置对应的header
	 */
	public void changeHeaderViewByState() {
		// Each case sets the label and which of arrow, loading view and update text are visible;
		// REFRESHING and DONE also set the padding that shows or hides the header.
		switch (mHeaderState) {
			case PULL_To_REFRESH:
				mHeaderTextView.setVisibility(View.VISIBLE);
				mHeaderUpdateTextView.setVisibility(View.VISIBLE);
				if (headerType == 0) {
					spaceshipImageHeader.setVisibility(View.GONE);
					mHeaderImageView.clearAnimation();
					mHeaderImageView.setVisibility(View.VISIBLE);
				} else if (headerType == 1) {
					spaceshipImageHeader.setVisibility(View.VISIBLE);
				} else if (headerType == 2) {
					mHeaderImageView.setVisibility(View.VISIBLE);
					spaceshipImageHeader.setVisibility(View.GONE);
				}
				
				// 是由RELEASE_To_REFRESH状态转变来的
				if (isBack()) {
					// Cleared so later PULL_To_REFRESH calls don't replay the reverse turn.
					setBack(false);
					if (headerType == 0) {
						mHeaderImageView.clearAnimation();
						// The flip's fillAfter left the arrow at -180 degrees; this turns it back
						// to 0.
						mHeaderImageView.startAnimation(reverseAnimation);
					}
					mHeaderTextView.setText(R.string.refresh_header_label);
				} else {
					mHeaderTextView.setText(R.string.refresh_header_label);
				}
				
				break;
			// 松开可以刷新
			case RELEASE_To_REFRESH:
				if (headerType == 0) {
					mHeaderImageView.setVisibility(View.VISIBLE);
					spaceshipImageHeader.setVisibility(View.GONE);
				} else if (headerType == 1) {
					spaceshipImageHeader.setVisibility(View.VISIBLE);
				} else if (headerType == 2) {
					spaceshipImageHeader.setVisibility(View.GONE);
				}
				mHeaderTextView.setVisibility(View.VISIBLE);
				mHeaderUpdateTextView.setVisibility(View.VISIBLE);
				if (headerType == 0) {
					mHeaderImageView.clearAnimation();
					mHeaderImageView.startAnimation(mFlipAnimation);
				}
				mHeaderTextView.setText(R.string.zcs_pull_to_refresh_release_label);
				
				break;
			// 正在刷新...
			case REFRESHING:
				// Zero top padding shows the whole header while the refresh runs.
				mHeaderView.setPadding(0, 0, 0, 0);
				spaceshipImageHeader.setVisibility(View.VISIBLE);

				if (headerType == 0) {
					mHeaderImageView.clearAnimation();
					mHeaderImageView.setVisibility(View.GONE);
				} else if (headerType == 2) {
					mHeaderImageView.setVisibility(View.GONE);
				}
				
				mHeaderTextView.setText(R.string.zcs_pull_to_refresh_refreshing_label);
				mHeaderUpdateTextView.setVisibility(View.VISIBLE);
				setHeaderLoadingAnim();
				
				break;
			// 刷新完成
			case DONE:
				mHeaderView.setPadding(0, -1 * mHeaderViewHeight, 0, 0);
				if (headerType == 0) {
					spaceshipImageHeader.setVisibility(View.GONE);
					mHeaderImageView.clearAnimation();
					mHeaderImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
				}
				mHeaderTextView.setText(R.string.zcs_pull_to_refresh_complete);
				mHeaderUpdateTextView.setVisibility(View.VISIBLE);
				
				break;
		}
	}
	
	public void onRefreshComplete(int result, DropRefreshListView.OnRefreshListener onRefreshListener) {
		// The last_update resource is set and read back as plain text so the current date string
		// can be appended after it.
		mHeaderUpdateTextView.setText(R.string.last_update);
		String txtUpdate = mHeaderUpdateTextView.getText().toString();// 取得上次更新时间内容
		mHeaderUpdateTextView.setText(txtUpdate + IOUtils.getDateString(new Date()));
		// Updates the views for whatever state is stored, before the result handling below.
		changeHeaderViewByState();
		onHeaderRefreshComplete(result, onRefreshListener);
	}
	
	/**
	 * With null, type 0 collapses the update text with GONE while other types keep its space with
	 * INVISIBLE.
	 */
	public void setLastUpdated(CharSequence lastUpdated) {
		if (lastUpdated != null) {
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
			mHeaderUpdateTextView.setText(lastUpdated);
		} else {
			if (headerType == 0) {
				mHeaderUpdateTextView.setVisibility(View.GONE);
			} else {
				mHeaderUpdateTextView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * A method to be called back after data has been refreshed.
	 * headerType为1时，1000毫秒之后返回正常的状态
	 */
	public void onHeaderRefreshComplete(final int result, final DropRefreshListView.OnRefreshListener onRefreshListener) {
		// Result 0 records the current time as the last update and, for type 1, clears the label;
		// 1 and 2 put fixed messages in the label; any other value changes no text here.
		switch (result) {
		case 0:
			setLastUpdated(IOUtils.getLastRefreshDateString(new Date()));
			
			if (headerType == 1) {
				mHeaderTextView.setText("");
			}
			break;
		case 1:
			mHeaderTextView.setText("刷新失败！");
			break;
		case 2:
			mHeaderTextView.setText("刷新取消");
			break;
		}
		// Types 0 and 2 hide the header and call onComplete immediately. Type 1 waits 1000 ms for the
		// end animation and calls back only if parentView is set. Any other type neither hides the
		// header nor calls onComplete.
		if (headerType == 0 || headerType == 2) {
			spaceshipImageHeader.setAnimation(null);
			mHeaderView.setPadding(0, -1 * mHeaderViewHeight, 0, 0);
			spaceshipImageHeader.setVisibility(View.GONE);
			mHeaderImageView.clearAnimation();
			mHeaderImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			mHeaderTextView.setText(R.string.zcs_pull_to_refresh_complete);
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
			if (onRefreshListener != null) {
				onRefreshListener.onComplete(result);
			}
		} else if (headerType == 1) {
			// Looked up again and cast, shadowing the field, because the start, end and stop
			// animation methods belong to MyLoadingAnimView.
			final MyLoadingAnimView spaceshipImageHeader = (MyLoadingAnimView) mHeaderView.findViewById(R.id.loadingImageView);
			spaceshipImageHeader.startEndAnimation();
			if (parentView != null)
			parentView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mHeaderTextView.setText(R.string.refresh_header_label);
					// Qualified with the outer instance to reach the field, since the local of the
					// same name shadows it.
					DropRefreshListViewHeaderView.this.spaceshipImageHeader.setAnimation(null);
					mHeaderView.setPadding(0, -1 * mHeaderViewHeight, 0, 0);
					mHeaderTextView.setText(R.string.zcs_pull_to_refresh_complete);
					mHeaderUpdateTextView.setVisibility(View.VISIBLE);
					
					spaceshipImageHeader.stopAnimation();

					if (onRefreshListener != null) {
						onRefreshListener.onComplete(result);
					}
				}
			}, 1000);
		}
	}

	/**
	 * Has to be called before init, which builds the arrow animations and sets initial visibility
	 * from this value.
	 */
	public void setHeaderType(int headerType) {
		this.headerType = headerType;
	}

	public View getmHeaderView() {
		return mHeaderView;
	}

	public void setmHeaderView(View mHeaderView) {
		this.mHeaderView = mHeaderView;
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

	public int getmHeaderState() {
		return mHeaderState;
	}

	/**
	 * Only stores the state; the views change when changeHeaderViewByState is called.
	 */
	public void setmHeaderState(int mHeaderState) {
		this.mHeaderState = mHeaderState;
	}

	public View getSpaceshipImageHeader() {
		return spaceshipImageHeader;
	}

	public void setSpaceshipImageHeader(View spaceshipImageHeader) {
		this.spaceshipImageHeader = spaceshipImageHeader;
	}

	public boolean isBack() {
		return isBack;
	}

	public void setBack(boolean isBack) {
		this.isBack = isBack;
	}

	/**
	 * Type 0 starts the progress_round animation at once; type 1 waits 50 ms, then stops any
	 * running animation on the loading view and starts its start animation; other types start
	 * nothing.
	 */
	public void setHeaderLoadingAnim() {
		if (headerType == 0) {
			Animation operatingAnim = AnimationUtils.loadAnimation(mHeaderView.getContext(), R.anim.progress_round);
			spaceshipImageHeader.startAnimation(operatingAnim);
		} else
		if (headerType == 1)
		mHeaderView.postDelayed(new Runnable() {
			@Override
			public void run() {
				MyLoadingAnimView spaceshipImageHeader = (MyLoadingAnimView) mHeaderView.findViewById(R.id.loadingImageView);
				spaceshipImageHeader.stopAnimation();
				spaceshipImageHeader.startStartAnimation();
			}
		}, 50);
	}
}
