/*
 * Prize details of a draw. initJiangJi parses a JSON array under a key chosen by the caller into
 * listStr, one row per prize level with zname, znum and money. initJiBen parses "mlist" into
 * jibenlistStr, one mname per row, and also into a map that getJiBen reads. Both constructors call
 * only initJiangJi, so initJiBen must be called before getJiBen can return a value.
 */
package com.selsalio.client.data;

import com.selsalio.client.net.JSonAPI;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 开奖信息的详细信息<BR>
*
* @ClassName: KaiJiangXiangXi
* @Description: 开奖信息的详细信息<BR>
*/
public class KaiJiangXiangXi implements Serializable
{
	private static final long serialVersionUID = -3349079166317969483L;

	public static String[] jsonjiangKey = { "zname", "znum", "money" };
	
	public static String[] jibenInfoKey = { "mname"};

	/**
	 * Keyed by column name, so each row overwrites the one before. Example: mlist rows with mname
	 * A then B give getJiBen("mname") == "B".
	 */
	private Map<String, String> jibenInfo = new HashMap<String,String>();
	public String[][] listStr = null;
	public String[][] jibenlistStr = null;
	/**
	 * getString throws when title is missing, and this constructor passes the JSONException on;
	 * the String constructor catches it instead.
	 */
	public KaiJiangXiangXi(JSONObject json,String title) throws JSONException
	{
		this.initJiangJi(json,title);
	}

	public KaiJiangXiangXi(String json,String title)
	{
		this.initJiangJi(json,title);
	}

	public class JiangInfo
	{
		// 奖等
		String prizeLevel = "";
		// 中奖号码
		String winNum = "";
		// 每注金额
		String singlePrize = "";
	}


	public void initJiBen(JSONObject json) throws JSONException
	{
		// A missing or empty "mlist" leaves jibenlistStr null and the map unchanged.
		String listS = JSonAPI.getJSonString(json, "mlist", "");
		if (!listS.equals(""))
		{
			JSONArray jjs = new JSONArray(listS);			
			// Makes a rows × keys String array, one row per array element.
			jibenlistStr = (String[][]) Array.newInstance(String.class, new int[] { jjs.length(), jibenInfoKey.length });
			for (int i = 0; i != jjs.length(); i++)
			{
				JSONObject j = jjs.getJSONObject(i);
				for (int l = 0; l < jibenInfoKey.length; l++)
				{
					jibenlistStr[i][l] = j.getString(jibenInfoKey[l]);
					jibenInfo.put(jibenInfoKey[l], jibenlistStr[i][l]);
				}
			}
		}
	}
	public void initJiangJi(JSONObject json,String title) throws JSONException
	{
		String listS = json.getString(title);
		// A value of "null" or "[]" leaves listStr null, so callers must check for null before
		// reading rows.
		if (!listS.equals("null")&&!listS.equals("[]"))
		{
			JSONArray jjs = new JSONArray(listS);			
			listStr = (String[][]) Array.newInstance(String.class, new int[] { jjs.length(), jsonjiangKey.length });
			for (int i = 0; i != jjs.length(); i++)
			{
				JSONObject j = jjs.getJSONObject(i);
				for (int l = 0; l < jsonjiangKey.length; l++)
				{
					// A row without one of the three keys throws at this point and leaves the rows
					// after it unfilled.
					listStr[i][l] = j.getString(jsonjiangKey[l]);
				}
			}
		}
	}

	public void initJiangJi(String json,String title)
	{
		try
		{
			JSONObject obj = new JSONObject(json);
			initJiangJi(obj,title);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for any key that initJiBen never stored.
	 */
	public String getJiBen(String  key)
	{
		
		return jibenInfo.get(key);
		
	}
}
