package com.selsalio.client.analysis.data;

/**
 * 倍投工具计算结果封装类
 */
public class DS_K3_BeiTouGongJu_Result {
	/**
	 * 倍数
	 */
	public int beiShu;
	/**
	 * 总投入
	 */
	public int allInvest;
	/**
	 * 当期投入
	 */
	public int currentInvest;
	/**
	 * 当期收益
	 */
	public int profit;
	/**
	 * 百分比
	 */
	public float rate;
	
	/**
	 * 期数
	 */
	public int qiShu;
}
