/*
 * Adds to the inherited item a paged list of encashNum strings. initHaoMa reads the page counters
 * from message.body, empties the list when there are no pages or on page 1, and then appends each
 * list entry's encashNum. isAll, size and get read the result.
 */
package com.selsalio.client.fengqiang.data;

import com.selsalio.client.net.JSonAPI;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCanYuTimes extends GoodsQiangItem {
	private static final long serialVersionUID = -4017192144560164091L;

	public int totalPage = 1;
	public int pageNo = 1;
	public int pageSize = 20;
	
	Vector<String> dataVector = new Vector<String>();
	 public MyCanYuTimes(){
		 dataVector = new Vector<String>();
		 totalPage = 1;
			pageNo = 1;
			pageSize = 20;
	 }
	 public void initHaoMa(String json) {
			try {
				JSONObject jsonObject;
				JSONObject jObject = new JSONObject(json);
				jsonObject = (JSONObject) jObject.getJSONObject("message").get(
						"body");
				if (dataVector == null) {
					dataVector = new Vector<String>();
				}
				// The counters are stored before the list is read, and entries are added one at a
				// time, so a reply that fails partway keeps the new counters and any entries added
				// before the failure.
				totalPage = JSonAPI.getJSonInt(jsonObject, "pageTotal");
				pageNo = JSonAPI.getJSonInt(jsonObject, "pageNo");
				
				if (totalPage == 0) {
					clear();
					return;
				}
				
				String goodsString = JSonAPI.getJSonString(jsonObject, "list");
				if (pageNo <= 1) {
					clear();
				}
				if (!goodsString.equals("")) {
					JSONArray array = new JSONArray(goodsString);
					for (int i = 0; i < array.length(); i++) {
						jsonObject = array.getJSONObject(i);
						dataVector.add(jsonObject.getString("encashNum"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	 public boolean isAll(){
			return totalPage <= pageNo;
		}
	 public String get(int position) {
			
			return dataVector.get(position);
		}
	 public int size(){
		 return dataVector.size();
	 }
	 
	 public void clear(){
		 dataVector.clear();
	 }
}
