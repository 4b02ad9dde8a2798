/*
 * Wraps the caller's adapter in an inner adapter that multiplies its page count and maps every
 * pager position back to a real index with modulo. The wrapper listens to the real adapter and
 * repeats its change notifications, so count changes reach the ViewPager. setAdapter and
 * setLoopEnable reposition the pager when the meaning of positions changes, and setCurrentItem
 * turns real indices into nearby pager positions. Touch dispatch only records whether a finger is
 * down and asks the parent view not to take the gesture.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager that loops: with looping on, the adapter's pages repeat many times over and paging
 * starts in the middle, so the user can page on in both directions. Positions reported to
 * listeners are pager positions; the page shown is position % count. While a finger is down,
 * isContinue() is false and the parent view set with setParentView does not intercept touches.
 */
public class LoopViewPager extends ViewPager {
    /**
     * Number of copies of the real page sequence; paging starts at copy 500, leaving about 500
     * times count pages in each direction.
     */
    private static final int LOOP_TIMES = 1000;

    private PagerAdapter realAdapter;
    private LoopAdapter loopAdapter;
    private boolean loopEnable = false;
    private boolean isContinue = true;
    private ViewGroup parentView;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (loopAdapter != null) {
            // The old wrapper's observer is taken off the previous real adapter; otherwise that
            // adapter's changes would still notify the discarded wrapper.
            realAdapter.unregisterDataSetObserver(loopAdapter.observer);
        }
        realAdapter = adapter;
        // realAdapter must already be set, because the wrapper's constructor registers its
        // observer on it.
        loopAdapter = adapter == null ? null : new LoopAdapter();
        super.setAdapter(loopAdapter);
        toMiddle();
    }

    public void setLoopEnable(boolean loopEnable) {
        if (this.loopEnable != loopEnable) {
            int current = getCurrentItem();
            this.loopEnable = loopEnable;
            if (loopAdapter != null) {
                loopAdapter.notifyDataSetChanged();
                if (loopEnable) {
                    // Entering loop mode jumps to the middle, which is always real index 0, since
                    // count times 500 divides by count.
                    toMiddle();
                } else if (realCount() > 0) {
                    // Leaving loop mode maps the looped position back to a real index; for
                    // example, 2005 with 4 pages becomes 1.
                    super.setCurrentItem(current % realCount(), false);
                }
            }
        }
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Goes to the page at this index of the adapter, moving forward when looping.
     */
    @Override
    public void setCurrentItem(int item) {
        int count = realCount();
        if (!loopEnable || count == 0) {
            super.setCurrentItem(item);
            return;
        }
        int current = getCurrentItem();
        // Stays in the current copy of the pages and moves one copy forward if the target index
        // lies behind. Example: count 4 and current 2005 (index 1): item 3 gives 2007; item 0
        // gives 2004, which is behind, so the target becomes 2008.
        int target = current - current % count + item % count;
        if (target < current) {
            target += count;
        }
        super.setCurrentItem(target);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Down and move both mark the gesture as running and block the parent's
                // interception for as long as it lasts.
                isContinue = false;
                if (parentView != null) {
                    parentView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isContinue = true;
                if (parentView != null) {
                    parentView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int realCount() {
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    private void toMiddle() {
        int count = realCount();
        if (loopEnable && count > 0) {
            // Example: 4 pages give 4000 positions and a start at 2000, which is real index 0; the
            // jump is made without animation.
            super.setCurrentItem(count * (LOOP_TIMES / 2), false);
        }
    }

    private class LoopAdapter extends PagerAdapter {
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        LoopAdapter() {
            realAdapter.registerDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            int count = realCount();
            // Without looping, or with an empty adapter, the real count is reported unchanged.
            return loopEnable && count > 0 ? count * LOOP_TIMES : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return realAdapter.instantiateItem(container, position % realCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            realAdapter.destroyItem(container, position % realCount(), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return realAdapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return realAdapter.getItemPosition(object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            realAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            realAdapter.finishUpdate(container);
        }
    }
}
