/*
 * One local draw record whose values sit in the inherited data array, with slots in jsonHead
 * order: 0 issue, 1 draw date, 2 kjznum, 3 kjtnum. Named getters read slots 0 to 2, and every
 * getter with no matching slot returns null. head is empty, so this record has no display labels.
 */
package com.selsalio.client.data;

public class KaiJiangDiFangJiLu extends ZhongCsData
{
	private static final long serialVersionUID = 6982429324969005177L;

	public static String[] head = {};

	public static String[] jsonHead = { "kjIssue", "kjdate", "kjznum","kjtnum" };
	
	public KaiJiangDiFangJiLu()
	{
		// The array gets one slot per jsonHead key (4), so getData(3) is the only way to read
		// kjtnum.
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

	/**
	 * Reads the same slot as getContent.
	 */
	public String getLotteryNo()
	{
		return data[2];
	}
	public String getIssue()
	{
		return data[0];
	}
	public String getCreateTime()
	{
		return data[1];
	}

	public String getContent()
	{
		return data[2];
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

	
	public String getLotteryName()
	{
		return null;
	}

	public String getOrderId()
	{
		return null;
	}

	
}
