/*
 * Stores the rows and paging state of one board. The row list is created lazily by clear, add, get
 * or size, so none of them faces a null list. Paging starts at page 1 of 0.
 */
package com.selsalio.client.paihangbang;

import java.io.Serializable;
import java.util.Vector;

/**
 * 单个排行榜的数据
 */
public class SinglePaiHangBang implements Serializable {
	private static final long serialVersionUID = -855816594910075956L;
	/** 一个排行榜集合 */
	Vector<PaiHangBangItem> listdata = null;
	/** 总页数，请求的时候保存 */
	private int allPages = 0;
	/** 请求在第几页 */
	private int pageIndex = 1;

	/**
	 * Resets to an empty list, zero pages and page 1, reusing the existing Vector when there is
	 * one.
	 */
	public void clear() {
		if (listdata != null) {
			listdata.clear();
		} else {
			listdata = new Vector<PaiHangBangItem>();
		}
		setAllPages(0);
		setPageIndex(1);
	}

	public void add(PaiHangBangItem data) {
		if (listdata == null)
			listdata = new Vector<PaiHangBangItem>();
		listdata.add(data);
	}

	/**
	 * Returns null only when no list existed yet. Otherwise an out-of-range index throws from
	 * Vector.get, even on an empty list.
	 */
	public PaiHangBangItem get(int index) {
		if (listdata == null) {
			listdata = new Vector<PaiHangBangItem>();
			return null;
		} else {
			return listdata.get(index);
		}
	}

	public int size() {
		if (listdata == null) {
			listdata = new Vector<PaiHangBangItem>();
			return 0;
		} else {
			return listdata.size();
		}
	}

	public int getAllPages() {
		return allPages;
	}

	public void setAllPages(int page) {
		this.allPages = page;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * True once the current page reaches the total; for example, allPages 3 and pageIndex 3 give
	 * true. The defaults 0 and 1 also give true.
	 */
	public boolean isAll() {
		return allPages <= pageIndex;
	}
}
