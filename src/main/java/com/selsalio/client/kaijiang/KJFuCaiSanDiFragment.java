/*
 * Draw-result fragment built on KaiJiangContentFragment: onCreateView inflates the zhibo content
 * layout, sets contentIndex 1 and its own list item layout, and assigns itself to kaijiangContent;
 * these assignments follow super.onCreateView, so they replace whatever the base call left in
 * those fields. The title row starts hidden in initUI, and each MSG_KAIJIANG_LIST message shows it
 * with data.textTitle only when data.url is non-empty. Clicking it opens data.url through
 * gotoWebViewNone and logs an analytics event.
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
 * 福彩单开 3D 数字彩派4 排列等数字彩的开奖公告
 * 
 *
 */
public class KJFuCaiSanDiFragment extends KaiJiangContentFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater
				.inflate(R.layout.fragment_kaijiang_content_zhibo, container, false);
		resources = view.getResources();
		contentIndex = 1;
		item_resid = R.layout.kaijiang_list_quanguo_item_sd;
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
		// Hidden even when data exists; only a list message decides visibility.
		view.findViewById(R.id.llzhiboTitle).setVisibility(View.GONE);
	}

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);		
		if (msg.what == Constants.MSG_KAIJIANG_LIST) {
			if (data != null) {
				// An empty url leaves nothing to open, so the title row stays hidden.
				if(data.url.equals("")){
					view.findViewById(R.id.llzhiboTitle).setVisibility(View.GONE);
				}else{
					view.findViewById(R.id.llzhiboTitle).setVisibility(View.VISIBLE);
					tvZhiBoTitle.setText(data.textTitle);
				}
			}
		}
	}

	@Override
	public void processButtonFragment(View viewById) {
		int id = viewById.getId();
		super.processButtonFragment(viewById);
		if (id == R.id.llzhiboTitle) {
			if (data != null) {
				gotoWebViewNone(getMyBfa(),data.url, 1);
				MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_countryZhiBo");
			}
		}
		 
	}
}
