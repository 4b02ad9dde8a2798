/*
 * Binds each row of a winners list for a subclass of GengDuoZhongJiangContentFrament. The base
 * class drives the list, and this subclass supplies the row layout, the ids of the views to fill,
 * the empty-list text and the per-row binding. When a saved bundle exists, onCreateView takes back
 * the tab index and the saved list data and sets isResume to show that state came from the bundle.
 * setItemData parses each item's award time into day, month and year. It then picks a year header,
 * a date header or a hidden date from the item's flags, and fills in name, province, ticket number
 * and head photo.
 */
package com.selsalio.client.awardcode.morezj;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selsalio.client.R;
import com.selsalio.client.awardcode.morezj.data.SingleZhongJiangBang;
import com.selsalio.client.awardcode.morezj.data.ZhongJiangBangItem;
import com.selsalio.client.ui.spinerpop.AbstractSpinerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ShiWuZhongJiangFragment extends GengDuoZhongJiangContentFrament
		implements AbstractSpinerAdapter.IOnItemSelectListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The saved list data is read only when Android passes a bundle; on a fresh start listData
		// is left as the base class has it.
		view = inflater.inflate(R.layout.fragment_touzhu, container, false);
		if (savedInstanceState != null) {
			setTabindex(savedInstanceState.getInt("tabindex"));
			listData = (SingleZhongJiangBang) savedInstanceState.getSerializable("datajilu");
			isResume = true;
		} else
			isResume = false;
		return view;
	}

	@Override
	public void initUI() {
		super.initUI();
		// Runs after the base initUI, so basebf refers to this instance from then on.
		basebf = this;
	}

	@Override
	public void initData() {
		super.initData();
		// Per the comment above setItemData, the six ids fill day, month/year, the ball view,
		// nickname, province and ticket number.
		layoutid = R.layout.awardcode_layout_morezhongjiang_item_shiwu;
		resid = new int[] { R.id.tveveryday, R.id.tvevermonth, R.id.hongqiu, R.id.tvname, R.id.tvp, R.id.tvpiaohao };
		noData = "近三个月内无投注记录";
	}

	// tv[0]---日
	// tv[1]---月/年
	// tv[3]---昵称
	// tv[4]---省份
	// tv[5]---票号
	// ivHead---头像
	@Override
	public void setItemData(GengDuoZhongJiangContentFrament.GengDuoZhongJiangAdapter.ViewHolder convertView,
			int position) {
		ZhongJiangBangItem item = (ZhongJiangBangItem) adapter.getItem(position);
		if (item != null) {
			int rday, rmon, ryear;
			String dateStr = item.awardTime;
			// The zeros stay if parsing fails, so that row shows "0月" and, through the padding
			// below, "00" as the day.
			rday = rmon = ryear = 0;
			Calendar mCalendar = null;
			// awardTime must match year-month-day hour:minute:second; Calendar.MONTH is
			// zero-based, hence the +1 when reading it.
			SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			mCalendar = Calendar.getInstance();
			try {
				mCalendar.setTime(mFormatter.parse(dateStr));
				rmon = mCalendar.get(Calendar.MONTH) + 1;
				rday = mCalendar.get(Calendar.DAY_OF_MONTH);
				ryear = mCalendar.get(Calendar.YEAR);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			convertView.tv[1].setText(rmon + "月");
			// Pads single-digit days: day 7 shows "07" and day 15 shows "15".
			if(rday < 10){
				convertView.tv[0].setText("0" + rday);
			}else{
				convertView.tv[0].setText(rday + "");
			}
			
			
			// Year header row: the day is removed, tv[1] switches from the month to the year, and
			// the year separator appears on every row except position 0.
			if (item.isShowNian()) {
				convertView.tv[0].setText("");
				convertView.tv[0].setVisibility(View.GONE);
				convertView.tv[1].setText(ryear + "");
				convertView.tv[1].setVisibility(View.VISIBLE);
				convertView.tv[2].setVisibility(View.VISIBLE);
				// 设置箭头图片
				convertView.ivjiantou.setVisibility(View.VISIBLE);

				convertView.llfengexianriqi.setVisibility(View.GONE);
				if (position == 0) {
					convertView.llfengexiannian.setVisibility(View.GONE);
				} else {
					convertView.llfengexiannian.setVisibility(View.VISIBLE);
				}
				convertView.xian_t.setVisibility(View.VISIBLE);
			} else {
				convertView.tv[0].setVisibility(View.VISIBLE);
				// 时间线
				convertView.llfengexiannian.setVisibility(View.GONE);
				// Hidden-date rows use INVISIBLE rather than GONE for the day, month and arrow, so
				// they keep their space and the name columns stay aligned with dated rows.
				if (!item.isShowDate()) {
					convertView.tv[0].setVisibility(View.INVISIBLE);
					convertView.tv[1].setVisibility(View.INVISIBLE);
					convertView.tv[2].setVisibility(View.GONE);
					convertView.ivjiantou.setVisibility(View.INVISIBLE);
					convertView.llfengexianriqi.setVisibility(View.GONE);
					convertView.xian_t.setVisibility(View.GONE);

				} else {
					convertView.xian_t.setVisibility(View.VISIBLE);
					convertView.tv[0].setVisibility(View.VISIBLE);
					convertView.tv[1].setVisibility(View.VISIBLE);
					convertView.tv[2].setVisibility(View.VISIBLE);
					// 设置箭头
					convertView.ivjiantou.setVisibility(View.VISIBLE);
					// 时间线
					if (position == 0) {
						convertView.llfengexianriqi.setVisibility(View.GONE);
					} else {
						convertView.llfengexianriqi.setVisibility(View.VISIBLE);
					}
				}
			}
			// 底线
			if (item.isLastItem()) {
				convertView.xian_b.setPadding(0, 0, 0, 0);
			} else {
				convertView.xian_b.setPadding(padding, 0, padding, 0);
			}
			convertView.tv[3].setText(item.userName);
			convertView.tv[4].setText(item.province);
			convertView.tv[5].setText(item.ticketNo);
			// 头像
			if (item.headPhoto == null || item.headPhoto.equals("")){
				convertView.ivHead.setImageResource(headerresid[3]);
			}
			else {
				setHeadPhoto(item.headPhoto, convertView.ivHead);
			}
		}
	}

	@Override
	public void processButtonFragment(int id) {
		super.processButtonFragment(id);
	}

	@Override
	public void onItemClick(int pos) {

	}

	@Override
	public void onStartPull() {

	}

	@Override
	public void onComplete(int type) {

	}

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
