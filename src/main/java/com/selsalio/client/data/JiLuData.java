/*
 * Holds one paged list of ZhongCsData rows together with its query settings, and can wrap itself
 * in a Bundle under the key "data".
 */
package com.selsalio.client.data;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

public class JiLuData implements Serializable {
	private static final long serialVersionUID = -9124598251320619108L;

	public int listType = 0;

	public String lotteryNo = "";
	public int lotteryType = 0;

	public String jsonString = "";

	public int allPages = 0;
	/**
	 * Page numbers start at 1.
	 */
	public int pageIndex = 1;

	public ArrayList<ZhongCsData> listItem = new ArrayList<ZhongCsData>();
	public String textTitle;
	public String url;

	public Bundle getBundle() {
		Bundle b = new Bundle();
		b.putSerializable("data", this);
		return b;
	}

	public int getCount() {
		return listItem.size();
	}

	public ZhongCsData get(int idx) {
		// Returns null past the end instead of throwing, but a negative index still throws from
		// ArrayList.
		if (idx >= listItem.size()) {
			return null;
		} else {
			return listItem.get(idx);
		}
	}

	public void add(ZhongCsData item) {
		listItem.add(item);
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int index) {
		pageIndex = index;
	}
}
