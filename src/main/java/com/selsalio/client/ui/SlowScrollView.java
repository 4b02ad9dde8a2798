package com.selsalio.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * ScrollView that can be scrolled by code to a point over a given time.
 */
public class SlowScrollView extends ScrollView {
    private final Scroller scroller;
    private Runnable isScrollFinishListener;

    public SlowScrollView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * Scrolls to (x, y) in duration milliseconds.
     */
    public void smoothScrollToSlow(int x, int y, int duration) {
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY(), duration);
        postInvalidate();
    }

    /**
     * Stops telling anyone that the slow scroll has finished.
     */
    public void removeIsScrollFinishListener() {
        isScrollFinishListener = null;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished() && isScrollFinishListener != null) {
                isScrollFinishListener.run();
            }
        } else {
            super.computeScroll();
        }
    }
}
