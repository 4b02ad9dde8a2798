/*
 * Shows chart pages in a WebView, chosen by two indices: a popup picks one of four chart groups
 * (whichPopTab) and a row of tabs picks one chart within that group (whichTab). Together the two
 * indices select an entry in listUrls, and loadUrl builds the page address from that entry, the
 * stored province code and the saved settings string. Each tab or popup click updates the indices
 * and persists them through SPUtils, then rebuilds or refreshes the tab row, and that always ends
 * in a page load. Pages call back through the "param" bridge to store settings or open native
 * charts. A load failure shows an error view, and its refresh button first probes the URL on a
 * worker thread before reloading.
 */
package com.selsalio.client.analysis.k3.tubiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.ExecuteUtils;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.SPUtils;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.data.JavascriptData;
import com.selsalio.client.net.NetworkUtil;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity shell that stores itself in baseact, builds its fragment in onCreate, and names the
 * nested fragment class through getInnerClassName.
 */
public class DS_K3_TuBiaoWebViewActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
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
		return DS_K3N_TuBiaoWebViewFragment.class.getName();
	}

	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.selsalio.client.base.issue.KAIJIANG")) {
			}

		}
	}

	/**
	 * Fragment that owns the WebView, the tab row, the group popup and the error view. All
	 * selection state lives in whichPopTab and whichTab.
	 */
	public static class DS_K3N_TuBiaoWebViewFragment extends
			AnalysisBaseFragment {
		private WebView webView;
		private LinearLayout content;
		private RelativeLayout ds_k3_rl_toolbar;
		private TextView ds_k3_rl_toolbar_tvshow;
		private LinearLayout ds_k3_rl_toolbar_llshow;
		private ImageView ds_k3_rl_toolbar_arrows;
		/**
		 * Each chart URL is this prefix plus an act code. loadUrl then appends further parameters
		 * with "&".
		 */
		private String baseUrl = Constants.CHART_URL + "/k3/s_ks.php?act=";
		private ImageView back_ic;
		private TextView toolbar_refresh;
		private TextView clickshuaxin;
		private ImageView k3_tb_setup;

		private TextView tab_tb_one;
		private TextView tab_tb_two;
		private TextView tab_tb_three;
		private TextView tab_tb_four;
		private TextView tab_tb_five;
		private TextView tab_tb_six;
		private View popView;
		private View view;
		// 下划线
		private View tab_tb_indicate_one;
		private View tab_tb_indicate_two;
		private View tab_tb_indicate_three;
		private View tab_tb_indicate_four;
		private View tab_tb_indicate_five;
		private View tab_tb_indicate_six;
		private TextView pop_zonghe,pop_hezhi,pop_xingtai,pop_szw;
		private PopupWindow popupWindow;
		/**
		 * SPUtils keys. SAVE_KEY holds the settings string that pages write through MyJS.save. The
		 * other two keys remember the last group and tab so the same chart reopens.
		 */
		private  final String SAVE_KEY = "save";
		private  final String User_Look_Which_Pop_Tab = "UserLookWhichPopTab";
		private  final String User_Look_Which_Tab = "UserLookWhichTab";
		private String url;
		// 控制对应选中的Tab或表格 从哪个开始选
		private int whichPopTab;
		private int whichTab;
		private String proviCode;
		/**
		 * The four URL arrays match the four popup entries and the four titles. Their lengths (6,
		 * 3, 2, 4) equal the number of tabs initTabView binds for each group.
		 */
		private String[] zhUrls = { baseUrl + "jbzs", baseUrl + "jozs", baseUrl + "dxzs", baseUrl + "xtzs", baseUrl + "kdzs", baseUrl + "xt012" };
		private String[] zhText = { "基本", "奇偶", "大小", "形态", "跨度", "012路" };

		private String[] hzUrls = { baseUrl + "hzfb", baseUrl + "hwfb", baseUrl + "hzzh" };
		private String[] hzText = { "和值分布", "和尾分布", "和值综合" };
		private String[] xtUrls = { baseUrl + "ethfb", baseUrl + "ebtfb" };
		private String[] xtText = { "二同号分布", "二不同号分布" };
		private String[] szwUrls = { baseUrl + "szw012", baseUrl + "shzs", baseUrl + "whzs", baseUrl+"zwzs"};
		private String[] szwText = { "首中尾012属性", "首号走势", "尾号走势", "中位走势"};
		private String[] titles = { "综合走势", "和值走势","形态走势", "首中尾号走势" };

		/**
		 * Filled in onCreateView in the order zh, hz, xt, szw, so a list index equals whichPopTab.
		 */
		private ArrayList<String[]> listUrls = new ArrayList<String[]>();
		private ArrayList<String[]> listText = new ArrayList<String[]>();
		private DensityUtil densityUtil, densityUtil1;
		private MyReceiver myReceiver;
		private TextView[] tabTextViews;
		private View webview_error_view;
		/**
		 * Set by showErrorView and cleared by hideErrorView at the start of every loadUrl. The
		 * refresh handler reads it to choose between a probe and a direct reload.
		 */
		private boolean isShowErrorView = false;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Reuses an already inflated view, so widgets survive a second onCreateView call.
			if(view==null)
				view = View.inflate(getMyBfa(), R.layout.ds_k3_tubiao_webview_fragment, null);
			// The province code is read once here and appended unchanged to every page URL.
			proviCode = getSharedPreferencesString("dsk3pc");
			listUrls.add(zhUrls); // 0
			listUrls.add(hzUrls);
			listUrls.add(xtUrls);
			listUrls.add(szwUrls);

			listText.add(zhText); // 0
			listText.add(hzText);
			listText.add(xtText);
			listText.add(szwText);
			densityUtil1 = new DensityUtil(UILApplication.getContext());
			// 显示那一套表
			Intent intent = getActivity().getIntent();
			// -1 marks a missing extra. If either extra is missing, both indices come from stored
			// values, defaulting to 0.
			whichPopTab = intent.getIntExtra("whichPopTab", -1);
			whichTab = intent.getIntExtra("whichTab", -1);

			if (whichPopTab == -1 || whichTab == -1) {
				whichPopTab = (int) SPUtils.get(User_Look_Which_Pop_Tab, 0);
				whichTab = (int) SPUtils.get(User_Look_Which_Tab, 0);
			}
			// Resets a stale stored pair. Example: group 2 has two charts, so a stored tab 4 gives
			// 2 <= 4, and both indices are reset to 0 and persisted.
			if (listUrls.get(whichPopTab).length <= whichTab) {
				SPUtils.put(User_Look_Which_Pop_Tab, 0);
				SPUtils.put(User_Look_Which_Tab, 0);
				whichPopTab = 0;
				whichTab = 0;
			}
			densityUtil = new DensityUtil(UILApplication.getContext());
			// Must follow index resolution, because initView sets the title from
			// titles[whichPopTab] and its initTab call triggers the first page load.
			initView();
			return view;
		}
		/**
		 * Makes a blocking HTTP GET and returns the status code, or -1 when anything throws. It is
		 * called from MyLoadUrlRunable on a worker thread.
		 */
		public int getRespStatus(String url) {
			HttpGet request = null;
			HttpResponse response = null;
			int respStatus = -1;
			HttpClient httpClient = null;
			try {
				// The URL is passed through JavascriptData.jianPar and trimmed before the request
				// is built.
				url=JavascriptData.jianPar(url).trim();
				// 获取请求
				request = new HttpGet(url);
				// 获取当前客户端对象
				httpClient = new DefaultHttpClient();
				// 通过请求对象获取响应对象
				response = httpClient.execute(request);
				respStatus = response.getStatusLine().getStatusCode();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (httpClient != null) {
					// Shutting down the connection manager in finally releases this call's
					// connections on success and on failure alike.
					httpClient.getConnectionManager().shutdown();
				}
			}
			return respStatus;

		}
		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			switch (v.getId()) {
				case R.id.back_ic:
					finish();
					break;
				// Asks the loaded page to open its settings panel by calling its showDiv function
				// with the saved settings.
				case R.id.k3_tb_setup:
					webView.post(new Runnable() {
						@Override
						public void run() {
							// The default "today,1,1" is used as is. Any other stored value is
							// parsed as JSON and its saveSet field is used; if parsing fails, the
							// raw stored string stays.
							String save = (String) SPUtils.get(SAVE_KEY, "today,1,1");
							if (!save.equals("today,1,1")) {
								try {
									JSONObject obj = new JSONObject(save);
									save = obj.getString("saveSet");
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// JSONObject.quote escapes quotes and backslashes, so the value
							// reaches the script as a valid string literal.
							String script = "showDiv(" + JSONObject.quote(save) + ")";
							// evaluateJavascript exists from API 19. Older versions run the script
							// through a javascript: URL instead.
							if (Build.VERSION.SDK_INT >= 19) {
								webView.evaluateJavascript(script, null);
							} else {
								webView.loadUrl("javascript:" + script);
							}
						}
					});
					break;

				case R.id.ds_k3_rl_toolbar_llshow:
					// Created once and reconfigured on every open.
					if (popupWindow == null) {
						popupWindow = new PopupWindow();
					}
					popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
					popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
					popupWindow.setContentView(popView);
					popupWindow.setBackgroundDrawable(new ColorDrawable(0));
					popupWindow.setOutsideTouchable(true);
					popupWindow.setFocusable(true);
					// On API 24 and above, the height is set to the space below the toolbar.
					// Example: a 1920 px screen with the toolbar bottom at 200 gives 1720. A
					// result of 0 keeps MATCH_PARENT.
					if (Build.VERSION.SDK_INT >= 24) {
						Rect rect = new Rect();
						v.getGlobalVisibleRect(rect);
						int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
						if (h != 0)
							popupWindow.setHeight(h);
					}
					popupWindow.showAsDropDown(v);
					// The arrow turns when the popup opens. The dismiss listener turns it back,
					// whether the popup closes by an outside touch or by a group choice.
					arrawAnimation(true);
					popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							arrawAnimation(false);
						}
					});
					break;
				// Tab ids are shared by the four tab layouts, so tab_tb_one is the first tab of
				// whichever group is shown. selectWhichTab moves the indicator and reloads the
				// page.
				case R.id.tab_tb_one:
					whichTab = 0;
					SPUtils.put(User_Look_Which_Tab, whichTab);
					selectWhichTab();
					break;
				case R.id.tab_tb_two:
					whichTab = 1;
					SPUtils.put(User_Look_Which_Tab, whichTab);
					selectWhichTab();
					break;
				case R.id.tab_tb_three:
					whichTab = 2;
					SPUtils.put(User_Look_Which_Tab, whichTab);
					selectWhichTab();
					break;
				case R.id.tab_tb_four:
					whichTab = 3;
					SPUtils.put(User_Look_Which_Tab, whichTab);
					selectWhichTab();
					break;
				case R.id.tab_tb_five:
					whichTab = 4;
					SPUtils.put(User_Look_Which_Tab, whichTab);
					selectWhichTab();
					break;
				case R.id.tab_tb_six:
					whichTab = 5;
					SPUtils.put(User_Look_Which_Tab, whichTab);
					selectWhichTab();
					break;

				// Choosing a group resets whichTab to 0 and persists both indices before initTab
				// rebuilds the row and reloads. popupWindow exists here because its entries are
				// only reachable while it is shown.
				case R.id.pop_zonghe:
					whichPopTab = 0;
					whichTab = 0;
					SPUtils.put(User_Look_Which_Pop_Tab, whichPopTab);
					SPUtils.put(User_Look_Which_Tab, whichTab);
					initTab();
					popupWindow.dismiss();
					break;
				case R.id.pop_hezhi:
					whichPopTab = 1;
					whichTab = 0;
					SPUtils.put(User_Look_Which_Pop_Tab, whichPopTab);
					SPUtils.put(User_Look_Which_Tab, whichTab);
					initTab();
					popupWindow.dismiss();
					break;
				case R.id.pop_xingtai:
					whichPopTab = 2;
					whichTab = 0;
					SPUtils.put(User_Look_Which_Pop_Tab, whichPopTab);
					SPUtils.put(User_Look_Which_Tab, whichTab);
					initTab();
					popupWindow.dismiss();
					break;
				case R.id.pop_szw:
					whichPopTab = 3;
					whichTab = 0;
					SPUtils.put(User_Look_Which_Pop_Tab, whichPopTab);
					SPUtils.put(User_Look_Which_Tab, whichTab);
					initTab();
					popupWindow.dismiss();
					break;

				case R.id.clickshuaxin:
				case R.id.toolbar_refresh:
					// While the error view is shown, a network type of -1 (treated as offline, as
					// in initWebView) does nothing. Otherwise the URL is probed in the background,
					// and the handler reloads on status 200. With no error view showing, the page
					// reloads directly.
					if (isShowErrorView) {

						int netWorkType = NetworkUtil.getNetworkType(getMyBfa());
						if (netWorkType == -1) {
							return;
						}
						ExecuteUtils.getExecutors().execute(new MyLoadUrlRunable());

					} else {

						loadUrl();
					}
					break;
			}
		}

		/**
		 * Rebuilds the tab row for the current group with 15dp side margins (55dp for group 2,
		 * which has two tabs). It then binds the views and calls selectWhichTab, which loads the
		 * page.
		 */
		private void initTab() {
			content.removeAllViews();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
			layoutParams.leftMargin = densityUtil1.dip2px(15);
			layoutParams.rightMargin = densityUtil1.dip2px(15);
			View inflate = null;
			switch (whichPopTab) {
				case 0:
					inflate = View.inflate(UILApplication.getContext(), R.layout.k3n_tb_tab_zh, null);
					initTabView(inflate);
					break;
				case 1:
					inflate = View.inflate(UILApplication.getContext(), R.layout.k3n_tb_tab_hz, null);
					initTabView(inflate);
					break;
				case 2:
					layoutParams.leftMargin = densityUtil1.dip2px(55);
					layoutParams.rightMargin = densityUtil1.dip2px(55);
					inflate = View.inflate(UILApplication.getContext(), R.layout.k3n_tb_tab_xt, null);
					initTabView(inflate);
					break;
				case 3:
					inflate = View.inflate(UILApplication.getContext(), R.layout.k3n_tb_tab_szw, null);
					initTabView(inflate);
					break;
			}
			content.setLayoutParams(layoutParams);
			content.addView(inflate);
			selectWhichTab();
		}

		/**
		 * Binds the first two tabs for every group and the extra tabs per group, so tabTextViews
		 * always has as many entries as the group has URLs. Fields left over from an earlier group
		 * are not read, because selectWhichTab branches on whichPopTab.
		 */
		private void initTabView(View inflate) {
			tab_tb_one = (TextView) inflate.findViewById(R.id.tab_tb_one);
			tab_tb_two = (TextView) inflate.findViewById(R.id.tab_tb_two);
			tab_tb_indicate_one = inflate.findViewById(R.id.tab_tb_indicate_one);
			tab_tb_indicate_two = inflate.findViewById(R.id.tab_tb_indicate_two);
			tab_tb_one.setOnClickListener(this);
			tab_tb_two.setOnClickListener(this);
			if (whichPopTab == 0) {
				tab_tb_three = (TextView) inflate.findViewById(R.id.tab_tb_three);
				tab_tb_four = (TextView) inflate.findViewById(R.id.tab_tb_four);
				tab_tb_five = (TextView) inflate.findViewById(R.id.tab_tb_five);
				tab_tb_six = (TextView) inflate.findViewById(R.id.tab_tb_six);
				tab_tb_indicate_three = inflate.findViewById(R.id.tab_tb_indicate_three);
				tab_tb_indicate_four = inflate.findViewById(R.id.tab_tb_indicate_four);
				tab_tb_indicate_five = inflate.findViewById(R.id.tab_tb_indicate_five);
				tab_tb_indicate_six = inflate.findViewById(R.id.tab_tb_indicate_six);
				tab_tb_three.setOnClickListener(this);
				tab_tb_four.setOnClickListener(this);
				tab_tb_five.setOnClickListener(this);
				tab_tb_six.setOnClickListener(this);
				tabTextViews = new TextView[] { tab_tb_one, tab_tb_two, tab_tb_three, tab_tb_four, tab_tb_five, tab_tb_six };
			} else if (whichPopTab == 1) {
				tab_tb_three = (TextView) inflate.findViewById(R.id.tab_tb_three);
				tab_tb_indicate_three = inflate.findViewById(R.id.tab_tb_indicate_three);
				tab_tb_three.setOnClickListener(this);
				tabTextViews = new TextView[] { tab_tb_one, tab_tb_two, tab_tb_three };
			} else if (whichPopTab == 2) {
				tabTextViews = new TextView[] { tab_tb_one, tab_tb_two };
			} else if (whichPopTab == 3) {
				tab_tb_three = (TextView) inflate.findViewById(R.id.tab_tb_three);
				tab_tb_four = (TextView) inflate.findViewById(R.id.tab_tb_four);
				tab_tb_indicate_three = inflate.findViewById(R.id.tab_tb_indicate_three);
				tab_tb_indicate_four = inflate.findViewById(R.id.tab_tb_indicate_four);
				tab_tb_three.setOnClickListener(this);
				tab_tb_four.setOnClickListener(this);
				tabTextViews = new TextView[] { tab_tb_one, tab_tb_two, tab_tb_three, tab_tb_four };
			}
		}

		/**
		 * The tab at index is shown in white and every other tab in the muted color. An index
		 * outside the array highlights none.
		 */
		public void setTabTextColor(int index) {
			for (int i = 0; i < tabTextViews.length; i++) {
				if (i == index) {
					tabTextViews[i].setTextColor(UILApplication.getResColor(R.color.white));
				} else {
					tabTextViews[i].setTextColor(UILApplication.getResColor(R.color.c_a8aff5));
				}
			}
		}

		/**
		 * Shows only the indicator under the selected tab, then updates the popup, title and page
		 * through selectWhichCell. It also records an analytics event named from both indices,
		 * e.g. group 1, tab 2 gives "DAK3_TB_1_2".
		 */
		public void selectWhichTab() {
			if (whichPopTab == 0) {
				tab_tb_indicate_one.setVisibility(whichTab == 0 ? View.VISIBLE : View.INVISIBLE);
				tab_tb_indicate_two.setVisibility(whichTab == 1 ? View.VISIBLE : View.INVISIBLE);
				tab_tb_indicate_three.setVisibility(whichTab == 2 ? View.VISIBLE : View.INVISIBLE);
				tab_tb_indicate_four.setVisibility(whichTab == 3 ? View.VISIBLE : View.INVISIBLE);
				tab_tb_indicate_five.setVisibility(whichTab == 4 ? View.VISIBLE : View.INVISIBLE);
				tab_tb_indicate_six.setVisibility(whichTab == 5 ? View.VISIBLE : View.INVISIBLE);
			} else if (whichPopTab == 1) {
				tab_tb_indicate_one.setVisibility(whichTab == 0 ? View.VISIBLE : View.INVISIBLE);
				tab_tb_indicate_two.setVisibility(whichTab == 1 ? View.VISIBLE : View.INVISIBLE);
				tab_tb_indicate_three.setVisibility(whichTab == 2 ? View.VISIBLE : View.INVISIBLE);
			} else if (whichPopTab == 2) {
				tab_tb_indicate_one.setVisibility(whichTab == 0 ? View.VISIBLE : View.INVISIBLE);
				tab_tb_indicate_two.setVisibility(whichTab == 1 ? View.VISIBLE : View.INVISIBLE);
			} else if (whichPopTab == 3) {
				tab_tb_indicate_one.setVisibility(whichTab == 0 ? View.VISIBLE : View.INVISIBLE);
				tab_tb_indicate_two.setVisibility(whichTab == 1 ? View.VISIBLE : View.INVISIBLE);
				tab_tb_indicate_three.setVisibility(whichTab == 2 ? View.VISIBLE : View.INVISIBLE);
				tab_tb_indicate_four.setVisibility(whichTab == 3 ? View.VISIBLE : View.INVISIBLE);
			}
			selectWhichCell();
			setTabTextColor(whichTab);
			MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TB_" + whichPopTab + "_" + whichTab);
		}
		/**
		 * Inflated once from initView and reused by every popup open.
		 */
		private void initK3PopView() {
			popView = LayoutInflater.from(getActivity()).inflate(R.layout.ds_k3_tubiao_pop_view, null);
			pop_zonghe = (TextView) popView.findViewById(R.id.pop_zonghe);
			pop_hezhi = (TextView) popView.findViewById(R.id.pop_hezhi);
			pop_xingtai = (TextView) popView.findViewById(R.id.pop_xingtai);
			pop_szw = (TextView) popView.findViewById(R.id.pop_szw);
			pop_zonghe.setOnClickListener(this);
			pop_hezhi.setOnClickListener(this);
			pop_xingtai.setOnClickListener(this);
			pop_szw.setOnClickListener(this);
		}

		/**
		 * Ends with loadUrl, so every tab or group change reloads the page.
		 */
		public void selectWhichCell() {
			pop_zonghe.setSelected(whichPopTab == 0 ? true : false);
			pop_hezhi.setSelected(whichPopTab == 1 ? true : false);
			pop_xingtai.setSelected(whichPopTab == 2 ? true : false);
			pop_szw.setSelected(whichPopTab == 3 ? true : false);
			ds_k3_rl_toolbar_tvshow.setText(titles[whichPopTab]);
			loadUrl();
		}

		/**
		 * initWebView runs first because the initTab chain reaches loadUrl, which uses webView.
		 * initK3PopView must precede initTab because selectWhichCell reads the popup entries.
		 */
		public void initView() {
			initWebView();
			back_ic = (ImageView) view.findViewById(R.id.back_ic);
			k3_tb_setup = (ImageView) view.findViewById(R.id.k3_tb_setup); // 设置按钮
			ds_k3_rl_toolbar_arrows = (ImageView) view.findViewById(R.id.ds_k3_rl_toolbar_arrows);// 箭头
			ds_k3_rl_toolbar_llshow = (LinearLayout) view.findViewById(R.id.ds_k3_rl_toolbar_llshow);// 显示标题
			content = (LinearLayout) view.findViewById(R.id.content);
			ds_k3_rl_toolbar = (RelativeLayout) view.findViewById(R.id.ds_k3_rl_toolbar);
			ds_k3_rl_toolbar_tvshow = (TextView) view.findViewById(R.id.ds_k3_rl_toolbar_tvshow);
			toolbar_refresh = (TextView) view.findViewById(R.id.toolbar_refresh);
			webview_error_view = view.findViewById(R.id.webview_error_view);
			clickshuaxin = (TextView) webview_error_view.findViewById(R.id.clickshuaxin);
			clickshuaxin.setOnClickListener(this);

			back_ic.setOnClickListener(this);
			k3_tb_setup.setOnClickListener(this);
			toolbar_refresh.setOnClickListener(this); // 刷新
			ds_k3_rl_toolbar_llshow.setOnClickListener(this);

			if (Constants.isAlphaStatusBar) {
				// Posted so the toolbar's layout params exist. The top margin equals the status
				// bar height, which keeps the toolbar below a transparent status bar.
				ds_k3_rl_toolbar.post(new Runnable() {
					@Override
					public void run() {
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ds_k3_rl_toolbar.getLayoutParams();
						layoutParams.topMargin = IOUtils.getStatusBarHeight(UILApplication.getContext());
						ds_k3_rl_toolbar.setLayoutParams(layoutParams);
					}
				});
			}
			ds_k3_rl_toolbar_tvshow.setText(titles[whichPopTab]);
			initK3PopView(); // 初始化弹出式布局
			initTab(); // 初始化tab

		}

		public void initWebView() {
			webView = (WebView) view.findViewById(R.id.webview);
			webView.requestFocus();
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);// 设置可以进行js
			// Exposes MyJS to page scripts as window.param.
			webView.addJavascriptInterface(new MyJS(), "param");
			// 设置自适应屏幕 两者合用
			settings.setUseWideViewPort(true);// 将图片调整到适合webview大小
			settings.setLoadWithOverviewMode(true);// 缩放至屏幕大小

			// 缩放操作
			settings.setSupportZoom(true); // 支持缩放
			settings.setBuiltInZoomControls(true); // 设置内置的缩放控件
			settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件

			settings.setDomStorageEnabled(true);

			settings.setDatabaseEnabled(true);

			settings.setAppCacheEnabled(true);// 支持appcache缓存
			// The cache mode is chosen once, when the WebView is set up. With no network, cached
			// pages are preferred so earlier charts can still show.
			int netWorkType = NetworkUtil.getNetworkType(getMyBfa());
			if (netWorkType == -1) {
				settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			} else {
				settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			}
			// 支持文件读取
			settings.setAllowFileAccess(true);

			settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过js打开新的窗口

			settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
			settings.setDefaultTextEncodingName("utf-8");// 设置编码格式

		}

		/**
		 * Hides the error view, installs fresh clients, builds the URL from the current indices,
		 * stores it in url for MyLoadUrlRunable, and loads it.
		 */
		private void loadUrl() {

			hideErrorView();

			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Keeps link navigation inside this WebView instead of handing it to another
					// app.
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

					// Both error callbacks, the older code-based one and the request-based one,
					// switch to the error view.
					super.onReceivedError(view, errorCode, description, failingUrl);

					showErrorView();

				}

				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
					super.onReceivedError(view, request, error);

					showErrorView();

				}
			});
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String title) {

					super.onReceivedTitle(view, title);
					// A page whose title contains "404" is treated as failed even when no load
					// error is reported.
					if (title.contains("404")) {
						showErrorView();
					}

				}

				@Override
				public boolean onConsoleMessage(ConsoleMessage cm) {
					// Returning true marks console messages as handled, so the page's logging goes
					// no further.
					return true;
				}

				@Override
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
					return true;
				}
			});
			// Resolves the saved settings the same way as the settings button: the default as is,
			// otherwise the JSON saveSet field.
			String save = (String) SPUtils.get(SAVE_KEY, "today,1,1");
			if (!save.equals("today,1,1")) {
				try {
					JSONObject obj = new JSONObject(save);
					save = obj.getString("saveSet");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Example: group 0, tab 1 gives baseUrl + "jozs" + "&proviCode=" + code + "&saveSet="
			// + settings.
			url = listUrls.get(whichPopTab)[whichTab] + "&proviCode=" + proviCode + "&saveSet=" + save;
			
			webView.loadUrl(url);
		}

		/**
		 * Turns the arrow 0→180 degrees on open and -180→0 on close over 200 ms. setFillAfter
		 * keeps the final angle after the animation.
		 */
		private void arrawAnimation(boolean isOpen) {

			if (isOpen) {
				RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setDuration(200);
				rotateAnimation.setFillAfter(true);
				ds_k3_rl_toolbar_arrows.startAnimation(rotateAnimation);

			} else {
				RotateAnimation rotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setDuration(200);
				rotateAnimation.setFillAfter(true);
				ds_k3_rl_toolbar_arrows.startAnimation(rotateAnimation);
			}
		}


		/**
		 * Called from WebView callbacks, so it can run after hideErrorView at any point during a
		 * load.
		 */
		private void showErrorView() {
			isShowErrorView = true;
			webview_error_view.setVisibility(View.VISIBLE);
		}

		private void hideErrorView() {
			isShowErrorView = false;
			webview_error_view.setVisibility(View.GONE);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Unregisters only when a receiver was set, then clears the field so it is not
			// unregistered twice.
			if (myReceiver != null) {
				getMyBfa().unregisterReceiver(myReceiver);
				myReceiver = null;
			}
		}

		@Override
		public int isKuai3() {
			return 1;
		}

		/**
		 * Methods called by page scripts through the "param" bridge. These calls arrive on a
		 * WebView background thread, not the UI thread.
		 */
		public class MyJS {
			@JavascriptInterface
			public void save(String save) { // setting
				// Stores the page's string as is. Readers later try it as JSON with a saveSet
				// field and fall back to the raw string.
				SPUtils.put(SAVE_KEY, save);
			}

			@JavascriptInterface
			public void show(String value) {
				try {
					JSONObject obj = new JSONObject(value);
					String type = obj.getString("type");
					if (type.equals("native")) {
						String tjzb = obj.getString("typeCode") + "_" + obj.getString("quotaCode") + "_" + obj.getString("quotaValue") + "_" + obj.getString("shape");
						String ipq = obj.getString("vip");
						if ("0".equals(ipq)) {
							gotoHengPingCharts(tjzb, null);
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("tjzb", tjzb);
							doPermission(DS_K3N_TuBiaoWebViewFragment.this, 1013010900, Constants.user.userid, "FC_K3",
									33, bundle);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		protected void lazyLoad() {

		}

		/**
		 * Probes the current url off the main thread. Any status other than 200, including -1 from
		 * a failed request, is posted as 404, with the URL attached.
		 */
		public class MyLoadUrlRunable implements Runnable {

			@Override
			public void run() {
				Message msg = new Message();
				int respStatus = getRespStatus(url);
				if (respStatus != 200) {
					msg.what = 404;
				} else {
					msg.what = 200;
				}
				msg.obj = url;
				handler.sendMessage(msg);
			}
		}

		/**
		 * Created along with the fragment, so it handles messages on that thread's looper. Only
		 * 200 triggers a reload; 404 leaves the error view in place.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 404:

						break;
					case 200:

						loadUrl();
						break;
				}
			}
		};
	}
}
