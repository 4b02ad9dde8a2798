/*
 * Base class for list pages that load paged JSON records, keep them in a JiLuData and display them
 * in a pull-to-refresh list. Subclasses fill the data and bind each row through basebf, and
 * layoutid and resid set the row layout. initUI sets up the list, reads a per-user cached reply,
 * and reads the current dates. Pull to refresh and load more call requestDataByPage, and doMessage
 * receives code 26 for a reply or 27 for a failure. initListData parses a reply, updates the
 * adapter and the list's load state, and the row count updates the title bar's right item through
 * initRight.
 */
package com.selsalio.client.fengkuangshaidan;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.JiLuData;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.RoundImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FengKuangShaiDanContentFragment extends BaseActivity.BaseFragment implements  AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener {
	/**
	 * Target for requests and for row binding and data filling. It is not assigned in this class,
	 * so it must be set before DoNet, a refresh or getView runs.
	 */
	public FengKuangShaiDanContentFragment basebf;
	View view;
	public int allPages = 0;
    public int pageIndex = 1;
	/**
	 * Starts empty so getCount works before any reply. A reply for page 1 or lower replaces it.
	 */
	public JiLuData listData = new JiLuData();
	public DropRefreshListView listView;
	public int padding;
	public LayoutInflater mInflater;

	public String beginTime = "";
	public String endTime = "";
	// 数据为空的提示
	public String noData = "";
	public String errorData = "";

	/**
	 * Set to true on a code 26 reply and back to false when parsing fails. The tab fragment checks
	 * it before loading again.
	 */
	private boolean netsuc = false;
	/**
	 * The row layout and the ids of its text views must be set before the adapter inflates a row,
	 * because initView reads resid.length.
	 */
	public int layoutid = -1;
	public int[] resid = null;


	public int listType = 0;
	public int tabindex = 0;
	public String state = "";
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("tabindex", tabindex);
		outState.putInt("pageIndex", pageIndex);
		outState.putInt("allPages", allPages);
		outState.putSerializable("datajilu", listData);
	}
	public String getItemID() {
		return getArguments().getString("itemid", "");
	}
	/**
	 * While false, initUI fills the list from the cached reply stored for the current user.
	 */
	boolean isResume = false;

	@Override
	public void initUI() {
		initData();
		padding = view.getResources().getDimensionPixelOffset(R.dimen.dimens03);
		mInflater = getMyBfa().getLayoutInflater();
		listView = (DropRefreshListView) view.findViewById(R.id.list2);
		listView.setOnItemClickListener(this);
		setRefreshType(listView);
		if(!isResume){
			FileOperation fo = new FileOperation(getMyBfa());
			if (Constants.user != null) {
				// The cache name is the fixed prefix followed by the user id, so each user reads a
				// separate file. Without a user nothing is loaded.
				String name =  "10040406"+Constants.user.userid ;

				String datastr = fo.load(name);
				if (datastr != null) {
					initListData(datastr);
				}
			}
		}

		// The adapter is created here only when cached rows exist. Otherwise the first reply or
		// failure creates it.
		if (listData.getCount() != 0) {
			adapter = new ZiJinListAdapter(this);
			listView.setAdapter(adapter);
			if(listType==0){

				FengKuangShaiDanActivity.FengKuangShaiDanFragment.initRight(listData.getCount());

			}
		}
		// Measures with unspecified size so the adapter constructor can read a measured height
		// into loadFailHeight.
		listView.measure(0, 0);
		listView.setOnRefreshListener(this);
		// These dates are not part of the requests, which send empty strings in their place.
		endTime = IOUtils.getToday();
		beginTime = IOUtils.getJin3Month(endTime);
	}
	public void initData(){
		// Resets paging to page 1 of 1 before cached or server data arrives.
		pageIndex = 1;
		allPages = 1;
	}

	public ZiJinListAdapter adapter;
	public class ZiJinListAdapter extends BaseAdapter {
		public FengKuangShaiDanContentFragment listContent;
		private int noDataType = 0;
		private int loadFailHeight = -1;

		public ZiJinListAdapter(FengKuangShaiDanContentFragment f) {
			listContent = f;
			initOptions(R.drawable.head_portrait);
			// Depends on the list having been measured in initUI.
			loadFailHeight = listView.getMeasuredHeight();
		}

		public ZiJinListAdapter(FengKuangShaiDanContentFragment f,
								int noDataType) {
			this(f);
			this.noDataType = noDataType;
		}

		@Override
		public int getCount() {
			return listData.getCount() == 0 ? 0 : listData.getCount();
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
		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			// Passing null makes initListView build a new holder or take the one tagged on the
			// recycled view.
			return initListView(null, position, convertView, parent);
		}
		private View initListView(ViewHolder v, int position, View convertView,
								  ViewGroup parent) {
			ViewHolder params = v;
			// 每个list都有一个view
			if (convertView == null) {
				params = new ViewHolder();

				convertView = mInflater.inflate(layoutid, null);
				convertView.setTag(params);

				initView(params, position, convertView);
			} else {
				// A recycled view without a holder is replaced by a new inflated row rather than
				// reused.
				params = (ViewHolder) convertView.getTag();
				if (params == null) {
					params = new ViewHolder();

					convertView = mInflater.inflate(layoutid, null);
					initView(params, position, convertView);
					convertView.setTag(params);
				}
			}

			// Row content is always bound by the subclass, both for new and reused rows.
			basebf.setItemData(params, position);
			return convertView;
		}
		final class ViewHolder {
			public TextView[] tv;
			public RoundImageView fksd_touxiang;//头像
			public ImageView fksd_url1;//图片1
			public ImageView fksd_url2;//图片2
			public ImageView fksd_url3;//图片3
			public ImageView dianzan;//点赞
			RelativeLayout rl_zannahang;
			public ScaleAnimation scale;//点赞放大动画
			public ScaleAnimation scale1;//点赞缩小动画
		}
	}
	/**
	 * Looks up one text view per id in resid, in the same order, plus the avatar, three images and
	 * the like icon. The two scale animations grow from 1.0 to 1.5 and shrink back, pivoting on
	 * the view's top-left corner.
	 */
	public void initView(ZiJinListAdapter.ViewHolder v,int position,View convertView){
		ZiJinListAdapter.ViewHolder params = v;
		//初始化TextView[] tv
		params.tv = new TextView[resid.length];
		for (int i = 0; i < params.tv.length; i++) {
			params.tv[i] = (TextView) convertView.findViewById(resid[i]);

		}
		//初始化RoundImageView fksd_touxiang,ImageView fksd_url1,fksd_url2,fksd_url3,dianzan;
		params.fksd_touxiang = (RoundImageView) convertView.findViewById(R.id.fksd_touxiang);
		params.fksd_url1 = (ImageView) convertView.findViewById(R.id.fksd_url1);
		params.fksd_url2 = (ImageView) convertView.findViewById(R.id.fksd_url2);
		params.fksd_url3 = (ImageView) convertView.findViewById(R.id.fksd_url3);
		params.dianzan = (ImageView) convertView.findViewById(R.id.dianzan);
		params.rl_zannahang = (RelativeLayout) convertView.findViewById(R.id.rl_zannahang);
		params.scale = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		params.scale1 = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);

	}
	/**
	 * With a list present, its refresh starts after 200 ms. Without one, page 1 is requested
	 * directly. The type argument is not used.
	 */
	public void DoNet(int type) {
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
	public void requestDataByPage(FengKuangShaiDanContentFragment f, int pageNo, boolean isNeedDialog,
								  boolean isRequestByTag) {
		// Only listType 0 sends a request, 10 rows per page. Without a user object the public list is requested.
		// Logged-in users get the variant that passes userid. 26 is the message code the reply is
		// handled under in doMessage.
		if(listType==0){
			if(Constants.user == null || !Constants.user.isDenglu){
				DoNetWork.getAccountListShaiDan(f, 26, isNeedDialog, null,
						"", "", "", 10, pageNo,getItemID());
			}else {
				DoNetWork.getAccountListShaiDanZan(f, 26, isNeedDialog, Constants.user.userid,
						"", "", "", 10, pageNo,getItemID());
			}
		}
	}
	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
			// Marks success before parsing, and initListData sets it back to false if the text
			// cannot be parsed.
			case 26:// 列表数据加载成功
				setNetsuc(true);
				initListData(((String) msg.obj));
				if (listType==0) {
					FengKuangShaiDanActivity.FengKuangShaiDanFragment.initRight(listData.getCount());
				}

				break;
			case 27:
				// Keeps the server's message text and takes the empty-state type from arg1. An
				// existing adapter only switches type when the list is empty or has a single row.
				errorData = JSonAPI.getString((String) msg.obj, "message");
				if (adapter == null) {
					adapter = new ZiJinListAdapter(this, msg.arg1);
					listView.setAdapter(adapter);
				} else {
					if (listData.getCount() == 0 || adapter.getCount()==1) {
						adapter.noDataType = msg.arg1;
						adapter.notifyDataSetChanged();
					}
				}
				setAllLoad();
				if(listType==0){
					FengKuangShaiDanActivity.FengKuangShaiDanFragment.initRight(listData.getCount());
				}
				break;

			default:
				break;
		}
	}
	public void setAllLoad() {
		// An empty or single-row list shows all-loaded at page 1. Otherwise, with pageTotal 3,
		// pageNo 3 is all loaded, while pageNo 1 leaves load-more on.
		if(listData.getCount()==0|| adapter.getCount()==1) {
			listView.setAllLoad(true,1);
		}else {
			if (allPages <= pageIndex) {
				listView.setAllLoad(true,pageIndex);
			} else {
				listView.setAllLoad(false,pageIndex);
			}
		}
	}
	private void initListData(String datastr) {
		try {
			JSONObject json = new JSONObject(datastr);
			// Expected shape: message.body holding pageTotal, pageNo and list. A missing key
			// throws and takes the catch path.
			json = json.getJSONObject("message");
			JSONObject json1 = (JSONObject) json.get("body");
			JSONObject jsonObject = (JSONObject) json.get("body");
			JSONArray listArray = new JSONArray();
			if (listType==0) {
				allPages = JSonAPI.getJSonInt(jsonObject, "pageTotal");
				pageIndex = JSonAPI.getJSonInt(jsonObject, "pageNo");
				// Page 1 (or 0) starts a new data set, so a refresh replaces the rows, and later
				// pages keep the existing listData for the subclass to add to.
				if (pageIndex <= 1) {
					listData = new JiLuData();
				}
				// pageTotal 0 leaves the array empty, so the subclass gets no rows and the list is
				// not read.
				if (allPages > 0) {
					listArray = jsonObject.getJSONArray("list");
				}
			}
			basebf.initListData(listArray);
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
			// allPages and pageIndex may already hold the new values.
			e.printStackTrace();
			// Clearing the flag lets the next tab change request the data again.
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
	public abstract void initListData(JSONArray listArray);
	@Override
	public void onRefresh() {
		requestDataByPage(basebf, 1, false, true);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one parsed. For example, pageNo 2 in the last reply
		// requests page 3.
		int pageNo = 1;
		if(listData != null){
			pageNo = pageIndex + 1;
		}
		requestDataByPage(basebf, pageNo, false, true);
	}
	public abstract void setItemData(ZiJinListAdapter.ViewHolder holder, int position);
	public boolean isNetsuc() {
		return netsuc;
	}

	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}
	protected DisplayImageOptions options;

	/**
	 * The same drawable is shown while loading, for an empty URL and on failure, and images are
	 * drawn as circles and cached in memory and on disk.
	 */
	public void initOptions(int fileid) {
		options = new DisplayImageOptions.Builder().showImageOnLoading(fileid)
				.displayer(new CircleBitmapDisplayer())
				.showImageForEmptyUri(fileid).showImageOnFail(fileid)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
	public void setHeadPhoto(String url,RoundImageView iv) {
		// Uses the options that the adapter constructor builds with the head_portrait drawable.
		UILApplication.displayImage(url, iv,options);
	}
}
