/*
 * Base fragment for a paged record list. initUI binds the DropRefreshListView, loads a per-user
 * cached JSON reply, and sets endTime to today and beginTime to three months earlier. onRefresh
 * and onLoadMore call requestDataByPage, and onResume goes through DoNet; for listType 0 a request
 * goes out whose reply reaches doMessage as what 26, or as 27 with an error message. initListData
 * parses the body's pageTotal, pageNo and list, hands the array to the subclass's
 * initListData(JSONArray), then creates or refreshes the ZiJinListAdapter, whose rows the subclass
 * fills through resid and setItemData. pageIndex, allPages, listData and adapter are shared by all
 * these paths and decide whether rows, a no-data or error view, or a load-more footer appear.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.Intent;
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
import android.widget.RelativeLayout;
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

/**
 * 点播记录列表的基础fragment
 */
public abstract class KS_DianBoJiLuContentFragment extends BaseActivity.BaseFragment implements AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener{

	/**
	 * Total page count from the last parsed reply; initData sets it to 1, and it is compared with
	 * pageIndex to decide whether more pages can load.
	 */
	public int allPages = 0;
	
	public int pageIndex = 1; // 全局当前查询得到的数据对应的页码数
	public DSJiLuData listData = new DSJiLuData(); // 存放列表获得的数据
	
	public String beginTime = "";
	public String endTime = "";
	
	public String noData = ""; // 无数据提示
	public String errorData = ""; // 请求失败的原因
	
	/**
	 * Set true when reply 26 arrives and false when parsing a reply fails.
	 */
	private boolean netsuc = false; // 该listfragment是否和network之间发生过联系
	
	/**
	 * Row layout inflated by the adapter; it must name a real layout before the first row is
	 * built.
	 */
	public int layoutid = -1;
	/**
	 * TextView ids that initView looks up into holder.tv in the same order, so holder.tv[i] is the
	 * view for resid[i].
	 */
	public int[] resid = null;
	/**
	 * requestDataByPage sends a request only for 0; initListData parses 0 and 1 alike, and any
	 * other value passes an empty array to the subclass.
	 */
	public int listType = 0; //兼容多种列表格式
	public int tabindex = 0;
	public String state = "";
	/**
	 * When true, initData keeps the current paging and initUI skips the cache.
	 */
	boolean isResume = false;
	
	/**
	 * Receives the network replies and the parsed list array, and binds row data through
	 * setItemData.
	 */
	public KS_DianBoJiLuContentFragment basebf;
	
	public LayoutInflater mInflater; // 自动初始化，用于下级获取视图
	public int padding;
	
	public DropRefreshListView listView;
	
	private TextView textView;
	
	View view;
	
	/**
	 * Stores the paging counters and the whole listData, which must stay Serializable for
	 * putSerializable.
	 */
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
	
	/**
	 * 初始化列表视图，并加载缓存数据
	 */	
	@Override
	public void initUI() {
		
		// Paging starts at page 1 of 1 before any cached or network data is applied, unless it was
		// restored from saved state.
		initData();
		// view must already be set, since both the padding and listView are read from it.
		padding = view.getResources().getDimensionPixelOffset(R.dimen.dimens03);
		
		mInflater = getMyBfa().getLayoutInflater();

		listView = (DropRefreshListView) view.findViewById(R.id.list2);
		listView.setOnItemClickListener(this);
		setRefreshType(listView);

		// The cache is read only when isResume is false. The file name ends with the user id, so
		// each user has a separate cache, and nothing loads when no user is set or no cache was
		// saved yet (load gives "").
		if (!isResume) {
			FileOperation file = new FileOperation(getMyBfa());
			if (Constants.user != null) {
				String filename = "1013" + "0101" + Constants.user.userid;
				String cacheValue = file.load(filename);
				if (cacheValue != null && !cacheValue.equals(""))
					initListData(cacheValue);
			}
		}

		//取数数据
		if (listData.getCount() != 0) {
			// An adapter is made here only when the cache gave rows; otherwise the first reply or
			// error creates it.
			adapter = new ZiJinListAdapter(this);
			listView.setAdapter(adapter);
		}
		
		// Measuring here gives adapters created afterwards a measured height to copy into
		// loadFailHeight.
		listView.measure(0, 0);
		listView.setOnRefreshListener(this);
		listView.setNoDataNoFooter(true);
		
		endTime = IOUtils.getToday();
		beginTime = IOUtils.getJin3Month(endTime);
		
	}
	
	public void initData(){
		if (!isResume) {
			pageIndex = 1;
			allPages = 1;
		}
	}
	
	@Override
	public void onRefresh() {
		// Offline, no request is sent: the refresh is ended and error type 2 is shown only when
		// nothing real is listed, so rows already on screen stay.
		if (NetworkUtil.getNetworkType(getMyBfa()) == -1) { // 是否有网络
			DoNetWork.sendNetSetMsg(getHandler());
			
			getRefreshType().doComplete(1);
			
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this, 2);
				listView.setAdapter(adapter);
			} else {
				if (listData.getCount() == 0 || adapter.getCount() == 1) { // listdata为0或者是第一列为nodatafooter时才改变为联网错误
					adapter.setErrorType(2);
					adapter.notifyDataSetChanged();
				}
			}

			// With no rows, or a single row taken as the no-data/error row, the list is marked
			// fully loaded at page 0; otherwise more can load only while pageIndex < allPages,
			// e.g. pageIndex 2 of allPages 3 leaves loading open.
			if (listData.getCount() == 0|| adapter.getCount() == 1) {
				listView.setAllLoad(true, 0);
			} else {
				if (allPages <= pageIndex) {
					listView.setAllLoad(true, pageIndex);
				} else {
					listView.setAllLoad(false, pageIndex);
				}
			}
		} else {
			//网络请求数据
			requestDataByPage(basebf, 1, false, true);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		DoNet(tabindex);
		
	}
	
	/**
	 * Asks for the page after the last one parsed, e.g. pageIndex 2 requests page 3; the reply's
	 * pageNo then becomes pageIndex.
	 */
	@Override
	public void onLoadMore() {
		//网络请求数据
		int page = 1;
		if(listData != null){
			page = pageIndex+1;
		}
		
		requestDataByPage(basebf, page, false, true);
	}

	/**
	 * Fills holder.tv from resid so setItemData can set texts by index.
	 */
	public void initView(ZiJinListAdapter.ViewHolder holder,int position,View view) {
		holder.tv = new TextView[resid.length];
		for (int i = 0; i < holder.tv.length; i++) {
			holder.tv[i] = (TextView) view.findViewById(resid[i]);
		}
	}

	/**
	 * 联网进行刷新数据
	 */
	public void DoNet(int index) {
		if (listView != null) {
			// Posting with a 100 ms delay runs startRefresh on the UI thread after the current
			// callback returns.
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.startRefresh();
				}
			}, 100);
		} else {
			//网络请求数据
			requestDataByPage(basebf, 1, false, true);
		}
	}
	
	/**
	 * 按页请求点播记录
	 * @param fac
	 * @param page
	 * @param cacheFlag
	 * @param loadFlag
	 */
	public void requestDataByPage(KS_DianBoJiLuContentFragment fac, int page, boolean cacheFlag, boolean loadFlag){
		switch (listType) {
		case 0:
			LYHDoNetWork.doDianBoJiLu(fac, 26,cacheFlag, Constants.user.userid, 20, page, "FC_K3");
			break;
		default:
			break;
		}
	}

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		
		switch (msg.what) {
		case 26:
			setNetsuc(true);
			initListData((String) msg.obj);
			break;
		// errorData takes the reply's message field, and msg.arg1 chooses the error type shown.
		case 27:
			errorData = JSonAPI.getString((String) msg.obj, "message");
			
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this, msg.arg1);
				listView.setAdapter(adapter);
			} else {
				if (listData.getCount() == 0 || adapter.getCount() == 1) { // listdata为0或者是第一列为nodatafooter时才改变为联网错误
					adapter.setErrorType(msg.arg1);
					adapter.notifyDataSetChanged();
				}
			}

			// Same footer rule as in onRefresh.
			if (listData.getCount() == 0|| adapter.getCount() == 1) {
				listView.setAllLoad(true, 0);
			} else {
				if (allPages <= pageIndex) {
					listView.setAllLoad(true, pageIndex);
				} else {
					listView.setAllLoad(false, pageIndex);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化列表数据封装方法
	 * @param datas
	 */
	private void initListData(String datas){
		// Page 1 or lower replaces listData, and later pages are appended by the subclass. A
		// parse error clears netsuc and shows the server error state when nothing is listed.
		try {
			JSONObject obj = new JSONObject(datas);
			// Both list types read message.body; a missing key throws and ends in the catch block.
			JSONObject object = (JSONObject) obj.getJSONObject("message").get("body");
			JSONArray list = new JSONArray();
			switch (listType) {
			case 0:
				
				allPages = JSonAPI.getJSonInt(object, "pageTotal");// 返回总页数
				pageIndex = JSonAPI.getJSonInt(object, "pageNo");// 返回当前页面数
				if (pageIndex <= 1) {
					listData = new DSJiLuData();
				}
				
				// With pageTotal 0 the empty array is passed on, so the subclass gets no rows.
				if (allPages > 0) {
					list = object.getJSONArray("list");
				}
				break;
			case 1:
				
				
				allPages = JSonAPI.getJSonInt(object, "pageTotal");// 返回总页数
				pageIndex = JSonAPI.getJSonInt(object, "pageNo");// 返回当前页面数
				if (pageIndex <= 1) {
					listData = new DSJiLuData();
				}
				
				if (allPages > 0) {
					list = object.getJSONArray("list");
				}
				break;
			default:
				break;
			}
			
			// The subclass must put its rows into listData, since the adapter reads that field
			// directly.
			basebf.initListData(list);
			
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this);
				// Type 0 replaces any error type left by an earlier failure, so real rows are
				// shown.
				adapter.setErrorType(0);
				listView.setAdapter(adapter);
			} else {
				adapter.setErrorType(0);
				adapter.notifyDataSetChanged();
			}
			// e.g. pageNo 3 of pageTotal 3 marks the list fully loaded, while pageNo 1 of 3 keeps
			// load-more open.
			if (allPages <= pageIndex) {
				listView.setAllLoad(true, pageIndex);
			} else {
				listView.setAllLoad(false, pageIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setNetsuc(false);
			if (adapter == null) {
				// Type 1 makes initErrorView return the base class's server-error view.
				adapter = new ZiJinListAdapter(this, 1);
				listView.setAdapter(adapter);
			} else if (listData.getCount() == 0 || adapter.getCount() == 1) {
				adapter.setErrorType(1);
				adapter.notifyDataSetChanged();
			}
			if (listData.getCount() == 0 || adapter.getCount() == 1) {
				listView.setAllLoad(true, 0);
			} else {
				// Rows already listed stay, and the footer follows the current paging.
				listView.setAllLoad(allPages <= pageIndex, pageIndex);
			}
		}
	}
	
	/**
	 * Created lazily by whichever path runs first (cache, reply, error or offline refresh) and
	 * reused after that.
	 */
	public ZiJinListAdapter adapter;
	/**
	 * Row adapter reading the outer fragment's listData, mInflater and layoutid; row binding goes
	 * to basebf.setItemData.
	 */
	public class ZiJinListAdapter extends MyBaseAdapter{
		public KS_DianBoJiLuContentFragment listContent;
		public ZiJinListAdapter(KS_DianBoJiLuContentFragment bf) {
			super(bf.getActivity());
			listContent = bf;
			// Starts from the list's measured height; getLoadFailHeight later recomputes it from
			// the window.
			loadFailHeight = listView.getMeasuredHeight();
		}
		
		/**
		 * @param bf
		 * @param errortype
		 */
		public ZiJinListAdapter(KS_DianBoJiLuContentFragment bf, int errortype) {
			this(bf);
			setErrorType(errortype);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {			
			// Returns null while listData is empty.
			return listData.getCount() == 0 ? null : listData.get(position);
		}

		@Override
		public int getDataCount() {
			return listData.getCount() == 0 ? 0 : listData.getCount();
		}
		
		@Override
		public View initNoDataView(View convertView) {
			// Text is the toastinfoList value for the key, with the resource string passed as the
			// default.
			View noDataView = mInflater.inflate(R.layout.ds_tongyongmeijilv_yemian, null);
			TextView tvjlwz = (TextView) noDataView.findViewById(R.id.tvjlwz);
			String tstr = UILApplication.getGResources().getString(R.string.refresh_footer_nodata);
			tstr = Constants.toastinfoList.getValByKey("BC020001", tstr);
			tvjlwz.setText(tstr);
			
			return noDataView;
		}

		@Override
		public View initErrorView(View convertView) {
			// Type 1 gives the base error view; any other type, including 2 for no network, gives
			// the no-data view.
			if (getErrorType() == 1) { // 返回服务端错误页面
				return super.initErrorView(convertView);
			} else {
				return initNoDataView(convertView); // 返回无数据页面
			}
		}	
		
		@Override
		public int getLoadFailHeight() {
			// Visible window height minus the header, e.g. a frame from 0 to 1920 with a header of
			// 144 gives 1776; any exception returns -1.
			try {
				Rect rect = new Rect();
				listContent.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				loadFailHeight = rect.bottom - rect.top - getResources().getDimensionPixelSize(R.dimen.header_height);
			} catch (Exception ex) {
				return -1;
			}
			return loadFailHeight;
		}

		@Override
		public View getListView(int position, View convertView, ViewGroup parent) {
			return initListView(null, position, convertView, parent);
		}
		
		private View initListView(ViewHolder holder, int position,
				View convertView, ViewGroup parent) {
			// A recycled view without a ViewHolder tag, such as a no-data view, is replaced by a
			// fresh inflation so the holder always matches layoutid.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=mInflater.inflate(layoutid, null);
				convertView.setTag(holder);
				initView(holder,position,convertView);
			}else{
				holder=(ViewHolder) convertView.getTag();
				if (holder == null) {
					holder = new ViewHolder();
					convertView=mInflater.inflate(layoutid, null);
					initView(holder,position,convertView);
					convertView.setTag(holder);
				}
			}
			
			// Only the first row gets top padding; the reset matters because a recycled view may
			// earlier have been row 0.
			if (position == 0) {
				convertView.setPadding(0, UILApplication.getGResources().getDimensionPixelSize(R.dimen.dimens03), 0, 0);
			} else {
				convertView.setPadding(0, 0, 0, 0);
			}
			
			basebf.setItemData(holder,position);//重写该列表的item布局的initview之后，绑定数据
			return convertView;
		}

		/**
		 * Only tv is filled here (by initView); the other fields are left for subclasses.
		 */
		final class ViewHolder {
			public LinearLayout ll_dangqianjindu;
			public LinearLayout llyincangfangdabeitou;
			public LinearLayout llfengexianriqi;
			public LinearLayout llfengexiannian;
			public View xian_t;
			public ImageView bthaomafangda;
			public ImageView ivstatus, ivjiantou;
			public View item_plan_can_check_line_v;
			public Button item_plan_trend_bnt;
			public TextView[] tv;
			public RelativeLayout item_plan_win_rl;
			public LinearLayout xian_b;
			public Button btbeitoujishuanqi;
			
		}

	}

	/**
	 * Gets the body's list array, which is empty when pageTotal is 0 or listType is unknown.
	 */
	public abstract void initListData(JSONArray jArray) ;
	public abstract void setItemData(ZiJinListAdapter.ViewHolder holder,int position) ;
	public boolean isNetsuc() {
		return netsuc;
	}

	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}

}
