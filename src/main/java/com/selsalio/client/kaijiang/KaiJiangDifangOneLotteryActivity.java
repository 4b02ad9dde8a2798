/*
 * Shows the draw history of one lottery as a pull-to-refresh list whose rows show each draw's
 * issue, time and numbers as ball views. The activity hosts a nested fragment that reads the
 * lottery name and type from its arguments and asks DoNetWork for page 1. Results come back
 * through doMessage, where page 1 replaces the record data and later pages are appended to it. The
 * adapter reads that shared data object, plus an errorType flag set by the fragment, to choose
 * between a status row and record rows. Ball views are built once when a row view is created and
 * only refilled when it is bound again.
 */
package com.selsalio.client.kaijiang;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.JiLuData;
import com.selsalio.client.data.KaiJiangDiFangJiLu;
import com.selsalio.client.data.KaiJiangJiLuData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.MyQiuTextView;
import com.selsalio.client.ui.TitleView;

import java.util.Vector;

public class KaiJiangDifangOneLotteryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact must be set before createAcvityFragment, which receives it as the host.
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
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

	/**
	 * Reports the nested fragment's class by its fully qualified name.
	 */
	@Override
	public String getInnerClassName() {
		return KaiJiangDifangOneLotteryFragment.class.getName();
	}

	static public class KaiJiangDifangOneLotteryFragment extends BaseActivity.BaseFragment
			implements DropRefreshListView.OnRefreshListener {

		DropRefreshListView listView;
		public Resources resources;
		/**
		 * Decides whether the latest draw is drawn with dice images instead of numbered balls;
		 * onCreateView sets it from the lottery name.
		 */
		private boolean iskuaisan = false;

		public static KaiJiangDifangOneLotteryFragment newInstance(Bundle bundle) {
			KaiJiangDifangOneLotteryFragment newFragment = new KaiJiangDifangOneLotteryFragment();
			newFragment.setArguments(bundle);
			return newFragment;
		}

		public String getLotteryName() {
			return getArguments().getString("LotteryName");
		}

		public int getLotteryType() {
			return getArguments().getInt("LotteryType", 0);
		}

		/**
		 * Types 0 to 3 map to string resources through Constants.caipiaomingling; any higher type
		 * is sent as its own decimal text, so type 7 yields "7".
		 */
		public String getLotteryNo() {
			if (getLotteryType() <= 3)
				return getString(Constants.caipiaomingling[getLotteryType()]);
			else
				return "" + getLotteryType();
		}

		@Override
		public void onResume() {
			super.onResume();
			// The page name is the lottery name plus a suffix, so each lottery is timed as its own
			// page; onPause ends the same name.
			MobclickAgent.onPageStart(getLotteryName() + "开奖");
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(getLotteryName() + "开奖");
		}

		View currentView = null;
		String[] allData = null;
		String[] showData = null;
		boolean needlianwang = true;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Restores the record list saved under "dfdata" so a recreated fragment can show it
			// again; otherwise it starts with an empty data object.
			if (savedInstanceState != null) {
				data = (KaiJiangJiLuData) savedInstanceState.getSerializable("dfdata");
			} else {
				data = new KaiJiangJiLuData();
			}
			currentView = inflater.inflate(R.layout.activity_kaijiang_normal, null);
			// resources must be set before the adapter is built on the following lines, because
			// the adapter constructor reads dimensions from it.
			resources = currentView.getResources();
			listView = (DropRefreshListView) currentView.findViewById(R.id.list);
			detailAdapter = new KaiJiangDiFangDetailAdapter(this);
			data.setIsquanguo(false);
			listView.setAdapter(detailAdapter);
			setRefreshType(listView);
			listView.setOnRefreshListener(this);
			titleView = (TitleView) currentView.findViewById(R.id.titleView);

			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);

			titleView.setTitleText(getLotteryName());
			// Either of the two substrings switches the first row to dice images; all other names
			// keep plain balls.
			if (getLotteryName().indexOf("快3") >= 0 || getLotteryName().indexOf("快三") >= 0) {
				setIskuaisan(true);
			} else {
				setIskuaisan(false);
			}
			return currentView;
		}

		@Override
		public void onSaveInstanceState(Bundle savedInstanceState) {
			super.onSaveInstanceState(savedInstanceState);
			// Uses the same key that onCreateView reads back.
			savedInstanceState.putSerializable("dfdata", data);
		}

		KaiJiangJiLuData data;
		KaiJiangDiFangDetailAdapter detailAdapter;

		public void initUI() {
			// Clearing first makes getCount report the single status row until the first page
			// arrives; errorType 1 makes that row read as loading.
			data.listItem.clear();
			DoNetWork.getKaiJiang(this, Constants.MSG_KAIJIANG_LIST, 1, getLotteryType(), getLotteryNo(), true);
			detailAdapter.errorType = 1;
		}
		
		public void processButtonFragment(View v) {
			int id = v.getId();
			// The base handling runs first; only the left title button finishes the host activity.
			super.processButtonFragment(v);
			if (R.id.btnleft == id) {
				getMyBfa().finish();
			}
		}

		public void doMessage(Message msg) {
			// Messages that arrive after the fragment is detached are dropped before any view or
			// adapter is touched.
			if (!isAdded()) {
				return;
			}
			super.doMessage(msg);
			switch (msg.what) {
			case Constants.MSG_KAIJIANG_LIST:
				// Any successful list reply clears the error state, so getView renders records
				// again.
				detailAdapter.errorType = 0;
				JiLuData jData = (JiLuData) msg.obj;
				if (jData.pageIndex == 1) {
					// 新查询
					data = (KaiJiangJiLuData) msg.obj;
					data.setIsquanguo(false);
					data.initItem();
				} else
				// 追加下一页
				{
					// Later pages parse the reply's JSON into the existing list and copy its
					// paging counters, so onLoadMore asks for the page after this one.
					data.initItem(jData.jsonString);
					data.pageIndex = jData.pageIndex;
					data.allPages = jData.allPages;
				}
				detailAdapter.notifyDataSetChanged();
				// 数据加载
				if (jData.allPages <= jData.pageIndex) {
					// When the reply reports no pages beyond the current one, for example allPages
					// 3 and pageIndex 3, the list is marked fully loaded.
					listView.setAllLoad(true, jData.pageIndex);
				} else {
					listView.setAllLoad(false, jData.pageIndex);
				}
				break;
			case 3040161:
				// This reply carries the status code in arg1 and an optional message in obj; it
				// only changes the adapter while no records are shown, so a failed refresh keeps
				// the rows already loaded.
				if (data.listItem.size() == 0) {
					detailAdapter.errorType = msg.arg1;
					detailAdapter.errorString = (String) msg.obj;
					if (detailAdapter.errorString == null || detailAdapter.errorString.equals("")) {
						detailAdapter.errorString = "该彩种暂无开奖信息";
					}
					detailAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}

		}

		@Override
		public void onStartPull() {
			// 开始刷新
		}

		@Override
		public void onComplete(int type) {
			// 刷新完成
		}

		public void onRefresh() {
			// A failure state of 2 or more is turned back into the loading row before the request,
			// so the user sees progress instead of the old failure text.
			if (detailAdapter.errorType >= 2) {
				detailAdapter.errorType = 1;
				detailAdapter.notifyDataSetChanged();
			}
			// Always asks for page 1, so a successful reply replaces the whole list through the
			// page-1 branch of doMessage.
			DoNetWork.getKaiJiang(this, Constants.MSG_KAIJIANG_LIST, 1, getLotteryType(), getLotteryNo(), false);
		}

		@Override
		public void onLoadMore() {
			// Asks for the page after the last one received, or page 1 when there is no data
			// object.
			DoNetWork.getKaiJiang(this, Constants.MSG_KAIJIANG_LIST, data != null ? data.pageIndex + 1 : 1,
					getLotteryType(), getLotteryNo(), false);
		}

		public boolean isIskuaisan() {
			return iskuaisan;
		}

		public void setIskuaisan(boolean iskuaisan) {
			this.iskuaisan = iskuaisan;
		}

		public class KaiJiangDiFangDetailAdapter extends BaseAdapter {
			/**
			 * Fields that depend on screen metrics are recomputed in the constructor, so their
			 * initial values are placeholders.
			 */
			public int lotteryType = 0;
			int padding = 6;
			int lineNum = 10;
			int resid = R.layout.list_kaijiang_normal_item;
			/**
			 * 0 shows records, 1 shows the loading row, and 2 or 3 show the failure row; other
			 * non-zero values make getView return the convertView it was given.
			 */
			public int errorType = 1;
			public String errorString = "";
			/**
			 * Indexed by the dice value, so entries 1 to 6 are used and index 0 only pads the
			 * table.
			 */
			public int[] qiuimage1 = { -1, R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4,
					R.drawable.dice_5, R.drawable.dice_6 };
			/**
			 * Index 0 is used for numbers of the first group and index 1 for the second group;
			 * textColor follows the same order.
			 */
			public int[] qiuimage = { R.drawable.round_red, R.drawable.round_blue };
			public int[] textColor = { R.color.color_red, R.color.color_blueqiu };
			public LayoutInflater mInflater;
			public int loadFailHeight = -1;
			KaiJiangDifangOneLotteryFragment act;

			public KaiJiangDiFangDetailAdapter(KaiJiangDifangOneLotteryFragment a) {

				this.act = a;
				mInflater = LayoutInflater.from(act.getActivity());
				loadFailHeight = getLoadFailHeight();
				// Computes how many balls fit on one line with at least the base gap between them:
				// n balls need n*qiuwidth + (n-1)*padding <= w. With w 700, padding 16 and
				// qiuwidth 60, lineNum is 716/76 = 9.
				int w = Constants.width - resources.getDimensionPixelOffset(R.dimen.dimens03) * 2;
				padding = resources.getDimensionPixelSize(R.dimen.dimens16);
				paddingqu = resources.getDimensionPixelSize(R.dimen.dimens01);
				qiuwidth = resources.getDimensionPixelSize(R.dimen.kaijiang_qiu_width);
				lineNum = (w + padding) / (padding + qiuwidth);

				// The space left over is then spread evenly over the gaps: (700 - 9*60) / 8 = 20
				// pixels between balls in that example.
				padding = (w - lineNum * qiuwidth) / (lineNum - 1);
			}

			/**
			 * Shown when there is no error and no records, since getCount still reports one row
			 * when the list is empty.
			 */
			public View initNoDataView(View convertView) {
				// 无开奖数据
				convertView = mInflater.inflate(R.layout.loadingwushuju, null);
				TextView tv = (TextView) convertView.findViewById(R.id.tv1);
				tv.setText("该彩种暂无开奖信息");
				tv.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0, 0);
				tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				tv.setTextColor(resources.getColor(R.color.normal_text_color));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size01));
				convertView.setTag(null);
				return convertView;

			}

			public View initErrorView(View convertView) {

				if (errorType == 1) {
					// 获取数据中
					convertView = mInflater.inflate(R.layout.loadingwushuju, null);
					TextView tv = (TextView) convertView.findViewById(R.id.tv1);
					// A network type of -1 is treated as having no connection, so the loading
					// state reads as a failure instead of waiting.
					if (NetworkUtil.getNetworkType(act.getActivity()) == -1) {
						tv.setText("获取数据失败");
					} else {
						tv.setText("获取数据中");
					}
					tv.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0, 0);
					// The height is computed again here if the constructor could not read the
					// window frame, so the status text fills the visible area under the header.
					if (loadFailHeight == -1)
						loadFailHeight = getLoadFailHeight();
					tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadFailHeight));
					tv.setTextColor(resources.getColor(R.color.normal_text_color));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size01));
					convertView.setTag(null);
				} else if (errorType == 2 || errorType == 3) {
					// 获取失败
					convertView = mInflater.inflate(R.layout.loadingwushuju, null);
					TextView tv = (TextView) convertView.findViewById(R.id.tv1);
					tv.setText("获取数据失败");
					tv.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0, 0);
					if (loadFailHeight == -1)
						loadFailHeight = getLoadFailHeight();
					tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadFailHeight));
					tv.setTextColor(resources.getColor(R.color.normal_text_color));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size01));
					convertView.setTag(null);
				} else {
					return convertView;
				}
				return convertView;
			}

			@Override
			public int getCount() {
				// An empty list still reports one row so that a status or no-data view can be
				// shown.
				return data.listItem.size() == 0 ? 1 : data.listItem.size();
			}

			public Object getItem(int position) {
				return data.listItem.size() == 0 ? null : data.listItem.get(position);
			}

			public int getLoadFailHeight() {
				try {
					Rect frame = new Rect();
					act.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					// Visible window height minus the header height; any exception while reading
					// the window yields -1, which initErrorView treats as not yet known.
					loadFailHeight = frame.bottom - frame.top
							- resources.getDimensionPixelSize(R.dimen.header_height);
					return loadFailHeight;
				} catch (Exception e) {
					return -1;
				}
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// While errorType is non-zero every position shows the status view, even if
				// records exist.
				if (errorType != 0) {
					return initErrorView(convertView);
				}
				// Only reachable with an empty list, where position 0 equals size 0.
				if (position == data.listItem.size()) {
					return initNoDataView(convertView);
				}
				return initView(null, position, convertView, parent);
			}

			int paddingqu, qiuwidth;

			public View initView(KaiJiangDiFangDetaillHolder holder, int position, View convertView,
					ViewGroup parent) {
				int layoutID = resid;
				KaiJiangDiFangJiLu kaijiangdata = (KaiJiangDiFangJiLu) data.get(position);

				// Ball views are built only here, when a row view is created or a recycled view
				// has no holder tag; a recycled row keeps the ball layout of the record it was
				// first built for, and initQiuData refills its text.
				if (convertView == null) {
					holder = new KaiJiangDiFangDetaillHolder();
					convertView = mInflater.inflate(layoutID, null);
					holder = initHolder(holder, position, convertView);

					initQiuView(convertView, kaijiangdata, holder);
					convertView.setTag(holder);

				} else {
					holder = (KaiJiangDiFangDetaillHolder) convertView.getTag();
					if (holder == null) {
						holder = new KaiJiangDiFangDetaillHolder();
						convertView = mInflater.inflate(layoutID, null);
						holder = initHolder(holder, position, convertView);
						initQiuView(convertView, kaijiangdata, holder);
						convertView.setTag(holder);
					}

				}

				holder.tvqihao.setText("第" + kaijiangdata.getIssue() + "期");
				holder.tvtime.setText(kaijiangdata.getCreateTime());
				initQiuData(position, kaijiangdata, holder);
				return convertView;
			}

			/**
			 * The content is split at "|" into a first and a second group, and both are joined
			 * into a third list that is walked in order; a content without "|" gets an empty
			 * second group.
			 */
			public void initQiuData(int position, KaiJiangDiFangJiLu kaijiangdata, KaiJiangDiFangDetaillHolder holder) {
				String contents = kaijiangdata.getContent();
				String content[] = IOUtils.splitsToArray(contents, "|");

				int textcolor = resources.getColor(R.color.c_text_w);
				Vector<Vector<String>> vss = new Vector<Vector<String>>();
				if (content.length == 2) {
					vss.add(IOUtils.splits(content[0], " "));
					vss.add(IOUtils.splits(content[1], " "));
					vss.add(IOUtils.splits(content[0] + " " + content[1], " "));
				} else {
					vss.add(IOUtils.splits(content[0], " "));
					vss.add(new Vector<String>());
					vss.add(IOUtils.splits(content[0], " "));
				}
				int v = 0;
				for (int j = 0; j < vss.get(2).size(); j++) {
					String s = vss.get(2).get(j);
					// The same entries are skipped as in initQiuView, so v counts only real
					// numbers and matches the order in which the ball views were added to tvqiu.
					if (s == null || s.equals("") || s.equals("--") || holder.tvqiu.isEmpty()) {
						continue;
					}
					int k = 0;
					// Entries past the first group's size belong to the second group and use the
					// second image and color; a first group of three makes the fourth combined
					// entry k = 1.
					if (j >= vss.get(0).size()) {
						k = 1;
					}
					int qiucolor = resources.getColor(textColor[k]);
					// If a recycled row has fewer ball views than this record has numbers, the
					// extra numbers all go to the last ball view.
					int q = v < holder.tvqiu.size() ? v : holder.tvqiu.size() - 1;
					v++;
					MyQiuTextView tv = holder.tvqiu.get(q);
					// Only the first row, the latest draw, gets filled ball images with white
					// text; other rows drop the background and color the text by group.
					if (position == 0) {
						tv.setTextColor(textcolor);
						if (isIskuaisan()) {
							try {
								// For dice lotteries a numeric value picks a dice image and the
								// text is cleared; a value that fails to parse or to index falls
								// back to a plain ball with its text.
								int qq = Integer.parseInt(vss.get(2).get(j));
								if (qq < qiuimage1.length)
									tv.setBackgroundResource(qiuimage1[qq]);

								tv.setText("");
							} catch (Exception e) {
								tv.setBackgroundResource(qiuimage[k]);
								tv.setText(vss.get(2).get(j));
							}
						} else {
							tv.setBackgroundResource(qiuimage[k]);
							tv.setText(vss.get(2).get(j));

						}
					} else {
						tv.setBackgroundDrawable(null);
						tv.setTextColor(qiucolor);
						tv.setText(vss.get(2).get(j));
					}
				}
			}

			public void initQiuView(View convertView, KaiJiangDiFangJiLu kaijiangdata,
					KaiJiangDiFangDetaillHolder holder) {
				String contents = kaijiangdata.getContent();
				holder.tvqiu = new Vector<MyQiuTextView>();
				UILApplication.getGResources();
				String content[] = IOUtils.splitsToArray(contents, "|");
				Vector<Vector<String>> vss = new Vector<Vector<String>>();
				if (content.length == 2) {
					vss.add(IOUtils.splits(content[0], " "));
					vss.add(IOUtils.splits(content[1], " "));
					vss.add(IOUtils.splits(content[0] + " " + content[1], " "));
				} else {
					vss.add(IOUtils.splits(content[0], " "));
					vss.add(new Vector<String>());
					vss.add(IOUtils.splits(content[0], " "));
				}
				// Example: 7 numbers with lineNum 5 give (7 + 4) / 5 = 2 lines, slots 0 to 4 on
				// the first and 5 and 6 on the second.
				int count = vss.get(0).size() + vss.get(1).size();
				int linecount = (count + lineNum - 1) / lineNum;
				for (int n = 0; n < linecount; n++) {
					LinearLayout lllll = new LinearLayout(UILApplication.getContext());
					lllll.setOrientation(LinearLayout.HORIZONTAL);
					lllll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					// Every line but the last gets bottom padding to separate the lines.
					if (n < linecount - 1) {
						lllll.setPadding(0, 0, 0, UILApplication.getDimensionPixelSize(R.dimen.dimens16));
					}
					for (int j = 0; j < lineNum; j++) {
						// Slots past count and entries that are empty or "--" get no ball.
						// initQiuData skips the same entries.
						if (!((lineNum * n + j + 1) <= count && vss.get(2).get(lineNum * n + j) != null
								&& !vss.get(2).get(lineNum * n + j).equals("") && !vss.get(2).get(lineNum * n + j)
								.equals("--"))) {
							continue;
						}

						// Chooses the group from the slot's index in the combined list, as
						// initQiuData does.
						int k = 0;
						if (!(lineNum * n + j < vss.get(0).size())) {
							k = 1;
						}
						MyQiuTextView tv = new MyQiuTextView(UILApplication.getContext());
						tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
						tv.setBackgroundResource(qiuimage[k]);
						tv.setText(vss.get(2).get(lineNum * n + j));

						tv.setTextColor(tv.getResources().getColor(R.color.c_text_w));

						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								getResources().getDimensionPixelSize(R.dimen.text_size11));
						LinearLayout ll = new LinearLayout(UILApplication.getContext());
						// Each ball sits in its own wrapper whose right padding makes the gap; the
						// last column gets none, so a full line spans exactly the width used for
						// lineNum.
						if (j != lineNum - 1) {
							ll.setPadding(0, 0, padding, 0);
						}
						ll.addView(tv, new ViewGroup.LayoutParams(qiuwidth, qiuwidth));
						lllll.addView(ll);
						holder.tvqiu.add(tv);
					}
					// A draw that fits on one line gets an extra spacer of width paddingqu after
					// its balls.
					if (linecount == 1) {
						LinearLayout ll = new LinearLayout(UILApplication.getContext());
						ll.setPadding(paddingqu, 0, 0, 0);
						lllll.addView(ll, new ViewGroup.LayoutParams(paddingqu, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
					holder.llcon.addView(lllll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}

			}

			private KaiJiangDiFangDetaillHolder initHolder(KaiJiangDiFangDetaillHolder holder, int position,
					View convertView) {
				holder.tvqihao = (TextView) convertView.findViewById(R.id.tvqihao);
				holder.tvtime = (TextView) convertView.findViewById(R.id.tvtime);
				holder.llcon = (LinearLayout) convertView.findViewById(R.id.llcontent);
				// Removes views left in the content container from the inflated layout, so
				// initQiuView starts with an empty container.
				holder.llcon.removeAllViews();
				holder.tvqiu = new Vector<MyQiuTextView>();
				return holder;
			}

			/**
			 * Caches the row's views; tvqiu holds the ball views in the same order as the
			 * non-skipped combined numbers, which initQiuData relies on.
			 */
			class KaiJiangDiFangDetaillHolder {
				TextView tvtime;
				TextView tvqihao;
				LinearLayout llcon;
				public Vector<MyQiuTextView> tvqiu;
			}
		}
	}
}
