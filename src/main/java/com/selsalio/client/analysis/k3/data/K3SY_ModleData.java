/*
 * Holds one module entry (type, image URL, link URL, name, status, sequence and flag). It is
 * filled from a JSON object and passed between Android components as a Parcelable. The parcel
 * write and read orders must match field by field.
 */
package com.selsalio.client.analysis.k3.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.net.JSonAPI;

import org.json.JSONObject;

/**
 *模块item
 */
public class K3SY_ModleData implements Parcelable{
	private static final long serialVersionUID = -71463999802490526L;
	public String type = "";
	public String imageUrl = "";
	public String url = "";
	public String modleName = "";//名称
	public int status = 0;//状态
	public int seq = 1;
	public int flag = 0;
	
	
	/**
	 * 初始化模块项
	 */
	public void init(JSONObject jo)
	{
		// Any exception is swallowed, so fields read before a failure keep their new values and
		// the rest keep their earlier values. Note that seq starts at 1 rather than 0.
		try {
			type = JSonAPI.getJSonString(jo, "type");
			imageUrl = JSonAPI.getJSonString(jo, "imageUrl");
			url = JSonAPI.getJSonString(jo, "url");
			status = JSonAPI.getJSonInt(jo, "status");
			seq = JSonAPI.getJSonInt(jo, "seq");
			modleName = JSonAPI.getJSonString(jo, "modleName");
			flag = JSonAPI.getJSonInt(jo, "flag");
		} catch (Exception e) {
		}    
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The strings are written first, then status, seq and flag. CREATOR reads them back in
		// exactly this order.
		dest.writeString(type);
        dest.writeString(imageUrl);
        dest.writeString(url);
        dest.writeString(modleName);
        dest.writeInt(status);
        dest.writeInt(seq);
        dest.writeInt(flag);
	}
	
	public static final Parcelable.Creator<K3SY_ModleData> CREATOR = new Parcelable.Creator<K3SY_ModleData>() {
		public K3SY_ModleData createFromParcel(Parcel source) {
			K3SY_ModleData data = new K3SY_ModleData();
			data.type = source.readString();
			data.imageUrl = source.readString();
			data.url = source.readString();
			data.modleName = source.readString();
			data.status = source.readInt();
			data.seq = source.readInt();
			data.flag = source.readInt();
			return data;
		}

		public K3SY_ModleData[] newArray(int size) {
			return new K3SY_ModleData[size];
		}
	};
}
