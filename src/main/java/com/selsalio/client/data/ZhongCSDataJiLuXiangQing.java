package com.selsalio.client.data;

import org.json.JSONArray;

/**
 * Detail of a bet or prize record: a ZhongCsData that also holds the record's ticket list.
 */
public abstract class ZhongCSDataJiLuXiangQing extends ZhongCsData {

	private static final long serialVersionUID = 2466412335106004405L;

	protected JSONArray content;

	public JSONArray getContent() {
		return content;
	}

	public void setContent(JSONArray content) {
		this.content = content;
	}
}
