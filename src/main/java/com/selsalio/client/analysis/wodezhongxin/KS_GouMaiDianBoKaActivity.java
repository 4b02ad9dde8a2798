/*
 * Hosts the page for buying a K3 on-demand card by passing this activity to createAcvityFragment.
 * Umeng is told each time the screen resumes or pauses.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;

/**
 * 购买点播卡 (buy a K3 on-demand card): the host of KS_GouMaiDianBoKaFragment.
 */
public class KS_GouMaiDianBoKaActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause below, so each visible stretch of this screen is
		// counted once.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return KS_GouMaiDianBoKaFragment.class.getName();
	}
}
