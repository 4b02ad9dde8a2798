/*
 * Static request builders that each send one JSON POST on behalf of a BaseFragment and report the
 * outcome back to it as Android Messages on its handler. Every method follows the same order: it
 * may show a progress dialog bound to messageid, then collects name/value pairs, turns them into a
 * body, and builds a header from a fixed code and a letter (plus a derived string for the
 * payment-style calls). It then joins header and body with getJSONParams and hands them to
 * getClient().post together with an anonymous MyHttpResponseHandler. The success callback posts
 * messageid with the raw response text, while failure callbacks mostly post messageid + 1 with
 * text to show and an arg1 flag. Many methods first check connectivity and return after
 * sendNetSetMsg when offline, and some also store a response through FileOperation or replace the
 * shared Constants.user.
 */
package com.selsalio.client.net;

import android.os.Bundle;
import android.os.Message;

import com.selsalio.client.BaseActivity.BaseFragment;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.analysis.data.DS_K3_ZhiNengTuiJian_Response;
import com.selsalio.client.data.User;
import com.selsalio.client.ui.LoadingProgressDialog;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends DoNetWork so its static helpers (getSONPostBody, getSONPostHeader, getJSONParams,
 * getClient, getPostParamsStringMD5, sendNetSetMsg) and MyHttpResponseHandler can be used
 * unqualified in every method below.
 */
public class LYHDoNetWork extends DoNetWork
{

	/**
	 * Convenience form that passes null for the extra response object, so the success message
	 * carries only the response text and no Bundle.
	 */
	public static void getDSZhangHuXinXi(final BaseFragment baseact, final int messageid, boolean showDialog, String userid) 
	{
		getDSZhangHuXinXi(baseact, messageid, showDialog, userid,null);
	}
	
	public static void getDSZhangHuXinXi(final BaseFragment baseact,
			final int messageid, boolean showDialog, String userid,
			final DS_K3_ZhiNengTuiJian_Response mDs_K3_ZhiNengTuiJian_Response) {
		// The dialog is created and bound to messageid before the request is posted, so it already
		// exists when any callback runs; the same showDialog flag is then handed to the response
		// handler.
		if (showDialog) 
		{
 			baseact.progressDialog = LoadingProgressDialog.show(
					baseact.getActivity(),
					baseact.getText(R.string.qingshaodengStr),
					baseact.getText(R.string.shujuxiazaizhongStr), true);
			baseact.progressDialog.setMessageid(baseact, messageid);
		}

		// The body for this call holds only the user id and the fixed oprSys value "X".
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>();
		bodyNvps.add(new BasicNameValuePair("userId", userid));
		bodyNvps.add(new BasicNameValuePair("oprSys", "X"));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// Header code and "A" are passed to getSONPostHeader; every "A" request in this file uses
		// the post overload that takes no explicit URL.
		JSONObject postHeader = getSONPostHeader("10100201", "A");

		JSONObject postParam = getJSONParams(postHeader, postBody);

		getClient().post(baseact, postParam,
				new MyHttpResponseHandler(baseact, messageid, showDialog) {

					@Override
					public void doRecode0000(String content) {
						
						// obtainMessage(what, obj) puts the raw response text in msg.obj, and the
						// receiver tells success from failure by the what value.
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						// The extra object rides along in the message's Bundle only when one was
						// given; the key string here must match the one the receiving handler
						// reads.
						if (mDs_K3_ZhiNengTuiJian_Response != null) {
							Bundle bundle = new Bundle();
							bundle.putParcelable("DsK3ZhiNengTuiJianResponse", mDs_K3_ZhiNengTuiJian_Response);
							msg.setData(bundle);
						}
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Non-success codes are not turned into a message here; they go to the
						// shared DoNetWork.doRecodeNot0000 with messageid and the fixed value 10.
						DoNetWork.doRecodeNot0000(baseact, content, recode, messageid, 10);
					}

					@Override
					public void doJSONError(String content, Exception e) {
						// A response that cannot be parsed is reported as messageid + 1 with the
						// generic network-error text; arg1 is not set, so it keeps the value 0
						// that obtainMessage starts with.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/**
	 * 绑定中奖的账号
	 * 
	 * @param baseact
	 * @param messageid
	 * @param showDialog
	 * @param userid
	 * @param cardtype
	 * @param oprSys
	 * @param flag
	 */
	public static void getDSBangDingXinXi(final BaseFragment baseact,
			final int messageid, boolean showDialog, String userid,
			String cardtype, String oprSys, String flag) {
		if (showDialog) {
			// Same dialog setup as the other "A" requests: a title and message from string
			// resources, bound to messageid.
			baseact.progressDialog = LoadingProgressDialog.show(
					baseact.getActivity(),
					baseact.getText(R.string.qingshaodengStr),
					baseact.getText(R.string.shujuxiazaizhongStr), true);
			baseact.progressDialog.setMessageid(baseact, messageid);
		}

		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>();
		bodyNvps.add(new BasicNameValuePair("userId", userid));
		bodyNvps.add(new BasicNameValuePair("type", cardtype));// 证件类型
		bodyNvps.add(new BasicNameValuePair("oprSys", oprSys));
		// Card type, oprSys and flag are all taken from the caller, unlike the methods that
		// hard-code oprSys "X".
		bodyNvps.add(new BasicNameValuePair("flag", flag));

		JSONObject postBody = getSONPostBody(bodyNvps);

		JSONObject postHeader = getSONPostHeader("10100205", "A");

		JSONObject postParam = getJSONParams(postHeader, postBody);

		getClient().post(baseact, postParam,
				new MyHttpResponseHandler(baseact, messageid, true) {

					@Override
					public void doRecode0000(String content) {

						// The response is parsed into a User, and the shared Constants.user is
						// replaced only when its userid equals the parsed one, so a reply for
						// another account leaves the logged-in user as it was. The parsed user
						// must have a non-null userid for the equals call.
						User user = JSonAPI.JSonToUserInfo_DS(content);
						if (user.userid.equals(Constants.user.userid))
							Constants.user = user;
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// The server's own "message" field is extracted with JSonAPI.getString and
						// sent as messageid + 1 with arg1 set to 3.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String content, Exception e) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/**
	 * 收支明细列表，包括投注，提现/充值，中奖
	 * 
	 * @param baseact
	 * @param messageid
	 * @param showDialog
	 * @param userid
	 * @param oprType
	 * @param startTime
	 * @param endTime
	 * @param pageamount
	 * @param pageno
	 */
	public static void getsjfxMingXiList(final BaseFragment baseact,
			final int messageid, boolean showDialog, String userid,
			String oprType, String startTime, String endTime, int pageamount,
			int pageno) {
		// Optional progress dialog bound to messageid, created before the request is built.
		if (showDialog) {
			baseact.progressDialog = LoadingProgressDialog.show(
					baseact.getActivity(),
					baseact.getText(R.string.qingshaodengStr),
					baseact.getText(R.string.shujuxiazaizhongStr), true);
			baseact.progressDialog.setMessageid(baseact, messageid);
		}

		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>();
		bodyNvps.add(new BasicNameValuePair("userId", userid));
		// Paging values are sent as decimal strings through concatenation with an empty string;
		// for example pageamount 20 and pageno 1 become "20" and "1".
		bodyNvps.add(new BasicNameValuePair("pageAmount", pageamount + ""));
		bodyNvps.add(new BasicNameValuePair("pageNo", pageno + ""));
		bodyNvps.add(new BasicNameValuePair("oprSys", "X"));
		// A pair named "message" is sent with the literal value "message".
		bodyNvps.add(new BasicNameValuePair("message", "message"));
		// oprType, startTime and endTime are passed through unchanged; this method does not check
		// their format.
		bodyNvps.add(new BasicNameValuePair("oprType", oprType));
		bodyNvps.add(new BasicNameValuePair("startTime", startTime));
		bodyNvps.add(new BasicNameValuePair("endTime", endTime));

		JSONObject postBody = getSONPostBody(bodyNvps);

		JSONObject postHeader = getSONPostHeader("10100203", "A");

		JSONObject postParam = getJSONParams(postHeader, postBody);

		getClient().post(baseact, postParam,
				new MyHttpResponseHandler(baseact, messageid, showDialog) {

					@Override
					public void doRecode0000(String content) {
						
						// Only page 1 is passed to FileOperation.save, keyed by the header code
						// followed by the user id; for a user id 42 the key is "1010020342". Later
						// pages are delivered to the handler but not stored, and pageno is read
						// here from the enclosing call.
						if(pageno == 1) 
						{
							FileOperation fileOperation = new FileOperation(baseact.getMyBfa());
							fileOperation.save("10100203" + userid,content);
						}
						
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections here go to Constants.MSG_SHIBAI_TOAST instead of
						// messageid + 1, carrying the server's "message" text and arg1 3.
						Message msg = baseact.getHandler().obtainMessage(
								Constants.MSG_SHIBAI_TOAST,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String content, Exception e) {
						// Parse failures still use messageid + 1, so this method splits its
						// failure reports across two different what values.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}	
	
	/**
	 * 收支提现列表，只显示提现
	 * 
	 * @param baseact
	 * @param messageid
	 * @param showDialog
	 * @param userid
	 * @param startTime
	 * @param endTime
	 * @param pageamount
	 * @param pageno
	 */
	public static void getsjfxTiXianList(final BaseFragment baseact, final int messageid, boolean showDialog, String userid, 
									String startTime, String endTime, int pageamount, int pageno) 
	{

		// Optional progress dialog, shown before any request data is assembled.
		if (showDialog) 
		{
			baseact.progressDialog = LoadingProgressDialog.show(
					baseact.getActivity(),
					baseact.getText(R.string.qingshaodengStr),
					baseact.getText(R.string.shujuxiazaizhongStr), true);
			baseact.progressDialog.setMessageid(baseact, messageid);
		}

		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>();
		bodyNvps.add(new BasicNameValuePair("userId", userid));
		bodyNvps.add(new BasicNameValuePair("pageAmount", pageamount + ""));
		bodyNvps.add(new BasicNameValuePair("pageNo", pageno + ""));
		bodyNvps.add(new BasicNameValuePair("message", "message"));
		bodyNvps.add(new BasicNameValuePair("oprSys", "X"));
		// oprType is fixed to "DRAW" here, while the other list method takes it from its caller;
		// the rest of the body matches that method.
		bodyNvps.add(new BasicNameValuePair("oprType", "DRAW"));
		bodyNvps.add(new BasicNameValuePair("startTime", startTime));
		bodyNvps.add(new BasicNameValuePair("endTime", endTime));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// A different header code from the other list call, which also keeps the two stored first
		// pages under different keys.
		JSONObject postHeader = getSONPostHeader("10100202", "A");

		JSONObject postParam = getJSONParams(postHeader, postBody);

		getClient().post(baseact, postParam,
				new MyHttpResponseHandler(baseact, messageid, showDialog) {

					@Override
					public void doRecode0000(String content) {
						
						// First page only is stored, under "10100202" followed by the user id, so
						// it cannot overwrite the entry written by the other list method.
						if(pageno == 1) 
						{
							FileOperation fileOperation = new FileOperation(baseact.getMyBfa());
							fileOperation.save("10100202" + userid,content);
						}
						
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections go to Constants.MSG_SHIBAI_TOAST with the "message"
						// field and arg1 3.
						Message msg = baseact.getHandler().obtainMessage(
								Constants.MSG_SHIBAI_TOAST,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String content, Exception e) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}


	/**
	 * 获取提现费率
	 * 
	 * @param baseact
	 * @param messageid
	 * @param showDialog
	 * @param amount
	 * @param userid
	 * @param orderid
	 * @param tradetype
	 * @param oprsys
	 */
	public static void getTiXianFeiLv(final BaseFragment baseact, final int messageid, boolean showDialog, String amount, String userid,
									  String orderid, String tradetype, String oprsys) {
		// Dialog handling is the same as in the other "A" calls.
		if (showDialog) 
		{
			baseact.progressDialog = LoadingProgressDialog.show(
					baseact.getActivity(),
					baseact.getText(R.string.qingshaodengStr),
					baseact.getText(R.string.shujuxiazaizhongStr), true);
			baseact.progressDialog.setMessageid(baseact, messageid);
		}

		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>();
		bodyNvps.add(new BasicNameValuePair("userId", userid));
		bodyNvps.add(new BasicNameValuePair("orderId", orderid));
		bodyNvps.add(new BasicNameValuePair("oprSys", oprsys));
		// tradeType and oprSys come from the caller, and amount is appended last as the string it
		// was given.
		bodyNvps.add(new BasicNameValuePair("tradeType", tradetype));

		bodyNvps.add(new BasicNameValuePair("amount", amount));

		JSONObject postBody = getSONPostBody(bodyNvps);


		// This header is built without the derived string that the application call below adds.
		JSONObject postHeader = getSONPostHeader("10100105", "A");

		JSONObject postParam = getJSONParams(postHeader, postBody);

		getClient().post(baseact, postParam, new MyHttpResponseHandler(baseact, messageid, showDialog) {
					@Override
					public void doRecode0000(String content) {

						Message msg = baseact.getHandler().obtainMessage(messageid, content);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections are posted with the fixed what value 10, not messageid
						// + 1, with the "message" text and arg1 3.
						Message msg = baseact.getHandler().obtainMessage(
								10, JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String content, Exception e) {
						// Parse failures still go to messageid + 1 with the generic network-error
						// text.
						Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/**
	 * 提现申请
	 * 
	 * @param baseact
	 * @param messageid
	 * @param strkey
	 * @param showDialog
	 * @param tradetype
	 * @param banktype
	 * @param orderid
	 * @param oprsys
	 */
	public static void getTiXianShenQing(final BaseFragment baseact,
			final int messageid, String[] strkey, boolean showDialog,
			String tradetype, String banktype, String orderid, String oprsys) {
		// The dialog is shown before the input check below, which is why that check has to dismiss
		// it on its way out.
		if (showDialog) {
			baseact.progressDialog = LoadingProgressDialog.show(
					baseact.getActivity(),
					baseact.getText(R.string.qingshaodengStr),
					baseact.getText(R.string.shujuxiazaizhongStr), true);
			baseact.progressDialog.setMessageid(baseact, messageid);
		}

		// Any null or empty entry in strkey stops the request: a prompt dialog is shown and
		// nothing is posted. The loop runs over all of strkey, including any entries past the
		// ninth.
		for (int i = 0; i < strkey.length; i++) {
			if (strkey[i] == null || strkey[i].equals("")) {
				baseact.createTiShiDialog(baseact, "信息不完整，请补充完整！");
				// The progress dialog exists only when showDialog was true, so it is dismissed
				// only in that case.
				if (showDialog)
					baseact.progressDialog.dismiss();
				return;
			}

		}

		// Field names are matched to strkey by position, so strkey must hold at least nine entries
		// in exactly this order; for example strkey[0] is sent as userId and strkey[6] as amount.
		String[] keyvalue = new String[] { "userId", "bankName", "bankSubName",
				"bankCard", "realName", "icard", "amount", "bankProvince",
				"bankCity" };

		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>();
		for (int j = 0; j < keyvalue.length; j++) {
			bodyNvps.add(new BasicNameValuePair(keyvalue[j], strkey[j]));
		}
		// After the nine positional fields come the caller's tradeType, banktype (sent as
		// payWayId), orderId and oprSys.
		bodyNvps.add(new BasicNameValuePair("tradeType", tradetype));
		bodyNvps.add(new BasicNameValuePair("payWayId", banktype));
		bodyNvps.add(new BasicNameValuePair("orderId", orderid));
		bodyNvps.add(new BasicNameValuePair("oprSys", oprsys));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// The derived string is computed after every pair has been added, from the same list the
		// body was built from, and is passed as the third header argument.
		String signed = getPostParamsStringMD5(bodyNvps);

		JSONObject postHeader = getSONPostHeader("10100106", "A", signed);

		JSONObject postParam = getJSONParams(postHeader, postBody);

		getClient().post(baseact, postParam,
				new MyHttpResponseHandler(baseact, messageid, showDialog) {

					@Override
					public void doRecode0000(String content) {

						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}

					@Override	
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// As in the fee lookup, server rejections are posted with what value 10,
						// the "message" text and arg1 3.
						Message msg = baseact.getHandler().obtainMessage(
								10,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String content, Exception e) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});

	}

	/**
	 * 转彩豆
	 * 
	 * @param baseact
	 * @param messageid
	 * @param showDialog
	 * @param userid
	 * @param amount
	 */
	public static void doZhuanCaiDou(final BaseFragment baseact, final int messageid, boolean showDialog, String userid, String amount) 
	{
		// Connectivity is checked before any dialog is created; when there is no connection,
		// sendNetSetMsg reports it through the fragment's handler and nothing is posted or left on
		// screen.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}

		if (showDialog) {
			// This method and the ones after it that use createLoadingDialog get the fragment's
			// own loading dialog instead of LoadingProgressDialog.show with string resources.
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}

		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>();
		bodyNvps.add(new BasicNameValuePair("userId", userid));
		bodyNvps.add(new BasicNameValuePair("orderId", ""));
		bodyNvps.add(new BasicNameValuePair("amount", amount));
		bodyNvps.add(new BasicNameValuePair("oprSys", "X"));
		// exchangeType "0" and tradeType "EXCH_X_DH_F" are fixed, so only userid and amount vary
		// from call to call.
		bodyNvps.add(new BasicNameValuePair("exchangeType", "0"));
		bodyNvps.add(new BasicNameValuePair("tradeType", "EXCH_X_DH_F"));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// The header gets the string derived from the full pair list, as in the other calls that
		// send money-related fields.
		String signed = getPostParamsStringMD5(bodyNvps);

		JSONObject postHeader = getSONPostHeader("10100107", "A", signed);

		JSONObject postParam = getJSONParams(postHeader, postBody);

		getClient().post(baseact, postParam,
				new MyHttpResponseHandler(baseact, messageid) {

					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);

					}

					@Override
					public void doRecodeNot0000(String content, String recode) {
						// Unlike most methods, a rejection forwards the whole response text
						// instead of its "message" field, with arg1 3.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, content);
						msg.arg1 = 3;
						baseact.sendMessage(msg);

					}

					@Override
					public void doJSONError(String content, Exception e) {
						Message msg = null;
						msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						// Parse failures use arg1 2, which lets the receiver tell them apart from
						// server rejections (arg1 3) on the same messageid + 1.
						msg.arg1 = 2;
						baseact.sendMessage(msg);

					}

				});
	}

	
	
	/**
	 * 
	 * 获取VIP专享横幅数据
	 * 
	 * @param baseact
	 * @param messageid 消息ID
	 * @param newFlag
	 * @param processPullToRefreshView  获取完数据后，是否设置关闭已经拉动控件 true 关闭
	 */
	public static void getDS_K3_VIPZhuanXiangBannerData(final BaseFragment baseact, final int messageid,String newFlag,boolean processPullToRefreshView) 
	{
		// Offline check before building the request; this method never shows a progress dialog.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) 
		{
			sendNetSetMsg(baseact.getHandler());
			return;
		}

		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>();
		// The caller's newFlag is the only body field and is compared with the server's newFlag in
		// the success callback.
		bodyNvps.add(new BasicNameValuePair("newFlag", newFlag));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// "Z" header; the request goes to Constants.HOST_URL_Z through the post overload that
		// takes a URL.
		JSONObject postHeader = getSONPostHeader("600113", "Z");

		JSONObject postParam = getJSONParams(postHeader, postBody);

		// The handler is created with false for its dialog flag, matching the fact that no dialog
		// is shown here.
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(baseact, messageid,false)
		{

					@Override
					public void doRecode0000(String content) 
					{
                        // newFlag must be non-null, since equals is called on it. If the server's
                        // flag differs from the one sent, the content is treated as new; for
                        // example, sending "3" and receiving "4" takes this branch.
                        String newFlag1 = JSonAPI.getMessage(content, "newFlag");
						if (!newFlag.equals(newFlag1)) 
                        {
                        	// The response is stored under the key "600113" only when dataList has
                        	// at least one entry, so an empty list never replaces earlier stored
                        	// content. The message is sent either way.
                        	int size = JSonAPI.getArrayJSonSize(content, "dataList");
                            if(size > 0)
                            {
                            	 FileOperation fileOperation = new FileOperation(baseact.getMyBfa());
 								 fileOperation.save("600113",content);
                            }
                            
                            Message msg = baseact.getHandler().obtainMessage(messageid, content);
							baseact.sendMessage(msg);
                        } else 
                        {
	                       // Matching flags (for example "3" sent and "3" returned) produce
	                       // messageid + 2 with the content, and nothing is written to storage.
	                       Message msg = baseact.getHandler().obtainMessage(messageid + 2, content);
	                       baseact.sendMessage(msg);
                        }
					}

					@Override
					public void doRecodeNot0000(String content, String recode) 
					{
						int irecode = Integer.parseInt(recode);
						// Server rejections carry the "message" field with arg1 3 on messageid +
						// 1.
						Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String content, Exception e) 
					{
						Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1  = 2;
						baseact.sendMessage(msg);
					}

					
					@Override
					public void doNetError(Throwable error) 
					{
						// Transport failures are reported on messageid + 1 with arg1 4, separate
						// from parse failures (arg1 2) and server rejections (arg1 3).
						Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1  = 4;
						baseact.sendMessage(msg);
					}
					
                    
				};
        // The pull-to-refresh flag is set on the handler before the handler is handed to post.
        myHttpResponseHandler.processPullToRefreshView = processPullToRefreshView;
        getClient().post(baseact,Constants.HOST_URL_Z,postParam,myHttpResponseHandler);
	}
	
	/**
	 * 福利记录
	 */
	public static void doWuFuJiLu(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userid,
			int pageamount, int pageno) {
		// Offline check returns before any dialog or request is created.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		bodyNvps.add(new BasicNameValuePair("userId", userid));
		// Paging values are sent as strings, for example pageamount 10 becomes "10".
		bodyNvps.add(new BasicNameValuePair("pageAmount", pageamount + ""));
		bodyNvps.add(new BasicNameValuePair("pageNo", pageno + ""));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// "S" header; the request is posted to Constants.HOST_URL_S.
		JSONObject postHeader = getSONPostHeader("10110701", "S");

		JSONObject postParam = getJSONParams(postHeader, postBody);
		getClient().post(baseact, Constants.HOST_URL_S, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						// Success passes the raw response text on messageid, with no storage step.
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						// Server rejections use messageid + 1 with the "message" text and arg1 3.
						int irecode = Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						// When getHandler returns null the parse failure is not reported at all;
						// without this check the call to obtainMessage on null would throw.
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						// Transport failures are reported on messageid + 1 with arg1 4; this
						// callback has no null check on the handler.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 大地记录
	 */
	public static void doDaDiJiLu(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userid,
			int pageamount, int pageno, String type) {
		// Same offline check, dialog and paging setup as the previous record list, with one more
		// body field.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		bodyNvps.add(new BasicNameValuePair("userId", userid));
		bodyNvps.add(new BasicNameValuePair("pageAmount", pageamount + ""));
		bodyNvps.add(new BasicNameValuePair("pageNo", pageno + ""));
		// The caller's type is added after the paging values.
		bodyNvps.add(new BasicNameValuePair("type", type));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// Different "S" header code, posted to the same HOST_URL_S.
		JSONObject postHeader = getSONPostHeader("10110402", "S");

		JSONObject postParam = getJSONParams(postHeader, postBody);
		getClient().post(baseact, Constants.HOST_URL_S, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						// Success forwards the raw text on messageid.
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						// Parse failures are not reported when the fragment returns no handler.
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * 删除方案
	 */
	public static void doShanChuInfo(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userId,
			String bigId) {
		// Offline check first, then the optional loading dialog.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		bodyNvps.add(new BasicNameValuePair("userId", userId));
		// The body carries only the user id and the caller's bigId.
		bodyNvps.add(new BasicNameValuePair("bigId", bigId));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// Another "S" header code on HOST_URL_S.
		JSONObject postHeader = getSONPostHeader("10110403", "S");

		JSONObject postParam = getJSONParams(postHeader, postBody);
		getClient().post(baseact, Constants.HOST_URL_S, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections carry the "message" field with arg1 3.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						// Parse failures are skipped when there is no handler; otherwise they are
						// reported on messageid + 1 with arg1 2.
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	
	
	
	/**
	 * 发布保存方案
	 */
	public static void doFaBuBaoCunInfo(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userId,
			String lottery, String numberContent, String actionType, String selectType, String bets, String bigId) {
		// Offline check first, then the optional loading dialog.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		// Seven caller values are sent as given, in this order, with no check on any of them.
		bodyNvps.add(new BasicNameValuePair("userId", userId));
		bodyNvps.add(new BasicNameValuePair("lottery", lottery));
		bodyNvps.add(new BasicNameValuePair("numberContent", numberContent));
		bodyNvps.add(new BasicNameValuePair("actionType", actionType));
		bodyNvps.add(new BasicNameValuePair("selectType", selectType));
		bodyNvps.add(new BasicNameValuePair("bets", bets));
		bodyNvps.add(new BasicNameValuePair("bigId", bigId));

		JSONObject postBody = getSONPostBody(bodyNvps);
		
		// This request shares the "S" host with the other record calls and has its own header
		// code.
		JSONObject postHeader = getSONPostHeader("10110401", "S");
		
		JSONObject postParam = getJSONParams(postHeader, postBody);
		getClient().post(baseact, Constants.HOST_URL_S, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections use messageid + 1, the "message" text and arg1 3.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * 获奖记录
	 */
	public static void doHuoJiangJiLu(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userid,
			int pageamount, int pageno) {
		// Same shape as the first "S" record list: offline check, dialog, and user id plus paging
		// values.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		bodyNvps.add(new BasicNameValuePair("userId", userid));
		bodyNvps.add(new BasicNameValuePair("pageAmount", pageamount + ""));
		bodyNvps.add(new BasicNameValuePair("pageNo", pageno + ""));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// Only the header code distinguishes this list from that earlier one.
		JSONObject postHeader = getSONPostHeader("10110404", "S");

		JSONObject postParam = getJSONParams(postHeader, postBody);
		getClient().post(baseact, Constants.HOST_URL_S, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						// Parse failures are not reported when getHandler returns null.
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * 点播记录
	 */
	public static void doDianBoJiLu(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userid,
			int pageamount, int pageno,String lotteryName) {
		// Offline check first, then the optional loading dialog.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		bodyNvps.add(new BasicNameValuePair("userId", userid));
		bodyNvps.add(new BasicNameValuePair("pageAmount", pageamount + ""));
		bodyNvps.add(new BasicNameValuePair("pageNo", pageno + ""));
		// lotteryName is sent after the paging values.
		bodyNvps.add(new BasicNameValuePair("lotteryName", lotteryName));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// "DA" header; this request is posted to Constants.HOST_URL_DS.
		JSONObject postHeader = getSONPostHeader("10130101", "DA");

		JSONObject postParam = getJSONParams(postHeader, postBody);
		getClient().post(baseact, Constants.HOST_URL_DS, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections carry the "message" field with arg1 3.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * 套餐记录
	 */
	public static void doTaoCanJiLu(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userid,
			int pageamount, int pageno,String lotteryName) {
		// Offline check first, then the optional loading dialog.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		bodyNvps.add(new BasicNameValuePair("userId", userid));
		bodyNvps.add(new BasicNameValuePair("pageAmount", pageamount + ""));
		bodyNvps.add(new BasicNameValuePair("pageNo", pageno + ""));
		bodyNvps.add(new BasicNameValuePair("lotteryName", lotteryName));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// The body matches the previous list call; only this header code differs, and the host is
		// still HOST_URL_DS.
		JSONObject postHeader = getSONPostHeader("10130102", "DA");

		JSONObject postParam = getJSONParams(postHeader, postBody);
		getClient().post(baseact, Constants.HOST_URL_DS, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections carry the "message" field with arg1 3.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	
	
	/**
	 * 点播优惠卡
	 */
	public static void doYouHuiKa(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String lotteryName) {
		// Offline check first, then the optional loading dialog.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		bodyNvps.add(new BasicNameValuePair("lotteryName", lotteryName));
		// timeId is always sent as the fixed string "-1", so the caller chooses only lotteryName.
		bodyNvps.add(new BasicNameValuePair("timeId",  "-1"));

		JSONObject postBody = getSONPostBody(bodyNvps);

		JSONObject postHeader = getSONPostHeader("10130207", "DA");

		JSONObject postParam = getJSONParams(postHeader, postBody);
		// Although the header is "DA", this request goes to Constants.HOST_URL rather than
		// HOST_URL_DS.
		getClient().post(baseact, Constants.HOST_URL, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						// Parse failures are not reported when the fragment returns no handler.
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 购买优惠卡支付 
	 */
	public static void doGouMaiYouHuiKaZhiFu(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userId,
			String lotteryName, String dsctId, String totalMoney, String payFlag, String payMoney, String redMoney,String bonusId,String coinMoney,String payType,String phoneNum) {
		// Offline check first, then the optional loading dialog.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		// Eight pairs make up both the body and the input to the derived header string; bonusId,
		// coinMoney and phoneNum are not among them.
		bodyNvps.add(new BasicNameValuePair("userId", userId));
		bodyNvps.add(new BasicNameValuePair("lotteryName", lotteryName));
		bodyNvps.add(new BasicNameValuePair("dsctId", dsctId));
		bodyNvps.add(new BasicNameValuePair("totalMoney", totalMoney));
		bodyNvps.add(new BasicNameValuePair("payFlag", payFlag));
		bodyNvps.add(new BasicNameValuePair("payMoney", payMoney));
		bodyNvps.add(new BasicNameValuePair("redMoney", redMoney));
		bodyNvps.add(new BasicNameValuePair("payType", payType));

		JSONObject postBody = getSONPostBody(bodyNvps);
		
		// The derived string comes from the same eight pairs and is passed as the third header
		// argument.
		String signed = getPostParamsStringMD5(bodyNvps);
		
		JSONObject postHeader = getSONPostHeader("10130208", "DA",signed);
		
		JSONObject postParam = getJSONParams(postHeader, postBody);
		// Posted to HOST_URL_DS with the "DA" header built above.
		getClient().post(baseact, Constants.HOST_URL_DS, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections carry the "message" field with arg1 3.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	   
	
	/**
	 * 点播次数记录列表
	 * @param baseact
	 * @param messageid
	 * @param showDialog
	 * @param userid
	 * @param pageamount
	 * @param pageno
	 */
	public static void getDianBoCiShuJiLuList(final BaseFragment baseact,
			final int messageid, boolean showDialog, String userid,
			int pageamount, int pageno) {
		// This list uses the "A" style dialog and the post overload without a URL, unlike the "DA"
		// lists around it.
		if (showDialog) {
			baseact.progressDialog = LoadingProgressDialog.show(
					baseact.getActivity(),
					baseact.getText(R.string.qingshaodengStr),
					baseact.getText(R.string.shujuxiazaizhongStr), true);
			baseact.progressDialog.setMessageid(baseact, messageid);
		}

		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>();
		bodyNvps.add(new BasicNameValuePair("userId", userid));
		// Paging values are sent as strings, for example pageno 2 becomes "2".
		bodyNvps.add(new BasicNameValuePair("pageAmount", pageamount + ""));
		bodyNvps.add(new BasicNameValuePair("pageNo", pageno + ""));

		JSONObject postBody = getSONPostBody(bodyNvps);

		JSONObject postHeader = getSONPostHeader("10100208", "A");

		JSONObject postParam = getJSONParams(postHeader, postBody);

		getClient().post(baseact, postParam,
				new MyHttpResponseHandler(baseact, messageid, showDialog) {

					@Override
					public void doRecode0000(String content) {
                        // Page 1 only is stored, under "10100208" followed by the user id, as the
                        // other "A" list methods do.
                        if(pageno == 1) 
						{
							FileOperation fileOperation = new FileOperation(baseact.getMyBfa());
							fileOperation.save("10100208" + userid,content);
						}
						
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections go to Constants.MSG_SHIBAI_TOAST, while parse failures
						// below use messageid + 1.
						Message msg = baseact.getHandler().obtainMessage(
								Constants.MSG_SHIBAI_TOAST,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String content, Exception e) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}
	
	/**
	 * 快三新手套餐
	 */
	public static void doKuaiSanXinTaoCan(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userId,
			String lotteryName,final int loc,String type) {
		// Offline check first, then the optional loading dialog.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		bodyNvps.add(new BasicNameValuePair("lotteryName", lotteryName));
		bodyNvps.add(new BasicNameValuePair("userId", userId));
		// The body holds lotteryName, userId and the caller's type; loc is not sent and is only
		// used in the reply.
		bodyNvps.add(new BasicNameValuePair("type", type));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// "DA" header posted to HOST_URL_DS.
		JSONObject postHeader = getSONPostHeader("10130210", "DA");

		JSONObject postParam = getJSONParams(postHeader, postBody);
		getClient().post(baseact, Constants.HOST_URL_DS, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						// loc is returned in arg2 of the success message so the receiver can match
						// the reply to the caller's position; for example loc 2 arrives as
						// msg.arg2 == 2.
						msg.arg2=loc;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections carry the "message" field with arg1 3; loc is not
						// included on this path.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 用户快三新手套餐
	 */
	public static void doYongHuKuaiSanXinTaoCan(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userId,
			String lotteryName,final int loc,String type) {
		// Offline check first, then the optional loading dialog.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		bodyNvps.add(new BasicNameValuePair("lotteryName", lotteryName));
		bodyNvps.add(new BasicNameValuePair("userId", userId));
		bodyNvps.add(new BasicNameValuePair("type", type));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// Same body and host as the previous method; only this header code differs.
		JSONObject postHeader = getSONPostHeader("10130212", "DA");

		JSONObject postParam = getJSONParams(postHeader, postBody);
		getClient().post(baseact, Constants.HOST_URL_DS, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						// The success message again carries loc in arg2.
						msg.arg2=loc;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						// Server rejections carry the "message" field with arg1 3.
						int irecode = Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 点播卡购买支付
	 */
	public static void doDianBoKaGouMaiZhiFu(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userId,
			String lotteryName, String dsctId, String totalMoney, String payFlag, String payMoney, String redMoney,String payType) {
		// Offline check first, then the optional loading dialog.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
			// setCancelable(false) keeps the back key from cancelling the dialog while the payment
			// request is outstanding.
			baseact.progressDialog.setCancelable(false);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		// The same eight fields as the card purchase call above, in the same order, so the derived
		// string is computed the same way.
		bodyNvps.add(new BasicNameValuePair("userId", userId));
		bodyNvps.add(new BasicNameValuePair("lotteryName", lotteryName));
		bodyNvps.add(new BasicNameValuePair("dsctId", dsctId));
		bodyNvps.add(new BasicNameValuePair("totalMoney", totalMoney));
		bodyNvps.add(new BasicNameValuePair("payFlag", payFlag));
		bodyNvps.add(new BasicNameValuePair("payMoney", payMoney));
		bodyNvps.add(new BasicNameValuePair("redMoney", redMoney));
		bodyNvps.add(new BasicNameValuePair("payType", payType));

		JSONObject postBody = getSONPostBody(bodyNvps);
		
		String signed = getPostParamsStringMD5(bodyNvps);
		
		// The header code is the same one the card purchase call uses, but this request is posted
		// to Constants.HOST_URL instead of HOST_URL_DS.
		JSONObject postHeader = getSONPostHeader("10130208", "DA",signed);
		
		JSONObject postParam = getJSONParams(postHeader, postBody);
		getClient().post(baseact, Constants.HOST_URL, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections carry the "message" field with arg1 3.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 点播卡支付状态查询
	 */
	public static void doDianBoKaZhiFuZhuangTaiChaXun(final BaseFragment baseact,
			final int messageid,String userId,String orderId, final boolean showDialog,String type) {
		// Callers must note the parameter order here: userId and orderId come before showDialog.
		// The offline check still runs first.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		bodyNvps.add(new BasicNameValuePair("userId", userId));
		bodyNvps.add(new BasicNameValuePair("orderId", orderId));
		// The body holds userId, orderId and type, and no derived string is added to the header.
		bodyNvps.add(new BasicNameValuePair("type", type));
		
		JSONObject postBody = getSONPostBody(bodyNvps);
		
		JSONObject postHeader = getSONPostHeader("10130209", "DA");
		
		JSONObject postParam = getJSONParams(postHeader, postBody);
		// Posted to Constants.HOST_URL.
		getClient().post(baseact, Constants.HOST_URL, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						// A rejection forwards the whole response text, not its "message" field,
						// with arg1 3, so the receiver has to parse it itself.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								content);
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						// No null check on the handler here, and no doNetError override, so
						// transport failures follow whatever MyHttpResponseHandler does by
						// default.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
				});
	}
	
	/**
	 * VIP购买支付
	 */
	public static void doVIPGouMaiZhiFu(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userId,
			String lotteryName, String tcId, String totalMoney, String payFlag, String payMoney, String redMoney,String menuType,String payType,String provinceCode) {
		// Offline check first, then the optional loading dialog.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
			// The dialog cannot be cancelled with the back key while this payment is in flight.
			baseact.progressDialog.setCancelable(false);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		// Ten pairs, including menuType and provinceCode, make up both the body and the input to
		// the derived header string.
		bodyNvps.add(new BasicNameValuePair("userId", userId));
		bodyNvps.add(new BasicNameValuePair("lotteryName", lotteryName));
		bodyNvps.add(new BasicNameValuePair("tcId", tcId));
		bodyNvps.add(new BasicNameValuePair("totalMoney", totalMoney));
		bodyNvps.add(new BasicNameValuePair("payFlag", payFlag));
		bodyNvps.add(new BasicNameValuePair("payMoney", payMoney));
		bodyNvps.add(new BasicNameValuePair("redMoney", redMoney));
		bodyNvps.add(new BasicNameValuePair("menuType", menuType));
		bodyNvps.add(new BasicNameValuePair("payType", payType));
		bodyNvps.add(new BasicNameValuePair("provinceCode", provinceCode));

		JSONObject postBody = getSONPostBody(bodyNvps);
		
		String signed = getPostParamsStringMD5(bodyNvps);
		
		// Own header code with the derived string, posted to Constants.HOST_URL.
		JSONObject postHeader = getSONPostHeader("10130211", "DA",signed);
		
		JSONObject postParam = getJSONParams(postHeader, postBody);
		getClient().post(baseact, Constants.HOST_URL, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections carry the "message" field with arg1 3.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						// Transport failures are reported on messageid + 1 with arg1 4.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}

	/**
	 * 购买信息
	 */
	public static void doGouMaiInfo22(final BaseFragment baseact,
			final int messageid, final boolean showDialog, String userId,
			String lotteryName,final int loc,String type) {
		// Offline check first, then the optional loading dialog.
		int typewifi = NetworkUtil.getNetworkType(baseact.getActivity());
		if (typewifi == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (showDialog) {
			baseact.progressDialog = baseact.createLoadingDialog();
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> bodyNvps = new ArrayList<BasicNameValuePair>(); 
		bodyNvps.add(new BasicNameValuePair("lotteryName", lotteryName));
		bodyNvps.add(new BasicNameValuePair("userId", userId));
		// Same three body fields as the two loc-returning methods above.
		bodyNvps.add(new BasicNameValuePair("type", type));

		JSONObject postBody = getSONPostBody(bodyNvps);

		// Its own "DA" header code, posted to HOST_URL_DS.
		JSONObject postHeader = getSONPostHeader("10130201", "DA");

		JSONObject postParam = getJSONParams(postHeader, postBody);
		getClient().post(baseact, Constants.HOST_URL_DS, postParam,
				new MyHttpResponseHandler(baseact, messageid) {
					@Override
					public void doRecode0000(String content) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, content);
						// loc is echoed in arg2 of the success message, as in the other
						// loc-returning methods.
						msg.arg2=loc;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doRecodeNot0000(String content, String recode) {
						int irecode = Integer.parseInt(recode);
						// Server rejections carry the "message" field with arg1 3 on messageid +
						// 1.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								JSonAPI.getString(content, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doJSONError(String content, Exception e) {
						// Parse failures are skipped when there is no handler; otherwise they are
						// reported with arg1 2.
						if (baseact.getHandler() == null)
							return;
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
					
					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
}
