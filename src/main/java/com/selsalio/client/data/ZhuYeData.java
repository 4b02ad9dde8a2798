/*
 * Builds, restores and parcels the home page content as a map from a numeric section key to a
 * VectorNews list. The context constructor reads two cached JSON files: one holds most sections
 * and goes to init, and the other holds the draw results and goes to initKaiJiang. Both parsers
 * unwrap message.body, then rebuild a section's list only when its change flag differs from the
 * one the list already holds. Callers read a section with get(key), and the map is the only state
 * written to and read from a Parcel.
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

public class ZhuYeData implements Parcelable {
    private static final long serialVersionUID = -1609401628120416578L;

    public final static int KEY_ZHUANTI = 300101;

    public final static int KEY_BANNER = 300102;
    public final static int KEY_GONGGAO = 300103;
    public final static int KEY_TOUTIAO = 300104;
    public final static int KEY_KAIJIANG = 300105;
    public final static int KEY_ZHUTUI = 300106;
    public final static int KEY_FENXI = 300107;
    public final static int KEY_DASAI = 300108;
    public final static int KEY_REHAO = 300109;
    public final static int KEY_YOUQU = 300110;
    /**
     * These are the sections parsed by init, and sizes follows the same order; KEY_KAIJIANG is
     * absent because initKaiJiang loads it from its own file.
     */
    private final static int[] key = new int[] {
            KEY_ZHUANTI,
            KEY_BANNER,
            KEY_GONGGAO,
            KEY_TOUTIAO,
            KEY_FENXI,
            KEY_ZHUTUI,
            KEY_DASAI, KEY_REHAO, KEY_YOUQU
    };
    // maximum number of list items per key, -1 means unlimited
    private final static int[] sizes = new int[] {
            1,
            5,
            -1,
            5,
            5,
            1,
            1,
            1,
            1
    };
    private Map<Integer, VectorNews> data = new HashMap<Integer, VectorNews>();

    public ZhuYeData() {
        data = new HashMap<Integer, VectorNews>();
    }

    /**
     * A cache file whose load returns an empty string is skipped, and that part of the map stays
     * empty.
     */
    public ZhuYeData(BaseActivity context) {
        FileOperation file = new FileOperation(context);
        String json = file.load("300100");
        if (!json.equals("")) {
            init(json);
        }
        json = file.load("300105");
        if (!json.equals("")) {
            initKaiJiang(json);
        }
    }

    /**
     * Takes a section key such as KEY_BANNER, not a position in key, and returns null for a
     * section that was never stored.
     */
    public VectorNews get(int i) {
        return data.get(i);
    }

    public void initKaiJiang(String jsonString) {
        try {
            JSONObject json = (JSONObject) new JSONObject(jsonString).getJSONObject("message").get("body");
            if (data == null)
                data = new HashMap<Integer, VectorNews>();
            VectorNews list = data.get(KEY_KAIJIANG);
            if (list == null) {
                list = new VectorNews();
            }
            list.isnew = false;
            // The system time is set before the flag check, so it is refreshed even when the items
            // are kept.
            list.setSysTime(JSonAPI.getJSonString(json, "sysdate"));
            String tempString = JSonAPI.getJSonString(json, "dataList");
            // Once the list holds the flag "-1", later calls keep its items; otherwise the list is
            // cleared, marked new, stamped "-1" and refilled from dataList.
            if (!list.getNewFlag().equals("-1")) {
                list.clear();
                list.isnew = true;
                list.setNewFlag("-1");
                JSONArray n = new JSONArray(tempString);
                for (int j = 0; j < n.length(); j++) {
                    ZhuYeKaiJiangItem item = new ZhuYeKaiJiangItem();
                    JSONObject json_ = n.getJSONObject(j);
                    item.lottery = JSonAPI.getJSonString(json_, "lottery");
                    item.KjIssue = JSonAPI.getJSonString(json_, "kjIssue");
                    item.Kjdate = JSonAPI.getJSonString(json_, "kjdate");
                    item.setKjznum(JSonAPI.getJSonString(json_, "kjznum"));
                    // Only FC_3D rows carry sjhnums, and every other lottery stores kjtnum
                    // instead; both setters turn an empty or "--" value into the placeholder.
                    if (item.lottery.equals("FC_3D"))
                        item.setSjhnums(JSonAPI.getJSonString(json_, "sjhnums"));
                    else
                        item.setKjtnum(JSonAPI.getJSonString(json_, "kjtnum"));
                    list.add(item);
                }
                // The list goes back into the map even if it was newly created, replacing any
                // entry under KEY_KAIJIANG.
                data.remove(KEY_KAIJIANG);
                data.put(KEY_KAIJIANG, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据全部数据
     */
    public void init(String jsonString) {
        try {
            JSONObject body = (JSONObject) new JSONObject(jsonString).getJSONObject("message").get("body");
            if (data == null)
                data = new HashMap<Integer, VectorNews>();
            for (int i = 0; i < key.length; i++) {
                VectorNews list = data.get(key[i]);
                if (list == null) {
                    list = new VectorNews();
                }
                // isnew is reset on every pass and set back to true only when the section is
                // rebuilt, so it marks the sections that changed in this call.
                list.isnew = false;
                try {
                    JSONObject json = body.getJSONObject(key[i] + "");
                    String newFlag = "-1";
                    // A section without newFlag is compared as "-1".
                    try {
                        newFlag = json.getString("newFlag");
                    } catch (Exception e) {
                    }
                    String tempString = JSonAPI.getJSonString(json, "dataList");
                    // An unchanged flag leaves the section's items untouched, and in that case a
                    // freshly created list is never put into the map.
                    if (!list.getNewFlag().equals(newFlag)) {
                        list.clear();
                        list.isnew = true;
                        list.setNewFlag(newFlag);
                        // A non-empty dataList becomes one item per row; an empty one means the
                        // section object itself is the single item, handled in the else branch.
                        if (!tempString.equals("")) {
                            JSONArray n = new JSONArray(tempString);
                            // With sizes[1] = 5, a KEY_BANNER list of 8 rows keeps rows 0 to 4; a
                            // size of 0 would keep none.
                            for (int j = 0; j < n.length() && (sizes[i] == -1 || sizes[i] > 0 && j < sizes[i]); j++) {
                                JSONObject json_ = n.getJSONObject(j);
                                NewsItem item = new NewsItem();
                                // Only these four sections copy fields from a row; a row under any
                                // other key is still added as an item with its fields left at
                                // their defaults.
                                switch (key[i]) {
                                case KEY_TOUTIAO:
                                    item.url = JSonAPI.getJSonString(json_, "url");
                                    item.title = JSonAPI.getJSonString(json_, "title");
                                    item.logoFile = JSonAPI.getJSonString(json_, "logoFile");
                                    item.publishDate = JSonAPI.getJSonString(json_, "publishDate");
                                    break;
                                case KEY_GONGGAO:
                                    item.url = JSonAPI.getJSonString(json_, "url");
                                    item.title = JSonAPI.getJSonString(json_, "title");
                                    break;
                                case KEY_BANNER:
                                    item.logoFile = JSonAPI.getJSonString(json_, "logoFile");
                                    item.url = JSonAPI.getJSonString(json_, "url");
                                    item.title = JSonAPI.getJSonString(json_, "title");
                                    break;
                                case KEY_FENXI:
                                    item.url = JSonAPI.getJSonString(json_, "url");
                                    item.title = JSonAPI.getJSonString(json_, "title");
                                    item.publishDate = JSonAPI.getJSonString(json_, "publishDate");
                                    break;
                                }
                                list.add(item);
                            }
                            data.remove(key[i]);
                            data.put(key[i], list);
                        } else {
                            NewsItem item = new NewsItem();
                            // Fields here come from the section object json, not from a row; a key
                            // with no case here adds one item with default fields.
                            switch (key[i]) {
                            case KEY_ZHUANTI:
                                item.logoFile = JSonAPI.getJSonString(json, "imgPath");
                                item.url = JSonAPI.getJSonString(json, "url");
                                break;
                            case KEY_ZHUTUI:
                                item.url = JSonAPI.getJSonString(json, "url");
                                break;
                            case KEY_DASAI:
                                item.logoFile = JSonAPI.getJSonString(json, "imgPath");
                                item.url = JSonAPI.getJSonString(json, "url");
                                break;
                            case KEY_YOUQU:
                                item.url = JSonAPI.getJSonString(json, "url");
                                break;
                            case KEY_REHAO:
                                // KEY_REHAO swaps in the ZhuYeReHaoItem subclass to hold its three
                                // extra fields, which that class writes to a Parcel.
                                item = new ZhuYeReHaoItem();
                                ((ZhuYeReHaoItem) item).isNew = JSonAPI.getJSonString(json, "isNew");
                                ((ZhuYeReHaoItem) item).issueNo = JSonAPI.getJSonString(json, "issueNo");
                                ((ZhuYeReHaoItem) item).codeContent = JSonAPI.getJSonString(json, "codeContent");
                                break;
                            }
                            list.add(item);
                            data.remove(key[i]);
                            data.put(key[i], list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final static Parcelable.Creator<ZhuYeData> CREATOR = new Parcelable.Creator<ZhuYeData>() {
        @Override
        public ZhuYeData createFromParcel(Parcel source) {
            ZhuYeData zhuYeData = new ZhuYeData();
            // Entries are read into the map that the no-argument constructor just created, using
            // VectorNews's class loader to rebuild the lists.
            source.readMap(zhuYeData.data, VectorNews.class.getClassLoader());
            return zhuYeData;
        }

        @Override
        public ZhuYeData[] newArray(int size) {
            return new ZhuYeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the map is written, so createFromParcel restores nothing else.
        dest.writeMap(data);
    }

}
