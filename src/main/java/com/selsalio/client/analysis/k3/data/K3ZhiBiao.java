/*
 * Models one selectable indicator: a list of option texts loaded from JSON, the currently selected
 * texts, and lower and upper bounds on how many may be picked. Selections are added and removed by
 * text, or by position in the option list. isSatisfyCondition checks the selection count against
 * the bounds, and getSelectString turns the selection into a display string. copy gives a new
 * instance with its own selection list, and clear replaces the selection with an empty one.
 */
package com.selsalio.client.analysis.k3.data;

import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.popmenu.FenZuPopMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

//横向号码指标
public class K3ZhiBiao extends FenZuPopMenuItem{ 
	private static final long serialVersionUID = -6372455450668636556L;
	public int min;
	public int max;
	public ArrayList<String> context;
	public int initIndex = 0;//按钮默认选中
	public int cols = 4;
	public ArrayList<String> sectList = new ArrayList<String>();
	public String quotaCode ;//指标code

	public String getQuotaCode() {
		return quotaCode;
	}
	
	public void init(JSONObject jo) {
		try {
			setName(JSonAPI.getString(jo, "zhibiao", ""));
			initIndex = JSonAPI.getJSonInt(jo, "initIndex",0);
			quotaCode = JSonAPI.getJSonString(jo, "quotaCode");
			secSection = JSonAPI.getJSonInt(jo, "section",0);
			cols = JSonAPI.getJSonInt(jo, "cols",4);
			// getJSONArray throws when "num" is missing, and the catch below absorbs it. context
			// then keeps its previous value (null on a fresh object), and size() copes with null
			// by reporting 0.
			JSONArray ja = jo.getJSONArray("num");
			if (ja!=null) {
				context = new ArrayList<String>();
				for (int li = 0; li  < ja.length();li++)
				{
					context.add(ja.getString(li));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void clear ()
	{
		sectList = new ArrayList<String>();
	}
	
	@Override
	public int size()
	{
		return context == null ? 0 : context.size();
	}
	
	public K3ZhiBiao copy()
	{
		K3ZhiBiao zb = new K3ZhiBiao();
		zb.setName(getName());
		zb.quotaCode = this.quotaCode;
		zb.section = this.section;
		zb.fzName = this.fzName;
		zb.min = this.min;
		zb.max = this.max;
		// The option list is shared with the copy, while the selected items are copied into the
		// copy's own list. Selecting on one therefore does not change the other.
		zb.context = this.context;
		zb.initIndex = this.initIndex;
		zb.cols = this.cols;
		for (int li = 0; li < this.sectList.size(); li++)
			zb.sectList.add(this.sectList.get(li));
		return zb;
	}
	
	public void printlnSelect()
	{
		Vector<ArrayList<String>> record = new Vector<ArrayList<String>>();
		for (int li=0; li < size(); li ++)
			record.add(sectList);
	}
	
	/**
	 * Returns the indicator name when the selection count breaks the bounds, and an empty string
	 * otherwise.
	 */
	public String isSatisfyCondition(boolean isDanTuo)
	{
		printlnSelect();
		int size = sectList.size();
		// With no selection and isDanTuo false, the check passes whatever min is.
		if (!isDanTuo && size == 0)
			return "";
		
		// With isDanTuo only the upper bound applies. Otherwise both apply: with min 2 and max 4,
		// one selected item returns the name and three return "".
		if (isDanTuo)
		{
			if (size  > max)
				return getName();
		}
		else
		{
			if (size < min || size > max)
				return getName();
		}
		return "";
	}

	public boolean addSelect(int index)
	{
		return addSelect(context.get(index));
	}
	
	public boolean removeSelect(int index)
	{
		return removeSelect(context.get(index));
	}
	
	public boolean removeSelect(String text)
	{
		if (sectList == null)
			sectList = new ArrayList<String>();
		if (sectList.contains(text))
			return sectList.remove(text); 
		else
			return false;
	}
	
	public int getQiuCount()
	{
		return context.size();
	}
	
	public String getQiuText(int index)
	{
		return context.get(index);
	}
	
	public boolean isSelect()
	{
		return sectList.size() > 0 ? true : false;
	}
	
	public boolean addSelect(String number ) {
		if (sectList == null)
			sectList = new ArrayList<String>();
		if (!sectList.contains(number)) {
			return sectList.add(number);
		}
		return false;
	}
	
	public String getSelectString(boolean isAutoOrder)
	{
		String str = "";
		if (!isSelect())
			return "";
		
		int size = sectList.size();
		// More than one selection puts the name in front and later appends a ';' that is stripped
		// again at the end.
		if (size > 1)
		{
			str += getName();
		}
		// Only with isAutoOrder are the items themselves appended, after sectList is sorted in
		// place. Without it the result is the name for two or more selections and empty for one.
		if (isAutoOrder)
		{
			Collections.sort(sectList,new Comparator<String>() { 
				  public int compare(String o1, String o2) {
					  // Numeric pairs sort by value, so the items "10", "2", "5" are appended as 2
					  // 5 10 rather than in string order 10 2 5.
					  int i1 =0, i2 = 0;
					  try{
					   //如果字符全部都是数字，则按照数组大小作排序
					   i1 = Integer.parseInt(o1);
					   i2 = Integer.parseInt(o2);
					   if(i1>i2){
					    return 1;
					   }else if(i1==i2){
					    return 0;
					   }else {
					    return -1;
					   }
					  }catch(Exception e){
					   //否则按照字符串逆序排序
					   return o2.compareTo(o1);
					  }
				  }
				});
				  for(String i:sectList){
					  str+=i+" ";
				  }
				str=str.trim();
		}
		if (size > 1)
		{
			str += ";";
		}
		// For two or more items this removes the ';' added just above.
		if (str.endsWith(";"))
			str = str.substring(0,str.length()-1);
		return str.trim();//去掉空格
	}
}
