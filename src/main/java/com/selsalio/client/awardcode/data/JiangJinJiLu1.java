/*
 * Holds one count-change entry as strings in data, one slot per jsonHead key, with each getter
 * reading its key's slot. Inherited fields that this entry lacks return null.
 */
package com.selsalio.client.awardcode.data;

import com.selsalio.client.data.ZhongCsData;

public class JiangJinJiLu1 extends ZhongCsData {
	private static final long serialVersionUID = 6982429324969005177L;
	public static String[] head = {};
	/**
	 * The order fixes the indexes: remainNum 0, createTime 1, opeCount 2, desc 3, fee 4, operType
	 * 5, ticketNum 6.
	 */
	public static String[] jsonHead = {"remainNum","createTime","opeCount","desc","fee",
		 "operType","ticketNum"};
	public JiangJinJiLu1() {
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
	 * Unlike JiangJinJiLu, no getter here appends 元; every value is returned as stored.
	 */
	public String getRemainNum() {
		return data[0];
	}
	public String getOpeCount() {
		return data[2];
	}
	public String getDesc() {
		return data[3];
	}
	public String getFee() {
		return data[4];
	}
	public String getOperType() {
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
