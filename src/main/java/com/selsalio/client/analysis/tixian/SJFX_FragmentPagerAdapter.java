/*
 * Serves ViewPager pages from the list given to the constructor, page i being list element i, as
 * SJFXTiXianActivity's fragment uses it for its tabs.
 */
package com.selsalio.client.analysis.tixian;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selsalio.client.BaseActivity;

import java.util.ArrayList;

public class SJFX_FragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<BaseActivity.BaseFragment> fragmentsList;

	/**
	 * fragmentsList stays null here, so getCount and getItem need the two-argument constructor.
	 */
	public SJFX_FragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public SJFX_FragmentPagerAdapter(FragmentManager fm,
			ArrayList<BaseActivity.BaseFragment> fragmentsList) {
		super(fm);
		this.fragmentsList = fragmentsList;
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	@Override
	public BaseActivity.BaseFragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}
