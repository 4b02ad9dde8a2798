/*
 * Holds the client's process-wide state as public static fields: server addresses and flags that
 * setServerType switches between environments, integer codes for Handler messages, dialogs and
 * activity requests, and lottery indexes with their parallel string-resource arrays. It also holds
 * mutable session values such as the user, the cart array and the server-supplied toast texts. The
 * lottery helpers walk caipiaomingling and caipiaoName in step, so an index found by matching a
 * code name in one picks the display name at the same index in the other. Toast lookups read
 * toastinfoList and fall back to a resource, a caller default or an empty string while it is null.
 * destory clears it together with the user, the period manager and the URL list, so any read after
 * that sees null.
 */
package com.selsalio.client.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.awardcode.data.ToastInfoList;
import com.selsalio.client.data.NativeUrlInfoList;
import com.selsalio.client.data.User;
import com.selsalio.client.lottery.BaseCart;
import com.selsalio.client.period.PeriodManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 静态常量类 可以修改常量
 */
public class Constants {
	/** 设置生产环境、测试环境、开发环境 */
	public static void setServerType(int zhengshihua) {
		// Only the four SERVER_* values match a case. Any other number leaves every field as it
		// was: initially the declaration values further down, with isDes true and isLog and
		// isCeShi false.
		switch (zhengshihua) {
		// Pre-release turns on test mode and logging and turns off encryption. It uses the same
		// HOST_URL_Z, HOST_URL_S and CHART_URL values as the production branch; only HOST_URL
		// differs.
		case SERVER_YUSHANGXIAN:
			isCeShi = true;
			isLog = true;
			HOST_URL_Z = "http://c.lottery.example/lotteryapp/serv.do";
			HOST_URL = "http://csu.lottery.example/client.do";
			HOST_URL_S = "http://dapi.lottery.example/api/data/client";
			// Every branch copies HOST_URL into HOST_URL_DS after HOST_URL has been assigned. Once
			// this method has run, the contest address equals the main one, and HOST_URL_DS's own
			// initializer value is seen only before the first call.
			HOST_URL_DS = HOST_URL;
			CHART_URL = "http://chart.lottery.example";
			ry_kefu = "YOUR_RY_KEFU_ID";
			ry_appkey = "YOUR_RY_APPKEY";
			isDes = false;
			break;
		// Production is the only branch that sets isDes to true and the only one that blanks
		// DEBUG_VERSION. The other branches leave DEBUG_VERSION at its initializer value.
		case SERVER_ZHENGSHI:
			isCeShi = false;
			isLog = false;
			DEBUG_VERSION = "";
			HOST_URL_Z = "http://c.lottery.example/lotteryapp/serv.do";
			HOST_URL = "http://u.lottery.example/client.do";
			HOST_URL_S = "http://dapi.lottery.example/api/data/client";
			CHART_URL = "http://chart.lottery.example";
			HOST_URL_DS = HOST_URL; // 大赛数据交互地址
			ry_kefu = "YOUR_RY_KEFU_ID";
			ry_appkey = "YOUR_RY_APPKEY";
			isDes = true;// 控制是否加密
			break;
		// The two internal test branches set the same HOST_URL_Z and CHART_URL and the same flags
		// as pre-release. They differ from each other only in HOST_URL and HOST_URL_S.
		case SERVER_CESHI_KAIFA:
			isCeShi = true;
			isLog = true;
			HOST_URL_Z = "http://172.16.110.222:8080/zhcwapp/serv.do";
			HOST_URL = "http://172.16.110.101:38080/client.do";
			HOST_URL_S = "http://172.16.110.106:1190/api/data/client";
			CHART_URL = "http://chart.testlottery.example";
			HOST_URL_DS = HOST_URL; // 大赛数据交互地址
			ry_kefu = "YOUR_RY_KEFU_ID";
			ry_appkey = "YOUR_RY_APPKEY";
			isDes = false;
			break;
		// Here HOST_URL and HOST_URL_S share one host and port and differ only by path.
		case SERVER_CESHI_CESHI:
			isCeShi = true;
			isLog = true;
			HOST_URL_Z = "http://172.16.110.222:8080/zhcwapp/serv.do";
			HOST_URL = "http://172.16.120.13:80/client.do";
			HOST_URL_S = "http://172.16.120.13:80/api/data/client";
			HOST_URL_DS = HOST_URL; // 大赛数据交互地址
			CHART_URL = "http://chart.testlottery.example";
			ry_kefu = "YOUR_RY_KEFU_ID";
			ry_appkey = "YOUR_RY_APPKEY";
			isDes = false;
			break;
		}
	}

	/**
	 * These are the codes setServerType accepts. Being compile-time constants is what lets them
	 * appear as case labels in its switch.
	 */
	public static final int SERVER_CESHI_KAIFA = 0;
	public static final int SERVER_YUSHANGXIAN = 1;
	public static final int SERVER_ZHENGSHI = 2;
	public static final int SERVER_CESHI_CESHI = 3;

	/**
	 * Starting addresses used until setServerType runs. HOST_URL_DS starts out different from
	 * HOST_URL, and every branch of setServerType overwrites it with HOST_URL.
	 */
	public static String HOST_URL_Z = "http://c.lottery.example/lotteryapp/serv.do";
	public static String HOST_URL = "http://u.lottery.example/client.do";// 正式服务器
	public static String HOST_URL_DS = "http://172.16.110.102:9080/client.do"; // 大赛
	public static String HOST_URL_S = "http://172.16.110.106:1190/api/data/client";
	public static String CHART_URL = "http://chart.lottery.example";
	/**
	 * setServerType never assigns this field, so the search address is the same in every
	 * environment.
	 */
	public static String zixun_SouSuo_URL = "http://app.lottery.example/wwwroot/lottery/jsp/indexSearch.jsp";
	/**
	 * Both keys start empty and, among the code here, only setServerType fills them.
	 */
	public static String ry_kefu = "";
	public static String ry_appkey = "";
	/**
	 * No initializer, so these read as 0 and 0.0 until something assigns them.
	 */
	public static int apilevel;
	public static double screenSize;

	public static final String regStr = "REG";// 用于判断验证码是否发送成功
	/**
	 * getNetErrorToastInfo looks up this same code as a string literal rather than through this
	 * constant, so changing one without the other makes them disagree.
	 */
	public static final String TOAST_WANGLUOCUOWU = "DC030001";// 网络错误
	/**
	 * These declaration values are what the app runs with if setServerType is never called or is
	 * given an unknown code.
	 */
	public static boolean isLog = false;
	public static boolean isDes = true;
	public static final String IMGTIMEID = "imgtimeid";
	public static final String HASNEWIMAGE = "hasNewImage";
	public static final String STAREDATE = "startDate";
	public static final String ENDDATE = "endDate";
	public static final String LoginPW = "LoginPW";
	public static final String ENCODING = "UTF-8";
	public static String uaStr = "";
	public static String CHANNELID = "";
	public static String release = "";
	public static String messageTime = "";
	public static final int MSG_INIT_UI = 93;
	public static final int MSG_INIT_KAIJIANG_QUANGUO_LOTTERY = 99;
	public static final int MSG_INIT_KAIJIANG_QUANGUO = 98;
	public static final int MSG_INIT_KAIJIANG_DIFANG = 97;
	public static final int MSG_NET_DLG_DISMISS = 96;
	public static final int MSG_JILUXIANGQING_FAIL = 95;
	public static final int MSG_JILUXIANGQING = 94;
	/**
	 * Has the same value, 94, as MSG_JILUXIANGQING. A receiver cannot tell the two apart, and a
	 * single switch listing both as case labels would not compile.
	 */
	public static final int MSG_UPDATE_UI = 94;
	public static final int MSG_INIT_WODECANSAI = 92;
	public static final int MSG_INIT_XUANHAO_KAIJIANG = 87;
	public static final int MSG_QIHAODAOJIQI_JIESHU = 16;
	public static final int MSG_QIHAODAOJIQI_shengyin = 15;
	public static final int MSG_QIHAODAOJIQI = 14;
	public static final int MSG_QIHAODAOJIQI_30 = 102;
	public static final int MSG_QIHAODAOJIQI_0 = 105;
	public static final int MSG_TOUZHUCHEGNGONG = 54;
	public static final int MSG_DINGDANTIJIAO = 55;
	public static final int MSG_SHIJIHAO = 600;
	public static final int MSG_AWARDCODE_LastPostData = 100201170;// 获取上一次提交领奖信息
	public static final int MSG_AWARDCODE_ProvinceCityList = 100204040;// 省份城市
	/**
	 * CP_* values are indexes into caipiaoName, caipiaomingling and cart. CP_QBCP's 0 is also what
	 * getCaiPiaoIndex returns when no name matches, so a miss looks like the all-lotteries entry.
	 */
	public static final int CP_QBCP = 0; // 全部彩票
	public static final int CP_SSQ = 1; // 双色球
	public static final int CP_3D = 2;
	public static final int CP_QLC = 3;
	public static final int CP_CJDLT = 4;
	public static final int CP_225 = 5;
	public static final int CP_QXC = 6;
	public static final int CP_PL3 = 7;
	public static final int CP_PL5 = 8;
	public static final int CP_BQC = 9;
	public static final int CP_4CJQ = 10;
	public static final int CP_SFC = 11;// 胜负彩
	public static final int CP_SD115 = 12;// 11选5
	public static final int CP_JXSSC = 13;// 江西时时彩
	public static final int CP_JCZ = 14;// 竞彩足球
	public static final int CP_CQSSC = 15;// 重庆时时彩
	public static final int CP_JX11X5 = 16;// 江西11选5
	public static final int CP_JLK3 = 17;// 吉林快三
	public static final int CP_HBK3 = 18;// 湖北快三
	public static final int CP_NMK3 = 19;// 内蒙古快三
	public static final int CP_BJDC = 20; // 北京单场
	public static final int CP_KLSF = 21; // 快乐十分
	public static final int CP_JSK3 = 22;// 江苏快三
	public static final int CP_KLPK3 = 23; // 快乐扑克3
	public static final int CP_GYJ = 24;// 冠亚军
	public static final int CP_JCLQ = 25;// 竞彩篮球
	public static final int CP_BJSF = 26;// 北京胜负
	public static final int CP_BJ11X5 = 27;// 北京11选5
	public static final int CP_KLB = 28; // 快乐8
	/**
	 * Display-name resources, one per lottery index. For example, CP_SFC is 11 and caipiaoName[11]
	 * is R.string.SFC. The array has 30 entries, one more than the CP_ constants (0 to 28), so
	 * index 29 has a name but no constant.
	 */
	public static int[] caipiaoName = { R.string.quanbu, R.string.SSQ,
			R.string.SD, R.string.QLC, R.string.DLT, R.string.SEL5,
			R.string.START7, R.string.ARR3, R.string.ARR5, R.string.BQC,
			R.string.JQC, R.string.SFC, R.string.SD11X5, R.string.JXSSC,
			R.string.JCZ, R.string.CQSSC, R.string.JX11X5, R.string.JLK3,
			R.string.HBK3, R.string.NMK3, R.string.BJDC, R.string.KLSF,
			R.string.JSK3, R.string.KLPK3, R.string.GYJ, R.string.JCLQ,
			R.string.BJSF, R.string.BJ11X5, R.string.KLB, R.string.GPCSTR };
	/**
	 * Code-name resources in the same order as caipiaoName, 30 entries each. For example, a value
	 * equal to the trimmed FC_SSQ string is found at index 1 and maps to caipiaoName[1],
	 * R.string.SSQ. A new lottery must be added to both arrays at the same position.
	 */
	public static int[] caipiaomingling = {
	R.string.CP_QBCP, R.string.FC_SSQ, R.string.FC_SD, R.string.FC_QLC,
			R.string.TC_CJDLR, R.string.TC_22_5, R.string.TC_QXC,
			R.string.TC_PL3, R.string.TC_PL5, R.string.TC_6CBQCSF,
			R.string.TC_4CJQ, R.string.TC_ZQSPF, R.string.TC_11X5,
			R.string.FC_SSC, R.string.JC_ZQ, R.string.FC_CQSSC,
			R.string.TC_JX11X5, R.string.FC_JLK3, R.string.FC_HBK3,
			R.string.FC_NMK3, R.string.TC_BJDC, R.string.FC_KLSF,
			R.string.FC_JSK3, R.string.TC_KLPK3, R.string.JC_ZQ_GYJ,
			R.string.TC_JCLQ, R.string.TC_BJSF, R.string.TC_BJ11X5,
			R.string.FC_KLB, R.string.GPC };
	public static Vector<Integer> zhichicp = new Vector<Integer>();
	static {
		// The set starts with 1 and 2, the values of CP_SSQ and CP_3D. As a Vector, its add and
		// get calls are synchronized.
		zhichicp.add(Integer.valueOf(1));
		zhichicp.add(Integer.valueOf(2));
	}
	public static final int MSG_SHIBAI = 10;
	public static final int MSG_SHIBAI_TOAST = 1110;
	public static final int MSG_SHIBAI_QUIT_ACT = 33209;
	// 功能服务界面消息提示
	public static final int MSG_FUWUJILU_UI = 10101010;
	public static final int MSG_DENGLUJIEGUO = 17;
	public static final int MSG_KHDTYDZ = 300308;
	public static final int MSG_GEREN_YANZHENGMAJIAOYAN = 100201220;
	public static final int MSG_ZHAOHUIMIMA = 65;
	public static final int MSG_GEREN_JCGX = 3006072;
	public static final int MSG_MAIN_JCGX = 3006070;
	public static final int MSG_MIMA_XIANGTONG = 3710185;
	public static final int MSG_SET_XINMIMA = 3710170;
	public static final int MSG_ZHIFU_XIAOE_MIANMI = 3710200;
	public static final int MSG_GEREN_UPPHOTO = 1002011300;
	public static final int MSG_GEREN_SHIMNGRENZHENG = 1513456;
	public static final int MSG_GEREN_TSSZ = 3006050;
	public static final int MSG_GEREN_TSSZ_GENGXIN = 3006055;
	public static final int MSG_GERENXIAOXI_LISTDATA = 3007830;
	public static final int MSG_GEREN_SEX = 2566156;
	public static final int MSG_GEREN_CHANGENAME = 1215615;
	public static final int MSG_GERENXIAOXIDELETE_LISTDATA = 30072680;
	public static final int MSG_GEREN_HUOQUPHOTO = 26358974;
	public static final int MSG_JIANHAO_FIRSTDATA = 3005010;
	public static final int MSG_JIANHAO_LISTDATA = 3005020;
	public static final int MSG_YILOU = 1306;
	public static final int MSG_YILOU_FAIL = 1307;
	public static final int MSG_KAIJIANG_LIST = 3040160;
	public static final int MSG_QINGCHU_TUPIAN = 20145;
	public static final int MSG_KAIJIANG_DIFANG_LIST = 3003050;
	public static final int MSG_KAIJIANG_DIFANG_CHENGSHI = 3003040;
	public static final int MSG_KAIJIANG_SHIPIN = 3003070;
	public static final int MSG_ZIXUN_SOUSUO_URL = 3002010;
	public static final int MSG_ZIXUN_BANNERDATA = 3002020;
	public static final int MSG_ZIXUN_LISTDATA = 3002030;
	public static final int MSG_GET_ZUIXINNEWS = 3006090;
	public static final int MSG_SESSION_DENGLU = 3006130;
	public static final int DLG_DENGLUQUEDING = 8;
	public static final int MSG_ZUIXINZHONGJIANG = 3750110;
	public static final int MSG_ZHONGJIANGBANG = 3750120;
	public static final int MSG_ZHONGJIANGBANG_INIT_UI_S = 3750125;
	public static final int MSG_ZHONGJIANGBANG_INIT_UI_E = 3750126;
	public static final int MSG_ZHONGJIANGBANG_INIT_UI_JINE = 3750127;
	/**
	 * Dialog ids reuse small numbers that message ids also use; DLG_QUIT and MSG_TO_HOUTAI are
	 * both 28. The number alone does not say which family it came from.
	 */
	public static final int DLG_QUIT = 28;
	public static final int MSG_GET_JIFEN = 20130;
	public static final int MSG_PAIHANGBANG_DATA = 20140;
	/**
	 * MSG_TIXIAN equals MSG_PAIHANGBANG_DATA (20140), and the next code, MSG_TIXIAN_INFO, equals
	 * MSG_QINGCHU_TUPIAN (20145). A handler receiving one of these values cannot tell which name
	 * was sent.
	 */
	public static final int MSG_TIXIAN = 20140;
	public static final int MSG_TIXIAN_INFO = 20145;
	public static final int DLG_YINHANG_BIANGENG = 42;
	public static final int MSG_SAIDANDIANZHAN = 10040417;
	public static final int MSG_WOYAOSAIDAN = 10040407;
	/**
	 * Codes in this file run to ten digits, such as this one. An int tops out at 2147483647, so a
	 * new ten-digit code of the same style must stay below that to compile.
	 */
	public static final int MSG_ZCWTable = 1004070600;
	/**
	 * ACTIVITY_WEBVIEW and ACTIVITY_ZHUCE are both 6, so a result callback that switches on the
	 * request code sees them as the same request.
	 */
	public static final int ACTIVITY_WEBVIEW = 6;
	public static final int ACTIVITY_WELCOME = 1;
	public static final int ACTIVITY_JIAOXUE = 2;
	public static final int ACTIVITY_ZHUCE = 6;
	public static final int ACTIVITY_JILU = 5;
	public static final int ACTIVITY_SHAIXUAN = 4;
	public static final int ACTIVITY_XUANHAO = 3;
	public static final int ACTIVITY_XIAOXICENTER = 7;
	public static final int ACTIVITY_SHUAXIN_WEBVIEW = 8;
	public static final int ACTIVITY_SHIMINGRENZHENG = 9;
	public static final int ACTIVITY_BANGDINGSHOUJI = 10;
	public static final int ACTIVITY_LINGQUDIZHI = 11;
	public static final int ACTIVITY_WOYAOSHAIDAN = 12;
	public static final int DLG_FINISH_ACTIVITY = 0;
	public static final int DLG_FINISH_ACTIVITY_LOGOUT = 4;
	public static final int DLG_FINISH_ACTIVITY_CHILD = -10;
	public static final int DLG_LEVELUP = 2;
	public static final int DLG_NOFINISH_ACTIVITY = 1;
	public static final int DLG_MAIN_TOUZHU = 5;
	public static final int DLG_CHONGZHI = 3;
	public static final int DLG_CHEXIAOZHUIHAO = 9;
	public static final int DLG_NET_LOG = 10;
	public static final int DLG_WEIXININSTALL = 29;
	public static final int DLG_CHECKPSW = 40;
	public static final int DLG_GOUCAICHE_QINGKONG = 6;
	public static final int DLG_GOUCAICHE_TIJIAODINGDAN = 20;
	public static final int DLG_XINGYUN_FUKUAN_QUEREN = 36;
	public static final int DLG_DINGDANCHEGNGONG = 14;
	public static final int DLG_GOUCAICHE_DIANBUGOU = 321;
	public static final int DLG_TOUZHU_SETMIMA_ZHIFU = 1023;
	public static final int DLG_ZHIFU_XIAOE_MIANMI = 1022;
	public static final int DLG_NEED_SETMIMA_ZHIFU = 1021;
	public static final int DLG_ZHAOHUI_ZHIFU_MIMA = 1020;
	public static final int DLG_TOUZHUCHEGNGONG = 15;
	public static final int DLG_TOUZHUNEEDMORE = 13;
	public static final int DLG_GOUCAICHE_FUKUAN_QUEREN = 31;

	public static final int DLG_TOUZHU_ZHINENG = 17;
	public static final int DLG_TOUZHU_QUEREN = 19;
	public static final int DLG_CHONGZHI_TIJIAO = 7;
	public static final int DLG_HEMAIGENDAN_FUKUAN_QUEREN = 35;
	public static final int DLG_FAQIHEMAI_FUKUAN_QUEREN = 34;
	public static final int DLG_JINGZU_FUKUAN_QUEREN = 37;
	public static final int DLG_ZHINENG_FUKUAN_QUEREN = 33;
	public static final int DLG_BODAKEFU_QUEREN = 38;
	public static final int DLG_XUANHAO_FUKUAN_QUEREN = 32;
	public static final int DLG_TIXIAN_SHIMING = 324;

	public static final int DLG_ZHUCE = 16;
	public static final int DLG_CHONGZHICHAXUN = 22;

	public static final int DLG_TOUZHU_KOUJIANGJIN = 26;
	public static final int DLG_ZUQIU_TOUZHU = 25;
	public static final int DLG_JZ_HHXUANZE_CHECK = 24;
	public static final int DLG_JZ_HHXUANZE_BTN = 23;

	public static final int DLG_CHECKPSW_SHIMING = 326;
	public static final int DLG_GOUCAICHE_BANGDING_MOBILE = 322;
	public static final int DLG_AWARDCODE_Login_NO = 330;
	public static final int DLG_AWARDCODE_CompleteUserInfo = 100201041;
	public static final int DLG_AWARDCODE_ReceivePostData = 100201141;
	public static final int DLG_AWARDCODE_ChangeUserName = 100201121;
	public static final int DLG_PUSH_QUEDING_GONGNENG = 334;
	public static final int DLG_CHECKPSW_ERROR = 328;
	public static final int DLG_ZHINENGTOUZHUCHEGNGONG = 18;
	public static final int DLG_MIMA_XIANGTONG = 3710180;
	public static final int DLG_PUSH_QUEDING_ZiXUN = 332;
	public static final int DLG_PUSHSET = 335003;
	public static final int DLG_QUIT_PUSH = 200;
	public static final int DLG_WANSHANZILIAO = 41;
	public static final int DLG_ZHUXIAOZHANGHU = 43;
	public static final int DLG_ZHUXIAOZHANGHU_WEIWANJIE = 44;
	public static final int DLG_ZHUXIAOZHANGHU_HONGBAO = 45;

	/**
	 * Defaults to false until assigned.
	 */
	public static boolean isNewKeFu;
	public static final int MSG_NEW_KEFU = 400004;
	/** webview右上角更多按钮出现的位置 */
	public static final int MSG_WEBVIEW_RIGHTBTN = 400000;
	/** webview标题更新 */
	public static final int MSG_WEBVIEW_TITLE = 400002;

	public static final int MSG_PUSH_SHOW = 10000;
	public static final int MSG_PUSH_TO_CLEAR = 10001;
	public static final int MSG_PUSHINFO = 5001;
	public static final int MSG_PUSHSET = 335002;
	public static final int MSG_TO_QIANTAI = 27;
	public static final int MSG_TO_HOUTAI = 28;

	public static final int MSG_NETDLG_DISMISS = 10003;
	public static final int MSG_REFRESH_TO_INIT = 10002;

	public static final int MSG_ZhuceTLKJ = 1002013500;
	public static final int MSG_AWARDCODE_Registered = 100201010;
	public static final int MSG_AWARDCODE_Registered_yanzhengma = 100201015;
	public static final int MSG_GET_Login_YANZHENGMA = 1002010711;
	public static final int MSG_AWARDCODE_Login = 100201020;
	public static final int MSG_AWARDCODE_Login_NO = 100201025;
	public static final int MSG_AWARDCODE_CompleteUserInfo = 100201040;// 完善用户信息
	public static final int MSG_AWARDCODE_CheckCode = 100201070;
	public static final int MSG_AWARDCODE_ReceivePostData = 100201140;// 提交领奖信息
	public static final int MSG_AWARDCODE_ReceiveDetail = 100201150;
	public static final int MSG_AWARDCODE_ChangeUserName = 100201120;// 更换用户名
	public static final int MSG_AWARDCODE_AwardRecords = 100203020;// 获取中奖记录
	public static final int MSG_AWARDCODE_NewWinData = 100203080; // 最新中奖注数

	public static final int MSG_AWARDCODE_JS = 100203175;
	public static final int MSG_AWARDCODE_Awarding = 100203010;
	public static final int MSG_AWARDCODE_ChangePassword = 100201060;// 更换密码
	public static final int MSG_AWARDCODE_PeriodicRecords = 100203030;
	public static final int MSG_AWARDCODE_UserInfo = 100201030;
	public static final int MSG_AWARDCODE_AccountList = 100202020;
	public static final int MSG_AWARDCODE_WithdrawList = 100202030;// 返回提现记录
	public static final int MSG_AWARDCODE_WithdrawToBank = 100202010;// 返回提现到银行卡信息
	public static final int MSG_AWARDCODE_LastWithdrawAlipay = 100202060;// 支付宝
	public static final int MSG_AWARDCODE_WithdrawToAlipay = 100202050;
	public static final int MSG_AWARDCODE_WithdrawToWeiXin = 100202070;// 微信提现
	public static final int MSG_AWARDCODE_BankList = 100204030;
	public static final int MSG_AWARDCODE_ClientToastText = 100204060;
	public static final int MSG_AWARDCODE_WithdrawRate = 100202040;// 提现手续费规则
	public static final int MSG_AWARDCODE_UserInfo_GRXX = 1002010302;// 提现到银行卡(个人信息)保存
	public static final int MSG_AWARDCODE_UserInfo_TiXian = 1002010300;// 提现到银行卡

	public static final int MSG_GET_USERID = 10120;
	public static final int MSG_GET_USEINFO = 10040;
	public static final int MSG_BANGDING_MOBILE = 100201190;// 标记跳转到绑定手机页面

	public static final int MSG_GET_USEINFO_ZHAOHUIMIMA = 10045;// 获取用户信息， 发送短信验证码
	public static final int MSG_GET_USEINFO_ZHAOHUIMIMA1 = 10047;// 获取用户信息， 发送短信验证码
	public static final int MSG_AWARDCODE_WithdrawToHuaFei = 100605080;// 提现到话费
	public static final int MSG_DENGLU_SUODING_ZHAOMI = 100203;
	public static final int MSG_ZHIFU_SUODING_ZHAOMI = 1002213;
	public static final int MSG_LINSHIQIDONGYE = 100205070;

	public static final int MSG_JINEBUZU = 46;
	public static final int MSG_DUANXINSHEZHI = 10040503;
	public static final int MSG_GETQIHAO = 11;
	public static final int MSG_GETQIHAO_FAIL = 12;
	public static final int MSG_CONNECT_TIMEOUT = 2;
	public static final int MSG_SOCKET_TIMEOUT = 1;
	public static final int MSG_CONNECT_HTTPHOST = 3;
	public static final int MSG_NET_BUKEYONG = 9;
	public static final int MSG_NET_LOG = 62;
	public static final int MSG_NEXTPAGE = 26;
	public static final int MSG_SHOW_TOAST = 702;
	public static final int MSG_IMAGEDOWN = 1001;
	public static final int MSG_GONE_FLASH = 8888;
	public static final int MSG_ZHUCE_ZHANYONG = 114;
	public static final int MSG_TBZS = 2016;
	public static final int MSG_TBZS_FAIL = 2017;
	public static final int MSG_SET_TBZS = 2018;
	public static final int MSG_SET_TBZS_DATA = 2019;
	public static final int MSG_ZIDONGDENGLU = 1400;
	public static final int MSG_SwitchFlg = 1002013400;
	public static final int MSG_WEBVIEW_REFRESH = 11020127;

	/** webview页面点击后MSG消息 */
	public static final int MSG_WEBVIEW_FENXIANG = 11020125;
	public static final int MSG_WEBVIEW_CLOSE = 11020126;// 关闭掉
	public static final int MSG_WEBVIEW_GOBACK = 11020128;
	public static final int MSG_WEBVIEW_CHONGZHI = 11020129;// webview跳转到充值页面
	/** 在url中被拦截 */
	public static final int MSG_SwitchFlg_WEBVIEW = 1002013410;
	public static final int MSG_SwitchFlg_DENGLU = 1002013420;
	public static final int MSG_SwitchFlg_M = 1002013430;
	public static final int MSG_SwitchFlg_DS = 1002013499;
	public static final int MSG_REG_SWITCHFLAG_WEBVIEW = 10020125;// webview登录页面是否登录
	public static final int MSG_REG_SWITCHFLAG_M = 10020123;
	public static final int MSG_REG_SWITCHFLAG_DENGLU = 10020127;
	public static final int MSG_REG_SWITCHFLAG = 10020120;
	public static final int MSG_APPSWITCHFLAG = 337000;

	public static final int MSG_FENXIANGWEIXIN = 701;

	public static final int MSG_FOOTBALL = 50;
	public static final int MSG_FOOTBALL_FAIL = 51;
	public static final int MSG_CLOSE_PANEL = 6787;
	public static final int MSG_OPEN_PANEL = 6788;
	/** 开奖 － 右 */
	public static final int MSG_KAIJIANG_TO_LOTTERY = 6770;
	/** 直播－中－开奖 */
	public static final int MSG_ZHIBO_TO_KAIJIANG = 6789;
	/** 开奖 － 左 */
	public static final int MSG_PUSH_TO_KAIJIANG = 6790;
	public static final int MSG_PUSH_TO_CHANGE_MAINTAB = 6791;
	public static final int MSG_PUSH_TO_FENXI = 6792;
	public static final int MSG_PUSH_TO_GEREN = 6793;
	public static final int MSG_PUSH_TO_FENGQIANG = 6794; // 点击推送跳转到风华影音界面
	public static final int MSG_PUSH_TO_ANALYSISI = 6795; // 点击推送跳转到分析界面

	public static final int MSG_GEREN_YJFK = 300604;
	/** 是否是新年贺卡时间断 */
	public static boolean isShowNewYearCard = false;

	public static boolean isloading = false;
	public static int zhcwMainTabIndex = 0;
	public static boolean isIntelligenceDengLu = false;
	public static String newVerTitle = "";
	public static String newVersion = "";
	public static String newVersionUrl = "";
	public static String description = "";
	/**
	 * No initializer, so this reads false until an update check sets it.
	 */
	public static boolean haveNewVersion;
	public static boolean isDownVersion = false;
	// 实名认证页面的一些属性区间
	public static final int IDCARDLEN = 18;
	public static final int MOBILELEN = 11;
	/**
	 * Length bounds for form input: user name 4 to 16, password 6 to 16, and bank card 15 to 20
	 * (BANKIDMINLEN and BANKIDMAXLEN). Whether the limits are inclusive is decided by the code
	 * that compares against them.
	 */
	public static final int UserNameMINLEN = 4;
	public static final int UserNameMAXLEN = 16;
	public static final int PSWMINLEN = 6;
	public static final int PSWMAXLEN = 16;
	public static final int BANKIDMINLEN = 15;
	public static final int BANKIDMAXLEN = 20;
	/**
	 * Masking parameters for showing card, phone, name and ID numbers. Not every group has all
	 * three parts: the MOBILE_STAR_ pair has no END and REALNAME_STAR_ has no LEN.
	 */
	public static final int BANKID_STAR_START = 6;
	public static final int BANKID_STAR_LEN = 5;
	public static final int BANKID_STAR_END = 6;
	public static final int MOBILE_STAR_START = 3;
	public static final int MOBILE_STAR_LEN = 4;
	public static final int REALNAME_STAR_START = 1;
	public static final int REALNAME_STAR_END = 0;
	public static final int IDCARD_STAR_START = 2;
	public static final int IDCARD_STAR_LEN = 6;
	public static final int IDCARD_STAR_END = 2;

	// ===============大赛相关信息
	public static final int MAIN_ZHUYE = 0;
	public static final int MAIN_FENGQIANG = 1; // 如果是否在风华影音界面再做判断
	/**
	 * The MAIN_ tab indexes are not in declaration order. In value order they are ZHUYE 0,
	 * FENGQIANG 1, ANALYSIS 2, KAIJIANG 3, FENXI 4 and TIYAN 5.
	 */
	public static final int MAIN_FENXI = 4;

	public static final int MAIN_KAIJIANG = 3;
	public static final int MAIN_ANALYSIS = 2; // 记录是在“分析”界面还是在“命中专家”界面
	public static final int MAIN_TIYAN = 5;
	/**
	 * pageAmount is 20 and the PageSize below is 10, while DSPageSize further down is again 20.
	 * Each caller picks its own page length.
	 */
	public static final int pageAmount = 20;
	// 每页显示记录条数
	public static final int PageSize = 10;

	/**
	 * Several JILU codes share values: 0 (TOUZHU, QUANBU), 1 (ZHONGJIANG, JINXINGZHONG), 2
	 * (WEIZHONGJIANG, YIJIEXIAO) and 4 (WEILINGQU, KAIJIANG_QUANGUO). A value alone does not
	 * identify which name was used.
	 */
	public static final int JILU_TOUZHU = 0;
	public static final int JILU_ZHONGJIANG = 1;
	public static final int JILU_JINXINGZHONG = 1;
	public static final int JILU_WEIZHONGJIANG = 2;
	public static final int JILU_YIJIEXIAO = 2;
	public static final int JILU_YIQIANGDAO = 3;
	public static final int JILU_WEILINGQU = 4;
	public static final int JILU_KAIJIANG_QUANGUO = 4;
	public static final int JILU_KAIJIANG_DIFANG = 5;
	public static final int JILU_QUANBU = 0;
	public static final int JILU_HUOJIANG = 6;
	public static final int JILU_ZHUIHAO = 7;

	public static final int DLG_SENDSMS = 21;
	public static final int DLG_ZHAOHUI_DENGLU_MIMA = 100;
	public static final int DLG_SHORTCUT = 27;

	// 短信充值
	public static final String CHONGZHI_MSJ = "0";
	// 第三方充值
	public static final String CHONGZHI_THIRD = "1";
	/**
	 * The recharge channel codes are strings "0", "1" and "2", so they are compared with equals,
	 * not ==.
	 */
	public static final String CHONGZHI_MAJ_THIRD = "2";

	public static final String ZHIFU_THIRD_YES = "1";
	public static final String ZHIFU_THIRD_NO = "0";

	/**
	 * Third-party pay channel codes. payType further down lists 1, 2, 13 and 14, that is WEIXIN,
	 * ALIPAY, TONGLIANKUAIJIE and ZHANGLING, and leaves out TONGTONG 15 and LIANLIAN 16.
	 */
	public static final String THIRD_PAY_WEIXIN = "1";
	public static final String THIRD_PAY_ALIPAY = "2";
	public static final String THIRD_PAY_TONGLIANKUAIJIE = "13";
	public static final String THIRD_PAY_ZHANGLING = "14";
	public static final String THIRD_PAY_LIANLIAN = "16";
	public static final String THIRD_PAY_TONGTONG = "15";

	/**
	 * The general status strings run from "0" to "3". The DS_ZHIFU and DS_CHONGZHI tables further
	 * down use their own numbering, which includes "8".
	 */
	public static final String STATUS_WAIT = "0";
	public static final String STATUS_YES = "1";
	public static final String STATUS_OK = "2";
	public static final String STATUS_NO = "3";

	// ===============大赛相关信息
	public static String cpChangYongStr = "";// 常用彩种字段
	/**
	 * Null until set elsewhere. getZhiBoUrl checks it before reading, and destory returns it to
	 * null.
	 */
	public static NativeUrlInfoList urlInfo;
	public static boolean bofangshengyin = true; // 播放声音和弦
	public static boolean isMust = false; // 强制更新

	public static final int MSG_ZHUCE = 18;// 注册
	public static final int MSG_ZHONGJIANG_KUAIBAO = 100203160;// 领奖中奖快报
	public static final int MSG_AWARDCODE_ACTIVITYSTUTS = 100203170;// 领奖活动状态
	public static final int MSG_GAOPIN_JIANHAO = 88;// 获取高频数据
	public static final int MSG_GAOPIN_JIANHAO_FAIL = 89;
	public static final int MSG_YIJIANFANKUI = 43;
	public static final int MSG_YIJIANFANKUI_FALL = 44;
	public static boolean iscloseyoushangjiao = false;// 右上角是否存在优尚交

	public static final int MSG_GET_REG_YANZHENGMA = 337004;
	public static final int MSG_GET_REG_YANZHENGMA_DUO = 337008;
	public static final int MSG_YANZHENGMA_DAOJISHI = 337006;
	/** 强制升级用SharedPrefreences */
	public static final String packageName = "zhcw";
	public static boolean isAlphaStatusBar = true;
	public static String appName = "";
	public static String platform = "android";
	/**
	 * A fixed constant, unlike DEBUG_VERSION, which setServerType blanks in production.
	 */
	public static final String versionName = "5120";
	public static final String jljjBDJS = "JLBDJS";
	public static final String lljnBDJS = "BDJS";
	public static final int MSG_NewYearCard = 20160207;
	/** 是否是春节贺卡时间段 */
	public static boolean canShowNewYearCard = false;
	/**
	 * Separators between balls in a draw result (space) and in a bet (comma).
	 */
	public final static String qiuKJSplit = " ";
	public final static String qiuTZSplit = ",";
	/**
	 * The zone separator is "|", an alternation metacharacter in regular expressions. With
	 * String.split it has to be escaped, or it splits between every character.
	 */
	public final static String quSplit = "|";
	public static boolean isShowingSplash = true;
	/**
	 * Switch keys are upper-case strings sent or matched as-is.
	 */
	public static final String switch_zhuce = "U_REGCODE_O";
	/** 切换代理号码 */
	public static final String switch_daili = "U_SWITCH_EXTENSION";
	/** 默认为风华影音 */
	public static int isFengQiangState = 0;
	public static String isTab = "isTab";
	public static String nowDate = "";
	/** 3D 当前 时间 */
	public static String nowDate3D = "";
	/** K3 当前 时间 */
	public static String nowDateK3 = "";
	/** 点击时间断 */
	public static final int clickedtime = 500;
	/** firstRun */
	public static boolean firstRun;
	public static boolean first = true;
	/**
	 * Timestamps kept as longs; both start at 0 until the first touch or panel close records a
	 * value.
	 */
	public static long downtimeFra = 0;
	public static long closePanetime = 0;
	public static boolean isTongJiPaySuccess = false;// 第一次充值返回支付的状态
	/** 过期彩种 */
	public static String isExpiredId = "";

	/**
	 * Service-purchase kinds: 3D alone, K3 alone, or both.
	 */
	public static final int SJFX_SD_GOUMAIFUWU = 0;
	public static final int SJFX_KS_GOUMAIFUWU = 1;
	public static final int SJFX_SD_KS_GOUMAIFUWU = 2;

	/**
	 * Click-source codes numbered 1 to 10, each naming the screen from which the user went to pay.
	 */
	public static final int SJFX_Click_UserCenterFFFWSelGoPay = 1;
	public static final int SJFX_Click_BombBoxReNewFFFWSelGoPay = 2;
	public static final int SJFX_Click_KJNumOtherFFFWSelGoPay = 3;
	public static final int SJFX_Click_ZHTJTrendChaKanFFFWSelGoPay = 4;
	public static final int SJFX_Click_NMTJTrendChaKanFFFWGoPay = 5;
	public static final int SJFX_Click_ZBTrendFFFWSelGoPay = 6;
	public static final int SJFX_Click_SXTrendFFFWSelGoPay = 7;
	public static final int SJFX_Click_ZuHaoTrendFFFWSelGoPay = 8;
	public static final int SJFX_Click_ZuHaoTrendDaDiFaBuFFFWSelGoPay = 9;
	public static final int SJFX_Click_HotFollowFFFWSelGoPay = 10;

	/**
	 * Contest click-source codes numbered 1 to 13.
	 */
	public static final int ds_Click_WD_LJDG = 1;
	public static final int ds_Click_WD_VIP = 2;
	public static final int ds_Click_SY_RD = 3;
	public static final int ds_Click_WD_VIPXF = 4;
	public static final int ds_Click_QSFX_XQ = 5;
	public static final int ds_Click_HMYZ = 6;
	public static final int ds_Click_SSZH = 7;
	public static final int ds_Click_ZBL_TOVIP = 8;
	public static final int ds_Click_TJ_ChaKan = 9;
	public static final int ds_Click_TJ_ChaKanGD = 10;
	public static final int ds_Click_ZNTJ_DQ_ZF = 11;
	public static final int ds_Click_ZNTJ_CQ_ZF = 12;
	public static final int ds_Click_K3_DQTS_XF = 13;

	/** 快三过期 */
	public static String YDQ_KS = "k3yidaoqi";
	/** 过期 */
	public static String YDQ_SD = "3dyidaoqi";
	/**
	 * Keys for expiry states. YDQ_ means already expired and JJDQ_ means about to expire, for the
	 * K3 and 3D services.
	 */
	public static String JJDQ_KS = "jijiangdaoqik3";
	public static String JJDQ_SD = "jijiangdaoqi3d";
	/** 数据过期 */
	public static String YDQ_JJDQ_SD_KS = "k33dyidaoqijj";
	/**
	 * These window bounds are compact 14-digit timestamp strings. chunjie_skill_start and
	 * chunjie_skill_end use a dash-and-colon form, so the two pairs cannot be parsed with one
	 * pattern.
	 */
	public final static String newyearcard_from = "20160207000000";
	public final static String newyearcard_to = "20160222235959";

	/** 春节期间技巧页面的显示 */
	public static String chunjie_skill_start = "2016-02-01 00:00:00";
	public static String chunjie_skill_end = "2016-02-22 23:59:59";

	/** 是否是智能投注点的登录 */
	public static boolean isZhichiHuodongType = false;
	/**
	 * 智能投注需要用到的活动type key 0 页面（如果活动在走势或者类似界面跳转都是使用这个） 1 web页面（可使用默认webview） 2 不使用活动
	 * 4 充值成功页面的活动
	 */
	public static String tab_huodong_type = "2";
	/**
	 * 智能投注需要用到 key tab_huodong_url 如果不需要活动的话，为空字符串就ok
	 */
	public static String tab_huodong_url = "";
	/**
	 * 智能投注需要用到的活动name key tab_huodong_name 如果不需要活动的话，为空字符串就ok
	 */
	public static String tab_huodong_name = "";
	/** 智能投注需要用到的活动图标的url key tab_huodong_normalimg 如果不需要活动的话，为空字符串就ok */
	public static String tab_huodong_normalImg = "";
	/** 智能投注需要用到的活动选择时候图标的url key tab_huodong_selectedimg 如果不需要活动的话，为空字符串就ok */
	public static String tab_huodong_selectedImg = "";
	/**
	 * 智能投注需要用到的活动时间戳
	 */
	public static String tab_huodong_timeId = "0";

	/**
	 * 智能投注需要用到的活动类型
	 */
	public static Vector<String> zhichiHuodongType = new Vector<String>();
	static {
		// Holds only "0", "1" and "2". The type 4 described in tab_huodong_type's comment is not
		// in the set, so a contains check on "4" is false.
		zhichiHuodongType.add("0");
		zhichiHuodongType.add("1");
		zhichiHuodongType.add("2");
	}

	/**
	 * A final compile-time boolean, so branches that test it are fixed when the code is compiled.
	 */
	public static final boolean is_daili = false;

	/** 广播传递内容-风华影音随机领用 */
	public static final int MSG_FengQiang_DuiHuan = 100404100;
	/** 广播传递内容-风华影音地址列表 */
	public static final int MSG_FENGQIANG_DIZHILIEBIAO = 1004041100;
	/** 广播传递内容-风华影音添加地址 */
	public static final int MSG_FENGQIANG_DIZHITIANJIA = 1004041200;
	/** 广播传递内容-风华影音地址修改 */
	public static final int MSG_FENGQIANG_DIZHIXIUGAI = 1004041300;
	/** 广播传递内容-风华影音设置默认地址 */
	public static final int MSG_FENGQIANG_SHEZHIMORENDIZHI = 1004041400;
	/** 广播传递内容-风华影音打印出地址信息 */
	public static final int MSG_FENGQIANG_DAHNCHUDIZHI = 1004041500;
	/** 广播传递内容-风华影音充值卡兑换 */
	public static final int MSG_FENGQIANG_CHONGZHIKADUIHUAN = 100404180;

	/** 广播传递内容-风华影音直接购买支付 */
	public static final int MSG_FengQiang_DingDanZhiFu = 100403060;
	public static final int MSG_FengQiang_WangQiJieXiao = 100402030;
	/**
	 * Same value (1004050100) as MSG_FENGQIANG_SHENGSHIQULIST declared just below it.
	 */
	public static final int MSG_FENGQIANG_XUNILINGQUXIANGQING = 1004050100;
	/** 风华影音创建地址弹框请求区域列表拿省份数据 */
	public static final int MSG_FENGQIANG_SHENGSHIQULIST = 1004050100;

	public static final int DLG_FengQiang_DuiHuan = 100404101;
	public static final int DLG_FengQiang_ChongZhiZhuangTai = 100404161;
	public static final int DLG_FengQiang_ChongZhiZhuangTai_2 = 100404162;
	public static final int DLG_FengQiang_DingDanZhiFu_403061 = 100403061;
	public static final int DLG_FengQiang_DingDanZhiFu_403062 = 100403062;

	public static final int MSG_FengQiang_UserInfo = 100404080;
	public static final int MSG_FengQiang_UserInfo_DuiHuan = 1004040800;
	/**
	 * Same value as MSG_AWARDCODE_ReceiveDetail (100201150).
	 */
	public static final int MSG_FengQiang_ReceiveDetail = 100201150;
	public static final int MSG_FengQiang_PostData = 100404110;
	/** 广播传递内容-风华影音充值状态查询 */
	public static final int MSG_FengQiang_ChongZhiZhuangTai = 100404160;
	/**
	 * Same value as MSG_FengQiang_ChongZhiZhuangTai (100404160), so the contest and the FengQiang
	 * recharge-status replies share one code.
	 */
	public static final int MSG_ds_ChongZhiZhuangTai = 100404160;

	public static final int MSG_FENGQIANG_LINGQUXUANZEDIZHI = 1004040100;
	public static final int MSG_FENGQIANG_LINGQUTIANXIEDIZHI = 1004040200;
	public static final int MSG_FENGQIANG_LINGQUXUNI = 1004040300;
	/**
	 * Same value as MSG_FENGQIANG_LINGQUXUNI (1004040300).
	 */
	public static final int MSG_FENGQIANG_JISUANXIANGQIANG = 1004040300;

	public static final int DLG_FENGQIANG_LINGQUXUANZEDIZHI = 1004040110;
	public static final int DLG_FENGQIANG_LINGQUTIANXIEDIZHI = 1004040210;
	public static final int DLG_FENGQIANG_LINGQUXUNI = 1004040310;

	public static final int DLG_FENGQIANG_DIZHITIANJIA = 1004041210;
	/**
	 * Same value as MSG_FENGQIANG_CHONGZHIKADUIHUAN (100404180), so this dialog id and that
	 * message code coincide.
	 */
	public static final int DLG_FENGQIANG_CHONGZHIKADUIHUAN = 100404180;
	public static final int DLG_FENGQIANG_DAHNCHUDIZHI = 1004041510;
	public static final int DLG_FENGQIANG_DIZHIXIUGAI = 1004041310;

	public static final int MSG_ComputeResult = 10110000; // 查询大乐透计算结果专用

	public static final int MSG_DS_ServiceInfo = 1011010100;
	public static final int MSG_DS_WoDeShouYeServiceInfo = 1011010110;
	public static final int MSG_DS_Login_YZM = 10102298;// 登录时请求验证码
	public static final int DLG_DS_Login_YZM = 101022980;// 登录时请求验证码

	public static final int DLG_DS_ServiceInfo_0 = 1011010150;
	public static final int DLG_DS_ServiceInfo_1 = 1011010160;
	public static final int MSG_DS_GouMaiInfo_0 = 1011070200;
	public static final int MSG_DS_GouMaiInfo_1 = 1011070210;
	public static final int MSG_DS_GouMaiInfo_2 = 1011070220;
	public static final int MSG_DS_ZhiFu = 1011070300;
	public static final int MSG_DS_ZhiFuZhuangTai = 1011070400;
	public static final int DLG_DS_ZhiFuZhuangTai = 1011070450;

	public static final int MSG_DS_Latest_Hot_Spot = 1011020100;
	public static final int MSG_DS_ReDianGuanZhu = 1011060100;
	public static final int MSG_DS_ZhangHuTiXianFeiLv = 1010010500;
	public static final int MSG_DS_ZhangHuTiXianShenQing = 1010010600;
	public static final int MSG_DS_BANNER = 60010100;
	public static final int MSG_DS_K3_GONGLUE = 60010400;

	public static final int MSG_DS_K3_GONGLUE_BANNER = 60010300;

	public static final int MSG_DS_SD_GouMaiInfo = 101302010;
	/**
	 * Same value as MSG_DS_GouMaiInfo_2 (1011070220).
	 */
	public static final int MSG_DS_SD_GouMaiInfo_2 = 1011070220;
	public static final int MSG_DS_FaBuTaoCanQuanXian = 1011070720;
	public static final int MSG_DS_DiscountTimes = 1013020500;
	public static final int MSG_DS_K3_GONGLUE_510_BANNER = 60010800;
	public static final int MSG_DS_K3_510_GONGLUE = 60010900;
	/**
	 * DS_LOT_3D is "3D" while DS_TYPE_3D is "FC_3D", but DS_LOT_K3 and DS_TYPE_K3 are both
	 * "FC_K3". The LOT fields are not final and can be reassigned.
	 */
	public static String DS_LOT_3D = "3D";
	public static final String DS_TYPE_3D = "FC_3D";
	public static String DS_LOT_K3 = "FC_K3";
	public static final String DS_TYPE_K3 = "FC_K3";
	/**
	 * The payment status jumps from "3" to "8", with no codes in between. The same string "1"
	 * means frozen here but in progress in the DS_CHONGZHI table, so status strings must be read
	 * against their own table.
	 */
	public static final String DS_ZHIFU_STATUS_WAIT = "0"; // zhifuStatus.0==等待付款
	public static final String DS_ZHIFU_STATUS_DONGJIE = "1"; // 冻结
	public static final String DS_ZHIFU_STATUS_YES = "2";// 支付成功
	public static final String DS_ZHIFU_STATUS_TUIKUAN = "3"; // 退款
	public static final String DS_ZHIFU_STATUS_NO = "8";// 已取消，不处理

	/**
	 * Recharge status: "0" initial, "1" in progress, "2" success, "8" failure.
	 */
	public static final String DS_CHONGZHI_STATUS_WAIT = "1"; // 充值中
	public static final String DS_CHONGZHI_STATUS_YES = "2"; // 充值成功
	public static final String DS_CHONGZHI_STATUS_NO = "8";// 充值失败
	public static final String DS_CHONGZHI_STATUS_INIT = "0";// 初始

	// 每页显示记录条数
	public static final int DSPageSize = 20;
	public static final int MSG_DS_DAOQISHIJIAN = 1013010700;
	public static final int MSG_DS_KS_GouMaiInfo = 1013020100;
	public static final int MSG_DS_KS_GouMaiInfo_2 = 101107022;
	public static final int DLG_DS_KS_DaoQiTiShi_GQ = 1013010760;
	public static final int DLG_DS_KS_DaoQiTiShi_JJDQ = 1013010780;
	public static final int MSG_DS_K3_ZHINENGTUIJIAN_108 = 1013010800;
	public static final int MSG_DS_K3_ZHINENGTUIJIAN_306 = 1013030600;
	public static final int MSG_DS_XinTaoCanGouMaiInfo = 1013021200;
	public static final int MSG_DS_SDKS_GouMaiInfo = 10130201;
	public static final int MSG_DS_YaoQingRen = 100201370;
	public static final int MSG_DS_HuoQuZhangHuXinXi = 1010020100;
	public static final int MSG_DS_ChaXunBangDingXinXi = 1010020500;
	public static final int MSG_DS_HomeMenu = 1011030100;
	public static final int MSG_DS_K3_TONGJI = 1013011300;
	public static final int MSG_DS_K3_NEWWARING = 1013011800;
	public static final int MSG_DS_K3_QUERYWARING = 1013011900;
	public static final int MSG_DS_K3_QUERYWARINGDETAIL = 1013012000;
	public static final int MSG_DS_K3_QUERYWARINGSET = 1013012100;
	public static final int MSG_DS_K3_QUERYWARINGUPDATE = 1013012200;
	public static final int MSG_DS_K3_PUSH_SET = 1013012400;
	public static final int MSG_DS_K3_PUSH_QUERY = 1013012500;
	public static final int MSG_DS_K3N_NOT_COMEOUT_DATA = 1013060200;
	public static final int MSG_DS_K3N_STATISTIC_SDATA = 1013060300;
	public static final String SYS_TYPE_A = "A";
	public static final String SYS_TYPE_U = "U";
	public static final String SYS_TYPE_D = "D";
	public static final String SYS_TYPE_M = "M";
	public static final String SYS_TYPE_Z = "Z";
	public static final String SYS_TYPE_T = "T";
	public static final String SYS_TYPE_F = "F";
	public static final String SYS_TYPE_S = "S";
	public static final String SYS_TYPE_DA = "DA";
	/**
	 * Quota codes run from "43" to "47" for two to six groups, kept as strings.
	 */
	public static final String DS_K3_QuotaCode_RY_LIANG_ZU = "43";
	public static final String DS_K3_QuotaCode_RY_SAN_ZU = "44";
	public static final String DS_K3_QuotaCode_RY_SI_ZU = "45";
	public static final String DS_K3_QuotaCode_RY_WU_ZU = "46";
	public static final String DS_K3_QuotaCode_RY_LIUZU = "47";
	public static final int MSG_DS_ShanChuJiLu = 1011040300;
	public static final int MSG_DS_ZuHao_QuShi_ZhiXuan_FaBu = 1011040110;
	public static final int MSG_DS_ZuHao_QuShi_ZhiXuan_BaoCun = 1011040100;
	/**
	 * Same value as MSG_FengQiang_DuiHuan (100404100).
	 */
	public static final int MSG_DS_CHONGZHI = 100404100;
	/**
	 * Same value as MSG_DS_ZuHao_QuShi_ZhiXuan_BaoCun (1011040100).
	 */
	public static final int MSG_DS_BaoCunFaBu = 1011040100;
	public static final int MSG_DS_TaoCanQuanXian = 1011070700;
	public static final int DLG_DS_SD_DaoQiTiShi_GQ = 1013010750;
	public static final int DLG_DS_SD_DaoQiTiShi_JJDQ = 1013010770;
	public static final int DS_K3_BeiTouGongJu_Dialog_YES = 1011010101;
	public static final int MSG_DS_K3_INTELLIGENCE = 1013011700;
	public static final int MSG_DS_K3_INTELLIGENCE_RATE = 1013031000;
	public static final int MSG_ZHUYE_KAIJIANG = 3001050;
	public static final int MSG_ZHUYE_ALLDATA = 3001000;
	public static final int MSG_ZHUYE_DELAY = 3001005;
	public static final int MSG_GEREN_ALLXINXI = 4156156;

	/**
	 * Banner placement keys; each is matched as an exact string.
	 */
	public static final String BANNER_TYPE_SHOUYE = "DATA_SY";
	public static final String BANNER_TYPE_GouMaiChengGong = "DATA_CG";
	public static final String BANNER_TYPE_GouMaiK3ChengGong = "DATA_K3_CG";
	public static final String BANNER_TYPE_ChongZhiChengGong = "DATA_CZFW";
	public static final String BANNER_TYPE_GouMaiFuWu_1 = "DATA_FF_WGQ";
	public static final String BANNER_TYPE_GouMaiFuWu_2 = "DATA_FF_YGQ";
	public static final String BANNER_TYPE_GouMaiReDian = "DATA_RD";
	public static final String BANNER_TYPE_GouMaiTiYan = "DATA_TY_QR";
	public static final String BANNER_TYPE_K3DIANBOKACENGGONG = "DATA_K3_GMDBKCG";
	public static final String BANNER_TYPE_K3GONGLUE = "DATA_K3GL";
	public static final String BANNER_TYPE_K3WEILINGQU = "DATA_K3_WLQLB";
	public static final String BANNER_TYPE_K3YIKAITONG = "DATA_K3_YKTVIP";
	public static final String BANNER_TYPE_K3_LQ = "DATA_K3_WLQLBTK";

	/**
	 * Both start as the same key "id" and are not final, so either can be reassigned
	 * independently.
	 */
	public static String shanchudizhi = "id";
	public static String xuanzedizhi = "id";
	/** 风华影音切换对应的地址 */
	public static String selectType = "";

	public static String resultFaBu = "";
	public static int isMaShangJiang = 0; // 是否是马上奖游戏传递进来的

	/**
	 * setServerType blanks this only for SERVER_ZHENGSHI; every other environment keeps this
	 * initializer value.
	 */
	public static String DEBUG_VERSION = "cs5110_20180330_2";
	/** 安全键盘安全校验true:需要安全校验 ，false:不需要安全校验 */
	public static final boolean isSafeKey = false;

	/**
	 * 透传kafka
	 * 
	 */
	public static final String src_platform = "030";
	public static final String src_project = "100";
	public static final boolean needFukuanQueRen = true;// 是否显示内部的付款确认框

	/** 其他插件的变量 */
	public static String imeiStr = "";
	public static String macAddress = "";
	public static String DeviceID = "";
	public static String myAnalysis = "";
	public static String myTelStr = ""; // 保存该手机卡的卡号
	public static boolean isCeShi = false;// 是否是测试
	public static boolean isShowDialog;
	/**
	 * Both codes start at 100 until a payment flow overwrites them.
	 */
	public static int WXCode = 100;
	public static int TongCode = 100;
	public static String BUY_DANWEI = "点"; // 大赛相关性变量 购买单位
	public static boolean jieshaoisShow = false; // 优尚交界面显示影响变量
	public static boolean zhengdong = true;
	/** 推送消息参数定义 */
	public static String pushContext = "";
	public static String actionType = "";
	public static boolean isShowSplash = false; // 是否加载完了首页，并设置好了setContentView
	public static String isPushSet = "true"; // 获取推送的值，
	public static boolean isShowToTopTip = false;
	/**
	 * Screen dimensions read as 0 until assigned.
	 */
	public static int height = 0;
	public static int width = 0;
	public static String bigId = "";
	public static String cellId = "";
	public static boolean caizhongpaixu = false;// 用于记录彩种是否已经排序的标示符
	/** 彩蛋显示 */
	public static String newWinDataTimeID = "0";
	/**
	 * Null until a period manager is assigned, and returned to null by destory.
	 */
	public static PeriodManger periodMg = null;

	/**
	 * Created when the class loads. destory sets it to null, and nothing here creates a new one,
	 * so reads after destory must expect null.
	 */
	public static User user = new User();

	/**
	 * Sized from caipiaoName.length, so it has 30 slots, one per lottery index and all null at
	 * first. It must stay below caipiaoName, because static fields initialize in textual order.
	 */
	public static BaseCart cart[] = new BaseCart[caipiaoName.length];

	/**
	 * Null until the server's toast list is loaded. Every lookup helper below checks for null
	 * before reading it.
	 */
	public static ToastInfoList toastinfoList; // 存储有关toast的对象
	/**
	 * The static block below fills payType with channel codes "1", "2", "13" and "14".
	 */
	public static ArrayList<String> payType = new ArrayList<String>();
	public static Map<String, String> tradeType = new HashMap<String, String>();
	static {
		payType.add("1");
		payType.add("2");
		payType.add("13");
		payType.add("14");
		// Only channels 13 and 14 get a trade type. Looking up "1" or "2" in this HashMap returns
		// null.
		tradeType.put("13", "DEPO_X_SQ_TLKJPAY");
		tradeType.put("14", "DEPO_X_SQ_H5ZLWX");
	}

	/**
	 * Nulls the four session references. Later calls to getToastInfo or the getValByKey overloads
	 * fall back to their defaults, getZhiBoUrl falls back to a fixed address, and direct reads of
	 * user or periodMg get null.
	 */
	public static void destory() {
		periodMg = null;
		user = null;
		toastinfoList = null;
		urlInfo = null;
	}

	/**
	 * The network-error text comes from the server list under code DC030001. When that lookup
	 * gives "", including when toastinfoList is null, the local shujucuowuStr resource is returned
	 * instead.
	 */
	public static String getNetErrorToastInfo() {
		String ret = getToastInfo("DC030001");
		if (ret.equals("")) {
			ret = UILApplication.getGResources().getString(R.string.shujucuowuStr);
		}
		return ret;
	}

	/**
	 * 说明：通过从服务端获取到的toast信息来匹配相应的消息，返回符合服务端的内容
	 * 
	 * @param code
	 *            要测试验证的状态码
	 */
	public static String getToastInfo(String code) {
		// With no list loaded, it returns "" rather than null, which is what lets
		// getNetErrorToastInfo call equals on the result.
		if (toastinfoList == null) {
			return "";
		} else {
			return toastinfoList.getValByKey(code);
		}
	}

	/**
	 * 说明：获取双色球开奖直播地址
	 * 
	 */
	public static String getZhiBoUrl() {
		// The server entry is used only when urlInfo is loaded and its value under that key is not
		// empty. Otherwise the address depends on isCeShi, which setServerType sets to true for
		// every environment except production.
		if (urlInfo != null && !urlInfo.getValByKey("双色球开奖直播").equals("")) {
			// The stored address is split on "?" and only the first piece is kept. Any query it
			// carried is then replaced by from=client.
			List currentStrList = IOUtils.splits(urlInfo.getValByKey("双色球开奖直播"), "?");
			return (String) currentStrList.get(0) + "?from=client";
		} else if (Constants.isCeShi) {
			return "http://172.16.192.82:8090/kaijiang/live.jsp?from=client";
		} else {
			return "http://m.lottery.example/kaijiang/live.jsp?from=client";
		}
	}

	/**
	 * With no list loaded, it falls back to the string resource id; otherwise the code and id go
	 * to the list's own two-argument lookup.
	 */
	public static String getValByKey(String code, int id) {
		if (toastinfoList == null) {
			return UILApplication.getResString(id);
		} else {
			return toastinfoList.getValByKey(code, id);
		}
	}

	/**
	 * With no list loaded, it returns the caller's default unchanged; otherwise the list decides
	 * between its own value and that default.
	 */
	public static String getValByKey(String code, String ret) {
		if (toastinfoList == null) {
			return ret;
		} else {
			return toastinfoList.getValByKey(code, ret);
		}
	}

	/**
	 * Behaves the same as getToastInfo: "" when no list is loaded.
	 */
	public static String getValByKey(String code) {
		if (toastinfoList == null) {
			return "";
		} else {
			return toastinfoList.getValByKey(code);
		}
	}

	/**
	 * Scans caipiaomingling in order, comparing the caller's value against each trimmed resource
	 * string, and stops at the first match. The value itself is not trimmed, so a value with a
	 * trailing space matches nothing.
	 */
	public static int getCaiPiaoIndex(Context context, String value) {
		int i = 0;
		int j = 0;
		for (j = 0; j < caipiaomingling.length; j++) {
			String str = context.getString(caipiaomingling[j]).trim();
			// A null value throws NullPointerException here, because equals is called on it.
			if (value.equals(str)) {
				i = j;
				break;
			}
		}
		// Returns 0 when nothing matched. That is the same as CP_QBCP, so a miss is
		// indistinguishable from a match on index 0.
		return i;
	}

	/**
	 * @return int
	 */
	public static int getCaiPiaoIndex(String s) {
		// Takes its context from ScreenManager's current activity. Which overload runs depends on
		// the declared return type of currentActivity().
		return getCaiPiaoIndex(ScreenManager.getScreenManager()
				.currentActivity(), s);
	}

	/**
	 * Same scan as the Context version, but the strings come from UILApplication.getResString.
	 */
	public static int getCaiPiaoIndex(Activity context, String value) {
		int i = 0;
		int j = 0;
		for (j = 0; j < caipiaomingling.length; j++) {
			String str = UILApplication.getResString(caipiaomingling[j]).trim();
			if (value.equals(str)) {
				i = j;
				break;
			}
		}
		return i;
	}

	/**
	 * Builds a new array of all 30 display names, in index order.
	 */
	public static String[] getCaiPiaoName(Activity context) {
		String value[] = new String[caipiaoName.length];
		for (int i = 0; i < caipiaoName.length; i++) {
			value[i] = context.getString(caipiaoName[i]);
		}

		return value;
	}

	/**
	 * Translates a code name into its display name. It finds the index whose trimmed
	 * caipiaomingling string equals the value, then reads caipiaoName at that same index.
	 */
	public static String getCaiPiaoName(View view, String value) {
		String str = "";
		for (int j = 0; j < caipiaomingling.length; j++) {
			String mingling = view.getResources().getString(caipiaomingling[j]).trim();
			if (value.equals(mingling)) {
				// Using the same j keeps the two parallel arrays aligned, so a match at index 13
				// returns the JXSSC display name.
				str = view.getResources().getString(caipiaoName[j]);
				break;
			}
		}
		// Returns "" when no code name matches, never null.
		return str;
	}

	/**
	 * Same lookup as the View version, but it takes Resources directly so it needs no view.
	 */
	public static String getCaiPiaoName(Resources res, String value) {
		String str = "";
		for (int j = 0; j < caipiaomingling.length; j++) {
			String mingling = res.getString(caipiaomingling[j]).trim();
			if (value.equals(mingling)) {
				str = res.getString(caipiaoName[j]);
				break;
			}
		}
		return str;
	}

	/**
	 * Returns all display names via the view's resources.
	 */
	public static String[] getCaiPiaoName(View view) {
		String value[] = new String[caipiaoName.length];
		for (int i = 0; i < caipiaoName.length; i++) {
			value[i] = view.getResources().getString(caipiaoName[i]);
		}

		return value;
	}

	/**
	 * Valid indexes are 0 to 29. Any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static String getCaiPiaoName(Activity context, int i) {
		return context.getString(caipiaoName[i]);
	}

	public static String getCaiPiaoName(Context context, int i) {
		return context.getString(caipiaoName[i]);
	}

	/**
	 * Fragment variant with the same index range as the Activity and Context versions.
	 */
	public static String getCaiPiaoName(BaseActivity.BaseFragment context, int i) {
		return context.getString(caipiaoName[i]);
	}

	/**
	 * Three record-detail titles: bet, win and chase.
	 */
	public static int[] jiluXiangQingTitle = {
			R.string.touzhuxiangqingStr,
			R.string.zhongjiangxiagnqingStr,
			R.string.zhuihaoxiagnqingStr };
	/**
	 * 号码球背景图片
	 */
	public static final int[][] qiuImgId = {
			{ R.drawable.t_round_red, R.drawable.t_round_red_f,
					R.drawable.t_round_red_f },
			{ R.drawable.t_round_blue, R.drawable.t_round_blue_f,
					R.drawable.t_round_blue_f },
			{ R.drawable.xml_kuaisan_qiu_normal,
					R.drawable.xml_kuaisan_qiu_select,
					R.drawable.xml_kuaisan_qiu_select },
			{ R.drawable.xml_zuqiu_qiu_normal,
					R.drawable.xml_zuqiu_qiu_select,
					R.drawable.xml_zuqiu_qiu_select },
			{ R.drawable.xml_zuqiu_qiu_normal,
					R.drawable.xml_zuqiu_qiu_select,
					R.drawable.xml_zuqiu_qiu_select },
			{ R.drawable.xml_zuqiu_qiu_normal,
					R.drawable.xml_zuqiu_qiu_select,
					R.drawable.xml_zuqiu_qiu_select },
			{ R.drawable.xml_lanqiu_qiu_normal,
					R.drawable.xml_zuqiu_qiu_select,
					R.drawable.xml_zuqiu_qiu_select },
			{ R.drawable.xml_lanqiu_qiu_normal,
					R.drawable.xml_lanqiu_sfc_qiu_select,
					R.drawable.xml_lanqiu_sfc_qiu_select },
			{ R.drawable.bj_btn_poker, R.drawable.bj_btn_focus_poker,
					R.drawable.bj_btn_focus_poker },
			{ R.drawable.xml_gyj_qiu_normal, R.drawable.xml_gyj_qiu_select,
					R.drawable.xml_gyj_qiu_select } };
	/**
	 * 放大后的提示球背景
	 */
	public static final int[] tishiqiuBG = new int[] {
			R.drawable.img_amplify_red, R.drawable.img_amplify_blue, -1, -1,
			-1, -1, -1, -1, -1, -1, -1 };

}
