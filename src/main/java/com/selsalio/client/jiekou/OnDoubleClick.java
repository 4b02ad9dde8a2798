/*
 * Touch listener that treats two ACTION_DOWN events under 300 ms apart as a double tap and calls
 * scrollToTop.
 */
package com.selsalio.client.jiekou;

import android.view.MotionEvent;
import android.view.View;

public class OnDoubleClick implements View.OnTouchListener {

	long mLastTime = 0;
	long mCurTime = 0;
	OnDoubleClickToTop toTop;
	public OnDoubleClick(OnDoubleClickToTop toTop){
		this.toTop = toTop;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(toTop == null) return false;
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		
			mLastTime = mCurTime;
			mCurTime = System.currentTimeMillis();
			// Example: downs at 1000 and 1250 ms differ by 250, so scrollToTop runs and the event
			// is consumed; otherwise the touch passes on.
			if (mCurTime - mLastTime < 300) {
				if (toTop != null) {
					toTop.scrollToTop(v);
				}
				return true;
			}
			break;
		}

		return false;
	}

}
