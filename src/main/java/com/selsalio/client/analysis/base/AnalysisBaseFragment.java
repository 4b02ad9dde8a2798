/*
 * A base fragment for analysis screens. It fills a header with the latest draw (an issue label and
 * three digits) and with the current issue and its countdown. In onCreate it registers a broadcast
 * receiver, so issue and countdown broadcasts rewrite the header, and new-draw broadcasts reload
 * the digits from the local database. initKJView must run with the header view before any of this
 * shows, because until then the view arrays are null. doPermission checks login and phone binding,
 * then passes a bundle carrying modeType to a network call, and doMessage routes the resulting
 * messages by code and modeType to chart, statistics or purchase screens.
 */
package com.selsalio.client.analysis.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MainActivityFragment;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.analysis.AnalysisMainFragment;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.K3SQLString;
import com.selsalio.client.analysis.k3.anim.DS_K3_KaiJiangAnim;
import com.selsalio.client.analysis.k3.data.K3IssueData;
import com.selsalio.client.analysis.k3.data.K3IssueService;
import com.selsalio.client.analysis.k3.intelligence.DS_K3_Intelligence_Plan_Activity;
import com.selsalio.client.analysis.k3.popdlg.K3_KJ_PopupWindow;
import com.selsalio.client.analysis.k3.qushi.DS_K3_HengQuShiActivity;
import com.selsalio.client.analysis.k3.qushi.DS_K3_QuShiFenXiActivity;
import com.selsalio.client.analysis.k3.qushi.DS_K3_ZBLActivity;
import com.selsalio.client.analysis.k3.tongji.k3n.K3N_TongJiDetailsActivity;
import com.selsalio.client.awardcode.LazyTabFragment;
import com.selsalio.client.geren.GeRenBangDing;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.LoadingProgressDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import com.selsalio.client.analysis.db.DBManager;

public abstract class AnalysisBaseFragment extends LazyTabFragment {

	/**
	 * Layout passed to the draw popup when it is first built; changing it afterwards does not
	 * affect an existing popup.
	 */
	private int kj5_resid = R.layout.ds_k3_popmenu_kj5;
	public String cityCode = "";
	public TextView[] tv_kjdata;// 开奖号数据
	private TextView[] tv_newIssuedata;// 当前期数据
	private ImageView ivArrow;
	private View ll_ks_qs_kj, btn_ks_qs_kj;
	private K3_KJ_PopupWindow kjPop;
	/**
	 * Dismissed in onPause when showing, so a dialog set by a subclass does not outlive the
	 * visible screen.
	 */
	public LoadingProgressDialog toHengDialog = null;
	/**
	 * Self-reference set in onCreate and cleared in onDestroy.
	 */
	protected AnalysisBaseFragment analysisBaseFragment;

	public int getKj5_resid() {
		return kj5_resid;
	}

	public void setKj5_resid(int kj5_resid) {
		this.kj5_resid = kj5_resid;
	}

	private MyBaseReceiver myBaseReceiver;

	/**
	 * Inner class, so it updates this fragment's view arrays directly. Exceptions are swallowed,
	 * which means a broadcast that arrives before initKJView (null arrays) or without an action is
	 * simply dropped.
	 */
	public class MyBaseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals("com.selsalio.client.base.issue.change")) {
					String pissue = intent.getStringExtra("issue");
					String time = intent.getStringExtra("time");
					setNewIssueData(getMyBfa(), tv_newIssuedata, pissue, time);
				} else if (intent.getAction().equals("com.selsalio.client.base.issue.daojishi")) {
					String pissue = intent.getStringExtra("issue");
					String time = intent.getStringExtra("time");
					setNewIssueData(getMyBfa(), tv_newIssuedata, pissue, time);
				} else if (intent.getAction().equals("com.selsalio.client.base.issue.haveNewkj")) {
					// Reloads the digits from the database for the fragment's current cityCode;
					// the broadcast carries no numbers itself.
					setKjData(cityCode, UILApplication.getContext(), tv_kjdata);
				} else if (intent.getAction().equals("com.selsalio.client.base.issue.getNewkj")) {
					String pissue = intent.getStringExtra("pissue");
					String citycode = intent.getStringExtra("citycode");
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters from the same activity it was registered on in initListenIssue, and nulls
		// the field so a later initListenIssue could register again.
		if (myBaseReceiver != null) {
			getMyBfa().unregisterReceiver(myBaseReceiver);
			myBaseReceiver = null;
		}
		if (ll_ks_qs_kj != null) {
			ll_ks_qs_kj.setOnClickListener(null);
		}
		if (btn_ks_qs_kj != null) {
			btn_ks_qs_kj.setOnClickListener(null);
		}
		this.tv_kjdata = null;
		this.tv_newIssuedata = null;
		this.kjPop = null;
		this.analysisBaseFragment = null;
		this.toHengDialog = null;
		super.onDestroy();
	}

	// k3权限
	public void gotoBuyK3Vip(int isGO, int modeType) {
		// isGO 0 opens the claim dialog with the given modeType; any other value goes straight to
		// the purchase screen with flag 1. doMessage repeats this choice for the "FC_K3" case but
		// passes modeType 0 to the dialog.
		if (isGO == 0) {
			createLiJiLingQuDialog(AnalysisBaseFragment.this, 1000000, "", modeType);
		} else {
			gotoGouMaiFuWu(modeType, 1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate, before any view exists, which is why the receiver tolerates null
		// view arrays.
		initListenIssue();
		analysisBaseFragment = this;

	}



	@Override
	public void onPause() {
		super.onPause();
		if (toHengDialog != null && toHengDialog.isShowing()) {
			toHengDialog.dismiss();
		}
	}

	public void initListenIssue() {
		// The null check makes repeated calls register only one receiver.
		if (myBaseReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.selsalio.client.base.issue.change");// 接收新一期开奖信息
			filter.addAction("com.selsalio.client.base.issue.daojishi");// 接收倒计时改变信息
			filter.addAction("com.selsalio.client.base.issue.haveNewkj");// 接收开奖号码变化
			filter.addAction("com.selsalio.client.base.issue.getNewkj");// 获取新数据
			myBaseReceiver = new MyBaseReceiver();
			getMyBfa().registerReceiver(myBaseReceiver, filter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped until initKJView has loaded a non-empty cityCode and built the view array, so
		// the first resume before the view is set up does nothing.
		if (!cityCode.equals("") && tv_kjdata != null) {
			setKjData(cityCode, UILApplication.getContext(), tv_kjdata);
		}
	}

	public MyBaseReceiver getMyBaseReceiver() {
		return myBaseReceiver;
	}

	public KjSameTimeUpdate kjSameTimeUpdate;

	public void setKjSameTimeUpdate(KjSameTimeUpdate kjSameTimeUpdate) {
		this.kjSameTimeUpdate = kjSameTimeUpdate;
	}

	/**
	 * Callback run at the end of createK3KaiJiangAnimDialog, only while the current activity's
	 * details fragment is the intelligence-plan fragment.
	 */
	public interface KjSameTimeUpdate {
		public void update();
	}

	/**
	 * 跳转实战攻略
	 */
	public void gotoJiaoQiaoList() {
		String jqurl = Constants.urlInfo.getValByKey("实战攻略", "http://m.lottery.example");// 技巧
		gotoWebViewNone_K3(getMyBfa(), jqurl, "技巧", 0);
	}
	/**
	 * 更新开奖号码
	 * 
	 * @param cityCode
	 *            要更新的地区
	 */

	public void updateK3KJNumber(String cityCode, boolean isRe, String issue) {
		// Starts the issue service with kjTime 0 and isRefresh true for the given cityCode; the
		// isRe and issue arguments are not put into the intent.
		Intent intent = new Intent(getMyBfa(), K3IssueService.class);
		intent.putExtra("kjTime", 0);
		intent.putExtra("cityCode", cityCode);// 标示更新什么彩种
		intent.putExtra("isRefresh", true);
		getMyBfa().startService(intent);
	}

	// 清空更新的数据库文件
	public void removeOldFile() {
		String filePath = getSharedPreferencesString("k3dbfile", "");
		File filek3 = new File(filePath);
		// Deletes the file only when the stored path names an existing regular file; a directory
		// or a missing path is left alone.
		if (filek3 != null && filek3.exists() && filek3.isFile()) {
			filek3.delete();
		}

	}

	private Dialog kjdlg;

	/**
	 * 开奖动画
	 */
	public void createK3KaiJiangAnimDialog(String city, String issue) {
		// Reads the newest draw row for the city from the local database; the row holds the issue
		// at index 0 and the number string at index 1.
		ArrayList<ArrayList<String>> datas = new DBService(UILApplication.getContext())
				.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, K3SQLString.getNewKjString(city), 2, null);
		// Only one draw dialog at a time: a new one is built only when none exists or the previous
		// one is no longer showing.
		if (kjdlg == null || !kjdlg.isShowing()) {
			if (datas != null && datas.size() > 0) {
				ArrayList<String> datak = datas.get(0);// 取开奖数据
				if (datak != null) {
					if (datak.size() > 1) {
						// An empty issue means "animate whatever is newest"; otherwise the
						// animation runs only if the database already holds that exact issue.
						if (issue.equals("") || issue.equals(datak.get(0))) {
							// 开始动画效果
							final DS_K3_KaiJiangAnim anim = new DS_K3_KaiJiangAnim(getMyBfa(), AnalysisBaseFragment.this,
									datak.get(0), datak.get(1));
							kjdlg = new CustomDialog.Builder(getMyBfa()).setTitle("").setMessage(null)
									.setContentView(anim.getAnimView()).create(R.layout.ds_k3_kaijiang_dialog);
							kjdlg.setCancelable(false);
							anim.setDlg(kjdlg);
							try {
								Window dialogWindow = kjdlg.getWindow();
								WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
								layoutParams.width = Constants.width;
								dialogWindow.setAttributes(layoutParams);
								kjdlg.show();
								// Records the issue as animated for this city, which
								// doKaiJiangAnim checks so the same issue is not shown twice.
								saveSharedPreferences("k3kjissue" + city, issue);
								kjdlg.setOnDismissListener(new Dialog.OnDismissListener() {

									@Override
									public void onDismiss(DialogInterface dialog) {
										// Clearing the reference lets the next call build a fresh
										// dialog.
										kjdlg = null;
									}
								});

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		// Runs whether or not a dialog was shown above.
		if (kjSameTimeUpdate != null) {
			BaseActivity bfa = ScreenManager.getScreenManager().currentActivity();
			if (bfa.details instanceof DS_K3_Intelligence_Plan_Activity.DS_K3_Intelligence_Plan_Fragment) {
				kjSameTimeUpdate.update();
			}
		}

	}

	public void doKaiJiangAnim(String city, String issue) {
		// Returns early when this issue was already recorded as animated for the city.
		if (getSharedPreferencesString("k3kjissue" + city, "").equals(issue)) {
			return;
		}
		// The dialog is shown on whichever fragment is on screen, not necessarily this one. For
		// the main activity this happens only when tab index 2 is selected, and that tab's
		// fragment is cast to AnalysisMainFragment.
		BaseActivity bfa = ScreenManager.getScreenManager().currentActivity();

		if (bfa.details instanceof MainActivityFragment) {
			MainActivityFragment mfa = (MainActivityFragment) (bfa.details);
			if (mfa.getTabIndex() == 2) {
				AnalysisMainFragment amf = (AnalysisMainFragment) (mfa.getTabFragment());
				// isKuai3() 2 suppresses the animation. With k3kjall true (the default) any other
				// value animates; with k3kjall false, only value 0 animates, and only if k3kjsy is
				// true.
				if (amf.isKuai3() == 2)
					return;
				if (getSharedPreferencesBoolean("k3kjall", true)) {
					amf.createK3KaiJiangAnimDialog(city, issue);
				} else if (getSharedPreferencesBoolean("k3kjsy", true) && amf.isKuai3() == 0) {
					amf.createK3KaiJiangAnimDialog(city, issue);
				}
			}
		} else if (bfa.details instanceof AnalysisBaseFragment) {
			AnalysisBaseFragment abf = (AnalysisBaseFragment) (bfa.details);
			if (abf.isKuai3() == 2)
				return;
			if (getSharedPreferencesBoolean("k3kjall", true)) {
				abf.createK3KaiJiangAnimDialog(city, issue);
			} else if (getSharedPreferencesBoolean("k3kjsy", true) && abf.isKuai3() == 0) {
				abf.createK3KaiJiangAnimDialog(city, issue);
			}
		}
	}

	public void initKJView(View view, int loc) {
		// Stores the position used by the click handler; loc 1 records an analytics event on the
		// popup button, and the default -1 records none.
		this.loc = loc;
		initKJView(view);
	}

	private int loc = -1;

	public void initKJView(View view) {
		// The city is read from preferences here, so onResume and the receiver both depend on this
		// having run.
		cityCode = getSharedPreferencesString("dsk3pc", "");
		// Index 0 is the issue label and indexes 1 to 3 are the three digits; setKjData relies on
		// this layout.
		int[] tvIds = { R.id.tv_k3_issue1, R.id.tv_k3_num1, R.id.tv_k3_num2, R.id.tv_k3_num3, };
		tv_kjdata = new TextView[4];
		for (int i = 0; i < tvIds.length; i++) {
			tv_kjdata[i] = (TextView) view.findViewById(tvIds[i]);
		}
		tv_newIssuedata = new TextView[2];
		tv_newIssuedata[0] = (TextView) view.findViewById(R.id.tv_k3_issue2);
		tv_newIssuedata[1] = (TextView) view.findViewById(R.id.tv_k3_issuetime);
		ivArrow = (ImageView) view.findViewById(R.id.iv_kjarrow);

		ll_ks_qs_kj = view.findViewById(R.id.ll_ks_qs_kj);
		// Both views use this fragment as click listener, but processButtonFragment here handles
		// only btn_ks_qs_kj.
		ll_ks_qs_kj.setOnClickListener(this);
		btn_ks_qs_kj = view.findViewById(R.id.btn_ks_qs_kj);
		btn_ks_qs_kj.setOnClickListener(this);
	}

	@Override
	public void processButtonFragment(View v) {
		super.processButtonFragment(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_ks_qs_kj:
			if (loc == 1)
				MobclickAgent.onEvent(UILApplication.getContext(), "SJFX_Click_Tab_SY5Q");
			// The popup is built once. Its vertical offset is the header height, plus the
			// status-bar height when the status bar is translucent, plus padding_36. Arrow, city
			// and style are refreshed on every click.
			if (kjPop == null) {
				kjPop = new K3_KJ_PopupWindow(getMyBfa(), getKj5_resid(), false, this, this.cityCode);
				int offHeigth = UILApplication.getDimensionPixelSize(R.dimen.header_height);
				if (Constants.isAlphaStatusBar)
					offHeigth += IOUtils.getStatusBarHeight(UILApplication.getContext());
				offHeigth += UILApplication.getDimensionPixelSize(R.dimen.padding_36);
				kjPop.setOffHeight(offHeigth);
			}
			kjPop.setArrowsImg(ivArrow);
			kjPop.setProvinceCode(this.cityCode);
			kjPop.setBlurBg(true);
			kjPop.setAnimationStyle(R.style.popmenu_shareboard_animation);
			kjPop.showAsDropDown(v);
			break;
		}
	}

	/**
	 * 设置开奖数据
	 */

	public void setKjData(final String indexCityCode, final Context context, final TextView[] tv) {
		// A null or empty code fills the views with placeholders and skips the database.
		if (indexCityCode == null || indexCityCode.equals("")) {
			for (int i = 1; i < 4; i++) {
				tv[i].setText("-");
			}
			tv[0].setText("--期开奖");
			return;
		} else {
			try {
				ArrayList<ArrayList<String>> datas = new DBService(context).getZuHaoNumberArrayList(DBManager.DB_TYPE_K3,
						K3SQLString.getNewKjString(indexCityCode), 2, null);
				if (datas != null && datas.size() > 0) {
					ArrayList<String> datak = datas.get(0);// 取开奖数据
					String pissue = datak.get(0);// 取期次
					String pnumber = datak.get(1);// 取开奖号码
					String no = datak.get(1);
					ArrayList<Integer> number = new ArrayList<Integer>();
					// Turns each of the first three characters into a digit and formats them as
					// strings. For example "356" becomes 3, 5 and 6, then the joined string
					// "3,5,6" splits into "3", "5" and "6". A number string shorter than three
					// characters throws, and the catch leaves the old text in place.
					number.add(no.charAt(0) - '0');
					number.add(no.charAt(1) - '0');
					number.add(no.charAt(2) - '0');
					String[] numstr = IOUtils.splitsToArray(number.get(0) + "," + number.get(1) + "," + number.get(2), ",");
					tv[0].setText(pissue + "期开奖");
					for (int i = 1; i < 4; i++) {
						tv[i].setText("" + numstr[i - 1]);
					}
				} else {
					tv[0].setText("--期开奖");
					for (int i = 1; i < 4; i++) {
						tv[i].setText("-");
					}
				}
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Takes the current time from the JSON field "nowTime", using "--" when it is absent.
	 */
	public void setNewIssueData(TextView[] tv, String jsonString, String cityCode) {
		setNewIssueData(tv, jsonString, JSonAPI.getMessage(jsonString, "nowTime", "--"), cityCode);
	}

	public void setNewIssueData(TextView[] tv, String jsonString, String time, String cityCode) {
		try {
			JSONObject obj = new JSONObject(jsonString);
			// Expects the shape {"message":{"body":{issue,startTime,endTime}}}; missing inner
			// fields become "--", while a missing message or body falls into the catch.
			JSONObject jsonObj = (JSONObject) (obj.getJSONObject("message").get("body"));
			String ks_issue = JSonAPI.getString(jsonObj, "issue", "--");// 期次
			String ks_starttime = JSonAPI.getString(jsonObj, "startTime", "--");// 开售时间
			String ks_endtime = JSonAPI.getString(jsonObj, "endTime", "--");// 截止时间
			K3IssueData dsIssueBean = new K3IssueData();
			dsIssueBean.setIssue(ks_issue);
			dsIssueBean.setCityCode(cityCode);
			dsIssueBean.setStartTime(ks_starttime);
			dsIssueBean.setEndTime(ks_endtime);
			dsIssueBean.setNowTime(time);
			dsIssueBean.setLotteryNo(Constants.DS_LOT_K3);
			// setCountdown must run before showCountdownTime so the displayed countdown is
			// computed from the times just set.
			dsIssueBean.setCountdown();
			setNewIssueData(getMyBfa(), tv, dsIssueBean.showIssue(), dsIssueBean.showCountdownTime());
			if (dsIssueBean != null) {
				Intent intent = new Intent(getMyBfa(), K3IssueService.class);
				intent.putExtra("issuedata", dsIssueBean);
				// The bean carries the cityCode parameter, but the intent carries the fragment's
				// own cityCode field.
				intent.putExtra("cityCode", this.cityCode);
				getMyBfa().startService(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any parse failure the header shows a prompt text and a blank time.
			tv[0].setText("获取最新数据");
			tv[1].setText(" ");
		}
	}

	public void setNewIssueData(Context context, TextView[] tv, String pissue, String time) {
		// Null-safe per view, so it works before initKJView or after onDestroy has nulled the
		// arrays.
		if (tv != null) {
			if (tv[0] != null) {
				tv[0].setText(pissue);
			}
			if (tv[1] != null) {
				tv[1].setText(time);
			}
		}
	}

	public void doPermission(BaseActivity.BaseFragment fragment, int tag, String cityCode, String lotteryName, int loc, Bundle b) {
		// Defaults require both login and phone binding and show loading.
		this.doPermission(fragment, tag, cityCode, lotteryName, loc, b, true, true);
	}

	public void doPermission(BaseActivity.BaseFragment fragment, int tag, String cityCode, String lotteryName, int loc, Bundle b, boolean isNeedLoding,
			boolean isNeedMbs) {
		this.doPermission(fragment, tag, cityCode, lotteryName, loc, b, isNeedLoding, isNeedMbs, true);
	}

	public void doPermission(BaseActivity.BaseFragment fragment, int tag, String cityCode, String lotteryName, int loc, Bundle b, boolean isNeedLoding,
			boolean isNeedMbs, boolean showLoding) {
		// Checked in order: login first, then phone binding, and only then the permission request.
		// The first failing check opens its screen and stops.
		if (!Constants.user.isDenglu && isNeedLoding) {// 检查是否登录
			gotoDengLu(1);
		} else if (isNeedMbs && !Constants.user.mobilbing) {
			Intent intent = new Intent(getActivity(), GeRenBangDing.class);
			intent.putExtra("loc", "" + loc);
			startActivity(intent);
		} else {
			// A null bundle is replaced. The supplied loc is stored as modeType, which doMessage
			// later reads back to choose the destination screen.
			if (b == null) {
				b = new Bundle();
			}
			b.putString("lotteryName", lotteryName);
			b.putInt("modeType", loc);
			K3NewNetWork.doK3Permission(fragment, tag, cityCode, b, showLoding);
		}
	}

	public void addZhiBiaoCY(DBService dbService, String quotaCode, String quota) {
	}

	/**
	 * Holds "1" or "0" as set by gotoTongJi from the permitted or denied branch of doMessage.
	 */
	private String permissionIsExpired = "";

	public void setIsExpired(String isExpired) {
		this.permissionIsExpired = isExpired;
	}

	public String getIsExpired() {
		return permissionIsExpired;
	}

	public void gotoTongJi(Bundle b, String isExpired) {
		setIsExpired(isExpired);
		Intent intent = new Intent(getMyBfa(), K3N_TongJiDetailsActivity.class);
		// The new-task flag is set because the activity is started from the host activity obtained
		// through getMyBfa().
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("isFree", b.getBoolean("isFree"));
		intent.putExtra("quota", b.getString("quota"));
		intent.putExtra("quotaCode", b.getString("quotaCode"));
		intent.putExtra("type", b.getString("type"));
		intent.putExtra("typeCode", b.getString("typeCode"));
		intent.putExtra("isExpired", isExpired);
		getMyBfa().startActivity(intent);
	}

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
		case 1013010900:// 有权限
			Bundle b = msg.getData();
			if (b != null) {
				int modeType = b.getInt("modeType");
				// modeType values: 32 opens trend analysis with the whole bundle, 31 the indicator
				// list, 33 the chart built from "tjzb", and 37 statistics marked "1".
				switch (modeType) {
				case 32:
					gotoQuShiFenXi(b);
					break;
				case 31:
					gotoZhiBiaoLan();
					break;
				case 33:
					gotoHengPingCharts(b.getString("tjzb"), null);
					break;
				case 37:
					gotoTongJi(b, "1");
					break;
				}
			}
			break;
		case 1013010901:
			String message = (String) msg.obj;
			showNetMessage(message);
			break;
		case 1013010902:// 无权限
			b = msg.getData();
			if (b != null) {
				int modeType = b.getInt("modeType");
				// Statistics still open without permission, marked "0", and skip the purchase flow
				// below.
				if (modeType == 37) {
					gotoTongJi(b, "0");
					return;
				}
			}
			String k3code = (String) msg.obj;
			// "FC_K3" leads to the claim dialog or to purchase with flag 1; any other code leads
			// to the trial screen or to purchase with flag 0. In both cases isGo 0 picks the first
			// option.
			if (k3code.equals("FC_K3")) {
				if (b.getInt("isGo") == 0) {
					createLiJiLingQuDialog(AnalysisBaseFragment.this, 1000000, "", 0);
				} else {
					gotoGouMaiFuWu(b.getInt("modeType"), 1);
				}
			} else {
				if (b.getInt("isGo") == 0) {
					gotoGouMaiTiYan(0);
				} else {
					gotoGouMaiFuWu(b.getInt("modeType"), 0);
				}
			}
			break;
		}
	}


	public void gotoHengPingCharts(String tjzbs, final ArrayList<String> nums) {
		gotoHengPingCharts(tjzbs, nums, true);

	}

	/**
	 * With nums set, chartType 1 and only the numbers are sent, and isZoushi is ignored. Otherwise
	 * tjzbs must have at least three "_"-separated parts. For example "a_b_c_2" gives typeCode a,
	 * quotaCode b, quotaValue c, and an integer xtstr of 2 with a matching analytics event.
	 */
	public void gotoHengPingCharts(String tjzbs, final ArrayList<String> nums, boolean isZoushi) {
		Intent intent = new Intent(getActivity(), DS_K3_HengQuShiActivity.class);
		if (nums != null) {
			intent.putExtra("chartType", 1);
			intent.putExtra(NomenConstants.ARGS_NUMBER, nums);
		} else {
			String[] tongji = IOUtils.splitsToArray(tjzbs, "_");
			intent.putExtra("chartType", 0);
			intent.putExtra("typeCode", tongji[0]);
			intent.putExtra("quotaCode", tongji[1]);
			intent.putExtra("dmquotaCode", "");
			intent.putExtra("quotaValue", tongji[2]);
			intent.putExtra("oneValue", isZoushi);
			if (tongji.length == 4) {
				intent.putExtra("xtstr", Integer.parseInt(tongji[3]));
				MobclickAgent.onEvent(getMyBfa(), "DAK3_QSM_QSFX_XT" + tongji[3]);
			}
		}
		startActivity(intent);
	}

	/**
	 * "DAK3_QSM_QSFX_KQS"
	 */
	public void gotoQuShiFenXi(Bundle b) {
		Intent intent = new Intent(getActivity(), DS_K3_QuShiFenXiActivity.class);
		intent.putExtra("fxType", 0);
		// The whole permission bundle is forwarded. When its isfinish flag is true, the host is
		// finished after the new screen starts.
		intent.putExtra("data", b);
		MobclickAgent.onEvent(getMyBfa(), "DAK3_QSM_QSFX_KQS");
		startActivity(intent);
		if (b.getBoolean("isfinish", false))
			finish();
	}

	/**
	 * DAK3_QSM_QSFX_ZBL
	 */
	public void gotoZhiBiaoLan() {
		Intent intent = new Intent(getActivity(), DS_K3_ZBLActivity.class);
		startActivity(intent);
		MobclickAgent.onEvent(getMyBfa(), "DAK3_QSM_QSFX_ZBL");
	}

}
