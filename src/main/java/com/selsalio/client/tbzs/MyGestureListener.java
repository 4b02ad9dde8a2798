/*
 * Turns horizontal flings into calls to activity.setMid(), with the direction chosen by the page
 * the activity reports. On page 1 a leftward fling triggers it. On page 2 a rightward fling
 * triggers it only while the fragment's web view is scrolled fully left. canRight and isdown carry
 * state between gestures: a fling made while the web view is scrolled clears both, and the next
 * qualifying edge fling only re-arms canRight.
 */
package com.selsalio.client.tbzs;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.selsalio.client.kaijiang.KaiJiangDetailsActivity;
import com.selsalio.client.touzhu.TouZhuXuanHaoActivity;

public class MyGestureListener extends GestureDetector.SimpleOnGestureListener{
	TouZhuXuanHaoActivity activity;
    private static final String TAG = "MyGestureListener";   
    /**
     * Minimum travel in pixels for a fling to count; both branches of onFling compare it with the
     * horizontal distance.
     */
    private int verticalMinDistance = 20;   
    private int minVelocity         = 5;      
	TBZSWebViewActivity.TBZSWebViewFragment fragment;
    KaiJiangDetailsActivity.KaiJiangDetailsFragment fragmentk;
	/**
	 * Cleared by a fling made while the web view is scrolled; the next qualifying fling at the
	 * left edge sets it back and does nothing else.
	 */
	boolean canRight=true;
	public boolean isdown=false;//是否按复手势 之后再继续
    public WebView getWebView(){
    	// Requires the fragment passed to the constructor to be non-null.
    	return fragment.webView;
    }
    public View getView() {
    	return fragment.getView();
	}
    
    public MyGestureListener(TouZhuXuanHaoActivity activity,TBZSWebViewActivity.TBZSWebViewFragment fragment,
    		KaiJiangDetailsActivity.KaiJiangDetailsFragment fragmentk) {
    	this.activity=activity;
    	this.fragment=fragment;
    	this.fragmentk=fragmentk;
	}
    @Override
    public boolean onDoubleTap(MotionEvent e) {
    	return super.onDoubleTap(e);
    }
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
    	return super.onDoubleTapEvent(e);
    }
    @Override
    public boolean onDown(MotionEvent e) {
    	// Set on every touch down, so a fling that follows a fresh press normally sees it true;
    	// onFling clears it together with canRight.
    	isdown=true;
    	return super.onDown(e);
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
    		float velocityY) {
    	if(activity.getPage()==2){
    		if(getWebView().getScrollX()==0){
    			// Example: e1 at x 100 and e2 at x 150 with 30 px of vertical drift gives 50 > 20
    			// and 30 < 100, so the fling qualifies; any nonzero horizontal velocity passes.
    			if (e2.getX()-e1.getX()  > verticalMinDistance 
    					&& Math.abs(velocityX) > 0
    					&&Math.abs(e2.getY()-e1.getY()) < 100) {   
    				if(!canRight){
    					canRight=true;
    					return super.onFling(e1, e2, velocityX, velocityY);
    				}
    				if (canRight&&isdown) {
    					activity.setMid();
    				}
    			} 
			}else{
				canRight=false;
				isdown=false;
			}
    	}else if(activity.getPage()==1){
    		// Page 1 uses the opposite direction: the finger must move left by more than 20 px.
    		if (e1.getX() - e2.getX() > verticalMinDistance 
    				&& Math.abs(velocityX) > 0
    				&& Math.abs(e2.getY()-e1.getY()) < 100) {   
    			activity.setMid();
    		}
    	}
    	return super.onFling(e1, e2, velocityX, velocityY);
    }
    @Override
    public void onLongPress(MotionEvent e) {
    	super.onLongPress(e);
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
    		float distanceY) {
    	return super.onScroll(e1, e2, distanceX, distanceY);
    }
    @Override
    public void onShowPress(MotionEvent e) {
    	super.onShowPress(e);
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
    	return super.onSingleTapConfirmed(e);
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
    	return super.onSingleTapUp(e);
    }
}
