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
import org.json.JSONObject;

/**
 * Network request helpers that build parameter lists for account, bank and
 * withdrawal calls and post them to the server.
 */
public class DoNetWork  {
	
	
	/**
	 * Requests the receive detail for one user and ticket number. On success the raw reply string
	 * reaches what messageid. Server failures go to what 10 and parse failures go to messageid +
	 * 1.
	 */
	public static void getReceiveDetail(BaseActivity.BaseFragment bfa,
			final int messageid, boolean createDig, String useid, String ticketNum) {
		// The loading dialog is created and tied to messageid only when createDig is true.
		// Otherwise bfa.progressDialog keeps whatever it held before.
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId", useid));
		params.add(new BasicNameValuePair("ticketNum", ticketNum));

		JSONObject header = getSONPostHeader("10020115", "M");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				// The reply is passed on unparsed as the message obj, so the handler for messageid
				// does its own JSON reading.
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						10, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				// A reply that cannot be read as JSON is reported with the generic network error
				// text, never the server's own message.
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**
	 * Requests the bank list for timeId and areaCode. Success goes to messageid and every failure
	 * goes to messageid + 1, so the caller must reserve both values.
	 */
	public static void getBankList(BaseActivity.BaseFragment bfa,
			int messageid, boolean createDig, String timeId, String areaCode) {

		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("timeId", timeId));
		params.add(new BasicNameValuePair("areaCode", areaCode));

		JSONObject header = getSONPostHeader("10020403", "M");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				// Here both failure kinds arrive on messageid + 1. Server failures set arg1 to 3
				// and carry the server's "message" text, while parse failures carry the generic
				// network error text with arg1 left at 0.
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}


	/**
	 * Same request shape and message routing as getBankList, sent under service code "10020404"
	 * instead.
	 */
	public static void getProvinceCityList(BaseActivity.BaseFragment bfa,
			int messageid, boolean createDig, String timeId, String areaCode) {

		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("timeId", timeId));
		params.add(new BasicNameValuePair("areaCode", areaCode));

		JSONObject header = getSONPostHeader("10020404", "M");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}


	/**
	 * Submits a withdrawal to a bank card from the form values in str. Server failures go to what
	 * 10 and unreadable replies go to messageid + 1.
	 */
	public static void getWithdrawToBank(BaseActivity.BaseFragment bfa,
			final int messageid, String[] str, boolean createDig) {
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}

		// Any null or empty entry stops the call before a request is built, so the server never
		// gets a partly filled form. The check runs after the dialog step, so it dismisses
		// whatever bfa.progressDialog holds, which is a new dialog only when createDig is true.
		for (int i=0;i<str.length;i++){
			if(str[i]==null||str[i].equals("")){
				bfa.createTiShiDialog(bfa, "信息不完整，请补充完整！");
				bfa.progressDialog.dismiss();
				return;
			}
		}

		// Values in str are paired with these names by position, so str must hold at least nine
		// entries in exactly this order: str[0] is userId, str[6] is money and str[8] is city.
		// Entries past the ninth are checked above but never sent.
		String[] valuename = {"userId","bankName","branchBankName","bankCardId","realName","idCard","money","province","city"};
		List<BasicNameValuePair> params = new ArrayList<>();
		for (int i=0;i<valuename.length;i++) {
			params.add(new BasicNameValuePair(valuename[i], str[i]));
		}

		JSONObject header = getSONPostHeader("10020201", "M");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				// A server-side failure is posted on what 10 with arg1 3 and the server's
				// "message" text, not on messageid + 1. The caller's messageid + 1 branch
				// therefore sees only unparseable replies from this request.
				Message message = baseact.getHandler().obtainMessage(
						10, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**
	 * Fetches one page of the account list for userId between startTime and endTime, filtered by
	 * oprType. pageAmount and pageNo are sent as decimal strings, so 10 becomes "10".
	 */
	public static void getAccountList(BaseActivity.BaseFragment bfa,
			final int messageid, boolean createDig,final String userId, String startTime,
			String endTime, String oprType, final int pageAmount, final int pageNo) {
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params =new ArrayList<>();
		params.add(new BasicNameValuePair("userId",userId));
		params.add( new BasicNameValuePair("startTime",startTime));
		params.add(new BasicNameValuePair("endTime",endTime));
		params.add(new BasicNameValuePair("oprType",oprType));
		params.add(new BasicNameValuePair("pageAmount",pageAmount+""));
		params.add(new BasicNameValuePair("pageNo",pageNo+""));

		// This service code is also the prefix of the cache key built in the success branch, so
		// change both together.
		JSONObject header = getSONPostHeader("10020202", "M");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				// Only page 1 is written to local storage, keyed by service code plus userId. For
				// example, "10020202" + "42" gives key "1002020242". Each new page-1 reply
				// replaces that user's copy, and later pages never touch it.
				if(pageNo==1) {
					FileOperation fm = new FileOperation(baseact.getMyBfa());
					String tag = "10020202" + userId;
					fm.save(tag, result);
				}
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				// Server failures for the paged lists all go to what 1110 with arg1 3. A screen
				// running several of these lists cannot tell which request failed from what alone.
				Message message = baseact.getHandler().obtainMessage(
						1110, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**
	 * Fetches one page of a list under service code "10040409" with header type "F". Success and
	 * caching follow the same page-1 rule as getAccountList.
	 */
	public static void getAccountListCaiDou(BaseActivity.BaseFragment bfa,
			 final int messageid, boolean createDig,final String userId, String startTime,
			String endTime, String oprType, final int pageAmount, final int pageNo) {
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId",userId));
		params.add(new BasicNameValuePair("pageAmount",pageAmount+""));
		params.add(new BasicNameValuePair("pageNo",pageNo+""));

		JSONObject header = getSONPostHeader("10040409", "F");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				// Cached under "10040409" + userId, a key separate from the other paged lists.
				if(pageNo==1) {
					FileOperation fm = new FileOperation(baseact.getMyBfa());
					String tag = "10040409" + userId;
					fm.save(tag, result);
				}
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						1110, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**
	 * Fetches one page for userId and itemId under service code "10040406". The page size sent is
	 * the fixed "20", whatever pageAmount holds.
	 */
	public static void getAccountListShaiDan(BaseActivity.BaseFragment bfa,
			 final int messageid, boolean createDig,final String userId, String startTime,
			String endTime, String oprType, final int pageAmount, final int pageNo,String itemId) {
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params =new ArrayList<>();
		params.add(new BasicNameValuePair("userId",userId));
		params.add(new BasicNameValuePair("itemId",itemId));
		params.add(new BasicNameValuePair("pageAmount","20"));//每页20条数据
		params.add(new BasicNameValuePair("pageNo",pageNo+""));

		JSONObject header = getSONPostHeader("10040406", "F");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				// Page 1 is stored under "10040406" + userId, so a new page-1 reply replaces the
				// previous one for that user.
				if(pageNo==1) {
					FileOperation fm = new FileOperation(baseact.getMyBfa());
					String tag = "10040406" + userId;
					fm.save(tag, result);
				}
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {
				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						1110, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**获取晒单赞此条
	 *
	 * @param bfa
	 * @param messageid
	 * @param createDig
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @param oprType
	 * @param pageAmount
	 * @param pageNo
	 * @param itemId
	 */
	public static void getAccountListShaiDanZan(BaseActivity.BaseFragment bfa,
									final int messageid, boolean createDig,final String userId, String startTime,
									String endTime, String oprType, final int pageAmount, final int pageNo,String itemId) {
		// The request shape, fixed page size and message routing match getAccountListShaiDan, sent
		// under service code "10040419".
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params =new ArrayList<>();
		params.add(new BasicNameValuePair("userId",userId));
		params.add(new BasicNameValuePair("itemId",itemId));
		params.add(new BasicNameValuePair("pageAmount","20"));//每页20条数据
		params.add(new BasicNameValuePair("pageNo",pageNo+""));

		JSONObject header = getSONPostHeader("10040419", "F");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				if(pageNo==1) {
					FileOperation fm = new FileOperation(baseact.getMyBfa());
					String tag = "10040406" + userId;
					fm.save(tag, result);
				}
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						1110, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**提现列表
	 *
	 * @param bfa
	 * @param messageid
	 * @param createDig
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @param pageAmount
	 * @param pageNo
	 */
	public static void getWithdrawList(BaseActivity.BaseFragment bfa,
             final int messageid, boolean createDig,final String userId, String startTime,
             String endTime, final int pageAmount, final int pageNo) {
        // Like getAccountList but with no oprType. Page 1 is cached under "10020203" + userId.
        if (createDig) {
            bfa.progressDialog = LoadingProgressDialog.show(bfa
                            .getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
                            .getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> params =new ArrayList<>();
        params.add(new BasicNameValuePair("userId",userId));
        params.add( new BasicNameValuePair("startTime",startTime));
        params.add(new BasicNameValuePair("endTime",endTime));
        params.add(new BasicNameValuePair("pageAmount",pageAmount+""));
        params.add(new BasicNameValuePair("pageNo",pageNo+""));

        JSONObject header = getSONPostHeader("10020203", "M");
        JSONObject data = getSONPostBody(params);
        JSONObject postBodyN = getJSONParams(header, data);
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

            @Override
            public void doRecode0000(String result) {
                if(pageNo==1) {
                    FileOperation fm = new FileOperation(baseact.getMyBfa());
                    String tag = "10020203" + userId;
                    fm.save(tag, result);
                }
                Message message = baseact.getHandler().obtainMessage(messageid,
                        result);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String result, String code) {

                Integer.parseInt(code);
                Message message = baseact.getHandler().obtainMessage(
                        1110, JSonAPI.getString(result, "message"));
                message.arg1 = 3;
                baseact.sendMessage(message);

            }

            @Override
            public void doJSONError(String result, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(message);
            }
        };
        getClient().post(bfa, postBodyN, mhrh);
    }

    /**提现手续费
	 *
	 * @param bfa
	 * @param messageid
	 * @param createDig
	 * @param optType
	 * @param amount
	 */
	public static void getWithdrawRate(BaseActivity.BaseFragment bfa,
             final int messageid, boolean createDig,final String optType, String amount) {
        // Asks the server for the withdrawal fee. amount is sent as the caller's string with no
        // check or conversion here.
        if (createDig) {
            bfa.progressDialog = LoadingProgressDialog.show(bfa
                            .getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
                            .getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> params =new ArrayList<>();
        params.add(new BasicNameValuePair("optType",optType));
        params.add( new BasicNameValuePair("amount",amount));

        JSONObject header = getSONPostHeader("10020204", "M");
        JSONObject data = getSONPostBody(params);
        JSONObject postBodyN = getJSONParams(header, data);
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

            @Override
            public void doRecode0000(String result) {
                Message message = baseact.getHandler().obtainMessage(messageid,
                        result);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String result, String code) {

                Integer.parseInt(code);

                // Server failures go to what 10 with arg1 3, the same as the withdrawal
                // submissions.
                Message message = baseact.getHandler().obtainMessage(
                        10, JSonAPI.getString(result, "message"));
                message.arg1 = 3;
                baseact.sendMessage(message);

            }

            @Override
            public void doJSONError(String result, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(message);
            }
        };
        getClient().post(bfa, postBodyN, mhrh);
    }

	/**提现至支付宝
	 *
	 * @param bfa
	 * @param messageid
	 * @param str
	 * @param createDig
	 */
	public static void getWithdrawToAlipay(BaseActivity.BaseFragment bfa,
			final int messageid, String[] str, boolean createDig) {
		// The dialog is shown before validation, so an incomplete form still flashes it before the
		// dismiss below.
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}

		for (int i=0;i<str.length;i++){
			if(str[i]==null||str[i].equals("")){
				bfa.createTiShiDialog(bfa, "信息不完整，请补充完整！");
				bfa.progressDialog.dismiss();
				return;
			}
		}

		// The same positional pairing with five names: str[0] is userId, str[3] is idCard and
		// str[4] is money, so str must hold at least five entries in this order.
		String[] valuename = {"userId","alipayAccount","realName","idCard","money"};
		List<BasicNameValuePair> params = new ArrayList<>();
		for (int i=0;i<valuename.length;i++) {
			params.add(new BasicNameValuePair(valuename[i], str[i]));
		}

		// The withdrawal is submitted under service code "10020205". Server failures go to what 10
		// and unreadable replies go to messageid + 1.
		JSONObject header = getSONPostHeader("10020205", "M");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						10, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**获取最后一次提现支付宝绑定信息
	 *
	 * @param bfa
	 * @param messageid
	 * @param createDig
	 * @param userId
	 */
	public static void getLastWithdrawAlipay(BaseActivity.BaseFragment bfa,
             final int messageid, boolean createDig,final String userId) {
        // Reads the last withdrawal account details for userId. Success goes to messageid and both
        // failure kinds go to messageid + 1.
        if (createDig) {
            bfa.progressDialog = LoadingProgressDialog.show(bfa
                            .getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
                            .getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> params =new ArrayList<>();
        params.add(new BasicNameValuePair("userId",userId));

        JSONObject header = getSONPostHeader("10020206", "M");
        JSONObject data = getSONPostBody(params);
        JSONObject postBodyN = getJSONParams(header, data);
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

            @Override
            public void doRecode0000(String result) {
                Message message = baseact.getHandler().obtainMessage(messageid,
                        result);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String result, String code) {

                Integer.parseInt(code);

                // Both failure kinds share messageid + 1 here. Only server failures set arg1 to 3.
                Message message = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(result, "message"));
                message.arg1 = 3;
                baseact.sendMessage(message);

            }

            @Override
            public void doJSONError(String result, Exception e) {
                Message message = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(message);
            }
        };
        getClient().post(bfa, postBodyN, mhrh);

    }

}
