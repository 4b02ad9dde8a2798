/*
 * Represents one row of the latest or past draw results as a string array whose positions follow
 * jsonHead. Each getter and setter maps to one fixed index, so data[i] is the value for
 * jsonHead[i]. Of the overridden record getters, only getUserName maps to a field; the others
 * return null.
 */
package com.selsalio.client.fengqiang.data;

import com.selsalio.client.data.ZhongCsData;

/**
 * 最新 or 往期 揭晓
 */
public class ZuiXinOrWangQiJieXiao extends ZhongCsData {
	private static final long serialVersionUID = 6982429324969005177L;

	/**
	 * Empty, so this row has no display headings.
	 */
	public static String[] head = {};

	/**
	 * The constructor sizes data from this array, and each accessor's index equals its key's
	 * position. For example, userName at position 8 is read by getUserName as data[8], so
	 * reordering keys shifts every accessor.
	 */
	public static String[] jsonHead = {
		"issueId", //期次id
		"issueName", //期次名称
		"status", //状态
		"endTime", //期次开奖时间
		"timeDown", //离开奖时间
		"itemName", //商品名称
		"itemUrl", //商品Url
		"city", //领取城市
		"userName", //中奖用户名称
		"imgUrl", //中奖用户头像
		"itemBought", //你参与的次数
		"encashNum",

	};

	public ZuiXinOrWangQiJieXiao() {
		super();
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
	public String getData(int i) {
		return data[i];
	}


	public String getissueId() {
		return data[0];
	}

	public String getissueName() {
		return data[1];
	}

	public String getstatus() {
		return data[2];
	}

	public void setstatus(String status) {
		data[2] = status;
	}
	public String getendTime() {
		return data[3];
	}

	public void setendTime(String endTime) {
		data[3] = endTime;
	}

	public String gettimeDown() {
		return data[4];
	}

	
	public void settimeDown(String timeDown) {
		data[4] = timeDown;
	}
	public String getitemName() {
		return data[5];
	}
	
	public String getitemUrl() {
		return data[6];
	}

	public String getcity() {
		return data[7];
	}
	public void setcity(String city) {
		data[7] = city;
	}

	@Override
	public String getUserName() {
		return data[8];
	}

	public void setUserName(String userName) {
		data[8] = userName;
	}
	public String getimgUrl() {
		return data[9];
	}

	public void setimgUrl(String imgUrl) {
		data[9] = imgUrl;
	}
	public String getitemBought() {
		return data[10];
	}

	public void setitemBought(String itemBought) {
		data[10] = itemBought;
	}
	
	/**
	 * Index 11 is the last slot, since data has 12 entries, one per key.
	 */
	public String getencashNum() {
		return data[11];
	}

	public void setencashNum(String encashNum) {
		data[11] = encashNum;
	}

	/**
	 * Record fields with no key in jsonHead return null, createTime included.
	 */
	@Override
	public String getCreateTime() {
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
	public String getOrderId() {
		return null;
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
	public String getTouZhuMoney() {
		return null;
	}
	@Override
	public String getUserID() {
		return null;
	}
	@Override
	public String getWinMoney() {
		return null;
	}

}
