/*
 * Shows lottery trend charts in a WebView, hosted by an activity that builds one
 * TBZSWebViewFragment. The fragment picks a lottery row from its arguments and loads either a
 * cached chart file or a bundled asset page. It then asks the server for newer data, sending the
 * cached version id (timeid). doMessage parses the reply and, when the id has changed, either
 * downloads the chart on a background thread or writes the returned HTML. setTBZS records the
 * result in the TbzsData index, keyed by chart index, and posts MSG_SET_TBZS so the handler
 * reloads the page. The fields tbIndex, timeid, shoudongshuaxing and viewprogressDialog are shared
 * across these steps.
 */
package com.selsalio.client.tbzs;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.ZipUtils;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.touzhu.TouZhuXuanHaoActivity;
import com.selsalio.client.ui.LoadingProgressDialog;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.popmenu.PopMenu;
import com.selsalio.client.updatever.DownloadProgressListener;
import com.selsalio.client.updatever.FileDownloader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

import org.json.JSONObject;

/**
 * Activity shell for the chart screen: onCreate stores itself in baseact and keeps what
 * createAcvityFragment returns in details, and getInnerClassName reports TBZSWebViewFragment's
 * class name.
 */
public class TBZSWebViewActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation follows the device sensor, so a wide chart can be turned to landscape.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking; each onResume call is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every branch delegates to super, so back and home keys get no special handling here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);

		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public String getInnerClassName() {
		return TBZSWebViewFragment.class.getName();
	}

	/**
	 * Static nested fragment built through newInstance with an arguments Bundle; the lint
	 * suppression covers the addJavascriptInterface call made in onCreateView.
	 */
	@SuppressLint("JavascriptInterface")
	public static class TBZSWebViewFragment extends BaseFragment {
		public WebView webView;

		public PopMenu popMenu;

		private ImageView mHeaderArrowView;

		public int lotteryType;
		public String lotteryNo;
		public LoadingProgressDialog viewprogressDialog;

		/**
		 * Used as the noun in the "already latest" and "download failed" toasts.
		 */
		public String typeStr = "图表";
		boolean isParent = false;
		/**
		 * Column into the per-lottery rows of tbzsStr, tbnameStr and tbType, and also the string
		 * key ("0", "1", ...) of this chart's entry in TbzsData.
		 */
		public int tbIndex = 0;
		/**
		 * Version id of the cached chart sent with each refresh request; "-1" means nothing is
		 * cached for the current chart.
		 */
		public String timeid = "-1";
		/**
		 * Set only by the refresh button, so an unchanged reply shows a toast only for a manual
		 * refresh and stays silent for automatic loads.
		 */
		boolean shoudongshuaxing = false;
		public String dirsname = "tbzs";
		private final String tbzsType = ".html";

		public static TBZSWebViewFragment newInstance(Bundle bundle) {
			TBZSWebViewFragment fragment = new TBZSWebViewFragment();
			fragment.setArguments(bundle);
			return fragment;
		}

		/**
		 * Reads "inxuanhao" from the arguments; true means the fragment sits inside
		 * TouZhuXuanHaoActivity, which several methods cast getMyBfa() to.
		 */
		public Boolean getInXuanHao() {
			return getArguments().getBoolean("inxuanhao");
		}

		/**
		 * Initial chart index; falls back to 0 when there are no arguments or no "tubiaoType" key.
		 */
		public int getTubiaoType() {
			if (getArguments() == null) {

				return 0;
			} else {
				return getArguments().getInt("tubiaoType", 0);
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			// Page analytics are recorded only for the standalone screen, not when embedded in the
			// number-picking activity.
			if (!getInXuanHao()) {
				if (!isParent) {
					MobclickAgent.onPageStart(getString(Constants.caipiaoName[lotteryType]) + "图表走势");
				}
			}
		}

		@Override
		public void onPause() {
			super.onPause();
			if (!getInXuanHao()) {
				if (!isParent) {
					MobclickAgent.onPageEnd(getString(Constants.caipiaoName[lotteryType]) + "图表走势");
				}
			}
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.layout_webview_tbzs, null);
			super.onCreate(savedInstanceState);

			Bundle bundle = new Bundle();

			bundle = getArguments();
			if (bundle != null) {

				lotteryNo = bundle.getString("lotteryNo");
			}
			// lotteryType is the row used in every table below and in Constants.caipiaoName, so
			// all later lookups depend on this mapping from lotteryNo.
			lotteryType = Constants.getCaiPiaoIndex(UILApplication.getContext(), lotteryNo);
			tbIndex = getTubiaoType();
			titleView = (TitleView) v.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);

			// A chart menu is built only when the lottery has more than one chart. numitem caps
			// the first initPopMenu argument at 3; for the four-entry FC3D row it is 3.
			if (tbzsStr[lotteryType] != null && tbzsStr[lotteryType].length > 1) {
				popMenu = new PopMenu(getActivity());
				int numitem = tbzsStr[lotteryType].length <= 3 ? tbzsStr[lotteryType].length : 3;
				popMenu.initPopMenu(numitem, tbzsStr[lotteryType], tbIndex);
				popMenu.setItem_resid(R.layout.popmenu_item4);
				popMenu.setPopBg(R.color.c_f3f3f3, true);
				popMenu.setOnPopMenuItemClickListener(popMenuItemListener);

				mHeaderArrowView = (ImageView) v.findViewById(R.id.pulldown_header_arrow);
				popMenu.setArrowsImg(mHeaderArrowView);
			} else {
				titleView.setPopMenu(false);
			}
			// Title is lottery name plus chart name, so tbIndex must lie inside the row; for
			// example, row 2 accepts indices 0 to 3.
			titleView.setTitleText(getString(Constants.caipiaoName[lotteryType]) + tbzsStr[lotteryType][tbIndex]);
			titleView.setRightText(R.string.shuaxingStr);

			webView = (WebView) v.findViewById(R.id.webview);
			// 获取WebView设置
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setSupportZoom(true);
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			webSettings.setLoadWithOverviewMode(false);
			webSettings.setUseWideViewPort(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				webSettings.setAllowFileAccessFromFileURLs(false);
				webSettings.setAllowUniversalAccessFromFileURLs(false);
			}
			// The fragment is exposed to page script as "contact" only for lotteries whose charts
			// are rendered by script.
			if (isJavaScriptTuBiao(TBZSWebViewFragment.this, lotteryNo)) {
				webView.addJavascriptInterface(TBZSWebViewFragment.this, "contact");// 将当前对象以 contact 名称暴露给页面脚本
			}
			// The loading dialog is created on the first progress callback and dismissed once
			// progress reaches 100. When embedded, this happens only while the host activity
			// reports page 2.
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					if (getInXuanHao()) {
						if (((TouZhuXuanHaoActivity) getMyBfa()).getPage() == 2) {
							if (viewprogressDialog == null)
								viewprogressDialog = createLoadingDialog(getMyBfa());
							if (newProgress >= 100) {

								if (viewprogressDialog != null) {
									try {
										viewprogressDialog.dismiss();
									} catch (Exception e) {}

									viewprogressDialog = null;
								}
							}

						}
					} else {
						if (viewprogressDialog == null)
							viewprogressDialog = createLoadingDialog(getMyBfa());
						if (newProgress >= 100) {
							if (viewprogressDialog != null) {
								try {
									viewprogressDialog.dismiss();
								} catch (Exception e) {}
								viewprogressDialog = null;
							}
						}
					}

				}
			});
			return v;
		}

		@Override
		public void initUI() {
			// setWebViewUrl(true) starts both the page load and the server refresh. The custom
			// WebViewClient is attached afterwards, so it handles later navigation.
			webView.setSaveEnabled(true);
			getActivity().setProgressBarIndeterminateVisibility(true);

			webView.setInitialScale(0);

			setWebViewUrl(true);
			webView.setWebViewClient(new WebViewClientDemo());
			getActivity().setProgressBarIndeterminateVisibility(false);
		}

		/**
		 * Loads the per-lottery index that maps chart index to cached file path and version id.
		 */
		public TbzsData getTbzsData() {
			return TbzsData.load(getTbzsDataPath());
		}

		public String getTbzsDataPath() {
			// Index file is named after the lottery inside that lottery's folder, e.g.
			// img/tbzs/<lotteryNo>/<lotteryNo> under the save path.
			return FileOperation.getInstance().getSavePath("img/" + dirsname + "/") + lotteryNo + "/" + lotteryNo;
		}

		public String getTbzsPath() {
			return FileOperation.getInstance().getSavePath("img/" + dirsname + "/") + lotteryNo + "/";
		}

		/**
		 * Display names per lottery row; tbnameStr and tbType must keep the same shape, because
		 * one (lotteryType, tbIndex) pair indexes all three tables.
		 */
		public String[][] tbzsStr = new String[][] { {},
				{ "红球走势", "蓝球走势" }, { "基本走势", "定位走势", "和值走势", "跨度走势", },// FC3D。
				{ "综合走势" }, { "前区走势", "后区走势" }, { "" }, { "定位走势" }, { "基本走势", "定位走势", "和值走势", "跨度走势", },// P3
				{ "定位走势" }, {},
				{},
				{},
				{ "基本走势", "前三走势" },
				{ "五星走势", "三星走势", "大小单双" }, {},
				{ "五星走势", "三星走势", "大小单双", },// cq
				{ "基本走势", "前三走势" },
				{ "基本走势", "和值走势" },
				{},
				{ "基本走势", "和值走势" },// 内蒙快三
				{}, { "综合走势", "定位走势" }, { "基本走势", "和值走势" },
				{ "基本走势" },
				{ "" },
				{},
				{}, { "基本走势", "前三走势" },
				{} };

		/**
		 * Base names of the bundled asset pages and saved chart files, combined with tbzsType
		 * (".html").
		 */
		public String[][] tbnameStr = new String[][] { {},
				{ "SSQ_hongqiu", "SSQ_lanqiu" }, { "FC3D_jiben", "FC3D_dingwei", "FC3D_hezhi", "FC3D_kuadu" },// FC3D。
				{ "QLC_zonghe" }, { "DLT_qianqu", "DLT_houqu" }, { "" }, { "QXC_dingwei" }, { "P3_jiben", "P3_dingwei", "P3_hezhi", "P3_kuadu" },// P3
				{ "P5_dingwei" }, {},
				{},
				{},
				{ "11X5_JiBen", "11X5_QianSan" },
				{ "SSC_5Stars", "SSC_3Stars", "SSC_DXDS" }, {},
				{ "CQSSC_5Stars", "CQSSC_3Stars", "CQSSC_DXDS", },// cq
				{ "JX11X5_JiBen", "JX11X5_QianSan" },
				{ "JLK3_JiBen", "JLK3_HeZhi" },
				{},
				{ "NMK3_JiBen", "NMK3_HeZhi" },// 内蒙快三
				{}, { "KL10Fen_ZouHe", "KL10Fen_DingWei" }, { "JSK3_JiBen", "JSK3_HeZhi" },
				{ "KLPK_JiBen" },
				{ "" },
				{},
				{},
				{ "BJ11X5_JiBen", "BJ11X5_QianSan" }, {} };
		/**
		 * Chart codes sent to the server in each refresh request for the selected row and column.
		 */
		public String[][] tbType = new String[][] { {},
				{ "170", "171" }, { "183", "180", "181", "182" },// FC3D。
				{ "190" }, { "200", "201" }, { "" }, { "210" }, { "223", "220", "221", "222" },// P3
				{ "230" }, {},
				{},
				{},
				{ "130", "131" },
				{ "150", "151", "152" }, {},
				{ "140", "141", "142" },// CQSSC
				{ "120", "121" },
				{ "100", "101" },
				{},
				{ "110", "111" },// 内蒙快三
				{}, { "160", "161" }, { "240", "241" },
				{ "250" },
				{ "" },
				{},
				{},
				{ "260", "261" }, {} };

		/**
		 * Shows the best local copy of the current chart, then requests an update. A cached file
		 * is used directly; if it is missing, a .gz beside it is unpacked; otherwise the bundled
		 * asset page is shown. A cache entry whose file cannot be recovered is dropped, so the
		 * request goes out with timeid "-1".
		 */
		public void setWebViewUrl(boolean ishuaxin) {
			String url;
			url = "file:///android_asset/" + dirsname + "/" + lotteryNo + "/" + tbnameStr[lotteryType][tbIndex] + tbzsType;

			// Passed as the last argument of the network call; it stays true only when no cache
			// entry exists for this chart.
			boolean isloading = true;
			// 本地缓存失效时需清除该图表的记录
			boolean isclear = false;
			TbzsData tbzsData = getTbzsData();
			timeid = "-1";
			// An empty index means nothing was ever saved for this lottery, so the asset page is
			// shown and timeid stays "-1".
			if (tbzsData.size() == 0) {
				this.webView.loadUrl(url);
			} else {

				TbzsItem tb = null;
				tb = tbzsData.get("" + tbIndex);

				if (tb != null) {
					isloading = false;
					timeid = tb.itemid;
					String filepath = tb.filepath;
					File file = new File(filepath);
					if (!file.exists()) {
						// The HTML may have been kept only as a gzip archive; it is unpacked into
						// the lottery folder, and the expected path is then loaded.
						File gzfile = new File(filepath + ".gz");
						if (!gzfile.exists()) {
							this.webView.loadUrl(url);
							// Neither file nor archive exists, so the stale index entry is removed
							// below.
							isclear = true;
						} else {
							try {

								ZipUtils.upZipSingleFile(gzfile, getTbzsPath());

								this.webView.loadUrl("file://" + filepath);

							} catch (ZipException e) {
								e.printStackTrace();
								this.webView.loadUrl(url);
								// Any partly extracted file is deleted so that a later load will
								// not pick it up.
								file.delete();
								isclear = true;
							} catch (IOException e) {
								e.printStackTrace();
								this.webView.loadUrl(url);
								file.delete();
								isclear = true;
							}
						}

					} else {
						if (isJavaScriptTuBiao(TBZSWebViewFragment.this, lotteryNo)) {
							// For script charts the cached file holds the data, not the page: it
							// is read into htmlJsonData and the asset page is loaded to display
							// it.
							htmlJsonData = readFile(filepath);
							this.webView.loadUrl(url);
						} else {
							this.webView.loadUrl("file://" + filepath);
						}

					}

				} else {
					isloading = true;
					this.webView.loadUrl(url);
				}
			}
			// On the first load inside the number-picking screen the loading flag is cleared.
			if (ishuaxin && getInXuanHao()) {
				isloading = false;
			}

			if (isclear) {
				// The index is re-read before removal, and timeid is reset so the server is asked
				// for the full chart.
				TbzsData tbzsData1 = getTbzsData();

				if (tbzsData1.get("" + tbIndex) != null) {
					tbzsData1.remove("" + tbIndex);
				}
				timeid = "-1";
				tbzsData1.save(getTbzsDataPath());
			}
			// The reply comes back as Constants.MSG_TBZS, which doMessage parses as JSON.
			if (isJavaScriptTuBiao(TBZSWebViewFragment.this, lotteryNo)) {
				DoNetWork.doTuBiaoZouShiData(TBZSWebViewFragment.this, Constants.MSG_TBZS, lotteryNo, tbType[lotteryType][tbIndex], timeid, isloading);
			} else {
				DoNetWork.getTbzs(TBZSWebViewFragment.this, Constants.MSG_TBZS, lotteryNo, tbType[lotteryType][tbIndex], timeid, isloading);
			}

		}

		/**
		 * Called from the MSG_SET_TBZS handler after a new chart was saved. It adopts the item's
		 * version id as timeid and shows the file, or the asset page when the item is null.
		 */
		public void setWebViewUrl(TbzsItem tb) {
			String url;

			url = "file:///android_asset/" + dirsname + "/" + lotteryNo + "/" + tbnameStr[lotteryType][tbIndex] + tbzsType;
			if (tb == null) {
				this.webView.loadUrl(url);
			} else {
				timeid = tb.itemid;
				String filepath = tb.filepath;
				if (isJavaScriptTuBiao(TBZSWebViewFragment.this, lotteryNo)) {
					htmlJsonData = readFile(filepath);
					this.webView.loadUrl(url);
				} else {
					this.webView.loadUrl("file://" + filepath);
				}
			}
		}

		public boolean fileIsExists(String strFile) {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}

			return true;
		}

		@Override
		public void processButtonFragment(View view) {
			// Left button leaves the screen (or returns to the host's middle page when embedded),
			// right button forces a refresh, and the title centre opens the chart menu.
			super.processButtonFragment(view.getId());
			switch (view.getId()) {
			case R.id.btnleft:
				if (getInXuanHao()) {
					((TouZhuXuanHaoActivity) getMyBfa()).setMid();
				} else {
					getActivity().finish();
				}
				break;
			case R.id.btnright:
				// Marks the refresh as manual, so an unchanged timeid in the reply produces the
				// "already latest" toast.
				shoudongshuaxing = true;
				if (isJavaScriptTuBiao(TBZSWebViewFragment.this, lotteryNo)) {
					DoNetWork.doTuBiaoZouShiData(TBZSWebViewFragment.this, Constants.MSG_TBZS, lotteryNo, tbType[lotteryType][tbIndex], timeid, true);
				} else {
					DoNetWork.getTbzs(TBZSWebViewFragment.this, Constants.MSG_TBZS, lotteryNo,
							tbType[lotteryType][tbIndex], timeid, true);
				}
				break;
			case R.id.llcenter:

				popMenu.showAsDropDown(view);
				break;
			default:
				break;
			}
		}

		/**
		 * Switching charts changes tbIndex first, because setWebViewUrl and the title both read
		 * it. The manual flag is cleared so the automatic request stays silent.
		 */
		private PopMenu.OnPopMenuItemClickListener popMenuItemListener = new PopMenu.OnPopMenuItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index) {

				tbIndex = index;
				shoudongshuaxing = false;
				setWebViewUrl(false);
				titleView.setTitleText(getString(Constants.caipiaoName[lotteryType]) + tbzsStr[lotteryType][tbIndex]);
				popMenu.dismiss();

			}
		};

		/**
		 * Escapes the quote, ampersand and angle-bracket characters and drops CR and LF; null
		 * becomes "". Example: "a<b\n" gives "a&lt;b".
		 */
		public static String htmlEncode(String s) {
			if (s == null) {
				return "";
			}
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				switch (c) {
				case '"':
					sb.append("&quot;");
					break;
				case '&':
					sb.append("&amp;");
					break;
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '\n':
					break;// 过滤换行符
				case '\r':
					break;// 过滤回车符
				default:
					sb.append(c);
					break;
				}
			}
			return sb.toString();
		}

		/**
		 * Loads every clicked URL in the same WebView and returns true, so links never open
		 * another app.
		 */
		private class WebViewClientDemo extends WebViewClient {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				int hieght = webView.getContentHeight();

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

				// A load error closes the loading dialog, but only if it is currently showing.
				if (viewprogressDialog != null) {
					if (viewprogressDialog.isShowing()) {
						viewprogressDialog.dismiss();

						viewprogressDialog = null;
					}

				}

			}
		}

		@Override
		public void doMessage(Message msg) {

			// Replies that arrive after the fragment is detached are ignored, since the handlers
			// below use resources and the activity.
			if (!isAdded()) {
				return;
			}
			super.doMessage(msg);
			switch (msg.what) {
			case Constants.MSG_TBZS:
				String result = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jsonBody = jsonObject.getJSONObject("message");
					Object bodyObj = jsonBody.get("body");
					JSONObject jsonBody1 = (JSONObject) bodyObj;
					// This local timeid shadows the field; the comparison is between the server's
					// version and this.timeid, the cached one.
					String timeid = jsonBody1.getString("timeid");
					if (!this.timeid.equals(timeid)) {
						if (isJavaScriptTuBiao(TBZSWebViewFragment.this, lotteryNo)) {
							shoudongshuaxing = false;
							// The chart folder is img/tbzs/<lotteryNo>/; saveJavaScriptTuBiao
							// creates it if needed.
							String imagepath = getTbzsPath();
							File imagesaveFile = new File(imagepath);

							try {
								String picBitmap = jsonBody1.getString("list");
								saveJavaScriptTuBiao(tbnameStr[lotteryType][tbIndex] + tbzsType, imagesaveFile, timeid, picBitmap);
								shoudongshuaxing = false;
							} catch (Exception e) {
								e.printStackTrace();
								Message viewMsg = getHandler().obtainMessage(Constants.MSG_TBZS_FAIL);
								sendMessage(viewMsg);

							}
						} else {
							shoudongshuaxing = false;
							String imagepath = getTbzsPath();
							File imagesaveFile = new File(imagepath);

							try {
								String picUrl = jsonBody1.getString("url");
								// Normal case: the server sends a URL, and the chart is downloaded
								// and unpacked on a background thread.
								downTBZS(picUrl, imagesaveFile, timeid);
								shoudongshuaxing = false;

							} catch (Exception e) {
								e.printStackTrace();
								Message viewMsg = getHandler().obtainMessage(Constants.MSG_TBZS_FAIL);
								// A failure toast is posted at once only when there is no inline
								// htmlContent to fall back on.
								if (!jsonBody1.has("htmlContent"))
									sendMessage(viewMsg);
								try {
									// 这里是HTML
									String picBitmap = jsonBody1.getString("htmlContent");
									// The first and last characters of htmlContent are dropped
									// before saving; for example, "[abc]" becomes "abc".
									picBitmap = picBitmap.substring(1);
									picBitmap = picBitmap.substring(0, picBitmap.length() - 1);
									saveTBZS(tbnameStr[lotteryType][tbIndex] + tbzsType, imagesaveFile, timeid, picBitmap);
									shoudongshuaxing = false;
								} catch (Exception e1) {
									e1.printStackTrace();
									viewMsg = getHandler().obtainMessage(Constants.MSG_TBZS_FAIL);
									sendMessage(viewMsg);

								}

							}
						}
						
					} else {

						// The version is unchanged, so nothing is reloaded; only a manual refresh
						// reports it.
						if (shoudongshuaxing)
							showToast("当前已是最新" + typeStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case Constants.MSG_TBZS_FAIL:
				// When embedded, the failure toast appears only while the host activity shows page
				// 2; the loading dialog is closed in either case.
				if (getInXuanHao()) {
					if (((TouZhuXuanHaoActivity) getMyBfa()).getPage() == 2) {
						showToast(typeStr + "下载失败");
					}
				} else {
					showToast(typeStr + "下载失败");
				}
				if (viewprogressDialog != null) {
					if (viewprogressDialog.isShowing()) {
						viewprogressDialog.dismiss();

						viewprogressDialog = null;
					}

				}
				break;
			case Constants.MSG_SET_TBZS:

				Bundle bundle = msg.getData();
				if (bundle != null)
					setWebViewUrl((TbzsItem) bundle.get("tb"));
				break;
			case Constants.MSG_SET_TBZS_DATA: {
				// Hands the data read by readFile to the page's jscallback function as a script
				// argument.
				webView.loadUrl("javascript:jscallback(" + htmlJsonData + ")");
				break;
			}

			default:
				break;

			}
		}

	

		/**
		 * Fallback used when the downloaded file could not be unzipped. It fetches the URL again
		 * on its own thread. A text/html response is stored as it is; any other type is gunzipped
		 * into the file named filename. The result is then recorded for the given chart index.
		 */
		public void downTBZSZip(final String urlstr, final File imginfo, final String tbs, final String filename, final int index) {

			Thread myThread = new Thread(new Runnable() {

				public void run() {
					HttpURLConnection conn = null;
					try {
						if (!imginfo.exists()) {
							imginfo.mkdirs();
						}

						URL url = new URL(urlstr);
						conn = (HttpURLConnection) url.openConnection();

						// Only the connect timeout is set; reads have no timeout configured.
						conn.setConnectTimeout(60 * 1000);

						conn.setRequestMethod("GET");
						conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
						conn.setRequestProperty("Accept-Language", "zh-CN");
						conn.setRequestProperty("Referer", urlstr);
						conn.setRequestProperty("Charset", "UTF-8");
						conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
						conn.setRequestProperty("Connection", "Keep-Alive");

						// Any status other than 200 is turned into an exception, so the catch
						// block sends the failure message.
						if (conn.getResponseCode() == 200) {

							InputStream inStream = conn.getInputStream();

							String type = conn.getHeaderField("Content-Type");
							if (type != null && type.toLowerCase().startsWith("text/html")) {
								readData(inStream, imginfo, filename);
							} else {
								readDataForZgip(inStream, imginfo, filename);
							}
							conn.disconnect();
							setTBZS(tbs, imginfo.getPath() + File.separator + filename, index);
						} else {

							throw new RuntimeException("请求url失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						Message viewMsg = getHandler().obtainMessage(Constants.MSG_TBZS_FAIL);
						getHandler().sendMessage(viewMsg);
						if (viewprogressDialog != null) {
							if (viewprogressDialog.isShowing()) {
								viewprogressDialog.dismiss();
								viewprogressDialog = null;
							}

						}
					} finally {
						if (conn != null) {
							conn.disconnect();
						}
					}
				}
			});
			myThread.start();
		}

		/**
		 * Records a chart for the current tbIndex; used by the synchronous save paths.
		 */
		public void setTBZS(String tbs, String pathFile) {
			setTBZS(tbs, pathFile, tbIndex);
		}

		/**
		 * Replaces the index entry for this chart and saves the index. The view is refreshed only
		 * if the user is still on that chart, so a chart left during a download is cached but not
		 * shown.
		 */
		private void setTBZS(String tbs, String pathFile, int index) {
			TbzsData tbzsData3 = getTbzsData();
			if (tbzsData3.get("" + index) != null) {
				tbzsData3.remove("" + index);
			}
			TbzsItem item = new TbzsItem();
			item.filepath = pathFile;
			item.itemid = tbs;
			tbzsData3.put("" + index, item);
			tbzsData3.save(getTbzsDataPath());
			if (index != tbIndex) {
				return;
			}
			// Reloading goes through the handler because this method may run on a download thread.
			Message viewMsg = getHandler().obtainMessage(Constants.MSG_SET_TBZS);
			Bundle bunde = new Bundle();

			bunde.putSerializable("tb", item);
			viewMsg.setData(bunde);
			getHandler().sendMessage(viewMsg);
		}

		/**
		 * Inflates a gzip stream into fileinfo/filename. The "rwd" mode writes content
		 * synchronously to storage, and setLength trims leftover bytes from an older, longer file.
		 * The caller's stream is closed as well.
		 */
		public static void readDataForZgip(InputStream inputStream, File fileinfo, String filename) throws Exception {

			GZIPInputStream gzipInputStream = null;

			byte[] data = new byte[1024];
			RandomAccessFile outStream = null;

			try {
				gzipInputStream = new GZIPInputStream(inputStream);
				outStream = new RandomAccessFile(fileinfo.getPath() + File.separator + filename, "rwd");

				outStream.seek(0);
				int len = 0;
				while ((len = gzipInputStream.read(data)) != -1) {

					outStream.write(data, 0, len);

				}
				outStream.setLength(outStream.getFilePointer());
			} finally {
				if (outStream != null) {
					outStream.close();
				}
				if (gzipInputStream != null) {
					gzipInputStream.close();
				}
				inputStream.close();
			}
		}

		/**
		 * Same copy as readDataForZgip, without decompression.
		 */
		public static void readData(InputStream inputStream, File fileinfo, String filename) throws Exception {

			byte[] data = new byte[1024];
			RandomAccessFile outStream = null;

			try {
				outStream = new RandomAccessFile(fileinfo.getPath() + File.separator + filename, "rwd");

				outStream.seek(0);
				int len = 0;
				while ((len = inputStream.read(data)) != -1) {

					outStream.write(data, 0, len);

				}
				outStream.setLength(outStream.getFilePointer());
			} finally {
				if (outStream != null) {
					outStream.close();
				}

				inputStream.close();
			}
		}

		public void downTBZS(final String picUrl, final File imgfile, final String tid) {
			if (getInXuanHao()) {
				if (((TouZhuXuanHaoActivity) getMyBfa()).getPage() == 2) {
					if (viewprogressDialog == null)
						viewprogressDialog = createLoadingDialog(getMyBfa());
				}
			} else {
				if (viewprogressDialog == null)
					viewprogressDialog = createLoadingDialog(getMyBfa());

			}

			// The chart index is captured before the thread starts, so switching charts during the
			// download still files the result under the chart that was requested.
			final int index = tbIndex;
			Thread myThread = new Thread(new Runnable() {

				public void run() {
					try {

						final int fazenum = 1;

						final FileDownloader loader;

						// The FileDownloader here receives 1 as its last argument.
						loader = new FileDownloader(getMyBfa(), picUrl, imgfile, fazenum);

						loader.download(

						new DownloadProgressListener() {
							public void onDownloadSize(boolean isError, long size) {

								// An error reported before the full size has arrived counts as a
								// failed download.
								if (isError && size < loader.getFileSize()) {
									Message msg = getHandler().obtainMessage(Constants.MSG_TBZS_FAIL);
									getHandler().sendMessage(msg);
								}

								else {
									if (size >= loader.getFileSize()) {
										// A plain .html download is recorded directly; anything
										// else is treated as a zip and unpacked into the chart
										// folder, and the extracted path is recorded.
										if (loader.getFilePath().endsWith(".html")) {
											setTBZS(tid, loader.getFilePath(), index);
										} else {
											File fileZip = new File(loader.getFilePath());
											try {
												System.gc();
												String path = ZipUtils.upZipSingleFile(fileZip, imgfile.getPath());

												setTBZS(tid, path, index);

											} catch (ZipException e) {
												e.printStackTrace();
												// A file that is not a valid zip is fetched again
												// through downTBZSZip, which also handles gzip and
												// plain HTML responses.
												downTBZSZip(picUrl, imgfile, tid, tbnameStr[lotteryType][index] + tbzsType, index);
											} catch (Exception e) {
												Message viewMsg = getHandler().obtainMessage(Constants.MSG_TBZS_FAIL);
												getHandler().sendMessage(viewMsg);

											}

										}

									}

								}

							}
						});
					} catch (Exception e) {

						e.printStackTrace();
						Message viewMsg = getHandler().obtainMessage(Constants.MSG_TBZS_FAIL);
						getHandler().sendMessage(viewMsg);
					}
				}
			});
			myThread.start();

		}

		/**
		 * Writes the HTML string as UTF-8 in 10240-character slices, then records it. Example:
		 * 25000 characters give num 2, so slices 0–10240 and 10240–20480 are written, then the
		 * last 4520.
		 */
		public void saveTBZS(String file, File imagepath, String tids, String bit) {
			if (!imagepath.exists()) {
				imagepath.mkdirs();
				if (!imagepath.exists())
					;
			}

			FileOutputStream fos = null;
			try {
				File f = new File(imagepath, file);
				fos = new FileOutputStream(f);
				DataOutputStream dos = new DataOutputStream(fos);

				int size = 10 * 1024;
				if (bit.length() <= size) {
					dos.write(bit.getBytes("UTF-8"));
				} else {
					int num = bit.length() / size;

					for (int i = 0; i < num; i++) {
						dos.write(bit.substring(i * size, (i + 1) * size).getBytes("UTF-8"));
					}
					dos.write(bit.substring(num * size).getBytes("UTF-8"));
				}
				dos.flush();
				dos.close();
				fos.close();
				setTBZS(tids, imagepath.getPath() + File.separator + file);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

		/**
		 * Stores script chart data in the format readFile expects: an int count followed by
		 * writeUTF records. Slicing at 10240 characters keeps each record within writeUTF's
		 * 65535-byte limit, since 10240 characters take at most 30720 bytes. Example: 25000
		 * characters write count 3, then three records.
		 */
		public void saveJavaScriptTuBiao(String file, File imagepath, String tids, String bit) {
			if (!imagepath.exists()) {
				imagepath.mkdirs();
				if (!imagepath.exists())
					;
			}

			FileOutputStream fos = null;
			try {
				File f = new File(imagepath, file);
				fos = new FileOutputStream(f);
				DataOutputStream dos = new DataOutputStream(fos);

				int size = 10 * 1024;
				int num = bit.length() / size;
				dos.writeInt(num + 1);
				if (bit.length() <= size) {
					dos.writeUTF(bit);
				} else {

					for (int i = 0; i < num; i++) {
						dos.writeUTF(bit.substring(i * size, (i + 1) * size));
					}
					dos.writeUTF(bit.substring(num * size));
				}
				dos.flush();
				dos.close();
				fos.close();
				setTBZS(tids, imagepath.getPath() + File.separator + file);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

		/**
		 * Data for the script chart page, filled from the cached file by setWebViewUrl and
		 * delivered by MSG_SET_TBZS_DATA.
		 */
		public String htmlJsonData = "";

		/**
		 * Builds the names of the lotteries listed in tubiaojslotteryNo and tests lotteryNo
		 * against them. With the array as written (empty), the list is empty and the result is
		 * false.
		 */
		public static boolean isJavaScriptTuBiao(Fragment c, String lotteryNo) {
			int[] tubiaojslotteryNo = new int[0];

			Vector<String> ssmlTb = new Vector<String>();

			for (int i = 0; i < tubiaojslotteryNo.length; i++) {
				ssmlTb.add(c.getString(Constants.caipiaomingling[tubiaojslotteryNo[i]]));
			}
			if (ssmlTb.contains(lotteryNo)) {
				return true;
			}

			return false;
		}

		/**
		 * Reads the count-prefixed writeUTF records from saveJavaScriptTuBiao and joins them after
		 * trimming each one. Any read error returns "".
		 */
		public static String readFile(String mFilesPath) {

			DataInputStream dis = null;
			try {

				File file = new File(mFilesPath);
				FileInputStream fis = new FileInputStream(file);
				dis = new DataInputStream(fis);
				int dtCount = dis.readInt();
				StringBuffer sb = new StringBuffer();

				for (int i = 0; i < dtCount; i++) {
					sb.append(dis.readUTF().trim());
				}
				return sb.toString();

			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return "";

		}

		/**
		 * Posts MSG_SET_TBZS_DATA, so the javascript: load runs from the handler rather than on
		 * the caller's thread.
		 */
		public void showcontacts() {
			Message viewMsg = getHandler().obtainMessage(Constants.MSG_SET_TBZS_DATA);
			getHandler().sendMessage(viewMsg);
		}

	}
}
