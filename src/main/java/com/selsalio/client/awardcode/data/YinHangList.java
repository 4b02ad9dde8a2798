/*
 * Keeps a list of banks, parsed from message.body of a JSON reply carrying a timeId and a "list"
 * array whose items each become a YinHang. The list is cached in an app-private file named
 * "yinhanglist" through Java serialization. load reads that file and falls back to parsing the
 * asset "yinhanglist.txt". init rebuilds the list only when the reply's timeId differs from the
 * stored one, and lookups go by index or by exact bank name.
 */
package com.selsalio.client.awardcode.data;

import android.content.Context;

import com.selsalio.client.BaseActivity;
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
 * 用户提款的所有银行列表
 * 
 * 
 */
public class YinHangList implements Serializable {

	private static final long serialVersionUID = -2546134700024326675L;

	/**
	 * Starts at "0", so a first reply whose timeId is "0" is not parsed and the list stays empty.
	 */
	private String timeId = "0";

	Vector<YinHang> yinhang = new Vector<YinHang>();

	/**
	 * Used as the private file name and, with ".txt" added, as the asset name.
	 */
	private static final String name = "yinhanglist";

	public YinHangList() {
		this.yinhang = new Vector<YinHang>();
	}

	public Vector<YinHang> getYinHang() {
		return yinhang;
	}

	public void init(String source) {
		JSONObject soup;
		try {
			soup = new JSONObject(source);
			JSONObject msg = soup.getJSONObject("message");
			JSONObject obj = (JSONObject) msg.get("body");
			// needset records only whether the timeId changed; the list is read in a second step
			// under that flag.
			boolean needset = false;
			if (!JSonAPI.getJSonString(obj, "timeId").equals(this.getTimeId())) {
				setTimeId(JSonAPI.getJSonString(obj, "timeId"));
				needset = true;
			}
			if (needset) {
				String str = JSonAPI.getJSonString(obj, "list");
				// An absent, empty or "[]" list keeps the previous banks, while the new timeId
				// stays stored.
				if (str != null && !str.equals("[]") && !str.equals("")) {
					JSONArray lineArray = new JSONArray(str);
					this.yinhang = new Vector<YinHang>();
					for (int i = 0; i != lineArray.length(); ++i) {
						JSONObject lineObj = lineArray.getJSONObject(i);
						YinHang line = new YinHang(lineObj);
						this.yinhang.add(line);
					}

				}
			}
		} catch (JSONException e) {
			// A JSON error keeps the banks added before it.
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
	 * back to parsing the asset; that result is not saved.
	 */
	public static YinHangList load(Context context) {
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
			return (YinHangList) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			String res = Tools.getFromAssets(context, name + ".txt");
			YinHangList yinhangList = new YinHangList();
			yinhangList.init(res);
			return yinhangList;
		}
	}

	/**
	 * Loads through the Context returned by the fragment's getMyBfa.
	 */
	public static YinHangList load(BaseActivity.BaseFragment fragment) {
		return load(fragment.getMyBfa());
	}

	/**
	 * Serializes the whole object, including timeId, and overwrites the file "yinhanglist", so a
	 * later load skips the asset.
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
	 * Exact match against getBankname; the first match wins, and null means no bank has that name.
	 */
	public YinHang getYinHangByName(String yinhangName){
		for (YinHang temp : this.yinhang) {
			if(temp.getBankname().equals(yinhangName))
				return temp;
		}
		return null;
	}
	
	/**
	 * Index getters throw ArrayIndexOutOfBoundsException outside 0 to size()-1.
	 */
	public YinHang getYinHang(int index){
		return yinhang.get(index);
	}
	
	public String getYinHangName(int index){
		return yinhang.get(index).getBankname();
	}
	
	public int size(){
		return yinhang.size();
	}

}
