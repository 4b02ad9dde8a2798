package com.selsalio.client.awardcode.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bank that prize money can be withdrawn to, parsed from a JSON item with the key bankname.
 */
public class YinHang implements Serializable {
	private static final long serialVersionUID = -5179016431385276904L;

	private String bankname = "";

	public YinHang(JSONObject item) {
		try {
			bankname = item.getString("bankname");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getBankname() {
		return bankname;
	}
}
