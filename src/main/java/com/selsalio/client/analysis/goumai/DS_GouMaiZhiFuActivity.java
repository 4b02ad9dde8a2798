/*
 * A payment screen for buying a service. It lets the user pay from a stored balance (called red
 * packet below), through one third-party channel, or both, and then confirms the order with the
 * server. The activity only hosts GouMaiZhiFuFragment and routes one channel's activity result
 * into it; the fragment does the rest. The fragment builds the channel rows from a config key,
 * enforces which checkboxes may be ticked together, and splits the amount into balance and channel
 * parts. It then sends the purchase request and hands the server's per-channel payload to
 * PayMethod. After that it polls payment status with the stored order id, on resume and on
 * activity result, and on success opens DS_GouMaiChengGongActivity and closes itself. The shared
 * globals Constants.WXCode and the application's Alipay and zl flags use 100 to mean no pending
 * result.
 */
package com.selsalio.client.analysis.goumai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.fengqiang.pay.PayMethod;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.TitleView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host activity whose fragment comes from createAcvityFragment using the class name returned by
 * getInnerClassName; details is cast back to GouMaiZhiFuFragment wherever a payment result has to
 * be queried.
 */
public class DS_GouMaiZhiFuActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		// details must be set here, before any result arrives, because onActivityResult casts and
		// dereferences it.
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Tells the base class which fragment to create; it must stay the nested fragment class
	 * because details is cast to it below.
	 */
	@Override
	public String getInnerClassName() {
		return GouMaiZhiFuFragment.class.getName();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with request code 1356 and non-null data are handled here; every other
		// result goes straight to the base implementation.
		int WECHAT_SUCCESSRESULTCODE = 1356;
		if (requestCode == WECHAT_SUCCESSRESULTCODE && data != null) {
			String rescode = null, amount = null, time = null, orderid = null;
			try {
				// The four keys are read in order, so a JSONException leaves the keys that were
				// not yet read as null. A missing or unparsable result therefore ends up as a null
				// rescode, which takes the failure branch.
				JSONObject json = new JSONObject(data.getExtras().getString("result"));
				rescode = json.getString("allinpay_pay_res");
				amount = json.getString("payAmount");
				time = json.getString("payTime");
				orderid = json.getString("payOrderId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Success does not finish the purchase on the spot; it asks the server for the order
			// status under the fragment's outTradeId, and the reply lands in doMessage under
			// 1011070400.
			if (rescode != null && rescode.equals("allinpay_pay_success")) {
				DoNetWork.doChaXunZhiFuZhuangTai((GouMaiZhiFuFragment) details, 1011070400, Constants.user.userid,
						((GouMaiZhiFuFragment) details).outTradeId, true,
						((GouMaiZhiFuFragment) details).getmenuType());
			} else {
				createTiShiDialog("支付失败", "知道了");
			}
			Log.d("payResult", "payRes: " + rescode + "  payAmount: " + amount + "  payTime: " + time + "  payOrderId: " + orderid);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Payment fragment. The flow is initZhifu (from onCreateView), then initUI and setDataZhiFu to
	 * wire the checkboxes, then the submit button calling payZhiFu. The server replies arrive in
	 * doMessage and launch a channel through PayMethod, and the status check follows in onResume
	 * or onActivityResult.
	 */
	public static class GouMaiZhiFuFragment extends AnalysisBaseFragment {

		/**
		 * Lazily caches the argument. The empty string doubles as "not loaded", so an empty or
		 * absent argument is read again on every call rather than cached.
		 */
		@SuppressLint("NewApi")
		public String getitemId() {
			if (!itemId.equals(""))
				return itemId;
			if (getArguments() == null)
				itemId = "";
			else {
				itemId = getArguments().getString("itemId", "");
			}
			return itemId;
		}

		/**
		 * Same caching pattern with "0" as the not-loaded marker. The value is a decimal string
		 * that callers pass to Float.parseFloat, so a non-numeric argument throws there.
		 */
		@SuppressLint("NewApi")
		public String getzhifuJine() {
			if (!zhifuJine.equals("0"))
				return zhifuJine;
			if (getArguments() == null)
				zhifuJine = "0";
			else
				zhifuJine = getArguments().getString("zhifuJine", "0");
			return zhifuJine;
		}

		@SuppressLint("NewApi")
		public String getHotPoint() {
			if (!HotPoint.equals("0"))
				return HotPoint;
			if (getArguments() == null)
				HotPoint = "0";
			else
				HotPoint = getArguments().getString("HotPoint", "0");
			return HotPoint;
		}

		/**
		 * Unlike the cached getters, this and the plain getters below read the arguments on every
		 * call and return null when there are none.
		 */
		public String getmenuType() {
			if (getArguments() != null) {
				return getArguments().getString("menuType");
			}
			return null;
		}

		/**
		 * 省份编码
		 */
		public String getprovinceCode() {
			if (getArguments() != null) {
				return getArguments().getString("provinceCode");
			}
			return null;
		}

		/**
		 * 彩种
		 */
		public String getlottery() {
			if (getArguments() != null) {
				return getArguments().getString("lottery");
			}
			return null;
		}

		/**
		 * 支付入口来源
		 */
		public String isFromLocation() {
			// Returns the entry-point code used only for analytics in processButtonFragment. Any
			// exception while reading yields null, which skips the event logging.
			if (getArguments() != null) {
				try {
					return getArguments().getString("loc");
				} catch (Exception e) {
					return null;
				}
			}
			return null;
		}

		@SuppressLint("NewApi")
		public String getissueName() {
			if (!issueName.equals(""))
				return issueName;
			if (getArguments() == null)
				issueName = "";
			else {
				issueName = getArguments().getString("issueName", "");
			}
			return issueName;
		}

		@SuppressLint("NewApi")
		public String getissueId() {
			if (!issueId.equals(""))
				return issueId;
			if (getArguments() == null)
				issueId = "";
			else {
				issueId = getArguments().getString("issueId", "");
			}
			return issueId;
		}

		@SuppressLint("NewApi")
		public String gettimeNumber() {
			if (!timeNumber.equals("0"))
				return timeNumber;
			if (getArguments() == null)
				timeNumber = "0";
			else
				timeNumber = getArguments().getString("timeNumber", "0");
			return timeNumber;
		}

		/**
		 * 城市
		 */
		public String getCity() {
			if (getArguments() != null) {
				return getArguments().getString("city");
			}
			return null;
		}

		/**
		 * IP地址
		 */
		public String getIpAddr() {
			if (getArguments() != null) {
				return getArguments().getString("ipAddr");
			}
			return null;
		}

		/**
		 * 返回地址
		 */
		public String getReturnUrl() {
			if (getArguments() != null) {
				return getArguments().getString("returnUrl");
			}
			return null;
		}

		/**
		 * Caches for the lazy getters above, each holding its not-loaded marker ("" or "0") until
		 * first read; outTradeId holds the order id from the last purchase reply and is what every
		 * status query sends.
		 */
		String itemId = "";
		String zhifuJine = "0";
		String HotPoint = "0";
		String issueName = "";
		String issueId = "";
		String timeNumber = "0";
		// 订单号
		String outTradeId = "";

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The layout is inflated without a parent, and view is kept in a field because
			// initZhifu, initUI, setDataZhiFu and the click handlers all look up children through
			// it.
			view = inflater.inflate(R.layout.ds_goumaizhifu, null);
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);
			titleView.setTitleText("支付");
			// All three result flags are reset to 100 before a payment starts, so onResume does
			// not act on a result left over from an earlier visit.
			Constants.WXCode = 100;
			((UILApplication) UILApplication.getContext()).setAlipayZhifu(100);
			Constants.TongCode = 100;
			((UILApplication) UILApplication.getContext()).setzlpayZhifu(100);
			// Clearing the order id means a status query made before the next purchase reply sends
			// an empty id.
			outTradeId = "";
			initZhifu();
			return view;
		}

		/**
		 * Builds one row per enabled channel inside llzhifu and records which channels exist. This
		 * must run before setDataZhiFu, which relies on the has* flags, the checkboxes and
		 * cbSanfangzhifu.
		 */
		private void initZhifu() {
			// Single-select mode means the balance alone covers the price. Example: balance "12"
			// and amount "10" give true, so the balance box and a channel box are kept mutually
			// exclusive; balance "3.5" gives false, and a channel must be combined with the
			// balance.
			if (Float.parseFloat(Constants.user.dsAccount) >= Float.parseFloat(getzhifuJine()))
				isHongbaozhifuSingleSelect = true;
			else
				isHongbaozhifuSingleSelect = false;
			llzhifu = (LinearLayout) view.findViewById(R.id.llzhifu);
			hasWeixinzhifu = false;
			hasAlipayzhifu = false;
			hasTongliankuaijiezhifu = false;
			haszhanglingzhifu = false;
			hastongtongfuzhi = false;
			// Channel codes come from config key BC410010, falling back to "14;13". The filtered
			// order decides the row order and index 0, which setDataZhiFu pre-selects when the
			// balance is short.
			String[] payTypeArray = splitString(Constants.getValByKey("BC410010", "14;13"));
			cbSanfangzhifu = new CheckBox[payTypeArray.length];
			View line = null;
			for (int i = 0; i < payTypeArray.length; i++) {
				// Each slot starts as a detached CheckBox. A known code replaces it with the row's
				// real checkbox, while a code with no case here keeps the detached one, which is
				// never added to the layout.
				cbSanfangzhifu[i] = new CheckBox(getMyBfa());
				switch (payTypeArray[i]) {
				case "1":// 微信支付
					hasWeixinzhifu = true;
					line = LayoutInflater.from(getMyBfa()).inflate(R.layout.ll_zhifu_item_weixin, null);
					llzhifu.addView(line);
					// The lookup goes through the root view, which works because the row was just
					// added to llzhifu inside it; the IDs must be unique across the row layouts.
					cbWeixinzhifu = (CheckBox) view.findViewById(R.id.cbWeixinzhifu);
					cbSanfangzhifu[i] = cbWeixinzhifu;// 第三方
					break;

				case "2":// 支付宝支付
					hasAlipayzhifu = true;
					line = LayoutInflater.from(getMyBfa()).inflate(R.layout.ll_zhifu_item_ailipay, null);
					llzhifu.addView(line);
					cbAlipayzhifu = (CheckBox) view.findViewById(R.id.cbAlipayzhifu);
					((TextView) view.findViewById(R.id.tvAlipayzhifuMsg))
							.setText(Constants.getValByKey("BC410006", "推荐支付宝用户使用"));
					cbSanfangzhifu[i] = cbAlipayzhifu;// 第三方
					break;

				case "13":// 通联快捷支付
					hasTongliankuaijiezhifu = true;
					line = LayoutInflater.from(getMyBfa()).inflate(R.layout.ll_zhifu_item_tongliankuaijie, null);
					llzhifu.addView(line);
					cbTongliankuaijiezhifu = (CheckBox) view.findViewById(R.id.cbTongliankuaijiezhifu);
					((TextView) view.findViewById(R.id.tvTongliankuaijiezhifuMsg))
							.setText(Constants.getValByKey("BC410003", "银行卡支付安全快捷"));
					cbSanfangzhifu[i] = cbTongliankuaijiezhifu;// 第三方
					break;
				case "14":// 掌灵支付
					haszhanglingzhifu = true;
					line = LayoutInflater.from(getMyBfa()).inflate(R.layout.ll_zhifu_item_zhangling, null);
					llzhifu.addView(line);
					cbzhanglingzhifu = (CheckBox) view.findViewById(R.id.cbzhanglingzhifu);
					((TextView) view.findViewById(R.id.tvZhangLingzhifuMsg))
							.setText(Constants.getValByKey("ZBC5020003", "推荐微信用户使用"));
					cbSanfangzhifu[i] = cbzhanglingzhifu;// 第三方
					break;
				case "15":// 统统支付
					hastongtongfuzhi = true;
					line = LayoutInflater.from(getMyBfa()).inflate(R.layout.ll_zhifu_item_tongtong, null);
					llzhifu.addView(line);
					cbtongtongzhifu = (CheckBox) view.findViewById(R.id.cbtongtongzhifu);
					((TextView) view.findViewById(R.id.tvtongtongzhifuMsg))
							.setText(Constants.getValByKey("", "统统付快捷支付"));
					cbSanfangzhifu[i] = cbtongtongzhifu;// 第三方
					break;
				}
			}
			// line ends as the last inflated row, so only the final row's divider is hidden.
			if (line != null)
				line.findViewById(R.id.linezhifu).setVisibility(View.GONE);

		}

		/**
		 * Splits the semicolon list and keeps, in config order, only codes that Constants.payType
		 * contains. For example, "14;13" with only "13" accepted yields ["13"]; if none match, the
		 * array is empty and no channel row is shown.
		 */
		private String[] splitString(String payType) {
			String[] pay = payType.split(";");
			ArrayList<String> array = new ArrayList<>();
			for (int i = 0; i < pay.length; i++) {
				if (Constants.payType.contains(pay[i])) {
					array.add(pay[i]);
				}
			}
			return array.toArray(new String[array.size()]);
		}

		/**
		 * Runs after onCreateView has built the channel rows, since setDataZhiFu attaches
		 * listeners to them.
		 */
		@Override
		public void initUI() {
			((TextView) view.findViewById(R.id.tvzhifujine)).setText(getzhifuJine());
			// Both strings are parsed as floats, so a blank or non-numeric dsAccount or amount
			// throws NumberFormatException here.
			setDataZhiFu(Float.parseFloat(Constants.user.dsAccount), Float.parseFloat(getzhifuJine()));
			cb_fuwuxieyi = (CheckBox) view.findViewById(R.id.cb_fuwuxieyi);
			tv_fuwuxieyi = (TextView) view.findViewById(R.id.tv_fuwuxieyi);
			tv_fuwuxieyi.setOnClickListener(this);



			TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
			String tipStr = Constants.getValByKey("BC350026", "说明：\n1、购买本次服务需同意《中彩网大数据服务协议》；\n2、确认付款后将转到微信支付页面；\n3、本服务付款成功后不可取消。\n4、所选服务自付款成功后开始使用。\n5、如用户已购买服务，最新购买服务自动接续之前服务。");
			// Config text may carry the two characters backslash and n instead of a real newline;
			// these are turned into line breaks before display, while the built-in default already
			// has real newlines.
			int index = tipStr.indexOf("\\n");
			while (index >= 0) {
				tipStr = tipStr.replace("\\n", "\n");
				index = tipStr.indexOf("\\n");
			}
			tvTip.setText(tipStr);
			view.findViewById(R.id.Btntijiao).setOnClickListener(this);
		}

		private boolean hastongtongfuzhi;
		private CheckBox cbHongbaozhifu, cbWeixinzhifu, cbAlipayzhifu, cbTongliankuaijiezhifu, cbtongtongzhifu,
				cbzhanglingzhifu;
		private boolean hasWeixinzhifu;
		private boolean hasAlipayzhifu;
		private boolean hasTongliankuaijiezhifu;
		private boolean haszhanglingzhifu;
		/**
		 * Set once in initZhifu; read by every click handler and by setDataZhiFu to decide whether
		 * the balance box excludes channel boxes.
		 */
		private boolean isHongbaozhifuSingleSelect;

		/**
		 * Parallel to the filtered channel codes; handlers iterate it to clear every channel box
		 * so that at most one channel stays checked.
		 */
		private CheckBox[] cbSanfangzhifu;

		/**
		 * Returning from an external payment app lands here. WXCode 0 triggers a status query, -1
		 * and -2 show failure or cancel dialogs, and 100 does nothing; any other value only gets
		 * reset.
		 */
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
			if (Constants.WXCode == 100) {

			} else if (Constants.WXCode == 0) {
				DoNetWork.doChaXunZhiFuZhuangTai(this, 1011070400, Constants.user.userid, outTradeId, true,
						getmenuType());
			} else if (Constants.WXCode == -1) {
				createTiShiDialog("支付失败", "知道了");
			} else if (Constants.WXCode == -2) {
				createTiShiDialog("支付取消", "知道了");
			}
			// Reset right after reading, so the same result is not acted on again at the next
			// resume.
			Constants.WXCode = 100;
			// A value other than 100 in the Alipay flag means a result came back, so the status is
			// queried and the flag reset; the zl flag below works the same way.
			if (((UILApplication) UILApplication.getContext()).getAlipayZhifu() != 100) {
				DoNetWork.doChaXunZhiFuZhuangTai(this, 1011070400, Constants.user.userid, outTradeId, true,
						getmenuType());
				((UILApplication) UILApplication.getContext()).setAlipayZhifu(100);
			}

			if (((UILApplication) UILApplication.getContext()).getzlpayZhifu() != 100) {
				DoNetWork.doChaXunZhiFuZhuangTai(this, 1011070400, Constants.user.userid, outTradeId, true,
						getmenuType());
				((UILApplication) UILApplication.getContext()).setzlpayZhifu(100);
			}

			if (((UILApplication) UILApplication.getContext()).getzlpayZhifu() != 100) {
				DoNetWork.doChaXunChongZhiZhuangTai(this, 100404160, outTradeId, true);
				((UILApplication) UILApplication.getContext()).setzlpayZhifu(100);
			}

		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		@Override
		public void finish() {
			getMyBfa().finish();
		}

		/**
		 * Returns 1 when the lottery argument is "FC_K3" and 2 otherwise.
		 */
		@Override
		public int isKuai3() {
			if (getlottery().equals("FC_K3"))
				return 1;
			else {
				return 2;
			}
		}

		@Override
		protected void lazyLoad() {

		}

		/**
		 * Called after the checkbox has already toggled itself. In single-select mode an attempt
		 * to uncheck the balance box is undone, and checking it clears every channel box.
		 * Otherwise the balance box toggles freely alongside a channel.
		 */
		private void doHongbaozhifuClick() {
			if (!cbHongbaozhifu.isChecked()) {
				if (isHongbaozhifuSingleSelect)
					cbHongbaozhifu.setChecked(true);
			} else {
				if (isHongbaozhifuSingleSelect) {
					for (int i = 0; i < cbSanfangzhifu.length; i++) {
						cbSanfangzhifu[i].setChecked(false);
					}
				}
			}
		}

		/**
		 * Radio-style behaviour: a click that would uncheck the box re-checks it. A click that
		 * checks it clears all channel boxes, and the balance box only in single-select mode, then
		 * re-checks this one. The four handlers below follow the same logic for their own
		 * channels.
		 */
		private void doWeixinzhifuClick() {
			if (!cbWeixinzhifu.isChecked()) {
				cbWeixinzhifu.setChecked(true);
			} else {
				if (isHongbaozhifuSingleSelect)
					cbHongbaozhifu.setChecked(false);
				for (int i = 0; i < cbSanfangzhifu.length; i++) {
					cbSanfangzhifu[i].setChecked(false);
				}
				cbWeixinzhifu.setChecked(true);
			}
		}

		private void doAlipayzhifuClick() {
			if (!cbAlipayzhifu.isChecked()) {
				cbAlipayzhifu.setChecked(true);
			} else {
				if (isHongbaozhifuSingleSelect)
					cbHongbaozhifu.setChecked(false);
				for (int i = 0; i < cbSanfangzhifu.length; i++) {
					cbSanfangzhifu[i].setChecked(false);
				}
				cbAlipayzhifu.setChecked(true);
			}
		}

		private void doTongliankuaijiezhifuClick() {
			if (!cbTongliankuaijiezhifu.isChecked()) {
				cbTongliankuaijiezhifu.setChecked(true);
			} else {
				if (isHongbaozhifuSingleSelect)
					cbHongbaozhifu.setChecked(false);
				for (int i = 0; i < cbSanfangzhifu.length; i++) {
					cbSanfangzhifu[i].setChecked(false);
				}
				cbTongliankuaijiezhifu.setChecked(true);
			}
		}

		private void doZhangLingzhifuClick() {
			if (!cbzhanglingzhifu.isChecked()) {
				cbzhanglingzhifu.setChecked(true);
			} else {
				if (isHongbaozhifuSingleSelect)
					cbHongbaozhifu.setChecked(false);
				for (int i = 0; i < cbSanfangzhifu.length; i++) {
					cbSanfangzhifu[i].setChecked(false);
				}
				cbzhanglingzhifu.setChecked(true);
			}
		}

		private void dotongtongzhifuClick() {
			if (!cbtongtongzhifu.isChecked()) {
				cbtongtongzhifu.setChecked(true);
			} else {
				if (isHongbaozhifuSingleSelect)
					cbHongbaozhifu.setChecked(false);
				for (int i = 0; i < cbSanfangzhifu.length; i++) {
					cbSanfangzhifu[i].setChecked(false);
				}
				cbtongtongzhifu.setChecked(true);
			}
		}

		/**
		 * Shows or hides the balance row and wires listeners for the balance and each present
		 * channel. It needs initZhifu to have run, since it reads the has* flags and
		 * cbSanfangzhifu.
		 */
		public void setDataZhiFu(float hongbaoyue, float zhifujine) {
			cbHongbaozhifu = (CheckBox) view.findViewById(R.id.cbHongbaozhifu);
			// With a zero or negative balance, the row is hidden and the box unchecked, so
			// payZhiFu sends the whole amount through the chosen channel.
			if (hongbaoyue <= 0) {
				view.findViewById(R.id.llhongbao).setVisibility(View.GONE);
				cbHongbaozhifu.setChecked(false);
			} else {
				view.findViewById(R.id.llhongbao).setVisibility(View.VISIBLE);
				cbHongbaozhifu.setChecked(true);
				// The checkbox toggles itself before this runs, so the handler sees the new state.
				cbHongbaozhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Tools.isCanClick())
							doHongbaozhifuClick();
					}
				});
				// A tap on the row toggles the box manually and then calls the same handler,
				// giving the same effect as tapping the box.
				view.findViewById(R.id.llhongbaozhifu).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Tools.isCanClick()) {
							cbHongbaozhifu.setChecked(!cbHongbaozhifu.isChecked());
							doHongbaozhifuClick();
						}
					}
				});
				((TextView) view.findViewById(R.id.tvhongbaoyue)).setText(String.format("(余额 %1$s元)", hongbaoyue));
			}

			// Listeners are only attached for channels that initZhifu created, because the other
			// checkbox fields remain null.
			if (hasWeixinzhifu) {
				cbWeixinzhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Tools.isCanClick())
							doWeixinzhifuClick();
					}
				});
				view.findViewById(R.id.llweixinzhifu).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Tools.isCanClick()) {
							cbWeixinzhifu.setChecked(!cbWeixinzhifu.isChecked());
							doWeixinzhifuClick();
						}
					}
				});
			}
			if (hasAlipayzhifu) {
				cbAlipayzhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Tools.isCanClick())
							doAlipayzhifuClick();
					}
				});
				view.findViewById(R.id.llalipayzhifu).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Tools.isCanClick()) {
							cbAlipayzhifu.setChecked(!cbAlipayzhifu.isChecked());
							doAlipayzhifuClick();
						}
					}
				});
			}

			if (hasTongliankuaijiezhifu) {
				cbTongliankuaijiezhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Tools.isCanClick())
							doTongliankuaijiezhifuClick();
					}
				});
				view.findViewById(R.id.lltongliankuaijiezhifu).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Tools.isCanClick()) {
							cbTongliankuaijiezhifu.setChecked(!cbTongliankuaijiezhifu.isChecked());
							doTongliankuaijiezhifuClick();
						}
					}
				});
			}
			if (haszhanglingzhifu) {
				cbzhanglingzhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Tools.isCanClick())
							doZhangLingzhifuClick();
					}
				});
				view.findViewById(R.id.llzhanglingzhifu).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Tools.isCanClick()) {
							cbzhanglingzhifu.setChecked(!cbzhanglingzhifu.isChecked());
							doZhangLingzhifuClick();
						}
					}
				});
			}
			if (hastongtongfuzhi) {
				cbtongtongzhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Tools.isCanClick())
							dotongtongzhifuClick();
					}
				});
				view.findViewById(R.id.lltongtongzhifu).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Tools.isCanClick()) {
							cbtongtongzhifu.setChecked(!cbtongtongzhifu.isChecked());
							dotongtongzhifuClick();
						}
					}
				});
			}

			// When the balance cannot cover the price, every channel box is cleared and the first
			// channel is checked, so a default channel is selected. With no channels the loop does
			// not run.
			if (!isHongbaozhifuSingleSelect) {
				for (int i = 0; i < cbSanfangzhifu.length; i++) {
					cbSanfangzhifu[i].setChecked(false);
					cbSanfangzhifu[0].setChecked(true);
				}
			}


		}

		/**
		 * Request fields built by payZhiFu. payFlag "0" means balance-only and "1" means a channel
		 * is involved; doMessage reads payFlag and payType to decide how to handle the purchase
		 * reply.
		 */
		String payFlag = "", payType = "0", hongbaoPay = "", ePay = "";

		/**
		 * Splits the amount between balance and channel and then sends the request. For example,
		 * with balance 3.5, amount 10 and the balance box checked, the result is payFlag "1",
		 * hongbaoPay "3.5" and ePay "6.5". With balance 12 it is payFlag "0", hongbaoPay "10.0"
		 * and ePay "0".
		 */
		private void payZhiFu(float hongbaoyue, float zhifujine) {
			payFlag = "0";
			payType = "0";
			hongbaoPay = "0";
			ePay = "0";
			// The fields are reset first so that values from a previous attempt never carry over.
			if (cbHongbaozhifu.isChecked()) {
				if (hongbaoyue >= zhifujine) {
					payFlag = "0";
					payType = "0";
					hongbaoPay = "" + zhifujine;
					ePay = "0";
				} else {
					// The balance is used in full and sub gives the rest in two-decimal form; if
					// no channel box is checked, payType stays "0".
					payFlag = "1";
					if (hasWeixinzhifu && cbWeixinzhifu.isChecked()) {
						payType = "1";
					} else if (hasAlipayzhifu && cbAlipayzhifu.isChecked()) {
						payType = "2";
					} else if (hasTongliankuaijiezhifu && cbTongliankuaijiezhifu.isChecked()) {
						payType = "13";
					} else if (haszhanglingzhifu && cbzhanglingzhifu.isChecked()) {
						payType = "14";
					} else if (hastongtongfuzhi && cbtongtongzhifu.isChecked()) {
						payType = "15";
					}
					hongbaoPay = "" + hongbaoyue;
					ePay = "" + sub(zhifujine, hongbaoyue);
				}
			} else {
				// With the balance box unchecked, the channel pays the whole amount and hongbaoPay
				// is "0".
				payFlag = "1";
				if (hasWeixinzhifu && cbWeixinzhifu.isChecked()) {
					payType = "1";
				} else if (hasAlipayzhifu && cbAlipayzhifu.isChecked()) {
					payType = "2";
				} else if (hasTongliankuaijiezhifu && cbTongliankuaijiezhifu.isChecked()) {
					payType = "13";
				} else if (haszhanglingzhifu && cbzhanglingzhifu.isChecked()) {
					payType = "14";
				} else if (hastongtongfuzhi && cbtongtongzhifu.isChecked()) {
					payType = "15";
				}
				hongbaoPay = "0";
				ePay = "" + zhifujine;
			}
			// Channel 13 needs a kjUserId. Without one, a registration request is sent and payment
			// stops here; doMessage 1002013500 calls payZhiFu again once an id comes back.
			if (payType.equals("13") && Constants.user.kjUserId.equals("")) {
				DoNetWork.doZhuceTLKJ(this, 1002013500, true, Constants.user.userid);

				return;
			}
			// Channel 15 goes through its own request, while all others share doGouMaiZhiFu; both
			// replies come back under 1011070300.
			if (payType.equals("15")) {
				tongTongzhifu();
			} else {
				DoNetWork.doGouMaiZhiFu(this, 1011070300, true, Constants.user.userid, getlottery(),
						getitemId(), getzhifuJine(), payFlag, ePay, hongbaoPay,
						getHotPoint(), getmenuType(), payType, getprovinceCode());
			}

		}

		/**
		 * Sends the channel-15 order using the issue, time and address arguments, plus the
		 * payFlag, ePay and payType that payZhiFu has just set.
		 */
		private void tongTongzhifu() {
			DoNetWork.doGouMaiTongTongZhiFu(this, 1011070300, true, Constants.user.userid, getitemId(), getissueName(),
					gettimeNumber(), "0", "0", payFlag, ePay, payType, getIpAddr(), getCity(), "QMFQ", getReturnUrl());

		}

		/** 浮点数减运算 */
		public static float sub(double v1, double v2) {
			// Each value goes through its string form into BigDecimal, and the result is rounded
			// half-up to two places. This absorbs the tail digits that floats gain when widened to
			// double: sub(10f, 3.3f) becomes 6.70 and returns 6.7.
			BigDecimal b1 = new BigDecimal(v1 + "");
			BigDecimal b2 = new BigDecimal(v2 + "");
			// 四舍五入，保留两位小数
			return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}

		/**
		 * Routes clicks from the title view and from the views registered with this as listener:
		 * back closes the screen, submit pays, and the agreement link opens its web page.
		 */
		@Override
		public void processButtonFragment(View view) {
			super.processButtonFragment(view);
			Intent i = new Intent();
			switch (view.getId()) {
			case R.id.btnleft:
				finish();
				break;

			case R.id.Btntijiao:
				// Payment is refused until the agreement box is checked.
				if (!cb_fuwuxieyi.isChecked()) {
					showToast("请勾选《中彩网大数据服务协议》");
					return;
				}
				// The entry code only selects which analytics event is logged; codes outside 1 to
				// 12 log nothing and payment still proceeds.
				if (isFromLocation() != null) {
					switch (isFromLocation()) {
					case "1":// 个人中心-支付
						MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_UserCenterPay");
						break;
					case "2":// 弹框-续订
						MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_BombBoxReNewPay");
						break;
					case "3":// 快开第几期-其他支付方式_支付
						MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_KJNumOtherPay");
						break;
					case "4":// 中号统计-查看更多支付
						MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJTrendChaKanPay");
						break;
					case "5":// 妖号统计-查看更多支付
						MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_NMTJTrendChaKanPay");
						break;
					case "6":// 中奖走势-支付方式
						MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZBTrendGoPay");
						break;
					case "7":// 上下两级走势-支付方式
						MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_SXTrendPay");
						break;
					case "8":// 组号走势-支付方式
						MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZuHaoTrendPay");
						break;
					case "9":// 组号走势-大底发布-支付方式
						MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZuHaoTrendDaDiFaBuPay");
						break;
					case "10":// 人气跟-支付方式
						MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_HotFollowPay");
						break;
					case "11":
						MobclickAgent.onEvent(getMyBfa(), "DAK3_SY_ZNDB_DQ_2");
						break;
					case "12":
						MobclickAgent.onEvent(getMyBfa(), "DAK3_SY_ZNDB_CQ_2");
						break;
					}
				}
				payZhiFu(Float.parseFloat(Constants.user.dsAccount), Float.parseFloat(getzhifuJine()));
				break;
			// Opens the agreement page using the URL stored under its key in Constants.urlInfo.
			case R.id.tv_fuwuxieyi:
				gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("H5中彩网大数据服务协议"), 1);
				break;
			}
		}

		/**
		 * Handles server replies by message id. msg.obj is the raw response string, whose payload
		 * lives under message.body, and the purchase reply is interpreted using the payFlag and
		 * payType of the request just sent.
		 */
		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			case 1002013500:
				try {
					JSONObject json = new JSONObject((String) msg.obj);
					JSONObject json2 = (JSONObject) json.getJSONObject("message").get("body");
					// The current kjUserId is the fallback, so a reply without the key keeps
					// whatever value was there before.
					Constants.user.kjUserId = JSonAPI.getJSonString(json2, "kjUserId", Constants.user.kjUserId);
					if (!Constants.user.kjUserId.equals(""))
						payZhiFu(Float.parseFloat(Constants.user.dsAccount), Float.parseFloat(getzhifuJine()));
					else
						createTiShiDialog("支付失败", "知道了");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			// Status reply. "0" offers a re-query dialog, "1", "2" and "3" are treated as success,
			// and "8" shows the server's message; any other status does nothing.
			case 1011070400:
				try {
					JSONObject json = new JSONObject((String) msg.obj);
					JSONObject json2 = (JSONObject) json.getJSONObject("message").get("body");
					String status = JSonAPI.getJSonString(json2, "status");
					if (status.equals("0")) {
						createQueRenDialog(this, "",
								Constants.getValByKey("DC350034", "获取结果失败，请重新获取"), "重新获取", "取消",
								1011070450);
					} else if (status.equals("2")) {
						Constants.user.dsAccount = JSonAPI.getJSonString(json2, "redMoney", Constants.user.dsAccount);
						finish();
						Intent i = new Intent(getMyBfa(), DS_GouMaiChengGongActivity.class);
						i.putExtra("msg", (String) msg.obj);
						getMyBfa().startActivity(i);// 跳转到成功界面
					} else if (status.equals("8")) {
						createTiShiDialog(JSonAPI.getJSonString(json2, "message"), "知道了");
					} else if (status.equals("1")) {
						Constants.user.dsAccount = JSonAPI.getJSonString(json2, "redMoney", Constants.user.dsAccount);
						finish();
						Intent i = new Intent(getMyBfa(), DS_GouMaiChengGongActivity.class);
						i.putExtra("msg", (String) msg.obj);
						getMyBfa().startActivity(i);// 跳转到成功界面
					} else if (status.equals("3")) {
						Constants.user.dsAccount = JSonAPI.getJSonString(json2, "redMoney", Constants.user.dsAccount);
						finish();
						Intent i = new Intent(getMyBfa(), DS_GouMaiChengGongActivity.class);
						i.putExtra("msg", (String) msg.obj);
						getMyBfa().startActivity(i);// 跳转到成功界面
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Shows the same re-query dialog as status "0", under the same request code.
			case 1011070401:
				createQueRenDialog(this, "", Constants.getValByKey("DC350034", "获取结果失败，请重新获取"),
						"重新获取", "取消", 1011070450);
				break;
			case 1011070300:
				// Balance-only purchases finish here with no external app: the balance is updated
				// from moneyBalance and the success screen opens directly.
				if (payFlag.equals("0")) {
					try {
						JSONObject json1 = new JSONObject((String) msg.obj);
						JSONObject json = (JSONObject) json1.getJSONObject("message").get("body");
						Constants.user.dsAccount = JSonAPI.getJSonString(json, "moneyBalance",
								Constants.user.dsAccount);
						finish();
						Intent i = new Intent(getMyBfa(), DS_GouMaiChengGongActivity.class);
						i.putExtra("msg", (String) msg.obj);
						getMyBfa().startActivity(i);// 跳转到成功界面
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (payType.equals("1")) {
					// For a channel, the reply's orderId is stored first, because the later status
					// queries in onResume or onActivityResult send it.
					try {
						JSONObject json1 = new JSONObject((String) msg.obj);
						JSONObject json = (JSONObject) json1.getJSONObject("message").get("body");
						Constants.user.dsAccount = JSonAPI.getJSonString(json, "moneyBalance",
								Constants.user.dsAccount);
						outTradeId = JSonAPI.getJSonString(json, "orderId");

						JSONArray array = json.getJSONArray("wxList");
						// 取列表最后一项，列表为空时用 body 本身
						for (int i = 0; i != array.length(); i++) {
							json = array.getJSONObject(i);
						}
						PayMethod.weixinPay(getMyBfa(), json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (payType.equals("2")) {
					try {
						JSONObject json1 = new JSONObject((String) msg.obj);
						JSONObject json = (JSONObject) json1.getJSONObject("message").get("body");
						Constants.user.dsAccount = JSonAPI.getJSonString(json, "moneyBalance",
								Constants.user.dsAccount);
						outTradeId = JSonAPI.getJSonString(json, "orderId");
						// As with wxList above, the last list element, or the body if the list is
						// empty, becomes the payload for that channel.
						JSONArray array = json.getJSONArray("aliPayList");
						for (int i = 0; i != array.length(); i++) {
							json = array.getJSONObject(i);
						}
						PayMethod.aliPay(getMyBfa(), json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (payType.equals("13")) {
					try {
						JSONObject json1 = new JSONObject((String) msg.obj);
						JSONObject json = (JSONObject) json1.getJSONObject("message").get("body");
						Constants.user.dsAccount = JSonAPI.getJSonString(json, "moneyBalance",
								Constants.user.dsAccount);
						outTradeId = JSonAPI.getJSonString(json, "orderId");
						JSONArray array = json.getJSONArray("tlkjPayList");
						for (int i = 0; i != array.length(); i++) {
							json = array.getJSONObject(i);
						}
						PayMethod.tongliankuaijiePay(getMyBfa(), json, Constants.user.kjUserId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (payType.equals("14")) {
					try {
						JSONObject json1 = new JSONObject((String) msg.obj);
						JSONObject json = (JSONObject) json1.getJSONObject("message").get("body");
						Constants.user.dsAccount = JSonAPI.getJSonString(json, "moneyBalance",
								Constants.user.dsAccount);
						outTradeId = JSonAPI.getJSonString(json, "orderId");
						JSONArray array = json.getJSONArray("zlPaylist");
						for (int i = 0; i != array.length(); i++) {
							json = array.getJSONObject(i);
						}
						PayMethod.ZhangLingPay(getMyBfa(), json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (payType.equals("15")) {
					try {
						JSONObject json1 = new JSONObject((String) msg.obj);
						JSONObject json = (JSONObject) json1.getJSONObject("message").get("body");
						// The channel-15 reply carries its id under outTradeId rather than orderId
						// and does not update the balance.
						outTradeId = JSonAPI.getJSonString(json, "outTradeId");
						JSONArray array = json.getJSONArray("ttfPayList");
						for (int i = 0; i != array.length(); i++) {
							json = array.getJSONObject(i);
						}
						PayMethod.TongTongPay(getMyBfa(), json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			// Shows the message text carried in msg.obj as-is in a dialog.
			case 1011070301:
				createTiShiDialog((String) msg.obj, "知道了");
				break;
			}
		}

		/**
		 * The confirm button of the re-query dialog (request 1011070450) sends the status query
		 * again using the stored outTradeId.
		 */
		@Override
		public void doDialogYesFragment(int requestCode) {
			super.doDialogYesFragment(requestCode);
			switch (requestCode) {
			case 1011070450:
				DoNetWork.doChaXunZhiFuZhuangTai(this, 1011070400, Constants.user.userid, outTradeId, true,
						getmenuType());
				break;
			}
		}

		/**
		 * Assigned in initUI; processButtonFragment requires cb_fuwuxieyi to be checked before it
		 * pays.
		 */
		public CheckBox cb_fuwuxieyi;
		LinearLayout llzhifu;
		private View view;
		public TextView tv_fuwuxieyi;
	}
}
