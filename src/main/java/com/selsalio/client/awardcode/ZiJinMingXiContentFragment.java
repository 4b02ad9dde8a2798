/*
 * Abstract paged list screen that shows account records (listType 0) or withdrawal records
 * (listType 6) for the logged-in user. initUI attaches the list and, on a fresh start, fills it
 * from a cached reply; after that, refresh and load-more call requestDataByPage. Replies come back
 * to doMessage as message 26, while message 27 is handled as a failure. Replies are parsed into
 * the shared listData, pageIndex and allPages, and hooks on basebf turn JSON rows into records and
 * records into row views. basebf, view, layoutid, resid and listType must be set before initUI,
 * and listView must exist before any reply arrives.
 */
package com.selsalio.client.awardcode;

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

public abstract class ZiJinMingXiContentFragment extends BaseActivity.BaseFragment implements AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener{
	public int padding;
	/**
	 * Highest page number the server reported; together with pageIndex it decides whether the list
	 * is fully loaded.
	 */
	public int allPages=0;
	/**
	 * Last page merged into listData; load-more asks for pageIndex + 1.
	 */
	public int pageIndex=1;
	/**
	 * Rows shown by the adapter; a page-1 reply replaces them, and later pages keep them for the
	 * subclass to append to.
	 */
	public JiLuData listData=new JiLuData();
	
	/**
	 * Receives the parse and item-binding hook calls and is the reply target handed to DoNetWork,
	 * so it must be set before any request or parse.
	 */
	public ZiJinMingXiContentFragment basebf;
	public DropRefreshListView listView;
	public ZiJinListAdapter adapter;
	
	public String beginTime="";
	public String endTime="";
	public String noData = "";
	public String errorData = "";
	private boolean netsuc = false;
	/**
	 * layoutid is the row layout inflated for each item, and resid holds the text-view ids looked
	 * up in it, in the order the holder's tv array uses.
	 */
	public int layoutid=-1,  resid[] = null;
	/**
	 * 0 or 6 selects both the request and the JSON array key; other values send no request and
	 * parse no rows.
	 */
	public int listType=0;
	public int tabindex=0;
	public String state="";
	public LayoutInflater mInflater;
	/**
	 * When true, initUI neither resets the page counters nor reloads the cached reply.
	 */
	boolean isResume=false;
	View view;
	/**
	 * Saves the tab, the page counters and the row list under fixed keys, which a restore must
	 * read back under the same names.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("tabindex", tabindex);
		outState.putInt("pageIndex", pageIndex);
		outState.putInt("allPages", allPages);
		outState.putSerializable("datajilu", listData);
	}
	
	
	public void initUI() {
		// Runs before the cache parse, which overwrites the counters with the cached page values.
		initData();
		padding = view.getResources().getDimensionPixelOffset(R.dimen.dimens03);
		mInflater=getMyBfa().getLayoutInflater();
		listView=(DropRefreshListView) view.findViewById(R.id.list2);
		listView.setOnItemClickListener(this);
		setRefreshType(listView);
		
		// On a fresh start, the last saved reply for this list type and user is parsed like a
		// network reply. Its key is a per-type prefix followed by the user id, and nothing is
		// loaded while no user is logged in.
		if(!isResume){
			FileOperation foper=new FileOperation(getMyBfa());
			String head=listType == 0 ? "10020202" : "10020203";
			if(Constants.user!=null){
				String jsonstr=foper.load(head+Constants.user.userid);
				if(jsonstr!=null){
					initListData(jsonstr);
				}
			}
		}
		
		// Rows present here, whether from the cache or from restored state, get a fresh adapter;
		// for the account list the count is also passed to initRight.
		if(listData.getCount()!=0){
			adapter=new ZiJinListAdapter(this);
			listView.setAdapter(adapter);
			if (listType == 0) {
				AwardCodeZiJinMingXiActivity.AwardCodeZiJinMingXiFragment.initRight(listData.getCount());
			}
		}
		// Measuring gives the list a measured height, which adapters created later record as
		// loadFailHeight.
		listView.measure(0, 0);
		listView.setOnRefreshListener(this);
		// The date range ends today and begins at the date IOUtils.getJin3Month derives from it.
		endTime=IOUtils.getToday();
		beginTime=IOUtils.getJin3Month(endTime);
	}
	/**
	 * A fresh initUI starts from page 1 of 1; a restored one keeps its page.
	 */
	public void initData() {
		if(!isResume){
			pageIndex=1;
			allPages=1;
		}
	}
	

	@Override
	public void onRefresh() {
		requestDataByPage(basebf, 1, false, true);
	}
	@Override
	public void onLoadMore() {
		// Asks for the page after the last one merged; for example, pageIndex 2 requests page 3.
		int pageNo = 1;
		if(listData != null) {
			pageNo = pageIndex + 1;
		}
		requestDataByPage(basebf, pageNo, false, true);
	}
	
	/**
	 * Fills holder.tv with one TextView per resid entry, in resid order, so setItemData can
	 * address fields by index. The other views come from fixed ids, and any that the row layout
	 * lacks stay null.
	 */
	public void initView(ZiJinListAdapter.ViewHolder holder, int position, View view){
		holder.tv = new TextView[resid.length];
		for (int i = 0; i < holder.tv.length; i++) {
			holder.tv[i] = (TextView) view.findViewById(resid[i]);
		}
		holder.ivjiantou=(ImageView) view.findViewById(R.id.ivjiantou);
		holder.llfengexianriqi=(LinearLayout) view.findViewById(R.id.llfengexianriqi);
		holder.llfengexiannian=(LinearLayout) view.findViewById(R.id.llfengexiannian);
	}
	public abstract void initListData(JSONArray data);
	public abstract void setItemData(ZiJinListAdapter.ViewHolder holder, int position);
	
	/**
	 * With a list on screen, the list's own refresh is started after a 200 ms delay instead of a
	 * request being sent here; without a list, page 1 is requested directly.
	 */
	public void DoNet(int type) {
		if(listView!=null){
			listView.postDelayed( new Runnable() {
				@Override
				public void run() {
					listView.startRefresh();
				}
			}, 200);
		}else{
			requestDataByPage(basebf, 1, false, true);
		}
	}
	
	/**
	 * Sends the page request for listType with 10 rows per page and reply code 26. Constants.user
	 * is dereferenced, so a user must be logged in, and other list types send nothing.
	 */
	public void requestDataByPage(ZiJinMingXiContentFragment f, int page, boolean showProgressDialog, boolean showNodataView){
		switch (listType) {
		case 0:
			DoNetWork.getAccountList(f, 26, showProgressDialog, Constants.user.userid, "", "", "", 10, page);
			break;
		case 6:
			DoNetWork.getWithdrawList(f, 26, showProgressDialog, Constants.user.userid, "", "", 10, page); //提现
			break;
		default:
			break;
		}
	}
	
	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
		// On success, netsuc is set before parsing, and a parse failure sets it back to false.
		case 26:
			setNetsuc(true);
			initListData((String) msg.obj);
			if (listType == 0) {
				AwardCodeZiJinMingXiActivity.AwardCodeZiJinMingXiFragment.initRight(listData.getCount());
			}
			break;
		// On failure, the reply's message field is kept, and the adapter switches to the view type
		// from arg1 when nothing real is shown yet.
		case 27:
			errorData = JSonAPI.getString((String) msg.obj, "message");
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this, msg.arg1);
				listView.setAdapter(adapter);
			} else {
				if (listData.getCount() == 0 || adapter.getCount() == 1) {
					adapter.noDataType = msg.arg1;
					adapter.notifyDataSetChanged();
				}
			}
			// An empty list ends loading at page 1. Otherwise more pages stay loadable while
			// allPages exceeds pageIndex; for example, allPages 3 and pageIndex 2 gives
			// setAllLoad(false, 2).
			if (listData.getCount() == 0 || adapter.getCount() == 1) {
				listView.setAllLoad(true, 1);
			} else {
				if(allPages <= pageIndex) {
					listView.setAllLoad(true, pageIndex);
				} else {
					listView.setAllLoad(false, pageIndex);
				}
			}
			if (listType == 0) {
				AwardCodeZiJinMingXiActivity.AwardCodeZiJinMingXiFragment.initRight(listData.getCount());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Parses one page reply. A pageNo of 1 or less replaces the rows; higher pages keep the
	 * existing rows for the subclass to add to. A totalPage of 0 hands the subclass an empty
	 * array. After a parse error the load counts as failed, and the list shows what it holds.
	 */
	private void initListData(String jsonstr) {
		try{
			JSONObject mainjson = new JSONObject(jsonstr);
			JSONObject message = mainjson.getJSONObject("message");
			
			JSONObject body=(JSONObject)message.get("body");
			JSONArray thelist = new JSONArray();
			
			switch (listType) {
			case 0:
				allPages = JSonAPI.getJSonInt(body, "totalPage");
				pageIndex = JSonAPI.getJSonInt(body, "pageNo");
				// pageNo 0 or 1 starts a new list, so a refresh drops the earlier pages.
				if(pageIndex <= 1){
					listData = new JiLuData();
				}
				// With totalPage 0 the array key is never read, and the empty thelist goes to the
				// subclass.
				if(allPages > 0 ) {
					thelist = body.getJSONArray("accountList");
				}
				break;
			case 6:
				allPages = JSonAPI.getJSonInt(body, "totalPage");
				pageIndex = JSonAPI.getJSonInt(body, "pageNo");
				if(pageIndex <= 1){
					listData = new JiLuData();
				}
				if(allPages > 0 ) {
					thelist = body.getJSONArray("list");
				}
				break;
			default:
				break;
			}
			
			
			// The subclass turns thelist into records and adds them to listData.
			basebf.initListData(thelist);
			// Setting noDataType to 0 clears any failure view left from a message 27 now that data
			// has arrived.
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this);
				adapter.noDataType = 0;
				listView.setAdapter(adapter);
			} else {
				adapter.noDataType = 0;
				adapter.notifyDataSetChanged();
			}

			// Loading ends on the last page; for example, totalPage 5 with pageNo 5 marks
			// everything loaded, while pageNo 4 leaves load-more on.
			if (allPages <= pageIndex) {
				listView.setAllLoad(true, pageIndex);
			} else {
				listView.setAllLoad(false, pageIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A malformed reply still rebinds the adapter, so the list shows the rows it already
			// holds, with counters taken from before or from fields read before the error.
			setNetsuc(false);
			if (adapter == null) {
				adapter = new ZiJinListAdapter(this);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			listView.setAllLoad(allPages <= pageIndex, pageIndex);
		}
	}
	
	/**
	 * Binds listData to rows of layoutid and leaves field filling to basebf.setItemData.
	 */
	public class ZiJinListAdapter extends BaseAdapter {
		public ZiJinMingXiContentFragment listContent;
		/**
		 * A nonzero value selects the view type taken from arg1 of message 27.
		 */
		private int noDataType = 0;
		private int loadFailHeight = -1;

		public ZiJinListAdapter(ZiJinMingXiContentFragment contentxml) {
			listContent = contentxml;
			// Reads listView, so the adapter can only be built after listView is assigned.
			loadFailHeight = listView.getMeasuredHeight();
		}

		public ZiJinListAdapter(ZiJinMingXiContentFragment contentxml, int noDataType) {
			this(contentxml);
			this.noDataType = noDataType;
		}

		public int getCount() {
			if (listData.getCount() == 0) {
				return 0;
			}
			return listData.getCount();
		}

		public Object getItem(int position) {
			if (listData.getCount() == 0) {
				return null;
			}
			return listData.get(position);
		}


		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			return initListView(null, position, convertView, parent);
		}

		/**
		 * Reuses convertView only when its tag is a ViewHolder; otherwise it inflates a new row
		 * and fills its holder with initView.
		 */
		private View initListView(ViewHolder holder, int position, View convertView, ViewGroup parent) {
			ViewHolder holder2 = null;
			View view = null;
			if (convertView == null) {
				holder2 = new ViewHolder();
				view = mInflater.inflate(layoutid, null);
				view.setTag(holder2);
				initView(holder2, position, view);
			} else {
				holder2 =  (ViewHolder) convertView.getTag();
				if (holder2 != null) {
					view = convertView;
				} else {
					holder2 = new ViewHolder();
					view = mInflater.inflate(layoutid, null);
					initView(holder2, position, view);
					view.setTag(holder2);
				}
			}
			// Only the first row gets top padding; the else branch clears it because a recycled
			// first-row view may reappear further down.
			if(position==0){
				view.setPadding(0, UILApplication.getGResources().getDimensionPixelSize(R.dimen.dimens03), 0, 0);
			}else{
				view.setPadding(0, 0, 0, 0);
			}
			basebf.setItemData(holder2, position);
			return view;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Per-row view cache stored as the row's tag; tv follows resid order.
		 */
		final class ViewHolder {
			public TextView[] tv; // 内容
			public LinearLayout llpiaohao;
			public LinearLayout llfengexianriqi;
			public LinearLayout llfengexiannian;
			public LinearLayout xian_b;
			public ImageView ivjiantou;
			public View xian_t;
		}

	}

	/**
	 * True after a message-26 reply parsed without error, false after a parse failure.
	 */
	public boolean isNetsuc() {
		return netsuc;
	}

	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}


}
