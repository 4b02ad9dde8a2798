/*
 * Holds shared literals: keys for passing or storing values, padded SQL operator fragments,
 * Handler message codes, dialog codes, jump flags, and small index codes for number types and
 * indicators. Nothing is computed here; callers compare or switch on these values, so values must
 * differ within each group. Some codes are equal: MSG_DS_K3_QS_UPDATELIST equals
 * MSG_DS_UPDATEDB_3D, and MSG_DS_K3_QS_LIST_ALL equals MSG_DS_K3_QS_SINGLEDATA. A switch can hold
 * only one of each pair as a case label, and a receiver cannot tell the pair apart.
 */
package com.selsalio.client.Utils;

/**
 * 用于全局使用的字面量的定义
 */
public class NomenConstants {

	// ///////////////////////////保存 存储的key 的常量名称///////////////////////////////////////
	public static String ARGS_CHARTTYPE = "chartType";
	/**
	 * The ARGS_ keys are not final, so any code can reassign them, and every reader then sees the
	 * new key.
	 */
	public static String ARGS_ISSUENUM = "issuenum";
	public static String ARGS_CHART_ISSUENUM = "cissuenum";
	public static String ARGS_NUMBER = "number";
	public static String ARGS_WANFA = "wanfaindex";

	/**
	 * The k3_ keys share the dsk3 prefix. Each must stay distinct, or a value stored under one
	 * overwrites another.
	 */
	public static final String k3_pn = "dsk3pn";
	/** 福彩快三 选择省份 */
	public static final String k3_location = "dsk3ploc";
	/** 福彩快三 省份列表 */
	public static final String k3_location_s = "dsk3locs";;
	/** 福彩快三 省份对应的派出编号 */
	public static final String k3_pc = "dsk3pc";;

	// ///////////////////////////自定义数据库查询的常量名称///////////////////////////////////////
	// 等于
	public static final String SQL_C_DY = " = ";

	// like
	public static final String SQL_C_LIKE = " like ";
	/**
	 * Operators carry a space on both sides so they can be concatenated directly: "ty" +
	 * SQL_C_NLIKE + "'a%'" gives "ty not like 'a%'".
	 */
	public static final String SQL_C_NLIKE = " not like ";

	// else
	public static final String SQL_C_IN = " in ";
	/**
	 * Used as "col" + SQL_C_NIN + "(1,2)"; the caller supplies the parentheses and list.
	 */
	public static final String SQL_C_NIN = " not in ";

	// ///////////////////////////Handler 消息///////////////////////////////////////
	// 快三的消息

	/** 刷新奖期信息 */
	public static final int MSG_DS_UPDATEDB_3D = 1011050100;
	/** 刷新奖期信息 快三 */
	public static final int MSG_DS_UPDATEDB_K3_ALL = 1013030100;
	/** 刷新快三权限 快三 */
	public static final int MSG_DS_K3_PERMISSION = 1013010900;
	/** 刷新快三权限 快三 */
	public static final int MSG_DS_K3_PERMISSION2 = 1013010950;

	/** 刷新快三玩法管理列表 */
	public static final int MSG_DS_K3_WO_GZ = 1013010500;
	/** 获取快三奖期列表默认已截止 */
	public static final int MSG_DS_K3_SY_GZ = 1013010400;
	/**
	 * 获取作者信息以及注单滚动列表 ntzj
	 */
	public static final int MSG_DS_K3_SY_NTZJ = 1013030400;

	/**
	 * 获取快三首页数据----遗漏看板
	 */
	public static final int MSG_DS_K3_SY_KB = 1013030500;
	/**
	 * 快三权限----是否显示立即购买
	 */
	public static final int MSG_DS_K3_PERMISSION_ISSHOWBUYNOW = 1013010993;

	/**
	 * 获取快三首页数据---奖期走势
	 */
	public static final int MSG_DS_K3_SY_QSFX = 1013030300;
	/**
	 * 获取快三走势tabdata
	 */
	public static final int MSG_DS_K3_SY_TBDATA = 1013040300;
	/**
	 * 获取快三走势pagedata
	 */
	public static final int MSG_DS_K3_SY_PAGEDATA = 1013040400;

	/**
	 * The list and list-size codes differ by 10, so each keeps its own Handler case.
	 */
	public static final int MSG_DS_K3_ZBL_LIST = 1013011100;
	public static final int MSG_DS_K3_ZBL_LIST_SIZE = 1013011110;
	/** 刷新效期号码列表 快三 */
	public static final int MSG_DS_K3_QS_UPDATELIST = 1011050100;
	/** 查询趋势单条数据 快三 */
	public static final int MSG_DS_K3_QS_SINGLEDATA = 1013010600;
	/** 查询我的选号 快三 */
	public static final int MSG_DS_K3_QS_LIST_MY = 1013010650;
	/** 查询选号全部数据 快三 */
	public static final int MSG_DS_K3_QS_LIST_ALL = 1013010600;
	/** 修改指标数据 */
	public static final int MSG_DS_K3_DOZBL = 1013011200;
	/** 切换省份的菜单信息 */
	public static final int MSG_DS_K3_PRVINCE_LIST = 1013040200;
	/** 获取快三新奖期 */
	public static final int MSG_DS_K3_NEW_ISSUE2 = 1013030210;

	/** 获取右侧中奖领取信息 */
	public static final int MSG_K3N_LINGQU = 1013020600;
	/** 右侧中奖领取banner */
	public static final int MSG_K3N_LINGQU_BANNER = 60010100;
	/** 右侧免费领取vip */
	public static final int MSG_K3N_LINGQU_VIP = 1013020650;
	/** 右侧免费领取读取走势数据 */
	public static final int MSG_K3N_SYDATA = 60010500;
	/** 快三指令解析 */
	public static final int MSG_K3N_SY_CMD = 10130407;

	/**  获取红点 */
	public static final int MSG_DS_K3_GET_REDIAN = 10130604;

	// K3 云计划内容跳转到 对应的走势标识
	/** 机选 */
	public static final int DS_K3_JIAO_CHENG = 627546476;
	/** K3 七日走势走势 */
	public static final int DS_K3_QSFX = 32;
	/** K3 走势 指标 */
	public static final int DS_K3_ZBL = 31;
	/** K3 走势 七日走势 */
	public static final int DS_K3_QS_QSFX = 30;
	/** K3 七日走势 和值 */
	public static final int DS_K3_QS_ZNTJ = 35;

	/** K3 走势 兴趣号码 */
	public static final int DS_K3_TJXQ = 36;
	/** K3 走势 高级筛选 */
	public static final int DS_K3_TJ_GJTJ = 37;
	/** K3 走势 参考杠杆 */
	public static final int DS_K3_TJ_CKGD = 38;

	/**
	 * Equals DS_K3_QSFX (32), so code that switches on these jump flags cannot tell the two apart.
	 */
	public static final int DS_K3_CHANGEZHIBIAO = 32;
	/** K3 走势 形态指标 */
	public static final int DS_K3_XTZB = 33;
	/** K3 走势切换指标的顺序 */
	public static final int DS_K3_GZZB = 34;

	// ///////////////////////////购彩选号 的 加减选号消息///////////////////////////////////////
	// 增加号码 换号码
	public static final int DLG_DS_K3_GOZBL = 1013011240;
	// 清空
	public static final int DLG_DS_K3_ZBL_CLEAR = 1013011250;

	// ///////////////////////////分享 的 加减选号消息///////////////////////////////////////

	public static final int DLG_DS_ZHQS_FZ = 350003;
	public static final int DLG_DS_ZHQS_FB_QX = 350030;
	public static final int DLG_DS_ZH_FB = 350002;

	// ///////////////////////////场外数据 省份列表的 传递
	// 消息///////////////////////////////////////

	// K3 省份列表
	public static final int DLG_DS_K3_PRVINCE = 10130402;

	// ///////////////////////////场外数据 定位信息列表的
	// 消息///////////////////////////////////////

	// K3 省份定位传送消息 ，确定地区省份
	public static int locationSuc;

	// ////////////////////////// Chart 各种Chart 的类型标识begin 3d
	/** 操作DB,走势图相关的操作 **/
	public static final int MSG_DS_INITCHART = 10003;
	/**
	 * The chart codes 10003, 10004, 10006, 10007 and 10010 are all distinct. A new chart code must
	 * avoid them.
	 */
	public static final int MSG_DS_INITKCHART = 10007;
	/** 切换界面后更新走势图 **/
	public static final int MSG_DS_REFRESHCHART = 10010;
	/** 点击确定按钮，更新走势图 **/
	public static final int MSG_DS_UPDATECHART = 10004;
	/** 显示进度条 **/
	public static final int MSG_DS_SHOWPRO = 10006;

	// 混合注选号 条件 一条件
	public static final int TYPE_BAOZI = 0;
	/**
	 * The TYPE_ codes run from 0 to 5 without gaps, so they can index a six-entry array.
	 */
	public static final int TYPE_ZUSAN = 1;
	public static final int TYPE_ZULIU = 2;
	public static final int TYPE_SHUNZI = 3;
	public static final int TYPE_BANSHUN = 4;
	public static final int TYPE_ZALIU = 5;

	// 指标
	// 列表中的左侧指标一
	public static final int ZB_DM = 0;
	/**
	 * The ZB_ codes run from 0 to 21 without gaps, so they can index a 22-entry array. A new
	 * indicator takes 22 to keep the run gapless.
	 */
	public static final int ZB_LM = 1;
	public static final int ZB_HZ = 2;
	public static final int ZB_HW = 3;
	public static final int ZB_KD = 4;
	public static final int ZB_JO = 5;
	public static final int ZB_DX = 6;
	public static final int ZB_ZH = 7;
	public static final int ZB_ZF = 8;
	public static final int ZB_012 = 9;
	public static final int ZB_DZX = 10;
	public static final int ZB_DMZ = 11;
	public static final int ZB_ZXH = 12;
	public static final int ZB_ZJH = 13;
	public static final int ZB_ZDH = 14;
	public static final int ZB_BW = 15;
	public static final int ZB_SW = 16;
	public static final int ZB_GW = 17;
	public static final int ZB_Z3 = 18;
	public static final int ZB_Z6 = 19;
	public static final int ZB_BZ = 20;
	public static final int ZB_YL = 21;

	// ////////////////////////////////云计划的对话框Begin///////////////////////////////
	public static final int MSG_FengQiang_MAIN_UserInfo = 1004040850;
	// 我的认购列表
	public static final int MSG_FENGQIANG_MY_RENGOU = 100403010;
	// 获取满足指定条件的高级玩法圈列表
	public static final int MSG_FengQiang_MAIN_userIssueLimit = 1004010200;
	// 查询某圈子的所有跟单内容
	public static final int MSG_FENGQIANG_GOODS_INFO = 100401010;
	// 轮播图获取
	public static final int MSG_FENGQIANG_BANNER_INFO = 3108010;
	public static final int MSG_FENGQIANG_MARKET_INFO = 100402010;
	// 倒计时跟新
	public static final int MSG_FENGQIANG_GOODS_DAOJISHI = 10000000;
	public static final int MSG_FENGQIANG_ZJ_INFO = 100402020;
	// 获取中奖信息
	public static final int MSG_FENGQIANG_GOODS_LUCKY = 100401015;
	// 我的参与
	public static final int MSG_FENGQIANG_MY_CANYU = 100403020;
	/**
	 * Participation codes step by 10 (100403020, 100403030), leaving room for the check codes that
	 * step by 1 from 100403050.
	 */
	public static final int MSG_FENGQIANG_MY_CANYU_XiANGQING = 100403030;
	/**
	 * DLG_FENGQIANG_CANYU_CHECK_1 to _5 follow this code as 100403051 to 100403055.
	 */
	public static final int MSG_FENGQIANG_CANYU_CHECK = 100403050;
	public static final int MSG_FENGQIANG_STATUS = 1004050400;
	// 所有人认购
	public static final int MSG_FENGQIANG_SUOYOU_RENGOU = 100403070;
	/**
	 * The load-more code sits 5 above the first-page code, keeping the two Handler cases apart.
	 */
	public static final int MSG_FENGQIANG_SUOYOU_RENGOU_LOADMORE = 100403075;
	public static final int DLG_FENGQIANG_CANYU_CHECK_1 = 100403051;
	public static final int DLG_FENGQIANG_CANYU_CHECK_2 = 100403052;
	public static final int DLG_FENGQIANG_CANYU_CHECK_3 = 100403053;
	public static final int DLG_FENGQIANG_CANYU_CHECK_4 = 100403054;
	public static final int DLG_FENGQIANG_CANYU_CHECK_5 = 100403055;
	// ////////////////////////////云计划的对话框End///////////////////////////////
	public static final int MSG_FengQiang_MAIN_H5 = 31080200;

	/**
	 * The value 333 differs from every other int code in this class.
	 */
	public static final int ACTIVITY_FQ_GOODS_TYPE = 333;

	public static final int MSG_ZHCW_MAINTAB_INDEX = 1002080300;

	public static final int DLG_FENGQIANG_NONEW_IUSSE = 401011;
}
