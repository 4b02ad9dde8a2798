/*
 * Base for paged service-record lists shown in a pull-to-refresh list. Subclasses give the row
 * layout in layoutid and the row TextView ids in resid, parse items in initListData(JSONArray),
 * and fill rows in setItemData. initUI first shows JSON cached on disk for the current user. After
 * that, refresh and load-more call requestDataByPage, which for listType 0 asks LYHDoNetWork for a
 * page of 20. Replies come back to doMessage as what 26 on success and 27 on failure. The private
 * initListData(String) reads the paging numbers from message.body, resets the list for page 1, and
 * updates the adapter and the footer. basebf is the target of requests and of the abstract calls,
 * and it is not assigned in this class.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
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
import com.selsalio.client.ui.DropRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务记录列表
 */
public abstract class FuWuJiLuContentFragment extends BaseActivity.BaseFragment implements AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener {
	public ZiJinListAdapter adapter;
	/**
	 * allPages and pageIndex mirror the server's pageTotal and pageNo from the last parsed reply.
	 * Together they decide whether more pages can load.
	 */
	public int allPages = 0;
	public int pageIndex = 1;
	public DSJiLuData listData = new DSJiLuData();
	public DropRefreshListView listView;
	public LayoutInflater mInflater;
	public int padding;
	public FuWuJiLuContentFragment basebf;
	public String beginTime = "";
	public String endTime = "";
	public String noData = "";
	public String errorData = "";
	private boolean netsuc = false;
	public int layoutid = -1;
	public int[] resid = null;
	/**
	 * Only 0 sends requests and parses paging fields. Any other value makes requests do nothing
	 * and makes parsing yield an empty list.
	 */
	public int listType = 0;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paging and loaded items are saved so the list can be rebuilt. isResume gates both the
		// reset in initData and the cache read in initUI, and it is not set in this class.
		outState.putInt("tabindex", tabindex);
		outState.putInt("pageIndex", pageIndex);
		outState.putInt("allPages", allPages);
		outState.putSerializable("datajilu", listData);
	}

	public int tabindex = 0;
	public String state = "";
	View view;
	boolean isResume = false;

	@Override
	public void initUI() {
		initData();
		padding = view.getResources().getDimensionPixelOffset(R.dimen.dimens03);
		mInflater = getMyBfa().getLayoutInflater();
		listView = (DropRefreshListView) view.findViewById(R.id.list2);
		listView.setOnItemClickListener(this);
		setRefreshType(listView);
		if (!isResume) {
			// 先显示本地缓存的数据
			FileOperation fo = new FileOperation(getMyBfa());
			if (Constants.user != null) {
				// The cache key is this fixed prefix followed by the user id. The cached text goes
				// through the same parser as a network reply, so basebf must already be set when
				// initUI runs.
				String fileName = "10110701";
				String hostStr = Constants.user.userid;
				String data = fo.load(fileName + hostStr);
				if (data != null) {
					initListData(data);
				}
			}
		}
		// An adapter is attached here only when the cache filled the list. Otherwise the first
		// reply, whether success or failure, creates it.
		if (listData.getCount() != 0) {
			adapter = new ZiJinListAdapter(this);
			listView.setAdapter(adapter);
		}
		listView.measure(0, 0);
		listView.setOnRefreshListener(this);
		listView.setNoDataNoFooter(true);
		endTime = IOUtils.getToday();
		beginTime = IOUtils.getJin3Month(endTime);
	}

	public void initData() {
		// Values restored from saved state are kept.
		if (!isResume) {
			pageIndex = 1;
			allPages = 1;
		}
	}

	public void onRefresh() {
		requestDataByPage(basebf, 1, false, true);
	}

	public void onLoadMore() {
		int index = 1;
		// listData starts non-null and is only ever replaced by new objects, so this asks for the
		// page after the last parsed one. For example, it requests page 3 after page 2.
		if (listData != null)
			index = pageIndex + 1;
		requestDataByPage(basebf, index, false, true);
	}

	public abstract void initListData(JSONArray list);
	public abstract void setItemData(ZiJinListAdapter.ViewHolder viewHolder, int position);

	/**
	 * 初始化组件
	 */
	public void initView(ZiJinListAdapter.ViewHolder holder, int position, View view_v) {
		// holder.tv[i] holds the view for resid[i], so texts are indexed in the order the subclass
		// lists their ids. resid must be set before the first row is built.
		holder.tv = new TextView[resid.length];
		for (int i = 0; i < holder.tv.length; i++) {
			holder.tv[i] = (TextView) view_v.findViewById(resid[i]);
		}
		holder.ivjiantou = (ImageView) view_v.findViewById(R.id.ivjiantou);
		holder.llfengexianriqi = (LinearLayout) view_v.findViewById(R.id.llfengexianriqi);
		holder.llfengexiannian = (LinearLayout) view_v.findViewById(R.id.llfengexiannian);
	}

	// 请求网络
	public void DoNet() {
		if (listView != null) {
			// Runs after 200 ms: it sends the doDaoQiTiShi request for the current user, then
			// calls startRefresh on the list. Constants.user must therefore be set by then.
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					DoNetWork.doDaoQiTiShi(FuWuJiLuContentFragment.this, 1011010110, false, Constants.user.userid, "FC_3D");
					listView.startRefresh();
				}
			}, 200);
		}
	}

	public void requestDataByPage(FuWuJiLuContentFragment basebf, int page, boolean ischanghuan, boolean cancelable) {
		if(listType==0) {
			// Page size is fixed at 20, and every page request also resends the doDaoQiTiShi
			// request.
			LYHDoNetWork.doWuFuJiLu(basebf, 26, ischanghuan, Constants.user.userid,20,page);
			DoNetWork.doDaoQiTiShi(basebf, 1011010110, false, Constants.user.userid, "FC_3D");
		}
	}

	public void doMessage(Message msg_what) {
		super.doMessage(msg_what);
		switch (msg_what.what) {
		case 26:
			setNetsuc(true);
			// obj is the raw reply text, so the cast selects the private String overload.
			initListData((String) msg_what.obj);
			if (listType == 0) {
				FuWuJiLuFragment.initRight(listData.getCount());
			}
			break;
		case 27:// 请求失败
			// The error text comes from the reply's message field, and arg1 carries the error type
			// for the adapter.
			errorData = JSonAPI.getString((String) msg_what.obj, "message");
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this, msg_what.arg1);
				listView.setAdapter(adapter);
			} else {
				// The error type is applied only when the list is empty or the adapter shows a
				// single row. This way a failed load-more keeps the rows already on screen.
				if (listData.getCount() == 0 || adapter.getCount() == 1) {
					adapter.setErrorType(msg_what.arg1);
					adapter.notifyDataSetChanged();
				}
			}
			// Footer state: an empty list ends loading at page 0. Otherwise loading stops once
			// pageIndex reaches allPages, as with page 3 of 3, and stays open for page 2 of 3.
			if (listData.getCount() == 0 || adapter.getCount() == 1) {
				listView.setAllLoad(true, 0);
			} else if (allPages <= pageIndex) {
				listView.setAllLoad(true, pageIndex);
			} else {
				listView.setAllLoad(false, pageIndex);
			}
			if (listType == 0) {
				FuWuJiLuFragment.initRight(listData.getCount());
			}
			break;
		}
	}

	private void doShouYeServiceInfo(String result) {
		// Any error while reading the reply is swallowed, which leaves the Constants fields set up
		// to that point.
		try {
			JSONObject body = new JSONObject(result).getJSONObject("message");
			body = (JSONObject) body.get("body");
			Constants.isExpiredId = JSonAPI.getJSonString(body, "isExpiredId");
			Constants.myAnalysis = JSonAPI.getJSonString(body, "myAnalysis");
			Constants.nowDate = JSonAPI.getJSonString(body, "nowDate");
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = simpleDateFormat.parse(Constants.nowDate);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				// Times from 20:00 on count as the next day. Hour 21 moves the date forward one
				// day and hour 19 keeps it, and the lenient Calendar rolls over past month end.
				// Only the date part is kept; if parsing fails, Constants.nowDate keeps the raw
				// text.
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				// 20点以后按下一天计算
				if (hour >= 20) {
					calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
				}
				simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Constants.nowDate = simpleDateFormat.format(calendar.getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}
	}

	private void initListData(String data) {
		try {
			JSONObject body = new JSONObject(data).getJSONObject("message");
			body = (JSONObject) body.get("body");
			JSONArray list = new JSONArray();
			if (listType == 0) {
				allPages = JSonAPI.getJSonInt(body, "pageTotal");
				pageIndex = JSonAPI.getJSonInt(body, "pageNo");
				// A first page replaces the item store so a refresh starts from empty; later pages
				// keep the existing store.
				if (pageIndex <= 1)
					listData = new DSJiLuData();
				// With pageTotal 0, the list key is not read and the subclass gets an empty array.
				if (allPages > 0)
					list = body.getJSONArray("list");
			}
			basebf.initListData(list);
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this);
				adapter.setErrorType(0);
				listView.setAdapter(adapter);
			} else {
				adapter.setErrorType(0);
				adapter.notifyDataSetChanged();
			}
			if (allPages <= pageIndex)
				listView.setAllLoad(true, pageIndex);
			else
				listView.setAllLoad(false, pageIndex);
		} catch (Exception e) {
			// On a malformed reply the success flag is cleared. The footer closes if nothing is
			// loaded or the last page was reached.
			e.printStackTrace();
			setNetsuc(false);
			if (adapter != null)
				adapter.notifyDataSetChanged();
			listView.setAllLoad(listData.getCount() == 0 || allPages <= pageIndex, pageIndex);
		}
	}
	
	public boolean isNetsuc() {
		return netsuc;
	}
	
	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}

	public class ZiJinListAdapter extends MyBaseAdapter {

		public FuWuJiLuContentFragment listContent = null;

		final class ViewHolder {
			public TextView[] tv;
			public LinearLayout llfengexianriqi;
			public LinearLayout llfengexiannian;
			public LinearLayout xian_b;
			public View xian_t;
			public ImageView ivjiantou;
			public LinearLayout llpiaohao;
		}

		public ZiJinListAdapter(FuWuJiLuContentFragment listContent) {
			super(listContent.getActivity());
			this.listContent = listContent;
			// Starts from the list's measured height; getLoadFailHeight recomputes this value from
			// the window.
			loadFailHeight = listView.getMeasuredHeight();

		}

		public ZiJinListAdapter(FuWuJiLuContentFragment listContent, int errorType) {
			this(listContent);
			setErrorType(errorType);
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
		public View initNoDataView(View convertView) {
			convertView = mInflater.inflate(R.layout.ds_tongyongmeijilv_yemian, null);
			TextView tvjlwz = (TextView) convertView.findViewById(R.id.tvjlwz);
			tvjlwz.setText(Constants.toastinfoList.getValByKey("BC020001", UILApplication.getGResources().getString(R.string.refresh_footer_nodata)));
			return convertView;
		}

		@Override
		public int getDataCount() {
			return listData.getCount() == 0 ? 0 : listData.getCount();
		}

		@Override
		public View getListView(int position, View convertView, ViewGroup parent) {
			return initListView(null, position, convertView, parent);
		}

		private View initListView(ViewHolder holder, final int position, View convertView, ViewGroup parent) {

			// Rows are reused through the ViewHolder tag. A recycled view that carries no holder
			// is replaced by a freshly inflated row.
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
			// Only the first row gets top padding. The else branch clears padding that a reused
			// first-row view would otherwise carry.
			if (position == 0) {
				convertView.setPadding(0, UILApplication.getGResources().getDimensionPixelSize(R.dimen.dimens03), 0, 0);
			} else {
				convertView.setPadding(0, 0, 0, 0);
			}
			basebf.setItemData(holder, position);
			return convertView;
		}

		@Override
		public int getLoadFailHeight() {
			try {
				Rect r = new Rect();
				listContent.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
				// The height left for the failure view is the visible window frame minus the
				// header. For example, an 1800 px frame and a 144 px header give 1656. Any
				// exception, such as from a detached fragment with no activity, returns -1.
				loadFailHeight = (r.bottom - r.top) - getResources().getDimensionPixelSize(R.dimen.header_height);
				return loadFailHeight;
			} catch (Exception e) {
				return -1;
			}
		}

	}
}
