/*
 * Tab fragment for list slot 1. On creation it restores the banner and list holders saved by the
 * base class and inflates the shared list layout. It then wires the list, adapter, banner and
 * footer through ZiXunContentFragment. It differs from its siblings in little more than
 * contentIndex.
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

public class CaiXunFragment extends ZiXunContentFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// These keys match the "dataB" and "dataL" keys written in the base onSaveInstanceState.
		// Restoring here, before initFragmentUI, lets the null checks there keep the restored
		// holders instead of building empty ones.
		if(savedInstanceState!=null){
			zixunbannerData = (ZiXunBannerData) savedInstanceState.getParcelable("dataB");
			zixunlistData = (ZiXunListData) savedInstanceState.getParcelable("dataL");
		}
		view = inflater.inflate(
				R.layout.fragment_a1, container,
				false);
		// This must be set before initFragmentUI, because that method uses it to pick the list
		// key, the banner key, the adapter kind and the banner type.
		contentIndex = 1;
		zixunact = CaiXunFragment.this;	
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

    	// The footer follows the stored page. For example, pageNo 1 of totalPage 3 calls
    	// addFooterView(1). If no list is stored yet, removeFooterView(1) is called.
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
