/*
 * Shows the winning-news tab: three prize rows, each with today's figure as text and its running
 * total as a row of single-digit views that can count up to their targets. onCreateView marks the
 * fragment prepared, and lazyLoad builds the UI through initUI1 once the tab is also visible. Each
 * time the tab becomes visible a header refresh starts and onHeaderRefresh requests the data.
 * doMessage then parses the reply into the shared KuaiBaoData and, 1200 ms later, redraws the rows
 * through initView. initUI1 must run before the refresh path, because it assigns the views, the
 * data object and the share helper that the later methods read.
 */
package com.selsalio.client.awardcode;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.MainActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.awardcode.data.KuaiBaoData;
import com.selsalio.client.awardcode.morezj.GengDuoZhongJiangActivity;
import com.selsalio.client.awardcode.morezj.ZiXunMaShangJiangActivity;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.MyQiuTextView;
import com.selsalio.client.ui.PullToRefreshView;
import com.selsalio.client.ui.TitleView;

public class ZhongJiangKuaiBaoFragment extends LazyTabFragment implements
		PullToRefreshView.OnHeaderRefreshListener {
	TextView tvinfo_ios, tvinfo_miui, tvinfo_hongbao;
	LinearLayout llts1, llts2, llts3;
	TextView textSwitcher1, textSwitcher2, textSwitcher3;
	View view;
	private boolean isFirst = true;

	/**
	 * isPrepared is set before lazyLoad, so initUI1 builds the UI now if the tab is already
	 * visible; otherwise lazyLoad returns and the view fields stay unassigned.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_awardcode_zhongjiangkuaibao,
				null);
		isPrepared = true;
		lazyLoad();
		return view;
	}

	public void firstEnter() {
	}

	/**
	 * Assigns every view field, data and share, so the null checks in initView, setUserVisibleHint
	 * and onActivityResult only pass after this has run.
	 */
	public void initUI1() {
		// 设置标题
		titleView = (TitleView) view.findViewById(R.id.titleView);
		titleView.setImageResource(0, R.drawable.back_ic);
		titleView.setRightText("资讯");
		titleView.setOnClick(ZhongJiangKuaiBaoFragment.this);
		titleView.setTitleText("中奖快报");
		titleView.setImageResource(2, R.drawable.share_ic);

		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		/** 设置下拉刷新类型 */
		setRefreshType(mPullToRefreshView);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setmLockFooter(true);
		mPullToRefreshView.setmNomoreFooter(false);
		mPullToRefreshView.setmHeaderTextViewTextColor(UILApplication
				.getResColor(R.color.c_text_w));
		/** 下拉更新文字的颜色 */
		mPullToRefreshView.setmHeaderUpdateTextViewTextColor(0xccffffff);
		/** 背景 */
		mPullToRefreshView
				.setBlueColor(R.drawable.zjyxb_bg_pull_to_refresh_blue1);
		/** 中奖快报 */
		LinearLayout iv = (LinearLayout) view.findViewById(R.id.ivzhongjiangbang);
		// The banner spans the full screen width at a 640:310 ratio; a width of 1080 gives 1080 x
		// 523, since integer division truncates.
		int wi = Constants.width * 640 / 640;
		int he = wi * 310 / 640;
		iv.setLayoutParams(new LinearLayout.LayoutParams(wi, he));

		/** 苹果、小米、红包三栏按屏宽缩放 */
		RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.llios);
		// Each prize row is 642/640 of the screen width at a 642:212 ratio; a width of 1080 gives
		// 1083 x 357. The next two rows repeat the same sums.
		int wi2 = Constants.width * 642 / 640;
		int he2 = wi2 * 212 / 642;
		ll.setLayoutParams(new LinearLayout.LayoutParams(wi2, he2));
		RelativeLayout ll2 = (RelativeLayout) view.findViewById(R.id.llmiui);
		int wi3 = Constants.width * 642 / 640;
		int he3 = wi3 * 212 / 642;
		ll2.setLayoutParams(new LinearLayout.LayoutParams(wi3, he3));
		RelativeLayout ll3 = (RelativeLayout) view.findViewById(R.id.llhongbao);
		int wi4 = Constants.width * 642 / 640;
		int he4 = wi4 * 212 / 642;
		ll3.setLayoutParams(new LinearLayout.LayoutParams(wi4, he4));

		tvinfo_ios = (TextView) view.findViewById(R.id.tvinfo_ios);
		textSwitcher1 = (TextView) view.findViewById(R.id.textSwitcher1);
		llts1 = (LinearLayout) view.findViewById(R.id.lltextSwitcher1);

		tvinfo_miui = (TextView) view.findViewById(R.id.tvinfo_miui);
		textSwitcher2 = (TextView) view.findViewById(R.id.textSwitcher2);
		llts2 = (LinearLayout) view.findViewById(R.id.lltextSwitcher2);

		tvinfo_hongbao = (TextView) view.findViewById(R.id.tvinfo_hongbao);
		textSwitcher3 = (TextView) view.findViewById(R.id.textSwitcher3);
		llts3 = (LinearLayout) view.findViewById(R.id.lltextSwitcher3);

		// data is built from the host activity here, so stored figures can show before any network
		// reply arrives; doMessage later reuses this object.
		data = new KuaiBaoData(getMyBfa());

		view.findViewById(R.id.ibhongbao).setOnClickListener(this);
		view.findViewById(R.id.ibmiui).setOnClickListener(this);
		view.findViewById(R.id.ibios).setOnClickListener(this);

		/** 中奖榜单 */
		view.findViewById(R.id.btnzhongjiangbang).setOnClickListener(this);

		// Figures are shown only when this data reports haveData, and with isDelay false, so the
		// digits appear at once without counting up.
		if (data != null && data.haveData && tvinfo_ios != null && data != null) {
			tvinfo_ios.setText(data.iPhoneToday);
			tvinfo_miui.setText(data.miToday);
			tvinfo_hongbao.setText(data.moneyToday);

			initGunDongView(false);
		}

		/** 中奖排行榜 */
		if (Constants.isMaShangJiang == 0) {
			view.findViewById(R.id.btnzhongjiangbang).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.btnzhongjiangbang).setVisibility(View.VISIBLE);
		}

		share = new UMengShare(getMyBfa(), this);
	}
	/**
	 * Step time in ms: consecutive digits start 50 ms apart, and each LoopRunnable tick also waits
	 * 50 ms.
	 */
	public final long jineDelayTime = 50L;
	/** 初始化滚动数值 */
	public void initGunDongView(boolean isDelay) {
		/** ios手机 */
		if (data.iPhoneTotal == null || data.iPhoneTotal.equals("")) {
			// An empty total is shown as a single "--" view in place of the digits.
			llts1.removeAllViews();
			MyQiuTextView myQiuTextView = createNumTextView(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			myQiuTextView.setText("--");
			llts1.addView(myQiuTextView);
		} else {
			// iPhoneTotal must be a plain integer string, or parseInt throws. savedAllNum is
			// passed as 0, so a total of 0 redraws nothing and the row keeps its earlier digits.
			int iPhoneNum = Integer.parseInt(data.iPhoneTotal);
			setGunDongShuZiI(llts1, isDelay, iPhoneNum,0,0);
		}
		/** 小米手机 */
		if (data.miTotal.equals("")) {
			// miTotal is only compared with the empty string, so it must be non-null here.
			llts2.removeAllViews();
			MyQiuTextView myQiuTextView = createNumTextView(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			myQiuTextView.setText("--");
			llts2.addView(myQiuTextView);
		} else {
			int miPhoneNum = Integer.parseInt(data.miTotal);
			setGunDongShuZiI(llts2, isDelay, miPhoneNum,0,0);
		}
		/** 合买红包 */
		if (data.moneyTotal == null || data.moneyTotal.equals("")) {
			llts3.removeAllViews();
			MyQiuTextView myQiuTextView = createNumTextView(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			myQiuTextView.setText("--");
			llts3.addView(myQiuTextView);
		} else {
			// The money total is passed as a string, so a decimal point keeps its own view.
			setGunDongShuZiF(llts3, isDelay, data.moneyTotal,0,0);
		}
	}

	/**
	 * Shared by initUI1, doMessage and the click handlers; it stays null until initUI1 or the
	 * first reply creates it.
	 */
	KuaiBaoData data;

	/** 数据填充到视图 */
	public void initView() {
		// This also runs from a delayed post in doMessage, so it rechecks isAdded. It passes
		// isDelay true, so each digit counts up.
		if (isAdded()) {
			if (tvinfo_ios != null && data != null) {
				tvinfo_ios.setText(data.iPhoneToday);
				tvinfo_miui.setText(data.miToday);
				tvinfo_hongbao.setText(data.moneyToday);

				initGunDongView(true);
			}
		}
	}

	/** 这里监听页面是否显示 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (mPullToRefreshView != null) {
				// Each time the tab becomes visible, a header refresh starts after 100 ms, which
				// issues the network request in onHeaderRefresh. Before initUI1 runs the view is
				// null, so no refresh starts. Posted on the page, not on a view the pager may be
				// about to replace (a page it had dropped), so it reaches the page's new view.
				getHandler().postDelayed(new Runnable() {

					@Override
					public void run() {
						mPullToRefreshView.startHeaderRefresh();
					}
				}, 100);
			}

			// The analytics page name is the title text, falling back to the same literal before
			// titleView exists, so start and end use one name.
			if (titleView != null) {
				MobclickAgent.onPageStart(titleView.getTitleText());
			} else {
				MobclickAgent.onPageStart("中奖快报");
			}
		} else {
			if (titleView != null) {
				MobclickAgent.onPageEnd(titleView.getTitleText());
			} else {
				MobclickAgent.onPageEnd("中奖快报");
			}
		}
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	private UMengShare share;

	/**
	 * Uses the share helper created in initUI1, with the local-image style.
	 */
	public void showFenXiangPopMenu(View v) {
		share.setShareType(StyleUtil.IMAGELOCAL);
		share.postShare(-5);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// share is null until initUI1 runs, so results that arrive earlier are not forwarded.
		if (share != null) {
			share.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** 页面按钮事件 */
	public void processButtonFragment(View v) {
		int id = v.getId();
		Intent intent = new Intent();
		// The superclass handler runs first for every click; ids not listed below get nothing
		// more.
		super.processButtonFragment(v);
		switch (id) {
		/** ios */
		case R.id.ibios:
			// Each info button shows that row's tip in a popup; nothing happens while data is
			// null.
			if (data != null)
				showPopUp(v, data.iPhoneTip);
			break;
		/** 小米 */
		case R.id.ibmiui:
			if (data != null)
				showPopUp(v, data.miTip);
			break;
		/** 合买红包 */
		case R.id.ibhongbao:
			if (data != null)
				showPopUp(v, data.moneyTip);
			break;
		/** 右边按钮资讯按钮 */
		case R.id.btnright:
			intent = new Intent(getMyBfa(), ZiXunMaShangJiangActivity.class);
			startActivity(intent);
			break;
		/** 切换到首页 */
		case R.id.btnleft:
			// If MainActivity is in the ScreenManager stack, finishing the host returns to it;
			// otherwise a new MainActivity is started.
			if (ScreenManager.getScreenManager().isHave(MainActivity.class)) {
				getMyBfa().finish();
			} else {
				intent = new Intent(getMyBfa(), MainActivity.class);
				startActivity(intent);
			}
			break;
		/** 中奖排行榜更多 */
		case R.id.btnzhongjiangbang:
		// Both ids open the full winners list.
		case R.id.ivzhongjiangbang:
			intent = new Intent(getMyBfa(), GengDuoZhongJiangActivity.class);
			startActivity(intent);
			break;
		/** 分享 */
		case R.id.btn3:
			showFenXiangPopMenu(v);

			break;
		}
	}

	/**
	 * Reassigned on every showPopUp, so the content's click listener dismisses the most recent
	 * window.
	 */
	PopupWindow popupWindow;

	/** 显示气泡详情 */
	private void showPopUp(View v, String _msg) {
		// 一个自定义的布局，作为显示的内容
		View contentView = getMyBfa().getLayoutInflater().inflate(
				R.layout.awardcode_kuaibao_popup_window, null);

		LinearLayout popLayout = new LinearLayout(getMyBfa());
		popLayout.setBackgroundColor(0xff888888);

		TextView tv = (TextView) contentView.findViewById(R.id.tvmsg);
		LinearLayout llbg = (LinearLayout) contentView.findViewById(R.id.llbg);
		llbg.setClickable(false);

		// 首字符为背景类型标记
		if (_msg.startsWith("1")) {
			// A leading 1 or 2 picks the bubble background and is stripped, so "2abc" shows "abc"
			// on winning_express_10. Any other first character leaves the text whole on the
			// layout's own background. _msg must be non-null.
			llbg.setBackgroundResource(R.drawable.winning_express_11);
			_msg = _msg.substring(1);
		} else if (_msg.startsWith("2")) {
			llbg.setBackgroundResource(R.drawable.winning_express_10);
			_msg = _msg.substring(1);
		}

		tv.setText(_msg);

		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// The window fills the screen. With a background drawable set, focusable and
		// outside-touchable let the back key dismiss it, and a tap on the content dismisses it
		// through the listener below.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		// 点击任意位置关闭
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}

		});

	}

	/** 处理网络返回信息 */
	public void doMessage(Message msg) {
		// Messages that arrive after the fragment is detached are dropped before the superclass
		// sees them.
		if(!isAdded())return;
		super.doMessage(msg);
		switch (msg.what) {
		case 100203160:
			// On success the raw string is parsed into data, which is created if initUI1 never
			// ran. The redraw then waits 1200 ms on the root view.
			String zxResult = (String) msg.obj;
			if (data == null)
				data = new KuaiBaoData();
			data.init(zxResult);

			if (view != null) {
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						initView();
					}
				}, 1200);
			}
			break;
		case 100203161:
			String err = (String) msg.obj;
			// An empty error string is replaced by the preset toast text under key TC022002.
			if (err.equals("")) {
				showToast(Constants.toastinfoList.getValByKey("TC022002"));
			} else {
				showToast(err);
			}
			break;
		}
	}

	/** 逐位显示整数，isDelay 时各位数字依次滚动到目标值 */
	public void setGunDongShuZiI(final LinearLayout lltextSwitcher1,
			boolean isDelay, int iPhoneNum, int savedAllNum,final long jineDelayTime2) {
		// Callers pass savedAllNum 0, so the row is rebuilt for any nonzero total, and a total of
		// 0 leaves it as it is.
		if (savedAllNum != iPhoneNum) {
			lltextSwitcher1.removeAllViews();
			int len = ("" + iPhoneNum).length();
			if (iPhoneNum != 0) {
				String nums = iPhoneNum + "";
				int upDelayTime = 0;
				// Each decimal digit gets its own view. With isDelay, digit d starts at 0 and its
				// LoopRunnable begins after d*50 + jineDelayTime2 ms. For 305 with an extra delay
				// of 0, the 3 starts at 0 ms, the 0 at 50 ms and the 5 at 100 ms.
				for (int d = 0; d < len; d++) {
					MyQiuTextView myQiuTextView = createNumTextView(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.FILL_PARENT);

					String os = "";
					if (d == len - 1) {
						os = nums.substring(d);
					} else {
						os = nums.substring(d, (d + 1));
					}
					if (os.equals(".")) {
						myQiuTextView.setText(os + "");
					} else {
						int num = Integer.parseInt(os);
						if (isDelay) {
							myQiuTextView.setText("0");
							myQiuTextView.postDelayed(new LoopRunnable(
									myQiuTextView, num), upDelayTime
									* jineDelayTime+ jineDelayTime2);
						} else {
							myQiuTextView.setText(""+num);
						}
					}
					lltextSwitcher1.addView(myQiuTextView);
					upDelayTime++;
				}
			}
		}
	}

	/** 逐字符显示金额，isDelay 时各位数字依次滚动到目标值 */
	public void setGunDongShuZiF(final LinearLayout lltextSwitcher3,
			boolean isDelay, String nums, float savedAllNum,final long jineDelayTime2) {
		// parseFloat throws on a non-numeric string. A total equal to savedAllNum, which callers
		// pass as 0 (as with "0.00"), leaves the row untouched.
		if (Float.parseFloat(nums) != savedAllNum) {
			lltextSwitcher3.removeAllViews();
			int len = nums.length();
			if (len != 0) {
				int upDelayTime = 0;
				// Each character becomes one view. "." is shown as it is, and any other character
				// must be a single digit or parseInt throws. upDelayTime still advances on the
				// point, so in "12.5" the 5 starts at 150 ms.
				for (int d = 0; d < len; d++) {
					MyQiuTextView myQiuTextView = createNumTextView(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					String os = "";
					if (d == len - 1) {
						os = nums.substring(d);
					} else {
						os = nums.substring(d, (d + 1));
					}
					if (os.equals(".")) {
						myQiuTextView.setText(os + "");
					} else {
						int num = Integer.parseInt(os);
						if (isDelay) {
						myQiuTextView.setText("0");
						myQiuTextView.postDelayed(new LoopRunnable(
								myQiuTextView, num), upDelayTime
								* jineDelayTime+ jineDelayTime2);
						} else {
							myQiuTextView.setText(num+"");
						}
					}
					lltextSwitcher3.addView(myQiuTextView);
					upDelayTime++;
				}
			}
		}
	}

	/**
	 * Counts a TextView up from 1 towards max, one step per jineDelayTime ms, reposting itself on
	 * the view. The run after passing max writes max and stops, so a 9 takes ten runs and a 0 ends
	 * on the first run showing 0.
	 */
	class LoopRunnable implements Runnable {
		int max = 9;
		int value = 0;
		int off = 1;
		TextView tvnum;

		public LoopRunnable(TextView tvnum, int max) {
			this.max = max;
			this.tvnum = tvnum;
			value = 0;
		}

		@Override
		public void run() {
			value = value + off;
			if (value <= max) {
				tvnum.setText("" + value);

				tvnum.postDelayed(this, jineDelayTime);
			} else {
				tvnum.setText(max + "");
			}
		}

	}

	/** 创建中奖红包中的一个数字 */
	public MyQiuTextView createNumTextView(int layout_width, int layout_height) {
		// Digit views get text sized in px from a dimension resource, size changing turned off,
		// and left, vertically centred alignment.
		MyQiuTextView myQiuTextView = new MyQiuTextView(getMyBfa());
		myQiuTextView.setIschangeSize(false);
		myQiuTextView.setLayoutParams(new FrameLayout.LayoutParams(
				layout_width, layout_height));
		myQiuTextView.setTextColor(myQiuTextView.getResources().getColor(
				R.color.c_text11));
		myQiuTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		myQiuTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.awardcode_kuaibao_item_textsize_20));
		return myQiuTextView;
	}

	public void onHeaderRefresh(View view) {
		// This is also reached through startHeaderRefresh in setUserVisibleHint; doMessage handles
		// 100203160 as this request's reply.
		DoNetWork.getZhongJiangKuaiBao(this, 100203160, true);
	}

	@Override
	protected void lazyLoad() {
		// The UI is built only once isPrepared and isVisible are both true; otherwise this returns
		// and a later call must do the work.
		if (!isPrepared || !isVisible) {
			return;
		}
		initUI1();
	}

}
