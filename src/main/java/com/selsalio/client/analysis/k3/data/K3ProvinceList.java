/*
 * Keeps a serializable list of K3Province entries parsed from a JSON reply whose message.body
 * carries a time id and a list array. init replaces the list only when the body's time id is
 * missing or differs from the stored one, so applying the same reply twice changes nothing. The
 * static loaders first deserialize a copy that save wrote to app-private storage, and if that read
 * fails they parse a JSON asset instead. Lookups by index, name and code read whatever vector init
 * last installed.
 */
package com.selsalio.client.analysis.k3.data;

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

public class K3ProvinceList implements Serializable {
	private static final long serialVersionUID = -15465650812304617L;
	/**
	 * init builds a fresh vector and swaps it in rather than editing this one.
	 */
	Vector<K3Province> province = new Vector<K3Province>();
	/**
	 * init compares this against the body's time id to decide whether to parse again.
	 */
	private String timeId = "-2";
	/**
	 * These are the key names init uses to read the body. The four-argument constructor and the
	 * init overload replace them; for example, loadK3ProvinceList uses "prvinceName" and
	 * "prvinceCode".
	 */
	public String key_timeId = "timeId";
	public String key_list = "list";
	public String key_province = "province";
	public String key_proCode = "proCode";

	public K3ProvinceList() {
		province = new Vector<K3Province>();
	}

	public K3ProvinceList(String key_timeId, String key_list,
			String key_province, String key_proCode) {
		this.key_timeId = key_timeId;
		this.key_list = key_list;
		this.key_province = key_province;
		this.key_proCode = key_proCode;
		province = new Vector<K3Province>();
	}

	/**
	 * The keys are stored before parsing, so later init(String) calls also use them.
	 */
	public void init(String inStr, String key_timeId, String key_list,
			String key_province, String key_proCode) {
		this.key_timeId = key_timeId;
		this.key_list = key_list;
		this.key_province = key_province;
		this.key_proCode = key_proCode;
		init(inStr);
	}

	public void init(String inStr) {
		try {
			JSONObject js0 = new JSONObject(inStr);
			// This expects {"message":{"body":{...}}}. A missing level throws JSONException, which
			// is caught below and leaves the list and time id unchanged.
			JSONObject body = (JSONObject) js0.getJSONObject("message").get(
					"body");
			String bodyTimeId = JSonAPI.getJSonString(body, key_timeId, "-1");
			// The list is parsed again when the body has no time id (default "-1") or has a
			// different one. With "5" stored, a body with "5" changes nothing, while a body with
			// "6" rebuilds the list.
			if (bodyTimeId.equals("-1") || !bodyTimeId.equals(this.getTimeId())) {
				String newTimeId = JSonAPI.getJSonString(body, key_timeId);
				String listJson = JSonAPI.getJSonString(body, key_list);
				// An absent, empty or "[]" list still records the new time id and clears the
				// vector.
				if (listJson == null || listJson.equals("[]") || listJson.equals("")) {
					this.setTimeId(newTimeId);
					this.province = new Vector<K3Province>();
					return;
				}
				JSONArray js = new JSONArray(listJson);
				// Parsing goes into a local vector first, so a JSONException partway through keeps
				// the previous list and time id.
				Vector<K3Province> parsed = new Vector<K3Province>();
				for (int i = 0; i != js.length(); i++) {
					JSONObject js1 = js.getJSONObject(i);
					K3Province mk3Province = new K3Province(js1, key_province,
							key_proCode);
					parsed.add(mk3Province);
				}
				this.province = parsed;
				// The time id is stored only after a full parse, so a failed reply is parsed again
				// the next time.
				this.setTimeId(newTimeId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getTimeId() {
		return timeId;
	}

	public void setTimeId(final String timeId) {
		this.timeId = timeId;
	}

	/**
	 * Names come back in list order; an empty list gives a zero-length array.
	 */
	public String[] getProvinceName() {
		String names[] = new String[size()];
		for (int ix = 0; ix < names.length; ix++) {
			names[ix] = getProvinceName(ix);
		}
		return names;
	}

	/*读取本地缓存省份数据，失败时读取assets*/
	public static K3ProvinceList load(Context context, String key_timeId,
			String remark) {
		// This reads the whole file named key_timeId into memory and then deserializes it. Any
		// failure, such as a missing file or an incompatible class, falls back to the asset named
		// remark, parsed with the default keys.
		try {
			FileInputStream inputFile = context.openFileInput(key_timeId);
			ByteArrayOutputStream newbody = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int size = 0;
			while ((size = inputFile.read(buffer)) != -1) {
				newbody.write(buffer, 0, size);
			}
			inputFile.close();
			newbody.close();
			ByteArrayInputStream newbody1 = new ByteArrayInputStream(
					newbody.toByteArray());
			return (K3ProvinceList) new ObjectInputStream(newbody1)
					.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			K3ProvinceList pllocal = loadLocal(context, remark);
			return pllocal;
		}
	}

    /**
     * The cache read matches load, but the asset fallback parses with the "prvinceName" and
     * "prvinceCode" keys.
     */
    public static K3ProvinceList loadK3ProvinceList(final Context context, final String name, final String paName) {
        try {
            final FileInputStream inputFile = context.openFileInput(name);
            final ByteArrayOutputStream bObject = new ByteArrayOutputStream();
            final byte[] buffer = new byte['\u0400'];
            int iLen = 0;
            while ((iLen = inputFile.read(buffer)) != -1) {
                bObject.write(buffer, 0, iLen);
            }
            inputFile.close();
            bObject.close();
            final ByteArrayInputStream bIn = new ByteArrayInputStream(bObject.toByteArray());
            final Object clobj = new ObjectInputStream(bIn).readObject();
            return (K3ProvinceList) clobj;
        }
        catch (Exception e) {
            e.printStackTrace();
            final String strPa = Tools.getFromAssets(paName);
            final K3ProvinceList clobj2 = new K3ProvinceList("timeId", "list", "prvinceName", "prvinceCode");
            clobj2.init(strPa);
            return clobj2;
        }
    }

	/*读取本地缓存省份数据*/
	public static K3ProvinceList load(BaseActivity.BaseFragment bfa,
			String key_timeId, String remark) {
		return load(bfa.getMyBfa(), key_timeId, remark);
	}

	/*本地缓存省份列表 Object 写入data目录下*/
	public void save(Context context, String key_name) {
		// The whole object is serialized, including key names and time id, so a later load
		// restores the keys that were in use. A serialization failure returns before the file is
		// opened, which leaves an existing cache intact.
		try {
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			try {
				ObjectOutputStream out = new ObjectOutputStream(bOut);
				out.writeObject(this);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			ByteArrayInputStream bIn = new ByteArrayInputStream(bOut.toByteArray());
			// MODE_PRIVATE overwrites any earlier file with this name.
			FileOutputStream outputFile = context.openFileOutput(key_name, Context.MODE_PRIVATE);
			try {
				byte[] buffer = new byte[1024];
				int iLen = 0;
				while ((iLen = bIn.read(buffer)) != -1) {
					outputFile.write(buffer, 0, iLen);
				}
				outputFile.flush();
			} finally {
				outputFile.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*读取assets中的省份信息*/
	public static K3ProvinceList loadLocal(Context context, String assetname) {
		String json = Tools.getFromAssets(assetname);
		// The no-arg constructor gives the default "province" and "proCode" keys.
		K3ProvinceList provinceList = new K3ProvinceList();
		provinceList.init(json);
		return provinceList;
	}

	public K3Province getProvince(int i) {
		return this.province.get(i);
	}

	public String getProvinceCode(int i) {
		return this.province.get(i).proCode;
	}

	public String getProvinceName(int i) {
		return this.province.get(i).provinceName;
	}

	public K3Province getProvinceByName(String key_province) {
		for (K3Province pp : province) {
			// This is an exact match; the first entry wins when names repeat, and null means none
			// matched.
			if (pp.provinceName.equals(key_province)) {
				return pp;
			}

		}
		return null;
	}
	public K3Province getProvinceByCode(String proCode) {
		for (K3Province pp : province) {
			if (pp.proCode.equals(proCode)) {
				return pp;
			}

		}
		return null;
	}
	public String getProvinceExtraInfo(String proCode) {
		K3Province k3Province = getProvinceByCode(proCode);
		if (k3Province != null) {
			return k3Province.extraInfo;
		}
		// This fixed notice is returned when no entry has this code.
		return "注：数据请以官方为准";
	}
	public int getProvinceIndex(String key_province) {
		// An empty name would match every entry through contains, so it is rejected here.
		if (key_province.equals(""))
			return -1;
		int ss = size();
		for (int i = 0; i < ss; i++) {
			String proName = province.get(i).provinceName;
			// Partial matches count in either direction; for example, searching "AB" finds a
			// stored "A", and searching "A" finds a stored "AB". The lowest matching index is
			// returned.
			if (proName.equals(key_province) || proName.contains(key_province)
					|| key_province.contains(proName))
				return i;
		}
		return -1;
	}

	public int size() {
		return this.province.size();
	}

	public K3Province get(int position) {
		return this.province.get(position);
	}
}
