/*
 * Holds a bet's details as strings in data, indexed by jsonHead, for example lottery 3, issue 4,
 * money 5, win money 6, prize status 7, creation time 9, order ID 10, multiple 11 and user ID 14.
 * A separate JSONArray is held in content and set through setContent.
 */
package com.selsalio.client.data;

import org.json.JSONArray;

public class TouZhuJiLuXiangQing extends ZhongCSDataJiLuXiangQing {
	private static final long serialVersionUID = -7895429672853732852L;
	public static String[] head = {};

	public static String[] jsonHead = { "totalPrizeMoney", "userName", "cell",
			"lottery", "issue", "money", "winMoney", "prizeStatus", "status",
			"createTime", "orderId", "multiple", "playMethod", "headPhoto",
			"userId", "ticketList" };

	@Override
	public JSONArray getContent() {
		return content;
	}

	@Override
	public void setContent(JSONArray content) {
		this.content = content;
	}

	public TouZhuJiLuXiangQing() {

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
		return data[10];
	}

	public String getMultiple() {
		return data[11];
	}

	public String getLotteryNo() {
		return data[3];
	}

	public String getIssue() {
		return data[4];
	}

	public String getCreateTime() {
		return data[9];
	}

	public String getTouZhuMoney() {
		return data[5];
	}

	public String getWinMoney() {
		// Trims the win amount and shows "--" when it is blank: "  " gives "--" and " 5 " gives
		// "5". A null slot throws NullPointerException.
		return data[6].trim().equals("") ? "--" : data[6].trim();
	}

	public String getTickerStatus() {
		// A prize status of 5, 6 or 7 yields an empty label; any other value, such as "1", yields
		// 未开奖. A null status throws NullPointerException.
		if(data[7].equals("5")){
			return "";
		}
		if(data[7].equals("6")){
			return "";
		}
		if(data[7].equals("7")){
			return "";
		}
		return "未开奖";
		
		
	}

	public String getPrizeStatus() {
		return data[7];
	}

	public String getUserID() {
		return data[14];
	}

	public String getUserName() {
		return data[1];
	}

	public String getMobile() {
		return data[2];
	}

	public String getLotteryKaiJiangNumbers() {
		return "";
	}

	@Override
	public String getLotteryName() {
		return null;
	}

}
