/*
 * Represents one withdrawal record whose fields sit in the inherited data array by position in
 * jsonHead: order id, amount, in-amount, fee, description, operation time and status. The getters
 * read fixed slots and append "元" to the three money values. Getters for fields this record does
 * not carry return null.
 */
package com.selsalio.client.awardcode.data;

import com.selsalio.client.data.ZhongCsData;

/**
 * 提现代码类数据保存
 * 
 */

public class TiXianJiLu_MSJ extends ZhongCsData {

	private static final long serialVersionUID = 6982429324969005177L;

	// [{orderId,amount,inAmount,fee,description,oprTime,Status}]
	// 该数组为提款列表中的数据
	public static String[] head = new String[] {};
	/**
	 * This order fixes the slot index read by each data getter below, so reordering it changes
	 * what they return.
	 */
	public static String[] jsonHead = new String[] { "orderId", "amount",
			"inAmount", "fee", "description","oprTime", "Status" };

	public TiXianJiLu_MSJ() {
		super();
		// Sized to jsonHead, so indexes 0 to 6 exist; the slots stay null until they are set.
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
		// head is empty, so this returns a zero-length array.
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

	@Override
	public String getOrderId() {
		return data[0];
	}

	@Override
	public String getLotteryName() {
		return null;
	}

	@Override
	public String getIssue() {
		return null;
	}

	@Override
	public String getCreateTime() {
		return data[5];
	}

	public String getStatus() {
		return data[6];
	}

	@Override
	public String getWinMoney() {
		return null;
	}

	public String getDaoZhangJinE(){
		// Example: a data[2] of "98.00" yields "98.00元", and a null slot yields "null元".
		return data[2]+"元";
	}

	public String getTiXianJinE() {
		return data[1]+"元";
	}

	public String getShouXuJinE() {
		return data[3]+"元";
	}

	public String getDescription() {
		return data[4];
	}

	@Override
	public String getTouZhuMoney() {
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
	public String getLotteryNo() {
		return null;
	}

	@Override
	public String getMultiple() {
		return null;
	}

	@Override
	public String getUserID() {
		return null;
	}

	@Override
	public String getMobile() {
		return null;
	}

	@Override
	public String getUserName() {
		return null;
	}

}
