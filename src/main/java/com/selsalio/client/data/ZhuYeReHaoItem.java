/*
 * Holds the three extra fields of the KEY_REHAO home page item and parcels only those fields, in
 * the same order on write and read.
 */
package com.selsalio.client.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ZhuYeReHaoItem extends NewsItem {
    public String isNew = "";
    public String issueNo = "";
    public String codeContent = "";
    public static final Parcelable.Creator<ZhuYeReHaoItem> CREATOR = new Parcelable.Creator<ZhuYeReHaoItem>() {
        @Override
        public ZhuYeReHaoItem createFromParcel(Parcel source) {
            ZhuYeReHaoItem item = new ZhuYeReHaoItem();
            item.isNew = source.readString();
            item.issueNo = source.readString();
            item.codeContent = source.readString();
            return item;
        }

        @Override
        public ZhuYeReHaoItem[] newArray(int size) {
            return new ZhuYeReHaoItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isNew);
        dest.writeString(issueNo);
        dest.writeString(codeContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
