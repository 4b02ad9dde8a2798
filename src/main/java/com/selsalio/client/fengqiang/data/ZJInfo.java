/*
 * Keeps the latest list of winners, each stored as a Goods carrying the issue id, issue name, item
 * name and winner name. The context constructor loads a cached reply from a local file and passes
 * it to init. init rebuilds the whole list and compares the reply's timeId with the one last seen
 * to set isnew. The list and timeid also pass through Android Parcels, and createFromParcel reads
 * them in writeToParcel's order.
 */
package com.selsalio.client.fengqiang.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.net.JSonAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最新中奖信息的列表
 */
public class ZJInfo implements Parcelable {
	private static final long serialVersionUID = 2594994940425439110L;
	 /**
	  * Starts at "-1", so the first reply carrying any other timeId marks the list as new.
	  */
	 public String timeid = "-1";
	 public static String filename = "10040202";
	 /**
	  * True only when the last init saw a timeId that differed from the stored one; within this
	  * class, only the next init changes it.
	  */
	 public boolean isnew = false;
	 private List<Goods> dataVector;

	public ZJInfo() {
		super();
		dataVector = new ArrayList<Goods>();
	}
	public ZJInfo(BaseActivity context) {
		this();
		FileOperation fr = new FileOperation(context);
		String jsonString = fr.load("" + filename);
		if (!jsonString.equals(""))
			init(jsonString);
	}
	/**
	 * Each reply holds the whole current list: the entries held before are replaced by it.
	 */
	public void init(String json) {
		try {
			JSONObject jsonObject;
			JSONObject jObject = new JSONObject(json);
			jsonObject = (JSONObject) jObject.getJSONObject("message").get(
					"body");
			if (dataVector == null) {
				dataVector = new ArrayList<Goods>();
			}
			// The list is cleared once message.body is found, so a reply that fails after that
			// point leaves an empty or partial list.
			dataVector.clear();
			String goodsString = "";
			try {
				// A repeated timeId leaves timeid unchanged and sets isnew to false. For example,
				// a stored "-1" and a reply of "7" store "7" and set isnew to true. Errors here
				// are swallowed, and goodsString stays empty if list was not read.
				String ztimeid = JSonAPI.getJSonString(jsonObject, "timeId");
				if(ztimeid.equals(timeid))
					isnew =false;
				else{
					timeid = ztimeid ;
					isnew =true ;
				}
				goodsString = JSonAPI.getJSonString(jsonObject, "list");
			} catch (Exception e) {

			}
			if (!goodsString.equals("")) {
				JSONArray array = new JSONArray(goodsString);
				for (int i = 0; i < array.length(); i++) {
					jsonObject = array.getJSONObject(i);
					Goods goods = new Goods();
					goods.setIssueId(JSonAPI.getJSonString(jsonObject,"issueId"));
					goods.setIssueName(JSonAPI.getJSonString(jsonObject,"issueName"));
					goods.setItemName(JSonAPI.getJSonString(jsonObject,"itemName"));
					goods.setZjuserName(JSonAPI.getJSonString(jsonObject,"userName"));
					dataVector.add(goods);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void add(Goods goods) {
		dataVector.add(goods);
	}

	public void add(List<Goods> goods) {
		dataVector.addAll(goods);
	}

	public void clear() {

		dataVector.clear();
	}

	public Goods get(int position) {
		return dataVector.get(position);
	}

	public int size() {
		return dataVector.size();
	}

	public static final Parcelable.Creator<ZJInfo> CREATOR = new Parcelable.Creator<ZJInfo>() {
		@SuppressWarnings("deprecation")
		@Override
		public ZJInfo createFromParcel(Parcel source) {
			ZJInfo zjInfo = new ZJInfo();
			// The leading size is skipped because readTypedList reads its own count. isnew is not
			// carried, so a copy starts with false.
			source.readInt();
			zjInfo.timeid = source.readString();
			filename =source.readString();
			source.readTypedList(zjInfo.dataVector, Goods.CREATOR);
			return zjInfo;
		}

		@Override
		public ZJInfo[] newArray(int size) {
			return new ZJInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
	@SuppressWarnings("deprecation")
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(dataVector.size());
		dest.writeString(timeid);
		dest.writeString(filename);
		dest.writeTypedList(dataVector);
	}

 
}
