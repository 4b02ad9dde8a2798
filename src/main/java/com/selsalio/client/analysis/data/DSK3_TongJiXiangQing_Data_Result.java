/*
 * Carries one response: status, paging and time fields, cold and hot averages as strings, and a
 * list of TongJiValue entries, with no behaviour beyond toString.
 */
package com.selsalio.client.analysis.data;

import java.util.ArrayList;

public class DSK3_TongJiXiangQing_Data_Result {

	/**
	 * 业务代码
	 */
	public String busiCode;

	/**
	 * 返回结果码
	 */
	public String resCode;

	/**
	 * 结果描述
	 */
	public String message;

	public String pageNo;

	public String pageTotal;

	public String totalNum;

	public String timeId;

	/**
	 * 冷号平均值
	 */
	public String coldQuotaValue;

	/**
	 * 热号平均值
	 */
	public String hotQuotaValue;

	public ArrayList<TongJiValue> list;

	/**
	 * Builds one debug line; list is rendered by ArrayList.toString, which calls each
	 * TongJiValue's toString, and a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "DSK3_TongJiXiangQing_Data_Result [busiCode=" + busiCode
				+ ", resCode=" + resCode + ", message=" + message + ", pageNo="
				+ pageNo + ", pageTotal=" + pageTotal + ", totalNum="
				+ totalNum + ", timeId=" + timeId + ", coldQuotaValue="
				+ coldQuotaValue + ", hotQuotaValue=" + hotQuotaValue
				+ ", list=" + list + "]";
	}

}
