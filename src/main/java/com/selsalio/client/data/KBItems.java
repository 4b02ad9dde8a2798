/*
 * Pairs a list of key names with the string values read for them from a JSON object. Both arrays
 * are parcelled with their lengths, so a null array survives the trip.
 */
package com.selsalio.client.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.net.JSonAPI;

import org.json.JSONObject;

public class KBItems implements Parcelable {
	private static final long serialVersionUID = 7392850816553293494L;

	private String[] key = null;
	private String[] value = null;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A count of -1 marks a null array; any real length, even 0, means the array follows.
		int ikey = key == null ? -1 : key.length;
		int ivalue = value == null ? -1 : value.length;

		dest.writeInt(ikey);
		dest.writeInt(ivalue);
		if (key != null) {
			dest.writeStringArray(key);
		}
		if (value != null) {
			dest.writeStringArray(value);
		}

	}

	public static final Parcelable.Creator<KBItems> CREATOR = new Parcelable.Creator<KBItems>() {

		@Override
		public KBItems createFromParcel(Parcel source) {
			KBItems outValue = new KBItems();
			// The counts come first so each array can be allocated at the exact size that
			// readStringArray requires.
			int ikey = source.readInt();
			int ivalue = source.readInt();

			if (ikey != -1) {
				outValue.key = new String[ikey];
				source.readStringArray(outValue.key);
			}

			if (ivalue != -1) {
				outValue.value = new String[ivalue];
				source.readStringArray(outValue.value);
			}
			return outValue;
		}

		@Override
		public KBItems[] newArray(int size) {
			return new KBItems[size];
		}
	};

	public void init(JSONObject jsons, String[] s) {
		// Keeps the caller's array itself rather than a copy; a null s throws
		// NullPointerException.
		key = s;
		value = new String[s.length];
		for (int i = 0; i < s.length; i++) {
			value[i] = JSonAPI.getString(jsons, s[i], "");
		}
	}

	public String getValue(int index) {
		// Returns "" when init has not run or the index is past the end.
		String s = "";
		if (value != null && index < value.length) {
			s = value[index];
		}
		return s;
	}
}
