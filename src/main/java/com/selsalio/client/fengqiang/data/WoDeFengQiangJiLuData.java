/*
 * Wraps the record list into a Bundle by storing this whole object, serialized, under the key
 * "data".
 */
package com.selsalio.client.fengqiang.data;

import android.os.Bundle;

import com.selsalio.client.data.JiLuData;

public class WoDeFengQiangJiLuData  extends JiLuData{
	private static final long serialVersionUID = -9124598251320619108L;
	@Override
	public Bundle getBundle() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", this);
		return bundle;
	}

}
