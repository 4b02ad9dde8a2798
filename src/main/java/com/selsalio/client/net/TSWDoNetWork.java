/*
 * Static helpers that post JSON requests to the server, each built from a numeric header code, a
 * server tag and a list of name/value pairs, and report the outcome as a Message on the fragment's
 * handler, with arg1 carrying the outcome kind. When isProgress is true, most of them first show a
 * loading dialog tied to the same messageid. Several compare the timeId or newFlag in the reply
 * with the one sent, and either cache the fresh reply to a file or reload the cached copy instead.
 * doTongJi parses on an executor and gathers pages into a list the caller owns. doStatisticsData
 * can defer its message to a MyOnParseDataFinish kept in a static field, which
 * clearMyOnParseDataFinish detaches.
 */
package com.selsalio.client.net;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DateUtils;
import com.selsalio.client.Utils.ExecuteUtils;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.SPUtils;
import com.selsalio.client.analysis.data.DSK3_TongJiXiangQing_Data_Bean;
import com.selsalio.client.analysis.data.DS_K3_TongJi_Details_Data;
import com.selsalio.client.analysis.data.DS_K3_ZNTJandTJ_Request;
import com.selsalio.client.analysis.data.TongJiValue;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.data.tongji.SuChaCiShuMoudleData;
import com.selsalio.client.analysis.k3.data.tongji.SuChaDataBean;
import com.selsalio.client.analysis.k3.data.tongji.SuChaYiLouMoudleData;
import com.selsalio.client.ui.LoadingProgressDialog;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls such as getClient, getJSONParams, getSONPostHeader, getSONPostBody and sendNetSetMsg are
 * not declared here and there are no static imports, so they come from DoNetWork.
 */
public class TSWDoNetWork extends DoNetWork{

	/***
	 * 方法名: doZhiNengTuiJian </br>
	 * 方法功能描述: 智能推荐 </br>
	 * 返回类型: void</br>
	 */
	public static void doZhiNengTuiJian(final BaseActivity.BaseFragment baseFragment,
			final int messageid, boolean isProgress,final DS_K3_ZNTJandTJ_Request request) {
		// The dialog is created before the request goes out, and setMessageid binds it to this
		// messageid. The handler also receives isProgress, so both sides must agree on whether a
		// dialog exists.
		if (isProgress) {
			baseFragment.progressDialog = LoadingProgressDialog.show(
					baseFragment.getActivity(),
					baseFragment.getText(R.string.qingshaodengStr),
					baseFragment.getText(R.string.shujuxiazaizhongStr), true);
			baseFragment.progressDialog.setMessageid(baseFragment, messageid);
		}

		// The pairs are copied straight from the request fields, so every field, userId included,
		// must be filled in by the caller.
		List<BasicNameValuePair> body = new ArrayList<BasicNameValuePair>();
		body.add(new BasicNameValuePair("userId", request.userId));
		body.add(new BasicNameValuePair("lotteryName", request.lotteryName));
		body.add(new BasicNameValuePair("proviCode", request.provinceCode));
		body.add(new BasicNameValuePair("type", request.type));
		body.add(new BasicNameValuePair("timeId", request.timeId));
		body.add(new BasicNameValuePair("pageNo", request.pageNo));
		body.add(new BasicNameValuePair("pageAmount", request.pageAmount));
		// The header code and the "DA" tag pick the call, and the request goes to HOST_URL_DS. The
		// other calls in this class that use HOST_URL_DS pair it with "DA" in the same way.
		JSONObject myJsonObject = getJSONParams(
				getSONPostHeader("10130108", "DA"), getSONPostBody(body));
		getClient().post(baseFragment, Constants.HOST_URL_DS, myJsonObject,
				new MyHttpResponseHandler(baseFragment, messageid, isProgress) {

					@Override
					public void doRecode0000(String value) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, value);
						msg.arg1 = 0;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e) {
						// Only the "message" field of the unparseable response is sent, with arg1
						// 2.
						String info = JSonAPI.getString(response, "message");
						Message msg = baseact.getHandler().obtainMessage(
								messageid, info);
						msg.arg1 = 2;// 错误
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode) {
						// Integer.parseInt throws for a non-numeric recode. The switch holds only
						// a default branch, so every numeric recode gives arg1 3 with the server's
						// message text.
						int irecode = Integer.parseInt(recode);
						switch (irecode) {
                            default:
                                String info = JSonAPI.getString(response, "message");
                                Message msg = baseact.getHandler().obtainMessage(
                                        messageid, info);
                                msg.arg1 = 3;// 提示
                                baseact.sendMessage(msg);
                                break;
                        }
					}

					@Override
					public void doNetError(Throwable error) {
						// A transport failure sends the shared network-error text with arg1 4,
						// whatever the Throwable was.
						Message msg = baseact.getHandler().obtainMessage(
								messageid, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;// 网络
						baseact.sendMessage(msg);
					}
				});
	}

	/**
	 * 方法名: doZhiNengTuiJianCanNotDenglu </br>
	 * 方法功能描述: 智能推荐（未登录） </br>
	 * 返回类型: void</br>
	 */
	public static void doZhiNengTuiJianCanNotDenglu(
			final BaseActivity.BaseFragment baseFragment, final int messageid,
			boolean isProgress, final DS_K3_ZNTJandTJ_Request dS_K3_ZhiNengTuiJian) {
		// Same dialog setup as doZhiNengTuiJian, bound to this messageid.
		if (isProgress) {
			baseFragment.progressDialog = LoadingProgressDialog.show(
					baseFragment.getActivity(),
					baseFragment.getText(R.string.qingshaodengStr),
					baseFragment.getText(R.string.shujuxiazaizhongStr), true);
			baseFragment.progressDialog.setMessageid(baseFragment, messageid);
		}

		// Unlike doZhiNengTuiJian, no userId is sent, and the header code differs.
		List<BasicNameValuePair> body = new ArrayList<BasicNameValuePair>();
		body.add(new BasicNameValuePair("lotteryName", dS_K3_ZhiNengTuiJian.lotteryName));
		body.add(new BasicNameValuePair("proviCode",
				dS_K3_ZhiNengTuiJian.provinceCode));
		body.add(new BasicNameValuePair("type", dS_K3_ZhiNengTuiJian.type));
		body.add(new BasicNameValuePair("timeId", dS_K3_ZhiNengTuiJian.timeId));
		body.add(new BasicNameValuePair("pageNo", dS_K3_ZhiNengTuiJian.pageNo));
		body.add(new BasicNameValuePair("pageAmount",
				dS_K3_ZhiNengTuiJian.pageAmount));
		JSONObject myJsonObject = getJSONParams(
				getSONPostHeader("10130306", "DA"), getSONPostBody(body));
		getClient().post(baseFragment, Constants.HOST_URL_DS, myJsonObject,
				new MyHttpResponseHandler(baseFragment, messageid, isProgress) {

					@Override
					public void doRecode0000(String value) {
						// A missing timeId becomes "". Data counts as new only when the reply's
						// timeId is non-empty and differs from the request's. For example, request
						// "7" with reply "7", or a reply with no timeId, sends arg1 1 with an
						// empty string. Request "7" with reply "8" and a non-empty list sends the
						// data.
						String timeId = JSonAPI.getMessage(value, "timeId", "");
						if (!timeId.equals("")
								&& !timeId.equals(dS_K3_ZhiNengTuiJian.timeId)) {
							int size = JSonAPI.getArrayJSonSize(value, "list");
							if (size > 0) {
								String pageNo = JSonAPI.getMessage(value,
										"pageNo", "");
								// Only page "1" is cached, so a later page never overwrites the
								// cached first page.
								if (pageNo.equals("1")) {
									FileOperation fileOperation = new FileOperation(
											baseact.getMyBfa());// 缓存
									// type "0" writes the reply to the "10130306_tuijian" file and
									// any other type writes it to "10130306_huigu", so the two
									// lists keep separate caches.
									if (dS_K3_ZhiNengTuiJian.type.equals("0")) {
										fileOperation.dsSaveCache("ds",
												"10130306_tuijian", value);
									} else {
										fileOperation.dsSaveCache("ds",
												"10130306_huigu", value);
									}
								}
								Message msg = baseact.getHandler()
										.obtainMessage(messageid, value);
								msg.arg1 = 0;
								baseact.sendMessage(msg);
							} else {
								// A new timeId with an empty "list" is reported as arg1 2 with the
								// reply's message field, and nothing is cached.
								String info = JSonAPI.getString(value, "message");
								Message msg = baseact.getHandler()
										.obtainMessage(messageid, info);
								msg.arg1 = 2;// 错误
								baseact.sendMessage(msg);
							}
						} else {
							// arg1 1 with an empty string tells the receiver the timeId has not
							// changed, and no reply data is passed on.
							Message msg = baseact.getHandler().obtainMessage(
									messageid, "");
							msg.arg1 = 1;
							baseact.sendMessage(msg);
						}
					}

					@Override
					public void doJSONError(String response, Exception e) {
						String info = JSonAPI.getString(response, "message");
						Message msg = baseact.getHandler().obtainMessage(
								messageid, info);
						msg.arg1 = 2;// 错误
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode) {
						// As in doZhiNengTuiJian, every numeric recode ends in the default branch
						// with arg1 3.
						int irecode = Integer.parseInt(recode);
						switch (irecode) {
                            default:
                                String info = JSonAPI.getString(response, "message");
                                Message msg = baseact.getHandler().obtainMessage(
                                        messageid, info);
                                msg.arg1 = 3;// 提示
                                baseact.sendMessage(msg);
                                break;
                        }
					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;// 网络
						baseact.sendMessage(msg);
					}
				});
	}

	/**
	 * Requests statistics rows for one typeCode/quotaCode and page, then parses and summarises
	 * them on an executor thread. result belongs to the caller and keeps rows across calls: page 1
	 * replaces its contents and later pages add to them. The handler gets a Bundle with arg1 0, or
	 * an empty string with arg1 1.
	 */
	public static void doTongJi(final BaseActivity.BaseFragment baseFragment,
								final int messageid, boolean isProgress,
								final DS_K3_ZNTJandTJ_Request dS_K3_ZhiNengTuiJian,
								final ArrayList<TongJiValue> result) {
		if (isProgress) {
			baseFragment.progressDialog = LoadingProgressDialog.show(
					baseFragment.getActivity(),
					baseFragment.getText(R.string.qingshaodengStr),
					baseFragment.getText(R.string.shujuxiazaizhongStr), true);
			baseFragment.progressDialog.setMessageid(baseFragment, messageid);
		}

		List<BasicNameValuePair> body = new ArrayList<BasicNameValuePair>();
		body.add(new BasicNameValuePair("lotteryName", dS_K3_ZhiNengTuiJian.lotteryName));
		body.add(new BasicNameValuePair("provinceCode",
				dS_K3_ZhiNengTuiJian.provinceCode));
		body.add(new BasicNameValuePair("userId", dS_K3_ZhiNengTuiJian.userId));
		// typeCode, quotaCode and issue are sent here but not by the recommendation calls above.
		body.add(new BasicNameValuePair("typeCode", dS_K3_ZhiNengTuiJian.typeCode));
		body.add(new BasicNameValuePair("quotaCode", dS_K3_ZhiNengTuiJian.quotaCode));
		body.add(new BasicNameValuePair("issue", dS_K3_ZhiNengTuiJian.issue));
		body.add(new BasicNameValuePair("timeId", dS_K3_ZhiNengTuiJian.timeId));
		body.add(new BasicNameValuePair("pageNo", dS_K3_ZhiNengTuiJian.pageNo));
		// The "type" key carries the request's isYiLouGenZongTJ field, not its type field.
		body.add(new BasicNameValuePair("type", dS_K3_ZhiNengTuiJian.isYiLouGenZongTJ));
		body.add(new BasicNameValuePair("pageAmount", dS_K3_ZhiNengTuiJian.pageAmount));
		JSONObject myJsonObject = getJSONParams(
				getSONPostHeader("10130113", "DA"), getSONPostBody(body));
		getClient().post(baseFragment, Constants.HOST_URL_DS, myJsonObject,
				new MyHttpResponseHandler(baseFragment, messageid, isProgress) {
					// These two values only choose the branch inside setWhichData. Each new
					// handler has its own copy.
					private int SUCCESS = 0;
					private int ERROR = 1;
					@Override
					public void doRecode0000(String value) {
						// Here getMessage is called without a default, unlike the calls that pass
						// "" above.
						String timeId = JSonAPI.getMessage(value, "timeId");
						// The same timeId as the request means the data has not changed, so for
						// page 1 the page-1 cache is loaded instead of this reply.
						if (timeId.equals(dS_K3_ZhiNengTuiJian.timeId)
								&& Integer.parseInt(dS_K3_ZhiNengTuiJian.pageNo) <= 1) {
							// Reads the same "10130113" file that the page-1 branch below writes,
							// so both branches work on the same cache.
							FileOperation fileOperation = new FileOperation(
									baseact.getMyBfa());
							String s = fileOperation
									.dsLoadCache("ds", "10130113");
							setWhichData(SUCCESS, s);
						} else {
							String pageNo = JSonAPI.getMessage(value,
									"pageNo", "");
							// Branches on the reply's pageNo. Page "1" with an empty list is
							// passed on without caching, so the earlier cache and saved timeId
							// stay. Page "1" with rows saves the timeId and the reply. Page "0" is
							// handled as an error. Any other page, for example "2", is passed on
							// without caching.
							if (pageNo.equals("1")) {
								int size = JSonAPI.getArrayJSonSize(value,
										"list");
								if (size == 0) {

									setWhichData(SUCCESS, value);
									return;
								}
								// The timeId is stored under "k3_tongji_timeid" only when a
								// non-empty first page is cached, so the stored timeId always
								// matches the cached file.
								baseact.saveSharedPreferencesString("k3_tongji_timeid", timeId);
								FileOperation fileOperation = new FileOperation(
										baseact.getMyBfa());// 缓存
								String value1 = value;
								fileOperation.dsSaveCache("ds", "10130113", value1);
							} else if (pageNo.equals("0")) {
								setWhichData(ERROR, value);
								return;
							}
							setWhichData(SUCCESS, value);
						}
					}

					@Override
					public void doJSONError(String response, Exception e) {
						// JSON errors, non-zero recodes and network errors all go to the same
						// error path. That path reports through setErrorData and never passes on
						// the server's message.
						setWhichData(ERROR, response);
					}

					@Override
					public void doRecodeNot0000(String response, String recode) {
						setWhichData(ERROR, response);
					}

					@Override
					public void doNetError(Throwable error) {
						setWhichData(ERROR, "");
					}

					// Parsing and getZhiBiao2 run on the shared executor, off the thread that
					// delivers the callback. Results only reach the UI through baseact's handler.
					private void setWhichData(final int swichWhat, final String response) {
						ExecuteUtils.getExecutors().execute(new Runnable() {
							@Override
							public void run() {
								if (swichWhat == SUCCESS) {
									setData(messageid, dS_K3_ZhiNengTuiJian,response,result);
								} else {
									setErrorData();
								}
							}
						});
					}

					// The page number comes from the request, not the reply, and decides whether
					// result is cleared first. For example, a page 1 with 20 rows and then a page
					// 2 with 20 rows leave 40 in result. If parsing fails, nothing is added, but
					// the summary is still built from whatever result already holds.
					private void setData(final int messageid, DS_K3_ZNTJandTJ_Request dS_K3_ZhiNengTuiJian,
							String value, ArrayList<TongJiValue> result) {
						final ArrayList<TongJiValue> list = getData(
								baseact.getMyBfa(), value);
						if (Integer.parseInt(dS_K3_ZhiNengTuiJian.pageNo) <= 1) {
							result.clear();
						}
						if (list != null) {
							result.addAll(list);
						}
						// getZhiBiao2 works on the whole accumulated result and reports
						// resultList, hotNum and coldNum. These are packed into a Bundle under the
						// same keys. onPre does nothing here.
						DS_K3_TongJi_Details_Data.getZhiBiao2(
								baseact.getMyBfa().getApplicationContext(),
								dS_K3_ZhiNengTuiJian,result,
								new DS_K3_TongJi_Details_Data.ZhiBiaoResult() {
									@Override
									public void onSuccess(
											ArrayList<DSK3_TongJiXiangQing_Data_Bean> resultList,
											String hotNum, String coldNum) {
										Bundle bundle = new Bundle();
										bundle.putParcelableArrayList("resultList",resultList);
										bundle.putString("hotNum", hotNum);
										bundle.putString("coldNum",coldNum);
										Message msg = baseact
												.getHandler().obtainMessage(messageid, bundle);
										msg.arg1 = 0;// 正确
										baseact.sendMessage(msg);
									}
									@Override
									public void onPre() {

									}
								});

					}

					private void setErrorData() {
						// If no earlier page is held, the handler gets arg1 1 with an empty
						// string. Otherwise the summary is rebuilt from the rows already loaded,
						// so a failed later page still shows the earlier ones.
						if (result.isEmpty()) {
							Message msg = baseact.getHandler()
									.obtainMessage(messageid, "");
							msg.arg1 = 1;// 提示
							baseact.sendMessage(msg);
						} else {
							// This path uses UILApplication.getContext(), while setData uses the
							// activity's application context.
							DS_K3_TongJi_Details_Data
									.getZhiBiao2(
											UILApplication.getContext(),
											dS_K3_ZhiNengTuiJian,result,
											new DS_K3_TongJi_Details_Data.ZhiBiaoResult() {
												@Override
												public void onSuccess(
														ArrayList<DSK3_TongJiXiangQing_Data_Bean> resultList,
														String hotNum, String coldNum) {
													// An empty summary is reported the same way as an
													// empty result: arg1 1 with an empty string.
													if (resultList.size() > 0) {
														Bundle bundle = new Bundle();
														bundle.putParcelableArrayList("resultList",resultList);
														bundle.putString("hotNum", hotNum);
														bundle.putString("coldNum",coldNum);
														Message msg = baseact
																.getHandler().obtainMessage(messageid, bundle);
														msg.arg1 = 0;// 正确
														baseact.sendMessage(msg);
													} else {
														Message msg = baseact
																.getHandler()
																.obtainMessage(
																		messageid,
																		"");
														msg.arg1 = 1;// 提示
														baseact.sendMessage(msg);
													}
												}
												@Override
												public void onPre() {

												}
											});
						}
					}

					// Builds placeholder rows from the local tb_ai_cycle table: one row per
					// QUOTA_VALUE matching the request's type and quota codes. The miss and
					// connect fields are set to "-", and the whole set is marked as page 1 of 1.
					// typeCode and quotaCode are placed into the SQL text unquoted.
					private ArrayList<TongJiValue> getErrorData(BaseActivity ctx,
							DS_K3_ZNTJandTJ_Request model) {
						DBService dbService = new DBService(ctx);
						ArrayList<String> result = dbService
								.getZuHaoNumberArrayList(
										1,
										"select QUOTA_VALUE from tb_ai_cycle where "
												+ "TYPE_CODE="
												+ model.typeCode
												+ " and QUOTA_CODE="
												+ model.quotaCode, null);
						ArrayList<TongJiValue> mList = new ArrayList<TongJiValue>();
						// totalNum is the row count on every row. For example, 6 matching rows
						// each get totalNum "6".
						int allMuber = result.size();
						for (int i = 0; i < allMuber; i++) {
							TongJiValue model1 = new TongJiValue();
							model1.maxMiss = "-";
							model1.nowMiss = "-";
							model1.maxConnect = "-";
							model1.beforeShowMiss = "-";
							model1.quotaValue = result.get(i);
							model1.pageNo = "1";
							model1.pageTotal = "1";
							model1.totalNum = allMuber + "";
							mList.add(model1);
						}
						return mList;
					}

					/**
					 * 解析出数据放入到model中，解析失败返回null
					 */
					private ArrayList<TongJiValue> getData(BaseActivity ctx,
							String result) {
						JSONObject resultJSON = null;
						try {
							resultJSON = new JSONObject(result);
							JSONObject messageJSON = (JSONObject) resultJSON
									.get("message");
							JSONObject body = (JSONObject) messageJSON.get("body");
							String pageNo = body.getString("pageNo");
							String pageTotal = body.getString("pageTotal");
							String totalNum = body.getString("totalNum");
							JSONArray list = body.getJSONArray("list");
							ArrayList<TongJiValue> mList = new ArrayList<TongJiValue>();
							for (int i = 0; i < list.length(); i++) {
								TongJiValue model = new TongJiValue();
								JSONObject object = (JSONObject) list.get(i);

								String maxMiss = object.getString("maxMiss");
								String quotaValue = object
										.getString("quotaValue");
								String maxConnect = object
										.getString("maxConnect");
								String nowMiss = object.getString("nowMiss");
								String beforeShowMiss = object
										.getString("beforeShowMiss");
								model.maxMiss = maxMiss;
								model.quotaValue = quotaValue;
								model.maxConnect = maxConnect;
								model.nowMiss = nowMiss;
								model.pageNo = pageNo;
								model.pageTotal = pageTotal;
								model.totalNum = totalNum;
								model.beforeShowMiss = beforeShowMiss;
								mList.add(model);
							}
							return mList;
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						return null;
					}

				});
	}

	/**
	 * 方法名: doGongLue </br>
	 * 方法功能描述: 获得攻略 </br>
	 * 返回类型: void</br>
	 */
	public static void doGongLue(final BaseActivity.BaseFragment baseFragment,
			final int messageid, boolean isProgress, final String newFlag, String type) {
		// Same dialog setup as the other calls, bound to this messageid.
		if (isProgress) {
			baseFragment.progressDialog = LoadingProgressDialog.show(
					baseFragment.getActivity(),
					baseFragment.getText(R.string.qingshaodengStr),
					baseFragment.getText(R.string.shujuxiazaizhongStr), true);
			baseFragment.progressDialog.setMessageid(baseFragment, messageid);
		}

		List<BasicNameValuePair> body = new ArrayList<BasicNameValuePair>();
		body.add(new BasicNameValuePair("type", type));
		body.add(new BasicNameValuePair("newFlag", newFlag));
		JSONObject myJsonObject = getJSONParams(
				getSONPostHeader("600104", "Z"), getSONPostBody(body));
		getClient().post(baseFragment, Constants.HOST_URL_Z, myJsonObject,
				new MyHttpResponseHandler(baseFragment, messageid, isProgress) {

					@Override
					public void doRecode0000(String value) {
						String resultNewFlag = JSonAPI.getMessage(value,
								"newFlag");
						// If the reply's newFlag equals the one sent, the method sends no message
						// at all. A receiver waiting on messageid hears nothing in that case.
						if (!newFlag.equals(resultNewFlag)) {
							int jtLength = JSonAPI.getArrayJSonSize(value,
									"jtList");
							int jqLength = JSonAPI.getArrayJSonSize(value,
									"jqList");
							int cjLength = JSonAPI.getArrayJSonSize(value,
									"cjwtList");

							// The reply is cached as "600104" only when jtList, jqList and
							// cjwtList are all non-empty. For example, lengths 3, 0 and 5 skip the
							// cache, but the reply is still sent with arg1 0.
							if (jtLength > 0 && jqLength > 0 && cjLength > 0) {
								FileOperation fileOperation = new FileOperation(
										baseact.getMyBfa());

								fileOperation.dsSaveCache("ds", "600104", value);
							}

							Message msg = baseact.getHandler().obtainMessage(
									messageid, value);
							msg.arg1 = 0;// 正确
							baseact.sendMessage(msg);
						}
					}

					@Override
					public void doJSONError(String response, Exception e) {
						String info = JSonAPI.getString(response, "message");
						Message msg = baseact.getHandler().obtainMessage(
								messageid, info);
						msg.arg1 = 2;// 错误
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode) {
						// recode is still parsed, so a non-numeric recode throws. Every numeric
						// recode gives arg1 3 with the message text.
						int irecode = Integer.parseInt(recode);
						String info = JSonAPI.getString(response, "message");
						Message msg = baseact.getHandler().obtainMessage(
								messageid, info);
						msg.arg1 = 3;// 提示
						baseact.sendMessage(msg);
					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;// 网络
						baseact.sendMessage(msg);
					}
				});
	}

	public static void getDS_K3_BannerData(BaseActivity.BaseFragment baseFragment,
			final int childActionType, final String newFlag, String pageNum, boolean isProgress) {
		// Without a connection, sendNetSetMsg is sent to the fragment's handler and no request is
		// made.
		int type = NetworkUtil.getNetworkType(baseFragment.getActivity());

		if (type != NetworkUtil.NO_NET_CONNECT) {
			List<BasicNameValuePair> body = new ArrayList<BasicNameValuePair>();
			// The request always sends newFlag "-1". The newFlag parameter is only compared
			// against the reply.
			body.add(new BasicNameValuePair("newFlag", "-1"));
			body.add(new BasicNameValuePair("pageNum", pageNum));

			JSONObject myJsonObject = getJSONParams(
					getSONPostHeader("600103", "Z"), getSONPostBody(body));
			// The handler is built with progress false and no dialog is shown. isProgress only
			// sets processPullToRefreshView below.
			MyHttpResponseHandler result = new MyHttpResponseHandler(
					baseFragment, childActionType, false) {

				@Override
				public void doRecode0000(String value) {
					String resultNewFlag = JSonAPI.getMessage(value, "newFlag");
					// A reply with a new newFlag and a non-empty list is stored with
					// FileOperation.save under "600103", not with dsSaveCache. The message below
					// goes out in every success case, with arg1 left at its default.
					if (!newFlag.equals(resultNewFlag)) {
						int len = JSonAPI.getArrayJSonSize(value, "list");
						if (len > 0) {
							FileOperation fileOperation = new FileOperation(
									baseact.getMyBfa());
							fileOperation.save("600103", value);
						}
					}
					Message msg = baseact.getHandler().obtainMessage(
							childActionType, value);
					baseact.sendMessage(msg);
				}

				@Override
				public void doRecodeNot0000(String response, String recode) {
					int irecode = Integer.parseInt(recode);
					String info = JSonAPI.getString(response, "message");
					// Failures are sent on what = childActionType + 1, so the receiver tells
					// success from failure by what. For example, childActionType 40 gives errors
					// on 41.
					Message msg = baseact.getHandler().obtainMessage(
							childActionType + 1, info);
					msg.arg1 = 3;// 提示
					baseact.sendMessage(msg);
				}

				@Override
				public void doJSONError(String response, Exception e) {
					// A JSON error sends the network-error text rather than the reply's message.
					Message msg = baseact.getHandler().obtainMessage(
							childActionType + 1,
							Constants.getNetErrorToastInfo());
					msg.arg1 = 2;// 错误
					baseact.sendMessage(msg);
				}

				@Override
				public void doNetError(Throwable error) {
					Message msg = baseact.getHandler().obtainMessage(
							childActionType + 1,
							Constants.getNetErrorToastInfo());
					msg.arg1 = 4;// 网络
					baseact.sendMessage(msg);
				}
			};
			// Set after construction and before post, so the handler already has it when the reply
			// arrives.
			result.processPullToRefreshView = isProgress;
			getClient().post(baseFragment, Constants.HOST_URL_Z, myJsonObject,
					result);
		} else {
			sendNetSetMsg(baseFragment.getHandler());
		}
	}

	public static void doDiscountTimes(BaseActivity.BaseFragment baseFragment, String userId,String transactionId,String node,
										   int messageid,boolean isProgress) {
		if (isProgress) {
			baseFragment.progressDialog = LoadingProgressDialog.show(
					baseFragment.getActivity(),
					baseFragment.getText(R.string.qingshaodengStr),
					baseFragment.getText(R.string.shujuxiazaizhongStr), true);
			baseFragment.progressDialog.setMessageid(baseFragment, messageid);
		}

		List<BasicNameValuePair> body = new ArrayList<BasicNameValuePair>();
		body.add(new BasicNameValuePair("userId", userId));
		body.add(new BasicNameValuePair("type", node));
		// The lottery name is fixed. node goes out as "type" and transactionId as "tcId".
		body.add(new BasicNameValuePair("lottery", "FC_K3"));
		body.add(new BasicNameValuePair("tcId", transactionId));
		JSONObject myJsonObject = getJSONParams(
				getSONPostHeader("10130205", "DA"), getSONPostBody(body));
		getClient().post(baseFragment, Constants.HOST_URL_DS, myJsonObject,
				new MyHttpResponseHandler(baseFragment, messageid, isProgress) {

					@Override
					public void doRecode0000(String value) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, value);
						msg.arg1 = 0;// 正确
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e) {
						String info = JSonAPI.getString(response, "message");
						Message msg = baseact.getHandler().obtainMessage(
								messageid, info);
						msg.arg1 = 2;// 错误
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode) {
						// Recodes 109018 and 109019 give arg1 5, and every other numeric recode
						// gives arg1 3, both with the message text. info and msg are declared in
						// the first case group and only assigned in default, because both groups
						// share the switch block's scope. Moving or splitting the cases breaks
						// compilation.
						switch (Integer.parseInt(recode)) {
                            case 109018:
                            case 109019:
                                String info = JSonAPI.getString(response,
                                        "message");
                                Message msg = baseact.getHandler()
                                        .obtainMessage(messageid, info);
                                msg.arg1 = 5;
                                baseact.sendMessage(msg);
                                break;
                            default:
                                info = JSonAPI.getString(response,
                                        "message");
                                msg = baseact.getHandler().obtainMessage(
                                        messageid, info);
                                msg.arg1 = 3;// 提示
                                baseact.sendMessage(msg);
                                break;
                        }
					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(
								messageid, Constants.getNetErrorToastInfo());
						msg.arg1 = 4;// 网络
						baseact.sendMessage(msg);
					}
				});
	}

	/******************* 我的数据（未出现的号码）****************/
	public static void doNotComeOutData(final BaseActivity.BaseFragment baseFragment,
			final int messageid, boolean isProgress, String proviceCode, final String timeId) {
		// Same dialog setup as the other calls.
		if (isProgress) {
			baseFragment.progressDialog = LoadingProgressDialog.show(
					baseFragment.getActivity(),
					baseFragment.getText(R.string.qingshaodengStr),
					baseFragment.getText(R.string.shujuxiazaizhongStr), true);
			baseFragment.progressDialog.setMessageid(baseFragment, messageid);
		}
		List<BasicNameValuePair> body = new ArrayList<BasicNameValuePair>();
		body.add(new BasicNameValuePair("provinceCode",proviceCode));
		// An empty or null timeId is sent as "-1", but the reply is compared against the timeId
		// parameter as it was passed in.
		body.add(new BasicNameValuePair("timeId", TextUtils.isEmpty(timeId) ? "-1" : timeId));
		body.add(new BasicNameValuePair("lotteryName", "FC_K3"));
		JSONObject myJsonObject = getJSONParams(
				getSONPostHeader("10130602", "DA"), getSONPostBody(body));
		getClient().post(baseFragment, Constants.HOST_URL_DS, myJsonObject,
				new MyHttpResponseHandler(baseFragment, messageid, isProgress) {
					@Override
					public void doRecode0000(String value) {
						// An equal timeId loads the "ds/k3n" cache into SuChaYiLouMoudleData. A
						// different one loads the reply itself, saves it as the cache and stores
						// the timeId under "10130602TimeId". In both cases the handler gets the
						// reply string with arg1 0.
						String timeId1 = JSonAPI.getMessage(value, "timeId");
						if (timeId1.equals(timeId)) {
							//走缓存
							FileOperation fileOperation = new FileOperation(
									baseact.getMyBfa());
							String localValue = fileOperation.dsLoadCache("ds/k3n", "10130602");
							SuChaYiLouMoudleData.getInstance().setNotComeOutData(
									JSonAPI.getBody(localValue));
						} else {
							SuChaYiLouMoudleData.getInstance().setNotComeOutData(
									JSonAPI.getBody(value));
							FileOperation fileOperation = new FileOperation(
									baseact.getMyBfa());
							fileOperation.dsSaveCache("ds/k3n", "10130602", value);
							SPUtils.put("10130602TimeId", timeId1);
						}

						Message msg = baseact.getHandler().obtainMessage(
								messageid, value);
						msg.arg1 = 0;
						baseact.sendMessage(msg);
					}
					@Override
					public void doRecodeNot0000(String response, String recode) {
						// A non-zero recode still counts as success for the receiver: the cached
						// body is loaded and the message text is sent with arg1 0.
						int irecode = Integer.parseInt(recode);
						String info = JSonAPI.getString(response, "message");
						Message msg = baseact.getHandler().obtainMessage(
								messageid, info);
						//走缓存
						FileOperation fileOperation = new FileOperation(
								baseact.getMyBfa());
						String value = fileOperation.dsLoadCache("ds/k3n", "10130602");
						SuChaYiLouMoudleData.getInstance().setNotComeOutData(
								JSonAPI.getBody(value));
						msg.arg1 = 0;
						baseact.sendMessage(msg);
					}
					@Override
					public void doJSONError(String response, Exception e) {
						// A JSON error is handled like a non-zero recode: the cached body is
						// loaded and arg1 is 0.
						String info = JSonAPI.getString(response, "message");
						Message msg = baseact.getHandler().obtainMessage(
								messageid, info);
						//走缓存
						FileOperation fileOperation = new FileOperation(
								baseact.getMyBfa());
						String value = fileOperation.dsLoadCache("ds/k3n", "10130602");
						SuChaYiLouMoudleData.getInstance().setNotComeOutData(
								JSonAPI.getBody(value));
						msg.arg1 = 0;
						baseact.sendMessage(msg);
					}
					@Override
					public void doNetError(Throwable error) {
						// The cached body is still loaded, but arg1 4 marks the network failure.
						Message msg = baseact.getHandler().obtainMessage(
								messageid, Constants.getNetErrorToastInfo());
						//走缓存
						FileOperation fileOperation = new FileOperation(
								baseact.getMyBfa());
						String value = fileOperation.dsLoadCache("ds/k3n", "10130602");
						SuChaYiLouMoudleData.getInstance().setNotComeOutData(
								JSonAPI.getBody(value));
						msg.arg1 = 4;// 网络
						baseact.sendMessage(msg);
					}
				});
	}
	/******************* 我的数据（统计数据）****************/
	public static void doStatisticsData(final BaseActivity.BaseFragment baseFragment,
			final int messageid, boolean isProgress, String proviceCode, String zuhaoCode, final String type, final String timeId) {
		// Same dialog setup as the other calls.
		if (isProgress) {
			baseFragment.progressDialog = LoadingProgressDialog.show(
					baseFragment.getActivity(),
					baseFragment.getText(R.string.qingshaodengStr),
					baseFragment.getText(R.string.shujuxiazaizhongStr), true);
			baseFragment.progressDialog.setMessageid(baseFragment, messageid);
		}

		List<BasicNameValuePair> body = new ArrayList<BasicNameValuePair>();
		body.add(new BasicNameValuePair("provinceCode",proviceCode));
		// As in doNotComeOutData, an empty timeId is sent as "-1" while the comparison uses the
		// parameter.
		body.add(new BasicNameValuePair("timeId", TextUtils.isEmpty(timeId) ? "-1" : timeId));
		body.add(new BasicNameValuePair("lotteryName", "FC_K3"));
		body.add(new BasicNameValuePair("quotaCode", zuhaoCode));
		body.add(new BasicNameValuePair("type", type));
		JSONObject myJsonObject = getJSONParams(
				getSONPostHeader("10130603", "DA"), getSONPostBody(body));
		getClient().post(baseFragment, Constants.HOST_URL_DS, myJsonObject,
				new MyHttpResponseHandler(baseFragment, messageid, isProgress) {
					@Override
					public void doRecode0000(String value) {
						String timeId1 = JSonAPI.getMessage(value, "timeId");
						// type "0" uses SuChaYiLouMoudleData with the "10130603_0" cache and sends
						// arg1 0 at once. Any other type uses SuChaCiShuMoudleData with
						// "10130603_1". For that type the message waits for the parse callback.
						if ("0".equals(type)) {
							if (timeId1.equals(timeId)) {
								//走缓存
								FileOperation fileOperation = new FileOperation(
										baseact.getMyBfa());
								String localValue = fileOperation.dsLoadCache("ds/k3n", "10130603_0");
								SuChaYiLouMoudleData.getInstance().setStatisticsData(
										JSonAPI.getBody(localValue));
							}
							else {
								SuChaYiLouMoudleData.getInstance().setStatisticsData(
										JSonAPI.getBody(value));
								FileOperation fileOperation = new FileOperation(
										baseact.getMyBfa());
								fileOperation.dsSaveCache("ds/k3n", "10130603_0", value);
								// The timeId key is "10130603" followed by the type digit, so each
								// type tracks its own timeId.
								SPUtils.put("101306030TimeId", timeId1);
							}
							Message msg = baseact.getHandler().obtainMessage(
									messageid, value);
							msg.arg1 = 0;
							baseact.sendMessage(msg);
						}
						else {
							// The callback is stored in the shared static field, replacing any
							// earlier one. It carries the reply string even when the cached body
							// is what gets parsed.
							onParseDataFinish = new MyOnParseDataFinish(value, messageid, baseact);
							if (timeId1.equals(timeId)) {
								//走缓存
								FileOperation fileOperation = new FileOperation(
										baseact.getMyBfa());
								String localValue = fileOperation.dsLoadCache("ds/k3n", "10130603_1");
								SuChaCiShuMoudleData.getInstance().setStatisticsData(
										JSonAPI.getBody(localValue), onParseDataFinish);
							} else {
								SuChaCiShuMoudleData.getInstance().setStatisticsData(
										JSonAPI.getBody(value), onParseDataFinish);
								FileOperation fileOperation = new FileOperation(
										baseact.getMyBfa());
								fileOperation.dsSaveCache("ds/k3n", "10130603_1", value);
								SPUtils.put("101306031TimeId", timeId1);
							}
						}
					}
					@Override
					public void doRecodeNot0000(String response, String recode) {
						// For type "0" the cache is loaded and arg1 3 is sent here. For other
						// types this msg is not sent. The callback later sends the error response
						// with arg1 0.
						String info = JSonAPI.getString(response, "message");
						Message msg = baseact.getHandler().obtainMessage(
								messageid, info);
						//走缓存
						if ("0".equals(type)) {
							FileOperation fileOperation = new FileOperation(
									baseact.getMyBfa());
							String value = fileOperation.dsLoadCache("ds/k3n", "10130603_0");
							SuChaYiLouMoudleData.getInstance().setStatisticsData(
									JSonAPI.getBody(value));
							msg.arg1 = 3;// 提示
							baseact.sendMessage(msg);
						} else {
							FileOperation fileOperation = new FileOperation(
									baseact.getMyBfa());
							onParseDataFinish = new MyOnParseDataFinish(response, messageid, baseact);
							String value = fileOperation.dsLoadCache("ds/k3n", "10130603_1");
							SuChaCiShuMoudleData.getInstance().setStatisticsData(
									JSonAPI.getBody(value), onParseDataFinish);
						}
					}
					@Override
					public void doJSONError(String response, Exception e) {
						String info = JSonAPI.getString(response, "message");
						Message msg = baseact.getHandler().obtainMessage(
								messageid, info);
						//走缓存
						FileOperation fileOperation = new FileOperation(
								baseact.getMyBfa());
						// This path loads the cache of the type that was asked for and feeds
						// the matching module.
						if ("0".equals(type)) {
							// For the other type the callback is also created. After parsing, the
							// handler gets this arg1 2 message and a later arg1 0 message carrying
							// the same response.
							String value = fileOperation.dsLoadCache("ds/k3n", "10130603_0");
							SuChaYiLouMoudleData.getInstance().setStatisticsData(
									JSonAPI.getBody(value));
						} else {
							onParseDataFinish = new MyOnParseDataFinish(response, messageid, baseact);
							String value = fileOperation.dsLoadCache("ds/k3n", "10130603_1");
							SuChaCiShuMoudleData.getInstance().setStatisticsData(
									JSonAPI.getBody(value), onParseDataFinish);
						}
						msg.arg1 = 2;// 错误
						baseact.sendMessage(msg);
					}
					@Override
					public void doNetError(Throwable error) {
						// For the other type, the callback carries the network-error text, so that
						// text arrives twice: once here with arg1 4 and once after parsing with
						// arg1 0.
						Message msg = baseact.getHandler().obtainMessage(
								messageid, Constants.getNetErrorToastInfo());
						//走缓存
						if ("0".equals(type)) {
							FileOperation fileOperation = new FileOperation(
									baseact.getMyBfa());
							String value = fileOperation.dsLoadCache("ds/k3n", "10130603_0");
							SuChaYiLouMoudleData.getInstance().setStatisticsData(
									JSonAPI.getBody(value));
						} else {
							FileOperation fileOperation = new FileOperation(
									baseact.getMyBfa());
							onParseDataFinish = new MyOnParseDataFinish(Constants.getNetErrorToastInfo(), messageid, baseact);
							String value = fileOperation.dsLoadCache("ds/k3n", "10130603_1");
							SuChaCiShuMoudleData.getInstance().setStatisticsData(
									JSonAPI.getBody(value), onParseDataFinish);
						}
						msg.arg1 = 4;// 网络
						baseact.sendMessage(msg);
					}
				});
	}

	/**
	 * These values equal the cache file names written literally in doStatisticsData.
	 */
	public static final String FileName_SuCha_YiLou = "10130603_0";
	public static final String FileName_SuCha_CiShu = "10130603_1";

	/**
	 * Only the most recent callback from doStatisticsData is kept. It holds a reference to its
	 * fragment until it is cleared.
	 */
	private static MyOnParseDataFinish onParseDataFinish;

	/**
	 * Sends a stored response to a fragment's handler once SuChaCiShuMoudleData finishes parsing.
	 * The parsed dataList is ignored, and the receiver reads the module's data itself.
	 */
	public static class MyOnParseDataFinish implements SuChaCiShuMoudleData.OnParseDataFinish {

		private String response;

		private int messageid;

		private BaseActivity.BaseFragment baseact;

		public MyOnParseDataFinish(String response, int messageid, BaseActivity.BaseFragment baseact) {
			this.response = response;
			this.messageid = messageid;
			this.baseact = baseact;
		}

		@Override
		public void onFinish(List<SuChaDataBean.DataListBean> dataList) {
			// After clear() has run, onFinish sends nothing.
			if (baseact != null) {
				Message msg = baseact.getHandler().obtainMessage(messageid, response);
				msg.arg1 = 0;
				baseact.sendMessage(msg);
			}
		}

		public void clear() {
			baseact = null;
		}
	}

	/**
	 * Detaches the current callback and drops it. A parse that finishes afterwards sends no
	 * message, and the fragment reference is released.
	 */
	public static void clearMyOnParseDataFinish() {
		if (onParseDataFinish != null) {
			onParseDataFinish.clear();
			onParseDataFinish = null;
		}
	}

	/*************timeid总开关***************/
	public static void doGeneralswitch(final BaseActivity.BaseFragment baseActivity,final String typeCode) {
		// No dialog is shown, and the handler uses the fixed id 1013040100.
		List<BasicNameValuePair> body = new ArrayList<BasicNameValuePair>();
		body.add(new BasicNameValuePair("type", typeCode));
		JSONObject myJsonObject = getJSONParams(
				getSONPostHeader("10130401", "DA"), getSONPostBody(body));
		getClient().post(baseActivity, Constants.HOST_URL_DS, myJsonObject,
				new MyHttpResponseHandler(baseActivity,1013040100, false) {
					@Override
					public void doRecode0000(final String value) {
						ExecuteUtils.getExecutors().execute(new Runnable() {
							@Override
							public void run() {
								// The whole reply is stored under "TongJi_Generalswitch" before
								// the date is derived. Both steps run on the executor.
								SPUtils.put("TongJi_Generalswitch",value);
								saveDate(value);
							}
						});
					}

					// Reads message.head.timeStamp through JSonGetbusiCode. If that path fails
					// with JSONException, it falls back to a top-level "timeStamp". If both fail,
					// or a NullPointerException is caught, nothing is saved.
					private void saveDate(String value) {
						try {
							JSONObject object = new JSONObject(value);
							JSONObject messageObject = object.getJSONObject("message");
							JSONObject head = (JSONObject) messageObject.get("head");
							String timeStamp = JSonAPI.JSonGetbusiCode(head, "timeStamp");
							saveTimeStamp(timeStamp);
						} catch (JSONException e) {
							try {
								JSONObject message = new JSONObject(value);
								saveTimeStamp(message.getString("timeStamp"));
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							e.printStackTrace();
						} catch (NullPointerException e){
							e.printStackTrace();
						}
					}

					private void saveTimeStamp(String str) {
						if (!TextUtils.isEmpty(str)) {
							// Takes the last "|"-separated piece, keeps its first 8 characters and
							// inserts dashes at 4 and then 7. For example, "x|12345678999" becomes
							// "12345678", then "1234-5678", then "1234-56-78". A last piece
							// shorter than 8 characters makes substring throw.
							String[] strArray = str.split("\\|");
							String dateStr = strArray[strArray.length - 1].substring(0, 8);
							StringBuilder sb = new StringBuilder(dateStr);
							sb.insert(4, "-");
							sb.insert(7, "-");
							dateStr = sb.toString();
							baseact.saveSharedPreferencesString("DS_K3_Date", dateStr);
						} else {
							// An empty or null timestamp stores today's date from DateUtils
							// instead.
							baseact.saveSharedPreferencesString("DS_K3_Date", DateUtils.getTodayDate());
						}
					}

					@Override
					public void doJSONError(String result, Exception e) {
						// Error replies still go through saveDate, but on the callback thread and
						// without storing "TongJi_Generalswitch". A network error changes nothing.
						saveDate(result);
					}

					@Override
					public void doRecodeNot0000(String response, String recode) {
						saveDate(response);
					}

					@Override
					public void doNetError(Throwable error) {

					}
				});
	}
}
