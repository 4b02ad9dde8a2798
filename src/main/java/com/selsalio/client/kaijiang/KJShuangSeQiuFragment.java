/*
 * Draw-result fragment whose lottery comes from the "LotteryType" argument, defaulting to 0. It
 * sets contentIndex 0 and otherwise follows the other draw fragments: the title row is hidden in
 * initUI, shown with data.textTitle on each MSG_KAIJIANG_LIST message, and a click while added
 * opens data.url through gotoWebViewFenXiang and logs an analytics event.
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
 * 双色球  大乐透等彩种的开奖公告
 * 
 * 
 */
public class KJShuangSeQiuFragment extends KaiJiangContentFragment {

	@Override
	public int getLotteryType() {
		return getArguments().getInt("LotteryType", 0);
	}
	
	@Override
	public String getLotteryNo() {
		// Types 0 to 3 are looked up as string resources through Constants.caipiaomingling, so
		// resources must already be set by onCreateView; larger types return their decimal text,
		// so 7 gives "7".
		return getLotteryType() <= 3 ? resources.getString(Constants.caipiaomingling[getLotteryType()]) : "" + getLotteryType();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_kaijiang_content_zhibo,
				container, false);
		resources = view.getResources();
		contentIndex = 0;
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
