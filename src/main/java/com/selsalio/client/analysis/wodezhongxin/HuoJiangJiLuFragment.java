/*
 * Hosts the award-record screen: a title bar with a back button and a ViewPager holding one
 * award-list tab. initUI defers setup by posting message 92 after 100 ms. Its handler builds the
 * tab with this fragment's arguments, attaches it through a FragAdapter, and calls changeFragments
 * to register it as the child and fetch its data if it is not yet loaded. doMessage ignores
 * messages once the fragment is no longer added.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.MyTabFragment;
import com.selsalio.client.R;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;

/**
 * 获奖记录--viewPage的ui绘制
 */
public class HuoJiangJiLuFragment extends MyTabFragment {
	/**
	 * viewPage
	 */
	ViewPager mPager;
	/**
	 * 获奖记录数据集合
	 */
	ArrayList<BaseActivity.BaseFragment> fragmentsList;
	/**
	 * 获奖记录页面ui图片来源定义
	 */
	private Resources resources;
	/**
	 * 标题
	 */
	TitleView tl;
	View view;


	/**
	 * 数据集合默认为第一个
	 */
	private int tabIndex = 0;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ds_activity_sjfx_huojiangjilu, null);
		tl = (TitleView) view.findViewById(R.id.casaititleView);
		tl.setTitleText("获奖记录");
		tl.setImageResource(0, R.drawable.back_ic);
		tl.setOnClick(this);
		return view;
	}




	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void initUI() {
		resources = getResources();
		// The handler for 92 looks up vPager2 in the root view, so onCreateView must already have
		// inflated it.
		sendMessageDelayed(92, 100);

	}

	public void processButtonFragment(View v) {
		int id = v.getId();
		super.processButtonFragment(id);
		switch (id) {
			case R.id.btnleft:
				// The back button closes the whole activity, not just this screen.
				getMyBfa().finish();
				break;

		}
	}

	/**
	 * viewPage的adapter初始内容
	 */
	private void InitViewPager() {
		changeFragments(tabIndex);
	}

	/**
	 * tab内容切换
	 *
	 * @param index
	 */
	public void changeFragments(int index) {
		HuoJiangJiLuContentFragment basef = (HuoJiangJiLuContentFragment) fragmentsList
				.get(index);
		setChildFragment(basef);
		// Data is fetched only when the tab is attached and has no successful load, so returning
		// to a loaded tab does not request it again.
		if (basef.isAdded() && !basef.isNetsuc()) {
			basef.DoNet(index);
		}
	}

	/**
	 * 内容的调用
	 */
	public void doMessage(Message msg) {
		if (!isAdded())
			return;
		super.doMessage(msg);
		switch (msg.what) {
			case 92:
				mPager = (ViewPager) view.findViewById(R.id.vPager2);
				HuoJiangJiLuShuJuFragment basef = new HuoJiangJiLuShuJuFragment();
				basef.setArguments(getArguments());
				fragmentsList = new ArrayList<BaseActivity.BaseFragment>();
				fragmentsList.add(basef);
				mPager.setAdapter(new FragAdapter(getChildFragmentManager(), fragmentsList));
				InitViewPager();
				break;
		}
	}

	/**
	 * 	initRight
	 * @param val
	 */
	public static void initRight(int val) {

	}


	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			// Moves the pager to the tab index given at construction.
			mPager.setCurrentItem(index);
		}
	}


}
