/*
 * Accumulates pages of GoodsQiangItem records from replies whose message.body has pageTotal,
 * pageNo and list. A first page replaces the held items and later pages append to them. A total of
 * zero empties the list, and isAll reports when the last page has been reached.
 */
package com.selsalio.client.fengqiang.data;

import com.selsalio.client.net.JSonAPI;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsQiangItemList  implements Serializable{
	private static final long serialVersionUID = 144905105093400335L;

    private int totalPage =  1;
    private int pageNo = 1;
  
    public int pageSize = 20;
    
    Vector<GoodsQiangItem> dataVector =new Vector<GoodsQiangItem>();
    
   public GoodsQiangItemList() {
       setPageNo(1);
       setTotalPage(1);
       dataVector = new Vector<GoodsQiangItem>();
   }
   
   
   public void init(String message) throws Exception {

		JSONObject msgObj = new JSONObject(message);
		JSONObject body = (JSONObject) msgObj.getJSONObject("message").get("body");
		if(dataVector == null) dataVector = new Vector<GoodsQiangItem>();
		// Both counters are stored before the zero check, so they reflect the reply even when the
		// list is cleared.
		setTotalPage(JSonAPI.getJSonInt(body, "pageTotal"));
		setPageNo(JSonAPI.getJSonInt(body, "pageNo"));
		if(getTotalPage()==0) {
			clear();
			return;
		}
		String data = JSonAPI.getJSonString(body, "list");
		// A pageNo of 0 or 1 starts over. For pages 1, 2 and 3 of 20 items each, the list holds
		// 20, 40, then 60.
		if(getPageNo()<=1){
			clear();
			dataVector = new Vector<GoodsQiangItem>();
		}
		if (!data.equals("")) {
			JSONArray ja = new JSONArray(data);
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jsobj = ja.getJSONObject(i);
				GoodsQiangItem gd = new GoodsQiangItem();
				gd.init(jsobj);
				dataVector.add(gd);
			}
		}
		

	}
   
   public void clear(){
	   dataVector.clear();
   }

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalCount) {
		this.totalPage = totalCount;
	}

	public int getPageNo() {
		return pageNo;
	}
	
	public int size(){
		return dataVector.size();
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	
	
	/**
	 * True once pageNo reaches totalPage; with 3 pages it is false after page 2 and true after
	 * page 3.
	 */
	public boolean isAll() {
		if(totalPage<=pageNo){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns null at or past size; a negative index throws from Vector.get.
	 */
	public GoodsQiangItem get(int i){
		if(i>=dataVector.size()){
			return null;
		}else{
			return dataVector.get(i);
		}
	}
}
