/*
 * Carries ten statistic values, all strings, between Android components through a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Adding a field therefore means adding it at the
 * same position in both, or every later field shifts.
 */
package com.selsalio.client.analysis.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前统计相关值类型
 */
public class TongJiValue implements Parcelable {
	/**
	 * 前一期遗漏
	 */
	public String beforeShowMiss;
	/**
	 * 总页码
	 */
	public String pageTotal;
	/**
	 * 当前页码
	 */
	public String pageNo;
	/**
	 * 总期数
	 */
	public String totalNum;
	/**
	 * 当前期号
	 */
	public String timeId;

	/**
	 * 当前遗漏
	 */
	public String nowMiss;

	/**
	 * 指标值
	 */
	public String quotaValue;
	/**
	 * 最大遗漏
	 */
	public String maxMiss;
	/**
	 * 最大连出
	 */
	public String maxConnect;

	/**
	 * 前2期遗漏
	 */
	public String lasttwoMiss;



	public TongJiValue() {
		super();
	}

	
	public TongJiValue(Parcel in) {
		// Null fields survive the round trip, since Parcel.writeString accepts null and readString
		// returns it.
		this.quotaValue = in.readString();
		this.maxMiss = in.readString();
		this.maxConnect = in.readString();
		this.lasttwoMiss = in.readString();
		this.beforeShowMiss = in.readString();
		this.pageTotal = in.readString();
		this.pageNo = in.readString();
		this.totalNum = in.readString();
		this.timeId = in.readString();
		this.nowMiss = in.readString();
		

	}

	@Override
	public int describeContents() {
		// Zero because the object holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public String toString() {
		return "TongJiValue [quotaValue=" + quotaValue + ", maxMiss="
				+ maxMiss + ", maxConnect=" + maxConnect + ", lasttwoMiss="
				+ lasttwoMiss + ", beforeShowMiss=" + beforeShowMiss
				+ ", pageTotal=" + pageTotal + ", pageNo=" + pageNo
				+ ", totalNum=" + totalNum + ", timeId=" + timeId + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 写入顺序须与TongJiValue(Parcel)的读取顺序一致
		dest.writeString(this.quotaValue);
		dest.writeString(this.maxMiss);
		dest.writeString(this.maxConnect);
		dest.writeString(this.lasttwoMiss);
		dest.writeString(this.beforeShowMiss);
		dest.writeString(this.pageTotal);
		dest.writeString(this.pageNo);
		dest.writeString(this.totalNum);
		dest.writeString(this.timeId);
		dest.writeString(this.nowMiss);

	}

	/**
	 * Android reads this static CREATOR field to rebuild instances from a Parcel, and newArray
	 * supplies typed arrays when parceled arrays or lists are restored.
	 */
	public static final Parcelable.Creator<TongJiValue> CREATOR = new Creator<TongJiValue>() {

		@Override
		public TongJiValue createFromParcel(Parcel source) {
			return new TongJiValue(source);
		}

		@Override
		public TongJiValue[] newArray(int size) {
			return new TongJiValue[size];
		}
	};
}
