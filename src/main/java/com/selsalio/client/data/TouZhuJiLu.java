/*
 * Holds one bet-record row as strings in data, indexed by jsonHead: creation time 0, lottery 1,
 * issue 2, money 3, win money 4, status 5, order ID 6, lottery name 7, user name 8, cell 9. The
 * getters read those fixed slots, and several overrides return null.
 */
package com.selsalio.client.data;

public class TouZhuJiLu extends ZhongCsData {
    /**
     * 序列id
     */
    private static final long serialVersionUID = 6982429324969005177L;

	public static String[] head = {};
	public static String[] jsonHead = { "createTime", "lottery", "issue",
			"money", "winMoney", "status", "orderId", "lotteryName","userName", "cell" };

	/**
	 * Gives data one slot per jsonHead key, ten in all; head stays empty.
	 */
	public TouZhuJiLu() {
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

	public String getLotteryNo() {
		return data[1];
	}

	public String getOrderId() {
		return data[6];
	}

	public String getIssue() {
		return data[2];
	}

	public String getCreateTime() {
		return data[0];
	}

	@Override
	public String getTouZhuMoney() {
		return data[3];
	}

	@Override
	public String getWinMoney() {
		return data[4];
	}

	@Override
	public String getUserName() {
		return data[8];
	}

	@Override
	public String getMobile() {
		return data[9];
	}

	@Override
	public String getLotteryName() {
		return null;
	}

	@Override
	public String getTickerStatus() {
		return null;
	}

	@Override
	public String getPrizeStatus() {
		return null;
	}

	@Override
	public String getMultiple() {
		return null;
	}

	@Override
	public String getUserID() {
		return null;
	}
}
