/*
 * Shows five tabs of statistics lists for one screen, where each tab loads a JSON asset file,
 * parses it into group beans and hands them to a shared list adapter. initUI must run after
 * onCreateView has set the view field, and it ends by loading the first tab. Tapping an item is
 * throttled, may log an analytics event, and then either opens the details activity at once or
 * calls doPermission. The permission result comes back through doMessage. The clicked item is kept
 * in a field so that goToTongJiActivity can still read it after that round trip.
 */
package com.selsalio.client.analysis.k3.tongji.old;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.data.DS_K3_TongJi_MainBean;
import com.selsalio.client.analysis.data.DS_K3_TongJi_MainDatasBean;
import com.selsalio.client.analysis.k3.adapter.DSK3TongJiListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DS_k3_TongJiMainFragment extends DSLazyTabFragment implements DSK3TongJiListAdapter.OnGridViewItemClickListener {

	private View view;
	private RadioGroup ds_k3_rg;
	private RadioButton ds_k3_rb_one, ds_k3_rb_two, ds_k3_rb_three, ds_k3_rb_four, ds_k3_rb_five;
	private ListView ds_k3_lv;

	private DSK3TongJiListAdapter dsk3TongJiListAdapter;

	/**
	 * Asset base names, index-aligned with radioButtons: tab i loads "ds/k3/" + tongJiName[i] +
	 * ".txt".
	 */
	String[] tongJiName = { "tongji_jiben", "tongji_sanbutong", "tongji_ertonghao", "tongji_santonghao", "tongji_sanlianhao" };

	private DS_K3_TongJi_MainBean dSK3TongJiJiBen;
	/**
	 * Last clicked item; goToTongJiActivity reads it, so it must be assigned before any path that
	 * reaches that method.
	 */
	private DS_K3_TongJi_MainDatasBean ds_K3_TongJi_MainDatasBean;
	private RadioButton[] radioButtons;
	private ArrayList<DS_K3_TongJi_MainBean> dsK3TongJiarrayList;

	public DS_k3_TongJiMainFragment() {
	};

	@Override
	public View myCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This fragment overrides onCreateView directly to inflate its layout, so this method
		// returns null.
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getMyBfa(), R.layout.ds_k3_main_tongji, null);
		return view;
	}

	@Override
	public void initUI_Lazy() {

	}

	@Override
	public void initUI() {
		ds_k3_rg = (RadioGroup) view.findViewById(R.id.ds_k3_rg);
		ds_k3_rb_one = (RadioButton) view.findViewById(R.id.ds_k3_rb_one);
		ds_k3_rb_two = (RadioButton) view.findViewById(R.id.ds_k3_rb_two);
		ds_k3_rb_three = (RadioButton) view.findViewById(R.id.ds_k3_rb_three);
		ds_k3_rb_four = (RadioButton) view.findViewById(R.id.ds_k3_rb_four);
		ds_k3_rb_five = (RadioButton) view.findViewById(R.id.ds_k3_rb_five);
		ds_k3_lv = (ListView) view.findViewById(R.id.ds_k3_lv);

		ds_k3_rg.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
		// Marks the first tab as selected to match the initial load of tongJiName[0] in initData.
		ds_k3_rb_one.setSelected(true);
		radioButtons = new RadioButton[] { ds_k3_rb_one, ds_k3_rb_two, ds_k3_rb_three, ds_k3_rb_four, ds_k3_rb_five };

		initData();
	}

	private void initData() {
		dsK3TongJiarrayList = new ArrayList<>();
		// The adapter is built on the same list instance that getTongJIData later clears and
		// refills.
		dsk3TongJiListAdapter = new DSK3TongJiListAdapter(this, dsK3TongJiarrayList);
		dsk3TongJiListAdapter.setOnGridViewItemClickListener(this);
		ds_k3_lv.setAdapter(dsk3TongJiListAdapter);
		// 重新加载页面时在将数据重置
		getTongJIData(tongJiName[0]);
	}

	public class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			selectRadioButton(checkedId);
		}

	}

	/**
	 * Clears the shared list and then rebuilds it from the asset: a top-level "obj" array whose
	 * elements carry type, isShowLine and a "data" array of items. On a JSONException the list is
	 * left cleared or partly filled, and setTongJiarrayList is skipped.
	 */
	private void getTongJIData(String tongJiFileName) {
		try {
			dsK3TongJiarrayList.clear();
			// For example, tongJiName[1] reads "ds/k3/tongji_sanbutong.txt".
			String fromAssets = Tools.getFromAssets("ds/k3/" + tongJiFileName + ".txt");
			JSONObject dataJsonObject = new JSONObject(fromAssets);
			JSONArray jsonArray = dataJsonObject.getJSONArray("obj");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				ArrayList<DS_K3_TongJi_MainDatasBean> dsK3TongJiDatasarrayList = new ArrayList<DS_K3_TongJi_MainDatasBean>();
				int type = jsonObject.getInt("type");
				boolean isShowLine = jsonObject.getBoolean("isShowLine");
				JSONArray jsonarray = (JSONArray) jsonObject.get("data");
				for (int j = 0; j < jsonarray.length(); j++) {
					DS_K3_TongJi_MainDatasBean datasBean = new DS_K3_TongJi_MainDatasBean();
					JSONObject datajsonObject = jsonarray.getJSONObject(j);
					datasBean.bigTitle = datajsonObject.getString("bigTitle");
					datasBean.isHighGrade = datajsonObject.getBoolean("isHighGrade");
					datasBean.quota = datajsonObject.getString("quota");
					datasBean.quotaCode = datajsonObject.getString("quotaCode");
					datasBean.samllTitle = datajsonObject.getString("samllTitle");
					datasBean.type = datajsonObject.getString("type");
					datasBean.typeCode = datajsonObject.getString("typeCode");
					dsK3TongJiDatasarrayList.add(datasBean);
				}
				// A new bean is built for each group, so this field ends up pointing at the last
				// group parsed.
				dSK3TongJiJiBen = new DS_K3_TongJi_MainBean();
				dSK3TongJiJiBen.setType(type);
				dSK3TongJiJiBen.setShowLine(isShowLine);
				dSK3TongJiJiBen.setQuotaDatas(dsK3TongJiDatasarrayList);
				dsK3TongJiarrayList.add(dSK3TongJiJiBen);
			}

			dsk3TongJiListAdapter.setTongJiarrayList(dsK3TongJiarrayList);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Finds the tab index by matching the checked id against radioButtons, then sets the selected
	 * flag only on that one. It reloads that tab's asset and scrolls the list back to the top.
	 */
	private void selectRadioButton(int checkedId) {
		for (int i = 0; i < radioButtons.length; i++) {
			if (radioButtons[i].getId() == checkedId) {
				radioButtons[i].setSelected(true);
				getTongJIData(tongJiName[i]);
				ds_k3_lv.setSelection(0);

				// The first tab (i = 0) logs nothing; for example, i = 2 sends event
				// "DAK3_TJ_T902".
				if (i > 0 && i < radioButtons.length) {
					MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJ_T90" + i);
				}
			} else {
				radioButtons[i].setSelected(false);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Debounce of 500 ms based on the static Constants.downtimeFra, so a recent tap recorded
		// anywhere else that updates that field also blocks this one.
		long current = System.currentTimeMillis();
		// 防止重复跳转
		if (current - Constants.downtimeFra > 500) {
			Constants.downtimeFra = current;
			ds_K3_TongJi_MainDatasBean = (DS_K3_TongJi_MainDatasBean) parent.getItemAtPosition(position);
			String typeCode = ds_K3_TongJi_MainDatasBean.typeCode;

			String quotaCode = ds_K3_TongJi_MainDatasBean.quotaCode;

			// Only items with typeCode "900" are logged; for example, quotaCode "12" gives
			// "DAK3_TJ_Q900_12".
			if (typeCode.equals("900")) {
				MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJ_Q" + typeCode + "_" + quotaCode);
			}

			if ("初级统计".equals(ds_K3_TongJi_MainDatasBean.bigTitle)) {
				goToTongJiActivity(1);
			} else {
				// Permission path: the outcome is delivered later to doMessage under the code
				// passed here.
				doPermission(this, 1013010900, Constants.user.userid, "FC_K3", 37, new Bundle());
			}

		}
	}

	@Override
	public int isKuai3() {
		return 1;
	}

	@Override
	public void doMessage(Message msg) {
		// Code 1013010900 opens the details with isExpired "1" and still reaches super.doMessage.
		// Code 1013010902 opens them with "0" and returns early. Any other code goes only to
		// super.
		switch (msg.what) {
		case 1013010900:
			goToTongJiActivity(1);
			break;

		case 1013010902:
			goToTongJiActivity(0);
			return;
		}
		super.doMessage(msg);
	}

	private void goToTongJiActivity(int i) {
		boolean isHighGrade = ds_K3_TongJi_MainDatasBean.isHighGrade;
		String quota = ds_K3_TongJi_MainDatasBean.quota;
		String quotaCode = ds_K3_TongJi_MainDatasBean.quotaCode;
		String type = ds_K3_TongJi_MainDatasBean.type;
		String typeCode = ds_K3_TongJi_MainDatasBean.typeCode;
		Intent Kuai3_BasicDetailsIntent = new Intent(getMyBfa(), DS_K3_TongJi_BasicDetailsActivity.class);
		Kuai3_BasicDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Kuai3_BasicDetailsIntent.putExtra("isHighGrade", isHighGrade);
		Kuai3_BasicDetailsIntent.putExtra("quota", quota);
		Kuai3_BasicDetailsIntent.putExtra("quotaCode", quotaCode);
		Kuai3_BasicDetailsIntent.putExtra("type", type);
		Kuai3_BasicDetailsIntent.putExtra("typeCode", typeCode);
		// isExpired is sent as the string "1" or "0", not as an int.
		Kuai3_BasicDetailsIntent.putExtra("isExpired", i + "");
		getMyBfa().startActivity(Kuai3_BasicDetailsIntent);
	}

	@Override
	public void onLoadInstanceState(Bundle savedInstanceState) {

	}
}
