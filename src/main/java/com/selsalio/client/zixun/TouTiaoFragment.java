/*
 * Tab fragment for list slot 0, which is also the default value of contentIndex. Like its
 * siblings, it restores saved data, inflates the shared layout and sets up the list, adapter,
 * banner and footer. The fetching and message handling are inherited from ZiXunContentFragment.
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

public class TouTiaoFragment extends ZiXunContentFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if(savedInstanceState!=null){
			zixunbannerData = (ZiXunBannerData) savedInstanceState.getParcelable("dataB");
			zixunlistData = (ZiXunListData) savedInstanceState.getParcelable("dataL");
		}
		view = inflater.inflate(
				R.layout.fragment_a1, container,
				false);
		// Slot 0 indexes ZiXunListData.key and ZiXunBannerData.key, and initBannerUI turns it into
		// banner type 1.
		contentIndex = 0;
		zixunact = TouTiaoFragment.this;
		initFragmentUI();
		return view;
	}

	@Override
	public void initFragmentUI() {
		listView = (DropRefreshListView) view.findViewById(R.id.list);
		// A holder exists only after a restore or an earlier creation. Otherwise an empty one is
		// built for slot 0 so that the get calls below have something to read.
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
    	// The footer rule works like this: pageNo 1 of totalPage 4 adds the footer. A page that
    	// has reached totalPage, or no stored list at all, is marked fully loaded.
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
