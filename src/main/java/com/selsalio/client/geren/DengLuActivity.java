package com.selsalio.client.geren;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;

/**
 * 登录页面: the host of DengLuFragment. The starting intent's extras ("inDengLu", "loc",
 * "nextactivity", "classname", ...) become the fragment's arguments.
 */
public class DengLuActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		return DengLuFragment.class.getName();
	}
}
