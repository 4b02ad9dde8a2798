/*
 * Stores one record in the data string array inherited from DSData, laid out in the order of
 * jsonHead, and exposes each position through a named getter. The constructor sizes data to
 * jsonHead's eight entries and each getter reads a fixed index, so reordering jsonHead means
 * updating those indices too. Getters required by DSData that have no column in this record return
 * null.
 */
package com.selsalio.client.analysis.data;

public class DSTiXianJiLu extends DSData {

	private static final long serialVersionUID = 6982429324969005177L;

	/**
	 * head is empty, so getHead returns a zero-length array.
	 */
	public static String[] head = new String[] {};

	/**
	 * This order is the index contract for data: drawId at 0, amount at 1, through drawType at 7.
	 */
	public static String[] jsonHead = new String[] { "drawId", "amount",
			"performAmount", "fee", "remark", "createTime", "status",
			"drawType" };

	public DSTiXianJiLu() {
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
	public String getData(int position) {
		return data[position];
	}

	@Override
	public String getDrawId() {
		return data[0];
	}

	/**
	 * Appends a fixed suffix character to data[1]; a null entry yields the text "null" plus that
	 * suffix, never null. The next two getters work the same way on indices 2 and 3.
	 */
	public String getTiXianJinE() {
		return data[1] + "\u5143";
	}

	public String getDaoZhangJinE() {
		return data[2] + "\u5143";
	}

	public String getShouXuJinE() {
		return data[3] + "\u5143";
	}

	public String getRemark() {
		return data[4];
	}

	@Override
	public String getCreateTime() {
		return data[5];
	}

	public String getStatus() {
		return data[6];
	}

	public String getDrawType() {
		return data[7];
	}
	
	@Override
	public String getIssue() {
		return null;
	}

	@Override
	public String getLotteryName() {
		return null;
	}

	@Override
	public String getLotteryNo() {
		return null;
	}

	@Override
	public String getMobile() {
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
	public String getTime() {
		return null;
	}

	@Override
	public String getTouZhuMoney() {
		return null;
	}

	@Override
	public String getUserID() {
		return null;
	}

	@Override
	public String getUserName() {
		return null;
	}

	@Override
	public String getWinMoney() {
		return null;
	}

}
