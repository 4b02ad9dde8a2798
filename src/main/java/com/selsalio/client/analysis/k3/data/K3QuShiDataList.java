/*
 * Parses a server response into a list of K3QuShiData, one per non-empty quotaValue, placing the
 * miss values in the array slot given by type, and offers list access plus lookup by value. The
 * list and focusStatus cross components through Parcelable; typeIndex is not written, so a
 * restored list has typeIndex 0.
 */
package com.selsalio.client.analysis.k3.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class K3QuShiDataList implements Parcelable {
    public ArrayList<K3QuShiData> qsNetData = new ArrayList<K3QuShiData>();
    /**
     * 是否关注了
     */
    String focusStatus;
    /**
     * 遗漏数组的下标
     */
    int typeIndex;

    public K3QuShiDataList() {
        qsNetData = new ArrayList<K3QuShiData>();
    }

    public void init(String json, int type) {
        try {
            typeIndex = type;
            // Expects the data under message.body; list is read as a string and parsed again into
            // a JSONArray.
            JSONObject data = new JSONObject(json).getJSONObject("message");
            JSONObject body = (JSONObject) data.get("body");
            focusStatus = JSonAPI.getString(body, "focusStatus", "2");
            // The list is replaced only after message and body are read, so a failure there keeps
            // the old list, while a failure inside the loop keeps the entries added so far.
            qsNetData = new ArrayList<K3QuShiData>();

            JSONArray array = new JSONArray(body.getString("list"));
            JSONObject obj = null;
            K3QuShiData citem = null;
            Vector<String> tmpVector = new Vector<>();
            for (int i = 0; i < array.length(); i++) {
                obj = array.getJSONObject(i);
                citem = new K3QuShiData();
                citem.xtTypeIndex = JSonAPI.getInt(obj, "shape", 0);
                // basketStatus is true only for the value 1.
                citem.basketStatus = JSonAPI.getInt(obj, "basketStatus", 2) == 1;
                citem.quotaValue = JSonAPI.getString(obj, "quotaValue", "");
                citem.curMiss[type] = JSonAPI.getString(obj, "nowMiss");// 当前遗漏
                citem.maxMiss[type] = JSonAPI.getString(obj, "maxMiss");// 最大遗漏
                citem.maxConnect[type] = JSonAPI.getString(obj, "maxConnect");// 最大连出
                // Skips empty values and keeps the first entry per value: values "3", "", "3", "4"
                // give two entries.
                if (!citem.quotaValue.equals("") && !tmpVector.contains(citem.quotaValue)) {
                    qsNetData.add(citem);
                    tmpVector.add(citem.quotaValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<K3QuShiDataList> CREATOR = new Creator<K3QuShiDataList>() {

        @Override
        public K3QuShiDataList[] newArray(int size) {
            return new K3QuShiDataList[size];
        }

        @Override
        public K3QuShiDataList createFromParcel(Parcel in) {
            K3QuShiDataList item = new K3QuShiDataList();
            item.focusStatus = in.readString();
            // Reads into the list created by the constructor, in the order written by
            // writeToParcel.
            in.readTypedList(item.qsNetData, K3QuShiData.CREATOR);
            return item;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(focusStatus);
        dest.writeTypedList(qsNetData);
    }

    /**
     * 清空数据
     */
    public void clear() {
        qsNetData.clear();
    }

    /**
     * 增加一个数据
     */
    public void add(K3QuShiData item) {
        qsNetData.add(item);
    }

    /**
     * 修改某个值
     */
    public void set(int index, K3QuShiData item) {
        qsNetData.set(index, item);
    }

    /**
     * 获得某个值
     */
    public K3QuShiData get(int index) {
        return qsNetData.get(index);
    }

    /**
     * 获得某个值
     */
    public K3QuShiData getByValue(String value) {
        // Returns the first entry whose quotaValue equals value, or null if none does.
        for (K3QuShiData k3QuShiData : qsNetData) {
            if (k3QuShiData.quotaValue.equals(value)) {
                return k3QuShiData;
            }
        }
        return null;
    }

    /**
     * 获得所有值的value
     */
    public Vector<String> getAllValue() {
        // Values come in list order, which is the response order after de-duplication.
        Vector<String> result = new Vector<>();
        for (int i = 0; i < size(); i++) {
            result.add(qsNetData.get(i).quotaValue);
        }
        return result;
    }

    /**
     * 数据长度
     */
    public int size() {
        return qsNetData.size();
    }

}
