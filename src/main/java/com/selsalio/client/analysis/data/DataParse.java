/*
 * Turns a sequence of draws into K-line candles for one chosen set of numbers, and keeps them in a
 * shared list for later use. Each draw whose number is in the set raises the running close by 1 −
 * n/1000, where n is the set size; each miss lowers it by n/1000. Each candle opens at the
 * previous close.
 */
package com.selsalio.client.analysis.data;

import android.database.Cursor;

import java.util.ArrayList;

public class DataParse {
	
	private ArrayList<KLineBean>			kDatas = new ArrayList<KLineBean>();
	private float							barmax;
	
	/**
	 * Reads rows from the cursor until it is exhausted. It uses column 2 as the drawn number and
	 * appends each candle straight to the shared list. It sets neither issue nor yilou.
	 */
	public void parseKLine(ArrayList<String> nums, Cursor c){
		
		float close 	= 0;
		float open 		= 0;
		float high 		= 0;
		float low 		= 0;
		float div;
		
		// With 5 chosen numbers, div is 0.005, so a hit adds 0.995 and a miss subtracts 0.005.
		div = (float)nums.size() / 1000.0f;
		
		while (c.moveToNext()) {
			ArrayList<String> list = new ArrayList<String>();
			for(int idx = 0; idx < 4; idx++){
				list.add(c.getString(idx));
			}
			
			KLineBean data = new KLineBean();
			kDatas.add(data);
			
			data.number = list.get(2);
			
			// 命中时上涨，未命中时下跌
			if(nums.contains(data.number)){
				// high and low are just the candle body, close and open ordered by direction, with
				// no wicks.
				close += 1 - div;
				high = close;
				low = open;
			}else{
				close += -div;
				high = open;
				low = close;
			}
			
			data.open = open;
			data.close = close;
			data.high = high;
			data.low = low;
			
			open = close;
		}
	}
	
	/**
	 * Expects each row to hold the issue at position 0 and the number at position 1. It builds the
	 * candles in a local list, appends them to the shared list only after every row is processed,
	 * and returns the drawn numbers in row order.
	 */
	public ArrayList<String> parseKLine(ArrayList<String> nums, ArrayList<ArrayList<String>> arr){
		
		float close 	= 0;
		float open 		= 0;
		float high 		= 0;
		float low 		= 0;
		float div;
		int debt		= 0;
		int index		= 0;
		ArrayList<KLineBean>		kDatas = new ArrayList<KLineBean>();
		ArrayList<String> 			nums2 = new ArrayList<String>();
		
		div = (float)nums.size() / 1000.0f;
		
		while (index < arr.size()) {
			KLineBean data = new KLineBean();
			
			ArrayList<String> list = arr.get(index);
			
			data.issue = list.get(0);
			data.number = list.get(1);
			
			nums2.add(data.number);
			
			// 命中时上涨并清零遗漏，未命中时下跌并累加遗漏
			if(nums.contains(data.number)){
				close += 1 - div;
				// yilou counts the misses in a row since the last hit; for example, hit, miss,
				// miss gives 0, 1, 2.
				debt = 0;
				high = close;
				low = open;
			}else{
				close += -div;
				debt++;
				high = open;
				low = close;
			}
			
			data.open = open;
			data.close = close;
			data.high = high;
			data.low = low;
			data.yilou = debt;
			
			kDatas.add(data);
			open = close;
			index++;
		}
		
		this.kDatas.addAll(kDatas);
		return nums2;
	}

	public ArrayList<KLineBean> getKLineDatas(){
		return kDatas;
	}
	
	public void add(KLineBean data){
		kDatas.add(data);
	}
	
	public float getBarMax(){
		return barmax;
	}
	
	public void setBarMax(float val){
		barmax = val;
	}
	
}
