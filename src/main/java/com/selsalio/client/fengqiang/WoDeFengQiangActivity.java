/*
 * Activity shell for WoDeFengQiangFragment: onCreate sets baseact and details through
 * BaseActivity's createAcvityFragment, getInnerClassName names the fragment class, and the resume
 * and pause callbacks report the page to Umeng analytics.
 */
package com.selsalio.client.fengqiang;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;

/**
 * Host of WoDeFengQiangFragment, the "my activity" page (beans, records, addresses, SMS service).
 */
public class WoDeFengQiangActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng's onResume and onPause are called in pairs for each activity.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return WoDeFengQiangFragment.class.getName();
	}
}
