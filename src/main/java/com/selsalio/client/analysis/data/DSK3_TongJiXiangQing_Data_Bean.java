/*
 * Holds one row of statistics, almost all as strings, and lets Android pass it between components
 * as a Parcelable. writeToParcel writes 28 strings, then limit as an int, then two more strings.
 * The private Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * adding or moving a field means changing both lists at the same position. Only fields named in
 * those lists survive a parcel round trip. Many of the strings are parsed as numbers by
 * DSK3_TongJiXiangQing_Data_Bean_Sort, so a column used for sorting must hold text that
 * Integer.parseInt or Float.parseFloat accepts.
 */
package com.selsalio.client.analysis.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DSK3_TongJiXiangQing_Data_Bean implements Parcelable{
	
	/**
	 * Leaves every field at its default: strings null except twoBeforeShowMiss and
	 * oneTheoryCycleAppearTimes, which start as "0", limit at 0, and quotaValues null.
	 */
	public DSK3_TongJiXiangQing_Data_Bean(){
		
	}
	/**
	 * Reads in exactly the order writeToParcel writes; any mismatch would put each later value
	 * into the wrong field.
	 */
	private DSK3_TongJiXiangQing_Data_Bean(Parcel in){
		nowMiss = in.readString();
		content = in.readString();
		quotaValue = in.readString();
		currentMiss = in.readString();
		theoryCycle = in.readString();
		lasttwoMiss = in.readString();
		mostMiss = in.readString();
		averageMiss = in.readString();
		appearTimes = in.readString();
		theoryTimes = in.readString();
		deviationTimes = in.readString();
		appearProba = in.readString();
		theoryProba = in.readString();
		kLineIndex = in.readString();
		riskIndex = in.readString();
		theoryAppearProba = in.readString();
		investIndex = in.readString();
		typeCode = in.readString();
		quotaCode = in.readString();
		flag = in.readString();
		maxConnect = in.readString();
		beforeShowMiss = in.readString();
		pageTotal = in.readString();
		pageNo = in.readString();
		totalNum = in.readString();
		timeId = in.readString();
		firstIssue = in.readString();
		lastIssue = in.readString();
		
		// limit is the only int in the stream and sits between lastIssue and twoBeforeShowMiss, so
		// the reads on either side stay aligned only while both methods keep it here.
		limit = in.readInt();
		
		// These two reads overwrite the "0" initialisers, so a null written on the other side
		// comes back as null, not "0".
		twoBeforeShowMiss = in.readString();
		oneTheoryCycleAppearTimes = in.readString();
		
	}
	
	
	/**
	 * 三+X/偶+上,miss
	 */
	public String nowMiss;
	
	/**
	 * 三+X/偶+上,名字
	 */
	public String content;
	
	/**
	 * 三+X/偶+上,quotavalue
	 */
	public String quotaValue;
	
	/**
	 * 三+X/偶+上,currentMiss
	 */
	public String currentMiss;
	
	/**
	 * 三+X/偶+上,理论周期
	 */
	public String theoryCycle;
	
	/**
	 * 三+X/偶+上,lasttwoMiss
	 */
	public String lasttwoMiss;
	
	
	/**
	 * 三+X/偶+上,mostMiss
	 */
	public String mostMiss;
	/**
	 * 三+X/偶+上,平均遗漏
	 */
	public String averageMiss;
	/**
	 * 三+X/偶+上,出现次数
	 */
	public String appearTimes;
	/**
	 * 三+X/偶+上,理论次数
	 */
	public String theoryTimes;
	/**
	 * 三+X/偶+上,偏差次数
	 */
	public String deviationTimes;
	/**
	 * 三+X/偶+上,出现概率
	 */
	public String appearProba;
	/**
	 * 三+X/偶+上,理论概率
	 */
	public String theoryProba;
	/**
	 * 三+X/偶+上,k线指数
	 */
	public String kLineIndex;
	/**
	 * 三+X/偶+上,风险
	 */
	public String riskIndex;
	/**
	 * 三+X/偶+上,理论出现概率
	 */
	public String theoryAppearProba;
	/**
	 * 三+X/偶+上,投资指数
	 */
	public String investIndex;
	
	
	public String typeCode;
	
	public String quotaCode;
	
	public String flag;
	
	
	/**
	 * lengHao and reHao are not written to the parcel, so an instance rebuilt through CREATOR has
	 * them null.
	 */
	public String lengHao;
	
	
	public String reHao;
	
	/**
	 * 最大连出
	 */
	public String maxConnect;
	/**
	 * 连出概率排名专用
	 */
	public String beforeShowMiss;
	
	/**
	 * 连出概率排名专用
	 */
	public String pageTotal;
	/**
	 * 连出概率排名专用
	 */
	public String pageNo;
	/**
	 * 连出概率排名专用
	 */
	public String totalNum;
	/**
	 * 连出概率排名专用
	 */
	public String timeId;
	/**
	 * 连出概率排名专用
	 */
	public String firstIssue;
	/**
	 * 连出概率排名专用
	 */
	public String lastIssue;
	
	/**
	 * quotaValues is not parceled either and comes back null after a round trip.
	 */
	public ArrayList<String> quotaValues;
	
	/**
	 * 组合表专用
	 */
	public int limit;
	
	/**
	 * 前2期遗漏,连出规律->历史连出概率排名专用
	 */
	public String twoBeforeShowMiss = "0";
	/**
	 * 理论周期内出现次数 连出概率排名专用
	 * 
	 */
	public String oneTheoryCycleAppearTimes = "0";
	
	
	/**
	 * CREATOR is the static field Android looks up to rebuild instances; newArray only allocates,
	 * so every slot of the returned array is null.
	 */
	public static final Parcelable.Creator<DSK3_TongJiXiangQing_Data_Bean> CREATOR = new Parcelable.Creator<DSK3_TongJiXiangQing_Data_Bean>() {

		@Override
		public DSK3_TongJiXiangQing_Data_Bean createFromParcel(Parcel source) {
			return new DSK3_TongJiXiangQing_Data_Bean(source);
		}

		@Override
		public DSK3_TongJiXiangQing_Data_Bean[] newArray(int size) {
			return new DSK3_TongJiXiangQing_Data_Bean[size];
		}
	};
	
	
	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(nowMiss);
		dest.writeString(content);
		dest.writeString(quotaValue);
		dest.writeString(currentMiss);
		dest.writeString(theoryCycle);
		dest.writeString(lasttwoMiss);
		dest.writeString(mostMiss);
		dest.writeString(averageMiss);
		dest.writeString(appearTimes);
		dest.writeString(theoryTimes);
		dest.writeString(deviationTimes);
		dest.writeString(appearProba);
		dest.writeString(theoryProba);
		dest.writeString(kLineIndex);
		dest.writeString(riskIndex);
		dest.writeString(theoryAppearProba);
		dest.writeString(investIndex);
		dest.writeString(typeCode);
		dest.writeString(quotaCode);
		dest.writeString(flag);
		dest.writeString(maxConnect);
		dest.writeString(beforeShowMiss);
		dest.writeString(pageTotal);
		dest.writeString(pageNo);
		dest.writeString(totalNum);
		dest.writeString(timeId);
		dest.writeString(firstIssue);
		dest.writeString(lastIssue);
		
		// same order as the Parcel constructor reads
		dest.writeInt(limit);
		
		dest.writeString(twoBeforeShowMiss);
		dest.writeString(oneTheoryCycleAppearTimes);
	}
	
}
