/*
 * Holds the statistics for one column of a chart header, such as current, previous and maximum
 * omission, average omission and hit counts over 100, 200 and 300 issues. getData turns them into
 * a row of display strings, and toString labels each value for logging. Omission fields default to
 * -1 and are output as "-1" if never set.
 */
package com.selsalio.client.analysis.data;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChartsHeadData implements Serializable {
	private static final long serialVersionUID = 5863807324126233622L;
	public int zhushu=0;
	public int issuenum=-1;
	
	public int dqMiss=-1;
	public int scMiss=-1;
	public int lsmaxMiss=-1;
	public double ylPingjun;
	public int lcQuMax=0;
	public int qjCiShu=0;
	public int chu100=0;
	public int chu200=0;
	public int chu300=0;
	public String pingjun="";
	public String toString(){
		return "当前遗漏="+dqMiss+" 上次遗漏="+scMiss+" 最大遗漏="+lsmaxMiss+" 平均遗漏="+ylPingjun+" 区间最大连出="+
				lcQuMax+" 区间出现次数="+qjCiShu+" 100期出次="+chu100+" 200期出次="+chu200+" 300期出次="+chu300+
				" 占比="+pingjun;
	}
	/**
	 * Builds the row in a fixed column order. With issue 0 it returns 9 strings, because chu200
	 * and chu300 are omitted; otherwise it returns 11.
	 */
	public ArrayList<String> getData(int issue) {
		ArrayList<String> lineData = new ArrayList<String>();
		lineData.add(""+zhushu);
		lineData.add(""+dqMiss);
		lineData.add(""+scMiss);
		lineData.add(""+lsmaxMiss);
		DecimalFormat df=new DecimalFormat("#.##");
		// Precision of the average shrinks as it grows. Above 1000 it is rounded to a whole
		// number, so 1234.6 gives "1235". Above 100 it gets one decimal, so 150.26 gives "150.3".
		// Otherwise it gets two, so 12.3456 gives "12.35".
		if (ylPingjun>1000)
			lineData.add(""+Math.round(ylPingjun));
		else if (ylPingjun>100) {
			df=new DecimalFormat("#0.0");
			df.setRoundingMode(RoundingMode.HALF_UP);
			lineData.add(""+df.format(ylPingjun));
		}
		else {
			df=new DecimalFormat("#0.00");
			df.setRoundingMode(RoundingMode.HALF_UP);
			lineData.add(""+df.format(ylPingjun));
		}
		lineData.add(""+lcQuMax);
		lineData.add(""+qjCiShu);
		lineData.add(""+chu100);
		// Passing 0 drops the two longer-window columns, so any header drawn with this row must
		// have the same column count.
		if (issue!=0){
			lineData.add(""+chu200);
			lineData.add(""+chu300);
		}
		lineData.add(""+pingjun);
		return lineData;
	}
}
