/*
 * Sets up the analysis tab for the lottery at contentIndex 2: a pull-to-refresh container, a short
 * article list and four buttons. The list uses jianhaolistData, adapter, listView and itemListener
 * from FenXiContentFragment. kindList is set to 2, so the adapter reads that key with the shared
 * item layout. Clicks reach processButtonFragment, which logs an analytics event and then opens
 * the full recommendation list, a chart, or one of two web pages.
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

public class QiLeCaiFragment extends FenXiContentFragment {
	/**
	 * Each id gets this fragment as its click listener, so every id must exist in
	 * qilecai_fragment.
	 */
	public int[] btn_resid = new int[] { R.id.Btnchakangengduo,
			R.id.ll_zonghezoushitu, R.id.ll_qlc_haomataolunqu,
			R.id.ll_qlc_huodongzhuanqu };
	View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.qilecai_fragment, container, false);
		// contentIndex must be set before the data and adapter below are built, because both read
		// it.
		contentIndex = 2;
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
		if (!isAdded())
			return;

		int id = view.getId();
		super.processButtonFragment(view);

		switch (id) {
		case R.id.Btnchakangengduo: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_QLCJianHao");

			// contentIndex + 3 gives 5, a value that JianHaoListAdapter treats as an
			// image-and-colour list.
			gotoJianHao(lottery[contentIndex], contentIndex + 3);
			return;
		}
		case R.id.ll_zonghezoushitu:
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_QLCTuBIao");
			// Chart argument 0 is the only chart this tab offers.
			gotoTuBiao(lottery[contentIndex], 0);
			break;
		case R.id.ll_qlc_haomataolunqu:
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_QLCLunTan");

			// The page URL is looked up in Constants.urlInfo by a text key, and the page is opened
			// with a title string.
			gotoWebViewNone(getMyBfa(),
					Constants.urlInfo.getValByKey("七乐彩号码讨论区"), "七乐彩号码讨论区",
					1,false);
			break;
		case R.id.ll_qlc_huodongzhuanqu:
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_QLCLunTan");

			gotoWebViewNone(getMyBfa(),
					Constants.urlInfo.getValByKey("七乐彩活动主题区"), "七乐彩活动专题区",
					1,false);
			break;
		}

	}
}
