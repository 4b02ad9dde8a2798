/*
 * A JiLuData list whose getBundle puts the list itself into a new Bundle under the key data.
 */
package com.selsalio.client.awardcode.data;

import android.os.Bundle;

import com.selsalio.client.data.JiLuData;

public class JiangJinJiLuData extends JiLuData{
	private static final long serialVersionUID = -9124598251320619108L;
	@Override
	public Bundle getBundle() {
		Bundle b = new Bundle();
		b.putSerializable("data", this);
		return b;
	}
}
