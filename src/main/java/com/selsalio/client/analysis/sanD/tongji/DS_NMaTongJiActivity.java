/*
 * Shows, for the draw history stored in the DBManager.DB_TYPE_3D database, miss statistics for
 * each combination from one code up to nine codes in a scrollable table, with a trend screen for
 * any row. initUI wires the views, initDB loads every draw newest first into issueList and
 * lotdata, initData resets the window to the latest 100 issues, and initTable builds the header
 * and sends MSG_TABLE_HUQI. doMessage runs ComputeMethodLib.ComputeResult on a worker thread, then
 * on MSG_FRESH fills the table rows, reapplies any sort and refreshes the table. Changing the
 * issue range, number type or code count reruns that cycle. Asking for a trend first checks
 * permission, then builds a SQL filter and opens DS_ZhiBiaoFenXiActivity.
 */
package com.selsalio.client.analysis.sanD.tongji;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.db.DBManager;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.sanD.qushi.DS_ZhiBiaoFenXiActivity;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.popmenu.PopMenu;
import com.selsalio.client.ui.vhtableview.VHTableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin host activity: onCreate hands construction to createAcvityFragment, and getInnerClassName
 * reports the nested fragment class below.
 */
public class DS_NMaTongJiActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session start, paired with onPause in every activity so time on screen is
		// recorded.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return NMaTongJiFragment.class.getName();
	}

	// ------------------------NMaTongJi_Fragment 开始-----------------------
	/**
	 * 数字彩-->号码统计-->一码-->多码；
	 */
	public static class NMaTongJiFragment extends BaseFragment implements VHTableAdapter.VHTableTitleChange {

		private View view;
		VHTableView vht_table;
		ArrayList<String> titleData;
		ArrayList<ArrayList<String>> contentData;
		VHTableAdapter tableAdapter;
		TextView tv_leftqihao;
		TextView tv_rightqihao;
		List<DataStati_ret_model> dataModel;

		public PopMenu popMenu;// 菜单
		/**
		 * Index into tbStr, tbWidthStr and TongJi_Data.NMa_Data, so it must stay within 0..8.
		 */
		public int tbIndex = 0;
		public String[] tbStr = { "一码", "两码", "三码", "四码", "五码", "六码", "七码", "八码", "九码" };
		/**
		 * Entry tbIndex has tbIndex + 1 characters and is handed to the table adapter for the
		 * selected code count.
		 */
		public String[] tbWidthStr = { "0", "01", "012", "0123", "01234", "012345", "0123456", "01234567", "012345678" };
		/**
		 * Code counts with index below this (一码, 两码) hide the number-type row (all / 组三 / 组六).
		 */
		public int idx = 2;

		private ImageView mHeaderArrowView;// arrows image
		private PopMenu.OnPopMenuItemClickListener popMenuItemListener = new PopMenu.OnPopMenuItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position) {
				tbIndex = position;
				// Persisted so onCreateView reopens on the last chosen code count.
				saveSharedPreferencesInt("NMaTongJi_Index", tbIndex);

				if (tbIndex < idx) {
					ll_haomaleixing.setVisibility(View.GONE);
				} else {
					ll_haomaleixing.setVisibility(View.VISIBLE);
				}
				titleView.setTitleText(tbStr[tbIndex] + "统计");
				// initData resets range and type to their defaults before initTable rebuilds the
				// header and adapter for the new code count and starts a recompute.
				initData();
				initTable();
				popMenu.dismiss();

				if (tbStr[tbIndex].equals("两码")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_NMTJ2Ma");
				} else if (tbStr[tbIndex].equals("四码")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_NMTJ4Ma");
				} else if (tbStr[tbIndex].equals("五码")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_NMTJ5Ma");
				} else if (tbStr[tbIndex].equals("六码")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_NMTJ6Ma");
				}
			}
		};

		/**
		 * Parallel to rb_qi; position 0 must be the 100-issue button because initData checks
		 * rb_qi[0].
		 */
		private int[] rb_qi_resid = { R.id.rb_100qi, R.id.rb_200qi, R.id.rb_500qi, R.id.rb_1000qi, R.id.rb_quanbuqici };
		/**
		 * Number of issues in the current window; also passed to the trend screen.
		 */
		private int qicishu = 100;
		private RadioGroup rg_qi;
		private RadioButton[] rb_qi = new RadioButton[rb_qi_resid.length];

		LinearLayout ll_haomaleixing;
		private int haomaleixing_index = 0;
		/**
		 * Last sort requested from the table header (column, and 0 ascending or other descending);
		 * 0/0 means rows stay in NMa_Data order.
		 */
		private int idx_column = 0, idx_orderby = 0;

		/**
		 * Oldest issue of the window; toIssue is the newest. issueList is newest first, so
		 * indexOf(toIssue) <= indexOf(fromIssue).
		 */
		private String fromIssue;
		private String toIssue;
		private ArrayList<String> issueList;
		DBService dbService;
		Map<String, ArrayList<String>> issueWheeldata;
		/**
		 * Top distinct current-miss values in descending order, built by compare and handed to the
		 * adapter; the footer says current-miss backgrounds are ranked from high to low.
		 */
		ArrayList<String> dangqianyilouData;
		List<LotInfo> lotdata;
		// 会员时用到一串号码
		String number = "";

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.ds_nmatongji, null);

			// With no saved choice, opens on index 4 (五码).
			tbIndex = getSharedPreferencesInt("NMaTongJi_Index", 4);

			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, 4);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);
			titleView.setTitleText(tbStr[tbIndex] + "统计");
			popMenu = new PopMenu(getActivity(), R.layout.popmenu4);
			// At most three columns, so the nine code counts form a 3 x 3 grid.
			popMenu.initPopMenu(tbStr.length <= 3 ? tbStr.length : 3, tbStr, tbIndex);// 行列数自定义
			popMenu.setItem_resid(R.layout.popmenu_item4);

			popMenu.setOnPopMenuItemClickListener(popMenuItemListener);
			mHeaderArrowView = (ImageView) view.findViewById(R.id.pulldown_header_arrow);
			popMenu.setArrowsImg(mHeaderArrowView);
			ll_haomaleixing = (LinearLayout) view.findViewById(R.id.ll_haomaleixing);
			if (tbIndex < idx) {
				ll_haomaleixing.setVisibility(View.GONE);
			} else {
				ll_haomaleixing.setVisibility(View.VISIBLE);
			}

			return view;
		}

		/**
		 * Needs issueList loaded and the rb_qi and label views bound, so it runs after initDB and
		 * the bindings in initUI; get(qicishu - 1) needs at least 100 issues.
		 */
		private void initData() {

			haomaleixing_index = 0;
			qicishu = 100;
			// With newest-first order, index 99 is the 100th most recent issue.
			fromIssue = issueList.get(qicishu - 1);// 起始期：往前第100期
			toIssue = issueList.get(0);// 最新期
			((RadioButton) view.findViewById(R.id.rb_quanbuleixing)).setChecked(true);
			((RadioButton) view.findViewById(R.id.rb_100qi)).setChecked(true);
			// 期次显示为“xxx期”格式；
			tv_leftqihao.setText(fromIssue + "期");
			tv_rightqihao.setText(toIssue + "期");

			rb_qi[0].setChecked(true);
			for (int i = 1; i < rb_qi_resid.length; i++) {
				rb_qi[i].setChecked(false);
			}
			idx_column = 0;
			idx_orderby = 0;
		}

		private void initDB() {
			dbService = new DBService(getMyBfa());
			issueList = new ArrayList<>();
			lotdata = new ArrayList<>();
			SQLiteDatabase DB = DBManager.getDBManager(UILApplication.getContext())
					.openDatabase(DBManager.DB_TYPE_3D);
			// Polls every 10 ms while isDbLockedByCurrentThread reports true before querying.
			while (DB.isDbLockedByCurrentThread()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// distinct关键字过滤掉重复数据是以选取的字段（在select后面的字段）为基准的；
			Cursor c = DB.rawQuery("select DISTINCT issue, lotnumer from LotInfo order by issue desc", null);
			// 按期号从新到旧取出全部开奖数据
			while (c.moveToNext()) {
				issueList.add(c.getString(0));
				LotInfo nLot = new LotInfo();
				nLot.TongjiNumber = c.getString(1);
				// One-based position in newest-first order, so 1 is the latest draw.
				nLot.Temp_No = c.getPosition() + 1;
				lotdata.add(nLot);
			}
			c.close();
			DB.close();
			// The start-issue picker is built from the 100th newest issue back to the oldest, so
			// it offers no issue newer than that.
			issueWheeldata = FilterNumber.getIssueWheelData(issueList.subList(100 - 1, issueList.size()));
		}

		@Override
		public void initUI() {
			view.findViewById(R.id.rb_quanbuleixing).setOnClickListener(this);
			view.findViewById(R.id.rb_zusan).setOnClickListener(this);
			view.findViewById(R.id.rb_zuliu).setOnClickListener(this);

			view.findViewById(R.id.ll_leftqihao).setOnClickListener(this);
			// The end of the range is fixed to the latest issue, so its arrow is hidden and
			// ll_rightqihao does nothing.
			view.findViewById(R.id.iv_rightjiantou).setVisibility(View.GONE);
			tv_leftqihao = (TextView) view.findViewById(R.id.tv_leftqihao);
			tv_rightqihao = (TextView) view.findViewById(R.id.tv_rightqihao);
			view.findViewById(R.id.Btnshuaxin).setOnClickListener(this);
			// 期次数选择：
			rg_qi = (RadioGroup) view.findViewById(R.id.rg_qi);
			for (int i = 0; i < rb_qi_resid.length; i++) {
				rb_qi[i] = (RadioButton) view.findViewById(rb_qi_resid[i]);
				rb_qi[i].setOnClickListener(this);
			}

			// Order matters: initData reads issueList from initDB, and initTable's recompute reads
			// the window set by initData.
			initDB();
			initData();
			initTable();
		}

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (dbService != null) {
				dbService = null;
			}
			if (lotdata != null) {
				lotdata.clear();
				lotdata = null;
			}
			if (dataModel != null) {
				dataModel.clear();
				dataModel = null;
			}
			if (issueList != null) {
				issueList.clear();
				issueList = null;
			}
			if (issueWheeldata != null) {
				issueWheeldata.clear();
				issueWheeldata = null;
			}
			if (titleData != null) {
				titleData.clear();
				titleData = null;
			}
			if (contentData != null) {
				contentData.clear();
				contentData = null;
			}
			if (dangqianyilouData != null) {
				dangqianyilouData.clear();
				dangqianyilouData = null;
			}
		}

		@Override
		public void finish() {
			getMyBfa().finish();
		}

		/**
		 * Header has seven columns, so each row from filterData carries seven values. The adapter
		 * keeps these same contentData and dangqianyilouData lists, and filterData refills them in
		 * place, so updateContentAdapter shows new data without a new adapter.
		 */
		private void initTable() {
			vht_table = (VHTableView) view.findViewById(R.id.vht_table);
			titleData = new ArrayList<>();
			titleData.add(tbStr[tbIndex]);
			titleData.add("当前\n遗漏");
			titleData.add("上次\n遗漏");
			titleData.add("最大\n遗漏");
			titleData.add("平均\n遗漏");
			titleData.add("最大\n连出");
			titleData.add("更多\n操作");
			contentData = new ArrayList<>();
			dangqianyilouData = new ArrayList<>();
			sendEmptyMessage(MSG_TABLE_HUQI);
			tableAdapter = new VHTableAdapter(getMyBfa(), this, titleData, tbWidthStr[tbIndex], contentData,
					dangqianyilouData);
			vht_table.setShowTitle(true);
			vht_table.setFirstColumnIsMove(false);
			vht_table.setNeedFooter(true);
			vht_table.setFooterText("注：当前遗漏值背景由高至低依次为 红、黄、蓝");
			vht_table.setAdapter(tableAdapter);
		}

		private void updateTable() {
			// Table is hidden until MSG_FRESH makes it visible again with the recomputed rows.
			vht_table.listView.setVisibility(View.INVISIBLE);
			sendEmptyMessage(MSG_TABLE_HUQI);
		}

		private void filterData() {
			contentData.clear();
			dangqianyilouData.clear();
			// Rows follow NMa_Data[tbIndex] order and pair entry i with dataModel entry i;
			// combinations with no result entry get no row.
			for (int i = 0; i < TongJi_Data.NMa_Data[tbIndex].length; i++) {
				if (i < dataModel.size()) {
					ArrayList<String> strArr = new ArrayList<>();
					strArr.add("" + TongJi_Data.NMa_Data[tbIndex][i]);
					strArr.add("" + dataModel.get(i).cDqyl);
					compare(dangqianyilouData, "" + dataModel.get(i).cDqyl);
					strArr.add("" + dataModel.get(i).cscyl);
					strArr.add("" + dataModel.get(i).czdyl);
					strArr.add("" + dataModel.get(i).cyljz);
					strArr.add("" + dataModel.get(i).czdlc);
					// Empty cell for the action column.
					strArr.add("");
					contentData.add(strArr);
				}
			}
		}

		/**
		 * Inserts a value into a descending list of distinct integers, ignoring ties and values
		 * below the third entry. Trace: [] plus 5 gives [5]; 8 gives [8,5]; 5 is ignored; 6 gives
		 * [8,6,5]; 7 gives [8,7,6,5]; 4 is ignored. The list can grow past three, but its first
		 * three entries are always the three largest distinct values seen. Entries must be integer
		 * text.
		 */
		private void compare(ArrayList<String> strArr, String string) {
			if (strArr.size() == 0) {
				strArr.add(0, string);
			} else if (strArr.size() == 1) {
				int a = Integer.valueOf(strArr.get(0));
				int b = Integer.valueOf(string);
				if (b > a) {
					strArr.add(0, string);
				} else if (b < a) {
					strArr.add(1, string);
				}
			} else if (strArr.size() == 2) {
				int a = Integer.valueOf(strArr.get(0));
				int b = Integer.valueOf(strArr.get(1));
				int c = Integer.valueOf(string);
				if (c > a) {
					strArr.add(0, string);
				} else if (c < a) {
					if (c > b) {
						strArr.add(1, string);
					} else if (c < b) {
						strArr.add(2, string);
					}
				}
			} else if (strArr.size() >= 3) {
				int a = Integer.valueOf(strArr.get(0));
				int b = Integer.valueOf(strArr.get(1));
				int c = Integer.valueOf(strArr.get(2));
				int d = Integer.valueOf(string);
				if (d > a) {
					strArr.add(0, string);
				} else if (d < a) {
					if (d > b) {
						strArr.add(1, string);
					} else if (d < b) {
						if (d > c) {
							strArr.add(2, string);
						}
					}
				}
			}
		}

		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			Intent intent = new Intent();

			switch (v.getId()) {
			case R.id.rb_100qi:
				// Recomputes only when the count actually changes; issueList.get(qicishu - 1)
				// needs at least that many loaded issues.
				if (qicishu != 100) {
					qicishu = 100;
					fromIssue = issueList.get(qicishu - 1);// 起始期
					toIssue = issueList.get(0);// 最新期
					// Only the left label changes; the right end stays the latest issue.
					tv_leftqihao.setText(fromIssue + "期");
					updateTable();
				}
				break;
			case R.id.rb_200qi:
				if (qicishu != 200) {
					qicishu = 200;
					fromIssue = issueList.get(qicishu - 1);// 起始期
					toIssue = issueList.get(0);// 最新期
					tv_leftqihao.setText(fromIssue + "期");
					updateTable();
				}
				break;
			case R.id.rb_500qi:
				if (qicishu != 500) {
					qicishu = 500;
					fromIssue = issueList.get(qicishu - 1);// 起始期
					toIssue = issueList.get(0);// 最新期
					tv_leftqihao.setText(fromIssue + "期");
					updateTable();
				}
				break;
			case R.id.rb_1000qi:
				if (qicishu != 1000) {
					qicishu = 1000;
					fromIssue = issueList.get(qicishu - 1);// 起始期
					toIssue = issueList.get(0);// 最新期
					tv_leftqihao.setText(fromIssue + "期");
					updateTable();
				}
				break;
			case R.id.rb_quanbuqici:
				if (qicishu != issueList.size()) {
					// 全部 uses every loaded issue, so fromIssue becomes the oldest.
					qicishu = issueList.size();
					fromIssue = issueList.get(qicishu - 1);// 起始期
					toIssue = issueList.get(0);// 最新期
					tv_leftqihao.setText(fromIssue + "期");
					updateTable();
				}
				break;

			case R.id.rb_quanbuleixing:
				if (haomaleixing_index != 0) {
					haomaleixing_index = 0;
					updateTable();
				}
				break;
			case R.id.rb_zusan:
				if (haomaleixing_index != 1) {
					haomaleixing_index = 1;
					updateTable();
				}
				break;
			case R.id.rb_zuliu:
				if (haomaleixing_index != 2) {
					haomaleixing_index = 2;
					updateTable();
				}
				break;
			// -------------------------------------------
			case R.id.ll_leftqihao: {
				// Btnshuaxin later reads the start issue back from this label, so a pick here
				// takes effect only on refresh.
				showQiHaoSelectDialog(getMyBfa(), "请选择年份与期号", issueWheeldata, tv_leftqihao, 0);
			}
				break;
			case R.id.llcenter:{
				popMenu.showAsDropDown(v);
			}
				break;

			case R.id.ll_rightqihao: {
			}
				break;

			case R.id.Btnshuaxin: {
				// Labels carry a 期 suffix, which is stripped to recover the issue strings for
				// numeric comparison.
				String left = tv_leftqihao.getText().toString().replace("期", "");
				String right = tv_rightqihao.getText().toString().replace("期", "");
				if (Integer.valueOf(left) > Integer.valueOf(right)) {
					showToast("起始期次不能大于结束期次");
				} else {
					if (!fromIssue.equals(left) || !toIssue.equals(right)) {
						fromIssue = left;
						toIssue = right;
						// Example: toIssue at index 0 and fromIssue at index 40 gives 40 - 0 + 1 =
						// 41 issues. A custom range matches no preset, so all range buttons are
						// cleared.
						qicishu = issueList.indexOf(fromIssue) - issueList.indexOf(toIssue) + 1;// 按左右期号计算期次数
						for (int i = 0; i < rb_qi_resid.length; i++) {
							rb_qi[i].setChecked(false);
						}
						rg_qi.clearCheck();

						updateTable();
					}
				}
			}
				break;
			case R.id.btnleft:
				finish();
				break;
			}
		}

		/**
		 * Distinct what codes dispatched in doMessage.
		 */
		private int MSG_TABLE_HUQI = 10110000;
		private int MSG_FRESH = 10110001;
		private int MSG_CHAKANQUSHI = 1011070700;

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			// Permission reply: body.isEnabled "1" opens the trend. Otherwise isExpired "0" leads
			// to the trial purchase screen and any other value to the service purchase screen.
			// isExpiredId is kept in Constants either way.
			if (msg.what == MSG_CHAKANQUSHI) {// step-->服务器查看权限；
				try {
					JSONObject object = new JSONObject((String) msg.obj);
					JSONObject messageObject = object.getJSONObject("message");
					JSONObject body = messageObject.getJSONObject("body");
					String isEnabled = JSonAPI.getJSonString(body, "isEnabled", "0");
					String isExpired = JSonAPI.getJSonString(body, "isExpired", "");
					Constants.isExpiredId = JSonAPI.getJSonString(body, "isExpiredId", "");
					if (isEnabled.equals("1")) {
						doqushi(number);
					} else {
						// 没有权限
						if (isExpired.equals("0")) {
							gotoGouMaiTiYan(0);
						} else {
							gotoGouMaiFuWu(5, 0);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (msg.what == MSG_TABLE_HUQI) {// 后台计算统计数据
				// Not cancelable, so it stays until MSG_FRESH dismisses it.
				progressDialog = createLoadingDialog(getMyBfa());

				progressDialog.setCancelable(false);
				new Thread() {
					public void run() {
						// Computation runs off the UI thread with newest-first indexes; for the
						// default 100-issue window these are 0 (toIssue) and 99 (fromIssue). The
						// result is read by filterData after MSG_FRESH.
						dataModel = ComputeMethodLib.ComputeResult(lotdata, issueList.indexOf(toIssue),
								issueList.indexOf(fromIssue), tbStr[tbIndex], 1, 0, haomaleixing_index,
								Arrays.asList(TongJi_Data.NMa_Data[tbIndex]), null);
						sendEmptyMessage(MSG_FRESH);
					}
				}.start();
			} else if (msg.what == MSG_FRESH) {// 刷新数据
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				filterData();
				// filterData rebuilds rows in NMa_Data order, so a header sort chosen earlier must
				// be applied again.
				if (idx_column != 0 || idx_orderby != 0) {
					dataSort(contentData, idx_column, idx_orderby);
				}
				vht_table.listView.setVisibility(View.VISIBLE);
				vht_table.updateContentAdapter();
			}
		}

		@Override
		public void tabchange(int tab, int column, int orderby) {
			idx_column = column;
			idx_orderby = orderby;
			dataSort(contentData, idx_column, idx_orderby);
			vht_table.updateContentAdapter();
		}

		/**
		 * Sorts rows in place by the integer value of the given column, ascending when orderby is
		 * 0 and descending otherwise.
		 */
		private void dataSort(final ArrayList<ArrayList<String>> listdatas, final int column, final int orderby) {

			Collections.sort(listdatas, new Comparator<ArrayList<String>>() {
				@Override
				public int compare(ArrayList<String> data1, ArrayList<String> data2) {
					if (orderby == 0) {
						return Integer.valueOf(data1.get(column)).compareTo(Integer.valueOf(data2.get(column)));
					} else {
						return Integer.valueOf(data2.get(column)).compareTo(Integer.valueOf(data1.get(column)));
					}
				}
			});
		}

		@Override
		public void chakanqushi(String number1) {// 查看趋势
			number = number1;
			getChaKaQuShiPermission("17");// 3D 查看趋势
		}

		/**
		 * Builds a SQL filter on Zhuxnum for the chosen combination and opens the trend for the
		 * matching hm values. 一码 matches any hm containing the digit, and 两码 matches any pair of
		 * positions whose concatenation equals number. Only these two fill Num_be0 and ask for
		 * separated numbers.
		 */
		private void doqushi(String number) {
			String zhibiaoinf = tbStr[tbIndex] + number;
			ArrayList<String> Num = new ArrayList<>();
			ArrayList<String> Num_be0 = new ArrayList<>();
			switch (tbStr[tbIndex]) {
			case "一码":
				String sqlyiMa = "select hm from Zhuxnum where ((hm like '%" + number + "%'))";
				Num.addAll(dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, sqlyiMa, null));
				Num_be0.add(number);
				gotoqushi(zhibiaoinf, 1, Num, true, Num_be0);
				break;
			case "两码":
				String sqlliangMa = "select hm from Zhuxnum where (((baiwei||shiwei  in ( '" + number
						+ "')) or (baiwei||gewei  in ( '" + number + "')) or (shiwei||gewei  in ( '" + number
						+ "'))) )";
				Num.addAll(dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, sqlliangMa, null));
				Num_be0.add(number);
				gotoqushi(zhibiaoinf, 1, Num, true, Num_be0);
				break;
			case "三码":
			case "四码":
			case "五码":
			case "六码":
			case "七码":
			case "八码":
			case "九码":
				// Turns the digits into a quoted IN list: "0123" becomes 0','1','2','3, which
				// inside ( '...' ) reads ('0','1','2','3').
				char[] strArr = number.toCharArray();
				String number_trim = "";
				for (int i = 0; i < strArr.length; i++) {
					if (i == strArr.length - 1) {
						number_trim = number_trim + strArr[i];
					} else {
						number_trim = number_trim + strArr[i] + "','";
					}
				}

				// Each of the three positions must fall in the digit set. 组三 and 组六 add an hmlb
				// condition and put the type in the label, for example 四码组三0123.
				if (haomaleixing_index == 0) {// 全部类型
					String sqlZhiXuan = "select hm from Zhuxnum where ("
							+ "baiwei in ( '" + number_trim + "' ) and shiwei in ( '" + number_trim
							+ "' ) and gewei in ( '" + number_trim + "' ) )";
					Num.addAll(dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, sqlZhiXuan, null));
					gotoqushi(zhibiaoinf, 1, Num, false, Num_be0);
				} else if (haomaleixing_index == 1) {// 组三
					zhibiaoinf = tbStr[tbIndex] + "组三" + number;
					String sqlZuSan = "select hm from Zhuxnum where ("
						+ "baiwei in ( '" + number_trim + "' ) and shiwei in ( '" + number_trim
						+ "' ) and gewei in ( '" + number_trim + "' ) ) and (hmlb in ('组三') ) ";
					Num.addAll(dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, sqlZuSan, null));
					gotoqushi(zhibiaoinf, 1, Num, false, Num_be0);
				} else if (haomaleixing_index == 2) {// 组六
					zhibiaoinf = tbStr[tbIndex]+"组六" + number;
					String sqlZuLiu = "select hm from Zhuxnum where ("
						+ "baiwei in ( '" + number_trim + "' ) and shiwei in ( '" + number_trim
						+ "' ) and gewei in ( '" + number_trim + "' ) ) and (hmlb in ('组六') ) ";
					Num.addAll(dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, sqlZuLiu, null));
					gotoqushi(zhibiaoinf, 1, Num, false, Num_be0);
				}
				break;
			}
		}

		/**
		 * Passes the label, play type, current window length and matching numbers to
		 * DS_ZhiBiaoFenXiActivity, and calls update3DKJNumber after starting it.
		 */
		private void gotoqushi(String zhibiaoinf, int wanfa, ArrayList<String> Num, boolean isNeedSeparated,
		                       ArrayList<String> Num_be0) {
			MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_NMTJTrend");
			Intent intent = new Intent(getMyBfa(), DS_ZhiBiaoFenXiActivity.class);
			intent.putExtra("zhibiaoinfo", zhibiaoinf);
			intent.putExtra(NomenConstants.ARGS_WANFA, wanfa);
			intent.putExtra(NomenConstants.ARGS_ISSUENUM, qicishu);
			intent.putStringArrayListExtra(NomenConstants.ARGS_NUMBER, Num);
			intent.putExtra(Constants.isTab, false);
			startActivity(intent);
			update3DKJNumber();
		}
	}
	// ------------------------NMaTongJi_Fragment 结束-----------------------
}
