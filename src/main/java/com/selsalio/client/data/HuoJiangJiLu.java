/*
 * Adapts a row of string columns, laid out in jsonHead order, to the ZhongCsData accessors;
 * getters without a matching column return null.
 */
package com.selsalio.client.data;

public class HuoJiangJiLu extends ZhongCsData {

	public HuoJiangJiLu() {
		// data is inherited from ZhongCsData and sized to the 13 jsonHead names, so getDataSize
		// returns 13 even before any value is stored.
		data = new String[jsonHead.length];
	}

	private static final long serialVersionUID = 6982429324969005177L;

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
	public String getData(int i) {
		return data[i];
	}

	/**
	 * This is an empty array, so getHead returns zero names.
	 */
	public static String[] head = new String[] {};

	public static String[] jsonHead = new String[] { "prizeId", // 奖金ID
			"userId",
			"lotteryId", // 彩种编号
			"tempPrize",
			"curscore",
			"curRank",
			"realPrize", // 奖金
			"logTime",
			"flag",
			"year",
			"month",
			"stage",
			"gameName",
	};

	@Override
	public String getLotteryNo() {
		// Index 2 is the lotteryId column.
		return data[2];
	}

	@Override
	public String getTouZhuMoney() {
		return null;
	}

	@Override
	public String getMultiple() {
		return null;
	}

	@Override
	public String getCreateTime() {
		// Index 7 is the logTime column.
		return data[7];
	}

	@Override
	public String getPrizeStatus() {
		return null;
	}

	@Override
	public String getTickerStatus() {
		return null;
	}

	@Override
	public String getIssue() {
		return null;
	}

	@Override
	public String getWinMoney() {
		return null;
	}

	@Override
	public String getOrderId() {
		// Index 5 is the curRank column in jsonHead.
		return data[5];
	}

	@Override
	public String getMobile() {
		return null;
	}

	@Override
	public String getUserName() {
		return null;
	}

	@Override
	public String getLotteryName() {
		return null;
	}

	@Override
	public String getUserID() {
		return null;
	}

}
