/*
 * Holds the parameters of a smart-recommendation request as public strings. Unlike
 * DS_K3_ZNTJandTJ_Request, the province field is named proviCode and pageNo starts at "1" rather
 * than "0".
 */
package com.selsalio.client.analysis.data;

/** 
 * 
 * 智能推荐 Request
 * 
 */
public class DS_K3_ZhiNengTuiJian_Request {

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
	public String proviCode;
	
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
	public String pageNo = "1";
	
	/**
	 * 每页条数
	 */
	public String pageAmount = "20";
	
	@Override
	public String toString() {
		// The label omits the _Request suffix of the class name.
		return "DS_K3_ZhiNengTuiJian [userId=" + userId + 
				", lotteryName=" + lotteryName +
				", proviCode=" + proviCode +
				", type=" + type + 
				", timeId=" + timeId +
				", pageNo=" + pageNo +
				", pageAmount=" + pageAmount + "]";
	}
}
