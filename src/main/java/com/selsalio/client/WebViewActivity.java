/*
 * Shows one web page inside the app with a native title bar. The activity creates a
 * WebViewFragment through its base class, reports resume and pause to MobclickAgent, and forwards
 * back keys, gestures and activity results to it. The fragment checks a URL's HTTP status on a
 * worker thread and posts the result to myhandler, which either loads the page or shows the error
 * layout. After each full load, injected JavaScript passes the page HTML to InJavaScriptLocalObj,
 * whose tags set the title, share text and right buttons through doMessage. A popup sets the page
 * font size, stored under WebViewTextSize, and the system screen brightness.
 */
package com.selsalio.client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.JavascriptData;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.geren.DengLuActivity;
import com.selsalio.client.geren.GeRenShiMingRenZheng;
import com.selsalio.client.geren.TiXianActivity;
import com.selsalio.client.geren.ZhuCeZhangHuActivity;
import com.selsalio.client.jiekou.FenXiangStatusListener;
import com.selsalio.client.jiekou.RefreshWebView;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.period.PeriodData;
import com.selsalio.client.touzhu.TouZhuXuanHaoActivity;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.fengqiang.ProgressWebView;
import com.selsalio.client.ui.TitleView;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Thin host activity: apart from the gesture listener, all page behaviour lives in the nested
 * fragment held in details, which every method here casts to WebViewFragment.
 */
public class WebViewActivity extends BaseActivity implements
        MyMainGestureListener.FingType {
    /**
     * Gesture listener that reports finished gestures back to doComplete through the FingType
     * interface registered in onCreate.
     */
    MyMainGestureListener mgl;
    /**
     * Only fed touch events by dispatchTouchEvent while it is non-null; it is public and is not
     * assigned anywhere in this class.
     */
    public GestureDetector mDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseact must be set before createAcvityFragment receives it; the fragment it returns is
        // kept in details for the forwarding methods below.
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
        mgl = new MyMainGestureListener();
        mgl.setFingType(this);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the fragment, which hands them to its share helper when one
        // exists.
        WebViewFragment wf = (WebViewFragment) details;
        if (wf != null) {
            wf.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. With a full-screen video showing (myView set) it closes
        // the video; otherwise it runs the fragment's back logic, which steps back in page
        // history, hides the error view or finishes the screen. The fragment's private myView and
        // chromeClient are readable here because the fragment is a nested class of this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebViewFragment wf = (WebViewFragment) details;
            if (wf != null) {
                if (wf.myView == null) {
                    ((WebViewFragment) details).doBtnLeft();
                } else {
                    wf.chromeClient
                            .onHideCustomView();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getInnerClassName() {
        return WebViewFragment.class.getName();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch is dispatched normally first and that result is returned unchanged; the
        // detector only observes the event, so a recognised gesture never stops the touch from
        // reaching the views.
        boolean result = super.dispatchTouchEvent(ev);
        if (mDetector != null) {
            mDetector.onTouchEvent(ev);
        }
        return result;
    }

    @Override
    public void doComplete(int type) {
        // Gesture type 0 behaves like the back button; any other type is ignored.
        if (type==0){
            if (details != null) {
                ((WebViewFragment) details).doBtnLeft();
            }
        }
    }

    /**
     * Drives one WebView page and its title bar. State shared across callbacks: javascript wraps
     * the WebView and its initial urlString; clearHis asks the next full load to wipe history;
     * isDenglu is the last seen login state, compared in onResume; btntype and btnImgtype decide
     * which right title-bar buttons exist and are rebuilt from tags in each loaded page.
     */
    @SuppressLint("JavascriptInterface")
    public static class WebViewFragment extends BaseFragment
            implements
            RefreshWebView,FenXiangStatusListener {
        View currentView;
        public TitleView titleView;
        public PopupWindow popupWindow;
        public Button xiao;
        public Button zhong;
        public Button da;
        /**
         * Set before a load whose earlier history should be dropped; onProgressChanged clears the
         * history at 100 percent and resets the flag.
         */
        public boolean clearHis = false;
        String titleStr = "";
        private String fenxiangDescription = "";
        private String fenxiangTitle = "";
        private String showTitle = "";
        String rightbtnText = "";
        private int btntype = 0;
        private int btnImgtype = 0;

        /**
         * TYPE_NONE, TYPE_TEXT and TYPE_IMG are compared with btntype; the TYPE_IMG_* values are
         * compared with btnImgtype only after btntype has failed the NONE and TEXT tests, which is
         * why TYPE_IMG_ALL can reuse 0 and TYPE_IMG_SETTING can reuse 2.
         */
        public static final int TYPE_NONE = 0;
        public static final int TYPE_TEXT = 1;
        public static final int TYPE_IMG = 2;
        public static final int TYPE_IMG_ALL = 0;
        public static final int TYPE_IMG_SETTING = 2;
        public static final int TYPE_IMG_FENXIANG = 1;
        private UMengShare share;
        JavascriptData javascript;
        View llerror;
        /**
         * Argument flag: 0 shows the title from the arguments at start; any other value starts
         * from tempTitle and puts tempTitle back before loads from myhandler, back navigation and
         * error retries.
         */
        int isGetWebViewTitle = 0;
        boolean iscanFenXiang = false; // 第一次时判断为false；
        boolean isAddSession = true;
        private LinearLayout llLayout = null;
        private FrameLayout llquanpin = null;
        private View myView = null;
        private WebChromeClient.CustomViewCallback myCallBack = null;
        private WebChromeClient chromeClient = null;
        /**
         * Becomes true once any page reaches 100 percent; doBtnLeft then lets back dismiss the
         * error view instead of closing the screen when there is no history.
         */
        private boolean isSuc = false;
        boolean isDenglu = false;
        private String tempTitle = "";
        /**
         * Taken from the page's power_num tag; doMessage maps 1, 2 and 3 to the settings button,
         * the share button or both, and 0 or any other number to no right button.
         */
        private int power_num = 0;
        private String homeUrl = "";
        /**
         * Values 1, 2 and 3 index textSizeStr as small, normal and big; entry 0 is never used
         * because setTextSize turns any other value into 2.
         */
        public int textSizeIndex = 1;
        private static final String[] textSizeStr = {"", "small", "normal",
                "big",};
        @SuppressLint("HandlerLeak")
        private Handler myhandler = new Handler() {
            public void handleMessage(Message msg) {
                final String url = (String) msg.obj;
                llerror.setTag(url);
                if (msg.what == 404) {
                    titleView.setTitleText("页面错误");
                    iscanFenXiang = false;
                    setRightVisibility(View.INVISIBLE);
                    llerror.setVisibility(View.VISIBLE);
                } else if (msg.what == 200) {
                    if (isGetWebViewTitle != 0) {
                        titleView.setTitleText(tempTitle);
                    }
                    iscanFenXiang = false;
                    setRightVisibility(View.INVISIBLE);
                    try {
                        // A load that throws is handled the same way as a 404 status.
                        javascript.getWebView().loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        titleView.setTitleText("页面错误");
                        iscanFenXiang = false;
                        setRightVisibility(View.INVISIBLE);
                        llerror.setVisibility(View.VISIBLE);
                    }
                } else {
                    javascript.getWebView().loadUrl(javascript.urlString);
                }
            }

        };
        boolean isShare = false;

        public View getCurrentView() {
            return currentView;
        }

        /**
         * Each of these getters reads a fragment argument on every call, using the shown default
         * when a key is absent; they expect arguments to have been set, as newInstance does.
         */
        public String getRightBtnText() {
            return getArguments().getString("righttext");
        }

        public int getTitleBGType() {
            return getArguments().getInt("titleBgType", 0);
        }

        public int getRightBtnType() {
            return getArguments().getInt("righttype", 0);
        }

        public int getRightBtnImage() {
            return getArguments().getInt("rightImage", 0);
        }

        public boolean getAddSession() {
            return getArguments().getBoolean("addsession", true);
        }

        public boolean getIsFinish() {
            return getArguments().getBoolean("isfinish", false);
        }

        public String getLotteryNo() {
            // Without a lottery argument the second entry of Constants.caipiaomingling is read as
            // a string resource.
            String lo = getArguments().getString("lottery");
            if (lo != null) {
                return getArguments().getString("lottery");
            } else {
                return getString(Constants.caipiaomingling[1]);
            }

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Only looks views up; wiring of the title bar and WebView waits for initUI. homeUrl
            // comes from the url argument when arguments exist.
            currentView = inflater.inflate(R.layout.layout_webview, null);
            llLayout = ((LinearLayout) currentView
                    .findViewById(R.id.lllayout));
            llquanpin = ((FrameLayout) currentView
                    .findViewById(R.id.lllquanpin));
            llerror = currentView.findViewById(R.id.llerror);
            // Taps on the error layout reach the fragment's own click handling, the llerror case
            // in processButtonFragment.
            llerror.setOnClickListener(this);

            Bundle bundle = getArguments();
            if (bundle != null) {
                homeUrl = bundle.getString("url");
            }
            return currentView;
        }

        public static WebViewFragment newInstance(Bundle bundle) {
            WebViewFragment newFragment = new WebViewFragment();
            newFragment.setArguments(bundle);
            return newFragment;
        }

        @Override
        public void initUI() {
            // Order matters: the popup must exist before setTextSize touches its xiao, zhong and
            // da buttons, and titleView must be found before initanniu uses it.
            initPopupWindow();
            setRefreshWebView(this);
            titleView = (TitleView) currentView.findViewById(R.id.titleView);
            if (getTitleBGType() == 1) {
                titleView.setHeaderBackgroundColor((UILApplication.getResColor(R.color.c_1a2473)));
            }
            @SuppressWarnings("unused")
            Bundle bundle = new Bundle();
            bundle = getArguments();
            iscanFenXiang = false;
            initanniu();
            if (bundle != null) {
                titleStr = bundle.getString("title");
                isGetWebViewTitle = bundle.getInt("isGetWebViewTitle", 0);

            }

            if (isGetWebViewTitle == 0) {
                titleView.setTitleText(titleStr);
            } else {
                titleView.setTitleText(tempTitle);
            }

            // JavascriptData wraps the WebView inside currentView together with the client below;
            // its urlString is loaded through setURL's network and status check rather than
            // directly.
            javascript = new JavascriptData(this, currentView,
                    new WebViewClientDemo());
            // Snapshot of the login state so onResume can tell when the user logged in while
            // another screen was open.
            isDenglu = Constants.user.isDenglu;
            setURL(javascript.urlString);

            // The chrome client is an inner class of ProgressWebView, so the WebView must be a
            // ProgressWebView: a null view fails here with NullPointerException and another type
            // with ClassCastException.
            chromeClient = Objects.requireNonNull(
                    (ProgressWebView) javascript.getWebView()).new ProgressWebChromeClient() {
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    javascript.getWebView().setVisibility(View.GONE);
                    // Only one custom full-screen view at a time; a second request is refused at
                    // once through its own callback.
                    if (myView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }
                    // The custom view is shown full screen in llquanpin over the hidden WebView
                    // and the screen turns to sensor landscape; onHideCustomView undoes each step,
                    // and the activity's back key calls it while myView is set.
                    fullScreenChange(getActivity(), true);
                    llquanpin.addView(view);
                    llquanpin.setVisibility(View.VISIBLE);
                    myView = view;
                    myCallBack = callback;
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(final String origin,
                                                               final GeolocationPermissions.Callback callback) {
                    // Without an activity no dialog can be shown, so location is denied. Every
                    // answer passes retain false, so the origin is asked again on its next
                    // request, and cancelling the dialog counts as a refusal.
                    if (getActivity() == null) {
                        callback.invoke(origin, false, false);
                        return;
                    }
                    new AlertDialog.Builder(getActivity())
                            .setMessage(origin + " 请求获取您的位置信息")
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.invoke(origin, true, false);
                                }
                            })
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.invoke(origin, false, false);
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    callback.invoke(origin, false, false);
                                }
                            })
                            .show();
                }

                @Override
                public void onHideCustomView() {
                    // Nothing to undo unless onShowCustomView stored a view; the stored callback
                    // is told only after the view is detached, then the window flags and portrait
                    // orientation are restored.
                    if (myView == null) {
                        return;
                    }
                    llquanpin.removeView(myView);
                    llquanpin.setVisibility(View.GONE);
                    myView = null;
                    myCallBack.onCustomViewHidden();
                    fullScreenChange(getActivity(), false);
                    javascript.getWebView().setVisibility(View.VISIBLE);
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Work done when a load completes: pending history clearing, enabling sharing,
                    // asking the page for its HTML, marking a successful load and re-applying the
                    // font size now that the page can answer the font call.
                    if (newProgress >= 100) {
                        if (clearHis) {
                            javascript.getWebView().clearHistory();
                            clearHis = false;
                        }
                        iscanFenXiang = true;
                        // The snippet wraps the document's html innerHTML in head tags and passes
                        // it to local_obj.showSource, so the parsing happens in
                        // InJavaScriptLocalObj.
                        view.loadUrl("javascript:window.local_obj.showSource("
                                + "'<head>'+"
                                + "document.getElementsByTagName('html')[0]"
                                + ".innerHTML+'</head>');");
                        isSuc = true;
                        setTextSize();
                    }
                    super.onProgressChanged(view, newProgress);
                }
            };

            // The name local_obj must match the one used by the injected snippet in
            // onProgressChanged.
            javascript.getWebView().setWebChromeClient(chromeClient);
            // 注入本地对象
            javascript.getWebView().addJavascriptInterface(
                    new InJavaScriptLocalObj(), "local_obj");

            share = new UMengShare(getMyBfa(), this);
            // Without a stored value the font size defaults to 2, normal.
            textSizeIndex = getSharedPreferencesInt("WebViewTextSize",2);
            setTextSize();
        }

        // 处理已知的一些js行为
        final class InJavaScriptLocalObj {
            /**
             * Receives the page HTML from the injected script. WebView calls JavascriptInterface
             * methods on a background thread, so this method only stores fields and posts
             * messages, leaving view changes to doMessage. A parse failure, such as a non-numeric
             * power_num, is caught and printed, and the steps after it are skipped.
             */
            @JavascriptInterface
            public void showSource(String html) {
                try {
                    Document document = Jsoup.parse(html);
                    Elements metas = document.select("META");
                    // The first META tag named description becomes the share description; with
                    // none, the previous page's value is kept.
                    for (int i = 0; i < metas.size(); i++) {
                        if (metas.get(i).attr("name").equals("description")) {
                            fenxiangDescription = metas.get(i).attr("content");
                            break;
                        }
                    }
                    // A custom show_title tag whose text is 1 suppresses the title update; a
                    // missing tag resets showTitle so an older page's value does not linger.
                    Element element = document.select("show_title").first();
                    if (element != null) {
                        showTitle = element.text();
                    } else {
                        showTitle = "";
                    }

                    Element eTitle = document.select("title").first();
                    if (eTitle != null) {
                        if (!showTitle.equals("1")) {
                            Message msg = getHandler().obtainMessage(Constants.MSG_WEBVIEW_TITLE);
                            msg.obj = eTitle.text();
                            msg.arg1 = 0;
                            sendMessage(msg);
                        }
                    }
                    // fx_title sets the share title; without it the previous page's share title
                    // stays.
                    Element eFxTitle = document.select("fx_title").first();
                    if (eFxTitle != null) {
                        fenxiangTitle = eFxTitle.text();
                    }

                    // The power_num tag value, for example 2, selects the share button in
                    // doMessage; a missing tag means 0, no right buttons.
                    Element ePower = document.select("power_num").first();
                    if (ePower != null) {
                        power_num = Integer.parseInt(ePower.text());
                    } else {
                        power_num = 0;
                    }
                    // Sent even for power_num 0, so each parsed page rebuilds the right buttons;
                    // arg1 0 makes doMessage recreate them with initRightBtn.
                    Message msg = getHandler().obtainMessage(Constants.MSG_WEBVIEW_RIGHTBTN);
                    msg.arg1 = 0;
                    sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Applies textSizeIndex to the page and marks the matching popup button: 1 selects xiao, 2
         * zhong, 3 da. Any other value is reset to 2 first, so changeTextSize never receives 0 or
         * an index outside textSizeStr.
         */
        public void setTextSize() {
            if (textSizeIndex == 1) {
                changeTextSize(textSizeIndex);
                zhong.setFocusable(false);
                zhong.setPressed(false);
                zhong.setSelected(false);
                xiao.setFocusable(true);
                xiao.setPressed(true);
                xiao.setSelected(true);
                da.setFocusable(false);
                da.setPressed(false);
                da.setSelected(false);
            } else if (textSizeIndex == 2) {
                changeTextSize(textSizeIndex);
                xiao.setFocusable(false);
                xiao.setPressed(false);
                xiao.setSelected(false);
                da.setFocusable(false);
                da.setPressed(false);
                da.setSelected(false);
                zhong.setFocusable(true);
                zhong.setPressed(true);
                zhong.setSelected(true);
            } else if (textSizeIndex == 3) {
                changeTextSize(textSizeIndex);
                zhong.setFocusable(false);
                zhong.setPressed(false);
                zhong.setSelected(false);
                xiao.setFocusable(false);
                xiao.setPressed(false);
                xiao.setSelected(false);
                da.setFocusable(true);
                da.setPressed(true);
                da.setSelected(true);
            } else {
                textSizeIndex = 2;
                changeTextSize(textSizeIndex);
                zhong.setFocusable(true);
                zhong.setPressed(true);
                zhong.setSelected(true);
                xiao.setFocusable(false);
                xiao.setPressed(false);
                xiao.setSelected(false);
                da.setFocusable(false);
                da.setPressed(false);
                da.setSelected(false);
            }
        }

        public void changeTextSize(int type) {
            // Calls the page's zhcw_change_font_size function with small, normal or big.
            javascript.getWebView().loadUrl("javascript:zhcw_change_font_size('"
                    + textSizeStr[type] + "')");
        }

        @Override
        public void onResume() {
            super.onResume();
            // If the user is logged in now but was not when isDenglu was last set, the page is
            // reloaded; the page's zhcw_change_webview_status function is then called on every
            // resume.
            javascript.getWebView().onResume();
            MobclickAgent.onPageStart("webviewh5页面");
            if (Constants.user.isDenglu&&!isDenglu) {
                onRefreshWebView();
            }
            sendActivityStatus();
        }

        public void sendActivityStatus() {
            // Also run 300 ms after back navigation in doBtnLeft.
            javascript.getWebView().loadUrl(
                    "javascript:zhcw_change_webview_status()");
        }

        /**
         * Reloads the current page, for example after a login change. It returns early when the
         * fragment is detached or has no view, recreates javascript if needed, takes the WebView's
         * current URL or else the initial one, lets addPar add its parameters, steps back or
         * clears history, and sets clearHis so leftover history is wiped when the new load
         * completes. The load itself goes through setURL.
         */
        public void onRefreshWebView() {
            if (!isAdded() || currentView == null) {
                return;
            }
            isDenglu = Constants.user.isDenglu;
            if (javascript == null) {
                javascript = new JavascriptData(this, currentView,
                        new WebViewClientDemo());
            }
            javascript.getWebView().stopLoading();
            String url = javascript.getWebView().getUrl() == null ? javascript.urlString
                    : javascript.getWebView().getUrl();
            url = javascript.addPar(url);
            if (javascript.getWebView().canGoBack()) {
                javascript.getWebView().goBack();
            } else {
                javascript.getWebView().clearHistory();
            }
            clearHis = true;
            setURL(url);
        }

        @Override
        public void onPause() {
            super.onPause();
            // Since SDK 11 the WebView is paused and the reload-then-stop pair is wrapped in a
            // catch; both branches leave no load running.
            if (Build.VERSION.SDK_INT >= 11) {
                javascript.getWebView().onPause();
                try {
                    javascript.getWebView().reload();
                    javascript.getWebView().stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                javascript.getWebView().reload();
                javascript.getWebView().stopLoading();
            }

            MobclickAgent.onPageEnd("webviewh5页面");
        }

        public void initanniu() {
            // Title-bar clicks arrive in processButtonFragment; index 0 is the back button.
            titleView.setOnClick(this);// 左右Button的监听事件设置
            titleView.setImageResource(0,
                    R.drawable.back_ic);// 设置左Button的背景图片

            @SuppressWarnings("unused")
            Bundle bundle = new Bundle();
            bundle = getArguments();
            // Without arguments only the back button stays; with them the right buttons come from
            // the righttype and rightImage arguments. Either way they start hidden until a page's
            // power_num message shows them.
            if (bundle != null) {
                btntype = getRightBtnType();
                btnImgtype = getRightBtnImage();
                initRightBtn(btntype, btnImgtype);
            } else {
                btntype = TYPE_NONE;
                titleView.setBtnnum(1);
                titleView.setVisibility(1,
                        View.INVISIBLE);
            }
            setRightVisibility(View.INVISIBLE);
        }

        /**
         * Sets how many title buttons exist and what they show. Example: TYPE_IMG with
         * TYPE_IMG_ALL gives three buttons, settings at index 1 and share at index 2; TYPE_TEXT
         * gives two, labelled with the righttext argument. mImgType is ignored for TYPE_NONE and
         * TYPE_TEXT.
         */
        public void initRightBtn(int mtype, int mImgType) {
            if (mtype == TYPE_NONE) {
                titleView.setBtnnum(1);
            } else if (mtype == TYPE_TEXT) {
                titleView.setBtnnum(2);
                rightbtnText = getRightBtnText();
                titleView.setRightText(rightbtnText);
            } else if (mImgType == TYPE_IMG_ALL) {
                titleView.setBtnnum(3);
                titleView.setImageResource(1,
                        R.drawable.set_ic);// 设置右Button的背景图片
                titleView.setImageResource(2,
                        R.drawable.share_ic);// 设置右Button的背景图片
            } else if (mImgType == TYPE_IMG_FENXIANG) {
                titleView.setBtnnum(2);
                titleView.setImageResource(1,
                        R.drawable.share_ic);// 设置右Button的背景图片
            } else if (mImgType == TYPE_IMG_SETTING) {
                titleView.setBtnnum(2);
                titleView.setImageResource(1,
                        R.drawable.set_ic);// 设置右Button的背景图片
            }
        }

        /**
         * Only image buttons change visibility, chosen by btnImgtype; for TYPE_NONE and TYPE_TEXT
         * the button count and text are set again and the visibility argument has no effect.
         */
        public void setRightVisibility(int visibility) {
            if (btntype == TYPE_NONE) {
                titleView.setBtnnum(1);
            } else if (btntype == TYPE_TEXT) {
                titleView.setBtnnum(2);
                rightbtnText = getRightBtnText();
                titleView.setRightText(rightbtnText);
            } else if (btnImgtype == TYPE_IMG_ALL) {
                titleView.setVisibility(2, visibility);
                titleView.setVisibility(1, visibility);
            } else if (btnImgtype == TYPE_IMG_FENXIANG) {
                titleView.setVisibility(1, visibility);
            } else if (btnImgtype == TYPE_IMG_SETTING) {
                titleView.setVisibility(1, visibility);
            }
        }

        /**
         * Returning false lets the WebView load the URL itself; true means the app has handled it.
         * A non-empty URL with a null hit-test result is left to the WebView with history cleared
         * now and again when it finishes; otherwise the URL's prefix decides what happens.
         */
        public boolean shouldOverrideUrlLoadingInWebView(WebView view,
                                                         String data) {
            WebView.HitTestResult result = view.getHitTestResult();
            if (!TextUtils.isEmpty(data) && result == null) {
                javascript.addPar(data);
                clearHis = true;
                javascript.getWebView().clearHistory();
                return false;
            }
            if (data.startsWith("tel")) {
                // tel links go to the dialer.
                gotoActionDIAL(data);
            } else if (data.equals("about:blank")) {

            } else if (data.startsWith("zhcwdown")) {
                String url123 = data
                        .replaceFirst("zhcwdown", "http");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url123)));
                } catch (Exception e) {

                }

            } else if (data.startsWith("http")) {
                // http and https links go through setURL, so they get the session parameter, the
                // status check and the error layout on failure.
                setURL(javascript.addPar(data));
            } else {
                // Other schemes open in an outside app; the BROWSABLE category with component and
                // selector cleared limits the intent to activities that accept browsable links,
                // and a missing handler is ignored.
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(data));
                    viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    viewIntent.setComponent(null);
                    viewIntent.setSelector(null);
                    startActivity(viewIntent);

                } catch (Exception e) {

                }
            }
            // With the isfinish argument set, every link that reaches this point closes the screen
            // after being handled, including http links whose load was just queued.
            if (getIsFinish()) {
                finish();
            }
            return true;

        }

        public void fullScreenChange(Activity myActivity, boolean enable) {
            // Enabling only adds FLAG_FULLSCREEN; disabling clears it through the window
            // attributes and also clears FLAG_LAYOUT_NO_LIMITS.
            if (enable) {
                myActivity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                WindowManager.LayoutParams params = myActivity.getWindow()
                        .getAttributes();
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                myActivity.getWindow().setAttributes(params);
                myActivity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

        /**
         * Client passed into JavascriptData. It hands link handling to the fragment, shows title
         * button 3 only when page history allows going back, and turns load failures into the
         * error layout and certificate errors into a cancelled load.
         */
        private class WebViewClientDemo extends WebViewClient {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String data) {
                return shouldOverrideUrlLoadingInWebView(view, data);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                if (javascript.getWebView().canGoBack()) {
                    titleView.setVisibility(3, View.VISIBLE);
                } else {
                    titleView.setVisibility(3, View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The WebView's current URL, not failingUrl, becomes the error view's tag, so a
                // retry reloads whatever the WebView was showing.
                Message message = new Message();
                message.what = 404;
                message.obj = javascript.getWebView().getUrl();
                myhandler.sendMessage(message);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load; no prompt is shown.
                handler.cancel();

            }

        }

        @Override
        public void processButtonFragment(View view) {
            int viewId = view.getId();
            // The base class sees the id first; the cases below then act on it.
            super.processButtonFragment(viewId);
            switch (viewId) {
                case R.id.btn3:
                    showFenXiangPopMenu(view, false);
                    break;
                case R.id.btnleft:
                    doBtnLeft();
                    break;
                case R.id.btnright:
                    if (btntype == TYPE_NONE) {

                    } else if (btntype == TYPE_TEXT) {
                        // Text buttons act by their label: 关闭 closes the screen, 赛场 opens number
                        // picking for getLotteryNo and then closes.
                        if (rightbtnText.equals("关闭")) {
                            finishWebView();
                        } else if (rightbtnText.equals("赛场")) {
                            gotoXuanHao(getLotteryNo());
                            finishWebView();
                        }
                    } else if (btnImgtype == TYPE_IMG_ALL) {
                        // Toggles the settings popup. On Android N and later its height is set to
                        // the space below the anchor, for example a 1920-pixel screen with the
                        // button's bottom at 168 gives 1752; a result of 0 keeps the MATCH_PARENT
                        // height from initPopupWindow.
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Rect visibleRect = new Rect();
                                view.getGlobalVisibleRect(visibleRect);
                                DisplayMetrics display = view.getResources().getDisplayMetrics();
                                int height = display.heightPixels - visibleRect.bottom;
                                if (height != 0) {
                                    popupWindow.setHeight(height);
                                }
                            }
                            popupWindow.showAsDropDown(view);
                        }

                    } else if (btnImgtype == TYPE_IMG_FENXIANG) {
                        showFenXiangPopMenu(view, false);
                    } else if (btnImgtype == TYPE_IMG_SETTING) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Rect visibleRect = new Rect();
                                view.getGlobalVisibleRect(visibleRect);
                                DisplayMetrics display = view.getResources().getDisplayMetrics();
                                int height = display.heightPixels - visibleRect.bottom;
                                if (height != 0) {
                                    popupWindow.setHeight(height);
                                }
                            }
                            popupWindow.showAsDropDown(view);
                        }
                    }
                    break;

                case R.id.btn4:
                    getMyBfa().finish();
                    break;
                // Each size button stores its choice under WebViewTextSize, the key initUI reads
                // back.
                case R.id.btnZhong:
                    textSizeIndex = 2;
                    setTextSize();
                    saveSharedPreferencesInt("WebViewTextSize",textSizeIndex);
                    break;
                case R.id.btnDa:
                    textSizeIndex = 3;
                    setTextSize();
                    saveSharedPreferencesInt("WebViewTextSize",textSizeIndex);
                    break;
                case R.id.btnXiao:
                    textSizeIndex = 1;
                    setTextSize();
                    saveSharedPreferencesInt("WebViewTextSize",textSizeIndex);
                    break;
                // Retry: hides the error view and loads the URL myhandler stored as its tag;
                // setURL ignores a null or empty tag.
                case R.id.llerror:
                    view.setVisibility(View.GONE);
                    setURL((String) view.getTag());
                    if (isGetWebViewTitle != 0) {
                        titleView.setTitleText(tempTitle);
                    }
                    break;
            }
        }

        /**
         * With page history, back first hides a visible error view; otherwise it resets the title
         * and right buttons, goes back, and calls the page status function 300 ms later. Without
         * history it only dismisses the error view if some page has loaded before (isSuc); else it
         * finishes the screen with RESULT_OK.
         */
        public void doBtnLeft() {
            if (javascript.getWebView().canGoBack()) {
                if (llerror.getVisibility() == View.VISIBLE) {
                    llerror.setVisibility(View.GONE);
                } else {
                    if (isGetWebViewTitle != 0) {
                        titleView.setTitleText(tempTitle);
                    }
                    setRightVisibility(View.INVISIBLE);
                    javascript.getWebView().goBack();
                    javascript.getWebView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendActivityStatus();
                        }

                    }, 300);
                }
            } else {
                if (llerror.getVisibility() == View.VISIBLE && isSuc) {
                    llerror.setVisibility(View.GONE);
                } else {
                    finishWebView();
                }
            }
        }

        /**
         * Share requested by the page; msg.obj carries the share data and title button 2 is passed
         * as the anchor.
         */
        public void fenxiangJS(Message msg){
            showFenXiangPopMenu(titleView.getButton(2),msg);
        }

        /**
         * With null or empty msg.obj the current page is shared with its fx_title, description and
         * the URL after jianPar2 and jiaSrc. Otherwise IOUtils.splitsToArray splits msg.obj at $
         * and the first three parts are used as title, description and link, so it needs at least
         * three parts. Registering this fragment as listener lets fenXiangStatus call the page
         * back.
         */
        public void showFenXiangPopMenu(View view,Message msg){
            share.setFenxiangStatus(this);
            String array = (String) msg.obj;
            if (array==null||array.equals("")){
                share.setShareType(StyleUtil.WEB12);
                String url = javascript
                        .jianPar2(javascript.getWebView()
                                .getUrl());
                share.postShareWeb11(getFenxiangTitle(), getDescription(),
                        JavascriptData.jiaSrc(url), R.drawable.share_icon);
            }else {
                String[] args =  IOUtils.splitsToArray(array,"$");
                share.setShareType(StyleUtil.WEB12);
                share.postShareWeb11(args[0], args[1],
                        args[2], R.drawable.share_icon);
            }
        }

        /**
         * Title-button share: isstatus false shares the current page with no status listener, so
         * no page callback follows; true does nothing.
         */
        public void showFenXiangPopMenu(View view,boolean isstatus) {
            if (!isstatus){
                share.setFenxiangStatus(null);
                String url = javascript
                        .jianPar2(javascript.getWebView()
                                .getUrl());
                share.setShareType(StyleUtil.WEB12);
                share.postShareWeb11(getFenxiangTitle(), getDescription(),
                        JavascriptData.jiaSrc(url), R.drawable.share_icon);
            }
        }

        /**
         * Lets JavascriptData clean up, then finishes the host activity with RESULT_OK and an
         * empty intent.
         */
        public void finishWebView() {
            javascript.finishWebView();
            Intent mintent = new Intent();
            getMyBfa().setResult(Activity.RESULT_OK, mintent);
            getMyBfa().finish();

        }

        /**
         * Builds the settings popup. The seek bar spans 0 to 255, the range of SCREEN_BRIGHTNESS,
         * starting at the current system value or 127 when none is set; only releasing the thumb
         * writes, switching the brightness mode to manual first so the written value takes effect.
         */
        public void initPopupWindow() {
            View personalView = getMyBfa().getLayoutInflater().inflate(
                    R.layout.popup_window, null);
            SeekBar seekBar = (SeekBar) personalView.findViewById(R.id.seekBar);
            seekBar.setMax(255);
            seekBar.setProgress(Settings.System.getInt(
                    getMyBfa().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 127));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                int progress = seekBar.getProgress();
                                Settings.System.putInt(
                                        getMyBfa().getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                                Settings.System.putInt(
                                        getMyBfa().getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS,
                                        progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onProgressChanged(SeekBar seekBar,
                                                          int progress, boolean fromUser) {
                            }
                        });

            popupWindow = new PopupWindow(personalView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // A background drawable together with focus and outside-touchable lets outside taps
            // and back dismiss the popup; a tap on its own background view dismisses it too.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // The font buttons use the fragment's click handling, the btnXiao, btnZhong and btnDa
            // cases.
            xiao = (Button) personalView.findViewById(R.id.btnXiao);
            xiao.setOnClickListener(this);
            zhong = (Button) personalView.findViewById(R.id.btnZhong);
            zhong.setOnClickListener(this);
            da = (Button) personalView.findViewById(R.id.btnDa);
            da.setOnClickListener(this);
            personalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        @Override
        public void onDestroy() {
            // The WebView is stopped, emptied and destroyed before the base teardown; popupWindow
            // is dropped afterwards.
            if (javascript != null && javascript.getWebView() != null) {
                javascript.getWebView().stopLoading();
                javascript.getWebView().removeAllViews();
                javascript.getWebView().destroy();
            }
            super.onDestroy();
            popupWindow = null;
        }

        /**
         * Entry point for loads. Null or empty URLs are ignored. With no network (type -1) the
         * base handler gets the network-settings message and myhandler shows the error layout
         * tagged with this URL. When addsession is on and the URL has no t= yet,
         * JavascriptData.addPar adds parameters; the status check then runs on a new thread.
         */
        public void setURL(String url) {
            if (url == null || url.equals("")) {
                return;
            }
            if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
                DoNetWork.sendNetSetMsg(getHandler());
                Message message = new Message();
                message.what = 404;
                message.obj = url;
                myhandler.sendMessage(message);
                return;
            }
            if (getAddSession() && !url.contains("t=")) {
                url = JavascriptData.addPar(url, getAddSession(), true);
            }
            new Thread(new MyLoadUrlRunable(url)).start();
        }

        public class MyLoadUrlRunable implements Runnable {
            String url;

            public MyLoadUrlRunable(String inUrl) {
                url = inUrl;
            }

            @Override
            public void run() {
                Message message = new Message();
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (javascript
                            .getRespStatus(url) != 200) {
                        message.what = 404;
                    } else {
                        message.what = 200;
                    }
                } else {
                    if (url.startsWith("www.")) {
                        url = "http://" + url;
                    } else {
                        url = "http://www." + url;
                    }
                    if (javascript
                            .getRespStatus(url) != 200) {
                        message.what = 404;
                    } else {
                        message.what = 200;
                    }
                }
                message.obj = url;
                myhandler.sendMessage(message);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode,
                                     Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwards results to the share helper once initUI has created it.
            if (share != null) {
                share.onActivityResult(requestCode, resultCode, data);
            }
        }

        public String getDescription() {
            return fenxiangDescription;
        }

        public void setDescription(String description) {
            this.fenxiangDescription = description;
        }

        @Override
        public void gotoDengLu(int fromtype) {
            // isDenglu is cleared before opening login so onResume reloads the page if login
            // succeeds; request code 8 is used by each screen this fragment starts for a result.
            Bundle bundle = new Bundle();
            bundle.putInt("fromType", fromtype);
            Intent intent = new Intent(getMyBfa(), DengLuActivity.class);
            bundle.putBoolean("inDengLu", true);
            bundle.putString("formActivityName", getMyBfa().getClass().getName());
            intent.putExtras(bundle);
            isDenglu = false;
            getMyBfa().startActivityForResult(intent, 8);
        }

        @Override
        public void checkZhuCheType() {
            // Requests two switch flags, using MSG_SwitchFlg_WEBVIEW as the message code whose
            // case in doMessage reads them and opens registration.
            DoNetWork.getSwitchFlg(this,
                    Constants.MSG_SwitchFlg_WEBVIEW,
                    new String[]{"U_SWITCH_EXTENSION", "U_REGCODE_O"});
        }

        public void gotoZhuCe(boolean hasRegu, boolean showTuijianma, String actid) {
            // Opens registration marked as started from javascript; hasRegu and showTuijianma
            // become the yanzhengma and yaoqingma extras.
            Bundle bundle = new Bundle();
            Intent intent = new Intent(getMyBfa(),
                    ZhuCeZhangHuActivity.class);
            bundle.putBoolean("yanzhengma", hasRegu);
            bundle.putString("form", "javascript");
            bundle.putString("actid", actid);
            bundle.putBoolean("inDengLu", false);
            bundle.putBoolean("yaoqingma", showTuijianma);
            intent.putExtras(bundle);
            isDenglu = false;
            getMyBfa().startActivityForResult(intent, 8);

        }

        @Override
        public void gotoXuanHao(String caizhong) {
            // Opens number picking only for lottery types listed in Constants.zhichicp; other
            // types get a not-supported notice.
            PeriodData pd = new PeriodData();
            pd.setLotteryNo(caizhong);
            int type = pd.getLotteryType();
            if (Constants.zhichicp.contains(type)) {
                Intent intent = new Intent();
                intent.setClass(getMyBfa(), TouZhuXuanHaoActivity.class);
                intent.putExtra("LotteryType", type);
                intent.putExtra("xiugaiindex", -1);
                intent.putExtra("goucaiche", false);
                intent.putExtra("from", 0);
                isDenglu = false;
                getMyBfa().startActivityForResult(intent, 8);
            } else {
                createTiShiDialog(getMyBfa(),
                        UILApplication.getResString(R.string.caizhongbuzhichi));
            }

        }

        @Override
        public void gotoCanSai(int type) {
            isDenglu = false;
            gotoCanSai(type, Constants.user.userIdT, Constants.user.userName);
        }

        public void gotoTiXian() {
            // With a complete profile, personal info is fetched under MSG_TIXIAN_INFO, whose case
            // in doMessage opens withdrawal; otherwise a confirm dialog with DLG_TIXIAN_SHIMING
            // leads to the password check in dialog.
            if (Constants.user.isComplete()) {
                DoNetWork.doGetPersonalInfo(this, Constants.MSG_TIXIAN_INFO,true,Constants.user.userName, Constants.user.userIdT);
            } else {
                createQueRenDialog(this, "提现前首先进行实名认证",
                        Constants.DLG_TIXIAN_SHIMING);
            }
        }

        @Override
        public void fenXiangStatus(int type, int fxType) {
            // Calls the page's fcggl_sharecallback once for each share that started and then
            // completed with fxType 200; isShare keeps a completion without a start from firing
            // it.
            if (type==STATUS_START){
                isShare = true;
            }else if (type==STATUS_COMPLETE&&fxType==200&&isShare){
                javascript.getWebView().loadUrl("javascript:fcggl_sharecallback()");
                isShare = false;
            }
        }

        @Override
        public void doMessage(Message msg) {
            // Ignored once the fragment is detached, since most cases touch views.
            if (!isAdded()) {
                return;
            }
            super.doMessage(msg);
            switch (msg.what) {
                // Rebuilds the right buttons from power_num: 3 gives image buttons with both
                // settings and share, 0 or an unknown number gives none. arg1 0, as sent by
                // showSource, recreates the buttons; any other arg1 only makes them visible.
                case Constants.MSG_WEBVIEW_RIGHTBTN:
                    btntype = TYPE_NONE;
                    btnImgtype = TYPE_IMG_ALL;
                    switch (power_num) {
                        case 0:
                            btntype = TYPE_NONE;
                            break;
                        case 1:
                            btntype = TYPE_IMG;
                            btnImgtype = TYPE_IMG_SETTING;
                            break;
                        case 2:
                            btntype = TYPE_IMG;
                            btnImgtype = TYPE_IMG_FENXIANG;
                            break;
                        case 3:
                            btntype = TYPE_IMG;
                            btnImgtype = TYPE_IMG_ALL;
                            break;
                    }
                    if (msg.arg1 == 0) {
                        initRightBtn(btntype, btnImgtype);
                    } else {
                        setRightVisibility(View.VISIBLE);
                    }
                    break;
                case Constants.MSG_WEBVIEW_TITLE:
                    String title = (String) msg.obj;
                    // A null, empty or fx title blanks the title bar.
                    if (title != null && !title.equals("fx")
                            && !title.equals("")) {
                        titleView.setTitleText(title);
                    } else {
                        titleView.setTitleText("");
                    }
                    break;
                case Constants.MSG_WEBVIEW_CLOSE:
                    finishWebView();
                    break;
                case Constants.MSG_WEBVIEW_REFRESH:
                    onRefreshWebView();
                    break;
                case Constants.MSG_WEBVIEW_GOBACK:
                    doBtnLeft();
                    break;
                case Constants.MSG_WEBVIEW_FENXIANG:
                    fenxiangJS(msg);
                    break;
                // Reads code/value pairs from message.body.list in the JSON reply; U_REGCODE_O
                // equal to 1 turns on the first registration option and U_SWITCH_EXTENSION equal
                // to 1 the second. A parse error is printed, the flags stay false and registration
                // still opens.
                case Constants.MSG_SwitchFlg_WEBVIEW: {
                    boolean rechargestatus = false;
                    boolean tuijianma = false;
                    try {
                        HashMap<String, String> maps = new HashMap<String, String>();
                        JSONObject json = new JSONObject((String) msg.obj);
                        JSONObject mess = json.getJSONObject("message");
                        String body = JSonAPI.getJSonString(
                                (JSONObject) mess.get("body"), "list");
                        if (body != null && !body.equals("[]")
                                && !body.equals("")) {
                            JSONArray array = new JSONArray(body);
                            for (int i = 0; i != array.length(); i++) {
                                JSONObject jsonobject = array.getJSONObject(i);
                                String code = jsonobject.getString("code");
                                String value = jsonobject.getString("value");
                                // Pairs with an empty code or value are skipped; a repeated code
                                // keeps its last value.
                                if (!code.equals("") && !value.equals("")) {
                                    maps.put(code, value);
                                }
                            }
                        }
                        String rechargeflg = maps.get("U_REGCODE_O");
                        if (rechargeflg != null) {
                            rechargestatus = rechargeflg.equals("1");
                        } else {
                            rechargestatus = false;
                        }
                        String tuijianflg = maps.get("U_SWITCH_EXTENSION");
                        if (tuijianflg != null) {
                            tuijianma = tuijianflg.equals("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    gotoZhuChe(rechargestatus, tuijianma, "0");
                }
                break;
                // This message code opens registration with both options off and an empty actid.
                case 1002013411: {
                    gotoZhuChe(false, false,"");
                }

                break;
                case Constants.MSG_TIXIAN_INFO: {
                    // Reply to gotoTiXian's info request: opens the withdrawal screen and clears
                    // isDenglu so the next resume can refresh the page.
                    Intent intent = new Intent(getMyBfa(), TiXianActivity.class);
                    isDenglu = false;
                    startActivity(intent);
                }
                break;
            }

        }

        @Override
        public void doDialogYesFragment(int requestCode) {
            // Both the real-name prompt and the wrong-password retry lead to the password dialog.
            super.doDialogYesFragment(requestCode);
            switch (requestCode) {
                case Constants.DLG_TIXIAN_SHIMING:
                    dialog(Constants.user.password);
                    break;
                case Constants.DLG_CHECKPSW_ERROR:
                    dialog(Constants.user.password);
                    break;
            }
        }

        /**
         * Asks for the password and compares the typed text with pass2 exactly; a match opens
         * real-name verification, a mismatch shows a retry dialog whose confirm, through
         * doDialogYesFragment, opens this dialog again.
         */
        public void dialog(final String pass2) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(
                    getMyBfa());
            builder.setMessage("为保证您的账号安全,资料变更前需进行密码验证.")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String pass = builder.getInputText2();
                            if (pass.equals(pass2)) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(),
                                        GeRenShiMingRenZheng.class);
                                startActivity(intent);
                            } else {
                                dialog.dismiss();
                                createQueRenDialog(
                                        WebViewFragment.this,
                                        "",
                                        "密码输入有误",
                                        "重新输入",
                                        "取消", Constants.DLG_CHECKPSW_ERROR);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.createInput().show();
        }

        public String getFenxiangTitle() {
            return fenxiangTitle;
        }

        public void setFenxiangTitle(String fenxiangTitle) {
            this.fenxiangTitle = fenxiangTitle;
        }


        @Override
        public void doRefresh(int requestCode) {
            onRefreshWebView();
        }

        @Override
        public int isKuai3() {
            return getTitleBGType()==0?2:1;
        }
    }

}
