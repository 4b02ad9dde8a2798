/*
 * Runs one screen in two modes: pay kind 0 exchanges an amount typed by the user, and pay kind 1
 * pays an order priced in 彩豆. Either mode splits the cost between beans, the maAccount balance and
 * one third-party channel taken from a configured list. onCreateView resets shared flags and
 * inflates the mode's layout, initZhifuTiao builds the channel rows, and initUI wires the
 * mode-specific controls. The submit button runs payDuiHuan or payZhiFu, which store the chosen
 * split in fields before calling DoNetWork. doMessage matches replies by request code and reads
 * those same fields to finish with a result, start a channel payment or poll order status. After
 * an outside payment, onResume and onActivityResult read flags in Constants and UILApplication to
 * either poll or return outTradeId and issueId.
 */
package com.selsalio.client.fengqiang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.fengqiang.pay.PayMethod;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.panduan.ValueMinMaxListener;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.JiaJianEditText;
import com.selsalio.client.ui.TitleView;

import java.math.BigDecimal;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity shell around DuiHuanFragment: getInnerClassName names the fragment class, and `details`
 * keeps the created fragment so onActivityResult can reach its outTradeId, issueId and pay kind.
 */
public class DuiHuanActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		// onActivityResult casts details to DuiHuanFragment, so the fragment created here must be
		// of the class getInnerClassName returns.
		details = createAcvityFragment(savedInstanceState, baseact);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Session timing for MobclickAgent is started here and closed in onPause, so the two calls
		// stay paired per resume/pause cycle.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return DuiHuanFragment.class.getName();
	}

	/**
	 * Holds request arguments in lazily filled fields and keeps the pending payment split in
	 * string fields, so a reply or dialog that arrives later can reuse what the last submit
	 * computed.
	 */
	public static class DuiHuanFragment extends BaseFragment {

		/**
		 * -1 marks "not yet read"; getPayKind replaces it with the argument value on first use.
		 */
		int PayKind = -1;
		JiaJianEditText etgeshu;
		String itemId = "";
		String issueName = "";
		String issueId = "";
		/**
		 * "0" doubles as the unloaded marker for gettimeNumber, so an argument of "0" is read
		 * again on every call.
		 */
		String timeNumber = "0";
		/**
		 * Filled from pay replies; used for status polling and returned to the caller on result
		 * 11.
		 */
		String outTradeId = "";
		View view;


		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText()); // 统计页面

			// Constants.WXCode carries the outcome of the last external payment; 100 is the idle
			// value this code writes back after checking. Case 0 either polls order status (kind
			// 0) or returns outTradeId and issueId with result 11 and closes (kind 1); -1 and -2
			// only show a dialog.
			switch (Constants.WXCode) {
			case 100:
				break;
			case 0:
				if (getPayKind() == 0) {
					DoNetWork.doChaXunChongZhiZhuangTai(this, 100404160,
							outTradeId, true);
				} else if (getPayKind() == 1) {
					Intent intent = new Intent();
					intent.putExtra("outTradeId", outTradeId);
					intent.putExtra("issueId", issueId);
					getMyBfa().setResult(11, intent);
					getMyBfa().finish();
				}
				break;
			case -1:
				createTiShiDialog("支付失败", "知道了");
				break;
			case -2:
				createTiShiDialog("用户取消", "知道了");
				break;
			}
			// Reset so the same outcome is not handled again on the next resume.
			Constants.WXCode = 100;
			// Any value other than 100 takes the same poll-or-return path as a success; this flag
			// has no separate failure case here. It is put back to 100 after handling.
			if (((UILApplication) UILApplication.getContext())
					.getAlipayZhifu() != 100) {
				if (getPayKind() == 0) {
					DoNetWork.doChaXunChongZhiZhuangTai(this, 100404160,
							outTradeId, true);
				} else if (getPayKind() == 1) {
					Intent intent = new Intent();
					intent.putExtra("outTradeId", outTradeId);
					intent.putExtra("issueId", issueId);
					getMyBfa().setResult(11, intent);
					getMyBfa().finish();
				}
				((UILApplication) UILApplication.getContext())
						.setAlipayZhifu(100);
			}
			// Second application-wide flag handled the same way as the one above. If both flags
			// are set in one resume, the poll or finish runs twice.
			if (((UILApplication) UILApplication.getContext())
					.getzlpayZhifu() != 100) {
				if (getPayKind() == 0) {
					DoNetWork.doChaXunChongZhiZhuangTai(this, 100404160,
							outTradeId, true);
				} else if (getPayKind() == 1) {
					Intent intent = new Intent();
					intent.putExtra("outTradeId", outTradeId);
					intent.putExtra("issueId", issueId);
					getMyBfa().setResult(11, intent);
					getMyBfa().finish();
				}
				((UILApplication) UILApplication.getContext())
						.setzlpayZhifu(100);
			}
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		/**
		 * Caches the mode; with no arguments, or no "PayKind" key, the mode is 0.
		 */
		public int getPayKind() {
			if (PayKind != -1)
				return PayKind;
			if (getArguments() == null)
				PayKind = 0;
			else
				PayKind = getArguments().getInt("PayKind", 0);
			return PayKind;
		}

		/**
		 * Returns the cached value when non-empty. Because "" is also the unloaded marker, an
		 * empty or missing argument is looked up again on every call.
		 */
		@SuppressLint("NewApi")
		public String getitemId() {
			if (!itemId.equals(""))
				return itemId;
			if (getArguments() == null)
				itemId = "";
			else
				itemId = getArguments().getString("itemId", "");
			return itemId;
		}

		@SuppressLint("NewApi")
		public String getissueName() {
			if (!issueName.equals(""))
				return issueName;
			if (getArguments() == null)
				issueName = "";
			else
				issueName = getArguments().getString("issueName", "");
			return issueName;
		}

		/**
		 * issueId is also overwritten by pay replies, after which this returns the reply value
		 * instead of the argument.
		 */
		@SuppressLint("NewApi")
		public String getissueId() {
			if (!issueId.equals(""))
				return issueId;
			if (getArguments() == null)
				issueId = "";
			else
				issueId = getArguments().getString("issueId", "");
			return issueId;
		}

		/**
		 * Callers pass the result to Integer.parseInt, so the "timeNumber" argument has to be
		 * numeric text. A value of "0" is read again on every call.
		 */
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
		 * These three are not cached and return null when there are no arguments or no such key.
		 * They are read only when building the channel-15 order in payZhiFu.
		 */
		public String getCity() {
			if (getArguments() != null) {
				return getArguments().getString("city");
			}
			return null;
		}

		public String getIpAddr() {
			if (getArguments() != null) {
				return getArguments().getString("ipAddr");
			}
			return null;
		}

		public String getReturnUrl() {
			if (getArguments() != null) {
				return getArguments().getString("returnUrl");
			}
			return null;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			// Clearing the shared result flags to 100 stops onResume from acting on an outcome
			// left over from an earlier payment. Resetting the fields makes the getters read the
			// arguments again for this view.
			Constants.WXCode = 100;
			((UILApplication) UILApplication.getContext()).setAlipayZhifu(100);
			Constants.TongCode = 100;
			((UILApplication) UILApplication.getContext()).setzlpayZhifu(100);
			outTradeId = "";
			PayKind = -1;
			itemId = "";
			issueName = "";
			issueId = "";
			timeNumber = "0";

			// Only kinds 0 and 1 inflate a layout. initZhifuTiao needs `view` to be set, because
			// it searches it for llzhifu.
			if (getPayKind() == 0)
				view = inflater.inflate(R.layout.activity_duihuan, null);
			else if (getPayKind() == 1)
				view = inflater.inflate(R.layout.activity_zhifu, null);
			initZhifuTiao();
			return view;
		}

		LinearLayout llzhifu;

		private boolean hasWeixinzhifu;
		private boolean hasAlipayzhifu;
		private boolean hasTongliankuaijiezhifu;
		private boolean hastongtongfuzhi;


		// 按配置的支付渠道列表依次添加支付项，最后一项隐藏分隔线
		private void initZhifuTiao() {
			// Clears the four presence flags first, so setData and setDataZhiFu only bind and show
			// rows for channels added in this pass.
			llzhifu = (LinearLayout) view.findViewById(R.id.llzhifu);
			hasWeixinzhifu = false;
			hasAlipayzhifu = false;
			hasTongliankuaijiezhifu = false;
			hastongtongfuzhi = false;
			// Configuration key BC410009 (default "13") holds semicolon-separated channel codes.
			// For example "2;1" adds two rows in that order and gives cbSanfangzhifu length 2, so
			// index 0 (here the "2" row) becomes the default channel in doZhifuTiao.
			String zhifuqudao = Constants.getValByKey("BC410009", "13");
			String[] zhifuqudaolist = zhifuqudao.split(";");
			cbSanfangzhifu = new CheckBox[zhifuqudaolist.length];
			View bottomline = null;
			for (int qudaoindex = 0; qudaoindex < zhifuqudaolist.length; qudaoindex++) {
				View zhifuqudaoItem;
				// Every slot starts as a detached CheckBox, so an unrecognised code still leaves a
				// non-null entry. That entry can be checked or unchecked, but no row on screen
				// shows it.
				cbSanfangzhifu[qudaoindex] = new CheckBox(getMyBfa());
				switch (zhifuqudaolist[qudaoindex]) {
				case "13":
					hasTongliankuaijiezhifu = true;
					zhifuqudaoItem = LayoutInflater.from(getMyBfa()).inflate(
							R.layout.ll_zhifu_item_tongliankuaijie, null);
					llzhifu.addView(zhifuqudaoItem);
					// The checkbox is looked up through the fragment root after the row is
					// attached. If a code is listed twice, a second row is added, but findViewById
					// returns the first match, so the field and slot point to the earlier
					// checkbox.
					cbTongliankuaijiezhifu = (CheckBox)view.findViewById(R.id.cbTongliankuaijiezhifu);
					((TextView) view.findViewById(R.id.tvTongliankuaijiezhifuMsg))
							.setText(Constants.getValByKey("BC410003",
									"银行卡支付安全快捷"));
					cbSanfangzhifu[qudaoindex] = cbTongliankuaijiezhifu;
					// Remembers the most recently added row, so only the last recognised row has
					// its divider hidden after the loop.
					bottomline = zhifuqudaoItem;
					break;
				case "2":
					hasAlipayzhifu = true;
					zhifuqudaoItem = LayoutInflater.from(getMyBfa()).inflate(
							R.layout.ll_zhifu_item_ailipay, null);
					llzhifu.addView(zhifuqudaoItem);
					cbAlipayzhifu = (CheckBox)view.findViewById(R.id.cbAlipayzhifu);
					((TextView) view.findViewById(R.id.tvAlipayzhifuMsg))
							.setText(Constants.getValByKey("BC410006", "推荐支付宝用户使用"));
					cbSanfangzhifu[qudaoindex] = cbAlipayzhifu;
					bottomline = zhifuqudaoItem;
					break;
				case "1":
					hasWeixinzhifu = true;
					zhifuqudaoItem = LayoutInflater.from(getMyBfa()).inflate(
							R.layout.ll_zhifu_item_weixin, null);
					llzhifu.addView(zhifuqudaoItem);
					cbWeixinzhifu = (CheckBox)view.findViewById(R.id.cbWeixinzhifu);
					cbSanfangzhifu[qudaoindex] = cbWeixinzhifu;
					bottomline = zhifuqudaoItem;
					break;
				case "15":
					hastongtongfuzhi = true;
					zhifuqudaoItem = LayoutInflater.from(getMyBfa()).inflate(
							R.layout.ll_zhifu_item_tongtong, null);
					llzhifu.addView(zhifuqudaoItem);
					cbtongtongzhifu = (CheckBox) view
							.findViewById(R.id.cbtongtongzhifu);
					((TextView) view.findViewById(R.id.tvtongtongzhifuMsg))
							.setText(Constants.getValByKey("", "统统付快捷支付"));
					cbSanfangzhifu[qudaoindex] = cbtongtongzhifu;
					bottomline = zhifuqudaoItem;
					break;
				}
			}
			if (bottomline != null)
				bottomline.findViewById(R.id.linezhifu).setVisibility(View.GONE);
		}

		/**
		 * Channel checkboxes in configured order. Index 0 is the fallback that doZhifuTiao checks
		 * when none is selected.
		 */
		private CheckBox[] cbSanfangzhifu;
		private CheckBox cbAlipayzhifu;
		private CheckBox cbTongliankuaijiezhifu;
		private CheckBox cbWeixinzhifu;
		private CheckBox cbtongtongzhifu;
		/**
		 * Set by setData from the activity's view tree. doZhifuTiao and the click handlers read
		 * it, so setData must run before them.
		 */
		private CheckBox cbMashangjiangzhifu;

		@Override
		public void initUI() {
			ImageTextButton btnQueding = (ImageTextButton) view
					.findViewById(R.id.Btntijiao);
			btnQueding.setOnClickListener(this);
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			// Hides the title's second slot; the first slot shows the back icon, whose click
			// reaches processButtonFragment as btnleft.
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);
			if (getPayKind() == 0) {
				titleView.setTitleText("订制信息服务");
				btnQueding.setText("确认兑换");
				initDuiHuan();
				setDataDuiHuan();
			} else if (getPayKind() == 1) {
				titleView.setTitleText("支付");
				btnQueding.setText("确认支付");
				// Beans applied are the smaller of the user's total and the order's count, or 0
				// when the total is not positive. For example total 30 and order 50 give bean 30
				// and huanxu 20, while total 80 gives bean 50 and huanxu 0.
				int totalBean = Integer.parseInt(Constants.user.bean);
				int usedBean = Integer.parseInt(gettimeNumber());
				int bean = 0;
				if (totalBean > 0) {
					if (totalBean >= usedBean) {
						bean = usedBean;
					} else {
						bean = totalBean;
					}
				}
				int huanxu = usedBean - bean;
				setDataZhiFu(totalBean, usedBean, bean, huanxu);
				// cbCaidouzhifu is assigned only in the totalBean > 0 branch of setDataZhiFu,
				// which is why this check matches that condition.
				if (totalBean > 0)
					cbCaidouzhifu.setChecked(true);
			}
			TextView tvshuoming = (TextView) view.findViewById(R.id.tvshuoming);
			// Configured text under BC040009, falling back to the built-in explanation.
			String shuoming = Constants.toastinfoList.getValByKey("BC040009"
					, "说明：\n支付1元兑换1次信息服务，赠送1个彩豆，使用彩豆可参与会员活动（支付成功后无法退回）");
			// 配置文本中的字面 "\n" 转为换行
			int pos = shuoming.indexOf("\\n");
			// String.replace swaps every occurrence, so this loop ends after one pass.
			while(pos >= 0){
				shuoming = shuoming.replace("\\n", "\n");
				pos = shuoming.indexOf("\\n");
			}
			tvshuoming.setText(shuoming);
		}

		/**
		 * True when maAccount alone covers the amount still to pay; the click handlers then treat
		 * the balance and the channels as mutually exclusive.
		 */
		private boolean isMashangjiangzhifuSingleSelect;

		/**
		 * Example: amount 10 with balance 12.5 sets single-select, and if the balance box is
		 * checked every channel is cleared. Amount 20 with the same balance clears the flag, and
		 * if no channel is checked, slot 0 ends up as the only checked one, so part-payment always
		 * has a channel.
		 */
		private void doZhifuTiao(int chuansize, float maAccount) {
			if (maAccount >= chuansize)
				isMashangjiangzhifuSingleSelect = true;
			else
				isMashangjiangzhifuSingleSelect = false;
			// Balance too small: the balance box may stay checked for a partial payment, but a
			// channel is needed for the rest.
			if (!isMashangjiangzhifuSingleSelect) {
				boolean isZhifuQuDaoCheck = false;
				for (int qudaoindex = 0; qudaoindex < cbSanfangzhifu.length; qudaoindex++) {
					if (cbSanfangzhifu[qudaoindex].isChecked()) {
						isZhifuQuDaoCheck = true;
						break;
					}
				}
				if (!isZhifuQuDaoCheck) {
					for (int qudaoindex = 0; qudaoindex < cbSanfangzhifu.length; qudaoindex++) {
						cbSanfangzhifu[qudaoindex].setChecked(false);
						cbSanfangzhifu[0].setChecked(true);
					}
				}
			} else {
				// Balance sufficient and selected: channels are cleared so the submit builds a
				// balance-only payment.
				if (cbMashangjiangzhifu.isChecked()) {
					for (int qudaoindex = 0; qudaoindex < cbSanfangzhifu.length; qudaoindex++) {
						cbSanfangzhifu[qudaoindex].setChecked(false);
					}
				}
			}
		}

		/**
		 * Runs after the box has already toggled, either by the widget itself or by the row
		 * handler. When the balance covers the amount it cannot be switched off by tapping it, and
		 * switching it on clears the channels. Otherwise it toggles freely alongside a channel.
		 */
		private void doMashangjiangzhifuClick() {
			if (!cbMashangjiangzhifu.isChecked()) {
				if (isMashangjiangzhifuSingleSelect) {
					cbMashangjiangzhifu.setChecked(true);
				}
			} else {
				if (isMashangjiangzhifuSingleSelect) {
					for (int qudaoindex = 0; qudaoindex < cbSanfangzhifu.length; qudaoindex++) {
						cbSanfangzhifu[qudaoindex].setChecked(false);
					}
				}
			}
		}

		/**
		 * Runs after the toggle. An uncheck is undone, so a channel cannot be deselected by
		 * tapping it again. A check clears every channel (and the balance box when the balance
		 * alone suffices), then re-checks this one, giving radio-style behaviour.
		 */
		private void doWeixinzhifuClick() {
			if (!cbWeixinzhifu.isChecked()) {
				cbWeixinzhifu.setChecked(true);
			} else {
				if (isMashangjiangzhifuSingleSelect)
					cbMashangjiangzhifu.setChecked(false);
				for (int qudaoindex = 0; qudaoindex < cbSanfangzhifu.length; qudaoindex++) {
					cbSanfangzhifu[qudaoindex].setChecked(false);
				}
				cbWeixinzhifu.setChecked(true);
			}
		}

		/**
		 * Same radio-style rule as doWeixinzhifuClick, applied to cbAlipayzhifu.
		 */
		private void doAlipayzhifuClick() {
			if (!cbAlipayzhifu.isChecked()) {
				cbAlipayzhifu.setChecked(true);
			} else {
				if (isMashangjiangzhifuSingleSelect)
					cbMashangjiangzhifu.setChecked(false);
				for (int qudaoindex = 0; qudaoindex < cbSanfangzhifu.length; qudaoindex++) {
					cbSanfangzhifu[qudaoindex].setChecked(false);
				}
				cbAlipayzhifu.setChecked(true);
			}
		}

		/**
		 * Same radio-style rule as doWeixinzhifuClick, applied to cbTongliankuaijiezhifu.
		 */
		private void doTongliankuaijiezhifuClick() {
			if (!cbTongliankuaijiezhifu.isChecked()) {
				cbTongliankuaijiezhifu.setChecked(true);
			} else {
				if (isMashangjiangzhifuSingleSelect)
					cbMashangjiangzhifu.setChecked(false);
				for (int qudaoindex = 0; qudaoindex < cbSanfangzhifu.length; qudaoindex++) {
					cbSanfangzhifu[qudaoindex].setChecked(false);
				}
				cbTongliankuaijiezhifu.setChecked(true);
			}
		}

		/**
		 * Same radio-style rule as doWeixinzhifuClick, applied to cbtongtongzhifu.
		 */
		private void dotongtongzhifuClick() {
			if (!cbtongtongzhifu.isChecked()) {
				cbtongtongzhifu.setChecked(true);
			} else {
				if (isMashangjiangzhifuSingleSelect)
					cbMashangjiangzhifu.setChecked(false);
				for (int qudaoindex = 0; qudaoindex < cbSanfangzhifu.length; qudaoindex++) {
					cbSanfangzhifu[qudaoindex].setChecked(false);
				}
				cbtongtongzhifu.setChecked(true);
			}
		}

		/**
		 * Can run several times on one screen (setDataZhiFu, the cancel of dialog 100404101). Each
		 * run re-checks the balance box when maAccount is positive and replaces the listeners.
		 * Channel listeners are bound only for channels initZhifuTiao added.
		 */
		public void setData() {
			// Constants.user.maAccount must parse as a float; a zero or negative balance hides the
			// balance row and leaves the box unchecked.
			float maAccount = Float.parseFloat(Constants.user.maAccount);
			cbMashangjiangzhifu = (CheckBox) getMyBfa().findViewById(
					R.id.cbMashangjiangzhifu);
			if (maAccount <= 0) {
				view.findViewById(R.id.llmashangjiang).setVisibility(
						View.GONE);
				cbMashangjiangzhifu.setChecked(false);
			} else {
				view.findViewById(R.id.llmashangjiang).setVisibility(
						View.VISIBLE);
				cbMashangjiangzhifu.setChecked(true);
				// A direct tap has already toggled the box, so the handler only applies the
				// selection rules.
				cbMashangjiangzhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doMashangjiangzhifuClick();
					}
				});
				// A tap on the surrounding row toggles the box by hand first, so both paths reach
				// the handler in the same state.
				view.findViewById(R.id.llmashangjiangzhifu).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cbMashangjiangzhifu
										.setChecked(!cbMashangjiangzhifu
												.isChecked());
								doMashangjiangzhifuClick();
							}
						});
				((TextView) view.findViewById(R.id.tvmashangjiangyue))
						.setText(String.format("（余额 %1$s元）",
								Constants.user.maAccount));
			}

			if (hasWeixinzhifu) {
				cbWeixinzhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doWeixinzhifuClick();
					}
				});
				view.findViewById(R.id.llweixinzhifu).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cbWeixinzhifu.setChecked(!cbWeixinzhifu
										.isChecked());
								doWeixinzhifuClick();
							}
						});
			}
			if (hasAlipayzhifu) {
				cbAlipayzhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doAlipayzhifuClick();
					}
				});
				view.findViewById(R.id.llalipayzhifu).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cbAlipayzhifu.setChecked(!cbAlipayzhifu
										.isChecked());
								doAlipayzhifuClick();
							}
						});
			}
			if (hasTongliankuaijiezhifu) {
				cbTongliankuaijiezhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doTongliankuaijiezhifuClick();
					}
				});
				view.findViewById(R.id.lltongliankuaijiezhifu).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cbTongliankuaijiezhifu
										.setChecked(!cbTongliankuaijiezhifu
												.isChecked());
								doTongliankuaijiezhifuClick();
							}
						});
			}
			if (hastongtongfuzhi) {
				cbtongtongzhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tools.isCanClick gates this channel's box and row; the other channels'
						// handlers have no such check.
						if (!Tools.isCanClick())
							return;
						dotongtongzhifuClick();
					}
				});
				view.findViewById(R.id.lltongtongzhifu).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!Tools.isCanClick())
									return;
								cbtongtongzhifu
										.setChecked(!cbtongtongzhifu
												.isChecked());
								dotongtongzhifuClick();
							}
						});
			}
		}

		/**
		 * Example of the gap: width 1080, padding_60 of 120 and item width 200 give (1080 - 120 -
		 * 800) / 3 = 53 px between the four items of a row. A negative result becomes 1. Ids that
		 * are not multiples of 4 get the right padding, so with ids 1 to 4 the fourth item has
		 * none.
		 */
		public RadioButton initRadioButton(ViewGroup rg, String text, int id) {
			LinearLayout itemll = (LinearLayout)LayoutInflater.from(getMyBfa()).inflate(
					R.layout.duihuan_chuan_rb, null);
			int chuanItemWidth = getResources().getDimensionPixelSize(
					R.dimen.duihuan_chuan_width);
			int margin = (Constants.width - UILApplication.getDimensionPixelSize(R.dimen.padding_60) - chuanItemWidth * 4) / 3;
			if (margin < 0)
				margin = 1;
			if (id % 4 != 0) {
				itemll.setPadding(0, 0, margin, 0);
			}
			RadioButton rb = (RadioButton)itemll.findViewById(R.id.gb1);
			rg.addView(itemll);
			rb.setId(id);
			rb.setText(text);
			// RadioGroup only coordinates RadioButtons that are its direct children. These sit
			// inside LinearLayout wrappers, so MyChuanOnClickListener clears the other presets
			// itself.
			rb.setOnClickListener(new MyChuanOnClickListener());
			return rb;
		}

		/**
		 * On a click that leaves the button checked, unchecks the other presets and copies the
		 * label without "元" into etgeshu (for example "50元" becomes "50"). That text change runs
		 * afterTextChanged and so doZhifuTiao. The cursor moves to the end, and the keyboard is
		 * hidden through the focused view's window token.
		 */
		public class MyChuanOnClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				final CompoundButton compoundButton = (CompoundButton) v;
				if (compoundButton.isChecked()) {
					for (int i = 0; i < chuanCb.size(); i++) {
						chuanCb.get(i).setChecked(false);
					}
					compoundButton.setChecked(true);
					// A local lookup that shadows the etgeshu field and resolves to the same
					// widget in `view`.
					JiaJianEditText etgeshu = (JiaJianEditText) view
							.findViewById(R.id.etgeshu);
					etgeshu.setText(compoundButton.getText().toString()
							.replace("元", ""));
					etgeshu.getEditText()
							.setSelection(
									etgeshu.getText().toString().length());
					InputMethodManager imm = (InputMethodManager) getMyBfa()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getMyBfa()
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}

		private final int lineNum = 4;
		/**
		 * Preset buttons in display order; manual edits and the plus/minus buttons uncheck them
		 * all so no preset stays lit beside a typed amount.
		 */
		Vector<CompoundButton> chuanCb = new Vector<>();

		private void initDuiHuan() {
			etgeshu = (JiaJianEditText) view.findViewById(R.id.etgeshu);
			etgeshu.setHint("1");
			etgeshu.setText("1");
			etgeshu.setSelection();
			etgeshu.setMin(1);
			// The field accepts 1 to 100000. The same bounds are passed to ValueMinMaxListener and
			// enforced again in afterTextChanged.
			etgeshu.setMax(100000);
			etgeshu.setBf(this);
			etgeshu.setTip("兑换金额%1$s%2$s");
			etgeshu.setNeedshow(false);
			etgeshu.setMinTipStr("兑换金额至少为1");
			etgeshu.setMaxTipStr(Constants.toastinfoList.getValByKey("TC040049"));
			etgeshu.setInputType(InputType.TYPE_CLASS_NUMBER);
			etgeshu.setGravity(Gravity.CENTER);

			// Strips one leading zero per pass ("05" becomes "5"). Editing the Editable inside
			// afterTextChanged runs the watcher again, so "005" is reduced over two passes. Values
			// above 100000 are clamped with a toast, and values below 1 empty the field.
			etgeshu.addTextChangedListener(new ValueMinMaxListener(getMyBfa(), 1 ,100000 , 0, true, "兑换金额") {
				@Override
				public void afterTextChanged(Editable str) {
					if(!(str.toString().equals("")))
					{
						if(str.toString().startsWith("0") && str.toString().length() > 1){
							//防止没有删除掉前导0
							str.replace(0, 1, "");//str为Editable
						}
						if (parseValue(str.toString()) > 100000)
						{
							str.replace(0, str.length(), "100000");
							getMyBfa().getFoucs(Constants.toastinfoList.getValByKey("TC040049")
									,null, false);
							etgeshu.setText("" + etgeshu.getMax());

						}
						else if (parseValue(str.toString()) < 1)
						{
							etgeshu.setText("");
							getMyBfa().getFoucs("兑换金额至少为1", null,
								false);
						}
					}
					etgeshu.setSelection();
					// After clamping, the channel state is recomputed. An empty field uses the
					// minimum, 1, as the amount, so doZhifuTiao still gets a number. Example:
					// typing 20 with a balance of 15 calls doZhifuTiao(20, 15), which makes sure a
					// channel is checked.
					String szhifuchuan;
					szhifuchuan = etgeshu.getText();
					if (szhifuchuan.equals("")) {
						doZhifuTiao(etgeshu.getMin(),
								Float.parseFloat(Constants.user.maAccount));
					} else {
						doZhifuTiao(Integer.parseInt(etgeshu.getText()),
								Float.parseFloat(Constants.user.maAccount));
					}
				}
			});
			etgeshu.getEditText().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < chuanCb.size(); i++) {
						chuanCb.get(i).setChecked(false);
					}
				}
			});
			// Returning false lets the plus button still handle the touch after the presets are
			// cleared.
			etgeshu.getJiaBtn().setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					for (int i = 0; i < chuanCb.size(); i++) {
						chuanCb.get(i).setChecked(false);
					}
					return false;
				}
			});
			// Same as the plus button: presets cleared, touch passed on to the minus button.
			etgeshu.getJianBtn().setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					for (int i = 0; i < chuanCb.size(); i++) {
						chuanCb.get(i).setChecked(false);
					}
					return false;
				}
			});
			RadioGroup group = (RadioGroup) view.findViewById(R.id.rgjine);
			// The presets get ids 1 to 4. With the initial text "1", none of "5", "10", "50" or
			// "100" matches, so all start unchecked.
			chuanCb = new Vector<>();
			String[] chuanTip = { "5元", "10元", "50元", "100元"};
			for (int i = 0; i < chuanTip.length; i++) {
				RadioButton rb = initRadioButton(group, chuanTip[i],
						i + 1);
				chuanCb.add(rb);
				if (etgeshu.getText().toString()
						.equals(chuanTip[i].replace("元", ""))) {
					chuanCb.get(i).setChecked(true);
				}
			}

		}

		/**
		 * setData has to come first, because doZhifuTiao reads cbMashangjiangzhifu. The amount
		 * text must be numeric here: it is "1" at start-up and the user's last amount when
		 * continuing after dialog 100404101.
		 */
		public void setDataDuiHuan() {
			setData();
			doZhifuTiao(Integer.parseInt(etgeshu.getText()),
					Float.parseFloat(Constants.user.maAccount));
		}

		/**
		 * Set by payDuiHuan and read when reply 100404100 arrives: type "0" is balance only, "1"
		 * is channel only, "2" is balance plus channel. chaType holds the channel code.
		 */
		String type = "";

		String chaType = "";

		/**
		 * The channel is the first checked box in the order 1, 2, 13, 15, and dingdan is the
		 * amount left for it. Example: amount 20, balance 12.5 with its box checked gives type "2"
		 * and dingdan sub(20, 12.5) = 7.5. Amount 10 gives type "0" and an empty dingdan.
		 */
		private void payDuiHuan() {
			String chuanshu = "";
			type = "";
			chaType = "";
			String szhifuchuan = etgeshu.getText();
			int zhifuchuan = Integer.parseInt(szhifuchuan);
			float maAccount = Float.parseFloat(Constants.user.maAccount);
			String dingdan = "";
			if (maAccount > 0) {
				if (cbMashangjiangzhifu.isChecked()) {
					if (zhifuchuan <= maAccount) {
						chuanshu = "" + zhifuchuan;
						type = "0";
						chaType = "";
						dingdan = "";
					} else {
						chuanshu = "" + zhifuchuan;
						type = "2";
						if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
							chaType = "1";
						else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
							chaType = "2";
						else if (hasTongliankuaijiezhifu
								&& cbTongliankuaijiezhifu.isChecked())
							chaType = "13";
						else if (hastongtongfuzhi && cbtongtongzhifu.isChecked())
							chaType = "15";
						dingdan = "" + sub(zhifuchuan, maAccount);
					}
				} else {
					chuanshu = "" + zhifuchuan;
					type = "1";
					if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
						chaType = "1";
					else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
						chaType = "2";
					else if (hasTongliankuaijiezhifu
							&& cbTongliankuaijiezhifu.isChecked())
						chaType = "13";
					else if (hastongtongfuzhi && cbtongtongzhifu.isChecked())
						chaType = "15";
					dingdan = "" + zhifuchuan;
				}
			} else {
				chuanshu = "" + zhifuchuan;
				type = "1";
				if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
					chaType = "1";
				else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
					chaType = "2";
				else if (hasTongliankuaijiezhifu
						&& cbTongliankuaijiezhifu.isChecked())
					chaType = "13";
				else if (hastongtongfuzhi && cbtongtongzhifu.isChecked())
					chaType = "15";
				dingdan = "" + zhifuchuan;
			}
			// Channel 13 with no kjUserId registers first (reply 1002013500); that reply handler
			// calls payDuiHuan again once an id is known.
			if (chaType.equals("13") && Constants.user.kjUserId.equals(""))
				DoNetWork.doZhuceTLKJ(this, 1002013500, true, Constants.user.userid);
			else
				DoNetWork.doChongZhiDuiHuan(this, 100404100, true, Constants.user.userid, chuanshu,
						type, chaType, dingdan);
		}

		/**
		 * Goes through the decimal string of each double, then rounds half-up to two places.
		 * Example: sub(20, 12.3f) sees 12.300000190734863 after widening and gets
		 * 7.699999809265137, which rounds to 7.70 and returns 7.7.
		 */
		public static float sub(double v1, double v2) {
			BigDecimal b1 = new BigDecimal(v1 + "");
			BigDecimal b2 = new BigDecimal(v2 + "");
			return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP)
					.floatValue();
		}

		/**
		 * Assigned only when the user has beans (totalBean > 0), which is why payZhiFu checks
		 * totalBean before reading it.
		 */
		private CheckBox cbCaidouzhifu;

		/**
		 * The labels written here are parsed back by payZhiFu, which cuts each before "个彩豆", so
		 * their formats must keep that suffix. With no beans, the bean rows are hidden and the
		 * whole usedBean goes to balance or channel.
		 */
		public void setDataZhiFu(int totalBean, int usedBean, int bean,
				int huanxu) {
			((TextView) view.findViewById(R.id.tvgongxucaidou)).setText(String
					.format(" %1$d个彩豆", usedBean));
			if (totalBean <= 0) {
				view.findViewById(R.id.llcaidoudikou).setVisibility(
						View.GONE);
				view.findViewById(R.id.llhuanxu).setVisibility(View.GONE);
				view.findViewById(R.id.llqitazhifutext).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.llmashangjiang).setVisibility(
						View.VISIBLE);
				if (hasWeixinzhifu)
					view.findViewById(R.id.llweixinzhifu).setVisibility(View.VISIBLE);
				if (hasAlipayzhifu)
					view.findViewById(R.id.llalipayzhifu).setVisibility(View.VISIBLE);
				if (hasTongliankuaijiezhifu)
					view.findViewById(R.id.lltongliankuaijiezhifu).setVisibility(
							View.VISIBLE);
				if (hastongtongfuzhi)
					view.findViewById(R.id.lltongtongzhifu).setVisibility(
							View.VISIBLE);
				setData();
				doZhifuTiao(huanxu, Float.parseFloat(Constants.user.maAccount));
			} else {
				view.findViewById(R.id.llcaidoudikou).setVisibility(View.VISIBLE);
				cbCaidouzhifu = (CheckBox) getMyBfa().findViewById(R.id.cbCaidouzhifu);
				// Runs after the toggle. Unchecked, no beans are applied and the whole order is
				// the remainder. Checked, min(total, used) is applied again. Example: total 30 and
				// order 50 give 0 and 50 when unchecked, 30 and 20 when checked. Each call
				// re-enters setDataZhiFu and rebinds these listeners.
				cbCaidouzhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (cbCaidouzhifu.isChecked() == false) {
							int usedBean1 = Integer.parseInt(gettimeNumber());
							setDataZhiFu(totalBean, usedBean1, 0, 0 + usedBean1);
						} else {
							int usedBean1 = Integer.parseInt(gettimeNumber());
							int bean = 0;
							if (totalBean > 0) {
								if (totalBean >= usedBean1) {
									bean = usedBean1;
								} else {
									bean = totalBean;
								}
							}
							int huanxu = usedBean1 - bean;
							setDataZhiFu(totalBean, usedBean1, bean, huanxu);
						}
					}
				});
				// Row tap flips the box by hand and then repeats the same recomputation as the
				// direct tap.
				view.findViewById(R.id.llcaidouzhifu).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cbCaidouzhifu.setChecked(!cbCaidouzhifu
										.isChecked());
								if (cbCaidouzhifu.isChecked() == false) {
									int usedBean1 = Integer
											.parseInt(gettimeNumber());
									setDataZhiFu(totalBean, usedBean1, 0,
											0 + usedBean1);
								} else {
									int usedBean1 = Integer
											.parseInt(gettimeNumber());
									int bean = 0;
									if (totalBean > 0) {
										if (totalBean >= usedBean1) {
											bean = usedBean1;
										} else {
											bean = totalBean;
										}
									}
									int huanxu = usedBean1 - bean;
									setDataZhiFu(totalBean, usedBean1, bean,
											huanxu);
								}
							}
						});
				((TextView) view.findViewById(R.id.tvcaidouyue)).setText(String
						.format("（剩余 %1$d个）", totalBean));
				// Beans cover the order, so the remainder, balance and channel rows are hidden and
				// setData is not called on this path.
				if (huanxu <= 0) {
					((TextView) view.findViewById(R.id.tvcaidouzhifu)).setText(String
									.format("%1$d个彩豆", bean));
					view.findViewById(R.id.llhuanxu).setVisibility(View.GONE);
					view.findViewById(R.id.llqitazhifutext).setVisibility(View.GONE);
					view.findViewById(R.id.llmashangjiang).setVisibility(View.GONE);
					if (hasWeixinzhifu)
						view.findViewById(R.id.llweixinzhifu).setVisibility(View.GONE);
					if (hasAlipayzhifu)
						view.findViewById(R.id.llalipayzhifu).setVisibility(View.GONE);
					if (hasTongliankuaijiezhifu)
						view.findViewById(R.id.lltongliankuaijiezhifu).setVisibility(
								View.GONE);
					if (hastongtongfuzhi)
						view.findViewById(R.id.lltongtongzhifu).setVisibility(
								View.GONE);
				} else {
					((TextView) view.findViewById(R.id.tvcaidouzhifu)).setText(String
									.format("%1$d个彩豆", bean));
					((TextView) view.findViewById(R.id.tvhuanxucaidou)).setText(String
							.format("%1$d个彩豆", huanxu));
					// Beans fall short, so the remainder is shown and the balance and channel rows
					// are reset for it through setData and doZhifuTiao.
					view.findViewById(R.id.llhuanxu).setVisibility(View.VISIBLE);
					view.findViewById(R.id.llqitazhifutext).setVisibility(View.VISIBLE);
					view.findViewById(R.id.llmashangjiang).setVisibility(View.VISIBLE);
					if (hasWeixinzhifu)
						view.findViewById(R.id.llweixinzhifu).setVisibility(View.VISIBLE);
					if (hasAlipayzhifu)
						view.findViewById(R.id.llalipayzhifu).setVisibility(View.VISIBLE);
					if (hasTongliankuaijiezhifu)
						view.findViewById(R.id.lltongliankuaijiezhifu).setVisibility(
								View.VISIBLE);
					if (hastongtongfuzhi)
						view.findViewById(R.id.lltongtongzhifu).setVisibility(
								View.VISIBLE);
					setData();
					doZhifuTiao(huanxu, Float.parseFloat(Constants.user.maAccount));
				}
			}
		}

		/**
		 * Payment split sent with the order. payZhiFu sets these fields, the dialog handlers for
		 * 100403061 and 100403062 reuse or adjust them, and doMessage reads payFlag and payType.
		 * Inside payZhiFu a local float named maAccount shadows the field, hence the explicit
		 * this. there.
		 */
		String payFlag = "";
		String payType = "";
		String maAccount = "";
		String account = "";
		String ePay = "";

		/**
		 * The order total is read back from its label, so " 50个彩豆" yields "50". The fields start
		 * at payFlag "0" and amounts "0", which stay in place when beans alone cover the order.
		 */
		private void payZhiFu() {
			String squandingdan = ((TextView) view.findViewById(R.id.tvgongxucaidou))
					.getText().toString();
			squandingdan = squandingdan.substring(0,
					squandingdan.indexOf("个彩豆")).trim();
			int totalBean = Integer.parseInt(Constants.user.bean);
			payFlag = "0";
			payType = "";
			maAccount = "0";
			account = "0";
			ePay = "0";
			// No beans: the balance either covers the order (payFlag "0", no channel) or is spent
			// in full with the rest sent to the channel. Example: order 50, balance 12.5 checked
			// gives maAccount "12.5", payFlag "1" and ePay 37.5.
			if (totalBean <= 0) {
				int zhifuchuan = Integer.parseInt(squandingdan);
				float maAccount = Float.parseFloat(Constants.user.maAccount);
				if (maAccount > 0) {
					if (cbMashangjiangzhifu.isChecked()) {
						if (zhifuchuan <= maAccount) {
							this.maAccount = "" + zhifuchuan;
							this.payFlag = "0";
							this.payType = "";
							this.ePay = "0";
						} else {
							this.maAccount = "" + maAccount;
							this.payFlag = "1";
							if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
								this.payType = "1";
							else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
								this.payType = "2";
							else if (hasTongliankuaijiezhifu
									&& cbTongliankuaijiezhifu.isChecked())
								this.payType = "13";
							else if (hastongtongfuzhi
									&& cbtongtongzhifu.isChecked())
								this.payType = "15";
							this.ePay = "" + sub(zhifuchuan, maAccount);
						}
					} else {
						this.maAccount = "0";
						this.payFlag = "1";
						if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
							this.payType = "1";
						else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
							this.payType = "2";
						else if (hasTongliankuaijiezhifu
								&& cbTongliankuaijiezhifu.isChecked())
							this.payType = "13";
						else if (hastongtongfuzhi && cbtongtongzhifu.isChecked())
							this.payType = "15";
						this.ePay = "" + zhifuchuan;
					}
				} else {
					this.maAccount = "0";
					this.payFlag = "1";
					if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
						this.payType = "1";
					else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
						this.payType = "2";
					else if (hasTongliankuaijiezhifu
							&& cbTongliankuaijiezhifu.isChecked())
						this.payType = "13";
					else if (hastongtongfuzhi && cbtongtongzhifu.isChecked())
						this.payType = "15";
					this.ePay = "" + zhifuchuan;
				}
			} else if (cbCaidouzhifu.isChecked()) {

				TextView tvcaidouzhifu = (TextView) view.findViewById(R.id.tvcaidouzhifu);
				account = tvcaidouzhifu.getText().toString();
				account = account.substring(0,
						account.indexOf("个彩豆")).trim();
				int usedBean = Integer.parseInt(squandingdan); // 订单
				if (totalBean < usedBean) {
					TextView tvhuanxucaidou = (TextView) view.findViewById(R.id.tvhuanxucaidou);
					int zhifuchuan = Integer.parseInt(tvhuanxucaidou.getText().toString()
							.substring(0, tvhuanxucaidou.getText().toString().indexOf("个彩豆"))
							.trim());
					float maAccount = Float.parseFloat(Constants.user.maAccount);
					if (maAccount > 0) {
						if (cbMashangjiangzhifu.isChecked()) {
							if (zhifuchuan <= maAccount) {
								this.maAccount = "" + zhifuchuan;
								this.payFlag = "0";
								this.payType = "";
								this.ePay = "0";
							} else {
								this.maAccount = "" + maAccount;
								this.payFlag = "1";
								if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
									this.payType = "1";
								else if (hasAlipayzhifu
										&& cbAlipayzhifu.isChecked())
									this.payType = "2";
								else if (hasTongliankuaijiezhifu
										&& cbTongliankuaijiezhifu.isChecked())
									this.payType = "13";
								else if (hastongtongfuzhi
										&& cbtongtongzhifu.isChecked())
									this.payType = "15";
								this.ePay = "" + sub(zhifuchuan, maAccount);
							}
						} else {
							this.maAccount = "0";
							this.payFlag = "1";
							if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
								this.payType = "1";
							else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
								this.payType = "2";
							else if (hasTongliankuaijiezhifu
									&& cbTongliankuaijiezhifu.isChecked())
								this.payType = "13";
							else if (hastongtongfuzhi
									&& cbtongtongzhifu.isChecked())
								this.payType = "15";
							this.ePay = "" + zhifuchuan;
						}
					} else {
						this.maAccount = "0";
						this.payFlag = "1";
						if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
							this.payType = "1";
						else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
							this.payType = "2";
						else if (hasTongliankuaijiezhifu
								&& cbTongliankuaijiezhifu.isChecked())
							this.payType = "13";
						else if (hastongtongfuzhi
								&& cbtongtongzhifu.isChecked())
							this.payType = "15";
						this.ePay = "" + zhifuchuan;
					}
				}
			} else {
				// Beans exist but their box is unchecked, so the full order is split between
				// balance and channel, the same way as the no-bean case.
				int zhifuchuan = Integer.parseInt(squandingdan);
				float maAccount = Float.parseFloat(Constants.user.maAccount);
				if (maAccount > 0) {
					if (cbMashangjiangzhifu.isChecked()) {
						if (zhifuchuan <= maAccount) {
							this.maAccount = "" + zhifuchuan;
							this.payFlag = "0";
							this.payType = "";
							this.ePay = "0";
						} else {
							this.maAccount = "" + maAccount;
							this.payFlag = "1";
							if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
								this.payType = "1";
							else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
								this.payType = "2";
							else if (hasTongliankuaijiezhifu
									&& cbTongliankuaijiezhifu.isChecked())
								this.payType = "13";
							else if (hastongtongfuzhi && cbtongtongzhifu.isChecked())
								this.payType = "15";
							this.ePay = "" + sub(zhifuchuan, maAccount);
						}
					} else {
						this.maAccount = "0";
						this.payFlag = "1";
						if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
							this.payType = "1";
						else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
							this.payType = "2";
						else if (hasTongliankuaijiezhifu
								&& cbTongliankuaijiezhifu.isChecked())
							this.payType = "13";
						else if (hastongtongfuzhi && cbtongtongzhifu.isChecked())
							this.payType = "15";
						this.ePay = "" + zhifuchuan;
					}
				} else {
					this.maAccount = "0";
					this.payFlag = "1";
					if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
						this.payType = "1";
					else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
						this.payType = "2";
					else if (hasTongliankuaijiezhifu
							&& cbTongliankuaijiezhifu.isChecked())
						this.payType = "13";
					else if (hastongtongfuzhi && cbtongtongzhifu.isChecked())
						this.payType = "15";
					this.ePay = "" + zhifuchuan;
				}
			}
			// Channel 13 with no kjUserId registers first, and the reply reruns payZhiFu. Channel
			// 15 uses its own order call with the argument-supplied IP, city and return URL. Every
			// order call here tags its reply 100403060.
			if (payType.equals("13") && Constants.user.kjUserId.equals(""))
				DoNetWork.doZhuceTLKJ(this, 1002013500, true, Constants.user.userid);
			else if(payType.equals("15"))
			{
				DoNetWork.doGouMaiTongTongZhiFu(this, 100403060, true,
						Constants.user.userid, getitemId(), getissueName(),
						gettimeNumber(), maAccount, account, payFlag,
						ePay, payType, getIpAddr(),getCity(),"QMFQ",getReturnUrl());
			}else
				DoNetWork.doDingDanZhiFu(this, 100403060, true,
						Constants.user.userid, getitemId(), getissueName(),
						gettimeNumber(), maAccount, account, payFlag,
						ePay, payType);
		}
		
		@Override
		public void processButtonFragment(View v) {
			// The id is read before super runs.
			int id = v.getId();
			super.processButtonFragment(v);
			switch (id) {
			case R.id.Btntijiao:
				if (getPayKind() == 0) {
					MobclickAgent.onEvent(getMyBfa(), "fengqiang_click_duihuan");
					// Kind 0 needs a typed amount, because payDuiHuan passes it to
					// Integer.parseInt.
					if (etgeshu.getText().equals("")) {
						showToast(Constants.toastinfoList.getValByKey("TC040050"));
					} else {
						payDuiHuan();
					}
				} else if (getPayKind() == 1) {
					MobclickAgent.onEvent(getMyBfa(), "fengqiang_click_zhifu");
					payZhiFu();
				}
				break;
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			}
		}

		@Override
		public void doMessage(Message msg) {
			// Replies that arrive after the fragment is detached are dropped before they touch the
			// view or activity.
			if (!isAdded()) return;
			JSONObject json = null;
			super.doMessage(msg);
			switch (msg.what) {
			// payFlag "0" means no channel payment was requested, so the reply completes the
			// order. The user's bean (from "account"), maAccount and count are updated, and the
			// raw JSON and issueId are returned with result 10.
			case 100403060:
				if (payFlag.equals("0")) {
					try {
						json = new JSONObject((String) msg.obj);
						JSONObject json1 = (JSONObject) json.getJSONObject(
								"message").get(
								"body");
						Constants.user.bean = JSonAPI.getJSonString(json1, "account",
								Constants.user.bean);
						Constants.user.maAccount = JSonAPI.getJSonString(json1,
								"maAccount", Constants.user.maAccount);
						Constants.user.count = JSonAPI.getJSonString(json1, "count",
								Constants.user.count);
						issueId = JSonAPI.getJSonString(json1, "issueId",
								getissueId());
						Intent intent = new Intent();
						intent.putExtra("jSonStr", (String) msg.obj);
						intent.putExtra("issueId", issueId);
						getMyBfa().setResult(10, intent);
						getMyBfa().finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					String resCode = "";
					int index = 0;
					try {
						json = new JSONObject((String) msg.obj);
						resCode = JSonAPI.getJSonString((JSONObject) json.getJSONObject(
								"message").get(
								"body"), "resCode");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// Only resCode "100000" starts a channel payment; other codes, and replies
					// that fail to parse, do nothing here.
					if (resCode.equals("100000")) {
						if (payType.equals("1")) {
							try {
								json = new JSONObject((String) msg.obj);
								JSONObject body = (JSONObject) json.getJSONObject(
										"message").get(
										"body");
								outTradeId = JSonAPI.getJSonString(body, "outTradeId");
								issueId = JSonAPI.getJSonString(body, "issueId",
										getissueId());
								
								JSONArray wxPayinfo = body.getJSONArray("wxList");
								JSONObject param = body;
								// The loop leaves param as the last entry of the list; an empty
								// list leaves it as the reply body itself.
								for (;index != wxPayinfo.length();index++ ) {
									param = wxPayinfo.getJSONObject(index);
								}
								// The outcome of the channel's flow is picked up later by onResume
								// or onActivityResult, which use the outTradeId stored above.
								PayMethod.weixinPay(getMyBfa(), param);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else if(payType.equals("2")){
							try {
								json = new JSONObject((String) msg.obj);
								JSONObject body = (JSONObject) json.getJSONObject(
										"message").get(
										"body");
								outTradeId = JSonAPI.getJSonString(body, "outTradeId");
								issueId = JSonAPI.getJSonString(body, "issueId",
										getissueId());
								
								JSONArray aliPayInfo = body.getJSONArray("aliPayList");
								JSONObject param = body;
								for (;index != aliPayInfo.length();index++ ) {
									param = aliPayInfo.getJSONObject(index);
								}
								PayMethod.aliPay(getMyBfa(), param);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else if(payType.equals("13")){
							try {
								json = new JSONObject((String) msg.obj);
								JSONObject body = (JSONObject) json.getJSONObject(
										"message").get(
										"body");
								outTradeId = JSonAPI.getJSonString(body, "outTradeId");
								issueId = JSonAPI.getJSonString(body, "issueId",
										getissueId());
								JSONArray tlkjPayInfo = body.getJSONArray("tlkjPayList");
								JSONObject param = body;
								for (;index != tlkjPayInfo.length();index++ ) {
									param = tlkjPayInfo.getJSONObject(index);
								}
								PayMethod.tongliankuaijiePay(getMyBfa(), param,Constants.user.kjUserId);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else if(payType.equals("15")){
							try {
								json = new JSONObject((String) msg.obj);
								JSONObject body = (JSONObject) json.getJSONObject(
										"message").get(
										"body");
									
								outTradeId = JSonAPI.getJSonString(body, "outTradeId");
								issueId = JSonAPI.getJSonString(body, "issueId",
										getissueId());
								
								JSONArray wxPayinfo = body.getJSONArray("ttfPayList");
							
							
								JSONObject param = body;
								for (;index != wxPayinfo.length();index++ ) {
									param = wxPayinfo.getJSONObject(index);
								}
								PayMethod.TongTongPay(getMyBfa(), param);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
				break;
			// This reply has resCode, remain and curIssue at the top level, not under
			// message/body. Code 403061 offers to continue with the remaining count, and 403062
			// offers to move to curIssue. Any other code does nothing.
			case 100403061:
				json = null;
				String resCode = "";
				try {
					json = new JSONObject((String) msg.obj);
					resCode = JSonAPI.getJSonString(json, "resCode");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (resCode.equals("403061")) {
					remain = JSonAPI.getJSonString(json, "remain");
					createQueRenDialog(this, "", JSonAPI.getJSonString(
							json, "message"), "继续参与", "取消", 100403061);
				} else if (resCode.equals("403062")) {
					curIssue = JSonAPI.getJSonString(json, "curIssue");
					createQueRenDialog(this, "", JSonAPI.getJSonString(
							json, "message"), "确定", "取消", 100403062);
				}
				break;
			case 100403062:
				// This reply's payload is the message text itself.
				createTiShiDialog((String) msg.obj, "知道了");
				break;
			// Balance-only exchanges finish here with updated user numbers. The dialog's confirm
			// closes the screen and its cancel resets for another exchange. Other types start the
			// channel in chaType; unlike reply 100403060, issueId is not read from this reply.
			case 100404100:
				if (type.equals("0")) {
					try {
						json = new JSONObject((String) msg.obj);
						JSONObject json1 = (JSONObject) json.getJSONObject(
								"message").get(
								"body");
						Constants.user.bean = JSonAPI.getJSonString(json1, "bean",
								Constants.user.bean);
						Constants.user.maAccount = JSonAPI.getJSonString(json1,
								"maAccount", Constants.user.maAccount);
						Constants.user.count = JSonAPI.getJSonString(json1, "count",
								Constants.user.count);
						createQueRenDialog(this, "", JSonAPI.getJSonString(json1,
								"message"), "返回查看", "继续兑换", 100404101);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					int index = 0;
					if (chaType.equals("1")) {
						try {
							json = new JSONObject((String) msg.obj);
							JSONObject body = (JSONObject) json.getJSONObject(
									"message").get(
									"body");
							outTradeId = JSonAPI.getJSonString(body, "outTradeId");
							JSONArray wxPayinfo = body.getJSONArray("wxList");
							JSONObject param = body;
							for (;index != wxPayinfo.length();index++ ) {
								param = wxPayinfo.getJSONObject(index);
							}
							PayMethod.weixinPay(getMyBfa(), param);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else if(chaType.equals("2")){
						try {
							json = new JSONObject((String) msg.obj);
							JSONObject body = (JSONObject) json.getJSONObject(
									"message").get(
									"body");
							outTradeId = JSonAPI.getJSonString(body, "outTradeId");
							JSONArray aliPayInfo = body.getJSONArray("aliPayList");
							JSONObject param = body;
							for (;index != aliPayInfo.length();index++ ) {
								param = aliPayInfo.getJSONObject(index);
							}
							PayMethod.aliPay(getMyBfa(), param);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else if(chaType.equals("13")){
						try {
							json = new JSONObject((String) msg.obj);
							JSONObject body = (JSONObject) json.getJSONObject(
									"message").get(
									"body");
							outTradeId = JSonAPI.getJSonString(body, "outTradeId");
							JSONArray tlkjPayInfo = body.getJSONArray("tlkjPayList");
							JSONObject param = body;
							for (;index != tlkjPayInfo.length();index++ ) {
								param = tlkjPayInfo.getJSONObject(index);
							}
							PayMethod.tongliankuaijiePay(getMyBfa(), param,Constants.user.kjUserId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else if(chaType.equals("15")){
						try {
							json = new JSONObject((String) msg.obj);
							JSONObject body = (JSONObject) json.getJSONObject(
									"message").get(
									"body");
							outTradeId = JSonAPI.getJSonString(body, "outTradeId");
							JSONArray ttfPayInfo = body.getJSONArray("ttfPayList");
							JSONObject param = body;
							for (;index != ttfPayInfo.length();index++ ) {
								param = ttfPayInfo.getJSONObject(index);
							}
							PayMethod.TongTongPay(getMyBfa(), param);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 100404101:
				try {
					createTiShiDialog(JSonAPI.getJSonString(new JSONObject((String) msg.obj),
							"message"), "知道了");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			// Status "0" offers a retry through dialog 100404161, "1" reports success and "3"
			// shows the server message. Other statuses show nothing.
			case 100404160:
				try {
					json = new JSONObject((String) msg.obj);
					JSONObject json1 = (JSONObject) json.getJSONObject("message")
							.get("body");
					String status = JSonAPI.getJSonString(json1, "status");
					switch (status) {
					case "0":
						createQueRenDialog(this, "",Constants.toastinfoList.getValByKey("" +
								"DC040059"
								, "获取兑换结果失败，请重新获取或取消后进入我的活动查看彩豆明细"), "重新获取", "取消", 100404161);
						break;
					case "1":
						String count = JSonAPI.getJSonString(json1, "count");
						// These locals shadow the type and chaType fields, so the values
						// payDuiHuan stored are left as they were.
						String type = JSonAPI.getJSonString(json1, "type");
						String chaType = JSonAPI.getJSonString(json1, "chaType");
						String chaCount = JSonAPI.getJSonString(json1, "chaCount");
						// Type "2" spent the balance as part of the payment, so the local balance
						// is set to zero without a fresh query.
						if(type.equals("2")){
							Constants.user.maAccount = "0.00";
						}
						createQueRenDialog(this, "", JSonAPI.getJSonString(json1, "message"), "返回查看", "继续兑换", 100404101);
						break;
					case "3":
						createTiShiDialog(JSonAPI.getJSonString(json1, "message"), "知道了");
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 100404161:
				createQueRenDialog(this, "",Constants.toastinfoList.getValByKey("" +
								"DC040059"
						, "获取兑换结果失败，请重新获取或取消后进入我的活动查看彩豆明细"), "重新获取", "取消", 100404161);
				break;
			case 1002013500:
				try {
					// The current kjUserId is passed as the fallback, so a reply without the key
					// leaves the stored id unchanged.
					json = new JSONObject((String) msg.obj);
					JSONObject json1 = (JSONObject) json.getJSONObject("message").get("body");
					Constants.user.kjUserId = JSonAPI.getJSonString(json1, "kjUserId",
							Constants.user.kjUserId);
					// With a kjUserId now known, the pay step that started registration runs again;
					// without one, payment fails instead of registering again.
					if (Constants.user.kjUserId.equals("")) {
						createTiShiDialog("支付失败", "知道了");
					} else if (getPayKind() == 0) {
						if (etgeshu.getText().equals("")) {
							showToast(Constants.toastinfoList.getValByKey("TC040050"));
						} else {
							payDuiHuan();
						}
					} else if (getPayKind() == 1) {
						payZhiFu();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

		/**
		 * Filled from reply 100403061 and read only when the user confirms the matching dialog.
		 */
		String remain = "";
		String curIssue = "";

		@Override
		public void doDialogYesFragment(int bt) {
			super.doDialogYesFragment(bt);
			switch (bt) {
			case 100403061: {
				// Refits the split to the smaller remaining count. d = timeNumber - remain comes
				// off the channel share first. Example: timeNumber 50, remain 45, ePay 7.5 gives
				// ePay 2.5. If d covers ePay, the channel is dropped and the rest comes off the
				// balance. Example: d = 10 leaves jisuan 2.5 and turns balance 12.5 into 10.0.
				int parseInt = Integer.parseInt(gettimeNumber());
				int remainCount = Integer.parseInt(remain);
				String payFlag = this.payFlag;
				float maAccount = Float.parseFloat(this.maAccount);
				int accountCount = Integer.parseInt(this.account);
				float ePay = Float.parseFloat(this.ePay);
				if ((parseInt - remainCount) < ePay) {
					ePay = sub(ePay, parseInt - remainCount);
				} else {
					payFlag = "0"; // 走余额支付
					float jisuan = sub(parseInt - remainCount, ePay);
					ePay = 0; // 不需要进入其它支付
					if (cbSanfangzhifu != null)
						for (int qudaoindex = 0; qudaoindex < cbSanfangzhifu.length; qudaoindex++) {
							cbSanfangzhifu[qudaoindex].setChecked(false);
						}
					if (jisuan < maAccount) {
						maAccount = sub(maAccount, jisuan);
					} else {
						// Reduction beyond the balance: the balance is zeroed and the balance box
						// unchecked, and the rest is taken off the bean count when that count is
						// larger.
						jisuan = sub(jisuan, maAccount);
						if (cbMashangjiangzhifu != null)
							cbMashangjiangzhifu.setChecked(false);
						if (jisuan < accountCount)
							accountCount = (int) sub(accountCount, jisuan);
						payFlag = "0";
						maAccount = 0;
					}
				}
				// Later calls to gettimeNumber return remain, as long as it is not "0".
				timeNumber = remain;
				TextView tvgongxucaidou = ((TextView) view.findViewById(R.id.tvgongxucaidou));
				tvgongxucaidou.setText(String.format(" %1$s个彩豆", timeNumber));
				this.maAccount = "" + maAccount;
				this.account = "" + accountCount;
				TextView accountTv = (TextView) view.findViewById(R.id.tvcaidouzhifu);
				if (accountTv != null)
					accountTv.setText(String.format("%1$s个彩豆", account));
				this.payFlag = payFlag;
				this.ePay = "" + ePay;
				// Remainder label shows remain minus the beans now applied.
				int huanxu = remainCount - accountCount;
				TextView tvhuanxucaidou = (TextView) view.findViewById(R.id.tvhuanxucaidou);
				if (tvhuanxucaidou != null)
					tvhuanxucaidou.setText(String.format("%1$d个彩豆", huanxu));
				DoNetWork.doDingDanZhiFu(this, 100403060, true, Constants.user.userid, getitemId(),
						getissueName(), remain, "" + maAccount, "" + accountCount,
						payFlag, "" + ePay, payType);
				break;
			}
			case 100403062:
				// A non-empty issueName is returned by getissueName from now on, so later submits
				// also use curIssue.
				issueName = curIssue;
				DoNetWork.doDingDanZhiFu(this, 100403060, true, Constants.user.userid,
						getitemId(), issueName, gettimeNumber(), maAccount, account,
						payFlag, ePay, payType);
				break;
			case 100404101: // 关闭当前页

				getMyBfa().finish();
				
				break;
			case 100404161:
				// The retry polls the same outTradeId again; its reply returns to 100404160.
				DoNetWork.doChaXunChongZhiZhuangTai(this, 100404160, outTradeId,
					true);
				break;

			}

		}

		@Override
		public void doDialogCanelFragment(int bt) {
			super.doDialogCanelFragment(bt);
			switch (bt) {
			// The "continue" choice keeps the typed amount and recomputes the balance and channel
			// state for it.
			case 100404101:
				setDataDuiHuan();
				break;

			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result for request 1356 that carries data is handled here. Its "result" extra is
		// parsed as JSON.
		if (1356 == requestCode && data != null) {
			String jsonResponse = data.getExtras().getString("result");

			String payRes = null;
			String payAmount = null;
			String payTime = null;
			String payOrderId = null;

			try {
				JSONObject jresult = new JSONObject(jsonResponse);
				payRes = jresult.getString("allinpay_pay_res");
				payAmount = jresult.getString("payAmount");
				payTime = jresult.getString("payTime");
				payOrderId = jresult.getString("payOrderId");
			} catch (JSONException e) {
				// If parsing fails before the first key is read, payRes stays null and the failure
				// dialog below is shown. A missing later key leaves only that value and the ones
				// after it null.
				e.printStackTrace();
			}

			// 此处处理应用返还结果
			if (payRes != null && payRes.equals("allinpay_pay_success")) {
				if (((DuiHuanFragment) details).getPayKind() == 0) {
					DoNetWork.doChaXunChongZhiZhuangTai(
							(DuiHuanFragment) details, 100404160,
							((DuiHuanFragment) details).outTradeId, true);
				} else if (((DuiHuanFragment) details).getPayKind() == 1) {
					Intent intent = new Intent();
					intent.putExtra("outTradeId", ((DuiHuanFragment) details).outTradeId);
					intent.putExtra("issueId", ((DuiHuanFragment) details).issueId);
					setResult(11, intent);
					finish();
				}
			} else {
				createTiShiDialog("支付失败", "知道了");
			}
			// The log line is written whatever the outcome, including null values when parsing
			// failed.
			Log.d("payResult", "payRes: " + payRes + "  payAmount: "
					+ payAmount + "  payTime: " + payTime
					+ "  payOrderId: " + payOrderId);
		}
		// Runs for every request code, after this method's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
