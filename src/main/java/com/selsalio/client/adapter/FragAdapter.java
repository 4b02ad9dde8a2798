/*
 * Pages a fragment list through FragmentPagerAdapter, calling onPause on the previously returned
 * fragment and onResume on the new one directly. Replacing the list first removes the old
 * fragments in one committed transaction, then forces every page to rebuild.
 */
package com.selsalio.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.selsalio.client.BaseActivity;

import java.util.List;

public class FragAdapter extends FragmentPagerAdapter{
	private List<BaseActivity.BaseFragment> fragments;
	private int lastIndex =-1;
	ViewPager viewpage;
	private int mChildCount = 0;
	private FragmentManager fm;
	public FragAdapter(FragmentManager fm, List<BaseActivity.BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
		this.fm = fm;
	}
	
	public FragAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	@Override
	public void notifyDataSetChanged() {
		// Snapshot of the page count: getItemPosition answers POSITION_NONE that many times, e.g.
		// three pages give NONE three times, then defers to the default.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getItemPosition(Object object) {
		if (mChildCount > 0) {
			mChildCount --;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}
	
	public void setFragment(List<BaseActivity.BaseFragment> fragments) {
		if(this.fragments!=null){
			FragmentTransaction ft = fm.beginTransaction();
			for(Fragment f:this.fragments){
				ft.remove(f);
			}
			ft.commitAllowingStateLoss();
			// Runs the removal at once so the old fragments are gone before the new list is paged.
			fm.executePendingTransactions();
		}
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = fragments.get(position);
		// The size check covers a lastIndex left from a longer earlier list.
		if (lastIndex != -1&&lastIndex<fragments.size()) {
			if(fragments.get(lastIndex).isAdded()){
				(fragments.get(lastIndex)).onPause();// 调用将要不显示的Fragment的onPause()
			}
		}
		lastIndex = position;

		if(fragment.isAdded()){
			fragment.onResume();// 调用将要显示的Fragment 的onResume()
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return  fragments.size();
	}
	
	public Fragment getFragment(int i){
		return fragments.get(i);
	}
	
	public void destoryFragment(){
		int size = fragments.size();
		// Each fragment is removed and detached in its own transaction; afterwards the list and
		// manager are null, so no other method may be called.
		for(int i=0;i<size;i++){
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fragments.get(i));
			ft.detach(fragments.get(i));
			ft.commitAllowingStateLoss();
		}
		fragments.clear();
		fragments = null;
		fm = null;
	}
}
