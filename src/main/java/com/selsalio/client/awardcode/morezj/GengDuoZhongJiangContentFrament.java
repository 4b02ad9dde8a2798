/*
 * Base class for one winners-list page. It owns the pull-to-refresh list, its adapter and the
 * parsed data. Each subclass supplies the row layout and view ids in initData, assigns basebf and
 * binds rows in setItemData. Requests go out through requestDataByPage with message code 26.
 * doMessage parses code 26 replies into listData, shows code 27 errors, then updates the list's
 * load-more state through setAllLoad. netsuc records whether the last reply parsed, and the
 * hosting pager checks it before calling DoNet.
 */
package com.selsalio.client.awardcode.morezj;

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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.adapter.MyBaseAdapter;
import com.selsalio.client.awardcode.morezj.data.SingleZhongJiangBang;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.RoundImageView;

public abstract class GengDuoZhongJiangContentFrament extends BaseActivity.BaseFragment implements
AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener {

	/**
	 * Created in initUI, or in doMessage if still null. setAllLoad reads it, so it must exist
	 * before setAllLoad runs.
	 */
	public GengDuoZhongJiangAdapter adapter = null;
	public LayoutInflater mInflater;
	protected DisplayImageOptions options;
	/** 数据列表 */
	public SingleZhongJiangBang listData = new SingleZhongJiangBang();
	/**
	 * The subclass must point this at itself. Refresh, load-more and row binding all go through
	 * it.
	 */
	public GengDuoZhongJiangContentFrament basebf;
	/**
	 * 显示数据的列表
	 */
	public DropRefreshListView listView;
	/**
	 * Side inset for a row's bottom line, read from dimens03 in initUI.
	 */
	public int padding;

	/**
	 * 无数据提示
	 */
	public String noData = "";
	/**
	 * 没有网络
	 */
	public String errorData = "";

	/**
	 * True once a reply has parsed. The host requests data only for pages where it is false.
	 */
	private boolean netsuc = false;
	/**
	 * 一个tab界面布局 R.layout.
	 */
	public  int layoutid = -1;
	/**
	 * 界面布局参数 R.id
	 */
	public  int[] resid = null;

	View view;

	/**
	 * The host sets this to 1, 2 or 3. It serves as the request phase and is passed to
	 * listData.init and loadLocal.
	 */
	private int tabindex = 0;
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves the tab index, paging state and whole list under these keys. A subclass restores
		// tabindex and listData from them.
		outState.putInt("tabindex", getTabindex());
		outState.putInt("pageIndex", listData.getPageIndex());
		outState.putInt("allPages", listData.getAllPages());
		outState.putSerializable("datajilu", listData);
	}
	/**
	 * Subclasses use the entry at index 3 when a winner has no photo.
	 */
	public  int[] headerresid=new int[]{R.drawable.ranking_portrait_1,R.drawable.ranking_portrait_2,R.drawable.ranking_portrait_3,R.drawable.head_portrait};
	@Override
	public void initUI() {
		// initData runs first so layoutid and resid are set before any row is inflated.
		initData();
		padding = 	view.getResources().getDimensionPixelOffset(R.dimen.dimens03);
		mInflater = getMyBfa().getLayoutInflater();
		listView = (DropRefreshListView) view.findViewById(R.id.list2);
		listView.setOnItemClickListener(this);
		setRefreshType(listView);
		// A subclass sets isResume when it restored listData. Only a fresh start loads the list
		// locally.
		if (!isResume) {
			listData = new SingleZhongJiangBang();
			listData.loadLocal(getMyBfa(),getTabindex());
		}
		listView.setNoDataNoFooter(true);
		adapter = new GengDuoZhongJiangAdapter(this);
		listView.setAdapter(adapter);
		// setAllLoad reads adapter.getCount, so it must follow the adapter's creation.
		setAllLoad();

		listView.measure(0, 0);
		listView.setOnRefreshListener(this);
	}

	public void initData() {

	}

	/**
	 * @desc 设置头像
	 * @param url  头像URl
	 * @param iv   头像VIew
	 */
	public void setHeadPhoto(String url, RoundImageView iv) {
		UILApplication.displayImage(url, iv , options);
	}

	/**
	 * @desc 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Always requests page 1 again, using this page's tab index as the phase.
		requestDataByPage(basebf, 1, false, true,getTabindex());
	}

	/**
	 * @desc 底部刷新
	 */
	@Override
	public void onLoadMore() {
		// Requests the page after the last one loaded, e.g. page 3 when pageIndex is 2. Without
		// listData it falls back to page 1.
		int pageIndex = 1;
		if (listData != null) {
			pageIndex = listData.getPageIndex() + 1;
		}
		requestDataByPage(basebf, pageIndex, false, true,getTabindex());
	}

	/**
	 * Reads rows straight from the enclosing fragment's listData and hands binding to
	 * basebf.setItemData.
	 */
	public class GengDuoZhongJiangAdapter extends MyBaseAdapter {
		public GengDuoZhongJiangContentFrament cansaiContent;
		public GengDuoZhongJiangAdapter(GengDuoZhongJiangContentFrament baseBf,int errorType) {
			// The error type is applied after the other constructor has set up image options and
			// the no-data text.
			this(baseBf);
			setErrorType(errorType);
		}

		public GengDuoZhongJiangAdapter(GengDuoZhongJiangContentFrament baseBf) {
			super(baseBf.getActivity());
			this.cansaiContent = baseBf;
			initOptions(R.drawable.head_portrait);
			setNoData(Constants.toastinfoList.getValByKey("BC020001", UILApplication
					.getGResources().getString(R.string.refresh_footer_nodata)));
		}

		@Override
		public Object getItem(int position) {
			// Returns null on an empty list, so setItemData implementations check for null.
			return listData.size() == 0 ? null : listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Kept on each row view through setTag. tv follows the order of resid.
		 */
		final class ViewHolder {
			public TextView[] tv;
			public ImageView ivjiantou;
			public LinearLayout llfengexianriqi,llfengexiannian;
			public LinearLayout xian_b;
			public View xian_t;
			public RoundImageView ivHead;
		}

		private View initListView(ViewHolder viewHolder, int position,
				View convertView, ViewGroup parent) {
			View row = null;

			// 初始化view
			if (convertView == null) {
				viewHolder = new ViewHolder();
				row = mInflater.inflate(layoutid, null);
				row.setTag(viewHolder);
				initView(viewHolder, position, row);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				if (viewHolder == null) {
					viewHolder = new ViewHolder();
					row = mInflater.inflate(layoutid, null);
					initView(viewHolder, position, row);
					row.setTag(viewHolder);
				} else {
					row = convertView;
				}
			}
			basebf.setItemData(viewHolder, position);
			// Only the first row gets the dimens03 top padding. The else branch resets it because
			// a recycled view may have been the first row before.
			if(position==0){
				row.setPadding(0, UILApplication.getGResources().getDimensionPixelSize(R.dimen.dimens03), 0, 0);
			}else{
				row.setPadding(0, 0, 0, 0);
			}
			return row;
		}

		@Override
		public int getDataCount() {
			return listData.size() == 0 ? 0 : listData.size();
		}

		@Override
		public int getLoadFailHeight() {
			// Usable height is the visible window frame minus the header. For example, top 72,
			// bottom 1920 and a 144 px header give 1704. Any exception, such as the fragment
			// having no activity, yields -1.
			try {
				Rect outRect1 = new Rect();
				cansaiContent.getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(outRect1);
				loadFailHeight = outRect1.bottom
						- outRect1.top
						- getResources().getDimensionPixelSize(
								R.dimen.header_height);
			} catch (Exception e) {
				return -1;
			}
			return loadFailHeight;
		}

		@Override
		public View getListView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			convertView = initListView(viewHolder, position, convertView, parent);
			return convertView;
		}
	}

	public void DoNet(int mCurIndex){
		// Once the list exists, its refresh starts 200 ms later. Before that, page 1 is requested
		// directly with mCurIndex as the phase, which the host passes as position + 1.
		if (listView != null) {
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.startRefresh();
				}
			}, 200);
		} else {
			// 加载新数据
			requestDataByPage(basebf, 1, false, true,mCurIndex);
		}
	}


	public void initView(GengDuoZhongJiangAdapter.ViewHolder viewHolder, int position, View row) {

		// The length of resid sets the size of the tv array, so subclasses reading tv[6] need at
		// least seven ids.
		viewHolder.tv = new TextView[resid.length];
		for (int i = 0; i < viewHolder.tv.length; i++) {
			viewHolder.tv[i] = (TextView) row.findViewById(resid[i]);
		}
		viewHolder.ivjiantou = (ImageView)row.findViewById(R.id.ivjiantou);
		viewHolder.llfengexianriqi=(LinearLayout)row.findViewById(R.id.llfengexianriqi);
		viewHolder.llfengexiannian=(LinearLayout)row.findViewById(R.id.llfengexiannian);
		viewHolder.xian_b=(LinearLayout)row.findViewById(R.id.xian_b);
		viewHolder.xian_t=row.findViewById(R.id.xian_t);
		viewHolder.ivHead = (RoundImageView)row.findViewById(R.id.rivHeader);
	}
	/**
	 * @desc 设置ListView的每数据的 数据绑定
	 * 
	 * @param viewHolder
	 * @param pos
	 */

	public abstract void setItemData(GengDuoZhongJiangAdapter.ViewHolder viewHolder, int pos);
	/**
	 * 按页数进行网络请求
	 * 
	 * @param requestPage
	 *            请求的页数
	 * @param isShowDialog
	 *            是否显示窗口
	 * @param isCacheLayer
	 *            是否有缓存层
	 */
	public void requestDataByPage(GengDuoZhongJiangContentFrament basefragment,int requestPage, boolean isShowDialog, boolean isCacheLayer,int Phase) {
		 // The request carries message code 26, whose reply doMessage parses. Phase is sent as
		 // text.
		 DoNetWork.doZhongJiangBangJiLu(basefragment,26,Phase+"",requestPage, isShowDialog, isCacheLayer);
	}

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		String data = "";
		switch (msg.what) {
		case 26:
			data = (String) msg.obj;
			try {
				if(null == listData){
					listData = new SingleZhongJiangBang();
				}
				listData.init(data,getTabindex());
			 if (adapter == null) {
					adapter = new GengDuoZhongJiangAdapter(this);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				// An empty reply sets error type 0 and redraws.
				if (listData.size() == 0) {
					adapter.setErrorType(0);
					adapter.notifyDataSetChanged();
				}
				setAllLoad();
				setNetsuc(true);
			} catch (Exception e) {
				// A parse error clears netsuc, so selecting this tab again retries the request.
				e.printStackTrace();
				setNetsuc(false);
			}
			break;
		case 27:
			// The reply's message field is toasted only when it is not empty. msg.arg1 carries the
			// error type.
			errorData = JSonAPI.getString((String) msg.obj, "message");
			if (!errorData.equals("")) {
				showToast(errorData);
			}
			if (adapter == null) {
				adapter = new GengDuoZhongJiangAdapter(this, msg.arg1);
				listView.setAdapter(adapter);
			} else {
				// The error type replaces the list only when there is no data to keep showing.
				if (listData.size() == 0 || adapter.getCount() == 1) {
					adapter.setErrorType(msg.arg1);
					adapter.notifyDataSetChanged();
				}
			}
			setAllLoad();
			break;
		}
	}

	/**
	 * @desc 设置数据加载完成
	 */
	public void setAllLoad() {
		// An empty list, or an adapter reporting one row, counts as fully loaded at page 1.
		// Otherwise loading more stays on until pageIndex reaches allPages. With 5 pages, page 3
		// keeps it on and page 5 ends it.
		if (listData.size() == 0 || adapter.getCount() == 1) {
			listView.setAllLoad(true, 1);
		} else {
			if (listData.getAllPages() <= listData.getPageIndex()) {
				listView.setAllLoad(true, listData.getPageIndex());
			} else {
				listView.setAllLoad(false, listData.getPageIndex());
			}
		}
	}

	/**
	 * disc 是否更新过数据
	 * 
	 * @return netsuc
	 */
	public boolean isNetsuc() {
		return netsuc;
	}

	/**
	 * disc 设置是否更新过数据
	 * 
	 * @param netsuc 网络状态
	 */
	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}

	/**
	 * @desc 获取tab index
	 */
	public int getTabindex() {
		return tabindex;
	}
	/**
	 * @param tabindex 设置tab
	 */
	public void setTabindex(int tabindex) {
		this.tabindex = tabindex;
	}
	/**
	 * Set in the subclass's onCreateView.
	 */
	boolean isResume = false;

	/**
	 * @desc  初始化 头像
	 */
	public void initOptions(int resId) {
		// One drawable covers loading, an empty URI and failure. Images are drawn as circles and
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(resId) //加载图片时显示的图片
		.displayer(new CircleBitmapDisplayer())
		.showImageForEmptyUri(resId)// URI为空时显示的图片
		.showImageOnFail(resId)//加载图片失败时显示的图片
		.cacheInMemory(true)//是否使用缓存
		.cacheOnDisk(true).build();
	}

}
