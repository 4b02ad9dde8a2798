/*
 * Records which adapter positions are on screen in a DropRefreshListView. Each scroll callback and
 * each layout pass overwrite the range, with the start inclusive and the end exclusive, and
 * callers read it through the getters. A scroll flag is also held for callers, set and read only
 * through its accessors.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

public class IDLELoadListView extends DropRefreshListView {

	/**
	 * Both bounds start at 0, so before any scroll or layout the range is empty.
	 */
	private int start_index = 0;  
    private int end_index = 0;  
    /**
     * Written only through setScrollState; none of the callbacks here change it.
     */
    private boolean isScrollState;

	public IDLELoadListView(Context context) {
		super(context);
	}

	public IDLELoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//滑动时调用的函数
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        
        // The parent's scroll handling runs first. For example, first visible 10 with 4 visible
        // rows gives start 10 and end 14.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        setStart_index(firstVisibleItem);
        setEnd_index(firstVisibleItem+visibleItemCount);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout can change the visible rows without a scroll event, so the end bound is refreshed
        // here; the start bound keeps what the last scroll set.
        super.onLayout(changed, left, top, right, bottom);
        // Exclusive end, as in onScroll: visible positions 3 to 7 give 8.
        setEnd_index(this.getLastVisiblePosition()
                +1);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState); 
    }

	public int getStart_index() {
		return start_index;
	}

	public void setStart_index(int start_index) {
		this.start_index = start_index;
	}

	public int getEnd_index() {
		return end_index;
	}

	public void setEnd_index(int end_index) {
		this.end_index = end_index;
	}

	public boolean isScrollState() {
		return isScrollState;
	}

	public void setScrollState(boolean isScrollState) {
		this.isScrollState = isScrollState;
	}
    
    
}
