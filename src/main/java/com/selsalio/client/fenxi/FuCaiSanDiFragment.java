/*
 * The 3D tab of the analysis pager (contentIndex 1, code FC_3D). onCreateView wires the pull view,
 * list, adapter and every row in btn_resid. processButtonFragment maps each row id to an analytics
 * event and a destination. Chart rows call gotoTuBiao with types 0 to 3, and data rows call
 * gotoShuJu with types 0 to 7. The more button opens the list screen, and the two forum rows open
 * web pages whose URLs come from Constants.urlInfo.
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

public class FuCaiSanDiFragment extends FenXiContentFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fucaisandi_fragment, container, false);
		// Set before the data object and adapter are made, since both take it. Any later refresh
		// uses it to pick lottery[1].
		contentIndex = 1;
		// With this set, the base's onHeaderRefresh hands this fragment to DoNetWork.getJianHao.
		fenxicontentact = this;
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		// The pull view's header refresh reaches the base's onHeaderRefresh, which starts the
		// request.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		setRefreshType(mPullToRefreshView);
		listView = (ListView) view.findViewById(R.id.list);
		// Data already present, whether restored or kept from an earlier view of this same
		// fragment instance, is kept rather than replaced.
		if (jianhaolistData == null) {
			jianhaolistData = new JianHaoListData(getMyBfa(), contentIndex);
		}
		adapter = new JianHaoListAdapter(getMyBfa(), jianhaolistData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemListener);
		adapter.kindList = contentIndex;
		// The fragment is the click listener for every id in btn_resid. processButtonFragment has
		// a case for each of these ids.
		for (int i = 0; i < btn_resid.length; i++) {
			view.findViewById(btn_resid[i]).setOnClickListener(this);
		}
		return view;
	}

	View view;
	public int[] btn_resid = { R.id.Btnchakangengduo, R.id.ll_jibenzoushi, R.id.ll_hezhizoushi, R.id.ll_dingweizoushi,
			R.id.ll_kuaduzoushi, R.id.ll_hezhiyilou, R.id.ll_danxuandanhao, R.id.ll_jiouyilou, R.id.ll_kuaduyilou,
			R.id.ll_zuxuandanma, R.id.ll_daxiaoyilou, R.id.ll_lingyierdanxuan, R.id.ll_lingyierzuxuan,
			R.id.ll_sandi_haomataolunqu, R.id.ll_sandi_huodongzhuanqu };

	@Override
	// 点击事件处理
	public void processButtonFragment(View v) {
		setDaoJiShiToastHide();
		int id = v.getId();
		// Returns before any navigation when the fragment is no longer attached, since the later
		// calls need its activity.
		if (!isAdded()) {
			return;
		}
		super.processButtonFragment(v);
		switch (id) {
		case R.id.Btnchakangengduo: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DJianHao");
			// index is contentIndex + 3, which is 4 for this tab, sent with lottery code FC_3D.
			gotoJianHao(lottery[contentIndex], contentIndex + 3);
			break;
		}
		case R.id.ll_jibenzoushi: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DTuBiao");
			// tubiaoType values 0 to 3 follow the order of the four chart rows in btn_resid.
			gotoTuBiao(lottery[contentIndex], 0);
			break;
		}
		case R.id.ll_hezhizoushi: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DTuBiao");
			gotoTuBiao(lottery[contentIndex], 1);
			break;
		}
		case R.id.ll_dingweizoushi: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DTuBiao");
			gotoTuBiao(lottery[contentIndex], 2);
			break;
		}
		case R.id.ll_kuaduzoushi: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DTuBiao");
			gotoTuBiao(lottery[contentIndex], 3);
			break;
		}
		case R.id.ll_hezhiyilou: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DShuJu");
			// gotoShuJu types 0 to 7 follow the order of the eight data rows in btn_resid.
			gotoShuJu(lottery[contentIndex], 0);
			break;
		}
		case R.id.ll_danxuandanhao: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DShuJu");
			gotoShuJu(lottery[contentIndex], 1);
			break;
		}
		case R.id.ll_jiouyilou: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DShuJu");
			gotoShuJu(lottery[contentIndex], 2);
			break;
		}
		case R.id.ll_kuaduyilou: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DShuJu");
			gotoShuJu(lottery[contentIndex], 3);
			break;
		}
		case R.id.ll_zuxuandanma: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DShuJu");
			gotoShuJu(lottery[contentIndex], 4);
			break;
		}
		case R.id.ll_daxiaoyilou: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DShuJu");
			gotoShuJu(lottery[contentIndex], 5);
			break;
		}
		case R.id.ll_lingyierdanxuan: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DShuJu");
			gotoShuJu(lottery[contentIndex], 6);
			break;
		}
		case R.id.ll_lingyierzuxuan: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DShuJu");
			gotoShuJu(lottery[contentIndex], 7);
			break;
		}
		case R.id.ll_sandi_haomataolunqu: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DLunTan");
			// The URL is looked up in Constants.urlInfo by its key. Both forum rows log the same
			// event name.
			gotoWebViewSaiChang(getMyBfa(), Constants.urlInfo.getValByKey("3D号码讨论区"), "3D号码讨论区", 1, "赛场",
					lottery[contentIndex], false);
			break;
		}
		case R.id.ll_sandi_huodongzhuanqu: {
			MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DLunTan");
			gotoWebViewSaiChang(getMyBfa(), Constants.urlInfo.getValByKey("3D活动主题区"), "3D活动专题区", 1, "赛场",
					lottery[contentIndex], false);
			break;
		}
		default:
			break;
		}
	}
}
