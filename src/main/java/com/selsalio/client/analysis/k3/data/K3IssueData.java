/*
 * Holds the timing of one draw period as server time strings and derives from them a countdown in
 * seconds. setCountdown() computes countdown (now to end) and maxCountDown (start to end); shumiao
 * and jieshu then lower countdown by one per call. showIssue and showCountdownTime compare the two
 * values. A countdown above maxCountDown means sale hasn't started, and they show the issue suffix
 * and the start time; otherwise they show the seconds left as mm:ss.
 */
package com.selsalio.client.analysis.k3.data;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class K3IssueData implements Serializable {
	private static final long serialVersionUID = 6513336716810886328L;

	private String issue;
	private String cityCode = "";
	private String endTime;
	private String startTime;
	private String lotteryNo = "";
	private long countdown = -1L;// 距离停售的倒计时
	private long maxCountDown = -1L;// 开售到停售的最大倒计时
	private boolean isguoqi = false;//期号已过期
	
	private String nowTime;
	
	private String prvIssue = "";

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getLotteryNo() {
		return lotteryNo;
	}

	public void setLotteryNo(String lotteryNo) {
		this.lotteryNo = lotteryNo;
	}

	public long getCountdown() {
		return countdown;
	}

	public String showIssue() {
		if (countdown < 0) {
			return "正在获取数据";
		} else {
			// The time to the end exceeds the whole sale window only before the sale start.
			if (countdown > maxCountDown) {
				if(issue.equals("")||issue.equals("--"))
				{
					return "正在获取数据";
				}
				// Shows the last two characters of issue, so "1234" gives "34期".
				return issue.substring(issue.length() - 2, issue.length())
						+ "期";
			} else {
				if(issue.equals("")||issue.equals("--"))
				{
					return "正在获取数据";
				}
				return "距"
						+ issue.substring(issue.length() - 2, issue.length())
						+ "期截止";
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	public String showCountdownTime() {
		if (countdown < 0) {
			return "";
		} else {
			if (countdown > maxCountDown) {
				// Before sale, shows startTime reformatted as HH:mm, or empty text if it can't be
				// parsed.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date start = null;
				try {
					start = sdf.parse(startTime);
					sdf = new SimpleDateFormat("HH:mm");
					return sdf.format(start) + "开售";
				} catch (ParseException e) {
					return "";
				}
			} else {
				// Minutes wrap at 60 and hours are dropped, so 3725 seconds gives "02:05".
				int second = (int) countdown % 60;
				return String.format("%1$02d",(int) (countdown / 60) % 60)
						+ ":" + String.format("%1$02d",second);
			}
		}
	}

	/**
	 * The final tick lowers the countdown once more and then marks the period expired.
	 */
	public void jieshu() {
		daoJiShi();
		setIsguoqi(true);
	}

	// 每秒的倒计时
	public void shumiao() {
		daoJiShi();
	}

	public void daoJiShi() {
		setCountdown(getCountdown()-1);
	}

	
	// 根据开始时间、当前时间和结束时间计算倒计时与最大倒计时
	public void setCountdown() throws Exception{
			// Needs startTime, nowTime and endTime all set in this format; an unparsable value
			// throws to the caller. Example: start 10:00:00, now 10:05:00 and end 10:10:00 on one
			// day give countdown 300 and maxCountDown 600.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date start = sdf.parse(startTime);
			Date endNow = sdf.parse(getNowTime());
			Date endTime1 = sdf.parse(endTime);
			countdown = (endTime1.getTime() - endNow.getTime()) / 1000;
			maxCountDown = (endTime1.getTime() - start.getTime()) / 1000;
	}

	public void setCountdown(long countdown) {
		this.countdown = countdown;
	}

	public boolean isIsguoqi() {
		return isguoqi;
	}

	public void setIsguoqi(boolean isguoqi) {
		this.isguoqi = isguoqi;
	}

	public String getNowTime() {
		return nowTime;
	}

	public void setNowTime(String nowServerTime) {
		this.nowTime = nowServerTime;
	}

	public String getPrvIssue() {
		return prvIssue;
	}

	public void setPrvIssue(String prvIssue) {
		this.prvIssue = prvIssue;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
