/*
 * Represents one row of the user's own purchase record as a string array filled in the order of
 * jsonHead. Each getter or setter reads or writes one fixed index, so data[i] is the value for the
 * key at jsonHead[i]. Overridden getters for fields this row does not carry return null.
 */
package com.selsalio.client.fengqiang.data;

import com.selsalio.client.data.ZhongCsData;

/**
 * 我的疯抢记录
 */
public class WoDeFengQiangJiLu extends ZhongCsData {
	private static final long serialVersionUID = 6982429324969005177L;

	/**
	 * Empty, so this row has no display headings.
	 */
	public static String[] head = {};

	/**
	 * The constructor sizes data from this array's length, and each accessor's index is its key's
	 * position here, so inserting or reordering a key shifts every later accessor.
	 */
	public static String[] jsonHead = {
		"issueName", //期次名称
		"issueId", //期次Id
		"issueState", //期次状态
		"itemId", //商品ID
		"itemName", //商品名称
		"itemType", //商品类型
		"itemValue", //价值
		"itemUrl", //商品url
		"itemBought", //你参与的次数
		"winId", //中奖记录ID
		"winStatus", //中奖信息状态
		"shareStatus", //晒单状态
		"shareDesc", //晒单描述
		"createTime", //创建时间
		"itemValueCD", //相关抵用券的面值
		"itemExchSta", //抵用券兑换状态
		"itemExchNum", //已经兑换次数
		
	};

	public WoDeFengQiangJiLu() {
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


	public String getissueName() {
		return data[0];
	}

	public String getissueId() {
		return data[1];
	}

	public String getissueState() {
		return data[2];
	}

	
	public String getitemId() {
		return data[3];
	}

	public String getitemName() {
		return data[4];
	}
	
	public String getitemType() {
		return data[5];
	}



	public String getitemValue() {
		return data[6];
	}

	public String getitemUrl() {
		return data[7];
	}
	public String getitemBought() {
		return data[8];
	}



	public String getwinId() {
		return data[9];
	}

	public String getwinStatus() {
		return data[10];
	}

	public void setwinStatus(String winStatus) {
		data[10] = winStatus;
	}


	public String getshareStatus() {
		return data[11];
	}

	public void setshareStatus(String shareStatus) {
		data[11] = shareStatus;
	}
	/**
	 * Indices 14 to 16 hold the voucher value, the exchange state and the exchange count,
	 * following jsonHead; createTime at index 13 is read by getCreateTime.
	 */
	public String getitemValueCD() {
		return data[14];
	}
	public String getitemExchSta() {
		return data[15];
	}
	public String getitemExchNum() {
		return data[16];
	}
	public String getshareDesc() {
		return data[12];
	}

	public void setshareDesc(String shareDesc) {
		data[12] = shareDesc;
	}
	
	@Override
	public String getCreateTime() {
		return data[13];
	}
	/**
	 * These overridden getters, from getIssue through getWinMoney, have no key in jsonHead and
	 * return null.
	 */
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
	public String getUserName() {
		return null;
	}
	@Override
	public String getWinMoney() {
		return null;
	}

}
