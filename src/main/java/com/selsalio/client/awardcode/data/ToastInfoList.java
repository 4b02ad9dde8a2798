/*
 * Keeps tip texts keyed by tipsKey, parsed from message.body of a JSON reply that carries a timeId
 * and a tipsList array. The list is cached in an app-private file named "toastlist" through Java
 * serialization. load reads that file back and, on failure, parses the bundled asset
 * "toastlist.txt". init replaces the entries only when the reply's timeId differs from the stored
 * one, and lookups scan the entries in order.
 */
package com.selsalio.client.awardcode.data;

import android.content.Context;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.net.JSonAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提示信息列表
 * 
 * 
 */
public class ToastInfoList implements Serializable {

	private static final long serialVersionUID = -2546134700024326675L;

	/**
	 * Starts at "-1", so the first reply with any other timeId is parsed.
	 */
	private String timeId  = "-1"; // 默认初始值为-1

	/**
	 * Replaced rather than cleared on each accepted parse; getToastInfo returns this same vector.
	 */
	Vector<ToastInfo> ToastInfoList = new Vector<ToastInfo>();

	/**
	 * Used as the private file name and, with ".txt" added, as the asset name.
	 */
	private static final String name = "toastlist";
	
	
	public ToastInfoList() {
		this.ToastInfoList = new Vector<ToastInfo>();
	}

	public Vector<ToastInfo> getToastInfo() {
		return ToastInfoList;
	}

	public void init(String source) {
		JSONObject soup;
		try {
			soup = new JSONObject(source);
			JSONObject msg = soup.getJSONObject("message");
			JSONObject obj = (JSONObject) msg.get("body");
			// Example: stored "-1" and reply timeId "3" rebuilds the entries and stores "3"; the
			// same reply sent again is ignored.
			if (!JSonAPI.getJSonString(obj, "timeId").equals(this.getTimeId())) {
				setTimeId(JSonAPI.getJSonString(obj, "timeId"));
				String str = JSonAPI.getJSonString(obj, "tipsList");

				// An empty or absent tipsList keeps the old entries, even though the timeId has
				// already been updated.
				if (str != null && !str.equals("[]") && !str.equals("")) {
					JSONArray lineArray = new JSONArray(str);
					this.ToastInfoList = new Vector<ToastInfo>();
					for (int i = 0; i != lineArray.length(); ++i) {
						JSONObject lineObj = lineArray.getJSONObject(i);
						ToastInfo line = new ToastInfo(lineObj);
						this.ToastInfoList.add(line);
					}

				}
			}
		} catch (JSONException e) {
			// A JSON error keeps the entries built so far.
			e.printStackTrace();
		}

	}

	
	
	public String getTimeId() {
		return timeId;
	}

	public void setTimeId(String timeId) {
		this.timeId = timeId;
	}

	/**
	 * Any failure reading or deserializing the file, including its absence on first run, falls
	 * back to the asset; the fallback result is not saved.
	 */
	public static ToastInfoList load(Context context) {
		try {
			FileInputStream fileInputStream = context.openFileInput(name);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int i;
			while ((i = fileInputStream.read(buffer)) != -1) {
				bos.write(buffer, 0, i);
			}
			fileInputStream.close();
			bos.close();
			byte[] bytes = bos.toByteArray();
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			return (ToastInfoList) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			String res = Tools.getFromAssets(context, name+".txt");
			ToastInfoList ToastInfoList = new ToastInfoList();
			ToastInfoList.init(res);
			return ToastInfoList;
		}
	}

	/**
	 * Loads through the Context returned by the fragment's getMyBfa.
	 */
	public static ToastInfoList load(BaseActivity.BaseFragment fragment) {
		return load(fragment.getMyBfa());
	}

	/**
	 * Writes the whole object, including timeId, and overwrites the previous file; call it after
	 * init so the next load skips the asset.
	 */
	public void save(Context context) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			ObjectOutputStream ooos = null;
			try {
				ooos = new ObjectOutputStream(baos);

				ooos.writeObject(this);
			} catch (IOException e) {
				e.printStackTrace();
				// A serialization failure returns before the file is opened, leaving the old file
				// as it was.
				return;
			}

			byte[] bytes = baos.toByteArray();
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

			FileOutputStream fileOutputStream = context.openFileOutput(name,
					Context.MODE_PRIVATE);
			try {
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = bais.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);
				}
				fileOutputStream.flush();
			} finally {
				fileOutputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 通过关键字获取提示内容，若找不到对应关系则返回空字符串
	 * @param key 关键字
	 * @return
	 */
	public String getValByKey(String key){
		// The first entry with an equal key wins; a missing key returns the empty string.
		for (ToastInfo info : this.ToastInfoList) {
			if(info.tipsKey.equals(key)){
				return info.tipsVal;
			}
		}
		return "";
	}
	
	/**
	 * 通过关键字获取提示内容，若找不到对应关系则返回默认值
	 * @param key 关键字
	 * @return
	 */
	public String getValByKey(String key,String defVal){
		for (ToastInfo info : this.ToastInfoList) {
			if(info.tipsKey.equals(key)){
				return info.tipsVal;
			}
		}
		return defVal;
	}
	
	/**
	 * 通过关键字获取提示内容，若找不到对应关系则返回默认值
	 * @param key 关键字
	 * @return
	 */
	public String getValByKey(String key,int defVal){
		for (ToastInfo info : this.ToastInfoList) {
			if(info.tipsKey.equals(key)){
				return info.tipsVal;
			}
		}
		// The int fallback is passed to UILApplication.getResString, and its result is returned.
		return UILApplication.getResString(defVal);
	}


}
