/*
 * Uses the same layout as DSTiXianJiLu but with seven columns: the constructor sizes data from
 * jsonHead, and the getters read fixed indices in jsonHead order, from prizeAcnt at 0 to
 * subAfBalance at 6. getPrizeAcnt and getAmount append a fixed suffix character, and the other
 * column getters return the raw strings. Every remaining DSData getter returns null, getDrawId
 * included.
 */
package com.selsalio.client.analysis.data;

public class DSZhijinMingXiJiLu extends DSData {

	private static final long serialVersionUID = 6982429324969005177L;

	public static String[] head = new String[] {};

	public static String[] jsonHead = new String[] { "prizeAcnt",
			"createTime", "amount", "description", "fee", "direction",
			"subAfBalance" };

	public DSZhijinMingXiJiLu() {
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

	/**
	 * 明细金额
	 * @return
	 */
	public String getPrizeAcnt() {
		// String concatenation turns a null entry into "null" plus the suffix, so callers never
		// get null here.
		return data[0] + "\u5143";
	}

	/**
	 * 创建时间
	 */
	@Override
	public String getCreateTime() {
		return data[1];
	}

	/**
	 * 兑奖金额
	 * @return
	 */
	public String getAmount() {
		return data[2] + "\u5143";
	}

	/**
	 * 页面描述
	 * @return
	 */
	public String getDescription() {
		return data[3];
	}

	/**
	 * 手续费（0不显示）
	 * @return
	 */
	public String getFee() {
		// Returns the stored text unchanged, so any check for a zero fee happens outside this
		// getter.
		return data[4];
	}

	/**
	 * 余额变化方向 0 + 1-
	 * @return
	 */
	public String getDirection() {
		// Returned as raw text; no mapping to a sign happens here.
		return data[5];
	}

	/**
	 * 本账户变更后余额
	 * @return
	 */
	public String getSubAfBalance() {
		return data[6];
	}

	/**
	 * This record has no drawId column, so this returns null, unlike DSTiXianJiLu.
	 */
	@Override
	public String getDrawId() {
		return null;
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
