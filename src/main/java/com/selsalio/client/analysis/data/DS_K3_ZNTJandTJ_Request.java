/*
 * Holds the parameters of a request for smart recommendations and recommendation lists as public
 * fields. timeId, pageNo, pageAmount and isYiLouGenZongTJ start at "-1", "0", "20" and "0", so a
 * caller only sets the values that differ; limit and offset start at 0 as plain ints.
 */
package com.selsalio.client.analysis.data;

/** 
 * 
 * 智能推荐与推荐列表 Request
 * 
 */
public class DS_K3_ZNTJandTJ_Request {

	/**
	 * 用户Id
	 */
	public String userId;
	
	/**
	 * 彩种
	 */
	public String lotteryName;
	
	/**
	 * 省份
	 */
	public String provinceCode;
	
	/**
	 * 类型
	 */
	public String type;
	
	/**
	 * 时间
	 */
	public String timeId = "-1";
	
	/**
	 * 页码 
	 */
	public String pageNo = "0";
	
	/**
	 * 每页条数 
	 */
	public String pageAmount = "20";
	
	/**
	 * 规则对应的编号 
	 */
	public String typeCode;
	
	/**
	 * 值类型
	 */
	public String quotaCode;
	
	/**
	 * 值(类型与值类型对应) 
	 */
	public String quota;
	
	/**
	 * 开始期号
	 */
	public String issue;
	
	/**
	 * 长度
	 */
	public int limit;
	
	/**
	 * 位置
	 */
	public int offset;
	
	/**
	 * 当前日期
	 */
	public String nowDate;
	
	/**
	 * 是否走遗漏跟踪的接口，"1"：是，"0"：否
	 */
	public String isYiLouGenZongTJ = "0";
	
	@Override
	public String toString() {
		// The text covers every field except isYiLouGenZongTJ, so that flag never shows in output
		// built from this string.
		return "DS_K3_ZNTJandTJ_Request [userId=" + userId + 
				", lotteryName=" + lotteryName +
				", provinceCode=" + provinceCode +
				", type=" + type + 
				", timeId=" + timeId +
				", pageNo=" + pageNo +
				", pageAmount=" + pageAmount +
				", typeCode=" + typeCode +
				", quotaCode=" + quotaCode +
				", quota=" + quota +
				", issue=" + issue +
				", limit=" + limit +
				", offset=" + offset +
				", nowDate=" + nowDate + "]";
	}
}
