/*
 * Groups the inputs of a calculation as public fields, with counts and amounts as ints and rates
 * as floats, and whichExpectProfit selecting one of three modes. isPlusAlerdyInvestMoney starts
 * false and whichExpectProfit starts at ExpectProfit_First, while every other field starts at
 * zero.
 */
package com.selsalio.client.analysis.data;

public class DS_K3_BeiTouGongJu_Condition {

	/**
	 * The allowed values for whichExpectProfit.
	 */
	public static final int ExpectProfit_First = 0;
	public static final int ExpectProfit_Second = 1;
	public static final int ExpectProfit_Third = 2;

	public boolean isPlusAlerdyInvestMoney = false;

	public int dsK3EtJiangjin;

	/** 期数(EdtText) */
	public int dsK3EtQishu;

	/** 倍数(EdtText) */
	public int dsK3EtBeishu;

	/** 注数(EdtText) */
	public int dsK3EtZhushu;

	public int dsK3EtAlerdyInvestMoney;

	/**
	 * EditText_ExpectProfitRate,allLowestRater<=期望获利比<=100%
	 */
	public float dsK3EtAllLowestRate;
	
	/**
	 * Button_AllLowestProfitRate,期望获利比最低设定值
	 */
	public int dsK3EtAllLowestProfit;
	
	/**
	 * EditText_FrontPartRate,0~100% 期望获利比
	 */
	public float dsK3EtPreviousPartRate;

	/**
	 * Button_FrontPeriod_NoForward Rate范围是0~可选期数.
	 */
	public int dsK3EtPreviousPartQishu;

	/**
	 * EditText_AfterPartRate,allLowestRater<=期望盈利=100%
	 */
	public float dsK3EtLatterPartRate;
	
	/**
	 * 期望获利方式: ExpectProfit_First, ExpectProfit_Second, ExpectProfit_Third
	 */
	public int whichExpectProfit = ExpectProfit_First;
	
}
