/*
 * A base fragment that shows award-code records in a pull-to-refresh list that loads one page at a
 * time, with a subclass supplying the row layout, the row binding and the parsing of each page's
 * record array. initUI reads listType, resets paging and can show records cached in a file for the
 * current user before any request goes out. Refresh and load-more call requestDataByPage, whose
 * response returns as message 26 and is parsed by the private initListData. Message 27 sets the
 * error state instead. Both paths update the adapter, the list footer and the right-side count in
 * AwardCodeJiLuListActivity.
 */
package com.selsalio.client.awardcode;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.adapter.MyBaseAdapter;
import com.selsalio.client.awardcode.data.AwardCodeJiLuData;
import com.selsalio.client.data.NativeUrlInfoList;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.DropRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 码上奖列表基类
 */
public abstract class ListContentFragment extends BaseActivity.BaseFragment implements
		AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener {
	public int allPages = 0;// 总页数
	public int pageIndex = 1;// 当前页数

	public DropRefreshListView listView;
	public LayoutInflater mInflater;
	public AwardCodeJiLuData listData = new AwardCodeJiLuData();// 数据集合

	public String beginTime = "";
	public String endTime = "";
	public String noData = "";// 无数据显示信息
	public String errorData = "";// 获取数据失败情况这，显示信息

	/**
	 * Set to true when message 26 arrives and to false when parsing a response throws.
	 */
	private boolean netsuc = false; // 判断请求是否成功
	/**
	 * Must be set by the subclass before any row is built, because initListView inflates it.
	 */
	public int layoutid = -1; // ListView item布局
	/**
	 * View ids of the row's TextViews, looked up into holder.tv in the same order.
	 */
	public int[] resid = null;
	public int listType = 0; // 列表类型
	public int tabindex = 0; // 选择显示的条目
	public String state = "";
	/**
	 * Fragment that sends page requests and binds rows through setItemData, so it must be non-null
	 * before a refresh or a row is drawn.
	 */
	public ListContentFragment basebf;
	public AwardCodeListAdapter adapter;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 持久化分页数据
		super.onSaveInstanceState(outState);
		outState.putInt("tabindex", tabindex);
		outState.putInt("pageIndex", pageIndex);
		outState.putInt("allPages", allPages);
		outState.putSerializable("datajilu", listData);
	}

	public void getInitListType() {
		if (getArguments() != null) {
			listType = getArguments().getInt("listType");
		}
	}

	/**
	 * Root view in which list2 is found, so it must be assigned before initUI runs.
	 */
	View view;
	/**
	 * When true, initUI keeps the restored paging and skips the cached-file load.
	 */
	boolean isResume = false;

	@Override
	public void initUI() {

		getInitListType();
		initData();
		mInflater = getMyBfa().getLayoutInflater();
		listView = (DropRefreshListView) view.findViewById(R.id.list2);
		listView.setOnItemClickListener(this);
		setRefreshType(listView);
		if (!isResume) {
			FileOperation loadFile = new FileOperation(getMyBfa());
			String netkey;
			if (Constants.user != null) {
				// The cache key is a fixed prefix, then the user id, then "0" for listType 0 or
				// "1" for any other type.
				netkey = "10020302" + Constants.user.userid
						+ (listType == 0 ? "0" : "1");
				String dataFromFile = loadFile.load(netkey);
				if (!dataFromFile.equals("")) {
					// Passes the string to the private parser, so cached text must have the same
					// shape as a network response.
					initListData(dataFromFile);
				}
			}
			// Runs even when nothing was cached, so the count shows 0 instead of staying stale.
			AwardCodeJiLuListActivity.AwardCodeJiLuListFragment.initRight(listData.getCount());
		}
		if (listData.getCount() != 0) {
			adapter = new AwardCodeListAdapter(this);
			listView.setAdapter(adapter);
		}
		// Gives the list a measured height, which each adapter built after this reads in its
		// constructor.
		listView.measure(0, 0);
		listView.setOnRefreshListener(this);
		listView.setNoDataNoFooter(true);
		endTime = IOUtils.getToday();
		beginTime = IOUtils.getJin3Month(endTime);
	}

	/**
	 * Resets paging to page 1 of 1 before any data is loaded, unless it was restored from saved
	 * state.
	 */
	public void initData() {
		if (!isResume) {
			pageIndex = 1;
			allPages = 1;
		}
	}

	public abstract void initListData(JSONArray json);

	@Override
	public void onRefresh() {

		requestDataByPage(basebf, 1, false, true);
	}

	@Override
	public void onLoadMore() {

		// pageIndex only changes when a response is parsed, so calling load-more twice before it
		// arrives asks for the same page twice.
		requestDataByPage(basebf, pageIndex + 1, false, true);
	}

	public abstract void setItemData(AwardCodeListAdapter.ViewHolder holder, int position);

	public void initView(AwardCodeListAdapter.ViewHolder holder, int position, View view) {
		holder.tv = new TextView[resid.length];

		for (int i = 0; i < holder.tv.length; i++) {
			holder.tv[i] = (TextView) view.findViewById(resid[i]);
		}
		holder.ivjiantou = (ImageView) view.findViewById(R.id.ivjiantou);
		holder.logoFile = (ImageView) view.findViewById(R.id.logoFile);
		holder.llfengexianriqi = (LinearLayout) view.findViewById(R.id.llfengexianriqi);
		holder.llfengexiannian = (LinearLayout) view.findViewById(R.id.llfengexiannian);

	}

	public void DoNet(int type) {
		if (listView != null) {

			// With a list present, starts its refresh animation after 200 ms; without one, page 1
			// is requested directly.
			listView.postDelayed(new Runnable() {

				@Override
				public void run() {

					listView.startRefresh();
				}
			}, 200);

		} else {
			requestDataByPage(basebf, 1, false, true);

		}
	}

	/**
	 * Requests pages of 10 rows that come back as message 26; listType 0 and 1 differ only in the
	 * flag sent, 7 asks for periodic records, and any other type sends nothing. Constants.user
	 * must be non-null, since its userid is read.
	 */
	public void requestDataByPage(ListContentFragment basebf2, int pageIndex,
			boolean showdialog, boolean changerule) {

		switch (listType) {
		case 0:
			DoNetWork.getAwardRecords(basebf2, 26,
					showdialog, "0", Constants.user.userid, 10, pageIndex);
			break;
		case 1:
			DoNetWork.getAwardRecords(basebf2, 26,
					showdialog, "1", Constants.user.userid, 10, pageIndex);

			break;
		case 7:
			DoNetWork.getPeriodicRecords(basebf2, 26,
					showdialog, Constants.user.userid, 10, pageIndex);
			break;

		default:
			break;
		}
	}

	public class AwardCodeListAdapter extends MyBaseAdapter {

		public ListContentFragment listContent;

		public AwardCodeListAdapter(ListContentFragment listContent2) {
			super(listContent2.getActivity());
			this.listContent = listContent2;
			// Starting value only; getLoadFailHeight recomputes it from the window.
			loadFailHeight = listView.getMeasuredHeight();
		}

		public AwardCodeListAdapter(ListContentFragment listContent2, int type) {
			this(listContent2);
			setErrorType(type);
		}

		@Override
		public Object getItem(int position) {
			return listData.getCount() == 0 ? null : listData.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getDataCount() {
			return listData.getCount() == 0 ? 0 : listData.getCount();
		}

		@Override
		public View initNoDataView(View convertView) {
			// A fresh no-data layout is inflated on every call, and its text comes from key
			// BC020001 with the footer's no-data string as fallback.
			convertView = mInflater.inflate(R.layout.shaomajilv_activity,
					null);
			TextView llwoyaocanyu = (TextView) convertView.findViewById(R.id.llwoyaocanyu);
			TextView tvjlwz=(TextView) convertView.findViewById(R.id.tvjlwz);
			tvjlwz.setText(Constants.toastinfoList.getValByKey("BC020001",UILApplication.getGResources().getString(R.string.refresh_footer_nodata)));
			llwoyaocanyu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("码上奖"), NativeUrlInfoList.Key_mashangjiang, 1);
				}
			});
			return convertView;
		}

		@Override
		public View getListView(int position, View convertView,
				ViewGroup parentViewGroup) {
			return initListView(null, position, convertView, parentViewGroup);
		}

		/**
		 * A recycled view without a ViewHolder tag, such as the no-data view, is not reused; a new
		 * row is inflated in its place.
		 */
		private View initListView(ViewHolder holder, int position,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(layoutid, null);
				convertView.setTag(holder);
				initView(holder, position, convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
				if (holder == null) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(layoutid, null);
					initView(holder, position, convertView);
					convertView.setTag(holder);
				}
			}

			basebf.setItemData(holder, position);
			// Only the first row gets a top padding, and other rows are set back to 0 because
			// views are recycled.
			if (position == 0) {
				convertView.setPadding(
						0,
						UILApplication.getGResources().getDimensionPixelSize(
								R.dimen.dimens03), 0, 0);
			} else {
				convertView.setPadding(0, 0, 0, 0);
			}
			return convertView;

		}

		@Override
		public int getLoadFailHeight() {
			// The visible window height minus the header height; for example, a frame from 50 to
			// 1920 with a 96 px header gives 1774. Any exception returns -1.
			try {
				Rect frame = new Rect();
				listContent.getActivity().getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(frame);
				loadFailHeight = frame.bottom
						- frame.top
						- getResources().getDimensionPixelSize(
								R.dimen.header_height);
				return loadFailHeight;
			} catch (Exception e) {
			}
			return -1;

		}

		final class ViewHolder {
			public LinearLayout lllingqu,llfengexiannian,llfengexianriqi;

			public TextView[] tv;
			public Button btnlingqu;
			public ImageView ivjiantou, logoFile;

		}

	}

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);

		String data = "";
		switch (msg.what) {
		case 26:
			data = (String) msg.obj;
			setNetsuc(true);
			initListData(data);
			AwardCodeJiLuListActivity.AwardCodeJiLuListFragment.initRight(listData.getCount());
			break;
		case 27:
			AwardCodeJiLuListActivity.AwardCodeJiLuListFragment.initRight(listData.getCount());
			data = (String) msg.obj;
			errorData = JSonAPI.getString(data, "message");

			// Rows already on screen stay; the error view replaces them only when no data exists
			// or the adapter holds a single row.
			if (adapter == null) {
				adapter = new AwardCodeListAdapter(this, msg.arg1);
				listView.setAdapter(adapter);
			} else if (listData.getCount() == 0 || adapter.getCount() == 1) {
				adapter.setErrorType(msg.arg1);
				adapter.notifyDataSetChanged();
			}

			// Footer rule: with no data the list is marked fully loaded; otherwise, with allPages
			// 3 and pageIndex 2, more pages remain.
			if (listData.getCount() == 0 || adapter.getCount() == 1) {
				listView.setAllLoad(true, 0);
			} else {
				if (allPages <= pageIndex) {
					listView.setAllLoad(true, pageIndex);
				} else {
					listView.setAllLoad(false, pageIndex);
				}
			}

			break;
		}

	}

	private void initListData(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONObject message = json.getJSONObject("message");
			JSONObject body = (JSONObject) message
					.get("body");
			JSONArray data = new JSONArray();
			// totalPage and pageNo come from message.body and replace the paging fields before the
			// records are read.
			allPages = JSonAPI.getJSonInt(body, "totalPage");
			pageIndex = JSonAPI.getJSonInt(body, "pageNo");
			// Page 1 or lower starts a new collection, so a refresh drops old rows, while later
			// pages leave listData for the subclass to extend.
			if (pageIndex <= 1) {
				listData = new AwardCodeJiLuData();
			}
			// With zero total pages, awardList is not read and the subclass gets an empty array.
			if (allPages > 0) {
				data = body.getJSONArray("awardList");
			}
			basebf.initListData(data);

			if (adapter == null) {
				adapter = new AwardCodeListAdapter(this);
				adapter.setErrorType(0);
				listView.setAdapter(adapter);
			} else {
				adapter.setErrorType(0);
				adapter.notifyDataSetChanged();
			}
			// For example, totalPage 2 with pageNo 2 marks everything loaded, and pageNo 1 leaves
			// load-more on.
			if (allPages <= pageIndex) {
				listView.setAllLoad(true, pageIndex);

			} else {
				listView.setAllLoad(false, pageIndex);
			}
		} catch (Exception e) {
			// Existing rows stay, but allPages and pageIndex may already hold the new values if
			// the failure came after they were read.
			e.printStackTrace();
			setNetsuc(false);
			if (adapter == null) {
				adapter = new AwardCodeListAdapter(this);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			listView.setAllLoad(allPages <= pageIndex, pageIndex);
		}
	}

	public boolean isNetsuc() {
		return netsuc;
	}

	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}
}
