/*
 * Hosts a news list screen. The activity creates its fragment from getInnerClassName through
 * createAcvityFragment, reports sessions to the Umeng analytics SDK and forwards activity results
 * to the fragment, which passes them on to its share helper. The fragment inflates a title bar and
 * a pull-to-refresh list, and triggers a refresh just after setup. onRefresh asks DoNetWork for
 * page 1 under request code 3002030, and onLoadMore asks for the next page. doMessage handles that
 * code by loading the response text into listData, updating the footer and redrawing the adapter.
 * listData survives recreation through onSaveInstanceState under "dataL".
 */
package com.selsalio.client.awardcode.morezj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.data.VectorNews;
import com.selsalio.client.data.ZiXunListData;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.TitleView;

public class ZiXunMaShangJiangActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return ZiXunMaShangJiangFragment.class.getName();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// details comes from createAcvityFragment and is checked before use, because results can
		// arrive when it was not set.
		if (details != null) {
			details.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static class ZiXunMaShangJiangFragment extends BaseFragment
			implements DropRefreshListView.OnRefreshListener {

		public DropRefreshListView listView;
		public int contentIndex;
		public VectorNews listData;

		private UMengShare share;
		/**
		 * isFirst is indexed by contentIndex, which is 5 here, so ZiXunListData.key must have at
		 * least six entries for the write in doMessage to fit.
		 */
		public boolean[] isFirst = new boolean[ZiXunListData.key.length];
		public ZiXunMaShangJiangListAdapter adapter;
		View view = null;


		public static ZiXunMaShangJiangFragment newInstance(Bundle args) {
			ZiXunMaShangJiangFragment bf = new ZiXunMaShangJiangFragment();
			bf.setArguments(args);
			return bf;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Restoring listData before initFragmentUI runs keeps that method from replacing it
			// with a fresh VectorNews.
			if (savedInstanceState != null) {
				listData = (VectorNews) savedInstanceState.getParcelable("dataL");
			}
			view = inflater.inflate(R.layout.awardcode_zixun_fragment, container, false);
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setImageResource(1, R.drawable.share_ic);
			titleView.setTitleText("资讯");
			titleView.setOnClick(this);
			// Must be set before initFragmentUI, which copies it into adapter.kindList; 5 selects
			// the adapter's topic layout and is also sent as the kind in each request.
			contentIndex = 5;
			initFragmentUI();

			return view;
		}

		@Override
		public void initUI() {
			share = new UMengShare(getMyBfa(), this);
		}
		

		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}


		public void initFragmentUI() {
			listView = (DropRefreshListView) view.findViewById(R.id.list);
			if (listData == null) {
				listData = new VectorNews(getMyBfa(), "310701");
			}
			adapter = new ZiXunMaShangJiangListAdapter(this);
			listView.setOnRefreshListener(this);
			setRefreshType(listView);
			listView.setOnItemClickListener(itemListener);
			// Posted so that it runs later on the UI thread, after setAdapter and setAllLoad below
			// have finished.
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.startRefresh();
				}
			}, 100);
			adapter.kindList = contentIndex;
			listView.setAdapter(adapter);
			setAllLoad();
		}

		public void setAllLoad() {
			if (listData != null) {
				// With pageNo 1 and totalPage 3, a load-more footer is shown; at pageNo 3 of 3,
				// the list is marked fully loaded.
				if (listData.pageNo < listData.totalPage) {
					addFooterView(listData.pageNo);
				} else {
					removeFooterView(listData.pageNo);
				}
			} else {
				removeFooterView(1);
			}
		}

		public void doNet() {
			if (listView != null) {
				listView.startRefresh();
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putParcelable("dataL", listData);
		}

		@Override
		public void onRefresh() {
			// A refresh always asks for page 1, ten items per page.
			DoNetWork.getMaShangJiangZiXunList(this, 3002030, false, contentIndex, 10, 1);
		}

		@Override
		public void onLoadMore() {
			// This guard stops requests past the last page; at pageNo 2 of 3 it asks for page 3,
			// and at 3 of 3 it does nothing.
			if (listData.pageNo < listData.totalPage) {
				DoNetWork.getMaShangJiangZiXunList(this, 3002030, false, contentIndex, 10, listData.pageNo + 1);
			}
		}

		public AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView positions include header rows, so the header count is subtracted;
				// header and footer clicks fall outside the range check and are ignored.
				int pos = position - listView.getHeaderViewsCount();
				if (pos >= 0 && pos < listData.size()) {
					gotoWebViewZiXun(getMyBfa(), listData.get(pos).url, 1);
					// The video branch runs only when contentIndex is 3, and onCreateView in this
					// fragment sets it to 5.
					if (contentIndex == 3) {//事件的友盟统计
						MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxShiPinList");
						if (NetworkUtil.getNetworkType(getMyBfa()) != -1 && NetworkUtil.getNetworkType(getMyBfa()) != 0) {
							showToast("建议您在wifi环境下观看");
						}
					}
				}
			}
		};


		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			case 3002030:
				// The response text is handed to listData.init, and the footer state and adapter
				// are refreshed only after that.
				listData.init((String) msg.obj);
				isFirst[contentIndex] = true;
				setAllLoad();
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}

		@Override
		public void processButtonFragment(View view) {
			// The id is taken from the clicked view before the base class handles the click.
			int id = view.getId();
			super.processButtonFragment(view);
			switch (id) {
			case R.id.btnleft:
				this.getMyBfa().finish();
				break;
			case R.id.btnright:

				showFenXiangPopMenu(view);

				break;
			}

		}

		@Override
		public void onStartPull() {

		}

		@Override
		public void onComplete(int type) {

		}


		public void showFenXiangPopMenu(View view) {
			share.setShareType(StyleUtil.IMAGELOCAL);
			share.postShare(-5);
		}

		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (share != null) {
				share.onActivityResult(requestCode, resultCode, data);
			}
		}

		/**
		 * Passing true marks the list fully loaded at that page; addFooterView passes false so
		 * more can be loaded.
		 */
		public void removeFooterView(int page) {
			listView.setAllLoad(true, page);
		}

		public void addFooterView(int page) {
			listView.setAllLoad(false, page);
		}
	}
}
