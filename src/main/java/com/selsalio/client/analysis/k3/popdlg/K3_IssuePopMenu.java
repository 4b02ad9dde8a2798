/*
 * Shows a full-screen popup menu for picking an issue count from five preset views or from a
 * custom number typed on a separate numeric keyboard into the sixth view. init inflates the layout
 * and wires the views, and it picks type 1 when the layout has cancel and OK buttons, otherwise
 * type 0, where a single tap closes the menu. The current choice lives in menuIndex, the previous
 * one in tempClickIndex, and the custom count in issue. Each popup dismissal runs
 * doPopupWindowDismiss, which reports the result to OnK3IssueItemClickListener unless a type-1
 * menu was cancelled.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.keyboard.DS_Num_KeyBoardUtil;
import com.selsalio.client.panduan.ValueMinMaxListener;
import com.selsalio.client.ui.FlowLayout;
import com.selsalio.client.ui.popmenu.BlurPopMenu;
import com.selsalio.client.ui.popmenu.PopMenu;

import java.util.ArrayList;

/**
 * 菜单
 */

public class K3_IssuePopMenu extends BlurPopMenu implements
		android.view.View.OnClickListener, DS_Num_KeyBoardUtil.KeyBoardDismissListener {
	/**
	 * 设置监听
	 * 
	 * @param onK3IssueItemClickListener
	 */
	public void setOnK3IssueItemClickListener(
			OnK3IssueItemClickListener onK3IssueItemClickListener) {
		this.issueClickListener = onK3IssueItemClickListener;
	}

	/**
	 * Created in initPopMenu, it keeps the typed value within the bounds 1 and 5000 passed there
	 * and writes the result into issue.
	 */
	MyValueMinMaxListener maxlistener;
	/**
	 * Entry 5 is the same EditText as etIssue, so the custom input is highlighted by setSelection
	 * like the preset views.
	 */
	private TextView tvBtn[];
	FrameLayout flKeyBoard;
	private DS_Num_KeyBoardUtil myKeyBoardUtil;
	BaseActivity act;
	EditText etIssue;
	FlowLayout flowLayout;
	/**
	 * The custom issue count, where 0 means no custom value; with 0, closing the keyboard or the
	 * menu falls back from the custom entry to tempClickIndex.
	 */
	int issue = 0;
	private OnK3IssueItemClickListener issueClickListener;
	// type菜单类型 , type 0 单击选择 ,
	// type 1 带取消、确定按钮
	private int type = 0;

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the clickView
	 */
	public View getClickView() {
		return clickView;
	}

	/**
	 * @param clickView
	 *            the clickView to set
	 */
	public void setClickView(View clickView) {
		this.clickView = clickView;
	}

	// 当前点击哪个View的菜单显示，或者改变数据
	private View clickView;

	public void init(BaseActivity act, int layoutId) {
		mRotateOTo180Animation = new RotateAnimation(0f, 180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateOTo180Animation.setDuration(250);
		mRotateOTo180Animation.setFillAfter(true);

		mRotate180To0Animation = new RotateAnimation(180f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotate180To0Animation.setDuration(250);
		mRotate180To0Animation.setFillAfter(true);
		itemList = new ArrayList<>(5);
		inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setView(inflater.inflate(layoutId, null));
		flKeyBoard = (FrameLayout) getView().findViewById(R.id.flbg);
		llmain = (LinearLayout) getView().findViewById(R.id.ll_pop_main);
		ivbg = (ImageView) getView().findViewById(R.id.ll_pop_bg);

		etIssue = (EditText) getView().findViewById(R.id.tvinput);
		// onClick reads each view's tag as its index, so the layout must tag these views with the
		// strings "0" to "5" in this order.
		tvBtn = new TextView[6];
		tvBtn[0] = (TextView) getView().findViewById(R.id.ll1);
		tvBtn[1] = (TextView) getView().findViewById(R.id.ll2);
		tvBtn[2] = (TextView) getView().findViewById(R.id.ll3);
		tvBtn[3] = (TextView) getView().findViewById(R.id.ll4);
		tvBtn[4] = (TextView) getView().findViewById(R.id.ll5);
		tvBtn[5] = (TextView) getView().findViewById(R.id.tvinput);

		for (int i = 0; i < 6; i++) {
			tvBtn[i].setOnClickListener(this);
		}
		// The presence of a cancel button decides the menu type, so the same class serves both
		// layouts.
		Button btnCancel = (Button) getView().findViewById(R.id.btn_cancel);
		if (btnCancel != null) {
			setType(1);
			btnCancel.setOnClickListener(this);
			getView().findViewById(R.id.btn_ok).setOnClickListener(this);
		} else {
			setType(0);
			// This uses the act field rather than the parameter, so the constructor must assign
			// act before it calls init.
			this.act.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
		popupWindow = new PopupWindow(getView(), WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(false);

		getView().setFocusable(true);
		getView().setFocusableInTouchMode(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				doPopupWindowDismiss();
			}
		});

		etIssue.setOnKeyListener(new MyOnKeyListener("输入框"));
		getView().setOnKeyListener(new MyOnKeyListener("背景"));
		// ACTION_DOWN returns true so that this view also receives the matching ACTION_UP; a tap
		// on the background then first closes an open keyboard, and only a tap with no keyboard
		// shown dismisses the menu.
		getView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					return true;
				case MotionEvent.ACTION_UP:
					if (myKeyBoardUtil != null && !myKeyBoardUtil.isNull()
							&& myKeyBoardUtil.keyBoardIsShow()) {
						etIssue.clearFocus();
						closeBoard(etIssue);
					} else {
						dismiss();
					}

					break;
				}
				return false;
			}
		});
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Clears any earlier cancel so that a new showing reports its result again.
		iscancel = false;
		if (getClickView() != null) {
			getClickView().setSelected(true);
		}

	}

	int lastHeightDifference = 0;

	public void doPopupWindowDismiss() {
		if (dismiss != null) {
			dismiss.onPopMenuDismiss();
		}
		setShow(false);
		if (getClickView() != null) {
			getClickView().setSelected(false);
		}

		// Type 0 always reports, while type 1 reports only when Cancel was not pressed.
		if (getType() == 0 || !iscancel) {
			if (issueClickListener != null) {
				// The custom entry is the last menu name. With menuIndex 5, tempClickIndex 2 and
				// issue 0, setSelection(2) makes menuIndex 2 and the listener gets 2; with issue
				// 120 it gets selection 5 and count 120.
				if (menuIndex == menu_name_array.length - 1) {
					if (issue == 0) {
						this.setSelection(tempClickIndex);
						issueClickListener.onItemClick(null, null, menuIndex);
					} else {
						issueClickListener.onItemClick(null, null,
								this.getSelection(), issue);
					}

				} else {
					issueClickListener.onItemClick(null, null, menuIndex);
				}

			}
		}

		if (arrowsImg != null) {
			arrowsImg.startAnimation(mRotate180To0Animation);
		}
		closeBoard(etIssue);

	}

	/**
	 * Makes the popup non-focusable, so it no longer takes key focus, and registers the dismiss
	 * handler again.
	 */
	public void resetInheng() {
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				doPopupWindowDismiss();
			}
		});
	}

	private int tempClickIndex = 0;
	private int menuIndex = 0;
	public boolean iscancel = false;

	@Override
	public void setSelection(int index) {
		for (int i = 0; i < 6; i++) {
			if (i == index) {
				tempClickIndex = menuIndex;
				menuIndex = index;
				tvBtn[i].setSelected(true);
			} else {
				tvBtn[i].setSelected(false);
			}
		}

	}

	@Override
	public void initPopMenu(int numColumns, String[] menu_name_array,
			int selItem) {
		this.menu_name_array = menu_name_array;

		this.NumColumns = numColumns;
		maxlistener = new MyValueMinMaxListener(act, 1, 5000, 0, true,
				"自定义期数");;
		maxlistener.setPosition(5);
		etIssue.setOnFocusChangeListener(maxlistener);
		etIssue.addTextChangedListener(maxlistener);
		etIssue.setHint(IOUtils.getSpannableString(menu_name_array[5], "|",
				new int[] { 0xff132485, 0xff7F85B4 }));
		setSelection(selItem);
		// The keyboard opens on touch down, and returning false lets the EditText still handle the
		// touch itself for focus and cursor placement.
		etIssue.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					showBoard(etIssue);
				}
				return false;
			}
		});
	}

	@Override
	public void dismiss() {
		etIssue.clearFocus();
		closeBoard(etIssue);
		popupWindow.dismiss();
	}

	public void dismiss(boolean iscancel) {
		etIssue.clearFocus();
		closeBoard(etIssue, iscancel);
		popupWindow.dismiss();
	}

	public boolean isShowBoard() {
		if (myKeyBoardUtil == null || myKeyBoardUtil.isNull()) {
			return false;
		}
		return myKeyBoardUtil.keyBoardIsShow();
	}

	/**
	 * iscancel reaches hideKeyboard inverted. With issue 0 the selection returns to
	 * tempClickIndex, and the bottom padding that showBoard removed is restored.
	 */
	public void closeBoard(View ev, boolean iscancel) {
		if (myKeyBoardUtil != null && !myKeyBoardUtil.isNull()
				&& myKeyBoardUtil.keyBoardIsShow()) {
			myKeyBoardUtil.hideKeyboard(!iscancel);
			myKeyBoardUtil.canlce();
		}
		if (menuIndex == menu_name_array.length - 1 && issue == 0) {
			this.setSelection(tempClickIndex);
		}

		getView().setPadding(0, 0, 0,
				UILApplication.getDimensionPixelSize(R.dimen.padding_48));
	}

	public void closeBoard(View ev) {
		this.closeBoard(ev, true);
	}

	/**
	 * The shared keyboard instance is obtained and mounted into flKeyBoard only once, but each
	 * call registers this menu as its dismiss listener and attaches the keyboard to etIssue again.
	 */
	public void showBoard(View ev) {
		if (myKeyBoardUtil == null || myKeyBoardUtil.isNull()) {
			myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
			myKeyBoardUtil.initKeyBoard(getView(), flKeyBoard, 2);
		}
		myKeyBoardUtil.setKeyBoardDismissListener(this);
		myKeyBoardUtil.attachTo(etIssue);
		setSelection(5);
		System.out.println("Build.VERSION.SDK_INT" + Build.VERSION.SDK_INT);
		getView().setPadding(0, 0, 0, 0);
	}

	@Override
	public int getSelection() {
		return menuIndex;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onClick(View v) {
		// The last-click time is a field of Constants, so the 500 ms lock belongs to that field
		// and is not tracked separately for each menu.
		long curTime = System.currentTimeMillis();
		if (curTime - Constants.downtimeFra <= 500) {
			return; // 在500毫秒内不能重复点击。
		}
		Constants.downtimeFra = curTime;
		switch (v.getId()) {
		case R.id.btn_cancel:
			iscancel = true;
			dismiss();
			break;
		case R.id.btn_ok:
			iscancel = false;
			dismiss(iscancel);
			break;

		default:
			// The tag must parse as an integer, which the layout supplies as each view's index.
			int index1 = Integer.parseInt((String) v.getTag());
			// Choosing the custom entry opens the keyboard. In a type-0 menu a preset closes the
			// menu at once. Tapping the custom entry again only reopens a hidden keyboard.
			if (menuIndex != index1) {
				setSelection(index1);
				if (menuIndex == 5) {
					etIssue.requestFocus();
					showBoard(etIssue);
				} else {
					if (getType() == 0) {
						dismiss();
					}
				}
			} else {
				if (menuIndex == 5) {
					if (!isShowBoard()) {
						etIssue.requestFocus();
						showBoard(etIssue);
					}
				} else {
					if (getType() == 0) {
						dismiss();
					}
				}
			}
			break;
		}
	}

	@Override
	public void onKeyBoardDismiss(boolean iscancel) {
		this.iscancel = !iscancel;
		getView().setPadding(0, 0, 0,
				UILApplication.getDimensionPixelSize(R.dimen.padding_48));
		if (iscancel) {
			if (etIssue.getText().toString().equals("")) {
				issue = 0;
			} else {
				issue = Integer.parseInt(etIssue.getText().toString());
			}
			dismiss(iscancel);
		} else {
			issue = 0;
			setSelection(tempClickIndex);
			etIssue.clearFocus();
		}

	}

	/**
	 * issue sets the starting custom count, and act must be stored before init because init may
	 * use it.
	 */
	public K3_IssuePopMenu(BaseActivity act, int layoutId, int issue) {
		this.issue = issue;
		this.act = act;
		activity = this.act;
		init(act, layoutId);
	}

	class MyValueMinMaxListener extends ValueMinMaxListener {
		int position = 0;

		public MyValueMinMaxListener(BaseActivity act, int min, int max,
				int defFlash, boolean isNeedshow, String strTip) {
			super(act, min, max, defFlash, isNeedshow, strTip);
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}

		/**
		 * Out-of-range values are corrected while typing. A value above maxlen has its text
		 * replaced by maxlen, a message is shown, and issue becomes maxlen. A value below minlen
		 * only sets issue to minlen, and the text stays as typed.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().equals("")) {
				issue = 0;
			} else {
				if (parseValue(s.toString()) > maxlen) {
					s.replace(0, s.length(), maxlen + "");
					if (isNeedshow()) {
						K3_IssuePopMenu.this.act.getFoucs(strTip + "最大为" + maxlen + "！", null,
								false);
					}
					issue = maxlen;
				} else if (parseValue(s.toString()) < minlen) {
					issue = minlen;
				} else {
					issue = (int) parseValue(s.toString());
				}
			}
		}
	}

	/**
	 * doPopupWindowDismiss uses this four-argument overload only when the custom entry is selected
	 * and issue is nonzero; otherwise it calls the index-only callback.
	 */
	public interface OnK3IssueItemClickListener extends
			PopMenu.OnPopMenuItemClickListener {
		// parent代表产生改变的 AdapterView， View代表被选择的view，position 代表选择的索引,
		// issueNum代表期数
		public void onItemClick(AdapterView<?> parent, View view, int position,
				int issueNum);
	}

	/**
	 * The name appears only in the log output. Back on key down closes an open keyboard, or else
	 * dismisses the menu, and Back is consumed on both key down and key up.
	 */
	private class MyOnKeyListener implements View.OnKeyListener {
		public MyOnKeyListener(String strName) {
			name = strName;
		}

		String name = "";

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// 监听返回键
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					System.out.println("横屏期数 " + name);
					if (myKeyBoardUtil != null && !myKeyBoardUtil.isNull()
							&& myKeyBoardUtil.keyBoardIsShow()) {
						etIssue.clearFocus();
						closeBoard(etIssue);
					} else {
						dismiss();
					}

				}
			}
			// Only Back is consumed; other keys pass through.
			return keyCode == KeyEvent.KEYCODE_BACK;
		}
	}
}
