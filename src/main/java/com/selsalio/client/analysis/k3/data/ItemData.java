/*
 * Holds one record as two parallel string lists, keys and their values, kept in the same order.
 * init fills both lists from a JSON object using a given key list, and getValue reads a value by
 * position. The Parcelable code writes the key list and then the value list, and reads them back
 * in that same order.
 */
package com.selsalio.client.analysis.k3.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;

import org.json.JSONObject;

public class ItemData implements Parcelable
{
	private static final long serialVersionUID = 7392850816553293494L;
	public static final Parcelable.Creator<ItemData> CREATOR = 
    	new Parcelable.Creator<ItemData>() 
    	{
            public ItemData createFromParcel(Parcel in) 
            {
            	ItemData mData = new ItemData();
            	// Reads the key list and then the value list into the lists the constructor
            	// created, matching the order writeToParcel writes them.
            	in.readStringList(mData.key);
            	in.readStringList(mData.value);
                return mData;
            }

            public ItemData[] newArray(int size) 
            {
                return new ItemData[size];
            }
      };
    private ArrayList<String> key = null;
	private ArrayList<String> value = null;
	
	public ItemData()
	{
		this.key = new ArrayList<String>();
		this.value = new ArrayList<String>();
	}
	
	public int describeContents() 
	{
        return 0;
	}

	/**
	 * Rebuilds both lists, adding each key from keyList and the string under it in jso, with ""
	 * passed as the fallback, so value i stays paired with key i.
	 */
	public void init(JSONObject jso, String[] keyList)
	{
		key = new ArrayList<String>();
		value = new ArrayList<String>();
		
		String mValue = null;
		for(int i=0; i<keyList.length; i++)
		{
			key.add(keyList[i]);
			
			mValue = JSonAPI.getString(jso, keyList[i], "");
			value.add(mValue);
		}
	}

	public void setValue(ArrayList<String> value)
	{
		this.value = value;
	}
	
	public void setValue(int pos, String mValue)
	{
		this.value.set(pos, mValue);
	}
	
	/**
	 * Positions at or past the end, or a null list, give an empty string instead of throwing.
	 */
	public String getValue(int pos)
	{
		if(this.value != null && pos < this.value.size())
			return value.get(pos);
		else
			return "";
	}
	
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeStringList(key);
        out.writeStringList(value);
    }
}
