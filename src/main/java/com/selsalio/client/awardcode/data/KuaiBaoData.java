/*
 * Holds the summary counts and tips read from a reply's message.body, which is either passed to
 * init or loaded from the cached file named by filenme. haveData is true only after every field is
 * read without a JSONException; on an error, fields read before it keep their new values.
 */
package com.selsalio.client.awardcode.data;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.net.JSonAPI;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class KuaiBaoData implements Serializable {
	private static final long serialVersionUID = 6706302712399319709L;
	/**
	 * The cache file name that the BaseActivity constructor reads.
	 */
	public String filenme = "10020316";
	public String iPhoneTotal = "";
	public String iPhoneToday = "";
	public String miTotal = "";
	public String miToday = "";
	public String moneyTotal = "";
	public String moneyToday = "";
	public String iPhoneTip = "";
	public String miTip = "";
	public String moneyTip = "";
	public boolean haveData = false;

	public KuaiBaoData() {
		haveData = false;
	}

	public KuaiBaoData(BaseActivity b) {
		FileOperation file = new FileOperation(b);
		String jsonStr = file.load(filenme);
		// An empty cached string skips parsing and leaves every field at its empty default.
		if(!jsonStr.equals("")){
			init(jsonStr);
		}else{
			haveData = false;
		}
	}

	public void init(String jsonStr) {
		try {
			JSONObject mainjson = new JSONObject(jsonStr);
			JSONObject message = mainjson.getJSONObject("message");
			// A missing message or body throws before any field is read, so no field changes and
			// haveData becomes false.
			JSONObject body=(JSONObject)message.get("body");
			iPhoneTotal = JSonAPI.getJSonString(body, "iPhoneTotal");
			iPhoneToday = JSonAPI.getJSonString(body, "iPhoneToday");
			miTotal = JSonAPI.getJSonString(body, "miTotal");
			miToday = JSonAPI.getJSonString(body, "miToday");
			moneyTotal = JSonAPI.getJSonString(body, "moneyTotal");
			moneyToday = JSonAPI.getJSonString(body, "moneyToday");
			iPhoneTip = JSonAPI.getJSonString(body, "iPhoneTip");
			miTip = JSonAPI.getJSonString(body, "miTip");
			moneyTip = JSonAPI.getJSonString(body, "moneyTip");
			haveData = true;
		} catch (JSONException e) {
			e.printStackTrace();
			haveData = false;
		}
		
	}
}
