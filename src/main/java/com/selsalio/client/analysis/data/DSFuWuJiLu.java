/*
 * Holds one record row of five strings, in the order of jsonHead: orderId, tcName, amounts, time
 * and validity. Each getter reads its fixed index. Every other accessor of DSData returns null.
 */
package com.selsalio.client.analysis.data;

public class DSFuWuJiLu extends DSData {

	private static final long serialVersionUID = 6982429324969005177L;
	public static String[] head = { };
	/**
	 * Key order sets the index each getter reads, so changing it shifts getTcName, getAmounts,
	 * getTime and getValidity.
	 */
	public static String[] jsonHead = { "orderId", "tcName", "amounts",
			"time", "validity" };

	public DSFuWuJiLu() {
		// The array is sized to the 5 keys, and its entries stay null until assigned.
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

	public String getOrderId() {
		return data[0];
	}

	/**
	 * Overrides the null default in DSData with slot 1.
	 */
	@Override
	public String getTcName() {
		return data[1];
	}

	public String getAmounts() {
		return data[2];
	}

	/**
	 * Overrides the abstract getTime even though it has no annotation; it reads slot 3, "time".
	 */
	public String getTime() {
		return data[3];
	}

	public String getValidity() {
		return data[4];
	}

	/**
	 * The rest of the DSData contract has no value in this record and returns null.
	 */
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
	public String getMobile() {
		return null;
	}

	@Override
	public String getDrawId() {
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
	public String getPrizeStatus() {
		return null;
	}

	@Override
	public String getShiJian() {
		return null;
	}

	@Override
	public String getTickerStatus() {
		return null;
	}

	@Override
	public String getWinMoney() {
		return null;
	}

	@Override
	public String getUserID() {
		return null;
	}

	@Override
	public String getCreateTime() {
		return null;
	}

}
