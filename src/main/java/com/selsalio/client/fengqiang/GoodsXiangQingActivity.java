/*
 * Shows one goods issue as a scrolling list whose header holds the banner, the issue state and the
 * user's own numbers, and whose rows are participation records loaded 20 per page. The activity
 * hosts GoodsXiangQingFragment and forwards the back key and activity results to it. A refresh
 * chains requests: goods info first, then the user's numbers (only when logged in) and the first
 * record page. Each success raises netstate, and updateUI draws the header and list only once
 * netstate equals sucstate (3); any failure sets it to -1 and shows the error row instead. Later
 * pages, the countdown, sharing and the participation board all act on the same goods object.
 */
package com.selsalio.client.fengqiang;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivel.imagecycleview.CycleViewPager;
import com.cyvivel.imagecycleview.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.adapter.MyBaseAdapter;
import com.selsalio.client.data.NewsItem;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.fengkuangshaidan.FengKuangShaiDanActivity;
import com.selsalio.client.fengqiang.data.Goods;
import com.selsalio.client.fengqiang.data.GoodsQiangItem;
import com.selsalio.client.fengqiang.data.GoodsQiangItemList;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.net.NomenDoNetWork;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.RoundImageView;
import com.selsalio.client.ui.SpringProgressView;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.photoview.HackyViewPager;
import com.selsalio.client.ui.photoview.ImageZoom;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsXiangQingActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment built here is kept in details; onKeyDown and onActivityResult cast it back
		// to GoodsXiangQingFragment, so the hosted fragment must be of that class.
		details = createAcvityFragment(savedInstanceState, baseact);
		baseact = this;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return GoodsXiangQingFragment.class.getName();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open zoomed banner view and consumes the key; the activity only
		// finishes when no zoom view exists or it is not zoomed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GoodsXiangQingFragment f = (GoodsXiangQingFragment) details;
			if (f.imagezoom != null) {
				if (f.imagezoom.isZoom()) {
					f.imagezoom.cancelZoomView();
					return true;
				} else {
					return super.onKeyDown(keyCode, event);
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed on so the fragment can hand it to its share object, which needs
		// activity results to finish a share.
		GoodsXiangQingFragment f = (GoodsXiangQingFragment) details;
		if (f != null) {
			f.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static class GoodsXiangQingFragment extends FengQiangBaseFragment
			implements DropRefreshListView.OnRefreshListener {
		/**
		 * Participation records shown as list rows; updateUI parses the first page into it and the
		 * 100403075 reply parses later pages into the same object, whose page numbers drive
		 * isLoadAll and onLoadMore.
		 */
		GoodsQiangItemList listData;

		/**
		 * Raw reply of the first record page, held until every request of the refresh chain has
		 * answered; updateUI parses it and then resets it to "".
		 */
		String rengouStr;

		// 如果列表为空，显示为什么为空，默认显示无数据
		public String errorData = "";

		/**
		 * Bottom popup used to participate; created in initUI, reused by postCanYu, and read by
		 * the dialog handlers through getGoods and the participation count.
		 */
		CanYuBoard canyu;

		Goods goods;

		private View view;

		/**
		 * Missing arguments count as the first screen; the next-item button starts a new screen
		 * with isFirst false, which changes the mode string getGoodsInfo sends.
		 */
		public boolean getFirstFrame() {
			if (getArguments() != null) {
				return getArguments().getBoolean("isFirst");
			} else {
				return true;
			}
		}

		/**
		 * Lazily takes the Goods parcel from the arguments and falls back to an empty Goods, so
		 * later code can read goods without a null check.
		 */
		public Goods getGoods() {
			if (goods == null) {
				if (getArguments() != null) {
					goods = getArguments().getParcelable("Goods");
				}
				if (goods == null) {
					goods = new Goods();
				}
			}
			return goods;
		}

		public static GoodsXiangQingFragment newInstance(Bundle bundle) {
			GoodsXiangQingFragment fragment = new GoodsXiangQingFragment();
			fragment.setArguments(bundle);
			return fragment;
		}

		// 用于显示用户所有的参与号码
		Vector<String> encashNum = new Vector<String>();

		/**
		 * Server total of the user's participations; it can exceed encashNum.size(), which is why
		 * updateMyRenGouUI may show "..." and why this number, not the list size, goes to the
		 * participation screen.
		 */
		int encashTotal = 0;

		public void onSaveInstanceState(Bundle outState) {
			// 父类保存的状态
			super.onSaveInstanceState(outState);
		}

		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		public void onDestroy() {
			super.onDestroy();
			// Stopping the timer here keeps onFinish from touching views or requesting goods info
			// after the fragment is gone.
			if (myCount != null) {
				myCount.cancel();
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (share != null) {
				share.onActivityResult(requestCode, resultCode, data);
			}
		}

		private UMengShare share;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_fengqiang_goods, null);
			this.inflater = inflater;
			titleView = (TitleView) view.findViewById(R.id.casaititleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			// The share button stays hidden until updateUI sees a complete load; the failure path
			// hides it again.
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setTitleText(R.string.goodsxiangqingStr);
			titleView.setImageResource(1, R.drawable.share_ic);
			titleView.setOnClick(this);

			// Reading the goods now makes the field non-null before the refresh chain and click
			// handlers use it.
			getGoods();

			return view;
		}

		@Override
		public void initUI() {
			share = new UMengShare(getMyBfa(), this);
			headView = inflater.inflate(R.layout.fengqiang_goods_list_header,
					null);
			view.findViewById(R.id.btncanyu).setOnClickListener(this);
			view.findViewById(R.id.btnnext).setOnClickListener(this);
			listview = (DropRefreshListView) view.findViewById(R.id.lvlist);
			setRefreshType(listview);
			listview.setOnRefreshListener(this);
			initList();
			// A logged-in user starts with the number area visible; a guest gets both areas
			// hidden, and updateMyRenGouUI settles the final state after loading.
			if (Constants.user.isDenglu == true) {
				headView.findViewById(R.id.lldenglu).setVisibility(View.VISIBLE);
				headView.findViewById(R.id.llmeidenglu).setVisibility(View.GONE);
			} else {
				headView.findViewById(R.id.lldenglu).setVisibility(View.GONE);
				headView.findViewById(R.id.llmeidenglu)
						.setVisibility(View.GONE);
			}

			// The first refresh starts 100 ms later through the list's own refresh, which calls
			// onRefresh and starts the request chain.
			listview.postDelayed(new Runnable() {

				@Override
				public void run() {
					listview.startRefresh();
				}
			}, 100);

			canyu = new CanYuBoard(getMyBfa(), this);

			view.findViewById(R.id.llbtn).setVisibility(View.GONE);
			final View decorView = getMyBfa().getWindow().getDecorView();
			// Resizes the page to the part of the window left visible. Example: root height 1920
			// and visible bottom 1200 give a difference of 720, so the view and an open board
			// become Constants.height - 720; comparing with lastHeightDifference stops
			// requestLayout from causing the same resize on every layout pass.
			if (Constants.isAlphaStatusBar == true) {
				view.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								Rect r = new Rect();
								decorView.getWindowVisibleDisplayFrame(r);
								int screenHeight = decorView.getRootView()
										.getHeight();
								int heightDifference = screenHeight - r.bottom;
								if (lastHeightDifference != heightDifference) {
									lastHeightDifference = heightDifference;
									view.getLayoutParams().height = Constants.height
											- heightDifference;
									view.requestLayout();
									if (canyu != null && canyu.isShowing()) {
										canyu.getContentView()
												.getLayoutParams().height = Constants.height
												- heightDifference;
										canyu.getContentView().requestLayout();
									}
								}
							}
						});

			}
		}

		private int lastHeightDifference = 0;

		private View headView;

		/**
		 * The header is added only when fewer than two headers exist, then removed and hidden
		 * straight away; it returns only when updateUI completes a load.
		 */
		public void initList() {
			if (listview.getHeaderViewsCount() < 2) {
				listview.addHeaderView(headView);
			}
			listview.removeHeaderView(headView);
			headView.setVisibility(View.GONE);
			headView.findViewById(R.id.lljianjie).setOnClickListener(this);
			headView.findViewById(R.id.llshaidan).setOnClickListener(this);
			headView.findViewById(R.id.lljiexiao).setOnClickListener(this);
			headView.findViewById(R.id.llrules).setOnClickListener(this);
			adapter = new GoodsQiangAdapter(this);
			adapter.setNoData(UILApplication.getGResources().getString(
					R.string.goodsxiangqing_nodata));
			adapter.setErrorType(1);
			listview.setAdapter(adapter);
			listview.setNoDataNoFooter(true);
			isLoadAll();
		}

		/**
		 * Ends paging when there is no data or the adapter reports a single row, and otherwise
		 * compares pages: totalPage 3 with pageNo 3 ends loading, while pageNo 2 lets onLoadMore
		 * ask for page 3.
		 */
		public void isLoadAll() {
			if (listData == null || listData.size() == 0
					|| adapter.getCount() == 1) {
				listview.setAllLoad(true, 1);
			} else {
				if (listData.getTotalPage() <= listData.getPageNo()) {
					listview.setAllLoad(true, listData.getPageNo());
				} else {
					listview.setAllLoad(false, listData.getPageNo());
				}
			}
		}

		// 获取当期的详情数据
		public void getGoodsInfo(int flag, boolean isDialog) {
			// Mode "1" is sent only when an issue id exists and this is the first screen; a
			// missing or empty issue id, or a screen opened by the next button, sends "2".
			if (goods.getIssueId() == null || goods.getIssueId().equals("")) {
				NomenDoNetWork.getGoodsInfo(this, flag, goods.getIssueId(),
						"2", goods.getItemId(), isDialog);
			} else {
				if (getFirstFrame()) {
					NomenDoNetWork.getGoodsInfo(this, flag, goods.getIssueId(),
							"1", goods.getItemId(), isDialog);
				} else {
					NomenDoNetWork.getGoodsInfo(this, flag, goods.getIssueId(),
							"2", goods.getItemId(), isDialog);
				}
			}
		}

		// 获取用户自己在这一期的所有人次，且参与号码是什么
		public void getGoodsMyRenGouInfo() {
			// Guests send nothing here; the 100401010 handler adds the missing step to netstate
			// itself so the chain can still reach sucstate.
			if (Constants.user.isDenglu) {
				NomenDoNetWork.getFengQiangMyRenGou(this, 100403010,
						Constants.user.userid, goods.getIssueId());
			}
		}

		// 获取当期的参与信息
		public void getGoodsCanYuInfo(int flag, int page, String sort) {
			// Page size is fixed at 20 records per request.
			NomenDoNetWork.getFengQiangAllCanYu(this, flag, goods.getIssueId(),
					page + "", 20 + "", sort);
		}

		/**
		 * Progress counter of the refresh chain: each answered step adds one, -1 marks a failed
		 * chain, and updateUI draws the data only at sucstate (goods info, own numbers, first
		 * page).
		 */
		private int netstate = 0;

		private int sucstate = 3;

		@Override
		public void onRefresh() {
			if (NetworkUtil.getNetworkType(getMyBfa()) == NetworkUtil.NO_NET_CONNECT) {
				DoNetWork.sendNetSetMsg(getHandler());
				return;
			}
			// An adapter left in an error state is switched back to type 1 and redrawn so the old
			// error row does not stay during the new load.
			if (adapter != null && adapter.getErrorType() != 0) {
				adapter.setErrorType(1);
				adapter.notifyDataSetChanged();
			}
			// The header survives a refresh only if the previous chain fully succeeded, so a
			// failed state never keeps showing its old header.
			if (netstate != sucstate) {
				headView.setVisibility(View.GONE);
				listview.removeHeaderView(headView);
			}
			// The counter must be reset before the chain starts, or answers of this refresh would
			// add to the previous total.
			netstate = 0;
			getGoodsInfo(100401010, false);
		}

		@Override
		public void onLoadMore() {
			if (NetworkUtil.getNetworkType(getMyBfa()) == NetworkUtil.NO_NET_CONNECT) {
				DoNetWork.sendNetSetMsg(getHandler());
				return;
			}
			// Asks for the page after the last loaded one, or page 1 with nothing loaded; pageNo 2
			// requests page 3, and the reply comes back as 100403075.
			int page = 1;
			if (listData != null) {
				page = listData.getPageNo();
				page++;
			}
			getGoodsCanYuInfo(100403075, page, "2");
		}

		public GoodsQiangAdapter adapter;

		/**
		 * Row adapter over the fragment's listData; row views are built and filled by the
		 * fragment's initlistItemView and setItemData, and the error row fills the visible window.
		 */
		public class GoodsQiangAdapter extends MyBaseAdapter {

			public GoodsXiangQingFragment fragment;

			public GoodsQiangAdapter(GoodsXiangQingFragment fragment) {
				super(fragment.getActivity());
				this.fragment = fragment;
				initOptions(R.drawable.head_portrait);
				setNoData(UILApplication.getGResources().getString(
						R.string.goodsxiangqing_nodata));
			}

			public GoodsQiangAdapter(GoodsXiangQingFragment fragment,
					int errortype) {
				this(fragment);
				initOptions(R.drawable.ob_default_s);
				setErrorType(errortype);
				setNoData(UILApplication.getGResources().getString(
						R.string.goodsxiangqing_nodata));
			}

			@Override
			public int getDataCount() {
				// A null list counts as zero rows instead of failing.
				return listData == null ? 0 : listData.size();
			}

			@Override
			public Object getItem(int position) {
				return listData == null ? null : listData.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getListView(int position, View convertView,
					ViewGroup parent) {
				return initListView(null, position, convertView, parent);
			}

			final class ViewHolder {
				public RoundImageView ivicon;

				public TextView[] tv;
			}

			/**
			 * The holder argument is ignored; a recycled view without a ViewHolder tag is replaced
			 * by a fresh inflation so setItemData always gets a filled holder.
			 */
			private View initListView(ViewHolder holder, int pos, View convertView,
					ViewGroup parent) {

				ViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = mInflater.inflate(layoutid, null);
					convertView.setTag(viewHolder);
					initlistItemView(viewHolder, pos, convertView);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
					if (viewHolder == null) {
						viewHolder = new ViewHolder();
						convertView = mInflater.inflate(layoutid,
								null);
						initlistItemView(viewHolder, pos, convertView);
						convertView.setTag(viewHolder);
					}
				}
				setItemData(viewHolder, pos);
				return convertView;
			}

			@Override
			public View initErrorView(View view) {
				LinearLayout ll = (LinearLayout) mInflater.inflate(
						R.layout.layout_loadingfail, null);
				// loadFailHeight of -1 means not yet measured; once it is measured the value is
				// reused for later error rows.
				if (loadFailHeight == -1) {
					loadFailHeight = getLoadFailHeight();
				}
				ll.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, loadFailHeight));
				ll.measure(0, 0);
				ll.findViewById(R.id.clickshuaxin).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Tools.isCanClick gates repeated taps so a retry starts one
								// refresh rather than several.
								if (Tools.isCanClick()) {
									listview.startRefresh();
								}
							}
						});
				return ll;
			}

			@Override
			public int getLoadFailHeight() {
				// Height left under the title bar: a visible frame of 1776 px with a 144 px
				// header_height gives 1632. Any exception returns -1, leaving the cache unset so
				// the next error row measures again.
				try {
					Rect r = new Rect();
					fragment.getActivity().getWindow().getDecorView()
							.getWindowVisibleDisplayFrame(r);
					loadFailHeight = (r.bottom - r.top)
							- getResources().getDimensionPixelSize(
									R.dimen.header_height);
				} catch (Exception e) {
					return -1;
				}
				return loadFailHeight;
			}
		}

		protected DisplayImageOptions options;

		/**
		 * All avatars, both in rows and in the winner area, are drawn round through
		 * CircleBitmapDisplayer with img for loading, empty and failed images.
		 */
		public void initOptions(int img) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(img) // 设置图片在下载期间显示的图片
					.displayer(new CircleBitmapDisplayer())
					.showImageForEmptyUri(img)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(img) // 设置图片加载/解码过程中错误时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.build(); // 创建配置过得DisplayImageOption对象

		}

		/**
		 * Order matters: setItemData fills tv[0] to tv[3] with user name, address, time and bought
		 * count in this sequence.
		 */
		public int[] resid = { R.id.tvqiangname, R.id.tvdizhi, R.id.tvtime,
				R.id.tvcishu, };

		public int layoutid = R.layout.fengqiang_goods_qiang_item;

		public void initlistItemView(GoodsQiangAdapter.ViewHolder holder,
				int pos, View convertView) {
			holder.tv = new TextView[resid.length];

			for (int i = 0; i < holder.tv.length; i++) {
				holder.tv[i] = (TextView) convertView.findViewById(resid[i]);
			}

			holder.ivicon = (RoundImageView) convertView
					.findViewById(R.id.ivchangephoto);
		}

		public void setItemData(GoodsQiangAdapter.ViewHolder holder, int pos) {
			// Rows with no item are left as they are; itemBought is trimmed before display.
			GoodsQiangItem item = (GoodsQiangItem) adapter.getItem(pos);
			if (item != null) {
				holder.tv[0].setText(item.getUserName());
				holder.tv[1].setText(item.addressIp);
				holder.tv[2].setText(item.createTime);
				holder.tv[3].setText(item.itemBought.trim());
				UILApplication.displayImage(item.userHeadUrl, holder.ivicon,
						options);
			}
		}

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			// 获取商品的详情
			case 100401010:
				try {
					// A parse failure throws, so the error branch below runs and the rest of the
					// chain is never requested.
					goods.initByGoods((String) msg.obj);
					// 获取自己有的信息
					netstate++;
					getGoodsMyRenGouInfo();
					if (Constants.user.isDenglu == false) {
						netstate++;
					}
					getGoodsCanYuInfo(100403070, 1, "2");
				} catch (Exception e) {
					e.printStackTrace();
					// netstate -1 means the failure was already shown, so a repeated failure is
					// not shown twice; arg1 2 becomes the adapter's error type in updateUI.
					if (netstate != -1) {
						netstate = -1;
						Message mes = new Message();
						mes.obj = Constants.getNetErrorToastInfo();
						mes.arg1 = 2;
						updateUI(mes);
					}
				}
				break;
			// Reply to a single info reload (countdown end or retry button) that only redraws the
			// header; the list and netstate stay unchanged.
			case 100401015:
				try {
					goods.initByGoods((String) msg.obj);
					updateGoodsInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Shows a retry button in place of the countdown; its click sends the single info
			// reload again.
			case 100401016:
				((TextView) headView.findViewById(R.id.tvluckytime))
						.setVisibility(View.GONE);
				((TextView) headView.findViewById(R.id.tv1))
						.setText(R.string.goodsxiangqingStr3);
				headView.findViewById(R.id.btnchongqu).setVisibility(
						View.VISIBLE);
				headView.findViewById(R.id.btnchongqu)
						.setOnClickListener(this);
				break;
			case 100401011:
			case 100403011:
			case 100403071:
				// Error replies are ignored once the chain has fully succeeded; otherwise the list
				// is emptied and the error shown, and code 401011 opens a dialog whose confirm
				// closes the screen. errorData is set inside updateUI before either dialog reads
				// it.
				if (netstate == sucstate) {
				} else {
					netstate = -1;
					if (listData != null) {
						listData.clear();
					}
					updateUI(msg);
					if (getNot0Rescode((String) msg.obj).equals("401011")) {
						createTiShiDialog(JSonAPI.getMessage(errorData,
								"message"), "知道了", 401011);
					}else {
						createTiShiDialog(errorData,
								"知道了");
					}
				}
				break;
			// 更新用户自己的参与号码
			case 100403010:
				// A new vector each time keeps numbers from an earlier refresh from piling up;
				// empty number strings are skipped.
				encashNum = new Vector<String>();
				try {
					JSONObject json = (JSONObject) new JSONObject(
							(String) msg.obj).getJSONObject("message").get(
							"body");
					encashTotal = JSonAPI.getJSonInt(json, "encashTotal");
					JSONArray array = json.getJSONArray("list");
					if (array != null) {
						for (int i = 0; i < array.length(); i++) {
							String str = array.getJSONObject(i).getString(
									"encashNum");
							if (str.length() > 0) {
								encashNum.add(str);
							}
						}
					}
					netstate++;
					updateUI(msg);
				} catch (Exception e) {
					e.printStackTrace();
					if(netstate != -1){
						netstate = -1;
						updateUI(msg);
					}
				}
				break;
			// 获取参与总情况
			case 100403070:
				try {
					// Only stored here; parsing waits for updateUI so the rows appear together
					// with the header.
					rengouStr = (String) msg.obj;
					netstate++;
					updateUI(msg);
				} catch (Exception e) {
					e.printStackTrace();
					if(netstate != -1){
						netstate = -1;
						updateUI(msg);
					}
				}
				break;
			case 100403075:
				// A load-more reply can arrive before any list exists, so one is created first;
				// isLoadAll runs even after a parse failure so the footer state is updated.
				if (listData == null) {
					listData = new GoodsQiangItemList();
				}
				try {
					listData.init((String) msg.obj);
					adapter.notifyDataSetChanged();
					isLoadAll();
				} catch (Exception e) {
					e.printStackTrace();
					isLoadAll();
				}
				break;
			// Counts as one finished step of the chain, the same as a normal reply.
			case 62:
				netstate++;
				updateUI(msg);
				break;
			case 100403050:
				canYuCheck0((String) msg.obj, canyu.getGoods(), canyu.getCanYuNum());
				break;
			case 100403051:
				String res = (String) msg.obj;
				// The check result code picks the dialog: 403051 offers the remaining count (tag
				// 100403053), 403052 either reports a paused gift when no newer issue name exists
				// or offers the latest issue (tag 100403052), 403056 to 403058 are notices that
				// close the board, and anything else shows the server message.
				String resu = canYuCheckNot0(res, canyu.getGoods(), canyu.getCanYuNum());
				if (resu.equals("403051")) {
					createQueRenDialog(
							this,
							JSonAPI.getMessage(res, "message",
									String.format("该期仅剩%1$s人次",
											canyu.getGoods()
													.getTemPitemRemainTimes())),
							100403053);
				}else if (resu.equals("403052")) {
					if (canyu.getGoods().getTempIssueName().equals("")) {
						createTiShiDialog(JSonAPI.getMessage(res, "message",
								"该礼品暂停参与活动"), 100403051);
					} else {
						createQueRenDialog(
								this,
								JSonAPI.getMessage(res, "message", "该期人次已满，是否参与最新一期"),
								100403052);
					}
				} else if (resu.equals("403056")) {
					createTiShiDialog(JSonAPI.getMessage(res, "message"),
							100403054);
				}else if (resu.equals("403057")) {
					createTiShiDialog(JSonAPI.getMessage(res, "message"),
							100403055);
				}else if (resu.equals("403058")) {
					createTiShiDialog(JSonAPI.getMessage(res, "message"),
							100403055);
				}else {
					createTiShiDialog(JSonAPI.getMessage((String) msg.obj,
							"message"));
				}
				break;
			case 100403052:
				createTiShiDialog((String) msg.obj);
				break;
			case 1004010200:
				// The reply is split on "+" into limit, second limit and issue name; indexes 0 to
				// 2 are read, so it must hold at least three parts.
				String[] stu = IOUtils.splitsToArray((String) msg.obj,
						"+");
				if (goods != null) {
					// An empty issue name or one differing from the shown issue means the page is
					// out of date, so a toast is shown and the page refreshed instead of
					// participating.
					if (stu[2].equals("")) {
						showToast(Constants.toastinfoList.getValByKey(
								"TC040075", UILApplication
										.getResString(R.string.def_str_TC040075)));
						listview.startRefresh();
					}else {
						if (stu[2].equals(goods.getIssueName())) {
							goods.setUserIssueLimit(stu[0]);
							goods.setUserIssueLimitRD(stu[1]);
							// A nonzero limit together with a second limit of "0" blocks
							// participation with a toast; every other combination opens the board.
							if (stu[0] != null && !stu[0].equals("0")
									&& stu[1] != null && stu[1].equals("0")) {
								showToast(Constants.toastinfoList.getValByKey("TC040074", UILApplication
										.getResString(R.string.def_str_TC040074)));
								return;
							}
							postCanYu(goods);
						}else {
							showToast(Constants.toastinfoList.getValByKey("TC040076", UILApplication
									.getResString(R.string.def_str_TC040076)));
							listview.startRefresh();
						}
					}
				}
				break;
			default:
				break;
			}
		}

		MyCount myCount;

		/**
		 * Counts down in 10 ms steps; onTick passes millisUntilFinished / 10 to the formatter, the
		 * same unit goods.getTimeDown uses, so 6000 units run 60000 ms and show values from 6000
		 * down.
		 */
		class MyCount extends CountDownTimer {
			public MyCount(TextView tv, long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
				this.tv = tv;
			}

			TextView tv;

			@Override
			public void onFinish() {
				tv.setVisibility(View.GONE);
				// The field is pointed at the status text after the countdown label is hidden; the
				// later info reload redraws the header.
				tv = (TextView) headView.findViewById(R.id.tv1);
				tv.setText(R.string.goodsxiangqingStr2);
				// A finishing activity gets no reload, so no reply arrives for a page that is
				// closing.
				if (!getMyBfa().isFinishing()) {
					getGoodsInfo(100401015, true);
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
				tv.setText(IOUtils.timetoDaoJiShiString(millisUntilFinished / 10));
			}

		}

		public void showFenXiangPopMenu(View v) {
			share.setShareType(StyleUtil.IMAGELOCAL);
			share.postShare(R.drawable.hyhd_ad, headView.findViewById(R.id.llfenxiangqu));
		}

		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			Intent intent;
			switch (v.getId()) {
			case R.id.btnright:
				showFenXiangPopMenu(v);
				break;
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			// 参与
			case R.id.btncanyu:
				if (!Constants.user.isDenglu) {
					gotoDengLu(1);
				} else {
					if (goods != null) {
						// Issues bought in steps larger than one go straight to the board;
						// otherwise a cached limit of "0" skips the server check, and any other
						// value asks the server first, whose reply arrives as 1004010200.
						if (goods.getEachPartNum() > 1) {
							postCanYu(goods);
						} else {
							if (goods.getUserIssueLimit() != null && goods.getUserIssueLimit().equals("0")) {
								postCanYu(goods);
							} else {
								NomenDoNetWork.getUserIssueLimit(this, 1004010200, Constants.user.userid,
										goods.getItemId(), goods.getIssueName(), 0);
							}
						}
					}
				}
				break;
			// 重新获取揭晓信息
			case R.id.btnchongqu:
				headView.findViewById(R.id.btnchongqu).setVisibility(
						View.GONE);
				// Asks for the reveal info again and puts the waiting text back while the reply is
				// pending.
				getGoodsInfo(100401015, true);
				((TextView) headView.findViewById(R.id.tvluckytime))
						.setVisibility(View.GONE);
				((TextView) headView.findViewById(R.id.tv1))
						.setText(R.string.goodsxiangqingStr2);
				break;
			// 下一物
			case R.id.btnnext:
				// Opens a new screen for the same goods with isFirst false, so its getGoodsInfo
				// sends mode "2".
				Intent i = new Intent(getMyBfa(), GoodsXiangQingActivity.class);
				Bundle b = new Bundle();
				b.putBoolean("isFirst", false);
				b.putParcelable("Goods", goods);
				i.putExtras(b);
				getMyBfa().startActivity(i);
				break;
			// 查看参与详情
			case R.id.tvchakanxiangqing:
				intent = new Intent();
				intent.setClass(getMyBfa(), FengQiangCanYuActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("Goods", goods);
				// Sends the server total, not the count of numbers shown in the header.
				bundle.putString("num", encashTotal + "");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			// 计算详情
			case R.id.btnjisuan:
				intent = new Intent(getMyBfa(), JiSuanXiangQing.class);
				intent.putExtra("renci", goods.getItemPeoTimes());
				intent.putExtra("iusseid", goods.getIssueId());
				startActivity(intent);
				break;
			// 介绍
			case R.id.lljianjie:
				gotoWebViewZiXun(getMyBfa(), goods.getItemH5Url(), 1);
				break;
			// 晒单
			case R.id.llshaidan:
				intent = new Intent();
				intent.setClass(getMyBfa(), FengKuangShaiDanActivity.class);
				intent.putExtra("isFengKuangShaiDan", true);
				intent.putExtra("itemid", goods.getItemId());
				startActivity(intent);
				break;
			case R.id.lljiexiao:
				intent = new Intent(getActivity(),
						ZuiXinOrWangQiJieXiaoActivity.class);
				intent.putExtra("isWangQi", true);
				intent.putExtra("itemId", goods.getItemId());
				startActivity(intent);
				break;
			case R.id.llrules:
				gotoWebViewNone(
						getMyBfa(),
						Constants.urlInfo.getValByKey("幸运编码算法"),
						"幸运编码算法",1);
				break;
			default:
				break;
			}
		}

		public void postCanYu(Goods g) {
			// The existing board is reused and given the new goods, so its state belongs to one
			// popup for the whole page.
			if (canyu == null) {
				canyu = new CanYuBoard(getMyBfa(), this, g);
			} else {
				canyu.setGoods(g);
			}
			canyu.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
			canyu.showAtLocation(getMyBfa().getWindow().getDecorView(), Gravity.BOTTOM, 0,
					0);
		}

		public void updateUI(Message msg) {
			// Full success path: the stored first page is parsed into listData (a list that
			// already holds rows is reused), the header is added at most once, and the adapter is
			// set to error type 0.
			if (netstate == sucstate) {
				titleView.setVisibility(1, View.VISIBLE);
				if (listData == null || listData.size() == 0) {
					listData = new GoodsQiangItemList();
				}
				try {
					listData.init(rengouStr);
					rengouStr = "";
				} catch (Exception e) {
					e.printStackTrace();
					listData.clear();
					netstate = -1;
					Message mes = new Message();
					mes.obj = Constants.getNetErrorToastInfo();
					mes.arg1 = 2;
					updateUI(mes);
					return;
				}
				getRefreshType().doComplete(0);
				headView.setVisibility(View.VISIBLE);
				if (listview.getHeaderViewsCount() < 2) {
					listview.addHeaderView(headView);
				}

				if (adapter == null) {
					adapter = new GoodsQiangAdapter(this);
					adapter.setErrorType(0);
					listview.setAdapter(adapter);
				} else {
					adapter.setErrorType(0);
					adapter.notifyDataSetChanged();
				}
				initListViewHeadUI();
				headView.measure(0, 0);
				isLoadAll();
			} else if (netstate == -1) {
				rengouStr = "";
				titleView.setVisibility(1, View.INVISIBLE);
				view.findViewById(R.id.llbtn1).setVisibility(View.GONE);
				view.findViewById(R.id.llbtn2).setVisibility(View.GONE);
				listview.removeHeaderView(headView);
				headView.setVisibility(View.GONE);
				getRefreshType().doComplete(1);
				errorData = (String) msg.obj;
				if (adapter == null) {
					adapter = new GoodsQiangAdapter(this, msg.arg1);
					adapter.setNoData(UILApplication.getGResources().getString(
							R.string.goodsxiangqing_nodata));
					listview.setAdapter(adapter);
				} else {
					adapter.setErrorType(msg.arg1);
					adapter.notifyDataSetChanged();
				}
				isLoadAll();
			}
		}

		ImageZoom imagezoom;

		private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
			// The zoom starts from the tapped page's child when it exists, otherwise from the
			// pager view itself.
			public void onImageClick(NewsItem info, int position, View imageView) {
				View view = ((CycleViewPager) imageView)
						.getChildAt(position);
				if (view == null) {
					imagezoom.zoomImageFromThumb(imageView, position);
				} else {
					imagezoom.zoomImageFromThumb(view, position);
				}
			}

			@Override
			public void displayImage(String imageURL, ImageView imageView,
					DisplayImageOptions options) {
				UILApplication.displayImage(imageURL, imageView, options);
			}
		};

		private ImageCycleView mAdView;

		public void updateGoodsInfo() {
			// The banner view is looked up once and reused by later header updates and
			// updateBannerUI.
			if (mAdView == null) {
				mAdView = (ImageCycleView) headView.findViewById(R.id.ad_view);
			}
			mAdView.setAdType(11);
			if (goods != null && goods.getBanner() != null
					&& goods.getBanner().size() > 0) {
				mAdView.setVisibility(View.VISIBLE);
				mAdView.setImageResources(goods.getBanner(), mAdCycleViewListener);
				Vector<String> vstring = goods.getBannerImageUrl();
				// The zoom viewer is built once from the first banner URL list; later info reloads
				// keep that instance.
				if (imagezoom == null) {
					imagezoom = new ImageZoom(getMyBfa(), mAdView,
							(HackyViewPager) view
									.findViewById(R.id.expanded_image), vstring);
				}
			} else {
				mAdView.setVisibility(View.GONE);
			}

			String issueState = goods.getIssueState();
			ImageView iv = (ImageView) headView.findViewById(R.id.ivissueState);
			TextView tvqihao = (TextView) headView.findViewById(R.id.tvqihao);
			TextView tvmiaoshuwenzi = (TextView) headView.findViewById(R.id.tvmiaoshuwenzi);
			LinearLayout llmiaoshuwenzi = (LinearLayout) headView.findViewById(R.id.llmiaoshuwenzi);
			tvqihao.setText(String.format("【第%1$s期】%2$s", goods.getIssueName(),
					goods.getItemName()));
			if (goods.getItemDescript().equals("")) {
				llmiaoshuwenzi.setVisibility(View.GONE);
			}else {
				llmiaoshuwenzi.setVisibility(View.VISIBLE);
				tvmiaoshuwenzi.setText(goods.getItemDescript());
			}
			
			view.findViewById(R.id.llbtn).setVisibility(View.VISIBLE);
			// Issue state picks the header: "1" runs the countdown, "2" shows the winner and the
			// calculation button, and any other value shows the progress bar with total and
			// remaining counts.
			if (issueState.equals("1")) {
				// 揭晓中
				view.findViewById(R.id.llbtn1).setVisibility(View.GONE);
				initCanYuBtn();
				headView.findViewById(R.id.llstuts1).setVisibility(View.GONE);
				headView.findViewById(R.id.llstuts2).setVisibility(View.VISIBLE);
				headView.findViewById(R.id.llstuts3).setVisibility(View.GONE);
				iv.setImageResource(R.drawable.ob_now);
				// setDaoJiShi throws when getTimeDown is not a number; the page then goes to the
				// same network-error state as a failed load.
				try {
					setDaoJiShi();
				} catch (Exception e) {
					e.printStackTrace();
					listData.clear();
					netstate = -1;
					Message mes = new Message();
					mes.obj = Constants.getNetErrorToastInfo();
					mes.arg1 = 2;
					updateUI(mes);
					return;
				}

			} else if (issueState.equals("2")) {
				// 已揭晓
				view.findViewById(R.id.llbtn1).setVisibility(View.GONE);
				initCanYuBtn();
				headView.findViewById(R.id.llstuts1).setVisibility(View.GONE);
				headView.findViewById(R.id.llstuts2).setVisibility(View.GONE);
				headView.findViewById(R.id.llstuts3).setVisibility(View.VISIBLE);
				iv.setImageResource(R.drawable.ob_ed);
				RoundImageView ivzj = (RoundImageView) headView
						.findViewById(R.id.ivchangephoto);
				UILApplication.displayImage(goods.getZjuserHeadUrl(), ivzj, options);
				((TextView) headView.findViewById(R.id.tvzjname))
						.setText(goods.getZjuserName());
				((TextView) headView.findViewById(R.id.tvzjdifang))
						.setText(String.format("[%1$s]", goods.getZjcity()));
				((TextView) headView.findViewById(R.id.tvzjcs)).setText(goods
						.getZJUserItemBought());
				((TextView) headView.findViewById(R.id.tvzjtime)).setText(goods
						.getEndTime());
				((TextView) headView.findViewById(R.id.tvlucky)).setText(goods
						.getEncashNum());
				headView.findViewById(R.id.btnjisuan).setOnClickListener(this);
			} else {
				// 进行中
				iv.setImageResource(R.drawable.ob_ing);
				view.findViewById(R.id.llbtn1).setVisibility(View.VISIBLE);
				view.findViewById(R.id.llbtn2).setVisibility(View.GONE);

				headView.findViewById(R.id.llstuts1).setVisibility(View.VISIBLE);
				headView.findViewById(R.id.llstuts2).setVisibility(View.GONE);
				headView.findViewById(R.id.llstuts3).setVisibility(View.GONE);
				SpringProgressView progressbar = (SpringProgressView) headView
						.findViewById(R.id.progressbar);
				((TextView) headView.findViewById(R.id.tvzong)).setText(goods
						.getItemPeoTimes());
				((TextView) headView.findViewById(R.id.tvsheng)).setText(goods
						.getItemRemainTimes());
				progressbar.setMaxCount(goods.getItemPeoTimes());
				progressbar.setCurrentCount(goods.getItemBought());
			}
		}

		public void initListViewHeadUI() {
			// 初始化轮播
			updateGoodsInfo();
			updateMyRenGouUI();
		}

		public void updateMyRenGouUI() {
			if (Constants.user.isDenglu == true) {
				if (encashNum.size() == 0) {
					headView.findViewById(R.id.lldenglu).setVisibility(View.GONE);
					headView.findViewById(R.id.llmeidenglu).setVisibility(
							View.VISIBLE);
				} else {
					headView.findViewById(R.id.lldenglu).setVisibility(View.VISIBLE);
					headView.findViewById(R.id.llmeidenglu).setVisibility(View.GONE);
					headView.findViewById(R.id.tvchakanxiangqing)
							.setOnClickListener(this);
					((TextView) headView.findViewById(R.id.tvnum))
							.setText(encashTotal + "");

					LinearLayout llmucanyu = (LinearLayout) headView
							.findViewById(R.id.llmucanyu);
					llmucanyu.removeAllViews();
					int i = 0;
					int t = 0;
					// Rows needed for four numbers per row, rounded up: 5 numbers give (5 + 3) / 4
					// = 2 rows, 9 numbers give 3, though the loop stops after 2.
					int p = (encashNum.size() + 3) / 4;
					int[] tvid = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4 };
					// 最多显示两行号码，每行四个
					while (i < p && i < 2) {
						View v = inflater.inflate(
								R.layout.fengqiang_goods_myqiang_haoma,
								null);
						for (int j = 0; j < tvid.length; j++) {
							TextView tv = (TextView) v.findViewById(tvid[j]);
							t = i * 4 + j;
							tv.setVisibility(View.VISIBLE);
							// Slot 7 is the last of two rows, so it shows "..." when the total
							// exceeds 8; slots past the list end are kept invisible, not gone, so
							// the row keeps its spacing.
							if (t == 7 && encashTotal > 8) {
								tv.setText("...");
							} else if (t >= encashNum.size()) {
								tv.setVisibility(View.INVISIBLE);
							} else {
								tv.setText(encashNum.get(t).trim());
							}
						}
						llmucanyu
								.addView(v, new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
						i++;
					}
				}
			} else {
				headView.findViewById(R.id.lldenglu).setVisibility(View.GONE);
				headView.findViewById(R.id.llmeidenglu).setVisibility(View.GONE);
			}
		}

		public void initCanYuBtn() {
			// The switch-to-latest bar appears only when a current issue id exists and differs
			// from the shown issue.
			if (goods.getCurrIssueId().equals("")) {
				view.findViewById(R.id.llbtn2).setVisibility(View.GONE);
			} else {
				if (goods.getCurrIssueId().equals(goods.getIssueId())) {
					view.findViewById(R.id.llbtn2).setVisibility(View.GONE);
				} else {
					view.findViewById(R.id.llbtn2).setVisibility(View.VISIBLE);
				}
			}
		}

		LayoutInflater inflater;

		public void setDaoJiShi() throws Exception {
			TextView tv = (TextView) headView.findViewById(R.id.tvluckytime);
			// getTimeDown is in 10 ms units, hence the factor of 10 for the timer; any old timer
			// is cancelled first so only one runs. Zero asks for the reveal info at once, and a
			// value below zero leaves the label visible with no timer.
			long todaytime = Long.parseLong(goods.getTimeDown());
			tv.setVisibility(View.VISIBLE);
			if (myCount != null) {
				myCount.cancel();
			}
			if (todaytime > 0) {
				myCount = new MyCount(tv, todaytime * 10, 10);
				myCount.start();
				tv.setText(IOUtils.timetoDaoJiShiString(todaytime));
				((TextView) headView.findViewById(R.id.tv1))
						.setText(R.string.goodsxiangqingStr1);
			} else if (todaytime == 0) {
				tv.setVisibility(View.GONE);
				((TextView) headView.findViewById(R.id.tv1))
						.setText(R.string.goodsxiangqingStr2);
				if (!getMyBfa().isFinishing()) {
					getGoodsInfo(100401015, true);
				}
			}
		}

		/**
		 * mAdView must already have been found by updateGoodsInfo before this is called.
		 */
		public void updateBannerUI() {
			if (goods != null && goods.getBanner() != null
					&& goods.getBanner().size() > 0) {
				mAdView.setVisibility(View.VISIBLE);
				mAdView.setImageResources(goods.getBanner(), mAdCycleViewListener);
			} else {
				mAdView.setVisibility(View.GONE);
			}
		}

		@Override
		public void cancelCanYu() {
			if (canyu != null) {
				canyu.dismiss();
			}
		}

		@Override
		public void doRefresh() {
			// Guards against a refresh request arriving before initUI has set the list.
			if (listview != null) {
				listview.startRefresh();
			}
		}

		@Override
		public int canYuKind() {
			return 1;
		}

		@Override
		public void doDialogYesFragment(int tag) {
			super.doDialogYesFragment(tag);
			switch (tag) {
			case 401011:
				getMyBfa().finish();
				break;
			case 100403051:
			case 100403054:
			case 100403055:
				canyu.dismiss();
				listview.startRefresh();
				break;
			// Accepting the latest issue copies its name into the board's goods and repeats the
			// participation check.
			case 100403052:
				Goods gss = canyu.getGoods();
				gss.setIssueName(gss.getTempIssueName());
				canyu.doCheck();
				break;
			case 100403053:
				// Accepting the remaining count caps both the board's maximum and its current
				// count at that value, then checks again.
				Goods gsd = canyu.getGoods();
				gsd.setItemRemainTimes(gsd.getTemPitemRemainTimes());
				canyu.setMaxCanYunNum(gsd.getItemRemainTimes());
				canyu.setCanYunNum(gsd.getItemRemainTimes());
				canyu.doCheck();
				break;
			default:
				break;
			}
		}

		@Override
		public void doDialogCanelFragment(int tag) {
			switch (tag) {
			// Declining either offer closes the board and refreshes the page so it shows the
			// server's current state.
			case 100403052:
				canyu.dismiss();
				listview.startRefresh();
				break;
			case 100403053:
				canyu.dismiss();
				listview.startRefresh();
				break;

			default:
				break;
			}
		}

		@Override
		public void onStartPull() {
		}

		@Override
		public void onComplete(int completestate) {
		}
	}
}
