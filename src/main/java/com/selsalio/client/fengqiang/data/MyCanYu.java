/*
 * Accumulates paged list replies into one vector of MyCanYuTimes entries. Each reply string goes
 * to init, which reads the page counters and the list from message.body and then either starts the
 * list over or appends to it. isAll reports when the last page is held, and size and get read the
 * accumulated entries.
 */
package com.selsalio.client.fengqiang.data;

import com.selsalio.client.net.JSonAPI;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCanYu implements Serializable{
	private static final long serialVersionUID = -3090665077653537840L;
	
	public int totalPage = 1;
	public int pageNo = 1;
	public int pageSize =20;
	
	Vector<MyCanYuTimes> dataVector = new Vector<MyCanYuTimes>();
	public MyCanYu(){
		totalPage = 1;
		pageNo = 1;
		dataVector = new Vector<MyCanYuTimes>();
	}
	public boolean isAll(){
		return totalPage <= pageNo;
	}
	/**
	 * Entries are parsed into a separate vector first, so a reply that fails partway leaves the
	 * held list and both counters as they were.
	 */
	public void init(String json) {
		try {
			JSONObject jsonObject;
			JSONObject jObject = new JSONObject(json);
			jsonObject = (JSONObject) jObject.getJSONObject("message").get(
					"body");
			if (dataVector == null) {
				dataVector = new Vector<MyCanYuTimes>();
			}
			int newTotalPage = JSonAPI.getJSonInt(jsonObject, "pageTotal");
			int newPageNo = JSonAPI.getJSonInt(jsonObject, "pageNo");
			
			// A zero page total stores the counters and empties the list without reading the list
			// field.
			if (newTotalPage == 0) {
				totalPage = newTotalPage;
				pageNo = newPageNo;
				clear();
				return;
			}
			
			String goodsString = JSonAPI.getJSonString(jsonObject, "list");
			Vector<MyCanYuTimes> parsed = new Vector<MyCanYuTimes>();
			if (!goodsString.equals("")) {
				JSONArray array = new JSONArray(goodsString);
				for (int i = 0; i < array.length(); i++) {
					jsonObject = array.getJSONObject(i);
					MyCanYuTimes goods = new MyCanYuTimes();
					goods.init(jsonObject);
					parsed.add(goods);
				}
			}
			// Page 1 or lower starts over and later pages append; for example, page 2 of 3 adds
			// its entries after page 1's.
			if (newPageNo <= 1) {
				clear();
			}
			dataVector.addAll(parsed);
			totalPage = newTotalPage;
			pageNo = newPageNo;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void clear() {

		dataVector.clear();
	}
	public int size(){
		return dataVector.size();
	}
	/**
	 * Returns null for an index at or past the end instead of throwing.
	 */
	public MyCanYuTimes get(int position) {
		if(position >= size())return null;
		return dataVector.get(position);
	}
}
