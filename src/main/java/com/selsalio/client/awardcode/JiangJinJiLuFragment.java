/*
 * Prize record list page built on ZiJinMingXiContentFragment. Its overrides supply the item
 * layout, the view ids, the empty-list text and the list type, then parse each page of JSON rows
 * into JiangJinJiLu items and bind them to rows. initListData marks the rows that start a new day
 * or a new year, and the rows that end such a group. It carries on from the last item already
 * held, so a page boundary does not repeat a header. setItemData turns those marks into visibility
 * choices for headers and dividers and into padding. Saved state restores the tab index, the
 * paging position and the loaded list.
 */
package com.selsalio.client.awardcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.awardcode.data.JiangJinJiLu;
import com.selsalio.client.data.JiLuData;
import com.selsalio.client.net.JSonAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiangJinJiLuFragment extends ZiJinMingXiContentFragment{ //中奖纪录
	
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		view = inflater.inflate(R.layout.fragment_huojiang, container, false);
		if(savedInstanceState != null){
			tabindex = savedInstanceState.getInt("tabindex");
			state = tabindex+"";
			pageIndex = savedInstanceState.getInt("pageIndex");
			allPages = savedInstanceState.getInt("allPages");
			listData = (JiLuData) savedInstanceState.getSerializable("datajilu");
			// isResume records whether the list and paging came from saved state rather than
			// starting fresh.
			isResume = true;
		}else{
			isResume = false;
		}
		return view;
	}
	
	@Override
	public void initUI() {
		basebf = this;
		super.initUI();
	}
	 
	@Override
	public void initView(ZiJinMingXiContentFragment.ZiJinListAdapter.ViewHolder holder,int position,View view) {
		super.initView(holder,position,view);
		holder.llpiaohao = (LinearLayout) view.findViewById(R.id.llpiaohao);
		holder.xian_t = view.findViewById(R.id.xian_t);
		holder.xian_b =(LinearLayout) view.findViewById(R.id.xian_b);
	}

	@Override
	public void initData(){
		super.initData();
		layoutid =R.layout.awardcode_layout_jiangjin_item; 
		// setItemData refers to these views by position in this array: tv[0] shows the day, tv[1]
		// the month or year, tv[7] the time.
		resid = new int[] { R.id.tveveryday, R.id.tvevermonth, R.id.hongqiu,
				R.id.tvdescription, R.id.tvamount, R.id.tvpiaohao,
				R.id.tvprizeAcnt, R.id.tvoprTime };
		noData =Constants.toastinfoList.getValByKey("BC020001");
		listType = 0;
	}
	
	@Override
	public void onComplete(int id) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	@Override
	public void initListData(JSONArray rows) {
		// createTime is read as "yyyy-MM-dd HH:mm:ss", so substring(5, 10) is "MM-dd" and
		// substring(0, 4) is the year. Starting from the last held item makes the first row of a
		// new page compare against the previous page. With an empty list, dateStr is "", so the
		// first row always shows its date.
		try {
			String dateStr = "";
			String nianStr =  IOUtils.getJinNian();
			if(listData.getCount() != 0){
				dateStr = listData.get(listData.getCount() - 1).getCreateTime().substring(5, 10);
				nianStr = listData.get(listData.getCount()-1).getCreateTime().substring(0, 4);
			}
			for (int i = 0; i < rows.length(); i++) {
				JiangJinJiLu jl = (JiangJinJiLu) JSonAPI.JSonToJiangJinJiLu((JSONObject) rows
						.get(i));
				String createTime= jl.getCreateTime();
				// Only month and day are compared here. If nianStr is "2024" and the rows are
				// 2023-12-31 and then 2024-01-01, both rows get showDate and showNian. A row for
				// 2023-03-05 that follows one for 2024-03-05 gets showNian but not showDate.
				if(!dateStr.equals(createTime.substring(5, 10))){
					dateStr = createTime.substring(5, 10);
					jl.setShowDate(true);
				}else{
					jl.setShowDate(false);
				}
				if(!nianStr.equals(createTime.substring(0, 4))){
					nianStr = createTime.substring(0, 4);
					jl.setShowNian(true);
				}else{
					jl.setShowNian(false);
				}
				// A row that opens a new group marks the previous row as the end of its group,
				// even when that row came from an earlier page; a row that continues the group
				// clears that mark.
				if(jl.isShowDate() || jl.isShowNian()){
					jl.setLastItem(false);
					if(listData.getCount() != 0){
						listData.get(listData.getCount() - 1).setLastItem(true);
					}
				}else if(listData.getCount() != 0){
					listData.get(listData.getCount() - 1).setLastItem(false);
				}
				// The last row of each page is marked as the end of its group. The next page's
				// first row then keeps that mark if it opens a new group, or clears it if it
				// continues the group.
				if(i == rows.length() - 1){
					jl.setLastItem(true);
				}
				listData.add(jl);
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void setItemData(ZiJinMingXiContentFragment.ZiJinListAdapter.ViewHolder holder, int position) {
		JiangJinJiLu jl = (JiangJinJiLu) adapter.getItem(position);
		if (jl == null) {
			return;
		}
		String time = jl.getCreateTime();
		int m = 0;
		int d = 0;
		int y= 0;
		// If parsing fails, m, d and y stay 0, so the month text reads "0月".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar C = Calendar.getInstance();
		try {
			C.setTime(sdf.parse(time));
			m = C.get(Calendar.MONTH)+1;
			d = C.get(Calendar.DATE);
			y = C.get(Calendar.YEAR);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.tv[1].setText(m + "月");    
		// The day is zero-padded to two digits, so 5 becomes "05".
		if(d < 10){
			holder.tv[0].setText("0" + d);
		}else{
			holder.tv[0].setText(d +"");
		}
		// A year header row hides the day and shows the year in the month view. Position 0 gets no
		// year divider, so the list does not start with a separator.
		if(jl.isShowNian()){
			holder.tv[0].setText("");
			holder.tv[0].setVisibility(View.GONE);
			holder.tv[1].setText(y +"");
			holder.tv[1].setVisibility(View.VISIBLE);
			holder.tv[2].setVisibility(View.VISIBLE);
			holder.ivjiantou.setVisibility(View.VISIBLE);
			holder.llfengexianriqi.setVisibility(View.GONE);
			if(position == 0){
				holder.llfengexiannian.setVisibility(View.GONE);
			}else{
				holder.llfengexiannian.setVisibility(View.VISIBLE);
			}
			holder.xian_t.setVisibility(View.VISIBLE);
		}else{
			holder.tv[0].setVisibility(View.VISIBLE);
			holder.llfengexiannian.setVisibility(View.GONE);
			if(!jl.isShowDate()){
				holder.xian_t.setVisibility(View.GONE);
				// INVISIBLE rather than GONE keeps the date column's space, so rows without a
				// header stay aligned with those that have one.
				holder.tv[0].setVisibility(View.INVISIBLE);
				holder.tv[1].setVisibility(View.INVISIBLE);
				holder.tv[2].setVisibility(View.GONE);
				holder.ivjiantou.setVisibility(View.INVISIBLE);
				holder.llfengexianriqi.setVisibility(View.GONE);
			}else{
				holder.xian_t.setVisibility(View.VISIBLE);
				holder.tv[0].setVisibility(View.VISIBLE);
				holder.tv[1].setVisibility(View.VISIBLE);
				holder.tv[2].setVisibility(View.VISIBLE);
				holder.ivjiantou.setVisibility(View.VISIBLE);
				if(position == 0){
					holder.llfengexianriqi.setVisibility(View.GONE);
				}else{
					holder.llfengexianriqi.setVisibility(View.VISIBLE);
				}
			}
		}
		// The row that ends a group draws its bottom line edge to edge; other rows inset it by
		// padding on both sides.
		if(jl.isLastItem()){
			holder.xian_b.setPadding(0, 0, 0, 0);
		}else{
			holder.xian_b.setPadding(padding, 0, padding, 0);
		}
		
		holder.tv[3].setText(jl.getDescription());//描述
		// oprType "0" is shown green with a minus sign, while "1" and "3" are shown with c_text11
		// and a plus sign.
		if (jl.getOprType().equals("0")) {
			holder.tv[4].setTextColor(getResources().getColor(R.color.c_text_green));
			holder.tv[4].setText("-" + jl.getAmount());//金额
			holder.llpiaohao.setVisibility(View.GONE);
		} else if (jl.getOprType().equals("1")) {
			holder.tv[4].setTextColor(getResources().getColor(R.color.c_text11));
			holder.tv[4].setText("+" + jl.getAmount());
			holder.llpiaohao.setVisibility(View.GONE);
		} else if (jl.getOprType().equals("3")) {
			holder.tv[4].setTextColor(getResources().getColor(R.color.c_text11));
			holder.tv[4].setText("+" +  jl.getAmount());
			holder.llpiaohao.setVisibility(View.GONE);
		}

		holder.tv[6].setText(jl.getPrizeAcnt());
		// Only the HH:mm:ss part of createTime is shown as the row's time.
		holder.tv[7].setText(IOUtils.getFormatTime("HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
				jl.getCreateTime()));
		
	}
 
	@Override
	public void onStartPull() {
	}

}
