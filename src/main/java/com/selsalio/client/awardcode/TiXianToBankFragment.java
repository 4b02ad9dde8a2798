/*
 * Runs the screen for withdrawing prize money to a bank card. initUI loads the province and bank
 * lists, wires the click targets and calls setData, which fills the form from Constants.user; when
 * isBindingM is "2" every bank field is filled from the stored record and locked, otherwise the
 * fields stay editable. Submitting checks the fields in a fixed order, then calls getWithdrawRate
 * with request code 100202040; doMessage turns that reply into a confirmation dialog whose OK
 * button sends getData() under code 100202010. The province, city and bank pickers write into the
 * selector TextViews that getData later reads.
 */
package com.selsalio.client.awardcode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.awardcode.data.ProvinceList;
import com.selsalio.client.awardcode.data.YinHangList;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.panduan.BankEditTextTextChange;
import com.selsalio.client.panduan.LenEditTextMinMaxListener;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianToBankFragment extends BaseActivity.BaseFragment {

	/**
	 * Loaded in initUI and reloaded by the province and city pickers if still null.
	 */
	ProvinceList provinceListMSJ = null;
	YinHangList yinhangList = null;

	/**
	 * These are static, so a choice made on one instance is still seen by later instances of this
	 * screen.
	 */
	private static String strYinhangName;
	/**
	 * Set only when a province is picked in showListDialog; onClick refuses to open the city
	 * picker while it is null, even if the province TextView was prefilled.
	 */
	private static String strKaihusheng;
	private static String strKaihushi;
	private TextView tvQxzyh, tvKaihusheng, tvKaihushi;
	View view;

	/**
	 * Pairing onResume and onPause with the visibility hint attaches the card-number focus
	 * listener only while the fragment is resumed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setUserVisibleHint(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		setUserVisibleHint(false);
	}

	/**
	 * True attaches the focus listener and false removes it; both paths tolerate view still being
	 * null.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			addListener();
		} else {
			removeListener();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflated without a parent and kept in view, which every other method uses to find its
		// widgets, so initUI and setData must run after this.
		view = inflater.inflate(R.layout.tixian_bank, null);
		return view;
	}

	@Override
	public void initUI() {
		// 初始化数据
		provinceListMSJ = ProvinceList.load(UILApplication.getContext(),
				"provincelistmsj", "provincelist.txt");
		yinhangList = YinHangList.load(UILApplication.getContext());

		view.findViewById(R.id.ll_qxzyh).setOnClickListener(this);
		tvQxzyh = (TextView) view.findViewById(R.id.tv_qxzyh);
		view.findViewById(R.id.ll_kaihusheng).setOnClickListener(this);
		view.findViewById(R.id.ll_kaihushi).setOnClickListener(this);
		tvKaihusheng = (TextView) view.findViewById(R.id.tv_kaihusheng);
		tvKaihushi = (TextView) view.findViewById(R.id.tv_kaihushi);
		ImageTextButton btn = (ImageTextButton) view
				.findViewById(R.id.Btntixiantijiao);
		btn.setOnClickListener(this);

		// Runs after the TextView fields are assigned above, because setData writes into them.
		setData(getMyBfa());

	}


	@Override
	public void processButtonFragment(View v) {
		// The id is read before the base class handles the click.
		int id = v.getId();
		super.processButtonFragment(v);

		if (id == R.id.Btntixiantijiao) {// 提交
			EditTextLeft etJinE = (EditTextLeft) view
					.findViewById(R.id.jjet1);
			// The ceiling is the user's total withdrawable amount, taken as a string and compared
			// as a float below.
			String maxTiXianJinE = Constants.user.getMTiXianAllJinE()
					.toString();
			tvQxzyh = (TextView) view.findViewById(R.id.tv_qxzyh);
			tvKaihusheng = (TextView) view.findViewById(R.id.tv_kaihusheng);
			tvKaihushi = (TextView) view.findViewById(R.id.tv_kaihushi);
			EditTextLeft etKaiHuHang = (EditTextLeft) view.findViewById(R.id.jjet8);
			EditTextLeft etKaiHuHao = (EditTextLeft) view.findViewById(R.id.jjet2);
			EditTextLeft etHuMing = (EditTextLeft) view.findViewById(R.id.jjet6);
			EditTextLeft etShenFenZhengHao = (EditTextLeft) view
					.findViewById(R.id.jjet7);
			// Spaces are stripped before the length check, so a card shown as "6222 0212 3456 7890
			// 123" counts as 19 characters.
			String strKaiHuHao = etKaiHuHao.getText().toString().trim()
					.replaceAll(" ", "");

			// Checks run in order and stop at the first failure: amount empty, amount not above 0,
			// amount above the ceiling, bank, province, city, branch, card number empty, card
			// length, account name, ID number. Example: amount "100.5" with ceiling "80" passes
			// the first two checks and shows TC012001.
			if (etJinE.getText().toString().trim().equals("")) {
				getMyBfa().getFoucs("提现金额不能为空", etJinE.getEditText());

			} else if (Float.valueOf(etJinE.getText().toString().trim()) <= 0) {
				getMyBfa().getFoucs(Constants.toastinfoList.getValByKey(
						"TC030008", "提现金额必须大于0元"), etJinE.getEditText());

			} else if (Float.valueOf(etJinE.getText().toString().trim()) > Float
					.valueOf(maxTiXianJinE)) {// 输入提现金额大于最大提现金额
				showToast(Constants.toastinfoList.getValByKey("TC012001"));

			} else if (tvQxzyh.getText().toString().trim().equals("")) {// 请选择银行
				showToast(Constants.toastinfoList.getValByKey("TC012006"));
			} else if (tvKaihusheng.getText().toString().trim().equals("")) {
				showToast(Constants.toastinfoList.getValByKey("TC012009"));
			} else if (tvKaihushi.getText().toString().trim().equals("")) {
				showToast(Constants.toastinfoList.getValByKey("TC012010"));
			} else if (etKaiHuHang.getText().toString().trim().equals("")) {// 开户行
				showToast(Constants.toastinfoList.getValByKey("TC012008"));
			} else {
				if (strKaiHuHao.equals("")) {
					showToast(Constants.toastinfoList.getValByKey("TC012007"));
				} else {
					// Both bounds are inclusive: 15 and 20 characters pass, 14 or 21 fail.
					if (strKaiHuHao.length() < 15 || strKaiHuHao.length() > 20) {
						showToast("银行卡号必须为15-20个字符");
					} else {
						if (etHuMing.getText().toString().trim().equals("")) {
							showToast(Constants.toastinfoList
									.getValByKey("TC006002"));
						} else {
							if (etShenFenZhengHao.getText().toString().trim()
									.equals("")) {
								showToast(Constants.toastinfoList
										.getValByKey("TC012005"));
							} else {
								// Reached only when every check passes; the reply comes back to
								// doMessage under code 100202040.
								DoNetWork.getWithdrawRate(this, 100202040, true,
										"0", etJinE.getText().toString().trim());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Only when the card is not yet bound; when bound, setData disables the card field, so no
	 * length check is attached.
	 */
	public void addListener(){
		if (!Constants.user.isBindingM.equals("2")) {
			if (view != null) {
				EditTextLeft bankcardNo = (EditTextLeft)view.findViewById(R.id.jjet2);
				// A new listener is built each time the fragment becomes visible, replacing the
				// one set by setData or an earlier call.
				LenEditTextMinMaxListener lenEditTextListener = new LenEditTextMinMaxListener(
						this.getMyBfa(), 15, 20, 0, false, "银行卡号");
				lenEditTextListener.setDeleteEditText(bankcardNo);
				bankcardNo.setOnFocusChangeListener(lenEditTextListener);
			}
		}
	}

	/**
	 * Both null checks matter because the visibility hint can change before onCreateView has run.
	 */
	@Override
	public void removeListener(){
		if(view != null){
			EditTextLeft bankcardNo = (EditTextLeft)view.findViewById(R.id.jjet2);
			if(bankcardNo !=null){
				bankcardNo.setOnFocusChangeListener(null);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void setData(final BaseActivity myBaseActivity) {
		// 提现金额
		((EditTextLeft) this.view.findViewById(R.id.jjet1))
				.addTextChangedListener( new TextWatcher() {
					// A leading "." becomes "0.", so ".5" turns into "0.5". If more than two
					// digits follow the dot, the character at posDot + 3 is deleted; for "12.345"
					// posDot is 2, 6 - 2 - 1 = 3 > 2, and index 5 goes, leaving "12.34". Each
					// deletion fires the watcher again, so a pasted longer fraction is cut one
					// digit per pass.
					public void afterTextChanged(Editable s) {
						String text = s.toString();
						if (text.startsWith(".")) {
							s = s.replace(0,1,"0.");
							text = s.toString();
						}
						int posDot = text.indexOf(".");
						// No dot (-1) means an integer amount, which needs no trimming.
						if (posDot <= 0)
							return;
						if (text.length() - posDot - 1 > 2) {
							s.delete(posDot + 3, posDot + 4);
							showToast("最多两位小数");
						}
					}
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}
				});

		// Bound card: every bank field shows the stored value, the card number, name and ID go
		// through the IOUtils placeStar helpers, and each field and picker row is disabled with
		// its arrow hidden.
		if (Constants.user.isBindingM.equals("2")) {
			((EditTextLeft) view.findViewById(R.id.jjet1)).setHint(Constants.toastinfoList.getValByKey(
					"BC030007", "请输入提现金额"));

			EditTextLeft bankcardNo = (EditTextLeft) view
					.findViewById(R.id.jjet2);
			bankcardNo.setText(IOUtils.placeStarBankID(Constants.user.bankCardIdM));
			bankcardNo.setEnabled(false);
			bankcardNo.setFocusable(false);

			LinearLayout ll_kaihushi = (LinearLayout) view
					.findViewById(R.id.ll_kaihushi);
			tvKaihushi.setText(Constants.user.bankCityM);
			ll_kaihushi.setEnabled(false);
			ll_kaihushi.setFocusable(false);
			((ImageView) view.findViewById(R.id.tv_xiaojiantou3))
					.setVisibility(View.GONE);

			LinearLayout ll_kaihunsheng = (LinearLayout) view
					.findViewById(R.id.ll_kaihusheng);
			tvKaihusheng.setText(Constants.user.bankProvinceM);
			ll_kaihunsheng.setEnabled(false);
			ll_kaihunsheng.setFocusable(false);
			((ImageView) view.findViewById(R.id.tv_xiaojiantou2))
					.setVisibility(View.GONE);

			// 户名
			EditTextLeft etHuming = (EditTextLeft) view
					.findViewById(R.id.jjet6);
			etHuming.setText(IOUtils.placeStarRealName(Constants.user.realname));
			etHuming.setEnabled(false);
			etHuming.setFocusable(false);

			// 身份证号
			EditTextLeft etShenFenZhengHao = (EditTextLeft) view
					.findViewById(R.id.jjet7);
			etShenFenZhengHao.setText(IOUtils.placeStarIDCard(Constants.user.idCard));
			etShenFenZhengHao.setEnabled(false);
			etShenFenZhengHao.setFocusable(false);

			LinearLayout ll_qxzyh = (LinearLayout) view
					.findViewById(R.id.ll_qxzyh);
			tvQxzyh.setText(Constants.user.bankNameM);
			((ImageView) view.findViewById(R.id.tv_xiaojiantou1))
					.setVisibility(View.GONE);
			ll_qxzyh.setEnabled(false);
			ll_qxzyh.setFocusable(false);

			EditTextLeft etKaiHuHang = (EditTextLeft) view
					.findViewById(R.id.jjet8);
			etKaiHuHang.setText(Constants.user.branchBankNameM);
			etKaiHuHang.setEnabled(false);
			etKaiHuHang.setFocusable(false);

			// The withdrawable total with a "元" suffix is read-only in both branches.
			EditTextLeft etJiangJinJIne = (EditTextLeft) view
					.findViewById(R.id.jjjiangjinjineTV);
			etJiangJinJIne.setText(Constants.user.getMTiXianAllJinE()
					.toString() + "元");
			etJiangJinJIne.setEnabled(false);
			etJiangJinJIne.setFocusable(false);
		} else {
			((EditTextLeft) view.findViewById(R.id.jjet1)).setHint(Constants.toastinfoList.getValByKey(
					"BC030007", "请输入提现金额"));
			EditTextLeft bankcardNo = (EditTextLeft) view
					.findViewById(R.id.jjet2);
			// Unbound card: the stored values are only prefills, and the card field gets a
			// formatting watcher plus a 15 to 20 length check on focus change.
			bankcardNo.setHint(Constants.toastinfoList.getValByKey("BC012009"));
			bankcardNo.setText(Constants.user.bankCardIdM);
			bankcardNo.addTextChangedListener(new BankEditTextTextChange(
					myBaseActivity, bankcardNo.getEditText(), 15, 20, 0));
			LenEditTextMinMaxListener lenEditTextListener = new LenEditTextMinMaxListener(
					myBaseActivity, 15, 20, 0, false, "银行卡号");
			lenEditTextListener.setDeleteEditText(bankcardNo);
			bankcardNo.setOnFocusChangeListener(lenEditTextListener);
			AwardCodeTiXianActivity.bankCardNumAddSpace(bankcardNo
					.getEditText());

			
			
			
			// The province selector's TextView receives the province and the city selector's
			// TextView receives the city.
			tvKaihusheng.setText(Constants.user.bankProvinceM);// 省
			tvKaihushi.setText(Constants.user.bankCityM);
			// 户名
			EditTextLeft etHuming = (EditTextLeft) view
					.findViewById(R.id.jjet6);
			etHuming.setHint(Constants.toastinfoList.getValByKey("BC019002"));
			etHuming.setText(IOUtils.placeStarRealName(Constants.user.realname));
			// When isComplete is "y" the name and ID fields are locked; getData then sends the
			// stored values instead of the text on screen.
			if (Constants.user.isComplete.equals("y")) {
				etHuming.setEnabled(false);
				etHuming.setFocusable(false);
			}

			// 身份证号
			EditTextLeft etShenFenZhengHao = (EditTextLeft) view
					.findViewById(R.id.jjet7);
			etShenFenZhengHao.setHint(Constants.toastinfoList
					.getValByKey("BC019003"));
			etShenFenZhengHao.setText(IOUtils.placeStarIDCard(Constants.user.idCard));
			if (Constants.user.isComplete.equals("y")) {
				etShenFenZhengHao.setEnabled(false);
				etShenFenZhengHao.setFocusable(false);
			}

			tvQxzyh.setText(Constants.user.bankNameM);

			EditTextLeft etKaiHuHang = (EditTextLeft) view
					.findViewById(R.id.jjet8);
			etKaiHuHang.setHint(Constants.toastinfoList.getValByKey("BC012008"));
			etKaiHuHang.setText(Constants.user.branchBankNameM);

			EditTextLeft etJiangJinJIne = (EditTextLeft) view
					.findViewById(R.id.jjjiangjinjineTV);
			etJiangJinJIne.setText(Constants.user.getMTiXianAllJinE()
					.toString() + "元");
			etJiangJinJIne.setEnabled(false);
			etJiangJinJIne.setFocusable(false);
		}

		// The BC012001 text stores the two-character sequence backslash-n; it is swapped for real
		// line breaks, so "a\nb" written literally shows as two lines.
		TextView tvShouming = (TextView) view.findViewById(R.id.jjtvshuoming);
		String tvString = Constants.toastinfoList.getValByKey("BC012001");
		int index = tvString.indexOf("\\n");
		while (index >= 0) {
			String newLine = "\n";
			tvString = tvString.replace("\\n", newLine);
			index = tvString.indexOf("\\n");
		}
		tvShouming.setText(tvString);
	}

	// 银行卡提现提交参数
	public String[] getData() {
		// Slots: 0 user id, 1 bank, 2 branch, 3 card number without spaces, 4 account name, 5 ID
		// number, 6 amount, 7 province, 8 city.
		String temp[] = new String[9];
		String bankName = null;
		String branchName = null;
		String bankCard = null;
		String realName = null;
		String idCard = null;
		String canTiXianJinE = null;
		temp[0] = Constants.user.userid;// 用户id
		// Bound card: everything except the amount comes from the stored user record, not from the
		// masked text on screen.
		if (Constants.user.isBindingM.equals("2")) {
			bankName = Constants.user.bankNameM;// 银行名称
			temp[1] = bankName;
			branchName = Constants.user.branchBankNameM;// 开户行
			temp[2] = branchName;
			bankCard = Constants.user.bankCardIdM;
			// The stored card number may contain spaces, which are removed before it is sent.
			bankCard = bankCard.replaceAll(" ", "");
			temp[3] = bankCard;// 卡号
			realName = Constants.user.realname;
			temp[4] = realName;// 户名
			idCard = Constants.user.idCard;
			temp[5] = idCard;// 身份证
			temp[7] = Constants.user.bankProvinceM;
			temp[8] = Constants.user.bankCityM;
		} else {

			// The bank, province and city are read from the selector TextViews, which hold both
			// the text prefilled in setData and the values picked in the selection dialogs.
			bankName = tvQxzyh.getText().toString().trim();
			temp[1] = bankName;// 银行名称
			branchName = ((EditTextLeft) view.findViewById(R.id.jjet8))
					.getText().toString().trim();
			temp[2] = branchName;// 开户行
			bankCard = ((EditTextLeft) view.findViewById(R.id.jjet2))
					.getText().toString().trim();
			temp[3] = bankCard.replaceAll(" ", "");
			// With a complete profile the on-screen name and ID are the starred versions from
			// setData, so the stored values are sent instead.
			if (Constants.user.isComplete.equals("y")) {
				realName = Constants.user.realname;
				temp[4] = realName;// 户名
				idCard = Constants.user.idCard;
				temp[5] = idCard;// 身份证

			} else {
				realName = ((EditTextLeft) view.findViewById(R.id.jjet6))
						.getText().toString().trim();
				temp[4] = realName;// 户名
				idCard = ((EditTextLeft) view.findViewById(R.id.jjet7))
						.getText().toString().trim();
				temp[5] = idCard;// 身份证
			}
			temp[7] = tvKaihusheng.getText().toString().trim();
			temp[8] = tvKaihushi.getText().toString().trim();
		}

		// The amount is always read from the form, whichever branch ran above.
		canTiXianJinE = ((EditTextLeft) view.findViewById(R.id.jjet1)).getText()
				.toString().trim();
		temp[6] = canTiXianJinE;// 提现金额
		return temp;
	}

	// 银行卡提现提交
	@Override
	public void doMessage(Message msg) {
		// Replies that arrive after the fragment has been detached are dropped before touching
		// views or dialogs.
		if (!isAdded())
			return;
		super.doMessage(msg);
		switch (msg.what) {
		// Withdrawal reply: message.body carries the new prizeMoney, stored in prizeAcntM, and a
		// message that is shown to the user. A JSON parse failure is only printed, and no dialog
		// appears.
		case 100202010:// ok
			String jsonStr = (String) msg.obj;
			try {
				JSONObject jsonBodyKey = new JSONObject(jsonStr);

				JSONObject jsonBodyInfo = jsonBodyKey.getJSONObject("message");
				jsonBodyInfo = (JSONObject) jsonBodyInfo.get("body");
				Constants.user.prizeAcntM = JSonAPI.getJSonString(
						jsonBodyInfo, "prizeMoney");

				String tishi = JSonAPI.getJSonString(jsonBodyInfo, "message");
				createTiShiDialog(this, tishi, 0);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Rate reply: amount, actualAmount and fee from message.body feed the confirmation dialog;
		// for amount 100, actualAmount 98 and fee 2 it reads 本次提现:100元, 实际到账：98元, 手续费：2元 on three
		// lines.
		case 100202040:
			getData();
			String jsonStr1 = (String) msg.obj;
			JSONObject jsonBodyKey1;
			try {
				jsonBodyKey1 = new JSONObject(jsonStr1);
				JSONObject jsonBodyInfo1 = jsonBodyKey1
						.getJSONObject("message");
				jsonBodyInfo1 = (JSONObject) jsonBodyInfo1.get("body");
				String amount = JSonAPI.getJSonString(jsonBodyInfo1, "amount");
				String actualAmount = JSonAPI.getJSonString(jsonBodyInfo1,
						"actualAmount");
				String fee = JSonAPI.getJSonString(jsonBodyInfo1, "fee");

				Dialog("本次提现:" + amount + "元\n实际到账：" + actualAmount + "元\n手续费："
						+ fee + "元");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		}
	}

	/**
	 * OK sends the withdrawal and Cancel only closes the dialog, so no request leaves without this
	 * confirmation.
	 */
	protected void Dialog(String jsonMessage) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setMessage(jsonMessage);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// getData runs at click time, so the request carries whatever the form holds when
				// OK is pressed.
				DoNetWork.getWithdrawToBank(TiXianToBankFragment.this, 100202010,
						getData(), true);
			}
		});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		builder.create().show();
	}

	/**
	 * Picking a bank writes the name into the bank TextView, which getData reads for unbound
	 * cards.
	 */
	private void showList2Dialog(final TextView btn, final String[] data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getMyBfa());
		builder.setTitle("请选择");
		builder.setItems(data, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				btn.setText(data[which]);
				strYinhangName = data[which];

			}
		});
		builder.create().show();
	}

	/**
	 * The bank list is reloaded if initUI's copy is missing; an empty list shows a prompt instead
	 * of an empty picker.
	 */
	private void showyinhangDialog(TextView btn) {
		if (yinhangList == null) {
			yinhangList = YinHangList.load(UILApplication.getContext());
		}

		final String[] yinhangStr = new String[yinhangList.size()];
		for (int i = 0; i < yinhangStr.length; i++) {
			yinhangStr[i] = yinhangList.getYinHangName(i);
		}

		if (yinhangStr == null || yinhangStr.length == 0) {
			createTiShiDialog("请重新选择银行！");
			return;
		}
		showList2Dialog(btn, yinhangStr);
	}

	/**
	 * Picking a province also resets the city TextView to that province's first city, so the city
	 * shown always belongs to the chosen province.
	 */
	private void showListDialog(final TextView btn, final String[] data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getMyBfa());
		builder.setTitle("请选择");
		builder.setItems(data, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				btn.setText(data[which]);
				strKaihusheng = data[which];
				// The province is looked up by the picked name.
				tvKaihushi.setText(provinceListMSJ.getProvinceByName(
						strKaihusheng).getCityName(0));
				strKaihushi = provinceListMSJ
						.getProvinceByName(strKaihusheng).getCityName(0);

			}
		});
		builder.create().show();
	}

	/**
	 * The province list is reloaded if initUI's copy is missing; an empty list shows a prompt
	 * instead of a picker.
	 */
	private void showProvinceDialog(TextView btn) {
		if (provinceListMSJ == null) {
			provinceListMSJ = ProvinceList.load(UILApplication.getContext(),
					"provincelistmsj", "provincelist.txt");
		}
		final String[] province = new String[provinceListMSJ.size()];
		for (int i = 0; i < province.length; i++) {
			province[i] = provinceListMSJ.getProvinceName(i);
		}
		if (province == null || province.length == 0) {
			createTiShiDialog("请重新选择地区！");
			return;
		}
		showListDialog(btn, province);
	}

	/**
	 * Cities come from the province named in strKaihusheng, which onClick checks for null before
	 * calling this; an empty city list shows a prompt.
	 */
	private void showCityDialog(TextView btn) {
		if (provinceListMSJ == null) {
			provinceListMSJ = ProvinceList.load(UILApplication.getContext(),
					"provincelistmsj", "provincelist.txt");
		}
		final String[] city = new String[provinceListMSJ.getProvinceByName(
				strKaihusheng).size()];
		for (int i = 0; i < city.length; i++) {
			city[i] = provinceListMSJ.getProvinceByName(strKaihusheng)
					.getCityName(i);
		}

		if (city == null || city.length == 0) {
			createTiShiDialog("请重新选择地区！");
			return;
		}
		showList1Dialog(btn, city);
	}

	/**
	 * Picking a city only replaces the city text; the province is left as it is.
	 */
	private void showList1Dialog(final TextView btn, final String[] data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getMyBfa());
		builder.setTitle("请选择");
		builder.setItems(data, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				btn.setText(data[which]);
				strKaihushi = data[which];

			}
		});
		builder.create().show();
	}

	/**
	 * Each picker row opens its own list; the city row needs a province picked first, shown by a
	 * toast otherwise.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_qxzyh:
			showyinhangDialog(tvQxzyh);
			break;
		case R.id.ll_kaihusheng:

			showProvinceDialog(tvKaihusheng);
			break;
		case R.id.ll_kaihushi:
			if (strKaihusheng == null) {
				showToast("请先选择开户行省份");
				return;
			}
			showCityDialog(tvKaihushi);
			break;
		}
	}
}
