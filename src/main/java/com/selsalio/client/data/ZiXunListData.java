/*
 * Parses and parcels the paged news lists, one VectorNews per section key, with five fields per
 * item. The context constructor takes an index into key, loads the cache file named after that
 * key's value and passes it to init. Further pages are added by calling init again with the same
 * index, and get takes the key value, not the index. There is no change flag here: the page number
 * alone decides whether the list is replaced or extended.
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

public class ZiXunListData implements Parcelable {
    public final static int KEY_TOUTIAO = 300203;
    public final static int KEY_CAIXUN = 300205;
    public final static int KEY_GONGYI = 300207;
    public final static int KEY_SHIPIN = 300209;
    public final static int KEY_ZHENGCE = 300210;
    public final static int KEY_ZHUANTI = 300211;
    public final static int[] key = new int[] {
            KEY_TOUTIAO,
            KEY_CAIXUN,
            KEY_GONGYI,
            KEY_SHIPIN,
            KEY_ZHENGCE,
            KEY_ZHUANTI,
    };
    public Map<Integer, VectorNews> data = new HashMap<Integer, VectorNews>();

    public ZiXunListData(BaseActivity context, int key_) {
        FileOperation file = new FileOperation(context);
        String json = file.load(key[key_] + "");
        if (!json.equals("")) {
            init(json, key_);
        }
    }

    public ZiXunListData() {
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
            // totalPage, pageNo and dataList are read in that order; a lookup that throws leaves
            // its own value and the later ones at their previous values, which for dataList means
            // empty.
            String tempString = "";
            try {
                list.totalPage = JSonAPI.getJSonInt(body, "totalPage");
                list.pageNo = JSonAPI.getJSonInt(body, "pageNo");
                tempString = JSonAPI.getJSonString(body, "dataList");
            } catch (Exception e) {
            }
            // the first page replaces the list, later pages append to it
            if (list.pageNo <= 1) {
                // Clearing happens in place, so an existing list in the map is emptied even if
                // this page's dataList turns out empty.
                list.clear();
            }
            // Example: page 1 with 10 rows leaves 10 items, then page 2 with 10 rows appends them
            // for a total of 20; loading page 1 again starts over with its own 10.
            if (!tempString.equals("")) {
                JSONArray n = new JSONArray(tempString);
                for (int j = 0; j < n.length(); j++) {
                    JSONObject json = n.getJSONObject(j);
                    NewsItem item = new NewsItem();
                    // Every key in key takes the same five fields, so each row yields a filled
                    // item.
                    switch (key[key_]) {
                    case KEY_CAIXUN:
                    case KEY_TOUTIAO:
                    case KEY_GONGYI:
                    case KEY_SHIPIN:
                    case KEY_ZHENGCE:
                    case KEY_ZHUANTI:
                        item.url = JSonAPI.getJSonString(json, "url");
                        item.title = JSonAPI.getJSonString(json, "title");
                        item.logoFile = JSonAPI.getJSonString(json, "logoFile");
                        item.publishDate = JSonAPI.getJSonString(json, "publishDate");
                        item.summary = JSonAPI.getJSonString(json, "summary");
                        break;
                    }
                    list.add(item);
                }
                // The list is put back only when rows arrived, so a new list with no rows is never
                // stored and get returns null for that key.
                data.remove(key[key_]);
                data.put(key[key_], list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final static Parcelable.Creator<ZiXunListData> CREATOR = new Parcelable.Creator<ZiXunListData>() {
        @Override
        public ZiXunListData createFromParcel(Parcel source) {
            ZiXunListData zhuYeData = new ZiXunListData();
            source.readMap(zhuYeData.data, VectorNews.class.getClassLoader());
            return zhuYeData;
        }

        @Override
        public ZiXunListData[] newArray(int size) {
            return new ZiXunListData[size];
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
