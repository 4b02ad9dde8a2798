/*
 * Base class for a paged award-record list. Subclasses supply the item layout, the view ids in
 * resid, JSON-to-row parsing and row binding, and this class handles paging, the refresh and
 * load-more callbacks and the network replies. initUI must run after the root view is set: when
 * not resumed it restores the cached reply for the current user, builds the adapter once rows
 * exist and sets a three-month date range. Refresh and load-more call requestDataByPage, and the
 * reply comes back through doMessage as what 26 (response JSON, parsed by initListData) or 27
 * (error text with an error type in arg1). basebf must point at the concrete subclass, because
 * parsing and binding are dispatched through it.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.ui.DropRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数字彩资金流动记录内容中的ViewPager中画面分支
 */
public abstract class HuoJiangJiLuContentFragment extends BaseActivity.BaseFragment
		implements AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener {

	/**
	 * itemView的左右pading
	 */
	public int padding;
	/**
	 * 所有页码
	 */
	public int allPages = 0;
	/**
	 * 页码
	 */
	public int pageIndex = 1;
	/**
	 * listview显示的数据
	 */
	public DSJiLuData listData = new DSJiLuData();
	/**
	 * 列表
	 */
	public DropRefreshListView listView;
	/**
	 * 当前开始时间
	 */
	public String beginTime = "";
	/**
	 * 当前结束时间
	 */
	public String endTime = "";
	/**
	 * 提示词
	 */
	public String noData = "";
	/**
	 * 错误提示词
	 */
	public String errorData = "";
	/**
	 * 网络状态
	 */
	private boolean netsuc = false;
	/**
	 * 每个item的布局
	 */
	public int layoutid = -1;
	/**
	 * 每个item要显示的内容
	 */
	public int[] resid = null;
	/**
	 * 列表样式
	 */
	public int listType = 0;

	/** 子列表类型 */
	public int tabindex = 0;
	public String state = "";
	/**
	 * The concrete subclass that receives parsing and item-binding calls and is handed to the
	 * network request; it must be set before initUI runs.
	 */
	public HuoJiangJiLuContentFragment basebf;
	/** layoutInflater */
	public LayoutInflater mInflater;
	/** listview的适配器 */
	public ZiJinListAdapter adapter;
	/** 根布局 */
	View view;

	/**
	 * True when the fragment was rebuilt from saved state; it keeps initData from resetting paging
	 * and skips reloading the cached file in initUI.
	 */
	boolean isResume = false;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The paging counters and loaded rows are saved so a recreated fragment can show the same
		// list; these keys must match the ones the subclass reads back in onCreateView.
		outState.putInt("tabindex", tabindex);
		outState.putInt("pageIndex", pageIndex);
		outState.putInt("allPages", allPages);
		outState.putSerializable("datajilu", listData);

	}


	/**
	 * initData runs first. It resets pageIndex and allPages to 1 only on a fresh start, so values
	 * restored from saved state are kept.
	 */
	public void initUI() {
		initData();
		// Subclasses use this as the left and right inset of a row's bottom divider when the row
		// is not the last of its group.
		padding = view.getResources().getDimensionPixelOffset(R.dimen.dimens03);

		mInflater = getMyBfa().getLayoutInflater();
		listView = (DropRefreshListView) view.findViewById(R.id.list2);
		listView.setOnItemClickListener(this);
		setRefreshType(listView);

		// Only on a fresh start, the last stored reply for the signed-in user is read from local
		// storage under a fixed prefix plus the user id; nothing is loaded when no user is set or
		// nothing was stored.
		if (!isResume) {
			//将置换出去的数据再次读入接口数据
			FileOperation fileopt = new FileOperation(getMyBfa());
			if (Constants.user != null) {
				String dir = "10110404" + Constants.user.userid;
				String jilu = fileopt.load(dir);
				if (jilu != null) {
					initListData(jilu);
				}
			}
		}

		// The adapter is created here only when rows already exist from restored state or the
		// cache; otherwise the first reply creates it in doMessage or initListData.
		if (listData.getCount() != 0) {
			adapter = new ZiJinListAdapter(this);
			listView.setAdapter(adapter);

			if (listType == 0) {
				HuoJiangJiLuFragment.initRight(listData.getCount());
			}
		}

		// The list is measured now so the adapter constructor can read its measured height as the
		// initial load-fail height.
		listView.measure(0, 0);
		listView.setOnRefreshListener(this);
		listView.setNoDataNoFooter(true);
		// The date range runs from today back three months.
		endTime = IOUtils.getToday();
		beginTime = IOUtils.getJin3Month(endTime);

	}

	public void initData() {
		if (!isResume) {
			pageIndex = 1;
			allPages = 1;
		}
	}



	public void onRefresh() {
		// Pull-down refresh always asks for page 1; initListData then starts a new listData
		// because pageNo is at most 1, so the list is replaced rather than appended.
		requestDataByPage(basebf, 1, false, true);
	}

	public void onLoadMore() {
		int page = 1;
		if (listData != null) {
			// Asks for the page after the last one parsed, e.g. pageIndex 2 requests page 3, and
			// initListData appends that reply to listData.
			page = pageIndex + 1;
		}
		requestDataByPage(basebf, page, false, true);
	}


	/**
	 * 初始化通用ViewHolder, 可以针对不同彩种再次重写
	 *
	 * @param holder
	 * @param postion
	 * @param view
	 */
	public void initView(ZiJinListAdapter.ViewHolder holder, int postion, View view) {
		holder.tv = new TextView[resid.length];
		for (int i = 0; i < holder.tv.length; i++) {
			holder.tv[i] = (TextView) view.findViewById(resid[i]);
		}
		holder.ivjiantou = (ImageView) view.findViewById(R.id.ivjiantou);
		holder.llfengexianriqi = (LinearLayout) view.findViewById(R.id.llfengexianriqi);
		holder.llfengexiannian = (LinearLayout) view.findViewById(R.id.llfengexiannian);
	}


	/**
	 * 请求网络数据
	 */
	public void DoNet(int position) {
		// With a list present, the pull refresh is started on the list after 200 ms, and its
		// onRefresh issues the request; without a list, page 1 is requested directly.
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


	public void requestDataByPage(HuoJiangJiLuContentFragment basehome, int page, boolean iscache,
									 boolean isRefrash) {
		// Both list types send the same request with reply code 26 and 20 rows per page for the
		// current user; any other listType sends nothing. Constants.user must be non-null here.
		switch (listType) {
			case 0:
				LYHDoNetWork.doHuoJiangJiLu(basehome, 26, iscache, Constants.user.userid, 20, page);
				break;
			case 6:
				LYHDoNetWork.doHuoJiangJiLu(basehome, 26, iscache, Constants.user.userid, 20, page);
				break;

		}

	}

	/**
	 * 设置交易记录成功后的数据
	 */

	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
			// Marks the tab as loaded so changeFragments does not fetch it again, then parses the
			// reply.
			case 26:
				// 获取交易记录成功
				setNetsuc(true);
				initListData((String) msg.obj);
				if (listType == 0) {
					HuoJiangJiLuFragment.initRight(listData.getCount());
				}
				break;
			case 27:
				// The error text comes from the reply's message field, and arg1 carries the error
				// type that the adapter displays.
				errorData = JSonAPI.getString((String) msg.obj, "message");
				// Without an adapter, one is created in error mode; otherwise the error view
				// replaces the list only when there are no rows or the adapter shows a single
				// placeholder row.
				if (adapter == null) {
					/* 第一次就发生了异常 */
					adapter = new ZiJinListAdapter(this, msg.arg1);
					listView.setAdapter(adapter);
				} else if (listData.getCount() == 0 || adapter.getCount() == 1) {
					adapter.setErrorType(msg.arg1);
					adapter.notifyDataSetChanged();
				}
				/** 如果没有数据显示就不设置上拉加载更多 */
				if (listData.getCount() == 0 || adapter.getCount() == 1) {
					listView.setAllLoad(true, 0);
				} else {
					if (allPages <= pageIndex) {
						listView.setAllLoad(true, pageIndex);
					} else {
						listView.setAllLoad(false, pageIndex);
					}
				}

				if (listType == 0) {
					HuoJiangJiLuFragment.initRight(listData.getCount());
				}
				break;

		}
	}

	/**
	 * 设置数据
	 *
	 * @param jilu
	 */
	private void initListData(String jilu) {
		try {
			// Expects a reply shaped as message.body holding pageTotal, pageNo and list; a pageNo
			// of 1 or less starts a fresh listData, so a refresh replaces the rows and later pages
			// append to them.
			JSONObject mesObject = new JSONObject(jilu).getJSONObject("message");
			JSONObject jo = (JSONObject) mesObject.get("body");
			JSONObject jarr2 = (JSONObject) mesObject.get("body");
			JSONArray jar2 = new JSONArray();
			switch (listType) {
				case 0:
					allPages = JSonAPI.getJSonInt(jarr2, "pageTotal");
					pageIndex = JSonAPI.getJSonInt(jarr2, "pageNo");
					if (pageIndex <= 1) {
						listData = new DSJiLuData();
					}
					// With pageTotal 0 an empty array is passed on, so a first-page reply leaves
					// listData empty.
					if (allPages > 0) {
						jar2 = jarr2.getJSONArray("list");
					}
					break;
				case 6:
					allPages = JSonAPI.getJSonInt(jarr2, "pageTotal");
					pageIndex = JSonAPI.getJSonInt(jarr2, "pageNo");
					if (pageIndex <= 1) {
						listData = new DSJiLuData();
					}
					if (allPages > 0) {
						jar2 = jarr2.getJSONArray("list");
					}
					break;
			}

			// The subclass appends the parsed rows to listData; the adapter is then created or
			// refreshed with error type 0 so the rows show instead of an error view.
			basebf.initListData(jar2);
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this);
				adapter.setErrorType(0);
				listView.setAdapter(adapter);
			} else {
				adapter.setErrorType(0);
				adapter.notifyDataSetChanged();
			}

			// Load-more is disabled once the last page arrives, e.g. pageNo 3 of pageTotal 3.
			if (allPages <= pageIndex) {
				listView.setAllLoad(true, pageIndex);
			} else {
				listView.setAllLoad(false, pageIndex);
			}

		} catch (Exception e) {
			// On a reply that cannot be parsed, the tab is marked not loaded so changeFragments
			// will fetch it again, and load-more closes when there are no rows or no further
			// pages.
			e.printStackTrace();
			setNetsuc(false);
			if (adapter != null)
				adapter.notifyDataSetChanged();
			listView.setAllLoad(listData.getCount() == 0 || allPages <= pageIndex, pageIndex);
		}
	}

	/**
	 * listview的适配器
	 */
	public class ZiJinListAdapter extends MyBaseAdapter {

		public HuoJiangJiLuContentFragment listContent;

		public ZiJinListAdapter(HuoJiangJiLuContentFragment listContent) {
			super(listContent.getActivity());
			this.listContent = listContent;
			// The initial load-fail height is the list's measured height, which is why initUI
			// measures the list before any adapter is built.
			loadFailHeight = listView.getMeasuredHeight();
		}

		public ZiJinListAdapter(HuoJiangJiLuContentFragment listContent, int errorType) {
			this(listContent);
			setErrorType(errorType);
		}

		public Object getItem(int postion) {
			if (listData.getCount() == 0) {
				return null;
			} else {
				return listData.get(postion);
			}
		}

		public long getItemId(int postion) {
			return postion;
		}


		/**
		 * 此方法由父类调用，返回无数据时显示的View
		 */
		@Override
		public View initNoDataView(View noDataV) {
			// The text comes from the toast table entry BC020001, falling back to the
			// refresh_footer_nodata string.
			View view = mInflater.inflate(R.layout.ds_tongyongmeijilv_yemian, null);
			((TextView) view.findViewById(R.id.tvjlwz)).setText(Constants.toastinfoList.getValByKey(
					"BC020001", UILApplication.getGResources().getString(
							R.string.refresh_footer_nodata)));
			return view;
		}

		private View initListView(ViewHolder holder, int postion, View convertView,
								  ViewGroup parent) {
			View currentView = null;
			// Holders are reused through the view tag; a recycled view without a holder is
			// replaced by a freshly inflated layoutid view, so initView always receives the item
			// layout.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(layoutid, null);
				convertView.setTag(holder);
				initView(holder, postion, convertView); // 初始化各种View
			} else {
				holder = (ViewHolder) convertView.getTag();
				if (holder == null) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(layoutid, null);
					initView(holder, postion, convertView); // 初始化各种View
					convertView.setTag(holder);
				}
			}
			currentView = convertView;

			// Only the first row gets a top padding of dimens03; other rows are reset to zero
			// because recycled views may still carry it.
			if (postion == 0) {
				currentView.setPadding(0, UILApplication.getGResources().getDimensionPixelSize(
						R.dimen.dimens03), 0, 0);
			} else {
				currentView.setPadding(0, 0, 0, 0);
			}
			basebf.setItemData(holder, postion);
			return currentView;
		}

		@Override
		public int getDataCount() {
			if (listData.getCount() == 0) {
				return 0;
			} else {
				return listData.getCount();
			}
		}

		@Override
		public int getLoadFailHeight() {
			// The height is the visible window frame minus the header height; the method returns
			// -1 if the lookup throws.
			try {
				Rect r = new Rect();
				Window window = listContent.getActivity().getWindow();
				window.getDecorView().getWindowVisibleDisplayFrame(r);
				loadFailHeight = r.bottom - r.top
						- getResources().getDimensionPixelSize(R.dimen.header_height);
			} catch (Exception e) {
				return -1;
			}
			return loadFailHeight;
		}

		@Override
		public View getListView(int position, View convertView, ViewGroup parent) {
			return initListView(null, position, convertView, parent);
		}

		/**
		 * Views of one row: tv holds the views at resid in the same order, and the remaining
		 * fields are filled by initView or the subclass's override.
		 */
		final class ViewHolder {
			public LinearLayout llfengexianriqi;
			public LinearLayout llfengexiannian;
			public TextView[] tv;
			public View xian_t;
			public LinearLayout xian_b;
			public ImageView ivjiantou;
			public LinearLayout llpiaohao;
		}

	}

	/**
	 * 为特定的listView初始化数据
	 *
	 * @param jo
	 */
	public abstract void initListData(JSONArray jo);

	/**
	 * 设置item得值
	 *
	 * @param viewHoler
	 * @param position
	 */
	public abstract void setItemData(ZiJinListAdapter.ViewHolder viewHoler, int position);

	public boolean isNetsuc() {
		return netsuc;
	}

	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}

}
