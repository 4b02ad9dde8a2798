/*
 * Concrete list of records of changes to a remaining count, built on the base paged-list fragment.
 * onCreateView inflates the screen and restores the paging state saved by the base class, and
 * initUI sets basebf before the base setup runs. While parsing, each row's creation time is
 * compared with the previous row's to flag where a new day or year starts and which row ends a
 * group. setItemData turns those flags into date labels, separators and divider insets, then shows
 * the signed change, the remaining count and the validity.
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
import com.selsalio.client.analysis.data.KSDianBoCiShuJiLu;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KS_DianBoCiShuJiLuFragment extends
		KS_DianBoCiShuJiLuContentFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When saved state exists, the page counters and rows saved by the base class are restored
		// and isResume is set, so initData and initUI keep them instead of resetting or reading
		// the cache.
		view = inflater.inflate(R.layout.ks_fragment_dianbofuwu, container,
				false);
		TitleView casaititleView = (TitleView) view
				.findViewById(R.id.casaititleView);
		casaititleView.setTitleText("点播次数记录");
		casaititleView.setImageResource(0, R.drawable.back_ic);
		casaititleView.setOnClick(this);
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
		// Must come before super.initUI, which uses basebf for requests and row binding.
		basebf = this;
		super.initUI();
	}

	@Override
	public void processButtonFragment(View v) {
		int resid = v.getId();
		super.processButtonFragment(v);
		switch (resid) {
		// The title's left button closes the hosting activity.
		case R.id.btnleft:
			getMyBfa().finish();
			break;
		}
	}

	@Override
	public void initView(
			com.selsalio.client.analysis.wodezhongxin.KS_DianBoCiShuJiLuContentFragment.ZiJinListAdapter.ViewHolder holder,
			int pos, View v) {
		super.initView(holder, pos, v);
		// These two divider views exist only in this row layout, so they are looked up after the
		// shared ones.
		holder.xian_t = v.findViewById(R.id.xian_t);
		holder.xian_b = (LinearLayout) v.findViewById(R.id.xian_b);
	}

	@Override
	public void initData() {
		super.initData();
		layoutid = R.layout.ds_layout_dianbocishujilu_item;
		// This order fixes the holder.tv indexes used in setItemData: 0 day, 1 month, 2 the
		// R.id.hongqiu view, 3 remark, 4 change amount, 5 remaining count, 6 time, 7 validity.
		resid = new int[] { R.id.tveveryday, R.id.tvevermonth, R.id.hongqiu,R.id.tvdescription, R.id.tvamount,
				R.id.tvprizeAcnt, R.id.tvoprTime,R.id.tvyouxiaoqi };
		noData = Constants.toastinfoList.getValByKey("BC020001");
		listType = 0;
	}

	@Override
	public void initListData(JSONArray listjson) {

		try {
			// updateDate holds the previous row's MM-dd and updateNian its yyyy. When a later page
			// is appended, both come from the last loaded row, so the page break repeats no
			// header. On an empty list, the year starts from IOUtils.getJinNian.
			String updateDate = "";
			String updateNian = IOUtils.getJinNian();
			if (listData.getCount() != 0) {
				updateDate = listData.get(listData.getCount() - 1)
						.getCreateTime().substring(5, 10);
				updateNian = listData.get(listData.getCount() - 1)
						.getCreateTime().substring(0, 4);
			}
			for (int i = 0; i < listjson.length(); i++) {
				KSDianBoCiShuJiLu inforData = (KSDianBoCiShuJiLu) JSonAPI
						.JSonToDSDianBoCiShuJiLu((JSONObject) listjson.get(i));

				String itemDate = inforData.getCreateTime();
				// A row shows its date only when its month-day differs from the previous row's. A
				// year change with the same month-day sets only the year flag.
				if (!updateDate.equals(itemDate.substring(5, 10))) {
					updateDate = itemDate.substring(5, 10);
					inforData.setShowDate(true);
				} else {
					inforData.setShowDate(false);
				}
				if (!updateNian.equals(itemDate.substring(0, 4))) {
					updateNian = itemDate.substring(0, 4);
					inforData.setShowNian(true);
				} else {
					inforData.setShowNian(false);
				}
				
				// A header row starts a new group, so the row before it is marked as ending its
				// group. A non-header row clears that flag on the previous row, which may have
				// been set as the last row of an earlier page.
				if(inforData.isShowDate()||inforData.isShowNian()){
					inforData.setLastItem(false);
					if(listData.getCount()!=0)
					{
						listData.get(listData.getCount() - 1).setLastItem(true);
					}
				} else if (listData.getCount() != 0) {
					listData.get(listData.getCount() - 1).setLastItem(false);
				}
				// Each page's final row is marked last until a row on the next page clears it.
				if (i == listjson.length() - 1) {
					inforData.setLastItem(true);
				}
				listData.add(inforData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setItemData(
			com.selsalio.client.analysis.wodezhongxin.KS_DianBoCiShuJiLuContentFragment.ZiJinListAdapter.ViewHolder holder,
			int pos) {
		KSDianBoCiShuJiLu inforData = (KSDianBoCiShuJiLu) adapter.getItem(pos);
		if (inforData != null) {
			String time = inforData.getCreateTime();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Calendar c = Calendar.getInstance();
			int day = 0;int month=0;int year=0;
			// If createTime fails to parse, day, month and year stay 0, so the labels show "00"
			// and "0月".
			try {
		
				c.setTime(formatter.parse(time));
				 month = c.get(Calendar.MONTH) + 1;
				 day = c.get(Calendar.DAY_OF_MONTH);
				 year=c.get(Calendar.YEAR);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		
	
			holder.tv[1].setText(month+"月");
			// Days below 10 get a leading zero, e.g. 7 shows as "07".
			if (day < 10) {
				holder.tv[0].setText("0" + day);
			} else {
				holder.tv[0].setText("" + day);
			}
			// A year header shows the month with the year on a second line and hides the day
			// separator. Every header row except the first also shows the year separator.
			if(inforData.isShowNian()){
			
				holder.tv[0].setVisibility(View.VISIBLE);
				holder.tv[1].setText(month+"月"+"\n"+year);
				holder.tv[1].setVisibility(View.VISIBLE);
				holder.tv[2].setVisibility(View.VISIBLE);
				holder.ivjiantou.setVisibility(View.VISIBLE);
				
				holder.llfengexianriqi.setVisibility(View.GONE);
				if(pos==0)
				{
					holder.llfengexiannian.setVisibility(View.GONE);
				}else
				{
					holder.llfengexiannian.setVisibility(View.VISIBLE);
				}
				holder.xian_t.setVisibility(View.VISIBLE);
			}else
			{
				holder.tv[0].setVisibility(View.VISIBLE);
				holder.llfengexiannian.setVisibility(View.GONE);
				
				// Rows that continue the same day hide their date labels. INVISIBLE keeps the
				// labels' space, while tv[2] is removed with GONE.
				if(!inforData.isShowDate())
				{
					
					holder.xian_t.setVisibility(View.GONE);
					
					holder.tv[0].setVisibility(View.INVISIBLE);
					holder.tv[1].setVisibility(View.INVISIBLE);
					holder.tv[2].setVisibility(View.GONE);
					holder.ivjiantou.setVisibility(View.INVISIBLE);
					holder.llfengexianriqi.setVisibility(View.GONE);
					
				}else
				{
					// A new day shows the date block and, on every row except the first, the day
					// separator.
					holder.xian_t.setVisibility(View.VISIBLE);
					holder.tv[0].setVisibility(View.VISIBLE);
					holder.tv[1].setVisibility(View.VISIBLE);
					holder.tv[2].setVisibility(View.VISIBLE);
					holder.ivjiantou.setVisibility(View.VISIBLE);
					if(pos==0)
					{
						holder.llfengexianriqi.setVisibility(View.GONE);
					}else
					{
						holder.llfengexianriqi.setVisibility(View.VISIBLE);
					}
				}
			}
			// The last row of a group gets a full-width bottom divider; other rows are inset by
			// padding on both sides.
			if(inforData.isLastItem())
			{
				holder.xian_b.setPadding(0, 0, 0, 0);
			}else
			{
				holder.xian_b.setPadding(padding, 0, padding, 0);
			}
			
			holder.tv[3].setText(inforData.getRemark());
			// Direction -1 shows the change in green with a minus sign, and direction 1 shows it
			// with a plus sign. Any other value leaves tv[4] as it was.
			if(inforData.getdirection().equals("-1")){
				holder.tv[4].setTextColor(getResources().getColor(R.color.c_text_green));
				holder.tv[4].setText("-"+inforData.getoprDiscountTimes());
			}else if(inforData.getdirection().equals("1")){
				holder.tv[4].setTextColor(getResources().getColor(R.color.c_text11));
				holder.tv[4].setText("+"+inforData.getoprDiscountTimes());
			}
			holder.tv[5].setText("剩余点播次数："+inforData.getafterDiscountTimes());
			holder.tv[6].setText(IOUtils.getFormatTime("HH:mm:ss", "yyyy-MM-dd HH:mm:ss", inforData.getCreateTime()));
			// Only rows with direction 1 show the validity line; every other row hides it, which
			// recycled rows also need.
			if(inforData.getdirection().equals("1")){
				holder.tv[7].setVisibility(view.VISIBLE);
				if(inforData.getvalidityTime().equals("-1"))//无有效期
				{
					holder.tv[7].setText("永久有效");
				}else{	
					holder.tv[7].setText("有效期至"+inforData.getvalidityTime());}
			}else{
				holder.tv[7].setVisibility(view.GONE);
			}
			
		}
	}

	/**
	 * Pull-progress callbacks and item clicks are accepted but do nothing here.
	 */
	@Override
	public void onComplete(int process) {

	}

	@Override
	public void onStartPull() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
