/*
 * Builds the popup-menu data for trend indicators in two groups. Direct-selection indicators get
 * section 0 and group-selection indicators get section 1. Each group reads its indicators from one
 * asset JSON file and its order from a second asset file through FilterNumber.getZhiBiaoList. The
 * lookup methods then scan the combined inherited list, and each item is cast to SanDZhiBiao.
 */
package com.selsalio.client.analysis.data;

import android.content.Context;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.popmenu.FenZuMenuData;
import com.selsalio.client.ui.popmenu.FenZuPopMenuItem;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  数字彩走势指标 类
 *
 *  依赖：FilterNumber.java
 *  JSON文件：
 *  			zhibiao_zhi.txt
 *  			zhibiao_zu.txt
 *  			zhibiao_qushi_zhi.txt 
 *  			zhibiao_qushi_zu.txt
 **/
public class SanDQuShiZhiBiao extends FenZuMenuData {
	
	private static final long	serialVersionUID	= 5233836661532523083L;
	
	/**
	 * Calls init right after the parent constructor, so both groups are loaded as soon as the
	 * object exists.
	 */
	public SanDQuShiZhiBiao(BaseActivity act) {
		super(act);
		init(act);
	}

	/**
	 * Adds the direct group before the group group, and the lookups scan in this order. An asset
	 * that is empty or fails to parse yields null here instead of a list.
	 */
	public void init(BaseActivity act){
		// 直选
		this.add(init(act, "zhibiao_zhi.txt", "请选择直选趋势", 0, FilterNumber.getZhiBiaoList(act, "zhibiao_qushi_zhi.txt")));
		// 组选
		this.add(init(act, "zhibiao_zu.txt", "请选择组选趋势", 1, FilterNumber.getZhiBiaoList(act, "zhibiao_qushi_zu.txt")));
	}
	
	public Vector<FenZuPopMenuItem> init(Context ctx, String jsonName, String fzName, int section, Vector<String> indexs){
		
		// The asset text is trimmed, so a file that holds only whitespace counts as empty and
		// gives null.
		String json = Tools.getFromAssets(ctx, jsonName).trim();
			
		if(!json.equals("")){
			return init(json, fzName, section, indexs);
		}
		
		return null;
	}
	
	/**
	 * Walks the wanted indexes in order. For each one it scans "alllist" for the first object
	 * whose "index" string equals it and builds an item from that object. Example: with indexs
	 * ["3","1"], the item for 3 comes before the item for 1, whatever the file order. An index
	 * with no match is skipped, and a repeated index adds a second item. Any parse exception is
	 * printed and null is returned.
	 */
	public Vector<FenZuPopMenuItem> init(String json, String fzName, int section, Vector<String> indexs){
		
		try{
			Vector<FenZuPopMenuItem> 		list = new Vector<FenZuPopMenuItem>();
			JSONObject 						obj = new JSONObject(json);
			JSONArray 						items = obj.getJSONArray("alllist");
			
			if(items != null){
				// 按 indexs 的顺序取出对应的指标
				for(String index: indexs){
					for(int idx = 0; idx < items.length(); idx++){
						obj = items.getJSONObject(idx);
						String id = JSonAPI.getJSonString(obj, "index", "");
						if(!id.equals("") && index.equals(id)){
							SanDZhiBiao item = new SanDZhiBiao();
							item.init(obj);
							item.fzName = fzName;
							item.section = section;
							list.add(item);
							break;
						}
					}
				}
			}
			
			return list;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Matches only the indicator id, not the section. If both groups hold the same id, the one
	 * from the direct group, which is added first, is returned.
	 */
	public SanDZhiBiao getZhiBiaoById(int id){
		
		for(int idx = 0; idx < getData().size(); idx++){
			SanDZhiBiao node = (SanDZhiBiao)get(idx);
			if(node.getZhiBiaoId() == id){
				return node;
			}
		}
		return null;
	}
	
	public int getIndexById(int id){
		
		for(int idx = 0; idx < getData().size(); idx++){
			SanDZhiBiao node = (SanDZhiBiao)get(idx);
			if(node.getZhiBiaoId() == id){
				return idx;
			}
		}
		return -1;
	}
	
	/**
	 * Matches both id and section, so it tells apart the same indicator in the direct and group
	 * sections.
	 */
	public int getIndexByZhiBiao(SanDZhiBiao zhiBiao){
		
		for(int idx = 0; idx < getData().size(); idx++){
			SanDZhiBiao node = (SanDZhiBiao)get(idx);
			if(node.getZhiBiaoId() == zhiBiao.getZhiBiaoId() && node.section == zhiBiao.section){
				return idx;
			}
		}
		return -1;
	}
	
	public void  setZhiBiao(int index, SanDZhiBiao zhiBiao){
		
		// An out-of-range index is silently ignored, and nothing is replaced.
		if(index < 0 || index >= size()){
			return;
		}
		
		set(index, zhiBiao);
	}
	
	/**
	 * Returns null when the parent returns no item; otherwise the item is cast to SanDZhiBiao.
	 */
	public SanDZhiBiao getZhiBiao(int index){
		
		FenZuPopMenuItem node = get(index);
		
		if(node == null){
			return null;
		}
		
		return (SanDZhiBiao)node;
	}
}
