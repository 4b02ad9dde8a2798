/*
 * Holds the province list parsed from a JSON reply whose message.body carries a timeId and a list
 * of provinces; each province is built by Province with the same name and code keys. A parse
 * replaces the list only when the incoming timeId differs from the stored one. Lists are persisted
 * by Java serialization to an app-private file. Loading reads that file back and, if that fails,
 * parses a bundled asset instead.
 */
package com.selsalio.client.awardcode.data;

import android.content.Context;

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
 * 省、市信息列表
 *
 */
public class ProvinceList implements Serializable {

	private static final long serialVersionUID = -15465650812304617L;

	/**
	 * Starts at "-2" so the first init never matches a real timeId, and it also differs from the
	 * "-1" fallback init uses when the body has no timeId.
	 */
	private String timeId = "-2"; // 默认初始值为-2

	Vector<Province> province = new Vector<Province>();

	/**
	 * JSON key names used by init; they can be replaced through the four-key constructor or the
	 * init overload for sources whose field names differ.
	 */
	public String key_timeId = "timeId";
	public String key_list = "list";
	public String key_province = "province";
	public String key_proCode = "proCode";
	
	public ProvinceList(){
		this.province = new Vector<Province>();
	}
	
	public ProvinceList(String key_timeId, String key_list, String key_province, String key_proCode){
		this.key_timeId = key_timeId;
		this.key_list = key_list;
		this.key_province = key_province;
		this.key_proCode = key_proCode;
		this.province = new Vector<Province>();
	}	
	/**
	 * Sets the keys before parsing, so the new names also apply to later calls of init(String).
	 */
	public void init(String source,String key_timeId, String key_list, String key_province, String key_proCode){
		this.key_timeId = key_timeId;
		this.key_list = key_list;
		this.key_province = key_province;
		this.key_proCode = key_proCode;
		init(source);
		
	}

	public void init(String source) {
		JSONObject soup;
		try {
			soup = new JSONObject(source);
			JSONObject msg = soup.getJSONObject("message");

			JSONObject obj = (JSONObject) msg.get("body");
			// "-1" is passed as the fallback for a missing timeId, and that value always triggers
			// a reparse.
			String value = JSonAPI.getJSonString(obj, key_timeId, "-1");

			// Example: stored "-2" and body timeId "5" gives a reparse that stores "5"; a second
			// call with "5" leaves the list unchanged.
			if (value.equals("-1") || !value.equals(this.getTimeId())) {
				// The stored timeId comes from a second read without the "-1" fallback. The list
				// is then cleared before the new list is read, so an absent or empty list leaves
				// no provinces.
				setTimeId(JSonAPI.getJSonString(obj, key_timeId));
				province = new Vector<Province>();
				String str = JSonAPI.getJSonString(obj, key_list);
				if (str != null && !str.equals("[]") && !str.equals("")) {
					JSONArray jsonArray = new JSONArray(str);
					this.province = new Vector<Province>();
					for (int i = 0; i != jsonArray.length(); ++i) {
						JSONObject lineObj = jsonArray.getJSONObject(i);
						Province line = new Province(lineObj,key_province,key_proCode);
						this.province.add(line);
					}

				}
			}
		} catch (JSONException e) {
			// A JSON error keeps whatever was built so far, so the timeId may already be new while
			// the list is partial.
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
	 * Names come out in list order, so position i matches getProvinceCode(i) and getProvince(i).
	 */
	public String[] getProvinceName(){
		int size = size();
		String[] provinceNames = new String[size];
		for (int i = 0; i < size; i++) {
			provinceNames[i] = getProvinceName(i);			
		}
		return provinceNames;
	}
	/**
	 * The file named key in app-private storage is read fully into memory and deserialized;
	 * filename is used only when that fails.
	 */
	public static ProvinceList load(Context context,String key,String filename) {
		try {
			FileInputStream fileInputStream = context.openFileInput(key);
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
			return (ProvinceList) ois.readObject();
		} catch (Exception e) {
			// Any failure, such as a missing file or one that does not deserialize, falls back to
			// parsing the asset with the default keys; that result is not saved here.
			e.printStackTrace();
			String res = Tools.getFromAssets(filename);
			ProvinceList provinceList = new ProvinceList();
			provinceList.init(res);
			return provinceList;
		}
	}
	
	/**
	 * Same as load, except the fallback parse uses the keys "prvinceName" and "prvinceCode"; a
	 * deserialized object keeps whatever keys it was saved with.
	 */
	public static ProvinceList loadK3ProvinceList(Context context,String key,String filename) {
		try {
			FileInputStream fileInputStream = context.openFileInput(key);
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
			return (ProvinceList) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			String res = Tools.getFromAssets(filename);
			ProvinceList provinceList = new ProvinceList("timeId", "list", "prvinceName", "prvinceCode");
			provinceList.init(res);
			return provinceList;
		}
	}
	
	/**
	 * Always parses the asset with the default keys and skips any saved file.
	 */
	public static ProvinceList loadLocal(String filename) {
		String res = Tools.getFromAssets(filename);
		ProvinceList provinceList = new ProvinceList();
		provinceList.init(res);
		return provinceList;
	}
	
	/**
	 * Serializes the whole object, keys and timeId included, and overwrites the file named key;
	 * load with the same key reads it back.
	 */
	public void save(Context context,String key) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			ObjectOutputStream ooos = null;
			try {
				ooos = new ObjectOutputStream(baos);

				ooos.writeObject(this);
			} catch (IOException e) {
				e.printStackTrace();
				// If serialization fails, nothing is written and the previous file stays as it
				// was.
				return;
			}

			byte[] bytes = baos.toByteArray();
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

			// MODE_PRIVATE replaces any existing file rather than appending to it.
			FileOutputStream fileOutputStream = context.openFileOutput(key,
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
	

	public Province getProvince(int index){
		return province.get(index);
	}

	public String getProvinceCode(int index){
		return province.get(index).proCode;
	}
	
	public String getProvinceName(int index){
		return province.get(index).provinceName;
	}
	
	/**
	 * Exact match on the name; returns null when no province matches.
	 */
	public Province getProvinceByName(String province){
		for (Province temp : this.province) {
			if(temp.provinceName.equals(province))
				return temp;
		}
		return null;
	}

	/**
	 * Lenient match: returns the first index whose name equals, contains or is contained in the
	 * input, so list order decides between several matches.
	 */
	public int getProvinceIndex(String saveProvince) {
		// Empty input is rejected first because an empty string is contained in every name and
		// would match index 0.
		if(saveProvince.equals(""))
			return -1;
		int size = size();
		for (int i = 0; i < size;i++) {
			String text = province.get(i).provinceName;
			// Example: a saved "AB" matches an entry named "ABC", and a saved "ABCD" also matches
			// that entry.
			if (text.equals(saveProvince) ||
					text.contains(saveProvince) ||
					saveProvince.contains(text))
				return i;
		}
		return -1;
	}

	public int size() {
		return province.size();
	}

	public Province get(int index) {
		return province.get(index);
	}
}
