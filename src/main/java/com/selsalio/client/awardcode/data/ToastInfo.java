/*
 * Holds one tip key and text pair, read from a JSON object's "tipsKey" and "tipsVal" fields.
 */
package com.selsalio.client.awardcode.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提示类数据
 * 
 *
 */
public class ToastInfo implements Serializable {


	private static final long serialVersionUID = -86751042802451810L;
	public String tipsKey;
	public String tipsVal;

	public ToastInfo(JSONObject soupObj) {
		init(soupObj);

	}

	public void init(JSONObject soupObj) {
		try {
			this.tipsKey = soupObj.getString("tipsKey");
			this.tipsVal = soupObj.getString("tipsVal");

		} catch (JSONException e) {
			// If tipsKey is missing, both fields stay null; if only tipsVal is missing, the key is
			// kept.
			e.printStackTrace();
		}
	}

}
