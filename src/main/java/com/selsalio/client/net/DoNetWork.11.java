package com.selsalio.client.net;
import android.os.Message;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.ui.LoadingProgressDialog;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request helpers. Each one builds a header and a body, posts them, and reports back
 * through the caller's handler. Success goes to messageid and failure to messageid + 1, with arg1
 * set to 3 for a non-0000 server code, 2 for an unreadable response and 4 for a network error.
 * Callers that switch on these values must keep this mapping.
 */
public class DoNetWork {

	/**
	 * 轮播图数据，有新数据时存入缓存
	 * @param fragment
	 * @param messageid
	 * @param newFlag
	 * @param type
	 * @param processPullToRefreshView
	 */
	public static void getDS_BannerData(final BaseActivity.BaseFragment fragment,
			final int messageid, final String newFlag, final String type, boolean processPullToRefreshView) {
		// A network type of -1 means no connection. The user is told via sendNetSetMsg and the
		// method returns before any dialog is shown or any request is built.
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// An empty newFlag is sent as "-1". A null newFlag throws here, because equals is called
		// on it.
		params.add(new BasicNameValuePair("newFlag", newFlag.equals("") ? "-1" : newFlag));
		params.add(new BasicNameValuePair("type", "" + type));
		final JSONObject header = getSONPostHeader("600101", "Z");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);

		MyHttpResponseHandler responseHandler = new MyHttpResponseHandler(fragment, messageid, false) {

			@Override
			public void doRecode0000(String str) {
				String flag = JSonAPI.getMessage(str, "newFlag");
				// The cache is written only when the server's newFlag differs from the one sent
				// and the list is non-empty. An unchanged or empty answer therefore never
				// overwrites the cached banners. The handler is still notified either way.
				if (!newFlag.equals(flag) && JSonAPI.getArrayJSonSize(str, "list") > 0) {
					// The cache key joins the service code and the type, so type "2" is stored
					// under "6001012". Readers of this cache must build the same key.
					new FileOperation(baseact.getMyBfa()).save("600101" + type, str);
				}
				Message msg = baseact.getHandler().obtainMessage(messageid, str);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String arg0, String code) {
				// The code must be numeric, or parseInt throws before any message is sent. The
				// switch has only a default branch, so every non-0000 code is reported the same
				// way.
				int recode = Integer.parseInt(code);
				switch (recode) {
					default:
						Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(arg0, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
						break;
				}
			}

			@Override
			public void doJSONError(String arg0, Exception arg1) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		};
		// This is set after construction and before posting, so the handler already carries the
		// flag when the response arrives.
		responseHandler.processPullToRefreshView = processPullToRefreshView;
		getClient().post(fragment, Constants.HOST_URL_Z, jsonParams, responseHandler);
	}

	// 查询开关方法
	public static void getSwitchFlg(final BaseActivity.BaseFragment fragment,
			final int messageid,final String[] lotterys) {
		// This overload always shows the loading dialog.
		getSwitchFlg(fragment, messageid, lotterys, true);
	}
	public static void getSwitchFlg(final BaseActivity.BaseFragment fragment,
			final int messageid,final String[] lotterys,boolean isloading) {
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isloading){
			// The dialog is tied to messageid so that it belongs to this request.
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// count is the number of codes, and it matches the number of entries put into list below.
		params.add(new BasicNameValuePair("count", "" + lotterys.length));
		JSONObject bodys = getSONPostBody(params);
		JSONArray jsons = new JSONArray();
		for (int i = 0; i < lotterys.length; i++) {
			try {
				JSONObject temp = new JSONObject();
				temp.put("code", lotterys[i]);
				jsons.put(temp);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		try {
			// The list is added to the body after getSONPostBody has built it from params, because
			// a JSON array cannot be passed as a name/value pair.
			bodys.put("list", jsons);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final JSONObject header = getSONPostHeader("10020134", "U");
		JSONObject jsonParams = getJSONParams(header, bodys);

		getClient().post(fragment,jsonParams,
				new MyHttpResponseHandler(fragment, messageid) {
					@Override
					public void doRecode0000(String response) {
						Message message = baseact.getHandler().obtainMessage(messageid, response);
						baseact.sendMessage(message);
					}
					@Override
					public void doRecodeNot0000(String body, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
						default:
							Message msg = baseact.getHandler().obtainMessage(messageid + 1,
									JSonAPI.getString(body, "message"));
							msg.arg1 = 3;
							baseact.sendMessage(msg);
							break;
						}
					}
					@Override
					public void doJSONError(String response, Exception error) {
						// Nothing is posted when the fragment's handler is already gone.
						if(baseact.getHandler() != null){
							Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
							baseact.sendMessage(msg);
						}
					}
				});
	}
	/**
	 *  首页菜单数据
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 * @param timedFlag
	 * @param timeid
	 */
	public static void doHomeMenu(final BaseActivity.BaseFragment fragment,
									 final int messageid, final boolean isloading,String timedFlag,final String timeid) {
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if (isloading) {
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lottery", timedFlag));
		params.add(new BasicNameValuePair("timeId", timeid));
		final JSONObject header = getSONPostHeader("10110301", "S");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);

		getClient().post(fragment,Constants.HOST_URL_S, jsonParams,
				new MyHttpResponseHandler(fragment, messageid){

					@Override
					public void doRecode0000(String str) {
						try {
							FileOperation fileOperation = new FileOperation(baseact.getMyBfa());
							JSONObject obj = new JSONObject(str);
							JSONObject obj_msg = obj.getJSONObject("message");
							JSONObject obj_body = obj_msg.getJSONObject("body");
							String timeId  = obj_body.getString("timeId");
							// An unchanged timeId means the server data is the same as what the
							// caller already has. In that case nothing is cached and the reply
							// goes to messageid + 2 instead of messageid. Only a new timeId is
							// written under "ds"/"10110301".
							if(!timeid.equals(timeId)){
								//缓存数据
								fileOperation.dsSaveCache("ds","10110301",str);
								Message msg = baseact.getHandler().obtainMessage(messageid,str);
								baseact.sendMessage(msg);
							}else{
								Message msg = baseact.getHandler().obtainMessage(messageid+2,str);
								baseact.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void doRecodeNot0000(String arg0, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
						default:
							Message msg = baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(arg0, "message"));
							msg.arg1 = 3;
							baseact.sendMessage(msg);
							break;
						}

					}

					@Override
					public void doJSONError(String arg0, Exception arg1) {
						if(baseact.getHandler() != null){
							Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
							msg.arg1 = 2;
							baseact.sendMessage(msg);
						}

					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	/**
	 *  最新热点
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 * @param lottery
	 */
	public static void latestHotSpot(final BaseActivity.BaseFragment fragment,
										 final int messageid, final boolean isloading,final String lottery) {
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if (isloading) {
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lottery", lottery));
		final JSONObject header = getSONPostHeader("10110201", "S");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);

		getClient().post(fragment,Constants.HOST_URL_S, jsonParams,
				new MyHttpResponseHandler(fragment, messageid){

					@Override
					public void doRecode0000(String str) {
						//存入缓存
						FileOperation fileOperation = new FileOperation(baseact.getMyBfa());
						// Unlike the home menu, every successful reply overwrites this cache
						// without any change check.
						fileOperation.dsSaveCache("ds","10110201",str);
						Message msg = baseact.getHandler().obtainMessage(messageid,str);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String arg0, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
							default:
								Message msg = baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(arg0, "message"));
								msg.arg1 = 3;
								baseact.sendMessage(msg);
								break;
						}

					}

					@Override
					public void doJSONError(String arg0, Exception arg1) {
						if(baseact.getHandler() != null){
							Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
							msg.arg1 = 2;
							baseact.sendMessage(msg);
						}

					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}

	/**
	 *  查询模块失效提示
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 */
	public static void expirePrompt(final BaseActivity.BaseFragment fragment,
										final int messageid, final boolean isloading,String timedFlag,final String moduleFlag,final String actionType) {
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if (isloading) {
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
			// The dialog cannot be dismissed by the user, so it stays until this request finishes.
			fragment.progressDialog.setCancelable(false);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lottery", timedFlag));
		// The user id is read from Constants.user, which must be set before this is called.
		params.add(new BasicNameValuePair("userId", Constants.user.userid));
		params.add(new BasicNameValuePair("modelId", moduleFlag));
		final JSONObject header = getSONPostHeader("10110707", "S");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);
		// The response handling lives in dsHomeMenuCallback so that moduleFlag and actionType can
		// travel with the reply.
		dsHomeMenuCallback(fragment, Constants.HOST_URL_S,messageid, jsonParams,moduleFlag,actionType);
	}
	private static void dsHomeMenuCallback(final BaseActivity.BaseFragment fragment,String url,
										 final int messageid,JSONObject jsonParams,final String moduleFlag,final String actionType) {
		getClient().post(fragment,url,jsonParams,
				new MyHttpResponseHandler(fragment, messageid){

					@Override
					public void doRecode0000(String str) {
						Message msg = baseact.getHandler().obtainMessage(messageid,str);
						// moduleFlag and actionType must be integer strings. They come back in
						// arg1 and arg2 so the receiver knows which module and action the reply
						// belongs to. For example, "3" and "1" give arg1 = 3 and arg2 = 1.
						msg.arg1 = Integer.parseInt(moduleFlag);
						msg.arg2 = Integer.parseInt(actionType);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String arg0, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
							default:
								Message msg = baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(arg0, "message"));
								msg.arg1 = 3;
								baseact.sendMessage(msg);
								break;
						}

					}

					@Override
					public void doJSONError(String arg0, Exception arg1) {
						if(baseact.getHandler() != null){
							Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
							msg.arg1 = 2;
							baseact.sendMessage(msg);
						}

					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	/**
	 *  热点关注
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 */
	public static void hotConcern(final BaseActivity.BaseFragment fragment,
										final int messageid, final boolean isloading,final String timedFlag) {
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if (isloading) {
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lottery", timedFlag));
		params.add(new BasicNameValuePair("userId", Constants.user.userid));
		final JSONObject header = getSONPostHeader("10110601", "S");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);

		getClient().post(fragment,Constants.HOST_URL_S, jsonParams,
				new MyHttpResponseHandler(fragment, messageid){

					@Override
					public void doRecode0000(String str) {
						Message msg = baseact.getHandler().obtainMessage(messageid,str);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String arg0, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
							default:
								Message msg = baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(arg0, "message"));
								msg.arg1 = 3;
								baseact.sendMessage(msg);
								break;
						}

					}

					@Override
					public void doJSONError(String arg0, Exception arg1) {
						if(baseact.getHandler() != null){
							Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
							msg.arg1 = 2;
							baseact.sendMessage(msg);
						}

					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	/**
	 * 天乐扣金注册
	 *
	 * @param fragment
	 * @param messageid
	 */
	public static void doZhuceTLKJ(final BaseActivity.BaseFragment fragment,
								   final int messageid, final boolean isloading,String userid) {
		// This method has no connectivity check, so the request is posted even when there is no
		// network.
		if (isloading) {
			// The dialog is created directly with the "please wait" and "downloading" texts
			// instead of createLoadingDialog.
			fragment.progressDialog = LoadingProgressDialog.show(fragment.getActivity(),fragment.getText(R.string.qingshaodengStr), fragment.getText(R.string.shujuxiazaizhongStr),true);
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userid));
		final JSONObject header = getSONPostHeader("10020135", "U");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);
		getClient().post(fragment,jsonParams, new MyHttpResponseHandler(
				fragment, messageid,isloading) {
			@Override
			public void doRecode0000(String str) {
				Message msg = baseact.getHandler().obtainMessage(messageid,str);
				baseact.sendMessage(msg);
			}
			@Override
			public void doRecodeNot0000(String arg0, String code) {
				int recode = Integer.parseInt(code);
				switch (recode) {
				default:
					// Failures here go to the fixed message id 10, not to messageid + 1. The
					// receiving handler must listen for 10.
					Message msg = baseact.getHandler().obtainMessage(10,
							JSonAPI.getString(arg0, "message"));
					msg.arg1 = 3;
					baseact.sendMessage(msg);
					break;
				}
			}
			@Override
			public void doJSONError(String arg0, Exception e) {
				// The "message" field is read from the same response that failed to parse.
				Message msg = baseact.getHandler().obtainMessage(10,
						JSonAPI.getString(arg0, "message"));
				baseact.sendMessage(msg);
			}
			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(10,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		});
	}
	/**
	 *  走势数据
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 * @param timeId
	 */
	public static void getZCWTable(final BaseActivity.BaseFragment fragment,final int messageid,final boolean isloading,String timeId) {
		// This method has no connectivity check.
		if(isloading){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("timeId", timeId));
		final JSONObject header = getSONPostHeader("10040706", "F");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);
		getClient().post(fragment,jsonParams,
				new MyHttpResponseHandler(fragment, messageid,true) {
					@Override
					public void doRecode0000(String str) {
						Message message = baseact.getHandler().obtainMessage(messageid,str);
						baseact.sendMessage(message);
					}
					@Override
					public void doRecodeNot0000(String body, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
							default:
								Message msg = baseact.getHandler().obtainMessage(messageid + 1,
										JSonAPI.getString(body, "message"));
								msg.arg1 = 3;
								baseact.sendMessage(msg);
								break;
						}
					}
					@Override
					public void doJSONError(String arg0, Exception error) {
						Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}
	/**
	 *  修改邀请码
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 */
	public static void getXiuGaiYaoQingMa(final BaseActivity.BaseFragment fragment,
										  final int messageid, final boolean isloading,String userId,String agentCode) {
		if(isloading){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("agentCode", agentCode));
		final JSONObject header = getSONPostHeader("10020137", "U");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);
		getClient().post(fragment,jsonParams,
				new MyHttpResponseHandler(fragment, messageid,isloading) {
					@Override
					public void doRecode0000(String str) {
						Message message = baseact.getHandler().obtainMessage(messageid,str);
						baseact.sendMessage(message);
					}
					@Override
					public void doRecodeNot0000(String body, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
							default:
								// Server errors are reported only when isloading is true, and then
								// to id 10. Without the dialog, the failure is silent.
								if(isloading){
									Message msg = baseact.getHandler().obtainMessage(10,
											JSonAPI.getString(body, "message"));
									msg.arg1 = 3;
									baseact.sendMessage(msg);
								}
								break;
						}
					}
					@Override
					public void doJSONError(String arg0, Exception error) {
						// An unreadable response is reported only when isloading is true, and then
						// to messageid + 1.
						if(isloading){
							Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
							baseact.sendMessage(msg);
						}
					}
				});
	}
	/**
	 * 娱乐充值
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 * @param userId
	 * @param money
	 * @param oprSys
	 * @param tradeType
	 */
	public static void doDS_ChongZhi(final BaseActivity.BaseFragment fragment,
										 final int messageid,final boolean isloading,String userId,String money,String oprSys,String tradeType){
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isloading){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		// 娱乐充值接口
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("money", money));
		params.add(new BasicNameValuePair("oprSys", oprSys));
		params.add(new BasicNameValuePair("tradeType", tradeType));
		final JSONObject header = getSONPostHeader("10100113", "A");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);
		getClient().post(fragment,jsonParams,
				new MyHttpResponseHandler(fragment, messageid) {

					@Override
					public void doRecode0000(String str) {
						Message msg = baseact.getHandler().obtainMessage(messageid, str);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String arg0, String code) {
						// The whole response body is passed on, not just its message field. The
						// receiver extracts what it needs.
						Message msg = baseact.getHandler().obtainMessage(messageid+1,arg0);
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception error) {
						Message msg = baseact.getHandler().obtainMessage(messageid + 1,Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
				});
	}
	/**
	 * 查询充值订单
	 * @param fragment
	 * @param messageid
	 * @param userId
	 * @param orderId
	 */
	public static void doDS_ChongZhiChaXun(final BaseActivity.BaseFragment fragment, final int messageid, String userId, String orderId, String oprSys,String oprType, boolean isloading){

		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isloading){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("oprSys", oprSys));
		params.add(new BasicNameValuePair("oprType", oprType));
		final JSONObject header = getSONPostHeader("10100206", "A");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);
		getClient().post(fragment,jsonParams,
				new MyHttpResponseHandler(fragment, messageid) {

					@Override
					public void doRecode0000(String str) {
						Message msg = baseact.getHandler().obtainMessage(messageid, str);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String arg0, String code) {
						// As with recharge, the raw response body is handed over on failure.
						Message msg = baseact.getHandler().obtainMessage(messageid+1,arg0);
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String arg0, Exception arg1) {
						Message msg = baseact.getHandler().obtainMessage(messageid + 1,Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(messageid + 1,Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}

	/**
	 * 走势图数据（无操作）
	 *
	 * @param fragment
	 * @param messageid
	 */
	public static void doTuBiaoZouShiData(final BaseActivity.BaseFragment fragment, final int messageid,
                                          String lotteryId, String timeId, String type, final boolean isloading) {
	}
}
