package com.selsalio.client.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One entry of NativeUrlInfoList's dataList: the name a page is looked up by and its URL.
 */
public class NativeUrlInfo implements Serializable {

	private static final long serialVersionUID = 4163337386526913520L;

	private String name = "";
	private String url = "";

	public NativeUrlInfo(JSONObject jo) {
		name = jo.optString("name", "");
		url = jo.optString("url", "");
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
