/*
 * Serializable record of one lottery's current period state, with plain accessors and a few
 * setters that derive other flags. setLotteryNo maps the number to a type through Constants and
 * sets haveJinRiKaiJiang from that type. setPeriod clears haveqihao for an empty or "--" period,
 * and setCountdown clamps the value and sets isguoqi. isafart30 combines these flags to report
 * whether an entry's countdown is at 30 or less.
 */
package com.selsalio.client.period;

import android.app.Activity;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;

import java.io.Serializable;

public class PeriodData implements Serializable
{
	private static final long serialVersionUID = 7786034224734993932L;

	private boolean selling = true;// 是否在售

	private String msg = "";// 公告信息

	private String lotteryNo = "";// 彩种

	private int lotteryType = 1;// 彩种类型，默认值1

	/**
	 * -1 is the floor enforced by setCountdown; any value of 0 or below marks the entry isguoqi.
	 */
	private long countdown = -1;// 倒计时
	private boolean isguoqi = false;
	private boolean haveqihao = true;
	private boolean huoquzhong;
	private boolean isold = true;

	/**
	 * Only type 2 can make isafart30 return true.
	 */
	private int type;
	private String period;
	private String endTime;
	private String sqkj = "";
	private String startTime;//开始时间
	
	private int activity = 0;
	private String info = "";
	private int[] buttonindex = null;
	private boolean haveJinRiKaiJiang = false;
	private boolean is30s = true;
	
	public String getPeriod()
	{
		return period;
	}

	public void setPeriod(String period)
	{
		this.period = period;
		// This only ever sets haveqihao to false; a real period does not set it back to true,
		// which needs setHaveqihao. A null period throws NullPointerException here.
		if (period.equals("") || period.equals("--"))
		{
			setHaveqihao(false);
		}
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getEndTime()
	{
		return endTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public void setSelling(boolean pIsSelling)
	{
		selling = pIsSelling;
	}

	public boolean isSelling()
	{
		return selling;
	}

	public void setMsg(String pString)
	{
		msg = pString;
	}

	public String getMsg()
	{
		return msg;
	}
	
	public String getSqkj()
	{
		return sqkj;
	}

	public void setSqkj(String sqkj)
	{
		this.sqkj = sqkj;
	}

	public void setLotteryNo(String mLotteryNo)
	{
		lotteryNo = mLotteryNo;
		// lotteryType has no setter of its own, so it changes only through setLotteryNo.
		lotteryType = Constants.getCaiPiaoIndex(lotteryNo);
		// 只有类型 1、4、6、3 有今日开奖
		if (lotteryType == 1 || lotteryType == 4 || lotteryType == 6 || lotteryType == 3)
		{
			setHaveJinRiKaiJiang(true);
		}
		else
		{
			setHaveJinRiKaiJiang(false);
		}
	}

	public String getLotteryNo()
	{
		return lotteryNo;
	}

	public String getLotteryName(Activity activity)
	{
		return Constants.getCaiPiaoName(activity, lotteryType);
	}

	public String getLotteryName(BaseActivity.BaseFragment fragment)
	{
		return Constants.getCaiPiaoName(fragment, lotteryType);
	}

	public int getLotteryType()
	{
		return lotteryType;
	}

	public void setCountdown(long pCountdown)
	{
		// Example: -5 becomes -1, while -1, 0 and positive values are kept as given.
		if (pCountdown < -1)
		{
			pCountdown = -1;
		}
		countdown = pCountdown;
		// Example: 10 gives isguoqi false; 0 or -1 gives isguoqi true.
		if (countdown > 0)
		{
			setIsguoqi(false);
		}
		else
		{
			setIsguoqi(true);
		}
	}

	public long getCountdown()
	{
		return countdown;
	}

	public void setHaveqihao(boolean haveqihao)
	{
		this.haveqihao = haveqihao;
	}

	public boolean isHaveqihao()
	{
		return haveqihao;
	}

	public void setIsguoqi(boolean isguoqi)
	{
		this.isguoqi = isguoqi;
	}

	public boolean isIsguoqi()
	{
		return isguoqi;
	}

	public void setHuoquzhong(boolean huoquzhong)
	{
		this.huoquzhong = huoquzhong;
	}

	public boolean isHuoquzhong()
	{
		return huoquzhong;
	}

	public void setIsold(boolean isold)
	{
		this.isold = isold;
	}

	public boolean isIsold()
	{
		return isold;
	}

	public void setActivity(int activity)
	{
		this.activity = activity;
	}

	public int getActivity()
	{
		return activity;
	}

	public void setInfo(String info)
	{
		this.info = info;
	}

	public String getInfo()
	{
		return info;
	}

	public void setButtonindex(int[] buttonindex)
	{
		this.buttonindex = buttonindex;
	}

	public int[] getButtonindex()
	{
		return buttonindex;
	}

	public void setHaveJinRiKaiJiang(boolean haveJinRiKaiJiang)
	{
		this.haveJinRiKaiJiang = haveJinRiKaiJiang;
	}

	public boolean isHaveJinRiKaiJiang()
	{
		return haveJinRiKaiJiang;
	}
	
	public boolean isafart30()
	{
		// The checks run in order: a period exists, not huoquzhong, selling, is30s set, then type
		// 2 with countdown at most 30. Example: type 2 with countdown 20 and the other flags
		// passing returns true. A countdown of -1 also passes the <= 30 test.
		if (isHaveqihao() && !isHuoquzhong() && isSelling())
		{
			if (!is30s)
			{
				return false;
			}
			if (type == 2 && getCountdown() <= 30)
			{
				return true;
			}
		}
		return false;
	}

	public void setIs30s(boolean is30s)
	{
		this.is30s = is30s;
	}

	public boolean isIs30s()
	{
		return is30s;
	}

	public String getStartTime()
	{
		return startTime;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}
}
