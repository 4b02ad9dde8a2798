/*
 * Keeps a list of NativeUrlInfo entries, each pairing a name with a URL, and looks up a URL by
 * exact name; the Key_ constants are the names callers pass in. init fills the list from a server
 * JSON response. save writes the whole object with Java serialization to the app-private file
 * "urllist", and load reads it back. When load fails for any reason, it builds a fresh list by
 * running init on the bundled assets file "urllist.txt".
 */
package com.selsalio.client.data;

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

public class NativeUrlInfoList implements Serializable {

	public static final String Key_wanfaguize = "玩法规则";// 玩法规则
	public static final String Key_guanyuwomen = "关于我们";
	public static final String Key_bangzhuzhongxin = "帮助中心";

	public static final String Key_sdzhutiqu = "3D活动主题区";
	public static final String Key_sandiguize = "3D规则";// 3D规则
	public static final String Key_sandikaijiang = "3D开奖数据";
	public static final String Key_sdtaolunqu = "3D号码讨论区";

	public static final String Key_ssqzhutiqu = "双色球活动主题区";
	public static final String Key_shuangseqiuguize = "双色球规则";// 双色球规则
	public static final String Key_shuanseqiukaijiang = "双色球开奖数据";
	public static final String Key_ssqtaolunqu = "双色球号码讨论区";

	public static final String Key_qlczhutiqu = "七乐彩活动主题区";
	public static final String Key_qilecaikaijiang = "七乐彩开奖数据";
	public static final String Key_qlctaolunqu = "七乐彩号码讨论区";

	public static final String Key_zhucexieyi = "注册协议";// 注册协议
	public static final String Key_sandishiji = "3D试机号";

	public static final String Key_shuanseqiuzhibo = "双色球开奖直播";
	public static final String Key_qilecaizhibo = "七乐彩开奖直播";
	public static final String Key_kjzhibo = "开奖直播";
	public static final String Key_xingyunbianma = "幸运编码算法";// 幸运编码算法
	public static final String Key_wangzhanshengming = "网站声明";

	public static final String Key_touzhudasai = "投注大赛";
	public static final String Key_mashangjiang = "码上奖";

	public static final String Key_shigua = "试刮";
	public static final String Key_saomashuoming = "扫码说明";

	// 第三方
	public static final String Key_ds_dadibipin = "H5大底比拼首页";
	public static final String Key_ds_fuwuxieyi = "H5中彩网大数据服务协议";
	public static final String Key_ds_jiaocheng = "H5教程";
	public static final String Key_ds_jichushuzhibiao = "H5基础数值表首页";

	public static final String Key_ds_k3_intelligence = "智能推荐帮助";
	public static final String Key_ds_k3_wodeshujufuwubanner = "我的数据服务H5banner_zhcw";

	public static final String Key_ds_k3_vipzhuanxiangtankuang = "VIP_专享_弹框";
	public static final String Key_ds_k3_vip_kaitonggonglue = "VIP_开通攻略";
	public static final String Key_ds_k3_vipzhuanxiangshuoming = "VIP_专享说明";

	public static final String Key_ds_k3_grzx_bangzhuzhongxin = "快三常见问题";
	public static final String Key_ds_k3_grzx_fenxiangdeyongjin = "K3_个人中心_分享的佣金";
	public static final String Key_ds_k3_grzx_qiandao = "K3_个人中心_签到";
	public static final String Key_ds_k3_grzx_zhuanxiangshuoming = "K3_个人中心_专享说明";
	public static final String Key_ds_k3_kuaisanjiqiao = "快三技巧";
	public static final String Key_ds_zhuce = "K3_H5注册_zhcw";
	public static final String Key_ds_k3_jiqiao = "实战攻略";

	/**
	 * Files written by save stay readable by load only while the serialized form stays compatible
	 * with this ID; a mismatch throws in load, which then falls back to the assets list.
	 */
	private static final long serialVersionUID = -2546134700024326675L;

	private static final String name = "urllist";
	/**
	 * Entries are kept in the order the response lists them. init replaces this vector rather than
	 * clearing it, and getValByKey scans it front to back.
	 */
	Vector<NativeUrlInfo> urlInfoList = new Vector<NativeUrlInfo>();

	public NativeUrlInfoList() {
		urlInfoList = new Vector<NativeUrlInfo>();
	}

	/**
	 * Hands out the live vector, so changes made through it are seen by getValByKey and written by
	 * save.
	 */
	public Vector<NativeUrlInfo> getToastInfo() {
		return urlInfoList;
	}

	/**
	 * Expects the shape {"message":{"body":{"dataList":[...]}}}. A null, empty or "[]" dataList
	 * returns early and keeps the current entries. A JSONException is caught and printed; if it
	 * happens part-way through the array, the list keeps the entries added before the failing
	 * element.
	 */
	public void init(String result) {

		try {
			JSONObject json = new JSONObject(result);
			JSONObject json1 = json.getJSONObject("message");
			String dataList = JSonAPI.getJSonString(
					(JSONObject) json1.get("body"), "dataList");
			if (dataList == null || dataList.equals("[]")
					|| dataList.equals("")) {
				return;
			}

			JSONArray arr = new JSONArray(dataList);

			// A new vector is made only once there is data to parse, so an empty response does not
			// wipe a list that is already loaded.
			urlInfoList = new Vector<NativeUrlInfo>();

			for (int i = 0; i != arr.length(); i++) {
				JSONObject jo = arr.getJSONObject(i);
				NativeUrlInfo nui = new NativeUrlInfo(jo);
				urlInfoList.add(nui);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The file is first copied into memory in 1 KB chunks, then deserialized from that byte array.
	 * A missing file, as on a first run, lands in the catch like any other error.
	 */
	public static NativeUrlInfoList load(Context context) {
		NativeUrlInfoList data = null;
		try {
			FileInputStream saveFile = context.openFileInput(name);
			ByteArrayOutputStream array = new ByteArrayOutputStream();
			int len = 0;
			byte[] by = new byte[1024];
			while ((len = saveFile.read(by)) != -1) {
				array.write(by, 0, len);
			}
			saveFile.close();
			array.close();

			byte[] bt = array.toByteArray();
			ByteArrayInputStream byteStream = new ByteArrayInputStream(bt);
			ObjectInputStream objInStream = new ObjectInputStream(byteStream);
			data = (NativeUrlInfoList) objInStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			// 读取缓存失败时使用assets中的默认列表
			String result = Tools.getFromAssets(context,
					"urllist.txt");
			// The fallback list is not written to disk here; it reaches the file only if the
			// caller then calls save.
			data = new NativeUrlInfoList();
			data.init(result);
		}
		return data;
	}

	public static NativeUrlInfoList load(BaseActivity.BaseFragment context) {
		return load(context.getMyBfa());
	}

	/**
	 * Serializing into memory first means a serialization failure returns before openFileOutput
	 * truncates the file, so the previous cache survives that case.
	 */
	public void save(Context context) {

		try {
			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
			try {
				ObjectOutputStream objOutStream = new ObjectOutputStream(
						bytesOut);
				objOutStream.writeObject(this);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			byte[] bt = bytesOut.toByteArray();
			ByteArrayInputStream byteStream = new ByteArrayInputStream(bt);

			FileOutputStream saveFile = context.openFileOutput(name,
					Context.MODE_PRIVATE);
			try {
				int len = 0;
				byte[] by = new byte[1024];
				while ((len = byteStream.read(by)) != -1) {
					saveFile.write(by, 0, len);
				}
				saveFile.flush();
			} finally {
				saveFile.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the URL of the first entry whose name equals key exactly, or an empty string when no
	 * entry matches.
	 */
	public String getValByKey(String key) {
		for (NativeUrlInfo info : urlInfoList) {
			if (info.getName().equals(key)) {
				return info.getUrl();
			}
		}
		return "";
	}

	/**
	 * Uses the same scan as the one-argument version, but returns def on a miss so the caller
	 * chooses the fallback value.
	 */
	public String getValByKey(String key, String def) {
		for (NativeUrlInfo info : urlInfoList) {
			if (info.getName().equals(key)) {
				return info.getUrl();
			}
		}
		return def;
	}
}
