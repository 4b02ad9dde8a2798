/*
 * Holds the string and integer constants for push messages, and lazily builds the lists that
 * translate a message's type string and function-page string into the matching integer constants
 * by position. For example "FunctionPage" sits at index 1 in strPushType, equal to
 * PUSH_TYPE_INT_GONGNENG. Both lists are static and shared, and the two getters fill them when
 * empty, so a read through a getter finds the entries present.
 */
package com.selsalio.client.ty;

import java.util.Vector;

/**
 * 百度推送
 */
public class PushUtils {

	// log的tag
	public static final String TAG = "PushDemoActivity";
	public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
	public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
	public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";

	public static final String EXTRA_MESSAGE = "message";
	public static final String RESPONSE_METHOD = "method";
	public static final String RESPONSE_CONTENT = "content";
	public static final String RESPONSE_ERRCODE = "errcode";
	protected static final String EXTRA_ACCESS_TOKEN = "access_token";
	
	//记录三种情况，推送启动的时候无登录，登录后、登录前，为了区分登录 注册在前在后的情况
	public static final int PROCESS_STATE_NO = 0;
	public static final int PROCESS_STATE_HOU = 1;
	public static final int PROCESS_STATE_QIAN = 2;
	
	//百度推送返回的log
	public static String logStringCache = "";

	//推送的消息type：资讯页面、功能页面、其他
	public static final String PUSH_TYPE_STR_ZIXUN = "H5Page";
	public static final String PUSH_TYPE_STR_GONGNENG = "FunctionPage";
	public static final String PUSH_TYPE_STR_QITA = "QiTa";
	
	/**
	 * Each value equals its string's index in strPushType as filled by the constructor or by
	 * getPushTypeString.
	 */
	public static final int PUSH_TYPE_INT_ZIXUN = 0;
	public static final int PUSH_TYPE_INT_GONGNENG = 1;
	public static final int PUSH_TYPE_INT_QITA = 2;
	
	//功能页面指定
	public static final int PUSH_GONGNENG_INT_DJ = 0;
	/**
	 * Each value is the index of its code in getPushGongNengString(); for example "to_g1_zjjl" is
	 * the eighth code added, so indexOf gives 7, which is PUSH_GONGNENG_INT_YGQJ_1ZJ.
	 */
	public static final int PUSH_GONGNENG_INT_GAME2 = 1;
	public static final int PUSH_GONGNENG_INT_GAME3 = 2;
	public static final int PUSH_GONGNENG_INT_RD = 3;
	public static final int PUSH_GONGNENG_INT_WD = 4;
	public static final int PUSH_GONGNENG_INT_TCDL = 5;
	public static final int PUSH_GONGNENG_INT_G3_ZJJL = 6;
	public static final int PUSH_GONGNENG_INT_YGQJ_1ZJ = 7;
	public static final int PUSH_GONGNENG_INT_YGQJ_2ZJ = 8;
	public static final int PUSH_GONGNENG_INT_SYZSZJ = 9;
	public static final int PUSH_GONGNENG_INT_SYZSZS = 10;
	
	/**
	 * 用来登陆推送的action
	 */
	protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";
	
	//接收或处理的推送类型
	public static Vector<String> strPushType = new Vector<String>();
	
	//接收或处理的功能页面类型
	public static Vector<String> strPushGongNengType = new Vector<String>();
	
	/**
	 * Appends the three type strings on every construction, so several instances leave repeats;
	 * indexOf still finds the first copies at 0 to 2.
	 */
	public PushUtils(){
		strPushType.add(PUSH_TYPE_STR_ZIXUN);
		strPushType.add(PUSH_TYPE_STR_GONGNENG);
		strPushType.add(PUSH_TYPE_STR_QITA);
	}
	
	public static Vector<String> getPushTypeString(){
		// Refills only when the list is empty, so a list already filled by the constructor is
		// returned unchanged.
		if(strPushType == null || strPushType.size() == 0){
			strPushType.add(PUSH_TYPE_STR_ZIXUN);
			strPushType.add(PUSH_TYPE_STR_GONGNENG);
			strPushType.add(PUSH_TYPE_STR_QITA);
		}
		
		return strPushType;
	}
	
	public static Vector<String> getPushGongNengString(){
		// Built on first use; the add order must match the PUSH_GONGNENG_INT_ constants, because
		// position is the only link between a code and its constant.
		if(strPushGongNengType == null || strPushGongNengType.size() == 0){
			strPushGongNengType.add("to_dj");
			strPushGongNengType.add("to_game2");
			strPushGongNengType.add("to_game3");
			strPushGongNengType.add("to_rd");
			strPushGongNengType.add("to_wd");
			strPushGongNengType.add("gn_tcdl");
			strPushGongNengType.add("to_g3_zjjl");
			strPushGongNengType.add("to_g1_zjjl");
			strPushGongNengType.add("to_g2_zjjl");
			strPushGongNengType.add("to_syzszj");
			strPushGongNengType.add("to_syzszs");
		}
		
		return strPushGongNengType;
	}
}
