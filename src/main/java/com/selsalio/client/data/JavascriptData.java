/*
 * Bridges an embedded WebView and the native app: it sets up the WebView, registers this object
 * under the script name "zhcwclient", and adds a session token, from=client and channel src
 * parameters to URLs on the app's own hosts. Pages call zhcwclientCallBack with JSON {type,
 * content}. "web" opens a decorated URL in a new web view, "share" forwards a share message, and
 * any other type hands content to doJavascript, which maps a keyword to its gotoType position and
 * switches on the TYPE_ codes, or handles prefixed commands. Replies such as version and login
 * status are posted to the handler and delivered as javascript: URLs. A constructor must run init
 * before anything that calls getWebView.
 */
package com.selsalio.client.data;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DeEnCoder;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.WebViewActivity;
import com.selsalio.client.analysis.goumai.DS_ChongZhiActivity;
import com.selsalio.client.awardcode.AwardCodeMainActivity;
import com.selsalio.client.awardcode.AwardCodeZiJinMingXiActivity;
import com.selsalio.client.awardcode.MainAwardCodeFragment;
import com.selsalio.client.fengqiang.DuanXingSheZiActivity;
import com.selsalio.client.fengqiang.FengQiangMainActivity;
import com.selsalio.client.fengqiang.GoodsXiangQingActivity;
import com.selsalio.client.fengqiang.data.Goods;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.NetworkUtil;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
* js 类
*/  
public class JavascriptData implements Serializable{
	private static final long serialVersionUID = -1713637487798835021L;
	/**
	 * 彩种走势图福彩双色球
	 */
	private final static int TYPE_tubiao_FC_SSQ=0;
	/**
	 * 彩种走势图福彩3d
	 */
	private final static int TYPE_tubiao_FC_3D=1;
	/**
	 * 登录
	 */
	private final static int TYPE_denglu=2;
	/**
	 * 注册
	 */
	private final static int TYPE_zhuce=3;
	/**
	 * 投注记录
	 */
	private final static int TYPE_touzhujilu=4;
	/**
	 * 获奖记录
	 */
	private final static int TYPE_huojiangjilu=5;
	/**
	 * 赛程ssq
	 */
	private final static int TYPE_ssqsaichang=6;
	/**
	 * 赛程3d
	 */
	private final static int TYPE_3disaichang=7;
	/**
	 * 排行榜
	 */
	private final static int TYPE_paihangbang=8;
	/**
	 * 开奖ssq
	 */
	private final static int TYPE_ssqkaijiang=9;
	/**
	 * 3d开奖
	 */
	private final static int TYPE_3dkaijiang=10;
	/**
	 * 七乐彩开奖
	 */
	private final static int TYPE_qlckaijiang=11;
	
	
	
	/**
	 * 提现
	 */
	private final static int TYPE_TIXIAN=12;
	/**
	 * 直播全屏
	 */
	private final static int TYPE_ZHIBO_QUANPING=13;
	/**
	 * 马上奖
	 */
	private final static int TYPE_start_mashangjiang=14;
	/**
	 * 直接获得版本号
	 */
	private final static int TYPE_get_version=15;
	/**
	 * 检查更新版本
	 */
	private final static int TYPE_update_version=16;
	/**
	 * 疯抢首页
	 */
	private final static int TYPE_fengqiang=17;
	/**
	 * 马上奖红包明细
	 */
	private final static int TYPE_MSJ_HBMX=18;
	
	/**
	 * 分享
	 */
	private final static int TYPE_TO_WV_SHARE=19;
	/**
	 * 关闭VC
	 */
	private final static int TYPE_TO_WV_CLOSE=20;
	/**
	 * 刷新VC
	 */
	private final static int TYPE_TO_WV_REFRESH=21;
	/**
	 * 返回一级页面
	 */
	private final static int TYPE_TO_WV_goback=22;
	
	/**
	 * 充值
	 */
	private final static int TYPE_TO_CHONGZHI=23;
	
	/**
	 * 资讯
	 */
	private final static int TYPE_TO_ZIXUN=24;
	/**
	 * 跳转到数据分析H5首页
	 */
	private final static int TYPE_TO_SHUJUFENXI=25;
	
	/**
	 * 我的二维码
	 */
	private final static int TYPE_TO_myewm=26;
	
	/**
	 * 福彩短信授权
	 */
	private final static int TYPE_TO_FQSMS=27;
	/**
	 * 获得登录状态
	 */
	private final static int TYPE_get_login_status=28;
	/**
	 * Keyword table whose positions are the TYPE_ codes, since doJavascript switches on indexOf.
	 * For example "webclose" is entry index 20, matching TYPE_TO_WV_CLOSE. The list is filled by
	 * the instance initializer below, so it stays empty until an object is constructed.
	 */
	private static Vector<String> gotoType = new Vector<String>();
	{
		// Order here defines the codes: a new keyword belongs at the end, with a TYPE_ constant
		// equal to its index, or every later code shifts.
		gotoType.add("tubiao_FC_SSQ");
		gotoType.add("tubiao_FC_3D");
		gotoType.add("denglu");
		gotoType.add("zhuce");
		gotoType.add("touzhujilu");
		gotoType.add("huojiangjilu");
		gotoType.add("ssqsaichang");
		gotoType.add("3disaichang");
		gotoType.add("paihangbang");
		gotoType.add("ssqkaijiang");
		gotoType.add("3dkaijiang");
		gotoType.add("qlckaijiang");
		gotoType.add("tixian");
		gotoType.add("zhiboquanping");
		gotoType.add("start_mashangjiang");
		gotoType.add("get_version");
		gotoType.add("update_version");
		gotoType.add("fengqiang_main");
		
		gotoType.add("msj_hongbaomingxi");
		
		gotoType.add("share");
		gotoType.add("webclose");
		gotoType.add("webrefresh");
		gotoType.add("webgoback");
		gotoType.add("chongzhi");
		gotoType.add("zixun");
		gotoType.add("shujufenxi_shouye");
		gotoType.add("myQrCode");
		gotoType.add("FqSMS");
		gotoType.add("get_login_status");
		
	}
	
	public boolean isAddParr() {
		return isAddParr;
	}
	public void setAddParr(boolean isAddParr) {
		this.isAddParr = isAddParr;
	}
	/**
	 * Decides whether addPar(String) adds the session token; init(View, WebViewClient) sets it
	 * from the fragment argument "addsession", defaulting to true.
	 */
	private boolean isAddSession = true;
	private boolean isAddParr = true;
	
	private WebView webView;
	private String description;
	public String urlString;
	BaseActivity.BaseFragment fragment;
	private Handler handler = new Handler() {
		 public void handleMessage(Message msg) {
			 switch (msg.what) {
	            case 1: 
	            	// Answers get_version by calling the page's zhcw_get_version function with a
	            	// fixed string.
	            	getWebView().loadUrl("javascript:zhcw_get_version('5120')");
	            	break;
	            case 2:
	            	String pageUrl = getWebView().getUrl();
	            	// The raw session id goes to the page only when the user is logged in and the
	            	// current page is on one of the app's hosts, or test mode is on. Otherwise the
	            	// page receives the fixed code 3002. The host is checked when the message is
	            	// handled, not when it was posted.
	            	if (Constants.user.isDenglu && pageUrl != null && (Constants.isCeShi||isHostOf(pageUrl, "selsalio.com")||isHostOf(pageUrl, "qmfengqiang.com"))) {
	            		getWebView().loadUrl("javascript:client_login_status('"+ User.jsonid.replace("JSESSIONID=", "") +"')");
	            	}else {
	            		getWebView().loadUrl("javascript:client_login_status('3002')");
	            	}
	            	break;
	        }
	    };
	};
	/**
	 * Takes the URL and the session flag from the fragment's arguments.
	 */
	public JavascriptData(BaseActivity.BaseFragment fragment,View view,WebViewClient myWebViewClient) {	
		this.fragment=fragment;
		init(view, myWebViewClient);
	}	
	
	/**
	 * Uses the given URL, which must be non-null because init trims it.
	 */
	public JavascriptData(BaseActivity.BaseFragment fragment,View view,WebViewClient myWebViewClient,String url) {	
		this.fragment=fragment;
		init(view,myWebViewClient,url);
	}	
	
	/**
	 * Reloads the current URL unchanged; addPar is not applied again, so the page keeps the
	 * parameters it already has.
	 */
	public void reload() {
		getWebView().loadUrl(getWebView().getUrl());
	}
	
	public String addPar(String url) {
		return addPar(url, isAddSession(), true);
	}
	
	
	/**
	 * 
	 * @param url
	 * @param isAddSession
	 * @param isAddPar 是否添加t这个参数,webView默认添加
	 * @return
	 */
	public static String addPar(String url,boolean isAddSession,boolean isAddPar) {
		// Null or empty input gives "". If isAddPar is false or the URL carries notLogin=true, it
		// comes back untouched. Only URLs whose host is selsalio.com or qmfengqiang.com (or a
		// subdomain), or any URL in test mode, are decorated, in the order t, then from, then src.
		if (url==null||url.equals("")) {
			return "";
		}
		if (!isAddPar) {
			return url;
		}else if(url.contains("notLogin=true")){
			return url;
		}
		//如果url里带地址，则添加必要的参数
		if (Constants.isCeShi||isHostOf(url, "selsalio.com")||isHostOf(url, "qmfengqiang.com")) {
			//添加seesion
			if (isAddSession&&Constants.user.isDenglu) {
				// The token is the session id without its JSESSIONID= prefix, encoded by DeEnCoder
				// and then URL-encoded so it can stand as a query value.
				String rawSession = User.jsonid.replace("JSESSIONID=", "");
				String session = DeEnCoder.encode(rawSession);
				session = URLEncoder.encode(session);
				// An empty session id adds no t parameter at all.
				if (!rawSession.equals("")) {
					if (url.contains("?")) {
						// An existing t is replaced in place. The URL is rebuilt from arr1[0] (the
						// part before ?) plus each &-pair, with any pair starting "t=" swapped for
						// the new token, and the final & is then cut. So "p?x=1&t=old" becomes
						// "p?x=1&t=NEW".
						if (url.indexOf("?t=")>=0||url.indexOf("&t=")>=0) {
							String arr1 []=IOUtils.splitsToArray(url, "?");
							String arr2 []=IOUtils.splitsToArray(arr1[1], "&");
							url=arr1[0]+"?";
							for (int i = 0; i < arr2.length; i++) {
								if (arr2[i].startsWith("t=")) {
									url+="t="+session+"&";
								}else {
									url+=arr2[i]+"&";
								}
							}
							if (url.endsWith("&")) {
								url=url.substring(0, url.length()-1);
							}
						}else {
							// The query has no t yet, so the token is appended after the existing
							// pairs.
							url+="&t="+session;
						}
					}else {
						url+="?t="+session;
					}
				}
			}
			if (!url.contains("from=client")) {
				if (url.contains("?")) {
					url+="&from=client";
				}else {
					url+="?from=client";
				}
			}
			if (!url.contains("src=")) {
				if (url.contains("?")) {
					url+="&src="+URLEncoder.encode(Constants.CHANNELID);
				}else {
					url+="?src="+URLEncoder.encode(Constants.CHANNELID);
				}
			}
		}
		return url;
	}
	
	private static boolean isHostOf(String url, String domain) {
		String normalized = url.trim().replace('\\', '/');
		String host = Uri.parse(normalized).getHost();
		if (host == null) {
			host = Uri.parse("http://" + normalized).getHost();
		}
		if (host == null) {
			return false;
		}
		host = host.toLowerCase();
		return host.equals(domain) || host.endsWith("." + domain);
	}
	
	/**
	 * Applies addPar's src rule to any host with no other parameters; url must be non-null.
	 */
	public static String jiaSrc(String url) {
		if (!url.contains("src=")) {
			if (url.contains("?")) {
				url+="&src="+URLEncoder.encode(Constants.CHANNELID);
			}else {
				url+="?src="+URLEncoder.encode(Constants.CHANNELID);
			}
		}
		
		return url;
	}
	
	/**
	 * 剪切seesion、from和src
	 * @param url
	 * @return
	 */
	public static String jianPar(String url) {
		//去掉seesion使用分享功能要
		if (url.contains("?")) {
			// Keeps the part before ? and every pair that does not start with t=, from= or src=.
			// For example "a?t=X&id=5&src=c" becomes "a?id=5&" and then "a?id=5", while "a?t=X"
			// leaves "a?" and is trimmed to "a".
			String arr1 []=IOUtils.splitsToArray(url, "?");
			// If the split gives a single piece, the URL is returned as it is.
			if (arr1.length != 1) {
				String arr2 []=IOUtils.splitsToArray(arr1[1], "&");
				url=arr1[0]+"?";
				for (int i = 0; i < arr2.length; i++) {
					if (arr2[i].startsWith("t=")||arr2[i].startsWith("from=")||arr2[i].startsWith("src=")) {
					}else {
						url+=arr2[i]+"&";
					}
				}
				
				// Only one trailing character is removed, which is enough because the rebuilt
				// string ends with exactly one & or ?.
				if (url.endsWith("&")||url.endsWith("?")) {
					//去掉多余的&号
					url=url.substring(0, url.length()-1);
				}
			}
		}
		return url;
	}
	
	/**
	 * Same as jianPar except that src= pairs are kept, so the channel tag stays on the result.
	 */
	public String jianPar2(String url) {
		//去掉seesion使用分享功能要
		if (url.contains("?")) {
			String arr1 []=IOUtils.splitsToArray(url, "?");
			if (arr1.length != 1) {
				String arr2 []=IOUtils.splitsToArray(arr1[1], "&");
				url=arr1[0]+"?";
				for (int i = 0; i < arr2.length; i++) {
					if (arr2[i].startsWith("t=")||arr2[i].startsWith("from=")) {
					}else {
						url+=arr2[i]+"&";
					}
				}
				
				if (url.endsWith("&")||url.endsWith("?")) {
					//去掉多余的&号
					url=url.substring(0, url.length()-1);
				}
			}
		}
		return url;
	}
	
	
	/**
	 * Must run before any other instance method, since it binds the WebView with id R.id.webview
	 * inside v. Every other method reaches the WebView through getWebView.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void init(View v, WebViewClient myWebViewClient,String url) {
		this.urlString = url.trim();
		this.setWebView((WebView) v.findViewById(R.id.webview));
		getWebView().getSettings().setSupportZoom(false);
		getWebView().getSettings().setJavaScriptEnabled(true);
		getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The progress indicator is turned on here and off at the end of this same synchronous
		// method.
		fragment.getActivity().setProgressBarIndeterminateVisibility(true);

		// 如果url里带地址，则添加必要的参数
		urlString = addPar(this.urlString);

		if (Constants.isLog) {
			System.out.println("mywebview " + urlString);
		}
		
		// After this call, page scripts reach zhcwclientCallBack as zhcwclient.zhcwclientCallBack.
		getWebView().addJavascriptInterface(this,
				"zhcwclient");
		getWebView().getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 缺省

		getWebView().getSettings().setDomStorageEnabled(true);

		// One directory serves as both the application cache path and the database path.
		String cacheDirPath = FileOperation.getInstance().getSavePath("img/h5");
		// 设置Application Caches 缓存目录
		getWebView().getSettings().setAppCacheEnabled(true);
		getWebView().getSettings().setAppCachePath(cacheDirPath);
		getWebView().getSettings().setDatabasePath(cacheDirPath);

		getWebView().setWebViewClient(myWebViewClient);

		fragment.getActivity().setProgressBarIndeterminateVisibility(false);
	}
	
	/**
	 * With no arguments the URL is "" and the session flag is true; addPar then turns the empty
	 * URL into "".
	 */
	public void init(View v, WebViewClient myWebViewClient) {
		Bundle arguments = new Bundle();
		arguments = fragment.getArguments();
		setAddSession(arguments!=null?arguments.getBoolean("addsession", true):true);
		String url = arguments == null ? "" : arguments.getString("url");
		init(v, myWebViewClient, url);
	}
	
	@JavascriptInterface
	public void zhcwclientCallBack(final String desc) {
		try {
			JSONObject jsonObject = new JSONObject(desc);
			// type
			final String type = jsonObject.getString("type");
			// content
			final String content = jsonObject.getString("content");
			if (type.equals("web")) {
				// The URL gets the session and client parameters before it opens in a new web
				// view.
				String url = addPar(content);
				fragment.gotoWebViewNone(fragment.getActivity(), url, 1);
			} else if(type.equals("share")){
				// Shares are handled only when the host fragment is a WebViewFragment; for any
				// other fragment the call is ignored.
				if (fragment instanceof WebViewActivity.WebViewFragment) {
					//分享时候，先replace邀请码再进去
					String shareTitle = content;
					// String.replace changes every occurrence: content "...&invitatCode=" with
					// invitedCode "AB" becomes "...&invitatCode=AB".
					if (content.contains("invitatCode=")) {
						String str = "invitatCode=" + Constants.user.invitedCode;

						shareTitle = content.replace("invitatCode=", str);
					}

					Message msg = new Message();
					msg.obj = shareTitle;
					msg.what = Constants.MSG_WEBVIEW_FENXIANG;
					((WebViewActivity.WebViewFragment)fragment).sendMessage(msg);
				}

			} else {
				// Any other type treats content as a command keyword or prefixed command.
				doJavascript(content);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 从网页返回时,添加seesion到本地连接
	 */
	public void finishWebView() {
		// Reads the current page's cookies, clears the whole cookie store, then looks for
		// ZCS_JSID. If the user is logged out, or that value differs from the native session id,
		// the app logs in natively with it. A cookie string like "a=1; ZCS_JSID=abc" gives the
		// session "abc". Any failure, including no cookies for the page, is swallowed.
		try {
			CookieManager cookieManager = CookieManager.getInstance();
			String string = cookieManager.getCookie(getWebView().getUrl());
			cookieManager.removeAllCookie();// 删除所有的cookie
			String arr1[] = string.split(";");
			for (int i = 0; i < arr1.length; i++) {
				String arr2[] = arr1[i].split("=");
				if (arr2[0].trim().equals("ZCS_JSID")) {
					String session = "";
					if (arr2.length > 1) {
						session = arr2[1].trim();
					}
					// An empty ZCS_JSID value triggers nothing, but it still ends the search.
					if (!session.equals("")) {
						if (Constants.user.isDenglu) {
						   if (session.equals(User.jsonid.replace("JSESSIONID=", ""))) {
							return;
						   }else {
							   DoNetWork.doSessionDengLu(fragment,
									   3006130,
										session);
						   }
						} else {
						   DoNetWork.doSessionDengLu(fragment,
								   3006130,
									session);
						}
					}
					// Only the first ZCS_JSID cookie is considered.
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true only for ssqkaijiang, 3dkaijiang, qlckaijiang, tixian and zhiboquanping. Every
	 * other keyword, prefixed command or unknown string returns false.
	 */
	public boolean doJavascript(String desc){
		int type = -1;
		// 如果不是自己定义的协议
		if (gotoType.contains(desc)) {
			type = gotoType.indexOf(desc);
		} else {
			// Prefixed commands carry their argument after the prefix. "FQ_123" opens the goods
			// detail for item 123 with an empty issue id, "FqItemType_2" passes "2" as
			// goodTypeIndex, and "ds_chongzhi_50" passes "50" as jine. A string starting with tel
			// is passed whole to the dialer.
			if (desc.startsWith("FQ_")) {
				Goods g = new Goods();
				g.setItemId(desc.substring("FQ_".length()));
				g.setIssueId("");
				
				goToXiangQing(true, g);
			} else if (desc.startsWith("FqItemType_")) {
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), FengQiangMainActivity.class);
				intent.putExtra("goodTypeIndex", desc.substring("FqItemType_".length()));
				fragment.startActivity(intent);
			} else if (desc.startsWith("ds_chongzhi_")) {
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), DS_ChongZhiActivity.class);
				intent.putExtra("jine", desc.substring("ds_chongzhi_".length()));
				fragment.startActivity(intent);
			} else if (desc.startsWith("tel")) {
				// 直接拨打电话
				fragment.gotoActionDIAL(desc);
			}
		}

		// Prefixed and unknown commands leave type at -1, reach default and do nothing more.
		switch (type) {
		case TYPE_tubiao_FC_SSQ:
			MobclickAgent.onEvent(fragment.getActivity(), "zuye_click_ztZouShiTu");
			fragment.gotoTuBiao("FC_SSQ",0);
			break;
		case TYPE_tubiao_FC_3D:
			fragment.gotoTuBiao("FC_3D",0);
			break;
		case TYPE_denglu:
			if (fragment instanceof WebViewActivity.WebViewFragment) {
				((WebViewActivity.WebViewFragment)fragment).gotoDengLu(1);
			}else {
				fragment.gotoDengLu(1);
			}
			break;
		case TYPE_zhuce:
			MobclickAgent.onEvent(fragment.getActivity(), "tiyan_click_tzdsZhuCe");
			if (fragment instanceof WebViewActivity.WebViewFragment) {
				((WebViewActivity.WebViewFragment)fragment).checkZhuCheType();
			}else {
				fragment.checkZhuCheType();
			}
			break;
		case TYPE_touzhujilu:
			if (fragment instanceof WebViewActivity.WebViewFragment) {
				((WebViewActivity.WebViewFragment)fragment).gotoCanSai(0);
			}else {
				fragment.gotoCanSai(0);
			}
			break;
		case TYPE_huojiangjilu:
			if (fragment instanceof WebViewActivity.WebViewFragment) {
				((WebViewActivity.WebViewFragment)fragment).gotoCanSai(1);
			}else {
				fragment.gotoCanSai(1);
			}
			break;
		case TYPE_ssqsaichang:
			MobclickAgent.onEvent(fragment.getActivity(), "tiyan_click_SSQSaiChang");
			if (fragment instanceof WebViewActivity.WebViewFragment) {
				((WebViewActivity.WebViewFragment)fragment).gotoXuanHao("FC_SSQ");
			}else {
				fragment.gotoXuanHao("FC_SSQ");
			}
			break;
		case TYPE_3disaichang:
			MobclickAgent.onEvent(fragment.getActivity(), "tiyan_click_3DSaiChang");
			if (fragment instanceof WebViewActivity.WebViewFragment) {
				((WebViewActivity.WebViewFragment)fragment).gotoXuanHao("FC_3D");
			}else {
				fragment.gotoXuanHao("FC_3D");
			}
			break;
		case TYPE_paihangbang:
			MobclickAgent.onEvent(fragment.getActivity(), "tiyan_click_tzdsPHB");
			fragment.gotoPaiHangBang(2);
			break;
		case TYPE_ssqkaijiang:
			fragment.gotoKaiJiang(1);
			return true;
		case TYPE_3dkaijiang:
			fragment.gotoKaiJiang(2);
			return true;
		case TYPE_qlckaijiang:
			fragment.gotoKaiJiang(3);
			return true;
		case TYPE_TIXIAN:
			if (fragment instanceof WebViewActivity.WebViewFragment) {
				((WebViewActivity.WebViewFragment)fragment).gotoTiXian();
			}
			return true;
		case TYPE_ZHIBO_QUANPING:
			return true;
		case TYPE_start_mashangjiang:
			// If an AwardCodeMainActivity is already on the ScreenManager stack, every other
			// activity is popped and its details fragment receives MSG_AWARDCODE_JS. Otherwise a
			// new one is started on tab index 1 with isMSJ, and a web view host finishes itself.
			// The local variable named fragment shadows the field only inside the if branch.
			if (ScreenManager.getScreenManager().isHave(
					AwardCodeMainActivity.class)) {
				MainAwardCodeFragment fragment = (MainAwardCodeFragment) ((AwardCodeMainActivity) ScreenManager
						.getScreenManager().popAllActivityExceptOne(
								AwardCodeMainActivity.class)).details;
				fragment.getHandler().sendEmptyMessage(Constants.MSG_AWARDCODE_JS);
			} else {
				Intent intent = new Intent(fragment.getActivity(),
						AwardCodeMainActivity.class);
				intent.putExtra("tindex", 1);
				intent.putExtra("isMSJ", true);
				fragment.getActivity().startActivity(intent);
				if (fragment instanceof WebViewActivity.WebViewFragment) {
					fragment.getMyBfa().finish();
				}
			}
			MobclickAgent.onEvent(fragment.getActivity(), "zhuye_click_zhutuiMsj");
			break;
			//获取手机版本号
		case TYPE_get_version:
			// The reply goes through the handler instead of calling loadUrl here, because this
			// method runs on the bridge thread when it is reached from zhcwclientCallBack.
			handler.sendEmptyMessage(1);
			break;
		case TYPE_update_version:
			DoNetWork.getJianChaGengXin(fragment,
					3006070, false);
			break;
		case TYPE_fengqiang:
			fragment.gotoFengQiang(0);
			MobclickAgent.onEvent(fragment.getActivity(), "zuye_click_ztFengQiang");
			break;
		case TYPE_MSJ_HBMX:
			// A logged-out user is sent to login instead of the red packet details.
			if (!Constants.user.isDenglu) {
				fragment.gotoDengLu(1);
			} else{
				Intent intent=new Intent();
				intent.setClass(fragment.getActivity(), AwardCodeZiJinMingXiActivity.class);
				intent.putExtra("isHongBaoMingXi", true);
				fragment.startActivity(intent);
			}
			break;
			//某类页面产生了分享的动作，h5调用此方法
		case TYPE_TO_WV_SHARE:
			if (fragment instanceof WebViewActivity.WebViewFragment) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = Constants.MSG_WEBVIEW_FENXIANG;
				((WebViewActivity.WebViewFragment)fragment).sendMessage(msg);

			}
			break;
			//关闭并退出当前页面
		case TYPE_TO_WV_CLOSE:
			if (fragment instanceof WebViewActivity.WebViewFragment) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = Constants.MSG_WEBVIEW_CLOSE;
				((WebViewActivity.WebViewFragment)fragment).sendMessage(msg);
			}
			break;
			//调用刷新方法
		case TYPE_TO_WV_REFRESH:
			if (fragment instanceof WebViewActivity.WebViewFragment) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = Constants.MSG_WEBVIEW_REFRESH;
				((WebViewActivity.WebViewFragment)fragment).sendMessage(msg);
			}
			break;
			//返回一级页面
		case TYPE_TO_WV_goback:
			if (fragment instanceof WebViewActivity.WebViewFragment) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = Constants.MSG_WEBVIEW_GOBACK;
				((WebViewActivity.WebViewFragment)fragment).sendMessage(msg);
			}
			break;
			//跳转到充值页面
		case TYPE_TO_CHONGZHI:
			// A logged-out user is sent to login, and the break skips the message below.
			if (!Constants.user.isDenglu) {//未登陆
				if (fragment instanceof WebViewActivity.WebViewFragment) {
					((WebViewActivity.WebViewFragment)fragment).gotoDengLu(1);
				}else {
					fragment.gotoDengLu(1);
				}
				break;
			}
			Message msg = new Message();
			msg.obj = "";
			msg.what = 11020129;
			((WebViewActivity.WebViewFragment)fragment).sendMessage(msg);
			break;
			//跳转到资讯首页
		case TYPE_TO_ZIXUN:
			fragment.gotoZiXun(0);
			MobclickAgent.onEvent(fragment.getActivity(), "SJFX_Click_ZiXun");
			
			break;
			//跳转到数据分析首页
		case TYPE_TO_SHUJUFENXI:
			fragment.gotoDataAnalysis(0);
			MobclickAgent.onEvent(fragment.getActivity(), "SJFX_Click_DSJ");
			
			break;
		case TYPE_TO_myewm:
			fragment.createWoDeTuiGuangMaDialog(fragment, 1000000, Constants.user.invitedCode, Constants.urlInfo.getValByKey("K3_H5\u6ce8\u518c_zhcw"));
			break;
			//福彩短信授权
		case TYPE_TO_FQSMS:
			// SMS authorisation needs a login, like recharge above.
			if (!Constants.user.isDenglu) {//未登陆
				if (fragment instanceof WebViewActivity.WebViewFragment) {
					((WebViewActivity.WebViewFragment)fragment).gotoDengLu(1);
				}else {
					fragment.gotoDengLu(1);
				}
				break;
			}
			Intent intent  = new Intent();
			intent.setClass(fragment.getActivity(), DuanXingSheZiActivity.class);
			fragment.startActivity(intent);
			break;
		// The handler builds the login-status reply; execution then falls into default, which only
		// breaks.
		case TYPE_get_login_status: {
			handler.sendEmptyMessage(2);
		}
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Starts the goods detail screen from the host activity, passing isFirst and the Parcelable
	 * goods in one extras bundle.
	 */
	public void goToXiangQing(boolean isFirst,Goods intentGoods){
		Intent intent = new Intent(fragment.getMyBfa(),GoodsXiangQingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFirst", isFirst);
		bundle.putParcelable("Goods", intentGoods);
		intent.putExtras(bundle);
		fragment.getMyBfa().startActivity(intent);
	}
	
	/**
	 * 验证url的可连接性,可链接返回状态码，不可链接返回-1
	 * @param urlStr
	 * @return
	 */
	public int getRespStatus(String urlStr){
		// A file: URL counts as 200 with no I/O, and no network connection gives -1. Otherwise the
		// URL is stripped by jianPar and fetched with GET, which returns the HTTP status, or -1 on
		// any exception. The call blocks for up to the 20-second connect and read timeouts.
		int ret = -1;
		try {
			if(urlStr.startsWith("file:")){
				return 200;
			}
			if (NetworkUtil.getNetworkType(UILApplication.getContext()) == NetworkUtil.NO_NET_CONNECT ) {
				return -1;
			}
			urlStr = jianPar(urlStr);
			URL url = new URL(urlStr);
			// API level 26 and above use HttpURLConnection; older levels use the Apache client.
			if (Build.VERSION.SDK_INT>=26) {
				HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setConnectTimeout(20*1000);
				urlConnection.setReadTimeout(20*1000);
				urlConnection.setDoInput(true);
				urlConnection.setUseCaches(false);
				ret = urlConnection.getResponseCode();
				urlConnection.disconnect();
			}else {
				HttpClient client=new DefaultHttpClient();//开启一个客户端 HTTP 请求
				client.getParams().setParameter("http.connection.timeout", 20*1000);
				client.getParams().setParameter("http.socket.timeout", 20*1000);
				HttpGet get=new HttpGet(urlStr);//创建 get 请求
				try {
					HttpResponse response=client.execute(get);//执行 GET 类型请求
					ret = response.getStatusLine().getStatusCode();
				} finally {
					// The connection manager is shut down in finally, so its connections are
					// released even when execute throws.
					client.getConnectionManager().shutdown();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public WebView getWebView() {
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	public boolean isAddSession() {
		return isAddSession;
	}
	public void setAddSession(boolean isAddSession) {
		this.isAddSession = isAddSession;
	}
}
