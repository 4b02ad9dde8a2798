/*
 * Holds one entry with city, issue, user, share content, up to three URLs and praise fields as
 * strings in data, one slot per jsonHead key, and each getter reads its key's slot. Only the two
 * praise slots can be changed after filling.
 */
package com.selsalio.client.awardcode.data;

import com.selsalio.client.data.ZhongCsData;

public class JiangJinJiLu2 extends ZhongCsData {
	private static final long serialVersionUID = 6982429324969005177L;
	public static String[] head = {};
	public static String[] jsonHead = {"city","createTime","issueName","itemName","userName",
		 "userHeadUrl","shareContent","issueId","URLS1", "URLS2","URLS3","praisedStatus", "praised","shareId"};
	public JiangJinJiLu2() {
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
	public String getCity() {
		return data[0];
	}
	public String getIssueName() {
		return data[2];
	}
	public String getItemName() {
		return data[3];
	}
	/**
	 * getUsername reads userName at index 4, while the inherited getUserName below returns null.
	 */
	public String getUsername() {
		return data[4];
	}
	public String getUserHeadUrl() {
		return data[5];
	}
	public String getShareContent() {
		return data[6];
	}
	public String getIssueId() {
		return data[7];
	}
	public String getURLS1() {
		return data[8];
	}
	public String getURLS2() {
		return data[9];
	}
	public String getURLS3() {
		return data[10];
	}
	public String getpraisedStatus() {
		return data[11];
	}
	public void setpraisedStatus(String praisedStatus) {
		data[11] = praisedStatus;
	}
	public String getpraised() {
		return data[12];
	}
	public void setpraised(String praised) {
		data[12] = praised;
	}
	/**
	 * Parses praised as an int and stores it plus one as a string; for example, "4" becomes "5". A
	 * non-numeric or null slot throws NumberFormatException.
	 */
	public void addpraised(int v){
		int t = Integer.parseInt(data[12]);
		t++;
		data[12] = t+"";
	}
	public String getshareId() {
		return data[13];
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
