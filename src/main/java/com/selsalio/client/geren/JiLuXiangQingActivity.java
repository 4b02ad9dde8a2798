/*
 * Shows the details of one betting record. The nested fragment reads a serialized list record from
 * its arguments and fills the header from it, and then initUI asks DoNetWork for the details.
 * Replies come back through doMessage. A what of 94 parses the body into xiangqingData and posts
 * DATACOMPELETE to the handler, and the handler's initData rebuilds the info and content sections.
 * A what of 95 with no parsed details swaps in a tappable loading-fail view that retries.
 * Pull-to-refresh and the activity's own sendRequest run the same request again.
 */
package com.selsalio.client.geren;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.data.ZhongCSDataJiLuXiangQing;
import com.selsalio.client.data.ZhongCsData;
import com.selsalio.client.kaijiang.KaiJiangDetailsActivity;
import com.selsalio.client.lottery.BaseCart;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.CustomTextView;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.PullToRefreshView;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.slideexpandable.ExpandCollapseAnimation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiLuXiangQingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact is set before createAcvityFragment, which receives it. The returned fragment is
		// kept in details so the activity-level sendRequest can reach it.
		baseact=this;
		details = createAcvityFragment(savedInstanceState,baseact);
	}

	public static class JiLuXiangQingFragment extends BaseActivity.BaseFragment implements
			PullToRefreshView.OnHeaderRefreshListener {
		/**
		 * The record passed under "data". It supplies the lottery number, order id and issue for
		 * the request, and fills the header before any details arrive.
		 */
		private ZhongCsData listData;// 列表数据
		/**
		 * Bet entries from the parsed details. They are set in initNeiRong only for the daigou
		 * type and then rendered row by row in fillTouZhuLieBiao.
		 */
		private JSONArray touZhuHaoList;
		private TextView[] tvsTitle;// 标题
		private TextView[] tvXinxi;// 详细信息
		/**
		 * Stays null until the first 94 reply is parsed. Case 95 checks it so that a failed
		 * refresh keeps the details already shown.
		 */
		private ZhongCSDataJiLuXiangQing xiangqingData;// 详情数据
		// 子层标题
		public int[] restitle = { R.id.tvstate, R.id.tvqihao, R.id.tvcpname };

		// 主层内容 不同内容用[]区分
		public int[][] xinxi_resid = {
		// 代购投注列表
				{ R.id.tvbianhao, R.id.tvtime, R.id.tvtouzhujin, R.id.tvbeishu,
						R.id.tvjiangjin },

		// 合买投注列表
				new int[] {

				} };

		/**
		 * Values of the "touzhutype" argument. They index the first dimension of xinxi_resid and
		 * layoutid and choose the request path in sendRequest.
		 */
		public static int TOUZHU_TYPE_DAIGOU = 0;
		public static int TOUZHU_TYPE_HEMAI = 1;

		public SimpleAdapter saTable;

		public TextView tv;

		LinearLayout llqiu;

		String tempzhifupsw = "";

		/**
		 * Draw numbers, with commas turned into spaces, written by setZhongJiangHaoMa and read by
		 * fillTouZhuLieBiao. initNeiRong therefore has to call setZhongJiangHaoMa before it fills
		 * the bet list.
		 */
		private String kaijingcontent;
		// 布局
		public int[][][] layoutid = {
				{ // 代购投注列表布局
						new int[] { R.layout.jiluxiangqing_xinxi_ui,
								R.layout.jiluxiangqing_neirong_ui },
						new int[] { R.layout.jiluxiangqing_xinxi_ui,
								R.layout.jiluxiangqing_neirong_ui } },

				{ // 合买投注列表布局
				} };

		// 网络访问参数
		private final static String CMD_DAIGOUTOUZHUXIANGQING = "304005";

		/**
		 * The handler message code that rebuilds the views from xiangqingData.
		 */
		private final static int DATACOMPELETE = 0;

		/**
		 * Loaded in initView from the lottery index. It renders the draw numbers and formats each
		 * bet's content.
		 */
		BaseCart bc = null;

		private View view;

		/**
		 * Kept from onCreateView so that the handler and doMessage can inflate views after the
		 * reply arrives.
		 */
		private LayoutInflater mInflater;

		/**
		 * Expects "data" (a ZhongCsData), "touzhutype" (an int, default 0) and "ListType" (an
		 * int).
		 */
		public static JiLuXiangQingFragment newInstance(Bundle args) {
			JiLuXiangQingFragment fragment = new JiLuXiangQingFragment();
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * Maps the record's lottery number to an index through Constants. The index selects the
		 * BaseCart, the drawing branch in setZhongJiangHaoMa and the havexiangxi flag.
		 */
		public int getLotteryType() {
			return Constants.getCaiPiaoIndex(listData.getLotteryNo());
		}

		public int getTouZhuType() {
			return getArguments().getInt("touzhutype", 0);
		}

		/**
		 * Bundle.getInt returns 0 when the key is absent. The value picks the title resource, the
		 * second index of layoutid and the request variant, and 7 hides the draw section.
		 */
		public int getListType() {
			return getArguments().getInt("ListType");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_jiluxiangqing_ui, null);
			// Must be read before initView and initTitle, because both of them dereference
			// listData.
			listData = (ZhongCsData) getArguments().getSerializable("data");
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);

			mInflater = inflater;

			mPullToRefreshView = (PullToRefreshView) view
					.findViewById(R.id.main_pull_refresh_view);
			mPullToRefreshView.setOnHeaderRefreshListener(this);
			setRefreshType(mPullToRefreshView);

			initView(inflater);

			initTitle(view, inflater);

			return view;
		}

		@Override
		public void initUI() {
			// The network request starts here rather than in onCreateView, and its result reaches
			// doMessage.
			sendRequest();
		}

		// 子层内容///////////////////////////
		public void initTitle(View view, LayoutInflater inflater) {
			// getTextView blanks every field it finds. The header first shows list-record data,
			// and initTitleByXiangQing later overwrites it with the details.
			tvsTitle = getTextView(restitle, view);
			tvsTitle[0].setText(listData.getTickerStatus());
			tvsTitle[0].setText(listData.getTickerStatus());
			tvsTitle[2].setText(listData.getLotteryName(tvsTitle[2]));
			tvsTitle[1].setText(listData.getIssue());

		}

		private void initView(LayoutInflater inflater) {
			view.findViewById(R.id.btnfenxiang).setOnClickListener(this);
			// jiluXiangQingTitle is indexed by list type, so ListType must be within that array's
			// range.
			titleView.setTitleText(getString(Constants.jiluXiangQingTitle[getListType()]));
			bc = BaseCart.loadOrder(getLotteryType());
		}

		/**
		 * -1 means the height has not been computed yet, and addView then tries again.
		 */
		private int loadFailHeight = -1;
		
		/**
		 * The height is the visible frame minus header_height minus padding_8. For example, top 50
		 * and bottom 1850 give 1800, and with a header of 96 and padding of 16 the result is 1688.
		 * An exception returns -1 and leaves the cache at -1, and -1 as a layout height equals
		 * MATCH_PARENT.
		 */
		public int getLoadFailHeight() {
			int viewFrameHeight = -1;
			try {
				Rect rect = new Rect();
				getMyBfa().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				viewFrameHeight = rect.bottom - rect.top;
				// 去除标题栏
				viewFrameHeight = viewFrameHeight	
						- getResources().getDimensionPixelSize(R.dimen.header_height);
				loadFailHeight = viewFrameHeight - UILApplication.getDimensionPixelSize(R.dimen.padding_8);	
			} catch (Exception e) {
				return -1;
			}
			return loadFailHeight;
		} 
		
		/**
		 * With tag 2, the content area is replaced by the loading-fail layout, which retries when
		 * tapped. Other tags add a placeholder TextView to an empty area, or replace a single
		 * child with the layouts for the current type.
		 */
		public void addView(View view, LayoutInflater inflater, int tag) {
			view.findViewById(R.id.llhead).setVisibility(View.GONE);
			LinearLayout llview = (LinearLayout) view.findViewById(R.id.llview);
			if (tag == 2) {
				llview.removeAllViews();
				LinearLayout ll = (LinearLayout) mInflater.inflate(
						R.layout.layout_loadingfail, null);
				if(loadFailHeight == -1) {
					loadFailHeight = getLoadFailHeight();
				}
				// The computed height makes the failure view fill the space below the title bar
				// rather than wrapping its content.
				ll.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, loadFailHeight));
				llview.addView(ll);
				ll.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Tools.isCanClick()) {
							sendRequest();
						}
					}
				});
			} else {
				if (llview.getChildCount() == 0) {
					llview.removeAllViews();
					TextView tv = new TextView(getActivity());
					llview.addView(tv, new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
				} else if (llview.getChildCount() == 1) {
					llview.removeAllViews();
					for (int i = 0; i < layoutid[getTouZhuType()][getListType()].length; i++) {
						LinearLayout ll = (LinearLayout) inflater.inflate(
								layoutid[getTouZhuType()][getListType()][i],
								null);
						if (getTouZhuType() == TOUZHU_TYPE_DAIGOU) {
							ll.findViewById(R.id.lljiantou).setVisibility(
									View.GONE);
						}
						llview.addView(ll, new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}
			}
		}

		/**
		 * Only the daigou type sends anything, and only for list types 0 and 1. Both variants use
		 * what 94, which doMessage treats as the detail reply. List type 0 passes the issue, and
		 * list type 1 passes "304015" in the same slot.
		 */
		private void sendRequest() {
			if (getTouZhuType() == TOUZHU_TYPE_DAIGOU) {
				if (getListType() == 0) {
					DoNetWork.doDaiGouTouZhuXiangQing(this,
							94, listData.getLotteryNo(),
							listData.getOrderId(), listData.getIssue());
				} else if (1 == getListType()) {
					DoNetWork.doDaiGouTouZhuXiangQing(this,
							94, listData.getLotteryNo(),
							listData.getOrderId(), "304015");
				}
			}
		}

		/**
		 * Clears and re-inflates the section layouts on every reply, so a refresh never duplicates
		 * rows. The three init calls come after inflation because they look up views inside these
		 * layouts.
		 */
		public void initData(View view, LayoutInflater inflater) {
			LinearLayout llview = (LinearLayout) view.findViewById(R.id.llview);
			llview.removeAllViews();
			for (int i = 0; i < layoutid[getTouZhuType()][getListType()].length; i++) {
				LinearLayout ll = (LinearLayout) inflater.inflate(
						layoutid[getTouZhuType()][getListType()][i], null);
				if (getTouZhuType() == TOUZHU_TYPE_DAIGOU) {
					ll.findViewById(R.id.lljiantou).setVisibility(View.GONE);
				}
				llview.addView(ll, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			initTitleByXiangQing(view, inflater);
			initXinXi(view, inflater);
			initNeiRong(view, inflater);

		}

		/**
		 * The no-argument Handler binds to the looper of the thread that creates the fragment, so
		 * initData runs in a later pass of that loop.
		 */
		private Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case DATACOMPELETE:
					initData(view, mInflater);
					break;
				}
			};
		};

		@Override
		public void doMessage(Message msg) {
			// Replies that arrive after the fragment is detached are dropped, since every branch
			// touches views or the activity.
			if (!isAdded()) {
				return;
			}
			super.doMessage(msg);
			switch (msg.what) {
			// The body is parsed only for daigou, and DATACOMPELETE is posted to rebuild the views
			// after parsing.
			case 94:
				String body2 = (String) msg.obj;
				if (getTouZhuType() == TOUZHU_TYPE_DAIGOU) {
					daiGouJieXi(body2);
				}
				handler.sendEmptyMessage(DATACOMPELETE);
				break;

			// The view is replaced only when nothing was ever parsed, so content shown earlier
			// survives a failed pull-to-refresh.
			case 95:
				if (xiangqingData == null) {
					addView(view, mInflater, 2);
				}
				break;
			// Shows the "message" field of the reply JSON in a dialog.
			case 701:
				createTiShiDialog(this,
						JSonAPI.getString(msg.obj.toString(), "message"));
				break;

			default:
				break;
			}
		}

		/**
		 * The list type is passed to the parser, and the result replaces any earlier details.
		 */
		private void daiGouJieXi(String result) {
			xiangqingData = (ZhongCSDataJiLuXiangQing) JSonAPI
					.JSonToJiLuXiangQing(result, getListType());
		}

		/**
		 * Status and issue come from the details, and the lottery name still comes from listData.
		 * For example, issue "105" is shown as "第105期".
		 */
		public void initTitleByXiangQing(View view, LayoutInflater inflater) {
			tvsTitle = getTextView(restitle, view);
			tvsTitle[0].setText(xiangqingData.getTickerStatus());
			tvsTitle[2].setText(listData.getLotteryName(tvsTitle[2]));
			tvsTitle[1].setText("第" + xiangqingData.getIssue() + "期");
		}

		/**
		 * The amount is TouZhuMoney × Multiple, so "2" and "5" show 10 plus BUY_DANWEI. If either
		 * value fails to parse, the raw money string is shown instead. The win money gets "分"
		 * appended.
		 */
		public void initXinXi(View view, LayoutInflater inflater) {
			tvXinxi = getTextView(xinxi_resid[getTouZhuType()], view);

			((CustomTextView) tvXinxi[0]).setText(listData.getOrderId());
			((CustomTextView) tvXinxi[1]).setText(IOUtils.getFormatTime("MM-dd HH:mm", xiangqingData.getCreateTime()));
			try {
				long TouZhuMoney = Long.parseLong(xiangqingData
						.getTouZhuMoney());
				int Multiple = Integer.parseInt(xiangqingData
						.getMultiple());
				tvXinxi[2].setText(TouZhuMoney * Multiple + Constants.BUY_DANWEI);
			} catch (Exception e) {
				tvXinxi[2].setText(xiangqingData.getTouZhuMoney() + Constants.BUY_DANWEI);
			}
			tvXinxi[3].setText(xiangqingData.getMultiple());// 代购
			tvXinxi[4].setText(xiangqingData.getWinMoney() + "分");// 代购
		}
		
		/**
		 * The result has one slot per id. Ids not found in the view stay null and every found view
		 * is cleared, and an empty id array gives an empty result.
		 */
		private TextView[] getTextView(int[] resid,View view)
		{
			TextView[] tv=new TextView[resid.length];
			if(resid != null&&resid.length> 0)
			{
				tv=new TextView[resid.length];
				for(int i=0;i<resid.length;i++)
				{
					tv[i]=(TextView)view.findViewById(resid[i]);
					if(tv[i]!=null)
					{
						tv[i].setText("");
					}
				}
			}
			return tv;
		}

		/**
		 * List type 7 hides the draw block. The bet list is cleared first so that a refresh
		 * replaces its rows instead of adding to them.
		 */
		public void initNeiRong(View view, LayoutInflater inflater) {
			LinearLayout llneirong = (LinearLayout) view
					.findViewById(R.id.llneirong);
			if (getListType() == 7) {
				llneirong.findViewById(R.id.llkaijiang).setVisibility(View.GONE);
			}

			LinearLayout llkaijiang = (LinearLayout) view
					.findViewById(R.id.llconkaijiang);

			LinearLayout lltouzhulist = (LinearLayout) view
					.findViewById(R.id.lltouzhulist);
			lltouzhulist.removeAllViews();
			
			View touzhujilu = view.findViewById(R.id.lltouzhujilu);
			// 方案内容显示
			ImageTextButton btntouzhu = (ImageTextButton) touzhujilu.findViewById(R.id.btntouzhu);
			kongZhiFangAnNeiRongXianShi(view, touzhujilu, btntouzhu);
			if (TOUZHU_TYPE_DAIGOU == getTouZhuType()) {
				// For other types, touZhuHaoList keeps whatever value it held before.
				touZhuHaoList = xiangqingData.getContent();
			}
			
			setZhongJiangHaoMa(view, llkaijiang);
			
			// 投注号码列表
			fillTouZhuLieBiao(inflater, lltouzhulist, touZhuHaoList);
		}
		
		/**
		 * Maps both the letter and the numeric play codes to display names. A code with no entry
		 * is shown as it is.
		 */
		public static Map<String, String> playCodeToName = new HashMap<String, String>();
		static {
			//双色球 
			playCodeToName.put("SSQ_DS", "直选单式");
			playCodeToName.put("SSQ_FS", "直选复式");
			playCodeToName.put("SSQ_DT", "胆拖");
			playCodeToName.put("40010001", "直选单式");
			playCodeToName.put("40010002", "直选复式");
			playCodeToName.put("40010003", "胆拖");
			// 福彩3D 
			playCodeToName.put("D3_ZXDS", "直选单式");
			playCodeToName.put("D3_ZXFS", "直选复式");
			playCodeToName.put("D3_ZXHZ", "直选和值");
			playCodeToName.put("D3_ZUX3DS", "组三单式");
			playCodeToName.put("D3_ZUX3FS", "组三复式");
			playCodeToName.put("D3_ZUX3HZ", "组三和值");
			playCodeToName.put("D3_ZUX6DS", "组六单式");
			playCodeToName.put("D3_ZUX6FS", "组六复式");
			playCodeToName.put("D3_ZUX6HZ", "组六和值");
			playCodeToName.put("D3_ZUXDS", "组选单式");
			playCodeToName.put("D3_ZUXHS", "组选和值");
			playCodeToName.put("40020101", "直选单式");
			playCodeToName.put("40020102", "直选复式");
			playCodeToName.put("40020201", "组三单式");
			playCodeToName.put("40020202", "组三复式");
			playCodeToName.put("40020301", "组六单式");
			playCodeToName.put("40020302", "组六复式");
			//七乐彩 
			playCodeToName.put("QLC_DS", "单式");
			playCodeToName.put("QLC_FS", "复式");
			playCodeToName.put("QLC_DT", "胆拖");
		}
		
		/**
		 * Each entry must have codePlay, codeNumbers, codeMultiple and codeContent. A missing key
		 * throws JSONException, which skips only that row. Content such as "01,02,03|07" becomes
		 * "01 02 03 | 07". The label is the play name, "*", the count and "注": "SSQ_FS" with "06"
		 * shows "直选复式*6注", and an empty count shows "直选复式*注".
		 */
		private void fillTouZhuLieBiao(LayoutInflater inflater,
				LinearLayout view, JSONArray touzhulist) {
			if (touzhulist != null && touzhulist.length() > 0) {
				for (int i = 0; i < touzhulist.length(); i++) {
	 				 LinearLayout ll =(LinearLayout)inflater.inflate(R.layout.jiluxiangqing_neirong_touzhu, null);
					if (ll != null) {
						TextView tv, tx;
						String codePlay, codeNumbers, codeContent;
						JSONObject contentobject;
						try {
							contentobject = (JSONObject) touzhulist.get(i);
							codePlay = contentobject.getString("codePlay");
							codeNumbers = contentobject.getString("codeNumbers");
							contentobject.getString("codeMultiple");
							codeContent = contentobject
									.getString("codeContent");
							tv = (TextView) ll.findViewById(R.id.tv_content);
							tx = (TextView) ll.findViewById(R.id.tvinfo);
							codeContent = codeContent.replaceAll(",", " ");
							codeContent = codeContent.replace("|", " | ");
							// List type 7 passes an empty string in place of the draw numbers.
							if (7 == getListType()) {
								tv.setText(bc.getContentInXiangQing(
										codeContent, "", codePlay));
							} else {
								tv.setText(bc.getContentInXiangQing(
										codeContent, kaijingcontent, codePlay));
							}
							String pc = playCodeToName.get(codePlay);
							if (pc == null) {
								pc = codePlay;
							}
							
							if( codeNumbers.equals("")){
								tx.setText(pc + "*" + codeNumbers  + "注");
							}else{
								tx.setText(pc + "*"
										+ Integer.valueOf(codeNumbers)  + "注");
							}
							
							// The divider is hidden only on the last row.
							if (i == touzhulist.length() - 1) {
								ll.findViewById(R.id.llline).setVisibility(
										View.GONE);
							}
							view.addView(ll, new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			}
		}

		/**
		 * kaijingcontent is assigned before the list-type check, so it is set even when the
		 * section is hidden. Lottery 3 uses the narrower padding_2. Lotteries 14, 20, 25 and 26
		 * leave the area empty. Lottery 23 passes -1, false and a text_size01 top padding. In the
		 * default case, more than six numbers switch to padding_2, so "01 02 03 04 05 06 07" has 7
		 * parts and gets padding_2.
		 */
		private void setZhongJiangHaoMa(View view, LinearLayout llkaijiang) {
			kaijingcontent = xiangqingData.getLotteryKaiJiangNumbers();
			if (7 == getListType()) {
				view.findViewById(R.id.llkaijiang).setVisibility(View.GONE);
			} else {
				// The fragment is the click listener, so taps reach processButtonFragment's
				// llkaijiang case even while the hint text is shown.
				view.findViewById(R.id.llkaijiang).setOnClickListener(this);
				view.findViewById(R.id.llkaijiang).setVisibility(View.VISIBLE);
				if (kaijingcontent != null && !kaijingcontent.equals("")) {
					kaijingcontent = kaijingcontent.replace(",", " ");
					llkaijiang.removeAllViews();
					int marginLeft = UILApplication.getDimensionPixelSize(R.dimen.padding_4);
					switch (getLotteryType()) {
					case 2:
						bc.getKaiJiangString(this, llkaijiang, kaijingcontent,
								0, marginLeft, true);
						break;
					case 3:
						marginLeft = UILApplication.getDimensionPixelSize(R.dimen.padding_2);
						bc.getKaiJiangString(this, llkaijiang, kaijingcontent,
								0, marginLeft, true);
						break;
					case 9:
					case 10:
					case 11:
						bc.getKaiJiangString(this, llkaijiang, kaijingcontent,
								0, marginLeft, true);
						break;
					case 14:
					case 20:
					case 25:
					case 26:
						break;
					case 17:
					case 18:
					case 19:
					case 22:
						bc.getKaiJiangString(this, llkaijiang, kaijingcontent,
								0, marginLeft, true);
						break;
					case 23:
						int topPadding = getResources().getDimensionPixelSize(R.dimen.text_size01); 
						bc.getKaiJiangString(this, llkaijiang, kaijingcontent,
								-1, marginLeft, false, topPadding);
						break;
					default:
						marginLeft = IOUtils.splitsToArray(kaijingcontent, " ").length > 6 ?
								UILApplication.getDimensionPixelSize(R.dimen.padding_2) : marginLeft;
						bc.getKaiJiangString(this, llkaijiang, kaijingcontent,
								0, marginLeft, true);
						break;
					}
				} else {
					// No draw numbers yet, so a hint replaces the number views, and the block
					// stays clickable so the draw history can be opened.
					TextView tv = new TextView(getMyBfa());
					tv.setText("当前期等待开奖，点此查看历史信息");
					tv.setTextColor(getMyBfa().getResources().getColor(R.color.normal_text_color));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getMyBfa().getResources().getDimensionPixelSize(R.dimen.text_size01));
					llkaijiang.removeAllViews();
					llkaijiang.addView(tv);
				}
			}
			
		}

		@Override
		public void onResume() {
			super.onResume();
			// The title text names the page. onPause ends the page with the same text, so the
			// title must not change in between.
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		/**
		 * havexiangxi is true only for lottery indexes 1, 2, 3, 4, 6, 7, 8, 9, 10 and 11. Every
		 * other index gets false.
		 */
		@Override
		public void processButtonFragment(View view) {
			int i = view.getId();
			Intent intent = new Intent();
			super.processButtonFragment(view);
			switch (i) {
			case R.id.btnleft:
				getActivity().finish();
				break;
			case R.id.btnfenxiang:

				break;
			case R.id.llkaijiang:// 开奖详情

				intent.setClass(getActivity(), KaiJiangDetailsActivity.class);
				intent.putExtra("LotteryType", getLotteryType());
				intent.putExtra("showheader", true);
				if (getLotteryType() != 1
						&& getLotteryType() != 4
						&& getLotteryType() != 2
						&& getLotteryType() != 7
						&& getLotteryType() != 8
						&& getLotteryType() != 6
						&& getLotteryType() != 3
						&& getLotteryType() != 10
						&& getLotteryType() != 9
						&& getLotteryType() != 11
				) {
					intent.putExtra("havexiangxi", false);
				} else {
					intent.putExtra("havexiangxi", true);
				}
				intent.putExtra("touzhu", false);
				startActivity(intent);
				break;

			case R.id.btntouzhu:
				break;

			default:
				break;
			}

		}

		/**
		 * A visible section collapses and its arrow rotates from 180 to 0 degrees. A hidden
		 * section expands and its arrow rotates from 0 to 180. All three animations last 400 ms.
		 * fillAfter keeps the arrow at its final angle, and any earlier animations are cleared
		 * first.
		 */
		public void setAnimation(LinearLayout view, int lid, int iid) {
			LinearLayout linearlayout = (LinearLayout) view.findViewById(lid);
			final int iv1 = 180;
			final int iv2 = 0;
			int n = linearlayout.getVisibility();
			boolean collapsed;
			if (n == View.VISIBLE) {
				collapsed = true;
			} else {
				collapsed = false;
			}
			ImageView imageview = (ImageView) view.findViewById(iid);
			imageview.setAnimation(null);
			RotateAnimation ra = new RotateAnimation(iv2, iv1,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			ra.setDuration(400);
			ra.setFillAfter(true);
			RotateAnimation rar = new RotateAnimation(iv1, iv2,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rar.setDuration(400);
			rar.setFillAfter(true);
			if (collapsed) {
				imageview.startAnimation(rar);
			} else {
				imageview.startAnimation(ra);
			}
			linearlayout.setAnimation(null);
			ExpandCollapseAnimation animation = new ExpandCollapseAnimation(
					linearlayout, collapsed ? 1 : 0);
			animation.setDuration(400);
			linearlayout.startAnimation(animation);
		}

		@Override
		public void doDialogYesFragment(int what) {
			super.doDialogYesFragment(what);
		}

		@Override
		public void doDialogYesFragment(int what, String text) {
			super.doDialogYesFragment(what);
		}

		@Override
		public void onHeaderRefresh(View view) {
			sendRequest();
		}

		private void kongZhiFangAnNeiRongXianShi(View touzhujilu, View myzhconkaijiang, ImageTextButton btntouzhu) {
			
		}
	}

	@Override
	public void onResume() {
		// Session tracking for the activity, separate from the fragment's page tracking by title.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Java lets the outer class call the nested fragment's private sendRequest. The null check
	 * covers the case where details was never set.
	 */
	public void sendRequest() {
		if (details != null) {
			((JiLuXiangQingFragment) details).sendRequest();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public String getInnerClassName() {
		return JiLuXiangQingFragment.class.getName();
	}
}
