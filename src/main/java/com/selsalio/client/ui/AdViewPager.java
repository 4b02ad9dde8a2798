/*
 * Keeps a touch gesture on the pager from being taken by up to two enclosing ViewGroups, which are
 * registered through setParentView and setListview. On down and move it asks both to stop
 * intercepting, and on up it lets them intercept again. The event is then passed to the normal
 * ViewPager handling. isContinue is false while a press or drag is under way and true after any
 * other action.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 解决嵌套滑动事件
 * 
 * 
 */
public class AdViewPager extends ViewPager {
	private ViewGroup parentView = null;
	private ViewGroup listview = null;
	private boolean isContinue = true;

	public AdViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		// DOWN has no break, so it also runs the MOVE branch and clears isContinue.
		case MotionEvent.ACTION_DOWN:
			if (getParentView() != null) {
				getParentView().requestDisallowInterceptTouchEvent(true);
			}
			if (getListview() != null) {
				getListview().requestDisallowInterceptTouchEvent(true);
			}
		case MotionEvent.ACTION_MOVE:
			if (getParentView() != null) {
				getParentView().requestDisallowInterceptTouchEvent(true);
			}
			if (getListview() != null) {
				getListview().requestDisallowInterceptTouchEvent(true);
			}
			setContinue(false);
			break;
		case MotionEvent.ACTION_UP:
			if (getParentView() != null) {
				getParentView().requestDisallowInterceptTouchEvent(false);
			}
			if (getListview() != null) {
				getListview().requestDisallowInterceptTouchEvent(false);
			}
			setContinue(true);
			break;
		// Other actions, cancel among them, only set isContinue back to true and leave the
		// disallow requests as they were.
		default:
			setContinue(true);
			break;
		}
		return super.onTouchEvent(motionevent);
	}

	public void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}

	public ViewGroup getParentView() {
		return parentView;
	}

	public void setListview(ViewGroup listview) {
		this.listview = listview;
	}

	public ViewGroup getListview() {
		return listview;
	}

	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}

	public boolean isContinue() {
		return isContinue;
	}
}
