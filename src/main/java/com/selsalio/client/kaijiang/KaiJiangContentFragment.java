/*
 * Shows a paged, pull-to-refresh list of draw records for one lottery, chosen by the "LotteryType"
 * argument. Each row shows its ball numbers and, when it has detail, an expandable prize table.
 * initUI starts a worker thread that builds an initial data set and posts it back through the
 * handler. doMessage then replaces or extends that data as network pages arrive: onRefresh asks
 * for page 1 and onLoadMore asks for the next page. The fields data, listAdapter and listView are
 * shared by the adapter, the message handler and the expand/collapse callbacks, so rows always
 * render whatever data currently holds. initUI and the adapter constructor read view and
 * resources, which this class never assigns, so both must be set before initUI runs.
 */
package com.selsalio.client.kaijiang;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.KaiJiangJiLuData;
import com.selsalio.client.data.KaiJiangQuanGuoJiLu;
import com.selsalio.client.data.KaiJiangXiangXi;
import com.selsalio.client.fenxi.JianHaoActivity;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.period.PeriodData;
import com.selsalio.client.tbzs.ShuJuWebViewActivity;
import com.selsalio.client.tbzs.TBZSWebViewActivity;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.MyNoTouchGridView;
import com.selsalio.client.ui.MyQiuTextView;
import com.selsalio.client.ui.slideexpandable.AbstractSlideExpandableListAdapter;
import com.selsalio.client.ui.slideexpandable.DropRefrshActionSlideExpandableListView;
import com.selsalio.client.ui.slideexpandable.ExpandCollapseAnimation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Acts as the list's refresh listener and as the expand/collapse animation listener, and receives
 * clicks from row buttons through processButtonFragment.
 */
public class KaiJiangContentFragment extends BaseActivity.BaseFragment implements DropRefreshListView.OnRefreshListener,
		AbstractSlideExpandableListAdapter.OnAnimateStartListener, AdapterView.OnItemClickListener {
	public KaiJiangContentFragment kaijiangContent;
	/**
	 * Rows are indexed by contentIndex and columns follow btn_resid order; true shows a button and
	 * wires its click. For example, row 2 {true,false,true,false} hides the ll_shuju and
	 * ll_touzhudasai buttons. contentIndex must therefore be 0, 1 or 2.
	 */
	public static final boolean[][] btn_have = { { true, false, true, true },
			{ true, true, true, true }, { true, false, true, false } };
	View view = null;
	LayoutInflater inflater;

	/**
	 * getLotteryNo uses the lottery type directly as the index here, so type 0 maps to the empty
	 * string.
	 */
	public String[] lottery = { "", "FC_SSQ", "FC_3D", "FC_QLC" };// 彩种编号，下标为彩种类型
	/**
	 * Only the Btnchakangengduo case reads this, passing the entry for the current lottery type to
	 * Constants.urlInfo.getValByKey.
	 */
	public String[] url = { "", "双色球开奖数据", "3D开奖数据", "七乐彩开奖数据" };// 开奖数据页面地址的键
	public int contentIndex;// 按钮显示配置的下标
	public Resources resources;
	/**
	 * The order must match the columns of btn_have, because initView pairs them by index.
	 */
	public final int[] btn_resid = new int[] { R.id.ll_tubiao,
			R.id.ll_shuju, R.id.ll_jianhao, R.id.ll_touzhudasai };
	/**
	 * Becomes true once doMessage has handled a MSG_KAIJIANG_LIST reply; nothing here sets it back
	 * to false.
	 */
	private boolean netsuc = false;

	private DropRefrshActionSlideExpandableListView listView;
	KaiJiangJiLuData data;
	MyKaiJiangList listAdapter;
	public TextView tvZhiBoTitle=null;

	/**
	 * Makes expandedFirstItem take its delayed auto-expand path once; later calls only collapse.
	 */
	public boolean isfirst = true;// 是否是第一次加载数据

	/**
	 * Layout inflated for each new row view in MyKaiJiangList.getView. It is public, so it can be
	 * swapped before rows are created.
	 */
	public int item_resid = R.layout.kaijiang_list_quanguo_item;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restores the object saved under "kjdata" by onSaveInstanceState. If initUI runs
		// afterwards, its new KaiJiangJiLuData replaces this restored object.
		if (savedInstanceState != null) {
			data = (KaiJiangJiLuData) savedInstanceState.getSerializable("kjdata");
		}
		// Kept because initXiangQingData later inflates the basic-info rows with it.
		this.inflater = inflater;
		return view;
	}



	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Reads the "LotteryType" argument and falls back to 0 when it is absent. getArguments must
	 * not be null.
	 */
	public int getLotteryType() {
		return getArguments().getInt("LotteryType", 0);
	}
	public String getLotteryNo(){
		// Types up to 3 come from the lottery array. Larger types become their decimal text, so
		// type 7 yields "7".
		if(getLotteryType()<=3){
			return lottery[getLotteryType()];
		}else{
			return getLotteryType()+"";
		}
	}

	@Override
	public void initUI() {
		// A fresh object from the no-argument constructor gives the adapter and the checks below
		// something to read before any message arrives.
		data = new KaiJiangJiLuData();
		listView = (DropRefrshActionSlideExpandableListView) view
				.findViewById(R.id.listkj);
		listAdapter = new MyKaiJiangList(this);
		// Passing this as the second argument makes onStart, onInitExpand and onInitCollapse drive
		// the arrow and detail animations.
		listView.setAdapter(listAdapter, this);
		listView.setOnItemClickListener(this);

		listView.setOnRefreshListener(this);
		listView.setCanExpand(true);
		listView.setCanExpandOpt(true);
		listView.setNeedGonoView(true);
		listView.setNoDataNoFooter(true);
		// The footer text shown when the lottery has no draw records.
		listView.setFootViewAlertMessage(null, "该彩种暂无开奖信息");
		setRefreshType(listView);
		// initListData builds data off the main thread and only posts a message; doMessage applies
		// the result on the handler's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				initListData();
			}
		}).start();
		tvZhiBoTitle=(TextView)view.findViewById(R.id.tvzhiboTitle);
		// Load-more is turned off when the page index has reached the page count. For example,
		// allPages 3 and pageIndex 3 means everything is loaded.
		if (data.allPages <= data.pageIndex) {
			listView.setAllLoad(true);
		} else {
			listView.setAllLoad(false);
		}

		// The page shown when its view is made heard onPageSelected before it was added: it loads now.
		if (KaiJiangQuanGuoFragment.currIndex == contentIndex) {
			doNet();
		}
	}



	@Override
	public void processButtonFragment(View v) {
		// Clicks that arrive after the fragment is detached are ignored.
		if (!isAdded()) {
			return;
		}
		int id = v.getId();
		super.processButtonFragment(v);

		switch (id) {
		case R.id.ll_tubiao:
			// Each known lottery number sends its own analytics event; any other number sends
			// none. The chart then opens with type 0 in every case.
			if (getLotteryNo().equals("FC_SSQ")) {
				MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_SSQtuBiao");
			} else if (getLotteryNo().equals("FC_3D")) {
				MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_3DtuBiao");
			} else if (getLotteryNo().equals("FC_QLC")) {
				MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_QLCtuBaio");
			}

			gotoTuBiao(getLotteryNo(), 0);

			break;
		case R.id.ll_shuju:
			// This event name is sent for every lottery type.
			MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_3DShuJU");
			gotoShuJu(getLotteryNo(), 0);
			break;


		case R.id.ll_jianhao:
			if (getLotteryNo().equals("FC_SSQ")) {
				MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_SSQjianHao");
			} else if (getLotteryNo().equals("FC_3D")) {
				MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_3DJianHao");
			} else if (getLotteryNo().equals("FC_QLC")) {
				MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_QLCjianHao");
			}

			// gotoJianHao turns contentIndex into the index extra by adding 3.
			gotoJianHao(getLotteryNo(), contentIndex);
			break;
		case R.id.ll_touzhudasai:
			// Only the lottery number is set on the PeriodData handed to gotoXuanHao.
			PeriodData sData = new PeriodData();
			sData.setLotteryNo(getLotteryNo());
			gotoXuanHao(sData, getMyBfa());
			if (getLotteryNo().equals("FC_SSQ")) {
				MobclickAgent.onEvent(getMyBfa(),
						"kaijiang_click_SSQtouZhuDaSai");
			} else if (getLotteryNo().equals("FC_3D")) {
				MobclickAgent.onEvent(getMyBfa(),
						"kaijiang_click_3DtouZhuDaSai");
			}

			break;
		case R.id.llshipin:
			// The tag is the row position that getView stored on llshipin. The record's issue is
			// sent to ask for the video link, and the reply comes back to doMessage as
			// MSG_KAIJIANG_SHIPIN.
			int pos = (Integer) v.getTag();
			KaiJiangQuanGuoJiLu kjjl = (KaiJiangQuanGuoJiLu) data.get(pos);
			DoNetWork.getKaiJiangShiPin(this,
					Constants.MSG_KAIJIANG_SHIPIN, kjjl.getIssue(), getLotteryNo(), true);
			if (getLotteryNo().equals("FC_SSQ")) {
				MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_SSQShiPin");
			} else if (getLotteryNo().equals("FC_3D")) {
				MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_3DShiPin");
			} else if (getLotteryNo().equals("FC_QLC")) {
				MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_QLCShiPin");
			}
			break;

		case R.id.Btnchakangengduo:

			int pos3 = (Integer) v.getTag();
			KaiJiangQuanGuoJiLu kjjl3 = (KaiJiangQuanGuoJiLu) data.get(pos3);

			// The issue is added as a query parameter to the configured address, for example
			// "&kjissue=" followed by the issue text.
			String param3 = "&kjissue=" + kjjl3.getIssue();
			// Types past the url array (4 and up, since it has 4 entries) open nothing.
			if (getLotteryType() >= url.length) {
				break;
			}
			gotoWebViewNone(getMyBfa(),
					Constants.urlInfo.getValByKey(url[getLotteryType()])
							+ param3, Constants.getCaiPiaoName(getMyBfa(), getLotteryType()) + "开奖数据", 1);
			break;

		case R.id.Btn_moreshijihao:
			int postion4 = (Integer) v.getTag();
			// The address comes from one fixed key, whichever row was tapped.
			gotoWebViewNone(getMyBfa(),
					Constants.urlInfo.getValByKey("3D试机号"),
					Constants.getCaiPiaoName(getMyBfa(), getLotteryType()) + "试机号", 1);
			break;

		default:
			break;
		}

	}

	public void doNet() {
		// Puts the list into its refreshing state, which is how initUI starts the first load for
		// the visible page.
		listView.startRefresh();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the current records across recreation, so KaiJiangJiLuData must stay Serializable.
		outState.putSerializable("kjdata", data);
	}

	/**
	 * 数据
	 *
	 */
	public void gotoShuJu(String lotteryNo, int mtjshow) {
		// When getNetworkType reports -1, a network-settings message is posted to the handler and
		// no page opens.
		if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
			DoNetWork.sendNetSetMsg(getHandler());
			return;
		}

		Intent intent = new Intent(UILApplication.getContext(),
				ShuJuWebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("inxuanhao", false);
		bundle.putString("lotteryNo", lotteryNo);
		bundle.putInt("tubiaoType", mtjshow);
		intent.putExtras(bundle);
		// Started through the hosting activity, whereas gotoTuBiao uses the fragment's own
		// startActivity.
		getMyBfa().startActivity(intent);
	}

	/**
	 * 图表走势
	 *
	 */
	@Override
	public void gotoTuBiao(String lotteryNo, int mtjshow) {
		// Same -1 network check as gotoShuJu, so the chart page only opens when a network type is
		// reported.
		if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
			DoNetWork.sendNetSetMsg(getHandler());
			return;
		}
		Intent intent = new Intent(UILApplication.getContext(),
				TBZSWebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("inxuanhao", false);
		bundle.putString("lotteryNo", lotteryNo);
		bundle.putInt("tubiaoType", mtjshow);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 荐号
	 *
	 */
	public void gotoJianHao(String lotteryNo, int contentIndex) {
		Intent intent = new Intent(UILApplication.getContext(),
				JianHaoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("lotteryNo", lotteryNo);
		// There is no network check here. The index extra is shifted by 3, so contentIndex 1 sends
		// 4.
		bundle.putInt("index", contentIndex + 3);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void doMessage(Message msg) {
		if (!isAdded()) {
			return;
		}
		super.doMessage(msg);
		switch (msg.what) {
		case Constants.MSG_KAIJIANG_SHIPIN:
			String shipinref = (String) msg.obj;
			// A null or empty link opens nothing.
			if (shipinref != null && !shipinref.equals("")) {
				gotoWebViewFenXiang(getMyBfa(), shipinref, 1);
			}
			break;
		case 3040161:
			// msg.obj must be a String for this case.
			showToast((String) msg.obj);
			break;
		case Constants.MSG_KAIJIANG_LIST:
			KaiJiangJiLuData kjdata = (KaiJiangJiLuData) msg.obj;
			// Page 1 replaces data wholesale, marks it non-national through setIsquanguo(false)
			// and runs the first-row expand logic. Later pages are merged into the existing object
			// by initItem.
			if (kjdata.pageIndex == 1) {
				data = (KaiJiangJiLuData) msg.obj;
				data.setIsquanguo(false);
				expandedFirstItem();
			} else {
				data.initItem(kjdata);
			}
			// Uses the incoming page's counts, which after a merge are the ones that decide
			// whether more pages exist.
			if (kjdata.allPages <= kjdata.pageIndex) {
				listView.setAllLoad(true);
			} else {
				listView.setAllLoad(false);
			}
			listAdapter.notifyDataSetChanged();

			// Records that at least one network page has been applied.
			setNetsuc(true);
			break;
		case Constants.MSG_INIT_KAIJIANG_QUANGUO_LOTTERY:
			// The locally built set is only adopted while the list is empty, so it does not
			// replace records that a network reply already supplied.
			if (data.getCount() == 0)
				data = (KaiJiangJiLuData) msg.obj;

			listAdapter.notifyDataSetChanged();
			// Runs even when the local set was discarded, so the first row's expand state follows
			// whatever data now holds.
			expandedFirstItem();
			break;
		default:
			break;
		}

	}



	/**
	 * 自动展开第一项
	 *
	 */
	public void expandedFirstItem() {
		// The first call waits 100 ms before touching rows, so the list has laid out its children.
		// It expands item 0 through child view index 1 when that record has detail, or collapses
		// item 0 if it is the open one and has none.
		if (isfirst) {
			listView.postDelayed(new Runnable() {

						@Override
						public void run() {
							KaiJiangQuanGuoJiLu kjjl = (KaiJiangQuanGuoJiLu) data.get(0);
							if (kjjl != null
									&& kjjl.isKaiJiangXiangXi()) {
									listView.getExpandableAdapter().expand(
											listView.getChildAt(1), 0);
								} else if (kjjl != null
										&& !kjjl
												.isKaiJiangXiangXi()) {
									if(listView.getExpandableAdapter()
											.expandedItemIndex()==0){
										listView.getExpandableAdapter()
												.collapseLastOpen();
									}
								}
							}
					}, 100);
			// Cleared as soon as the delayed task is posted, not when it runs, so a second call
			// within 100 ms takes the collapse-only path.
			isfirst = false;
		} else {
			// Later calls never expand. They only close row 0 when it is open and its record has
			// no detail.
			KaiJiangQuanGuoJiLu kjjl = (KaiJiangQuanGuoJiLu) data.get(0);
			if (kjjl != null && !kjjl.isKaiJiangXiangXi()) {
				if(listView.getExpandableAdapter().expandedItemIndex()==0){
					listView.getExpandableAdapter().collapseLastOpen();
				}

			}
		}

	}

	/**
	 * 初始化listview方法
	 *
	 */
	public void initListData() {
		// This local variable shadows the data field, so the worker thread never writes shared
		// state; only doMessage adopts the object.
		KaiJiangJiLuData data = new KaiJiangJiLuData(getMyBfa(), getLotteryNo());
		Message msg = getHandler().obtainMessage(Constants.MSG_INIT_KAIJIANG_QUANGUO_LOTTERY, data);
		sendMessage(msg);
	}

	/**
	 * Page number of the last request made by onRefresh or onLoadMore.
	 */
	int temppageIndex = 1;

	@Override
	public void onRefresh() {
		// A refresh always asks for page 1, which doMessage treats as a full replacement.
		temppageIndex = 1;
		DoNetWork.getKaiJiang(this,
				Constants.MSG_KAIJIANG_LIST, temppageIndex, getLotteryType(), getLotteryNo(), false);
	}

	@Override
	public void onLoadMore() {
		if (data != null) {
			// The next page follows the last one applied; after page 2 this asks for 3. With no
			// data it falls back to 1.
			temppageIndex = data.pageIndex + 1;
		} else {
			temppageIndex = 1;
		}
		DoNetWork.getKaiJiang(this,
				Constants.MSG_KAIJIANG_LIST, temppageIndex,  getLotteryType(), getLotteryNo(), false);
	}

	public void initQiuData(int position, String content, int lotteryType,
			KaiJiangListViewHolder holderView) {

		// content is split into groups on "|" and each group into numbers on spaces. Group j fills
		// the views in holderView.tvqiu.get(j), which initView built from the same format.
		String[] ss = IOUtils.splitsToArray(content, "|");
		int whiteColor  = resources.getColor(R.color.c_text_w);
		for (int j = 0; j < ss.length; j++) {
			String[] cc = IOUtils.splitsToArray(ss[j], " ");
			Vector<MyQiuTextView> v = holderView.tvqiu.get(j);
			int color = 0x00000000;
			// Lottery type 2 shifts both arrays by 2, so its group 0 uses index 2 and group 1 uses
			// index 3. Other types use indexes 0 and 1.
			if (lotteryType == 2) {
				color = resources.getColor(textColor[j + 2]);
			} else {
				color = resources.getColor(textColor[j]);
			}

			for (int x = 0; x < cc.length; x++) {
				// Numbers beyond the views built for this recycled row are not shown.
				if (x < v.size()) {
					TextView tv = v.get(x);
					// Row 0 gets ball background images with white text. Other rows drop the
					// background and use the group's text color.
					if (position == 0) {
						if (lotteryType == 2) {
							tv.setBackgroundResource(qiuimage[j + 2]);
						} else {
							tv.setBackgroundResource(qiuimage[j]);
						}
						tv.setTextColor(whiteColor);
					} else {
						tv.setBackgroundDrawable(null);
						tv.setTextColor(color);
					}
					tv.setText(cc[x]);
				}
			}
		}

	}

	/**
	 * Indexed like textColor: 0 and 1 serve the groups of other lotteries, and 2 and 3 serve the
	 * two groups of lottery type 2.
	 */
	private int[] qiuimage = new int[] { R.drawable.round_red,
			R.drawable.round_blue, R.drawable.round_red,
			R.drawable.bg_test_machine };
	private int[] textColor = new int[] { R.color.color_red,
			R.color.color_blueqiu, R.color.color_red,R.color.c_text01 };



	/**
	 * Formats with thousands grouping, so 1234567 becomes "1,234,567".
	 */
	DecimalFormat df2 = new DecimalFormat("#,###");

	// 初始化详情数据
	public void initXiangQingData(int position, KaiJiangListViewHolder holderView,
                                                              KaiJiangXiangXi k) {
		// The basic-info TextViews are rebuilt when none exist yet or when their count differs
		// from the rows in jibenlistStr. For example, 3 views against 4 rows clears ll_jiben and
		// inflates 4 new views.
		if (holderView.tvjiben == null && k.jibenlistStr != null
				|| (holderView.tvjiben != null && k.jibenlistStr != null && holderView.tvjiben.length != k.jibenlistStr.length)) {
			holderView.ll_jiben.removeAllViews();
			int length = k.jibenlistStr.length;
			holderView.tvjiben = new TextView[length];
			for (int t = 0; t < length; t++) {
				holderView.tvjiben[t] = (TextView) inflater.inflate(
						R.layout.list_kaijiang_list_item_zhankai_jiben, null);
				holderView.ll_jiben.addView(holderView.tvjiben[t]);

			}
		}
		if (holderView.tvjiben != null) {
			if (k != null && k.jibenlistStr != null) {
				for (int t = 0; t < k.jibenlistStr.length; t++) {
					// Only the first column of each basic-info row is shown, trimmed and centered.
					holderView.tvjiben[t].setText(k.jibenlistStr[t][0].trim());
					holderView.tvjiben[t].setGravity(Gravity.CENTER);
				}
			}
		}
		if (k.listStr != null && k.listStr.length > 0) {
			int length = k.listStr.length;
			// The table is flattened into cells: three header cells come first, then each row's
			// cells in order. With 3 grid columns, two rows of 3 cells give 9 items in 3 rows.
			holderView.srcTable = new ArrayList<HashMap<String, String>>();// 每一个ListView有自己的源

			String[] myTable = new String[] { "奖项", "中奖注数(注)", "单注奖金(元)" };

			for (int d = 0; d < myTable.length; d++) {
				// 为每个ListView数据源添加新的映射
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ItemText", myTable[d]);
				holderView.srcTable.add(map);
			}
			for (int y = 0; y < length; y++) {
				for (int i = 0; i < k.listStr[y].length; i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("ItemText", k.listStr[y][i]);
					holderView.srcTable.add(map);
				}
			}

			// Replaces the adapter's list with the new one, which makes the old list unreachable
			// from this holder.
			holderView.adapter.setData(holderView.srcTable);

			holderView.adapter.notifyDataSetChanged();
			holderView.gvTable.setVisibility(View.VISIBLE);

		}
		// Lets the "more" button's click find the record for this row.
		holderView.Btnchakangengduo.setTag(position);

	}

	public void initXiangQingView(KaiJiangListViewHolder holderView, View view,
			KaiJiangXiangXi k, Activity act) {
		// Wires one row view's detail area once, when initView creates it. Later rebinds go
		// through initXiangQingData.
		holderView.ll_jiben = (LinearLayout) view.findViewById(R.id.ll_jiben);
		holderView.gvTable = (MyNoTouchGridView) view
				.findViewById(R.id.llbiaoge);

		// The grid only displays the table; setHaveTouch(false) and the focus settings are applied
		// so it takes no touch or focus of its own.
		holderView.gvTable.setHaveTouch(false);
		holderView.gvTable.setFocusable(false);
		holderView.gvTable.setFocusableInTouchMode(false);

		holderView.gvTable.setNumColumns(3);
		holderView.gvTable.setPadding(0, 0, 0, 0);
		holderView.gvTable.setSelector(new ColorDrawable(Color.TRANSPARENT));

		holderView.srcTable = new ArrayList<HashMap<String, String>>();// 每一个ListView有自己的源
		holderView.gvTable.setFocusableInTouchMode(false);
		Resources res = act.getResources();
		// Passed to the adapter as the color of third-column cells below the header.
		int firstColor = res.getColor(R.color.c01);

		String[] myTable = new String[] { "奖项", "中奖注数(注)", "单注奖金(元)" };
		if (k != null && k.listStr != null) {

			for (int d = 0; d < myTable.length; d++) {
				// 为每个ListView数据源添加新的映射
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ItemText", myTable[d]);
				holderView.srcTable.add(map);

			}
			int length = k.listStr.length;
			// The grid is hidden when the record has no detail or no prize rows.
			if (length > 0) {
				for (int y = 0; y < length; y++) {
					for (int i = 0; i < k.listStr[y].length; i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("ItemText", k.listStr[y][i]);
						holderView.srcTable.add(map);
					}
				}
				holderView.gvTable.setVisibility(View.VISIBLE);
			} else {
				holderView.gvTable.setVisibility(View.GONE);
			}
		} else {
			holderView.gvTable.setVisibility(View.GONE);
		}

		LayoutInflater _Inflater = LayoutInflater.from(act);
		// The adapter is created even when srcTable stays empty, so later calls to
		// initXiangQingData can fill it through setData.
		holderView.adapter = new GridViewListItem(_Inflater, holderView.srcTable,
				firstColor, R.layout.kaijiang_xiangqing_lv_items);
		holderView.gvTable.setAdapter(holderView.adapter);
		// Gives the grid an explicit height summed from its rows instead of relying on its own
		// measurement.
		setListViewHeightBasedOnChildren(holderView.gvTable);
		holderView.Btnchakangengduo = (LinearLayout) view
				.findViewById(R.id.Btnchakangengduo);
		// Clicks on the "more" button go to this fragment, and processButtonFragment reads the row
		// position from its tag.
		holderView.Btnchakangengduo.setOnClickListener(KaiJiangContentFragment.this);

	}

	public static void setListViewHeightBasedOnChildren(GridView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		// 每行3列，计算行数
		int mRealItemCount = 0;
		// The row count is the item count divided by 3, rounded up: 9 items give 3 rows and 10
		// items give 3 + 1 = 4.
		if (listView.getCount() % 3 == 0) {
			mRealItemCount = listView.getCount() / 3;
		} else {
			mRealItemCount = listView.getCount() / 3 + 1;
		}
		int totalHeight = 0;
		for (int i = 0; i < mRealItemCount; i++) {
			// One freshly created item view is measured per row (items 0 to rows-1), and it stands
			// for that row's height.
			View listItem = listAdapter.getView(i, null, listView);
			// 注意：一定要这句哦!
			listItem.measure(0, 0);
			// 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// An empty grid ends up with height 0. getLayoutParams must already be set.
		params.height = totalHeight;
		listView.setLayoutParams(params);

	}

	/**
	 * Adapter over a flat list of cells, each a map holding its text under "ItemText". The
	 * three-argument constructor leaves headcolor and firstColor at 0.
	 */
	public static class GridViewListItem extends BaseAdapter {
		private int headcolor;
		public ArrayList<HashMap<String, String>> srcTable;// HashMap<String,String>
		private LayoutInflater mInflater;
		private int resid;
		private int firstColor;

		public GridViewListItem(LayoutInflater mInflater,
				ArrayList<HashMap<String, String>> srcTable, int resid) {
			this.mInflater = mInflater;
			this.srcTable = srcTable;
			this.resid = resid;
		}

		public GridViewListItem(LayoutInflater mInflater,
				ArrayList<HashMap<String, String>> srcTable, int firstColor,
				int resid) {
			this.mInflater = mInflater;
			this.srcTable = srcTable;
			this.firstColor = firstColor;
			this.resid = resid;
			// Header cells take the c_text02 color.
			headcolor = UILApplication.getResColor(R.color.c_text02);
		}

		public void setData(ArrayList<HashMap<String, String>> srcTable) {
			this.srcTable = srcTable;
		}

		public int getCount() {
			return srcTable.size();// 返回数组的长度
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is ignored, so no text color
			// carries over from a recycled cell.
			GridViewItemViewHolder holder = new GridViewItemViewHolder();
			/* 使用自定义的list_items作为Layout */
			convertView = mInflater.inflate(resid, null);

			/* 初始化holder的text组件 */
			holder.tv = (TextView) convertView.findViewById(R.id.ItemText);
			holder.tv.setText(srcTable.get(position).get("ItemText"));
			// Positions 0 to 2 are the header. Below it, cells in the third column (position % 3
			// == 2) use firstColor and the rest keep the layout's color. For example, position 5
			// gets firstColor and position 4 keeps the default.
			if (position < 3) {
				holder.tv.setTextColor(headcolor);
			} else if (position % 3 == 2) {
				holder.tv.setTextColor(firstColor);
			}

			return convertView;
		}

		/* 存放控件 */
		final class GridViewItemViewHolder {
			public TextView tv;

		}

		public int getFirstColor() {
			return firstColor;
		}

		public void setFirstColor(int firstColor) {
			this.firstColor = firstColor;
		}

	}

	/**
	 * Row adapter for the draw list. It always reads the enclosing fragment's current data field,
	 * so replacing data plus notifyDataSetChanged redraws every row.
	 */
	class MyKaiJiangList extends BaseAdapter {

		private LayoutInflater mInflater;
		KaiJiangContentFragment act;
		int padding = 6;
		int xianpadding = 0;

		public MyKaiJiangList(KaiJiangContentFragment act) {
			this.act = act;
			mInflater = LayoutInflater.from(this.act.getActivity());
			DensityUtil dp = new DensityUtil(this.act.getActivity());
			// Converts the 6 dp default to pixels for this screen.
			padding = dp.dip2px(padding);
			// Read from resources, so the fragment's resources field must be set before this
			// adapter is built.
			xianpadding = resources.getDimensionPixelSize(R.dimen.dimens01);
		}

		public int getCount() {
			// Reports no rows while data is null.
			return data == null ? 0 : data.getCount();
		}

		public Object getItem(int position) {
			return data == null ? null : data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			KaiJiangQuanGuoJiLu kjjl = (KaiJiangQuanGuoJiLu) getItem(position);
			String content = kjjl.getContent();
			int lotteryType = data.lotteryType;
			KaiJiangListViewHolder holderView;
			// New row views get their ball views from initView, sized from the record they are
			// first created for. Recycled rows keep that layout, and initQiuData only refills
			// existing slots.
			if (convertView == null) {
				holderView = new KaiJiangListViewHolder();
				/* 使用自定义的list_items作为Layout */
				convertView = mInflater
						.inflate(item_resid, null);
				/* 初始化holder中的组件 */
				initView(convertView, kjjl, holderView);
				/* 将convertView与holderView绑定 */
				convertView.setTag(holderView);

			} else {
				holderView = (KaiJiangListViewHolder) convertView.getTag();
			}
			// Clears any arrow rotation left on a recycled row, and tags the arrow with the row's
			// current position.
			holderView.expandable_toggle_ivjiantou.clearAnimation();
			holderView.expandable_toggle_ivjiantou.setTag(position);

			holderView.tvqihao.setText("第" + kjjl.getIssue() + "期");
			holderView.tvtime.setText(kjjl.getCreateTime());
			if (lotteryType == 2) {
				// For lottery type 2, a fourth data field of "- - -" shows the unavailable video
				// icon. Only row 0 shows llsjhxian.
				if (kjjl.data[3].equals("- - -")) {
					holderView.ivshipin
							.setImageResource(R.drawable.btn_vedio_navailable);
				} else {
					holderView.ivshipin.setImageResource(R.drawable.btn_vedio);
				}
				if (position == 0) {
					holderView.llsjhxian.setVisibility(View.VISIBLE);
				} else {
					holderView.llsjhxian.setVisibility(View.INVISIBLE);
				}
			}
			// processButtonFragment's llshipin case reads this position to find the record.
			holderView.llshipin.setTag(position);
			initQiuData(position, content, lotteryType, holderView);
			// Only row 0 shows the action buttons, and for type 2 the "more test numbers" link.
			// For other types, row 0 has no side padding on llxian and other rows get xianpadding
			// on both sides.
			if (lotteryType == 2) {
				if (position == 0) {
					holderView.llMoreSjh.setVisibility(View.VISIBLE);
					holderView.ll_btn.setVisibility(View.VISIBLE);
				} else {
					holderView.llMoreSjh.setVisibility(View.GONE);
					holderView.ll_btn.setVisibility(View.GONE);
				}
				holderView.btnMoreSjh.setTag(position);

			} else {
				if (position == 0) {
					holderView.ll_btn.setVisibility(View.VISIBLE);
					holderView.llxian.setPadding(0, 0, 0, 0);
				} else {
					holderView.ll_btn.setVisibility(View.GONE);
					holderView.llxian.setPadding(xianpadding, 0, xianpadding, 0);
				}
			}
			// tag_second on the toggle records whether the row can expand, and the arrow is shown
			// only in that case.
			if (kjjl.isKaiJiangXiangXi()) {
				holderView.Btnchakangengduo.setTag(position);
				initXiangQingData(position, holderView,
						kjjl.getKaiJiangXiangXi());
				holderView.expandable_toggle_button.setTag(R.id.tag_second, true);
				holderView.expandable_toggle_ivjiantou.setVisibility(View.VISIBLE);
			} else {
				holderView.expandable_toggle_button
						.setTag(R.id.tag_second, false);
				holderView.expandable_toggle_ivjiantou.setVisibility(View.GONE);
			}

			return convertView;
		}

		public void initView(View view, KaiJiangQuanGuoJiLu kjjl,
                                         KaiJiangListViewHolder holderView) {
			int lotteryType = data.lotteryType;
			String content = kjjl.getContent();

			holderView.expandable_toggle_button = (RelativeLayout) view
					.findViewById(R.id.expandable_toggle_button);
			holderView.ivshipin = (ImageView) view.findViewById(R.id.ivshipin);
			holderView.tvqihao = (TextView) view.findViewById(R.id.tvqihao);
			holderView.tvtime = (TextView) view.findViewById(R.id.tvtime);
			holderView.llcon = new LinearLayout[2];
			holderView.llcon[0] = (LinearLayout) view
					.findViewById(R.id.llcontent);
			holderView.llcon[1] = (LinearLayout) view.findViewById(R.id.llsjh);
			holderView.llshipin = (LinearLayout) view
					.findViewById(R.id.llshipin);
			holderView.llshipin.setOnClickListener(act);
			holderView.expandable_toggle_ivjiantou = (ImageView) view
					.findViewById(R.id.expandable_toggle_ivjiantou);
			// llcontent is cleared before the ball views are added.
			holderView.llcon[0].removeAllViews();
			holderView.llsjhxian = view.findViewById(R.id.llsjhxian);
			holderView.tvqiu = new Vector<Vector<MyQiuTextView>>();

			int padding = resources
					.getDimensionPixelSize(R.dimen.dimens16);
			// Ball spacing is halved on screens 480 px wide or less; a 32 px dimension becomes 16
			// px.
			if (Constants.width <= 480) {
				padding = padding / 2;
			}
			int dddpadding = resources
					.getDimensionPixelSize(R.dimen.dimens01);
			holderView.llxian = (LinearLayout) view.findViewById(R.id.llxian);
			int qiuWidth = resources
					.getDimensionPixelSize(R.dimen.kaijiang_qiu_width);
			String[] ss = IOUtils.splitsToArray(content, "|");
			int sllIndex = 0;
			for (int j = 0; j < ss.length; j++) {
				String[] cc = IOUtils.splitsToArray(ss[j], " ");
				Vector<MyQiuTextView> v = new Vector<MyQiuTextView>();
				// For type 2, group j goes into container j (llcontent, then llsjh). Other types
				// put every group in llcontent.
				if (lotteryType == 2) {
					sllIndex = j;
				} else {
					sllIndex = 0;
				}

				for (int x = 0; x < cc.length; x++) {

					MyQiuTextView tv = new MyQiuTextView(view.getContext());
					tv.setGravity(Gravity.CENTER);
					tv.setText(cc[x]);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources
							.getDimensionPixelSize(R.dimen.text_size01));
					LinearLayout layout = new LinearLayout(view.getContext());
					// Each ball sits in its own wrapper layout at qiuWidth square. Every wrapper
					// except the last in a group gets right padding.
					if (x < cc.length - 1) {
						layout.setPadding(0, 0, padding, 0);
					}
					layout.addView(tv, new ViewGroup.LayoutParams(qiuWidth,
							qiuWidth));
					holderView.llcon[sllIndex].addView(layout,
							new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
					v.add(tv);
				}
				// A spacer follows each group. For types other than 2 it has dddpadding on the
				// left to separate groups on the shared line.
				LinearLayout llempty = new LinearLayout(view.getContext());
				if (lotteryType != 2) {
					llempty.setPadding(dddpadding, 0, 0, 0);
				}
				holderView.llcon[sllIndex].addView(llempty,
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				// The inner vector's order matches the numbers, which initQiuData relies on when
				// it sets text by index.
				holderView.tvqiu.add(v);
			}
			if (lotteryType == 2) {
				holderView.btnMoreSjh = (LinearLayout) view
						.findViewById(R.id.Btn_moreshijihao);
				holderView.llMoreSjh = (LinearLayout) view
						.findViewById(R.id.ll_moreshijihao);
				holderView.btnMoreSjh.setOnClickListener(act);
			}
			// Default expandable flag; getView sets the real value for each record.
			holderView.expandable_toggle_button.setTag(R.id.tag_second, true);

			initXiangQingView(holderView, view, kjjl.getKaiJiangXiangXi(),
					getMyBfa());

			holderView.ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);
			holderView.btn = new LinearLayout[btn_resid.length];
			for (int y = 0; y < btn_resid.length; y++) {
				holderView.btn[y] = (LinearLayout) view.findViewById(btn_resid[y]);
				// Hidden buttons get no click listener.
				if (btn_have[contentIndex][y]) {
					holderView.btn[y].setVisibility(View.VISIBLE);
					holderView.btn[y].setOnClickListener(act);
				} else {
					holderView.btn[y].setVisibility(View.GONE);
				}
			}
		}

	}

	/* 存放控件 */
	final class KaiJiangListViewHolder {
		/**
		 * Filled once per row view by initView and initXiangQingView, then reused by getView and
		 * by onStart through the row view's tag.
		 */
		public LinearLayout Btnchakangengduo;
		public ArrayList<HashMap<String, String>> srcTable;// HashMap<String,String>
		public GridViewListItem adapter;

		/**
		 * The outer index is the number group and the inner index is the ball within that group.
		 */
		public Vector<Vector<MyQiuTextView>> tvqiu;
		public LinearLayout[] btn;
		public LinearLayout ll_btn;
		public View llsjhxian;
		public LinearLayout btnMoreSjh;
		public LinearLayout llMoreSjh;
		public LinearLayout llxian;
		public LinearLayout[] llcon;
		public RelativeLayout expandable_toggle_button;
		public LinearLayout llshipin;
		public MyNoTouchGridView gvTable;
		public ImageView expandable_toggle_ivjiantou;
		public ImageView ivshipin;
		public TextView tvqihao;
		public TextView tvtime;
		public LinearLayout ll_jiben;
		/**
		 * Its length is compared with the detail's jibenlistStr rows to decide whether to rebuild.
		 */
		public TextView[] tvjiben;
	}

	@Override
	public void onComplete(int index) {


	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {


	}

	@Override
	public void onStartPull() {


	}

	@Override
	public void onStart(final View parent, View view, final int flag,
			View toggle, int duration, final int position) {
		// Runs the expand or collapse animation on the detail view, using the list's needGoneView
		// setting. The toggle is tagged with flag.
		ExpandCollapseAnimation mAnnim = new ExpandCollapseAnimation(view, flag);
		mAnnim.setNeedGoneView(listView.isNeedGoneView());
		mAnnim.setDuration(duration);
		view.startAnimation(mAnnim);
		toggle.setTag(flag);

		if (toggle != null) {
			if (toggle.getVisibility() == View.VISIBLE) {

				toggle.setAnimation(null);
				// Flag 0 rotates the arrow from 0 to 180 degrees over 250 ms. fillAfter keeps it
				// at the final angle after the animation ends.
				if (flag == 0) {
					RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					rotateAnimation.setDuration(250);
					rotateAnimation.setFillAfter(true);
					toggle.startAnimation(rotateAnimation);
					rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {

							LinearLayout jiantou = null;
							if (parent != null) {
								jiantou = (LinearLayout) parent
										.findViewById(R.id.lljiantou);
								// The parent's tag must be the holder stored in getView. The
								// detail data is filled and the grid height recalculated as
								// expansion starts, so the table is in place while it opens.
								KaiJiangListViewHolder holderView = (KaiJiangListViewHolder) parent.getTag();
								KaiJiangQuanGuoJiLu kjjl = (KaiJiangQuanGuoJiLu) listAdapter.getItem(position);
								if (kjjl.isKaiJiangXiangXi()) {
									holderView.Btnchakangengduo.setTag(position);
									initXiangQingData(position, holderView,
											kjjl.getKaiJiangXiangXi());

									MyNoTouchGridView llbiao = (MyNoTouchGridView)parent.findViewById(R.id.llbiaoge);
									setListViewHeightBasedOnChildren(llbiao);

								}
							}

							if (jiantou != null) {
								jiantou.setVisibility(View.VISIBLE);
							}

						}

						public void onAnimationRepeat(Animation animation) {

						}

						public void onAnimationEnd(Animation animation) {

						}

					});
				} else {
					// Collapsing rotates the arrow back, and lljiantou is hidden only once the
					// rotation ends.
					RotateAnimation rotateAnimation = new RotateAnimation(180, 0,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					rotateAnimation.setDuration(250);
					rotateAnimation.setFillAfter(true);
					toggle.startAnimation(rotateAnimation);

					rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {

						}

						public void onAnimationRepeat(Animation animation) {

						}

						public void onAnimationEnd(Animation animation) {
							LinearLayout jiantou = null;
							if (parent != null) {
								jiantou = (LinearLayout) parent
										.findViewById(R.id.lljiantou);
							}
							if (jiantou != null) {
								jiantou.setVisibility(View.GONE);
							}

						}

					});
				}
			}
		}

	}

	@Override
	public void onInitExpand(View parent, View view) {
		if (view != null) {
			if (view.getVisibility() == View.VISIBLE) {

				view.setAnimation(null);
				RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// A 1 ms rotation with fillAfter sets the arrow to 180 degrees with no visible
				// movement for rows already expanded when laid out.
				rotateAnimation.setDuration(1);
				rotateAnimation.setFillAfter(true);
				view.startAnimation(rotateAnimation);

			}
		}
		if (parent != null) {
			LinearLayout jiantou = (LinearLayout) parent
					.findViewById(R.id.lljiantou);
			if (jiantou != null) {
				jiantou.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onInitCollapse(View parent, View view) {
		if (view != null) {
			if (view.getVisibility() == View.VISIBLE) {

				view.setAnimation(null);
				RotateAnimation rotateAnimation = new RotateAnimation(180, 0,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// Same instant rotation, back to 0 degrees, for rows already collapsed, and
				// lljiantou is hidden.
				rotateAnimation.setDuration(1);
				rotateAnimation.setFillAfter(true);
				view.startAnimation(rotateAnimation);
			}
		}
		if (parent != null) {
			LinearLayout jiantou = (LinearLayout) parent
					.findViewById(R.id.lljiantou);
			if (jiantou != null) {
				jiantou.setVisibility(View.GONE);
			}
		}

	}


	/**
	 * Tells whether any network page of draw records has been applied yet.
	 */
	public boolean isNetsuc() {
		return netsuc;
	}

	public void setNetsuc(boolean netsuc) {
		this.netsuc = netsuc;
	}

}
