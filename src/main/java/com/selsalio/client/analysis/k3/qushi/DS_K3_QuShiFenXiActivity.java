package com.selsalio.client.analysis.k3.qushi;

import android.os.Bundle;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.analysis.k3.data.K3ZhiBiaoLian;

/**
 * 快三趋势分析: the host of DS_K3_QuShiFenXiFragment. The extras ("fxType", "data") are the
 * fragment's arguments.
 */
public class DS_K3_QuShiFenXiActivity extends QuShiBaseActivity {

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
		return DS_K3_QuShiFenXiFragment.class.getName();
	}

	/** The fragment's indicator bar (指标栏), handed to DS_K3_ZBLActivity as "zbldata". */
	public K3ZhiBiaoLian getZblData() {
		return details != null ? ((DS_K3_QuShiFenXiFragment) details).zblData : null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the open issue menu.
		if (keyCode == KeyEvent.KEYCODE_BACK && details != null
				&& ((DS_K3_QuShiFenXiFragment) details).isShowIssuePop()) {
			((DS_K3_QuShiFenXiFragment) details).dismisIssuePop();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
