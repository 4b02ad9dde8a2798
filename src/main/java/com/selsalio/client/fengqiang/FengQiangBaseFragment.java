/*
 * Handles the steps of taking part after the server replies. JSON replies are parsed and the
 * global user's maAccount and bean are updated. On success DuiHuanActivity is opened with request
 * code 100. Its result 10 or 11 is then turned into dialogs, or into a status query whose reply
 * comes back through doMessage as message 100404160. Subclasses supply doRefresh, cancelCanYu and
 * canYuKind, and canYuKind chooses between the two success dialogs.
 */
package com.selsalio.client.fengqiang;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.selsalio.client.MyTabFragment;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.fengqiang.data.Goods;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FengQiangBaseFragment extends MyTabFragment {

	/**
	 * Set from the result 11 extras and reused by every retry in createChaXunDialog.
	 */
	private String outTradeId = "";// 订单号
	private String issueId = "";// 期号

	/**
	 * 发送获取码请求完成后的访问
	 * 
	 * */

	public void canYuCheck0(String jSonStr, Goods temGoods, String phoneNumber) {
		try {
			// Here the fields sit under message.body, whereas canYuCheckNot0 reads the top level.
			// Bad JSON or a missing message or body ends in the catch, which shows a dialog only
			// while the fragment is attached.
			JSONObject jsonObject = new JSONObject(jSonStr);
			JSONObject currBody = (JSONObject) jsonObject.getJSONObject(
					"message").get("body");

			Constants.user.maAccount = JSonAPI.getJSonString(currBody,
					"maAccount");
			Constants.user.bean =JSonAPI.getJSonString(currBody,
					"account");
			gotoZhiFu(temGoods, phoneNumber);
		} catch (Exception e) {
			e.printStackTrace();
			if (isAdded()) {
				createTiShiDialog2("参与失败，请稍后重试", "知道了");
			}
		}
	}

	/**
	 * 获取返回码的错误码：
	 */

	public String getNot0Rescode(String jSonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jSonStr);
			// Any parse failure gives an empty string, which matches none of the codes checked in
			// canYuCheckNot0.
			return JSonAPI.getJSonString(jsonObject, "resCode");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 发送获取码请求完成后的访问
	 * 
	 * */
	public String canYuCheckNot0(String jSonStr, Goods temGoods,
			String phoneNumber) {
		try {
			JSONObject jsonObject = new JSONObject(jSonStr);
			String resCode = JSonAPI.getJSonString(jsonObject, "resCode");
			// Codes 403051, 403052 and 403057 each copy one extra field into temGoods and refresh
			// maAccount and bean. Code 403058 only updates eachPartNum, passing the current value
			// as the fallback argument. Any other code is returned unchanged.
			if (resCode.equals("403051")) {
				temGoods.setTemPitemRemainTimes(JSonAPI.getJSonString(
						jsonObject, "remain"));

				Constants.user.maAccount = JSonAPI.getJSonString(jsonObject,
						"maAccount");
				Constants.user.bean =JSonAPI
						.getJSonString(jsonObject, "account");
			} else if (resCode.equals("403052")) {
				temGoods.setTempIssueName(JSonAPI.getJSonString(jsonObject,
						"curIssue"));
				Constants.user.maAccount = JSonAPI.getJSonString(jsonObject,
						"maAccount");
				Constants.user.bean =JSonAPI
						.getJSonString(jsonObject, "account");
			} else if (resCode.equals("403057")) {
				temGoods.setUserIssueLimitRD(JSonAPI.getJSonString(jsonObject,
						"userIssueLimitRd"));
				Constants.user.maAccount = JSonAPI.getJSonString(jsonObject,
						"maAccount");
				Constants.user.bean =JSonAPI
						.getJSonString(jsonObject, "account");
			} else if (resCode.equals("403058")) {
				temGoods.setEachPartNum(JSonAPI.getJSonInt(jsonObject,
						"eachPartNum", temGoods.getEachPartNum()));
			}
			return resCode;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 跳转至兑换界面
	 * 
	 * @param temGoods
	 * @param phoneNumber
	 */
	public void gotoZhiFu(Goods temGoods, String phoneNumber) {
		Intent intent = new Intent(getActivity(), DuiHuanActivity.class);
		// onActivityResult checks for request code 100; phoneNumber is sent under the key
		// timeNumber.
		intent.putExtra("PayKind", 1);
		intent.putExtra("itemId", temGoods.getItemId());
		intent.putExtra("issueName", temGoods.getIssueName());// 商品期号
		intent.putExtra("issueId", temGoods.getIssueId());// 兑换期号 id
		intent.putExtra("timeNumber", phoneNumber);
		startActivityForResult(intent, 100);
	}

	public abstract void doRefresh();

	public abstract void cancelCanYu();

	public abstract int canYuKind();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results 10 and 11 both cancel the pending participation and refresh before reading
		// extras; other result codes are ignored.
		if (requestCode == 100) {
			switch (resultCode) {
			case 10:
				cancelCanYu();
				doRefresh();
				Bundle b = data.getExtras();
				issueId = b.getString("issueId");
				String jSonStr = b.getString("jSonStr");
				try {
					// A parse failure here is only logged, so result 10 then shows no dialog.
					JSONObject jsonObject = new JSONObject(jSonStr);
					JSONObject currBody = (JSONObject) jsonObject.getJSONObject(
							"message").get("body");
					// canYuKind 0 gets the dialog linking to DuanXingSheZiActivity; any other kind
					// gets the single-button success dialog.
					if (canYuKind() == 0) {
						createChaKanDialog(JSonAPI.getJSonString(currBody,
								"message"));
					} else {
						createTiShiDialog1(JSonAPI.getJSonString(currBody,
								"message"), "知道了");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 11:
				cancelCanYu();
				doRefresh();
				Bundle b11 = data.getExtras();
				issueId = b11.getString("issueId");
				outTradeId = b11.getString("outTradeId");
				// The tag 100404160 routes the reply to the matching case in doMessage.
				DoNetWork.doChaXunChongZhiZhuangTai(this, 100404160, outTradeId, true);

				break;
			default:
				break;
			}
		}
	}

	/**
	 * 支付操作处理
	 */

	@Override
	public void doMessage(Message msg) {

		// For a detached fragment, neither the superclass handler runs nor any dialog is built.
		if(!isAdded()) {

			return;

		}

		super.doMessage(msg);

		switch (msg.what) {
		case 100404160:
			try {
				JSONObject firstjsonObject = new JSONObject((String) msg.obj);
				JSONObject button1 = (JSONObject) firstjsonObject.getJSONObject(
						"message").get("body");
				// Status 0 offers a retry. Status 1 shows the createFail1 dialog and status 3 the
				// createFail2 dialog. Status 2 shows a success dialog chosen by canYuKind, as in
				// onActivityResult. Any other status shows nothing.
				String status = JSonAPI.getJSonString(button1, "status");
				if (status.equals("0")) {
					createChaXunDialog();
				} else if (status.equals("1")) {
					createTiShiDialog2(JSonAPI.getJSonString(button1, "message"),
							"知道了");
				} else if (status.equals("2")) {
					if (canYuKind() == 0) {
						createChaKanDialog(JSonAPI.getJSonString(button1,
								"message"));
					} else {
						createTiShiDialog1(JSonAPI.getJSonString(button1,
								"message"), "知道了");
					}
				} else if (status.equals("3")) {
					createTiShiDialog3(JSonAPI.getJSonString(button1, "message"),
							"知道了");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 100404161:
			// Opens the same retry dialog without parsing the message.
			createChaXunDialog();
			break;
		}
	}
	
	private void createChaXunDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		// Text is looked up by key DC040048, with the given text as the fallback.
		String db = Constants.toastinfoList.getValByKey("DC040048",
				"获取参与结果失败，请重新获取或取消后进入我的活动查看参与结果");
		builder.setMessage(db);
		builder.setPositiveButton("重新获取",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// A retry re-sends the query with the stored outTradeId and the same code.
						// A status 0 reply therefore reopens this dialog, and this repeats until
						// another status arrives or the user cancels.
						DoNetWork.doChaXunChongZhiZhuangTai(
								FengQiangBaseFragment.this, 100404160,
								outTradeId, true);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void createChaKanDialog(String message) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setTitle("参与成功");
		builder.setMessage(message);
		builder.setPositiveButton("继续参与",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("获取信息服务",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(getMyBfa(),
								DuanXingSheZiActivity.class);
						getMyBfa().startActivity(intent);
					}
				});
		builder.createSuccess2().show();
	}

	/**
	 * Single-button success dialog. The 2 and 3 variants below change only the title and whether
	 * createFail1 or createFail2 is used.
	 */
	public void createTiShiDialog1(String message, String that) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setTitle("参与成功");
		builder.setMessage(message);
		builder.setPositiveButton(that,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.createSuccess1().show();
	}

	public void createTiShiDialog2(String message, String that) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setTitle("参与失败");
		builder.setMessage(message);
		builder.setPositiveButton(that,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.createFail1().show();
	}

	public void createTiShiDialog3(String message, String that) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setTitle("参与失败");
		builder.setMessage(message);
		builder.setPositiveButton(that,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.createFail2().show();
	}

}
