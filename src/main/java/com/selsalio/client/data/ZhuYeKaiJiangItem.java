/*
 * Holds one draw result row for the home page and parcels its own six fields. The setters store an
 * empty or "--" number as a nine-group "--" placeholder. The getters apply the same mapping to a
 * raw "--", which can arrive through createFromParcel because it assigns the fields directly.
 */
package com.selsalio.client.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ZhuYeKaiJiangItem extends NewsItem {

    public String lottery = "";
    public String KjIssue = "";
    public String Kjdate = "";
    public String Kjznum = "";
    public String Kjtnum = "";
    public String sjhnums = "";
    /**
     * Fields are read in the exact order that writeToParcel writes them; changing one side without
     * the other shifts every value.
     */
    public static final Parcelable.Creator<ZhuYeKaiJiangItem> CREATOR = new Parcelable.Creator<ZhuYeKaiJiangItem>() {
        @Override
        public ZhuYeKaiJiangItem createFromParcel(Parcel source) {
            ZhuYeKaiJiangItem item = new ZhuYeKaiJiangItem();
            item.lottery = source.readString();
            item.KjIssue = source.readString();
            item.Kjdate = source.readString();
            item.Kjznum = source.readString();
            item.Kjtnum = source.readString();
            item.sjhnums = source.readString();
            return item;
        }

        @Override
        public ZhuYeKaiJiangItem[] newArray(int size) {
            return new ZhuYeKaiJiangItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lottery);
        dest.writeString(KjIssue);
        dest.writeString(Kjdate);
        dest.writeString(Kjznum);
        dest.writeString(Kjtnum);
        dest.writeString(sjhnums);
    }

    public String getKjznum() {
        if (Kjznum.equals("--"))
            return "-- -- -- -- -- -- -- -- --";
        return Kjznum;
    }

    /**
     * Example: "" or "--" becomes "-- -- -- -- -- -- -- -- --", while "01 05 12" is stored
     * unchanged.
     */
    public void setKjznum(String kjznum) {
        if (kjznum.equals("") || kjznum.equals("--"))
            Kjznum = "-- -- -- -- -- -- -- -- --";
        else
            Kjznum = kjznum;
    }

    public String getKjtnum() {
        if (Kjtnum.equals("--"))
            return "-- -- -- -- -- -- -- -- --";
        return Kjtnum;
    }

    public void setKjtnum(String kjtnum) {
        if (kjtnum.equals("") || kjtnum.equals("--"))
            Kjtnum = "-- -- -- -- -- -- -- -- --";
        else
            Kjtnum = kjtnum;
    }

    public String getSjhnums() {
        if (sjhnums.equals("--"))
            return "-- -- -- -- -- -- -- -- --";
        return sjhnums;
    }

    public void setSjhnums(String sjhnums) {
        if (sjhnums.equals("") || sjhnums.equals("--"))
            this.sjhnums = "-- -- -- -- -- -- -- -- --";
        else
            this.sjhnums = sjhnums;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
