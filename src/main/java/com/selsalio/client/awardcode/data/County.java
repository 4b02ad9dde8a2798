package com.selsalio.client.awardcode.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A county of a city, parsed from a JSON item with the keys county and countyCode.
 */
public class County implements Serializable {
	private static final long serialVersionUID = 4810529358315602371L;

	private String countyCode = "";
	private String countyName = "";

	public County(JSONObject item) {
		try {
			countyName = item.getString("county");
			countyCode = item.getString("countyCode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCountyCode() {
		return countyCode;
	}

	public String getCountyName() {
		return countyName;
	}
}
