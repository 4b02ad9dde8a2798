/*
 * Draw-result fragment on KaiJiangContentFragment that sets contentIndex 2 and does not set
 * item_resid. The title row is hidden in initUI, then shown with data.textTitle on each
 * MSG_KAIJIANG_LIST message whatever data.url holds. Clicking it while the fragment is added opens
 * data.url through gotoWebViewFenXiang and logs an analytics event.
 */
package com.selsalio.client.kaijiang;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;

/**
 * 七乐彩的开奖公告
 * 
 * 
 */
public class KJQiLeCaiFragment extends KaiJiangContentFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_kaijiang_content_zhibo,
				container, false);
		resources = view.getResources();
		contentIndex = 2;
		kaijiangContent = this;
		return view;
	}

	@Override
	public void initUI() {
		super.initUI();
		view.findViewById(R.id.llzhiboTitle).setOnClickListener(this);
		if (data != null) {
			tvZhiBoTitle.setText(data.textTitle);
		}
		view.findViewById(R.id.llzhiboTitle).setVisibility(View.GONE);
	}

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
			if (msg.what == Constants.MSG_KAIJIANG_LIST) {
				view.findViewById(R.id.llzhiboTitle).setVisibility(View.VISIBLE);
				tvZhiBoTitle.setText(data.textTitle);
			}
	}

	@Override
	public void processButtonFragment(View viewById) {
		// Clicks arriving while the fragment is not added are dropped, including the base class
		// handling, because the early return comes before super.processButtonFragment.
		if (!isAdded()) {
			return;
		}
		int id = viewById.getId();
		super.processButtonFragment(viewById);
		if (id == R.id.llzhiboTitle) {
			if (data != null) {
				gotoWebViewFenXiang(getMyBfa(), data.url, 1);
				MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_countryZhiBo");
			}
		}
	}
}
