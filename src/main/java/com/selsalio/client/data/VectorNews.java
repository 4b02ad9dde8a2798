/*
 * VectorNews holds one paged list of NewsItem parsed from a JSON response shaped as message.body
 * with totalPage, pageNo and dataList. A page number of 1 or less replaces the list, and higher
 * pages append to it, so pages must arrive in order. The list can also be rebuilt from a cached
 * file through FileOperation. It travels between Android components as a Parcelable carrying the
 * flag, file name and items only.
 */
package com.selsalio.client.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VectorNews implements Parcelable {
	public List<NewsItem> dataVector=null;
	public String newFlag="";
	public String filename="";
	private String sysTime="";
	public boolean isnew = false;
	public int totalPage = 1;
	public int pageNo = 1;
	public int pageSize = 1;
	private static final long serialVersionUID = 2594994940425439110L;
    public VectorNews() {
    	newFlag="";
    	
    	dataVector=new ArrayList<NewsItem>();
    }
    /**
     * An empty file result skips parsing and leaves an empty list.
     */
    public VectorNews(BaseActivity mContext,String filename) 
    {
    	this();
    	FileOperation fdata = new FileOperation(mContext);
    	String data = fdata.load(filename+"");
    	if(!data.equals("")){
    		init(data);
    	}
	}
    public void init(String input)
    {
    	try
    	{
    		JSONObject o=new JSONObject(input);
    		// Any missing level in message.body throws, which is caught at the outer level and
    		// leaves the current items untouched.
    		JSONObject list = (JSONObject) o.getJSONObject("message").get("body");
    		if(dataVector==null){
    			dataVector=new ArrayList<NewsItem>();
    		}
    		String mm = "";
    		// If any of these reads throws, the later reads are skipped: pageNo keeps its previous
    		// value and mm stays "", so no items are added.
    		try{
    			totalPage = JSonAPI.getJSonInt(list, "totalPage");
    			pageNo = JSonAPI.getJSonInt(list, "pageNo");
    			mm=JSonAPI.getJSonString(list, "dataList");
    		}catch(Exception e){
    		}
    		try{
    			// Clears before checking dataList, so a first page with no data still empties the
    			// list.
    			if(pageNo <= 1){
    				clear();
    			}
    			if(!mm.equals("")){
    				JSONArray array=new JSONArray(mm);
    				for(int i=0;i<array.length();i++)
    				{
    					JSONObject listobj=array.getJSONObject(i);
    					NewsItem d=new NewsItem();
    					d.logoFile = JSonAPI.getJSonString(listobj, "logoFile");
    					d.url = JSonAPI.getJSonString(listobj, "url");
    					d.title = JSonAPI.getJSonString(listobj, "title");
    					d.publishDate = JSonAPI.getJSonString(listobj, "publishDate");
    					d.summary = JSonAPI.getJSonString(listobj, "summary");
    					dataVector.add(d);
    				}
    			}
			}catch (Exception e) {
				e.printStackTrace();
			}
    	} catch (Exception e)
    	{
    		e.printStackTrace();
    	} 
    }
    public void add(NewsItem data)
    {
    	dataVector.add(data);
    }
    public void add(List<NewsItem> data)
    {
    	dataVector.addAll(data);
    }
    public void clear()
    {
    	dataVector.clear();
    }
    public NewsItem get(int index)
    {
    	return dataVector.get(index);
    }
    
    /**
     * Casts every item to ZhuYeKaiJiangItem, so any stored item of another class throws
     * ClassCastException.
     */
    public ZhuYeKaiJiangItem get(String lottery)
    {
    	for(int i=0;i<dataVector.size();i++)
    	{
    		if(((ZhuYeKaiJiangItem) dataVector.get(i)).lottery.equals(lottery))
    		{
    			return (ZhuYeKaiJiangItem) dataVector.get(i);
    		}
    	}
    	return null;
    }
    
    public int size()
    {
    	return dataVector.size();
    }
    public String getNewFlag() {
		return newFlag;
	}
	public void setNewFlag(String newFlag) {
		// "-1" is stored as "0"; a null argument throws.
		if (newFlag.equals("-1"))
		{
			this.newFlag = "0";
		}
		else
		{
			this.newFlag = newFlag;
		}
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(dataVector.size());
		dest.writeString(newFlag);
		dest.writeString(filename);
		dest.writeTypedList(dataVector);
	}
	public static final Parcelable.Creator<VectorNews> CREATOR = new Parcelable.Creator<VectorNews>() 
	{
		@Override
		public VectorNews createFromParcel(Parcel source) 
		{
			VectorNews mVN = new VectorNews();
			// The count is read and discarded only to keep the read order in step with
			// writeToParcel; readTypedList then fills the new empty list.
			source.readInt();
			mVN.newFlag = source.readString();
			mVN.filename = source.readString();
			source.readTypedList(mVN.dataVector, NewsItem.CREATOR);
			return mVN;
		}
		@Override
		public VectorNews[] newArray(int size) 
		{
			return new VectorNews[size];
		}
	};
	public String getSysTime()
	{
		return sysTime;
	}
	public void setSysTime(String sysTime)
	{
		this.sysTime = sysTime;
	}
}
