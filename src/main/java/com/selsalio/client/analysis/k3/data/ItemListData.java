/*
 * Builds a list of ItemData records from a JSON response, loading the text from a file through
 * FileOperation or taking it as a string. The file-based constructor and init load the text and
 * pass it to init(String), which reads message.body. That method compares the response's flag with
 * the stored newFlag, updates the paging fields, parses the array named by rootJObjName and turns
 * each element into an ItemData using the key list. The Parcelable code must read fields in the
 * same order writeToParcel writes them.
 */
package com.selsalio.client.analysis.k3.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListData implements Parcelable
{
	private static final long serialVersionUID = 2594994940425439110L;
	
	public static final Parcelable.Creator<ItemListData> CREATOR = 
    	new Parcelable.Creator<ItemListData>() 
    	{
            public ItemListData createFromParcel(Parcel in) 
            {
            	ItemListData mData = new ItemListData();
                // Discards the item count that writeToParcel writes first; readTypedList then
                // appends into the list the constructor made.
                in.readInt();
            	mData.newFlag = in.readString();
                mData.filename = in.readString();
                in.readTypedList(mData.dataVector, ItemData.CREATOR);
                return mData;
            }

            public ItemListData[] newArray(int size) 
            {
                return new ItemListData[size];
            }
      };
	public List<ItemData> dataVector = null;
	public String newFlag = "-1";
	public String filename = "";
	private String sysTime = "";
	public boolean isnew = false;
	
	public int totalPage = 1, pageNo = 1;
	public int pageSize = 1;
	
	private String status = "";
	public ItemListData()
	{
		this.newFlag = "-1";
		this.dataVector = new ArrayList<ItemData>();
	}
	
	public int describeContents() 
	{
        return 0;
	}
	
	public ItemListData(Context context, String filename, String rootJObjName, String dataFlag, String[] key)
	{
		this();
		// A file that loads as an empty string leaves the list empty and the flag at "-1".
		String doc = (new FileOperation(context)).load("" + filename);
		if(! doc.equals(""))
		{
			init(doc, true, rootJObjName, dataFlag, key);
		}
	}
	
	public void init(Context context, String filename, boolean isclean, String rootJObjName, String dataFlag, String[] key)
	{
		String doc = (new FileOperation(context)).load("" + filename);
		// A clean init drops the items and sets the flag through setNewFlag, which stores "0", so
		// any response flag other than "0" is then loaded.
		if(isclean)
		{
			this.dataVector = new ArrayList<ItemData>();
			setNewFlag("-1");
		}
		if(! doc.equals(""))
		{
			init(doc, isclean, rootJObjName, dataFlag, key);
		}
	}

	public void init(String string, boolean isclean, String rootJObjName, String dataFlag, String[] key)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(string);
			// Everything below works on the object at message.body; a parse failure or a missing
			// key here lands in the outer catch and leaves the list unchanged.
			jsonObject = (JSONObject)jsonObject.getJSONObject("message").get("body");
			if(this.dataVector == null)
			{
				this.dataVector = new ArrayList<ItemData>();
			}
			try
			{
				String newFlag = JSonAPI.getJSonString(jsonObject, dataFlag, "-1");
				// An unchanged flag means this data is already held, so the method returns without
				// touching the list or the paging fields.
				if(newFlag.equals(getNewFlag()))
				{
					return;
				}

				if(isclean)
				{
					this.dataVector.clear();
				}
				
				totalPage = JSonAPI.getJSonInt(jsonObject, "pageTotal");
				pageNo = JSonAPI.getJSonInt(jsonObject, "pageNo");
				
                String msg = JSonAPI.getJSonString(jsonObject, rootJObjName);
				setNewFlag(newFlag);
				ItemData itemData = null;
				JSONObject jsObj = null;
				
				if(! msg.equals("")) 
				{
					JSONArray jsArray = new JSONArray(msg);
					// Page one with items replaces what is held, and later pages append, so paging
					// builds one growing list; an empty first page keeps the old items.
					if(pageNo <= 1)
					{
						if(jsArray.length() != 0)
							clear();
					}
					for(int i=0; i<jsArray.length(); i++)
					{
				        jsObj = jsArray.getJSONObject(i);
				        itemData = new ItemData();
				        itemData.init(jsObj, key);
						this.dataVector.add(itemData);
				    }
				}
			}
			catch(Exception e)
			{
				// A failure after the flag check keeps whatever items were added before it.
				e.printStackTrace();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void add(ItemData data)
	{
		this.dataVector.add(data);
	}
	
	public void add(List<ItemData> dataVector)
	{
		this.dataVector.addAll(dataVector);
	}
	
	public void clear()
	{
		this.dataVector.clear();
	}
	
	public ItemData get(int pos)
	{
		// Returns null rather than throwing for positions at or past the end.
		if(this.dataVector.size() <= pos)
		{
			return null;
		}
		else
		{
			return this.dataVector.get(pos);
		}
	}
	
	public int size()
	{
		return this.dataVector.size();
	}
	
	public String getNewFlag()
	{
		return newFlag;
	}
	
	public void setNewFlag(String newFlag)
	{
		// The "-1" fallback is never stored as is: setNewFlag("-1") leaves newFlag "0", while
		// setNewFlag("7") leaves "7".
		if(newFlag.equals("-1"))
			this.newFlag = "0";
		else
			this.newFlag = newFlag; 
	}
	
    public void writeToParcel(Parcel out, int flags)
    {
    	// The count goes first and must stay in step with the readInt in CREATOR; sysTime, status
    	// and the paging fields are not written.
    	out.writeInt(this.dataVector.size());
    	out.writeString(newFlag);
    	out.writeString(filename);
        out.writeTypedList(dataVector);
    }

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
