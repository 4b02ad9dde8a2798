/*
 * Parses and parcels one cached banner section of the news pages into a map from section key to a
 * VectorNews list. The context constructor takes an index into key, loads the cache file named
 * after that key's value and hands it to init. init rebuilds the list only when the body's newFlag
 * differs from the flag the list holds. get then takes the key value itself: for example, index 1
 * is loaded from file "300204" and read back with get(KEY_CAIXUN).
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

public class ZiXunBannerData implements Parcelable {
    public final static int KEY_TOUTIAO = 300202;
    public final static int KEY_CAIXUN = 300204;
    public final static int KEY_GONGYI = 300206;
    public final static int KEY_SHIPIN = 300208;
    public final static int[] key = new int[] {
            KEY_TOUTIAO,
            KEY_CAIXUN,
            KEY_GONGYI,
            KEY_SHIPIN,
    };
    public Map<Integer, VectorNews> data = new HashMap<Integer, VectorNews>();

    public ZiXunBannerData(BaseActivity context, int key_) {
        FileOperation file = new FileOperation(context);
        String json = file.load(key[key_] + "");
        if (!json.equals("")) {
            init(json, key_);
        }
    }

    public ZiXunBannerData() {
        data = new HashMap<Integer, VectorNews>();
    }

    public VectorNews get(int i) {
        return data.get(i);
    }

    public void init(String jsonString, int key_) {
        try {
            JSONObject body = (JSONObject) new JSONObject(jsonString).getJSONObject("message").get("body");
            if (data == null)
                data = new HashMap<Integer, VectorNews>();
            VectorNews list = data.get(key[key_]);
            if (list == null) {
                list = new VectorNews();
            }
            list.isnew = false;
            // If either lookup throws, newFlag stays "-1" and dataList stays empty; a throw on
            // newFlag also skips reading dataList.
            String newFlag = "-1";
            String tempString = "";
            try {
                newFlag = JSonAPI.getJSonString(body, "newFlag");
                tempString = JSonAPI.getJSonString(body, "dataList");
            } catch (Exception e) {
            }

            // When the flag changes but dataList is empty, an existing list is cleared in place
            // and stays in the map, while a new list is never stored.
            if (!list.getNewFlag().equals(newFlag)) {
                list.clear();
                list.isnew = true;
                list.setNewFlag(newFlag);
                if (!tempString.equals("")) {
                    JSONArray n = new JSONArray(tempString);
                    for (int j = 0; j < n.length(); j++) {
                        JSONObject json = n.getJSONObject(j);
                        NewsItem item = new NewsItem();
                        // All four keys in key take the same three fields, so every row yields a
                        // filled item.
                        switch (key[key_]) {
                        case KEY_CAIXUN:
                        case KEY_TOUTIAO:
                        case KEY_GONGYI:
                        case KEY_SHIPIN:
                            item.url = JSonAPI.getJSonString(json, "url");
                            item.title = JSonAPI.getJSonString(json, "title");
                            item.logoFile = JSonAPI.getJSonString(json, "logoFile");
                            break;
                        }
                        list.add(item);
                    }
                    // The list is stored under the key value, replacing any earlier list for it.
                    data.remove(key[key_]);
                    data.put(key[key_], list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final static Parcelable.Creator<ZiXunBannerData> CREATOR = new Parcelable.Creator<ZiXunBannerData>() {
        @Override
        public ZiXunBannerData createFromParcel(Parcel source) {
            // readMap fills the map created by the no-argument constructor, using VectorNews's
            // class loader for the values.
            ZiXunBannerData zhuYeData = new ZiXunBannerData();
            source.readMap(zhuYeData.data, VectorNews.class.getClassLoader());
            return zhuYeData;
        }

        @Override
        public ZiXunBannerData[] newArray(int size) {
            return new ZiXunBannerData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(data);
    }
}
