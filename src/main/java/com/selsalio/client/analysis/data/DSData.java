/*
 * Abstract base for list rows in record screens. Each subclass keeps its values in the data array
 * and maps named getters onto its indexes. Accessors a subclass has no value for are expected to
 * return null. Display flags for date, year and last-item state are set by callers, not derived
 * from data. The shown subclasses only assign data, and hide jsonHead and head with static arrays
 * of their own.
 */
package com.selsalio.client.analysis.data;

import android.view.View;

import com.selsalio.client.Utils.Constants;

import java.io.Serializable;

public abstract class DSData implements Serializable {
	private static final long serialVersionUID = -1906968981580746859L;
	/**
	 * These flags are plain state for the list UI; nothing here computes them.
	 */
	private boolean isShowDate;
	private boolean isShowNian;
	private boolean isLastItem;
	
	public String[] jsonHead;
	public String[] data;
	public String[] head;
	public int pailieshunxu[];
	
	
	public boolean isShowDate() {
		return isShowDate;
	}
	public void setShowDate(boolean isShowDate) {
		this.isShowDate = isShowDate;
	}
	public boolean isShowNian() {
		return isShowNian;
	}
	public void setShowNian(boolean isShowNian) {
		this.isShowNian = isShowNian;
	}

	public abstract String[] getJSonHead();
 
	public abstract String[] getHead();
	
	public abstract String[] getData();

	public abstract String getData(int index);
	
	public abstract int getDataSize();

	public abstract String getUserName();
	
	public abstract String getLotteryNo();
	
	/**
	 * Default is "" for rows without draw numbers; none of the shown subclasses override it.
	 */
	public String getLotteryKaiJiangNumbers(){
		return "";
	}

	public abstract String getIssue();

	public abstract String getTouZhuMoney();

	public abstract String getTickerStatus();

	public abstract String getUserID();

	public abstract String getPrizeStatus();

	public abstract String getWinMoney();

	public abstract String getLotteryName();

	public abstract String getMultiple();

	public abstract String getMobile();

	public abstract String getDrawId();

	public abstract String getShiJian();
	public abstract String getTime();
	
	public abstract String getCreateTime();
	
	/**
	 * Looks up the display name through Constants.getCaiPiaoName using getLotteryNo(). Every shown
	 * subclass returns null there.
	 */
	public String getLotteryName(View view){
		return Constants.getCaiPiaoName(view, getLotteryNo());
	}
	
	/**
	 * Default share marker is ""; setisShare ignores its argument unless a subclass overrides it.
	 */
	public String getisShare(){
		return "";
	}
	
	public void setisShare(String s) {
		
	}
	
	public boolean isLastItem() {
		return isLastItem;
	}
	public void setLastItem(boolean isLastItem) {
		this.isLastItem = isLastItem;
	}
	
	/**
	 * Returns null by default; DSFuWuJiLu overrides it with its tcName slot.
	 */
	public String getTcName() {
		return null;
	}
}
