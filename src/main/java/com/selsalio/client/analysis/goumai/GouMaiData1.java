/*
 * Parses a server reply whose message.body carries state, title and type strings plus a list
 * array, turning each list entry into a TaocanList that also keeps copies of those three body
 * values. Before parsing, the raw list string is stored on Constants.user.dsMianFeiTiYanList. init
 * must run first; the getters then read the single list by index, ignore their Type argument, and
 * return a fallback such as "" or "0" when the index has no item.
 */
package com.selsalio.client.analysis.goumai;

import com.selsalio.client.Utils.Constants;
import com.selsalio.client.net.JSonAPI;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GouMaiData1 {
	
	public static final int GouMai_Type_TiYan = 0;
	public static final int GouMai_Type_ReDian = 1;
	public static final int GouMai_Type_FuWu = 2;
	
	/**
	 * This is the only item store: every getter reads it whatever Type it is given, and each init
	 * call that brings a non-empty list replaces it as a whole.
	 */
	Vector<TaocanList> taocanList = new Vector<TaocanList>();
	
	public void init(String str){
		try {			
			JSONObject object = new JSONObject(str);
			
			JSONObject bodyobject = (JSONObject) object.getJSONObject("message").get("body");
			
			// getString throws JSONException when one of these three keys is absent, which ends
			// init before the cache or the list is touched.
			String state = bodyobject.getString("state");
			String title = bodyobject.getString("title");
			String type = bodyobject.getString("type");
	
			// The current cached value is passed as the default argument, and the assignment
			// happens before the list is parsed, so a later parse error still leaves the new
			// string in the cache.
			Constants.user.dsMianFeiTiYanList = JSonAPI.getJSonString(bodyobject, "list", Constants.user.dsMianFeiTiYanList); //缓存  list
			
			String json = JSonAPI.getJSonString(bodyobject, "list");
			// A missing, "" or "[]" list keeps the items from the previous call instead of
			// clearing them.
			if(json != null && !json.equals("[]") && !json.equals("")){
			
				JSONArray jsonarray = new JSONArray(json);
				
				taocanList.clear();
				for(int i=0;i!=jsonarray.length();i++){
					JSONObject bodyobject1 = jsonarray.getJSONObject(i);
					// Every item gets the same title, type and state from the body level.
					TaocanList taocan = new TaocanList(bodyobject1,title,type,state);
					taocanList.add(taocan);
				}
			}
						
		}catch (JSONException e) {
			// An error partway through the loop leaves taocanList cleared and only partly
			// refilled.
			e.printStackTrace();
		}
	}

	//获取显示列表个数
	public int getGouMaiListSize(int Type){
		// Type is not read, and the count is capped at 3, so 6 stored items report 3 even though
		// getGouMaiList still reaches indexes 3 to 5.
		if(taocanList != null){
			if(taocanList.size() <= 3){
				return taocanList.size();
			}else{
				return 3;
			}
		}else{
			return 0;
		}

	}
	
	//获取单个显示列表
	public TaocanList getGouMaiList(int Type,int index){
		// Returns null for any index at or past the list size, which the getters below turn into
		// their fallback value.
		if(taocanList != null && taocanList.size() > index){
			return taocanList.get(index);
		}else{
			return null;
		}
	}
	
	public String getMenuId(int Type,int index){
		// Each getter fetches the item twice through getGouMaiList; when no item exists,
		// rebateMoney and the hot money, rebate, rebate money and days fields fall back to "0",
		// and all other fields to "".
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).menuId;
		}else{
			return "";
		}
	}
	
	public String getName(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).name;
		}else{
			return "";
		}
	}
	
	public String getMoney(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).money;
		}else{
			return "";
		}
	}
	
	public String getRebateMoney(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).rebateMoney;
		}else{
			return "0";
		}
	}
	
	public String getStartTime(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).startTime;
		}else{
			return "";
		}
	}
	
	public String getEndTime(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).endTime;
		}else{
			return "";
		}
	}
	
	public String getDays(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).days;
		}else{
			return "";
		}
	}
	
	public String getGiveDays(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).giveDays;
		}else{
			return "";
		}
	}
	
	public String getHotMenuId(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).hotMenuId;
		}else{
			return "";
		}
	}
	
	public String getHotMoney(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).hotMoney;
		}else{
			return "0";
		}
	}
	
	public String getHotRebate(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).hotRebate;
		}else{
			return "0";
		}
	}
	
	public String getHotRebateMoney(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).hotRebateMoney;
		}else{
			return "0";
		}
	}
	
	public String getHotRemainIssue(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).hotRemainIssue;
		}else{
			return "";
		}
	}
	
	public String getDefaultSelect(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).defaultSelect;
		}else{
			return "";
		}
	}
	
	public String getHotDays(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).hotDays;
		}else{
			return "0";
		}
	}
	
	public String getHotStartTime(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).hotStartTime;
		}else{
			return "";
		}
	}
	
	public String getHotEndTime(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).hotEndTime;
		}else{
			return "";
		}
	}
	
	public String getHotName(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).hotName;
		}else{
			return "";
		}
	}
	
	public String getTitle(int Type,int index){
		// title, type and state come from the body level, so these three getters return the same
		// value for every index that has an item.
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).title;
		}else{
			return "";
		}
	}
	
	public String getType(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).type;
		}else{
			return "";
		}
	}
	
	public String getState(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).state;
		}else{
			return "";
		}
	}
	
	public String getStatus(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).status;
		}else{
			return "";
		}
	}
	
	public String getActType(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).actType;
		}else{
			return "";
		}
	}
	
	public String getActMoney(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).actMoney;
		}else{
			return "";
		}
	}
	
	public String getActPic(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).actPic;
		}else{
			return "";
		}
	}
	
	public String getActStatus(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).actStatus;
		}else{
			return "";
		}
	}


	
	/**
	 * Holds one list entry: its own fields read from the JSON keys of the same names, plus the
	 * body-level title, type and state that init passes in.
	 */
	class TaocanList {
		
		private String menuId;
		private String name;
		private String money;
		private String rebateMoney;
		private String startTime;
		private String endTime;
		private String days;
		private String giveDays;
		private String defaultSelect;
		private String actType;
		private String actMoney;
		private String actPic;
		private String actStatus;
		
		private String hotMenuId;
		private String hotMoney;
		private String hotRebate;
		private String hotRebateMoney;
		private String hotRemainIssue;
		private String hotDays;
		private String hotStartTime;
		private String hotEndTime;
		private String hotName;
		
		private String title;
		private String type;
		private String state;
		
		private String status;
		
		public TaocanList(JSONObject object,String title,String type,String state){
			
			this.state = state;
			this.title = title;
			this.type = type;
			
			menuId = JSonAPI.getJSonString(object, "menuId");
			name = JSonAPI.getJSonString(object, "name");
			money = JSonAPI.getJSonString(object, "money");
			// The rebateMoney read and the hot money, rebate, rebate money and days reads pass "0"
			// as the default argument; the other keys pass none.
			rebateMoney = JSonAPI.getJSonString(object, "rebateMoney","0");
			startTime = JSonAPI.getJSonString(object, "startTime");
			endTime = JSonAPI.getJSonString(object, "endTime");
			days = JSonAPI.getJSonString(object, "days");
			giveDays = JSonAPI.getJSonString(object, "giveDays");
			defaultSelect = JSonAPI.getJSonString(object, "defaultSelect");
			
			actType = JSonAPI.getJSonString(object, "actType");
			actMoney = JSonAPI.getJSonString(object, "actMoney");
			actPic = JSonAPI.getJSonString(object, "actPic");
			actStatus = JSonAPI.getJSonString(object, "actStatus");
							
			hotMenuId = JSonAPI.getJSonString(object, "hotMenuId");
			hotMoney = JSonAPI.getJSonString(object, "hotMoney","0");
			hotRebate = JSonAPI.getJSonString(object, "hotRebate","0");
			hotRebateMoney = JSonAPI.getJSonString(object, "hotRebateMoney","0");
			hotRemainIssue = JSonAPI.getJSonString(object, "hotRemainIssue");
			hotDays = JSonAPI.getJSonString(object, "hotDays","0");
			hotStartTime = JSonAPI.getJSonString(object, "hotStartTime");
			hotEndTime = JSonAPI.getJSonString(object, "hotEndTime");
			hotName = JSonAPI.getJSonString(object, "hotName");
			
			status = JSonAPI.getJSonString(object, "status");
		}		
	}
}
