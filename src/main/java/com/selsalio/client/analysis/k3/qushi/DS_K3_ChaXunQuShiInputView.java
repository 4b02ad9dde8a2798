/*
 * Runs the number-entry panel for the K3 trend query. It has an EditText whose TextWatcher keeps
 * only the digits 0–6, groups them in threes and caps typing at 30 digits. The panel also has a
 * custom numeric keyboard shown on touch, a query button, and six buttons that open a calculator
 * popup. initUI must run with the inflated layout before the other methods, and onDestroy detaches
 * what it bound. Each text change passes the field's text to setZhuShu. A query whose text passes
 * FilterNumber.numberIsK3Rule sends the converted list to setLotteryNumber and reveals the llinfo1
 * area.
 */
package com.selsalio.client.analysis.k3.qushi;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.k3.waring.DS_K3_Early_Waring_Set_PopupWindow;
import com.selsalio.client.keyboard.DS_Num_KeyBoardUtil;

import java.util.ArrayList;

/**
 * 查询走势号码输入视图
 */
public class DS_K3_ChaXunQuShiInputView implements View.OnClickListener {

	EditText mETNumber;
	/**
	 * 查询按钮
	 */
	Button btnChaXun;

	/**
	 * Kept as a field so initUI and onDestroy can remove this exact instance, and so the popup
	 * callback can toggle its isInput flag.
	 */
	LotteryNumberFilter lotteryNumberFilter;

	private DS_Num_KeyBoardUtil myKeyBoardUtil;

	public interface DS_K3_ChaXunQuShiInputViewListener {
		public void setLotteryNumber(ArrayList<String> number);
		public void setZhuShu(String number);
	}

	private DS_K3_ChaXunQuShiInputViewListener listener;



	private ScrollView vip_scrollView;

	// 注数计算器
	private DS_K3_Early_Waring_Set_PopupWindow popupWindow;
	private TextView zhi_tv, wan_type_0_tv, wan_type_1_tv, wan_type_2_tv,
			wan_type_3_tv, wan_type_4_tv, wan_type_5_tv;
	/**
	 * When this is 0, a successful query also calls doPermission on the fragment.
	 */
	private int isExpired = -1;
	/**
	 * Layout resource handed to the calculator popup; when it equals ds_k3_vip_hmyz_pop, an
	 * invalid query shows no toast.
	 */
	private int pop_resid=-1;

	/**
	 * Expects initUI to have run, because every view field is dereferenced without a null check;
	 * mETNumber itself stays referenced.
	 */
	public void onDestroy(){
		wan_type_0_tv.setOnClickListener(null);
		wan_type_1_tv.setOnClickListener(null);
		wan_type_2_tv.setOnClickListener(null);
		wan_type_3_tv.setOnClickListener(null);
		wan_type_4_tv.setOnClickListener(null);
		wan_type_5_tv.setOnClickListener(null);
		btnChaXun.setOnClickListener(null);

		mETNumber.setOnTouchListener(null);
		fragment=null;
		view=null;
		// Runs before lotteryNumberFilter is nulled, because removal needs the same watcher
		// instance that was added.
		mETNumber.removeTextChangedListener(lotteryNumberFilter);
		lotteryNumberFilter=null;
		if (myKeyBoardUtil != null){
			myKeyBoardUtil.onDestory();
		}
		myKeyBoardUtil = null;
		popupWindow=null;
	}

	public int getPopResid() {
		return pop_resid;
	}

	View view;
	BaseActivity.BaseFragment fragment;

	public DS_K3_ChaXunQuShiInputView(BaseActivity.BaseFragment f, int isExpired) {
		this.fragment = f;
		this.isExpired = isExpired;
	}

	public int getisExpired() {
		return isExpired;
	}

	public void setExpired(int isExpired) {
		this.isExpired = isExpired;
	}

	public void setPopResid(int res){
		this.pop_resid=res;
	}

	public DS_K3_ChaXunQuShiInputViewListener getListener() {
		return listener;
	}

	public void setListener(DS_K3_ChaXunQuShiInputViewListener listener) {
		this.listener = listener;
	}

	public ScrollView getVip_scrollView() {
		return vip_scrollView;
	}

	public void setVip_scrollView(ScrollView vip_scrollView) {
		this.vip_scrollView = vip_scrollView;
	}

	public void initUI(View v) {
		view = v;

		zhi_tv = (TextView) v.findViewById(R.id.zhi_tv);
		wan_type_0_tv = (TextView) v.findViewById(R.id.wan_type_0_tv);
		wan_type_1_tv = (TextView) v.findViewById(R.id.wan_type_1_tv);
		wan_type_2_tv = (TextView) v.findViewById(R.id.wan_type_2_tv);
		wan_type_3_tv = (TextView) v.findViewById(R.id.wan_type_3_tv);
		wan_type_4_tv = (TextView) v.findViewById(R.id.wan_type_4_tv);
		wan_type_5_tv = (TextView) v.findViewById(R.id.wan_type_5_tv);

		wan_type_0_tv.setOnClickListener(this);
		wan_type_1_tv.setOnClickListener(this);
		wan_type_2_tv.setOnClickListener(this);
		wan_type_3_tv.setOnClickListener(this);
		wan_type_4_tv.setOnClickListener(this);
		wan_type_5_tv.setOnClickListener(this);

		mETNumber = (EditText) v.findViewById(R.id.tvz0);
		btnChaXun = (Button) v.findViewById(R.id.btn_chaxunqs);
		btnChaXun.setOnClickListener(this);


		// On finger-up, any open keyboard is closed first and then the custom keyboard is attached
		// to the field again.
		mETNumber.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					closeBoard();
					showBoard(mETNumber);
				}


				// Returning false lets the EditText still handle the touch itself, so focus and
				// cursor placement keep working.
				return false;
			}
		});

		// If initUI is called again on the same field, this stops a second watcher from stacking
		// on top of the old one.
		if (lotteryNumberFilter!=null){
			mETNumber.removeTextChangedListener(lotteryNumberFilter);
		}

		lotteryNumberFilter = new LotteryNumberFilter();
		lotteryNumberFilter.isInput = true;
		mETNumber.addTextChangedListener(lotteryNumberFilter);


	}

	class LotteryNumberFilter implements TextWatcher {
		public boolean isInput = true;
		public String tempString = "";
		/**
		 * Cleared just before the watcher rewrites the field, so the nested onTextChanged that
		 * setText triggers returns at once instead of filtering again.
		 */
		boolean ischanged=true;



		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {

			if(!ischanged){
				ischanged=true;
				return;
			}

			if (s == null || s.length() == 0) {

				return;
			}

			// 可保留的数字个数上限
			int k = 30;
			// isInput is false only while the popup writes its result, so that text is effectively
			// not capped.
			if (!isInput) {
				k = 30000;
			} else {

				String ss = s.toString().replaceAll(" ", "");
				// ss counts every non-space character, while tempString holds only the kept digits
				// from the previous pass.
				if (tempString.length() < ss.length()) {
					if (tempString.length() > 30) {
						// 已超过上限时，只增加一个数字则保持原长度，否则按当前长度保留
						if (ss.length() - tempString.length() == 1) {
							// Once past 30 digits, a one-digit addition keeps the old length, so
							// the new digit is dropped.
							k = tempString.length();
						} else {
							if (ss.length() > 30) {
								k = ss.length();
							}
						}
					}
				} else if (ss.length() > 30) {
					// When text is shrinking or unchanged, everything left is kept, even beyond
					// 30, so deleting never cuts more.
					k = ss.length();
				}
			}
			StringBuilder sb = new StringBuilder();
			int count = 0;
			char c;
			for (int i = 0; i < s.length(); i++) {
				c = s.charAt(i);

				// Characters past the cap are dropped, and the toast is shown for each of them
				// only while the text is growing.
				if (count >= k) {
					if (tempString.length() < s.toString().replaceAll(" ", "").length()) {
						fragment.showToast("\u6700\u591a\u53ef\u8f93\u516510\u7ec4\uff0c\u9650\u6570\u5b571-6\uff0c\u6bcf\u7ec4\u53f7\u7801\u4ee5\u7a7a\u683c\u5206\u9694\uff01");
					}
				} else if (c == ' ') {
					// 跳过空格
				} else if (c >= '0' && c <= '6') {
					sb.append(c);
					count++;
					// After each digit, a space goes before every fourth position. Typing 1234567
					// builds "1", "12", "123", "123 4", "123 45", "123 456", and then "123 456 7",
					// giving groups of three.
					if (sb.length() > 1 && sb.length() % 4 == 0
							&& sb.charAt(sb.length() - 1) != ' ') {
						sb.insert(sb.length() - 1, ' ');
					}
				}
			}

			// Remembers the kept digits so the next pass can tell whether the user added or
			// removed characters.
			tempString = sb.toString().replaceAll(" ", "");
			if (!sb.toString().equals(s.toString())) {
				// The text is only rewritten when filtering changed it. Commas from the query or
				// the popup are dropped here, and the digits are regrouped with spaces.
				ischanged=false;

				mETNumber.setText(sb.toString());
				mETNumber.setSelection(sb.length());

			}
			// Restores normal capping even if a programmatic write left the flag false.
			isInput = true;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The field's text is passed to setZhuShu whether or not it passes numberIsK3Rule; an
			// empty field sends "" and hides the result area.
			if (s.length() > 0)
			{
				String number= mETNumber.getText().toString();
				if(FilterNumber.numberIsK3Rule(number)){
					if (getListener() != null) {
						getListener().setZhuShu(number);
					}
				}else{
					if (getListener() != null) {
						getListener().setZhuShu(number);
					}
				}

			} else {
				if (getListener() != null) {
					getListener().setZhuShu("");
				}
				view.findViewById(R.id.llinfo1).setVisibility(View.GONE);
			}
		}
	};


	/**
	 * 判断键盘是否显示
	 *
	 * @return
	 */
	public boolean isShowBoard()
	{
		// Reports false until showBoard has created the keyboard, or after its util reports
		// isNull.
		if (myKeyBoardUtil != null && !myKeyBoardUtil.isNull())
		{
			return myKeyBoardUtil.keyBoardIsShow();
		}
		return false;
	}


	/**
	 * 关闭键盘
	 */
	public void closeBoard()
	{
		// Hides both the fragment's board and the system soft keyboard before the custom keyboard,
		// so only one input method is left.
		fragment.closeBoard();
		InputMethodManager imm = (InputMethodManager) UILApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(mETNumber.getWindowToken(), 0); //强制隐藏键盘

		if (myKeyBoardUtil != null && !myKeyBoardUtil.isNull())
		{

			if (myKeyBoardUtil.keyBoardIsShow())
			{

				myKeyBoardUtil.hideKeyboard();
				myKeyBoardUtil.canlce();
				mETNumber.clearFocus();
			}
		}
	}
	/**
	 * 显示键盘
	 *
	 * @param
	 */
	public void showBoard(EditText editText)
	{

		// The keyboard util is fetched through getInstance and set up only once, or again when it
		// reports isNull.
		if (myKeyBoardUtil == null || myKeyBoardUtil.isNull())
		{

			myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
			myKeyBoardUtil.initKeyBoard(view, 2);

			myKeyBoardUtil
					.setKeyBoardDismissListener(new DS_Num_KeyBoardUtil.KeyBoardDismissListener() {

						@Override
						public void onKeyBoardDismiss(boolean isDismiss) {
							// The null check matters because the dismiss callback can arrive after
							// teardown.
							if (mETNumber!=null){
								mETNumber.clearFocus();
							}

						}
					});
		}

		// Runs on every call so the keyboard types into the given field, even when it was already
		// set up.
		myKeyBoardUtil.attachTo(editText);
	}

	@Override
	public void onClick(View v)
	{

		long currentMS = System.currentTimeMillis();
		// Constants.downtimeFra is static, so clicks within 500 ms of the last accepted click are
		// ignored, even clicks from other screens.
		if(currentMS - Constants.downtimeFra > 500){
			Constants.downtimeFra = currentMS;

			processButtonFragment(v);
		}

	}
	public void processButtonFragment(View v){
		switch (v.getId())
		{
			case R.id.tvz0:
				closeBoard();
				showBoard(mETNumber);
				break;
			case R.id.btn_chaxunqs:
				// Logged-out users are sent to login and the query does not run.
				if (!Constants.user.isDenglu)
				{
					fragment.gotoDengLu(1);
				}
				else

				{

					MobclickAgent.onEvent(UILApplication.getContext(),"DAK3_SY_HMYZ_LJYZ");

						// 点击了查询按钮
						String number = mETNumber.getText().toString();
						boolean isRule = FilterNumber.numberIsK3Rule(number);
						if (isRule) {
							closeBoard();
							// The text is split on spaces and converted by getNumberZhuanHuan
							// before it goes to the listener.
							ArrayList<String> list = IOUtils
									.splitsQuChongArrayList(number, " ", true);
							list = FilterNumber.getNumberZhuanHuan(list, 0);
							if (getListener() != null) {
								getListener().setLotteryNumber(list);
							}
							StringBuilder sb = new StringBuilder();
							for (int i = 0; i < list.size(); i++) {
								sb.append(list.get(i));
								if (i != list.size() - 1) {
									sb.append(",");
								}
							}

							// Writes the list back joined by commas; the watcher then regroups it
							// into spaced triples.
							mETNumber.setText(sb.toString());

							View llinfo1 = view.findViewById(R.id.llinfo1);
							if (llinfo1 != null) {
								view.findViewById(R.id.llinfo1).setVisibility(
										View.VISIBLE);

								// The 100 ms delay lets llinfo1 become visible before the fragment
								// scrolls to the top.
								if (fragment instanceof DS_K3_ChaXunQuShiActivity.DS_K3_ChaXunQuShiFragment) {
									llinfo1.postDelayed(new Runnable() {
										@Override
										public void run() {
											((DS_K3_ChaXunQuShiActivity.DS_K3_ChaXunQuShiFragment) fragment).moveToTop();
										}
									}, 100);
								}
							}


							view.findViewById(R.id.llinfo1).setVisibility(
									View.VISIBLE);

							if (getisExpired() == 0) {
								((AnalysisBaseFragment) fragment).doPermission(fragment,
										1013010950, Constants.user.userid,
										"FC_K3", 32, new Bundle(), true, false);
							}
						} else {

							// An empty list is sent so the listener's previous result is cleared
							// after an invalid query.
							ArrayList<String> list = new ArrayList<String>();
							if (getListener() != null) {
								getListener().setLotteryNumber(list);
							}
							if(pop_resid!=R.layout.ds_k3_vip_hmyz_pop) {
								fragment.showToast("\u6700\u591a\u53ef\u8f93\u516510\u7ec4\uff0c\u9650\u6570\u5b571-6\uff0c\u6bcf\u7ec4\u53f7\u7801\u4ee5\u7a7a\u683c\u5206\u9694\uff01");
							}
						}

				}
				break;

			case R.id.wan_type_0_tv:
			case R.id.wan_type_1_tv:
			case R.id.wan_type_2_tv:
			case R.id.wan_type_3_tv:
			case R.id.wan_type_4_tv:
			case R.id.wan_type_5_tv:
				// All six buttons build a fresh popup, passing the clicked id so the popup can
				// tell which one was pressed.
				popupWindow = new DS_K3_Early_Waring_Set_PopupWindow(
						fragment.getActivity(), v.getId(), getPopResid(), new DS_K3_Early_Waring_Set_PopupWindow.DSK3GongJuResult<ArrayList<String>>() {
					@Override
					public void onPre() {

					}

					@Override
					public void onSuccess(ArrayList<String> s) {
						StringBuilder sb = new StringBuilder();
						int leg = s.size();
						for (int i = 0; i < leg; i++) {
							sb.append(s.get(i));
							if (i != leg - 1) {
								sb.append(",");
							}
						}
						// isInput is lowered so the comma-joined result goes past the 30-digit
						// cap; it is restored right after setText returns.
						lotteryNumberFilter.isInput = false;
						mETNumber.setText(sb.toString());
						lotteryNumberFilter.isInput = true;
						mETNumber.clearFocus();
					}

					@Override
					public void onSuccess(String noPeilv, String sumPeilv,
										  String zhushu, String beishu,
										  ArrayList<String> lotteryNumberList) {

					}

					@Override
					public void onError(String error) {


					}
				});

				// With a scroll view set, the popup waits for the scroll; otherwise it drops down
				// under zhi_tv at once.
				if (vip_scrollView != null) {
					vipShowPop();
				} else {
					popupWindow.showAsDropDown(zhi_tv, 0, 0);
				}
				closeBoard();
				break;
		}
	}
    //vip界面显示计算器，需要先自动滚动屏幕，待全显示出计算器再显示，避免跳动
    private void vipShowPop(){
		// The scroll to the bottom is posted through the fragment's handler so it runs after the
		// current layout pass.
		fragment.getHandler().post(new Runnable() {
			@Override
			public void run() {
				vip_scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
		// The 200 ms delay gives the scroll time to finish before the popup is anchored under
		// zhi_tv.
		vip_scrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				popupWindow.showAsDropDown(zhi_tv, 0, 0);
			}
		},200);
	}
}
