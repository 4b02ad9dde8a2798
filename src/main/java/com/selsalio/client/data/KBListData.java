/*
 * Holds a list of KBItems parsed from a JSON response of the form message.body, usually loaded
 * from a cached file through FileOperation, together with a change flag and page counters, and can
 * be sent between Android components as a Parcelable. The Context constructor loads the file and
 * calls init(String), which reaches the four-argument init. That method stops early when the
 * body's flag equals the stored one. Otherwise it records the paging, stores the new flag and adds
 * the array's items, first emptying the list when the page is 1 and the array is non-empty.
 * writeToParcel and CREATOR must use the same field order.
 */
package com.selsalio.client.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KBListData  implements Parcelable
{
	private static final long serialVersionUID = 2594994940425439110L;

	/**
	 * Starts as "-1", but setNewFlag stores "-1" as "0", so once init has stored a flag the field
	 * is never "-1" again.
	 */
	public String newFlag = "-1";  //用来标示最新的时间

	public String filename = "";
	
	private String sysTime = "";

	public boolean isnew = false;

	public int totalPage = 1;
	public int pageNo = 1;
	public int pageSize = 1;
	private String status = "";
	

	public List<KBItems> dataVector;
	public KBListData()
	{
		newFlag = "-1";
		dataVector = new ArrayList<KBItems>();
	}

	public KBListData(Context context, String filename)
	{
		this();
		FileOperation fo = new FileOperation(context);
		String s = fo.load(filename + "");
		if (!s.equals(""))
		{
			init(s );
		}
	}

	/**
	 * With isclear the list and flag are reset before the cached text is parsed, so the comparison
	 * in init no longer matches and the cache is parsed again; if the file is empty, only the
	 * reset happens.
	 */
	public void init(Context context, String name, boolean isclear,
			String json, String newflag)
	{
		FileOperation fo = new FileOperation(context);
		String s = fo.load(name + "");
		if(isclear)
		{
			dataVector = new ArrayList<KBItems>();
			setNewFlag("-1");
		}
		if (!s.equals(""))
		{
			init(s, isclear, json,newflag);
		}
	}

	/**
	 * Uses the keys "list" and "timeId", unlike init(String, boolean), which uses "dataList" and
	 * "newFlag".
	 */
	public void init(Context context, String name, boolean isclear)
	{
		init(context, name, isclear, "list", "timeId");
	}

	public void init(String s)
	{

		init(s, false);
	}

	public void init(String s, boolean isclear)
	{
		init(s, isclear, "dataList","newFlag");
	}

	/**
	 * Any JSON failure is caught and printed, so fields set before the failure keep their new
	 * values.
	 */
	public void init(String s, boolean isclear, String json, String newflag)
	{
		try
		{
			JSONObject objmessage = new JSONObject(s);
			JSONObject message = objmessage.getJSONObject("message");
			JSONObject body = (JSONObject) message.get("body");
			if (dataVector == null)
			{
				dataVector = new ArrayList<KBItems>();
			}
			try
			{
				String tempFlag = JSonAPI.getJSonString( body,newflag,"-1");
				// Same flag means unchanged content: the list and the page counters are left as
				// they are.
				if(tempFlag.equals(getNewFlag()))
				{
					return;
				}
				
				if(isclear)
				{
					dataVector.clear();
				}
				totalPage = JSonAPI.getJSonInt(body,"pageTotal");
				pageNo = JSonAPI.getJSonInt(body,"pageNo");
				String list = JSonAPI.getJSonString(body,json);
				// The flag is stored before the array is parsed, so an error in the array still
				// counts this flag as seen, and the next init with it returns early.
				setNewFlag(tempFlag);
				if(!list.equals(""))
				{
					JSONArray dataList = new JSONArray(list);
					// Page 1 (or lower) with items replaces the list; later pages add to it.
					// Example: page 1 with 10 items, then page 2 with 10 items, gives size 20.
					if(pageNo <= 1)
					{
						if(dataList.length() != 0)
						{
							clear();
						}
					}
					for (int i = 0; i < dataList.length(); i++)
					{
						JSONObject fl = dataList.getJSONObject(i);
						KBItems item = new KBItems();
						item.init(fl,new String[]{"type","numValue","issueCell"});
						dataVector.add(item);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void add(KBItems data)
	{
		dataVector.add(data);
	}

	public void add(List<KBItems> data)
	{
		dataVector.addAll(data);
	}

	public void clear()
	{
		dataVector.clear();
	}
	/**
	 * An index at or past the end gives null instead of throwing; a negative index still throws
	 * from ArrayList.
	 */
	public KBItems get(int index)
	{
		if(dataVector.size()<=index){
			return null;
		}
		return dataVector.get(index);
	}
	
	public int size()
	{
		return dataVector.size();
	}

	public String getNewFlag() {
		return newFlag;
	}

	/**
	 * "-1" is stored as "0"; any other value is stored as given.
	 */
	public void setNewFlag(String newFlag) {
		if(newFlag.equals("-1"))
		{
			this.newFlag = "0";
		}
		else
		{
			this.newFlag = newFlag;
		}
	}

	/**
	 * Reads fields in the order writeToParcel writes them. sysTime, status, isnew and the page
	 * counters are not in the parcel, so they come back with their defaults.
	 */
	public static final Parcelable.Creator<KBListData> CREATOR = new Parcelable.Creator<KBListData>()
	{
		public KBListData createFromParcel(Parcel in)
		{
			KBListData kbl = new KBListData();
			// 列表长度，readTypedList 自己读取长度，此处跳过
			in.readInt();
			kbl.newFlag = in.readString();
			kbl.filename = in.readString();
			in.readTypedList(kbl.dataVector, KBItems.CREATOR);
			return kbl;
		}

		public KBListData[] newArray(int size)
		{
			return new KBListData[size];
		}
	};

	public int describeContents()
	{
		return 0;
	}

	/**
	 * The order here must match createFromParcel: size, newFlag, filename, then the typed list.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(dataVector.size());
		dest.writeString(newFlag);
		dest.writeString(filename);
		
		dest.writeTypedList(dataVector);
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
