/*
 * Base class for the news tabs. Each subclass sets contentIndex and zixunact, its own instance,
 * and that index selects its entries in ZiXunListData and ZiXunBannerData. A pull on the list
 * calls onRefresh, which requests the banner (slots 0–3 only) and page 1 of the list from
 * DoNetWork. onLoadMore requests the next page. doMessage handles messages tagged with the same
 * constants, parses msg.obj as a String into the holders, and updates the banner header, the
 * footer state and the adapter. Both holders are written to the saved state so that subclasses can
 * restore them.
 */
package com.selsalio.client.zixun;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.cyvivel.imagecycleview.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.data.VectorNews;
import com.selsalio.client.data.ZiXunBannerData;
import com.selsalio.client.data.ZiXunListData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.zixun.adapter.ZiXunListAdapter;

public class ZiXunContentFragment extends BaseActivity.BaseFragment implements DropRefreshListView.OnRefreshListener {
	public int contentIndex;
	/**
	 * There is one flag per list key. doMessage sets this slot's flag to true when list data
	 * arrives.
	 */
	public boolean isFirst[] = new boolean[ZiXunListData.key.length];

	View view = null;

	/**
	 * This returns the shared view field, which is null until a subclass inflates it. Subclasses
	 * call this first and ignore the result.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return view;
	}

	/**
	 * 触发网络查询
	 */
	public void doNet() {
		// Before a subclass has found the list view this does nothing.
		if (listView != null) {
			listView.startRefresh();
		}
	}

	public ZiXunListAdapter adapter;
	public ZiXunListData zixunlistData;
	public DropRefreshListView listView;
	private ImageCycleView mAdView;
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(NewsItem info, int position, View imageView) {
			gotoWebViewZiXun(getMyBfa(), info.url,
					1);
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView,
				DisplayImageOptions options) {
			UILApplication.displayImage(imageURL, imageView, options);

		}

	};

	public ZiXunBannerData zixunbannerData;

	public void initBannerUI(View view){
		mAdView = new ImageCycleView(getMyBfa());	
		// The banner type is the slot plus one, so slot 0 uses type 1 and slot 3 uses type 4.
		mAdView.setAdType(contentIndex+1);
		if (zixunbannerData!=null&&zixunbannerData.get(ZiXunBannerData.key[contentIndex]) != null
				&& zixunbannerData.get(ZiXunBannerData.key[contentIndex]).size() > 0) {
			// Comparing against 2 keeps the banner from being added again once the header count
			// has reached 2.
			if (listView.getHeaderViewsCount() < 2) {
				listView
						.addHeaderView(mAdView);
			}
			mAdView.setImageResources(
							zixunbannerData.get(ZiXunBannerData.key[contentIndex]), mAdCycleViewListener);
		}
		

	}
	
	public void initFragmentUI(){
		
	}
		
	@Override
	public void initUI() {
		// The page shown when its view is made heard onPageSelected without a list: it loads now.
		if (((ZiXunFragment) getParentFragment()).currIndex == contentIndex) {
			doNet();
		}
	}

	/**
	 * This is set by each subclass to itself. It is used as the refresh listener and passed to
	 * DoNetWork as the request target.
	 */
	public ZiXunContentFragment zixunact;

	@Override
	public void onResume() {
		super.onResume();
		// mAdView is null for tabs that never call initBannerUI, and for any tab before
		// initBannerUI has run.
		if (mAdView != null)
			mAdView.startImageCycle();

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mAdView != null)
			mAdView.pushImageCycle();

	}

	@Override
	public void onComplete(int reqFlag) {

	}

	/** 保存数据，用于销毁重建 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Subclasses read these exact keys back in onCreateView.
		outState.putParcelable("dataB", zixunbannerData);
		outState.putParcelable("dataL", zixunlistData);
		
	}

	@Override
	public void onRefresh() {
		// Only slots 0–3 have banners. "-1" is sent when no banner is stored for the slot;
		// otherwise the stored getNewFlag value is sent.
		if(contentIndex<4){
			if(zixunbannerData==null){
				DoNetWork.getZiXunBanner(zixunact, Constants.MSG_ZIXUN_BANNERDATA,false, contentIndex,"-1");
			}else{
				VectorNews zixunbanner = zixunbannerData.get(ZiXunBannerData.key[contentIndex]);
				if(zixunbanner==null){
					DoNetWork.getZiXunBanner(zixunact, Constants.MSG_ZIXUN_BANNERDATA,false, contentIndex,"-1");
				}else{
					DoNetWork.getZiXunBanner(zixunact, Constants.MSG_ZIXUN_BANNERDATA,false, contentIndex,zixunbanner.getNewFlag());
				}

			}
		}
		
		// A refresh always asks for page 1, with the same 10 argument that onLoadMore passes.
		DoNetWork.getZiXunList(zixunact, Constants.MSG_ZIXUN_LISTDATA,false, contentIndex,10,1);
	}

	@Override
	public void onStartPull() {
	}
	@Override
	public void onLoadMore() {
		// No request is made on the last page. For example, pageNo 3 of totalPage 3 sends nothing,
		// while pageNo 2 of 3 asks for page 3.
		if(zixunlistData.get(ZiXunListData.key[contentIndex]).pageNo<zixunlistData.get(ZiXunListData.key[contentIndex]).totalPage)
		DoNetWork.getZiXunList(zixunact, Constants.MSG_ZIXUN_LISTDATA,false, contentIndex,10,zixunlistData.get(ZiXunListData.key[contentIndex]).pageNo+1);	
	}
	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		switch (msg.what) {
		case Constants.MSG_ZIXUN_BANNERDATA:
			// Banner replies come only from onRefresh for slots 0–3. Those subclasses have already
			// built zixunbannerData and mAdView.
			zixunbannerData.init((String)msg.obj,contentIndex);
			if (zixunbannerData.get(ZiXunBannerData.key[contentIndex]) != null
					&& zixunbannerData.get(ZiXunBannerData.key[contentIndex]).size() > 0) {
				if (listView.getHeaderViewsCount() < 2) {
					listView
					.addHeaderView(mAdView);
				}
				
				mAdView.setImageResources(
						zixunbannerData.get(ZiXunBannerData.key[contentIndex]), mAdCycleViewListener);
			}else{
				// An empty or missing banner stops the image cycle and takes the banner header off
				// the list.
				if (mAdView != null)
					mAdView.pushImageCycle();
				listView.removeHeaderView(mAdView);
			}
			break;
		case Constants.MSG_ZIXUN_LISTDATA:
			zixunlistData.init((String)msg.obj,contentIndex);
			isFirst[contentIndex] = true;
			// The reply updates pageNo, which decides whether the footer stays before the adapter
			// redraws.
			if(zixunlistData.get(ZiXunListData.key[contentIndex]).pageNo<zixunlistData.get(ZiXunListData.key[contentIndex]).totalPage){
				addFooterView(zixunlistData.get(ZiXunListData.key[contentIndex]).pageNo);
			}else{
				removeFooterView(zixunlistData.get(ZiXunListData.key[contentIndex]).pageNo);
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	
	public void removeFooterView(int page) {
		listView.setAllLoad(true, page);
	}

	public void addFooterView(int page) {
		listView.setAllLoad(false, page);
	}

	public AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position,
				long id) {
			// Header rows come first in the position count. With 2 headers, position 2 maps to
			// item 0. Taps on headers give negative values and are ignored.
			int item = position - listView.getHeaderViewsCount();
			if (item >= 0 && item < zixunlistData.get(ZiXunListData.key[contentIndex]).size()) {
				gotoWebViewZiXun(getMyBfa(), zixunlistData.get(ZiXunListData.key[contentIndex]).get(item).url,
                    1);
				if(contentIndex==3){
                MobclickAgent.onEvent(getMyBfa(), "zixun_click_zxShiPinList");
                // For slot 3, the toast appears only when getNetworkType returns neither -1 nor 0.
                if(NetworkUtil.getNetworkType(getMyBfa())!=-1&&NetworkUtil.getNetworkType(getMyBfa())!=0){
                    showToast("建议您在wifi环境下观看");
                }
				}
				
			}

		}
	};

}
