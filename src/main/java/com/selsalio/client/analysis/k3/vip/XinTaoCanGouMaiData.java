/*
 * Parses a server response listing purchasable packages, keeps the parsed entries in taocanList,
 * and exposes them by index through null-tolerant getters. init must run before the getters return
 * anything but empty strings. It also copies the raw list text into
 * Constants.user.dsVIPXinTaoCanList. Every field getter goes through getGouMaiList and returns ""
 * when the index has no entry.
 */
package com.selsalio.client.analysis.k3.vip;

import com.selsalio.client.Utils.Constants;
import com.selsalio.client.net.JSonAPI;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XinTaoCanGouMaiData {
    /**
     * These constants are the values meant for the type argument of the getters below. None of the
     * shown getters branches on that argument.
     */
    public static final int GouMai_Type_TiYan = 0;
    public static final int GouMai_Type_ReDian = 1;
    public static final int GouMai_Type_FuWu = 2;

    /**
     * init fills this list and every getter reads it. Vector synchronizes each single call, but
     * not a read that spans several calls.
     */
    Vector<TaocanList> taocanList = new Vector<>();

    class TaocanList {
        private String menuId;
        private String name;
        private String money;
        private String actType;
        private String actMoney;
        private String actPic;
        private String actStatus;
        private String actContent;
        private String content;
        private String recommendType;
        private String tipType;

        /**
         * Each field holds the string that JSonAPI.getJSonString returns for the key of the same
         * name in one list element.
         */
        public TaocanList(JSONObject mList) {
            menuId = JSonAPI.getJSonString(mList, "menuId");
            name = JSonAPI.getJSonString(mList, "name");
            money = JSonAPI.getJSonString(mList, "money");
            actType = JSonAPI.getJSonString(mList, "actType");
            actMoney = JSonAPI.getJSonString(mList, "actMoney");
            actPic = JSonAPI.getJSonString(mList, "actPic");
            actStatus = JSonAPI.getJSonString(mList, "actStatus");
            actContent = JSonAPI.getJSonString(mList, "actContent");
            content = JSonAPI.getJSonString(mList, "content");
            recommendType = JSonAPI.getJSonString(mList, "recommendType");
            tipType = JSonAPI.getJSonString(mList, "tipType");
        }

    }

    public void init(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The entries sit under message.body. A missing level throws JSONException, which is
            // caught below, and the list is left as it was.
            jsonObject = (JSONObject) jsonObject.getJSONObject("message").get("body");
            // The current value is passed as the third argument, in the slot that usually holds a
            // fallback.
            Constants.user.dsVIPXinTaoCanList = JSonAPI.getJSonString(jsonObject, "list", Constants.user.dsVIPXinTaoCanList);
            String mTaoCanList = JSonAPI.getJSonString(jsonObject, "list");
            // Nothing is parsed for a null, "[]" or empty list text. The clear call inside this
            // branch is skipped too, so an empty response keeps the earlier entries.
            if (mTaoCanList != null && !mTaoCanList.equals("[]") && !mTaoCanList.equals("")) {
                JSONArray mJsonArray = new JSONArray(mTaoCanList);
                taocanList.clear();
                for (int i = 0; i != mJsonArray.length(); ++i) {
                    JSONObject mLists = mJsonArray.getJSONObject(i);
                    TaocanList other = new TaocanList(mLists);
                    taocanList.add(other);
                }
            }


        } catch (JSONException e) {
            // If an element fails partway through, the list keeps the entries added before it,
            // because it was already cleared.
            e.printStackTrace();
        }
    }

    /**
     * The count is capped at three: five parsed entries give 3, and two give 2. The result depends
     * only on how many entries there are.
     */
    public int getGouMaiListSize(int type) {
        if (taocanList != null) {
            return (taocanList.size() <= 3) ? taocanList.size() : 3;
        }
        return 0;
    }

    /**
     * This returns null when index is at or past the end of the list, so the field getters return
     * "" for index 3 or more when there are three entries.
     */
    public TaocanList getGouMaiList(int type, int index) {
        if (taocanList != null && taocanList.size() > index) {
            return taocanList.get(index);
        }
        return null;
    }

    public String getMenuId(int type, int index) {
        if (getGouMaiList(type, index) != null) {
            return getGouMaiList(type, index).menuId;
        }
        return "";
    }

    public String getName(int type, int index) {
        if (getGouMaiList(type, index) != null) {
            return getGouMaiList(type, index).name;
        }
        return "";
    }

    public String getMoney(int type, int index) {
        if (getGouMaiList(type, index) != null) {
            return getGouMaiList(type, index).money;
        }
        return "";
    }

    public String getActType(int type, int index) {
        if (getGouMaiList(type, index) != null) {
            return getGouMaiList(type, index).actType;
        }
        return "";
    }

    public String getActMoney(int type, int index) {
        if (getGouMaiList(type, index) != null) {
            return getGouMaiList(type, index).actMoney;
        }
        return "";
    }

    public String getActPic(int type, int index) {
        if (getGouMaiList(type, index) != null) {
            return getGouMaiList(type, index).actPic;
        }
        return "";
    }

    public String getActStatus(int type, int index) {
        if (getGouMaiList(type, index) != null) {
            return getGouMaiList(type, index).actStatus;
        }
        return "";
    }

    public String getActContent(int type, int index) {
        if (getGouMaiList(type, index) != null) {
            return getGouMaiList(type, index).actContent;
        }
        return "";
    }

    public String getContent(int type, int index) {
        if (getGouMaiList(type, index) != null) {
            return getGouMaiList(type, index).content;
        }
        return "";
    }

    public String getRecommendType(int type, int index) {
        if (getGouMaiList(type, index) != null) {
            return getGouMaiList(type, index).recommendType;
        }
        return "";
    }

    public String getTipType(int type, int index) {
        if (getGouMaiList(type, index) != null) {
            return getGouMaiList(type, index).tipType;
        }
        return "";
    }


}
