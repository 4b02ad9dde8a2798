/*
 * One nationwide draw record. Its data array is sized by head, which has 8 labels, while jsonHead
 * is empty. Named getters read slot 0 (issue), slot 1 (date) and slot 2 (number); the remaining
 * getters return null. It may also carry a KaiJiangXiangXi with the prize details. The
 * KaiJiangXiangXi setter sets isKaiJiangXiangXi to true when it is given an object and false when
 * given null.
 */
package com.selsalio.client.data;

public class KaiJiangQuanGuoJiLu extends ZhongCsData
{
	private static final long serialVersionUID = 6982429324969005177L;

	public static String[] head = { "销售期数: ", "销", "开奖日期: ", "开", " ", "", "开奖号码: ", "号  " };

	public static String[] jsonHead = {};

	private KaiJiangXiangXi kjxx;
	
	private boolean isKaiJiangXiangXi = false;

	public KaiJiangQuanGuoJiLu()
	{
		// One slot per head label (8), although the named getters only use slots 0 to 2.
		data = new String[head.length];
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
	
	public boolean isKaiJiangXiangXi()
	{
		return isKaiJiangXiangXi;
	}

	/**
	 * Changes only the flag, so it can disagree with whether kjxx is set;
	 * setKaiJiangXiangXi(KaiJiangXiangXi) keeps the two in step.
	 */
	public void setKaiJiangXiangXi(boolean isKaiJiangXiangXi)
	{
		this.isKaiJiangXiangXi = isKaiJiangXiangXi;
	}

	/**
	 * @return the kjxx
	 */
	public KaiJiangXiangXi getKaiJiangXiangXi()
	{
		return kjxx;
	}

	/**
	 * @param kjxx
	 *            the kjxx to set
	 */
	public void setKaiJiangXiangXi(KaiJiangXiangXi kjxx)
	{
		this.kjxx = kjxx;
		if(kjxx != null)
		{
			isKaiJiangXiangXi = true;
		}
		else
		{
			isKaiJiangXiangXi = false;
		}
	}

	/**
	 * Same slot as getLotteryNo.
	 */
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
