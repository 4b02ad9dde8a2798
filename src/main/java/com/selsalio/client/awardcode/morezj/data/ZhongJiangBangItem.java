package com.selsalio.client.awardcode.morezj.data;

import java.io.Serializable;

/**
 * One winner of a "more winners" board. awardTime is "yyyy-MM-dd HH:mm:ss"; the flags tell the
 * list row whether it opens a new day (date header) and whether it ends its day group.
 */
public class ZhongJiangBangItem implements Serializable {
	private static final long serialVersionUID = 3342711578201954916L;

	public String headPhoto = "";
	public String awardTime = "";
	public String userName = "";
	public String province = "";
	public String ticketNo = "";
	public String awardDesc = "";

	boolean showDate;
	boolean showNian;
	boolean lastItem;

	public boolean isShowDate() {
		return showDate;
	}

	public boolean isShowNian() {
		return showNian;
	}

	public boolean isLastItem() {
		return lastItem;
	}
}
