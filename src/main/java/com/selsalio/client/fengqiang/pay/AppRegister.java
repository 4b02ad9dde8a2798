/*
 * Registers this app with WeChat whenever the receiver gets a broadcast, using the shared app id
 * from Constants.
 */
package com.selsalio.client.fengqiang.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
		// Registration must happen before the WeChat SDK will accept requests from this app id.
		api.registerApp(Constants.APP_ID);
	}

}
