package com.selsalio.client.analysis.data;

import java.io.Serializable;

/**
 * 玩法结果数据 ，投注或中奖统计数据
 */
public class BeiTouResult implements Serializable {
	/**
	 * Fixed UID keeps stored instances readable after edits; leave it unchanged.
	 */
	private static final long serialVersionUID = -6372455450668636556L;

	/** 间隔期数 */
	public int investmentNum;
	/* 间隔每期投注金额 */
	public int numMoney;

	/** 每期间隔盈利 */
	public int everyNumpPofit;

	/** 总共投注金额 */
	public int totalMoney;
	/** 中奖金额 */
	public int winningMoney;
	/** 收益 */
	public int profit;
	/** 收益率 */
	public double yield;

	/** 总共间隔期数 */
	public int numTimes;
}
