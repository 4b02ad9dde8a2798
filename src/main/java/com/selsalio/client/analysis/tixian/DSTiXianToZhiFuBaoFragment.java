/*
 * Collects a withdrawal to a payment account and submits it in two network rounds. initUI wires
 * the submit button, takes the checkbox from the host activity and fills the form through setData.
 * processButtonFragment validates the input and, only when the checkbox is checked, asks for the
 * fee under code 100202040. doMessage turns that reply into a confirmation dialog. Its confirm
 * button sends getData() under code 100202050, and the second reply updates the cached prize
 * balance and shows the server's message.
 */
package com.selsalio.client.analysis.tixian;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;

import org.json.JSONException;
import org.json.JSONObject;

public class  DSTiXianToZhiFuBaoFragment extends BaseActivity.BaseFragment { // 提现到支付宝
	public CheckBox cbSave;
	View view;
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tixian_zhifubao, null);
		return view;

	}

	private String getAlipayAccount(){
		return getArguments().getString("alipayAccount");
	}

	public void initUI() {
		ImageTextButton btn = (ImageTextButton)view.findViewById(R.id.Btntixiantijiao);
		btn.setOnClickListener(this);
		// cbSave lives in the activity layout, not in this fragment's view, so it is looked up
		// through getMyBfa.
		cbSave = (CheckBox)getMyBfa().findViewById(R.id.cbSave);
		cbSave.setText(Constants.toastinfoList.getValByKey("BC012003"));
		setData(getMyBfa());
	}


	public void processButtonFragment(View view) {
		int id = view.getId();
		super.processButtonFragment(view);
		if (id == R.id.Btntixiantijiao) {
			if (cbSave.isChecked()) {
				EditTextLeft jjet_1 = (EditTextLeft)this.view.findViewById(R.id.jjet1);			//提现金额
				EditTextLeft jjet_5 = (EditTextLeft)this.view.findViewById(R.id.jjet5);	//支付宝账号
				EditTextLeft jjet_6 = (EditTextLeft)this.view.findViewById(R.id.jjet6);			//真实姓名
				EditTextLeft jjet_7 = (EditTextLeft)this.view.findViewById(R.id.jjet7);		//身份证号
				String UserMoney = Constants.user.getMTiXianAllJinE().toString(); 				//当前可提现总额

				// Checks run in order and stop at the first failure, which focuses the failing
				// field with a message. For example, an amount of "0.00" fails the
				// greater-than-zero check before any later field is looked at. The amount is
				// capped by the same available total shown in the read-only field.
				if (jjet_1.getText().toString().trim().equals("")) {
					getMyBfa().getFoucs("提现金额不能为空", jjet_1.getEditText());
				} else if (Float.valueOf(jjet_1.getText().toString().trim()) <= 0) {
					getMyBfa().getFoucs(Constants.toastinfoList.getValByKey("TC030008", "提现金额必须大于0元"), jjet_1.getEditText());
				} else if (Float.valueOf(jjet_1.getText().toString().trim()) > Float.valueOf(UserMoney)) {
					getMyBfa().getFoucs(Constants.toastinfoList.getValByKey("TC012001"), jjet_1.getEditText());
				} else if (jjet_5.getText().toString().trim().equals("")) {
					getMyBfa().getFoucs(Constants.toastinfoList.getValByKey("TC012011"), jjet_5.getEditText());
				} else if (jjet_6.getText().toString().trim().equals("")) {
					getMyBfa().getFoucs(Constants.toastinfoList.getValByKey("TC006002"), jjet_6.getEditText());
				} else if (jjet_7.getText().toString().trim().equals("")) {
					getMyBfa().getFoucs(Constants.toastinfoList.getValByKey("TC012005"), jjet_7.getEditText());
				} else {
					// Only the fee is requested here. The withdrawal itself waits until the user
					// confirms the dialog built from the reply.
					DoNetWork.getWithdrawRate(this, 100202040, true, "1", jjet_1.getText().toString().trim());
				}
			} else {
				showToast(Constants.toastinfoList.getValByKey("DC030002"));
			}
		}
	}
	
	public void setData(BaseActivity v) {
		EditTextLeft jjet_1 = (EditTextLeft)view.findViewById(R.id.jjet1);
		jjet_1.addTextChangedListener(new TextWatcher() {
		    public void afterTextChanged(Editable s) {
		        String temp = s.toString();
		        // A leading dot becomes "0.", so ".5" turns into "0.5" and the dot moves to index
		        // 1.
		        if(temp.startsWith(".")) {
		            s = s.replace(0, 1, "0"+".");
		            temp = s.toString();
		        }
		        int posDot = temp.indexOf(".");
		        // A result of -1 means there is no dot, so no decimal limit applies.
		        if(posDot <= 0) return;
		        // Removes only the third decimal digit. For "12.345", posDot is 2 and there are 3
		        // decimals, so index 5 is deleted, giving "12.34". Editing the Editable inside
		        // afterTextChanged calls this watcher again, so a pasted "1.2345" loses one digit
		        // per call until two decimals remain.
		        if(temp.length()-posDot-1>2) {
		            s.delete(posDot+3, posDot+4);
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
		EditTextLeft jjtv_1 = (EditTextLeft)view.findViewById(R.id.jjjiangjinjineTV);
		jjtv_1.setText(Constants.user.getMTiXianAllJinE().toString()+"元");
		jjtv_1.setEnabled(false);
		jjtv_1.setFocusable(false);

		jjet_1 = (EditTextLeft)view.findViewById(R.id.jjet1);
		jjet_1.setHint(Constants.toastinfoList.getValByKey("BC030007", "请输入提现金额"));
		jjet_1.setEnabled(true);
		jjet_1.setFocusable(true);


		EditTextLeft jjet_5 = (EditTextLeft)view.findViewById(R.id.jjet5);
		jjet_5.setHint(Constants.toastinfoList.getValByKey("BC012004"));
		// The account comes from the "alipayAccount" argument. Without that argument the field
		// starts empty.
		if(getAlipayAccount() == null){
			jjet_5.setText("");
		} else {
			jjet_5.setText(getAlipayAccount());
		}

		EditTextLeft jjet_6 = (EditTextLeft)view.findViewById(R.id.jjet6);//真实姓名
		jjet_6.setHint(Constants.toastinfoList.getValByKey("BC019002"));
		// When isComplete is "y", the name and ID fields show the IOUtils results and are locked.
		// getData then sends the stored originals instead of the field text.
		jjet_6.setText(IOUtils.placeStarRealName(Constants.user.realname));
		if(Constants.user.isComplete.equals("y")){
			jjet_6.setEnabled(false);
			jjet_6.setFocusable(false);
		}

		EditTextLeft jjet_7 = (EditTextLeft) view.findViewById(R.id.jjet7);//身份证号
		jjet_7.setHint(Constants.toastinfoList.getValByKey("BC019003"));
		jjet_7.setText(IOUtils.placeStarIDCard(Constants.user.idCard));
		if(Constants.user.isComplete.equals("y")){
			jjet_7.setEnabled(false);
			jjet_7.setFocusable(false);
		}

		TextView jjtv_5 = (TextView) view.findViewById(R.id.jjtvshuoming);	//提示信息
		String sb = Constants.toastinfoList.getValByKey("BC012002");
		// The resource text holds literal backslash-n pairs. replace swaps every pair in one call,
		// so the loop body runs at most once; for example, "a\\nb" becomes "a", a line break, then
		// "b".
		for (int i = sb.indexOf("\\n"); i >= 0; i = sb.indexOf("\\n")) {
			sb = sb.replace("\\n", "\n");
		}

		jjtv_5.setText(sb);// 温馨提示
	}

	public String[] getData() {

		// Index order is fixed: 0 is the user id, 1 the account, 2 the name, 3 the ID number and 4
		// the amount. doMessage shows 1 and 2 in the dialog, and the whole array goes with the
		// withdrawal request.
		String[] strData = new String[5];
		strData[0] = Constants.user.userid; // 用户ID
		EditTextLeft jjet_1 = (EditTextLeft)view.findViewById(R.id.jjet5);
		strData[1] = jjet_1.getText().toString().trim(); // 支付宝账号
		if (Constants.user.isComplete.equals("y")) {
			strData[2] = Constants.user.realname;						//真实姓名
			strData[3] = Constants.user.idCard;
		} else {
			strData[2] = ((EditTextLeft) view.findViewById(R.id.jjet6)).getText().toString().trim();//真实姓名
			strData[3] = ((EditTextLeft) view.findViewById(R.id.jjet7)).getText().toString().trim();
		}
		EditTextLeft jjet_2 = (EditTextLeft)view.findViewById(R.id.jjet1);
		strData[4] = jjet_2.getText().toString().trim(); // 金额
		return strData;

	}

	public void doMessage(Message msg) {
		// Replies that arrive after the fragment is detached are dropped, because the code below
		// reads its views.
		if (!isAdded())
			return;
		super.doMessage(msg);
		String json = null;
		JSONObject jsonObj;
		JSONObject body = null;
		String strData[] = null;

		switch (msg.what) {

			case 100202040: // 获取提现费率
				// getData is read here only to show the account and name. The confirm button reads
				// it again when tapped.
				strData = getData();
				json = (String) msg.obj;

				try {
					jsonObj = new JSONObject(json);
					body = (JSONObject) jsonObj.getJSONObject("message").get(
							"body");

					StringBuilder sb = new StringBuilder();
					sb.append("转入支付宝金额:")
							.append(JSonAPI.getJSonString(body, "amount"))
							.append("元\n").append("手续费：")
							.append(JSonAPI.getJSonString(body, "fee"))
							.append("元\n").append("实际到账：")
							.append(JSonAPI.getJSonString(body, "actualAmount"))
							.append("元\n").append("支付宝账户：").append(strData[1])
							.append("\n").append("真实姓名：").append(strData[2])
							.append("");
					Dialog(sb.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 100202050: // 提现到支付宝
				json = (String) msg.obj;
				try {
					jsonObj = new JSONObject(json);
					body = (JSONObject) jsonObj.getJSONObject("message").get(
							"body");
					// The returned prize balance replaces the cached one before the result dialog
					// appears.
					Constants.user.prizeAcntM = JSonAPI.getJSonString(body,
							"prizeMoney");
					createTiShiDialog(this,JSonAPI.getJSonString(body, "message"),0);
				} catch (JSONException e) {
					e.printStackTrace();
					// If this reply cannot be parsed, the withdrawal may still have gone through.
					// The user is therefore told to check the account records before acting again.
					showToast("提现结果未知，请查询账户记录后再操作");
				}
				break;
		}
	}

	protected void Dialog(String content) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setMessage(content);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The withdrawal is sent only from this button, with the form re-read at tap time.
				// Cancel just closes the dialog and sends nothing.
				DoNetWork.getWithdrawToAlipay(DSTiXianToZhiFuBaoFragment.this,
						100202050, getData(), true);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
