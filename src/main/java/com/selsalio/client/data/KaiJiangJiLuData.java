/*
 * Nationwide draw record list for one lottery. The (context, lotteryId) constructor loads the
 * cached text for that lottery and sets lotteryType through Constants.getCaiPiaoIndex. It chooses
 * listType 4 when lotteryType is 3 or less, otherwise 5. It then reads the paging, url and title
 * from message.body, keeps the raw text in jsonString and builds listItem through
 * JSonAPI.JSonToKaiJiangJiLuList. Later pages are added with initItem(String) or
 * initItem(KaiJiangJiLuData). getBundle wraps the whole object under the key "data".
 */
package com.selsalio.client.data;

import android.os.Bundle;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class KaiJiangJiLuData extends JiLuData
{
	private static final long serialVersionUID = -120462388991097768L;
	private boolean isquanguo = true;
	public KaiJiangJiLuData()
	{
		
	}
	/**
	 * 构造方法
	 */
	public KaiJiangJiLuData(BaseActivity context,String lotteryId)
	{
		FileOperation fo = new FileOperation(context);
		// The cache key is "300301" with the lottery id appended; nothing below runs when that
		// file is empty.
		String s = fo.load("300301" + lotteryId);
		lotteryType = Constants.getCaiPiaoIndex(lotteryId);
		if (!s.equals(""))
		{
			// Both lotteryType and listType are passed to the JSonAPI converter, which turns the
			// text into items.
			if(lotteryType<=3)
			{
				listType = 4;
			}
			else
			{
				listType = 5;
			}
			try
			{
				JSONObject objectS = new JSONObject(s);
				JSONObject message = objectS.getJSONObject("message");
				JSONObject body = (JSONObject) message.get("body");
				
				allPages = body.getInt("totalPage");
				url = JSonAPI.getJSonString(body,"url");
				textTitle = JSonAPI.getJSonString(body,"textTitle");
				// When the title contains a comma, only the first piece returned by IOUtils.splits
				// is kept.
				if(textTitle.indexOf(",")>=0)
				{
					textTitle = IOUtils.splits(textTitle, ",").get(0);
				}
				JSonAPI.getJSonString(body,"lottery");
				pageIndex = body.getInt("pageNo");
				// Set only after the fields above parse without error. initItem is called even
				// after a JSONException, so it then uses whatever jsonString already held.
				jsonString = s;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			initItem();
		}		
	}

	/**
	 * @return the isquanguo
	 */
	public boolean isIsquanguo()
	{
		return isquanguo;
	}

	/**
	 * @param isquanguo
	 *            the isquanguo to set
	 */
	public void setIsquanguo(boolean isquanguo)
	{
		this.isquanguo = isquanguo;
	}
	
	public Bundle getBundle()
	{
		Bundle b = new Bundle();
		b.putSerializable("data", this);
		return b;
	}

	public void initItem()
	{
		listItem.clear();
		listItem = new ArrayList<ZhongCsData>();
		// The converter's result replaces the new empty list, so listItem becomes the list that
		// JSonAPI returns.
		listItem = JSonAPI.JSonToKaiJiangJiLuList(lotteryType, jsonString,listType);
		
	}
	/**
	 * Adds the parsed items to the current list but leaves pageIndex and allPages unchanged.
	 */
	public void initItem(String result)
	{
		ArrayList<ZhongCsData> item = JSonAPI.JSonToKaiJiangJiLuList(lotteryType, result,listType);
		for(int i = 0;i<item.size();i++)
		{
			listItem.add(item.get(i));
		}
	}

	/**
	 * Takes the other object's page counters, then adds all of its items after the current ones.
	 */
	public void initItem(KaiJiangJiLuData item)
	{
		pageIndex = item.pageIndex;
		allPages = item.allPages;
		for(int i = 0;i<item.getCount();i++)
		{
			listItem.add(item.get(i));
		}
	}
}
