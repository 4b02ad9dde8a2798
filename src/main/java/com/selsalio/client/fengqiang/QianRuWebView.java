/*
 * Embeds a web page in currentView of a fragment, with a JavascriptData object owning the WebView.
 * Every load passes through setURL: the URL goes through addPar, a worker thread requests it once
 * to read its HTTP status, and handler on the main thread then either loads it or shows the error
 * state. Load errors from WebViewClientDemo take the same error route, and the optional
 * RefreshType gets 0 when a page finishes and 1 on error.
 */
package com.selsalio.client.fengqiang;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.data.JavascriptData;
import com.selsalio.client.jiekou.RefreshType;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class QianRuWebView {
	private JavascriptData javascript;
	private BaseActivity.BaseFragment fragment;
	private String url;
	private View currentView;
	/**
	 * Stays -1 until a status check finishes, and is -1 again after a failed check.
	 */
	private int status = -1;
	private boolean needProgress = false;
	private RefreshType refresh = null;
	public boolean needErrorPage = false;
	/**
	 * When set, it is shown on error with the failed URL in its tag; otherwise currentView is
	 * hidden.
	 */
	public View errorPage = null;
	public QianRuWebView(BaseActivity.BaseFragment fragment , View currentView ,String url){
		this.currentView = currentView;
		this.fragment = fragment;
		this.url = url;
		initUI(true);
	}
	public QianRuWebView(BaseActivity.BaseFragment fragment , View currentView ,String url,boolean needLoadNow){
		this.currentView = currentView;
		this.fragment = fragment;
		this.url = url;
		initUI(needLoadNow);
	}
	public QianRuWebView(BaseActivity.BaseFragment fragment , View currentView ,String url,boolean needLoadNow,boolean needProgress){
		this.currentView = currentView;
		this.fragment = fragment;
		this.url = url;
		this.needProgress = needProgress;
		initUI(needLoadNow);
	}
	@SuppressLint("JavascriptInterface")
	private void initUI(boolean needLoadNow){
		javascript = new JavascriptData(fragment, currentView, new WebViewClientDemo(), url);
		javascript.setAddSession(true);
		// Without progress the bar is hidden and the chrome client replaced, so
		// ProgressWebChromeClient can no longer reveal it.
		if(!needProgress){
			((ProgressWebView)javascript.getWebView()).getProgressbar().setVisibility(View.GONE);
			javascript.getWebView().setWebChromeClient(new WebChromeClient(){

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
				}
				
			});
		}
		// Returning true consumes every long press, so the WebView's own long-press handling never
		// runs.
		javascript.getWebView().setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				return true;
			}
		});
		if(needLoadNow){
			setURL();
		}
	}
	public void onRefreshWebView(){
		if(null != currentView){
			if(null == javascript ){
				javascript = new JavascriptData(fragment, currentView, new WebViewClientDemo(), url);
				javascript.setAddSession(true);
			}
		
			// The reload target is the WebView's current URL, or urlString when nothing has
			// loaded, run through addPar again; history is stepped back one page or cleared before
			// loading.
			javascript.getWebView().stopLoading();
			String url = javascript.addPar(javascript.getWebView().getUrl() == null ? javascript.urlString : javascript.getWebView().getUrl());
			if(javascript.getWebView().canGoBack()){
				javascript.getWebView().goBack();
			}else{
				javascript.getWebView().clearHistory();
			}
			setURL(url);
		}
	}
	public void setURL(){
		setURL(javascript.urlString);
	}
	public String getURL(){
		if(javascript == null){
			return "";
		}
		return javascript.urlString;
	}
	public void reload(){
		javascript.reload();
	}
	/**
	 * Always goes through onRefreshWebView, whatever needChange holds.
	 */
	public void reload(boolean needChange){
		onRefreshWebView();
	}
	public void setJavaScript(JavascriptData javascript){
		this.javascript = javascript;
	}
	public JavascriptData getJavaScript(){
		return javascript;
	}
	public void setURL(String url){
		// A null or empty URL does nothing: no check, no message, no change of visibility.
		if(url == null || url.equals("")){
			return;
		}
		if(null == javascript ){
			javascript = new JavascriptData(fragment, currentView, new WebViewClientDemo(), url);
			javascript.setAddSession(true);
		}
		String url_ = javascript.addPar(url);
		// The worker and the handler read javascript.urlString rather than a local copy.
		javascript.urlString = url_;
		// check the page status off the UI thread, then load or show the error page
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				setStatus(getRespStatus(javascript.urlString));
				if(getStatus() != HttpStatus.SC_OK){
					msg.what = 404;
				}else{
					msg.what = 200;
				}
				msg.obj = javascript.urlString;
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * file: URLs count as 200 with no request; others go through jianPar and one GET, and the
	 * connection manager is shut down whether or not the request throws. Any exception is logged
	 * and leaves -1, and setURL treats any status other than 200, such as 302 or 500, as an error.
	 */
	private int getRespStatus(String url){
		int status =-1;
		try {	
			if(url.startsWith("file:")){
				status = HttpStatus.SC_OK;
			}else{
				DefaultHttpClient client;
				url = JavascriptData.jianPar(url);
				HttpGet get = new HttpGet(url);
				client = new DefaultHttpClient();
				try {
					HttpResponse re = client.execute(get);
					status = re.getStatusLine().getStatusCode();
				} finally {
					client.getConnectionManager().shutdown();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public RefreshType getRefresh() {
		return refresh;
	}
	public void setRefresh(RefreshType refresh) {
		this.refresh = refresh;
	}
	public void setErrorPage(View view){
		this.errorPage = view;
		if(null != errorPage){
			errorPage.findViewById(R.id.clickshuaxin).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The retry reloads the URL that handler saved in the error page's tag.
					if(Tools.isCanClick()){
						errorPage.setVisibility(View.GONE);
						String url = (String) errorPage.getTag();
						setURL(url);
					}
				}
			});
		}
	}
	@SuppressLint("JavascriptInterface")
	private class WebViewClientDemo extends WebViewClient {
        //重写shouldOverrideUrlLoading方法 ，使点击链接后不使用其他的浏览器打开。
        @Override 
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //如果不需要其他对点击链接事件的处理返回true，否则返回false
        	doURLJS(url);
            // Returning true keeps this WebView from navigating; links starting with http open a
            // new page through gotoWebViewNone, and other schemes do nothing.
            return true; 
        }
 
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(null != getRefresh()){
            	getRefresh().doComplete(0);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,  String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                  String description, String failingUrl) {
        	// Sends the same 404 message a failed status check sends.
        	Message msg = new Message();
        	msg.what = 404;
        	msg.obj = javascript.urlString;
        	handler.sendMessage(msg);
        }

        @Override
        public void onReceivedSslError(WebView view,
                  SslErrorHandler handler, SslError error) {
              // Any certificate error aborts the load.
              handler.cancel();
        }
        
        private void doURLJS(String url){
        	if (url.startsWith("http")) {
        		fragment.gotoWebViewNone(fragment.getMyBfa(), url, 1);
            }
        }
        
  }
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// obj holds the URL the message concerns.
			String oldurl = (String) msg.obj;
			if(msg.what == 404){
				if(null != getRefresh()){
					getRefresh().doComplete(1);
				}
				if(null != errorPage){
					errorPage.setTag(oldurl);
					errorPage.setVisibility(View.VISIBLE);
				}else{
					// With no error page, the whole container is hidden.
					currentView.setVisibility(View.GONE);
				}
			}else{
				// file: URLs pass through jianPar2 first; the load uses urlString as it stands
				// when the message is handled.
				if(javascript.urlString.startsWith("file:")){
					javascript.urlString = javascript.jianPar2(javascript.urlString);
				}
				javascript.getWebView().loadUrl(javascript.urlString);
				currentView.setVisibility(View.VISIBLE);
			}
		}
	};
    
}
