/*
 * Shows a paged, pull-to-refresh list of number-recommendation articles for one lottery, chosen by
 * the "lotteryNo" fragment argument. The activity only hosts: createAcvityFragment builds the
 * fragment named by getInnerClassName. In the nested fragment, initUI sets up the title and list
 * and starts a refresh, and onRefresh requests page 1 through DoNetWork. The reply is handled in
 * doMessage under MSG_JIANHAO_LISTDATA, parsed into jianhaolistData, and the adapter is notified.
 * onLoadMore asks for the next page while pageNo is below totalPage, and the loaded data survives
 * recreation through the "data" parcel.
 */
package com.selsalio.client.fenxi;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.data.JianHaoListData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.period.PeriodData;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.TitleView;

public class JianHaoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		// baseact is assigned first because createAcvityFragment receives it as the owner.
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
		return JianHaoFragment.class.getName();
	}

	/**
	 * contentIndex selects both the JianHaoListData key and the adapter's kindList, so both must
	 * use the same value or rows would be read from a different list.
	 */
	public static class JianHaoFragment extends BaseActivity.BaseFragment implements
			DropRefreshListView.OnRefreshListener {
		private com.selsalio.client.BaseActivity.BaseFragment fragment;
		View view = null;
		public String lottery;
		public JianHaoListAdapter adapter;
		public JianHaoListData jianhaolistData;
		int contentIndex;
		public DropRefreshListView listView;

		public String getLottery() {
			// Unlike getIndex and isRightBtn, this has no null check: the arguments must be set,
			// as newInstance does, or the call throws.
			return getArguments().getString("lotteryNo");
		}
		
		public int getIndex() {
			// With no arguments or no "index" key, the index falls back to 0.
			if (getArguments() == null)
				return 0;
			return getArguments().getInt("index",0);
		}
		public boolean isRightBtn() {
			// The right title button shows unless "rightbtn" is explicitly false.
			if (getArguments() == null)
				return true;
			return getArguments().getBoolean("rightbtn",true);
		}

		public com.selsalio.client.BaseActivity.BaseFragment getFragment() {
			return fragment;
		}

		public void setFragment(
				com.selsalio.client.BaseActivity.BaseFragment fragment) {
			this.fragment = fragment;
		}

		public static JianHaoFragment newInstance(Bundle bundle) {
			JianHaoFragment renamedListActivity = new JianHaoFragment();
			renamedListActivity.setArguments(bundle);
			return renamedListActivity;
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Restores the list saved in onSaveInstanceState, so initUI reuses it instead of
			// building an empty one.
			if(savedInstanceState!=null){
				jianhaolistData = (JianHaoListData) savedInstanceState
						.getParcelable("data");
			}
			
			view = inflater.inflate(R.layout.activity_fenxi_jianhao, container,
					false);
			// initUI reads both fields, so they are filled here from the arguments.
			lottery = getLottery();
			contentIndex = getIndex();
			return view;
		}

		// 页面开始
		@Override
		public void onResume() {
			super.onResume();
			// The analytics page name is the title text, which relies on titleView having been set
			// in initUI.
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}


		@Override
		public void initUI() {

			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			// Only these three codes get a title. For FC_QLC, title element 1 is hidden. For any
			// other code, the layout's title is left as it is.
			if (lottery.equals("FC_SSQ")) {
				titleView.setRightText("赛场");
				titleView.setTitleText("双色球荐号");
			} else if (lottery.equals("FC_3D")) {
				titleView.setRightText("赛场");
				titleView.setTitleText("3D荐号");
			} else if (lottery.equals("FC_QLC")) {
				titleView.setVisibility(1, View.INVISIBLE);
				titleView.setTitleText("七乐彩荐号");
			}
			// The argument can hide element 1 for any lottery, whatever the branch above did.
			if(!isRightBtn()){
				titleView.setVisibility(1, View.INVISIBLE);
			}
			titleView.setOnClick(this);

			listView = (DropRefreshListView) view.findViewById(R.id.list);
			// Saved data wins; a fresh container is built only when nothing was restored.
			if (jianhaolistData == null) {
				jianhaolistData = new JianHaoListData(getMyBfa(), contentIndex);
			}
			adapter = new JianHaoListAdapter(getMyBfa(), jianhaolistData);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			setRefreshType(listView);
			listView.setOnItemClickListener(itemListener);

			// kindList chooses the adapter's list key and row layouts, so it is set to the same
			// index the data was built with.
			adapter.kindList = contentIndex;
			listView.startRefresh();
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {			
			super.onSaveInstanceState(outState);
			outState.putParcelable("data", jianhaolistData);
		}

		@Override
		public void onRefresh() {

			// Always requests page 1 with 10 items, under the same message code that doMessage
			// handles.
			DoNetWork.getJianHaoList(this, Constants.MSG_JIANHAO_LISTDATA, false,
					lottery, 10, 1);

		}

		@Override
		public void onLoadMore() {
			// A next page is requested only while pages remain. For example, pageNo 2 of totalPage
			// 5 asks for page 3, while 5 of 5 sends nothing.
			if (jianhaolistData
					.get(JianHaoListData.key[contentIndex]).pageNo < jianhaolistData
					.get(JianHaoListData.key[contentIndex]).totalPage) {

				DoNetWork.getJianHaoList(this, Constants.MSG_JIANHAO_LISTDATA, false,
						lottery,
						10,
						jianhaolistData
								.get(JianHaoListData.key[contentIndex]).pageNo + 1);
			}
		}
		
		//当刷新完成
		@Override
		public void onComplete(int Type) {
		}

		@Override
		public void onStartPull() {
		}

		
		public AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Values 3, 4 and 5 log one event each; any other index logs nothing but still
				// opens the article.
				switch (contentIndex) {
				case 3:
					MobclickAgent.onEvent(getMyBfa(), "fenxin_click_SSQJianHao");
					break;
				case 4:
					MobclickAgent.onEvent(getMyBfa(), "fenxin_click_3DJianHao");
					break;
				case 5:
					MobclickAgent.onEvent(getMyBfa(), "fenxin_click_QLCJianHao");
					break;
				}

				// position - 1 treats list position 0 as a non-article row, so position 1 maps to
				// item 0.
				String url = jianhaolistData.get(JianHaoListData.key[contentIndex])
						.get(position - 1).url;
				gotoWebViewZiXun(getMyBfa(), url, 1);

			}
		};

		@Override
		public void doMessage(Message msg) {

			super.doMessage(msg);
			switch (msg.what) {
			case Constants.MSG_JIANHAO_LISTDATA: {
				String str = (String) msg.obj;
				// init parses the reply into the list for contentIndex. The footer then follows
				// paging: pageNo 1 of totalPage 3 leaves loading enabled, and 3 of 3 marks
				// everything as loaded.
				jianhaolistData.init(str, contentIndex);
				if (jianhaolistData.get(JianHaoListData.key[contentIndex]).pageNo < jianhaolistData
						.get(JianHaoListData.key[contentIndex]).totalPage) {
					addFooterView(jianhaolistData.get(
							JianHaoListData.key[contentIndex]).pageNo);
				} else {
					removeFooterView(jianhaolistData.get(
							JianHaoListData.key[contentIndex]).pageNo);
				}
				adapter.notifyDataSetChanged();
			}
				break;
			}
		}

		/**
		 * Both helpers only forward to setAllLoad, with true when everything is loaded and false
		 * when more pages remain.
		 */
		private void removeFooterView(int pageIndex) {
			listView.setAllLoad(true,pageIndex);

		}

		private void addFooterView(int pageIndex) {
			listView.setAllLoad(false,pageIndex);
		}

		@Override
		public void processButtonFragment(View view) {
			setDaoJiShiToastHide();
			int id = view.getId();
			super.processButtonFragment(view);
			switch (id) {
			case R.id.btnleft:
				getActivity().finish();
				break;
			case R.id.btnright:
				// The right button passes a PeriodData carrying only this lottery's code to
				// gotoXuanHao.
				PeriodData pData = new PeriodData();
				pData.setLotteryNo(lottery);
				gotoXuanHao(pData,getMyBfa());
				break;
			}
		}

	}
}
