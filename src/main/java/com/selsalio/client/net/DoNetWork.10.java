package com.selsalio.client.net;
import android.os.Message;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * These are static helpers, one per server interface. Each helper checks connectivity, can show a
 * loading dialog, then posts a JSON header and body. It reports through the fragment's handler:
 * messageid on success, and messageid + 1 on any failure, with arg1 telling which kind. A caller
 * must reserve both ids and must not use messageid + 1 for anything else.
 */
public class DoNetWork {
	/**
	 * 提交领奖收货地址
	 * 
	 * @param messageid
	 *            ,消息id
	 */
	public static void doLingTianXieDiZhi(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog, String userId,
										  String accepter, String cell, String area, String address, String winId) {
		// When there is no connection (network type -1), only sendNetSetMsg reaches the handler.
		// No dialog is shown, no request is made, and neither messageid nor messageid + 1 is ever
		// sent.
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (dialog) {
			// The dialog is created before the post and bound to messageid. When dialog is false
			// the request still runs, but with no progress UI.
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("winId", winId));
		params.add(new BasicNameValuePair("area", area));
		params.add(new BasicNameValuePair("address", address));
		params.add(new BasicNameValuePair("accepter", accepter));
		params.add(new BasicNameValuePair("cell", cell));
		// The interface code and tag go into the header and params go into the body. getJSONParams
		// joins the two into one request object.
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10040402", "F"), getSONPostBody(params));
		getClient().post(baseact, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				// The server replied with a code other than "0000". This is reported on messageid
				// + 1 with arg1 3, and obj holds the raw response text.
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, content);
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				// arg1 2 means the response could not be handled as JSON. obj is the generic
				// network-error text, never server content.
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

		});
	}

	public static void doLingQuXuNi(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog, String userId, String cell,
									String winId) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("winId", winId));
		params.add(new BasicNameValuePair("cell", cell));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10040403", "F"), getSONPostBody(params));
		getClient().post(baseact, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, content);
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

		});
	}

	public static void doJiSuanXiangQing(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog, String issueId) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("issueId", issueId));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10040206", "F"), getSONPostBody(params));
		getClient().post(baseact, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, content);
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);

			}

		});
	}

	public static void getChongZhiDuiCaiDou(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog, String userId,
											String winId) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("winId", winId));
		params.add(new BasicNameValuePair("userId", userId));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10040418", "F"), getSONPostBody(params));
		getClient().post(baseact, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, content);
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

		});
	}

	public static void getProvinceCityListFengQiang(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,
													String timeId, String areaCode) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("timeId", timeId));
		params.add(new BasicNameValuePair("areaCode", areaCode));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10040501", "F"), getSONPostBody(params));
		getClient().post(baseact, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, content);
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

		});
	}
	
	
	/**
	 * 获取用户拥有售彩类型
	 * @param baseact
	 * @param messageid
	 * @param dialog
	 * @param userId
	 * @param lottery
	 */
	
	public static void doServiceInfo(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,String userId,String lottery) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return	;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lottery",lottery));
		params.add(new BasicNameValuePair("userId", userId));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10110101", "S"),getSONPostBody(params));
		// This request goes to HOST_URL_S with header tag "S". In this file the "F" requests use
		// the client's default host, and the "DA" requests always use HOST_URL_DS. Keep the tag
		// and the host together when adding an interface.
		getClient().post(baseact, Constants.HOST_URL_S, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				// Unlike the first five methods, obj on a non-"0000" reply is only the "message"
				// field of the response, not the whole response. A receiver shared between methods
				// must not expect the same payload.
				Integer.parseInt(code);
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(content, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				// When the fragment has no handler, this returns and no failure message is sent at
				// all.
				if(baseact.getHandler()==null)return;
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}
			

			@Override
			public void doNetError(Throwable error) {// 网络超时等错误
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				// arg1 4 marks a timeout or other transport failure. It is kept apart from 2, a
				// response that could not be parsed, so the receiver can tell the two apart even
				// though both carry the same generic text.
				msg.arg1 = 4;
				baseact.sendMessage(msg);

			}
			
		
		});
	}

	
	
	/**
	 * 定制彩票 读取定制类型
	 * @param baseact
	 * @param messageid
	 * @param dialog
	 * @param userId
	 */
	public static void doDaoQiTiShi(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,String userId, String lotteryName){
		// The overload without the flag passes false.
		doDaoQiTiShi(baseact,messageid,dialog,userId, lotteryName,false);
	}
	public static void doDaoQiTiShi(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,String userId, String lotteryName, boolean processPullToRefreshView) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return	;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lotteryName",lotteryName));
		params.add(new BasicNameValuePair("userId", userId));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10130107", "DA"),getSONPostBody(params));
		MyHttpResponseHandler handler = new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Integer.parseInt(code);
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(content, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				if(baseact.getHandler()==null)return;
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}
			

			@Override
			public void doNetError(Throwable error) {// 网络超时等错误
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);

			}
		};
		// The flag is set on the handler before post so that it is already in place when any
		// callback runs.
		handler.processPullToRefreshView = processPullToRefreshView;
		getClient().post(baseact, Constants.HOST_URL_DS, jsonParameter, handler);
	}
	
	
	
	
	/**
	 * 定制彩票 获取某个彩种的购买信息
	 * @param baseact
	 * @param messageid
	 * @param dialog
	 * @param userId
	 * @param lotteryName 彩种
	 * @param loc 回传位置
	 * 
	 */
	
	public static void doGouMaiInfo(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,String userId, String lotteryName,String type){
		// The overload without loc sends 0 in arg2.
		doGouMaiInfo(baseact,messageid,dialog,userId, lotteryName,0,type);
	}
	public static void doGouMaiInfo(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,String userId, String lotteryName,final int loc,String type) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return	;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lotteryName",lotteryName));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("type", type));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10130201", "DA"),getSONPostBody(params));
		getClient().post(baseact, Constants.HOST_URL_DS, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				// loc comes back in arg2 only on success, so the receiver can tell which position
				// made the request. Failure messages carry no loc.
				msg.arg2=loc;
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Integer.parseInt(code);
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(content, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				if(baseact.getHandler()==null)return;
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}
			

			@Override
			public void doNetError(Throwable error) {// 网络超时等错误
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);

			}
		
		});
	}
	

	/**
	 * 定制彩票 提交购买信息
	 * @param baseact
	 * @param messageid
	 * @param dialog
	 * @param userId 用户id
	 * @param lottery 彩种名称
	 */
	
	public static void doGouMaiZhiFu(BaseActivity.BaseFragment baseact,final int messageid,boolean dialog,String userId,String lottery,String tcId,String totalMoney, String payFlag,
			 String payMoney, String redMoney, String hotPoint,String menuType,String payType,String provinceCode){
		
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return	;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
			// This is the payment submission, so setCancelable(false) stops the back key or an
			// outside tap from dismissing the loading dialog while the request is out.
			baseact.progressDialog.setCancelable(false);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId",userId));
		params.add(new BasicNameValuePair("lottery", lottery));
		params.add(new BasicNameValuePair("tcId", tcId));
		params.add(new BasicNameValuePair("totalMoney", totalMoney));
		params.add(new BasicNameValuePair("payFlag", payFlag));
		params.add(new BasicNameValuePair("payMoney", payMoney));
		params.add(new BasicNameValuePair("redMoney", redMoney));
		params.add(new BasicNameValuePair("hotPoint", hotPoint));
		params.add(new BasicNameValuePair("menuType", menuType));
		params.add(new BasicNameValuePair("payType", payType));
		params.add(new BasicNameValuePair("provinceCode", provinceCode));
		// The header here also carries getPostParamsStringMD5(params), taken from the list as it
		// stands at this call, and the body is built from the same list. Every field must be added
		// above this line. Changing a name or value here changes both the body and what the digest
		// is computed over.
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10130202", "DA",getPostParamsStringMD5(params)),getSONPostBody(params));
		getClient().post(baseact, Constants.HOST_URL_DS, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Integer.parseInt(code);
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(content, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				if(baseact.getHandler()==null)return;
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}
			

			@Override
			public void doNetError(Throwable error) {// 网络超时等错误
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);

			}
		});
		
		
	}
	
	/*定制彩票 再点购买*/
	public static void doReDianGouMaiInfo(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,String userId, String lotteryName){
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return	;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lotteryName",lotteryName));
		params.add(new BasicNameValuePair("userId", userId));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10130204", "DA"),getSONPostBody(params));
		getClient().post(baseact, Constants.HOST_URL_DS, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Integer.parseInt(code);
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(content, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				if(baseact.getHandler()==null)return;
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}
			

			@Override
			public void doNetError(Throwable error) {// 网络超时等错误
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);

			}
		
		});
		
	}
	
	/**
	 * The argument order differs from the other methods here: dialog comes after orderId, not
	 * third. Check call sites carefully, because swapping the String arguments still compiles.
	 */
	public static void doChaXunZhiFuZhuangTai(BaseActivity.BaseFragment baseact, final int messageid,String userId,
			 String orderId,boolean dialog,String type) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return	;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId",userId));
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("type", type));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10130203", "DA"),getSONPostBody(params));
		getClient().post(baseact, Constants.HOST_URL_DS, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				// Unlike the other "DA" requests, a non-"0000" reply here passes the raw response
				// text, not just its "message" field.
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, content);
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}
			
		});
		
	}
	
	
}
