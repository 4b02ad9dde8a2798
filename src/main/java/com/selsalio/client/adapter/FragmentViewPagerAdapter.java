/*
 * Shows fragments in a ViewPager by adding each one to the FragmentManager without a container,
 * then attaching its view to the pager directly. Every constructor sets this object as the pager's
 * adapter and page-change listener. Selecting a page calls onPause on the old fragment and
 * onResume on the new one, and records the index; scroll events are relayed to an optional extra
 * listener. Arguments get a "first" flag on the first page and any stored bundle merged in.
 */
package com.selsalio.client.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.selsalio.client.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	/**
	 * The List of fragments
	 */
	private List<BaseActivity.BaseFragment> fragments;
	/**
	 * The view pager widget
	 */
	private ViewPager viewPager;
	/**
	 * The fragment manager
	 */
	private FragmentManager fragmentManager;
	/**
	 * The current page index
	 */
	private int currentPageIndex = 0;
	
	/**
	 * Receives every page event relayed from the ViewPager; selection is relayed after this
	 * adapter's own pause and resume.
	 */
	public static interface OnExtraPageChangeListener{
		public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels);
		public void onExtraPageSelected(int position);
		public void onExtraPageScrollStateChanged(int state);
	}
	
	/**
	 * The page changed event listener
	 */
	private OnExtraPageChangeListener onExtraPageChangeListener;
	/**
	 * Cleared at the end of every instantiateItem call, so only a fragment added in the first call
	 * gets "first", unless setFirst sets it again.
	 */
	private boolean first=true;
	private Bundle mBundle=null;
	public FragmentViewPagerAdapter(FragmentManager fm,ViewPager vp, 
			List<BaseActivity.BaseFragment> fragments) {
		this.fragments = fragments;
		this.fragmentManager = fm;
		this.viewPager = vp;
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}
	public FragmentViewPagerAdapter(FragmentManager fm,ViewPager vp,
			List<BaseActivity.BaseFragment> fragments,Bundle bundle) {
		this.mBundle = bundle;
		this.fragments = fragments;
		this.fragmentManager = fm;
		this.viewPager = vp;
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}
	public FragmentViewPagerAdapter(FragmentManager fm,ViewPager vp,
			BaseActivity.BaseFragment...fragments) {
		// Copies the varargs into a mutable list.
		this.fragments = new ArrayList<BaseActivity.BaseFragment>();
		for(BaseActivity.BaseFragment f:fragments){
			this.fragments.add(f);
		}
		this.fragmentManager = fm;
		this.viewPager = vp;
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			Bundle args = fragment.getArguments();
			if(args==null){
				args = new Bundle();
			}
			if(first){
				args.putBoolean("first", true);
				fragment.setArguments(args);
			}
			if(mBundle!=null){
				args.putAll(mBundle);
			}
			// Set after the bundle merge, so it overrides any dlg key in mBundle.
			args.putBoolean("dlg", false);
			fragment.setArguments(args);
			// Added by tag with no container id, so the manager places no view and the view is
			// attached to the pager below.
			ft.add(fragment, fragment.getClass().getSimpleName());
			ft.commitAllowingStateLoss();
			/**
			 * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
			 * 会在进程的主线程中，用异步的方式来执行。 如果想要立即执行这个等待中的操作，就要调用这个方法（只能是在主线程中调用）。
			 * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
			 */
			fragmentManager.executePendingTransactions();
		}
		// Views are attached only when parentless; destroyItem leaves them in the pager, so a page
		// built again keeps its existing view.
		if (fragment.getView().getParent() == null) {
			//在每次更新ViewPager的内容
			container.addView(fragment.getView());
		}
		first = false;
		
		// Pages built off-screen, e.g. page 1 while page 0 shows, have onPause called at once if
		// resumed.
		if (viewPager.getCurrentItem() != position) {
			if(fragment.isResumed()){
				fragment.onPause();
			}
		}
		return fragment.getView();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 页面视图保留在容器中，不做移除
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the fragment's view as the page key.
		return view == object;
	}

	public Fragment getFragment(int i){
		return fragments.get(i);
	}
	
	public Fragment getFragment(){
		return fragments.get(currentPageIndex);
	}
	
	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	public OnExtraPageChangeListener getOnExtraPageChangeListener() {
		return onExtraPageChangeListener;
	}

	public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
		this.onExtraPageChangeListener = onExtraPageChangeListener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(onExtraPageChangeListener != null){
			onExtraPageChangeListener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The old page is paused without an isAdded check; the index is updated only after the new
		// page is resumed.
		fragments.get(currentPageIndex).onPause();
		if(fragments.get(position).isAdded()){
			fragments.get(position).onResume();
		}
		currentPageIndex = position;
		if(onExtraPageChangeListener != null){
			onExtraPageChangeListener.onExtraPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(onExtraPageChangeListener != null){
			onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
		}
	}

	public void setFirst(boolean first) {
		this.first = first;
	}
	public boolean isFirst() {
		return first;
	}
	public void setmBundle(Bundle mBundle) {
		this.mBundle = mBundle;
	}
	public Bundle getmBundle() {
		return mBundle;
	}
	
}
