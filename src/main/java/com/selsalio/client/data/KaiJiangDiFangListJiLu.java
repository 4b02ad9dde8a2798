/*
 * One draw record in a region's list, stored in the inherited data array with slots in jsonHead
 * order: 0 czId, 1 czname, 2 kjIssue, 3 kjdate, 4 kjznum, 5 kjtnum. Named getters cover slots 1 to
 * 5, and slot 0 is read only through getData(0). Getters with no matching slot return null.
 * iskuaisan is a flag that only its setter changes.
 */
package com.selsalio.client.data;

public class KaiJiangDiFangListJiLu extends ZhongCsData
{
	private static final long serialVersionUID = 6982429324969005177L;

	public static String[] head = {};

	public static String[] jsonHead = { "czId","czname", "kjIssue", "kjdate", "kjznum","kjtnum" };
	
	private boolean iskuaisan = false;
	
	public KaiJiangDiFangListJiLu()
	{
		// Six slots, one per jsonHead key; every getter index must stay below 6.
		data = new String[jsonHead.length];
	}

	public String[] getJSonHead()
	{
		return jsonHead;
	}

	public String[] getData()
	{
		return data;
	}

	public String[] getHead()
	{
		return head;
	}

	public int getDataSize()
	{
		return data.length;
	}

	public String getData(int index)
	{
		return data[index];
	}

	public String getLotteryNo()
	{
		// Slot 4, kjznum, as getContent.
		return data[4];
	}
	public String getLotteryName()
	{
		return data[1];
	}
	public String getIssue()
	{
		return data[2];
	}
	public String getCreateTime()
	{
		return data[3];
	}

	public String getContent()
	{
		return data[4];
	}
	
	/**
	 * Slot 5, kjtnum, the key that follows kjznum in jsonHead.
	 */
	public String getTContent()
	{
		return data[5];
	}
	
	public String getUserID()
	{
		return null;
	}

	public String getUserName()
	{
		return null;
	}

	public String getTouZhuMoney()
	{
		return null;
	}

	public String getMultiple()
	{
		return null;
	}

	public String getWinMoney()
	{
		return null;
	}

	public String getMobile()
	{
		return null;
	}


	public String getPrizeStatus()
	{
		return null;
	}

	public String getTickerStatus()
	{
		return null;
	}

	public String getOrderId()
	{
		return null;
	}

	public boolean isIskuaisan()
	{
		return iskuaisan;
	}

	public void setIskuaisan(boolean iskuaisan)
	{
		this.iskuaisan = iskuaisan;
	}
}
