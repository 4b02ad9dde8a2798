/*
 * Fragment base that postpones its one-time UI setup (initUI_Lazy) until the view exists and, when
 * hosted in a tab, the fragment is visible. onCreateView builds the subclass view once and reuses
 * the cached myView on later calls. lazyLoad then runs initUI_Lazy the first time and lazyDoUI
 * afterwards. Outside tabs, initUI does the one-time setup instead. isPrepared and isVisible are
 * inherited state.
 */
package com.selsalio.client.analysis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsalio.client.Utils.Constants;

public abstract class DSLazyTabFragment extends AnalysisBaseFragment {
	private boolean isLoadUI = false;// 是否初始化标记
	private LayoutInflater inflater;
	private View myView;
	/**
	 * Cached tab flag: -1 means not yet read, 1 means in a tab, 0 means not in a tab.
	 */
	private int isInTab = -1;
	
	@Override
	public void onDestroy() {
		inflater = null;
		myView = null;
		super.onDestroy();
		// Resetting the flag lets a rebuilt view be initialised again.
		isLoadUI = false;
	}

	public boolean isInTab() {
		boolean istab = false;
		// Reads the Constants.isTab argument, defaulting to true, and caches it. Without arguments
		// the result is false and the cache stays -1, so a later call can still read the argument.
		if (isInTab == -1 && getArguments() != null) {
			istab = getArguments().getBoolean(Constants.isTab, true);
			isInTab = istab ? 1 : 0;
		} else {
			istab = isInTab == 1 ? true  : false;
		}
		
		return istab;
	}

	public void setInTab(int isInTab) {
		this.isInTab = isInTab;
	}

	/**
	 * 所有的Fragment必须实现这个方法,当然你可以简单的初始化已经在onCreateView中完成UI加载的Fragment 当
	 * Fragment需要加载数据时请复写{@link #lazyDoUI()}
	 */
	public abstract View myCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/**
	 * 可以获得LayoutInflater
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.setInflater(inflater);
		isPrepared = true;
		if (null != myView) {
			// A reused view may still be attached to its previous container, and adding a view
			// that already has a parent throws.
			ViewGroup parent = (ViewGroup) myView.getParent();
			if (null != parent) {
				parent.removeView(myView);
			}

			lazyLoad();
			return myView;
		}

		myView = myCreateView(inflater, container, savedInstanceState);
		// Saved state is restored only when a new view is built.
		onLoadInstanceState(savedInstanceState);
		lazyLoad();
		return myView;
	}

	/**
	 * 改变点 lazyLoad主要作为是否加载UI
	 */
	@Override
	protected void lazyLoad() {
		if (isInTab()) {
			// For example, a tab fragment created while hidden skips setup. The first lazyLoad
			// after it becomes visible runs initUI_Lazy, and later calls run lazyDoUI.
			if (!isLoadUI && isPrepared && isVisible) {
				this.initUI_Lazy();
				isLoadUI = true;
			} else if (isLoadUI) {
				lazyDoUI();
			}
		}
	}

	public void lazyDoUI() {
	}

	/**
	 * 子类实现这个方法完成对Fragment初始化 当这个方法执行时，保证视图层次已经加载完成，
	 * 布局中的控件您可以直接进行访问（通过findViewById），您不必在此做UI的显示加载，
	 * 推荐的做法是比如您的Fragment中有一个Listview控件，我们可以在此放上adapter
	 */
	public abstract void initUI_Lazy();

    @Override
    public void initUI() {
  		 // Tab fragments are set up through lazyLoad instead, so this only covers the non-tab
  		 // case.
  		 if (!isInTab() && !isLoadUI) {
			 this.initUI_Lazy();
			 isLoadUI = true;
		 }
    }

	public abstract void onLoadInstanceState(Bundle savedInstanceState);
	
	public boolean isLoadUI() {
		return isLoadUI;
	}

	public void setLoadUI(boolean isLoadUI) {
		this.isLoadUI = isLoadUI;
	}

	public View getMyView() {
		return myView;
	}

	public void setMyView(View myView) {
		this.myView = myView;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}
}
