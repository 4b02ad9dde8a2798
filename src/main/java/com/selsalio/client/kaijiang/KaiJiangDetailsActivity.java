/*
 * Hosts a fragment that shows a paged, pull-to-refresh history of draw results for one lottery
 * type, which comes in with other flags through the fragment's arguments. The fragment asks
 * DoNetWork for a page and receives the reply in doMessage. Page 1 replaces the data object, later
 * pages are appended, and then the adapter is told to redraw. The adapter reads this fragment's
 * data field and showheader flag directly, and this fragment sets the adapter's errorType to
 * switch between status rows and results.
 */
package com.selsalio.client.kaijiang;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.data.JiLuData;
import com.selsalio.client.data.KaiJiangJiLuData;
import com.selsalio.client.lottery.LotteyFactory;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.touzhu.TouZhuXuanHaoActivity;
import com.selsalio.client.ui.DropRefreshListView;

/**
 * 开奖详情
 */
public class KaiJiangDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume(){
		super.onResume();
		 // Reports the resume to the analytics SDK; paired with the onPause call below.
		 MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		 MobclickAgent.onPause(this);
	}
	@Override
	public String getInnerClassName() { 
		return KaiJiangDetailsFragment.class.getName();
	}

	/**
	 * Loads and shows the draw list, handling network replies along with the list's
	 * pull-to-refresh and load-more callbacks; arguments read include LotteryType, showheader,
	 * touzhu and havexiangxi, and a missing one reads as 0 or false.
	 */
	public static class KaiJiangDetailsFragment extends BaseActivity.BaseFragment
			implements AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener {

		private BaseActivity.BaseFragment fragment;

		public BaseActivity.BaseFragment getFragment() {
			return fragment;
		}

		public void setFragment(BaseActivity.BaseFragment fragment) {
			this.fragment = fragment;
		}

		public static KaiJiangDetailsFragment newInstance(Bundle bundle) {
			KaiJiangDetailsFragment fragment = new KaiJiangDetailsFragment();
			fragment.setArguments(bundle);
			return fragment;
		}

		KaiJiangDetailAdapter detailAdapter;
		/**
		 * Read directly by the adapter through getData, and replaced outright when page 1 arrives.
		 */
		KaiJiangJiLuData data;
		View currentView = null;
		String[] allData = null;
		String[] showData = null;
		boolean needlianwang = true;

		public int getLotteryType() {
			return getArguments().getInt("LotteryType", 0);
		}

		public String getLotteryNo() {
			// Types 0 to 3 map by index to a string resource in Constants.caipiaomingling; any
			// other type is sent as its number, so 12 gives "12".
			if (getLotteryType() <= 3) {
				return getString(Constants.caipiaomingling[getLotteryType()]);
			} else
				return getLotteryType() + "";
		}

		public Boolean getShowHeader() {
			return getArguments().getBoolean("showheader");
		}

		public Boolean getCanTouZhu() {
			return getArguments().getBoolean("touzhu");
		}

		public Boolean getShowXiangXi() {
			return getArguments().getBoolean("havexiangxi");
		}

		DropRefreshListView listView;

		@Override
		public void onResume() {
			super.onResume();
		}

		@Override
		public void onPause() {
			super.onPause();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			currentView = inflater.inflate(
					R.layout.activity_kaijiang_normal_inxuanhao, null);

			listView = (DropRefreshListView) currentView
					.findViewById(R.id.list);

			// Uses the row layout with 4 dp ball spacing.
			detailAdapter = new KaiJiangDetailAdapter(this,
					R.layout.list_kaijiang_normal_xuanhao_item, 4);
			// data must exist before setAdapter, because the adapter's getCount reads it as soon
			// as the list asks for the count.
			data = new KaiJiangJiLuData();
			data.setIsquanguo(false);
			// Loads the BaseCart before the adapter is attached, so results rows can render.
			detailAdapter.setLotteryType(getLotteryType());
			listView.setAdapter(detailAdapter);

			setRefreshType(listView);

			listView.setOnRefreshListener(this);

			if (currentView.findViewById(R.id.tzhukj) != null)
			  currentView.findViewById(R.id.tzhukj).setVisibility(View.VISIBLE);
			
			listView.setOnItemClickListener(this);

			// 触摸事件交给选号页的手势检测器，列表自身仍照常处理
			listView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (getMyBfa() instanceof TouZhuXuanHaoActivity)
						((TouZhuXuanHaoActivity) getMyBfa()).mDetector.onTouchEvent(event);
					
					return false;
				}
			});
			return currentView;
		}

		@Override
		public void initUI() {

			// all is true when betting is allowed; otherwise it is true only for the types the
			// lottery factory reports as football, and it is passed to the request.
			boolean all = true;
			if (getCanTouZhu()) {
				all = true;
				data.listItem.clear();
			} else {
				all = LotteyFactory.getFactory(getLotteryType()).isFootBall();
				data.listItem.clear();
			}
			DoNetWork.getKaiJiang(this, Constants.MSG_KAIJIANG_LIST, 1, getLotteryType(),
					getLotteryNo(), all);
			// Shows the loading row until the reply reaches doMessage.
			detailAdapter.errorType = 1;
		}

		public View getCurrentView() {
			return currentView;
		}

		@Override
		public void processButtonFragment(View v) {
			v.getId();
			super.processButtonFragment(v);
		}

		@Override
		public void doMessage(Message msg) {
			// Replies that arrive after the fragment is detached are dropped, since the handlers
			// below touch resources and views.
			if(!isAdded())return ;
			super.doMessage(msg);
			switch (msg.what) {

			case Constants.MSG_KAIJIANG_LIST:
				detailAdapter.errorType = 0;
				JiLuData data2 = (JiLuData) msg.obj;
				// Page 1 replaces data with the reply object itself; later pages append rows
				// parsed from the reply's JSON to the current list and copy over its paging
				// counters.
				if (data2.pageIndex == 1) {
					data = (KaiJiangJiLuData) msg.obj;
					data.setIsquanguo(false);
					data.initItem();
				} else {
					data.initItem(data2.jsonString);
					data.pageIndex = data2.pageIndex;
					data.allPages = data2.allPages;
				}
				// For example, allPages 3 and pageIndex 3 mark the list as fully loaded, while
				// pageIndex 2 leaves load-more enabled.
				if (data.allPages <= data.pageIndex) {
					listView.setAllLoad(true, data.pageIndex);
				} else {
					listView.setAllLoad(false, data.pageIndex);
				}

				detailAdapter.notifyDataSetChanged();

				break;
			case 3040161:
				// Applied only when nothing is listed yet, so a failed load-more keeps the rows
				// already shown; arg1 becomes the adapter's errorType.
				if (data.listItem.size() == 0) {
					detailAdapter.errorType = msg.arg1;
					detailAdapter.errorString = (String) msg.obj;
					if (detailAdapter.errorString == null
							|| detailAdapter.errorString.equals(""))
						detailAdapter.errorString ="该彩种暂无开奖信息";
					detailAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onRefresh() { 
			// A failure row turns back into the loading row while the page-1 request runs.
			if(detailAdapter.errorType>=2){
					detailAdapter.errorType =1;
					detailAdapter.notifyDataSetChanged();  
			} 
		 
			// Unlike initUI, this passes false for the all flag and does not clear the list first.
			DoNetWork.getKaiJiang(this, Constants.MSG_KAIJIANG_LIST, 1, getLotteryType(),
					getLotteryNo(),false);
	
		}

		@Override
		public void onLoadMore() { 
			// Asks for the page after the last one received, or page 1 when there is no data
			// object.
			DoNetWork.getKaiJiang(this, Constants.MSG_KAIJIANG_LIST,data!=null? data.pageIndex + 1:1, getLotteryType(),
					getLotteryNo(),false);
		}

		@Override
		public void onStartPull() {
		}

		@Override
		public void onComplete(int errorCode) {
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}

		void showDetails(int position) {
		}
	}
}
