/*
 * Loads banner news from JSON into the inherited dataVector as NewsItem entries with logo, url and
 * title, and keeps the page's h5Url alongside. The Context constructors read a locally stored copy
 * named filename plus type, and fall back to the bundled asset text/<type>.txt when that copy is
 * empty. Every init overload funnels into initNotBody: init(String...) first unwraps message.body,
 * and the key names for the item array and the change flag are passed down as parameters. The
 * object is Parcelable: writeToParcel and CREATOR must keep the same field order.
 */
package com.selsalio.client.analysis.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.data.VectorNews;
import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerNews extends VectorNews {
	private String h5url = "";
	public BannerNews() {
		super();
	}

	public BannerNews(Context act, String type) {
		this();
		// The flag starts at "-1", so a payload whose flag key is missing, and which therefore
		// also yields "-1", is treated as unchanged and is not loaded.
		setNewFlag("-1");
		FileOperation file = new FileOperation(act);
		String data = file.load(filename + type);
		if (data.equals("")) {
			data = Tools.getFromAssets("text/" + type + ".txt");
		}
		// When both the stored copy and the asset are empty, nothing is parsed and the list keeps
		// whatever the superclass constructor set up.
		if (!data.equals(""))
			init(data);
	}

	public BannerNews(Context act, String type, boolean clear) {
		this();
		init(act, type, clear);
	}

	/**
	 * With clear set, the list and the flag are reset before parsing, so initNotBody cannot skip
	 * the data just because its flag matches the previous load; clear is also passed on as
	 * isMerge.
	 */
	public void init(Context act, String type, boolean clear, String myBody, String flag) {
		FileOperation file = new FileOperation(act);
		String data = file.load(filename + type);
		if (data.equals("")) {
			data = Tools.getFromAssets("text/" + type + ".txt");
		}
		if (clear) {
			dataVector = new ArrayList<NewsItem>();
			setNewFlag("-1");
		}
		if (!data.equals(""))
			init(data,clear,myBody,flag);
	}

	/**
	 * This overload uses the keys "list" and "timeId", whereas init(String) and
	 * initNotBody(String, boolean) use "dataList" and "newFlag".
	 */
	public void init(Context act, String type, boolean clear) {
		init(act,type, clear, "list","timeId");
	}

	@Override
	public void init(String json) {
		init(json, false);
	}

	public void init(String json, boolean isMerge) {
		init(json, isMerge, "dataList","newFlag");
	}

	/**
	 * The expected shape is {"message":{"body":...}}. The body value is read as a string and
	 * parsed again as an object. Any exception is printed and swallowed, which leaves the current
	 * items untouched.
	 */
	public void init(String json, boolean isMerge,String body,String flag) {
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject message = obj.getJSONObject("message");
			String myTuijianArr =  message.getString("body");
			this.initNotBody(myTuijianArr,isMerge,body,flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initNotBody(String json, boolean isMerge) {
		initNotBody(json, isMerge, "dataList","newFlag");
	}
	
	public void initNotBody(String json, boolean isMerge,String body,String flag) {
		try {
			JSONObject arrObj = new JSONObject(json);
			if (dataVector == null)
				dataVector = new ArrayList<NewsItem>();
			try {
				
				// h5Url is stored before the flag check, so it updates even when the items are
				// skipped as unchanged.
				setH5url(JSonAPI.getJSonString(arrObj, "h5Url", ""));
				
				String newFlg = JSonAPI.getJSonString(arrObj, flag, "-1");
				// An unchanged flag returns early: totalPage, pageNo and the items all stay as
				// they were.
				if (newFlg.equals(getNewFlag()))
					return;
				// When isMerge is true, the existing items are removed before this payload's items
				// are added.
				if (isMerge)
					dataVector.clear();
				totalPage = JSonAPI.getJSonInt(arrObj, "totalPage", 1);
				pageNo = JSonAPI.getJSonInt(arrObj, "pageNo", 1);
				String list = JSonAPI.getJSonString(arrObj, body);
				
				// The flag is recorded before the array is parsed. If the array then fails to
				// parse, the same payload will be skipped as unchanged next time.
				setNewFlag(newFlg);
				
				if (!list.equals("")) {
					JSONArray array = new JSONArray(list);
					// A first page that has items calls the inherited clear() before adding. A
					// later page appends; for example, pageNo 2 with 3 items adds 3 entries after
					// the existing ones.
					if (pageNo <= 1 && array.length() != 0)
						this.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						NewsItem nItem = new NewsItem();
						nItem.logoFile = JSonAPI.getJSonString(obj,
								"logoFile");
						nItem.url = JSonAPI.getJSonString(obj, "url");
						nItem.title = JSonAPI.getJSonString(obj,
								"title");
						dataVector.add(nItem);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 从Parcel中读取数据
	public static final Parcelable.Creator<BannerNews> CREATOR = new Parcelable.Creator<BannerNews>() {
		@Override
		public BannerNews createFromParcel(Parcel source) {
			// Reads the fields in the order writeToParcel wrote them. The leading size int is read
			// and discarded. h5url is not in the parcel, so it comes back as "".
			BannerNews netReturn = new BannerNews();
			// list size, not needed by readTypedList
			source.readInt();
			netReturn.newFlag = source.readString();
			netReturn.filename = source.readString();
			source.readTypedList(netReturn.dataVector, NewsItem.CREATOR);
			return netReturn;
		}

		@Override
		public BannerNews[] newArray(int size) {
			return new BannerNews[size];
		}
	};
	// 将数据写入外部提供的Parcel中
	@Override
    public void writeToParcel(Parcel dest, int flags){
		// Write order is size, newFlag, filename, then the list. Changing it requires the same
		// change in createFromParcel.
		dest.writeInt(this.dataVector.size());
		dest.writeString(newFlag);
		dest.writeString(filename);
		dest.writeTypedList(dataVector);
	}
	@Override
	public int describeContents() {
	    return 0;
	}
	public String getH5url() {
		return h5url;
	}
	public void setH5url(String h5url) {
		this.h5url = h5url;
	}
	
}
