/*
 * Shows a table of miss statistics for draw records in the DB_TYPE_3D database, for one chosen
 * statistic type over a chosen range of issues. The activity only hosts ZongHeTongJiFragment,
 * which does all the work. initUI runs initDB to load every issue and draw number newest first,
 * then initData to set the default 100-issue range, then initTable to build the header and queue
 * message 10110000. doMessage runs ComputeMethodLib.ComputeResult on a worker thread and, on
 * 10110001, filterData turns the results into rows, an optional sort is applied and the table is
 * refreshed. A row's trend request goes through a permission check to doqushi, which looks up
 * matching numbers with SQL and opens DS_ZhiBiaoFenXiActivity.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host activity; the screen content is the nested ZongHeTongJiFragment, whose class name
 * getInnerClassName hands to the base class.
 */
public class DS_ZongHeTongJiActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		// baseact is assigned first because createAcvityFragment receives it together with the
		// saved state.
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics session timing; onPause ends it, so the two calls must stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		// Must name the nested fragment class below, or a different fragment would be created for
		// this screen.
		return ZongHeTongJiFragment.class.getName();
	}

	/**
	 * Owns all screen state; it implements VHTableAdapter.VHTableTitleChange so header taps reach
	 * tabchange.
	 */
	public static class ZongHeTongJiFragment extends BaseFragment implements
			VHTableAdapter.VHTableTitleChange {

		private View view;
		private ImageView mHeaderArrowView;
		public PopMenu popMenu;
		RadioGroup rg_qi;

		LinearLayout ll_haomaxingtai, ll_tongjileixing;
		VHTableView vht_table;
		VHTableAdapter tableAdapter;
		private int haomaxingtai_index = 0;// 号码形态0~1 默认直选形态
		private int tongjileixing_index = 0;// 统计类型0~2
		/**
		 * Index into tbStr, tbWidthStr and the first dimension of TongJi_Data.ZongHe_Data; it is
		 * restored from and saved under the preference key ZongHeTongJi_Index.
		 */
		public int tbIndex = 0;
		/**
		 * One entry per statistic type, 17 in all; the same index picks the width text in
		 * tbWidthStr, the label block in ZongHe_Data and the branch in doqushi, so these must stay
		 * aligned.
		 */
		public String[] tbStr = { "胆码", "两码", "和值", "和尾", "跨度", "奇偶", "大小",
				"质合", "振幅", "012路", "百位", "十位", "个位", "组三", "组六", "豹子", "号码遗漏" };
		/**
		 * Passed to VHTableAdapter as its width argument for the matching tbStr entry; for example
		 * index 5 (奇偶) passes 奇奇奇.
		 */
		public String[] tbWidthStr = { "0", "00", "0", "0", "0", "奇奇奇",
				"小小小", "质质质", "0", "000", "0", "0", "0", "001", "012",
				"000", "000" };
		/**
		 * Only these types show the direct or group number-shape selector ll_haomaxingtai; for
		 * every other type it stays hidden.
		 */
		public String[] tbXingTai = { "两码", "奇偶", "大小", "质合", "振幅", "012路" };
		public String[] strToInt = { "奇偶", "大小", "质合" }; // 需要排序规则的统计类型
		private boolean needStrToInt; // 表格排序中是否需要排序规则
		/**
		 * Filled by filterData from the ZongHe_Data block after the label block, and read by
		 * dataSort to turn a shape label into an integer key.
		 */
		private Map<String, String> strToIntList = new HashMap<String, String>(); // 保存排序规则对应的值
		/**
		 * Only this type shows the amplitude-kind selector ll_tongjileixing.
		 */
		public String tbLeiXing = "振幅";
		/**
		 * The row is picked by haomaxingtai_index and the column by tongjileixing_index;
		 * changeZhenFuLeiXing copies the current row onto the three amplitude buttons.
		 */
		public String[][] zhenfuLeiXing = { { "百位振幅", "十位振幅", "个位振幅" },
				{ "最小号振幅", "中间号振幅", "最大号振幅" } };
		private int[] rb_zhenfu_resid = { R.id.rb_zhenfu1, R.id.rb_zhenfu2,
				R.id.rb_zhenfu3 };
		/**
		 * Filled in initUI; it is empty until then, so changeZhenFuLeiXing cannot run earlier.
		 */
		private RadioButton[] rb_zhenfu = new RadioButton[rb_zhenfu_resid.length];
		TextView tv_leftqihao, tv_rightqihao;
		/**
		 * Older, left end of the range; since issueList is newest first, its index is never below
		 * the index of toIssue.
		 */
		private String fromIssue;
		/**
		 * Newer, right end; it is always issueList.get(0) because the right issue cannot be
		 * picked.
		 */
		private String toIssue;
		private ArrayList<String> issueList;// 所有期号，近期数据一直在最前面
		/**
		 * Built in initDB from issueList starting at the 100th newest issue, so the left picker
		 * offers only issues at least 100 draws back.
		 */
		Map<String, ArrayList<String>> issueWheeldata;// 所有期号含年份
		/**
		 * Same order as issueList, so index i of both describes the same draw, and get(0) is the
		 * latest draw.
		 */
		List<LotInfo> lotdata;// 开奖号数据
		List<DataStati_ret_model> dataModel;// 分析结果数据
		/**
		 * Cleared at the start of each background computation and handed to ComputeResult.
		 */
		Map<String, List<LotInfo>> zhenFulist = new HashMap<String, List<LotInfo>>();// 振幅数据
		ArrayList<ArrayList<String>> contentData;// Table正文内容

		ArrayList<String> titleData;// Table标题数据
		/**
		 * filterData feeds every current-miss value through compare, which keeps the largest
		 * distinct values at the front in descending order.
		 */
		ArrayList<String> dangqianyilouData;// 所有数据当前遗漏，用来分析进行背景绘制
		DBService dbService; // 数据库
		/**
		 * Number of issues in the range, equal to indexOf(fromIssue) - indexOf(toIssue) + 1; it is
		 * sent to the trend screen as ARGS_ISSUENUM.
		 */
		private int qicishu = 100; // 期次数
		private int[] rb_qi_resid = { R.id.rb_100qi, R.id.rb_200qi,
				R.id.rb_500qi, R.id.rb_1000qi, R.id.rb_quanbuqici };
		private RadioButton[] rb_qi = new RadioButton[rb_qi_resid.length];// 期次Group
																			// Item

		private int idx_column = 0;
		/**
		 * Sort column and direction set by tabchange; column 0 with direction 0 counts as
		 * unsorted, so the results keep the order ComputeResult gave them.
		 */
		private int idx_orderby = 0;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.ds_zonghetongji, null);
			// Must be read before the title, popup menu and visibility checks below, because they
			// all index by tbIndex.
			tbIndex = getSharedPreferencesInt("ZongHeTongJi_Index", 0);// 读取上次选择的统计类型
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);// 设置监听用户点击事件
			titleView.setTitleText(tbStr[tbIndex] + "统计");
			popMenu = new PopMenu(getActivity(), R.layout.popmenu4);// 初始化PopMenu
			// The first argument is capped at 3; with 17 types it is always 3.
			popMenu.initPopMenu(tbStr.length <= 3 ? tbStr.length : 3, tbStr,
					tbIndex);
			popMenu.setItem_resid(R.layout.popmenu_item4);

			popMenu.setOnPopMenuItemClickListener(popMenuItemListener);
			mHeaderArrowView = (ImageView) view
					.findViewById(R.id.pulldown_header_arrow);
			popMenu.setArrowsImg(mHeaderArrowView);
			ll_haomaxingtai = (LinearLayout) view
					.findViewById(R.id.ll_haomaxingtai);
			// Hidden first and shown only when the current type is in tbXingTai;
			// popMenuItemListener repeats the same check on every selection.
			ll_haomaxingtai.setVisibility(View.GONE);
			for (int i = 0; i < tbXingTai.length; i++) {
				if (tbXingTai[i].equals(tbStr[tbIndex])) {
					ll_haomaxingtai.setVisibility(View.VISIBLE);// 有形态区分的统计类型显示号码形态
					break;
				}
			}
			ll_tongjileixing = (LinearLayout) view
					.findViewById(R.id.ll_tongjileixing);
			if (tbLeiXing.equals(tbStr[tbIndex])) {
				ll_tongjileixing.setVisibility(View.VISIBLE);// 只有振幅默认显示统计类型
			} else {
				ll_tongjileixing.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * Resets every selector to its default for the current type; it needs issueList from
		 * initDB and the views from initUI.
		 */
		private void initData() {
			haomaxingtai_index = 0;// 号码形态0~1 默认直选形态
			tongjileixing_index = 0;// 统计类型0~2
			changeZhenFuLeiXing();
			qicishu = 100;// 默认100期
			// 默认起止期次
			fromIssue = issueList.get(qicishu - 1);// 左
			toIssue = issueList.get(0);// 右
			((RadioButton) view.findViewById(R.id.rb_zhixuanxingtai))
					.setChecked(true);
			((RadioButton) view.findViewById(R.id.rb_zhenfu1)).setChecked(true);
			((RadioButton) view.findViewById(R.id.rb_100qi)).setChecked(true);
			tv_leftqihao.setText(fromIssue + "期");
			tv_rightqihao.setText(toIssue + "期");
			// Becomes true only for 奇偶, 大小 and 质合, whose labels are not numbers and need
			// strToIntList to sort.
			needStrToInt = false;
			for (int i = 0; i < strToInt.length; i++) {
				if (strToInt[i].equals(tbStr[tbIndex])) {
					needStrToInt = true;
					break;
				}
			}
			// The buttons are set one by one, so exactly the 100-issue preset ends up checked.
			rb_qi[0].setChecked(true);// 默认100期
			for (int i = 1; i < rb_qi_resid.length; i++) {
				rb_qi[i].setChecked(false);
			}

			// 数据排序参数初始化
			idx_column = 0;
			// Sort state is reset so a newly chosen type starts in the order ComputeResult
			// returns.
			idx_orderby = 0;
		}

		/**
		 * Loads all distinct (issue, lotnumer) pairs newest first into issueList and lotdata, then
		 * builds the data for the left issue picker.
		 */
		private void initDB() {
			dbService = new DBService(getMyBfa());
			issueList = new ArrayList<String>();// 所有期号
			lotdata = new ArrayList<LotInfo>();// 所有开奖数据
			SQLiteDatabase db = DBManager.getDBManager(
					UILApplication.getContext()).openDatabase(DBManager.DB_TYPE_3D);
			// Polls every 10 ms while this thread holds the database lock; an interrupt is only
			// printed and the wait goes on.
			while (db.isDbLockedByCurrentThread()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Cursor c = db
					.rawQuery(
							"select DISTINCT issue, lotnumer from LotInfo order by issue desc",
							null);
			while (c.moveToNext()) {
				issueList.add(c.getString(0));
				LotInfo temp = new LotInfo();
				temp.TongjiNumber = c.getString(1);
				// getPosition is zero-based, so the newest draw gets Temp_No 1, the next gets 2,
				// and so on.
				temp.Temp_No = c.getPosition() + 1;
				lotdata.add(temp);
			}
			c.close();
			// Cursor and database are closed here, so later queries go through dbService instead.
			db.close();
			// subList(99, size) starts at the 100th newest issue, which matches the smallest
			// preset range.
			issueWheeldata = FilterNumber.getIssueWheelData(issueList.subList(
					99, issueList.size()));
		}

		@Override
		public void initUI() {

			// Views are bound and listeners set before the data calls below, because initData
			// reads rb_zhenfu, rb_qi and the issue TextViews.
			view.findViewById(R.id.rb_zhixuanxingtai).setOnClickListener(this);
			view.findViewById(R.id.rb_zuxuanxingtai).setOnClickListener(this);
			for (int i = 0; i < rb_zhenfu_resid.length; i++) {
				rb_zhenfu[i] = (RadioButton) view
						.findViewById(rb_zhenfu_resid[i]);
				rb_zhenfu[i].setOnClickListener(this);
			}
			view.findViewById(R.id.ll_leftqihao).setOnClickListener(this);
			// The right end is fixed at the newest issue; only the left issue row responds to
			// taps.
			view.findViewById(R.id.iv_rightjiantou).setVisibility(View.GONE);// 右期不可选择
			tv_leftqihao = (TextView) view.findViewById(R.id.tv_leftqihao);
			tv_rightqihao = (TextView) view.findViewById(R.id.tv_rightqihao);
			view.findViewById(R.id.Btnshuaxin).setOnClickListener(this);
			rg_qi = (RadioGroup) view.findViewById(R.id.rg_qi);
			for (int i = 0; i < rb_qi_resid.length; i++) {
				rb_qi[i] = (RadioButton) view.findViewById(rb_qi_resid[i]);
				rb_qi[i].setOnClickListener(this);
			}
			// initData reads issueList, so initDB must come first; initTable queues the first
			// computation, so it comes last.
			initDB();
			initData();
			initTable();
		}

		@Override
		public void onResume() {
			super.onResume();
			// Analytics page timing is keyed by the current title text; onPause ends the page
			// under the title it shows then.
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		/**
		 * Empties and drops each collection; the null checks let this run even when initUI never
		 * filled a field.
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			if (strToIntList != null) {
				strToIntList.clear();
				strToIntList = null;
			}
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
			if (zhenFulist != null) {
				zhenFulist.clear();
				zhenFulist = null;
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
			// Closes the host activity; the back button in processButtonFragment comes here.
			getMyBfa().finish();
		}

		/**
		 * Builds the seven header labels and a new adapter for the current type; the adapter gets
		 * the same contentData and dangqianyilouData lists that filterData refills later.
		 */
		private void initTable() {
			vht_table = (VHTableView) view.findViewById(R.id.vht_table);
			titleData = new ArrayList<String>();
			// The first header is the type name, except for 号码遗漏, which shows 号码.
			titleData
					.add(tbStr[tbIndex].equals("号码遗漏") ? "号码" : tbStr[tbIndex]);
			titleData.add("当前\n遗漏");
			titleData.add("上次\n遗漏");
			titleData.add("最大\n遗漏");
			titleData.add("平均\n遗漏");
			titleData.add("最大\n连出");
			titleData.add("更多\n操作");
			contentData = new ArrayList<ArrayList<String>>();
			dangqianyilouData = new ArrayList<String>();
			// The rows arrive later through the 10110001 message and land in the list objects
			// handed to the adapter below.
			sendEmptyMessage(10110000);
			tableAdapter = new VHTableAdapter(getMyBfa(), this, titleData,
					tbWidthStr[tbIndex], contentData, dangqianyilouData);
			vht_table.setShowTitle(true);
			vht_table.setFirstColumnIsMove(false);
			vht_table.setNeedFooter(true);
			// Only 两码 adds a note about the direct and group meanings of two-digit pairs to the
			// footer.
			if (tbStr[tbIndex].equals("两码")) {
				vht_table
						.setFooterText("注：当前遗漏值背景由高至低依次为 红、黄、蓝\n直选两码：共有100个，位置对应为百十、百个、十个；组选两码：任意"
								+ "两个数字的组合，不考虑位置。");

			} else {
				vht_table
						.setFooterText("注：当前遗漏值背景由高至低依次为 红、黄、蓝");
			}
			vht_table.setAdapter(tableAdapter);
		}

		// 刷新表格
		private void updateTable() {
			// The list stays hidden while the worker thread computes; the 10110001 handler shows
			// it again.
			vht_table.listView.setVisibility(View.INVISIBLE);
			sendEmptyMessage(10110000);
		}

		// 数据过滤
		private void filterData() {
			contentData.clear();
			dangqianyilouData.clear();
			if (needStrToInt) {
				strToIntList.clear();
			}
			// Indexes past dataModel.size() are skipped, so the row count is the smaller of the
			// label count and the result count.
			for (int i = 0; i < TongJi_Data.ZongHe_Data[tbIndex][haomaxingtai_index][tongjileixing_index].length; i++) {
				if (i < dataModel.size()) {
					ArrayList<String> dataTemp = new ArrayList<String>();
					dataTemp.add(""
							+ TongJi_Data.ZongHe_Data[tbIndex][haomaxingtai_index][tongjileixing_index][i]);
					if (needStrToInt) {
						// The sort key for label i sits at the same position in the next block,
						// [tongjileixing_index + 1]; dataSort parses it with Integer.valueOf.
						strToIntList
								.put(TongJi_Data.ZongHe_Data[tbIndex][haomaxingtai_index][tongjileixing_index][i],
										TongJi_Data.ZongHe_Data[tbIndex][haomaxingtai_index][tongjileixing_index + 1][i]);
					}
					dataTemp.add("" + dataModel.get(i).cDqyl);
					// Each current-miss value is ranked as it is added, so dangqianyilouData is
					// complete once the loop ends.
					compare(dangqianyilouData, "" + dataModel.get(i).cDqyl);
					dataTemp.add("" + dataModel.get(i).cscyl);
					dataTemp.add("" + dataModel.get(i).czdyl);
					dataTemp.add("" + dataModel.get(i).cyljz);
					dataTemp.add("" + dataModel.get(i).czdlc);
					// Empty cell under the 更多操作 column.
					dataTemp.add("");
					contentData.add(dataTemp);
				}
			}
		}

		/**
		 * Inserts current into the descending list only if it ranks among the top three and is not
		 * equal to an entry it is compared with. Example: 5, 9, 5, 3, 12 gives [5], [9,5], then 5
		 * is skipped, [9,5,3], [12,9,5,3]. A value below the third entry is dropped. Values are
		 * parsed with Integer.valueOf, so they must be integer text.
		 */
		private void compare(ArrayList<String> dangqianyilouData, String current) {
			if (dangqianyilouData.size() == 0) {
				dangqianyilouData.add(0, current);
			} else if (dangqianyilouData.size() == 1) {
				int first = Integer.valueOf(dangqianyilouData.get(0));
				int c = Integer.valueOf(current);
				if (c > first) {
					dangqianyilouData.add(0, current);
				} else if (c < first) {
					dangqianyilouData.add(1, current);
				}
			} else if (dangqianyilouData.size() == 2) {
				int first = Integer.valueOf(dangqianyilouData.get(0));
				int second = Integer.valueOf(dangqianyilouData.get(1));
				int c = Integer.valueOf(current);
				if (c > first) {
					dangqianyilouData.add(0, current);
				} else if (c < first) {
					if (c > second) {
						dangqianyilouData.add(1, current);
					} else if (c < second) {
						dangqianyilouData.add(2, current);
					}
				}
			} else if (dangqianyilouData.size() >= 3) {
				int first = Integer.valueOf(dangqianyilouData.get(0));
				int second = Integer.valueOf(dangqianyilouData.get(1));
				int third = Integer.valueOf(dangqianyilouData.get(2));
				int c = Integer.valueOf(current);
				if (c > first) {
					dangqianyilouData.add(0, current);
				} else if (c < first) {
					if (c > second) {
						dangqianyilouData.add(1, current);
					} else if (c < second) {
						if (c > third) {
							dangqianyilouData.add(2, current);
						}
					}
				}
			}
		}

		/**
		 * Relabels the three amplitude buttons from the row of zhenfuLeiXing for the current
		 * shape, for example 最小号振幅, 中间号振幅 and 最大号振幅 for shape 1.
		 */
		private void changeZhenFuLeiXing() {
			for (int i = 0; i < rb_zhenfu_resid.length; i++) {
				rb_zhenfu[i].setText(zhenfuLeiXing[haomaxingtai_index][i]);
			}
		}

		/**
		 * 用户点击响应事件
		 * 
		 * @param view
		 */
		@Override
		public void processButtonFragment(View view) {
			super.processButtonFragment(view);
			Intent intent = new Intent();
			switch (view.getId()) {
			case R.id.btnleft:
				this.finish();
				break;
			case R.id.Btnshuaxin:
				// The labels hold the issue followed by 期, so stripping it gives the raw issue
				// string.
				String leftqihao = tv_leftqihao.getText().toString()
						.replace("期", "");
				String rightqihao = tv_rightqihao.getText().toString()
						.replace("期", "");
				// Issues are compared as integers, so a left issue newer than the right one is
				// refused with a toast.
				if (Integer.valueOf(leftqihao) > Integer.valueOf(rightqihao)) {
					showToast("起始期次不能大于结束期次");
					return;
				}
				// Nothing is recomputed when the range is unchanged.
				if (!(fromIssue.equals(leftqihao) && toIssue.equals(rightqihao))) {
					fromIssue = leftqihao;
					toIssue = rightqihao;
					// Example: fromIssue at index 149 and toIssue at index 0 gives qicishu 150,
					// which matches no preset, so every range button is unchecked.
					qicishu = issueList.indexOf(fromIssue)
							- issueList.indexOf(toIssue) + 1;// 确定是第几期
					for (int i = 0; i < rb_qi_resid.length; i++) {
						rb_qi[i].setChecked(false);
					}
					rg_qi.clearCheck();
					updateTable();
				}
				break;
			case R.id.llcenter:
				popMenu.showAsDropDown(view);
				break;
			case R.id.ll_leftqihao:// 左期号选择
				showQiHaoSelectDialog(getMyBfa(), "请选择年份与期号",
						issueWheeldata, tv_leftqihao, 0);
				break;
			// Each preset returns early when already active; otherwise it takes the qicishu-th
			// newest issue as the left end, for example 200 gives issueList.get(199). Only the
			// left label changes because the right end is always the newest.
			case R.id.rb_100qi:
				if (qicishu == 100)
					return;
				qicishu = 100;
				// 默认起止期次
				fromIssue = issueList.get(qicishu - 1);// 左
				toIssue = issueList.get(0);// 右
				tv_leftqihao.setText(fromIssue + "期");
				updateTable();
				break;
			case R.id.rb_200qi:
				if (qicishu == 200)
					return;
				qicishu = 200;
				// 默认起止期次
				fromIssue = issueList.get(qicishu - 1);// 左
				toIssue = issueList.get(0);// 右
				tv_leftqihao.setText(fromIssue + "期");
				updateTable();
				break;
			case R.id.rb_500qi:
				if (qicishu == 500)
					return;
				qicishu = 500;
				// 默认起止期次
				fromIssue = issueList.get(qicishu - 1);// 左
				toIssue = issueList.get(0);// 右
				tv_leftqihao.setText(fromIssue + "期");
				updateTable();
				break;
			case R.id.rb_1000qi:
				if (qicishu == 1000)
					return;
				qicishu = 1000;
				// 默认起止期次
				fromIssue = issueList.get(qicishu - 1);// 左
				toIssue = issueList.get(0);// 右
				tv_leftqihao.setText(fromIssue + "期");
				updateTable();
				break;
			case R.id.rb_quanbuqici:
				if (qicishu == issueList.size())
					return;
				// The whole list: the left end becomes the oldest loaded issue.
				qicishu = issueList.size();
				// 默认起止期次
				fromIssue = issueList.get(qicishu - 1);// 左
				toIssue = issueList.get(0);// 右
				tv_leftqihao.setText(fromIssue + "期");
				updateTable();
				break;
			case R.id.rb_zhixuanxingtai:
				if (haomaxingtai_index == 0)
					return;
				// Changing the shape resets the amplitude kind to 0 and checks the first amplitude
				// button, so the view matches the index used by the next computation.
				haomaxingtai_index = 0;
				tongjileixing_index = 0;
				if (!rb_zhenfu[0].isChecked()) {
					for (int i = 0; i < rb_zhenfu_resid.length; i++) {
						rb_zhenfu[i].setChecked(false);
					}
					rb_zhenfu[0].setChecked(true);
				}
				changeZhenFuLeiXing();
				updateTable();
				break;
			case R.id.rb_zuxuanxingtai:
				if (haomaxingtai_index == 1)
					return;
				haomaxingtai_index = 1;
				tongjileixing_index = 0;
				if (!rb_zhenfu[0].isChecked()) {
					for (int i = 0; i < rb_zhenfu_resid.length; i++) {
						rb_zhenfu[i].setChecked(false);
					}
					rb_zhenfu[0].setChecked(true);
				}
				changeZhenFuLeiXing();
				updateTable();
				break;
			// The amplitude kind picks the third index of ZongHe_Data and the column of
			// zhenfuLeiXing.
			case R.id.rb_zhenfu1:
				if (tongjileixing_index == 0)
					return;
				tongjileixing_index = 0;
				updateTable();
				break;
			case R.id.rb_zhenfu2:
				if (tongjileixing_index == 1)
					return;
				tongjileixing_index = 1;
				updateTable();
				break;
			case R.id.rb_zhenfu3:
				if (tongjileixing_index == 2)
					return;
				tongjileixing_index = 2;
				updateTable();
				break;

			default:
				break;
			}
		}

		// 统计类型选择
		private PopMenu.OnPopMenuItemClickListener popMenuItemListener = new PopMenu.OnPopMenuItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos) {
				// Saves the chosen type, fixes the selector visibility and title, then rebuilds
				// everything from defaults.
				tbIndex = pos;
				saveSharedPreferencesInt("ZongHeTongJi_Index", tbIndex);
				// 号码形态
				ll_haomaxingtai.setVisibility(View.GONE);
				for (int i = 0; i < tbXingTai.length; i++) {
					if (tbXingTai[i].equals(tbStr[tbIndex])) {
						ll_haomaxingtai.setVisibility(View.VISIBLE);// 有形态区分的统计类型显示号码形态
						break;
					}
				}
				// 统计类型
				if (tbLeiXing.equals(tbStr[tbIndex])) {
					ll_tongjileixing.setVisibility(View.VISIBLE);// 只有振幅默认显示统计类型
				} else {
					ll_tongjileixing.setVisibility(View.GONE);
				}

				// 改名字
				titleView.setTitleText(tbStr[tbIndex] + "统计");
				// initData comes before initTable so needStrToInt, the range and the sort state
				// are set when the new computation is queued.
				initData();
				initTable();
				popMenu.dismiss();
				// Only seven of the types send an analytics event.
				if (tbStr[tbIndex].equals("胆码")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJDanMa");
				} else if (tbStr[tbIndex].equals("两码")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJLiangMa");
				} else if (tbStr[tbIndex].equals("和值")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJHeZhi");
				} else if (tbStr[tbIndex].equals("跨度")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJKuaDu");
				} else if (tbStr[tbIndex].equals("奇偶")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJJiOu");
				} else if (tbStr[tbIndex].equals("大小")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJDaXiao");
				} else if (tbStr[tbIndex].equals("012路")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJ012");
				}
			}
		};

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			// Parses message.body: isEnabled 1 opens the trend for the stored number; otherwise
			// isExpired 0 goes to the trial purchase page and any other value, including a missing
			// key, goes to the service purchase page. A JSON error is only printed.
			case 1011070700:// 趋势查看权限结果
				String reData = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(reData);
					json = json.getJSONObject("message");
					json = json.getJSONObject("body");
					String isEnabled = JSonAPI.getJSonString(json, "isEnabled",
							"0");
					// 是否可用（权限是否开通）
					String isExpired = JSonAPI.getJSonString(json, "isExpired",
							"");
					// 是否过期
					Constants.isExpiredId = JSonAPI.getJSonString(json,
							"isExpiredId", "");
					if (isEnabled.equals("1")) {
						doqushi(number);
					} else {
						if (isExpired.equals("0")) {
							gotoGouMaiTiYan(0);
						} else {
							gotoGouMaiFuWu(4, 0);
						}
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 10110000:// 直选查询
				// The loading dialog cannot be cancelled and stays up until 10110001 arrives.
				progressDialog = createLoadingDialog(getMyBfa());
				progressDialog.setCancelable(false);
				new Thread() {
					@Override
					public void run() {
						zhenFulist.clear();
						// The range is passed as list indexes, newest end first. The current
						// labels are passed as a list, so the results line up with the labels
						// filterData reads.
						dataModel = ComputeMethodLib
								.ComputeResult(
										lotdata,
										issueList.indexOf(toIssue),
										issueList.indexOf(fromIssue),
										tbStr[tbIndex],
										haomaxingtai_index,
										tongjileixing_index,
										0,
										Arrays.asList(TongJi_Data.ZongHe_Data[tbIndex][haomaxingtai_index][tongjileixing_index]),
										zhenFulist);
						// Completion is reported as a message so the table is updated in
						// doMessage, not on the worker thread.
						sendEmptyMessage(10110001);
					}
				}.start();
				break;
			case 10110001:// 查询成功
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// 数据过滤
				filterData();
				// 重新排序
				if (idx_column != 0 || idx_orderby != 0) {
					dataSort(contentData, idx_column, idx_orderby);
				}
				// 数据刷新
				vht_table.listView.setVisibility(View.VISIBLE);
				vht_table.updateContentAdapter();
				break;
			default:
				break;
			}
		}

		// 点击标题排序
		@Override
		public void tabchange(int tab, int idx_column, int idx_orderby) {
			// Saved so the 10110001 handler can reapply this sort after a later recomputation.
			this.idx_column = idx_column;
			this.idx_orderby = idx_orderby;
			dataSort(contentData, this.idx_column, this.idx_orderby);
			vht_table.updateContentAdapter();
		}

		/**
		 * Sorts rows by one column as integers, so "3" comes before "12". In column 0 of 奇偶, 大小
		 * and 质合 the label is first mapped through strToIntList. orderby 0 sorts ascending; any
		 * other value sorts descending by swapping the operands.
		 */
		private void dataSort(ArrayList<ArrayList<String>> contentData,
				final int column, final int orderby) {
			Collections.sort(contentData, new Comparator<ArrayList<String>>() {
				// 重写Comparator接口的排序方法
				@Override
				public int compare(ArrayList<String> lhs,
						ArrayList<String> rhs) {
					if (orderby == 0) {
						return Integer.valueOf(
								needStrToInt && (column == 0) ? strToIntList
										.get(lhs.get(column)) : lhs
										.get(column)).compareTo(
								Integer.valueOf(needStrToInt && (column == 0) ? strToIntList
										.get(rhs.get(column)) : rhs
										.get(column)));
					} else {
						return Integer.valueOf(
								needStrToInt && (column == 0) ? strToIntList
										.get(rhs.get(column)) : rhs
										.get(column)).compareTo(
								Integer.valueOf(needStrToInt && (column == 0) ? strToIntList
										.get(lhs.get(column)) : lhs
										.get(column)));
					}
				}
			});
		}

		/**
		 * Row label saved by chakanqushi and read by the permission handler in doMessage.
		 */
		String number = "";

		// 趋势图
		@Override
		public void chakanqushi(String number) {
			this.number = number;
			getChaKaQuShiPermission("16");
		}

		/**
		 * Builds a title and the list of numbers matching the label for the current type, then
		 * opens the trend screen. Queries on numcondition pass mode 0 and queries on Zhuxnum pass
		 * mode 1. A type with no case does nothing.
		 */
		private void doqushi(String number) {
			String titlename = tbStr[tbIndex] + number;
			ArrayList<String> selectedNumber = new ArrayList<String>();// 所有需要输入的号码
			ArrayList<String> selectDetails = new ArrayList<String>();
			String selectSql;
			switch (tbStr[tbIndex]) {
			case "胆码":
				selectSql = "select hm from Zhuxnum where (("
						+ "hm like '%" + number + "%'" + "))";
				selectDetails.add(number);
				gotoqushi(titlename, 1, dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D,
						selectSql, null), false, true, selectDetails);
				break;
			case "两码":
				if (haomaxingtai_index == 0) {
					titlename = tbStr[tbIndex] + "直选形态" + number;
					// A number matches when any of its three position pairs, joined as text,
					// equals the label; for example 12 matches when 百十, 百个 or 十个 is 12.
					selectSql = "select hm from numcondition where (((baiwei||shiwei  in ( '"
							+ number
							+ "')) or (baiwei||gewei  in ( '"
							+ number
							+ "')) or (shiwei||gewei  in ( '" + number + "'))) )";
					selectDetails.add(number);
					gotoqushi(titlename, 0, dbService.getZuHaoNumberArrayList(
							DBManager.DB_TYPE_3D, selectSql, null), false, true, selectDetails);
				} else {
					titlename = tbStr[tbIndex] + "组选形态" + number;
					selectSql = "select hm from Zhuxnum where (((baiwei||shiwei  in ( '"
							+ number
							+ "')) or (baiwei||gewei  in ( '"
							+ number
							+ "')) or (shiwei||gewei  in ( '" + number + "'))) )";
					selectedNumber.addAll(dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D,
							selectSql, null));
					selectDetails.add(number);
					gotoqushi(titlename, 1, selectedNumber, false, true,
							selectDetails);
				}
				break;
			case "和值":
				selectSql = "select hm  from numcondition where (hez  in  ( '"
						+ number + "') )";
				gotoqushi(titlename, 0, dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D,
						selectSql, null), false, false, selectDetails);
				break;
			case "和尾":
				selectSql = "select hm  from numcondition where (hw  in  ( '"
						+ number + "') )";
				gotoqushi(titlename, 0, dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D,
						selectSql, null), false, false, selectDetails);
				break;
			case "跨度":
				selectSql = "select hm  from numcondition where (kd  in  ( '"
						+ number + "') )";
				gotoqushi(titlename, 0, dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D,
						selectSql, null), false, false, selectDetails);
				break;
			case "奇偶":
				if (haomaxingtai_index == 0) {
					titlename = tbStr[tbIndex] + "直选形态" + number;
					selectSql = "select hm  from numcondition where (xtjo  in  ( '"
							+ number + "') )";
					gotoqushi(titlename, 0, dbService.getZuHaoNumberArrayList(
							DBManager.DB_TYPE_3D, selectSql, null), false, false, selectDetails);
				} else {
					titlename = tbStr[tbIndex] + "组选形态" + number;
					selectSql = "select hm  from Zhuxnum where (xtjo  in  ( '"
							+ number + "') )";
					gotoqushi(titlename, 1, dbService.getZuHaoNumberArrayList(
							DBManager.DB_TYPE_3D, selectSql, null), false, false, selectDetails);
				}
				break;
			case "大小":
				if (haomaxingtai_index == 0) {
					titlename = tbStr[tbIndex] + "直选形态" + number;
					selectSql = "select hm  from numcondition where (dxxt  in  ( '"
							+ number + "') )";
					gotoqushi(titlename, 0, dbService.getZuHaoNumberArrayList(
							DBManager.DB_TYPE_3D, selectSql, null), false, false, selectDetails);
				} else {
					titlename = tbStr[tbIndex] + "组选形态" + number;
					selectSql = "select hm  from Zhuxnum where (dxxt  in  ( '"
							+ number + "') )";
					gotoqushi(titlename, 1, dbService.getZuHaoNumberArrayList(
							DBManager.DB_TYPE_3D, selectSql, null), false, false, selectDetails);
				}
				break;
			case "质合":
				if (haomaxingtai_index == 0) {
					titlename = tbStr[tbIndex] + "直选形态" + number;
					selectSql = "select hm  from numcondition where (zhxt  in  ( '"
							+ number + "') )";
					gotoqushi(titlename, 0, dbService.getZuHaoNumberArrayList(
							DBManager.DB_TYPE_3D, selectSql, null), false, false, selectDetails);
				} else {
					titlename = tbStr[tbIndex] + "组选形态" + number;
					selectSql = "select hm  from Zhuxnum where (zhxt  in  ( '"
							+ number + "') )";
					gotoqushi(titlename, 1, dbService.getZuHaoNumberArrayList(
							DBManager.DB_TYPE_3D, selectSql, null), false, false, selectDetails);
				}
				break;
			case "振幅":
				if (haomaxingtai_index == 0) {
					titlename = zhenfuLeiXing[haomaxingtai_index][tongjileixing_index]
							+ number
							+ "("
							+ toIssue
							+ "期:开奖号"
							+ lotdata.get(0).TongjiNumber + ")";
					// Uses the latest draw, lotdata.get(0). For the chosen position it asks for
					// digits equal to that digit minus or plus the amplitude: a latest draw of
					// 358, kind 0 and amplitude 2 gives baiwei in ('1', '5').
					String oldNumber = lotdata.get(0).TongjiNumber;
					String baiwei = oldNumber.substring(0, 1);
					String shiwei = oldNumber.substring(1, 2);
					String gewei = oldNumber.substring(2, 3);
					selectSql = tongjileixing_index == 0 ? "select hm  from numcondition where (baiwei  in  ( '"
							+ (Integer.valueOf(baiwei) - Integer.valueOf(number))
							+ "', '"
							+ (Integer.valueOf(baiwei) + Integer
									.valueOf(number))
							+ "') )"
							: tongjileixing_index == 1 ? "select hm  from numcondition where (shiwei  in  ( '"
									+ (Integer.valueOf(shiwei) - Integer
											.valueOf(number))
									+ "', '"
									+ (Integer.valueOf(shiwei) + Integer
											.valueOf(number)) + "') )"
									: "select hm  from numcondition where (gewei  in  ( '"
											+ (Integer.valueOf(gewei) - Integer
													.valueOf(number))
											+ "', '"
											+ (Integer.valueOf(gewei) + Integer
													.valueOf(number)) + "') )";
					gotoqushi(titlename, 0, dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D,
							selectSql, null), false, false, selectDetails);
				} else {
					titlename = zhenfuLeiXing[haomaxingtai_index][tongjileixing_index]
							+ number
							+ "("
							+ toIssue
							+ "期:开奖号"
							+ lotdata.get(0).TongjiNumber + ")";
					String oldNumber = lotdata.get(0).TongjiNumber;
					String baiwei = oldNumber.substring(0, 1);
					String shiwei = oldNumber.substring(1, 2);
					String gewei = oldNumber.substring(2, 3);
					selectedNumber.add(baiwei);
					selectedNumber.add(shiwei);
					selectedNumber.add(gewei);
					// The three digits are sorted, so kinds 0, 1 and 2 use the smallest, middle
					// and largest digit. Example: 835 sorts to 3, 5, 8, so kind 2 with amplitude 1
					// queries gewei in ('7', '9').
					Collections.sort(selectedNumber);
					selectSql = tongjileixing_index == 0 ? "select hm  from Zhuxnum where (baiwei  in  ( '"
							+ (Integer
									.valueOf(selectedNumber.get(0))
									- Integer.valueOf(number))
							+ "', '"
							+ (Integer.valueOf(selectedNumber.get(0)) + Integer
									.valueOf(number))
							+ "') )"
							: tongjileixing_index == 1 ? "select hm  from Zhuxnum where (shiwei  in  ( '"
									+ (Integer
											.valueOf(selectedNumber.get(1))
											- Integer.valueOf(number))
									+ "', '"
									+ (Integer
											.valueOf(selectedNumber.get(1)) + Integer
											.valueOf(number)) + "') )"
									: "select hm  from Zhuxnum where (gewei  in  ( '"
											+ (Integer
													.valueOf(selectedNumber.get(2))
													- Integer.valueOf(number))
											+ "', '"
											+ (Integer
													.valueOf(selectedNumber.get(2)) + Integer
													.valueOf(number)) + "') )";
					gotoqushi(titlename, 1, dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D,
							selectSql, null), false, false, selectDetails);
				}
				break;
			case "012路":
				if (haomaxingtai_index == 0) {
					titlename = tbStr[tbIndex] + "直选形态" + number;
					selectSql = "select hm  from numcondition where (xt012  in  ( '"
							+ number + "') )";
					gotoqushi(titlename, 0, dbService.getZuHaoNumberArrayList(
							DBManager.DB_TYPE_3D, selectSql, null), false, false, selectDetails);
				} else {
					titlename = tbStr[tbIndex] + "组选形态" + number;
					selectSql = "select hm  from Zhuxnum where (xt012  in  ( '"
							+ number + "') )";
					gotoqushi(titlename, 1, dbService.getZuHaoNumberArrayList(
							DBManager.DB_TYPE_3D, selectSql, null), false, false, selectDetails);
				}
				break;
			case "百位":
				selectSql = "select hm  from numcondition where (baiwei  in  ( '"
						+ number + "') )";
				gotoqushi(titlename, 0, dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D,
						selectSql, null), false, false, selectDetails);
				break;
			case "十位":
				selectSql = "select hm  from numcondition where (shiwei  in  ( '"
						+ number + "') )";
				gotoqushi(titlename, 0, dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D,
						selectSql, null), false, false, selectDetails);
				break;
			case "个位":
				selectSql = "select hm  from numcondition where (gewei  in  ( '"
						+ number + "') )";
				gotoqushi(titlename, 0, dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D,
						selectSql, null), false, false, selectDetails);
				break;
			case "组三":
			case "组六":
				// For 组三 and 组六 the label itself is the only number, sent with mode 1.
				selectedNumber.add(number);
				gotoqushi(titlename, 1, selectedNumber, false, false,
						selectDetails);
				break;
			case "豹子":
				// 豹子 and 号码遗漏 send the label itself with mode 0; 号码遗漏 also changes the title to 号码
				// plus the label.
				selectedNumber.add(number);
				gotoqushi(titlename, 0, selectedNumber, false, false,
						selectDetails);
				break;
			case "号码遗漏":
				titlename = "号码" + number;
				selectedNumber.add(number);
				gotoqushi(titlename, 0, selectedNumber, false, false,
						selectDetails);
				break;
			}
		}

		/**
		 * 去趋势图
		 * 
		 * @param title
		 *            标题
		 * @param baoshu
		 *            玩法
		 * @param selectedNumber
		 *            选中的号码
		 * @param showChart
		 *            是否显示趋势折线图
		 * @param showHuaxian
		 *            未使用
		 * @param selectDetails
		 *            未使用
		 */
		private void gotoqushi(String title, int baoshu,
				ArrayList<String> selectedNumber, boolean showChart,
				boolean showHuaxian, ArrayList<String> selectDetails) {
			MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJTrendChaKan");
			// qicishu is passed so the trend screen covers as many issues as the table;
			// ARGS_CHARTTYPE is added only when showChart is true.
			Intent intent = new Intent(getMyBfa(), DS_ZhiBiaoFenXiActivity.class);
			intent.putExtra("zhibiaoinfo", title);
			intent.putExtra(NomenConstants.ARGS_WANFA, baoshu);
			intent.putStringArrayListExtra(NomenConstants.ARGS_NUMBER, selectedNumber);
			intent.putExtra(NomenConstants.ARGS_ISSUENUM, qicishu);
			if (showChart)
				intent.putExtra(NomenConstants.ARGS_CHARTTYPE, 1);
			intent.putExtra(Constants.isTab, false);
			startActivity(intent);
			update3DKJNumber();
		}
	}
}
