/*
 * Base fragment for a paged, pull-to-refresh list of records. It shows cached rows first, then
 * requests pages from the server and renders them through its inner adapter. A subclass must set
 * basebf to itself before initUI runs. Its initData must supply layoutid, resid and listType, and
 * it must implement initListData(JSONArray) to parse rows and setItemData to bind them. Replies
 * reach doMessage as what 26, carrying the JSON body, or what 27, carrying a message and an error
 * type in arg1. pageIndex, allPages and listData are shared by every step and are saved across
 * recreation in onSaveInstanceState.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.selsalio.client.analysis.data.DSJiLuData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.DropRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class KS_DianBoCiShuJiLuContentFragment extends BaseActivity.BaseFragment
		implements AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener {
	public DropRefreshListView listView;
	public ZiJinListAdapter adapter;
	/**
	 * Points at the concrete subclass. Requests and row binding go through it, so it must be set
	 * before initUI runs.
	 */
	public KS_DianBoCiShuJiLuContentFragment basebf;
	/**
	 * pageIndex is the last page received and allPages is the server's page total. The list counts
	 * as fully loaded once allPages <= pageIndex, e.g. pageNo 3 of pageTotal 3.
	 */
	public int allPages = 0;
	public int pageIndex = 1;
	/**
	 * Holds every loaded row across pages. It is replaced only when page 1 or lower arrives;
	 * otherwise the subclass parser appends to it.
	 */
	public DSJiLuData listData = new DSJiLuData();
	public String beginTime = "";
	public String endTime = "";
	public String noData = "";
	public String errorData = "";
	/**
	 * Set true when a data reply arrives and false when parsing that reply fails.
	 */
	private boolean netsuc = false;
	/**
	 * layoutid is the row layout, and resid lists the TextView ids that initView copies into
	 * holder.tv in the same order. Both stay unset until initData runs.
	 */
	public int layoutid = -1;
	public int[] resid = null;
	public int listType = 0;
	public int tabindex = 0;
	public String state = "";
	View view;
	public LayoutInflater mInflater;
	/**
	 * True when the fragment was restored from saved state. It then skips the cache load and keeps
	 * the restored page counters.
	 */
	boolean isResume = false;
	public int padding;
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("tabindex", tabindex);
		outState.putInt("pageIndex", pageIndex);
		outState.putInt("allPages", allPages);
		outState.putSerializable("datajilu", listData);
	}

	@Override
	public void initUI() {
		
		// Runs first because layoutid and resid must be set before any row is inflated. On a fresh
		// start it also resets pageIndex and allPages to 1.
		initData();
		// Side inset that the subclass applies to a row's bottom divider when that row does not
		// end its group.
		padding=view.getResources().getDimensionPixelOffset(R.dimen.dimens03);
		mInflater = getMyBfa().getLayoutInflater();
		listView = (DropRefreshListView) view.findViewById(R.id.list2);
		listView.setOnItemClickListener(this);
		setRefreshType(listView);
		// On a fresh start, rows cached under a per-user key are parsed first so something shows
		// before any network reply. Nothing is loaded when there is no user or no cached data.
		if (!isResume) {
			FileOperation fo = new FileOperation(getMyBfa());
			if (Constants.user != null) {
				int index = listType;
				String data = fo.load("10100208" +Constants.user.userid);
				if (data != null) {
					initListData(data);
				}
			}
		}
		// The adapter is created here only when rows exist; otherwise the first reply or failure
		// creates it.
		if (listData.getCount() != 0) {
			adapter = new ZiJinListAdapter(this);
			listView.setAdapter(adapter);
		}
		// Gives the list a measured height, which adapters created afterwards read for their
		// placeholder height.
		listView.measure(0, 0);
		listView.setOnRefreshListener(this);
		listView.setNoDataNoFooter(true);
		// adapter is read inside isAllLoad only when listData has rows, which is exactly when it
		// was created above.
		isAllLoad();
		endTime = IOUtils.getToday();
		beginTime = IOUtils.getJin3Month(endTime);
	}

	/**
	 * Subclasses override this to set layoutid, resid and listType, and must call super so that a
	 * fresh start resets the page counters while a restored fragment keeps its saved ones.
	 */
	public void initData() {
		if (!isResume) {
			pageIndex = 1;
			allPages = 1;
		}
	}

	@Override
	public void onRefresh() {

		// With no network, the refresh ends at once and no request is sent. If nothing is listed,
		// the adapter switches to error type 2, which getView renders through initErrorView, and
		// then the footer is set.
		if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {

			DoNetWork.sendNetSetMsg(getHandler());

			getRefreshType().doComplete(1);

			if (adapter == null) {
				adapter = new ZiJinListAdapter(this, 2);
				listView.setAdapter(adapter);
			} else {
				if (listData.getCount() == 0 || adapter.getCount() == 1) {
					adapter.setErrorType(2);
					adapter.notifyDataSetChanged();
				}
			}
			if (listData.getCount() != 0 && adapter.getCount() != 1) {
				if (allPages <= pageIndex) {
					listView.setAllLoad(true, pageIndex);
				} else {
					listView.setAllLoad(false, pageIndex);
				}
			} else {
				listView.setAllLoad(true, 0);
			}
			return;
		}
		// With a network, a refresh always starts over from page 1.
		requestDataByPage(basebf, 1, false, true);
	}

	/**
	 * Reloads on every resume, including the first one.
	 */
	public void onResume() {
		super.onResume();
		DoNet(tabindex);
	}

	@Override
	public void onLoadMore() {
		// Requests the page after pageIndex, e.g. 2 gives 3. Only a null listData falls back to
		// page 1.
		int rqPageIdx = 1;
		if (listData != null) {
			rqPageIdx = pageIndex + 1;
		}
		requestDataByPage(basebf, rqPageIdx, false, true);
	}

	/**
	 * Adapter over listData. With no rows it shows one placeholder chosen by error type: 1 gives
	 * the loading or offline text, 0 gives the no-data view, and any other value gives the error
	 * view. With rows it inflates each row and leaves binding to the subclass.
	 */
	public class ZiJinListAdapter extends MyBaseAdapter {
		public KS_DianBoCiShuJiLuContentFragment listContent;

		public ZiJinListAdapter(KS_DianBoCiShuJiLuContentFragment bf) {
			super(bf.getActivity());
			this.listContent = bf;
			// If this is 0 (not yet measured), the height is taken from the window when the
			// placeholder is first drawn.
			loadFailHeight = listView.getMeasuredHeight();
		}

		/**
		 * Creates the adapter already in a given error state, for when the first thing to show is
		 * a failure.
		 */
		public ZiJinListAdapter(KS_DianBoCiShuJiLuContentFragment bf, int loadState) {
			this(bf);
			setErrorType(loadState);
		}

		/**
		 * Returns null while the list is empty; setItemData relies on this to skip binding.
		 */
		public Object getItem(int position) {
			return (listData.getCount() == 0) ? null : listData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View cv, ViewGroup p) {
			if (getDataCount() == 0) {
				if (getErrorType() == 1) {
					View ll = mInflater.inflate(R.layout.loadingwushuju, null);
					TextView txt2 = (TextView) ll.findViewById(R.id.tv1);
					// Shows errorString when offline, otherwise a loading message.
					if (NetworkUtil.getNetworkType(ll.getContext()) == -1) {
						txt2.setText(errorString);
					} else {
						txt2.setText("获取数据中");
					}
					txt2.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0, 0);
					if (loadFailHeight <= 0) {
						loadFailHeight = getLoadFailHeight();
					}
					// Stretches the placeholder text to the computed height so it fills the
					// visible list area.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, loadFailHeight);
					txt2.setLayoutParams(lp);
					txt2.setTextColor(getResources().getColor(R.color.normal_text_color));
					txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size01));
					// A null tag makes initListView inflate a fresh row if this placeholder view
					// is later recycled for data.
					ll.setTag(null);
					return ll;
				} else if (getErrorType() == 0 || getErrorType() == 1) {
					return initNoDataView(cv);
				} else {
					return initErrorView(cv);
				}
			} else {
				return getListView(pos, cv, p);
			}
		}

		@Override
		public View getListView(int pos, View cv, ViewGroup p) {
			return initListView(null, pos, cv, p);
		}

		@Override
		public View initNoDataView(View cv) {
			cv = mInflater.inflate(R.layout.ds_tongyongmeijilv_yemian, null);
			TextView txt = (TextView) cv.findViewById(R.id.tvjlwz);
			txt.setText(Constants.toastinfoList.getValByKey("BC020001", UILApplication.getGResources().getString(R.string.refresh_footer_nodata)));
			return cv;
		}

		/**
		 * Reuses a recycled view only when it carries a ViewHolder. Placeholder views have a null
		 * tag, so a new row is inflated in their place.
		 */
		private View initListView(ViewHolder holder, int pos, View v, ViewGroup p) {
			if (v == null) {
				holder = new ViewHolder();
				v = mInflater.inflate(layoutid, null);
				v.setTag(holder);
				initView(holder, pos, v);
			} else {
				holder = (ViewHolder) v.getTag();
				if (holder == null) {
					holder = new ViewHolder();
					v = mInflater.inflate(layoutid, null);
					initView(holder, pos, v);
					v.setTag(holder);
				}
			}
			// Only the first row gets a top gap. Resetting the padding on other rows matters
			// because recycled views could keep the first row's padding.
			if(pos==0){
				v.setPadding(0, UILApplication.getGResources().getDimensionPixelSize(R.dimen.dimens03), 0, 0);
			}else{
				v.setPadding(0, 0, 0, 0);
			}
			basebf.setItemData(holder, pos);
 
			return v;
		}

		/**
		 * 获取记录个数
		 */
		@Override
		public int getDataCount() {
			return (listData.getCount() == 0) ? 0 : listData.getCount();
		}

		/**
		 * 获取加载失败view高度
		 */
		@Override
		public int getLoadFailHeight() {
			try {
				Rect rect = new Rect();
				listContent.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				// Visible window frame height minus the header height, e.g. a 1920 px frame with a
				// 144 px header gives 1776. It returns -1 if the window cannot be read.
				loadFailHeight = rect.bottom - rect.top - getResources().getDimensionPixelSize(R.dimen.header_height);
				return loadFailHeight;
			} catch (Exception e) {
				return -1;
			}

		}

		/**
		 * Caches a row's views. tv follows the order of resid, and xian_t and xian_b are filled
		 * only by the subclass's initView.
		 */
		final class ViewHolder {
			public TextView[] tv;
			public ImageView ivjiantou;
			public LinearLayout llpiaohao;
			public View xian_t;
			public LinearLayout xian_b;
			public LinearLayout llfengexianriqi;
			public LinearLayout llfengexiannian;//分隔线年时

		}
	}

	public void initView(ZiJinListAdapter.ViewHolder holder, int pos, View v) {
		// Must run after initData has set resid, since its length sizes the array.
		holder.tv = new TextView[resid.length];
		for (int i = 0; i < holder.tv.length; i++) {
			holder.tv[i] = (TextView) v.findViewById(resid[i]);
		}
		holder.ivjiantou = (ImageView) v.findViewById(R.id.ivjiantou);
		holder.llfengexianriqi=(LinearLayout) v.findViewById(R.id.llfengexianriqi);
		holder.llfengexiannian=(LinearLayout)v.findViewById(R.id.llfengexiannian);
	}

	public abstract void setItemData(ZiJinListAdapter.ViewHolder holder, int pos);

	/**
	 * If the list view exists, its refresh is started after a 200 ms delay; otherwise page 1 is
	 * requested directly.
	 */
	public void DoNet(int index) {
		if (listView != null) {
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

	public void requestDataByPage(KS_DianBoCiShuJiLuContentFragment bf, int rqPageIdx, boolean isBack, boolean isHomePage) {
		// Only listType 0 sends a request: 20 rows per page, the given page number, and reply code
		// 26, which doMessage handles. Constants.user must be non-null here.
		if (listType == 0) {
			LYHDoNetWork.getDianBoCiShuJiLuList(bf, 26, isBack, Constants.user.userid, 20, rqPageIdx);
		}

	}

	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
		case 26:
			setNetsuc(true);
			initListData((String) msg.obj);
			break;
		case 27:
			// Keeps the server's message text from the failure reply.
			errorData = JSonAPI.getString((String) msg.obj, "message");
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this, msg.arg1);
				listView.setAdapter(adapter);
			} else {
				// Rows already on screen stay; only an empty list switches to the error
				// placeholder.
				if (listData.getCount() == 0 || adapter.getCount() == 1) {
					adapter.setErrorType(msg.arg1);
					adapter.notifyDataSetChanged();
				}
			}
			isAllLoad();
			break;
		}
	}

	public void isAllLoad() {
		// With rows, the footer is marked complete once allPages <= pageIndex, e.g. page 2 of 2.
		// With no rows, it is marked complete at page 1.
		if (listData.getCount() != 0 && adapter.getCount() != 1) {
			if (allPages <= pageIndex) {
				listView.setAllLoad(true, pageIndex);
			} else {
				listView.setAllLoad(false, pageIndex);
			}
		} else {
			listView.setAllLoad(true, 1);
		}
	}

	/**
	 * Reads message.body. A pageNo of 1 or less replaces listData, so a refresh drops old pages.
	 * An empty array still passes through so the adapter and footer update. A parse error is
	 * logged, clears netsuc and settles the footer.
	 */
	private void initListData(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject message = obj.getJSONObject("message");
			JSONObject bodyJson = (JSONObject) message.get("body");
			JSONObject body = (JSONObject) message.get("body");
			JSONArray listjson = new JSONArray();
			// Only listType 0 reads the paging fields; for any other type, listjson stays empty.
			if (listType == 0) {
				allPages = JSonAPI.getJSonInt(body, "pageTotal");
				pageIndex = JSonAPI.getJSonInt(body, "pageNo");
				if (pageIndex <= 1) {
					listData = new DSJiLuData();
				}
				// With a page total of 0, the list key is never read and an empty array goes to
				// the subclass.
				if (allPages > 0) {
					listjson = body.getJSONArray("list");
				}
			}
			// Appends parsed rows to listData. It runs after the reset above, so page 1 starts
			// from an empty list.
			basebf.initListData(listjson);
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this);
				adapter.setErrorType(0);
				listView.setAdapter(adapter);
			} else {
				adapter.setErrorType(0);
				adapter.notifyDataSetChanged();
			}
			isAllLoad();
		} catch (Exception e) {
			e.printStackTrace();
			setNetsuc(false);
			if (adapter != null)
				adapter.notifyDataSetChanged();
			// The footer is marked complete if nothing is listed or the last page has been
			// reached.
			listView.setAllLoad(listData.getCount() == 0 || allPages <= pageIndex, pageIndex);
		}
	}

	public abstract void initListData(JSONArray listjson);

	public boolean isNetsuc() {
		return netsuc;
	}

	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}

}
