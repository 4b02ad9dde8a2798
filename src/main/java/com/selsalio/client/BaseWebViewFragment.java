/*
 * Fragment that hides its title bar and sends each URL given to shouldOverrideUrlLoading to
 * gotoWebViewNone, reporting it handled.
 */
package com.selsalio.client;

import android.view.View;
import android.webkit.WebView;

public class BaseWebViewFragment extends WebViewActivity.WebViewFragment {

	@Override
	public void initUI() {
		super.initUI();
		titleView.setVisibility(View.GONE);
	}

	/**
	 * Always returns true after passing the URL to gotoWebViewNone with mode 1, so a caller
	 * treating this as a WebViewClient hook never loads the URL in place.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		this.gotoWebViewNone(getMyBfa(), url, 1);
		return true;
	}
}
