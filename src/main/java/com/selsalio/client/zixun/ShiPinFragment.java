/*
 * Tab fragment for list slot 3, the slot whose item clicks the base class logs and may answer with
 * a wifi toast. Creation restores the saved holders, inflates the list layout and calls
 * initFragmentUI. That method builds the adapter, the banner header and the footer state from the
 * stored page.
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

public class ShiPinFragment extends ZiXunContentFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A null savedInstanceState means a first creation, so the fields keep their current
		// values and the null checks in initFragmentUI decide whether fresh holders are built.
		if(savedInstanceState!=null){
			zixunbannerData = (ZiXunBannerData) savedInstanceState.getParcelable("dataB");
			zixunlistData = (ZiXunListData) savedInstanceState.getParcelable("dataL");
		}
		view = inflater.inflate(
				R.layout.fragment_a1, container,
				false);
		contentIndex = 3;
		zixunact = ShiPinFragment.this;		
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
    	// The banner header is added only when banner data for this slot already has entries.
    	// Otherwise the header waits for the banner reply handled in doMessage.
    	initBannerUI(view);
 		listView.setAdapter(adapter);
    	// The footer is set from the stored page counts, using the same rule as doMessage: pageNo
    	// below totalPage means more pages remain.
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
