/*
 * Holds twelve leaderboards as a Vector of SinglePaiHangBang, indexed by the BANG_TYPE constants,
 * and fills one board at a time from a JSON response. The constructor calls reset so that every
 * index from 0 to 11 has an empty board before use. loadLocal reads a cached response and hands it
 * to init. init reads message.body, updates the paging state and appends each list entry that has
 * a userId.
 */
package com.selsalio.client.paihangbang;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.JSonAPI;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaiHangBang implements Serializable{
	/**
	 * 排行榜数据解析，各排行榜下标如下：
		0-总得分排行
		1-总获奖排行
		2-双色球期排行
		3-双色球阶段排行
		4-双色球月排行
		5-双色球得分排行
		6-双色球获奖排行
		7-3D期排行
		8-3D阶段排行
		9-3D月排行
		10-3D得分排行
		11-3D获奖排行
	 */
	
	public static final int BANG_TYPE_ALLFEN = 0;
	public static final int BANG_TYPE_ZONGHUOJIANG = 1;
	public static final int BANG_TYPE_SSQ_ISSUE = 2;
	public static final int BANG_TYPE_SSQ_JIEDUAN = 3;
	public static final int BANG_TYPE_SSQ_YUE = 4;
	public static final int BANG_TYPE_SSQ_DEFEN = 5;
	public static final int BANG_TYPE_SSQ_HUOJIANG = 6;
	public static final int BANG_TYPE_3D_ISSUE = 7;
	public static final int BANG_TYPE_3D_JIEDUAN = 8;
	public static final int BANG_TYPE_3D_YUE = 9;
	public static final int BANG_TYPE_3D_DEFEN = 10;
	public static final int BANG_TYPE_3D_HUOJIANG = 11;
	public static final int BANG_SIZE = 12;
	/**
	 * These four arrays are parallel and share the board index used by the BANG_TYPE constants;
	 * busiCode also forms part of the local cache key.
	 */
	public static String [] bdnStr1 = {"总得分排行","总获奖排行","双色球期排行","双色球阶段排行","双色球月排行","双色球得分排行","双色球获奖排行","3D期排行","3D阶段排行","3D月排行","3D得分排行","3D获奖排行"};
	public static String [] bdnStr = {"得分排行","获奖排行","期排行","阶段排行","月排行","得分排行","获奖排行","期排行","阶段排行","月排行","得分排行","获奖排行"};
	public static String [] bdType = {"3","2","-1","12","13","5","4","-1","12","-1","7","6"};
	public static String [] busiCode = {"2001","2001","2002","2003","2003","2001","2001","2002","2003","2004","2001","2001"};
	Vector<SinglePaiHangBang> list = new Vector<SinglePaiHangBang>();

	private static final long serialVersionUID = -7117740903229227339L;
	
	public PaiHangBang()
	{
		reset();
	}
	
	public void loadLocal(BaseActivity act,int idx)
	{
		FileOperation fo = new FileOperation(act);
		// The cache key is the business code followed by the index, so board 3 uses "20033".
		String result = fo.load(busiCode[idx]+idx);
		if(result.equals(""))
			return ;
		else
		{
			init(result,idx);
		}
	}
	
	/**
	 * Replaces the whole vector with BANG_SIZE empty boards, so get and size work for indexes 0 to
	 * 11 and all loaded entries are dropped.
	 */
	public void reset()
	{
		list = new Vector<SinglePaiHangBang>();
		int size = BANG_SIZE;
		for(int idx=0;idx<size;idx++)
		{
			list.add(new SinglePaiHangBang());
		}
	}
	public boolean init(String result,int idx)
	{
		JSONObject jobj;
		try {
			JSONObject jobj1 = new JSONObject(result).getJSONObject("message");
			jobj = (JSONObject) jobj1.get("body");
			PaiHangBangItem item = null;
			String resultStr = JSonAPI.getJSonString(jobj, "list");
			if(resultStr.equals(""))
				return false;
			boolean isNew = false;
			int currentPage = 0;
			int totalRow = 0;
			try {
				// If curPage or total is missing, the JSONException is swallowed and isNew stays
				// false, so paging is left unchanged but the entries are still appended.
				currentPage = jobj.getInt("curPage");
				totalRow = Integer.parseInt(jobj.getString("total"));
				// 每页10条，向上取整得到总页数
				int totalPage = (totalRow+10-1)/10;
				// A current page of 0 or 1 clears the board so the first page replaces old
				// entries; later pages append. For example, a total of 25 gives 3 pages.
				if(currentPage<=1)
				{
					list.get(idx).clear();
				}
				list.get(idx).setAllPages(totalPage);
				list.get(idx).setPageIndex(currentPage);
				isNew = true;
			} catch (JSONException e) {
			}
			
			JSONArray jary = new JSONArray(resultStr);
			jobj = jary.getJSONObject(0);
			// Only when the body carried paging can curPage and total on the first list element
			// override it.
			if(isNew)
			{
				try {
					currentPage = jobj.getInt("curPage");
					totalRow = Integer.parseInt(jobj.getString("total"));
					int totalPage = (totalRow+10-1)/10;
					if(currentPage<=1)
					{
						list.get(idx).clear();
					}
					list.get(idx).setAllPages(totalPage);
					list.get(idx).setPageIndex(currentPage);
				} catch (JSONException e) {
				}
				
			}
			for (int i = 0; i != jary.length(); i++) {
				JSONObject jo = jary.getJSONObject(i);
				item = new PaiHangBangItem();
				item.userId = JSonAPI.getJSonString(jo, "userId");
				item.userName = JSonAPI.getJSonString(jo, "userName");
				item.rankVal = JSonAPI.getJSonString(jo, "rankVal");
				// 以"_"分隔的多个值取其总和
				if(item.rankVal.indexOf("_")>=0)
				{
					String [] ss = IOUtils.splitsToArray(item.rankVal, "_");
					long total = 0;
					for(int ssi=0;ssi<ss.length;ssi++)
					{
						try {
							// Pieces that are not numbers are skipped, so "3_4_x" becomes "7".
							total += Long.parseLong(ss[ssi]);
						} catch (Exception e) {
						}
					}
					item.rankVal = total+"";
				}
				item.curRank = JSonAPI.getJSonString(jo, "curRank");
				item.rankChange = JSonAPI.getJSonString(jo, "rankChange");
				item.prizeCount = JSonAPI.getJSonString(jo, "prizeCount");
				// Entries without a userId are not added.
				if(!item.userId.equals(""))
				{
					list.get(idx).add(item);
				}
			}
			
			return true;
		} catch (JSONException e1) {
			e1.printStackTrace();
			return false;
		}
	}
	
	public SinglePaiHangBang get(int idx)
	{
		return list.get(idx);
	}
	public PaiHangBangItem getItem(int idx,int iidx)
	{
		// An item index past the last entry gives null instead of throwing.
		if(iidx>list.get(idx).size()-1)
			return null;
		return list.get(idx).get(iidx);
	}
	
	public void addItem(int idx,PaiHangBangItem item)
	{
		list.get(idx).add(item);
	}
	
	public int size(int idx)
	{
		if(list.get(idx)==null)
			return 0;
		return list.get(idx).size();
	}
	public int size()
	{
		return list.size();
	}
}
