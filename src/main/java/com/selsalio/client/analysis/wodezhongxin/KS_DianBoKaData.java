/*
 * Holds the purchasable cards parsed from a reply, one DBKData per list item, each field kept as
 * raw JSON string.
 */
package com.selsalio.client.analysis.wodezhongxin;

import java.util.ArrayList;

public class KS_DianBoKaData {
	public ArrayList<DBKData> dbkList;

	public class DBKData{
		public String image;
		public String newMoney; // 优惠后的价钱
		public String money;// 原价格
		public String dsctId;
		public String dsctName;
		public String dsctTimes;
	}
	

	@Override
	public String toString() {
		return "KS_DianBoKaData [dbkList=" + dbkList + "]";
	}

}
