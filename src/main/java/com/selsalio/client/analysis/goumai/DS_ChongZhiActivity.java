/*
 * Runs a top-up screen: an activity hosts a nested fragment where the user picks an amount and a
 * payment method, then starts and tracks a top-up order. Payment methods and preset amounts come
 * from config strings read through Constants, and the methods are filtered by Constants.payType.
 * Submitting calls DoNetWork with request codes, and doMessage receives the replies under those
 * codes, stores depoOrderId and hands the reply's payment data to PayMethod. The order status is
 * then queried again, either when the fragment resumes and a shared result flag is no longer 100,
 * or from onActivityResult for request code 1356. Status replies show a pending dialog, a failure
 * dialog, or open the success activity.
 */
package com.selsalio.client.analysis.goumai;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.fengqiang.pay.PayMethod;
import com.selsalio.client.keyboard.DS_Num_KeyBoardUtil;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.panduan.ValueMinMaxListener;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.JiaJianEditText;
import com.selsalio.client.ui.TitleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值界面
 * 
 */
public class DS_ChongZhiActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// details keeps the hosted fragment, which onActivityResult later casts to
		// DS_ChongZhiFragment to read its depoOrderId.
		baseact = this;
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

	@Override
	public String getInnerClassName() {
		// Tells the base class which nested fragment class this activity hosts.
		return DS_ChongZhiFragment.class.getName();
	}

	public static class DS_ChongZhiFragment extends BaseFragment implements
			DS_Num_KeyBoardUtil.KeyBoardDismissListener {
		View view;
		public String[] payListStr = null;
		/**
		 * Order id from the last create-order reply; the status queries send it, so it stays empty
		 * until a reply has been parsed.
		 */
		String depoOrderId = "";
		/**
		 * Preset amount buttons; several handlers uncheck all of them when the amount is edited by
		 * other means.
		 */
		Vector<CompoundButton> chuanCb = new Vector<CompoundButton>();
		/**
		 * Preset amount buttons per row; it sets the spacing in initRadioButton.
		 */
		private final int lineNum = 4;
		EditText et;
		JiaJianEditText etgeshu;
		private DS_Num_KeyBoardUtil myKeyBoardUtil;
		TextView tvshuoming;

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
			// 100 is the idle value of the shared result flags, and onCreateView sets it. Any
			// other value means a payment returned since then. Each flag is set back to 100 after
			// it is handled, so the next resume does not query again.
			if (Constants.WXCode != 100) {// 如果不是默认值，那么之前一定做过支付，去查询一下结果
				switch (Constants.WXCode) {
				case 0:// 交易成功
					DoNetWork.doDS_ChongZhiChaXun(DS_ChongZhiFragment.this, 100404160, Constants.user.userid, depoOrderId, "X",
							"DEPO", true);
					break;
				case -1:
					createTiShiDialog("支付失败", "知道了");
					break;
				case -2:
					createTiShiDialog("用户取消", "知道了");
					break;

				default:
					break;
				}

				Constants.WXCode = 100;
			}
			// The other two result flags are handled the same way, but any value other than 100
			// triggers a status query, with no separate failure branch.
			if (((UILApplication) UILApplication.getContext())
					.getAlipayZhifu() != 100) {
				DoNetWork.doDS_ChongZhiChaXun(DS_ChongZhiFragment.this, 100404160, Constants.user.userid, depoOrderId, "X",
						"DEPO", true);
				((UILApplication) UILApplication.getContext())
						.setAlipayZhifu(100);
			}
			if (((UILApplication) UILApplication.getContext())
					.getzlpayZhifu() != 100) {
				DoNetWork.doDS_ChongZhiChaXun(DS_ChongZhiFragment.this, 100404160, Constants.user.userid, depoOrderId, "X",
						"DEPO", true);
				((UILApplication) UILApplication.getContext())
						.setzlpayZhifu(100);
			}
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		public String getJine() {
			// Takes the first entry of the amount list as the default amount. With the default
			// "100;50;100;300;500" this gives "100". An argument "jine" overrides it, unless it is
			// null, empty or "0", in which case the first entry is used again.
			String jinstr = IOUtils.splitsToArray(Constants.getValByKey(
					"ZBC5020010", "100;50;100;300;500"), ";")[0];
			if (getArguments() != null) {
				jinstr = getArguments().getString("jine", jinstr);
				if (jinstr == null || jinstr.equals("") || jinstr.equals("0")) {
					jinstr = IOUtils.splitsToArray(Constants.getValByKey(
							"ZBC5020010", "100;50;100;300;500"), ";")[0];
				}
			}
			return jinstr;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Resets every result flag and the order id, so results from an earlier visit do not
			// start a status query in onResume.
			Constants.WXCode = 100;
			((UILApplication) UILApplication.getContext()).setAlipayZhifu(100);
			((UILApplication) UILApplication.getContext()).setzlpayZhifu(100);
			depoOrderId = "";
			view = inflater.inflate(R.layout.ds_chongzhi, null);
			initZhifuTiao();
			return view;
		}

		private CheckBox[] cbSanfangzhifu;
		LinearLayout llzhifu;

		private void initZhifuTiao() {
			llzhifu = (LinearLayout) view.findViewById(R.id.llzhifu);
			// Only method codes in the config list that also appear in Constants.payType are kept,
			// in config order. With the default "14;13", both stay if both are allowed.
			payListStr = splitString(Constants.getValByKey("ZBC5020005","14;13" ));
			cbSanfangzhifu = new CheckBox[payListStr.length];
			View veiw = null;
			// 显示三方支付
			for (int i = 0; i < payListStr.length; i++) {
				cbSanfangzhifu[i] = new CheckBox(getMyBfa());
				veiw = LayoutInflater.from(getMyBfa()).inflate(
						R.layout.ds_paytype_item_weixin, null);
				llzhifu.addView(veiw);
				ImageView leftIv = (ImageView) veiw
						.findViewById(R.id.iv_payimg);
				// 设置图片、支付方式名称和推荐使用人群说明
				TextView tvPayName = (TextView) veiw
						.findViewById(R.id.tv_payname);
				TextView tvTuijianPayInfor = (TextView) veiw
						.findViewById(R.id.tv_payinfo);

				// Codes 1, 14 and 16 all show the same image and label text; only the config key
				// for the hint is shared as well.
				switch (payListStr[i]) {
				case "1":// 微信

					leftIv.setImageResource(R.drawable.pay_01);
					tvPayName.setText("微信支付");
					tvTuijianPayInfor.setText(Constants.getValByKey(
							"ZBC5020003", "推荐微信用户使用"));
					break;
				case "14":// 掌灵

					leftIv.setImageResource(R.drawable.pay_01);
					tvPayName.setText("微信支付");
					tvTuijianPayInfor.setText(Constants.getValByKey(
							"ZBC5020003", "推荐微信用户使用"));
					break;
				case "2":// 支付宝

					leftIv.setImageResource(R.drawable.pay_03);
					tvPayName.setText("支付宝支付");
					tvTuijianPayInfor.setText(Constants.getValByKey("BC410006",
							"推荐支付宝用户使用"));
					break;
				case "13":// 网银快捷支付

					leftIv.setImageResource(R.drawable.pay_04);
					tvPayName.setText("银行卡快捷支付");
					tvTuijianPayInfor.setText(Constants.getValByKey("BC410003",
							"银行卡支付安全快捷"));
					break;
				case "16":

					leftIv.setImageResource(R.drawable.pay_01);
					tvPayName.setText("微信支付");
					tvTuijianPayInfor.setText(Constants.getValByKey(
							"ZBC5020003", "推荐微信用户使用"));
					break;
				}

				cbSanfangzhifu[i] = (CheckBox) veiw
						.findViewById(R.id.cbWeixinzhifu);
				cbSanfangzhifu[i].setOnClickListener(new MyPayTypeClick(i));
				veiw.findViewById(R.id.llweixinzhifu).setOnClickListener(
						new MyPayTypeClick(i));
			}
			// The first method starts checked. If no code passed the filter, nothing is checked,
			// getThirdPay returns "" and submitting shows a toast.
			if (cbSanfangzhifu.length > 0) {
				cbSanfangzhifu[0].setChecked(true);
			}
			// veiw holds the last row after the loop, so only the last row's divider is hidden.
			if (veiw != null) {
				veiw.findViewById(R.id.linezhifu).setVisibility(View.GONE);
			}

		}

		public class MyPayTypeClick implements View.OnClickListener {
			int index = 0;

			public MyPayTypeClick(int payType) {
				this.index = payType;
			}

			@Override
			public void onClick(View v) {
				checkPayType(index);
			}

		}

		private String[] splitString(String str)
		{
			// Splits on ";" and keeps entries contained in Constants.payType. An input with no
			// allowed code gives an empty array, not null.
			String lotEntry[] = str.split(";");
			ArrayList<String> lotList = new ArrayList<String>();
			for (int i = 0; i < lotEntry.length; i++) {
				if (Constants.payType.contains(lotEntry[i])) {
					lotList.add(lotEntry[i]);
				}
			}
			return lotList.toArray(new String[lotList.size()]);
		}

		@Override
		public void onKeyBoardDismiss(boolean keyBoardIsShow) {
			// Moving focus to the description text takes it off the amount field, so the next tap
			// on the field fires its focus listener again and reopens the keyboard.
			etgeshu.getEditText().clearFocus();
			tvshuoming.setFocusable(true);
			tvshuoming.setFocusableInTouchMode(true);
			tvshuoming.requestFocus();
		}

		@Override
		public void initUI() {
			ImageTextButton tijiao = (ImageTextButton) view.findViewById(R.id.Btntijiao);
			tijiao.setOnClickListener(this);
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);
			et = (EditText) view.findViewById(R.id.et1);
			titleView.setTitleText("充值");
			tijiao.setText("立即充值");
			initChongZhiUI();
			tvshuoming = (TextView) view.findViewById(R.id.tvshuoming);
			// The config text may hold literal backslash-n sequences; the loop turns them into
			// real line breaks.
			String info = Constants.toastinfoList
					.getValByKey(
							"ZBC5020004",
							"充值说明：\n"
									+ "1、充值成功后，充值金额不可提现。\n"
									+ "2、充值为即时到账，若遇问题则请联系客服。" );
			while (info.indexOf("\\n") >= 0) {
				info = info.replace("\\n", "\n");
			}
			tvshuoming.setText(info);
		}

		public void checkPayType(int j) {
			// Clears every method checkbox and then checks index j, so they act as one single
			// choice. j must be a valid row index.
			for (int i = 0; i < cbSanfangzhifu.length; i++) {
				cbSanfangzhifu[i].setChecked(false);
			}
			cbSanfangzhifu[j].setChecked(true);
		}

		public String getThirdPay() {
			// Returns the code of the first checked row, or "" when none is checked.
			for (int i = 0; i < cbSanfangzhifu.length; i++) {
				if (cbSanfangzhifu[i].isChecked()) {
					return payListStr[i];
				}
			}
			return "";
		}

		public RadioButton initRadioButton(ViewGroup menuRadioGroup, String desc, int i) {
			LinearLayout mLayout = (LinearLayout) LayoutInflater.from(getMyBfa()).inflate(
					R.layout.duihuan_chuan_rb, null);
			int padding = getResources().getDimensionPixelSize(
					R.dimen.duihuan_chuan_width);
			// Spreads the leftover width over the gaps between lineNum buttons. For example, with
			// a screen 1080 wide, a margin of 90 and buttons 200 wide: (1080 - 90 - 800) / 3 = 63.
			// A negative result is clamped to 1.
			padding = (Constants.width - UILApplication
					.getDimensionPixelSize(R.dimen.padding_60) - padding * lineNum)
					/ (lineNum - 1);
			padding = padding < 0 ? 1 : padding;
			// Ids start at 1, so ids 1 to 3 get right padding and id 4, the last of a row of four,
			// gets none.
			if ( i % lineNum != 0)// lineNum的整数倍的序号不需要设置包边
				mLayout.setPadding(0, 0, padding, 0);

			RadioButton mButton = (RadioButton) mLayout
					.findViewById(R.id.gb1);
			// Each button sits inside its own LinearLayout, so the RadioGroup does not treat it as
			// a direct RadioButton child and does not uncheck the others. MyChuanOnClickListener
			// does that instead.
			menuRadioGroup.addView(mLayout);

			// 设置该按钮的属性
			mButton.setId(i);
			mButton.setText(desc);
			mButton.setOnClickListener(new MyChuanOnClickListener());
			return mButton;
		}

		public class MyChuanOnClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				CompoundButton cb = (CompoundButton) v;
				// Keeps only the tapped preset checked and copies its label, without "元", into the
				// amount field. The cursor moves to the end and the soft keyboard is hidden.
				if (cb.isChecked()) {
					for (int i = 0; i < chuanCb.size(); i++) {
						chuanCb.get(i).setChecked(false);
					}
					cb.setChecked(true);
					JiaJianEditText et = (JiaJianEditText) view
							.findViewById(R.id.etgeshu);
					et.setText(cb.getText().toString().replace("元", ""));
					et.getEditText().setSelection(
							et.getText().toString().length());
					InputMethodManager imm = (InputMethodManager) getMyBfa()
							.getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(getMyBfa()
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}

		}
		
		int maxJinE = 2000;
		String maxTipString = "充值金额不可超过2000元！";
		/**
		 * 初始化充值金额输入框和金额选项
		 */
		private void initChongZhiUI() {
			// The config value is "max;tip". If it has fewer than two parts, or the first part is
			// not an integer, both fall back to 2000 and the default tip.
			String  maxInfo = Constants.toastinfoList.getValByKey("ZTC5020013","2000;充值金额不可超过2000元！");
			//设置最大值以及提示；
			String[] maxInfos = IOUtils.splitsToArray(maxInfo, ";") ;
			if (maxInfos.length>1) {
				try {
					maxJinE = Integer.parseInt(maxInfos[0]);
					maxTipString = maxInfos[1];
				} catch (Exception e) {
					maxJinE = 2000;
					maxTipString = "充值金额不可超过2000元！";
				}
			}else {
				maxJinE = 2000;
				maxTipString = "充值金额不可超过2000元！";
			}
			etgeshu = (JiaJianEditText) view.findViewById(R.id.etgeshu);
			etgeshu.setHint("1");
			etgeshu.setText("1");
			etgeshu.setSelection();
			etgeshu.setMin(1);
			etgeshu.setMax( maxJinE);
			etgeshu.setBf(this);
			etgeshu.setTip("充值金额%1$s%2$s");
			etgeshu.setNeedshow(false);
			etgeshu.setMinTipStr("充值金额至少为1");
			etgeshu.setMaxTipStr(maxTipString);
			etgeshu.setInputType(InputType.TYPE_CLASS_NUMBER);
			etgeshu.setGravity(Gravity.CENTER);
			etgeshu.setFocusable(true);
			etgeshu.setFocusableInTouchMode(true);
			etgeshu.addTextChangedListener(new ValueMinMaxListener(getMyBfa(), 1, maxJinE, 0, true,
					"充值金额") {

				@Override
				public void afterTextChanged(Editable s) {
					if (!s.toString().equals("")) {// 如果输入的字符串不为空
						// Drops one leading zero, so typing "05" becomes "5". A lone "0" is kept
						// and then raised to 1 below.
						if (s.toString().startsWith("0")
								&& s.toString().length() > 1) {
							s.replace(0, 1, "");
						}

						// The length test runs first and short-circuits, so input too long for
						// parseLong never reaches it. With max 2000, "25000" has 5 digits, more
						// than 4, so it becomes "2000" and the max tip is shown.
						if ((s.toString().length() > ("" + maxJinE)
								.length())
								|| (Long.parseLong(s.toString()) > maxJinE)) {// 超过最大值时直接变为最大值
							s.replace(0, s.length(), "" + maxJinE);
							getMyBfa().getFoucs(maxTipString,
									null, false);
							etgeshu.setText(etgeshu.getMax() + "");
						} else if ((Long.parseLong(s.toString()) < 1)) {
							etgeshu.setText("1");
						}
					}
					etgeshu.setSelection();

					etgeshu.getText();
				}
			});
			// Tapping plus or minus makes the amount a custom value, so the presets are unchecked.
			// Returning false lets the button still handle the touch.
			etgeshu.getJiaBtn().setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					for (int i = 0; i < chuanCb.size(); i++) {
						chuanCb.get(i).setChecked(false);
					}
					return false;
				}
			});
			
			etgeshu.getJianBtn().setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					for (int i = 0; i < chuanCb.size(); i++) {
						chuanCb.get(i).setChecked(false);
					}
					return false;
				}
			});
			
			RadioGroup menuRadioGroup = (RadioGroup) view.findViewById(R.id.rgjine);
			chuanCb = new Vector<CompoundButton>();
			
			
			
			String[] jine = IOUtils
					.splitsToArray(Constants.getValByKey("ZBC5020010",
							"100;50;100;300;500"), ";");
			etgeshu.setText(getJine()+"");
			// Needs at least five entries in the amount config: the first is the default amount
			// and the next four become the preset buttons.
			String[] data = new String[] { jine[1], jine[2], jine[3], jine[4] };

			for (int i = 0; i < data.length; i++) {
				RadioButton rb = initRadioButton(menuRadioGroup,
						data[i], i + 1);
				chuanCb.add(rb);
				// Checks the preset that matches the starting amount. With the defaults, "100"
				// matches the button with id 2.
				if (etgeshu.getText().toString()
						.equals((data[i].replace("元", "")))) {
					chuanCb.get(i).setChecked(true);
				}
			}
			etgeshu.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Gaining focus opens the numeric keyboard and unchecks the presets, since the
					// user is about to type a custom amount.
					if (hasFocus) {
						showBoard(etgeshu) ;
						for (int i = 0; i < chuanCb.size(); i++) {
							chuanCb.get(i).setChecked(false);
						}
					}
				}
			});
		}
		
		

		@Override
		public void closeBoard(View v) {
			// Hides the custom keyboard only if it exists and is showing, then moves focus to the
			// description as onKeyBoardDismiss does.
			if (myKeyBoardUtil != null && !myKeyBoardUtil.isNull()
					&& myKeyBoardUtil.keyBoardIsShow()) {
				myKeyBoardUtil.hideKeyboard();
				myKeyBoardUtil.canlce();
			}
			etgeshu.getEditText().clearFocus() ;
			tvshuoming.requestFocus() ;
			tvshuoming.setFocusable(true) ;			
		}

		@Override
		public void showBoard(View editText) {
			// Creates the keyboard once, from the shared getInstance, registers this fragment for
			// dismiss callbacks, then reuses it on later calls.
			if (myKeyBoardUtil == null || myKeyBoardUtil.isNull()) {
				myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
				myKeyBoardUtil.initKeyBoard(getView(), 2);
				myKeyBoardUtil.setKeyBoardDismissListener(this);
			}
			myKeyBoardUtil.attachTo(etgeshu.getEditText());
		}

		// 点击充值调此方法，按所选充值方式发起充值
		String payType = "";
		String chaType = "";

		private void payChongZhi() {
			payType = "";
			chaType = "";
			String rechMedi = etgeshu.getText().toString().trim();

			// An empty amount is sent as "1", the same as the field's minimum.
			rechMedi = rechMedi == null || rechMedi.equals("") ? "1" : rechMedi;// 如果为空，则默认过来是1元


			payType = "1";
			chaType = getThirdPay();
			// No checked method means there is nothing to send, so the request stops here.
			if (chaType.equals("")) {
				showToast("请选择充值方式");
				return;
			}
			// Method 13 needs a kjUserId. Without one, a registration request is sent first, and
			// its reply in doMessage calls payChongZhi again once an id is present.
			if (chaType.equals("13")) {
				if (Constants.user.kjUserId.equals("")) {
					DoNetWork.doZhuceTLKJ(DS_ChongZhiFragment.this, 1002013500, true,
							Constants.user.userid);
					return;
				}
			}
			// The amount goes out as typed, and the chosen code is mapped through
			// Constants.tradeType. The reply arrives in doMessage under 100404100.
			DoNetWork.doDS_ChongZhi(DS_ChongZhiFragment.this, 100404100, true, Constants.user.userid, rechMedi, "X",
					Constants.tradeType.get(chaType));
		}

		/**
		 * 进行数值减法运算.
		 * 
		 * @param v1
		 *            被减数
		 * @param v2
		 *            减数
		 * @return float 两参数的差.
		 */
		public static float sub(double v1, double v2) {
			// Building each BigDecimal from the string form keeps the short decimal digits rather
			// than the binary expansion. sub(0.3, 0.1) gives 0.2 after HALF_UP rounding to two
			// places.
			BigDecimal b1 = new BigDecimal(v1 + "");
			BigDecimal b2 = new BigDecimal(v2 + "");
			return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}

		@Override
		public void processButtonFragment(View v) {
			int id = v.getId();
			super.processButtonFragment(v);
			switch (id) {
			case R.id.btnleft: {
				getMyBfa().finish();
			}
				break;
			case R.id.Btntijiao:
				if (etgeshu.getText().equals("")) {
					showToast(Constants.toastinfoList.getValByKey("TC040050"));
					return;
				}
				payChongZhi();
				break;
			default:
				break;
			}
		}

		@Override
		public void doMessage(Message mes) {
			// Replies can arrive after the fragment has been detached; returning early keeps them
			// from touching views or dialogs.
			if (!isAdded()) {
				return;
			}
			super.doMessage(mes);
			JSONObject body = null;
			switch (mes.what) {
			// Saves the returned kjUserId, keeping the old one if it is absent. A non-empty id
			// retries the top-up; an empty one shows the failure dialog.
			case 1002013500:
				try {
					body = (JSONObject) new JSONObject((String) mes.obj)
							.getJSONObject("message").get("body");
					Constants.user.kjUserId = JSonAPI.getJSonString(body,
							"kjUserId", Constants.user.kjUserId);
					if (etgeshu.getText().equals("")) {
						showToast(Constants.toastinfoList.getValByKey("TC040050"));
						return;
					}
					if (!Constants.user.kjUserId.equals(""))
						payChongZhi();
					else
						createTiShiDialog("支付失败", "知道了");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// The reply is parsed according to the method chosen at submit time. Each branch
			// stores depoOrderId for later status queries and takes the last element of its list
			// array. An empty array leaves the whole body to be passed on.
			case 100404100:
				if (chaType.equals("1")) {
					try {
						body = (JSONObject) new JSONObject((String) mes.obj)
								.getJSONObject("message").get("body");
						depoOrderId = JSonAPI.getJSonString(body, "depoOrderId");
						JSONArray wxList = body.getJSONArray("wxList") ;
						for (int i = 0; i != wxList.length(); i++) {
							body = wxList.getJSONObject(i) ;
						}
						PayMethod.weixinPay(getMyBfa(), body);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (chaType.equals("2")) {
					try {
						body = (JSONObject) new JSONObject((String) mes.obj)
								.getJSONObject("message").get("body");
						depoOrderId = JSonAPI.getJSonString(body, "depoOrderId");
						JSONArray zfbList = body.getJSONArray("aliPayList") ;
						for (int i = 0; i != zfbList.length(); i++) {
							body = zfbList.getJSONObject(i) ;
						}
						PayMethod.aliPay(getMyBfa(), body);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (chaType.equals("14")) {
					try {
						body = (JSONObject) new JSONObject((String) mes.obj)
								.getJSONObject("message").get("body");
						depoOrderId = JSonAPI.getJSonString(body, "depoOrderId");
						JSONArray zlPaylist = body.getJSONArray("zlPaylist") ;
						for (int i = 0; i != zlPaylist.length(); i++) {
							body = zlPaylist.getJSONObject(i) ;
						}
						PayMethod.ZhangLingPay(getMyBfa(), body);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (chaType.equals("16") || chaType.equals("13")) {
					try {
						body = (JSONObject) new JSONObject((String) mes.obj)
								.getJSONObject("message").get("body");
						depoOrderId = JSonAPI.getJSonString(body, "depoOrderId");
						JSONArray zfbList = body.getJSONArray("tlkjPayList") ;
						for (int i = 0; i != zfbList.length(); i++) {
							body = zfbList.getJSONObject(i) ;
						}
						PayMethod.tongliankuaijiePay(getMyBfa(), body,Constants.user.kjUserId) ;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			// Status "1" shows a pending dialog whose confirm button re-queries through 100404161.
			// Status "2" updates the balance and discount count, then replaces this screen with
			// the success activity, passing the raw reply. Status "8" shows the server message.
			// Any other status does nothing.
			case 100404160:
				try {
					body = (JSONObject) new JSONObject((String) mes.obj)
							.getJSONObject("message").get("body");
					String status = JSonAPI.getJSonString(body, "status");
					if (status.equals("1")) {
						// 中间状态
						createQueRenDialog(
								DS_ChongZhiFragment.this,
								"",
								Constants.toastinfoList
										.getValByKey(
												"ZDC5020006",
												"充值已受理，充值结果请稍候至我的数据资金明细中查询"),
								"重新获取", "取消", 100404161);
					} else if (status.equals("2")) {
						// 充值成功
						Constants.user.dsAccount = JSonAPI.getJSonString(body,
								"moneyBalance", Constants.user.dsAccount);
						Constants.user.discountTimes = JSonAPI.getJSonString(body,
								"discountTimes", Constants.user.discountTimes);
						finish();
						Intent intent = new Intent(getMyBfa(),
								DS_GouMaiChengGongActivity.class);
						intent.putExtra("msg", (String) mes.obj);
						getMyBfa().startActivity(intent);
					} else if (status.equals("8")) {
						// 失败
						createTiShiDialog(
								JSonAPI.getJSonString(body, "message"), "知道了");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 100404161:
				// Shows the same pending dialog again, so the user can keep retrying the query.
				createQueRenDialog(
						DS_ChongZhiFragment.this,
						"",
						Constants.toastinfoList
								.getValByKey("ZDC5020006",
										"充值已受理，充值结果请稍候至我的数据资金明细中查询"),
						"重新获取", "取消", 100404161);
				break;

			case 100404101:// 充值失败
				try {
					// This reply's message is read from the root object, not from message.body as
					// in the other cases.
					JSONObject root = new JSONObject((String) mes.obj);
					createTiShiDialog(JSonAPI.getJSonString(root, "message"),
							"知道了");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void doDialogYesFragment(int what) {
			super.doDialogYesFragment(what);
			switch (what) {
			// Confirming a dialog tagged 100404101 closes the activity.
			case 100404101:
				getMyBfa().finish();
				break;
				
			case 100404161:
				// Re-queries the status of the stored order; the reply comes back under 100404160.
				DoNetWork.doDS_ChongZhiChaXun(DS_ChongZhiFragment.this, 100404160, Constants.user.userid, depoOrderId, "X",
						"DEPO", true);
				break;
			default:
				break;
			}
		}

		@Override
		public void doDialogCanelFragment(int what) {
			super.doDialogCanelFragment(what);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data结果就是交易的最终结果数据json
		if (requestCode == 1356 && data != null) {
			String payRes = null;
			String payAmount = null;
			String payTime = null;
			String payOrderId = null;
			try {
				JSONObject resultJson = new JSONObject(data.getExtras()
						.getString("result"));
				payRes = resultJson.getString("allinpay_pay_res");
				payAmount = resultJson.getString("payAmount");
				payTime = resultJson.getString("payTime");
				payOrderId = resultJson.getString("payOrderId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (payRes != null && payRes.equals("allinpay_pay_success")) {
				// 支付成功
				DS_ChongZhiFragment dg = (DS_ChongZhiFragment) details ;
				// On success, the hosted fragment runs the status query with its own order id, so
				// the reply reaches that fragment's doMessage.
				DoNetWork.doDS_ChongZhiChaXun(dg, 100404160, Constants.user.userid, dg.depoOrderId, "X",
						"DEPO", true);
			} else {
				createTiShiDialog("支付失败", "知道了");
			}
			Log.d("payResult", "payRes: " + payRes + "  payAmount: "
					+ payAmount + "  payTime: " + payTime + "  payOrderId: "
					+ payOrderId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
