package com.selsalio.client.net;
import android.os.Message;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.data.User;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * 进行网络访问处理
 */
public class DoNetWork
{
	// 获取建号信息，并缓存到本地
	public static void getJianHao(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable, final String lottery)
	{
		if (waitEnable)
		{
			// With waitEnable set, the loading dialog is created and tied to messageid before the
			// request is posted, so it exists for the whole time the request is in flight. The
			// same flag is handed to the handler.
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求->进行显示
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lottery", lottery));

		// In every request here a "Z" header goes with the explicit Constants.HOST_URL_Z target.
		// The "T" and "F" requests use the post overload without a URL.
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300501", "Z"),
				getSONPostBody(params));
		getClient().post(baseact, Constants.HOST_URL_Z, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						FileOperation fileOp = new FileOperation(
								baseact.getMyBfa());
						// Each success overwrites the file named by "300501" plus the lottery's
						// index, so only the latest response per lottery is kept. The save runs
						// before the message is sent, so a receiver reading that file sees this
						// response.
						fileOp.save("300501" + Constants.getCaiPiaoIndex(lottery), response);

						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						// Integer.parseInt throws NumberFormatException when recode is not a
						// decimal integer, and in that case the message below is never sent.
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						// Every request here follows the same reply convention. Success posts
						// messageid with the raw response. A non-0000 result code posts messageid
						// + 1 with the server's message text and arg1 set to 3. A JSON failure
						// posts messageid + 1 with the generic network toast text and arg1 left at
						// 0. Receivers can therefore tell a server rejection from a parse failure
						// by arg1.
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	// 获取保存的建号 服务器
	public static void getJianHaoList(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable, final String lottery,
			final int pageSize, final int pageNo)
	{
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求->进行显示
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("lottery", lottery));
		// pageSize and pageNo travel as decimal text with no range check here, so 0 or negative
		// values reach the server as given.
		params.add(new BasicNameValuePair("pageSize", "" + pageSize));
		params.add(new BasicNameValuePair("pageNo", "" + pageNo));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("300502", "Z"),
				getSONPostBody(params));

		getClient().post(baseact, Constants.HOST_URL_Z, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						// 只有第一页的时候才保存到本地
						if (pageNo == 1)
						{
							FileOperation fileOp = new FileOperation(
									baseact.getMyBfa());
							// Only page 1 is written, and under a "300502" name, so it never
							// overwrites the 300501 file of the same lottery. Later pages reach
							// the receiver only.
							fileOp.save("300502" + Constants.getCaiPiaoIndex(lottery), response);
						}

						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	// 意见反馈
	public static void getYiJianFanKui(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable, String content, String userId)
	{
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求->进行显示
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("platForm", "android"));
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300604", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/************************************************************************
	 * 保存晒单信息
	 ************************************************************************/
	public static void getWoDeSaiDan(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable, String content,
			String userId, String winId, String[] urls)
	{
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("winId", winId));
		// urls must hold at least three entries, or ArrayIndexOutOfBoundsException is thrown
		// before any request is made. If waitEnable is true, the loading dialog has already been
		// created by then. Only the first three entries are sent.
		params.add(new BasicNameValuePair("URLS1", urls[0]));
		params.add(new BasicNameValuePair("URLS2", urls[1]));
		params.add(new BasicNameValuePair("URLS3", urls[2]));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("10040407", "F"),
				getSONPostBody(params));

		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, true)
				{
					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}

	/************************************************************************
	 * 检查更新
	 ************************************************************************/
	public static void getJianChaGengXin(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable)
	{
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求->进行显示
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("width", "" + Constants.width));
		params.add(new BasicNameValuePair("height", "" + Constants.height));
		params.add(new BasicNameValuePair("platform", Constants.platform));
		params.add(new BasicNameValuePair("pkgType", "zhcw"));
		params.add(new BasicNameValuePair("src", Constants.CHANNELID));
		// version is a fixed literal, not read from the installed package.
		params.add(new BasicNameValuePair("version", "5120"));
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300607", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						// 保存是否进行更新的 版本信息
						JSonAPI.JSonToVersionReview(response);
						// The version data is stored before the message is sent, so it is already
						// in place when the receiver handles messageid.
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/************************************************************************
	 * 推送--短信分享
	 ************************************************************************/
	public static void getDuanXinFaSong(final BaseActivity.BaseFragment baseact,
			final int messageid, String content, String userId, String type, boolean flag)
	{
		// flag plays the role that waitEnable has in the other methods, for both the dialog and
		// the handler.
		if (flag)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("type", type));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("10040503", "F"),
				getSONPostBody(params));

		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, flag)
				{
					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}

	/************************************************************************
	 * 晒单点赞
	 ************************************************************************/
	public static void getShaiDanDianZhan(final BaseActivity.BaseFragment baseact,
			final int messageid, String content, boolean waitEnable,
			final int index, String winId)
	{
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();

		// The content argument is sent under the userId key, and praisedType is always sent empty.
		params.add(new BasicNameValuePair("userId", content));
		params.add(new BasicNameValuePair("shareId", winId));
		params.add(new BasicNameValuePair("praisedType", ""));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("10040417", "F"),
				getSONPostBody(params));

		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{
					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						// The caller's index is echoed in arg1 only on success, because failure
						// messages carry 3 or 0 there. On failure, arg1 alone does not identify
						// the item.
						msg.arg1 = index;
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}

	/************************************************************************
	 * 获取短信条数
	 ************************************************************************/
	public static void getHuoQuDuanXinTiaoShu(final BaseActivity.BaseFragment baseact,
			final int messageid, String content, String userId, boolean flag,
			int mSaidanType)
	{
		// flag plays the role that waitEnable has in the other methods, for both the dialog and
		// the handler.
		if (flag)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId", userId));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("10040408", "F"),
				getSONPostBody(params));

		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, flag)
				{
					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{

						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}

	/************************************************************************
	 * 推送
	 ************************************************************************/
	public static void getTuiSongSheZhi(final BaseActivity.BaseFragment baseact,
			final int messageid, String jVersion, String msg,
			boolean waitEnable, int length)
	{
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求->进行显示
		List<BasicNameValuePair> params = new ArrayList<>();
		// The msg argument is sent under the userId key, jVersion under key, and length under flag
		// as decimal text.
		params.add(new BasicNameValuePair("userId", msg));
		params.add(new BasicNameValuePair("key", jVersion));
		params.add(new BasicNameValuePair("flag", "" + length));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("300605", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						// This local msg shadows the String msg parameter of getTuiSongSheZhi, so
						// inside this method the name means the Message and the parameter cannot
						// be reached.
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/************************************************************************
	 * 客户端地址更新获取 300308
	 ************************************************************************/
	public static void getKeHuDuanDiZhi(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable)
	{
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求->进行显示
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// This request has no body fields, and the empty list still goes through getSONPostBody.
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300308", "Z"),
				getSONPostBody(params));
		// Like the 300501 and 300502 requests, this one targets Constants.HOST_URL_Z explicitly.
		getClient().post(baseact, Constants.HOST_URL_Z, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/************************************************************************
	 * 获取个人信息---个人中心
	 ************************************************************************/
	public static void doGetPersonalInfo(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable, String uid, String userID)
	{
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("accountName", uid));
		// "" + userID turns a null id into the text "null", while accountName carries a null uid
		// as a null value.
		params.add(new BasicNameValuePair("userId", "" + userID));
		JSONObject jsonParams = getJSONParams(getSONPostHeader("1004", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					// Only the success path is overridden here, so other outcomes use the
					// inherited MyHttpResponseHandler methods.
					@Override
					public void doRecode0000(String response)
					{
						// For messageid 10045 the response is only forwarded and the stored user
						// is left untouched.
						if (messageid != 10045)
						{
							// The check below dereferences Constants.user, so it must be non-null
							// when any other messageid succeeds. A parsed user with a null userid
							// throws there as well.
							User userInfo = JSonAPI.JSonToUserInfo_T(response);
							// 仅当返回的是当前登录用户时才更新
							if (userInfo.userid.equals(Constants.user.userid))
							{
								// The stored user is replaced as a whole by the parsed object, not
								// merged field by field.
								Constants.user = userInfo;
							}
						}
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

				});
	}

	/************************************************************************
	 * 个人资料修改
	 ************************************************************************/
	/**
	 * 用户昵称修改
	 */
	// 个人中心
	public static void doGetPersonalInfoUp(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean modifyEnbale, String uid, String userID,
			String oldPassword, String userName)
	{
		// modifyEnbale plays the role that waitEnable has in the other methods, for both the
		// dialog and the handler.
		if (modifyEnbale)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求
		List<BasicNameValuePair> params = new ArrayList<>();

		params.add(new BasicNameValuePair("userName", uid));
		params.add(new BasicNameValuePair("userId", "" + userID));
		// The userName argument is sent under the password key, and "" + turns a null in any of
		// these three into the text "null".
		params.add(new BasicNameValuePair("password", "" + userName));
		params.add(new BasicNameValuePair("oldPassword", "" + oldPassword));
		// Request code 300603 is also used by doGetPersonalInfoconfirm and doGetPersonalInSex, and
		// the three differ only in the fields they send.
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300603", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, modifyEnbale)
				{

					@Override
					public void doRecode0000(String response)
					{
						// 保存登录的信息
						Constants.user = JSonAPI.JSonToDengLu(response);
						// The success message carries the text from getMessage rather than the raw
						// response, unlike most requests here.
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, JSonAPI.getMessage(response, "message"));
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/**
	 * 实名验证
	 */
	// 个人中心
	public static void doGetPersonalInfoconfirm(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean modifyEnbale, String uid, String userID,
			String realName, String idCard)
	{
		if (modifyEnbale)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userName", uid));
		params.add(new BasicNameValuePair("userId", "" + userID));
		params.add(new BasicNameValuePair("realName", "" + realName));
		params.add(new BasicNameValuePair("idCard", "" + idCard));
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300603", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, modifyEnbale)
				{

					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, JSonAPI.getMessage(response, "message"));
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

					// Network failures are reported like JSON errors, with messageid + 1, the
					// generic toast text and arg1 left at 0.
					@Override
					public void doNetError(Throwable error)
					{

						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}

	/**
	 * 修改性别 ---个人中心
	 */
	public static void doGetPersonalInSex(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean enable, String uid, String userID, int sex)
	{
		if (enable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userName", uid));
		params.add(new BasicNameValuePair("userId", userID));
		params.add(new BasicNameValuePair("sex", "" + sex));
		// birthday is always sent as this fixed literal, whatever the caller passes.
		params.add(new BasicNameValuePair("birthday", "2015-1-1"));
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300603", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, enable)
				{
					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						// The requested sex is echoed in arg1 of the success message, while
						// failures carry 3 or 0 there instead.
						msg.arg1 = sex;
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

					// Network failures are reported like JSON errors, with messageid + 1, the
					// generic toast text and arg1 left at 0.
					@Override
					public void doNetError(Throwable error)
					{

						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}
}
