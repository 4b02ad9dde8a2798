package com.selsalio.client.jiekou;

import android.webkit.WebView;

/**
 * Single entry point for JavaScript calls from a WebView, keyed by method name.
 */
public interface OnJSOprationListener {
	/**
	 * 处理Javascript交互
	 * @param webView 调用该网页
	 * @param method 方法名
	 * @param paras 参数， 没有参数，为NULL
	 * @return 返回值是否运行该方法
	 */
	public boolean doJavascript(WebView webView,String method,String paras);
}
