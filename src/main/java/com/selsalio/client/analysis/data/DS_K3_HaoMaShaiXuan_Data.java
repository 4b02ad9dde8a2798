/*
 * Pairs a numeric type and a title with a list of DS_K3_HaoMaShaiXuan_Category groups; toString
 * prints it under the label Bean and includes each group's own toString.
 */
package com.selsalio.client.analysis.data;

import java.util.ArrayList;

public class DS_K3_HaoMaShaiXuan_Data {
	/**
	 * 类型,　二星试机号码：1,, 二星复式号码：2,,
		三星试机号码：3, 三星复式号码：4
		只有３，４是按两个号码分类
	 */
	public int type;
	public String title;
	public ArrayList<DS_K3_HaoMaShaiXuan_Category> data;
	
	@Override
	public String toString() {
		return "Bean [type=" + type + ", title=" + title + ", data=" + data
				+ "]";
	}
	
	
}
