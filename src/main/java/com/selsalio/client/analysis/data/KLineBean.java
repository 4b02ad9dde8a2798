package com.selsalio.client.analysis.data;

/**
 * One candle per draw. DataParse sets the price fields and leaves the indicator fields at 0.
 */
public class KLineBean {
	
	public int index;
	public String number;		// 中奖号码
	public String issue;		// 期号
	public int yilou;			// 遗漏期数
	public float close;			// 收盘价
	public float open;			// 开盘价
	public float high;			// 最高价
	public float low;			// 最低价
	public float MA;			// 收盘价平均
	public float UP;			// 布林线(上线)
	public float DN;			// 布林线(下线)
	public float DIF;			// 指数平滑移动平均线1
	public float DEA;			// 指数平滑移动平均线2
	public float BAR;			// 柱状线(指数平滑移动平均线1 - 指数平滑移动平均线2)
	
	public KLineBean(){
		
	}
}
