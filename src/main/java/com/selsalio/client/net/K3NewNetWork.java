/*
 * Builds JSON requests for K3 lottery services, posts them through the shared async client, and
 * reports each reply to an Android Handler as a Message. Most methods check connectivity,
 * optionally show a LoadingProgressDialog tied to messageid, and collect BasicNameValuePair
 * fields. They wrap those fields with getJSONParams under a business-code header, then post with
 * an anonymous MyHttpResponseHandler. Reply ids are relative to messageid: messageid on success,
 * and messageid + 1 on failure with arg1 usually 2, 3 or 4. Several methods use messageid + 2 for
 * an unchanged timeId, and some success paths cache the raw reply through FileOperation.
 */
package com.selsalio.client.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.analysis.k3.data.K3ZhiBiaoLian;
import com.selsalio.client.ui.LoadingProgressDialog;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static request methods and declares no fields, so the only shared state is the
 * caller's fragment.progressDialog. The unqualified helpers getClient, getJSONParams,
 * getSONPostHeader and getSONPostBody resolve through the DoNetWork superclass.
 */
public class K3NewNetWork extends DoNetWork{

	/**
	 * Posts business code 10130402 with a timeId and lottery code. Unlike most methods here it
	 * does not check connectivity first, and it shows a dialog only when isShowCancel is true.
	 * Only a reply whose timeId is present and differs from the one sent is forwarded, as the raw
	 * JSON string on messageid.
	 */
	public static void getK3ProvinceCityList(final BaseActivity.BaseFragment fragment, final int messageid, boolean isShowCancel, final String timeId,final String lotteryCode) {
		if (isShowCancel) {
			fragment.progressDialog = LoadingProgressDialog.show(
					fragment.getActivity(), fragment.getText(R.string.qingshaodengStr),
					fragment.getText(R.string.shujuxiazaizhongStr), true);
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// An empty timeId is sent as "-1", so a first load with "" posts timeId=-1 while "42" is
		// sent unchanged. A null timeId throws NullPointerException on equals before the request
		// is posted.
		nvps.add(new BasicNameValuePair("timeId", !timeId.equals("") ? timeId
				: "-1"));
		nvps.add(new BasicNameValuePair("lotteryName",lotteryCode));
		// getSONPostHeader pairs the business code with "DA", the header every request to
		// HOST_URL_DS in this class uses; the requests posted to HOST_URL_Z use "Z" instead.
		JSONObject params = getJSONParams(getSONPostHeader("10130402", "DA"),
				getSONPostBody(nvps));
		// isShowCancel is passed as the handler's third argument, so the handler gets the same
		// flag that decided whether the dialog above was shown.
		getClient().post(fragment, Constants.HOST_URL_DS,
				params, new MyHttpResponseHandler(fragment, messageid,
						isShowCancel) {
					@Override
					public void doRecode0000(String s) {
						String recTimeId = JSonAPI.getMessage(s, "timeId", "");
						// unchanged or missing timeId: nothing to deliver
						if (recTimeId.equals("")||recTimeId.equals(timeId)) {
							return;
						}
						// Reaching here means the server returned a new timeId, for example sent
						// "-1" and got "17". The whole raw reply string becomes msg.obj for the
						// receiver to parse.
						Message msg = baseact.getHandler().obtainMessage(
								messageid, s);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String s, String recode) {
						// The result is discarded, so a non-numeric recode throws
						// NumberFormatException before the failure message is sent. Every
						// doRecodeNot0000 below follows the same pattern.
						Integer.parseInt(recode);
						// Server-side failures go to messageid + 1 with the reply's message text
						// as obj and arg1 = 3. Every doRecodeNot0000 in this class uses this
						// pairing.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(s, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String s, Exception e) {
						// Parse failures also go to messageid + 1 with the generic network text,
						// but here arg1 stays at its default 0 rather than the 2 that the other
						// methods set.
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1,
								Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}


	public static void getK3ZBLList(final BaseActivity.BaseFragment fragment, final int messageid,String lotteryCode,String citycode,String userId,String pageNo,String pageAmount,boolean processPullToRefreshView){
		// When offline, this method reports a failure on messageid + 1 with arg1 = 2 and then
		// calls sendNetSetMsg on the same handler. The request is never built.
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			Message msg = fragment.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
			msg.arg1 = 2;
			fragment.getHandler().sendMessage(msg);
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();
		// Each value is prefixed with "", so non-String or null inputs become text. A null userId,
		// for instance, is sent as the four-character string "null".
		nvps.add(new BasicNameValuePair("lotteryName",""+lotteryCode));
		nvps.add(new BasicNameValuePair("userId",""+userId));
		nvps.add(new BasicNameValuePair("provinceCode",""+citycode));
		nvps.add(new BasicNameValuePair("pageNo",""+pageNo));
		nvps.add(new BasicNameValuePair("pageAmount",""+pageAmount));
		JSONObject params = getJSONParams(getSONPostHeader("10130111", "DA"), getSONPostBody(nvps));
		// The two-argument constructor is used because this method shows no dialog, so no dialog
		// flag reaches the handler.
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(fragment,messageid) {
			@Override
			public void doRecode0000(String s) {
				Message msg = baseact.getHandler().obtainMessage(messageid, s);
				baseact.getHandler().sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.getHandler().sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				// JSON errors (arg1 = 2) and transport errors (arg1 = 4) share messageid + 1 and
				// the same generic text, so a receiver can tell them apart only by arg1.
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.getHandler().sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.getHandler().sendMessage(msg);
			}
		};
		// The flag is set after construction but before post, so the handler already carries it
		// when any callback runs.
		mHandler.processPullToRefreshView = processPullToRefreshView;

		getClient().post(fragment, Constants.HOST_URL_DS, params, mHandler);
	}


	/**
	 * Posts business code 10130112 with one quota code/value pair, a dtFlag and an operation type.
	 * After the connectivity check it always shows the loading dialog. On success it echoes the
	 * sent zhiBiaoValue, not the reply, back to the caller with arg1 = opFlag.
	 */
	public static void doK3ZhiBiaoLan(final BaseActivity.BaseFragment fragment, final int messageid,String userId,String lotteryCode,String citycode,String zhiBiaoCode,String zhiBiaoValue,String danTuo,final int opFlag){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			// When offline this only calls sendNetSetMsg. Unlike getK3ZBLList, no failure message
			// goes to messageid + 1.
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		// Any dialog already stored in fragment.progressDialog is replaced without the isShowing
		// check that getK3QuShiFenXiList and doK3Permission perform.
		fragment.progressDialog = LoadingProgressDialog.show(
				fragment.getActivity(), fragment.getText(R.string.qingshaodengStr),
				fragment.getText(R.string.shujuxiazaizhongStr), true);
		fragment.progressDialog.setMessageid(fragment,messageid);

		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("userId",""+userId));
		nvps.add(new BasicNameValuePair("lotteryName",""+lotteryCode));
		nvps.add(new BasicNameValuePair("provinceCode",""+citycode));
		nvps.add(new BasicNameValuePair("quotaCode",""+zhiBiaoCode));
		nvps.add(new BasicNameValuePair("quotaValue",""+zhiBiaoValue));
		nvps.add(new BasicNameValuePair("dtFlag",""+danTuo));
		// opFlag is sent as the request's type field and later echoed back in arg1.
		nvps.add(new BasicNameValuePair("type",""+opFlag));

		JSONObject params = getJSONParams(getSONPostHeader("10130112", "DA"), getSONPostBody(nvps));
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(fragment,messageid,true) {
			@Override
			public void doRecode0000(String s) {
				// The reply body s is ignored. obj is the value that was sent and arg1 is the
				// opFlag, so one handler case can tell which operation on which value succeeded.
				Message msg = baseact.getHandler().obtainMessage(messageid, zhiBiaoValue);
				msg.arg1 = opFlag;
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				// The JSON-error message is sent only when baseact still returns a handler.
				if (baseact.getHandler() != null) {
					Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		};
		// This is forced to false because this overload takes no pull-to-refresh argument.
		mHandler.processPullToRefreshView = false;
		getClient().post(fragment, Constants.HOST_URL_DS, params, mHandler);

	}
	/**
	 * Makes the same request as the string overload, but the fields come from a ZhiBiaoLanItem and
	 * the item object itself is returned on success.
	 */
	public static void doK3ZhiBiaoLan(final BaseActivity.BaseFragment fragment, final int messageid,String userId,String lotteryCode,String citycode,K3ZhiBiaoLian.ZhiBiaoLanItem item,final int opFlag){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		fragment.progressDialog = LoadingProgressDialog.show(
				fragment.getActivity(), fragment.getText(R.string.qingshaodengStr),
				fragment.getText(R.string.shujuxiazaizhongStr), true);
		fragment.progressDialog.setMessageid(fragment,messageid);

		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("userId",""+userId));
		nvps.add(new BasicNameValuePair("lotteryName",""+lotteryCode));
		nvps.add(new BasicNameValuePair("provinceCode",""+citycode));
		// opFlag 9 sends no item fields
		if(opFlag!=9) {
			// item is dereferenced only inside this branch, so a null item is accepted only with
			// opFlag 9. Any other opFlag with a null item throws NullPointerException before
			// posting.
			nvps.add(new BasicNameValuePair("quotaCode", "" + item.quotaCode));
			nvps.add(new BasicNameValuePair("quotaValue", "" + item.quotaValue));
			nvps.add(new BasicNameValuePair("dtFlag", "" + item.isDanTuo));
		}
		nvps.add(new BasicNameValuePair("type",""+opFlag));
		JSONObject params = getJSONParams(getSONPostHeader("10130112", "DA"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_DS, params, new MyHttpResponseHandler(fragment,messageid,true) {
			@Override
			public void doRecode0000(String s) {
				// The same item instance is passed back rather than the reply, so the receiver
				// gets the entry it handed in; arg1 carries opFlag.
				Message msg = baseact.getHandler().obtainMessage(messageid, item);
				msg.arg1 =opFlag ;
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				if (baseact.getHandler() != null) {
					Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		});

	}
	/**
	 * Posts business code 10130301 with issue, paging and two timeIds. It goes through a plain
	 * Context and Handler rather than a fragment, so no dialog is involved. Success forwards the
	 * raw reply plus a Bundle of the request values for the receiver to compare.
	 */
	public static void doK3KJNumber(Context context, final Handler handler, final int messageid,
									final String lotteryCode, final String provinceCode,
									final String issue,
									final String pageAmount, final String timeId,
									final String exTimeId, boolean isShowCancel,
									boolean processPullToRefreshView,final String prvIssue) {
		// Connectivity is checked only when isShowCancel is true. Offline with true, the method
		// returns silently and sends no message. With false, the post is attempted regardless and
		// any failure is left to the response handler.
		if(isShowCancel) {
			if (NetworkUtil.getNetworkType(context) == NetworkUtil.NO_NET_CONNECT) {
				return;
			}
		}
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		// Appending "" turns a null argument into the text "null" rather than omitting the field.
		nvps.add(new BasicNameValuePair("lotteryName", lotteryCode + ""));
		nvps.add(new BasicNameValuePair("proviCode", provinceCode + ""));
		nvps.add(new BasicNameValuePair("issue", issue + ""));
		nvps.add(new BasicNameValuePair("pageAmount", pageAmount + ""));
		nvps.add(new BasicNameValuePair("timeId", timeId + ""));
		nvps.add(new BasicNameValuePair("exTimeId", exTimeId + ""));
		JSONObject params = getJSONParams(getSONPostHeader("10130301", "DA"), getSONPostBody(nvps));
		// This constructor receives only messageid, so the handler is not bound to a fragment.
		// Every callback here sends on the Handler passed in.
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(messageid) {

			@Override
			public void doRecode0000(String s) {

				// No timeId comparison is made here. The sent value goes in as timeid1 and the
				// received one as timeid2, for example "7" and "8", leaving the receiver to decide
				// whether anything changed.
				String recTimeId = JSonAPI.getMessage(s, "timeId", "");
				Message msg = handler.obtainMessage(messageid, s);
				// The Bundle also carries oldExTimeId, provinceCode, lotteryName and prvissue.
				// This lets the receiver match the reply to the request values that produced it.
				Bundle bundle = new Bundle();
				bundle.putString("timeid1", timeId);
				bundle.putString("timeid2", recTimeId);
				bundle.putString("oldExTimeId", exTimeId);
				bundle.putString("provinceCode", provinceCode);
				bundle.putString("lotteryName", lotteryCode);
				bundle.putString("prvissue",prvIssue);
				msg.setData(bundle);
				handler.sendMessage(msg);

			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = handler.obtainMessage(messageid + 1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				handler.sendMessage(msg);
			}


			@Override
			public void doJSONError(String s, Exception e) {
				if (baseact.getHandler() != null) {
					Message msg = handler.obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = handler.obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				handler.sendMessage(msg);
			}
		};
		mHandler.processPullToRefreshView = processPullToRefreshView;
		getClient().post(context, Constants.HOST_URL_DS, params,
				mHandler);
	}


	/**
	 * 获取最新的一期数据
	 * @param timeId
	 *            当前timeID
	 */
	public static void getK3NewIssueData(Context context, final Handler handler, final int messageid,
										 final String lotteryCode, final String provinceCode,
										 final String timeId, boolean isShowCancel,
										 boolean processPullToRefreshView) {
		// Offline is detected only when isShowCancel is true, and then the method returns without
		// notifying anyone, as doK3KJNumber does.
		if(isShowCancel) {
			if (NetworkUtil.getNetworkType(context) == NetworkUtil.NO_NET_CONNECT) {
				return;
			}
		}
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("lotteryName", lotteryCode + ""));
		nvps.add(new BasicNameValuePair("proviCode", provinceCode + ""));
		nvps.add(new BasicNameValuePair("timeId", timeId + ""));
		JSONObject params = getJSONParams(getSONPostHeader("10130302", "DA"), getSONPostBody(nvps));

		// The handler is built with messageid alone, so all results go to the Handler parameter
		// rather than a fragment.
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(messageid) {

			@Override
			public void doRecode0000(String s) {

				String recTimeId = JSonAPI.getMessage(s, "timeId", "");
				// A missing or unchanged timeId goes to messageid + 2 instead of being dropped.
				// Sent "9" and received "9" yields messageid + 2, while received "10" yields
				// messageid; both carry the raw reply.
				if(recTimeId.equals("")||recTimeId.equals(timeId)){
					Message msg = handler.obtainMessage(messageid+2, s);
					handler.sendMessage(msg);
					return;
				}
				Message msg = handler.obtainMessage(messageid, s);
				handler.sendMessage(msg);

			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = handler.obtainMessage(messageid + 1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				handler.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				if (baseact.getHandler() != null) {
					Message msg = handler.obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = handler.obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				handler.sendMessage(msg);
			}
		};
		mHandler.processPullToRefreshView = processPullToRefreshView;
		getClient().post(context, Constants.HOST_URL_DS, params,
				mHandler);
	}


	/**
	 * Posts the caller-chosen busiCode with quota and paging fields for the fixed lottery
	 * Constants.DS_LOT_K3, and forwards the raw reply on messageid.
	 */
	public static void getK3QuShiFenXiList(final BaseActivity.BaseFragment fragment,final int messageid,String busiCode,String userId,String type,String quotaCode,String quotaValue,String cityCode,int page,final int pageAmount,boolean isShowCancel){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isShowCancel) {
			// A new dialog is shown only if none is currently showing. Repeated calls while one is
			// up keep the existing dialog instead of stacking another.
			if (fragment.progressDialog == null || !fragment.progressDialog.isShowing()) {
				fragment.progressDialog = LoadingProgressDialog.show(fragment.getActivity(), fragment.getText(R.string.qingshaodengStr), fragment.getText(R.string.shujuxiazaizhongStr), true);
				fragment.progressDialog.setMessageid(fragment, messageid);
			}
		}
		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("userId",""+userId));
		nvps.add(new BasicNameValuePair("typeCode",""+type));
		nvps.add(new BasicNameValuePair("quotaCode",""+quotaCode));
		nvps.add(new BasicNameValuePair("quotaValue",""+quotaValue));
		// page is an int and becomes decimal text, for example 2 becomes "2"; pageAmount is
		// handled the same way.
		nvps.add(new BasicNameValuePair("pageNo",page+""));
		nvps.add(new BasicNameValuePair("pageAmount",""+pageAmount));
		nvps.add(new BasicNameValuePair("provinceCode",""+cityCode));
		nvps.add(new BasicNameValuePair("lotteryName",""+Constants.DS_LOT_K3));

		// busiCode comes from the caller, so this one method serves several business codes that
		// share the same field set.
		JSONObject params = getJSONParams(getSONPostHeader(busiCode, "DA"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_DS, params, new MyHttpResponseHandler(fragment,
				messageid,true) {
			@Override
			public void doRecode0000(String s) {
				Message msg = baseact.getHandler().obtainMessage(messageid, s);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1,
						JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				if (baseact.getHandler() != null) {
					Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		});

	}
	/**
	 * A Context/Handler variant with no dialog that always asks for page 1 with 60 rows. The
	 * parameter named fragment is only a Context.
	 */
	public static void getK3QuShiFenXiList(final Context fragment,Handler handler,final int messageid,String busiCode,String userId,String type,String quotaCode,String quotaValue,String cityCode){
		if (NetworkUtil.getNetworkType(fragment) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(handler);
			return;
		}
		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("userId",""+userId));
		nvps.add(new BasicNameValuePair("typeCode",""+type));
		nvps.add(new BasicNameValuePair("quotaCode",""+quotaCode));
		nvps.add(new BasicNameValuePair("quotaValue",""+quotaValue));
		// Page and size are fixed here, so callers of this overload always receive at most the
		// first page of 60.
		nvps.add(new BasicNameValuePair("pageNo","1"));
		nvps.add(new BasicNameValuePair("pageAmount","60"));
		nvps.add(new BasicNameValuePair("provinceCode",""+cityCode));
		nvps.add(new BasicNameValuePair("lotteryName",""+Constants.DS_LOT_K3));

		JSONObject params = getJSONParams(getSONPostHeader(busiCode, "DA"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_DS, params, new MyHttpResponseHandler(messageid) {
			@Override
			public void doRecode0000(String s) {
				Message msg = handler.obtainMessage(messageid, s);
				handler.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = handler.obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				handler.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg = handler.obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = handler.obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				handler.sendMessage(msg);
			}
		});

	}


	/**
	 * Overload that passes isShowCancel = true, so a dialog is shown unless one is already
	 * showing.
	 */
	public static void doK3Permission(final BaseActivity.BaseFragment fragment, final int messageid,
									  final String userId, final Bundle bundle) {
		doK3Permission(fragment,messageid,userId,bundle,true);
	}
	/**
	 * Posts business code 10130109 with userId, plus lotteryName and modeType read from the
	 * caller's Bundle. It then routes the reply by its isExpired flag.
	 */
	public static void doK3Permission(final BaseActivity.BaseFragment fragment, final int messageid,
									  final String userId, final Bundle bundle, boolean isShowCancel) {
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isShowCancel) {
			if (fragment.progressDialog == null || !fragment.progressDialog.isShowing()) {
				fragment.progressDialog = LoadingProgressDialog.show(
						fragment.getActivity(), fragment.getText(R.string.qingshaodengStr),
						fragment.getText(R.string.shujuxiazaizhongStr), true);
				fragment.progressDialog.setMessageid(fragment, messageid);
			}
		}
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("userId", userId + ""));
		// bundle must be non-null. A missing lotteryName becomes a null value, and a missing
		// modeType is sent as "0" because Bundle.getInt defaults to 0.
		nvps.add(new BasicNameValuePair("lotteryName", bundle.getString("lotteryName")));
		nvps.add(new BasicNameValuePair("modeType", bundle.getInt("modeType") + ""));
		JSONObject params = getJSONParams(getSONPostHeader("10130109", "DA"), getSONPostBody(nvps));

		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(fragment,
				messageid,true) {
			@Override
			public void doRecode0000(String s) {

				// Both flags default to 0 when absent, so a reply without isExpired is treated
				// like isExpired = 0 and goes to messageid + 2.
				int isExpired = JSonAPI.getMessageInt(s, "isExpired", 0);
				int isGo = JSonAPI.getMessageInt(s, "type", 0);

				// Only 0 and 1 are handled: 0 goes to messageid + 2 and 1 goes to messageid. Any
				// other value, such as 2, sends nothing, so the receiver gets no message for that
				// reply.
				if (isExpired==0) {

					Message msg = baseact.getHandler()
							.obtainMessage(messageid+2,
									bundle.getString("lotteryName"));

					// The caller's own Bundle is changed by adding isExpired and isGo, then
					// attached as the message data. The receiver therefore sees the request keys
					// and the result in one Bundle.
					bundle.putInt("isExpired", isExpired);
					bundle.putInt("isGo", isGo);

					msg.setData(bundle);
					baseact.sendMessage(msg);
				} else if(isExpired==1){
					Message msg = baseact.getHandler()
							.obtainMessage(messageid,
									bundle.getString("lotteryName"));

					bundle.putInt("isExpired", isExpired);
					bundle.putInt("isGo", isGo);

					msg.setData(bundle);
					baseact.sendMessage(msg);
				}
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1,
						JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String s, Exception e) {
				if (baseact.getHandler() != null) {
					Message msg = baseact.getHandler().obtainMessage(messageid+1,
							Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		};
		// Pull-to-refresh handling is read from the same Bundle and is false when the key is
		// absent.
		mHandler.processPullToRefreshView = bundle.getBoolean("processPullToRefreshView", false);

		getClient().post(fragment, Constants.HOST_URL_DS, params,
				mHandler);
	}
	/**
	 * Posts the caller's busiCode for a lottery, province and shape, and caches fresh replies. The
	 * timeId argument is never sent; the request always carries timeId -1, and the argument is
	 * used only to judge whether the reply is new.
	 */
	public static void getShiShiReDian(final BaseActivity.BaseFragment fragment,final int messageid,String busiCode,String userId,String lotteryName,String cityCode,String timeId,final int shape,boolean isShowCancel){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}

		if(isShowCancel){
			fragment.progressDialog = LoadingProgressDialog.show(
					fragment.getActivity(), fragment.getText(R.string.qingshaodengStr),
					fragment.getText(R.string.shujuxiazaizhongStr), true);
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();

		nvps.add(new BasicNameValuePair("lotteryName",""+lotteryName));
		nvps.add(new BasicNameValuePair("timeId","-1"));
		nvps.add(new BasicNameValuePair("shape",""+shape));
		nvps.add(new BasicNameValuePair("provinceCode",""+cityCode));
		// userId is added only when non-empty, so an empty string omits the field entirely. A null
		// userId throws NullPointerException here.
		if(!userId.equals("")) {
			nvps.add(new BasicNameValuePair("userId", "" + userId));
		}
		JSONObject params = getJSONParams(getSONPostHeader(busiCode, "DA"), getSONPostBody(nvps));
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(fragment,messageid,true) {
			@Override
			public void doRecode0000(String s) {
				String recTimeId = JSonAPI.getMessage(s, "timeId", "");
				if (!recTimeId.equals("")&&!recTimeId.equals(timeId)) {
					// The cache key is the plain concatenation lotteryName + busiCode + cityCode +
					// shape. For example, "a", "b", "c" and 2 give "abc2".
					new FileOperation(baseact.getMyBfa()).save(lotteryName+busiCode+cityCode+shape, s);
					Message msg = baseact.getHandler().obtainMessage(messageid, s);
					// arg1 carries shape on both the new and the unchanged path, so one receiver
					// can serve several shapes.
					msg.arg1=shape;
					baseact.getHandler().sendMessage(msg);
				}else {
					Message msg = baseact.getHandler().obtainMessage(messageid+2, s);
					msg.arg1=shape;
					baseact.getHandler().sendMessage(msg);
				}
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.getHandler().sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.getHandler().sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.getHandler().sendMessage(msg);
			}
		};
		// Pull-to-refresh handling is the opposite of isShowCancel: it is off when a dialog is
		// shown and on when none is.
		mHandler.processPullToRefreshView = !isShowCancel;

		// Uses the post overload without an explicit host URL, unlike the methods that pass
		// Constants.HOST_URL_DS.
		getClient().post(fragment, params, mHandler);
	}
	/**
	 * Posts business code 10130303 for a lottery, province and timeId. A new timeId is cached
	 * under lotteryName + "10130303" + citycode and sent on messageid. A missing or unchanged
	 * timeId goes to messageid + 2.
	 */
	public static void getK3SY_QSFX(final BaseActivity.BaseFragment fragment,final int messageid,String lotteryName,String citycode,String timeId,boolean processPullToRefreshView){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}

		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();

		nvps.add(new BasicNameValuePair("lotteryName",""+lotteryName));
		nvps.add(new BasicNameValuePair("timeId",""+timeId));
		nvps.add(new BasicNameValuePair("proviCode",""+citycode));
		JSONObject params = getJSONParams(getSONPostHeader("10130303", "DA"), getSONPostBody(nvps));
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(fragment,messageid) {
			@Override
			public void doRecode0000(String s) {
				String recTimeId = JSonAPI.getMessage(s, "timeId", "");
				if (!recTimeId.equals("")&&!recTimeId.equals(timeId)) {
					new FileOperation(baseact.getMyBfa()).save(lotteryName+"10130303"+citycode, s);
					Message msg = baseact.getHandler().obtainMessage(messageid, s);
					baseact.getHandler().sendMessage(msg);
				}else {
					Message msg = baseact.getHandler().obtainMessage(messageid+2, s);
					baseact.getHandler().sendMessage(msg);
				}
			}


			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.getHandler().sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.getHandler().sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.getHandler().sendMessage(msg);
			}
		};
		mHandler.processPullToRefreshView = processPullToRefreshView;

		getClient().post(fragment, params, mHandler);
	}
	/**
	 * Posts business code 10130305 for the first 100 rows of a type. A reply counts as fresh only
	 * if its timeId is present, its timeId changed and its list is non-empty.
	 */
	public static void getK3SY_KB(final BaseActivity.BaseFragment fragment,final int messageid,String lotteryName,String citycode,String timeId,String type,boolean processPullToRefreshView){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}

		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();

		nvps.add(new BasicNameValuePair("lotteryName",""+lotteryName));
		nvps.add(new BasicNameValuePair("timeId",""+timeId));
		nvps.add(new BasicNameValuePair("proviCode",""+citycode));
		nvps.add(new BasicNameValuePair("type",""+type));
		nvps.add(new BasicNameValuePair("pageNo","1"));
		// Page 1 and 100 rows are fixed, so the caller cannot request further pages through this
		// method.
		nvps.add(new BasicNameValuePair("pageAmount","100"));
		JSONObject params = getJSONParams(getSONPostHeader("10130305", "DA"), getSONPostBody(nvps));
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(fragment,messageid) {
			@Override
			public void doRecode0000(String s) {

				String recTimeId = JSonAPI.getMessage(s, "timeId", "");
				// totalPage holds the number of entries in the reply's list array, not a page
				// count.
				int totalPage = JSonAPI.getArrayJSonSize(s, "list");
				// For example, a new timeId with an empty list fails the size check. Nothing is
				// cached, and the reply goes to messageid + 2 as if unchanged.
				if (!recTimeId.equals("")&&totalPage>0&&!recTimeId.equals(timeId)) {
					// The cache key adds type, so each type is stored separately under lotteryName
					// + "10130305" + citycode + type.
					new FileOperation(baseact.getMyBfa()).save(lotteryName+"10130305"+citycode+type, s);
					Message msg = baseact.getHandler().obtainMessage(messageid, s);
					baseact.getHandler().sendMessage(msg);
				}else {
					Message msg = baseact.getHandler().obtainMessage(messageid+2, s);
					baseact.getHandler().sendMessage(msg);
				}
			}


			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.getHandler().sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.getHandler().sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.getHandler().sendMessage(msg);
			}
		};
		mHandler.processPullToRefreshView = processPullToRefreshView;

		getClient().post(fragment, params, mHandler);
	}

	/**
	 * Posts business code 10130206 for a lottery and user behind the loading dialog, and echoes
	 * form back in arg1 on success.
	 */
	public static void doK3LingQu(final BaseActivity.BaseFragment fragment,
								final int messageid, String lotteryName, String userId,final int form) {
		// When offline it returns silently: there is no failure message and no sendNetSetMsg, and
		// the dialog below is never shown.
		if (NetworkUtil.getNetworkType(fragment.getContext()) == NetworkUtil.NO_NET_CONNECT) {
			return;
		}
		fragment.progressDialog = LoadingProgressDialog.show(
				fragment.getActivity(), fragment.getText(R.string.qingshaodengStr),
				fragment.getText(R.string.shujuxiazaizhongStr), true);
		fragment.progressDialog.setMessageid(fragment, messageid);

		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("lotteryName", lotteryName));
		nvps.add(new BasicNameValuePair("userId", userId));

		JSONObject params = getJSONParams(getSONPostHeader("10130206", "DA"),
				getSONPostBody(nvps));
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(fragment,
				messageid) {
			@Override
			public void doRecode0000(String s) {
				Message msg = baseact.getHandler().obtainMessage(messageid, s);
				msg.arg1=form;
				baseact.sendMessage(msg);

			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1,
						JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		};
		getClient().post(fragment, params,
				mHandler);
	}
	/**
	 * Posts business code 600101 to HOST_URL_Z with the caller's oldTimeId as newFlag. The reply
	 * is always forwarded on messageid. It is cached only when its newFlag differs and its list is
	 * non-empty.
	 */
	public static void getK3LingQuBannerData(final Context fragment,Handler handler,final int messageid,String oldTimeId,String lotstyid) {
		if (NetworkUtil.getNetworkType(fragment) == NetworkUtil.NO_NET_CONNECT) {
			// When offline it returns without sending any message.
			return;
		}
		List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("newFlag", oldTimeId));
		nvps.add(new BasicNameValuePair("type", lotstyid + ""));

		JSONObject params = getJSONParams(getSONPostHeader("600101", "Z"),
				getSONPostBody(nvps));
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(
				messageid) {
			@Override
			public void doRecode0000(String s) {
				String timeId = JSonAPI.getMessage(s, "newFlag");

				// oldTimeId is the receiver of equals, so a null oldTimeId throws
				// NullPointerException. If timeId comes back null, equals returns false and the
				// reply counts as changed.
				if(!oldTimeId.equals(timeId)) {
					boolean has=JSonAPI.getArrayJSonSize(s,"list")>0;
					if(has) {
						// The cache key is "600101" followed by lotstyid, so each type keeps its
						// own stored reply.
						new FileOperation(fragment).save("600101"+lotstyid, s);
					}
				}
				// Unlike the DS methods, an unchanged flag is not routed to messageid + 2; the
				// receiver gets the reply on messageid either way.
				Message msg = handler.obtainMessage(messageid, s);
				handler.sendMessage(msg);

			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = handler.obtainMessage(messageid + 1,
						JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				handler.sendMessage(msg);

			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg = handler.obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = handler.obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				handler.sendMessage(msg);
			}
		};
		getClient().post(fragment, Constants.HOST_URL_Z, params,
				mHandler);
	}

	/**
	 * Posts business code 10130407 with newFlag sent as the request timeId, and reports only
	 * replies whose timeId differs. An unchanged reply sends no message at all, not even on
	 * messageid + 2.
	 */
	public static void getk3n_SYCmd(final BaseActivity.BaseFragment fragment,final int messageid,String lotteryCode,String citycode,final String newFlag,boolean processPullToRefreshView){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("lotteryName",lotteryCode));
		nvps.add(new BasicNameValuePair("provinceCode",citycode));
		nvps.add(new BasicNameValuePair("timeId",newFlag));
		JSONObject params = getJSONParams(getSONPostHeader("10130407", "DA"), getSONPostBody(nvps));
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(fragment,messageid,true) {
			@Override
			public void doRecode0000(String s) {

				String recTimeId = JSonAPI.getMessage(s, "timeId");
				// newFlag is the receiver of equals, so it must be non-null.
				if (!newFlag.equals(recTimeId)) {
					// The cache key is "10130407" + citycode alone, so lotteryCode does not
					// separate the stored replies.
					new FileOperation(baseact.getMyBfa()).save("10130407"+citycode, s);
					Message msg = baseact.getHandler().obtainMessage(messageid, s);
					baseact.sendMessage(msg);
				}
			}


			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		};
		mHandler.processPullToRefreshView = processPullToRefreshView;

		getClient().post(fragment, params, mHandler);
	}

	/**
	 * Posts business code 600105 to HOST_URL_Z. On success it overwrites the "600105" cache and
	 * forwards the reply, with no freshness check.
	 */
	public static void getk3n_SYData(final BaseActivity.BaseFragment fragment,final int messageid,boolean processPullToRefreshView){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();
		// The body list stays empty, so only the business code in the header selects what comes
		// back.
		JSONObject params = getJSONParams(getSONPostHeader("600105", "Z"), getSONPostBody(nvps));
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(fragment,messageid,false) {
			@Override
			public void doRecode0000(String s) {
				new FileOperation(baseact.getMyBfa()).save("600105", s);
				Message msg = baseact.getHandler().obtainMessage(messageid, s);
				baseact.sendMessage(msg);
			}


			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		};
		mHandler.processPullToRefreshView = processPullToRefreshView;

		getClient().post(fragment, Constants.HOST_URL_Z, params, mHandler);
	}

	/**
	 * Posts business code 600106 with newFlag and always forwards the reply. It replaces the
	 * "600106" cache only when the reply's newFlag differs and its list has at least one entry.
	 */
	public static void getk3n_SYBannerData(final BaseActivity.BaseFragment fragment,final int messageid,final String newFlag,boolean processPullToRefreshView){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("newFlag",newFlag));
		JSONObject params = getJSONParams(getSONPostHeader("600106", "Z"), getSONPostBody(nvps));
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(fragment,messageid,false) {
			@Override
			public void doRecode0000(String s) {

				String recTimeId = JSonAPI.getMessage(s, "newFlag");
				if (!newFlag.equals(recTimeId)) {
					int totalCount = JSonAPI.getArrayJSonSize(s, "list");
					if(totalCount>0) {
						new FileOperation(baseact.getMyBfa()).save("600106", s);
					}
				}
				Message msg = baseact.getHandler().obtainMessage(messageid, s);
				baseact.sendMessage(msg);
			}


			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		};
		mHandler.processPullToRefreshView = processPullToRefreshView;

		getClient().post(fragment, Constants.HOST_URL_Z, params, mHandler);
	}

	/**
	 * Posts business code 600107 with newFlag and always forwards the reply. Unlike
	 * getk3n_SYBannerData, it caches on any changed newFlag, even when the reply holds no list
	 * entries.
	 */
	public static void getk3n_SYGongLue(final BaseActivity.BaseFragment fragment,final int messageid,final String newFlag,boolean processPullToRefreshView){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("newFlag",newFlag));
		JSONObject params = getJSONParams(getSONPostHeader("600107", "Z"), getSONPostBody(nvps));
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(fragment,messageid,false) {
			@Override
			public void doRecode0000(String s) {
				String recTimeId = JSonAPI.getMessage(s, "newFlag");
				if (!newFlag.equals(recTimeId)) {
					new FileOperation(baseact.getMyBfa()).save("600107", s);
				}
				Message msg = baseact.getHandler().obtainMessage(messageid, s);
				baseact.sendMessage(msg);
			}


			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		};
		mHandler.processPullToRefreshView = processPullToRefreshView;

		getClient().post(fragment, Constants.HOST_URL_Z, params, mHandler);
	}


	/**
	 * Posts business code 600108 with newFlag, but judges freshness by comparing dataList contents
	 * rather than the flag. busiCodeBanner is read as a previously received JSON reply and
	 * compared against the new reply's dataList.
	 */
	public static void getDS_K3_BannerData(final BaseActivity.BaseFragment fragment,final int messageid,final String newFlag,boolean processPullToRefreshView,final String busiCodeBanner){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("newFlag",newFlag));
		JSONObject params = getJSONParams(getSONPostHeader("600108", "Z"), getSONPostBody(nvps));
		MyHttpResponseHandler mHandler = new MyHttpResponseHandler(fragment,messageid,false) {
			@Override
			public void doRecode0000(String s) {
				// only deliver when the banner list differs from the cached one
				String time1=JSonAPI.getJSonKeyArrayBody(s,"dataList");
				// busiCodeBanner is parsed as JSON text here. If it yields no dataList, any
				// non-empty time1 fails equals and the reply counts as new.
				String time2=JSonAPI.getJSonKeyArrayBody(busiCodeBanner,"dataList");
				// An empty or identical dataList sends nothing, so the receiver gets no message
				// when the list is unchanged.
				if(!TextUtils.isEmpty(time1)&&!time1.equals(time2)) {
					// Non-empty text can still hold zero entries, for example an empty array. In
					// that case the reply is forwarded but not cached, and the older "600108" copy
					// is kept.
					int totalCount = JSonAPI.getArrayJSonSize(s, "dataList");
					if(totalCount>0) {
						new FileOperation(baseact.getMyBfa()).save("600108", s);
					}
					Message msg = baseact.getHandler().obtainMessage(messageid, s);
					baseact.sendMessage(msg);
				}
			}


			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		};
		mHandler.processPullToRefreshView = processPullToRefreshView;

		getClient().post(fragment, Constants.HOST_URL_Z, params, mHandler);
	}

	/**
	 * Posts the int business code codes with paging, province, type, issue flag and timeId. action
	 * "more" shifts every reply id by 6, so success lands on messageid + 6 and failure on
	 * messageid + 7. This keeps load-more results apart from first-page results on one handler.
	 */
	public static void doIntelligence(final String action,final BaseActivity.BaseFragment fragment,final int messageid,final int codes,boolean isShowCancel,String userId,int pageSize, final int  pageNo,final String lotname,final String provinceCode,String betType,
									  String issueNumber, String timeId){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isShowCancel) {
			fragment.progressDialog = LoadingProgressDialog.show(
					fragment.getActivity(), fragment.getText(R.string.qingshaodengStr),
					fragment.getText(R.string.shujuxiazaizhongStr), true);
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("userId",userId));
		nvps.add(new BasicNameValuePair("pageAmount",pageSize+""));
		nvps.add(new BasicNameValuePair("pageNo",pageNo+""));
		nvps.add(new BasicNameValuePair("lotteryName",lotname));
		nvps.add(new BasicNameValuePair("proviCode",provinceCode));
		nvps.add(new BasicNameValuePair("type", betType));
		nvps.add(new BasicNameValuePair("flag",issueNumber));
		nvps.add(new BasicNameValuePair("timeId",timeId));
		// codes becomes decimal text for the header, for example 10130309 becomes "10130309". It
		// is matched in the same text form below.
		JSONObject params = getJSONParams(getSONPostHeader(codes+"", "DA"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_DS, params, new MyHttpResponseHandler(fragment,
				messageid) {
			@Override
			public void doRecode0000(String s) {
				int what=messageid;
				if("more".equals(action)){
					what=messageid+6;
				}

				// Only business code 10130309 gets the timeId comparison and caching; any other
				// code is forwarded directly on what.
				if("10130309".equals(codes+"")){
					// The default is "-1", so a reply without a timeId matches a request sent with
					// timeId "-1" and is treated as unchanged.
					String recTimeId = JSonAPI.getMessage(s, "timeId", "-1");
					if (!recTimeId.equals(timeId)) {
						// Each page is cached separately. For example, lotname "a", codes
						// 10130309, provinceCode "b" and pageNo 2 give the key "a10130309b_p_2".
						new FileOperation(baseact.getMyBfa())
								.save(lotname+codes+provinceCode+"_p_"+pageNo, s);
						Message msg = baseact.getHandler().obtainMessage(
								what, s);
						msg.arg1=0;
						// On success arg1 is 0 and arg2 carries codes, so the receiver knows which
						// business code answered.
						msg.arg2 = codes;
						baseact.getHandler().sendMessage(msg);
					}else{
						// An unchanged reply moves up by 2: it lands on messageid + 2 normally, or
						// messageid + 8 for a "more" load.
						what+=2;
						Message msg = baseact.getHandler().obtainMessage(
								what, s);
						msg.arg1=0;
						msg.arg2 = codes;
						baseact.getHandler().sendMessage(msg);
					}
				}else {
					Message msg = baseact.getHandler().obtainMessage(
							what, s);
					msg.arg1=0;
					msg.arg2 = codes;
					baseact.getHandler().sendMessage(msg);
				}
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				// Failures put what itself into arg2, for example messageid + 7 for a "more" load,
				// while arg1 still gives the kind of failure.
				int what=messageid+1;
				if("more".equals(action)){
					what=messageid+7;
				}
				Message msg = baseact.getHandler().obtainMessage(what,
						JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				msg.arg2 =what;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				if (baseact.getHandler() != null) {
					int what=messageid+1;
					if("more".equals(action)){
						what=messageid+7;
					}
					Message msg = baseact.getHandler().obtainMessage(
							what,
							Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					msg.arg2 =what;
					baseact.sendMessage(msg);
				}
			}

			@Override
			public void doNetError(Throwable e) {
				int what=messageid+1;
				if("more".equals(action)){
					what=messageid+7;
				}
				Message msg = baseact.getHandler().obtainMessage(
						what,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				msg.arg2 =what;
				baseact.sendMessage(msg);
			}
		});
	}

	/**
	 * Posts business code 10130310 for a lottery, province and timeId. A new timeId is cached
	 * under lotname + "10130310" + provinceCode and sent on messageid. A missing or unchanged
	 * timeId goes to messageid + 2.
	 */
	public static void doIntelligenceRate(final BaseActivity.BaseFragment fragment,final int messageid,boolean isShowCancel,final String lotname,final String provinceCode,final String timeId){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isShowCancel) {
			fragment.progressDialog = LoadingProgressDialog.show(
					fragment.getActivity(), fragment.getText(R.string.qingshaodengStr),
					fragment.getText(R.string.shujuxiazaizhongStr), true);
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		List<BasicNameValuePair> nvps=new ArrayList<BasicNameValuePair>();
		nvps.add(new BasicNameValuePair("lotteryName",lotname));
		nvps.add(new BasicNameValuePair("proviCode",provinceCode));
		nvps.add(new BasicNameValuePair("timeId",timeId));
		JSONObject params = getJSONParams(getSONPostHeader("10130310", "DA"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_DS, params, new MyHttpResponseHandler(fragment,
				messageid,false) {
			@Override
			public void doRecode0000(String s) {
				String recTimeId = JSonAPI.getMessage(s, "timeId", "");
				if (!recTimeId.equals("")&&!recTimeId.equals(timeId)) {
					new FileOperation(baseact.getMyBfa()).save(lotname+"10130310"+provinceCode, s);
					Message msg = baseact.getHandler().obtainMessage(messageid, s);
					baseact.getHandler().sendMessage(msg);
				}else {
					Message msg = baseact.getHandler().obtainMessage(messageid+2, s);
					baseact.getHandler().sendMessage(msg);
				}
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid+1, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg = baseact.getHandler().obtainMessage(messageid+1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		});
	}

	/**
	 * Posts the int business code codes to HOST_URL_Z with pageSize and pageNo. It uses the same
	 * "more" offsets of 6 and 7 as doIntelligence, and every reply path puts codes in arg2.
	 */
	public static void doGongLue(final String action,final BaseActivity.BaseFragment fragment, final int messageid,
								 final int codes, boolean isShowCancel,String pageSize,String pageNo) {
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		if (isShowCancel) {
			fragment.progressDialog = LoadingProgressDialog.show(fragment.getActivity(), fragment.getText(R.string.qingshaodengStr), fragment.getText(R.string.shujuxiazaizhongStr), true);
			fragment.progressDialog.setMessageid(fragment, messageid);
		}

		List<BasicNameValuePair> nvps = new ArrayList<>();
		BasicNameValuePair basicNameValuePair = new BasicNameValuePair("pageSize",pageSize);
		nvps.add(basicNameValuePair);

		// The variable is reused for the second pair. The list already holds the first object, so
		// reassigning the variable does not change it.
		basicNameValuePair = new BasicNameValuePair("pageNo",pageNo);
		nvps.add(basicNameValuePair);

		JSONObject params = getJSONParams(getSONPostHeader(codes+"", "Z"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_Z, params, new MyHttpResponseHandler(fragment, messageid, isShowCancel) {
			@Override
			public void doRecode0000(String s) {
				int what=messageid;
				if("more".equals(action)){
					what=messageid+6;
				}

				Message msg = baseact.getHandler().obtainMessage(
						what, s);
				// arg1 0 marks success here; arg2 carries codes on every path of this handler,
				// failures included.
				msg.arg1 = 0;
				msg.arg2 =codes;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				// On a JSON error the obj text is read from the reply's message field, not the
				// generic network text that most methods use.
				int what=messageid+1;
				if("more".equals(action)){
					what=messageid+7;
				}
				Message msg = baseact.getHandler().obtainMessage(
						what,
						JSonAPI.getString(s, "message"));
				msg.arg1 = 2;
				msg.arg2 =codes;
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				int what=messageid+1;
				if("more".equals(action)){
					what=messageid+7;
				}
				Message msg = baseact.getHandler().obtainMessage(what, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				msg.arg2 =codes;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				int what=messageid+1;
				if("more".equals(action)){
					what=messageid+7;
				}
				Message msg = baseact.getHandler().obtainMessage(what, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				msg.arg2 =codes;
				baseact.sendMessage(msg);
			}
		});
	}

	/**
	 * Posts business code 10130118 with seven fields and forwards the raw reply on messageid.
	 * Values are passed without the "" prefix, so a null argument is passed as null rather than
	 * the text "null".
	 */
	public static void newWaring(final BaseActivity.BaseFragment fragment, final int messageid,boolean isShowCancel, String userId, String lotteryName, String proviCode, String type, String quotaCode, String quotaValue, String value){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		// isShowCancel only controls the dialog; the response handler is always built with false
		// as its third argument.
		if(isShowCancel) {
			fragment.progressDialog = LoadingProgressDialog.show(fragment.getActivity(), fragment.getText(R.string.qingshaodengStr), fragment.getText(R.string.shujuxiazaizhongStr), true);
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		List<BasicNameValuePair> nvps=new ArrayList<>();
		nvps.add(new BasicNameValuePair("userId",userId));
		nvps.add(new BasicNameValuePair("lotteryName",lotteryName));
		nvps.add(new BasicNameValuePair("proviCode",proviCode));
		nvps.add(new BasicNameValuePair("type",type));
		nvps.add(new BasicNameValuePair("quotaCode",quotaCode));
		nvps.add(new BasicNameValuePair("quotaValue",quotaValue));
		nvps.add(new BasicNameValuePair("value",value));

		JSONObject params = getJSONParams(getSONPostHeader("10130118", "DA"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_DS, params, new MyHttpResponseHandler(fragment, messageid, false) {
			@Override
			public void doRecode0000(String s) {
				Message msg=baseact.getHandler().obtainMessage(messageid,s);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg=baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(s,"message"));
				msg.arg1= 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg=baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
				msg.arg1= 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg=baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
				msg.arg1= 4;
				baseact.sendMessage(msg);
			}
		});
	}

	/**
	 * Posts business code 10130119 for one page of entries for a user, lottery and province.
	 * pageAmount and pageNo are sent as decimal text.
	 */
	public static void queryWaring(final BaseActivity.BaseFragment fragment, final int messageid,boolean isShowCancel, String userId, String lotteryName, String proviCode, int pageAmount, int pageNo){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isShowCancel) {
			fragment.progressDialog = LoadingProgressDialog.show(fragment.getActivity(), fragment.getText(R.string.qingshaodengStr), fragment.getText(R.string.shujuxiazaizhongStr), true);
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		List<BasicNameValuePair> nvps=new ArrayList<>();
		nvps.add(new BasicNameValuePair("userId",userId));
		nvps.add(new BasicNameValuePair("lotteryName",lotteryName));
		nvps.add(new BasicNameValuePair("proviCode",proviCode));
		nvps.add(new BasicNameValuePair("pageAmount",""+pageAmount));
		nvps.add(new BasicNameValuePair("pageNo",""+pageNo));

		JSONObject params = getJSONParams(getSONPostHeader("10130119", "DA"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_DS, params, new MyHttpResponseHandler(fragment, messageid, false) {
			@Override
			public void doRecode0000(String s) {
				int what=messageid;
				Message msg=baseact.getHandler().obtainMessage(what,s);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				int what=messageid+1;
				Message msg=baseact.getHandler().obtainMessage(what,JSonAPI.getString(s,"message"));
				msg.arg1= 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				if (baseact.getHandler() != null) {
					int what=messageid+1;
					Message msg=baseact.getHandler().obtainMessage(what,Constants.getNetErrorToastInfo());
					msg.arg1= 2;
					baseact.sendMessage(msg);
				}
			}

			@Override
			public void doNetError(Throwable e) {
				int what=messageid+1;
				Message msg=baseact.getHandler().obtainMessage(what,Constants.getNetErrorToastInfo());
				msg.arg1= 4;
				baseact.sendMessage(msg);
			}
		});
	}

	/**
	 * Posts business code 10130120 for one page of the entry id. action "more" moves success to
	 * messageid + 6 and failure to messageid + 7.
	 */
	public static void detailWaring(final String action,final BaseActivity.BaseFragment fragment, final int messageid,boolean isShowCancel, String userId, String id, int pageAmount, int pageNo){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isShowCancel) {
			fragment.progressDialog = LoadingProgressDialog.show(fragment.getActivity(), fragment.getText(R.string.qingshaodengStr), fragment.getText(R.string.shujuxiazaizhongStr), true);
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		List<BasicNameValuePair> nvps=new ArrayList<>();
		nvps.add(new BasicNameValuePair("userId",userId));
		nvps.add(new BasicNameValuePair("id",id));
		nvps.add(new BasicNameValuePair("pageAmount",""+pageAmount));
		nvps.add(new BasicNameValuePair("pageNo",""+pageNo));

		JSONObject params = getJSONParams(getSONPostHeader("10130120", "DA"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_DS, params, new MyHttpResponseHandler(fragment, messageid, false) {
			@Override
			public void doRecode0000(String s) {
				int what=messageid;
				if("more".equals(action)){
					what=messageid+6;
				}
				Message msg = baseact.getHandler().obtainMessage(what, s);
				msg.arg1 = 0;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				int what=messageid+1;
				if("more".equals(action)){
					what=messageid+7;
				}
				// A JSON error takes obj from the reply's message field rather than the generic
				// network text, with arg1 = 2.
				Message msg = baseact.getHandler().obtainMessage(what, JSonAPI.getString(s, "message"));
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				int what=messageid+1;
				if("more".equals(action)){
					what=messageid+7;
				}
				Message msg = baseact.getHandler().obtainMessage(what, JSonAPI.getString(s, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				int what=messageid+1;
				if("more".equals(action)){
					what=messageid+7;
				}
				Message msg = baseact.getHandler().obtainMessage(what, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				// Only the network-error path sets arg2, to the final what. The other paths leave
				// arg2 at its default.
				msg.arg2 =what;
				baseact.sendMessage(msg);
			}
		});
	}

	/**
	 * Posts business code 10130121 with userId, type and id, and forwards the raw reply on
	 * messageid.
	 */
	public static void setWaring(final BaseActivity.BaseFragment fragment, final int messageid,boolean isShowCancel, String userId, String id, String type){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isShowCancel) {
			fragment.progressDialog = LoadingProgressDialog.show(fragment.getActivity(), fragment.getText(R.string.qingshaodengStr), fragment.getText(R.string.shujuxiazaizhongStr), true);
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		List<BasicNameValuePair> nvps=new ArrayList<>();
		nvps.add(new BasicNameValuePair("userId",userId));
		nvps.add(new BasicNameValuePair("type",type));
		nvps.add(new BasicNameValuePair("id",id));

		JSONObject params = getJSONParams(getSONPostHeader("10130121", "DA"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_DS, params, new MyHttpResponseHandler(fragment, messageid, false) {
			@Override
			public void doRecode0000(String s) {
				Message msg=baseact.getHandler().obtainMessage(messageid,s);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg=baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(s,"message"));
				msg.arg1= 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg=baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
				msg.arg1= 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg=baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
				msg.arg1= 4;
				baseact.sendMessage(msg);
			}
		});
	}

	/**
	 * Posts business code 10130122 with userId, type, id and value. Results follow the usual
	 * scheme: messageid on success and messageid + 1 on failure.
	 */
	public static void updateWaring(final BaseActivity.BaseFragment fragment, final int messageid,boolean isShowCancel, String userId, String id, String type, String value){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isShowCancel) {
			fragment.progressDialog = LoadingProgressDialog.show(fragment.getActivity(), fragment.getText(R.string.qingshaodengStr), fragment.getText(R.string.shujuxiazaizhongStr), true);
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		List<BasicNameValuePair> nvps=new ArrayList<>();
		nvps.add(new BasicNameValuePair("userId",userId));
		nvps.add(new BasicNameValuePair("type",type));
		nvps.add(new BasicNameValuePair("id",id));
		nvps.add(new BasicNameValuePair("value",value));

		JSONObject params = getJSONParams(getSONPostHeader("10130122", "DA"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_DS, params, new MyHttpResponseHandler(fragment, messageid, false) {
			@Override
			public void doRecode0000(String s) {
				Message msg=baseact.getHandler().obtainMessage(messageid,s);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg=baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(s,"message"));
				msg.arg1= 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg=baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
				msg.arg1= 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg=baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
				msg.arg1= 4;
				baseact.sendMessage(msg);
			}
		});
	}

	/**
	 * Posts business code 10130124 with userId, type and value, and sends no entry id.
	 */
	public static void setPushWaring(final BaseActivity.BaseFragment fragment, final int messageid,boolean isShowCancel, String userId, String type, String value){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isShowCancel) {
			fragment.progressDialog = LoadingProgressDialog.show(fragment.getActivity(), fragment.getText(R.string.qingshaodengStr), fragment.getText(R.string.shujuxiazaizhongStr), true);
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		List<BasicNameValuePair> nvps=new ArrayList<>();
		nvps.add(new BasicNameValuePair("userId",userId));
		nvps.add(new BasicNameValuePair("type",type));
		nvps.add(new BasicNameValuePair("value",value));

		JSONObject params = getJSONParams(getSONPostHeader("10130124", "DA"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_DS, params, new MyHttpResponseHandler(fragment, messageid, false) {
			@Override
			public void doRecode0000(String s) {
				Message msg=baseact.getHandler().obtainMessage(messageid,s);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg=baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(s,"message"));
				msg.arg1= 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg=baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
				msg.arg1= 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg=baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
				msg.arg1= 4;
				baseact.sendMessage(msg);
			}
		});
	}

	/**
	 * Posts business code 10130125 with two fields; the parameter id is sent under the key userId.
	 */
	public static void queryPushWaring(final BaseActivity.BaseFragment fragment, final int messageid,final boolean closeProgressDialog, String id, String type){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(fragment.getHandler());
			return;
		}
		// closeProgressDialog set to true shows the loading dialog, the role isShowCancel plays in
		// the sibling methods.
		if(closeProgressDialog) {
			fragment.progressDialog = LoadingProgressDialog.show(fragment.getActivity(), fragment.getText(R.string.qingshaodengStr), fragment.getText(R.string.shujuxiazaizhongStr), true);
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		List<BasicNameValuePair> nvps=new ArrayList<>();
		nvps.add(new BasicNameValuePair("userId",id));
		nvps.add(new BasicNameValuePair("type",type));

		JSONObject params = getJSONParams(getSONPostHeader("10130125", "DA"), getSONPostBody(nvps));
		getClient().post(fragment, Constants.HOST_URL_DS, params, new MyHttpResponseHandler(fragment, messageid, false) {
			@Override
			public void doRecode0000(String s) {
				Message msg=baseact.getHandler().obtainMessage(messageid,s);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String s, String recode) {
				Integer.parseInt(recode);
				Message msg=baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(s,"message"));
				msg.arg1= 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String s, Exception e) {
				Message msg=baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
				msg.arg1= 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable e) {
				Message msg=baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
				msg.arg1= 4;
				baseact.sendMessage(msg);
			}
		});
	}
}
