/*
 * Shows a list of withdrawal records on top of SJFXZiJinMingXiContentFragment. initData sets the
 * row layout, its view ids, the empty-list text and list type 6. initListData turns each JSON page
 * into DSTiXianJiLu records and appends them to listData, marking the first record of each new day
 * and each new year. setItemData reads those marks to show or hide the date column and the day and
 * year separators of a row.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.data.DSJiLuData;
import com.selsalio.client.analysis.data.DSTiXianJiLu;
import com.selsalio.client.net.JSonAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SJFXTiXianJiLuFragment extends SJFXZiJinMingXiContentFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_huojiang, container, false);
		// Restores the tab, the page counters and the loaded records saved under these keys;
		// isResume records whether this restore took place.
		if (savedInstanceState != null) {
			tabindex = savedInstanceState.getInt("tabindex");
			state = tabindex + "";
			pageIndex = savedInstanceState.getInt("pageIndex");
			allPages = savedInstanceState.getInt("allPages");
			listData = (DSJiLuData) savedInstanceState
					.getSerializable("datajilu");
			isResume = true;
		} else {
			isResume = false;
		}

		return view;
	}

	@Override
	public void initUI() {
		// Set before super.initUI, so basebf already refers to this fragment while the base setup
		// runs.
		basebf = this;
		super.initUI();
	}

	@Override
	public void initView(SJFXZiJinMingXiContentFragment.ZiJinListAdapter.ViewHolder mHolder,
			int ItemId, View view) {
		super.initView(mHolder, ItemId, view);

		// The base fills the shared holder fields first; the two divider views of this row layout
		// are added here, and setItemData toggles xian_t.
		mHolder.xian_b = (LinearLayout) view.findViewById(R.id.xian_b);
		mHolder.xian_t =  view.findViewById(R.id.xian_t);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

	}

	@Override
	public void onComplete(int nIndex) {

	}

	@Override
	public void onStartPull() {

	}

	@Override
	public void initData() {
		super.initData();
		layoutid = R.layout.ds_layout_tixianjilu_item;
		// Eleven ids, the same count as the tv[0] to tv[10] slots that setItemData fills.
		resid = new int[] { R.id.tveveryday, R.id.tvevermonth,R.id.hongqiu, R.id.tvdingdanhao,
				R.id.tvstate, R.id.tvfdaozhangjin, R.id.tvtixianjin,
				R.id.tvfee, R.id.tvinfo, R.id.tvtime, R.id.tvtixianleixing };
		noData = Constants.toastinfoList.getValByKey("BC020001");
		listType = 6;
	}

	@Override
	public void initListData(JSONArray jar) {
		try {
			// 按照日期分组
			String tempDate = ""; // 暂存的日期
			String tempYear = IOUtils.getJinNian();
			// When earlier pages are loaded, grouping continues from the last stored record, so a
			// new page that starts on that record's day repeats no date header. createTime is read
			// as yyyy-MM-dd HH:mm:ss: characters 5 to 10 give MM-dd, and 0 to 4 give the year.
			if (listData.getCount() != 0) {
				tempDate = listData.get(listData.getCount() - 1).getCreateTime()
						.substring(5, 10);
				tempYear = listData.get(listData.getCount() - 1).getCreateTime()
						.substring(0, 4);
			}
			for (int i = 0; i < jar.length(); i++) {
				JSONObject j = (JSONObject) jar.get(i);
				DSTiXianJiLu tixian = (DSTiXianJiLu) JSonAPI.JSonToDSTiXianJiLu(j);
				String createTime = tixian.getCreateTime(); // 创建时间
				String newDate = createTime.substring(5, 10); // 更新日期
				// Only month-day is compared. Three records on one day get true, false, false, and
				// equal month-days in different years count as the same day here.
				if (!tempDate.equals(createTime.substring(5, 10))) {
					tempDate = newDate;
					tixian.setShowDate(true);
				} else {
					tixian.setShowDate(false);
				}
				// 更新年份
				String newYear = createTime.substring(0, 4);
				if (!tempYear.equals(createTime.substring(0, 4))) {
					tempYear = newYear;
					tixian.setShowNian(true);
				} else {
					tixian.setShowNian(false);
				}
				listData.add(tixian);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setItemData(SJFXZiJinMingXiContentFragment.ZiJinListAdapter.ViewHolder mHolder, int position) {
		// 设置显示的数据
		DSTiXianJiLu t = (DSTiXianJiLu) adapter.getItem(position);
		if (t != null) {
			String item1 = "0月";
			String item2 = "0";
			String item3 = "0";
			String createTime = t.getCreateTime(); // 创建时间
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar now = Calendar.getInstance();
			try {
				// If createTime does not parse, the defaults 0月, 0 and 0 are shown.
				now.setTime(s.parse(createTime));
				item1 = (now.get(Calendar.MONTH) + 1) + "月";
				item2 = now.get(Calendar.DATE) + "";
				item3 = now.get(Calendar.YEAR) + "";
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			mHolder.tv[1].setText(item1);
			// Single-digit days are padded, so day 7 shows as 07 and day 15 stays 15.
			if (Integer.parseInt(item2) < 10) {
				mHolder.tv[0].setText("0" + item2);
			} else {
				mHolder.tv[0].setText(item2 + "");
			}
			// The first record of a year shows the month and the year stacked in tv[1], and a year
			// separator above it unless it is at position 0. The day separator is hidden.
			if (t.isShowNian()) {
				mHolder.tv[0].setVisibility(View.VISIBLE);
				mHolder.tv[1].setText(item1 + "\n" + item3);
				mHolder.tv[1].setVisibility(View.VISIBLE);
				mHolder.tv[2].setVisibility(View.VISIBLE);
				mHolder.ivjiantou.setVisibility(View.VISIBLE);
				mHolder.llfengexianriqi.setVisibility(View.GONE);
				if (position == 0) {
					mHolder.llfengexiannian.setVisibility(View.GONE);
				} else {
					mHolder.llfengexiannian.setVisibility(View.VISIBLE);
				}
				// 显示虚线
				mHolder.xian_t.setVisibility(View.VISIBLE);
			} else {
				mHolder.tv[0].setVisibility(View.VISIBLE);
				mHolder.llfengexiannian.setVisibility(View.GONE);
				if (position == 0) {
					mHolder.llfengexianriqi.setVisibility(View.GONE);
				} else {
					mHolder.llfengexianriqi.setVisibility(View.VISIBLE);
				}
				// Later records of the same day hide the date column: INVISIBLE keeps the views'
				// space, while GONE removes tv[2] and xian_t.
				if (!t.isShowDate()) {
					mHolder.tv[0].setVisibility(View.INVISIBLE);
					mHolder.tv[1].setVisibility(View.INVISIBLE);
					mHolder.tv[2].setVisibility(View.GONE);
					mHolder.ivjiantou.setVisibility(View.INVISIBLE);
					mHolder.xian_t.setVisibility(View.GONE);
				} else {
					mHolder.xian_t.setVisibility(View.VISIBLE);
					mHolder.tv[0].setVisibility(View.VISIBLE);
					mHolder.tv[1].setVisibility(View.VISIBLE);
					mHolder.tv[2].setVisibility(View.VISIBLE);
					mHolder.ivjiantou.setVisibility(View.VISIBLE);
				}
			}
			mHolder.tv[3].setText(t.getDrawId()); // 单号
			String status = ""; // 当前状态
			// Codes 1, 2 and 8 map to processing, success and failure labels; any other code
			// leaves the status text empty.
			switch (Integer.parseInt(t.getStatus())) {
			case 1:
				status = "处理中";
				break;
			case 2:
				status = "提现成功";
				break;
			case 8:
				status = "提现失败";
				break;
			default:
				break;
			}
			mHolder.tv[4].setText(status);
			mHolder.tv[5].setText(t.getDaoZhangJinE()); // 到账金额
			mHolder.tv[6].setText(t.getTiXianJinE());
			mHolder.tv[7].setText(t.getShouXuJinE());
			mHolder.tv[8].setText(t.getRemark());
			mHolder.tv[9].setText(IOUtils.getFormatTime("HH:mm:ss", "yyyy-MM-dd HH:mm:ss", t.getCreateTime()));  // 转换时间格式，只显示时分秒
			mHolder.tv[10].setText(t.getDrawType()); // 提现类型
		}
	}

}
