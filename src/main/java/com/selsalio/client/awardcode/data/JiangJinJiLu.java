/*
 * Holds one prize-account entry as strings in data, one slot per jsonHead key, with each getter
 * reading its key's slot. Inherited fields that this entry lacks return null.
 */
package com.selsalio.client.awardcode.data;

import com.selsalio.client.data.ZhongCsData;

public class JiangJinJiLu extends ZhongCsData {
	private static final long serialVersionUID = 6982429324969005177L;
	public static String[] head = {};
	/**
	 * The order fixes the indexes: prizeAcnt 0, oprTime 1, amount 2, description 3, fee 4, oprType
	 * 5, ticketNum 6; getCreateTime reads oprTime.
	 */
	public static String[] jsonHead = {"prizeAcnt","oprTime","amount","description","fee",
		 "oprType","ticketNum"};
	public JiangJinJiLu() {
		data = new String[jsonHead.length];
	}
	public String[] getJSonHead() {
		return jsonHead;
	}
	public String[] getData() {
		return data;
	}
	public String[] getHead() {
		return head;
	}
	
	
	public int getDataSize() {
		return data.length;
	}
	public String getData(int index) {
		return data[index];
	}
	@Override
	public String getUserID() {
		return null;
	}
	@Override
	public String getOrderId() {
		return null;
	}

	@Override
	public String getLotteryNo() {
		return null;
	}
	@Override
	public String getLotteryName() {
		return null;
	}
	@Override
	public String getTouZhuMoney() {
		return null;
	}
	
	@Override
	public String getIssue() {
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
	public String getWinMoney() {
		return null;
	}
	
	public String getPrizeStatus() {
		return null;
	}
	@Override
	public String getCreateTime() {
		return data[1];
	}
	/**
	 * Appends 元 to the raw value, as getAmount does; getFee returns its value without it.
	 */
	public String getPrizeAcnt() {
		return data[0]+"元";
	}
	public String getAmount() {
		return data[2]+"元";
	}
	public String getDescription() {
		return data[3];
	}
	public String getFee() {
		return data[4];
	}
	public String getOprType() {
		return data[5];
	}
	public String getTicketNum() {
		return data[6];
	}
	
	@Override
	public String getTickerStatus() {
		return null;
	}
	@Override
	public String getUserName() {
		return null;
	}
}
