/*
 * Presents one package-purchase record of eight string fields held in the inherited data array in
 * jsonHead order. It also keeps a position string outside the array and returns null from the
 * DSData getters it has no values for.
 */
package com.selsalio.client.analysis.data;

public class KSTaoCanJiLu extends DSData {

	private static final long	serialVersionUID	= 6982429324969005177L;

	public static String[]		head				= new String[] {};

	/**
	 * Eight keys. Each key's position is the slot its getter reads, so reordering the keys changes
	 * what the getters return.
	 */
	public static String[]		jsonHead			= new String[] { "payMoney", 
																	 "payInfo", 
																	 "tcName", 
																	 "startTime",
																	 "orderId",
																	 "time",
																	 "lotteryNameCn",
																	 "endTime",};

	/**
	 * Stored outside data and set only through setPosition.
	 */
	private String				position;

	public KSTaoCanJiLu() {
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

	public String getPayMoney() {
		return data[0];
	}
	
	public String getPayInfo() {
		return data[1];
	}
	
	public String getTcName() {
		return data[2];
	}
	
	public String getStartTime() {
		return data[3];
	}
	
	public String getOrderId() {
		return data[4];
	}
	
	/**
	 * Returns slot 5, the time key, which is separate from startTime in slot 3 and endTime in slot
	 * 7.
	 */
	public String getTime() {
		return data[5];
	}
	
	/**
	 * The Chinese lottery name is returned only here. The inherited getLotteryName below returns
	 * null, unlike in KSDianBoJiLu, where it returns this value.
	 */
	public String getLotteryNameCn() {
		return data[6];
	}
	
	public String getEndTime() {
		return data[7];
	}
	
	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * The overrides from here on return null because the record has no such fields.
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
