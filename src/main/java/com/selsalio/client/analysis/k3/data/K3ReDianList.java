/*
 * Holds an ordered list of hot-spot items parsed from a server reply, together with an index
 * passed in by the caller, and parcels both. init expects the items under message, body, list,
 * replaces any previous contents, and keeps only items whose quota value is non-empty and not seen
 * before. The accessors then read or change that list by position or by quota value.
 */
package com.selsalio.client.analysis.k3.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *一组热点数据
 */
public class K3ReDianList implements Parcelable {
	public ArrayList<K3ReDianItem> data = new ArrayList<K3ReDianItem>();//热点数据
	int typeIndex;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public K3ReDianList()
	{
		data = new ArrayList<K3ReDianItem>();
	}

	/**
	 * 初始化
	 * @param jsonList
	 */
	public void init(String jsonList,int iIndex)
	{
		try {
			typeIndex = iIndex;
			JSONObject jo = new JSONObject(jsonList);
			// Expects the reply shaped as {message:{body:{list:[...]}}}. The list is read as a
			// string and then parsed again as an array.
			jo = (JSONObject)jo.getJSONObject("message").get("body");
			data = new ArrayList<K3ReDianItem>();
			JSONArray ja = new JSONArray(jo.getString("list"));
			Vector<String> vQuotaValue = new Vector<String>();
			for ( int li = 0; li < ja.length(); li++)// 遍历jsonarray数组，把每一个对象转成json对象
			{
				JSONObject jo2 = ja.getJSONObject(li);
				K3ReDianItem item = new K3ReDianItem();
				item.init(jo2);
				// Items are deduplicated by quota value only, keeping the first item of each
				// value. For values A, A, empty, B the list ends as A, B.
				if (!item.quotaValue.equals("")&&!vQuotaValue.contains(item.quotaValue)) {
					data.add(item);
					vQuotaValue.add(item.quotaValue);
				}
			}
		} catch (Exception e) {
			// A failure is only printed, and items added before it stay in the list.
			e.printStackTrace();
		}
	}

	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(typeIndex);
		// typeIndex is written first, then the items. createFromParcel reads them in the same
		// order into the list the constructor made.
		dest.writeTypedList(data);
	}
	
	public static final Parcelable.Creator<K3ReDianList> CREATOR = new Parcelable.Creator<K3ReDianList>() {
		public K3ReDianList createFromParcel(Parcel source) {
			K3ReDianList list = new K3ReDianList();
			list.typeIndex = source.readInt();
			source.readTypedList(list.data, K3ReDianItem.CREATOR);
			return list;
		}

		public K3ReDianList[] newArray(int size) {
			return new K3ReDianList[size];
		}
	};
	
	public void clear()
	{
		data.clear();
	}
	
	public void add(K3ReDianItem item)
	{
		data.add(item);
	}

	public void set(int pos,K3ReDianItem item)
	{
		data.set(pos,item);
	}

	public K3ReDianItem get(int pos)
	{
		// A position past the end gives null instead of an exception.
		if (pos > data.size() - 1)
			return null;
		else
			return data.get(pos);
	}
	
	public K3ReDianItem getByValue(String quotaValue)
	{
		for (K3ReDianItem item : data)
		{
			if (item.quotaValue.equals(quotaValue))
				return item;
		}
		return null;
	}
	
	public Vector<String> getAllValue()
	{
		Vector<String> v = new Vector<String>();
		for (int li = 0; li  < size();li++)
		{
			v.add(data.get(li).quotaValue);
		}
		return v;
	}
	
	public int size() {// 数据长度
		return data.size();
	}
}
