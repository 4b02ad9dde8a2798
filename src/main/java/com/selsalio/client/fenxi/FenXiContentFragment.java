/*
 * Base for one lottery tab of the analysis pager: a pull-to-refresh list of recommendation entries
 * plus shortcuts to chart and data web pages. A subclass's onCreateView must set view,
 * contentIndex, fenxicontentact, mPullToRefreshView, listView and adapter, because initUI and
 * doMessage use them. A header refresh asks DoNetWork.getJianHao for lottery[contentIndex] with
 * MSG_JIANHAO_FIRSTDATA. doMessage then parses the reply into jianhaolistData, redraws the list
 * and sets isFirst, which FenXiFragment reads so that a tab loads only once. The data object is
 * saved and restored under the key "data".
 */
package com.selsalio.client.fenxi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.data.JianHaoListData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.tbzs.ShuJuWebViewActivity;
import com.selsalio.client.tbzs.TBZSWebViewActivity;
import com.selsalio.client.ui.PullToRefreshView;

public class FenXiContentFragment extends BaseActivity.BaseFragment implements PullToRefreshView.OnHeaderRefreshListener {
	public ListView listView;
	public JianHaoListData jianhaolistData;
	public JianHaoListAdapter adapter;
	/**
	 * Tab position 0 to 2. It selects the code in lottery, the slot in isFirst and the analytics
	 * event, and it is passed to JianHaoListData.init.
	 */
	public int contentIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Data saved by onSaveInstanceState is put back here. Subclasses such as
			// FuCaiSanDiFragment build a new JianHaoListData only while this field is still null.
			jianhaolistData = (JianHaoListData) savedInstanceState.getParcelable("data");
		}

		return view;
	}

	@Override
	public void initUI() {
		// Needs listView already set by the subclass. Clearing focus keeps the list from holding
		// it.
		setListViewHeightBasedOnChildren(listView);
		listView.setFocusable(false);
		listView.clearFocus();
		// The pager's first page (argument "first") was selected before it existed: it loads itself.
		if (getArguments() != null && getArguments().getBoolean("first")) {
			doNet();
		}
	}

	public void doNet() {
		// Loading runs through the header refresh, whose listener the subclass registers as this
		// fragment. Before the pull view exists, this call does nothing.
		if (mPullToRefreshView != null) {
			mPullToRefreshView.startHeaderRefresh();
		}
	}

	View view = null;
	/**
	 * The subclass sets this to itself, and it is the fragment handed to DoNetWork.getJianHao for
	 * the reply.
	 */
	public FenXiContentFragment fenxicontentact;

	/**
	 * 保存状态
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("data", jianhaolistData);
	}

	public String[] lottery = new String[] { "FC_SSQ", "FC_3D", "FC_QLC" };

	/**
	 * 跳转至遗漏数据页面，无网络时提示设置网络
	 * 
	 * @param tubiaoType
	 */
	public void gotoShuJu(String lotteryNo, int tubiaoType) {
		// A network type of -1 means no connection: a network-settings message goes to the handler
		// and no page opens.
		if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
			DoNetWork.sendNetSetMsg(getHandler());
			return;
		}
		Intent intent = new Intent(UILApplication.getContext(), ShuJuWebViewActivity.class);
		Bundle bundle = new Bundle();
		// Same extras as gotoTuBiao, sent to ShuJuWebViewActivity instead. inxuanhao is false for
		// pages opened from this tab.
		bundle.putBoolean("inxuanhao", false);
		bundle.putString("lotteryNo", lotteryNo);
		bundle.putInt("tubiaoType", tubiaoType);
		intent.putExtras(bundle);
		getMyBfa().startActivity(intent);
	}

	/**
	 * 跳转至web走势 type:0 基本，1：和值走势，2：定为走势，3：跨度走势
	 * 
	 * @param tubiaoType
	 */
	@Override
	public void gotoTuBiao(String lotteryNo, int tubiaoType) {
		if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
			DoNetWork.sendNetSetMsg(getHandler());
			return;
		}
		Intent intent = new Intent(UILApplication.getContext(), TBZSWebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("inxuanhao", false);
		bundle.putString("lotteryNo", lotteryNo);
		bundle.putInt("tubiaoType", tubiaoType);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 跳转至预测列表
	 * 
	 * @param lotteryNo
	 * @param index
	 */
	public void gotoJianHao(String lotteryNo, int index) {
		Intent intent = new Intent(UILApplication.getContext(), JianHaoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("lotteryNo", lotteryNo);
		bundle.putInt("index", index);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Sized to half the length of JianHaoListData.key. Only slot contentIndex is ever set, and it
	 * stays false until a reply has been shown.
	 */
	public boolean[] isFirst = new boolean[JianHaoListData.key.length / 2];

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
		case Constants.MSG_JIANHAO_FIRSTDATA:
			// msg.obj must be the reply String. The data is updated first, then the adapter
			// redraws, then setListViewHeightBasedOnChildren runs on the new rows.
			jianhaolistData.init((String) msg.obj, contentIndex);
			adapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(listView);
			listView.setFocusable(false);
			listView.clearFocus();
			// The tab is marked loaded here, not when the request starts. So if a request fails or
			// gets no answer, the next page selection tries again.
			isFirst[contentIndex] = true;
			break;
		}
	}

	@Override
	public void onHeaderRefresh(View view) {
		// Example: FuCaiSanDiFragment sets contentIndex to 1, so FC_3D is requested.
		DoNetWork.getJianHao(fenxicontentact, Constants.MSG_JIANHAO_FIRSTDATA, false, lottery[contentIndex]);
	}

	public AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			// Logs a per-lottery event (0 SSQ, 1 3D, 2 QLC), then opens the url of the tapped
			// entry. position indexes the list stored under JianHaoListData.key[contentIndex], for
			// example key[1] on the 3D tab.
			switch (contentIndex) {
			case 0:
				MobclickAgent.onEvent(getMyBfa(), "fenxin_click_SSQJianHao");
				break;
			case 1:
				MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DJianHao");
				break;
			case 2:
				MobclickAgent.onEvent(getMyBfa(), "fenxin_click_QLCJianHao");
				break;
			}
			gotoWebViewZiXun(getMyBfa(), jianhaolistData.get(JianHaoListData.key[contentIndex]).get(position).url, 1);
		}
	};
}
