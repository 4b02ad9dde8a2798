/*
 * Keeps the list of draw records for one region, keyed by dqId. The (context, dqId) constructor
 * loads the cached text stored under filename plus "_" plus dqId. initItem then reads dqname and
 * turns each element of body.dataList into a KaiJiangDiFangListJiLu through JSonAPI. The items go
 * into the inherited listItem, which each call replaces. initItem() parses the inherited
 * jsonString, and initItem(String) parses the text it is given.
 */
package com.selsalio.client.data;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KaiJiangDiFangListJiLuData extends JiLuData
{
	private static final long serialVersionUID = -120462388991097768L;

	private String dqname;

	/**
	 * Joined with the region id to form the cache key. Example: dqId "bj" gives "300305_bj".
	 */
	public static String  filename = "300305";
	
	/**
	 * Private with no assignment in this class, so it stays false.
	 */
	private boolean isquanguo = false;

	public boolean isIsquanguo()
	{
		return isquanguo;
	}

	/**
	 * 构造方法
	 */
	public KaiJiangDiFangListJiLuData()
	{
		listItem = new ArrayList<ZhongCsData>();
	}

	public KaiJiangDiFangListJiLuData(BaseActivity context,String dqId)
	{
		listItem = new ArrayList<ZhongCsData>();
		FileOperation fo = new FileOperation(context);
		this.dqId = dqId;
		String s = fo.load(filename + "_" + dqId);
		if (!s.equals(""))
		{			
			initItem(s);
		}
	}

	public void initItem()
	{
		// The old list is emptied in place before being replaced, so any other holder of that list
		// object also sees it empty.
		listItem.clear();
		listItem = new ArrayList<ZhongCsData>();
		try
		{
			JSONObject objectS = new JSONObject(jsonString);
			
			JSONObject message = objectS.getJSONObject("message");
			JSONObject body = (JSONObject) message.get("body");
			// If dqname or dataList is missing, the JSONException is caught and listItem stays
			// empty.
			dqname = body.getString("dqname");
			JSONArray jJSS = body.getJSONArray("dataList");
			for (int i = 0; i < jJSS.length(); i++)
			{
				// The cast needs JSonAPI to return a KaiJiangDiFangListJiLu; a ClassCastException
				// is not a JSONException, so the catch below would not stop it.
				KaiJiangDiFangListJiLu item = (KaiJiangDiFangListJiLu)JSonAPI.JSonToDiFangKaiJiangList((JSONObject) jJSS.get(i));
				listItem.add(item);
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	public void initItem(String s)
	{
		listItem.clear();
		listItem = new ArrayList<ZhongCsData>();
		try
		{
			JSONObject objectS = new JSONObject(s);
			
			JSONObject message = objectS.getJSONObject("message");
			JSONObject body = (JSONObject) message.get("body");
			dqname = body.getString("dqname");
			JSONArray jJSS = body.getJSONArray("dataList");
			for (int i = 0; i < jJSS.length(); i++)
			{
				KaiJiangDiFangListJiLu item = (KaiJiangDiFangListJiLu)JSonAPI.JSonToDiFangKaiJiangList((JSONObject) jJSS.get(i));
				listItem.add(item);
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public void initItem(KaiJiangDiFangListJiLuData data)
	{

	}

	private String dqId;

	public String getDqId()
	{
		return dqId;
	}

	public void setDqId(String dqId)
	{
		this.dqId = dqId;
	}
	
}
