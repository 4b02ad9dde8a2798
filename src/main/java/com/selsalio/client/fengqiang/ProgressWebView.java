/*
 * WebView with a 4dp horizontal progress bar laid over its top edge and a JavaScript bridge named
 * "scrollh5". Loading progress reaches the bar through ProgressWebChromeClient, which posts each
 * value as message 200 to handler; handler shows and fills the bar below 100 and hides it at 100
 * or more. Pages can report their own scroll offset through setH5ScrollY, read back with
 * getScrollY_h5, which stays -1 until a page reports.
 */
package com.selsalio.client.fengqiang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selsalio.client.R;
import com.selsalio.client.Utils.DensityUtil;

public class ProgressWebView extends WebView {
	private ProgressBar progressbar;
	/**
	 * volatile because bridge calls arrive on a thread other than the UI thread.
	 */
	private volatile int scrollY_h5=-1;//h5反馈上来的当前滚动Y值，默认为-1
	@SuppressLint("SetJavaScriptEnabled") 
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DensityUtil dm=new DensityUtil(context);
		progressbar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.ty_progress_bg_b_ececec_p_f98e2b);
		progressbar.setProgressDrawable(drawable);
		progressbar.setBackgroundResource(R.color.c_00000000);
		// WebView lays children out at absolute x and y, so the bar starts at 0,0 across the full
		// width.
		progressbar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, dm.dip2px(4.0F), 0, 0));
		addView(progressbar);

		setBackgroundResource(R.color.c_00000000);
		setWebChromeClient(new ProgressWebChromeClient());
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new GetH5ScrollYJavaScriptInterface(), "scrollh5");//与h5做Y滚动连接
	}
	
	public void getScrollYByH5(){//此方法是个假方法，仅提醒调用者此方法有用，是方便于h5做滚动Y连接
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {  
		// Moving the bar to the scroll offsets keeps it pinned at the visible top; scrolled 300px
		// down, the bar gets y = 300.
		LayoutParams lp = (LayoutParams) getProgressbar().getLayoutParams(); 
		lp.x = l;   
		lp.y = t;   
		getProgressbar().setLayoutParams(lp); 
		super.onScrollChanged(l, t, oldl, oldt);    
	}
	
	public class ProgressWebChromeClient extends WebChromeClient { 
		@Override
		public void onProgressChanged(WebView view, int newProgress) {    
			Message msg = new Message();
			msg.what = 200;
			msg.obj = newProgress;
			handler.sendMessage(msg);
			super.onProgressChanged(view, newProgress);   
		}    
	} 
	
	public ProgressBar getProgressbar() {
		return progressbar;
	}
	
	public void setProgressbar(ProgressBar progressbar) {
		this.progressbar = progressbar;
	}

	public int getScrollY_h5() {
		return scrollY_h5;
	}

	public void setScrollY_h5(int scrollY_h5) {
		this.scrollY_h5 = scrollY_h5;
	}
	
	/**
	 * Initialised with the fields before the constructor body runs, so it exists once the chrome
	 * client is installed; it binds to the Looper of the thread that builds the view.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {    
			if (msg.what == 200) {    
				int newProgress = (Integer)msg.obj;  
				if (newProgress >= 100) {
					// 8 is View.GONE.
					getProgressbar().setVisibility(8);
				} else {  
					if(getProgressbar().getVisibility()==View.GONE){
						getProgressbar().setVisibility(View.VISIBLE);  
					}
					getProgressbar().setProgress(newProgress);    
				}  
			} 
		}

	}; 	
	
	final class GetH5ScrollYJavaScriptInterface { 
    	@JavascriptInterface
    	public void setH5ScrollY(int scrollY)
    	{
    		scrollY_h5=scrollY;
    	}
    }

}
