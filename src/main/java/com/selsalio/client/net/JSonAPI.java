/*
 * Turns the server's JSON replies into app data: model objects, the shared Constants.user record
 * and a few other static Constants fields. Most replies are wrapped as message.head and
 * message.body, so most methods parse the string, step into message.body and copy keys one at a
 * time. They use the getJSonString and getJSonInt helpers, which fall back to "" or to the
 * caller's current value, so a missing key keeps what was already stored. Record converters fill a
 * record's data string array, slot by slot, from the parallel jsonHead key array of that record
 * class. The getMessage family picks body or head by the head's resCode, and saveJSonFile and
 * loadJSonFile store a JSON string in an app-private file as a serialized Java object.
 */
package com.selsalio.client.net;

import android.content.Context;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.data.DSDaDiJiLu;
import com.selsalio.client.analysis.data.DSData;
import com.selsalio.client.analysis.data.DSFuWuJiLu;
import com.selsalio.client.analysis.data.DSHuoJiangJiLu;
import com.selsalio.client.analysis.data.DSTiXianJiLu;
import com.selsalio.client.analysis.data.DSZhijinMingXiJiLu;
import com.selsalio.client.analysis.data.KSDianBoCiShuJiLu;
import com.selsalio.client.analysis.data.KSDianBoJiLu;
import com.selsalio.client.analysis.data.KSTaoCanJiLu;
import com.selsalio.client.awardcode.data.AwardCodeJiLu;
import com.selsalio.client.awardcode.data.JiangJinJiLu;
import com.selsalio.client.awardcode.data.JiangJinJiLu1;
import com.selsalio.client.awardcode.data.JiangJinJiLu2;
import com.selsalio.client.awardcode.data.TiXianJiLu_MSJ;
import com.selsalio.client.data.HuoJiangJiLu;
import com.selsalio.client.data.JiLuData;
import com.selsalio.client.data.KaiJiangDiFangJiLu;
import com.selsalio.client.data.KaiJiangDiFangListJiLu;
import com.selsalio.client.data.KaiJiangQuanGuoJiLu;
import com.selsalio.client.data.KaiJiangXiangXi;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.data.SplashImage;
import com.selsalio.client.data.TiXianJiLu_TZ;
import com.selsalio.client.data.TouZhuJiLu;
import com.selsalio.client.data.TouZhuJiLuXiangQing;
import com.selsalio.client.data.User;
import com.selsalio.client.data.VectorNews;
import com.selsalio.client.data.ZhongCsData;
import com.selsalio.client.data.ZhongJiangJiLuXiangQing;
import com.selsalio.client.fengqiang.data.DiZhiGuLiItem;
import com.selsalio.client.fengqiang.data.DiZhiLiBiao;
import com.selsalio.client.fengqiang.data.JiSuanItem;
import com.selsalio.client.fengqiang.data.JiSuanLiBiao;
import com.selsalio.client.fengqiang.data.WoDeFengQiangJiLu;
import com.selsalio.client.fengqiang.data.ZuiXinOrWangQiJieXiao;
import com.selsalio.client.geren.XiaoXiItem;
import com.selsalio.client.geren.XiaoXiList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用Json 方法类
 */
public class JSonAPI {
	

	/**
	 * Message id given to this instance; the constructor replaces the -1 default, and getMsgId
	 * hands it back.
	 */
	int messageid = -1;

	public JSonAPI(int messageid) {
		this.messageid = messageid;
	}

	public int getMsgId(){
		return messageid;
	}
	
	/**
	 * 获取json数组长度
	 * @param jsonStr
	 * @param jsonKey
	 * @return
	 */
	public static int getArrayJSonSize(String jsonStr, String jsonKey) {
		// Returns the length of the array stored under jsonKey inside message.body. Any failure
		// gives 0: bad JSON, a missing message or body, or a missing or non-array key. So a caller
		// cannot tell a failure from a real empty array.
		try {
			JSONObject dataobject = new JSONObject(jsonStr);
			dataobject = (JSONObject) dataobject.getJSONObject("message").get(
					"body");
			JSONArray jsonArray = dataobject.getJSONArray(jsonKey);
			if (jsonArray != null) {
				return jsonArray.length();
			}
		} catch (Exception e) {

		}
		return 0;

	}
	/**
	 * 获取json数组bd数据
	 * @param jsonStr
	 * @param jsonKey
	 * @return
	 */

	public static String getJSonKeyArrayBody(String jsonStr, String jsonKey) {
		// Re-serializes the array under jsonKey in message.body. An empty array gives "[]", while
		// a parse failure or missing key gives "", which lets callers tell the two apart by the
		// returned text.
		try {
			JSONObject dataobject = new JSONObject(jsonStr);
			dataobject = (JSONObject) dataobject.getJSONObject("message").get(
					"body");
			JSONArray jsonArray = dataobject.getJSONArray(jsonKey);
			return jsonArray.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 获取启动图信息
	 * @param data
	 * @return
	 */
	public static SplashImage jsonGetSplashImage(String data) {

		// The object is made before parsing but is returned only when every field below was read;
		// a JSONException on any key discards it and returns null.
		SplashImage splashImage = new SplashImage();
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONObject body = (JSONObject) jsonObject.getJSONObject("message")
					.get("body");

			splashImage.hasNewImage = body.getBoolean("hasNewImg");
			// A body saying there is no new image also returns null, so callers get the same null
			// for "nothing new" as for a broken reply.
			if (!splashImage.hasNewImage) {
				return null;
			}

			splashImage.description = body.getString("description");
			splashImage.endDate = body.getString("endDate");
			splashImage.startDate = body.getString("startDate");
			splashImage.ImgUrl = body.getString("imgUrl");
			splashImage.imgtimeid = body.getString("timeId");

		} catch (JSONException j) {
			if (Constants.isLog)
				j.printStackTrace();
			return null;
		}
		return splashImage;
	}
	
	//投注后个人余额数据处理
	public static String JSonTouZhuYeE(String jsonString){
		// Updates the shared user's balances for one lottery after a bet. Only the lottery codes
		// FC_SSQ and FC_3D change anything; any other code, or a missing lottery key (which yields
		// ""), leaves the user untouched.
		try {
			JSONObject allobject = new JSONObject(jsonString);
			JSONObject bodyobject = (JSONObject) allobject
			.getJSONObject("message").get("body");
			String lotteryNo="";
			lotteryNo = JSonAPI.getJSonString(bodyobject, "lottery");
			if(lotteryNo.equals("FC_SSQ")){
				Constants.user.SSQBetAcnt = JSonAPI.getJSonString(bodyobject, "betAcnt",Constants.user.SSQBetAcnt);
				Constants.user.SSQFreezeAcnt = JSonAPI.getJSonString(bodyobject, "freezeAcnt", Constants.user.SSQFreezeAcnt);
				Constants.user.SSQPrizeAcnt = JSonAPI.getJSonString(bodyobject, "prizeAcnt", Constants.user.SSQPrizeAcnt);
				// After the three reads, the stored bet balance is replaced by bet plus frozen
				// amount, using BigDecimal to avoid float rounding. For example, betAcnt "10.5"
				// and freezeAcnt "2" store SSQBetAcnt as "12.5".
				BigDecimal  SSQprice = new BigDecimal(Constants.user.SSQBetAcnt).add(new BigDecimal(Constants.user.SSQFreezeAcnt));
				Constants.user.SSQBetAcnt =  SSQprice.toPlainString();
			}else if(lotteryNo.equals("FC_3D")){
				Constants.user.D3BetAcnt = JSonAPI.getJSonString(bodyobject, "betAcnt",Constants.user.D3BetAcnt);
				Constants.user.D3FreezeAcnt = JSonAPI.getJSonString(bodyobject, "freezeAcnt", Constants.user.D3FreezeAcnt);
				Constants.user.D3PrizeAcnt = JSonAPI.getJSonString(bodyobject, "prizeAcnt", Constants.user.D3PrizeAcnt);
				BigDecimal  D3price = new BigDecimal(Constants.user.D3BetAcnt).add(new BigDecimal(Constants.user.D3FreezeAcnt));
				Constants.user.D3BetAcnt = D3price.toPlainString();			
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		// Every path returns "", so callers use this method only for its side effect on
		// Constants.user.
		return "";
	}
	/**
	 * 中奖消息
	 */
	public static String[] JSonShiJiHao(String jsonStr) {
		// Reads Title and content from the top level of the string, not from message.body. If
		// Title is missing, content is never read, and both slots stay null; a missing content
		// leaves only value[1] null.
		String[] value = new String[2];
		try {
			JSONObject dataobject = new JSONObject(jsonStr);
			value[0] = dataobject.getString("Title");
			value[1] = dataobject.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}
	/**
	 * 从Json解析登陆所用的用户信息
	 * @param jsonString
	 * @return
	 */
	public static User JSonToDengLu(String jsonString) {
		// Mutates and returns the single shared Constants.user rather than a new User. The
		// three-argument getJSonString keeps each field's old value when its key is absent. If the
		// string cannot be parsed or lacks message.body, the exception comes before any
		// assignment, so the user comes back unchanged and isDenglu is not set.
		User user = Constants.user;
		try {
			JSONObject allobject = new JSONObject(jsonString);
			JSONObject bodyobject = (JSONObject) allobject
					.getJSONObject("message").get("body");
			user.invitedCode = JSonAPI.getJSonString(bodyobject,"invitedCode",user.invitedCode);
			user.agentCell = JSonAPI.getJSonString(bodyobject,"agentCell",user.agentCell);
			
			user.userid = JSonAPI.getJSonString(bodyobject, "userId",user.userid);
			user.userName = JSonAPI.getJSonString(bodyobject, "userName",user.userName);
			user.realname = JSonAPI.getJSonString(bodyobject, "realname",user.realname);
			// These reads have no fallback: a missing headImgUrl, isComplete or jpush key clears
			// the field to "" instead of keeping the old value.
			user.headImgUrl = JSonAPI.getJSonString(bodyobject, "headImgUrl");
			user.mobile = JSonAPI.getJSonString(bodyobject, "mobile",user.mobile);
			String isCompUserName = JSonAPI.getJSonString(bodyobject, "isCompUserName");
			// Only the exact text "y" counts as true; "Y", "" or a missing key all give false.
			if(isCompUserName.equals("y")){
				user.isCompUserName = true;
			}else{
				user.isCompUserName = false;
			}
			user.isComplete = JSonAPI.getJSonString(bodyobject, "isComplete");
			
			user.tokenRy = JSonAPI.getJSonString(bodyobject, "tokenRy",user.tokenRy);
			user.tokenQn = JSonAPI.getJSonString(bodyobject, "tokenQn",user.tokenQn); 
			user.kjUserId = JSonAPI.getJSonString(bodyobject, "kjUserId",user.kjUserId);
			
			
			user.userIdT = JSonAPI.getJSonString(bodyobject, "tUserId",user.userIdT);
			user.SSQBetAcnt = JSonAPI.getJSonString(bodyobject, "SSQBetAcnt",user.SSQBetAcnt);
			user.SSQFreezeAcnt = JSonAPI.getJSonString(bodyobject, "SSQFreezeAcnt",user.SSQFreezeAcnt);
			user.SSQPrizeAcnt = JSonAPI.getJSonString(bodyobject, "SSQPrizeAcnt",user.SSQPrizeAcnt);
			user.SSQTotalPrizeMoney = JSonAPI.getJSonString(bodyobject, "SSQTotalPrizeMoney",user.SSQTotalPrizeMoney);
			user.D3BetAcnt = JSonAPI.getJSonString(bodyobject, "D3BetAcnt",user.D3BetAcnt);
			user.D3FreezeAcnt = JSonAPI.getJSonString(bodyobject, "D3FreezeAcnt",user.D3FreezeAcnt);
			user.D3PrizeAcnt = JSonAPI.getJSonString(bodyobject, "D3PrizeAcnt",user.D3PrizeAcnt);
			user.D3TotalPrizeMoney = JSonAPI.getJSonString(bodyobject, "D3TotalPrizeMoney",user.D3TotalPrizeMoney);
			
			
			user.jpushAppKey = JSonAPI.getJSonString(bodyobject, "jpushAppKey");
			user.jpushRegistrationID = JSonAPI.getJSonString(bodyobject, "jpushRegistrationID");
			user.bingtype = JSonAPI.getJSonString(bodyobject, "bingtype",user.bingtype);
			// The mobile-bound flag depends only on the first character: for example, "1" or "10"
			// gives true, while "0" or an empty value gives false.
			if(user.bingtype.startsWith("1")){
				user.mobilbing = true;
			}else{
				user.mobilbing = false;
			}
			user.prizeAcntM = JSonAPI.getJSonString(bodyobject, "prizeAcnt",user.prizeAcntM);
			user.totalPrize = JSonAPI.getJSonString(bodyobject, "totalPrize",user.totalPrize);
			// Login time and the logged-in flag are set only after every read above, so they mark
			// a reply that at least had a message.body object.
			user.dengluTime = System.currentTimeMillis();
			user.isDenglu = true;
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	/**
	 * 获取提现用的账号信息
	 * @param jsonString
	 * @return
	 */
	public static User JSonToUserInfo_T(String jsonString) {
		// Copies withdrawal bank fields and the two bet balances into the shared user, each
		// keeping its old value when the key is missing. The same instance is returned.
		User user = Constants.user;
		try {
			JSONObject allobject = new JSONObject(jsonString);
			JSONObject bodyobject = (JSONObject) allobject
					.getJSONObject("message").get("body");
			user.bankProvinceT =JSonAPI.getJSonString(bodyobject, "province",user.bankProvinceT);
			user.bankCityT = JSonAPI.getJSonString(bodyobject, "city",user.bankCityT);
			user.bankNameT = JSonAPI.getJSonString(bodyobject, "bankName",user.bankNameT);
			user.bankCardIdT =JSonAPI.getJSonString(bodyobject, "bankCardId",user.bankCardIdT);
			user.banktypeT =JSonAPI.getJSonString(bodyobject, "banktype",user.banktypeT);
			user.realPrizeMoney =JSonAPI.getJSonString(bodyobject, "realPrizeMoney",user.realPrizeMoney);
			user.D3BetAcnt =JSonAPI.getJSonString(bodyobject, "D3BetAcnt",user.D3BetAcnt);
			user.SSQBetAcnt =JSonAPI.getJSonString(bodyobject, "SSQBetAcnt",user.SSQBetAcnt);
			// The bank-bound flag is true only for the exact banktype text "UNIOPAY"; any other
			// value, including an old value kept by the fallback, gives false.
			if(user.banktypeT.equals("UNIOPAY")){
				user.bankbingT = true;
			}else{
				user.bankbingT = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 获取绑定电脑票后的账号信息
	 * @param jsonString
	 * @return
	 */
	public static User JSonToUserInfo_M(String jsonString) {
		// Refreshes profile and bank fields on the shared user from message.body. A parse failure
		// before the body is reached leaves the user unchanged.
		User user = Constants.user;
		try {
			JSONObject allobject = new JSONObject(jsonString);
			JSONObject bodyobject = (JSONObject) allobject
					.getJSONObject("message").get("body");
			
			String isCompUserName = JSonAPI.getJSonString(bodyobject, "isCompUserName");
			if(isCompUserName.equals("y")){
				user.isCompUserName = true;
			}else{
				user.isCompUserName = false;
			}
			
			
			String userName = JSonAPI.getJSonString(bodyobject, "userName");
			// When the name counts as complete, an empty userName does not overwrite the stored
			// one. Otherwise the reply's value is always taken, even "". For example,
			// isCompUserName "y" with userName "" keeps the old name, while "n" with "" clears it.
			if(user.isCompUserName){
				if(!userName.equals("")){
					user.userName = userName;
				}
			}else{
				user.userName = userName;
			}
			
			
			user.realname =JSonAPI.getJSonString(bodyobject, "realName",user.realname);
			
			user.headImgUrl = JSonAPI.getJSonString(bodyobject, "headImgUrl");
			user.idCard = JSonAPI.getJSonString(bodyobject, "idCard",user.idCard);
			user.isComplete = JSonAPI.getJSonString(bodyobject, "isComplete");
			
			user.bankProvinceM =JSonAPI.getJSonString(bodyobject, "province",user.bankProvinceM);
			user.bankCityM = JSonAPI.getJSonString(bodyobject, "city",user.bankCityM);
			user.bankNameM = JSonAPI.getJSonString(bodyobject, "bankName",user.bankNameM);
			user.bankCardIdM =JSonAPI.getJSonString(bodyobject, "bankCardId",user.bankCardIdM);
			user.branchBankNameM =JSonAPI.getJSonString(bodyobject, "branchBankName");
			user.isBindingM =JSonAPI.getJSonString(bodyobject, "isBinding");
			
			user.prizeAcntM = JSonAPI.getJSonString(bodyobject, "prizeAcnt",user.prizeAcntM);
			user.totalPrize = JSonAPI.getJSonString(bodyobject, "totalPrize",user.totalPrize);
			user.mobile = JSonAPI.getJSonString(bodyobject, "cell",user.mobile);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}
	/**
	 * 获取大赛事信息
	 * @param jsonString
	 * @return
	 */
	public static User JSonToUserInfo_DS(String jsonString) {
		// Fills the match-event payout fields and balance on the shared user. Every field falls
		// back to its current value, so a body missing some keys updates only the keys it has.
		User user = Constants.user;
		try {
			JSONObject allobject = new JSONObject(jsonString);
			JSONObject bodyobject = (JSONObject) allobject
					.getJSONObject("message").get("body");
			
			user.DStype = JSonAPI.getJSonString(bodyobject, "type",user.DStype);
			user.DSflag = JSonAPI.getJSonString(bodyobject, "flag",user.DSflag);
			user.DSbankName = JSonAPI.getJSonString(bodyobject, "bankName",user.DSbankName);  //银行名称
			user.DSbankProvince = JSonAPI.getJSonString(bodyobject, "bankProvince",user.DSbankProvince);  //开户省
			user.DSbankCity = JSonAPI.getJSonString(bodyobject, "bankCity",user.DSbankCity);  //开户市
			user.DSbankSubName =JSonAPI.getJSonString(bodyobject, "bankSubName",user.DSbankSubName);  //支行名称
			user.DSbankCard = JSonAPI.getJSonString(bodyobject, "bankCard",user.DSbankCard); //银行卡号
			user.DSthirdAcc = JSonAPI.getJSonString(bodyobject, "thirdAcc",user.DSthirdAcc); //第三方账号
			user.DSpayWayId = JSonAPI.getJSonString(bodyobject, "payWayId",user.DSpayWayId); //第三方类型
			
			// The balance comes from the moneyBalance key and is kept as text, just as the server
			// sends it.
			user.dsAccount = JSonAPI.getJSonString(bodyobject, "moneyBalance",user.dsAccount); //大赛事账户余额
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}
	/**
	 * 获取邮箱等信息
	 * @param jsonString
	 * @return
	 */
	public static User JSonToUserInfo_U(String jsonString) {
		// Unlike most fields here, sex, bingtype and email have no fallback and become "" when
		// their keys are missing.
		User user = Constants.user;
		try {
			JSONObject allobject = new JSONObject(jsonString);
			JSONObject bodyobject = (JSONObject) allobject
					.getJSONObject("message").get("body");
			user.realname =JSonAPI.getJSonString(bodyobject, "realName",user.realname);
			user.idCard = JSonAPI.getJSonString(bodyobject, "idCard",user.idCard);
			user.mobile = JSonAPI.getJSonString(bodyobject, "cell",user.mobile);
			user.headImgUrl = JSonAPI.getJSonString(bodyobject, "headImgUrl");
			user.sex = JSonAPI.getJSonString(bodyobject, "sex");
			user.userName = JSonAPI.getJSonString(bodyobject, "userName",user.userName);
			String isCompUserName = JSonAPI.getJSonString(bodyobject, "isCompUserName");
			if(isCompUserName.equals("y")){
				user.isCompUserName = true;
			}else{
				user.isCompUserName = false;
			}
			user.isComplete  = JSonAPI.getJSonString(bodyobject, "isComplete");
			// Because bingtype has no fallback here, a missing key yields "" and so sets mobilbing
			// to false.
			user.bingtype = JSonAPI.getJSonString(bodyobject, "bingtype");
			if(user.bingtype.startsWith("1")){
				user.mobilbing = true;
			}else{
				user.mobilbing = false;
			}
			user.email=JSonAPI.getJSonString(bodyobject, "email");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 获取提现账号和个人信息
	 * @param jsonString
	 * @param type
	 * @return
	 */
	public static User JSonToUserInfo(String jsonString, String type) {
		// Fills the shared user from a combined profile reply. The account types come from the
		// body's type key, or the caller's type argument when that key is absent. An M in that
		// text turns on the M bank block and a T turns on the T bank block, so "MT" reads both.
		User user = Constants.user;
		try {
			JSONObject allobject = new JSONObject(jsonString);
			JSONObject bodyobject = (JSONObject) allobject
					.getJSONObject("message").get("body");
			user.sucType = JSonAPI.getJSonString(bodyobject, "type",type);
			
			// These flags are only ever set to true here, never cleared, so a type seen on an
			// earlier call stays on even if this reply lacks it.
			if(user.sucType.indexOf("M")>=0){//是否有电脑票账号
				user.sucM = true;
			}
			if(user.sucType.indexOf("T")>=0){//是否有体彩账号
				user.sucT = true;
			}
			user.invitedCode = JSonAPI.getJSonString(bodyobject, "invitedCode",user.invitedCode);
			user.realname =JSonAPI.getJSonString(bodyobject, "realName",user.realname);
			user.idCard = JSonAPI.getJSonString(bodyobject, "idCard",user.idCard);
			user.userName = JSonAPI.getJSonString(bodyobject, "accountName",user.userName);
			user.mobile = JSonAPI.getJSonString(bodyobject, "cell",user.mobile);
			
			
			user.headImgUrl = JSonAPI.getJSonString(bodyobject, "headImgUrl");
			
			
			user.sex = JSonAPI.getJSonString(bodyobject, "sex",user.sex);
			user.birthday = JSonAPI.getJSonString(bodyobject, "birthday",user.birthday);
			user.email=JSonAPI.getJSonString(bodyobject, "email",user.email);
			
			
			String isCompUserName = JSonAPI.getJSonString(bodyobject, "isCompUserName");
			if(isCompUserName.equals("y")){
				user.isCompUserName = true;
			}else{
				user.isCompUserName = false;
			}
			// The first read sets isComplete to the server value or ""; the T block below may
			// overwrite it, and the final read at the end may overwrite it again.
			user.isComplete = JSonAPI.getJSonString(bodyobject, "isComplete");
			if (user.sucM) {
				
				user.bankProvinceM = JSonAPI.getJSonString(bodyobject,
						"mprovince",user.bankProvinceM);
				user.bankCityM =JSonAPI.getJSonString(bodyobject, "mcity",user.bankCityM);
				user.bankNameM = JSonAPI.getJSonString(bodyobject, "mbankName",user.bankNameM);
				user.bankCardIdM = JSonAPI.getJSonString(bodyobject,
						"mbankCardId",user.bankCardIdM);
				user.branchBankNameM = JSonAPI.getJSonString(bodyobject,
						"branchBankName");
				user.isBindingM = JSonAPI.getJSonString(bodyobject, "isBinding");
				user.prizeAcntM = JSonAPI.getJSonString(bodyobject, "prizeAcnt",user.prizeAcntM);
				user.totalPrize = JSonAPI.getJSonString(bodyobject, "totalPrize",user.totalPrize);
			}

			if (user.sucT) {
				user.bankProvinceT = JSonAPI.getJSonString(bodyobject,
						"tprovince",user.bankProvinceT);
				user.bankCityT = JSonAPI.getJSonString(bodyobject, "tcity",user.bankCityT);
				user.bankNameT = JSonAPI.getJSonString(bodyobject, "tbankName",user.bankNameT);
				user.bankCardIdT = JSonAPI.getJSonString(bodyobject,
						"tbankCardId",user.bankCardIdT);
				user.D3BetAcnt = JSonAPI.getJSonString(bodyobject, "D3BetAcnt",user.D3BetAcnt);
				user.SSQBetAcnt = JSonAPI.getJSonString(bodyobject, "SSQBetAcnt",user.SSQBetAcnt);
				user.banktypeT = JSonAPI.getJSonString(bodyobject, "banktype",user.banktypeT);
				user.realPrizeMoney = JSonAPI.getJSonString(bodyobject, "realPrizeMoney",user.realPrizeMoney);
				user.bingtype = JSonAPI.getJSonString(bodyobject, "bingtype",user.bingtype);//是否是绑定手机号用户
				// A UNIOPAY bank type marks the profile complete. Otherwise completeness follows
				// whether a real name is stored: a non-empty realname gives "y", an empty one
				// gives "n".
				if(user.banktypeT.equals("UNIOPAY")){
					user.bankbingT = true;
					user.isComplete="y";
				}else{
					if(user.realname.length()!=0){
						user.isComplete="y";
					}else{
						user.isComplete="n";
					}
					user.bankbingT = false;
					
				}
				if(user.bingtype.startsWith("1")){
					user.mobilbing = true;
				}else{
					user.mobilbing = false;
				}
			}
			
			// This read keeps the current value only when the key is absent. So when the body does
			// contain isComplete, the server's value replaces whatever the T block computed above.
			user.isComplete = JSonAPI.getJSonString(bodyobject, "isComplete",user.isComplete);
				
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return user;
	}

	public static String JSonToInfo(String jsonString) throws JSONException {
		try {
			// Reads the top-level list array, not message.body, and joins each element's content
			// text in array order with no separator. If any element lacks content, the whole
			// result is null.
			JSONObject jsonobject = new JSONObject(jsonString);
			String testjsons = jsonobject.getString("list");

			StringBuffer buf = new StringBuffer();
			JSONArray array = new JSONArray(testjsons);
			for (int j = 0; j != array.length(); j++) {
				JSONObject dataobject = array.getJSONObject(j);
				String content = dataobject.getString("content");
				buf.append(content);
			}
			return buf.toString();
		} catch (JSONException e) {
			if (Constants.isLog)
				e.printStackTrace();

		}
		return null;
	}
	
	/**
	 * Reads a key as text and returns "" when it is missing; it logs only when Constants.isLog is
	 * on. Since it never throws and never returns null, callers can call trim or equals on the
	 * result directly.
	 */
	public static String getJSonString(JSONObject jsonobject, String keyname) {
		try {
			return jsonobject.getString(keyname);
		} catch (JSONException e) {
			if (Constants.isLog) {
				e.printStackTrace();
				System.out.println("getJSonString error = " + keyname);
			}

		}
		return "";
	}
	/**
	 * Same lookup, but returns the caller's value on failure; callers pass the field's current
	 * value so a missing key leaves that field unchanged.
	 */
	public static String getJSonString(JSONObject jsonobject, String keyname,
			String value) {
		try {
			return jsonobject.getString(keyname);
		} catch (JSONException e) {
			if (Constants.isLog) {
				e.printStackTrace();
				System.out.println("getJSonString error = " + keyname);
			}
		}
		return value;
	}
	
	/**
	 * Returns 0 when the key is missing or not convertible to int, so a real 0 and a failure look
	 * the same.
	 */
	public static int getJSonInt(JSONObject jsonobject, String keyname) {
		try {
			return jsonobject.getInt(keyname);
		} catch (JSONException e) {
			if (Constants.isLog)
				System.out.println("getJSonInt error = " + keyname);

		}
		return 0;
	}

	/**
	 * Integer lookup that returns the caller's default instead of 0 when the key cannot be read.
	 */
	public static int getJSonInt(JSONObject jsonobject, String keyname,
			int value) {
		try {
			return jsonobject.getInt(keyname);
		} catch (JSONException e) {
			if (Constants.isLog)
				System.out.println("getJSonInt error = " + keyname);
		}
		return value;
	}



	/**
	 * Reads back a file written by saveJSonFile. It reads the whole file into memory in 1024-byte
	 * chunks, then deserializes it. Any exception, such as a missing file, bad bytes or a
	 * non-String object, returns null.
	 */
	public static String loadJSonFile(Context context, String filename) {
		try {
			FileInputStream fis = context.openFileInput(filename);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int i = 0;
			
			while ((i = fis.read(b)) != -1)
				bos.write(b, 0, i);

			fis.close();
			bos.close();

			ByteArrayInputStream bais = new ByteArrayInputStream(
					bos.toByteArray());

			// The bytes hold a Java-serialized String object, not plain JSON text, so only files
			// written by saveJSonFile (or another ObjectOutputStream of a String) can be read
			// here.
			ObjectInputStream ois = new ObjectInputStream(bais);
			return (String) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Stores the JSON string as a serialized Java object in an app-private file, which is the
	 * format loadJSonFile expects.
	 */
	public static void saveJSonFile(Context context, String json, String filename) {

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos;
			try {
				// Serializing into memory first means a failure here returns before the file is
				// opened, so the existing file stays untouched.
				oos = new ObjectOutputStream(bos);
				oos.writeObject(json);
			} catch (IOException e1) {
				e1.printStackTrace();
				return;
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(
					bos.toByteArray());
			// MODE_PRIVATE replaces any existing file of that name rather than appending to it.
			FileOutputStream fo = context.openFileOutput(filename,
					Context.MODE_PRIVATE);
			byte[] b = new byte[1024];
			int i = 0;
			while ((i = bais.read(b)) != -1)
				fo.write(b, 0, i);
			fo.flush();
			fo.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 全部参数
	 * 
	 * @param json
	 * @return
	 */
	public static Map<String, Object> getMap(String json) {
		// Copies every top-level key into a new HashMap, with values kept as the raw org.json
		// objects (nested objects and arrays are not converted). Returns null if the text is not a
		// JSON object.
		Map<String, Object> msg = null;
		try {
			JSONObject jj = new JSONObject(json);
			msg = new HashMap<String, Object>();
			for (Iterator<String> it = jj.keys(); it.hasNext();) {
				String key = it.next();
				Object ro = jj.get(key);
				msg.put(key, ro);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return msg;
	}

	/**
	 * Expects every top-level value to be an array of integers and copies each array into an int[]
	 * keyed by the same name. Any JSONException discards the whole map and returns null.
	 */
	public static Map<String, int[]> getIntArrayMap(String json) {
		Map<String, int[]> msg = null;
		try {
			JSONObject jj = new JSONObject(json);
			msg = new HashMap<String, int[]>();
			for (Iterator<String> it = jj.keys(); it.hasNext();) {
				String key = it.next();
				String value = jj.getString(key);
				JSONArray val = new JSONArray(value);
				int[] array = new int[val.length()];
				for (int i = 0; i < val.length(); i++) {
					// The cast needs each element to be held as an Integer; any other element type
					// raises ClassCastException, which this method does not catch.
					int v = (Integer) val.get(i);
					array[i] = v;
				}
				msg.put(key, array);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return msg;
	}

	/**
	 * 只配置body
	 * 
	 * @param json
	 * @return
	 */
	public static Map<String, Object> getMap(JSONArray json) {
		// Merges the keys of every object in the array into one flat map. A non-object element
		// throws JSONException, and the whole map is dropped in favour of null.
		Map<String, Object> msg = null;
		try {

			msg = new HashMap<String, Object>();
			for (int i = 0; i != json.length(); i++) {
				JSONObject jj = json.getJSONObject(i);
				for (Iterator<String> it = jj.keys(); it.hasNext();) {
					String key = it.next();
					Object ro = jj.get(key);
					// Duplicate keys are overwritten by later elements. For example,
					// [{"a":1},{"a":2}] yields a=2.
					msg.put(key, ro);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return msg;

	}

	/**
	 * 获取code resCode方法
	 * 
	 * @param jsonString
	 * @return
	 */
	public static String JSonGetCode(String jsonString) {
		// Reads the top-level resCode, unlike getMessage, which reads resCode from message.head.
		String code = "";
		try {
			// The literal text "error" is passed through unchanged, and so are non-JSON input and
			// a missing resCode, which also return "error". Callers can therefore test one value
			// for every failure.
			if (jsonString.equals("error"))
				return "error";
			JSONObject head = new JSONObject(jsonString);
			code = head.getString("resCode");
		} catch (JSONException e) {
			e.printStackTrace();
			code = "error";
		}
		return code;
	}
	/**
	 * 获取服务器错误信息busicode方法
	 * @param jsonString
	 * @return
	 */
	public static String JSonGetbusiCode(String jsonString) {
		// Same pattern as JSonGetCode but for the top-level busiCode key; "error" means the input
		// was "error", not JSON, or lacked the key.
		String code = "";
		try {
			if (jsonString.equals("error"))
				return "error";
			JSONObject head = new JSONObject(jsonString);
			code = head.getString("busiCode");
		} catch (JSONException e) {
			e.printStackTrace();
			code = "error";
		}
		return code;
	}
	/**
	 * 获取充值码接口的resCode错误码获取
	 * @param head
	 * @param keyname
	 * @return
	 */
	public static String JSonGetbusiCode(JSONObject head,String keyname) {
		// Reads any key from an already parsed object and turns a missing key into "error".
		// getMessage relies on this, because "error" matches none of its success tests.
		String code = "";
		try {

			code = head.getString(keyname);
		} catch (JSONException e) {
			e.printStackTrace();
			code = "error";
		}
		return code;
	}
	/**
	 * 获取页码
	 * @param jsonString
	 * @param pagekey
	 * @return
	 */
	public static int JSonGetPageNum(String jsonString, String pagekey) {
		// Reads an integer such as a page number from message.body, returning 0 on any parse or
		// lookup failure.
		try {
			JSONObject jsonobject = new JSONObject(jsonString);
			jsonobject = (JSONObject) jsonobject.getJSONObject("message").get(
					"body");
			return jsonobject.getInt(pagekey);

		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}

	}

	public static JiLuData JSonGetKJJiLuData(JiLuData jilu,
			String jsonString) {
		// Fills the passed record in place and returns it. The reads run in order, and the first
		// failing getInt (totalPage or pageNo) stops the rest. For example, a missing pageNo
		// leaves pageIndex and jsonString unset.
		try {
			JSONObject jsonobject = new JSONObject(jsonString);
			jsonobject = (JSONObject) jsonobject.getJSONObject("message").get(
					"body");
			jilu.allPages = jsonobject.getInt("totalPage");
			jilu.url = getJSonString(jsonobject, "url");
			jilu.textTitle = getJSonString(jsonobject, "textTitle");
			// When the title holds a comma, only the first piece returned by IOUtils.splits is
			// kept.
			if(jilu.textTitle.indexOf(",")>=0){
				jilu.textTitle = IOUtils.splits(jilu.textTitle,",").get(0);
			}
			jilu.lotteryNo = JSonAPI.getJSonString(jsonobject, "lottery");
			jilu.pageIndex = jsonobject.getInt("pageNo");
			
			// The raw reply is stored last, so it is present only when every earlier read
			// succeeded.
			jilu.jsonString = jsonString;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jilu;

	}

	public static ZhongCsData JSonToJiLuXiangQing(String jsonstring,
			int itemType) {
		JSONObject dataobject;
		// itemType 0 builds a bet-record detail and 1 builds a prize-record detail. Any other
		// type, or a reply without message.body, returns null.
		ZhongCsData xiangqing = null;
		try {
			
			JSONObject jsonobject = new JSONObject(jsonstring);
			dataobject = (JSONObject) jsonobject.getJSONObject("message").get("body");
			switch (itemType) {
			case 0:
				xiangqing = JSonToTouZhuJiLuXiangqing(dataobject);
				break;
			case 1:
				
				xiangqing = JSonToZhongJiangJiLuXiangqing(dataobject);
				break;
			

			default:
			
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return xiangqing;
	}

	/**
	 * 获取投注记录 详情
	 * @param dataobject
	 * @return
	 */
	public static ZhongCsData JSonToTouZhuJiLuXiangqing(JSONObject dataobject) {
		// A body without a lottery key returns null before any detail object is made.
		TouZhuJiLuXiangQing xiangqing = null;
		try {
			// 没有lottery字段时不解析详情
			dataobject.getString("lottery");
			xiangqing = new TouZhuJiLuXiangQing();
		} catch (JSONException e) {
			e.printStackTrace();
			 return null;
		}
		
		for (int i = 0; i < TouZhuJiLuXiangQing.jsonHead.length; i++) {
			try {
				// Each key listed in jsonHead is read on its own, and a missing one just leaves
				// its slot empty. The ticketList entry goes through setContent as an array, and
				// its data slot is not filled.
				if (TouZhuJiLuXiangQing.jsonHead[i].equals("ticketList")) {
					JSONArray ticketArray = dataobject
							.getJSONArray(TouZhuJiLuXiangQing.jsonHead[i]);
					xiangqing.setContent(ticketArray);
				} else {
					xiangqing.data[i] = dataobject
							.getString(TouZhuJiLuXiangQing.jsonHead[i]);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}

		return xiangqing;

	}
	/**
	 * 获取中奖记录 详情
	 * @param jsonobject
	 * @return
	 */
	public static ZhongCsData JSonToZhongJiangJiLuXiangqing(JSONObject jsonobject) {
		// Same per-key loop as the bet detail but with no lottery check, so a body missing every
		// key still returns a non-null, mostly empty object.
		ZhongJiangJiLuXiangQing xiangqing = null;
		xiangqing = new ZhongJiangJiLuXiangQing();

		for (int i = 0; i < ZhongJiangJiLuXiangQing.jsonHead.length; i++) {
			try {
				if (ZhongJiangJiLuXiangQing.jsonHead[i].equals("ticketList")) {
					JSONArray ticketArray = jsonobject
							.getJSONArray(ZhongJiangJiLuXiangQing.jsonHead[i]);
					xiangqing.setContent(ticketArray);
				} else {
					xiangqing.data[i] = jsonobject
							.getString(ZhongJiangJiLuXiangQing.jsonHead[i]);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return xiangqing;

	}

	public static long JSonTimeID(String json) {
		// Reads a top-level timeId as a long, returning 0 when it is missing or the text is not
		// JSON.
		long timeID = 0;
		try {
			JSONObject jj = new JSONObject(json);
			timeID = jj.getLong("timeId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return timeID;

	}
	
	/**
	 * 获取疯抢活动开关
	 * @param jsonString
	 * @return
	 */
	public static int getMaShangJiangStatus(String jsonString) {

		// Returns message.body.status as an int; any failure gives 0, the same value as a real
		// status of 0.
		try {
			JSONObject allobject = new JSONObject(jsonString);
			JSONObject bodyobject = (JSONObject) allobject
					.getJSONObject("message").get("body");
			return bodyobject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}

	}
	
	/**
	 * 获取双色球开关
	 * @param jsonString
	 * @return
	 */
	public static int getStatusSwitich(String jsonString) {

		// Same lookup as getMaShangJiangStatus: message.body.status, with 0 on failure.
		try {
			JSONObject allobject = new JSONObject(jsonString);
			JSONObject bodyobject = (JSONObject) allobject
					.getJSONObject("message").get("body");
			return bodyobject.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}

	}
	
	public static int getMessageInt(String jsonStr, String keyName, int defValue) {

		// Reads an int from a reply whose shape may vary. If message has head or body, the key is
		// read from body when head.resCode signals success and from head otherwise. A reply
		// without a usable message falls back to the top level, and text that is not JSON returns
		// defValue.
		try {
			JSONObject jj = new JSONObject(jsonStr);
			JSONObject jobj = jj;
			boolean isBody = false;
			try {

				// Failures in this inner block are swallowed on purpose: no message, or a message
				// missing head or body (the cast lookups throw), moves control to the top-level
				// read below.
				jobj = jj.getJSONObject("message");
				for (Iterator<String> it = jobj.keys(); it.hasNext();) {
					String key = it.next();
					if (key.equals("body") || key.equals("head")) {
						isBody = true;
						break;
					}
				}
				if (isBody) {

					// Both head and body must exist here even though the loop needs only one of
					// them. If either is missing, get throws and the top-level fallback is used.
					JSONObject bodyobj = (JSONObject) jobj.get("head");
					JSONObject obj = (JSONObject) jobj.get("body");
					String busiCode = JSonAPI.JSonGetbusiCode(bodyobj, "resCode");
					
					// Success means resCode is "0", "000000" or any text ending in "00". For
					// example, "100" reads from body, while "000001" or a missing resCode (which
					// arrives as "error") reads from head.
					if (busiCode.equals("0") || busiCode.equals("000000")||busiCode.endsWith("00")) {
						
						return JSonAPI.getInt(obj, keyName, defValue);
						
					} else {
						return JSonAPI.getInt(bodyobj, keyName, defValue);
					}
				}
			} catch (JSONException e) {
				// 没有完整的message结构时按顶层解析
			}
			// Top-level read, used when the reply has no message wrapper or the wrapper is
			// incomplete.
			return JSonAPI.getInt(jj, keyName, defValue);
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return defValue;

	}

	public static String getMessage(String jsonStr, String keyName,
			String defValue) {

		// Text version of getMessageInt with the same head/body choice and fallbacks; defValue is
		// returned for a missing key or for text that is not JSON.
		try {
			JSONObject jj = new JSONObject(jsonStr);
			JSONObject jobj = jj;
			boolean isBody = false;
			try {
				jobj = jj.getJSONObject("message");
				for (Iterator<String> it = jobj.keys(); it.hasNext();) {
					String key = it.next();
					if (key.equals("body") || key.equals("head")) {
						isBody = true;
						break;
					}
				}
				if (isBody) {

					JSONObject bodyobj = (JSONObject) jobj.get("head");
					JSONObject obj = (JSONObject) jobj.get("body");
					String busiCode = JSonAPI.JSonGetbusiCode(bodyobj, "resCode");
					
					if (busiCode.equals("0") || busiCode.equals("000000")||busiCode.endsWith("00")) {
						
						return JSonAPI.getString(obj, keyName, defValue);
						
					} else {
						return JSonAPI.getString(bodyobj, keyName, defValue);
					}
				}
			} catch (JSONException e) {
				// 没有完整的message结构时按顶层解析
			}
			return JSonAPI.getString(jj, keyName, defValue);
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return defValue;

	}

	public static String getMessage(String jsonStr, String keyName) {
		try {
			// Same head/body selection as the other getMessage, but with no default. A missing
			// key, or text that is not JSON, yields the text from Constants.getNetErrorToastInfo,
			// so callers can show the result directly as a message.
			JSONObject jj = new JSONObject(jsonStr);

			JSONObject jobj = jj;
			boolean isBody = false;
			try {

				jobj = jj.getJSONObject("message");
				for (Iterator<String> it = jobj.keys(); it.hasNext();) {
					String key = it.next();
					if (key.equals("body") || key.equals("head")) {
						isBody = true;
						break;
					}
				}
				if (isBody) {
					JSONObject bodyobj = (JSONObject) jobj.get("head");
					JSONObject obj = (JSONObject) jobj.get("body");
					String busiCode = JSonAPI.JSonGetbusiCode(bodyobj, "resCode");
					if (busiCode.equals("0") || busiCode.equals("000000")||busiCode.endsWith("00")) {
						
						return JSonAPI.getString(obj, keyName);
						
					} else {
						return JSonAPI.getString(bodyobj, keyName);
					}
				}

			} catch (JSONException e) {
				// 没有完整的message结构时按顶层解析
			}
			return JSonAPI.getString(jj, keyName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return Constants.getNetErrorToastInfo();
	}

	public static int getInt(JSONObject jj, String keyName, int defValue) {
		// Unlike getJSonInt, this prints the stack trace every time a key is missing, whatever
		// Constants.isLog says.
		int value = defValue;
		try {
			value = jj.getInt(keyName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}

	public static String getString(JSONObject jj, String keyName, String defValue) {

		// Returns the key's text or defValue, printing the stack trace on every miss.
		String s = defValue;
		try {
			s = jj.getString(keyName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return s;

	}

	public static boolean getBoolean(JSONObject jj, String keyName,
			boolean defValue) {
		// Boolean lookup with a default; a missing or non-boolean value keeps defValue.
		boolean pd = defValue;
		try {
			pd = jj.getBoolean(keyName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pd;

	}

	public static String getString(JSONObject jj, String keyName) {
		// Starts from the network-error text, so a missing key returns that text without logging
		// anything.
		String s = Constants.getNetErrorToastInfo();
		try {
			s = jj.getString(keyName);
		} catch (JSONException e) {
		}
		return s;

	}

	public static String getString(String jsonStr, String keyName) {
		// Parses the string and reads a top-level key. A parse failure or missing key gives the
		// network-error text from Constants.
		String s = Constants.getNetErrorToastInfo();
		try {
			JSONObject jj = new JSONObject(jsonStr);
			s = jj.getString(keyName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return s;
	}

	public static int getInt(String jsonStr, String keyName, int defValue) {
		// Parses and reads a top-level int, keeping defValue on any JSONException.
		int value = defValue;
		try {
			JSONObject jj = new JSONObject(jsonStr);
			value = jj.getInt(keyName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;

	}

	public static String getString(String jsonStr, String keyName,
			String defValue) {
		// Parses and reads a top-level string, keeping defValue on any JSONException.
		String s = defValue;
		try {
			JSONObject jj = new JSONObject(jsonStr);
			s = jj.getString(keyName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return s;

	}

	
	public static String getDecimalFormat(float money) {
		// Always shows two decimal places, rounding as DecimalFormat does by default. For example,
		// 2f gives "2.00" and 3.456f gives "3.46". The separator follows the default locale's
		// symbols.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(money);

	}

	/**
	 * 开奖记录
	 * @param json
	 * @param itemType
	 * @return
	 */
	public static ArrayList<ZhongCsData> JSonToKaiJiangJiLuList(int pageNo,
			String json, int itemType) {
		// Builds draw records from message.body.dataList. An empty dataList returns an empty list;
		// a failure partway through returns the records built so far instead of discarding them.
		ArrayList<ZhongCsData> caipiaoList = new ArrayList<ZhongCsData>();
		try {

				JSONObject alljsonobject = new JSONObject(json);
				JSONObject body = (JSONObject) alljsonobject.getJSONObject("message").get("body");
				String datastring = body.getString("dataList");
				if (!datastring.equals("")) {

					JSONArray jsonarray = new JSONArray(datastring);

					for (int j = 0; j != jsonarray.length(); j++) {
						JSONObject peopleinformation = jsonarray
								.getJSONObject(j);
						// Type 4 builds national draw records and 5 builds local ones; any other
						// type adds nothing, so the list stays empty.
						switch (itemType) {
						case 4:
							caipiaoList.add(JSonToKaiJiangJiLuQuanGuo(peopleinformation));
							break;
						case 5:
							caipiaoList.add(JSonToKaiJiangJiLuDiFang(peopleinformation));
							break;
						}
					}
				}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return caipiaoList;
	}
	
	/**
	 * JSON转 投注记录
	 * @param peopleinformation
	 * @return
	 */

	public static ZhongCsData JSonToTouZhuJiLu(JSONObject peopleinformation) {
		// Fills each data slot from the key at the same index of TouZhuJiLu.jsonHead. A missing
		// key gives "", so the record is never null; jsonHead must be at least as long as data.
		ZhongCsData touZhuJiLu = new TouZhuJiLu();

		for (int j = 0; j < touZhuJiLu.data.length; j++) {
			touZhuJiLu.data[j] = JSonAPI.getJSonString(peopleinformation,
					TouZhuJiLu.jsonHead[j]);

		}

		return touZhuJiLu;
	}

	public static ZhongCsData JSonToDiFangKaiJiangList(
			JSONObject peopleinformation) {
		// 单个地方的开奖记录列表
		KaiJiangDiFangListJiLu diFangList = new KaiJiangDiFangListJiLu();
		// Copies every jsonHead key into data by index, then marks the record as a quick-three
		// game when the lottery name contains 快3 or 快三.
		for (int j = 0; j < KaiJiangDiFangListJiLu.jsonHead.length; j++) {
			diFangList.data[j] = JSonAPI.getJSonString(peopleinformation,
					KaiJiangDiFangListJiLu.jsonHead[j]);

		}
		if(diFangList.getLotteryName().indexOf("快3")>=0||diFangList.getLotteryName().indexOf("快三")>=0){
			diFangList.setIskuaisan(true);
		}else{
			diFangList.setIskuaisan(false);
		}
		return diFangList;
	}
	
	/**
	 * 获取获奖记录
	 * @param peopleinformation
	 * @return
	 */

	public static ZhongCsData JSonToHuoJiangJiLu(JSONObject peopleinformation) {
		// Same index-by-index copy, using HuoJiangJiLu.jsonHead; each missing key leaves "".
		ZhongCsData huoJiangJiLu = new HuoJiangJiLu();

		for (int j = 0; j < huoJiangJiLu.data.length; j++) {
			huoJiangJiLu.data[j] = JSonAPI.getJSonString(peopleinformation,
					HuoJiangJiLu.jsonHead[j]);

		}

		return huoJiangJiLu;
	}
	
	/**
	 * 获取提现记录电脑票
	 * @param peopleinformation
	 * @return
	 */

	public static ZhongCsData JSonToTiXianJiLu_MSJ(JSONObject peopleinformation) {
		// Index-by-index copy keyed by TiXianJiLu_MSJ.jsonHead; missing keys become "".
		ZhongCsData tixian = new TiXianJiLu_MSJ();

		for (int j = 0; j < tixian.data.length; j++) {
			tixian.data[j] = JSonAPI.getJSonString(peopleinformation,
					TiXianJiLu_MSJ.jsonHead[j]);

		}

		return tixian;
	}
	
	/**
	 * 获取提现记录大赛事
	 * @param peopleinformation
	 * @return
	 */

	public static ZhongCsData JSonToTiXianJiLu_TZDS(JSONObject peopleinformation) {
		// Builds a TiXianJiLu_TZ record by the same slot-per-key copy; missing keys become "".
		ZhongCsData tixian = new TiXianJiLu_TZ();

		for (int j = 0; j < tixian.data.length; j++) {
			tixian.data[j] = JSonAPI.getJSonString(peopleinformation,
					TiXianJiLu_TZ.jsonHead[j]);

		}

		return tixian;
	}

	/**
	 * 获取最新或往期揭晓
	 * @param peopleinformation
	 * @return
	 */
	public static ZhongCsData JSonToZuiXinOrWangQiJieXiao(JSONObject peopleinformation) {
		// Slot-per-key copy into a ZuiXinOrWangQiJieXiao record, using its jsonHead.
		ZhongCsData tixian = new ZuiXinOrWangQiJieXiao();

		for (int j = 0; j < tixian.data.length; j++) {
			tixian.data[j] = JSonAPI.getJSonString(peopleinformation,
					ZuiXinOrWangQiJieXiao.jsonHead[j]);

		}

		return tixian;
	}

	public static ZhongCsData JSonToKaiJiangJiLuQuanGuo(
			JSONObject peopleinformation) {
		// 单条全国开奖信息

		KaiJiangQuanGuoJiLu kaijiangQuanGuo = new KaiJiangQuanGuoJiLu();
		
		// Slot 0 holds the issue and slot 1 the draw date; a missing key leaves "".
		kaijiangQuanGuo.data[0] =JSonAPI.getJSonString(peopleinformation,"kjIssue");
		kaijiangQuanGuo.data[1] =JSonAPI.getJSonString(peopleinformation,"kjdate");
		
		String kjznum = "";
		String kjtnum ="";
		kjtnum = JSonAPI.getJSonString(peopleinformation,"kjtnum");
		// The second number group is appended only when it holds a real value; "", "-1", "-" and
		// "--" leave slot 2 as kjznum alone. For example, kjznum "01 02" with kjtnum "07" gives
		// "01 02|07".
		if(kjtnum.equals("") || kjtnum.equals("-1") || kjtnum.equals("-") || kjtnum.equals("--")){
			kjznum = JSonAPI.getJSonString(peopleinformation,"kjznum");
		   kaijiangQuanGuo.data[2] = kjznum;
		
		}else{
			kjznum = JSonAPI.getJSonString(peopleinformation,"kjznum");
		   kaijiangQuanGuo.data[2] = kjznum +"|"+kjtnum;
			
		}
		

		boolean isxiangxi = true;
		try {
			// If sjhnums is missing, this getString throws and the whole block is skipped. In that
			// case slot 2 gets no placeholder or third part, and the detail flag stays true.
			kaijiangQuanGuo.data[3] = peopleinformation.getString("sjhnums");
			if(kaijiangQuanGuo.data[3].equals("") || kaijiangQuanGuo.data[3].equals("-") || kaijiangQuanGuo.data[3].equals("--")){
				kaijiangQuanGuo.data[3] = "-- -- --";
			}
			if(kaijiangQuanGuo.data[2].equals("") || kaijiangQuanGuo.data[2].equals("-") || kaijiangQuanGuo.data[2].equals("--")){
				kaijiangQuanGuo.data[2] = "-- -- --";
				isxiangxi = false;
			}
			
			   // Slot 2 then ends with the third group. For example, "01 02|07" with an empty
			   // sjhnums becomes "01 02|07|-- -- --". An empty slot 2 becomes the placeholder, and
			   // that also turns the detail off.
			   kaijiangQuanGuo.data[2] = kaijiangQuanGuo.data[2] +"|"+kaijiangQuanGuo.data[3];

		} catch (Exception e) {
		}
		// The flag is recorded first; when it is true, the detail object below is attached as
		// well.
		kaijiangQuanGuo.setKaiJiangXiangXi(isxiangxi);
		
		if (isxiangxi) {
			KaiJiangXiangXi xiangxi = null;
			try {
				// The detail is attached before initJiBen runs, so it stays attached even if
				// initJiBen throws.
				xiangxi = new KaiJiangXiangXi(peopleinformation, "bonus");
				kaijiangQuanGuo.setKaiJiangXiangXi(xiangxi);
				xiangxi.initJiBen(peopleinformation);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return kaijiangQuanGuo;
	}

	public static ZhongCsData JSonToKaiJiangJiLuDiFang(
			JSONObject peopleinformation) {
		// 获取大乐透的开奖记录(只有地方才有)

		KaiJiangDiFangJiLu kaijiangDiFangJiLu = new KaiJiangDiFangJiLu();
		// Copies jsonHead keys into data by index; jsonHead needs at least four entries, because
		// slots 2 and 3 are combined below.
		for (int j = 0; j < KaiJiangDiFangJiLu.jsonHead.length; j++) {
			kaijiangDiFangJiLu.data[j] = JSonAPI.getJSonString(
					peopleinformation, KaiJiangDiFangJiLu.jsonHead[j]);

		}
		// A real value in slot 3 is appended to slot 2 after "|"; "", "-1" and "--" leave slot 2
		// as it is.
		if (kaijiangDiFangJiLu.data[3].equals("") || kaijiangDiFangJiLu.data[3].equals("-1")
				 || kaijiangDiFangJiLu.data[3].equals("--")) {
			
		} else {
			kaijiangDiFangJiLu.data[2] = kaijiangDiFangJiLu.data[2]+"|"+kaijiangDiFangJiLu.data[3];

		}

		return kaijiangDiFangJiLu;
	}

	/**
	 * 将json格式转换成消息中心列表
	 * 
	 * @param json
	 * @return
	 */
	public static XiaoXiList JSonToXiaoXiList(String json) {
		// Builds the message-centre list from message.body.messageList. A value of "null" or ""
		// skips the loop and the paging block, so the list keeps its constructor defaults. Any
		// JSONException returns null.
		XiaoXiList xiaoxilist = new XiaoXiList();

		try {
			JSONObject jj = new JSONObject(json);
			JSONObject body = (JSONObject) jj.getJSONObject("message")
					.get("body");
			String messageList = body.getString("messageList");
			if (!messageList.equals("null") && !messageList.equals("")) {

				JSONArray jsonarray = new JSONArray(messageList);

				for (int j = 0; j != jsonarray.length(); j++) {
					JSONObject messages = jsonarray.getJSONObject(j);
					XiaoXiItem item = new XiaoXiItem();
					item.pageindex = JSonAPI.getJSonInt(messages, "pageNumber");

					item.pagenumber = JSonAPI.getJSonInt(messages,
							"allPageNumber");

					item.messageId = JSonAPI
							.getJSonString(messages, "messageId").trim();
					item.detail = JSonAPI
							.getJSonString(messages, "detail").trim();
					
					item.H5Url = JSonAPI.getJSonString(messages, "H5Url").trim();
					
					item.messageState = JSonAPI.getJSonString(messages,
							"messageState").trim();
					item.title = JSonAPI.getJSonString(messages, "title")
							.trim();
					item.MessageTime = JSonAPI.getJSonString(messages,
							"MessageTime").trim();
					// Items with an empty messageId are dropped. Each kept item whose state is
					// exactly "0" raises the unread count; for example, states "0","1","0" give
					// newNum 2.
					if(!item.messageId.equals("")){
						xiaoxilist.addItem(item);
						if(item.messageState.equals("0")){
							xiaoxilist.newNum++;
						}
					}
				}
			
			// Paging comes from the first kept item. An empty array, or one where every item was
			// dropped, falls back to page 1 of 1 with an empty pd.
			if(xiaoxilist.size()!=0){
				XiaoXiItem xxitem =	xiaoxilist.getItem(0);
				xiaoxilist.pageNo=	xxitem.pageindex;
				xiaoxilist.totalPage = xxitem.pagenumber;
				xiaoxilist.pd = xxitem.title;
			}else{
				xiaoxilist.pageNo=	1;
				xiaoxilist.totalPage = 1;
				xiaoxilist.pd = "";
			}
			
			}
			
		} catch (JSONException e) {
			xiaoxilist = null;
			e.printStackTrace();
		}

		return xiaoxilist;
	}

	/**
	 * list表
	 * 
	 * @param json
	 * @return
	 */
	public static DiZhiLiBiao JSonDiZhiGuLiList(String json) {
		// Builds the address list from message.body.list, with commas stripped from each area. Any
		// JSONException discards the list and returns null.
		DiZhiLiBiao diZhiLiBiao = new DiZhiLiBiao();

		try {
			JSONObject jj = new JSONObject(json);
			JSONObject body = (JSONObject) jj.getJSONObject("message")
					.get("body");
			String messageList = body.getString("list");
			if (!messageList.equals("null") && !messageList.equals("")) {
        
				JSONArray jsonarray = new JSONArray(messageList);
				for (int j = 0; j != jsonarray.length(); j++) {
					JSONObject messages = jsonarray.getJSONObject(j);
					DiZhiGuLiItem item = new DiZhiGuLiItem();
					item.id = JSonAPI.getJSonString(messages, "id");
					item.userId = JSonAPI.getJSonString(messages, "userId");
					item.isDefault = JSonAPI
							.getJSonString(messages, "isDefault");
					item.cell = JSonAPI.getJSonString(messages, "cell");
					item.area = StringFilter(JSonAPI.getJSonString(messages,
							"area"));
					item.address = JSonAPI.getJSonString(messages, "address");
					item.accepter = JSonAPI.getJSonString(messages, "accepter");
					// Only isDefault "0" means not selected; any other value, including "" for a
					// missing key, marks the address as selected.
					if(item.isDefault.equals("0")){
						item.isSelect = false;
					}else{
						item.isSelect = true;
					}
					diZhiLiBiao.addItem(item);
				}
			}

		
		} catch (JSONException e) {
			diZhiLiBiao = null;
			e.printStackTrace();
		}
		return diZhiLiBiao;
	}
	
	/**
	 * 自定义所需要过滤的内容
	 * @param str
	 * @return
	 * @throws PatternSyntaxException
	 */
	public static String StringFilter(String str)throws PatternSyntaxException {     
        // 清除掉所有逗号
		String regEx = "[,]"; 
		// Removes every ASCII comma, then trims the ends. For example, "a, b ," becomes "a b".
		Pattern  p   =  Pattern.compile(regEx);     
       Matcher  m   =  p.matcher(str);     
       return  m.replaceAll("").trim();
  }
	/**
	 * list
	 * @param json
	 * @return
	 */
	public static JiSuanLiBiao JSonJiSuan(String json) {
		// Builds entries from message.body.list with createTime, num and userName; a "null" or
		// empty list gives an empty result, and a JSONException gives null.
		JiSuanLiBiao jiSuanLiBiao = new JiSuanLiBiao();
		try {
			JSONObject jj = new JSONObject(json);
			JSONObject body = (JSONObject) jj.getJSONObject("message").get("body");
			String messageList = body.getString("list");
			if(!messageList.equals("null") && !messageList.equals("")){
				JSONArray jsonArray = new JSONArray(messageList);
				for (int i = 0; i != jsonArray.length(); i++) {
					JSONObject messages = jsonArray.getJSONObject(i);
					JiSuanItem item = new JiSuanItem();
					item.createTime = JSonAPI.getJSonString(messages, "createTime");
					item.num = JSonAPI.getJSonString(messages, "num");
					item.userName = JSonAPI.getJSonString(messages, "userName");
					jiSuanLiBiao.addItem(item);
				}
			}
		} catch (JSONException e) {
			jiSuanLiBiao = null;
			e.printStackTrace();
		}
		return jiSuanLiBiao;
	}	
	
	/**
	 * 解析咨询搜索的URL
	 * @param json
	 * @return
	 */
	public static String JSonToZiXunSouSuoURL(String json) {
		JSONObject jj;
		try {
			// Returns message.body.url, "" if that key is missing, or null if the reply has no
			// message.body.
			jj = new JSONObject(json);
			JSONObject head = (JSONObject) jj.getJSONObject("message").get("body");
			return JSonAPI.getJSonString(head, "url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析 是否有更新请求
	 * @param json
	 */
	public static void JSonToVersionReview(String json){
		JSONObject jj;
		try {
			// Writes update information into static Constants fields. The new version text is
			// stored first, so a later missing key still leaves it updated.
			jj = new JSONObject(json);
			JSONObject head = (JSONObject) jj.getJSONObject("message").get("body");
			Constants.newVersion = head.getString("newVerison");					
			// Only "y" and "n" change haveNewVersion; any other value leaves the previous setting.
			// Title, note and download URL are read only when an update is offered.
			if(head.getString("isUpdate").equals("y")){
				Constants.haveNewVersion = true;
				// An isMust value other than "y" or "n" leaves Constants.isMust as it was.
				if(head.getString("isMust").equals("y")){
					Constants.isMust = true;
				}else if(head.getString("isMust").equals("n")){
					Constants.isMust = false;
				}
				Constants.newVerTitle = head.getString("title");
				Constants.description = head.getString("note");
				Constants.newVersionUrl = head.getString("downUrl");
			}else if(head.getString("isUpdate").equals("n")){
				Constants.haveNewVersion = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 将json中记录的数据，填进中奖去第一次查询的记录
	 * 
	 * @param peopleinformation
	 * @return
	 */

	public static ZhongCsData JSonToAwardCodeJiLu(
			JSONObject peopleinformation) {
		// Index-by-index copy using AwardCodeJiLu.jsonHead; missing keys become "".
		ZhongCsData awardCode = new AwardCodeJiLu();

		for (int j = 0; j < awardCode.data.length; j++) {
			awardCode.data[j] = JSonAPI.getJSonString(peopleinformation,
					AwardCodeJiLu.jsonHead[j]);

		}

		return awardCode;
	}
	
	/**
	 * 我的疯抢记录
	 * @param peopleinformation
	 * @return
	 */

	public static ZhongCsData JSonToWoDeFengQiangJiLu(
			JSONObject peopleinformation) {
		// Index-by-index copy using WoDeFengQiangJiLu.jsonHead; missing keys become "".
		ZhongCsData fengqiang = new WoDeFengQiangJiLu();
		
		for (int j = 0; j < fengqiang.data.length; j++) {
			fengqiang.data[j] = JSonAPI.getJSonString(peopleinformation,
					WoDeFengQiangJiLu.jsonHead[j]);
			
		}
		
		return fengqiang;
	}
	
	public static ZhongCsData JSonToJiangJinJiLu(
			JSONObject peopleinformation) {
		// Index-by-index copy using JiangJinJiLu.jsonHead; missing keys become "".
		ZhongCsData fengqiang = new JiangJinJiLu();
		
		for (int j = 0; j < fengqiang.data.length; j++) {
			fengqiang.data[j] = JSonAPI.getJSonString(peopleinformation,
					JiangJinJiLu.jsonHead[j]);
			
		}
		
		return fengqiang;
	}
	
	
	public static DSData JSonToDSMingXiJiLu(JSONObject peopleinformation) {
		// Builds a DSZhijinMingXiJiLu record by copying each jsonHead key into the data slot of
		// the same index; missing keys become "".
		DSData awardCode = new DSZhijinMingXiJiLu();

		for (int j = 0; j < awardCode.data.length; j++) {
			awardCode.data[j] = JSonAPI.getJSonString(peopleinformation,
					DSZhijinMingXiJiLu.jsonHead[j]);

		}

		return awardCode;

	}
	
	public static DSData JSonToDSTiXianJiLu(JSONObject peopleinformation) {
		// Same slot-per-key copy for DSTiXianJiLu.
		DSData awardCode = new DSTiXianJiLu();

		for (int j = 0; j < awardCode.data.length; j++) {
			awardCode.data[j] = JSonAPI.getJSonString(peopleinformation,
					DSTiXianJiLu.jsonHead[j]);
		}

		return awardCode;

	}
	
	public static DSData JSonToDSDianBoCiShuJiLu(JSONObject peopleinformation) {
		// Same slot-per-key copy for KSDianBoCiShuJiLu.
		DSData awardCode = new KSDianBoCiShuJiLu();

		for (int j = 0; j < awardCode.data.length; j++) {
			awardCode.data[j] = JSonAPI.getJSonString(peopleinformation,
					KSDianBoCiShuJiLu.jsonHead[j]);
		}

		return awardCode;

	}
	
	public static DSData JSonToDSFuWuJiLu(JSONObject peopleinformation) {
		// Same slot-per-key copy for DSFuWuJiLu.
		DSData awardCode = new DSFuWuJiLu();

		for (int j = 0; j < awardCode.data.length; j++) {
			awardCode.data[j] = JSonAPI.getJSonString(peopleinformation,
					DSFuWuJiLu.jsonHead[j]);

		}

		return awardCode;

	}
	
	public static DSData JSonToDSHuoJiangJiLu(JSONObject peopleinformation) {
		// Same slot-per-key copy for DSHuoJiangJiLu.
		DSData awardCode = new DSHuoJiangJiLu();

		for (int j = 0; j < awardCode.data.length; j++) {
			awardCode.data[j] = JSonAPI.getJSonString(peopleinformation,
					DSHuoJiangJiLu.jsonHead[j]);

		}
		return awardCode;
	}
	
	public static DSData JSonToDSDaDiJiLu(JSONObject peopleinformation) {
		// Same slot-per-key copy for DSDaDiJiLu.
		DSData awardCode = new DSDaDiJiLu();

		for (int j = 0; j < awardCode.data.length; j++) {
			awardCode.data[j] = JSonAPI.getJSonString(peopleinformation,
					DSDaDiJiLu.jsonHead[j]);

		}
		return awardCode;
	}
	
	public static DSData JSonToKSDianBoJiLu(JSONObject peopleinformation) {
		// Same slot-per-key copy for KSDianBoJiLu.
		DSData awardCode = new KSDianBoJiLu();

		for (int j = 0; j < awardCode.data.length; j++) {
			awardCode.data[j] = JSonAPI.getJSonString(peopleinformation,
					KSDianBoJiLu.jsonHead[j]);

		}
		return awardCode;

	}
	
    public static DSData JSonToKSTaoCanJiLu(JSONObject peopleinformation) {
    	// Same slot-per-key copy for KSTaoCanJiLu.
    	DSData awardCode = new KSTaoCanJiLu();
		
    	for (int j = 0; j < awardCode.data.length; j++) {
    		awardCode.data[j] = JSonAPI.getJSonString(peopleinformation,
    				KSTaoCanJiLu.jsonHead[j]);
    		
    	}
		return awardCode;
		
	}

	public static ZhongCsData JSonToJiangJinJiLu1(JSONObject peopleinformation) {
		// Same slot-per-key copy for JiangJinJiLu1.
		ZhongCsData fengqiang = new JiangJinJiLu1();
		
		for (int j = 0; j < fengqiang.data.length; j++) {
			fengqiang.data[j] = JSonAPI.getJSonString(peopleinformation,
					JiangJinJiLu1.jsonHead[j]);
			
		}
		
		return fengqiang;
	}
	
	public static ZhongCsData JSonToJiangJinJiLu2(JSONObject peopleinformation) {
		// Same slot-per-key copy for JiangJinJiLu2.
		ZhongCsData fengqiang = new JiangJinJiLu2();
		
		for (int j = 0; j < fengqiang.data.length; j++) {
			fengqiang.data[j] = JSonAPI.getJSonString(peopleinformation,
					JiangJinJiLu2.jsonHead[j]);
			
		}
		
		return fengqiang;
	}

	public static VectorNews JSonToNewWinData(BaseActivity ba, String json) {
		JSONObject jj;
		VectorNews ndata = null;
		
		try {
			// Builds the scrolling winners list only when the reply's timeId differs from
			// Constants.newWinDataTimeID. A null result means either that the timeId is unchanged
			// or that parsing failed.
			jj = new JSONObject(json);
			JSONObject head = (JSONObject) jj.getJSONObject("message")
					.get("body");
			boolean isNew = false;
			ndata = new VectorNews();
			ndata.isnew = isNew;
			String messageList = head.getString("list");
			String  timeID = JSonAPI.getJSonString(head, "timeId").trim();
			
			// Same timeId: nothing new, so null is returned. A changed timeId with an empty list
			// returns an empty VectorNews with isnew false, and the stored timeId is not updated.
			if (!Constants.newWinDataTimeID.equals(timeID)) {
				if(messageList.equals("null") || messageList.equals("")){
					// Because the timeId is not saved on this path, the next reply with the same
					// timeId is still treated as changed.
					return ndata;

				}else{
					isNew = true;
					ndata.isnew = isNew;
					
					
				JSONArray jsonarray = new JSONArray(messageList);

				
				for (int j = 0; j != jsonarray.length(); j++) {
					JSONObject dataObj = jsonarray.getJSONObject(j);

					//将滚动的数据 加入到数据中 保存
					NewsItem item = new NewsItem();
					item.name = JSonAPI.getJSonString(dataObj, "name").trim();
					item.lotteryName = JSonAPI.getJSonString(dataObj, "lotteryName").trim();
					item.awardMoney = JSonAPI.getJSonString(dataObj, "awardMoney").trim();
					item.awardTime = JSonAPI.getJSonString(dataObj, "awardTime").trim();
					ndata.add(item);
					
				}
				//设置新的timeId
				Constants.newWinDataTimeID = timeID;
				//保存新数据
				FileOperation fo = new FileOperation(ba);
				// The timeId is updated and the reply saved only after every item parsed. A
				// failure partway throws to the catch and returns null, leaving the old timeId, so
				// the next call tries again.
				fo.save("10020308", json);
				}
				
				
			}else{
				//不是新数据 将空返回
				return null;
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return ndata;
	}
	
	/**
	 * 获取专享所需要的参数
	 * @param jsonString
	 * @return
	 */
	public static User JSonToUserInfo_F(String jsonString) {
		// Copies six values into the shared user, each kept at its current value when the key is
		// missing; a reply without message.body leaves the user unchanged.
		User user = Constants.user;
		try {
			JSONObject allobject = new JSONObject(jsonString);
			JSONObject bodyobject = (JSONObject) allobject
					.getJSONObject("message").get("body");
			user.bean = JSonAPI.getJSonString(bodyobject, "bean",user.bean);//魅力值
			user.maAccount =JSonAPI.getJSonString(bodyobject, "maAccount",user.maAccount);//积分
			user.count = JSonAPI.getJSonString(bodyobject, "count",user.count);//种子数量
			user.prizedCount = JSonAPI.getJSonString(bodyobject, "prizedCount",user.prizedCount);//可领数量
			user.qnToken = JSonAPI.getJSonString(bodyobject, "qnToken",user.qnToken);//七牛
			user.unReciveNum = JSonAPI.getJSonString(bodyobject, "unReciveNum",user.unReciveNum);//未领取数量
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	public static String getBody(String msg){
		try {
			// Returns message.body re-serialized as JSON text, or "" when the input is not JSON or
			// has no message.body object.
			JSONObject json = new JSONObject(msg);
			JSONObject body = json.getJSONObject("message");
			return body.getJSONObject("body").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}
	
}
