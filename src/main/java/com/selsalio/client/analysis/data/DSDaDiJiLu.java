/*
 * Holds one record row as a string array whose slots line up with the keys in jsonHead. Each named
 * getter reads a fixed index. Base-class accessors this record has no field for return null.
 * position is kept outside the array.
 */
package com.selsalio.client.analysis.data;

public class DSDaDiJiLu extends DSData {

	private static final long serialVersionUID = 6982429324969005177L;
	/**
	 * The static head and jsonHead arrays hide the same-named instance fields of DSData; getHead
	 * and getJSonHead return these static arrays.
	 */
	public static String[] head = { };
	/**
	 * Key order fixes the array index behind each getter, from bigId at 0 to showPushBtn at 10.
	 * Reordering or inserting keys shifts every getter after that point.
	 */
	public static String[] jsonHead = { "bigId", "issue", "number", "stateId",
			"stateName", "numberContent", "ratio", "bets", "selectType",
			"time", "showPushBtn" };
	private String position;

	public DSDaDiJiLu() {
		// The array length equals the key count, 11. Slots stay null until something assigns them.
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
		// This matches jsonHead.length as long as data is not replaced, because the field is
		// public.
		return data.length;
	}

	@Override
	public String getData(int index) {
		return data[index];
	}

	public String getBigId() {
		return data[0];
	}

	public String getIssue() {
		return data[1];
	}

	public String getNumber() {
		return data[2];
	}

	public String getStateId() {
		return data[3];
	}

	public String getStateName() {
		return data[4];
	}

	public String getNumberContent() {
		return data[5];
	}

	public String getRatio() {
		return data[6];
	}

	public String getBets() {
		return data[7];
	}

	public String getSelectType() {
		return data[8];
	}

	/**
	 * Index 9 holds the "time" key.
	 */
	@Override
	public String getTime() {
		return data[9];
	}

	public String getShowPushBtn() {
		return data[10];
	}

	/**
	 * This record has no lottery number, so getLotteryName(View) in DSData looks up null.
	 */
	@Override
	public String getLotteryNo() {
		return null;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	@Override
	public String getCreateTime() {
		return null;
	}

	@Override
	public String getDrawId() {
		return null;
	}

	@Override
	public String getLotteryName() {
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
