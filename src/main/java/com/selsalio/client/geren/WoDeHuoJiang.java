/*
 * Shows the user's winning records in a list built on CanSaiContentFrament, grouped under day
 * headers and year headers. initData sets the row layout, view ids and empty-list text.
 * initListData appends each page of JSON records, marking which item starts a new day or year and
 * which closes a group, and setItemData turns those flags into visible headers, separators and
 * divider insets. Paging state and loaded data are restored from the saved bundle when the
 * fragment is recreated.
 */
package com.selsalio.client.geren;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.HuoJiangJiLu;
import com.selsalio.client.data.TouZhuJiLuData;
import com.selsalio.client.net.JSonAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoDeHuoJiang extends CanSaiContentFrament {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_huojiang, container, false);
		if (savedInstanceState != null) {// 当activity被系统杀死的时候恢复数据
			useridT 	= savedInstanceState.getString("userid");
			tabindex 	= savedInstanceState.getInt("tabindex");
			state 		= tabindex + "";
			pageIndex	= savedInstanceState.getInt("pageIndex");
			allPages	= savedInstanceState.getInt("allPages");
			listData	= (TouZhuJiLuData) savedInstanceState.getSerializable("datajilu");
			spinerIndex = savedInstanceState.getInt("spinerIndex");
			state = spinerIndex + "";
			// isResume records whether the state above came from a saved bundle.
			isResume	= true;
		} else {
			isResume	= false;
		}
		return view;
	}
	
	public void initUI() {
		super.initUI();
		basebf = this;
	}
	
	public void initView(CanSaiContentFrament.WoDeCanSaiAdapter.ViewHolder holder,int index,View view){
		super.initView(holder, index, view);
		// The button is tagged with its row index as a string and clicks go to this fragment; its
		// lllingqu container is then hidden in this list.
		holder.btnlingqu 	= (Button) view.findViewById(R.id.tvlingqu);
		holder.btnlingqu.setOnClickListener(this);
		holder.btnlingqu.setTag(index+"");
		view.findViewById(R.id.lllingqu).setVisibility(View.GONE);
		// For records that are not the user's own, the prize text tv[6] gets the c_text11 colour.
		if(!isOwner()){
			holder.tv[6].setTextColor(UILApplication.getResColor(R.color.c_text11));
		}
	}
	@Override
	public void initData() {
		super.initData();
		layoutid = R.layout.cansai_huojiang_item;
		resid = new int[] { R.id.tveveryday, R.id.tvevermonth, R.id.hongqiu, 
				R.id.tvqiuzhonglei, R.id.tvqiuzhongleitime, R.id.tvqiuzhongleiqi, R.id.tvqian};
		noData = "近三个月内无获奖记录";
		listType = 6;
	}

	@Override
	public void onStartPull() {
		
	}

	@Override
	public void initListData(JSONArray body) {
		try {
			String month = "";
			// Before the first page the year starts as the current year and the day as empty, so
			// the first item always gets a day header but a year header only when it comes from
			// another year.
			String year = IOUtils.getJinNian();
			// Grouping continues from the last loaded item, so a page that starts on the day the
			// previous page ended gets no new header. data[7] is sliced as a timestamp: characters
			// 0–4 give the year and 5–10 the month and day.
			if(listData.getCount()!=0){//上次加载的最后一项
				month = listData.get(listData.getCount()-1).data[7].substring(5, 10);
				year = listData.get(listData.getCount()-1).data[7].substring(0, 4);
			}
			for (int i = 0; i < body.length(); i++) {
				HuoJiangJiLu item = (HuoJiangJiLu) JSonAPI.JSonToHuoJiangJiLu((JSONObject) body.get(i));
				String cdate =item.data[7];
				// month holds the month-day slice, so a header appears whenever the day changes,
				// not only the month.
				if(!month.equals(cdate.substring(5, 10)) ){//与前一项日期不同则显示日期头
					month = cdate.substring(5, 10);
					item.setShowDate(true);
				}else{
					item.setShowDate(false);
				}
				
				if(!year.equals(cdate.substring(0, 4))){
					year = cdate.substring(0, 4);
					item.setShowNian(true);
				}else{
					item.setShowNian(false);
				}
				
				// When the new item opens a day or year group, the previous item is marked as the
				// last of its group; otherwise that flag is cleared. With items A and B on one day
				// and C on the next, adding B clears A's flag and adding C sets B's. The newest
				// item's flag is only set once a later item is appended.
				if(item.isShowDate() || item.isShowNian()){//换日期 或换年
					if(listData.getCount()!=0){
						listData.get(listData.getCount()-1).setLastItem(true);
					}
				}else{
					if(listData.getCount()!=0){
						listData.get(listData.getCount()-1).setLastItem(false);
					}
				}
				listData.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setItemData(CanSaiContentFrament.WoDeCanSaiAdapter.ViewHolder holder, int position) {
		HuoJiangJiLu item = (HuoJiangJiLu) adapter.getItem(position);
		if (item != null) {
			String cdate =item.data[7];
			SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			int month = 	0;
			int year = 	0;
			int day = 	0;
			Calendar c = Calendar.getInstance();
			try {
				// If the timestamp cannot be parsed, day, month and year stay 0 and the row shows
				// "00" and "0月".
				c.setTime(formatter.parse(cdate));
				month = 	c.get(Calendar.MONTH)+1;
				day = 		c.get(Calendar.DAY_OF_MONTH);
				year  =  	c.get(Calendar.YEAR);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			holder.tv[1].setText(month+"月");
			// Days below ten get a leading zero, so 7 becomes "07".
			if(day<10){
				holder.tv[0].setText("0" +day);
			}else{
				holder.tv[0].setText(day+"" );
			}
			// Year header row: the day is hidden, tv[1] shows the year instead of the month, and
			// the year separator is drawn above every year header except at position 0.
			if(item.isShowNian()){//年跟着换
				holder.tv[0].setText("");
				holder.tv[0].setVisibility(View.GONE);
				holder.tv[1].setText(year+"");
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
				//非年 ，处理一下操作
				if(!item.isShowDate()){
					// Rows on an already headed day hide the date column; INVISIBLE rather than
					// GONE keeps its width so the remaining columns stay aligned.
					holder.tv[0].setVisibility(View.INVISIBLE);
					holder.tv[1].setVisibility(View.INVISIBLE);
					holder.tv[2].setVisibility(View.GONE);
					holder.ivjiantou.setVisibility(View.INVISIBLE);
					holder.llfengexianriqi.setVisibility(View.GONE);
					holder.xian_t.setVisibility(View.GONE);
				}else{
					holder.xian_t.setVisibility(View.VISIBLE);
					holder.tv[0].setVisibility(View.VISIBLE);
					holder.tv[1].setVisibility(View.VISIBLE);
					holder.tv[2].setVisibility(View.VISIBLE);
					holder.ivjiantou.setVisibility(View.VISIBLE);
					// Day header: the day separator is drawn above it except at position 0.
					if(position == 0){
						holder.llfengexianriqi.setVisibility(View.GONE);
					}else{
						holder.llfengexianriqi.setVisibility(View.VISIBLE);
					}
				}
			}
			
			// The last row of a group draws its bottom line full width; other rows inset it by
			// padding on both sides.
			if(item.isLastItem()){
				holder.xian_b.setPadding(0, 0, 0, 0);
			}else{
				holder.xian_b.setPadding(padding, 0, padding, 0);
			}
			// Remaining columns: lottery name from data[2], time of day from data[7], data[12] as
			// given, and the prize amount data[6] followed by 元.
			holder.tv[3].setText(Constants.getCaiPiaoName(holder.tv[3], item.data[2]));
			holder.tv[4].setText(IOUtils.getFormatTime("HH:mm:ss", item.data[7]));
			holder.tv[5].setText(item.data[12]+"");
			holder.tv[6].setText("获得 "+ item.data[6] + "元");
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onComplete(int index) {
		
	}
	
}
