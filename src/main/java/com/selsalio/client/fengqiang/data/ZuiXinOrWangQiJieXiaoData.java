/*
 * Wraps the results list into a Bundle by storing this whole object as a Serializable under
 * "data"; the public userId and userName fields are serialized with it.
 */
package com.selsalio.client.fengqiang.data;

import android.os.Bundle;

import com.selsalio.client.data.JiLuData;

/**
 * 最新 or 往期 揭晓
 */
public class ZuiXinOrWangQiJieXiaoData extends JiLuData{
	private static final long serialVersionUID = -9124598251320619108L;

	public String userId, userName ;
	@Override
	public Bundle getBundle() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", this);
		return bundle;
	}

}
