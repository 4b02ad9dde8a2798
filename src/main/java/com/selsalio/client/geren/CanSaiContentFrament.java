/*
 * Base fragment for paged record lists: subclasses supply the row layout (layoutid), the TextView
 * ids (resid), the list kind (listType), the row binding and the JSON-to-listData conversion.
 * requestDataByPage sends a network request that returns to doMessage with what code 26. Case 26
 * parses the page, lets the subclass fill listData, updates the adapter and records whether more
 * pages exist; case 27 stores an error message. Pull-to-refresh asks for page 1 and load-more asks
 * for pageIndex + 1, so pageIndex and allPages drive both paging and the list's "all loaded"
 * state. The row adapter and every request go through basebf, which a subclass must set before the
 * list is used.
 */
package com.selsalio.client.geren;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.TouZhuJiLuData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.DropRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的参赛基类
 */
public abstract class CanSaiContentFrament extends BaseActivity.BaseFragment implements AdapterView.OnItemClickListener,
		DropRefreshListView.OnRefreshListener {

	/**
	 * Computed in doMessage as ceil(total / 10), so pages hold 10 records.
	 */
	public int allPages = 0;// 总页数
	public int pageIndex = 1;// 请求的页码
	public TouZhuJiLuData listData = new TouZhuJiLuData();
	public String beginTime = "";
	public String endTime = "";
	public DropRefreshListView listView;
	public CanSaiContentFrament basebf;

	public int padding;
	public LayoutInflater mInflater;

	public String noData = "";
	public String errorData = "";

	View view;
	private boolean netsuc = false;

	public int layoutid = -1;
	public int[] resid = null;
	public int listType = 0;
	public int spinerIndex = 0;
	public int tabindex = 0;
	/**
	 * Status filter sent with each request by onRefresh and onLoadMore.
	 */
	public String state = "0";
	public String tempState = "0";

	public String getArgumentsUserId() {

		// Without arguments the list belongs to the logged-in user; otherwise it belongs to the
		// "userid" argument.
		if (getArguments() == null) {
			useridT = Constants.user.userIdT;
		} else {
			useridT = getArguments().getString("userid");
		}
		return useridT;
	}

	public String useridT = "";

	public String getTUserId() {
		return this.useridT;
	}

	public boolean isOwner() {
		// Compares the shown list's user with the logged-in user.
		return getTUserId().equals(Constants.user.userIdT);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString("userid", useridT);
		bundle.putInt("tabindex", tabindex);
		bundle.putInt("pageIndex", pageIndex);
		bundle.putInt("allPages", allPages);
		bundle.putSerializable("datajilu", listData);
		bundle.putInt("spinerIndex", spinerIndex);
	}

	boolean isResume = false;

	@Override
	public void initUI() {

		// initData runs first so useridT is set before any request. The method reads view, so view
		// must already hold the inflated layout.
		initData();
		padding = view.getResources().getDimensionPixelOffset(R.dimen.dimens03);
		mInflater = getMyBfa().getLayoutInflater();
		listView = (DropRefreshListView) view.findViewById(R.id.list2);
		listView.setOnItemClickListener(this);
		setRefreshType(listView);
		// When isResume is true, the adapter is attached at once over the existing listData
		// instead of waiting for the first response.
		if (isResume) {
			adapter = new WoDeCanSaiAdapter(this);
			listView.setAdapter(adapter);
		}
		listView.measure(0, 0);
		listView.setOnRefreshListener(this);

		// The requested date range ends today and begins at IOUtils.getJin3Month(endTime).
		endTime = IOUtils.getToday();
		beginTime = IOUtils.getJin3Month(endTime);
	}

	public void initData() {
		useridT = getArgumentsUserId();
		// The page counters are reset only for a fresh start; a resumed fragment keeps its paging.
		if (!isResume) {
			pageIndex = 1;
			allPages = 1;
		}
	}

	public WoDeCanSaiAdapter adapter;

	@Override
	public void onRefresh() {
		// Refresh always asks for page 1. doMessage then sees pageIndex <= 1 and replaces listData
		// instead of appending to it.
		requestDataByPage(basebf, 1, true, true, this.state);
	}

	@Override
	public void onLoadMore() {
		requestDataByPage(basebf, pageIndex + 1, false, true, this.state);
	}

	public void initView(WoDeCanSaiAdapter.ViewHolder holder, int position, View view) {
		// One TextView per id in resid, in the same order, so setItemData can address holder.tv[i]
		// by resid's index. resid must be non-null here.
		holder.tv = new TextView[resid.length];
		for (int i = 0; i < holder.tv.length; i++) {
			holder.tv[i] = (TextView) view.findViewById(resid[i]);
		}
		holder.ivjiantou = (ImageView) view.findViewById(R.id.ivjiantou);
		holder.llfengexianriqi = (LinearLayout) view.findViewById(R.id.llfengexianriqi);
		holder.llfengexiannian = (LinearLayout) view.findViewById(R.id.llfengexiannian);
		holder.xian_b = (LinearLayout) view.findViewById(R.id.xian_b);
		holder.xian_t = view.findViewById(R.id.xian_t);
	}

	public abstract void setItemData(WoDeCanSaiAdapter.ViewHolder holder, int position);

	public abstract void initListData(JSONArray ticketList);

	/**
	 * 我的参赛内部类
	 */
	@SuppressLint("HandlerLeak")
	public class WoDeCanSaiAdapter extends BaseAdapter {
		public CanSaiContentFrament cansaiContent;

		public WoDeCanSaiAdapter(CanSaiContentFrament bf) {
			cansaiContent = bf;
		}

		public WoDeCanSaiAdapter(CanSaiContentFrament bf, int updateType) {
			this(bf);
		}

		@Override
		public int getCount() {
			// The row count comes straight from listData.
			int size = listData.getCount() == 0 ? 0 : listData.getCount();
			return size;
		}

		@Override
		public Object getItem(int position) {

			return listData.getCount() == 0 ? null : listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return initListView(null, position, convertView, parent);

		}

		private View initListView(ViewHolder holder, int position, View convertView, ViewGroup parent) {

			// A new row is inflated when there is no recycled view, or when the recycled view
			// carries no ViewHolder tag. Otherwise the tagged holder is reused.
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
			// Binding is delegated to the subclass through basebf.
			basebf.setItemData(holder, position);
			return convertView;
		}

		final class ViewHolder {

			public TextView[] tv;
			public ImageView ivjiantou;
			public Button btnlingqu;
			public LinearLayout llfengexianriqi;
			public LinearLayout llfengexiannian;
			public View xian_t;
			public LinearLayout xian_b;
		}
	}

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {

			case 26: {
				// 解析数据
				String data = (String) msg.obj;
				try {
					JSONObject jsonMessage = new JSONObject(data);
					JSONObject jsonObject = jsonMessage.getJSONObject("message");

					JSONObject jsonObjectBody = (JSONObject) jsonObject.get("body");
					jsonObjectBody = (JSONObject) jsonObject.get("body");
					JSONArray ticketList = new JSONArray();
					switch (listType) {
						case 0:
							// Ceiling division by 10: for example, a total of "25" gives 34 / 10 =
							// 3 pages.
							allPages = (Integer.parseInt(jsonObjectBody.getString("total")) + 10 - 1) / 10;
							pageIndex = Integer.parseInt(jsonObjectBody.getString("pageNo"));
							// Page 1 starts a new TouZhuJiLuData, so a refresh replaces the list
							// and later pages append.
							if (pageIndex <= 1) {
								listData = new TouZhuJiLuData();
							}
							ticketList = jsonObjectBody.getJSONArray("ticketList");
							break;
						case 6:
							allPages = (Integer.parseInt(jsonObjectBody.getString("count")) + 10 - 1) / 10;
							// This response kind carries no page number, so the page requested
							// (msg.arg1) is used.
							pageIndex = msg.arg1;
							if (pageIndex <= 1) {
								listData = new TouZhuJiLuData();
							}
							ticketList = jsonObjectBody.getJSONArray("prizeHistoryList");
							break;
					}
					// Any listType other than 0 or 6 leaves ticketList empty. The subclass still
					// gets called and converts it into listData.
					basebf.initListData(ticketList);
					if (adapter == null) {
						adapter = new WoDeCanSaiAdapter(this);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					// The adapter is guaranteed non-null here, which setAllLoad needs.
					setAllLoad();
					setNetsuc(true);
				} catch (Exception e) {
					// A parse error is logged and clears netsuc.
					e.printStackTrace();
					setNetsuc(false);
				}
				break;
			}
			case 27: {
				String res = (String) msg.obj;
				// Keeps the server's "message" text in errorData.
				errorData = JSonAPI.getString(res, "message");
				if (adapter == null) {
					adapter = new WoDeCanSaiAdapter(this, msg.arg1);
					listView.setAdapter(adapter);
				} else {
					// The list is redrawn only when it is empty or has a single row.
					if (listData.getCount() == 0 || adapter.getCount() == 1) {
						adapter.notifyDataSetChanged();
					}
				}
				setAllLoad();
				break;
			}
		}
	}

	/**
	 * 请求网络
	 *
	 * @param pageno 请求的页码
	 * @param isHttp 是否显示网络加载
	 */
	@SuppressLint("NewApi")
	public void requestDataByPage(CanSaiContentFrament bf, int pageno, boolean isHttp, boolean isUpdate, String state) {

		switch (listType) {
			case 0:
				// Both request kinds reply with what code 26. Other listType values send nothing.
				DoNetWork.doCanSaiJiLu(bf, 26, "", pageno, isHttp, isUpdate, beginTime, endTime, state, getTUserId());
				break;
			case 6:
				DoNetWork.doHuoJiangJiLu(bf, 26, "", pageno, isHttp, isUpdate, beginTime, endTime, state, getTUserId());
				break;
		}
	}

	public void setAllLoad() {
		// An empty list or a single row counts as fully loaded on page 1. Otherwise, for example,
		// with allPages 3 the list reports all loaded at pageIndex 3 and more to load at pageIndex
		// 2.
		if (listData.getCount() == 0 || adapter.getCount() == 1) {
			listView.setAllLoad(true, 1);
		} else if (allPages <= pageIndex) {
			listView.setAllLoad(true, pageIndex);
		} else {
			listView.setAllLoad(false, pageIndex);
		}
	}

	public boolean isNetsuc() {
		return netsuc;
	}

	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}
}
