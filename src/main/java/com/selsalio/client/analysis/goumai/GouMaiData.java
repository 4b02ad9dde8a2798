/*
 * Parses a server reply whose message.body holds a bannerList array and a List array, and sorts
 * both into per-group collections by each entry's tcGroupId: 0 and 1 each get their own list, and
 * any other value goes to a third. init must run before the getters, which read these collections
 * by a (Type, index) pair and return a fallback such as "" or "0" instead of throwing when nothing
 * is stored there. Banner lookups for the third group go through taocanMap, keyed by serviceType,
 * while item lookups use positions in the lists.
 */
package com.selsalio.client.analysis.goumai;

import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.JSonAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GouMaiData {
	
	/**
	 * These group codes are compared with the tcGroupId read from each JSON entry and with the
	 * Type argument the getters take; init files any tcGroupId other than 0 or 1 under
	 * GouMai_Type_FuWu.
	 */
	public static final int GouMai_Type_TiYan = 0;
	public static final int GouMai_Type_ReDian = 1;
	public static final int GouMai_Type_FuWu = 2;
	
	Vector<BannaerList> bannaer_tiyanList = new Vector<BannaerList>();
	Vector<BannaerList> bannaer_redianList = new Vector<BannaerList>();
	Vector<BannaerList> bannaer_taocanList = new Vector<BannaerList>();
	/**
	 * Maps a banner's serviceType to its position in bannaer_taocanList, so getBannerStr finds
	 * FuWu banners by service type rather than by their order in the reply.
	 */
	Map<Integer, Integer> taocanMap = new HashMap<Integer, Integer>();
	
	Vector<TaocanList> tiyanList = new Vector<TaocanList>();
	Vector<TaocanList> redianList = new Vector<TaocanList>();
	Vector<TaocanList> taocanList = new Vector<TaocanList>();
	
	/**
	 * Repeated calls replace a section only when its array string is non-empty; a missing, "" or
	 * "[]" section leaves the data from the previous call in place.
	 */
	public void init(String str){
		try {			
			JSONObject object = new JSONObject(str);
			
			// The cast requires body to be a JSON object, and a missing message or body raises
			// JSONException, which is caught below.
			JSONObject bodyobject = (JSONObject) object.getJSONObject("message").get("body");
			
			String json1 = JSonAPI.getJSonString(bodyobject, "bannerList");
			if(json1 != null && !json1.equals("[]") && !json1.equals("")){
			
				JSONArray jsonarray = new JSONArray(json1);
				
				bannaer_tiyanList.clear();
				bannaer_redianList.clear();
				bannaer_taocanList.clear();
				// The map is cleared together with the lists so that its stored positions never
				// point into a stale bannaer_taocanList.
				taocanMap.clear();
				
				for(int i=0;i!=jsonarray.length();i++){
					JSONObject bodyobject1 = jsonarray.getJSONObject(i);
					BannaerList bannaer = new BannaerList(bodyobject1);
					if(bannaer.tcGroupId == GouMai_Type_TiYan){
						bannaer_tiyanList.add(bannaer);
					}else if(bannaer.tcGroupId == GouMai_Type_ReDian){
						bannaer_redianList.add(bannaer);
					}else{
						// The position is taken before add, so size() equals the index the banner
						// will occupy. Example: service types 7 then 4 give {7=0, 4=1}. A repeated
						// serviceType overwrites the map entry, leaving the earlier banner in the
						// list but unreachable from getBannerStr.
						taocanMap.put(bannaer.serviceType, bannaer_taocanList.size());
						bannaer_taocanList.add(bannaer);
					}
				}
			}
			
			String json2 = JSonAPI.getJSonString(bodyobject, "List");
			if(json2 != null && !json2.equals("[]") && !json2.equals("")){
				
				JSONArray jsonarray = new JSONArray(json2);
				
				redianList.clear();
				tiyanList.clear();
				taocanList.clear();
 				for(int i=0;i!=jsonarray.length();i++){
					JSONObject bodyobject1 = jsonarray.getJSONObject(i);
					TaocanList taocan = new TaocanList(bodyobject1);
					if(taocan.tcGroupId == GouMai_Type_TiYan){
						tiyanList.add(taocan);
					}else if(taocan.tcGroupId == GouMai_Type_ReDian){
						redianList.add(taocan);
					}else{
						taocanList.add(taocan);
					}
				}
			}
			
		}catch (JSONException e) {
			// On a parse error the banner section may already be replaced, or a list may be
			// cleared and only half refilled, so the object can hold a mix of old and new data.
			e.printStackTrace();
		}
	}
	
	//获取Banner
	public String getBannerStr(int Type,int index,int subIndex){
		if(Type == GouMaiData.GouMai_Type_ReDian){
			if(bannaer_redianList != null && bannaer_redianList.size()>index && bannaer_redianList.get(index).topBanner.length > subIndex){
				return bannaer_redianList.get(index).topBanner[subIndex];
			}else{
				return "";
			}
		}else if(Type == GouMaiData.GouMai_Type_FuWu){
			if(bannaer_taocanList != null && taocanMap.containsKey(index) && bannaer_taocanList.get(taocanMap.get(index)).topBanner.length > subIndex ){
				return bannaer_taocanList.get(taocanMap.get(index)).topBanner[subIndex];
			}else{
				return "";
			}
		}else{
			return "";
		}
	}
	
	//获取显示列表个数
	public int getGouMaiListSize(int Type){
		if(Type == GouMaiData.GouMai_Type_TiYan){
			if(tiyanList != null){
				return tiyanList.size();
			}else{
				return 0;
			}
		}else if(Type == GouMaiData.GouMai_Type_ReDian){
			if(redianList != null){
				return redianList.size();
			}else{
				return 0;
			}
		}else if(Type == GouMaiData.GouMai_Type_FuWu){
			if(taocanList != null){
				// The FuWu count is capped at 3, so 5 stored items report 3 while getGouMaiList
				// can still reach positions 3 and 4.
				if(taocanList.size() <= 3){
					return taocanList.size();
				}else{
					return 3;
				}
			}else{
				return 0;
			}
		}else{
			return 0;
		}
	}
	
	//获取单个显示列表
	public TaocanList getGouMaiList(int Type,int index){
		// Returns null for an unknown Type or for an index at or past the list size; each field
		// getter below relies on that null to return its fallback.
		if(Type == GouMaiData.GouMai_Type_TiYan){
			if(tiyanList != null && tiyanList.size() > index){
				return tiyanList.get(index);
			}else{
				return null;
			}
		}else if(Type == GouMaiData.GouMai_Type_ReDian){
			if(redianList != null && redianList.size() > index){
				return redianList.get(index);
			}else{
				return null;
			}
		}else if(Type == GouMaiData.GouMai_Type_FuWu){
			if(taocanList != null && taocanList.size() > index){
				return taocanList.get(index);
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	
	public String getTcId(int Type,int index){
		// Each field getter looks the item up twice through getGouMaiList; when no item exists,
		// price, discount and unitCount fall back to "0" and text fields to "".
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).tcId;
		}else{
			return "";
		}
	}
	
	public String getTcType(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).tcType;
		}else{
			return "";
		}
	}
	
	public String getTcName(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).tcName;
		}else{
			return "";
		}
	}
	
	public String getTcPrice(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).tcPrice;
		}else{
			return "0";
		}
	}
	
	public String getHotPrice(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).hotPrice;
		}else{
			return "0";
		}
	}
	
	public String getDiscount(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).discount;
		}else{
			return "0";
		}
	}
	
	public String getHotdiscount(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).hotdiscount;
		}else{
			return "0";
		}
	}
	
	public String getUnit(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).unit;
		}else{
			return "";
		}
	}
	
	public String getUnitCount(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).unitCount;
		}else{
			return "0";
		}
	}
	
	public String getSelected(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).selected;
		}else{
			return "";
		}

	}

	public String getHotTitle(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).hotTitle;
		}else{
			return "";
		}
	}
	
	public String getStartTime(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).StartTime;
		}else{
			return "";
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
	
	public String getEndTime(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).EndTime;
		}else{
			return "";
		}
	}
	
	public String getGiveDayNum(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).GiveDayNum;
		}else{
			return "";
		}
	}

	public int getTcGroupId(int Type,int index){
		if(getGouMaiList(Type,index) != null){
			return getGouMaiList(Type,index).tcGroupId;
		}else{
			// 0 is also GouMai_Type_TiYan, so from this value alone a missing item cannot be told
			// apart from an item in that group.
			return 0;
		}
	}
	
	class TaocanList {
		
		private String tcId;
		private String tcType;
		private String tcName;
		private String tcPrice;
		private String hotPrice;
		private String discount;
		private String hotdiscount;
		
		private String unit;
		private String unitCount;
		private String selected;
		private String hotTitle;
		private String StartTime;
		private String hotStartTime;
		private String hotEndTime;
		private String EndTime;
		private String GiveDayNum;
		
		private int tcGroupId;
		
		/**
		 * Every field is copied from the JSON key of the same name; the price, discount and
		 * unitCount reads pass "0" as the default argument, and the others pass none.
		 */
		public TaocanList(JSONObject object){
			tcId = JSonAPI.getJSonString(object, "tcId");
			tcType = JSonAPI.getJSonString(object, "tcType");
			tcName = JSonAPI.getJSonString(object, "tcName");
			tcPrice = JSonAPI.getJSonString(object, "tcPrice","0");
			hotPrice = JSonAPI.getJSonString(object, "hotPrice","0");
			discount = JSonAPI.getJSonString(object, "discount","0");
			hotdiscount = JSonAPI.getJSonString(object, "hotdiscount","0");
			
			unit = JSonAPI.getJSonString(object, "unit");
			unitCount = JSonAPI.getJSonString(object, "unitCount","0");
			
			selected = JSonAPI.getJSonString(object, "selected");
			hotTitle = JSonAPI.getJSonString(object, "hotTitle");
			StartTime = JSonAPI.getJSonString(object, "StartTime");
			hotStartTime = JSonAPI.getJSonString(object, "hotStartTime");
			hotEndTime = JSonAPI.getJSonString(object, "hotEndTime");
			EndTime = JSonAPI.getJSonString(object, "EndTime");
			GiveDayNum = JSonAPI.getJSonString(object, "GiveDayNum");
			
			// tcGroupId decides which of the three item lists init places this entry in.
			tcGroupId = JSonAPI.getJSonInt(object, "tcGroupId");
		}
		
	}
	
	class BannaerList {
		private String[] topBanner;
		private int tcGroupId;		
		private int serviceType;
		
		public BannaerList(JSONObject object){
			// The topBanner string, read with "" as its default argument, is turned into an array
			// with "|" as the separator argument, and getBannerStr indexes this array by subIndex.
			topBanner = IOUtils.splitsToArray(JSonAPI.getJSonString(object, "topBanner",""),"|");
			tcGroupId = JSonAPI.getJSonInt(object, "tcGroupId");
			serviceType = JSonAPI.getJSonInt(object, "serviceType");
		}
		
	}
	
}
