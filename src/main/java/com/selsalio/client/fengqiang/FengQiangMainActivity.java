package com.selsalio.client.fengqiang;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;

/**
 * Host of FengQiangMainFragment outside the main tabs (opened from H5 pages); the extra
 * "goodTypeIndex" picks the goods type the market starts on.
 */
public class FengQiangMainActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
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
		return FengQiangMainFragment.class.getName();
	}
}
