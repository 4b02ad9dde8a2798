/*
 * Packs this withdrawal record list item into a new Bundle, stored as a Serializable under the key
 * "data".
 */
package com.selsalio.client.awardcode.data;

import android.os.Bundle;

import com.selsalio.client.data.JiLuData;

/**
 * 提现取款列表数据
 *
 */

public class TiXianJiLuData_MSJ extends JiLuData {

	private static final long serialVersionUID = -9124598251320619108L;
	
	@Override
	public Bundle getBundle() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", this);
		return bundle;
	}

}
