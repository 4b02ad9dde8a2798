/*
 * Holds one news or list entry and passes it between Android components as a Parcelable. Only nine
 * string fields cross the parcel, written and read in the same order. The bitmap is rebuilt on the
 * receiving side by decoding the file at logoFilePath.
 */
package com.selsalio.client.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class NewsItem implements Parcelable {

	private static final long serialVersionUID = 7392850816553293494L;

	public String logoFile = "";
	public String title = "";
	public String url = "";
	public String publishDate = "";
	public String logoFilePath = "";
	public Bitmap bmpLogoFile;
	public Drawable drawable;
	public String isWeb = "y";
	public String needLogin = "";// 是否需要登录
	public String isLogin = "";
	public String content = "";
	public String summary;
	public String name = "";
	public String lotteryName = "";
	public String awardMoney = "";
	public String awardTime = "";

	public static final Parcelable.Creator<NewsItem> CREATOR = new Creator<NewsItem>() {

		@Override
		public NewsItem[] newArray(int size) {
			return new NewsItem[size];
		}

		@Override
		public NewsItem createFromParcel(Parcel source) {
			NewsItem item = new NewsItem();
			item.logoFile = source.readString();
			item.title = source.readString();
			item.url = source.readString();
			item.publishDate = source.readString();
			item.logoFilePath = source.readString();
			// BitmapFactory.decodeFile returns null when the path is empty or unreadable, which
			// leaves bmpLogoFile null.
			item.bmpLogoFile = BitmapFactory.decodeFile(item.logoFilePath);
			item.isWeb = source.readString();
			item.needLogin = source.readString();
			item.isLogin = source.readString();
			item.content = source.readString();
			return item;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(logoFile);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(publishDate);
		dest.writeString(logoFilePath);
		dest.writeString(isWeb);
		dest.writeString(needLogin);
		dest.writeString(isLogin);
		dest.writeString(content);
	}
}
