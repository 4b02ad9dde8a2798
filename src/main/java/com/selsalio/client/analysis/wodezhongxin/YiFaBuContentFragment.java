/*
 * Abstract base fragment for a paged, pull-to-refresh list of records loaded from the network and
 * from a per-user cache file. Subclasses set view, layoutid, resid, listType and basebf, then
 * initUI wires the list and replays any cached response. Refresh and load-more go through
 * requestDataByPage, and the replies come back through doMessage. What 26 replies carry is parsed
 * here into page counters and a "list" array, and the subclass's initListData(JSONArray) turns
 * that array into rows. The inner adapter inflates each row and hands it to setItemData.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.selsalio.client.analysis.data.DSJiLuData;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.ui.DropRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class YiFaBuContentFragment extends BaseActivity.BaseFragment
		implements AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener {
	public LayoutInflater mInflater;

	public DropRefreshListView listView;
	View view;
	private TextView textView;

	public int allPages = 0;

	public int pageIndex = 1;

	/**
	 * Replaced with a new instance whenever a parsed reply has pageNo <= 1, so page 1 starts over
	 * while later pages add to whatever the subclass appends.
	 */
	public DSJiLuData listData = new DSJiLuData();

	public String beginTime = "";
	public String endTime = "";
	public String noData = "";
	public String errorData = "";
	private boolean netsuc = false;// 判断网络数据是否有网络请求并且请求成功

	public int layoutid = -1;// 布局id
	/**
	 * Order matters: holder.tv[i] is looked up from resid[i], so setItemData indexes text views by
	 * this order.
	 */
	public int[] resid = null;// 每个小布局的id
	/**
	 * Selects both the request flag and the parse branch: 0 sends "1", 6 sends "0" and adds a
	 * header note, and any other value sends no request.
	 */
	public int listType = 0;
	public int padding;
	public int tabindex = 0;
	public ZiJinListAdapter adapter;
	public String state = "";

	/**
	 * When true, initData keeps the page counters and initUI skips the cached file.
	 */
	boolean isResume = false;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("tabindex", tabindex);
		outState.putInt("pageIndex", pageIndex);
		outState.putInt("allPages", allPages);
		outState.putSerializable("datajilu", listData);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initUI() {
		initData();
		// view must already hold the inflated layout, since it is dereferenced here and below.
		padding = view.getResources().getDimensionPixelOffset(
				R.dimen.dimens03);
		mInflater = getMyBfa().getLayoutInflater();
		listView = (DropRefreshListView) view.findViewById(R.id.list2);

		listView.setOnItemClickListener(this);

		setRefreshType(listView);

		// 初始化数据
		if (!isResume) {
			FileOperation fileOperation = new FileOperation(getMyBfa());
			if (Constants.user != null) {
				// A fixed prefix plus the user id, so each user reads only their own cached reply.
				String fileName = "10110402" + Constants.user.userid;
				String listStr = fileOperation.load(fileName);
				// The cached string goes through the same parser as a network reply, which calls
				// basebf, so basebf must be set before initUI.
				if (listStr != null)
					initListData(listStr);
			}
		}
		// The adapter is built here only when the cache produced rows; otherwise the first reply
		// or error builds it.
		if (listData.getCount() != 0) {
			adapter = new ZiJinListAdapter(this);
			listView.setAdapter(adapter);
		}

		if (listType == 6) {
			if (textView == null) {
				textView = new TextView(getMyBfa());
			}
			textView.setText("未发布的记录仅保留一个月");
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_6));
			textView.setTextColor(getResources().getColor(R.color.c_9e9e9e));
			listView.addHeaderView(textView);
		}

		// Measuring now gives the adapter constructor a getMeasuredHeight to store as
		// loadFailHeight.
		listView.measure(0, 0);

		listView.setOnRefreshListener(this);
		listView.setNoDataNoFooter(true);
		endTime = IOUtils.getToday();
		// Neither time is passed by requestDataByPage in this class.
		beginTime = IOUtils.getJin3Month(endTime);

	}

	public void initData() {
		if (!isResume) {
			pageIndex = 1;
			allPages = 1;
		}
	}

	@Override
	public void onRefresh() {
		requestDataByPage(basebf, 1, false, true);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last parsed pageNo, so after page 2 this requests 3.
		int page = 1;
		if (listData != null) {
			page = pageIndex + 1;
		}
		requestDataByPage(basebf, page, false, true);
	}

	public void initView(ZiJinListAdapter.ViewHolder holder, int position, View convertView) {
		holder.tv = new TextView[resid.length];
		for (int i = 0; i < holder.tv.length; i++) {
			holder.tv[i] = (TextView) convertView.findViewById(resid[i]);
		}
		holder.ivjiantou = (ImageView) convertView.findViewById(R.id.ivjiantou);
		holder.llfengexianriqi = (LinearLayout) convertView
				.findViewById(R.id.llfengexianriqi);
		holder.llfengexiannian = (LinearLayout) convertView
				.findViewById(R.id.llfengexiannian);

	}

	public YiFaBuContentFragment basebf;
	
	/**
	 * Ignores its argument: with a list it starts the refresh animation after 200 ms, and without
	 * one it requests page 1 directly.
	 */
	public void DoNet(int pageIndex) {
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

	public void requestDataByPage(YiFaBuContentFragment basebf, int p,
			boolean b, boolean c) {

		// Constants.user must be non-null here, as its userid is read unconditionally.
		switch (listType) {
			case 0:
				LYHDoNetWork.doDaDiJiLu(basebf, 26, b, Constants.user.userid,
						20, p, "1");
				break;
			case 6:
				LYHDoNetWork.doDaDiJiLu(basebf, 26, b, Constants.user.userid,
						20, p, "0");
				break;
		}

	}

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
			// Success reply: the string is a JSON response and netsuc records that a request
			// succeeded.
			case 26:
				String showString = (String) msg.obj;
				setNetsuc(true);
				initListData(showString);
				break;
			case 27:
				String errorMessage = (String) msg.obj;
				// arg1 carries the error type that the adapter shows in place of rows.
				errorData = JSonAPI.getString(errorMessage, "message");

				if (adapter == null) {
					adapter = new ZiJinListAdapter(this, msg.arg1);
					listView.setAdapter(adapter);
				} else {
					if (listData.getCount() == 0 || adapter.getCount() == 1) {
						adapter.setErrorType(msg.arg1);
						adapter.notifyDataSetChanged();
					}
				}

				// With no rows or a single adapter row, loading is marked complete at page 0;
				// otherwise the footer follows pageTotal against pageNo.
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

	// 解析数据
	private void initListData(String showString) {
		try {
			// Expects message.body holding pageTotal, pageNo and list; any missing piece throws
			// and falls into the catch below.
			JSONObject all = new JSONObject(showString);
			JSONObject allMeg = all.getJSONObject("message");
			JSONObject body = (JSONObject) allMeg.get("body");
			JSONArray array = new JSONArray();
			switch (listType) {
				case 0:
					allPages = JSonAPI.getJSonInt(body, "pageTotal");
					pageIndex = JSonAPI.getJSonInt(body, "pageNo");
					// Only listType 0 also copies these two strings onto the shared user object.
					Constants.user.last30Ratio = JSonAPI.getJSonString(body, "last30Ratio");
					Constants.user.monthRanking = JSonAPI.getJSonString(body, "monthRanking");
					if (pageIndex <= 1) {
						listData = new DSJiLuData();
					}
					// When pageTotal is 0 the empty array is passed on, so with pageNo <= 1 the
					// subclass sees a cleared list.
					if (allPages > 0) {
						array = body.getJSONArray("list");
					}
					break;
				case 6:
					allPages = JSonAPI.getJSonInt(body, "pageTotal");
					pageIndex = JSonAPI.getJSonInt(body, "pageNo");
					if (pageIndex <= 1) {
						listData = new DSJiLuData();
					}
					if (allPages > 0) {
						array = body.getJSONArray("list");
					}
					break;
			}

			// Called on basebf rather than this, so basebf must be the subclass instance that owns
			// the rows.
			basebf.initListData(array);
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this);
				adapter.setErrorType(0);
				listView.setAdapter(adapter);
			} else {
				adapter.setErrorType(0);
				adapter.notifyDataSetChanged();
			}
			// For example, with pageTotal 3 and pageNo 2 more pages remain, and with pageNo 3
			// everything is loaded.
			if (allPages <= pageIndex) {
				listView.setAllLoad(true, pageIndex);
			} else {
				listView.setAllLoad(false, pageIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setNetsuc(false);
			if (adapter != null)
				adapter.notifyDataSetChanged();
			// On a parse failure the footer is marked complete if there are no rows or no further
			// pages.
			listView.setAllLoad(listData.getCount() == 0 || allPages <= pageIndex, pageIndex);
		}

	}

	public abstract void initListData(JSONArray array);

	// 设置item中的数据
	public abstract void setItemData(ZiJinListAdapter.ViewHolder holder, int position);

	public class ZiJinListAdapter extends MyBaseAdapter {
		public YiFaBuContentFragment listContent;

		public ZiJinListAdapter(YiFaBuContentFragment listContent,
				int errorType) {
			this(listContent);
			setErrorType(errorType);
		}

		public ZiJinListAdapter(YiFaBuContentFragment listContent) {
			super(listContent.getActivity());
			this.listContent = listContent;
			// Depends on listView having been measured, which initUI does before any adapter is
			// created on the network path.
			loadFailHeight = listView.getMeasuredHeight();
		}

		final class ViewHolder {
			public Button btshanchu, btfenxiang,btfabu;
			public LinearLayout llhaomaneirong;
			public LinearLayout llfengexianriqi;
			public View xian_t;
			public LinearLayout xian_b;
			public LinearLayout llfengexiannian;
			public ImageView ivjiantou;
			public TextView[] tv;
			public ImageView shifouzhongjiang;
		}

		@Override
		public int getDataCount() {
			return listData.getCount() == 0 ? 0 : listData.getCount();
		}

		@Override
		public Object getItem(int position) {
			// Returns null while the list is empty, so callers must not assume a row object.
			return listData.getCount() == 0 ? null : listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View initNoDataView(View convertView) {
			convertView = mInflater.inflate(R.layout.ds_tongyongmeijilv_yemian,
					null);
			TextView tvjlwz = (TextView) convertView.findViewById(R.id.tvjlwz);
			tvjlwz.setText(Constants.toastinfoList.getValByKey("BC020001",
					UILApplication.getGResources().getString(
							R.string.refresh_footer_nodata)));
			return convertView;
		}

		@Override
		public int getLoadFailHeight() {
			try {
				Rect frame = new Rect();
				listContent.getActivity().getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(frame);
				int visilebe = frame.bottom - frame.top;
				loadFailHeight = visilebe
						- getResources().getDimensionPixelSize(
								R.dimen.header_height);
				return loadFailHeight;
			} catch (Exception e) {
				return -1;
			}
		}

		@Override
		public View getListView(int position, View convertView,
				ViewGroup parent) {

			convertView = initListView(null, position, convertView, parent);
			return convertView;
		}

		/**
		 * getListView always passes a null holder. It is rebuilt from the view's tag, and a
		 * recycled view without a ViewHolder tag is replaced by a fresh inflation.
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

			// Recycled views may carry the first row's top padding, so every other position resets
			// it to zero.
			if (position == 0) {
				convertView
						.setPadding(
								0,
								UILApplication
										.getGResources()
										.getDimensionPixelSize(
												R.dimen.dimens03), 0, 0);
			} else {
				convertView.setPadding(0, 0, 0, 0);
			}
			// Filling is delegated to the subclass through basebf, with holder fields already
			// looked up by initView.
			basebf.setItemData(holder, position);
			return convertView;
		}


	}

	public boolean isNetsuc() {
		return netsuc;
	}

	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}
}
