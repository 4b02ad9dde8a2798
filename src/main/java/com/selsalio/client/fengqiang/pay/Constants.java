/*
 * Holds the WeChat app id that the payment classes use to create and register their API handles.
 */
package com.selsalio.client.fengqiang.pay;

public class Constants {
	public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER"; // 微信开放平台申请到的app id

}
