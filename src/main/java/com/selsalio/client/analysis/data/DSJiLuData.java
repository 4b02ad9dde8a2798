/*
 * Carries one paged record list together with its request details: title, url, list and lottery
 * type, raw JSON, and page counters. getBundle puts the whole object, items included, into a
 * Bundle as a Serializable. The index helpers add null-returning bounds checks around the list.
 */
package com.selsalio.client.analysis.data;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

public class DSJiLuData implements Serializable {
	private static final long serialVersionUID = -9124598251320619108L;
	public String textTitle;
	public String url;
	public int listType = 0;
	public String lotteryNo = "";
	public int lotteryType = 0;
	public String jsonString = "";
	public int allPages = 0;
	public int pageIndex = 1;
	public ArrayList<DSData> listItem = new ArrayList<DSData>();
	
	/**
	 * The object is stored under the key "data". listItem travels with it, so its DSData entries
	 * are serialized along.
	 */
	public Bundle getBundle() {
		Bundle b = new Bundle();
		b.putSerializable("data", this);
		return b;
	}

	public int getCount() {
		return listItem.size();
	}

	/**
	 * Returns null for an index at or past the end. A negative index still reaches ArrayList.get
	 * and throws.
	 */
	public DSData get(int index) {
		if (index >= listItem.size()) {
			return null;
		}
		return listItem.get(index);
	}

	public void add(DSData data) {
		listItem.add(data);
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Only accepts DSDaDiJiLu, although the list holds any DSData.
	 */
	public DSData set(int location, DSDaDiJiLu object) {
		return listItem.set(location, object);
	}

	/**
	 * Returns null when the list is null or location is past the end. Otherwise the removed item
	 * is cast to DSDaDiJiLu, which throws ClassCastException for any other subclass.
	 */
	public DSDaDiJiLu remove(int location) {
		if (listItem == null || listItem.size() - 1 < location){
			return null;
		}else{
			return (DSDaDiJiLu) listItem.remove(location);
		}
	}
}
