/*
 * Launches each supported payment channel from a server response object. WeChat gets a PayReq sent
 * through its SDK. Alipay is opened through its URL scheme, with a web-view fallback. The two
 * quick-pay methods sign parameters with PaaCreator and hand them to APPayAssistEx. Two H5
 * channels build a query string and open PayWebViewActivity, which POSTs it or loads it as a GET
 * URL. The Alipay and H5 methods set flags on UILApplication after launching.
 */
package com.selsalio.client.fengqiang.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import com.allinpay.appayassistex.APPayAssistEx;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.UILApplication;
import com.selsalio.client.net.JSonAPI;

import java.net.URLDecoder;

import org.json.JSONObject;

public class PayMethod {


	/** 微信支付 */
	public static void weixinPay(Context con, JSONObject res) {

		// Sets a shared WeChat code before anything else, so it is updated even when the method
		// returns early below.
		com.selsalio.client.Utils.Constants.WXCode = 100;
		IWXAPI api = WXAPIFactory.createWXAPI(con, Constants.APP_ID);
		api.registerApp(Constants.APP_ID);
		if (!api.isWXAppInstalled()) {

			((BaseActivity) con).createTiShiDialog(com.selsalio.client.Utils.Constants.toastinfoList.getValByKey("DC040060"), "知道了");
			return;
		}
		final int wxSdkVersion = api.getWXAppSupportAPI();
		// 微信客户端支持支付所需的最低版本
		if (wxSdkVersion < 570425345) {

			((BaseActivity) con).createTiShiDialog(com.selsalio.client.Utils.Constants.toastinfoList.getValByKey("DC040061"), "知道了");
			return;
		}
		
		// Each field is copied as the server sent it, and the server's sign must already cover
		// these values.
		PayReq request = new PayReq();
	    request.appId = JSonAPI.getJSonString(res,"appid");
        request.partnerId = JSonAPI.getJSonString(res,"partnerid");
        request.prepayId = JSonAPI.getJSonString(res,"prepayid");
        request.packageValue = JSonAPI.getJSonString(res,"package");
        request.nonceStr = JSonAPI.getJSonString(res,"noncestr");
        request.timeStamp = JSonAPI.getJSonString(res,"timestamp");
        request.sign = JSonAPI.getJSonString(res,"sign");

		// The result of sendReq is only logged, and the method returns without waiting for the
		// payment outcome.
		boolean sendReq = api.sendReq(request);
		
		System.out.println("微信支付4  " + sendReq);

	}

	/**
	 * 支付宝支付
	 */
	public static void aliPay(Context con, JSONObject res) {
		// An activity that resolves the alipays scheme shows that the Alipay client is installed;
		// the same component is reused below.
		Uri uri = Uri.parse("alipays://platformapi/startapp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		ComponentName componentName = intent.resolveActivity(con.getPackageManager());
		if (componentName == null) {
			((BaseActivity) con).createTiShiDialog(
					com.selsalio.client.Utils.Constants.toastinfoList.getValByKey("DC410007", "尚未安装支付宝客户端，无法完成支付！"), "知道了");
		} else {
			try{
				String str = JSonAPI.getJSonString(res, "tokenId");
				String decode = URLDecoder.decode(str);
				String substring = decode.substring(decode.indexOf("alipays"));
				Intent intent2 = new Intent("android.intent.action.VIEW");
				// The explicit component directs the intent to the Alipay activity resolved above.
				intent2.setComponent(componentName);
				intent2.setData(Uri.parse(substring));
				con.startActivity(intent2);
			}catch(Exception e){
				((BaseActivity) con).details.gotoWebViewNone(con, JSonAPI.getJSonString(res, "tokenId"), "", 1, false, false);
			}

			((UILApplication) UILApplication.getContext()).setAlipayZhifu(1);// 设置全局变量：支付宝支付成功的标记
		}
	}
	
	/**
	 * 查询用户是否安装了支付宝客户端，返回true表示有安装，否则为false
	 * */
	public static boolean checkAliPayInstalled(Context context) {
		// Uses the same scheme probe as aliPay, which does its own check rather than calling this
		// method.
		Uri uri = Uri.parse("alipays://platformapi/startapp");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		ComponentName componentName = it.resolveActivity(context.getPackageManager());
		boolean result = componentName != null;
		return result;
	}
	
	/**
	 * 通联快捷支付
	 */
	public static void tongliankuaijiePay(Context con, JSONObject estraId, String payCustomerUserCode) {
		JSONObject paa = PaaCreator.getPaa(estraId,payCustomerUserCode);
		// From API 24 on, the overload that also takes the app package name is used; older systems
		// use the three-argument form.
		if(Build.VERSION.SDK_INT >=24){
			APPayAssistEx.startPay((Activity)con,paa.toString(),"00","com.selsalio.client");
		}else{
			APPayAssistEx.startPay((Activity)con,paa.toString(),"00");
		}
	}

	/** 支付宽支付 */
	public static void ZhangLingPay(Context con, JSONObject res) {

		// Only checks that WeChat is installed. No WeChat request is sent here; the payment runs
		// in the web view.
		IWXAPI api = WXAPIFactory.createWXAPI(con, Constants.APP_ID);
		if (!api.isWXAppInstalled()) {

			((BaseActivity) con).createTiShiDialog(com.selsalio.client.Utils.Constants.toastinfoList.getValByKey("DC040060"), "知道了");
			return;
		}
		
		
		String h5url = "";
		String data = "";
		String url = "";
		try {
			h5url = JSonAPI.getJSonString(res, "h5url");// 支付接口
			// The fields are joined in a fixed order and inserted as received. On Android the
			// default charset is UTF-8, so the new String(getBytes(), "UTF-8") round trip leaves
			// body and subject unchanged.
			data = "amount=" + JSonAPI.getJSonString(res, "amount") + "&" + "appid=" + JSonAPI.getJSonString(res, "appid") + "&"
					+ "appkey=" + JSonAPI.getJSonString(res, "appkey") + "&" + "body="
					+ (new String(JSonAPI.getJSonString(res, "body").getBytes(), "UTF-8")) + "&" + "cpChannel="
					+ JSonAPI.getJSonString(res, "cpChannel") + "&" + "expireMs=" + JSonAPI.getJSonString(res, "expireMs") + "&"
					+ "mchntOrderNo=" + JSonAPI.getJSonString(res, "mchntOrderNo") + "&" + "notifyUrl="
					+ JSonAPI.getJSonString(res, "notifyUrl") + "&" + "orderDatetime="
					+ JSonAPI.getJSonString(res, "orderDatetime") + "&" + "payChannelId="
					+ JSonAPI.getJSonString(res, "payChannelId") + "&" + "returnUrl="
					+ JSonAPI.getJSonString(res, "returnUrl") + "&" + "subject="
					+ (new String(JSonAPI.getJSonString(res, "subject").getBytes(), "UTF-8")) + "&" 
					+ "version=" + JSonAPI.getJSonString(res, "version");
			
			// PayWebViewFragment closes the page when navigation reaches this URL.
			url = JSonAPI.getJSonString(res, "returnUrl");
	
		} catch (Exception e) {

		}
		
		// The bundle has no URLEncoder entry, so the fragment POSTs data to h5url. If parsing
		// failed, the activity still opens with empty strings.
		Intent intent = new Intent(con, PayWebViewActivity.class);

		Bundle bundle = new Bundle();

		bundle.putString("url", h5url);

		bundle.putString("data", data);
		
		bundle.putString("returnUrl", url);
		
		intent.putExtras(bundle);

		con.startActivity(intent);
		
		((UILApplication) UILApplication.getContext()).setzlpayZhifu(1);// 设置全局变量：支付宽给的标记
		
	}
	
	/** 统统付支付 */
	public static void TongTongPay(Context con, JSONObject res) {

		String h5url = "";
		String data = "";
		String url = "";
		try {
			// This key is "h5Url", unlike the "h5url" key read by ZhangLingPay.
			h5url = JSonAPI.getJSonString(res, "h5Url");// 支付接口
			
			String sign = JSonAPI.getJSonString(res, "sign");//获取sign
			// NO_WRAP keeps the Base64 text free of line breaks, which would otherwise split the
			// query string.
			sign = Base64.encodeToString(sign.getBytes(), android.util.Base64.NO_WRAP);//base64 编码
			
			String goods_name = JSonAPI.getJSonString(res, "goods_name");
			// The UTF-8 bytes are reread as ISO-8859-1, giving one character per byte; for
			// example, a three-byte Chinese character becomes three characters. The fragment
			// reverses this with the URLEncoder charset below.
			goods_name = new String(goods_name.getBytes(), "ISO-8859-1");//商品名字
			
			data = "version=" + JSonAPI.getJSonString(res, "version") + "&" + "service=" + JSonAPI.getJSonString(res, "service") + "&" + "app_id=" + JSonAPI.getJSonString(res, "app_id") + "&"
					+ "timestamp=" + JSonAPI.getJSonString(res, "timestamp") + "&" + "terminal_type=" + JSonAPI.getJSonString(res, "terminal_type") + "&" + "mer_id=" + JSonAPI.getJSonString(res, "mer_id") + "&"
					+ "cstno=" + JSonAPI.getJSonString(res, "cstno") + "&" + "order_no=" + JSonAPI.getJSonString(res, "order_no") + "&" + "order_time=" + JSonAPI.getJSonString(res, "order_time") + "&"
					+ "cur_type=" + JSonAPI.getJSonString(res, "cur_type") + "&" + "order_amt=" + JSonAPI.getJSonString(res, "order_amt") + "&" + "return_url=" + JSonAPI.getJSonString(res, "return_url") + "&"
					+ "notify_url=" + JSonAPI.getJSonString(res, "notify_url") + "&" + "goods_name=" + goods_name + "&" + "goods_num=" + JSonAPI.getJSonString(res, "goods_num") + "&"
					+ "goods_type=" + JSonAPI.getJSonString(res, "goods_type") + "&" + "logistics=" + JSonAPI.getJSonString(res, "logistics") + "&" + "sign=" + sign + "&"
					+ "sign_type=" + JSonAPI.getJSonString(res, "sign_type") + "&" + "cashierUrl=" + JSonAPI.getJSonString(res, "cashierUrl");
			
			url = JSonAPI.getJSonString(res, "return_url");
	
		} catch (Exception e) {

		}
		
		Intent intent = new Intent(con, PayWebViewActivity.class);

		Bundle bundle = new Bundle();

		bundle.putString("url", h5url);

		bundle.putString("data", data);
		
		bundle.putString("returnUrl", url);
		
		// A non-empty URLEncoder makes the fragment load url?data with GET instead of POSTing.
		bundle.putString("URLEncoder", "ISO-8859-1");
		
		// The tongTong type lets the fragment also close when a page finishes loading at
		// return_url.
		bundle.putString("payType", "tongTong");
		
		intent.putExtras(bundle);

		con.startActivity(intent);
		
		((UILApplication) UILApplication.getContext()).setzlpayZhifu(2);// 设置全局变量：支付宽给的标记1,统统付给的标记2
		
	}


	/**
	 * Builds the same PaaCreator parameters and makes the same startPay calls as
	 * tongliankuaijiePay.
	 */
	public static void LianLianPay(Context con, JSONObject estraId, String payCustomerUserCode) {
		JSONObject paa = PaaCreator.getPaa(estraId,payCustomerUserCode);
		if(Build.VERSION.SDK_INT >=24){
			APPayAssistEx.startPay((Activity)con,paa.toString(),"00","com.selsalio.client");
		}else{
			APPayAssistEx.startPay((Activity)con,paa.toString(),"00");
		}
	}
}
