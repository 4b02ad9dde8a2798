/*
 * Fills one winners-list page on top of GengDuoZhongJiangContentFrament. It inflates its own
 * layout and restores the tab index and list from saved state. initData supplies a row layout with
 * seven text views, and setItemData binds each ZhongJiangBangItem to a row. Flags on each item
 * turn a row into a timeline entry. Depending on them, a row is a year header, the first row of a
 * date, or a follow-up row with its date hidden.
 */
package com.selsalio.client.awardcode.morezj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selsalio.client.R;
import com.selsalio.client.awardcode.morezj.data.SingleZhongJiangBang;
import com.selsalio.client.awardcode.morezj.data.ZhongJiangBangItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HongBaoZhongJiangFragment extends GengDuoZhongJiangContentFrament{	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		view = inflater.inflate(R.layout.fragment_huojiang, container, false);		
		if (savedInstanceState != null) {
			setTabindex(savedInstanceState.getInt("tabindex"));
			listData = (SingleZhongJiangBang) savedInstanceState.getSerializable("datajilu");
			// Tells the base initUI to keep the restored listData instead of loading it locally.
			isResume = true;
		}else{	
			isResume = false;
		}
		return view;
	}
	@Override
	public void initUI() {
		super.initUI();
		// Points basebf at this page, which refresh, load-more and row binding use.
		basebf = this;
	}
	
	@Override
	public void initData() {
		super.initData();
		layoutid = R.layout.awardcode_layout_morezhongjiang_item_hongbao;
		// tv[tab数据格式_xuhao]
		resid = new int[] { R.id.tveveryday, R.id.tvevermonth, R.id.hongqiu, R.id.tvname, R.id.tvp,R.id.tvpiaohao,R.id.tvqian };
		noData = "近三个月内无获奖记录";
		
		
	}
	@Override
	public void setItemData(GengDuoZhongJiangContentFrament.GengDuoZhongJiangAdapter.ViewHolder viewHolder, int pos) {
		final ZhongJiangBangItem itemInfo = (ZhongJiangBangItem) adapter
				.getItem(pos);

		if (itemInfo != null) {
			String string = itemInfo.awardTime;
			// If parsing fails, year, month and day stay 0, so the row shows 0月 and 00.
			SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			Calendar calendar = Calendar.getInstance();
			int month=0;
			int day=0;
			int nian=0;
			try {
				calendar.setTime(simple.parse(string));
				// Calendar.MONTH counts from zero, hence the + 1.
				month = calendar.get(Calendar.MONTH)+1;
				day = calendar.get(Calendar.DAY_OF_MONTH);
				nian=calendar.get(Calendar.YEAR);
			} catch (ParseException e) {
				e.printStackTrace();
			}			
			viewHolder.tv[1].setText(month + "月");
			// Days below 10 get a leading zero, e.g. 5 becomes 05.
			if(day<10){
				viewHolder.tv[0].setText("0"+day);
			}else{
				viewHolder.tv[0].setText(day+"");
			}
		
			// A year-header row hides the day and shows the year in the month view. Its year
			// separator is hidden on the first row.
			if (itemInfo.isShowNian()) {
				viewHolder.tv[0].setText("");
				viewHolder.tv[0].setVisibility(View.GONE);
				viewHolder.tv[1].setText(nian + "");
				viewHolder.tv[1].setVisibility(View.VISIBLE);
				viewHolder.tv[2].setVisibility(View.VISIBLE);
				viewHolder.ivjiantou.setVisibility(View.VISIBLE);
				viewHolder.llfengexianriqi.setVisibility(View.GONE);
			if(pos==0){
				viewHolder.llfengexiannian.setVisibility(View.GONE);
				}else{
					viewHolder.llfengexiannian.setVisibility(View.VISIBLE);
				}
				viewHolder.xian_t.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv[0].setVisibility(View.VISIBLE);
				viewHolder.llfengexiannian.setVisibility(View.GONE);
				// A row without its own date makes the date views INVISIBLE, which keeps their
				// space so the columns align. It also hides the top line.
				if(!itemInfo.isShowDate()) {
					viewHolder.tv[0].setVisibility(View.INVISIBLE);
					viewHolder.tv[1].setVisibility(View.INVISIBLE);
					viewHolder.tv[2].setVisibility(View.GONE);
					viewHolder.ivjiantou.setVisibility(View.INVISIBLE);
					viewHolder.llfengexianriqi.setVisibility(View.GONE);
					viewHolder.xian_t.setVisibility(View.GONE);
				} else {
					viewHolder.xian_t.setVisibility(View.VISIBLE);
					viewHolder.tv[0].setVisibility(View.VISIBLE);
					viewHolder.tv[1].setVisibility(View.VISIBLE);
					viewHolder.tv[2].setVisibility(View.VISIBLE);
					viewHolder.ivjiantou.setVisibility(View.VISIBLE);
					// The date separator is skipped on the first row.
					if(pos==0){
						viewHolder.llfengexianriqi.setVisibility(View.GONE);
					}else{
						viewHolder.llfengexianriqi.setVisibility(View.VISIBLE);
					}
					
				}
			}
			// The last item's bottom line spans the full width. Other rows inset it by padding on
			// both sides.
			if (itemInfo.isLastItem()) {
				viewHolder. xian_b.setPadding(0, 0, 0, 0);
			}else{
				viewHolder.xian_b.setPadding(padding, 0, padding, 0);
			}
			viewHolder.tv[3].setText(itemInfo.userName);
			viewHolder.tv[4].setText(itemInfo.province);
			viewHolder.tv[5].setText(itemInfo.ticketNo);
			viewHolder.tv[6].setText(itemInfo.awardDesc+"元");
			// A null or empty photo URL falls back to headerresid[3].
			if(itemInfo.headPhoto!=null&&!itemInfo.headPhoto.equals("")){
				super.setHeadPhoto(itemInfo.headPhoto, viewHolder.ivHead);
			}else{
				viewHolder.ivHead.setImageResource(headerresid[3]);
			}
		}
	}
	/**
	 * Row taps, refresh completion and pull start need no handling on this page.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onComplete(int what) {
	

	}

	@Override
	public void onStartPull() {
	}

}
