/*
 * Holds one indicator entry, keyed by quotaValue, with three-slot string arrays for current miss,
 * longest miss and longest run, where the slot index selects a type. A caller fills one slot from
 * JSON with init or sets the fields directly, and the object crosses Android components through
 * Parcelable, writing and reading its fields in the same order.
 */
package com.selsalio.client.analysis.k3.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.net.JSonAPI;

import org.json.JSONObject;

public class K3QuShiData implements Parcelable {
    private static final long serialVersionUID = -71463999802490526L;
    public int xtTypeIndex = 0;
    public String quotaValue = "";
    public boolean basketStatus = false;
    public String[] curMiss = null;
    public String[] maxMiss = null;
    public String[] maxConnect = null;

    public K3QuShiData() {
        initArray();
    }

    /**
     * Fills every slot with "" so unfilled slots are never null when read or parceled.
     */
    public void initArray() {
        curMiss = new String[3];
        maxMiss = new String[3];
        maxConnect = new String[3];
        for (int i = 0; i < 3; i++) {
            curMiss[i] = "";
            maxMiss[i] = "";
            maxConnect[i] = "";
        }
    }

    /**
     * 从json中获得值
     *
     * @param data
     * @param index 数组下标
     */
    public void init(JSONObject data, int index) {
        // Clears all three slots first, so after this call only the slot at index holds values; an
        // index outside 0..2 throws inside the try and is swallowed, keeping the fields already
        // set.
        initArray();
        try {
            basketStatus = JSonAPI.getJSonString(data, "basketStatus").equals("1");
            xtTypeIndex = JSonAPI.getJSonInt(data, "shape");
            quotaValue = JSonAPI.getJSonString(data, "quotaValue");

            curMiss[index] = JSonAPI.getJSonString(data, "nowMiss");// 当前遗漏
            maxMiss[index] = JSonAPI.getJSonString(data, "maxMiss");// 最大遗漏
            maxConnect[index] = JSonAPI.getJSonString(data, "maxConnect");// 最大连出
        } catch (Exception e) {
        }
    }

    public static final Parcelable.Creator<K3QuShiData> CREATOR = new Creator<K3QuShiData>() {

        @Override
        public K3QuShiData[] newArray(int size) {
            return new K3QuShiData[size];
        }

        @Override
        public K3QuShiData createFromParcel(Parcel in) {
            // Reads in the same order as writeToParcel.
            K3QuShiData item = new K3QuShiData();
            item.xtTypeIndex = in.readInt();
            item.quotaValue = in.readString();
            item.basketStatus = in.readInt() == 1;
            // Arrays are sized 3 to match the three-slot arrays written by writeToParcel.
            item.curMiss = new String[3];
            item.maxMiss = new String[3];
            item.maxConnect = new String[3];
            in.readStringArray(item.curMiss);
            in.readStringArray(item.maxMiss);
            in.readStringArray(item.maxConnect);
            return item;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(xtTypeIndex);
        dest.writeString(quotaValue);
        dest.writeInt(basketStatus ? 1 : 0);
        dest.writeStringArray(curMiss);
        dest.writeStringArray(maxMiss);
        dest.writeStringArray(maxConnect);
    }
}
