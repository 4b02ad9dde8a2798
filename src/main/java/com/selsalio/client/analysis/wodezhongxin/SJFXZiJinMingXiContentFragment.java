/*
 * Abstract base fragment for a paged, pull-to-refresh list of records, with each row drawn by a
 * subclass. On first creation, initUI may load a cached response from FileOperation. After that,
 * pages come through LYHDoNetWork as message 26 (reply) or 27 (failure), which doMessage handles.
 * The private initListData reads pageTotal and pageNo, drops listData when page 1 arrives, and
 * passes the JSON list to the subclass's initListData(JSONArray) to fill listData.
 * ZiJinListAdapter then binds each row through setItemData, or shows a loading, error or no-data
 * page while listData is empty. Fields view, basebf, layoutid and resid are read but never
 * assigned here, so a subclass must set them before initUI.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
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
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.DropRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SJFXZiJinMingXiContentFragment extends
		BaseActivity.BaseFragment implements AdapterView.OnItemClickListener,DropRefreshListView.OnRefreshListener {
	public SJFXZiJinMingXiContentFragment basebf;
	
	public ZiJinListAdapter adapter;

	public DropRefreshListView listView;

	public LayoutInflater mInflater;

	public int padding;
	View view;
	public int allPages = 0;
	public int pageIndex = 1;	
	public DSJiLuData listData = new DSJiLuData();
	public String beginTime="";
	public String endTime="";
	public String noData = "";
	public String errorData = "";

	private boolean netsuc = false;
	public int layoutid = -1;
	public int resid[] = null;
	public int listType=0;
	public int tabindex=0;
	public String state="";
	boolean isResume = false;
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// listData goes through putSerializable, so DSJiLuData must be Serializable.
		outState.putInt("tabindex", tabindex);
		outState.putInt("pageIndex", pageIndex);
		outState.putInt("allPages", allPages);
		outState.putSerializable("datajilu", listData);
	}
	
	@Override
	public void initUI() {
		initData();
		// view is read here, so it must already be inflated when initUI runs.
		padding = view.getResources().getDimensionPixelOffset(R.dimen.dimens03);
		mInflater = getMyBfa().getLayoutInflater();
		listView = (DropRefreshListView) view.findViewById(R.id.list2);
		listView.setOnItemClickListener(this);
		setRefreshType(listView);
		// When isResume is true, the cache is skipped and the current listData, pageIndex and
		// allPages are kept.
		if(!isResume)
		{
			FileOperation fo = new FileOperation(getMyBfa());
			
			if (Constants.user != null) {
				// The cache key is one prefix for listType 0 and another for any other type,
				// followed by the user id.
				String data=fo.load((listType == 0?"10100203":"10100202")+Constants.user.userid);
				if (data != null) {
					initListData(data);
				}
			}
		}
		// An adapter is built only when there are rows. isAllLoad depends on this: it reaches
		// adapter.getCount() only when listData is non-empty.
		if(listData.getCount()!=0)
		{
			adapter=new ZiJinListAdapter(this);
			listView.setAdapter(adapter);
			if(listType==0)
			{
				SJFXZiJinMingXiActivity.SJFXZiJinMingXiFragment.initRight(listData.getCount());
			}
		}
		
		// An adapter built above read a height of 0 before this measure. Adapters built later in
		// initListData or doMessage get the measured height.
		listView.measure(0, 0);
		
		listView.setOnRefreshListener(this);
		//隐藏下拉完所有数据 由于已显示数据 所以没有数据也不提示
        listView.setNoDataNoFooter(true);
		
		isAllLoad();
		
		endTime = IOUtils.getToday();
		beginTime = IOUtils.getJin3Month(endTime);
		
	}
	/**
	 * Outside a resume, paging restarts at page 1 of 1.
	 */
	public void initData() 
	{
		if(!isResume)
		{
			pageIndex = 1;
			allPages = 1;
		}
	}
	
	/**
	 * A refresh always asks for page 1, so initListData replaces the list instead of appending to
	 * it.
	 */
	public void onRefresh() {
		requestDataByPage(basebf, 1, false, true);
	}
	
	/**
	 * Since pageIndex is overwritten from the reply's pageNo, after page 2 arrives this asks for
	 * page 3. listData starts non-null, so the page-1 branch is reached only if it is set to null.
	 */
	public void onLoadMore() {
		int page = 0;
		if (listData != null) {
			page = pageIndex + 1;
		} else {
			page = 1;
		}
		requestDataByPage(basebf, page, false, true);
	}
	/**
	 * holder.tv[i] comes from resid[i], so setItemData must index the text views in resid order.
	 */
	public void initView(ZiJinListAdapter.ViewHolder holder,int position,View item)
	{	
		holder.tv = new TextView[resid.length];
		for(int i=0;i<holder.tv.length;i++)
		{
			holder.tv[i] = (TextView)item.findViewById(resid[i]);
		}
		holder.ivjiantou=(ImageView)item.findViewById(R.id.ivjiantou);
		
		holder.llfengexianriqi =(LinearLayout) item.findViewById(R.id.llfengexianriqi);
		holder.llfengexiannian=(LinearLayout) item.findViewById(R.id.llfengexiannian);

	}
	 /**
	  * With a list view present, the pull-refresh starts after 200 ms. Without one, page 1 is
	  * requested directly.
	  */
	 public void DoNet(int tabIndex) {
		 if(listView!=null){
	        	listView.postDelayed(new Runnable() {
	                public void run() {
	                	listView.startRefresh();
	                }
	            }, 200);
	        }else{
	        	requestDataByPage(basebf, 1, false, true);
	        }
	     }

	/**
	 * Only list types 0 and 6 send a request; any other type does nothing. Both use page size 20
	 * and reply code 26, and both read Constants.user.userid, so a logged-in user is required.
	 */
	public void requestDataByPage(SJFXZiJinMingXiContentFragment basebaf, int page, boolean isDialog, boolean isShowToast) {
		switch (this.listType)
		{
		  case 0:LYHDoNetWork.getsjfxMingXiList(basebaf, 26, isDialog, Constants.user.userid, "", "","",20, page);
		    break;
		  case 6:LYHDoNetWork.getsjfxTiXianList(basebaf, 26, isDialog, Constants.user.userid, "", "", 20, page);
		}
	}
	
	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		String response = "";
		switch (msg.what) {
		case 26:
			response = (String) msg.obj;
			// netsuc is set before parsing, and initListData clears it again on a parse failure.
			setNetsuc(true);
			initListData(response);
			if(listType==0)
			{
				SJFXZiJinMingXiActivity.SJFXZiJinMingXiFragment.initRight(listData.getCount());
			}
			break;
			
		case 27:
			response = (String) msg.obj;
			// errorData takes the reply's message field.
			errorData = JSonAPI.getString(response, "message");
			if(adapter==null)
			{
				// The first failure builds an adapter whose error type is msg.arg1, so getView
				// shows the loading or error page.
				adapter=new ZiJinListAdapter(this,msg.arg1);
				listView.setAdapter(adapter);
			}else
			{
				// An existing list is switched to the error page only when no rows are shown. Rows
				// already loaded stay visible after a failed page.
				if(listData.getCount()==0||adapter.getCount()==1)//无数据
				{
					adapter.setErrorType(msg.arg1);
					adapter.notifyDataSetChanged();
				}
			}
			isAllLoad();	
			if(listType==0)
			{
				SJFXZiJinMingXiActivity.SJFXZiJinMingXiFragment.initRight(listData.getCount());
			}
			break;		
		}
	}

	/**
	 * For example, allPages 3 and pageIndex 3 mark the list fully loaded; pageIndex 2 leaves
	 * loading more open. An empty list is always marked loaded at page 1.
	 */
	public void isAllLoad() {
		if(listData.getCount()==0||adapter.getCount()==1)
		{							
			listView.setAllLoad(true,1);
		}else
			if (allPages <= pageIndex) {
				listView.setAllLoad(true,pageIndex);
			} else {
				listView.setAllLoad(false,pageIndex);
			}
	}

	/**
	 * Expects the list under message.body with pageTotal and pageNo. A parse error is printed and
	 * clears netsuc, so the page is requested again; allPages and pageIndex may already have been
	 * overwritten.
	 */
	private void initListData(String data) {
		try {
			JSONObject jo = new JSONObject(data);
			JSONObject message = (JSONObject) jo.get("message");
			JSONObject body = (JSONObject) message.get("body");
			// listdata is the same body object as body.
			JSONObject listdata =(JSONObject) message.get("body");
			JSONArray array=new JSONArray();
			switch (this.listType)
			{
			  case 0:
				    allPages = JSonAPI.getJSonInt(listdata, "pageTotal");
				    pageIndex = JSonAPI.getJSonInt(listdata, "pageNo");
				    // Page 1 (or 0) replaces the accumulated list. Later pages are appended by the
				    // subclass into the existing listData.
				    if(pageIndex<=1)
				    {
				    	listData = new DSJiLuData();
				    }
					// If pageTotal is 0, array stays empty, so the subclass receives no items.
					if(allPages>0)
					{
						array = listdata.getJSONArray("list");
					}	
				    break;
			  case 6:
				    allPages = JSonAPI.getJSonInt(listdata, "pageTotal");
				    pageIndex = JSonAPI.getJSonInt(listdata, "pageNo");
				    if(pageIndex<=1)
				    {
				    	listData = new DSJiLuData();
				    }
					if(allPages>0)
					{
						array = listdata.getJSONArray("list");
					}	
				    break;
			}	
			
			// The subclass fills listData from the array. The adapter then re-reads listData's
			// count.
			basebf.initListData(array);
			
			if(adapter==null)
			{
				adapter=new ZiJinListAdapter(this);
				// Error type 0 clears any loading or error page left over from an earlier failure.
				adapter.setErrorType(0);
				listView.setAdapter(adapter);
			}else
			{
				adapter.setErrorType(0);
				adapter.notifyDataSetChanged();
			}
			isAllLoad();
		} catch (Exception e) {
			setNetsuc(false);
			e.printStackTrace();
		}
	}

	public abstract void initListData(JSONArray array);

	public class ZiJinListAdapter extends MyBaseAdapter {
		public SJFXZiJinMingXiContentFragment listContent;
		
		@Override
		public View initNoDataView(View convertView) {
			View view = mInflater.inflate(
					R.layout.ds_tongyongmeijilv_yemian, null);
			TextView tvjlwz = (TextView) view.findViewById(R.id.tvjlwz);
			// The text comes from the server-supplied key BC020001, falling back to the local
			// no-data string.
			tvjlwz.setText(Constants.toastinfoList.getValByKey("BC020001",UILApplication.getGResources().getString(R.string.refresh_footer_nodata)));
			return view;
		}
		
		public ZiJinListAdapter(SJFXZiJinMingXiContentFragment lc) {
			super(lc.getActivity());
			this.listContent = lc;
			// 0 (not yet measured) here is recomputed from the window height on the first loading
			// view.
			this.loadFailHeight = listView.getMeasuredHeight();
		}

		public ZiJinListAdapter(SJFXZiJinMingXiContentFragment lc, int errorType) {
			this(lc);
			this.setErrorType(errorType);
		}

		@Override
		public Object getItem(int position) {
			// Without rows, the single placeholder position has no item.
			if (listData.getCount() == 0) {
				return null;
			} else {
				return listData.get(position);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Empty list: error type 1 shows the loading page, whose text is errorString when
			// there is no network; any other non-zero type shows the error view; 0 shows the
			// no-data page.
			if (getDataCount() == 0) {
				// 加载中或无网络时的提示页
				if (getErrorType() == 1) {
					View loadingView = mInflater.inflate(R.layout.loadingwushuju, null);
					TextView tv1 = (TextView) loadingView.findViewById(R.id.tv1);
					if (NetworkUtil.getNetworkType(loadingView.getContext()) == -1) {
						tv1.setText(errorString);
					} else {
						tv1.setText("获取数据中");
					}
					tv1.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0, 0);
					if (loadFailHeight <= 0) {
						loadFailHeight = getLoadFailHeight();
					}
					tv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, loadFailHeight));
					tv1.setTextColor(getResources().getColor(R.color.normal_text_color));
					tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size01));
					// With a null tag, initListView will not reuse this view as a row; it inflates
					// a new one instead.
					loadingView.setTag(null);
					return loadingView;
				}
				if (getErrorType() != 0 && getErrorType() != 1) {
					return initErrorView(convertView);
				}
				return initNoDataView(convertView);
			}
			return getListView(position, convertView, parent);
		}

		@Override
		public int getDataCount() {
			return listData.getCount() == 0 ? 0 : listData.getCount();
		}

		@Override
		public int getLoadFailHeight() {
			// The height is the visible window frame minus the header height. For example, a frame
			// from 0 to 1800 with a 150 px header gives 1650. On an exception it returns -1 and
			// leaves the field unchanged.
			try {
				Rect rectgle = new Rect();
				Window window = listContent.getActivity().getWindow();
				window.getDecorView()
						.getWindowVisibleDisplayFrame(rectgle);
				loadFailHeight = rectgle.bottom-rectgle.top-getResources().getDimensionPixelSize(R.dimen.header_height);
				return loadFailHeight;
			} catch (Exception e) {
				return -1;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getListView(int position, View convertView, ViewGroup parent) {
			return initListView(null, position, convertView, parent);
		}

		final class ViewHolder {	
			public TextView[] tv;
			public ImageView ivjiantou;
			public LinearLayout xian_b,llpiaohao;
			public View xian_t;
			public LinearLayout llfengexianriqi;
			public LinearLayout llfengexiannian;
		}

		/**
		 * A recycled view is reused only if its tag is a ViewHolder. Otherwise, layoutid is
		 * inflated anew.
		 */
		private View initListView(ViewHolder holder, int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			View view = null;
			if (convertView == null) {
				view = mInflater.inflate(layoutid, null);
				viewHolder = new ViewHolder();
				view.setTag(viewHolder);
				initView(viewHolder,position,view);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				if (viewHolder == null) {
					viewHolder = new ViewHolder();	
					view = mInflater.inflate(layoutid, null);
					initView(viewHolder,position,view);
					view.setTag(viewHolder);
				} else {
					view = convertView;
				}
			}
			
			// Only the first row gets top padding. Other rows are reset to zero because views are
			// recycled.
			if (position == 0) {
				view.setPadding(0, UILApplication.getGResources().getDimensionPixelSize(R.dimen.dimens03), 0, 0);
			} else {
				view.setPadding(0, 0, 0,0);
			}
			// The subclass fills the holder from listData at this position.
			basebf.setItemData(viewHolder, position);
			return view;
		}

	}
	
	public abstract void setItemData(ZiJinListAdapter.ViewHolder holder,int position);

	public boolean isNetsuc() {
		return netsuc;
	}

	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}
}
