/*
 * Embeds a web page in a given container. It wraps the container in JavascriptData with its own
 * WebViewClient, rewrites the URL with JavascriptData.addPar, checks the URL's response status on
 * a background thread, and hands the result to a Handler that either loads the page or falls back.
 * The fallback order is the local URL when errorShowLoc is on and locUrl is not empty, then the
 * error page, then hiding the container. Links tapped inside the page are not loaded in place.
 * After a page finishes loading following a successful check, its status is checked once more.
 */
package com.selsalio.client.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.data.JavascriptData;
import com.selsalio.client.jiekou.RefreshType;

public class QianRuWebView {
	/**
	 * Fields are assigned before initUI, because initUI reads them and starts the status check at
	 * once.
	 */
	public QianRuWebView(BaseActivity.BaseFragment fragment,ViewGroup currentView,String url) {
		super();
		this.currentView = currentView;
		this.fragment=fragment;
		this.url=url;
		initUI();
	}
	 /**
	  * The retry button reads the URL stored in the page's tag when the error was shown and sends
	  * it back through setURL.
	  */
	 public void setErrorPage(View errorPage) {
		this.errorPage = errorPage;
		if(this.errorPage!=null){
			this.errorPage.findViewById(R.id.clickshuaxin).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					QianRuWebView.this.errorPage.setVisibility(View.GONE);
					String url=(String)QianRuWebView.this.errorPage.getTag();
					setURL(url);
				}
			});
		}
	}

	/**
	 * Stays -1 until the first status check finishes.
	 */
	private int status = -1;
	JavascriptData javascript;
	LayoutInflater inflater;
	View currentView;
	BaseActivity.BaseFragment fragment;
	private RefreshType refresh = null;
	private boolean errorShowLoc = false;
	private String locUrl = "";
	public View errorPage = null;
	/**
	 * True after a check returned 200. It allows the single recheck in onPageFinished and is
	 * cleared when that recheck fails.
	 */
	private boolean isSuc = false;
	String url;
	/*
	 * 处理URL检测结果
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 404) {// 不存在 使用默认地址
				if (isErrorShowLoc() && locUrl.length() > 0) {
					QianRuWebView.this.javascript.getWebView().loadUrl(locUrl);
				} else {
					if(errorPage!=null){
						QianRuWebView.this.errorPage.setTag(javascript.urlString);
						errorPage.setVisibility(View.VISIBLE);
					}else{
						currentView.setVisibility(View.GONE);
					}
				}
			} else {//存在 使用
				// file: URLs are passed through jianPar2 before loading, and the result is stored
				// back in urlString.
				if(javascript.urlString.startsWith("file:")){
					javascript.urlString=javascript.jianPar2(javascript.urlString);
				}
				QianRuWebView.this.javascript.getWebView().loadUrl(javascript.urlString);
				if(errorPage!=null)
					errorPage.setVisibility(View.GONE);
				currentView.setVisibility(View.VISIBLE);
			}
		}
	};
	@SuppressLint("JavascriptInterface") public void initUI() {
		javascript = new JavascriptData(fragment, currentView, new WebViewClientDemo(),url);
		javascript.setAddSession(true);
		setURL();
	}

	private class WebViewClientDemo extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			doURLJS(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The recheck runs on a new thread and sends a message only on failure; a 200 sends
			// nothing.
			if(isSuc){
				new Thread(new Runnable() {
					public void run() {
						// 验证URL地址是否存在
						Message msg = new Message();
						int responseState = javascript.getRespStatus(url);
						if (responseState != 200) {
							msg.what = 404;
							handler.sendMessage(msg);
							isSuc=false;
						}
					}
				}).start();
			} 
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling means a page with a certificate error is not loaded.
			handler.cancel(); // 证书有误时不加载

		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Any load error goes to the same 404 fallback. msg.obj is filled in, but the handler
			// does not read it.
			Message msg = new Message();
			msg.what = 404;
			msg.obj = javascript.getWebView().getUrl();
			handler.sendMessage(msg);
		}

	}
	//加载网页页
	private void doURLJS(String url) {
		if (url.startsWith("http")) {
			fragment.gotoWebViewNone(fragment.getMyBfa(), url, 1);
		}
	}
	/*
	 * 初始化URL地址
	 */
	public void setURL() {
		setURL(javascript.urlString);
	}
	/*
	 * 得到URL地址
	 */
	public String getURL() {
		if (javascript == null) {
			return "";
		} else {
			return javascript.urlString;
		}
	}
	/*
	 * 设置URL地址
	 */
	public void setURL(String url) {
		// A null or empty URL goes straight to the fallback, with no status check.
		if (url == null||url.equals("")) {
			if (isErrorShowLoc() && locUrl.length() > 0) {
				javascript.getWebView().loadUrl(locUrl);
			} else {
				if(errorPage!=null){
					errorPage.setTag(javascript.urlString);
					errorPage.setVisibility(View.VISIBLE);
				}else{
					currentView.setVisibility(View.GONE);
				}
			}
			return;
		}
		if(javascript==null){
			javascript=new JavascriptData(fragment, currentView, new WebViewClientDemo());
			javascript.setAddSession(false);
		}
		//百度和京东不需要处理参数
		if(url.contains("baidu")||url.contains("jd")){
			javascript.setAddParr(false);
		}else{
			javascript.setAddParr(true);
		}
		// Stored in urlString so the handler, getURL and the error-page tag all see the rewritten
		// URL.
		final String newURL =JavascriptData.addPar(url,javascript.isAddSession(),javascript.isAddParr());
		javascript.urlString=newURL;
		new Thread(new Runnable() {
			public void run() {
				// 验证URL地址是否存在
				Message msg = new Message();
				// Runs on the worker thread and also sets isSuc; on 200 the message keeps what 0
				// and the handler loads the page.
				setStatus(javascript.getRespStatus(javascript.urlString));
				if (getStatus() == 200) {
					// 说明地址存在
				} else {// 不存在404
					msg.what = 404;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/*
	 * 得到状态代码
	 */
	public int getStatus() {
		return status;
	}
	/*
	 * 设置状态代码
	 */
	public void setStatus(int status) {
		this.status = status;
		if(status==200)
			isSuc=true;
		else
			isSuc=false;
	}
	/*
	 * 获取是否错误马上加载本地的方法
	 */
	public boolean isErrorShowLoc() {
		return errorShowLoc;
	}
	/*
	 * 设置是否错误马上加载本地的方法
	 */
	public void setErrorShowLoc(boolean errorShowLoc) {
		this.errorShowLoc = errorShowLoc;
	}
	/*
	 * 得到本地的URL
	 */
	public String getLocUrl() {
		return locUrl;
	}
	/*
	 * 设置本地的URL
	 */
	public void setLocUrl(String locUrl) {
		this.locUrl = locUrl;
	}


}
