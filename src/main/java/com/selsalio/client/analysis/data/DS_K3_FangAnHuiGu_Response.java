/*
 * Implements Parcelable with no fields: writeToParcel writes nothing, and CREATOR builds a new
 * empty instance without reading the parcel, so the two sides stay in step. Any field added must
 * be written in writeToParcel and read back in createFromParcel in the same order.
 */
package com.selsalio.client.analysis.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 方案回顾响应
 *
 */
public class DS_K3_FangAnHuiGu_Response implements Parcelable{

	public static final Parcelable.Creator<DS_K3_FangAnHuiGu_Response> CREATOR = new Parcelable.Creator<DS_K3_FangAnHuiGu_Response>() {
		@Override
		public DS_K3_FangAnHuiGu_Response createFromParcel(Parcel in) {
			return new DS_K3_FangAnHuiGu_Response();
		}

		@Override
		public DS_K3_FangAnHuiGu_Response[] newArray(int size) {
			return new DS_K3_FangAnHuiGu_Response[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

}
