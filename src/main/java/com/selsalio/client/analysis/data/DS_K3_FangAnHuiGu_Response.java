package com.selsalio.client.analysis.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 方案回顾响应
 *
 */
public class DS_K3_FangAnHuiGu_Response implements Parcelable{

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, so a parceled instance carries no state.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

}
