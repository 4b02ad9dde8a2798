/*
 * Sends the app's JSON POST requests and turns each reply into an Android Message for the calling
 * fragment. Each public method puts its arguments into a list of name/value pairs. It wraps that
 * list with getJSONParams(getSONPostHeader(code, letter), getSONPostBody(list)), builds an
 * anonymous MyHttpResponseHandler and hands both to getClient().post. Most handlers send the raw
 * body with what = messageid on success. Failures go to messageid + 1 (messageid + 2 in
 * getFengQiangCanYuCheck), with arg1 3 for a non-0000 server code, 2 for a JSON error and 4 for a
 * network error, so callers must leave those ids free. Shared state is the fragment's
 * progressDialog field, a few FileOperation cache files and Constants.isFengQiangState.
 */
package com.selsalio.client.net;

import android.os.Message;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.fengqiang.data.Goods;
import com.selsalio.client.fengqiang.data.SuperMarket;
import com.selsalio.client.fengqiang.data.ZJInfo;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 根据BusiCode和Nomen请求网络的控制类
 */
public class NomenDoNetWork extends DoNetWork {

	/**
	 *
	 * @param fragment
	 * @param messageid
	 * @param newFlag
	 * @param showDialog
	 */
	public static void getFengQiangBannerInfo(final BaseActivity.BaseFragment fragment, final int messageid,String newFlag,boolean showDialog) {
		
		// The loading dialog is built only when showDialog is true. It is stored in the fragment's
		// shared progressDialog field, replacing whatever reference was there, and is given this
		// request's messageid.
		if(showDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
		fragment.progressDialog.setMessageid(fragment, messageid);
		}
		
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		// Concatenating with "" turns a null newFlag into the four-character text "null" instead
		// of leaving the value out. The same holds for every other "" + argument in this class.
		postIdBodyList.add(new BasicNameValuePair("newFlag", "" + newFlag));
		// The header takes the pair "310801" and "Z". This request goes to Constants.HOST_URL_Z
		// rather than to the client's default address.
		JSONObject jsonObject = getJSONParams(getSONPostHeader("310801","Z"),getSONPostBody(postIdBodyList));
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid){
			
			@Override
			public void doRecode0000(final String responseBody) {
				// The body is saved under the key "310801" before the fragment is notified.
				// Anything that reads that file after the message arrives therefore sees this
				// latest successful reply.
				new FileOperation(baseact.getMyBfa()).save("310801", responseBody);
				// obtainMessage(what, obj) carries the unparsed body string, so the receiver does
				// all the JSON parsing.
				Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doRecodeNot0000(final String responseBody,String recode) {
				// Integer.parseInt throws NumberFormatException on a non-numeric recode, and then
				// no failure message is sent.
				int idx = Integer.parseInt(recode);	
				// A failure uses messageid + 1 and carries only the "message" field of the body.
				// arg1 = 3 marks a reply the server rejected with its own code.
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(responseBody, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doJSONError(String responseBody,Exception e) {
				// The JSON-error path sends its message only when the handler is non-null. arg1 2
				// lets the receiver tell it apart from network errors, which use 4.
				if (baseact.getHandler() != null) {
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}
			
			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
			
		};
		// The flag is set before post() so that it already holds when the asynchronous reply
		// reaches the handler.
		myHttpResponseHandler.processPullToRefreshView = false;
		getClient().post(fragment, Constants.HOST_URL_Z, jsonObject, myHttpResponseHandler);
	}
	
	/**
	 * @Title: getGoodsInfo
	 * @Description: 获取所有商品列表（凤巢）
	 */
	public static void getGoodsInfo(final BaseActivity.BaseFragment fragment,final int messageid,String issueNumber,String isShake,String itemId,boolean showDialog) {
		
		// Besides showDialog, the dialog is also skipped while the hosting activity is finishing.
		if(showDialog && !fragment.getActivity().isFinishing()){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
		    fragment.progressDialog.setMessageid(fragment, messageid);
		}
		
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		// The wire keys differ from the parameter names: isShake is sent as "type" and issueNumber
		// as "issueId".
		postIdBodyList.add(new BasicNameValuePair("type", isShake));
		postIdBodyList.add(new BasicNameValuePair("itemId", itemId));
		postIdBodyList.add(new BasicNameValuePair("issueId", issueNumber));
		// The pair "10040101" and "F" is posted through the overload without a URL, so it uses the
		// client's default address.
		JSONObject jsonObject = getJSONParams(getSONPostHeader("10040101", "F"),getSONPostBody(postIdBodyList));
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid){
			@Override
			public void doRecode0000(final String responseBody) {
				
				Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
				baseact.sendMessage(msg);
			}
			@Override
			public void doRecodeNot0000(final String responseBody,String recode) {
				// Both branches below use messageid + 1 and arg1 3. The receiver can tell the
				// 401011 case apart only because obj holds the full JSON body there and just the
				// message text otherwise.
				int idx = Integer.parseInt(recode);	
				
				// 401011 passes the whole response body on instead of only its message
				if(idx != 401011){
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(responseBody, "message"));
					msg.arg1 = 3;
					baseact.sendMessage(msg);
				}else{
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, responseBody);
					msg.arg1 = 3;
					baseact.sendMessage(msg);
				}
				
			}
			@Override
			public void doJSONError(String responseBody,Exception e) {
				if (baseact.getHandler() != null) {
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}
			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
			
		};
		myHttpResponseHandler.processPullToRefreshView = false;
		getClient().post(fragment, jsonObject, myHttpResponseHandler);
	}
	
	/**
	 * @Title: getMarketInfo
	 * @Description: 获取凤币超市列表
	 */
	public static void getMarketInfo(final BaseActivity.BaseFragment fragment,final int messageid,int pageNo,int pageAmount,String itemTypes,String sequenceType, boolean showDialog) {
		
		// The same finishing-activity guard as in getGoodsInfo keeps the dialog off an activity
		// that is closing.
		if(showDialog && !fragment.getActivity().isFinishing()){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		// The int paging values are sent as decimal text. For example, pageNo 2 and pageAmount 20
		// give "2" and "20".
		postIdBodyList.add(new BasicNameValuePair("pageNo", "" +pageNo));
		postIdBodyList.add(new BasicNameValuePair("pageAmount", ""+pageAmount));
		postIdBodyList.add(new BasicNameValuePair("itemTypes", "" + itemTypes));
		postIdBodyList.add(new BasicNameValuePair("sequenceType", "" + sequenceType));
		JSONObject jsonObject = getJSONParams(getSONPostHeader("10040201", "F"),getSONPostBody(postIdBodyList));
		// This constructor also receives showDialog, unlike the two-argument form that most
		// methods here use.
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid,showDialog){
			@Override
			public void doRecode0000(final String responseBody) {
				// only the first page is cached
				if(pageNo == 1){
					// Each filter and sort pair gets its own cache file, because the key is
					// SuperMarket.filename followed by itemTypes and then sequenceType. For
					// example, itemTypes "1" with sequenceType "2" saves to SuperMarket.filename +
					// "12".
					new FileOperation(baseact.getMyBfa()).save(SuperMarket.filename+itemTypes+sequenceType, responseBody);
				}
				
				Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doRecodeNot0000(final String responseBody,String recode) {
				int idx = Integer.parseInt(recode);
				
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(responseBody, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}
			@Override
			public void doJSONError(String responseBody,Exception e) {
				if (baseact.getHandler() != null) {
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}
			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
			
		};
		getClient().post(fragment, jsonObject, myHttpResponseHandler);
	}
	
	/**
	 * @Title: getFengQiangZJInfo
	 * @Description: 后端推送的人员中奖信息
	 */
	public static void getFengQiangZJInfo(final BaseActivity.BaseFragment fragment,final int messageid,String timeId,int pageAmount) {
		// No loading dialog is created here, and the request goes to the default address.
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		postIdBodyList.add(new BasicNameValuePair("timeId", "" + timeId));
		postIdBodyList.add(new BasicNameValuePair("pageAmount", "" + pageAmount));
		JSONObject jsonObject = getJSONParams(getSONPostHeader("10040202", "F"),getSONPostBody(postIdBodyList));
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid){
			@Override
			public void doRecode0000(final String responseBody) {
				// The reply's timeId is compared with the one the caller sent. timeId must be
				// non-null, because equals is called on it.
				final String tid = JSonAPI.getMessage(responseBody, "timeId");
				//当时间戳相同，不进行任何操作
					if(!timeId.equals(tid)){
						// When the timeIds differ, the cache under ZJInfo.filename is overwritten
						// before the message is sent. When they match, the receiver gets no
						// message at all, so it must not wait for one.
						new FileOperation(baseact.getMyBfa()).save(ZJInfo.filename, responseBody);
						
						Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
						baseact.sendMessage(msg);
					}
			}
			
			@Override
			public void doRecodeNot0000(final String responseBody,String recode) {
				int idx = Integer.parseInt(recode);	
				
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(responseBody, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doJSONError(String responseBody,Exception e) {
				if (baseact.getHandler() != null) {
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}
			
			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
			
		};
		myHttpResponseHandler.processPullToRefreshView = false;
		getClient().post(fragment, jsonObject, myHttpResponseHandler);
	}
	
	/**
	 * @Title: getFengQiangCanYuCheck
	 * @Description: 检查是否重复参与
	 */
	public static void getFengQiangCanYuCheck(final BaseActivity.BaseFragment fragment,final int messageid,String userId,Goods goods,String timeNumber) {
		
		// This request always shows a loading dialog, whatever the caller's situation.
		fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
		fragment.progressDialog.setMessageid(fragment, messageid);
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		postIdBodyList.add(new BasicNameValuePair("userId", "" + userId));
		// goods must be non-null, because its item id and issue name are read before anything is
		// sent.
		postIdBodyList.add(new BasicNameValuePair("itemId", "" + goods.getItemId()));
		postIdBodyList.add(new BasicNameValuePair("issueName", "" + goods.getIssueName()));
		postIdBodyList.add(new BasicNameValuePair("timeNumber", "" + timeNumber));
		JSONObject jsonObject = getJSONParams(getSONPostHeader("10040305", "F"),getSONPostBody(postIdBodyList));
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid){
			@Override
			public void doRecode0000(final String responseBody) {
				Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doRecodeNot0000(final String responseBody,String recode) {
				int idx = Integer.parseInt(recode);	
				
				// Server codes 403051, 403052, 403056, 403057 and 403058 go to messageid + 1 with
				// the whole body. Every other code goes to messageid + 2 with just the message
				// text. For example, "403056" gives what = messageid + 1 and obj = the full JSON,
				// while "403053" gives what = messageid + 2.
				switch (idx) {
				case 403051:
				case 403052:
				case 403056:
				case 403057:
				case 403058:
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, responseBody);
					msg.arg1 = 3;
					baseact.sendMessage(msg);
					
					break;
					
				default:
					Message msg1 = baseact.getHandler().obtainMessage(messageid + 2, JSonAPI.getString(responseBody, "message"));
					msg1.arg1 = 3;
					baseact.sendMessage(msg1);
					
			}
			}
			
			@Override
			public void doJSONError(String responseBody,Exception e) {
				if (baseact.getHandler() != null) {
					// JSON and network errors here share messageid + 2 with the default
					// server-code branch, so the caller tells them apart only by arg1.
					Message msg = baseact.getHandler().obtainMessage(messageid + 2, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}
			
			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 2, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
			
		};
		myHttpResponseHandler.processPullToRefreshView = false;
		getClient().post(fragment, jsonObject, myHttpResponseHandler);
	}
	
	/**
	 * @Title: getFengQiangMyRenGou
	 * @Description: 获取详情页顶部账号列表
	 */
	public static void getFengQiangMyRenGou(final BaseActivity.BaseFragment fragment,final int messageid,String userId,String issueId) {
		
		// No dialog is shown here, and processPullToRefreshView keeps the handler's own setting.
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		postIdBodyList.add(new BasicNameValuePair("userId", "" + userId));
		postIdBodyList.add(new BasicNameValuePair("issueId", "" + issueId));
		JSONObject jsonObject = getJSONParams(getSONPostHeader("10040301", "F"),getSONPostBody(postIdBodyList));
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid){
			@Override
			public void doRecode0000(final String responseBody) {
				Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doRecodeNot0000(final String responseBody,String recode) {
				int idx = Integer.parseInt(recode);	
				
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(responseBody, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doJSONError(String responseBody,Exception e) {
				if (baseact.getHandler() != null) {
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}
			
			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
			
		};
		// refreshType is always 1 for this request, and it is set before posting so that the
		// handler sees it when the reply comes.
		myHttpResponseHandler.refreshType = 1;
		getClient().post(fragment, jsonObject, myHttpResponseHandler);
	}
	
	/**
	 * @Title: getFengQiangAllCanYu
	 * @Description: 获取所有用户的参与
	 */
	public static void getFengQiangAllCanYu(final BaseActivity.BaseFragment fragment,final int messageid,String issueId,String pageNo,String pageAmount,String type) {
		
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		// Unlike the other paged calls, pageNo and pageAmount arrive here as strings and are sent
		// as given.
		postIdBodyList.add(new BasicNameValuePair("pageNo", "" + pageNo));
		postIdBodyList.add(new BasicNameValuePair("pageAmount", "" + pageAmount));
		postIdBodyList.add(new BasicNameValuePair("issueId", "" + issueId));
		postIdBodyList.add(new BasicNameValuePair("type", "" + type));
		JSONObject jsonObject = getJSONParams(getSONPostHeader("10040307", "F"),getSONPostBody(postIdBodyList));
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid){
			@Override
			public void doRecode0000(final String responseBody) {
				Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doRecodeNot0000(final String responseBody,String recode) {
				int idx = Integer.parseInt(recode);	
				
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(responseBody, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doJSONError(String responseBody,Exception e) {
				if (baseact.getHandler() != null) {
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}
			
			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
			
		};
		// pageNo must be non-null, because equals is called on it. Only the exact text "1" selects
		// refreshType 1. Any other page, such as "2", or a value like "01" selects 0.
		if(pageNo.equals("1")){
		myHttpResponseHandler.refreshType = 1;
		}else{
			myHttpResponseHandler.refreshType = 0;
		}
		getClient().post(fragment, jsonObject, myHttpResponseHandler);
	}
	
	/**
	 * @Title: getFengQiangMyCanYu
	 * @Description: 我的参与管理  凤币参与记录
	 */
	public static void getFengQiangMyCanYu(final BaseActivity.BaseFragment fragment,final int messageid,String issueId,int pageNo,int pageAmount,String userId) {
		
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		postIdBodyList.add(new BasicNameValuePair("pageNo", "" + pageNo));
		postIdBodyList.add(new BasicNameValuePair("pageAmount", "" + pageAmount));
		postIdBodyList.add(new BasicNameValuePair("issueId", "" + issueId));
		postIdBodyList.add(new BasicNameValuePair("userId", "" + userId));
		// The "type" field is always "1" here, whatever the caller wants.
		postIdBodyList.add(new BasicNameValuePair("type", "1"));
		JSONObject jsonObject = getJSONParams(getSONPostHeader("10040302", "F"),getSONPostBody(postIdBodyList));
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid){
			@Override
			public void doRecode0000(final String responseBody) {
				Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doRecodeNot0000(final String responseBody,String recode) {
				int idx = Integer.parseInt(recode);	
				
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(responseBody, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doJSONError(String responseBody,Exception e) {
				if (baseact.getHandler() != null) {
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}
			
			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
			
		};
		getClient().post(fragment, jsonObject, myHttpResponseHandler);
	}
	
	/**
	 * @Title: getFengQiangMyCanYuXiangQiang
	 * @Description: 我的参与管理 凤币参与详细记录
	 */
	public static void getFengQiangMyCanYuXiangQiang(final BaseActivity.BaseFragment fragment, final int messageid, String orderId,int pageNo,int pageAmount, final int index, boolean isNeedProgress) {
		
		// With no connection, a network-setting message goes straight to the fragment's handler.
		// The method then returns before any dialog or request is made.
		if(NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT){
			DoNetWork.sendNetSetMsg(fragment.getHandler());
            return;
		}
		
		if(isNeedProgress){
		fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
		fragment.progressDialog.setMessageid(fragment, messageid);
		// This dialog cannot be cancelled, so it stays up until the handler dismisses it.
		fragment.progressDialog.setCancelable(false);
		}
		
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		postIdBodyList.add(new BasicNameValuePair("pageNo", "" + pageNo));
		postIdBodyList.add(new BasicNameValuePair("pageAmount", "" + pageAmount));
		postIdBodyList.add(new BasicNameValuePair("orderId", "" + orderId));
		JSONObject jsonObject = getJSONParams(getSONPostHeader("10040303", "F"), getSONPostBody(postIdBodyList));
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(final String responseBody) {
				Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
				// On success, arg1 returns the caller's index so the receiver can match the reply
				// to the item that asked for it. Failure messages carry fixed arg1 codes instead,
				// so the index is not available there.
				msg.arg1 = index;
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doRecodeNot0000(final String responseBody, String recode) {
				int idx = Integer.parseInt(recode);
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(responseBody, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doJSONError(String responseBody, Exception e) {
				if (baseact.getHandler() != null) {
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
					msg.arg1 = 2;
					baseact.sendMessage(msg);
				}
			}
			
			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
			
		};
		getClient().post(fragment, jsonObject, myHttpResponseHandler);
	}

	/**
	 * @Title: getFQ_StatusSwitch
	 * @Description: 凤巢开放接口
	 */
	public static void getFQ_StatusSwitch(final BaseActivity.BaseFragment fragment,final int messageid,String type) {
		
		// With no connection, the method returns quietly and the fragment receives no message.
		if(NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT){
            return;
		}
		
		
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		postIdBodyList.add(new BasicNameValuePair("type", "" + type));
		JSONObject jsonObject = getJSONParams(getSONPostHeader("10040504", "F"),getSONPostBody(postIdBodyList));
		// Only the success callback is overridden, so failures take whatever the base
		// MyHttpResponseHandler does.
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid,false){
			
			@Override
			public void doRecode0000(final String responseBody) {
				// The global state is written before the message is sent, so code that runs on
				// receipt already sees the new value. The same value is also placed in arg1.
				Constants.isFengQiangState = JSonAPI.getStatusSwitich(responseBody);
				Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
				msg.arg1 = Constants.isFengQiangState;
				baseact.sendMessage(msg);
			}
		};
		// The business code given to the handler repeats the header's code, so the two must be
		// changed together.
		myHttpResponseHandler.setBusiCode("10040504");
		getClient().post(fragment, jsonObject, myHttpResponseHandler);
	}
	
	/**
	 * @Title: getUserIssueLimit
	 * @param fragment
	 * @param messageid
	 * @param userId
	 * @param itemId 彩种编码
	 * @param issueName 期号
	 * @param index 作为消息的arg1返回
	 *
	 */
	public static void getUserIssueLimit(final BaseActivity.BaseFragment fragment,final int messageid,String userId,String itemId,String issueName,final int index) {
		
		// The offline check comes before the dialog is created, so no dialog is left open when the
		// method returns early.
		if(NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT){
            return;
		}
		
		fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
		fragment.progressDialog.setMessageid(fragment, messageid);
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		postIdBodyList.add(new BasicNameValuePair("userId", "" + userId));
		postIdBodyList.add(new BasicNameValuePair("itemId", "" + itemId));
		postIdBodyList.add(new BasicNameValuePair("issueName", "" + issueName));
		
		JSONObject jsonObject = getJSONParams(getSONPostHeader("10040102", "F"),getSONPostBody(postIdBodyList));
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid,false){
			
			@Override
			public void doRecode0000(final String responseBody) {
				// Each field has a fallback for when it is missing: "0" for userIssueLimit, "-1"
				// for userIssueLimitRD and an empty string for currentIssue.
				final String userIssueLimit = JSonAPI.getMessage(responseBody, "userIssueLimit","0");
				final String userIssueLimitRD = JSonAPI.getMessage(responseBody, "userIssueLimitRD","-1");
				final String currentIssue = JSonAPI.getMessage(responseBody, "currentIssue","");

				// the three values are joined with "+"
				Message msg = baseact.getHandler().obtainMessage(messageid,userIssueLimit+"+"+userIssueLimitRD+"+"+currentIssue);
				// arg1 returns the caller's index, as described in the javadoc.
				msg.arg1 = index;
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doRecodeNot0000(final String responseBody,String recode) {
				int idx = Integer.parseInt(recode);	
				// 401021 is handled like a successful response
				if(idx != 401021){
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(responseBody, "message"));
					msg.arg1 = 3;
					baseact.sendMessage(msg);
				}else{
				// This branch builds exactly the same message as doRecode0000. A receiver
				// therefore cannot tell a 401021 reply from a 0000 reply.
				final String userIssueLimit = JSonAPI.getMessage(responseBody, "userIssueLimit","0");
				final String userIssueLimitRD = JSonAPI.getMessage(responseBody, "userIssueLimitRD","-1");
				final String currentIssue = JSonAPI.getMessage(responseBody, "currentIssue","");
				
				Message msg = baseact.getHandler().obtainMessage(messageid,userIssueLimit+"+"+userIssueLimitRD+"+"+currentIssue);
				msg.arg1 = index;
				baseact.sendMessage(msg);
				
				}
			}
		};
		myHttpResponseHandler.setBusiCode("10040102");
		getClient().post(fragment, jsonObject, myHttpResponseHandler);
	}
	
	/**
	 *
	 * @Title: getFengQiangMainH5
	 * @param fragment
	 * @param messageid
	 * @param newFlag
	 * @param showDialog
	 *
	 */
	public static void getFengQiangMainH5(final BaseActivity.BaseFragment fragment,final int messageid,String newFlag,String showDialog) {
		
		// With no connection, the method returns quietly.
		if(NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT){
            return;
		}
		
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		postIdBodyList.add(new BasicNameValuePair("newFlag", "" + newFlag));
		// The pair "310802" and "Z" goes to HOST_URL_Z, as in getFengQiangBannerInfo. Only success
		// and server-code failures are overridden here.
		JSONObject jsonObject = getJSONParams(getSONPostHeader("310802","Z"),getSONPostBody(postIdBodyList));
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid,false){
			
			@Override
			public void doRecode0000(final String responseBody) {
				Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doRecodeNot0000(final String responseBody,String recode) {
				int idx = Integer.parseInt(recode);	
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(responseBody, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
				}
		};
		// The business code given to the handler must match the header code above.
		myHttpResponseHandler.setBusiCode("310802");
		getClient().post(fragment, Constants.HOST_URL_Z, jsonObject, myHttpResponseHandler);
	}
	
	/**
	 * The fragment parameter keeps the name activity. Unlike the other methods, the result goes to
	 * a method call on that fragment instead of to a Message.
	 */
	public static void updateDB_3d(final BaseActivity.BaseFragment activity, int messageId, String lottery, String issue, String timeid) {
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();

		// These values are passed without "" +, so a null argument reaches BasicNameValuePair as
		// null rather than as the text "null".
		postIdBodyList.add(new BasicNameValuePair("lottery", lottery));
		postIdBodyList.add(new BasicNameValuePair("issue", issue));
		postIdBodyList.add(new BasicNameValuePair("timeId", timeid));

		// The pair "10110501" and "S" is sent to Constants.HOST_URL_S.
		JSONObject jsonObject = DoNetWork.getJSONParams(
				DoNetWork.getSONPostHeader("10110501", "S"), DoNetWork.getSONPostBody(postIdBodyList));
		// This handler gets only messageId and no fragment, which the caller passes to post()
		// instead.
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(messageId) {
			@Override
			public void doRecode0000(final String responseBody) {
				JSonAPI.getMessage(responseBody, "timeId");
				// The raw body goes straight to the fragment's updateDB_3d. Every failure callback
				// below is empty, so a failed request produces no message or other signal.
				activity.updateDB_3d(responseBody);
			}

			@Override
			public void doRecodeNot0000(final String responseBody, String recode) {
			}

			@Override
			public void doJSONError(String responseBody, Exception e) {
			}

			@Override
			public void doNetError(Throwable error) {
			}
		};
		myHttpResponseHandler.processPullToRefreshView = false;
		DoNetWork.getClient().post(activity, Constants.HOST_URL_S, jsonObject, myHttpResponseHandler);
	}

	/**
	 * @Title: getDS_Tbzs
	 * @Description: 获取停盘走势
	 * @param fragment
	 * @param messageid
	 * @param lottery
	 * @param type
	 * @param timeId
	 * @param showDialog
	 * @param zip
	 *
	 */
	public static void getDS_Tbzs(final BaseActivity.BaseFragment fragment,final int messageid,String lottery,String type,String timeId,boolean showDialog,String zip) {
		// A dialog appears only when showDialog is true, and the same flag is passed into the
		// handler.
		if(showDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		postIdBodyList.add(new BasicNameValuePair("lotteryName", "" + lottery));
		postIdBodyList.add(new BasicNameValuePair("type", "" + type));
		// zip is sent without "" +, so a null zip stays null instead of becoming "null".
		postIdBodyList.add(new BasicNameValuePair("zip", zip));
		postIdBodyList.add(new BasicNameValuePair("timeId", "" + timeId));
		// The pair "300505" and "Z" goes to HOST_URL_Z. Only success is overridden, so failures
		// take the base handler's behaviour.
		JSONObject jsonObject = getJSONParams(getSONPostHeader("300505","Z"),getSONPostBody(postIdBodyList));
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid,showDialog){
			
			@Override
			public void doRecode0000(final String responseBody) {
				Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
				baseact.sendMessage(msg);
			}
			
		};
		getClient().post(fragment, Constants.HOST_URL_Z, jsonObject, myHttpResponseHandler);
	}
	
	/**
	 * @Title: getZhcwMainTabIndex
	 * @Description: 主页多余榜单获取规则
	 * @param fragment
	 * @param messageid
	 *
	 */
	public static void getZhcwMainTabIndex(final BaseActivity.BaseFragment fragment,final int messageid) {
		// The body list stays empty, so the request carries only the header built from "10020803"
		// and "U".
		List<BasicNameValuePair> postIdBodyList = new ArrayList<BasicNameValuePair>();
		
		JSONObject jsonObject = getJSONParams(getSONPostHeader("10020803","U"),getSONPostBody(postIdBodyList));
		MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(fragment,messageid){
			
			@Override
			public void doRecode0000(final String responseBody) {
				Message msg = baseact.getHandler().obtainMessage(messageid, responseBody);
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doRecodeNot0000(final String responseBody,String recode) {
				int idx = Integer.parseInt(recode);	
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(responseBody, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doJSONError(String responseBody,Exception e) {
				// Neither error path sets arg1, and Message.obtain returns messages with arg1
				// cleared to 0. JSON and network errors therefore look the same to the receiver
				// here, and neither checks for a null handler.
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(msg);
			}
			
			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(msg);
			}
		};
		getClient().post(fragment, jsonObject, myHttpResponseHandler);
	}
}
