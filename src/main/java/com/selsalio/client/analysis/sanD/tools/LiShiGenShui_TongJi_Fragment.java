/*
 * Shows history-follow results as a three-column list of issue, draw number and follow value.
 * onCreateView builds an adapter over empty lists, so the list starts blank. setData then replaces
 * that adapter with a new MyListAdapter over the caller's lists and tab index, and switches
 * between the list and the no-data panel. For each row, MyListAdapter reads the issue and number
 * from the query result. It derives the third column from the follow row at the same index, using
 * FilterNumber and the category chosen by the tab index.
 */
package com.selsalio.client.analysis.sanD.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.adapter.BaseViewHolder;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class LiShiGenShui_TongJi_Fragment extends BaseActivity.BaseFragment {

	/**
	 * Starts as an empty list and is replaced by the caller's list in setData.
	 */
	private List<ArrayList<String>> queryliShiGenShuiListResult;// 查询结果
	private List<ArrayList<String>> nextGenShuiResult;
	private View view;
	private MyListView listview;
	private LinearLayout dsIvNoData;
	private MyListAdapter myAdapter;
	/**
	 * Recorded in setData; the adapter keeps its own copy of the index.
	 */
	private int tbIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ds_fragment_tongjibiao, null);
		initView();

		queryliShiGenShuiListResult = new ArrayList<ArrayList<String>>();
		nextGenShuiResult = new ArrayList<ArrayList<String>>();
		listview = (MyListView) view.findViewById(R.id.listView2);
		listview.setDivider(getResources().getDrawable(R.color.c_e6e6e6));
		listview.setDividerHeight(1);
		// Index 0 and empty lists mean getCount returns 0 until setData supplies data.
		myAdapter = new MyListAdapter(getMyBfa(), queryliShiGenShuiListResult, nextGenShuiResult, 0);
		listview.setAdapter(myAdapter);

		return view;
	}

	/**
	 * Column headers are set in code here, and the no-data panel is found in the same step.
	 */
	private void initView() {
		TextView ds_tv_second = (TextView) view.findViewById(R.id.ds_tv_second);// 开奖号
		TextView ds_tv_first = (TextView) view.findViewById(R.id.ds_tv_first);// 期号
		TextView ds_tv_third = (TextView) view.findViewById(R.id.ds_tv_third);// 跟随
		dsIvNoData = (LinearLayout) view.findViewById(R.id.ds_iv_no_data);

		ds_tv_first.setText("期号");
		ds_tv_second.setText("开奖号");
		ds_tv_third.setText("跟随值");
		
	}

	/**
	 * Holds both lists by reference, and row i of the query result is paired with row i of the
	 * follow result.
	 */
	public class MyListAdapter extends BaseAdapter {
		private BaseActivity                   bfa;
		private List<ArrayList<String>>        queryliShiGenShuiListResult;
		private List<ArrayList<String>>        nextGenShuiResult;
		private int                            tbIndex;

		public MyListAdapter(BaseActivity bfa, List<ArrayList<String>> queryliShiGenShuiListResult,
				List<ArrayList<String>> nextGenShuiResult, int position) {
			this.bfa = bfa;
			this.queryliShiGenShuiListResult = queryliShiGenShuiListResult;
			this.nextGenShuiResult = nextGenShuiResult;
			tbIndex = position;
		}

		@Override
		public int getCount() {
			// Row count comes only from the query result, so nextGenShuiResult needs at least as
			// many rows or getView fails.
			return queryliShiGenShuiListResult.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; BaseViewHolder.get resolves the child views by id for each
			// row.
			if (convertView == null) {
				convertView = View.inflate(getMyBfa(), R.layout.ds_sztj_tjb_listview_item, null);
			}

			TextView tvhaoma = BaseViewHolder.get(convertView, R.id.tvhaoma);
			TextView tvcishu = BaseViewHolder.get(convertView, R.id.tvcishu);
			TextView tvzanbi = BaseViewHolder.get(convertView, R.id.tvzanbi);
			LinearLayout itembeijing = BaseViewHolder.get(convertView, R.id.itembeijing);

			// Backgrounds alternate by row, with c_f3f3f3 on even rows starting at row 0 and
			// c_bg02 on odd rows.
			if (position % 2 == 0)
				itembeijing.setBackgroundResource(R.color.c_f3f3f3);
			else
				itembeijing.setBackgroundResource(R.color.c_bg02);

			String nextNumber;
			// Index 0 fills the issue column and index 1 the draw-number column, matching the
			// headers set in initView.
			tvhaoma.setText("" + queryliShiGenShuiListResult.get(position).get(0));
			tvcishu.setText("" + queryliShiGenShuiListResult.get(position).get(1));
			ArrayList<String> list = nextGenShuiResult.get(position);
			// Uses the same tab numbering as the distribution chart: 0 to 2 are digit positions
			// and 3 to 10 are derived categories.
			switch (tbIndex) {
				case 0://百位
				case 1://十位
				case 2://个位
					hundreTenFollow(tbIndex, position, tvzanbi, list);
					break;
				case 3://  奇偶
					// An empty follow row shows "无" in the follow column instead of a value.
					if (list.size() > 0) {
						nextNumber = FilterNumber.getIsOddStrs(nextGenShuiResult.get(position).get(1));
						tvzanbi.setText(nextNumber);
					} else {
						tvzanbi.setText("无");
					}
					break;
				case 4://   大小
					if (list.size() > 0) {
						nextNumber = FilterNumber.getIsBigOrSmallStrs(nextGenShuiResult.get(position).get(1));
						tvzanbi.setText(nextNumber);
					} else {
						tvzanbi.setText("无");
					}
					break;
				case 5://  质合
					if (list.size() > 0) {
						nextNumber = FilterNumber.getIsPrimeCompositeStrs(nextGenShuiResult.get(position).get(1));
						tvzanbi.setText(nextNumber);
					} else {
						tvzanbi.setText("无");
					}
					break;
				case 6://  和值
					if (list.size() > 0) {
						nextNumber = FilterNumber.getSumStrs(nextGenShuiResult.get(position).get(1));
						tvzanbi.setText(nextNumber);
					} else {
						tvzanbi.setText("无");
					}
					break;
				case 7://  和值尾
					if (list.size() > 0) {
						nextNumber = FilterNumber.getSumStrsBit(nextGenShuiResult.get(position).get(1));
						tvzanbi.setText(nextNumber);
					} else {
						tvzanbi.setText("无");
					}
					break;
				case 8://跨度
					if (list.size() > 0) {
						nextNumber = FilterNumber.getMinusStrs(nextGenShuiResult.get(position).get(1));
						tvzanbi.setText(nextNumber);
					} else {
						tvzanbi.setText("无");
					}
					break;
				case 9://012路
					if (list.size() > 0) {
						nextNumber = FilterNumber.getZeroOneTwo(nextGenShuiResult.get(position).get(1));
						tvzanbi.setText(nextNumber);
					} else {
						tvzanbi.setText("无");
					}
					break;
				case 10://重复号
					if (list.size() > 0) {
						nextNumber = nextGenShuiResult.get(position).get(1);
						tvzanbi.setText(nextNumber);
					} else {
						tvzanbi.setText("无");

					}
					break;
			}
			return convertView;
		}

		/**
		 * The first argument is the digit index and the second is the row: a follow number "582"
		 * with digit index 2 shows "2".
		 */
		private void hundreTenFollow(int position, int position1, TextView tvzanbi, ArrayList<String> list) {
			String nextNumber ;
			if (list.size() > 0) {
				nextNumber = nextGenShuiResult.get(position1).get(1);
				tvzanbi.setText(nextNumber.substring(position, position + 1));
			} else {
				tvzanbi.setText("无");
			}
		}
	}

	public void setData(List<ArrayList<String>> queryliShiGenShuiListResult, List<ArrayList<String>> nextGenShuiResult,
			int position) {
		this.queryliShiGenShuiListResult = queryliShiGenShuiListResult;
		this.nextGenShuiResult = nextGenShuiResult;
		this.tbIndex = position;

		// Views are found again here only when the panel is still null but the root view exists;
		// if the view is null, listview keeps its earlier value.
		if (dsIvNoData == null && view != null) {
			dsIvNoData = (LinearLayout) view.findViewById(R.id.ds_iv_no_data);
			listview = (MyListView) view.findViewById(R.id.listView2);
		}

		if (queryliShiGenShuiListResult.size() > 0) {
			if (dsIvNoData != null)
				dsIvNoData.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		} else {
			if (dsIvNoData != null)
				dsIvNoData.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
		// A new adapter is built instead of notifying the old one, because the old adapter still
		// holds the previous lists and tab index.
		myAdapter = new MyListAdapter(getMyBfa(), queryliShiGenShuiListResult, nextGenShuiResult, position);
		listview.setAdapter(myAdapter);
	}

	@Override
	public void initUI() {
	}

}
