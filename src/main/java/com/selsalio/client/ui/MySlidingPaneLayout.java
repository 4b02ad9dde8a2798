/*
 * A SlidingPaneLayout whose pane dragging can be switched off with setCanzuyouhuadong. When the
 * flag is false, both touch hooks return false without calling the superclass. The layout then
 * neither intercepts nor consumes touches, and they stay with its children.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySlidingPaneLayout extends SlidingPaneLayout {
	/**
	 * 判断是否执行左右滑动
	 */
	private boolean canzuyouhuadong = true;
	boolean fling = false;

	public MySlidingPaneLayout(Context context) {
		super(context);
		init();
	}

	public MySlidingPaneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (canzuyouhuadong) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (canzuyouhuadong) {
			return super.onTouchEvent(ev);
		}
		return false;
	}

	public void init() {

	}

	public void setCanzuyouhuadong(boolean canzuyouhuadong) {
		this.canzuyouhuadong = canzuyouhuadong;
	}

	public boolean isCanzuyouhuadong() {
		return canzuyouhuadong;
	}

}
