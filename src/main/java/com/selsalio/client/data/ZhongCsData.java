/*
 * ZhongCsData is the base type for one lottery order record that list screens show. Subclasses
 * supply the order, amount, issue and user fields through the abstract getters. The base adds
 * per-row display flags for showing the date, the year and whether the row is last.
 * getLotteryName(View) turns getLotteryNo into a display name through Constants.
 */
package com.selsalio.client.data;

import android.view.View;

import com.selsalio.client.Utils.Constants;

import java.io.Serializable;

public abstract class ZhongCsData implements Serializable {
	private static final long serialVersionUID = -1906968981580746859L;
	public String[] head;
	public String[] data;
	public int[] pailieshunxu;//注意：这个是只有竞彩的，表示比赛场次 赔率这些的，可以点开看的那种顺序
	public String[] jsonHead;
	public abstract String getUserID();
	public abstract String[] getHead();
	public abstract String[] getJSonHead();
	public abstract int getDataSize();
	public abstract String[] getData();
	public abstract String getIssue();
	public abstract String getLotteryName();
	public abstract String getLotteryNo();
	public String getLotteryName(View v)
	{
		return Constants.getCaiPiaoName(v, getLotteryNo());
	}
	public abstract String getTouZhuMoney();
	public abstract String getWinMoney();
	public abstract String getData(int i);
	public abstract String getUserName();
	public abstract String getOrderId();
	public abstract String getTickerStatus();
	public abstract String getMultiple();
	public abstract String getPrizeStatus();
	public abstract String getCreateTime();
	public abstract String getMobile();
	/**
	 * Returns "" by default, and setisShare does nothing unless a subclass overrides both.
	 */
	public String getisShare(){return "";}
	public String getLotteryKaiJiangNumbers(){return "";}
	public void setisShare(String isShare){}
	// 以下两个是控制竞彩日期的
	private boolean isShowDate;
	private boolean isShowNian;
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
	private boolean isLastItem;
	public boolean isLastItem() {
		return isLastItem;
	}
	public void setLastItem(boolean isLastItem) {
		this.isLastItem = isLastItem;
	}
	
}
