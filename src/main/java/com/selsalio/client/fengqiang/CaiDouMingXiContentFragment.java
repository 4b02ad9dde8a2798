/*
 * An abstract fragment that shows a paged, pull-to-refresh list of account records. A refresh or
 * load-more calls requestDataByPage, which for listType 0 asks DoNetWork for ten records of one
 * page under message id 26. doMessage takes the reply (26) or the failure (27). A reply string is
 * parsed into page counts and a JSON array, which is handed to the subclass's
 * initListData(JSONArray) to fill listData. The inner adapter reads listData and leaves row
 * binding to setItemData, and setAllLoad compares pageIndex with allPages to tell the list whether
 * more pages remain.
 */
package com.selsalio.client.fengqiang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.JiLuData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.DropRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CaiDouMingXiContentFragment extends BaseActivity.BaseFragment implements AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener {

	/**
	 * Requests, parsed arrays and row binding all go through this reference, so a subclass must
	 * set it before the first refresh, load-more or getView.
	 */
	public CaiDouMingXiContentFragment basebf;
	public int allPages = 0;
	public int pageIndex = 1;
	public DropRefreshListView listView;
	public LayoutInflater mInflater;
	public JiLuData listData = new JiLuData();
	public String beginTime = "";
	public String endTime = "";
	public String noData = "";
	public String errorData = "";
	private boolean netsuc = false;
	public ZiJinListAdapter adapter;
	/**
	 * The subclass must set layoutid and resid before rows are built, since inflation uses
	 * layoutid and initView reads resid.length.
	 */
	public int layoutid = -1;
	public int[] resid = null;
	public int padding;
	/**
	 * Only listType 0 sends a request, reads page counts or updates the right-hand count in the
	 * activity.
	 */
	public int listType = 0;// 0是账户明细
	public int tabindex = 0;
	public String state = "";
	
	View view;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("tabindex", tabindex);
		outState.putInt("pageIndex", pageIndex);
		outState.putInt("allPages", allPages);
		// Saved together with the page counters so the list and its paging position can be
		// restored.
		outState.putSerializable("datajilu", listData);
	}

	@Override
	public void initUI() {
		initData();
		padding = view
				.getResources()
				.getDimensionPixelOffset(R.dimen.dimens03);
		mInflater = getMyBfa().getLayoutInflater();
		listView = (DropRefreshListView) view
		.findViewById(R.id.list2);
		
		listView.setOnItemClickListener(this);
		setRefreshType(listView);

		// When not resuming, cached data is read from a file named by a fixed prefix plus the user
		// id. It goes through the same parser as a network reply, so it also sets pageIndex and
		// allPages.
		if (!isResume) {
			FileOperation f = new FileOperation(getMyBfa());
			if (Constants.user != null) {
				String filename = "10040409";
				filename += Constants.user.userid;

				String dataFromFile = f.load(filename);
				if (dataFromFile != null) {
					initListData(dataFromFile);
				}
			}
		}
		if (listData.getCount() != 0) {
			adapter = new ZiJinListAdapter(this);
			listView.setAdapter(adapter);
			if (listType == 0) {
				CaiDouMingXiActivity.CaiDouMingXiFragment.initRight(listData.getCount());
			}
		}
		// Measuring here lets adapters created later by the reply or failure handlers read a real
		// height into loadFailHeight.
		listView.measure(0, 0);
		listView.setOnRefreshListener(this);

		endTime = IOUtils.getToday();

		beginTime = IOUtils.getJin3Month(endTime);

	}

	public void initData() {
		pageIndex = 1;
		allPages = 1;
	}

	@Override
	public void onRefresh() {
		requestDataByPage(basebf, 1, false, true);
	}

	@Override
	public void onLoadMore() {
		// The next page follows the last parsed page; for example, after pageNo 2 was parsed, page
		// 3 is requested.
		int page = 1;
		if (listData != null) {
			page = pageIndex + 1;
		}
		requestDataByPage(basebf, page, false, true);

	}

	public void initView(ZiJinListAdapter.ViewHolder holder, int position, View v) {
		holder.tv = new TextView[resid.length];
		for (int i = 0; i < holder.tv.length; i++) {
			holder.tv[i] = (TextView) v.findViewById(resid[i]);
		}
		holder.ivjiantou = (ImageView) v.findViewById(R.id.ivjiantou);
		holder.llfengexianriqi = (LinearLayout) v
				.findViewById(R.id.llfengexianriqi);
		holder.llfengexiannian = (LinearLayout) v
				.findViewById(R.id.llfengexiannian);

	}

	public abstract void setItemData(ZiJinListAdapter.ViewHolder holder, int position);

	/**
	 * With a list present, the list's own refresh is started after 200 ms; without one, page 1 is
	 * requested directly.
	 */
	public void DoNet(int id) {
		if (listView != null) {
			listView.postDelayed(
					new Runnable() {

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
	 * The pageIndex parameter shadows the field; the field changes only when a reply is parsed.
	 */
	public void requestDataByPage(
			CaiDouMingXiContentFragment bf,
			int pageIndex, boolean reCreate, boolean todoByChild) {
		if (listType == 0) {
			DoNetWork.getAccountListCaiDou(bf, 26, reCreate, Constants.user.userid, "", "", "", 10, pageIndex);
		}
	}

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
		case 26:
			// 全部交易明细的请求回调
			setNetsuc(true);
			initListData((String) msg.obj);
			if (listType == 0) {
				CaiDouMingXiActivity.CaiDouMingXiFragment.initRight(listData.getCount());
			}
			break;
			// On failure, the message text is kept in errorData, and arg1 becomes the adapter's
			// noDataType only when the list is empty or holds one row, so loaded rows stay as they
			// are.
			case 27:
				errorData = JSonAPI.getString((String) msg.obj,
						"message");
				if (adapter == null) {
					adapter = new ZiJinListAdapter(this, msg.arg1);
					listView.setAdapter(adapter);
				} else {
					if (listData.getCount() == 0 || adapter.getCount() == 1) {
						adapter.noDataType = msg.arg1;
						adapter.notifyDataSetChanged();
					}
				}
				setAllLoad();
				if (listType == 0) {
					CaiDouMingXiActivity.CaiDouMingXiFragment.initRight(listData.getCount());
				}
				break;

		default:
			break;
		}
	}

	/**
	 * This needs a non-null adapter whenever listData has rows. For example, allPages 3 and
	 * pageIndex 2 gives (false, 2), so more can load, while pageIndex 3 gives (true, 3). An empty
	 * list always gives (true, 1).
	 */
	public void setAllLoad() {
		if (listData.getCount() != 0 
				&& adapter.getCount() != 1) {
			if (allPages <= pageIndex) {
				listView.setAllLoad(true, pageIndex);
			} else {// 显示加载更多按钮，并把当前加载到的页数传过去
				listView.setAllLoad(false, pageIndex);
			}

		} else {
			listView.setAllLoad(true, 1);
		}
	}

	public abstract void initListData(JSONArray arr);

	/**
	 * The reply's message.body supplies pageTotal, pageNo and List. Any parse error marks the
	 * request as failed but still refreshes the adapter and the load state.
	 */
	private void initListData(String data) {
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(data).getJSONObject("message");
			
			JSONObject optaccount = (JSONObject) jsonObj.get("body");
			JSONArray arr = new JSONArray();
			if (listType == 0) {
				allPages = JSonAPI.getJSonInt(optaccount,
						"pageTotal");
				pageIndex = JSonAPI.getJSonInt(optaccount,
						"pageNo");
				// Page 1 replaces listData so a refresh starts over; later pages keep the existing
				// data for the subclass to extend.
				if (pageIndex <= 1) {
					listData = new JiLuData();
				}
				// With zero pages, an empty array is still passed on, so the subclass runs on
				// every parsed reply.
				if (allPages > 0) {
					arr = optaccount.getJSONArray(
							"List");
				}
			} 
			
			basebf.initListData(arr);
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this);
				adapter.noDataType = 0;
				listView.setAdapter(adapter);
			} else {
				adapter.noDataType = 0;
				adapter.notifyDataSetChanged();
			}
			setAllLoad();
		} catch (Exception e) {
			e.printStackTrace();
			setNetsuc(false);
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			setAllLoad();
		}
	}

	public class ZiJinListAdapter extends BaseAdapter {

		private int loadFailHeight = -1;
		final class ViewHolder {
			public TextView[] tv;
			public View xian_t;
			public LinearLayout xian_b;
			public ImageView ivjiantou;
			public LinearLayout llfengexianriqi;
			public LinearLayout llfengexiannian;
			public LinearLayout llpiaohao;
		}

		public CaiDouMingXiContentFragment listContent;
		private int noDataType = 0;

		public ZiJinListAdapter(CaiDouMingXiContentFragment listContent) {
			this.listContent = listContent;
			loadFailHeight = listView.getMeasuredHeight();

		}

		public ZiJinListAdapter(CaiDouMingXiContentFragment listContent,
				int noDataType) {
			this(listContent);
			this.noDataType = noDataType;

		}

		@Override
		public int getCount() {
			int count = 0;
			// Both branches return listData's count, so an empty list shows no rows.
			if (listData.getCount() == 0) {
				count = 0;
			} else {
				count = listData.getCount();

			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			Object obj = null;
			if (listData.getCount() == 0) {
				obj = null;
			} else {
				obj = listData.get(position);
			}
			return obj;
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

		private View initListView(final ViewHolder holder, int position,
				View convertView, ViewGroup parent) {
			View v;
			ViewHolder holder2;
			// A recycled view without a ViewHolder tag is not reused; a new row is inflated and
			// tagged instead.
			if (convertView == null) {
				holder2 = new ViewHolder();
				v = mInflater.inflate(layoutid, null);
				v.setTag(holder2);
				initView(holder2, position, v);
			} else {
				holder2 = (ViewHolder) convertView.getTag();
				if (holder2 == null) {
					holder2 = new ViewHolder();
					v = mInflater.inflate(layoutid, null);
					initView(holder2, position, v);
					v.setTag(holder2);

				} else {
					v = convertView;
				}

			}
			// Only the first row gets top padding, so padding on a reused view must be reset for
			// other positions.
			if (position == 0) {
				v.setPadding(
						0,
						UILApplication
								.getGResources()
								.getDimensionPixelSize(R.dimen.dimens03),
						0, 0);
			} else {
				v.setPadding(0, 0, 0, 0);
			}

			basebf.setItemData(holder2, position);

			return v;
		}

	}

	public boolean isNetsuc() {
		return netsuc;
	}

	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}

	/**
	 * When true, initUI skips the cached file and keeps the current listData.
	 */
	boolean isResume = false;

}
