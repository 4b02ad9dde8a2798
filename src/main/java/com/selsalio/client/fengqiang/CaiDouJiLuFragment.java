/*
 * Shows a list of record entries as a timeline grouped by year and by day. initListData turns each
 * JSON page into JiangJinJiLu1 records and appends them to listData. While doing so it sets
 * per-record flags for a year header, a day header and the last row of a group. setItemData later
 * reads those flags to choose which date labels, separators and divider padding a row shows.
 * onCreateView restores paging state and the loaded records from a saved Bundle.
 */
package com.selsalio.client.fengqiang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.awardcode.data.JiangJinJiLu1;
import com.selsalio.client.data.JiLuData;
import com.selsalio.client.net.JSonAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaiDouJiLuFragment extends CaiDouMingXiContentFragment {
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_huojiang, container, false);
        // A saved Bundle carries the tab index, page counters and already loaded records, so a
        // recreated fragment keeps its list; isResume records whether that restore happened.
        if (savedInstanceState != null) {
        	tabindex = savedInstanceState.getInt("tabindex");
        	state = "" + tabindex;
        	pageIndex = savedInstanceState.getInt("pageIndex");
        	allPages = savedInstanceState.getInt("allPages");
        	listData = (JiLuData) savedInstanceState.getSerializable("datajilu");
        	isResume = true;
        } else {
        	isResume = false;
        }
        
        return view;
    }
	
	public void initUI() {
		// Assigned before super.initUI() so the reference is already set while that call runs.
		basebf =  this;
		super.initUI();
		
	}
	
	public void initView(ZiJinListAdapter.ViewHolder holder, int position, View receiver) {
		super.initView(holder, position, receiver);
		// These timeline line views are toggled per row in setItemData and are looked up after the
		// superclass fills the common holder fields.
		holder.xian_t = receiver.findViewById(R.id.xian_t);
		holder.xian_b = (LinearLayout) receiver.findViewById(R.id.xian_b);
	}
	
	public void initData() {
		super.initData();
		// Assigned after super.initData() returns, so these values hold whatever that call sets.
		layoutid = R.layout.awardcode_layout_caidoumingxi_item;
        resid = new int[] { R.id.tveveryday, R.id.tvevermonth,R.id.hongqiu,R.id.tvdescription,R.id.tvamount,R.id.tvpiaohao,R.id.tvprizeAcnt,R.id.tvoprTime };
        noData = Constants.toastinfoList.getValByKey("BC020001");
        listType = 0;
	}
	
	public void initListData(JSONArray jsonArray) {
		try {
			String beforeDay = "";
			// Dates are compared by substrings of createTime in the yyyy-MM-dd HH:mm:ss form that
			// setItemData parses: characters 0-3 are the year and 5-9 the MM-dd part. On an empty
			// list beforeDay is empty, so the first row always gets a day header.
			String beforeDate = IOUtils.getJinNian();
			// On later pages the comparison continues from the last stored record, so headers are
			// not repeated at page boundaries.
			if (listData.getCount() != 0) {
				beforeDay = listData.get(listData.getCount() - 1).getCreateTime()
						.substring(5, 10);
				beforeDate = listData.get(listData.getCount() - 1).getCreateTime()
						.substring(0, 4);
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				JiangJinJiLu1 j = (JiangJinJiLu1) JSonAPI
						.JSonToJiangJinJiLu1((JSONObject) jsonArray.get(i));
				String dateTime = j.getCreateTime();

				// 与上一条日期不同时显示日期
				if (!beforeDay.equals(dateTime.substring(5, 10))) {
					beforeDay = dateTime.substring(5, 10);
					j.setShowDate(true);
				} else
					j.setShowDate(false);

				if (!beforeDate.equals(dateTime.substring(0, 4))) {
					beforeDate = dateTime.substring(0, 4);
					j.setShowNian(true);
				} else
					j.setShowNian(false);
				// A header on the new row means the previous stored row closed its group, so that
				// row is marked last; without a header the previous row continues the group and
				// its flag is cleared.
				if (j.isShowDate() || j.isShowNian()) {
					j.setLastItem(false);
					if (listData.getCount() != 0)
						listData.get(listData.getCount() - 1).setLastItem(
								true);
				} else if (listData.getCount() != 0)
					listData.get(listData.getCount() - 1).setLastItem(false);
				// The final row of every page is marked last; a later page that continues its
				// block clears the flag again.
				if (i == jsonArray.length() - 1) {
					j.setLastItem(true);
				}
				listData.add(j);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 绑定列表项数据
	 */
	@SuppressLint("SimpleDateFormat")
	public void setItemData(ZiJinListAdapter.ViewHolder holder, int position) {
		JiangJinJiLu1 map = (JiangJinJiLu1) adapter.getItem(position);
		if (map != null) {
			String dateTime = map.getCreateTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			int iMonth = 0;
			int iDay = 0;
			int iYear =0;
			try {
				// If parsing fails, month, day and year stay 0, so the row shows 0月 and 00.
				cal.setTime(sdf.parse(dateTime));
				iMonth = cal.get(Calendar.MONTH) + 1;
				iDay = cal.get(Calendar.DAY_OF_MONTH);
				iYear = cal.get(Calendar.YEAR);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			holder.tv[1].setText(iMonth+"月");
			// The day is zero-padded to two digits: 7 becomes 07, while 15 stays 15.
			if (iDay < 10) {
				holder.tv[0].setText("0" + iDay);
			} else {
				holder.tv[0].setText("" + iDay);
			}
			// A year-header row shows the year in the month slot and hides the day; its year
			// separator is hidden only on the first row, so the list does not open with a divider.
			if (map.isShowNian()) {
				holder.tv[0].setText("");
				holder.tv[0].setVisibility(View.GONE);
				holder.tv[1].setText(""+iYear);
				holder.tv[1].setVisibility(View.VISIBLE);
				holder.tv[2].setVisibility(View.VISIBLE);
				holder.ivjiantou.setVisibility(View.VISIBLE);
				holder.llfengexianriqi.setVisibility(View.GONE);// 日期分割线
				if (position == 0) {
					holder.llfengexiannian.setVisibility(View.GONE);
				} else {
					holder.llfengexiannian.setVisibility(View.VISIBLE);
				}
				holder.xian_t.setVisibility(View.VISIBLE);
			}else {
				holder.tv[0].setVisibility(View.VISIBLE);
				holder.llfengexiannian.setVisibility(View.GONE);// 年份分割线
				// Rows continuing the same day hide the date labels and arrow, mostly as INVISIBLE
				// so their space is kept and entries stay aligned under the day header.
				if (!map.isShowDate()) {
					holder.xian_t.setVisibility(View.GONE);
					holder.tv[0].setVisibility(View.INVISIBLE);
					holder.tv[1].setVisibility(View.INVISIBLE);
					holder.tv[2].setVisibility(View.GONE);
					holder.ivjiantou.setVisibility(View.INVISIBLE);
					holder.llfengexianriqi.setVisibility(View.GONE);// 日期分割线
				} else {
					holder.xian_t.setVisibility(View.VISIBLE);
					holder.tv[0].setVisibility(View.VISIBLE);
					holder.tv[1].setVisibility(View.VISIBLE);
					holder.tv[2].setVisibility(View.VISIBLE);
					holder.ivjiantou.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.llfengexianriqi.setVisibility(View.GONE);// 日期分割线
					} else {
						holder.llfengexianriqi.setVisibility(View.VISIBLE);// 日期分割线
					}
				}
			}
			// The last row of a group draws its bottom divider full width; other rows inset it by
			// padding on both sides.
			if (map.isLastItem()) {
				holder.xian_b.setPadding(0, 0, 0, 0);
			} else {
				holder.xian_b.setPadding(padding, 0, padding, 0);
			}
			holder.tv[3].setText(map.getDesc());
			// operType 1 is shown as a green deduction; 0 and 3 are shown as additions in
			// c_text11.
			if (map.getOperType().equals("1")) {
				holder.tv[4].setTextColor(getResources().getColor(R.color.c_text_green));
				holder.tv[4].setText("-" + map.getOpeCount());
			}else if (map.getOperType().equals("0")) {
				holder.tv[4].setTextColor(getResources().getColor(R.color.c_text11));
				holder.tv[4].setText("+" + map.getOpeCount());
			} else if(map.getOperType().equals("3")){
				holder.tv[4].setTextColor(getResources().getColor(R.color.c_text11));
				holder.tv[4].setText("+" + map.getOpeCount());
			}
			holder.tv[6].setText(map.getRemainNum());
			// Only the time of day is shown, since the header rows carry the date.
			holder.tv[7].setText(IOUtils.getFormatTime(
					"HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
					map.getCreateTime()));
		}
	}

	public void onComplete(int i) {
	}

	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
	}

	public void onStartPull() {
	}
}
