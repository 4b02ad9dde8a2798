/*
 * Chart page used for each tab of the draw-trend pager. It inherits tab behaviour from
 * DS_TabQuShiFragment and supplies only its own layout, an empty restore step and the isKuai3
 * value 2.
 */
package com.selsalio.client.analysis.sanD.qushi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsalio.client.R;

public class DS_KJTabQuShiFragment extends DS_TabQuShiFragment {

	public static DS_KJTabQuShiFragment newInstance(Bundle args) {
		DS_KJTabQuShiFragment f = new DS_KJTabQuShiFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onScreenChange(boolean isFullScreen) {
		super.onScreenChange(isFullScreen);
	}

	@Override
	public View myCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the caller attaches it.
		return inflater.inflate(R.layout.ds_qushi_kaijiang, null);
	}

	@Override
	public void onLoadInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public int isKuai3() {
		return 2;
	}
}
