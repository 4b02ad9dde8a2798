/*
 * Presents one record of six string fields kept in the inherited data array, with slots laid out
 * in jsonHead order. The six named getters return slots 0 to 5, and every other DSData getter
 * returns null because this record has no such value.
 */
package com.selsalio.client.analysis.data;

public class KSDianBoCiShuJiLu extends DSData {

	private static final long		serialVersionUID	= 6982429324969005177L;

	/**
	 * Empty, so the record has no display header.
	 */
	public static String[]			head				= new String[] {};

	/**
	 * Defines the slot order of data: a key's position here is the index its getter reads, so
	 * reordering the keys shifts what every getter returns.
	 */
	public static String[]			jsonHead			= new String[] { "afterDiscountTimes", 
																		 "oprDiscountTimes", 
																		 "validityTime", 
																		 "direction",
																		 "remark",
																		 "createTime"};

	/**
	 * Sizes data to the key count, six, with every slot null until filled.
	 */
	public KSDianBoCiShuJiLu() {
		this.data = new String[jsonHead.length];
	}

	public String[] getJSonHead() {
		return jsonHead;
	}

	public String[] getData() {
		return this.data;
	}
	
	public String[] getHead() {
		return head;
	}

	public int getDataSize() {
		return this.data.length;
	}

	public String getData(int index) {
		return this.data[index];
	}

	public String getafterDiscountTimes() {
		return data[0];
	}
	
	public String getoprDiscountTimes() {
		return data[1];
	}
	
	public String getvalidityTime() {
		return data[2];
	}
	
	public String getdirection() {
		return data[3];
	}
	
	public String getRemark() {
		return data[4];
	}
	
	public String getCreateTime() {
		return data[5];
	}
	
	/**
	 * The fourteen getters from here to the end of the class return null.
	 */
	public String getUserID() {
		return null;
	}
	
	public String getDrawId() {
		return null;
	}

	public String getMobile() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public String getLotteryName() {
		return null;
	}

	public String getIssue() {
		return null;
	}

	public String getMultiple() {
		return null;
	}

	public String getLotteryNo() {
		return null;
	}

	public String getTouZhuMoney() {
		return null;
	}

	public String getTickerStatus() {
		return null;
	}

	public String getPrizeStatus() {
		return null;
	}

	public String getWinMoney() {
		return null;
	}

	public String getTime() {
		return null;
	}

	public String getShiJian() {
		return null;
	}
}
