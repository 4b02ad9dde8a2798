/*
 * Keeps up to six VectorNews lists, one per constant in key, each built from a paged JSON
 * response. The constructor loads a saved response from a file named by the key's decimal value
 * and passes it to init. init replaces a list on page 1 and appends to it on later pages. The map
 * is carried between components through writeMap and readMap.
 */
package com.selsalio.client.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.net.JSonAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JianHaoListData implements Parcelable {
	public Map<Integer, VectorNews> data = new HashMap<Integer, VectorNews>();

	public static final int KEY_FIRST_1 = 3005011;
	public static final int KEY_FIRST_2 = 3005012;
	public static final int KEY_FIRST_3 = 3005013;
	public static final int KEY_LIST_1 = 3005021;
	public static final int KEY_LIST_2 = 3005022;
	public static final int KEY_LIST_3 = 3005023;

	/**
	 * The constructor's index selects a position in this array, so it must be 0 to 5; file names
	 * and map keys both come from these values.
	 */
	public static final int[] key = new int[] { KEY_FIRST_1, KEY_FIRST_2,
			KEY_FIRST_3, KEY_LIST_1, KEY_LIST_2, KEY_LIST_3 };

	public VectorNews get(int kType) {
		return data.get(kType);
	}

	public JianHaoListData() {
		data = new HashMap<Integer, VectorNews>();
	}

	@SuppressWarnings("static-access")
	public JianHaoListData(BaseActivity a, int index) {
		FileOperation fo = new FileOperation(a);
		// Example: index 0 loads the file named "3005011", and an empty result leaves data as the
		// empty map from the field initializer.
		String jsonStr = fo.load("" + key[index]);
		if (!jsonStr.equals("")) {

			init(jsonStr, index);
		}

	}

	public void init(String jsonStr, int index) {
		try {
			JSONObject message = new JSONObject(jsonStr);
			JSONObject newsList = (JSONObject) message.getJSONObject("message")
					.get("body");
			VectorNews temp = null;
			if (data == null) {
				data = new HashMap<Integer, VectorNews>();
			}
			temp = data.get(key[index]);
			if (temp == null) {
				temp = new VectorNews();
			}
			String jsonResult = "";
			// A missing field is swallowed here; jsonResult then stays empty and the page fields
			// keep whatever they held.
			try {
				temp.totalPage = JSonAPI.getJSonInt(newsList, "totalPage");
				temp.pageNo = JSonAPI.getJSonInt(newsList, "pageNo");
				jsonResult = JSonAPI.getJSonString(newsList, "dataList");
			} catch (Exception e) {
			}

			// Page 1 or below starts over. Since temp may be the list already in the map, this
			// clears the stored list even when no new rows follow.
			if (temp.pageNo <= 1) {
				temp.clear();
			}
			if (!jsonResult.equals("")) {
				JSONArray ja = new JSONArray(jsonResult);
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jb1 = ja.getJSONObject(i);
					NewsItem news = new NewsItem();
					switch (key[index]) {
					case KEY_FIRST_1:
					case KEY_FIRST_2:
					case KEY_FIRST_3:
					case KEY_LIST_1:
					case KEY_LIST_2:
					case KEY_LIST_3:
						news.url = JSonAPI.getJSonString(jb1, "url");
						news.title = JSonAPI.getJSonString(jb1, "title");
						news.publishDate = JSonAPI.getJSonString(jb1,
								"publishDate");
						news.summary = JSonAPI.getJSonString(jb1, "summary");
						break;
					default:
						break;
					}
					temp.add(news);
				}

				// The list is stored only when dataList was non-empty, so a new list with no rows
				// is dropped.
				data.remove(key[index]);
				data.put(key[index], temp);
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
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(data);
	}

	public static final Parcelable.Creator<JianHaoListData> CREATOR = new Parcelable.Creator<JianHaoListData>() {

		public JianHaoListData createFromParcel(Parcel source) {
			JianHaoListData outValue = new JianHaoListData();
			// Fills the map created by the no-argument constructor, using the VectorNews class
			// loader to rebuild the values.
			source.readMap(outValue.data, VectorNews.class.getClassLoader());
			return outValue;
		}

		@Override
		public JianHaoListData[] newArray(int size) {
			return new JianHaoListData[size];
		}
	};

}
