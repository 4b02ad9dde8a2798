/*
 * Holds banner entries as NewsItem objects parsed from a reply whose message.body has newFlag and
 * dataList. Constructing with a BaseActivity first fills the list from text cached under filename.
 * init records the flag it last applied in newFlg. writeToParcel and CREATOR move the same values
 * in the same order.
 */
package com.selsalio.client.fengqiang.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.data.VectorNews;
import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerData extends VectorNews {

	private static final long serialVersionUID = 2594994940425439110L;
	
	
    public String filename = "310801";
	
	public BannerData() { 
		dataVector = new ArrayList<NewsItem>();
	}
	
	/**
	 * this() runs first, so dataVector exists and filename already holds its initial value before
	 * the cache load. An empty cached string leaves the list empty.
	 */
	public BannerData(BaseActivity a) {
		this();
		FileOperation fop = new FileOperation(a);
		String response = fop.load(""+filename);
		if (!response.equals(""))
			init(response);
	}

	@Override
	public void init(String message) {
		
		try {
			JSONObject msgObj = new JSONObject(message);
			JSONObject body = (JSONObject) msgObj.getJSONObject("message").get("body");
			if(dataVector == null){
				dataVector = new ArrayList<NewsItem>();
			}
			try{
				String newFLg = JSonAPI.getJSonString(body, "newFlag");
				// unchanged flag with data already loaded: keep the current list
				if (this.newFlg.equals(newFLg)&&size()!=0) return;
				// The flag is reset before clearing, so a failure below leaves newFlg at "-1". A
				// later reply with the same flag then reloads instead of keeping a partial list.
				this.newFlg = "-1";
				this.clear();
				String data = JSonAPI.getJSonString(body, "dataList");
				
				if (!data.equals("")) {
					JSONArray ja = new JSONArray(data);
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jsobj = ja.getJSONObject(i);
						NewsItem news = new NewsItem();
						news.logoFile = JSonAPI.getJSonString(jsobj, "logoFile");
						news.url = JSonAPI.getJSonString(jsobj, "url");
						news.title = JSonAPI.getJSonString(jsobj, "title");
						dataVector.add(news);
					}
				}
				this.newFlg = newFLg;
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static final Parcelable.Creator<BannerData> CREATOR = new Creator<BannerData> () {

		@Override
		public BannerData createFromParcel(Parcel source) {
			BannerData obj = new BannerData();
			// Discards the size int written first; readTypedList fills the list created by the
			// no-arg constructor.
			source.readInt();
			obj.newFlag = source.readString();
			obj.filename = source.readString(); 
			obj.newFlg = source.readString();
			source.readTypedList(obj.dataVector, NewsItem.CREATOR);
			return obj;
		}

		@Override
		public BannerData[] newArray(int size) {
			return new BannerData[size];
		}
		
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.dataVector.size());
		dest.writeString(newFlag);
		dest.writeString(this.filename);
		dest.writeString(newFlg);
		dest.writeTypedList(this.dataVector);
	}

	public String newFlg = "-1";
}
