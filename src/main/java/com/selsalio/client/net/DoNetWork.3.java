package com.selsalio.client.net;
import android.os.Bundle;
import android.os.Message;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.paihangbang.PaiHangBang;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Static request helpers. Each one builds a body from a header (business code plus "T" or "Z") and
 * name-value pairs, posts it, and reports back through the fragment's handler. Success arrives as
 * messageid. Most failures arrive as messageid + 1, with arg1 marking the path: 3 for a non-0000
 * return code, 2 for a JSON error and 4 for a network error where set. Callers must therefore
 * reserve both ids.
 */
public class DoNetWork {

	/**
	 * 执行排行请求
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            接收到成功返回后发送的消息标志
	 * @param hasDialog
	 *            是否含有旋转框
	 * @param type
	 *            数据类型
	 * @param index
	 *            索引
	 * @param lottery
	 *            彩种
	 * @param pageIndex
	 *            数据的页码（第几页）
	 */
	public static void doGetPaiHangBangData(final BaseActivity.BaseFragment ba,
			final int messageid, boolean hasDialog, final int type,
			final int index, String lottery, final int pageIndex) {
		// The dialog is attached to messageid before posting, so it exists while the request is in
		// flight.
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("dataType",
				String.format("%s", type)));
		postBody.add(new BasicNameValuePair("lotteryId", String
				.format("%s", lottery)));
		// number is always "1", and pageIndex is never sent. pageIndex only travels back to the
		// caller in the Bundle.
		postBody.add(new BasicNameValuePair("number", "1"));

		body = getJSONParams(getSONPostHeader("2014", "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, false) {

			@Override
			public void doRecode0000(String obj) {
				// type, index, page and lottery are echoed in the Bundle so the receiver can match
				// the reply to the request that produced it.
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				Bundle b = new Bundle();
				b.putInt("type", type);
				b.putInt("index", index);
				b.putInt("pageindex", pageIndex);
				// lottery is captured by the anonymous handler, so it must stay effectively final
				// and is never reassigned in this method.
				b.putString("lottery", lottery);
				m.setData(b);
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(obj, "message"));
				// 消息附加数据，第几个错误返回
				m.arg1 = 3;
				baseact.sendMessage(m);
			}

			@Override
			public void doJSONError(String obj, Exception e) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				// 消息附加数据，第几个错误返回
				m.arg1 = 2;
				baseact.sendMessage(m);
			};

			// No arg1 is set on this path, so the receiver sees 0 from the freshly obtained
			// Message.
			@Override
			public void doNetError(Throwable arg0) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				baseact.sendMessage(m);
			};
		};
		// Set before posting, so the handler already holds the value when the response arrives.
		_monitor.processPullToRefreshView = false;
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 执行排行请求
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            接收到成功返回后发送的消息标志
	 * @param hasDialog
	 *            是否含有旋转框
	 * @param index
	 *            索引
	 * @param pageIndex
	 *            页码
	 */
	public static void doPaiHangBang(final BaseActivity.BaseFragment ba, final int messageid,
			boolean hasDialog, final int index, final int pageIndex) {
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		// index must be valid for both PaiHangBang.busiCode and PaiHangBang.bdType, or the lookup
		// throws before any request is built.
		final String busiCode = PaiHangBang.busiCode[index];
		String type = PaiHangBang.bdType[index];
		postBody.add(new BasicNameValuePair("type", type));
		// userName is always sent empty.
		postBody.add(new BasicNameValuePair("userName", ""));
		postBody.add(new BasicNameValuePair("curPage", String.format("%s",
				pageIndex)));
		postBody.add(new BasicNameValuePair("pageCount", "10"));
		body = getJSONParams(getSONPostHeader(busiCode, "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, false) {

			@Override
			public void doRecode0000(String obj) {
				// Only page 1 is written to the file cache, keyed by business code followed by the
				// index. For example, code "1234" with index 3 gives the key "12343". Later pages
				// never overwrite it.
				if (pageIndex == 1) {
					FileOperation fo = new FileOperation(baseact.getMyBfa());
					fo.save(busiCode + index, obj);
				}
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(obj, "message"));
				// 消息附加数据，第几个错误返回
				m.arg1 = 3;
				baseact.sendMessage(m);
			}

			@Override
			public void doJSONError(String obj, Exception e) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				// 消息附加数据，第几个错误返回
				m.arg1 = 2;
				baseact.sendMessage(m);
			};

			@Override
			public void doNetError(Throwable arg0) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				// 消息附加数据，第几个错误返回
				m.arg1 = 4;
				baseact.sendMessage(m);
			};
		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 执行排行请求
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            接收到成功返回后发送的消息标志
	 * @param hasDialog
	 *            是否含有旋转框
	 * @param index
	 *            索引
	 * @param pageIndex
	 *            页码
	 * @param lotteryId
	 *            彩种id
	 * @param timeStr
	 *            日期字符串
	 * @param issueOrDate
	 *            发送到服务器的时间类型
	 */
	public static void doPaiHangBangType(final BaseActivity.BaseFragment ba,
			final int messageid, boolean hasDialog, final int index,
			final int pageIndex, String lotteryId, String timeStr,
			int issueOrDate) {
		// bdType1 is just lotteryId under another name and is sent as lotteryId.
		String bdType1 = lotteryId;
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		final String busiCode = PaiHangBang.busiCode[index];
		String type = PaiHangBang.bdType[index];
		// When issueOrDate is 1, only the issue is sent, with no type or date. Otherwise the date
		// is sent, and the type is added unless it is "-1". lotteryId is sent in both cases.
		if (issueOrDate == 1) {
			postBody.add(new BasicNameValuePair("issue", String
					.format("%s", timeStr)));
		} else {
			if (!type.equals("-1"))
				postBody.add(new BasicNameValuePair("type", type));
			postBody.add(new BasicNameValuePair("curDate", timeStr));
		}
		postBody.add(new BasicNameValuePair("lotteryId", String
				.format("%s", bdType1)));
		postBody.add(new BasicNameValuePair("userName", ""));
		postBody.add(new BasicNameValuePair("curPage", String.format("%s",
				pageIndex)));
		postBody.add(new BasicNameValuePair("pageCount", "10"));
		body = getJSONParams(getSONPostHeader(busiCode, "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, false) {

			@Override
			public void doRecode0000(String obj) {
				// Same caching rule as in doPaiHangBang: only page 1 is saved, under business code
				// plus index.
				if (pageIndex == 1) {
					FileOperation fo = new FileOperation(baseact.getMyBfa());
					fo.save(busiCode + index, obj);
				}
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getMessage(obj, "message"));
				// 消息附加数据，第几个错误返回
				m.arg1 = 3;
				baseact.sendMessage(m);
			}

			@Override
			public void doJSONError(String obj, Exception e) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				// 消息附加数据，第几个错误返回
				m.arg1 = 2;
				baseact.sendMessage(m);
			};

			@Override
			public void doNetError(Throwable Error) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				// 消息附加数据，第几个错误返回
				m.arg1 = 4;
				baseact.sendMessage(m);
			};
		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 代购投注详情
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            请求成功返回时相应的消息标志
	 * @param lottery
	 *            彩种编号
	 * @param orderId
	 *            购买订单ID
	 * @param issue
	 *            期号
	 */
	public static void doDaiGouTouZhuXiangQing(final BaseActivity.BaseFragment ba,
			final int messageid, String lottery, String orderId, String issue) {
		// A network type of -1 sends the network-settings message and returns before any dialog or
		// request. Neither messageid nor messageid + 1 is sent.
		if (NetworkUtil.getNetworkType(ba.getActivity()) == -1) {
			sendNetSetMsg(ba.getHandler());
			return;
		}

		ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
		ba.progressDialog.setMessageid(ba, messageid);
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("issue", issue));
		postBody.add(new BasicNameValuePair("lottery", lottery));
		postBody.add(new BasicNameValuePair("orderId", orderId));
		body = getJSONParams(getSONPostHeader("1074", "T"),
				getSONPostBody(postBody));
		// Only success is overridden. Every other outcome falls to the base handler's behaviour.
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid) {
			@Override
			public void doRecode0000(String obj) {
				Message m = baseact.getHandler().obtainMessage();
				m.what = messageid;
				m.obj = obj;
				baseact.sendMessage(m);
			}

		};
		getClient().post(ba, body, _monitor);

	}

	/**
	 * 重置密码
	 * 
	 * @param ba
	 * @param messageid
	 * @param userName
	 * @param checkCode
	 * @param userId
	 */
	public static void doChongZhiMiMa(final BaseActivity.BaseFragment ba,
			final int messageid, final String userName,
			final String checkCode, final String userId) {
		if (NetworkUtil.getNetworkType(ba.getActivity()) == -1) {
			sendNetSetMsg(ba.getHandler());
			return;
		}

		ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
		ba.progressDialog.setMessageid(ba, messageid);
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("checkCode", checkCode));
		postBody.add(new BasicNameValuePair("accountName", userName));
		postBody.add(new BasicNameValuePair("userId", userId));
		body = getJSONParams(getSONPostHeader("300612", "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid) {
			@Override
			public void doRecode0000(String obj) {
				// The checkCode is read from message.body. Any exception is swallowed, so a
				// malformed success reply sends no message at all and the caller only sees the
				// dialog end.
				try {
					JSONObject jo = new JSONObject(obj);
					jo = jo.getJSONObject("message");
					jo = (JSONObject) jo.get("body");
					Message m = baseact.getHandler().obtainMessage(messageid,
							JSonAPI.getJSonString(jo, "checkCode"));
					baseact.sendMessage(m);
				} catch (Exception e) {
				}
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// retCode must be numeric, or Integer.parseInt throws NumberFormatException. The
				// three listed codes go to the fixed what 1110 rather than messageid + 1. All
				// other codes go to the shared static handler.
				switch (Integer.parseInt(retCode)) {
				case 999904:
				case 999905:
				case 999901:
					Message m = baseact.getHandler().obtainMessage(1110,
							JSonAPI.getString(obj, "message"));
					baseact.sendMessage(m);
					break;
				default:
					DoNetWork.doRecodeNot0000(baseact, obj, retCode, messageid, 10);
					break;
				}

			}

		};
		getClient().post(ba, body, _monitor);

	}

	/**
	 * 参赛记录
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            请求成功返回时相应的消息标志
	 * @param lotteryId
	 *            彩种
	 * @param pageIndex
	 *            数据的页码（第几页）
	 * @param hasDialog
	 *            是否含有旋转框
	 * @param isUseCache
	 *            是否使用缓存
	 * @param startTime
	 *            开始日期
	 * @param endTime
	 *            结束日期
	 * @param isPrized
	 *            状态
	 * @param userId
	 *            用户id
	 */
	public static void doCanSaiJiLu(final BaseActivity.BaseFragment ba, final int messageid,
			String lotteryId, final int pageIndex, boolean hasDialog,
			boolean isUseCache, String startTime, String endTime,
			String isPrized, String userId) {
		if (NetworkUtil.getNetworkType(ba.getActivity()) == -1) {
			sendNetSetMsg(ba.getHandler());
			return;
		}

		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("userId", userId));
		postBody.add(new BasicNameValuePair("lottery", String
				.format("%s", lotteryId)));
		postBody.add(new BasicNameValuePair("status", String
				.format("%s", isPrized)));
		postBody.add(new BasicNameValuePair("beginTime", String
				.format("%s", startTime)));
		postBody.add(new BasicNameValuePair("endTime", String
				.format("%s", endTime)));
		postBody.add(new BasicNameValuePair("pageNo", String.format("%s",
				pageIndex)));
		postBody.add(new BasicNameValuePair("pageAmount", "10"));
		body = getJSONParams(getSONPostHeader("1071", "T"),
				getSONPostBody(postBody));
		// The third constructor argument here is isUseCache. Elsewhere in this class it is false
		// or hasDialog.
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, isUseCache) {

			@Override
			public void doRecode0000(String obj) {
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				// arg1 carries the requested page number, so the receiver knows which page this
				// reply holds.
				m.arg1 = pageIndex;
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// The whole raw reply is passed on, not its extracted message field as in the
				// ranking requests. The receiver must parse it.
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						obj);
				m.arg1 = 3;
				baseact.sendMessage(m);
			}

			@Override
			public void doJSONError(String obj, Exception e) {
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				m.arg1 = 2;
				baseact.sendMessage(m);
			}
		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 提现申请
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            操作成功后的消息代码
	 * @param params
	 *            依次为 userName, userId, province, city, bankName, cardId,
	 *            realName, cardNum, amount
	 * @param hasDialog
	 *            请求服务器时是否需要弹出旋转框
	 */
	public static void doTiXian(final BaseActivity.BaseFragment ba, final int messageid,
			final String[] params, boolean hasDialog) {
		if (NetworkUtil.getNetworkType(ba.getActivity()) == -1) {
			sendNetSetMsg(ba.getHandler());
			return;
		}
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		String busiCode = "1080";
		JSONObject body;
		String[] postup = { "userName", "userId", "province", "city",
				"bankName", "cardId", "realName", "cardNum", "amount" };
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		// params is read by position against postup, so it needs at least nine entries in exactly
		// this order. A shorter array throws ArrayIndexOutOfBoundsException before any request is
		// sent, and extra entries are ignored.
		for (int i = 0; i < postup.length; i++) {
			postBody.add(new BasicNameValuePair(postup[i], params[i]));
		}

		body = getJSONParams(getSONPostHeader(busiCode, "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, hasDialog) {

			@Override
			public void doRecode0000(String obj) {
				// The success path sends messageid in every case. If message.body.message cannot
				// be read, the fixed success text is sent instead, so the receiver cannot tell a
				// parse failure from a normal reply.
				try {
					JSONObject jo = new JSONObject(obj);
					jo = jo.getJSONObject("message");
					jo = (JSONObject) jo.get("body");
					Message m = baseact.getHandler().obtainMessage(messageid,
							jo.get("message"));
					baseact.sendMessage(m);
				} catch (Exception e) {
					Message m = baseact.getHandler().obtainMessage(messageid,
							"提现申请成功");
					baseact.sendMessage(m);
				}

			}

		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 请求用户提现记录信息
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            操作成功后的消息代码
	 * @param pageIndex
	 *            页码
	 * @param hasDialog
	 *            请求服务器时是否需要弹出旋转框
	 * @param startTime
	 *            开始日期
	 * @param endTime
	 *            结束日期
	 * @param userId
	 *            用户id
	 */
	public static void doTiXianJiLu(final BaseActivity.BaseFragment ba,
			final int messageid, final int pageIndex, boolean hasDialog,
			String startTime, String endTime, String userId) {
		if (NetworkUtil.getNetworkType(ba.getActivity()) == -1) {
			sendNetSetMsg(ba.getHandler());
			return;
		}
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("userId", userId));
		postBody.add(new BasicNameValuePair("startTime", String
				.format("%s", startTime)));
		postBody.add(new BasicNameValuePair("endTime", String
				.format("%s", endTime)));
		postBody.add(new BasicNameValuePair("pageIndex", String.format("%s",
				pageIndex)));
		postBody.add(new BasicNameValuePair("pageCount", "10"));
		JSONObject body = getJSONParams(getSONPostHeader("5082", "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid) {

			@Override
			public void doRecode0000(String obj) {
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				// arg1 carries the requested page number.
				m.arg1 = pageIndex;
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// The raw reply is passed on unparsed, as in doCanSaiJiLu.
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						obj);
				m.arg1 = 3;
				baseact.sendMessage(m);
			}

			@Override
			public void doJSONError(String obj, Exception e) {
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				m.arg1 = 2;
				baseact.sendMessage(m);
			}
		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 请求用户获奖记录信息
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            操作成功后的消息代码
	 * @param lotteryId
	 *            彩种
	 * @param pageIndex
	 *            页码
	 * @param hasDialog
	 *            请求服务器时是否需要弹出旋转框
	 * @param isUseCache
	 * @param startTime
	 *            开始日期
	 * @param endTime
	 *            结束日期
	 * @param isPrized
	 *            是否中奖
	 * @param userId
	 *            用户id
	 */
	public static void doHuoJiangJiLu(final BaseActivity.BaseFragment ba,
			final int messageid, String lotteryId, final int pageIndex,
			boolean hasDialog, boolean isUseCache, String startTime,
			String endTime, String isPrized, String userId) {
		if (NetworkUtil.getNetworkType(ba.getActivity()) == -1) {
			sendNetSetMsg(ba.getHandler());
			return;
		}
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("userId", userId));
		postBody.add(new BasicNameValuePair("lotteryId", String
				.format("%s", lotteryId)));
		postBody.add(new BasicNameValuePair("isPrized", String
				.format("%s", isPrized)));
		postBody.add(new BasicNameValuePair("startTime", String
				.format("%s", startTime)));
		postBody.add(new BasicNameValuePair("endTime", String
				.format("%s", endTime)));
		postBody.add(new BasicNameValuePair("pageIndex", String.format("%s",
				pageIndex)));
		postBody.add(new BasicNameValuePair("pageCount", "10"));
		body = getJSONParams(getSONPostHeader("5083", "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, isUseCache) {

			@Override
			public void doRecode0000(String obj) {
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				// arg1 carries the requested page number.
				m.arg1 = pageIndex;
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// The raw reply is passed on unparsed.
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						obj);
				m.arg1 = 3;
				baseact.sendMessage(m);
			}

			@Override
			public void doJSONError(String obj, Exception e) {
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				m.arg1 = 2;
				baseact.sendMessage(m);
			}
		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 请求用户历史中奖记录信息(我的福彩时需要使用)
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            操作成功后的消息代码
	 * @param hasDialog
	 * @param userId
	 * @param isOwner
	 *            true-表示是我的福彩
	 */
	public static void doHuoJiangXinXi(final BaseActivity.BaseFragment ba,
			final int messageid, boolean hasDialog, String userId,
			boolean isOwner) {
		// No loading dialog is created here even when hasDialog is true. The flag only reaches the
		// handler constructor.
		if (NetworkUtil.getNetworkType(ba.getActivity()) == -1) {
			sendNetSetMsg(ba.getHandler());
			return;
		}

		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("userId", userId));
		// Always asks for four records, with no paging.
		postBody.add(new BasicNameValuePair("pageAmount", "4"));
		body = getJSONParams(getSONPostHeader("2013", "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, hasDialog) {

			@Override
			public void doRecode0000(String obj) {
				try {
					JSONObject jo = new JSONObject(obj);
					jo = jo.getJSONObject("message");
					jo = (JSONObject) jo.get("body");
					String totalScore = jo.getString("totalScore");
					String realPrizeTimes = jo.getString("realPrizeTimes");
					Message m = baseact.getHandler()
							.obtainMessage(messageid);
					// Only the owner's result is written into the global Constants.user, and arg1
					// becomes 0 for owner and 1 for others. If Constants.user is null here, the
					// exception is swallowed and no message is sent.
					if (isOwner) {
						Constants.user.totalScore = totalScore;
						Constants.user.realPrizeTimes = realPrizeTimes;
						m.arg1 = 0;
					} else
						m.arg1 = 1;
					Bundle data = new Bundle();
					data.putBoolean("isOwner", isOwner);
					data.putString("totalScore", totalScore);
					data.putString("realPrizeTimes", realPrizeTimes);
					m.setData(data);
					baseact.sendMessage(m);
				} catch (Exception e) {
				}
			}

		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * Indexed by kindList, so kindList must be 0 to 3. The same code also names the banner cache
	 * file in doRecode0000.
	 */
	private static String[] zixunBannerBusiCode = { "300202", "300204",
			"300206", "300208" };

	/**
	 * 请求资讯Banner
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            操作成功后的消息代码
	 * @param hasDialog
	 * @param kindList
	 *            zixunBannerBusiCode 中的索引
	 * @param newFlag
	 */
	public static void getZiXunBanner(final BaseActivity.BaseFragment ba,
			final int messageid, boolean hasDialog, final int kindList, String newFlag) {
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}

		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("newFlag", newFlag));
		body = getJSONParams(
				getSONPostHeader(zixunBannerBusiCode[kindList], "Z"),
				getSONPostBody(postBody));

		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, hasDialog) {

			@Override
			public void doRecode0000(String obj) {
				FileOperation fo = new FileOperation(baseact.getMyBfa());
				// One cache file per banner kind, overwritten on every successful reply.
				fo.save(zixunBannerBusiCode[kindList], obj);
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// Only the default branch exists, so every numeric code ends as messageid + 1 with
				// arg1 3. A non-numeric code still throws in parseInt.
				switch (Integer.parseInt(retCode)) {
				// 默认错误处理
				default:
					// 错误信息文字消息
					Message m = baseact.getHandler().obtainMessage(
							messageid + 1, JSonAPI.getString(obj, "message"));
					// 消息附加数据，第几个错误返回
					m.arg1 = 3;
					baseact.sendMessage(m);
					break;
				}

			}

			@Override
			public void doJSONError(String obj, Exception e) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				baseact.sendMessage(m);
			}

		};
		// Posted to HOST_URL_Z, matching the "Z" header, not to the client's default host.
		getClient().post(ba, Constants.HOST_URL_Z, body, _monitor);
	}

	/**
	 * 获取搜索URL
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            操作失败时的消息代码基数
	 * @param hasDialog
	 */
	public static void getZiXunSouSuo(final BaseActivity.BaseFragment ba,
			final int messageid, boolean hasDialog) {
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}

		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		// The body is sent with no fields, only the header.
		body = getJSONParams(getSONPostHeader("300201", "Z"),
				getSONPostBody(postBody));

		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, hasDialog) {

			@Override
			public void doRecode0000(String obj) {
				// Success only stores the URL in a static field and sends no message. Callers must
				// read Constants.zixun_SouSuo_URL afterwards, and messageid is used only for the
				// failure ids.
				Constants.zixun_SouSuo_URL = JSonAPI.JSonToZiXunSouSuoURL(obj);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				switch (Integer.parseInt(retCode)) {
				// 默认错误处理
				default:
					// 错误信息文字消息
					Message m = baseact.getHandler().obtainMessage(
							messageid + 1, JSonAPI.getString(obj, "message"));
					// 消息附加数据，第几个错误返回
					m.arg1 = 3;
					baseact.sendMessage(m);
					break;
				}

			}

			@Override
			public void doJSONError(String obj, Exception e) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				baseact.sendMessage(m);
			}

		};
		// Like the banner request, this goes to HOST_URL_Z with a "Z" header.
		getClient().post(ba, Constants.HOST_URL_Z, body, _monitor);
	}

}
