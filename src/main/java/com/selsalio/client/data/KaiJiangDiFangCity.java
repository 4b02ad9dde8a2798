/*
 * One city entry: display name, dqId, the title of its province section and that section's index.
 * It is filled either from a JSON object with "name" and "dqId" or field by field, and copy()
 * gives a separate instance with the same four values.
 */
package com.selsalio.client.data;

import java.io.Serializable;

import org.json.JSONObject;

public class KaiJiangDiFangCity implements Serializable
{
	private static final long serialVersionUID = 5233836661532523083L;
	public String name = "";
	public String dqId = "";
	public String qyName = "";
	public int section ;
	public KaiJiangDiFangCity(String qyName,int section)
	{
		this.qyName = qyName;
		this.section = section;
	}
	/**
	 * 构造方法
	 * 
	 * @param jsonObject
	 */
	public KaiJiangDiFangCity(JSONObject jsonObject,String qyName,int section)
	{
		init(jsonObject);
		this.qyName = qyName;
		this.section = section;
	}

	/**
	 * If "name" is missing, neither field changes. If only "dqId" is missing, name is set and dqId
	 * keeps its previous value. The error is printed, not thrown.
	 */
	public void init(JSONObject j)
	{
		try
		{
			// {"name":"北京","dqId":"bj"}
			name = j.getString("name");
			dqId = j.getString("dqId");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public KaiJiangDiFangCity copy()
	{
		KaiJiangDiFangCity city = new KaiJiangDiFangCity(qyName, section);
		city.name = name;
		city.dqId = dqId;
		return city;
	}
}
