/*
 * Presents one purchase record of 22 string fields held in the inherited data array in jsonHead
 * order. Each named getter returns a fixed slot, plus a separate position string kept outside the
 * array. DSData getters without a matching value here return null.
 */
package com.selsalio.client.analysis.data;

public class KSDianBoJiLu extends DSData {

	private static final long	serialVersionUID	= 6982429324969005177L;

	public static String[]		head				= new String[] {};

	/**
	 * Twenty-two keys, and the trailing comma is legal in a Java array initializer. Each key's
	 * position is the slot its getter reads, so inserting a key shifts every later getter.
	 */
	public static String[]		jsonHead			= new String[] { "lotteryNameCn", 
																	 "proviceName", 
																	 "payMoney", 
																	 "payInfo",
																	 "schemeId",
																	 "startIssue",
																	 "endIssue",
																	 "betZs",
																	 "content",
																	 "orderId",
																	 "buyDate",
																	 "awardIssueCount",
																	 "awardNum",
																	 "status",
																	 "awardStatus",
																	 "schemeName",
																	 "payType",
																	 "contentZs",
																	 "typeCode",
																	 "tatalIssue",
																	 "daySumIssue",
																	 "issue",};

	/**
	 * Held outside data, so it is not among the jsonHead slots and is set only through
	 * setPosition.
	 */
	private String				position;

	/**
	 * Creates data with 22 null slots.
	 */
	public KSDianBoJiLu() {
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

	/**
	 * Returns slot 0, the lotteryNameCn key, so the inherited getLotteryName gives the Chinese
	 * lottery name here.
	 */
	public String getLotteryName() {
		return data[0];
	}
	
	public String getProviceName() {
		return data[1];
	}
	
	public String getPayMoney() {
		return data[2];
	}
	
	public String getPayInfo() {
		return data[3];
	}
	
	public String getSchemeId() {
		return data[4];
	}
	
	public String getStartIssue() {
		return data[5];
	}
	
	public String getEndIssue() {
		return data[6];
	}
	
	public String getBetZs() {
		return data[7];
	}
	
	public String getContent() {
		return data[8];
	}
	
	public String getOrderId() {
		return data[9];
	}
	
	/**
	 * Returns slot 10, the buyDate key, not a separate time value.
	 */
	public String getTime() {
		return data[10];
	}
	
	public String getAwardIssueCount() {
		return data[11];
	}
	
	public String getAwardNum() {
		return data[12];
	}
	
	public String getStatus() {
		return data[13];
	}
	
	public String getAwardStatus() {
		return data[14];
	}
	
	public String getSchemeName() {
		return data[15];
	}
	
	public String getPayType() {
		return data[16];
	}

	public String getContentZs() {
		return data[17];
	}
	
	public String getTypeCode() {
		return data[18];
	}
	
	public String getTatalIssue() {
		return data[19];
	}
	
	public String getDaySumIssue() {
		return data[20];
	}
	
	/**
	 * The lowercase getissue returns slot 21, the issue key. It is a different method from
	 * getIssue below, which returns null, so callers must use this spelling to get the issue.
	 */
	public String getissue() {
		return data[21];
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * The overrides from here on return null because this record does not keep these values.
	 */
	@Override
	public String getCreateTime() {
		return null;
	}

	@Override
	public String getDrawId() {
		return null;
	}

	@Override
	public String getIssue() {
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
