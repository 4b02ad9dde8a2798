/*
 * Holds one award-code record as strings in data, one slot per jsonHead key, and each getter reads
 * the slot at its key's position. Inherited fields that this record lacks return null.
 */
package com.selsalio.client.awardcode.data;

import com.selsalio.client.data.ZhongCsData;

public class AwardCodeJiLu extends ZhongCsData {
	private static final long serialVersionUID = 6982429324969005177L;
	public static String[] head = {};
	/**
	 * The order fixes the indexes: gameId 0, gameName 1, amount 2, ticketNum 3, isPrized 4,
	 * prizeType 5, awardMoney 6, prizeTime 7, prizeDesc 8, isGet 9.
	 */
	public static String[] jsonHead = {"gameId","gameName","amount","ticketNum","isPrized",
		 "prizeType","awardMoney","prizeTime","prizeDesc","isGet"};
	public AwardCodeJiLu() {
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
		return data[3];
	}

	public String getLotteryNo() {
		return data[0];
	}
	public String getLotteryName() {
		return data[1];
	}
	@Override
	public String getTouZhuMoney() {
		return data[2]+"元";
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
		return data[6]+"元";
	}
	
	public String getPrizeStatus() {
		return data[4];
	}
	@Override
	public String getCreateTime() {
		return data[7];
	}
	public String getPrizeType() {
		return data[5];
	}
	public String getPrizeDesc() {
		return data[8];
	}
	public String getIsGet() {
		return data[9];
	}
	/**
	 * The only setter, which changes isGet in place.
	 */
	public void setIsGet(String isGet) {
		data[9] = isGet;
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
