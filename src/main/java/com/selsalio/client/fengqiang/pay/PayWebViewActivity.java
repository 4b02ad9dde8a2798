/*
 * Hosts a WebView fragment that opens an H5 payment page from the extras that PayMethod supplies.
 * With no URLEncoder argument, it POSTs data to url; otherwise it re-encodes data and loads
 * url?data. Navigation to returnUrl closes the host activity. Empty links and links starting with
 * weixin or alipay go to an external VIEW intent, and all other links load in place.
 */
package com.selsalio.client.fengqiang.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;

import cz.msebera.android.httpclient.util.EncodingUtils;

public class PayWebViewActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		details = createAcvityFragment(savedInstanceState, baseact);
		baseact = this;
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		// Names the fragment class this activity hosts.
		return PayWebViewFragment.class.getName();
	}

	public static class PayWebViewFragment extends BaseFragment {

		@Override
		public void initUI() {

		}

		public WebView webView;

		View view;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.paywebview, null);
			initWebView();

			// These argument keys match the ones PayMethod puts into its intent bundle.
			String encoder = getArguments().getString("URLEncoder");

			if (TextUtils.isEmpty(encoder)) {
				// 把数据传过去
				webView.postUrl(

				getArguments().getString("url"), getArguments().getString("data").getBytes());
			} else {

				String postData = getArguments().getString("data");
				// Characters U+0000–U+00FF turn back into the bytes they came from, so building a
				// default-charset (UTF-8) string from those bytes restores text such as
				// goods_name.
				postData = new String(EncodingUtils.getBytes(postData, encoder));
				try {
					webView.loadUrl(getArguments().getString("url")+"?"+ postData);
					

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return view;
		}

		public void initWebView() {

			webView = (WebView) view.findViewById(R.id.webview);

			// 设置JavaScript
			webView.getSettings().setJavaScriptEnabled(true);
			// 设置WebView属性能够适合于手机
			webView.getSettings().setUseWideViewPort(true);
			// 可缩放
			webView.getSettings().setSupportZoom(true);
			// 支持多窗口机制
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			// 设置自适应页面大小
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			webView.getSettings().setDomStorageEnabled(true);

			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Only the tongTong flow closes on page finish, comparing against the trimmed
					// returnUrl.
					if ("tongTong".equals(getArguments().getString("payType"))) {
						if (url.equals(getArguments().getString("returnUrl").trim())) {
							getMyBfa().finish();
						}
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					// Reaching returnUrl finishes the host activity and suppresses the load.
					if (url.equals(getArguments().getString("returnUrl"))) {
						getMyBfa().finish();
					} else if (url != null && !url.equals("") && !url.startsWith("weixin")
							&& !url.startsWith("alipay")) {
						// The default implementation returns false, so the WebView loads ordinary
						// URLs itself.
						return super.shouldOverrideUrlLoading(webView, url);
					} else {
						// Wallet-scheme links are given to the system. If no app handles them, the
						// error is only printed and the load is still suppressed.
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						return true;
					}

					return true;
				}

			});

		}

	}

}
