package com.selsalio.client.net;

import android.os.Message;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Static request helpers. Each one builds a parameter list, wraps it with a transaction code
 * header, posts it for the given fragment, and reports back by posting a Message to that
 * fragment's handler. Success always uses what = messageid. Failures use messageid + 1, and the
 * two payment calls also use messageid + 2, so a caller must keep those following ids free for
 * this request. On failure, arg1 marks the kind: 3 for a non-success result code, 2 for a response
 * that could not be parsed, and 4 for a network error.
 */
public class DoNetWork {

	/**
	 *
	 * <p>
	 * 方法名称: doGouMaiTongTongZhiFu | 描述: 购买彩票统筹支付
	 * </p>
	 *
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId
	 * @param itemId
	 * @param issueName
	 * @param timeNumber
	 * @param maAccount
	 *            : 商户账户代码
	 * @param account
	 *            : 对方账户代码
	 * @param payFlag
	 * @param ePay
	 * @param payType
	 * @param ipAddr
	 * @param city
	 * @param platform
	 * @param returnUrl
	 */
	public static void doGouMaiTongTongZhiFu(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String itemId, final String issueName, final String timeNumber, final String maAccount, final String account, final String payFlag, final String ePay, final String payType,
			final String ipAddr, final String city, final String platform, final String returnUrl) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			// With no network type (-1) the method returns here. No dialog is shown, no request is
			// sent, and the caller only gets the network settings message.
			sendNetSetMsg(fragment.getHandler());
			return;
		}

		// Only this payment call makes its loading dialog non-cancelable. The other helpers leave
		// cancel behaviour as created.
		if(isNeedShowLoadingDialog){
			// 显示异步线程提示框
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
			//不允许取消
			fragment.progressDialog.setCancelable(false);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("itemId", itemId));
		param.add(new BasicNameValuePair("issueName", issueName));
		param.add(new BasicNameValuePair("timeNumber", timeNumber));
		param.add(new BasicNameValuePair("maAccount", maAccount));
		param.add(new BasicNameValuePair("account", account));
		param.add(new BasicNameValuePair("payFlag", payFlag));
		param.add(new BasicNameValuePair("ePay", ePay));
		param.add(new BasicNameValuePair("payType", payType));
		param.add(new BasicNameValuePair("ipAddr", ipAddr));
		param.add(new BasicNameValuePair("city", city));
		param.add(new BasicNameValuePair("platform", platform));
		param.add(new BasicNameValuePair("returnUrl", returnUrl));
		// This uses the same transaction code as doDingDanZhiFu. This call additionally sends
		// ipAddr, city, platform and returnUrl.
		JSONObject param1 = getJSONParams(getSONPostHeader("10040306", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				// recode must be a decimal integer string. Anything else makes parseInt throw
				// NumberFormatException inside the callback, and no failure message is sent.
				int recode1 = Integer.parseInt(recode);
				switch (recode1) {
				// These two codes send the raw response on messageid + 1 so the receiver can read
				// the full body. Every other code sends only the "message" field on messageid + 2.
				case 403061:
				case 403062:
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, result);
					msg.arg1 = 3;
					baseact.sendMessage(msg);
					break;
				default:
					Message msg1 = baseact.getHandler().obtainMessage(messageid + 2, JSonAPI.getString(result, "message"));
					msg1.arg1 = 3;
					baseact.sendMessage(msg1);
					break;
				}
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// The message is skipped entirely when the fragment no longer has a handler.
				if (baseact.getHandler() != null) {
					Message msg2 = baseact.getHandler().obtainMessage(messageid + 2, Constants.getNetErrorToastInfo());
					msg2.arg1 = 2;
					baseact.sendMessage(msg2);
				}
			}

			/**
			 * 网络异常错误执行
			 */
			@Override
			public void doNetError(Throwable arg3) {
				// 请求出错
				Message msg = baseact.getHandler().obtainMessage(messageid + 2, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 
	 * <p>方法名称: doDingDanZhiFu | 描述: 订单支付</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId
	 * @param itemId
	 * @param issueName
	 * @param timeNumber
	 * @param maAccount
	 * @param account
	 * @param payFlag
	 * @param ePay
	 * @param payType
	 */
	public static void doDingDanZhiFu(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog,
			final String userId, final String itemId, final String issueName, final String timeNumber, final String maAccount, final String account, 
			final String payFlag, final String ePay, final String payType){
		// With no network type (-1) the method returns before any dialog or request.
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}

		if(isNeedShowLoadingDialog){
			// 显示异步线程提示框
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("itemId", itemId));
		param.add(new BasicNameValuePair("issueName", issueName));
		param.add(new BasicNameValuePair("timeNumber", timeNumber));
		param.add(new BasicNameValuePair("maAccount", maAccount));
		param.add(new BasicNameValuePair("account", account));

		param.add(new BasicNameValuePair("payFlag", payFlag));
		param.add(new BasicNameValuePair("ePay", ePay));
		param.add(new BasicNameValuePair("payType", payType));
		// This uses the same transaction code as doGouMaiTongTongZhiFu but sends only the first
		// nine fields. The dialog here stays cancelable.
		JSONObject param1 = getJSONParams(getSONPostHeader("10040306", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				// As in doGouMaiTongTongZhiFu, a non-numeric recode throws here. 403061 and 403062
				// go to messageid + 1 with the raw body, and all other codes go to messageid + 2
				// with only the "message" field.
				int recode1 = Integer.parseInt(recode);
				switch (recode1) {
				case 403061:
				case 403062:
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, result);
					msg.arg1 = 3;
					baseact.sendMessage(msg);
					break;
				default:
					Message msg1 = baseact.getHandler().obtainMessage(messageid + 2, JSonAPI.getString(result, "message"));
					msg1.arg1 = 3;
					baseact.sendMessage(msg1);
					break;
				}
			}

			@Override
			public void doJSONError(String result, Exception error) {
				if (baseact.getHandler() != null) {
					Message msg2 = baseact.getHandler().obtainMessage(messageid + 2, Constants.getNetErrorToastInfo());
					msg2.arg1 = 2;
					baseact.sendMessage(msg2);
				}
			}

			/**
			 * 网络异常错误执行
			 */
			@Override
			public void doNetError(Throwable arg3) {
				// 请求出错
				Message msg = baseact.getHandler().obtainMessage(messageid + 2, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		});
	}

	/**
	 * 
	 * <p>方法名称: getGoodsInfo | 描述: 兑换商品详情</p>
	 * @param fragment
	 * @param messageid
	 * @param issueId
	 * @param type
	 * @param itemId
	 * @param isNeedShowLoadingDialog
	 */
	public static void getGoodsInfo(final BaseActivity.BaseFragment fragment, final int messageid, final String issueId, String type,final String itemId,
			boolean isNeedShowLoadingDialog) {
		// Unlike the other helpers, there is no network check first. The dialog is shown and the
		// request posted even when no network type is found.
		if(isNeedShowLoadingDialog){
			// 显示异步线程提示框
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}

		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("type", type));
		param.add(new BasicNameValuePair("itemId", itemId));
		param.add(new BasicNameValuePair("issueId", issueId));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040101", "F"), getSONPostBody(param));
		// 执行异步网络操作
		MyHttpResponseHandler tmp=new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				// arg1 carries issueId so the receiver can tell which goods request answered.
				// issueId must parse as an int, e.g. "12" gives 12. A non-numeric or out-of-range
				// value makes parseInt throw NumberFormatException here, and the success message
				// is never sent.
				msg.arg1 = Integer.parseInt(issueId); 
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				int recode1 = Integer.parseInt(recode);
				switch (recode1) {
				default:
					// All failure kinds share messageid + 1 here. A non-success code sends only
					// the "message" field, not the raw body.
					Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(result, "message"));
					msg1.arg1 = 3;
					baseact.sendMessage(msg1);
					break;
				}
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				if (baseact.getHandler() != null) {
					Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
					msg2.arg1 = 2;
					baseact.sendMessage(msg2);
				}
			}

			/**
			 * 网络异常错误执行
			 */
			@Override
			public void doNetError(Throwable arg3) {
				// 请求出错
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		};
		
		//该类请求不进行结束下拉刷新界面的操作
		tmp.processPullToRefreshView=false;
		// The flag is set on the handler before post, so it is already in place for every
		// callback.
		getClient().post(fragment, param1, tmp);
	}

	/**
	 * <p>方法名称: doDiZhiLieBiao | 描述: 地址列表</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 */
	public static void doDiZhiLieBiao(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}

		if(isNeedShowLoadingDialog){
			// 显示异步线程提示框
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("userId", userId));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040411", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			// There is no doNetError override here or in the address and claim helpers below, so
			// network failures go through MyHttpResponseHandler's own doNetError instead of a
			// messageid + 1 message.
			@Override
			public void doRecode0000(String result) {
				// 存入地址配置文件
				new FileOperation(baseact.getMyBfa()).save("10040411" + userId, result);
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				// Address and claim failures pass the raw response rather than just its "message"
				// field, leaving the receiver to extract the text.
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * <p>方法名称: doTianJiaDiZhi | 描述: 添加地址</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param accepter 收货人
	 * @param cell 电话
	 * @param area 地区
	 * @param address 地址
	 * @param isDefault 是否默认
	 */
	public static void doTianJiaDiZhi(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String accepter, final String cell, final String area, final String address,
			final String isDefault) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("accepter", accepter));
		param.add(new BasicNameValuePair("cell", cell));
		param.add(new BasicNameValuePair("area", area));
		param.add(new BasicNameValuePair("address", address));
		param.add(new BasicNameValuePair("isDefault", isDefault));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040412", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * <p>方法名称: doXiuGaiDiZhi | 描述: 修改地址</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param accepter 收货人
	 * @param cell 电话
	 * @param area 地区
	 * @param address 地址
	 * @param isDefault 是否默认
	 * @param acceptAddressId 接收地址ID
	 */
	public static void doXiuGaiDiZhi(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String accepter, final String cell, final String area, final String address,
			final String isDefault, final String acceptAddressId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("accepter", accepter));
		param.add(new BasicNameValuePair("cell", cell));
		param.add(new BasicNameValuePair("area", area));
		param.add(new BasicNameValuePair("address", address));
		param.add(new BasicNameValuePair("isDefault", isDefault));
		param.add(new BasicNameValuePair("acceptAddressId", acceptAddressId));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040413", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * 
	 * <p>方法名称: doSheZhiMoRenDiZhi | 描述: 设置默认地址</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param acceptAddressId 接收地址ID
	 */
	public static void doSheZhiMoRenDiZhi(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String acceptAddressId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("acceptAddressId", acceptAddressId));

		JSONObject param1 = getJSONParams(getSONPostHeader("10040414", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * <p>方法名称: doShanChuDiZhi | 描述: 删除地址</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param acceptAddressId 接收地址ID
	 */
	public static void doShanChuDiZhi(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String acceptAddressId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("acceptAddressId", acceptAddressId));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040415", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * <p>方法名称: doShiWuLingQu | 描述: 实物领取</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param winId 兑换id
	 */
	public static void doShiWuLingQu(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String winId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("winId", winId));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040404", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * <p>方法名称: doXuNiLingQu | 描述: 虚拟领取</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param winId 兑换id
	 */
	public static void doXuNiLingQu(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String winId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("winId", winId));
		// The only difference from doShiWuLingQu is the transaction code; the parameters and
		// message ids are the same.
		JSONObject param1 = getJSONParams(getSONPostHeader("10040405", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * <p>方法名称: doLingQuXuanZeDiZhi | 描述: 领取选择地址</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param winId 兑奖id
	 * @param addressId 地址id
	 */
	public static void doLingQuXuanZeDiZhi(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String winId, final String addressId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("winId", winId));
		param.add(new BasicNameValuePair("addressId", addressId));
		// winId and addressId travel in one request, so the chosen address is sent together with
		// the claim it belongs to.
		JSONObject param1 = getJSONParams(getSONPostHeader("10040401", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}
}
