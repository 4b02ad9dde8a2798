/*
 * An EditText that scrolls its own text inside scrolling parents and blocks text selection, copy
 * and paste. While the text can still scroll, onTouchEvent asks the direct parent, and the
 * optional ScrollView set through setSvParent, not to intercept touches. onScrollChanged
 * recomputes the bottom offset from the layout. On reaching the top or bottom it hands touches
 * back to those parents and raises mBottomFlag. dispatchTouchEvent then turns the rest of that
 * gesture into ACTION_CANCEL until the next ACTION_DOWN clears the flag.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;

public class MyScrollEditText extends EditText {
	private ScrollView svParent;
	private int mOffsetHeight;
	/**
	 * Set when scrolling hits an end and cleared on each ACTION_DOWN, so it lasts for one gesture.
	 */
	private boolean mBottomFlag = false;
	public long lastClickTime = 0;

	public MyScrollEditText(Context context) {
		super(context);
		init();
	}

	/**
	 * Returns true within 500 ms of the last recorded click and records the time only on a false
	 * result. For example, with the last click at 1000, a call at 1300 returns true and keeps
	 * 1000, and a call at 1600 returns false and records 1600.
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD >= 0 && timeD <= 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	boolean textCanBeSelected() {
		// 控制是否能够选择文本
		return false;
	}

	public MyScrollEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyScrollEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setLongClickable(false);
		setTextIsSelectable(false);
		setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// 屏蔽文本选择菜单
		setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		initOffsetHeight();
	}

	private void initOffsetHeight() {
		/*
		 * 得到滑动到最底端时的 mOffsetHeight
		 */
		int contentHeight = getLayout().getHeight();
		int height = getHeight();
		// Scroll position at the bottom is text height plus paddings minus view height, e.g. 800 +
		// 10 + 10 - 300 = 520.
		mOffsetHeight = contentHeight + getTotalPaddingTop()
				+ getTotalPaddingBottom() - height;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 当滚动到最上或最下时，取消后续事件，使其不再响应
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mBottomFlag = false;
		}
		if (mBottomFlag) {
			// Once an end was reached, every later event of the same gesture reaches the view as a
			// cancel.
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean b = super.onTouchEvent(event);

		if (canVerticalScroll()) {
			if (!mBottomFlag) {
				getParent().requestDisallowInterceptTouchEvent(true);
				if (svParent != null) {
					svParent.requestDisallowInterceptTouchEvent(true);
				}
			}
		} else {
			getParent().requestDisallowInterceptTouchEvent(false);
			if (svParent != null) {
				svParent.requestDisallowInterceptTouchEvent(false);
			}
		}
		return b;
	}

	@Override
	protected void onScrollChanged(int horiz, int vert, int oldHoriz,
			int oldVert) {
		super.onScrollChanged(horiz, vert, oldHoriz, oldVert);

		initOffsetHeight();

		// Only exact equality with 0 or the recomputed bottom offset counts as an end; the flag
		// then cancels the remaining events.
		if (vert == mOffsetHeight || vert == 0) {
			/*
			 * 到达顶端或底端时，把事件交还给父控件
			 */
			getParent().requestDisallowInterceptTouchEvent(false);
			if (svParent != null) {
				svParent.requestDisallowInterceptTouchEvent(false);
			}
			mBottomFlag = true;
		}
	}

	private boolean canVerticalScroll() {
		// scrollY表示内容已滚过的距离
		int scrollY = this.getScrollY();
		int height = this.getHeight()
				- this.getCompoundPaddingTop()
				- this.getCompoundPaddingBottom();
		// Text height minus the visible height between compound paddings, e.g. 500 - (200 - 20 -
		// 20) = 340; zero means all the text fits.
		int scrollRange = this.getLayout().getHeight() - height;
		if (scrollRange == 0) {
			return false;
		}
		// False only when scrollY is not positive and not below scrollRange - 1; with a range of
		// 340, scrollY 0 gives 0 < 339, so true.
		return ((scrollY > 0) || (scrollY < scrollRange - 1));
	}

	public ScrollView getSvParent() {
		return svParent;
	}

	public void setSvParent(ScrollView svParent) {
		this.svParent = svParent;
	}

	/* 禁用复制,粘贴 */
	boolean canCopy() {
		return false;
	}

	boolean canCut() {
		return false;
	}

	boolean canPaste() {
		return false;
	}

	/**
	 * Delegates to textCanBeSelected, which returns false.
	 */
	boolean canSelectText() {
		return textCanBeSelected();
	}

	boolean canSelectAllText() {
		return false;
	}

	/**
	 * Skips the superclass handling and reports no item as handled, so cut, copy, paste and
	 * select-all from the menu do nothing.
	 */
	@Override
	public boolean onTextContextMenuItem(int id) {
		return false;
	}
}
