/*
 * Holds a list of banner items parsed from a JSON reply and refreshed by init. At construction the
 * list is loaded from a stored file. init reads message.body and compares body.newFlag with the
 * stored flag: if they match and the list is non-empty, it keeps the list. Otherwise it rebuilds
 * the list from the JSON array in body.list, taking logoFile, url and title from each entry.
 * writeToParcel and CREATOR move the count, two flags, the file name and the items in one fixed
 * order.
 */
package com.selsalio.client.analysis.goumai;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.data.VectorNews;
import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerData extends VectorNews {

	private static final long serialVersionUID = 2594994940425439110L;
	/**
	 * Prefix of the storage file name; the two-argument constructor appends its argument, so
	 * "DATA_CG" gives "600101DATA_CG".
	 */
	public String filename = "600101";
	/**
	 * "-1" means no list has been fully parsed under any server flag, so the next init always
	 * rebuilds.
	 */
	public String newFlg="-1";

	public BannerData() {
		dataVector = new ArrayList<NewsItem>();
	}

	public BannerData(Context context, String filename) {
		this();
		this.filename += filename;
		String data = new FileOperation(context).load("" + this.filename);
		// When the file yields "", init is skipped and the list stays empty with newFlg at "-1".
		if (!data.equals("")) {
			init(data);
		}
	}

	/* (non-Javadoc)
	 * @see com.selsalio.client.data.VectorNews#init(java.lang.String)
	 */
	@Override
	public void init(String data){

		try {

			JSONObject message = new JSONObject(data);
			JSONObject senders = message.getJSONObject("message");
			Object body = senders.get("body");
			// If body is not a JSON object this cast throws, and the outer catch leaves the list
			// and flag untouched.
			JSONObject bobj = (JSONObject) body;

			if(dataVector==null){
				dataVector = new ArrayList<NewsItem>();
			}

			try {
				String newFlg = JSonAPI.getJSonString(bobj, "newFlag");
				// unchanged flag and data already loaded: keep the current list
				if (this.newFlg.equals(newFlg)&&this.size()!=0)
					return;
				// The new flag is stored only after the list has been parsed in full, so a parse error
				// leaves the list marked as not loaded.
				this.newFlg="-1";
				this.clear();
				String jsonstr = JSonAPI.getJSonString(bobj, "list");
				if (!jsonstr.equals("")) {

					JSONArray jSonArray = new JSONArray(jsonstr);
					for (int i = 0; i < jSonArray.length(); i++) {
						JSONObject jsonObject = jSonArray.getJSONObject(i);
						NewsItem mCgDbBannerData = new NewsItem();
						mCgDbBannerData.logoFile = JSonAPI.getJSonString(
								jsonObject, "logoFile");
						mCgDbBannerData.url = JSonAPI.getJSonString(jsonObject,
								"url");
						mCgDbBannerData.title = JSonAPI.getJSonString(
								jsonObject, "title");
						((ArrayList<NewsItem>) dataVector)
								.add(mCgDbBannerData);
					}
				}
				this.newFlg=newFlg;
			} catch (Exception e) {
				e.printStackTrace();
			}



		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel mParcel, int flags) {
		// The order of writes here must match the reads in createFromParcel exactly; the leading
		// count is read back there only to advance the parcel.
		mParcel.writeInt(dataVector.size());
		mParcel.writeString(newFlag);
		mParcel.writeString(filename);
		mParcel.writeString(newFlg);
		mParcel.writeTypedList(dataVector);
	}

	public static final Parcelable.Creator<BannerData> CREATOR = new Parcelable.Creator<BannerData>() {
		@Override
		public BannerData createFromParcel(Parcel mParcel) {
			BannerData mCgDbBannerDatas = new BannerData();
			@SuppressWarnings("unused")
			int size = mParcel.readInt();
			mCgDbBannerDatas.newFlag = mParcel.readString();
			mCgDbBannerDatas.filename = mParcel.readString();
			mCgDbBannerDatas.newFlg = mParcel.readString();
			// Fills the list made by the no-argument constructor, so that list must be non-null
			// here.
			mParcel.readTypedList(mCgDbBannerDatas.dataVector,NewsItem.CREATOR);

			return mCgDbBannerDatas;
		}

		@Override
		public BannerData[] newArray(int size) {
			return new BannerData[size];
		}
	};

}
