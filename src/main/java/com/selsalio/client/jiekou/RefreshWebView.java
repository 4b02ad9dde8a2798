package com.selsalio.client.jiekou;

/**
 * 刷新数据，用于WebView 
 * 
 */
public interface RefreshWebView {
	/**
	 * 
	 * @param state 1跳转后，情况数数据
	 */
	void doRefresh(int state);
}
