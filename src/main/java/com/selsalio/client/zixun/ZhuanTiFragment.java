/*
 * Tab fragment for list slot 5, which has no banner. It restores the list holder, inflates the
 * shared layout, and sets up an adapter that is given the no_pic drawable. Refreshing and paging
 * come from ZiXunContentFragment, which sends no banner request for this slot.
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

public class ZhuanTiFragment extends ZiXunContentFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if(savedInstanceState!=null){
			// Only "dataL" is read. The base class also saves "dataB", but that holder is never
			// created for this slot.
			zixunlistData = (ZiXunListData) savedInstanceState.getParcelable("dataL");
		}
		view = inflater.inflate(
				R.layout.fragment_a1, container,
				false);
		contentIndex = 5;
		zixunact = ZhuanTiFragment.this;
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
		// This tab alone passes R.drawable.no_pic to the adapter before the adapter is set on the
		// list.
		adapter.initOptions(R.drawable.no_pic);
		listView.setAdapter(adapter);
        listView.setOnRefreshListener(zixunact);
     	setRefreshType(listView);
        listView.setOnItemClickListener(itemListener);
        adapter.kindList = contentIndex;
    	// pageNo below totalPage adds the footer. For example, page 3 of 5 adds it and page 5 of 5
    	// marks the list fully loaded.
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
