/*
 * Holds a map from a bcd code to a content string, parsed from JSON text that carries a timeId.
 * load always builds it from the bundled asset chongzhiinfo.txt. save writes a serialized copy to
 * the private file "chongzhiinfo", but only when the last setTimeid call accepted a new id.
 */
package com.selsalio.client.data;

import android.content.Context;

import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChongZhiInfo implements Serializable {
	private static final long serialVersionUID = 6419070073055134283L;
	/**
	 * Starts at -1, so the first parsed timeId is accepted unless it is itself -1.
	 */
	private long timeid = -1;
	private boolean baocun = true;
	private boolean ganglianwan = false;
	private Map<String, String> chongzhiInfo;

	public ChongZhiInfo(String chongzhiinfo) {
		init(chongzhiinfo);
		ganglianwan = false;
	}
	public void setChongzhiInfo(Map<String, String> info){
		chongzhiInfo =info;
	}

	public void init(String chongzhiinfo) {
		try {
			// Expects {timeId, list:[{bcd, content}]} after IOUtils.twoNToNneN. A repeated bcd
			// keeps the last content, and a list read as the text "null" leaves the map unchanged.
			String reStr = IOUtils.twoNToNneN(chongzhiinfo);
			JSONObject obj = new JSONObject(reStr);
			long time = obj.getLong("timeId");
			if (!setTimeid(time)) {
				return;
			}
			String info = obj.getString("list");
			if (!info.equals("null")) {
				JSONArray ja = new JSONArray(info);
				chongzhiInfo = new HashMap<String, String>();
				for (int i = 0; i != ja.length(); i++) {
					JSONObject item = ja.getJSONObject(i);
					String key = item.getString("bcd");
					String content = item.getString("content");
					chongzhiInfo.put(key, content);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public Map<String, String> getChongzhiInfo() {
		return chongzhiInfo;
	}
	/**
	 * Needs a filled map; before init fills it, chongzhiInfo is null and this throws
	 * NullPointerException.
	 */
	public String get(String key){
		return chongzhiInfo.get(key);
	}
	/**
	 * Unlike the strict check in BankName, any different id counts as new. Example: with 7 stored,
	 * an incoming 3 is accepted and timeid becomes 3.
	 */
	public boolean setTimeid(long timeid) {
		if (this.timeid != timeid) {
			baocun = true;
			this.timeid = timeid;
		} else {
			baocun = false;
		}
		return baocun;
	}

	public long getTimeid() {
		return timeid;
	}

	public static ChongZhiInfo load(Context context) {
		String s = Tools.getFromAssets(context, "chongzhiinfo.txt").trim();
		ChongZhiInfo obj= new ChongZhiInfo(s);
		obj.ganglianwan=false;
		return obj;
	}

	/**
	 * Skips writing when the last timeId matched the stored one. Serializing to memory first means
	 * a failure returns before the file is opened.
	 */
	public void save(Context context) {
		if (!baocun) {
			return ;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream objectOut;
			try {
				objectOut = new ObjectOutputStream(bos);
				objectOut.writeObject(this);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			ByteArrayInputStream bis = new ByteArrayInputStream(
					bos.toByteArray());
			FileOutputStream fos = context.openFileOutput("chongzhiinfo",
					Context.MODE_PRIVATE);
			try {
				byte[] buf = new byte[1024];
				int pos = -1;
				while ((pos = bis.read(buf)) != -1) {
					fos.write(buf, 0, pos);
				}
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setGanglianwan(boolean ganglianwan) {
		this.ganglianwan = ganglianwan;
	}

	public boolean isGanglianwan() {
		return ganglianwan;
	}

}
