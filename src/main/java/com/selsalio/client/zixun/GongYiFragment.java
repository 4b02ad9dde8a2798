/*
 * Tab fragment for list slot 2. It restores the banner and list holders from the saved state,
 * inflates the shared list layout, and lets ZiXunContentFragment drive loading. Here, zixunact is
 * this instance, which serves as the refresh listener and is passed to DoNetWork as the request
 * target.
 */
package com.selsalio.client.zixun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsalio.client.R;
import com.selsalio.client.data.ZiXunBannerData;
import com.selsalio.client.data.ZiXunListData;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.zixun.adapter.ZiXunListAdapter;

public class GongYiFragment extends ZiXunContentFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if(savedInstanceState!=null){
			zixunbannerData = (ZiXunBannerData) savedInstanceState.getParcelable("dataB");
			zixunlistData = (ZiXunListData) savedInstanceState.getParcelable("dataL");
		}
		view = inflater.inflate(
				R.layout.fragment_a1, container,
				false);
		// initFragmentUI reads this index at once to build its holders and keys. Assigning it
		// after that call would make the tab use slot 0, the field's default.
		contentIndex = 2;
		zixunact = GongYiFragment.this;
		initFragmentUI();
		return view;
	}
	
	@Override
	public void initFragmentUI() {
		listView = (DropRefreshListView) view.findViewById(R.id.list);
		if(zixunlistData==null){
			zixunlistData = new ZiXunListData(getMyBfa(),contentIndex);
		}
		adapter = new ZiXunListAdapter(zixunact);
        listView.setOnRefreshListener(zixunact);
     	setRefreshType(listView);
        listView.setOnItemClickListener(itemListener);
        adapter.kindList = contentIndex;
        if(zixunbannerData==null){
        	zixunbannerData = new ZiXunBannerData(getMyBfa(),contentIndex);
        }
	  	initBannerUI(view);
 		listView.setAdapter(adapter);

    	// The same page test appears in doMessage. With pageNo 2 and totalPage 2 the list counts
    	// as fully loaded, so removeFooterView(2) is called. A missing list falls back to page 1
    	// and is marked fully loaded.
    	if(zixunlistData.get(ZiXunListData.key[contentIndex])!=null){
			if(zixunlistData.get(ZiXunListData.key[contentIndex]).pageNo<zixunlistData.get(ZiXunListData.key[contentIndex]).totalPage){
				addFooterView(zixunlistData.get(ZiXunListData.key[contentIndex]).pageNo);
			}else{
				removeFooterView(zixunlistData.get(ZiXunListData.key[contentIndex]).pageNo);
			}
    	}else{
			removeFooterView(1);
    	}
	}
	
}
