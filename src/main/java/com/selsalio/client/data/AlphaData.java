/*
 * Holds three float opacity settings and passes them between Android components as a Parcelable.
 * The parcel stores the floats without names, so writeToParcel and createFromParcel must agree on
 * their sequence.
 */
package com.selsalio.client.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AlphaData implements Parcelable {
	private static final long serialVersionUID = -1484948096546172867L;

	/**
	 * These are the defaults used by the no-argument constructor, and by createFromParcel until
	 * the parcel values overwrite them: 0, 1 and 0.6.
	 */
	public float bgAlpha = 0f;
	public float btnBgAlpha = 1f;
	public float tab1BgAlpha = 0.6f;

	public AlphaData() {

	}

	public AlphaData(float bgAlpha, float btnBgAlpha, float tab1BgAlpha) {
		super();
		this.bgAlpha = bgAlpha;
		this.btnBgAlpha = btnBgAlpha;
		this.tab1BgAlpha = tab1BgAlpha;
	}

	public String toString() {
		// There are no separators between pairs, so the defaults print as
		// bgAlpha=0.0btnBgAlpha=1.0tab1BgAlpha=0.6.
		return "bgAlpha=" + bgAlpha + "btnBgAlpha=" + btnBgAlpha
				+ "tab1BgAlpha=" + tab1BgAlpha;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(bgAlpha);
		dest.writeFloat(btnBgAlpha);
		dest.writeFloat(tab1BgAlpha);
	}

	public static final Parcelable.Creator<AlphaData> CREATOR = new Parcelable.Creator<AlphaData>() {

		@Override
		public AlphaData createFromParcel(Parcel source) {
			AlphaData outValue = new AlphaData();
			// read in the same order as writeToParcel
			outValue.bgAlpha = source.readFloat();
			outValue.btnBgAlpha = source.readFloat();
			outValue.tab1BgAlpha = source.readFloat();
			return outValue;
		}

		@Override
		public AlphaData[] newArray(int size) {
			return new AlphaData[size];
		}
	};

}
