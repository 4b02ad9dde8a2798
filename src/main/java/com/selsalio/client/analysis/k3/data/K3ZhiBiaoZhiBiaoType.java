/*
 * Represents one tab of K3 indicators: tab settings plus item groups built from JSON, one group
 * per tabArray entry, with K3ZhiBiao objects as items. init(JSONObject) reads the settings and
 * calls the three-argument init for each entry. That call builds the items and tags them with a
 * group name and section number before add stores the group. The lookups walk positions up to
 * getData().size(), cast get(i) to K3ZhiBiao and compare quota codes or names.
 */
package com.selsalio.client.analysis.k3.data;

import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.popmenu.FenZuMenuData;
import com.selsalio.client.ui.popmenu.FenZuPopMenuItem;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class K3ZhiBiaoZhiBiaoType extends FenZuMenuData
{


	private static final long serialVersionUID = 5233836661532523083L;

	public String numberName = "";
	public int cols = 3;
	public int typecode = 900;

	public boolean isTab = true;

	public K3ZhiBiaoZhiBiaoType()
	{
	}

	/**
	 * Fields fall back to "", 3, 900 and true when their keys are missing. They are set before
	 * tabArray is read, so a missing tabArray, which makes getJSONArray throw, still leaves them
	 * filled but adds no groups.
	 */
	public void init(JSONObject obj)
	{
		try
		{
			numberName = JSonAPI.getJSonString(obj, "tabName", "");
			cols = JSonAPI.getJSonInt(obj, "cols", 3);
			typecode = JSonAPI.getJSonInt(obj, "typecode", 900);
			isTab = JSonAPI.getBoolean(obj,"isTab",true);

			JSONArray arr = obj.getJSONArray("tabArray");
			if (arr != null)
			{
				for (int i = 0; i < arr.length(); i++)
				{
					JSONObject objTemp = arr.getJSONObject(i);

					// The group name is rowTitle followed by sectionTitle, so "A" and "B" give
					// "AB"; section is the entry's position, starting at 0.
					this.add(init(objTemp, JSonAPI.getJSonString(objTemp, "rowTitle", "") + JSonAPI.getJSonString(objTemp, "sectionTitle", ""), i));
				}
			}
		} catch (Exception e)
		{

		}
	}

	/**
	 * Returns null when buttonArray is missing or an item fails to parse, and init passes that
	 * null straight to add.
	 */
	public Vector<FenZuPopMenuItem> init(JSONObject obj, String fzName, int section) {

		try {
			Vector<FenZuPopMenuItem> barray = new Vector<FenZuPopMenuItem>();
			JSONArray arr1 = obj.getJSONArray("buttonArray");
			if (arr1 != null) {
				for (int j = 0; j < arr1.length(); j++) {
					JSONObject obj1 = arr1.getJSONObject(j);
					K3ZhiBiao b1 = new K3ZhiBiao();
					b1.init(obj1);
					// Every item in one group gets the same fzName and section;
					// getIndexByZhiBiao(K3ZhiBiao) later compares the section.
					b1.fzName = fzName;
					b1.section = section;
					barray.add(b1);
				}
			}
			return barray;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 根据id查找某个指标
	 */
	public K3ZhiBiao getZhiBiaoById(String code)
	{
		for (int i = 0; i < getData().size(); i++)
		{
			K3ZhiBiao ZhiBiao = (K3ZhiBiao) get(i);
			if (ZhiBiao.getQuotaCode().equals(code))
			{
				return ZhiBiao;
			}
		}
		return null;
	}


	/**
	 * 根据name查找某个指标
	 */
	public K3ZhiBiao getZhiBiaoByName(String name)
	{
		for (int i = 0; i < getData().size(); i++)
		{
			K3ZhiBiao ZhiBiao = (K3ZhiBiao) get(i);
			if (ZhiBiao.getName().equals(name))
			{
				return ZhiBiao;
			}
		}
		return null;
	}

	/**
	 * Returns the first position whose quota code equals code, or -1 when none does.
	 */
	public int getIndexById( String code)
	{
		for (int i = 0; i < getData().size(); i++)
		{
			K3ZhiBiao ZhiBiao = (K3ZhiBiao) get(i);
			if (ZhiBiao.getQuotaCode().equals(code))
			{
				return i;
			}
		}
		return -1;
	}

	public int getIndexByZhiBiao(String zhibiao)
	{
		for(int i=0;i<getData().size();i++)
		{
			K3ZhiBiao ZhiBiao = (K3ZhiBiao) get(i);
			if(ZhiBiao.getQuotaCode().equals(zhibiao))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Matches on both quota code and section, so when one code appears in two groups the item of
	 * the given section is found.
	 */
	public int getIndexByZhiBiao(K3ZhiBiao zhibiao)
	{
		for(int i=0;i<getData().size();i++)
		{
			K3ZhiBiao ZhiBiao = (K3ZhiBiao) get(i);
			if(ZhiBiao.getQuotaCode().equals(zhibiao.getQuotaCode())&&ZhiBiao.section==zhibiao.section)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Indexes outside 0 to size()-1 are ignored instead of throwing.
	 */
	public void setZhiBiao(int index, K3ZhiBiao zhibiao)
	{
		if(index>=0&&index<size())
		set(index, zhibiao);
	}

	/**
	 * Returns null when get(index) yields null, otherwise that element cast to K3ZhiBiao.
	 */
	public K3ZhiBiao getZhiBiaoByIndex(int index)
	{
		K3ZhiBiao zhibiao=null;
		if(get(index)==null)
		{
			return zhibiao;
		}
		else 
		{
			zhibiao=(K3ZhiBiao) get(index);
		}
		return zhibiao;
	}
}
