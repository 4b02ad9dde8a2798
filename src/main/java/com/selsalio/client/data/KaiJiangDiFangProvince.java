/*
 * One province section: its qyName title and the cities parsed from the JSON array in its "city"
 * field. Each city is tagged with the title and the section index. KaiJiangDiFang builds one of
 * these per dataList element, with index i+1, and copies the cities into its flat list. The empty
 * constructor is used for its recent-visits section, which it fills by hand.
 */
package com.selsalio.client.data;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class KaiJiangDiFangProvince implements Serializable
{
	private static final long serialVersionUID = 5233836661532523083L;

	/**
	 * Package-private, so KaiJiangDiFang can set qyName directly on the recent-visits section.
	 */
	String qyName = "";
	String cityJSONStr = "";
	Vector<KaiJiangDiFangCity> city = new Vector<KaiJiangDiFangCity>();
	private int index;

	public KaiJiangDiFangProvince()
	{
		city = new Vector<KaiJiangDiFangCity>();
	}

	/**
	 * 构造方法
	 * 
	 * @param jsonObject
	 */
	public KaiJiangDiFangProvince(JSONObject jsonObject,int index)
	{
		// index must be set before init, because init passes it to each city; in the other order
		// every city would get 0.
		this.index = index;
		city = new Vector<KaiJiangDiFangCity>();
		init(jsonObject);
	}

	public void init(JSONObject j)
	{
		try
		{
			qyName = j.getString("qyName");
			// The array is read as a string and parsed again. If a later element fails, the cities
			// added before it stay in the list.
			cityJSONStr = j.getString("city");
			JSONArray jjs = new JSONArray(cityJSONStr);
			for (int i = 0; i < jjs.length(); i++)
			{
				KaiJiangDiFangCity city = new KaiJiangDiFangCity(jjs.getJSONObject(i),qyName,index);
				add(city);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void add(KaiJiangDiFangCity data)
	{
		if (city == null)
		{
			city = new Vector<KaiJiangDiFangCity>();
		}
		city.add(data);
	}

	/**
	 * 取得指定行列<BR>
	 * 
	 * @param index
	 * 
	 * @return 指定的城市
	 */
	public KaiJiangDiFangCity get(int index)
	{
		return city.get(index);
	}

	/**
	 * 取得行列的个数<BR>
	 * 
	 * @return 行列的个数
	 */
	public int size()
	{
		if (city == null)
		{
			city = new Vector<KaiJiangDiFangCity>();
		}
		return city.size();
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
}
