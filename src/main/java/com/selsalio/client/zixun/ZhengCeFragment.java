/*
 * Tab fragment for list slot 4, which has no banner. It restores and builds only the list holder,
 * and onRefresh in the base class skips banner requests for slots 4 and above. The adapter is set
 * on the list before the listeners are wired.
 */
package com.selsalio.client.zixun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsalio.client.R;
import com.selsalio.client.data.ZiXunListData;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.zixun.adapter.ZiXunListAdapter;

public class ZhengCeFragment extends ZiXunContentFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if(savedInstanceState!=null){
			// Only the list holder is restored. zixunbannerData stays null here, which is
			// acceptable because no banner request is sent for this slot.
			zixunlistData = (ZiXunListData) savedInstanceState.getParcelable("dataL");
		}
		view = inflater.inflate(
				R.layout.fragment_a1, container,
				false);
		contentIndex = 4;
		zixunact = ZhengCeFragment.this;
		initFragmentUI();
		return view;
	}
	@Override
	public void initFragmentUI() {
		listView = (DropRefreshListView) view.findViewById(R.id.list);
		if(zixunlistData==null){
			// The holder is built once per fragment. A rebuilt view reuses the existing or
			// restored holder.
			zixunlistData = new ZiXunListData(getMyBfa(),contentIndex);
		}
		adapter = new ZiXunListAdapter(zixunact);
		listView.setAdapter(adapter);
        listView.setOnRefreshListener(zixunact);
     	setRefreshType(listView);
        listView.setOnItemClickListener(itemListener);
        adapter.kindList = contentIndex;
    	// The footer comes from the stored page counts. When nothing is stored yet, the list is
    	// marked fully loaded at page 1.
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
