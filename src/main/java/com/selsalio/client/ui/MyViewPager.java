/*
 * Gates a ViewPager's touch handling with three flags. Both onInterceptTouchEvent and onTouchEvent
 * refuse multi-pointer events and return false when canzuyouhuadong is off, so swipes pass through
 * to children. When isLanJie is on, they still feed super but claim the event. setLanJie also asks
 * ancestors to stop or resume intercepting, while setLanJie1 only sets the flag, and
 * setCurrentItem(int) takes its smooth-scroll choice from isMoveChange.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    private boolean canzuyouhuadong = true;
    private boolean isMoveChange = false;
    boolean fling = false;
    private boolean isLanJie = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean mIsDisallowIntercept = false;

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // 重写事件拦截请求方法，记录禁止拦截标志。
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Any event with two or more pointers is refused before super sees it, so the pager
            // neither intercepts nor pages during a pinch.
            if (ev.getPointerCount() > 1) {
                return false;
            }
            if (canzuyouhuadong) {
                if (isLanJie) {
                    // super still runs so the pager's drag state keeps tracking, but returning
                    // true makes the pager take every single-touch event from its children.
                    super.onInterceptTouchEvent(ev);
                    return true;
                } else
                    return super.onInterceptTouchEvent(ev);
            } else
                return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Reached only when super throws IllegalArgumentException, and the event is then reported
        // as handled.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (event.getPointerCount() > 1) {
                return false;
            }
            if (canzuyouhuadong) {
                if (isLanJie) {
                    super.onTouchEvent(event);
                    return true;
                } else
                    return super.onTouchEvent(event);
            } else
                return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setCanzuyouhuadong(boolean canzuyouhuadong) {
        this.canzuyouhuadong = canzuyouhuadong;
    }

    public boolean isCanzuyouhuadong() {
        return canzuyouhuadong;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // One-argument calls animate only after setMoveChange(true); by default the page jumps
        // without scrolling.
        super.setCurrentItem(item, isMoveChange);
    }

    public boolean isMoveChange() {
        return isMoveChange;
    }

    public void setMoveChange(boolean isMoveChange) {
        this.isMoveChange = isMoveChange;
    }

    public boolean isLanJie() {
        return isLanJie;
    }

    public void setLanJie1(boolean isLanJie) {
        this.isLanJie = isLanJie;
    }

    public void setLanJie(boolean isLanJie) {
        this.isLanJie = isLanJie;
        // Claiming lets the pager and its ancestors intercept. Clearing asks them not to, so a
        // child chart keeps the gesture.
        requestDisallowInterceptTouchEvent(!isLanJie);
    }

}
