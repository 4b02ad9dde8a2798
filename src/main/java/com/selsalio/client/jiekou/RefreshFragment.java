package com.selsalio.client.jiekou;

/**
 * 刷新数据，用于Fragment 
 * 
 */
public interface RefreshFragment {
	/**
	 * 刷新
	 */
	void doRefresh();
	
}
