/*
 * Hosts the my data-analysis page through createAcvityFragment. Umeng gets resume and pause calls
 * so it can time the screen.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;

/**
 * 我的数据分析 (my data-analysis centre): the host of WoDeShuJuFengXiFragment.
 */
public class WoDeShuJuFengXiActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first because the same field is passed to createAcvityFragment.
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return WoDeShuJuFengXiFragment.class.getName();
	}
}
