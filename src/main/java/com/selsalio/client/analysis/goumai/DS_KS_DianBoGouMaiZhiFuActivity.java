/*
 * A checkout screen for a purchase: a host activity wraps a fragment that reads the item, the
 * amount and the lottery from its arguments, lists the payment methods allowed by configuration,
 * and lets the user combine the account balance held in Constants.user.dsAccount with one
 * third-party method. On submit, payZhiFu splits the amount between balance and third party and
 * sends the purchase request. doMessage routes the server responses by msg.what and hands any
 * third-party part to a PayMethod call. When control comes back, through onResume flags or
 * onActivityResult, the order status is queried with the saved outTradeId. Constants.WXCode and
 * the two UILApplication pay flags are shared state, and 100 is their "no pending result" value.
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
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.ui.TitleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts GouMaiZhiFuFragment, which getInnerClassName names, and keeps it in details so that
 * onActivityResult can cast it back and start a status query through it.
 */
public class DS_KS_DianBoGouMaiZhiFuActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact is set before createAcvityFragment because it is passed to that call.
		baseact=this;
		details=createAcvityFragment(savedInstanceState, baseact);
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

	@Override
	public String getInnerClassName() {
		return GouMaiZhiFuFragment.class.getName();
	}

	/**
	 * Holds the whole payment flow; network callbacks arrive in doMessage and dialog confirmations
	 * arrive in doDialogYesFragment, both keyed by integer codes.
	 */
	public static class GouMaiZhiFuFragment extends AnalysisBaseFragment {
		/**
		 * These three fields cache fragment arguments; the initial values "" and "0" mean "not
		 * read yet", so the getters fall back to the arguments while a field still holds them.
		 */
		String itemId = "";
		String zhifuJine = "0";
		String HotPoint = "0";

		private boolean hasWeixinzhifu;
		private boolean hasAlipayzhifu;
		private boolean hasTongliankuaijiezhifu;
		private boolean haszhanglingzhifu;
		/**
		 * True when the balance alone covers the amount; the balance box then works as an
		 * alternative to the third-party boxes instead of being combined with them.
		 */
		private boolean isHongbaozhifuSingleSelect;
		private CheckBox cbHongbaozhifu;
		private CheckBox cbWeixinzhifu;
		private CheckBox cbAlipayzhifu;
		/**
		 * One entry per configured method, in configured order; the click handlers loop over it to
		 * clear every third-party box before checking the chosen one.
		 */
		private CheckBox[] cbSanfangzhifu;
		private CheckBox cbTongliankuaijiezhifu;
		private CheckBox cbzhanglingzhifu;
		public CheckBox cb_fuwuxieyi;
		public TextView tv_fuwuxieyi;
		LinearLayout llzhifu;
		private View view;
		/**
		 * The order id returned by the purchase response; every later status query sends it, so it
		 * must be set before a third-party payment is started.
		 */
		String outTradeId = "";
		String payFlag = "";
		/**
		 * payFlag, payType, hongbaoPay and ePay are filled by payZhiFu and read again in doMessage
		 * to choose how the purchase response is parsed.
		 */
		String payType = "0";
		String hongbaoPay = "";
		String ePay = "";

		/**
		 * Returns the cached value if one is set; otherwise it reads "itemId" from the arguments,
		 * so an argument that is empty too is read again on every call.
		 */
		@SuppressLint("NewApi")
		public String getitemId() {
			if (!itemId.equals("")) {
				return itemId;
			} else if (getArguments() == null)
				itemId = "";
			else
				itemId = getArguments().getString("itemId", "");

			return itemId;
		}

		/**
		 * Same caching as getitemId, with "0" as the unset value; an amount that really is "0" is
		 * read from the arguments on every call.
		 */
		@SuppressLint("NewApi")
		public String getzhifuJine() {
			if (!zhifuJine.equals("0")) {
				return zhifuJine;
			} else if (getArguments() == null)
				zhifuJine = "0";
			else
				zhifuJine = getArguments().getString("zhifuJine", "0");

			return zhifuJine;
		}

		@SuppressLint("NewApi")
		public String getHotPoint() {
			if (!HotPoint.equals("0")) {
				return HotPoint;
			} else if (getArguments() == null)
				HotPoint = "0";
			else
				HotPoint = getArguments().getString("HotPoint", "0");

			return HotPoint;
		}

		public String getmenuType() {
			if (getArguments() == null)
				return null;
			else
				return getArguments().getString("menuType");
		}

		public String getprovinceCode() {
			if (getArguments() == null)
				return null;
			else
				return getArguments().getString("provinceCode");
		}

		public String getlottery() {
			if (getArguments() == null)
				return null;
			else
				return getArguments().getString("lottery");
		}

		/**
		 * 哪里的支付
		 * 
		 * @return 支付入口标识，如 1：userCenter
		 */
		public String isFromLocation() {
			if (getArguments() == null)
				return null;
			else
				return getArguments().getString("loc");
		}

		/**
		 * Builds the title bar and the method rows; initZhifu must run here because initUI looks
		 * up the method checkboxes it creates.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.ds_goumaizhifu, null);
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);
			titleView.setTitleText("支付");
			// Resetting the three result flags to 100 and clearing outTradeId keeps a result left
			// from an earlier payment from triggering a status query in onResume.
			Constants.WXCode = 100;
			((UILApplication) UILApplication.getContext()).setAlipayZhifu(100);
			((UILApplication) UILApplication.getContext()).setzlpayZhifu(100);
			outTradeId = "";

			initZhifu();

			return view;
		}

		/**
		 * Decides single-select mode, then inflates one row per configured method into llzhifu and
		 * records which method flags are present.
		 */
		private void initZhifu() {
			// Example: a balance of "12.5" against an amount of "10" gives single-select; a
			// balance of "3" against "10" does not, so the balance must be combined with a
			// third-party method.
			if ((Float.parseFloat(Constants.user.dsAccount)) >= (Float
					.parseFloat(getzhifuJine()))) {
				isHongbaozhifuSingleSelect = true;
			} else {
				isHongbaozhifuSingleSelect = false;
			}
			llzhifu = (LinearLayout) view.findViewById(R.id.llzhifu);
			hasWeixinzhifu = false;
			hasAlipayzhifu = false;
			hasTongliankuaijiezhifu = false;
			haszhanglingzhifu = false;
			// The method list comes from configuration key BC410010, falling back to "14;13", and
			// splitString filters it before any row is built.
			String[] spayType = splitString(Constants.getValByKey("BC410010",
					"14;13"));
			cbSanfangzhifu = new CheckBox[spayType.length];
			View line = null;
			for (int i = 0; i < spayType.length; i++) {
				// A plain checkbox is stored first; a recognised code replaces it with the
				// inflated row's checkbox, while an unrecognised code leaves a checkbox that
				// belongs to no layout.
				cbSanfangzhifu[i] = new CheckBox(getMyBfa());
				switch (spayType[i]) {
				case "1":
					hasWeixinzhifu = true;
					line = LayoutInflater.from(getMyBfa()).inflate(
							R.layout.ll_zhifu_item_weixin, null);
					llzhifu.addView(line);
					// The lookup goes through the root view, so it finds the checkbox only because
					// the row was added to llzhifu on the line before.
					cbWeixinzhifu = (CheckBox) view
							.findViewById(R.id.cbWeixinzhifu);
					cbSanfangzhifu[i] = cbWeixinzhifu;
					break;
				case "2":
					hasAlipayzhifu = true;
					line = LayoutInflater.from(getMyBfa()).inflate(
							R.layout.ll_zhifu_item_ailipay, null);
					llzhifu.addView(line);
					cbAlipayzhifu = (CheckBox) view
							.findViewById(R.id.cbAlipayzhifu);
					((TextView) view.findViewById(R.id.tvAlipayzhifuMsg))
							.setText(Constants.getValByKey("BC410006",
									"推荐支付宝用户使用"));
					cbSanfangzhifu[i] = cbAlipayzhifu;
					break;
				case "13":
					hasTongliankuaijiezhifu = true;
					line = LayoutInflater.from(getMyBfa()).inflate(
							R.layout.ll_zhifu_item_tongliankuaijie, null);
					llzhifu.addView(line);
					cbTongliankuaijiezhifu = (CheckBox) view
							.findViewById(R.id.cbTongliankuaijiezhifu);
					((TextView) view.findViewById(R.id.tvTongliankuaijiezhifuMsg))
							.setText(Constants.getValByKey("BC410003",
									"银行卡支付安全快捷"));
					cbSanfangzhifu[i] = cbTongliankuaijiezhifu;
					break;
				case "14":
					haszhanglingzhifu = true;
					line = LayoutInflater.from(getMyBfa()).inflate(
							R.layout.ll_zhifu_item_zhangling, null);
					llzhifu.addView(line);
					cbzhanglingzhifu = (CheckBox) view
							.findViewById(R.id.cbzhanglingzhifu);
					((TextView) view.findViewById(R.id.tvZhangLingzhifuMsg))
							.setText(Constants.getValByKey("ZBC5020003",
									"推荐微信用户使用"));
					cbSanfangzhifu[i] = cbzhanglingzhifu;
					break;
				default:
					break;
				}
			}
			// line holds only the row inflated last, so only the bottom row loses its divider.
			if (line != null) {
				line.findViewById(R.id.linezhifu).setVisibility(View.GONE);
			}
		}

		/**
		 * Keeps the ";"-separated codes that Constants.payType contains, in their configured
		 * order; when none match, the result is an empty array and no rows are built.
		 */
		private String[] splitString(String payType) {
			String[] payTypeSplit = payType.split(";");
			List<String> payTypeList = new ArrayList<String>();
			for (int i = 0; i < payTypeSplit.length; i++) {
				if (Constants.payType.contains(payTypeSplit[i]))
					payTypeList.add(payTypeSplit[i]);
			}
			payTypeSplit = payTypeList.toArray(new String[payTypeList.size()]);
			return payTypeSplit;
		}

		/**
		 * Fills in the amount, sets up the balance and method checkboxes from the current balance,
		 * and wires the agreement link and the submit button to processButtonFragment.
		 */
		@Override
		public void initUI() {
			((TextView) view.findViewById(R.id.tvzhifujine)).setText(getzhifuJine());
			// setDataZhiFu depends on the has* flags and on cbSanfangzhifu, so initZhifu has to
			// run before it.
			setDataZhiFu(Float.parseFloat(Constants.user.dsAccount),
					Float.parseFloat(getzhifuJine()));

			cb_fuwuxieyi = (CheckBox) view.findViewById(R.id.cb_fuwuxieyi);
			tv_fuwuxieyi = (TextView) view.findViewById(R.id.tv_fuwuxieyi);
			tv_fuwuxieyi.setOnClickListener(this);

			TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
			String tip = Constants.getValByKey("BC350026",
					"说明：\n1、购买本次服务需同意《中彩网大数据服务协议》；\n2、确认付款后将转到微信支付页面；\n3、本服务付款成功后不可取消。\n4、所选服务自付款成功后开始使用。\n5、如用户已购买服务，最新购买服务自动接续之前服务。");
			// 配置文本中的 "\n" 字面量替换为真正的换行
			int i = tip.indexOf("\\n");
			while (i >= 0) {
				tip = tip.replace("\\n", "\n");
				i = tip.indexOf("\\n");
			}
			tvTip.setText(tip);

			view.findViewById(R.id.Btntijiao).setOnClickListener(this);
		}

		/**
		 * Runs when the user comes back from an external payment screen and turns whatever result
		 * flag was set into a status query or a dialog.
		 */
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
			// WXCode 0 starts a status query, -1 shows a failure dialog and -2 shows a cancel
			// dialog; any other value is ignored but still reset to 100, so the next resume does
			// not repeat it.
			if (Constants.WXCode != 100) {
				switch (Constants.WXCode) {
				case 0:
					LYHDoNetWork.doDianBoKaZhiFuZhuangTaiChaXun(this,
							1011070400,
							Constants.user.userid, outTradeId, true,
							getmenuType());
					break;
				case -1:
					createTiShiDialog("支付失败", "知道了");
					break;
				case -2:
					createTiShiDialog("支付取消", "知道了");
					break;
				}
				Constants.WXCode = 100;
			}
			// For these two flags any value other than 100 starts a status query, and the flag is
			// reset so the query runs once.
			if (((UILApplication) UILApplication.getContext()).getAlipayZhifu() != 100) {
				LYHDoNetWork.doDianBoKaZhiFuZhuangTaiChaXun(this,
						1011070400,
						Constants.user.userid, outTradeId, true, getmenuType());
				((UILApplication) UILApplication.getContext())
						.setAlipayZhifu(100);
			}
			if (((UILApplication) UILApplication.getContext()).getzlpayZhifu() != 100) {
				LYHDoNetWork.doDianBoKaZhiFuZhuangTaiChaXun(this,
						1011070400,
						Constants.user.userid, outTradeId, true, getmenuType());
				((UILApplication) UILApplication.getContext())
						.setzlpayZhifu(100);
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

		@Override
		protected void lazyLoad() {

		}

		/**
		 * The checkbox has already toggled when this runs. In single-select mode, unchecking is
		 * undone, so the balance stays selected, and checking clears all third-party boxes.
		 * Outside that mode the balance box toggles freely.
		 */
		private void doHongbaozhifuClick() {
			if (!cbHongbaozhifu.isChecked()) {
				if (isHongbaozhifuSingleSelect) {
					cbHongbaozhifu.setChecked(true);
				}
			} else {
				if (isHongbaozhifuSingleSelect) {
					for (int i = 0; i < cbSanfangzhifu.length; i++) {
						cbSanfangzhifu[i].setChecked(false);
					}
				}
			}
		}

		/**
		 * A click that unchecks the box is undone. A click that checks it clears the balance (in
		 * single-select mode) and all third-party boxes, then checks this one again, so at most
		 * one third-party method stays selected. The three handlers below follow the same pattern.
		 */
		private void doWeixinzhifuClick() {
			if (!cbWeixinzhifu.isChecked()) {
				cbWeixinzhifu.setChecked(true);
			} else {
				if (isHongbaozhifuSingleSelect) {
					cbHongbaozhifu.setChecked(false);
				}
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
				if (isHongbaozhifuSingleSelect) {
					cbHongbaozhifu.setChecked(false);
				}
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
				if (isHongbaozhifuSingleSelect) {
					cbHongbaozhifu.setChecked(false);
				}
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
				if (isHongbaozhifuSingleSelect) {
					cbHongbaozhifu.setChecked(false);
				}
				for (int i = 0; i < cbSanfangzhifu.length; i++) {
					cbSanfangzhifu[i].setChecked(false);
				}
				cbzhanglingzhifu.setChecked(true);
			}
		}

		/**
		 * Shows the balance row only for a positive balance and checks it by default. It wires the
		 * checkbox and its whole row for each present method; a row click flips the box first so
		 * that the shared handler sees the same state as a direct box click.
		 */
		public void setDataZhiFu(float acc, final float jine) {
			cbHongbaozhifu = (CheckBox) view.findViewById(R.id.cbHongbaozhifu);
			// A zero or negative balance hides the row and unchecks it, so payZhiFu sends the
			// whole amount to the third party.
			if (acc <= 0.0f) {
				view.findViewById(R.id.llhongbao).setVisibility(View.GONE);
				cbHongbaozhifu.setChecked(false);
			} else {
				view.findViewById(R.id.llhongbao).setVisibility(View.VISIBLE);
				cbHongbaozhifu.setChecked(true);
				cbHongbaozhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Tools.isCanClick()) {
							doHongbaozhifuClick();
						}
					}
				});
				view.findViewById(R.id.llhongbaozhifu).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Tools.isCanClick()) {
									// The row click flips the box itself, giving the handler the
									// state a direct checkbox click would leave.
									cbHongbaozhifu.setChecked(!cbHongbaozhifu
											.isChecked());
									doHongbaozhifuClick();
								}
							}
						});
				((TextView) view.findViewById(R.id.tvhongbaoyue)).setText(String
						.format("(余额 %1$s元)", acc));
			}
			if (hasWeixinzhifu) {
				cbWeixinzhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Tools.isCanClick()) {
							doWeixinzhifuClick();
						}
					}
				});
				view.findViewById(R.id.llweixinzhifu).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Tools.isCanClick()) {
									cbWeixinzhifu.setChecked(!cbWeixinzhifu
											.isChecked());
									doWeixinzhifuClick();
								}
							}
						});
			}
			if (hasAlipayzhifu) {
				cbAlipayzhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Tools.isCanClick()) {
							doAlipayzhifuClick();
						}
					}
				});
				view.findViewById(R.id.llalipayzhifu).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Tools.isCanClick()) {
									cbAlipayzhifu.setChecked(!cbAlipayzhifu
											.isChecked());
									doAlipayzhifuClick();
								}
							}
						});
			}
			if (hasTongliankuaijiezhifu) {
				cbTongliankuaijiezhifu
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Tools.isCanClick()) {
									doTongliankuaijiezhifuClick();
								}
							}
						});
				view.findViewById(R.id.lltongliankuaijiezhifu)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Tools.isCanClick()) {
									cbTongliankuaijiezhifu
											.setChecked(!cbTongliankuaijiezhifu
													.isChecked());
									doTongliankuaijiezhifuClick();
								}
							}
						});
			}
			if (haszhanglingzhifu) {
				cbzhanglingzhifu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Tools.isCanClick()) {
							doZhangLingzhifuClick();
						}
					}
				});
				view.findViewById(R.id.llzhanglingzhifu).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Tools.isCanClick()) {
									cbzhanglingzhifu
											.setChecked(!cbzhanglingzhifu
													.isChecked());
									doZhangLingzhifuClick();
								}
							}
						});
			}
			// When the balance cannot cover the amount, the first configured method starts
			// checked, so a combined payment has a third-party part by default.
			if (!isHongbaozhifuSingleSelect) {
				for (int i = 0; i < cbSanfangzhifu.length; i++) {
					cbSanfangzhifu[i].setChecked(false);
					cbSanfangzhifu[0].setChecked(true);
				}
			}
		}

		/**
		 * Fills payFlag ("0" balance only, "1" with a third party), payType, hongbaoPay and ePay
		 * from the checked boxes, then sends the purchase request, or first a registration when
		 * method 13 is chosen and no kjUserId is known.
		 */
		private void payZhiFu(float acc, final float jine) {
			payFlag = "0";
			payType = "0";
			hongbaoPay = "0";
			ePay = "0";
			if (cbHongbaozhifu.isChecked()) {
				// Example: balance 12 and amount 10 give payFlag "0", hongbaoPay "10.0" and ePay
				// "0", since float-to-string concatenation adds ".0".
				if (acc >= jine) {
					payFlag = "0";
					payType = "0";
					hongbaoPay = jine + "";
					ePay = "0";
				} else {
					// Example: balance 3.5 and amount 10 give payFlag "1", hongbaoPay "3.5" and
					// ePay sub(10, 3.5) = 6.5, with payType from the first checked method in the
					// order 1, 2, 13, 14.
					payFlag = "1";
					if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
						payType = "1";
					else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
						payType = "2";
					else if (hasTongliankuaijiezhifu
							&& cbTongliankuaijiezhifu.isChecked())
						payType = "13";
					else if (haszhanglingzhifu && cbzhanglingzhifu.isChecked())
						payType = "14";
					hongbaoPay = acc + "";
					ePay = sub(jine, acc) + "";
				}
			} else {
				// Without the balance the whole amount goes to the third party; if no method box
				// is checked, payType keeps "0".
				payFlag = "1";
				if (hasWeixinzhifu && cbWeixinzhifu.isChecked())
					payType = "1";
				else if (hasAlipayzhifu && cbAlipayzhifu.isChecked())
					payType = "2";
				else if (hasTongliankuaijiezhifu
						&& cbTongliankuaijiezhifu.isChecked())
					payType = "13";
				else if (haszhanglingzhifu && cbzhanglingzhifu.isChecked())
					payType = "14";
				hongbaoPay = "0";
				ePay = jine + "";
			}
			// Method 13 needs a kjUserId, so a registration request is sent first; its response in
			// doMessage calls payZhiFu again once the id is known.
			if (payType.equals("13") && Constants.user.kjUserId.equals("")) {
				DoNetWork
						.doZhuceTLKJ(this,
								1002013500,
								true, Constants.user.userid);
			} else {
				LYHDoNetWork.doDianBoKaGouMaiZhiFu(this,
						1011070300, true,
						Constants.user.userid, getlottery(), getitemId(),
						getzhifuJine(), payFlag, ePay, hongbaoPay, payType);
			}
		}

		/**
		 * Subtracts via decimal strings and rounds half-up to two places. Example: the float 3.3
		 * widens to 3.299999952316284, 10 minus that is 6.700000047683716, and rounding gives
		 * 6.70, returned as 6.7f.
		 */
		public static float sub(double v1, double v2) {
			BigDecimal b1 = new BigDecimal(v1 + "");
			BigDecimal b2 = new BigDecimal(v2 + "");
			return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP)
					.floatValue();
		}

		@Override
		public void processButtonFragment(View view) {
			super.processButtonFragment(view);
			new Intent();
			switch (view.getId()) {
			case R.id.btnleft:
				finish();
				break;
			case R.id.tv_fuwuxieyi:
				gotoWebViewNone(getMyBfa(), Constants.urlInfo
						.getValByKey("H5中彩网大数据服务协议"), 1);
				break;
			// The agreement checkbox must be ticked before any purchase request is sent.
			case R.id.Btntijiao:// 提交
				if (!cb_fuwuxieyi.isChecked()) {
					showToast("请勾选《中彩网大数据服务协议》");
				} else {
					// The "loc" argument only selects which analytics event is sent; codes "1" to
					// "10" each map to one event, and any other value sends none.
					if (isFromLocation() != null) {
						switch (isFromLocation()) {
						case "1":
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_UserCenterPay");
							break;
						case "2":
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_BombBoxReNewPay");
							break;
						case "3":
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_KJNumOtherPay");
							break;
						case "4":
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_ZHTJTrendChaKanPay");
							break;
						case "5":
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_NMTJTrendChaKanPay");
							break;
						case "6":
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_ZBTrendGoPay");
							break;
						case "7":
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_SXTrendPay");
							break;
						case "8":
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_ZuHaoTrendPay");
							break;
						case "9":
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_ZuHaoTrendDaDiFaBuPay");
							break;
						case "10":
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_HotFollowPay");
							break;
						default:
							break;
						}
					}
					// The balance and amount are parsed from strings again on every submit, so the
					// balance used is whatever the last response stored in Constants.user.
					payZhiFu(Float.parseFloat(Constants.user.dsAccount),
							Float.parseFloat(getzhifuJine()));
				}
				break;
			}
		}

		/**
		 * Routes each response by msg.what; msg.obj carries the raw JSON text, whose
		 * "message"."body" object holds the fields read below.
		 */
		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			// The registration result updates kjUserId, keeping the old value when the field is
			// absent; a non-empty id retries the payment, and since that id now passes the check
			// in payZhiFu, the purchase request is sent. An empty id ends with a failure dialog
			// instead of looping.
			case 1002013500:// 注册通联快捷
				try {
					JSONObject mainBody;
					mainBody = (JSONObject) new JSONObject((String) msg.obj)
							.getJSONObject("message").get("body");
					Constants.user.kjUserId = JSonAPI.getJSonString(mainBody,
							"kjUserId", Constants.user.kjUserId);
					if (!Constants.user.kjUserId.equals(""))
						payZhiFu(Float.parseFloat(Constants.user.dsAccount),
								Float.parseFloat(getzhifuJine()));
					else
						createTiShiDialog("支付失败", "知道了");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 1011070300:
				// Balance-only purchases finish here: the new balance and discount count are
				// stored and the success screen gets the raw response.
				if (payFlag.equals("0")) {
					try {
						JSONObject mainBody;
						mainBody = (JSONObject) new JSONObject((String) msg.obj)
								.getJSONObject("message").get("body");
						Constants.user.dsAccount = JSonAPI.getJSonString(
								mainBody, "moneyBalance",
								Constants.user.dsAccount);
						Constants.user.discountTimes = JSonAPI.getJSonString(
								mainBody, "discountTimes",
								Constants.user.discountTimes);
						finish();
						Intent intent = new Intent(getMyBfa(),
								DS_KS_DianBoGouMaiChengGongActivity.class);
						intent.putExtra("msg", (String) msg.obj);
						getMyBfa().startActivity(intent);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

				} else {
					if (payType.equals("1")) {
						try {
							JSONObject mainBody = (JSONObject) new JSONObject(
									(String) msg.obj).getJSONObject("message")
									.get("body");
							Constants.user.dsAccount = JSonAPI.getJSonString(
									mainBody, "moneyBalance",
									Constants.user.dsAccount);
							Constants.user.discountTimes = JSonAPI
									.getJSonString(mainBody, "discountTimes",
											Constants.user.discountTimes);
							// Saves the order id for the status queries started from onResume or
							// onActivityResult after the external payment returns.
							outTradeId = JSonAPI.getJSonString(mainBody,
									"orderId");
							JSONArray jsonPayList = mainBody
									.getJSONArray("wxList");
							// The loop leaves mainBody pointing at the last element of the list;
							// if the list is empty, mainBody stays as the body object itself.
							for (int i = 0; i != jsonPayList.length(); ++i) {
								JSONObject o = jsonPayList.getJSONObject(i);
								mainBody = o;
							}
							PayMethod.weixinPay(getMyBfa(), mainBody);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (payType.equals("2")) {
						try {
							JSONObject mainBody = (JSONObject) new JSONObject(
									(String) msg.obj).getJSONObject("message")
									.get("body");
							Constants.user.dsAccount = JSonAPI.getJSonString(
									mainBody, "moneyBalance",
									Constants.user.dsAccount);
							Constants.user.discountTimes = JSonAPI
									.getJSonString(mainBody, "discountTimes",
											Constants.user.discountTimes);
							outTradeId = JSonAPI.getJSonString(mainBody,
									"orderId");
							JSONArray jsonPayList = mainBody
									.getJSONArray("aliPayList");
							for (int i = 0; i != jsonPayList.length(); ++i) {
								JSONObject o = jsonPayList.getJSONObject(i);
								mainBody = o;
							}
							PayMethod.aliPay(getMyBfa(), mainBody);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (payType.equals("13")) {
						try {
							JSONObject mainBody = (JSONObject) new JSONObject(
									(String) msg.obj).getJSONObject("message")
									.get("body");
							Constants.user.dsAccount = JSonAPI.getJSonString(
									mainBody, "moneyBalance",
									Constants.user.dsAccount);
							Constants.user.discountTimes = JSonAPI
									.getJSonString(mainBody, "discountTimes",
											Constants.user.discountTimes);
							outTradeId = JSonAPI.getJSonString(mainBody,
									"orderId");
							JSONArray jsonPayList = mainBody
									.getJSONArray("tlkjPayList");
							for (int i = 0; i != jsonPayList.length(); ++i) {
								JSONObject o = jsonPayList.getJSONObject(i);
								mainBody = o;
							}
							PayMethod.tongliankuaijiePay(getMyBfa(), mainBody,
									Constants.user.kjUserId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (payType.equals("14")) {
						try {
							JSONObject mainBody = (JSONObject) new JSONObject(
									(String) msg.obj).getJSONObject("message")
									.get("body");
							Constants.user.dsAccount = JSonAPI.getJSonString(
									mainBody, "moneyBalance",
									Constants.user.dsAccount);
							Constants.user.discountTimes = JSonAPI
									.getJSonString(mainBody, "discountTimes",
											Constants.user.discountTimes);
							outTradeId = JSonAPI.getJSonString(mainBody,
									"orderId");
							JSONArray jsonPayList = mainBody
									.getJSONArray("zlPaylist");
							for (int i = 0; i != jsonPayList.length(); ++i) {
								JSONObject o = jsonPayList.getJSONObject(i);
								mainBody = o;
							}
							PayMethod.ZhangLingPay(getMyBfa(), mainBody);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 1011070301:
				// Shows the text carried in msg.obj.
				createTiShiDialog((String) msg.obj, "知道了");
				break;
			// Handles the status query started after an external payment or by the retry dialog.
			case 1011070400:
				try {
					JSONObject msgJson = new JSONObject((String) msg.obj);
					JSONObject message = (JSONObject) msgJson.getJSONObject(
							"message").get("body");

					String sts = JSonAPI.getJSonString(message, "status");
					Constants.user.discountTimes = JSonAPI.getJSonString(
							message, "discountTimes",
							Constants.user.discountTimes);
					// Status "0" offers a retry dialog, whose confirm comes back as 1011070450 in
					// doDialogYesFragment. "1", "2" and "3" all store redMoney as the balance and
					// open the success screen. "8" shows the server's message, and any other
					// status does nothing.
					if (sts.equals("0")) {
						createQueRenDialog(
								this,
								"",
								Constants.getValByKey("DC350034",
										"获取结果失败，请重新获取"), "重新获取", "取消",
								1011070450);
					} else if (sts.equals("2")) {
						// 支付成功
						Constants.user.dsAccount = JSonAPI.getJSonString(
								message, "redMoney", Constants.user.dsAccount);
						finish();
						Intent intent = new Intent(getMyBfa(),
								DS_KS_DianBoGouMaiChengGongActivity.class);
						intent.putExtra("msg", (String) msg.obj);
						getMyBfa().startActivity(intent);
					} else if (sts.equals("8")) {
						createTiShiDialog(
								JSonAPI.getJSonString(message, "message"),
								"知道了");
					} else if (sts.equals("1")) {
						Constants.user.dsAccount = JSonAPI.getJSonString(
								message, "redMoney", Constants.user.dsAccount);
						finish();
						Intent intent = new Intent(getMyBfa(),
								DS_KS_DianBoGouMaiChengGongActivity.class);
						intent.putExtra("msg", (String) msg.obj);
						getMyBfa().startActivity(intent);
					} else if (sts.equals("3")) {
						// 购买成功
						Constants.user.dsAccount = JSonAPI.getJSonString(
								message, "redMoney", Constants.user.dsAccount);
						finish();
						Intent intent = new Intent(getMyBfa(),
								DS_KS_DianBoGouMaiChengGongActivity.class);
						intent.putExtra("msg", (String) msg.obj);
						getMyBfa().startActivity(intent);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case 1011070401:
				// Same retry dialog as status "0", so the user can ask again for the order status.
				createQueRenDialog(this, "",
						Constants.getValByKey("DC350034", "获取结果失败，请重新获取"), "重新获取",
						"取消", 1011070450);
				break;
			}
		}

		/**
		 * Confirming the retry dialog sends the status query again with the same outTradeId.
		 */
		@Override
		public void doDialogYesFragment(int requestCode) {
			super.doDialogYesFragment(requestCode);
			switch (requestCode) {
			case 1011070450:
				LYHDoNetWork.doDianBoKaZhiFuZhuangTaiChaXun(this,
						1011070400,
						Constants.user.userid, outTradeId, true, getmenuType());
				break;
			}
		}

		/**
		 * Returns 1 when the lottery argument is "FC_K3" and 2 otherwise.
		 */
		@Override
		public int isKuai3() {
			if (getlottery().equals("FC_K3"))
				return 1;
			else
				return 2;
		}
	}

	/**
	 * Receives the result of an external activity started with request code 1356; the result is a
	 * JSON string in the "result" extra.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (1356 == requestCode && data != null) {

			String allinpay_pay_res = null;
			String payAmount = null;
			String payTime = null;
			String payOrderId = null;
			Bundle bundle = data.getExtras();
			// If parsing fails, allinpay_pay_res stays null and the failure dialog below is shown.
			try {
				JSONObject jo = new JSONObject(bundle.getString("result"));
				allinpay_pay_res = jo.getString("allinpay_pay_res");
				payAmount = jo.getString("payAmount");
				payTime = jo.getString("payTime");
				payOrderId = jo.getString("payOrderId");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Only the exact success value starts a status query; it goes through the fragment
			// kept in details, so the response reaches its doMessage and uses its saved
			// outTradeId.
			if (allinpay_pay_res != null
					&& allinpay_pay_res.equals("allinpay_pay_success")) {
				LYHDoNetWork.doDianBoKaZhiFuZhuangTaiChaXun(
						(GouMaiZhiFuFragment) details,
						1011070400,
						Constants.user.userid,
						((GouMaiZhiFuFragment) details).outTradeId, true,
						((GouMaiZhiFuFragment) details).getmenuType());
			} else {
				createTiShiDialog("支付失败", "知道了");
			}

			Log.d("payResult", "payRes: " + allinpay_pay_res + "  payAmount: "
					+ payAmount + "  payTime: " + payTime + "  payOrderId: "
					+ payOrderId);

		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
