package com.selsalio.client.zixun;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;

/**
 * Hosts ZiXunFragment (the news tabs) on its own, as opened by gotoZiXun from a news push. The
 * intent extras ("findex", "tab_huodong_type") become the fragment's arguments.
 */
public class ZiXunActivity extends BaseActivity {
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
		return ZiXunFragment.class.getName();
	}
}
