/*
 * Offers three tool entries as rows of a lazily loaded tab, and opens a separate activity for the
 * row the user taps. myCreateView inflates the layout and then calls initView, which finds the
 * three rows and registers the fragment itself as their click listener. processButtonFragment
 * chooses the target activity from the clicked view's id. Two of the three launches also log an
 * analytics event.
 */
package com.selsalio.client.analysis.k3.gongju;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.base.DSLazyTabFragment;

public class DS_K3_GongJuMainFragment extends DSLazyTabFragment {
	public static DS_K3_GongJuMainFragment newInstance(Bundle args) {
		DS_K3_GongJuMainFragment detailFragment = new DS_K3_GongJuMainFragment();
		detailFragment.setArguments(args);
		return detailFragment;
	}

	private View view;

	@Override
	public View myCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null parent means the layout is inflated without attaching it to the container; the
		// tab framework receives it as the return value instead.
		view = inflater.inflate(R.layout.ds_k3_main_gongju, null);
		// initView must run after the view field is assigned, because every lookup in it goes
		// through that field.
		initView();
		return view;
	}

	private RelativeLayout ds_k3_beitougongju;// 倍投工具
	private RelativeLayout ds_k3_haoma_shaixuanqi;//号码筛选器
	private RelativeLayout rljcszb; //基础数字走表

	private void initView() {
		ds_k3_beitougongju = (RelativeLayout) view
				.findViewById(R.id.ds_k3_beitougongju);
		ds_k3_haoma_shaixuanqi=(RelativeLayout) view
				.findViewById(R.id.ds_k3_haoma_shaixuanqi);
		rljcszb = (RelativeLayout) view
				.findViewById(R.id.rljcszb);
		ds_k3_beitougongju.setOnClickListener(this);
		ds_k3_haoma_shaixuanqi.setOnClickListener(this);
		rljcszb.setOnClickListener(this);
	}

	@Override
	public void processButtonFragment(View v) {
		// The base handling runs first, and the tool-specific launch then follows for the matching
		// id.
		super.processButtonFragment(v);
		switch (v.getId()) {
			case R.id.ds_k3_beitougongju:// 倍投工具
				Intent it = new Intent(getMyBfa(), DS_K3_BeiTouGongJu_Activity.class);
				// Only this tool gets an extra, with Constants.isTab set to false; the other two
				// activities are started with a bare intent.
				it.putExtra(Constants.isTab, false);
				startActivity(it);
				break;
			case R.id.ds_k3_haoma_shaixuanqi://号码筛选器
				startActivity(new Intent(getMyBfa(), DS_K3_HaoMaShuaiXuan_Activity.class));
				MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_GJ_SSZH");
				break;
			case R.id.rljcszb: //基础数字走表
				startActivity(new Intent(getMyBfa(), DS_K3_JCSZB_Activity.class));
				MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_GJ_JCSZB");
				break;
			default:
				break;
		}
	}

    @Override
    public void initUI_Lazy() {

    }

    @Override
	public void onLoadInstanceState(Bundle savedInstanceState) {
	}
	@Override
	public int isKuai3() {
		return 1;
	}
}
