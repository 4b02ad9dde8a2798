/*
 * Holds one hot-spot entry. One of two init methods fills it from a JSON object, getData exposes
 * its fields as display columns, and it is passed between Android components as a Parcelable. Both
 * init methods derive the type name from the type code. The order in which fields are written to
 * the parcel must match the order in which they are read back, field by field.
 */
package com.selsalio.client.analysis.k3.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.analysis.k3.K3Constants;
import com.selsalio.client.net.JSonAPI;

import org.json.JSONObject;

/**
 *热点item
 */
public class K3ReDianItem implements Parcelable{
	private static final long serialVersionUID = -71463999802490526L;
	public String typeCode = "";//彩种
	private String typeName = "";//彩种名称
	public int shape = 0;//形态
	public String quota = "";
	public String quotaCode = "";//指标code
	public String quotaValue = "";

	public String getTypeName()
	{
		return typeName;
	}
	
	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	/**
	 * Returns the text for display column li: 0 is the type name, 1 is a fixed label chosen by
	 * shape, 2 is the quota and 3 is its value. Any other index gives an empty string.
	 */
	public String getData(int li) {
		switch (li) {
		case 0:
			return typeName;
		case 1://形态
			// Shapes 1, 2 and 3 each map to their own label. Shape 0, which is the default, or any
			// other shape shows nothing.
			switch (shape) {
			case 1:
				return "\u56de\u8865\u6001";
			case 2:
				return "\u51b7\u6001";
			case 3:
				return "\u70ed\u6001";
			default:
				return "";
			}
		case 2:
			return quota;
		case 3:
			return quotaValue;
		default:
			break;
		}
		return "";
	}
    
	/**
	 * 初始化项
	 */
	public void init(JSONObject jo,int iShape)
	{
		// Shape comes from the caller rather than the JSON. Any exception is swallowed, so fields
		// read before a failure keep their new values and the rest keep their old ones.
		try {
			// "900" is passed as the default type code for when the key is absent.
			typeCode = JSonAPI.getJSonString(jo, "typeCode","900");
			setTypeName(K3Constants.getTypeName(typeCode));
			shape = iShape;
			quota = JSonAPI.getJSonString(jo, "quota");
			quotaCode = JSonAPI.getJSonString(jo, "quotaCode");
			quotaValue = JSonAPI.getJSonString(jo, "quotaValue");
		} catch (Exception e) {
		}
	}
	
	public void init(JSONObject jo)
	{
		try {
			typeCode = JSonAPI.getJSonString(jo, "typeCode","900");
			setTypeName(K3Constants.getTypeName(typeCode));
			// Unlike the other init, this one reads shape from the JSON object itself.
			shape = JSonAPI.getJSonInt(jo, "shape");
			quota = JSonAPI.getJSonString(jo, "quota");
			quotaCode = JSonAPI.getJSonString(jo, "quotaCode");
			quotaValue = JSonAPI.getJSonString(jo, "quotaValue");
		} catch (Exception e) {
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in the order shape, type code, type name, quota, quota code, value.
		// CREATOR below reads them back in exactly this order, so both sides must change together.
		dest.writeInt(shape);
		dest.writeString(typeCode);
        dest.writeString(typeName);
        dest.writeString(quota);
        dest.writeString(quotaCode);
        dest.writeString(quotaValue);
	}
	
	public static final Parcelable.Creator<K3ReDianItem> CREATOR = new Parcelable.Creator<K3ReDianItem>() {
		public K3ReDianItem createFromParcel(Parcel source) {
			K3ReDianItem item = new K3ReDianItem();
			item.shape = source.readInt();
			item.typeCode = source.readString();
			// The type name is restored from the parcel, not recomputed from the type code.
			item.typeName = source.readString();
			item.quota = source.readString();
			item.quotaCode = source.readString();
			item.quotaValue = source.readString();
			return item;
		}

		public K3ReDianItem[] newArray(int size) {
			return new K3ReDianItem[size];
		}
	};
}
