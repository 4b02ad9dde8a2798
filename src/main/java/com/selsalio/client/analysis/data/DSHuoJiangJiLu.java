/*
 * Holds one record row of three strings in jsonHead order: activity, prize and time. Named getters
 * read indexes 0 to 2, and every other DSData accessor returns null.
 */
package com.selsalio.client.analysis.data;

public class DSHuoJiangJiLu extends DSData {

	private static final long serialVersionUID = 6982429324969005177L;
	public static String[] head = { };
	/**
	 * Reordering these keys changes which value getHuoDongMing, getJiangPin and getShiJian return.
	 */
	public static String[] jsonHead = { "activity", "prize", "time" };

	public DSHuoJiangJiLu() {
		// The array has three slots, null until assigned.
		data = new String[jsonHead.length];
	}

	@Override
	public String[] getJSonHead() {
		return jsonHead;
	}

	@Override
	public String[] getData() {
		return data;
	}

	@Override
	public String[] getHead() {
		return head;
	}

	@Override
	public int getDataSize() {
		return data.length;
	}

	@Override
	public String getData(int index) {
		return data[index];
	}

	public String getHuoDongMing() {
		return data[0];
	}

	public String getJiangPin() {
		return data[1];
	}

	/**
	 * Slot 2 holds "time" and is exposed through getShiJian, while getTime below returns null.
	 */
	@Override
	public String getShiJian() {
		return data[2];
	}

	@Override
	public String getLotteryNo() {
		return null;
	}

	@Override
	public String getIssue() {
		return null;
	}

	@Override
	public String getUserName() {
		return null;
	}

	@Override
	public String getTouZhuMoney() {
		return null;
	}

	@Override
	public String getTickerStatus() {
		return null;
	}

	@Override
	public String getUserID() {
		return null;
	}

	@Override
	public String getPrizeStatus() {
		return null;
	}

	@Override
	public String getWinMoney() {
		return null;
	}

	@Override
	public String getLotteryName() {
		return null;
	}

	@Override
	public String getMultiple() {
		return null;
	}

	@Override
	public String getMobile() {
		return null;
	}

	@Override
	public String getDrawId() {
		return null;
	}

	@Override
	public String getCreateTime() {
		return null;
	}

	/**
	 * Unlike DSFuWuJiLu and DSDaDiJiLu, this record returns null from getTime, so callers need
	 * getShiJian for its time.
	 */
	@Override
	public String getTime() {
		return null;
	}

}
