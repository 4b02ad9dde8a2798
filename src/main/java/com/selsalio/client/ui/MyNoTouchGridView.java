/*
 * GridView whose touch handling can be switched off. With haveTouch false, the grid takes every
 * touch away from its items and does not consume it itself.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyNoTouchGridView extends GridView  {

	/**
	 * True gives normal GridView behaviour.
	 */
	private boolean haveTouch = true;
	
	public MyNoTouchGridView(Context context) {
		super(context);
		
	}

	public MyNoTouchGridView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, both branches return true, so each event is intercepted and the items
		// never receive touches.
		if (haveTouch) {
			return super.onInterceptTouchEvent(ev);
		} else {
			final int action = ev.getAction();
			if (action == MotionEvent.ACTION_MOVE) {
				return true;
			}
			return true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (haveTouch)
			return super.onTouchEvent(ev);
		// Not consuming ACTION_DOWN hands the gesture back to the parent, so the rest of that
		// gesture does not come here.
		return false;
	}
	public boolean isHaveTouch() {
		return haveTouch;
	}
	public void setHaveTouch(boolean haveTouch) {
		this.haveTouch = haveTouch;
	}
}
