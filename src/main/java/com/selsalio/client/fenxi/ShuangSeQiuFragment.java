/*
 * Sets up the analysis tab for the lottery at contentIndex 0: a pull-to-refresh container, a short
 * article list and five buttons. The list uses jianhaolistData, adapter, listView and itemListener
 * from FenXiContentFragment, and kindList is set to 0 to match the data. Clicks reach
 * processButtonFragment, which logs an analytics event and then opens the full recommendation
 * list, one of two charts, or one of two web pages. The web pages open through
 * gotoWebViewSaiChang, which also receives the "赛场" label and the lottery code.
 */
package com.selsalio.client.fenxi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.data.JianHaoListData;
import com.selsalio.client.ui.PullToRefreshView;

public class ShuangSeQiuFragment extends FenXiContentFragment {
	/**
	 * Each id gets this fragment as its click listener, so every id must exist in
	 * shuangseqiu_fragment.
	 */
	public int[] btn_resid = new int[] { R.id.Btnchakangengduo,
			R.id.ll_hongqiuzoushitu, R.id.ll_lanqiuzoushitu,
			R.id.ll_ssq_haomataolunqu, R.id.ll_ssq_huodongzhuanqu };
	View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shuangseqiu_fragment, container, false);
		// contentIndex must be set before the data and adapter below are built, because both read
		// it.
		contentIndex = 0;
		fenxicontentact = this;

		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		setRefreshType(mPullToRefreshView);
		listView = (ListView) view.findViewById(R.id.list);

		// Data the fragment already holds is kept rather than rebuilt.
		if (jianhaolistData == null) {
			jianhaolistData = new JianHaoListData(getMyBfa(), contentIndex);
		}
		adapter = new JianHaoListAdapter(getMyBfa(), jianhaolistData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemListener);
		adapter.kindList = contentIndex;

		for (int i = 0; i < btn_resid.length; i++) {
			view.findViewById(btn_resid[i]).setOnClickListener(this);
		}

		return view;
	}

	/*********************** 按钮响应的函数 ************************************/
	@Override
	public void processButtonFragment(View view) {
		setDaoJiShiToastHide();
		// Nothing is handled while the fragment is not added, so no event is logged and no
		// navigation happens.
		if (!isAdded())
			return;
		int id = view.getId();
		super.processButtonFragment(view);

		switch (id) {
		case R.id.Btnchakangengduo: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_SSQJianHao");

			// contentIndex + 3 gives 3, the first of the values that JianHaoListAdapter treats as
			// image-and-colour lists.
			gotoJianHao(lottery[contentIndex], contentIndex + 3);
			return;
		}
		case R.id.ll_hongqiuzoushitu:
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_SSQtuBaio");
			// Both chart buttons log the same event and differ only in the chart argument, 0 or 1.
			gotoTuBiao(lottery[contentIndex], 0);
			break;
		case R.id.ll_lanqiuzoushitu:
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_SSQtuBaio");
			gotoTuBiao(lottery[contentIndex], 1);
			break;
		case R.id.ll_ssq_haomataolunqu:
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_SSQLunTan");

			// Both web-page buttons pass the label "赛场" and this tab's lottery code along with the
			// page URL and title.
			gotoWebViewSaiChang(getMyBfa(),
					Constants.urlInfo.getValByKey("双色球号码讨论区"), "双色球号码讨论区",
					1, "赛场", lottery[contentIndex],false);
			break;
		case R.id.ll_ssq_huodongzhuanqu:
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_SSQLunTan");

			gotoWebViewSaiChang(getMyBfa(),
					Constants.urlInfo.getValByKey("双色球活动主题区"), "双色球活动专题区",
					1, "赛场", lottery[contentIndex],false);
			break;
		}

	}

}
