/*
 * Makes a ViewPager page in a circle by wrapping the caller's PagerAdapter. setAdapter keeps the
 * real adapter and installs a CycleAdapter that reports two extra edge positions when there is
 * more than one page, and toReal maps every pager position back to a real page index. A listener
 * added at construction waits until paging is idle on an edge position, then jumps without
 * animation to the real position that shows the same page. realObserver, created by each
 * CycleAdapter, forwards the real adapter's change notices, and setAdapter unregisters it before
 * an adapter is replaced.
 */
package com.cyvivel.imagecycleview;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner pager that cycles. With n > 1 pages it has n + 2 positions: position p (1..n) shows page
 * p - 1, position 0 shows the last page and position n + 1 the first. When paging settles on one
 * of those two edge positions it jumps to the real page, so paging goes on in a circle.
 */
public class CycleViewPager extends ViewPager {
    private PagerAdapter realAdapter;
    private DataSetObserver realObserver;

    public CycleViewPager(Context context) {
        super(context);
        init();
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int n = realCount();
                // Only acts once paging is idle, so a drag or fling is never cut short. With one
                // page or none there are no edge copies to leave.
                if (state == SCROLL_STATE_IDLE && n > 1) {
                    int pos = getCurrentItem();
                    if (pos == 0) {
                        // Example with n = 3: settling on 0, which shows page 2, moves to position
                        // 3, which also shows page 2, so the screen does not change.
                        setCurrentItem(n, false);
                    } else if (pos == n + 1) {
                        setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The old wrapper's observer is detached first; otherwise changes in the old adapter would
        // keep notifying a wrapper the pager no longer uses.
        if (realObserver != null) {
            realAdapter.unregisterDataSetObserver(realObserver);
            realObserver = null;
        }
        realAdapter = adapter;
        super.setAdapter(adapter == null ? null : new CycleAdapter());
        // Start on position 1, the first real page, so there is an edge copy to swipe back to on
        // the left.
        if (realCount() > 1) {
            setCurrentItem(1, false);
        }
    }

    private int realCount() {
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    private int toReal(int position) {
        int n = realCount();
        if (n <= 1) {
            return position;
        }
        // Example with n = 3: positions 0..4 give 2, 0, 1, 2, 0. Adding n keeps position 0 from
        // becoming -1 before the modulo.
        return (position - 1 + n) % n;
    }

    private class CycleAdapter extends PagerAdapter {
        CycleAdapter() {
            realObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    // A change can raise the count from 1 to more while the pager is on 0.
                    // Position 0 then means the last-page copy, so the pager moves to 1, the first
                    // page.
                    if (realCount() > 1 && getCurrentItem() == 0) {
                        setCurrentItem(1, false);
                    }
                }
            };
            realAdapter.registerDataSetObserver(realObserver);
        }

        @Override
        public int getCount() {
            int n = realCount();
            // With 0 or 1 page no copies are added, and positions match page indexes one to one.
            return n > 1 ? n + 2 : n;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return realAdapter.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            realAdapter.destroyItem(container, toReal(position), object);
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
