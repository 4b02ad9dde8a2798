/*
 * Shows one of a set of chart pages in a WebView inside a fragment hosted by this activity,
 * picking the chart by an index shared by three parallel name arrays. setWebViewUrl first shows a
 * cached HTML file recorded in TbzsData under the index, or a bundled asset page, then asks the
 * server through NomenDoNetWork.getDS_Tbzs with the cached timeid. When the MSG_TBZS reply carries
 * a different timeId, downTBZS fetches the file on a worker thread, unzipping or falling back to
 * downTBZSZip. setTBZS records the result and posts MSG_SET_TBZS so doMessage loads it on the
 * handler. tbIndex, timeid and viewprogressDialog are shared by the UI callbacks and these worker
 * threads.
 */
package com.selsalio.client.analysis.tubiao;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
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
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.ZipUtils;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.net.NomenDoNetWork;
import com.selsalio.client.ui.LoadingProgressDialog;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.popmenu.PopMenu;
import com.selsalio.client.updatever.DownloadProgressListener;
import com.selsalio.client.updatever.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

import org.json.JSONObject;

/**
 * 图表走势页面
 */
public class DS_TBWebViewActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen follows the device sensor, so the chart turns between portrait and landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		this.baseact=this;
		this.details = createAcvityFragment(savedInstanceState, baseact);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every branch, including the home key, passes the key to the superclass unchanged.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_HOME) { /* home键处理 */
			return super.onKeyDown(keyCode, event);
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getInnerClassName() {
		return DS_TBWebViewFragment.class.getName();
	}

	@SuppressLint("JavascriptInterface")
	public static class DS_TBWebViewFragment extends AnalysisBaseFragment {

		/**
		 * Appended to the toast texts shown when the chart is already current and when a download
		 * fails.
		 */
		public String typeStr="图表";

		/**
		 * 彩种
		 */
		public int lotteryType=-1;
		
		/**当前图表位置*/
		public int tbIndex=-1;

		/**
		 * 实例化
		 * 
		 * @param b
		 * @return
		 */
		public static DS_TBWebViewFragment newInstance(Bundle b) {
			DS_TBWebViewFragment fm = new DS_TBWebViewFragment();
			fm.setArguments(b);
			return fm;
		}

		@Override
		protected void lazyLoad() {

		}

		/**
		 * 获得图表位置
		 * @return
		 */
		public int getTubiaoType() {
			// The argument is read only while the index is still -1; it stays -1 when there are no
			// arguments or no "tubiaoType" key, and onCreateView then falls back to the saved
			// preference.
			if(tbIndex==-1&&getArguments()!=null){
				tbIndex=getArguments().getInt("tubiaoType",-1);
			}
			return tbIndex;
		}
		
		/**
		 * 获得彩种
		 * @return
		 */
		public int getLotteryType() {
			// The result is cached, so arguments are read at most once; without arguments the type
			// is 0.
			if(lotteryType==-1){
				
				if(getArguments()==null){
					lotteryType=0;
				}else{
					lotteryType=getArguments().getInt("lotteryType",0);
				}
			}
			return lotteryType;
		}
		/**
		 * "-1" means no cached version; it is sent with each request and compared with the timeId
		 * in the reply to decide whether to download.
		 */
		public String timeid="-1";//走势图更新时间
		public String lotteryNo;
		public PopMenu popMenu;

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("图表走势");
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("图表走势");
		}

		/**
		 * Set only by the refresh button, so the "already latest" toast appears for a manual
		 * refresh and not for the automatic check on load or on a chart switch.
		 */
		boolean shoudongshuaxing=false;//是否手动刷新
		
		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.layout_webview_tbzs, null);
			super.onCreate(savedInstanceState);
			Bundle b = getArguments();
			if (b != null) {
				lotteryNo = b.getString("lotteryNo");
			}
			
			// Called for its side effect of filling lotteryType before the arrays below are
			// indexed.
			getLotteryType();
			tbIndex=getTubiaoType();
			if(tbIndex==-1){
				// 默认选中的图表类别（默认综合分布）
				tbIndex = getSharedPreferencesInt(lotteryNo + "dstbindex", 0);
			}
			// The preference key is lotteryNo + "dstbindex", the same key the menu listener
			// writes, e.g. "Xdstbindex" for lotteryNo "X", so each lottery remembers its last
			// chart.
			titleView = (TitleView) rootView.findViewById(R.id.titleView);

			titleView.setImageResource(0, R.drawable.back_ic);
			
			titleView.setOnClick(this);

			// 初始化popup菜单
			if(tbzsStr[lotteryType]!=null&&tbzsStr[lotteryType].length>1){
				popMenu = new PopMenu(getActivity());
				popMenu.initPopMenu(tbzsStr[lotteryType].length <= 3 ? tbzsStr[lotteryType].length : 3, tbzsStr[lotteryType], tbIndex);
				popMenu.setItem_resid(R.layout.popmenu_item4);
				popMenu.setPopBg(R.color.c_f3f3f3, true);
				popMenu.setOnPopMenuItemClickListener(popMenuItemListener);
				mHeaderArrowView = (ImageView) rootView.findViewById(R.id.pulldown_header_arrow);
				popMenu.setArrowsImg(mHeaderArrowView);
			}else{
				titleView.setPopMenu(false);
			}

			// popwindow菜单标题
			titleView.setTitleText(tbzsStr[lotteryType][tbIndex]);
			titleView.setRightText(R.string.shuaxingStr);
			webView = (WebView) rootView.findViewById(R.id.webview);
			final WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// 允许JS自动打开窗口
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setBuiltInZoomControls(true);
			//设置支持缩放
			webSettings.setSupportZoom(true);
			//设置默认屏幕缩放密度
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			//不以概览模式加载页面
			webSettings.setLoadWithOverviewMode(false);
			//设置默认webview适应屏幕
			webSettings.setUseWideViewPort(true);
			//隐藏webview缩放控件
			webSettings.setDisplayZoomControls(false);
			//设置默认加载的屏幕缩放比例
			webView.setInitialScale(110);

			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					// The dialog is created lazily on the first progress callback, and only while
					// the activity is not finishing.
					if (viewprogressDialog == null && !getMyBfa().isFinishing()) {
						viewprogressDialog = createLoadingDialog(getMyBfa());
					}
					// At 100 percent the dialog is dismissed and cleared, so the next page load
					// can create a fresh one; errors from dismiss are ignored.
					if (progress >= 100 && viewprogressDialog != null) {
						try {
							viewprogressDialog.dismiss();
						} catch (Exception e) {
						}
						viewprogressDialog = null;
					}
				}
			});
			return rootView;
		}

		@Override
		public void initUI() {
			// The first load starts before the WebViewClient is attached, and the indeterminate
			// progress bar is turned on and off within this same call.
			webView.setSaveEnabled(true);
			getActivity().setProgressBarIndeterminateVisibility(true);
			setWebViewUrl(true);
			webView.setWebViewClient(new WebViewClientDemo());
			getActivity().setProgressBarIndeterminateVisibility(false);
		}

		private PopMenu.OnPopMenuItemClickListener popMenuItemListener = new PopMenu.OnPopMenuItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position) {

				// Switching charts clears the manual-refresh flag, loads the chosen chart,
				// retitles, persists the index and records an analytics event for five of the
				// names.
				tbIndex = position;
				shoudongshuaxing=false;
				setWebViewUrl(false);
				titleView.setTitleText(tbzsStr[lotteryType][tbIndex]);
				saveSharedPreferencesInt(lotteryNo + "dstbindex", tbIndex);
				popMenu.dismiss();
				if (tbzsStr[lotteryType][tbIndex].equals("012路分布")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_SJTBTrend012");
				} else if (tbzsStr[lotteryType][tbIndex].equals("大小形态")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_SJTBTrendDaXiao");
				} else if (tbzsStr[lotteryType][tbIndex].equals("奇偶形态")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_SJTBTrendJiOu");
				} else if (tbzsStr[lotteryType][tbIndex].equals("和值分布")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_SJTBTrendHeZhi");
				} else if (tbzsStr[lotteryType][tbIndex].equals("跨度走势")) {
					MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_SJTBTrendKuaDu");
				}
			}

		};

		
		/**
		 * 图表类别
		 */
		public String[][] tbzsStr={
				{"综合分布", "组选分布", "012路分布", "大小形态", "奇偶形态", "质合形态", "直选百位", "直选十位", "直选个位", "和值分布", "和尾分布", "跨度走势", "历史同期号", "试机号跟随", "试机号走势", "组选遗漏", "组选间距", "振幅走势", "排序号走势"}//3d

		};

		/**
		 * 图表类别名
		 */
		public String[][] tbnameStr={
				{ "3d_zhfb", "3d_zxfb", "3d_zx012", "3d_dxxt", "3d_joxt", "3d_zhxt", "3d_dxbw", "3d_dxsw", "3d_dxgw", "3d_hzfb", "3d_hwfb", "3d_kdzs", "3d_lstq", "3d_sjhgs", "3d_sjhzs", "3d_zxyl", "3d_zxjj", "3d_zfzs", "3d_pxhzs" }//3d
		};
		
		/**
		 * 图表类别名
		 */
		public String[][] tbType={
				{ "ZHFB", "ZXFB", "ZX012", "DXXT", "JOXT", "ZHXT", "DXBW", "DXSW", "DXGW", "HZFB", "HWFB", "KDZS", "LSTQ", "SJHGS", "SJHZS", "ZXYL", "ZXJJ", "ZFZS", "PXHZS" }//3d
		};
		
		/**
		 * Folder name used in both the bundled asset URL and the cache path "ds/tbzs".
		 */
		public String dirsname="tbzs";
		/**
		 * Suffix of the asset page names, also used in downTBZS to tell a downloaded HTML file
		 * from an archive.
		 */
		private final String tbzsType = ".html"; // 保存类型  

		private ImageView mHeaderArrowView;
		public WebView webView;
		
		/**
		 * Null whenever no loading dialog is shown; the chrome client, error callbacks and
		 * download failures each dismiss it and set it back to null.
		 */
		public LoadingProgressDialog viewprogressDialog;

		@Override
		public void processButtonFragment(View view) {
			super.processButtonFragment(view.getId());
			switch (view.getId()) {
			case R.id.btnleft: {
				DS_TBWebViewFragment.this.finish();
			}
				break;
			case R.id.btnright: {
				shoudongshuaxing=true;
				// A manual refresh re-sends the current timeid with posting set to true. The chart
				// type "LSTQ" sends "0" as the last argument, and every other type sends "1".
				NomenDoNetWork.getDS_Tbzs(this, Constants.MSG_TBZS, lotteryNo,tbType[lotteryType][tbIndex],timeid, true,tbType[lotteryType][tbIndex].equals("LSTQ")?"0":"1");
			}
				break;
			case R.id.llcenter:
				// popMenu exists only when the lottery has more than one chart.
				popMenu.showAsDropDown(view);
				break;
			}
		}

		@Override
		public void doMessage(Message msg) {
			// Messages that arrive after the fragment is detached are dropped, because every case
			// touches views or toasts.
			if (!isAdded())
				return;
			super.doMessage(msg);
			switch (msg.what) {

			/**
			 * *2016连接网络成功返回状态
			 */
			case Constants.MSG_TBZS: {
				// The reply is read as message.body.timeId and body.url; malformed JSON is printed
				// and otherwise ignored.
				String mess = (String) msg.obj;
				try {
					JSONObject jsonObj = new JSONObject(mess);
					JSONObject body = (JSONObject) jsonObj.getJSONObject("message").get("body");
					String time = body.getString("timeId");
					if (!timeid.equals(time)) {
						shoudongshuaxing=false;
						// 更新数据
						String filepath = getTbzsPath();
						// getTbzsPath ends in "/", so this File names the cache directory that the
						// download writes into, not a file.
						File file = new File(filepath);
						try {
							// 连接网络 通过返回的json数据去下载数据
							final String url = body.getString("url");
							// "LSTQ" charts are shown straight from the returned url and never
							// cached, so timeid is not updated for them.
							if (tbType[lotteryType][tbIndex].equals("LSTQ")) {
								webView.loadUrl(url);

							} else {
								downTBZS(url, file, time);
							}
							shoudongshuaxing=false;

						} catch (Exception e) {
							e.printStackTrace();
							// A missing url, or a failure while starting the download, is reported
							// as MSG_TBZS_FAIL.
							sendMessage(getHandler().obtainMessage(Constants.MSG_TBZS_FAIL));
						}
					} else {
						// Same timeId: nothing is downloaded, and only a manual refresh is told
						// the chart is current.
						if(shoudongshuaxing){
							showToast("当前已是最新" + typeStr);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
				break;
			case Constants.MSG_TBZS_FAIL:
				// 网络或者用户异常
				showToast(typeStr + "下载失败");
				if (viewprogressDialog != null && viewprogressDialog.isShowing()) {
					viewprogressDialog.dismiss();
					viewprogressDialog = null;
				}
				break;
			case Constants.MSG_SET_TBZS:// 下载数据完成,刷新图表
				Bundle b = msg.getData();
				if (b != null) {
					// The TbzsItem travels as a Serializable in the bundle that setTBZS builds.
					setWebViewUrl((TbzsItem) b.get("tb"));
				}
				break;

			default:
				break;
			}
		}

		/**
		 * 获得图表缓存数据
		 * 
		 * @return
		 */
		public TbzsData getTbzsData() {
			// Reloaded from storage on every call, so each caller sees what the last save wrote.
			return TbzsData.load(getTbzsDataPath());
		}

		/**
		 * 获得图表缓存数据路径
		 * 
		 * @return
		 */
		public String getTbzsDataPath() {
			// For lotteryNo "A" this is the ds/tbzs save path followed by "A/A": a data file named
			// after the lottery inside that lottery's cache folder.
			return FileOperation.getInstance().getSavePath("ds/"+dirsname) + lotteryNo + "/" + lotteryNo;
		}

		/**
		 * 获得图表缓存目录
		 * 
		 * @return
		 */
		public String getTbzsPath() {
			return FileOperation.getInstance().getSavePath("ds/"+dirsname) + lotteryNo + "/";
		}

		/**
		 * 加载最近一次图表
		 */
		public void setWebViewUrl(boolean ispost) {
			String URL = "file:///android_asset/ds/"+dirsname+"/" + lotteryNo + "/" + tbnameStr[lotteryType][tbIndex] + tbzsType;
			boolean isload = false;// 本地缓存是否失效
			TbzsData tbzsData = getTbzsData();
			timeid = "-1";
			// Every branch below assigns ispost, so the request posts only when there is no cache
			// entry for this chart; a usable cached file sends false with its timeid.
			if (tbzsData.size() == 0) {
				webView.loadUrl(URL);
				ispost = true;
			} else {
				TbzsItem item = tbzsData.get("" + tbIndex);
				if (item != null) {
					isload = true;
					timeid = item.itemid;
					String localfilepath = item.filepath;
					File loadfile = new File(localfilepath);
					// The cache entry may name an HTML file that is missing while its ".gz" copy
					// remains; that copy is unpacked into the cache directory and the HTML is
					// loaded.
					if (!loadfile.exists()) {
						File gzfile=new File(localfilepath+".gz");
						// Neither file exists: the asset page is shown and isload stays true, so
						// the entry is dropped below.
						if(!gzfile.exists()){
							webView.loadUrl(URL);
						}else{
							try {
								ZipUtils.upZipSingleFile(gzfile, getTbzsPath());
								webView.loadUrl("file://" + localfilepath);
								// A successful unzip counts as a valid cache, so the entry and its
								// timeid are kept.
								isload = false;
							} catch (ZipException e1) {
								e1.printStackTrace();
								webView.loadUrl(URL);
								loadfile.delete();
							} catch (IOException e1) {
								e1.printStackTrace();
								webView.loadUrl(URL);
								loadfile.delete();
							}
						}
					} else {
						webView.loadUrl("file://" + localfilepath);
						isload = false;
					}
					ispost = false;
				} else {
					webView.loadUrl(URL);
					ispost = true;
				}
			}

			// isload is still true only when an entry existed but its file could not be shown; the
			// entry is removed and timeid reset to "-1" so the server treats this chart as having
			// no data.
			if (isload) {
				//清除本地记录
				TbzsData tbzsData1 = getTbzsData();
				
				if(tbzsData1.get("" + tbIndex)!=null){
					tbzsData1.remove("" + tbIndex);
				}
				
				timeid = "-1";
				tbzsData1.save(getTbzsDataPath());
			}
			
			// timeid here is either the cached version or "-1", which lets the server reply decide
			// in doMessage whether a download is needed.
			NomenDoNetWork.getDS_Tbzs(this, Constants.MSG_TBZS, lotteryNo,tbType[lotteryType][tbIndex],timeid, ispost,tbType[lotteryType][tbIndex].equals("LSTQ")?"0":"1");
		}

		/**
		 * 加载图表文件
		 */
		public void setWebViewUrl(TbzsItem item) {
			// Used for MSG_SET_TBZS; a null item shows the bundled page, otherwise timeid becomes
			// the downloaded version so the next refresh compares against it.
			String URL = "file:///android_asset/ds/"+dirsname+"/" + lotteryNo + "/" + tbnameStr[lotteryType][tbIndex] + tbzsType;
			if (item == null) {
				webView.loadUrl(URL);
			} else {
				timeid = item.itemid;
				String localfilepath = item.filepath;
				webView.loadUrl("file://" + localfilepath);
			}
		}

		public boolean fileIsExists(String strFile) {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}
			return true;
		}

		/**
		 * 下载
		 * @param urlstr
		 * @param saveFile
		 * @param tid
		 * @param filename
		 */
		public void downTBZSZip(final String urlstr,final File saveFile,final String tid,final String filename,final int index){
			 // Runs on its own thread; saveFile is a directory that mkdirs creates if missing, and
			 // the body is written to saveFile/filename.
			 new Thread(new Runnable()  
			    {    
		         @Override    
		         public void run()  
		            {    
		                HttpURLConnection conn = null;
		                try  
		                {
		                	if(!saveFile.exists()){
		                		saveFile.mkdirs();
		                	}
		                    URL url = new URL(urlstr);    
		                    conn = (HttpURLConnection)url.openConnection();    
		                    // 60000 ms bounds only the connect; no read timeout is set.
		                    conn.setConnectTimeout(60000*1);    
		                    conn.setRequestMethod("GET");    
		                    conn.setRequestProperty(    
		                            "Accept",    
		                            "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");    
		                    conn.setRequestProperty("Accept-Language", "zh-CN");    
		                    conn.setRequestProperty("Referer", urlstr);    
		                    conn.setRequestProperty("Charset", "UTF-8");    
		                    conn.setRequestProperty(    
		                            "User-Agent",    
		                            "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");    
		                    conn.setRequestProperty("Connection", "Keep-Alive");    
		                    InputStream inStream;     
		                    // Only status 200 proceeds; anything else throws, and the exception
		                    // goes to the catch below.
		                    if(conn.getResponseCode() == 200)     
		                    {     
		                        inStream = conn.getInputStream();    
		                    }    
		                    else    
		                    {    
		                        throw new RuntimeException("请求url失败");    
		                    }    
		                       
		                    //判斷服務器是否壓縮
		                    String encod = conn.getHeaderField("Content-Type");    
		                    // A "text/html" Content-Type, with or without a charset parameter, is
		                    // copied raw. Any other value, or none, is read as gzip. Any status
		                    // other than 200 ends in message MSG_TBZS_FAIL.
		                    if(encod != null && encod.toLowerCase().startsWith("text/html")){
		                    	readData(inStream,saveFile,filename);
		                    }else{
		                    	readDataForZgip(inStream, saveFile, filename);
		                    }
		                    conn.disconnect();    
		                    
							// The full path saveFile + separator + filename becomes the cached
							// file path for index.
							setTBZS(tid, saveFile.getPath()+File.separator+filename, index);
							
							
		                }    
		                catch(Exception e)    
		                {   
		                	e.printStackTrace();
		                	// Any failure in connect, read or setTBZS is reported to the handler
		                	// as MSG_TBZS_FAIL.
		                	Message msg = getHandler().obtainMessage(Constants.MSG_TBZS_FAIL);
							getHandler().sendMessage(msg);
							// 关闭进度
							if (viewprogressDialog != null && viewprogressDialog.isShowing()) {
								viewprogressDialog.dismiss();
								viewprogressDialog = null;
							}
		                }     
		                finally
		                {
		                	if(conn != null){
		                		conn.disconnect();
		                	}
		                }
		            }     
			    }).start();
		}
		/**
		 * Called from download threads. The cache entry for index, the tab the download started
		 * for, is replaced and saved, then the page load is passed to the handler with message
		 * MSG_SET_TBZS rather than touching the WebView here, unless another tab is shown by now.
		 */
		public void setTBZS(String tid,String filename,int index){
			
			//缓存
			TbzsData tbzlData=getTbzsData();

			// The old entry for index is removed before the new one is put, and the whole map is
			// saved so getTbzsData sees it immediately.
			TbzsItem si=tbzlData.get(""+index);
			if(si!=null){
				tbzlData.remove(""+index);
			}
			TbzsItem item=new TbzsItem();
			item.filepath=filename;
			item.itemid=tid;
			tbzlData.put("" + index, item);
			tbzlData.save(getTbzsDataPath());
			if(index!=tbIndex){
				return;
			}
			
			// TbzsItem is put into the bundle with putSerializable, so it must be Serializable for
			// this to work.
			Message msg=getHandler().obtainMessage(Constants.MSG_SET_TBZS);
			Bundle b =new Bundle();
			b.putSerializable("tb", item);
			msg.setData(b);
			
			getHandler().sendMessage(msg);
		}
		
		/**
		 * 解压数据
		 * @param is
		 * @param saveFlodler
		 * @param filename
		 * @throws Exception
		 */
		public static void readDataForZgip(InputStream is,File saveFlodler, String filename) throws Exception {
			// A stream without a gzip header makes the GZIPInputStream constructor throw, and the
			// exception reaches the caller after is is closed in finally.
			GZIPInputStream gzip = null;
			RandomAccessFile fos = null;
			try {
				gzip = new GZIPInputStream(is);
				// "rwd" writes file content synchronously to storage, and seek(0) starts writing at
				// the beginning of the file; setLength then cuts off what an older, longer file left.
				fos = new RandomAccessFile(saveFlodler.getPath()+File.separator+filename, "rwd");  
				fos.seek(0);  
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = gzip.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.setLength(fos.getFilePointer());
			} finally {
				if (fos != null) {
					fos.close();
				}
				if (gzip != null) {
					gzip.close();
				}
				is.close();
			}
		}
		
		
		/**
		 * 保存数据
		 * @param is
		 * @param saveFlodler
		 * @param filename
		 * @throws Exception
		 */
		public static void readData(InputStream is,File saveFlodler, String filename) throws Exception {
			// Copies the stream unchanged in 1024-byte blocks, using the same "rwd", seek(0) and
			// setLength handling as readDataForZgip, so a shorter new file leaves no old bytes
			// behind.
			RandomAccessFile fos = null;
			try {
				fos = new RandomAccessFile(saveFlodler.getPath()+File.separator+filename, "rwd");  
				fos.seek(0);  
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.setLength(fos.getFilePointer());
			} finally {
				if (fos != null) {
					fos.close();
				}
				is.close();
			}
		}

		
		/**
		 * 下载图表数据
		 */
		public void downTBZS(final String url, final File saveFile, final String tid) {
			// The dialog is created on the calling thread before the worker starts, so it shows
			// while the file downloads.
			if (viewprogressDialog == null) {
				viewprogressDialog = createLoadingDialog(getMyBfa());
			}
			// The index is captured now so the result is filed under the chart that was shown when
			// the download started, even if the user switches charts meanwhile.
			final int index = tbIndex;
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						final FileDownloader loader = new FileDownloader(getMyBfa(), url, saveFile, 1);
						// 开始下载
						loader.download(new DownloadProgressListener() {
							@Override
							public void onDownloadSize(boolean state, long size) {
								// A reported failure before the full size arrives sends MSG_TBZS_FAIL. A
								// finished download ending in ".html" is cached as is. Anything
								// else is unzipped first, and a ZipException triggers a second
								// fetch through downTBZSZip under the name tbname + ".html", e.g.
								// "3d_zx012.html" for index 2.
								if (state && size < loader.getFileSize()) {
									Message msg = getHandler().obtainMessage(Constants.MSG_TBZS_FAIL);
									getHandler().sendMessage(msg);

								}else if (size >= loader.getFileSize()) {
									if(loader.getFilePath().endsWith(tbzsType)){
										setTBZS(tid, loader.getFilePath(), index);
									}else{
										File f = new File(loader.getFilePath());
										try {
											System.gc();
											// upZipSingleFile returns the path of the unpacked
											// file, and that path is recorded as the cache entry.
											String name = ZipUtils.upZipSingleFile(f, saveFile.getPath());
											setTBZS(tid, name, index);
										} catch (ZipException e) {
											e.printStackTrace();
											//判断压缩格式
						    				downTBZSZip(url,saveFile,tid,tbnameStr[ lotteryType][index]+tbzsType,index);
										} catch (Exception e) {
											Message msg = getHandler().obtainMessage(Constants.MSG_TBZS_FAIL);
											getHandler().sendMessage(msg);
										}
									}
								}
							}
						});

					} catch (Exception e) {
						e.printStackTrace();
						// Failures building the FileDownloader or during download are reported as
						// MSG_TBZS_FAIL.
						Message msg = getHandler().obtainMessage(Constants.MSG_TBZS_FAIL);
						getHandler().sendMessage(msg);
					}
				}
			}).start();

		}

		private class WebViewClientDemo extends WebViewClient {

			// 拦截用户点击网页上的链接后,又重新请求url
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads inside this WebView; returning true stops the system from
				// handing the url to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView webview, String url) {
				super.onPageFinished(webview, url);
				// 加载完成
				webView.getContentHeight();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// A failed load would otherwise never reach 100 percent progress, so the dialog is
				// dismissed here instead.
				if (viewprogressDialog != null && viewprogressDialog.isShowing()) {
					viewprogressDialog.dismiss();
					viewprogressDialog = null;
				}
			}
		}

		@Override
		public int isKuai3() {
			return 2;
		}

	}

}
