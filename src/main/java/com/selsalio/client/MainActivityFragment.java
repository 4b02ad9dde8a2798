/*
 * Runs the app's main screen: a sliding pane whose menu side holds either a personal page or a
 * login page, and whose content side switches among five bottom-toolbar tabs. initUI shows the
 * splash, starts a looper thread for first-run loading, and posts message 8889. Handling 8889
 * registers the broadcast receiver, builds the menu and fills the tab list; MSG_SHOW_SPLASH later
 * ends the splash, binds AppStatusService and routes push or intro launches. Tab changes go
 * through doTabClick and setCurrentItem, which hand fragments to switchContent, except index 2,
 * which starts AnalysisMainActivity instead. Pane slide callbacks scale and shift both panes, and
 * onDestroy undoes the thread, binding, listeners, receiver and fragments.
 */
package com.selsalio.client;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ScreenListener;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.analysis.AnalysisMainActivity;
import com.selsalio.client.analysis.base.SelectLotteryBoard;
import com.selsalio.client.analysis.db.DBManager;
import com.selsalio.client.fengqiang.FengQiangMainFragment;
import com.selsalio.client.fengqiang.FengQiangShouYeWebView;
import com.selsalio.client.fenxi.FenXiContentFragment;
import com.selsalio.client.fenxi.FenXiFragment;
import com.selsalio.client.geren.DengLuFragment;
import com.selsalio.client.geren.GeRenMainPageFragment;
import com.selsalio.client.jiaoxue.JieShaoActivity;
import com.selsalio.client.kaijiang.KaiJiangFragment;
import com.selsalio.client.kaijiang.KaiJiangQuanGuoFragment;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ty.AppStatusService;
import com.selsalio.client.ui.MySlidingPaneLayout;
import com.selsalio.client.zhuye.ZhuYeContentFragment;
import com.selsalio.client.zixun.ZiXunFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the listener for screen events (onScreenOff, onUserPresent, onScreenOn), for the sliding
 * pane (onPanelOpened, onPanelClosed, onPanelSlide) and for AppStatusService (AppStatusChanged).
 */
public class MainActivityFragment extends BaseActivity.BaseFragment implements ScreenListener.ScreenStateListener, SlidingPaneLayout.PanelSlideListener, AppStatusService.AppStatusChange {
    /**
     * Positions in menuFragmentList; initMenuViews adds the personal page first and the login page
     * second, so these two values must keep matching that order.
     */
    private static final int CHILD_GEREN = 0;
    private static final int CHILD_DENGLU = 1;
    /**
     * Menu fragment now shown in slidingpane_menu, or null before the first switch;
     * switchMenuContent compares the target against it to skip a repeat switch, and hides it
     * before showing the next one.
     */
    private Fragment mContentMenu;

    /**
     * 所有顶级Fragment。
     */
    public List<BaseActivity.BaseFragment> fragments = new ArrayList<BaseActivity.BaseFragment>();

    /**
     * 所有顶级个人Fragment
     */
    public List<BaseActivity.BaseFragment> menuFragmentList = new ArrayList<BaseActivity.BaseFragment>();
    /**
     * Index into both fragments and tab_resid. It is restored from the "tabindex" key in
     * onCreateView and saved in onSaveInstanceState. It never becomes 2, because setCurrentItem
     * returns before assigning when 2 is requested.
     */
    private int mCurSelectTabIndex = 0;// 当前的tab索引。默认首页为0
    private View currentView;
    private MySlidingPaneLayout slidingPaneLayout;
    public View slidingpane_menu;
    public View slidingpane_context;
    /**
     * Holds the menu position that initMenuFragment last chose; it is written only there.
     */
    private int menuIndex = CHILD_DENGLU;
    /**
     * Toolbar button ids in tab order. Position i must match fragments.get(i), because initViews
     * tags each button with i as a string and processButtonFragment parses that tag back into a
     * tab index.
     */
    private final int[] tab_resid = {R.id.btn_toolbar_zhuye, R.id.btn_toolbar_fengqiang,
            R.id.btn_toolbar_analysis,
            R.id.btn_toolbar_kaijiang, R.id.btn_toolbar_fenxi};

    /**
     * Handled in doMessage with arg1 as the tab index to select.
     */
    private static final int MSG_MAKE_CURRENT_FRAGEMTN = 6791;
    /**
     * Posted by showSplash with a 3 second delay; handling it ends the splash and does the
     * post-startup work.
     */
    private static final int MSG_SHOW_SPLASH = 8888;
    AppStatusService myAppStatusService;
    MyLoginSucReceiver myLoginSuc;
    StartThread startThread;
    ScreenListener sscreenlistener;

    /**
     * Looper of StartThread, kept so that onDestroy can quit it; without that, Looper.loop() in
     * run() would never return.
     */
    Looper myStartLooper;

    /**
     * Undoes setup: it quits the loader thread's looper, unbinds the service, detaches the pane,
     * screen and broadcast listeners, and removes each tab and menu fragment that is still added.
     * Removal uses commitAllowingStateLoss because instance state may already be saved at this
     * point. Both fragment lists are null afterwards.
     */
    @Override
    public void onDestroy() {
        setChildFragment(null);
        if (startThread != null) {
            // Interrupting the thread does not end Looper.loop(); quitting the stored looper is
            // what lets run() return.
            startThread.interrupt();
            if (myStartLooper != null) {
                myStartLooper.quit();
                myStartLooper = null;
            }
            startThread = null;
        }

        displayMetrics = null;
        // Unbinds whenever bindService was called, connected or not; myAppStatusService is set in
        // onServiceConnected together with mBound.
        if (mBindRequested && serviceConn != null) {
            getMyBfa().unbindService(serviceConn);
            // The callback is cleared before the reference is dropped, so the service stops
            // calling AppStatusChanged on this fragment.
            if (myAppStatusService != null) myAppStatusService.setAppStatusChange(null);
            serviceConn = null;
            mBound = false;
            mBindRequested = false;
        }
        myAppStatusService = null;
        if (getSlidingPaneLayout() != null)
            getSlidingPaneLayout().setPanelSlideListener(null);
        if (sscreenlistener != null) {
            sscreenlistener.unregisterListener();
            sscreenlistener = null;
        }
        if (myLoginSuc != null) {
            getMyBfa().unregisterReceiver(myLoginSuc);
            myLoginSuc = null;
        }
        if (fragments != null) {
            // Each added fragment is removed in its own transaction; fragments that were never
            // added are skipped.
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i).isAdded())
                    fragmentManager.beginTransaction().remove(fragments.get(i)).commitAllowingStateLoss();
            }
            fragments.clear();
            fragments = null;
        }
        if (menuFragmentList != null) {
            for (int i = 0; i < menuFragmentList.size(); i++) {
                if (menuFragmentList.get(i).isAdded())
                    fragmentManager.beginTransaction().remove(menuFragmentList.get(i)).commitAllowingStateLoss();
            }
            menuFragmentList.clear();
            menuFragmentList = null;

        }

        mContentMenu = null;
        fragmentManager = null;
        currentView = null;
        slidingpane_menu = null;
        slidingpane_context = null;
        slidingPaneLayout = null;
        fragmentManager = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null)
            mCurSelectTabIndex = savedInstanceState.getInt("tabindex");
        currentView = inflater.inflate(R.layout.activity_homepage_main, null);
        slidingpane_menu = currentView.findViewById(R.id.slidingpane_menu);
        slidingpane_context = currentView.findViewById(R.id.slidingpane_content);
        return currentView;
    }

    /* 配置换肤 */
    public void changeToolBar(String obj) {
        // Type "2" is the default when parsing fails. Fields are written to Constants as they are
        // read, so a failure partway leaves the fields read before it updated.
        String type = "2";
        try {
            // Expects the JSON shape {"message":{"body":{...}}}; when the body has no "url", the
            // activity url falls back to the configured default string.
            JSONObject jsonObject = new JSONObject(obj).getJSONObject("message").getJSONObject("body");
            Constants.tab_huodong_url = JSonAPI.getJSonString(jsonObject, "url", Constants.getValByKey("ZBC4210001", UILApplication.onServer(getString(R.string.ZBC4210001))));
            type = JSonAPI.getJSonString(jsonObject, "type", "2");

            Constants.tab_huodong_normalImg = JSonAPI.getJSonString(jsonObject, "normalImg");
            Constants.tab_huodong_selectedImg = JSonAPI.getJSonString(jsonObject, "selectedImg");
            Constants.tab_huodong_timeId = JSonAPI.getJSonString(jsonObject, "timeId");
            Constants.tab_huodong_name = JSonAPI.getJSonString(jsonObject, "name");

        } catch (Exception e) {

        }
        ((TextView) currentView.findViewById(R.id.tv_toolbar_fengqiang)).setText(Constants.tab_huodong_name);

        // The activity-tab icon uses the selected image only while tab 1 is current; toolbar_02_s
        // and toolbar_02 are given as the drawables in the display options.
        ImageView iv_toolbar_fengqiang = ((ImageView) currentView.findViewById(R.id.iv_toolbar_fengqiang));
        if (mCurSelectTabIndex == 1) {
            UILApplication.displayImage(Constants.tab_huodong_selectedImg, iv_toolbar_fengqiang,
                    UILApplication.initOptions_Fang(R.drawable.toolbar_02_s, Bitmap.Config.RGB_565));
        } else
            UILApplication.displayImage(Constants.tab_huodong_normalImg, iv_toolbar_fengqiang,
                    UILApplication.initOptions_Fang(R.drawable.toolbar_02, Bitmap.Config.RGB_565));

        // The url is reset together with the type, and isZhichiHuodongType is set to true;
        // setCurrentItem reads that flag when tab 1 is entered.
        if (!Constants.zhichiHuodongType.contains(type)) {// 不支持的类型回退为默认类型2
            type = "2";
            Constants.tab_huodong_url = Constants.getValByKey("ZBC4210001", UILApplication.onServer(getString(R.string.ZBC4210001)));
            Constants.isZhichiHuodongType = true;
        }

        Constants.tab_huodong_type = type;

        // The size guard means the swap only happens once initViews has filled the list; before
        // that, initViews reads tab_huodong_type itself. Type "0" gives FengQiangMainFragment, "1"
        // gives ZiXunFragment and any other value gives the web view, as in initViews.
        if (fragments.size() > 1) {
            fragments.remove(1);
            if (Constants.tab_huodong_type.equals("0")) fragments.add(1, new FengQiangMainFragment());
            else if (Constants.tab_huodong_type.equals("1")) fragments.add(1, new ZiXunFragment());
            else fragments.add(1, new FengQiangShouYeWebView());
        }


    }

    /**
     * Called by AppStatusService after binding; turns the flag into message 27 when going to the
     * background or 28 when coming back.
     */
    public void AppStatusChanged(boolean inbackground) {
        if (inbackground) sendEmptyMessage(27);
        else sendEmptyMessage(28);
    }

    @SuppressLint("NewApi")
    @Override
    public void doMessage(Message msg) {
        // The base class gets every message first; codes not matched below, such as 27 and 28,
        // have no branch in this switch.
        super.doMessage(msg);
        switch (msg.what) {
            case Constants.MSG_OPEN_PANEL:// 打开侧滑菜单
                getSlidingPaneLayout().openPane();
                break;
            case Constants.MSG_CLOSE_PANEL:// 关闭侧滑菜单
                if (getSlidingPaneLayout().isOpen()) {
                    getSlidingPaneLayout().closePane();
                    Constants.closePanetime = System.currentTimeMillis();
                }
                break;
            case MSG_MAKE_CURRENT_FRAGEMTN:
                // For tab 0 an open menu is closed first. doTabClick is called as a non-click, so
                // a request for index 2 does not show the lottery selector.
                if (msg.arg1 == 0 && getSlidingPaneLayout().isOpen()) {
                    getSlidingPaneLayout().closePane();
                }
                doTabClick(msg.arg1, false, false);
                break;

            case Constants.MSG_ZHIBO_TO_KAIJIANG:// 切换到开奖
                if (getSlidingPaneLayout().isOpen()) {
                    getSlidingPaneLayout().closePane();
                }
                setCurrentItem(3);
                // arg1 is one-based here: arg1 1 selects KaiJiang page 0.
                changeKaiJiang(msg.arg1 - 1);
                break;
            case Constants.MSG_PUSH_TO_ANALYSISI:// 切换到数据分析
                if (getSlidingPaneLayout().isOpen()) {
                    getSlidingPaneLayout().closePane();
                }
                // When no dsLottery choice is stored, the selector popup is shown and handling
                // stops before any tab change. Otherwise setCurrentItem(2) starts
                // AnalysisMainActivity instead of switching fragments.
                if (!showLotterySelect()) return;
                setCurrentItem(2);
                changeAnalysis(msg.arg1);
                break;
            case Constants.MSG_PUSH_TO_FENGQIANG:// 切换到活动tab
                if (getSlidingPaneLayout().isOpen()) {
                    getSlidingPaneLayout().closePane();
                }
                setCurrentItem(1);
                changeFengQiang(msg.arg1);
                break;
            case Constants.MSG_PUSH_TO_FENXI:// 切换到分析
                if (getSlidingPaneLayout().isOpen()) {
                    getSlidingPaneLayout().closePane();
                }
                setCurrentItem(4);
                changeFenXi(msg.arg1);
                break;
            case Constants.MSG_PUSH_TO_GEREN:// 回到首页并打开侧滑菜单
                // Goes to the home tab before opening the pane, since setTabFragment allows
                // sliding (setCanzuyouhuadong true) only for the home fragment.
                setCurrentItem(0);
                getSlidingPaneLayout().openPane();
                break;

            case MSG_SHOW_SPLASH:
                // Runs 3 s after showSplash. mBindRequested is set right after bindService so that
                // onDestroy unbinds even if onServiceConnected has not run yet. Three routes
                // follow: a push launch, a first run with the intro not yet shown, and a normal
                // start.
                Bundle bundle = getMyBfa().getIntent().getExtras();
                // Missing extras count as not a push.
                boolean isPush = bundle != null ? bundle.getBoolean("push") : false;
                Intent intent = new Intent(getMyBfa(), AppStatusService.class);
                getMyBfa().bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
                mBindRequested = true;
                if (isPush) {
                    currentView.findViewById(R.id.bgsplash).setVisibility(View.GONE);
                    Constants.isShowingSplash = false;
                    currentView.findViewById(R.id.slidingpanellayout).setVisibility(View.VISIBLE);
                    Constants.isShowSplash = true;
                    sendMessageDelayed(new Runnable() {
                        public void run() {
                            // bundle cannot be null here, because isPush can only be true when the
                            // intent had extras.
                            doPush(bundle.getBundle("pushdata"));
                        }
                    }, 500);

                } else if (!Constants.jieshaoisShow) {
                    // The intro activity is started for a result under ACTIVITY_JIAOXUE; the
                    // service info and update check are delayed 500 ms behind it.
                    Intent intent1 = new Intent(getMyBfa(), JieShaoActivity.class);
                    getMyBfa().startActivityForResult(intent1, Constants.ACTIVITY_JIAOXUE);
                    sendMessageDelayed(new Runnable() {
                                           public void run() {
                                               if (Constants.user.isDenglu) getServiceInfo();
                                               DoNetWork.getJianChaGengXin(MainActivityFragment.this, Constants.MSG_MAIN_JCGX, false);
                                           }
                                       }
                            , 500);
                } else {
                    if (Constants.user.isDenglu) getServiceInfo();
                    // A saved start tab of 2 opens the analysis activity, so the splash is left
                    // visible in that case; any other non-zero tab hides it after the switch. Tab
                    // 0 shows the K3 dialog and then hides the splash.
                    if (Constants.zhcwMainTabIndex != 0) {
                        doTabClick(Constants.zhcwMainTabIndex, false, true);
                        if (Constants.zhcwMainTabIndex != 2) {
                            currentView.findViewById(R.id.bgsplash).setVisibility(View.GONE);
                            Constants.isShowingSplash = false;
                        }
                    } else {
                        showK3LiJiLingQuDialog();
                        currentView.findViewById(R.id.bgsplash).setVisibility(View.GONE);
                        Constants.isShowingSplash = false;
                    }
                    currentView.findViewById(R.id.slidingpanellayout).setVisibility(View.VISIBLE);
                    Constants.isShowSplash = true;
                    DoNetWork.getJianChaGengXin(this, Constants.MSG_MAIN_JCGX, false);

                }
                break;
            case Constants.MSG_ZCWTable:
                changeToolBar((String) msg.obj);
                break;

            case 8889:
                // Posted 500 ms after initUI. When the launch intent carries RY_PUSH, the IM
                // client is reconnected with PUSH_TOKEN, using the Uri in PUSH_INTENT.
                if (getMyBfa().getIntent() != null && getMyBfa().getIntent().getExtras() != null) {
                    if (getMyBfa().getIntent().getExtras().getBoolean("RY_PUSH")) {
                        Uri uri = getMyBfa().getIntent().getParcelableExtra("PUSH_INTENT");
                        String token = getMyBfa().getIntent().getStringExtra("PUSH_TOKEN").toString();

                        String pushData = null;
                        String targetId = null;
                        // When the first path segment is "conversation", the last segment is
                        // upper-cased to name a ConversationType constant, and valueOf throws for
                        // a name it does not know. Any other path uses its last segment as
                        // msgType.
                        String msgType = uri.getPathSegments().get(0);
                        if (msgType.equals("conversation")) {
                            msgType = uri.getPathSegments().get(0);
                            pushData = (Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.getDefault()))).toString();
                            targetId = uri.getQueryParameter("targetId").toString();
                        } else {
                            msgType = uri.getLastPathSegment();
                        }

                        reconnect(token, msgType, pushData, targetId);
                    }

                }

                // This is the only place the receiver is registered, and onDestroy unregisters it.
                // Its actions include login, logout, location reset and hiding the splash.
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.selsalio.client.base.Login");
                filter.addAction("com.selsalio.client.base.location.R");
                filter.addAction("com.selsalio.client.base.Logout");
                filter.addAction("com.selsalio.client.base.QIANTAI");
                filter.addAction("com.selsalio.client.base.HOUTAI");
                filter.addAction("com.selsalio.client.base.hideflash");
                myLoginSuc = new MyLoginSucReceiver();
                getMyBfa().registerReceiver(myLoginSuc, filter);

                // Builds the menu first, then initMainUI fills fragments through initViews and
                // selects the saved tab.
                initLeftMenuFragment();
                initMainUI();

                break;

        }
    }

    public void strartTimer() {
        // getHandler() runs on the calling thread before the loader thread starts. StartThread is
        // started at most once: while startThread is set, later calls do nothing.
        getHandler();
        if (startThread == null) {
            startThread = new StartThread();
            startThread.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void initUI() {
        // When the splash is shown, 8889 (posted for 500 ms) is handled before MSG_SHOW_SPLASH
        // (posted for 3 s), so the tabs exist when the splash handler selects the saved tab;
        // doTabClick returns quietly if they do not. When isShowSplash is already true, showSplash
        // posts no MSG_SHOW_SPLASH, so the service bind in that handler does not run on this path.
        setSlidingPaneLayout((MySlidingPaneLayout) currentView.findViewById(R.id.slidingpanellayout));
        slidingPaneLayout.setOnClickListener(null);
        slidingpane_context.setOnClickListener(this);
        showSplash();
        strartTimer();
        sendEmptyMessage(8889, 500);
    }

    /**
     * Prepares a Looper on its own thread. It runs setup once per process, guarded by
     * Constants.first: location if no "dsk3pn" is saved, initData, opening the 3D and K3
     * databases, and refreshing the 3D data with the 3D handle. It then loads network data and
     * stays in Looper.loop() until onDestroy quits the looper.
     */
    private class StartThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            myStartLooper = Looper.myLooper();

            if (Constants.first) {
                if (getSharedPreferencesString("dsk3pn", "").equals("")) {
                    ((MainActivity) getMyBfa()).startLocation(getMyBfa());
                }
                getMyBfa().initData(getMyBfa());
                SQLiteDatabase database = DBManager.getDBManager(UILApplication.getContext()).openDatabase(DBManager.DB_TYPE_3D);
                DBManager.getDBManager(UILApplication.getContext()).openDatabase(DBManager.DB_TYPE_K3);
                DBManager.getDBManager(UILApplication.getContext()).openDatabase(DBManager.DB_TYPE_K3);
                update3DDB_Net(database);
                // first is cleared only after every step above has returned, so an exception
                // leaves it true.
                Constants.first = false;
            }
            // isloading takes the boolean that getNetData returns.
            Constants.isloading = getNetData(getMyBfa());
            Looper.loop();
        }
    }

    /**
     * Connects the IM client with the push token. Only a successful connect for a "conversation"
     * push opens the conversation screen through gotoRongYun; the error and bad-token callbacks do
     * nothing, and exceptions from connect are printed.
     */
    private void reconnect(String token, final String msgType, final String pushData, final String targetId) {
        try {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {

                    if (msgType.equals("conversation")) {
                        gotoRongYun();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }

                @Override
                public void onTokenIncorrect() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showSplash() {
        // isShowSplash is a static flag and MSG_SHOW_SPLASH sets it to true. After that, a
        // recreated fragment skips the splash and shows the sliding layout at once.
        if (!Constants.isShowSplash) {
            currentView.findViewById(R.id.bgsplash).setVisibility(View.VISIBLE);
            Constants.isShowingSplash = true;
            currentView.findViewById(R.id.slidingpanellayout).setVisibility(View.GONE);
            sendEmptyMessage(MSG_SHOW_SPLASH, 3 * 1000);
            setSplash(currentView.findViewById(R.id.bgsplash));
        } else {
            currentView.findViewById(R.id.bgsplash).setVisibility(View.GONE);
            Constants.isShowingSplash = false;
            currentView.findViewById(R.id.slidingpanellayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化主界面
     */
    public void initMainUI() {
        // maxMargin is a tenth of the screen height. On a 1920-pixel-high screen it is 192, the
        // largest top and bottom margin that onPanelSlide gives the content pane.
        getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        maxMargin = displayMetrics.heightPixels / 10;

        // A transparent shadow and zero fade colours leave the scaling in onPanelSlide as the only
        // visible effect of sliding.
        getSlidingPaneLayout().setShadowResource(R.drawable.transparent);
        getSlidingPaneLayout().setCoveredFadeColor(0);
        getSlidingPaneLayout().setSliderFadeColor(0);
        getSlidingPaneLayout().setPanelSlideListener(this);

        // Registers for screen events; onScreenOff, onUserPresent and onScreenOn receive them
        // until onDestroy unregisters.
        sscreenlistener = new ScreenListener(getMyBfa());
        sscreenlistener.begin(this);
        initViews();
        // Must follow initViews, because setCurrentItem indexes into fragments.
        setCurrentItem(mCurSelectTabIndex);
    }

    public void initLeftMenuFragment() {
        // Skips when the host activity is gone or finishing, since the menu switch commits a
        // fragment transaction.
        if (getMyBfa() == null || getMyBfa().isFinishing()) {
            return;
        }
        initMenuFragment();
    }

    @Override
    public void onScreenOff() {
        // Broadcast app-wide through the application context, so it does not depend on this
        // fragment's activity.
        Intent intent = new Intent("com.selsalio.client.base.LOCK");
        UILApplication.getContext().sendBroadcast(intent);
    }

    @Override
    public void onUserPresent() {
        // After unlock, UNLOCK is always broadcast. The rest runs only while the app is in the
        // foreground: reinitialise data when CHANNELID is empty, request the status, refresh the
        // 3D data with no open database, and maybe log in again automatically.
        if (getMyBfa() == null) return;
        Intent intent = new Intent("com.selsalio.client.base.UNLOCK");
        UILApplication.getContext().sendBroadcast(intent);
        if (!UILApplication.isForeground(getMyBfa())) return;
        if (Constants.CHANNELID.equals("")) getMyBfa().initData(getMyBfa());

        DoNetWork.getMaShangJiangstatus(MainActivityFragment.this, Constants.MSG_AWARDCODE_ACTIVITYSTUTS, false);

        update3DDB_Net(null);

        if (Constants.user != null && Constants.user.isDenglu) {
            // Whole minutes since login, using integer division. For example, 59 s gives 0 and
            // skips the auto-login, while 61 s gives 1 and runs it, provided saved login data
            // exists.
            long longtime = (System.currentTimeMillis() - Constants.user.dengluTime) / 1000 / 60;
            if ((longtime > 0) && !Constants.user.saveDataInDengLu.equals(""))
                DoNetWork.getLoginZiDongDengLu(getMyBfa(), Constants.user.saveDataInDengLu,
                        Constants.user.password, Constants.MSG_ZIDONGDENGLU);
        }
    }

    public MySlidingPaneLayout getSlidingPaneLayout() {
        return slidingPaneLayout;
    }

    public void setSlidingPaneLayout(MySlidingPaneLayout slidingPaneLayout) {
        this.slidingPaneLayout = slidingPaneLayout;
    }

    /**
     * 显示或者关闭 你有最新消息
     */
    public void setZuiXinNews(boolean vis) {
        // getTabFragment(0) returns null before initViews, so early calls only reach the menu
        // page; the menu getters build the menu list if it is empty.
        ZhuYeContentFragment zhuyeFragment = (ZhuYeContentFragment) getTabFragment(0);
        if (zhuyeFragment != null) {
            zhuyeFragment.setZuiXinNew(vis);
        }
        GeRenMainPageFragment gerenFragment = getGerenFragmentsInMenu();
        if (gerenFragment != null) {
            gerenFragment.setZuiXinNew(vis);
        }
    }

    public void setzf(boolean isOpen) {
        ZhuYeContentFragment zhuyeFragment = (ZhuYeContentFragment) getTabFragment(0);
        if (zhuyeFragment != null) {
            zhuyeFragment.setzf(isOpen);
        }
    }

    /**
     * The personal page receives the flag through setZuiXinNew, while the home and login pages
     * receive it through setZuiXinKeFu.
     */
    public void setZuiXinKeFu(boolean visibility) {
        ZhuYeContentFragment zhuyeFragment = (ZhuYeContentFragment) getTabFragment(0);
        if (zhuyeFragment != null) {
            zhuyeFragment.setZuiXinKeFu(visibility);
        }
        GeRenMainPageFragment gerenFragment = getGerenFragmentsInMenu();
        if (gerenFragment != null) {
            gerenFragment.setZuiXinNew(visibility);
        }
        DengLuFragment dengluFragment = getDengluFragmentsInMenu();
        if (dengluFragment != null) {
            dengluFragment.setZuiXinKeFu(visibility);
        }

    }

    /**
     * mBound is true only between onServiceConnected and either onServiceDisconnected or
     * onDestroy; mBindRequested records that bindService itself was called.
     */
    boolean mBound = false;
    boolean mBindRequested = false;
    /**
     * onDestroy sets this to null after unbinding.
     */
    ServiceConnection serviceConn = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast directly to AppStatusServiceBinder, which holds for a locally
            // bound service in the same process. The change callback is set before the status
            // listener is started.
            AppStatusService.AppStatusServiceBinder binder = (AppStatusService.AppStatusServiceBinder) service;
            myAppStatusService = binder.getAppStatusService();
            myAppStatusService.setAppStatusChange(MainActivityFragment.this);
            myAppStatusService.startStatusChangeListener();
            mBound = true;

        }
    };

    /**
     * initMainUI fills this, and its heightPixels drives both maxMargin and the scale values in
     * onPanelSlide.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();// 用于获取手机分辨率
    private int maxMargin = 0;
    /**
     * Last slide offset handled; onPanelSlide ignores a callback that repeats it.
     */
    float slideOffsetOld = 0f;

    @Override
    public void onPanelClosed(View panel) {
        isOpened = false;
        Constants.closePanetime = System.currentTimeMillis();
        InputMethodManager imm = (InputMethodManager) UILApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getMyBfa().getCurrentFocus() != null && getMyBfa().getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getMyBfa().getCurrentFocus().getWindowToken(), 0);
        }
    }

    boolean isOpened = false;

    @Override
    public void onPanelOpened(View panel) {
        if (!isOpened) {
            isOpened = true;
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Skipping a repeated offset avoids another setLayoutParams call for an unchanged value.
        if (slideOffsetOld == slideOffset) return;
        if (slidingPaneLayout.isOpen()) Constants.closePanetime = System.currentTimeMillis();
        slideOffsetOld = slideOffset;
        // Worked example with a 1920-pixel height (maxMargin 192): offset 0.5 gives a margin of 96
        // and a content scale of 1 - 0.5*192*2/1920 = 0.9. The menu also gets 0.9 and a
        // translation of -50. At offset 1 the content is at 0.8 and the menu at 1.0 with no shift.
        int margin = (int) (maxMargin * slideOffset);
        SlidingPaneLayout.LayoutParams params = (SlidingPaneLayout.LayoutParams) slidingpane_context.getLayoutParams();
        params.setMargins(0, margin, 0, margin);
        slidingpane_context.setLayoutParams(params);
        // setScaleX, setPivotX and setTranslationX exist from API level 11, so older devices get
        // only the margin change.
        if (Constants.apilevel >= 11) {
            // 内容区随滑动缩小，菜单区反向放大并平移
            float scale = 1.0f - slideOffset * maxMargin * 2 / displayMetrics.heightPixels;
            slidingpane_context.setScaleX(scale);
            slidingpane_context.setScaleY(scale);
            // The pivot is at the left edge and vertical middle, so each pane shrinks toward its
            // left-centre.
            slidingpane_context.setPivotX(0);
            slidingpane_context.setPivotY(displayMetrics.heightPixels / 2);
            float reverseOffset = 1 - slideOffset;
            scale = 1.0f - reverseOffset * maxMargin * 2 / displayMetrics.heightPixels;
            slidingpane_menu.setTranslationX(-100 + (100.0f * slideOffset));
            slidingpane_menu.setScaleX(scale);
            slidingpane_menu.setScaleY(scale);
            slidingpane_menu.setPivotX(0);
            slidingpane_menu.setPivotY(displayMetrics.heightPixels / 2);
            ((ZhuYeContentFragment) getTabFragment(0)).setLeftImageTouMing(reverseOffset);
        }
    }

    public Fragment getTabFragment(int position) {
        // Returns null for any position not yet filled, for example every position before
        // initViews runs; negative positions are not checked.
        if (fragments.size() <= position) {
            return null;
        }
        return fragments.get(position);
    }

    /**
     * Fragment of the current tab, or null while the list is shorter than the index.
     */
    public BaseActivity.BaseFragment getTabFragment() {
        if (fragments.size() <= mCurSelectTabIndex) {
            return null;
        }
        return fragments.get(mCurSelectTabIndex);
    }

    public void setmNewSelectTabIndex(int mCurSelectTabIndex) {
        setCurrentItem(mCurSelectTabIndex);
    }

    public int getTabIndex() {
        return mCurSelectTabIndex;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tabindex", mCurSelectTabIndex);
    }

    public void setDataAnalysisK3IsNew() {

    }

    /**
     * Index 2 logs one of two analytics events, depending on the stored dsLottery (0 gives the K3
     * event), starts AnalysisMainActivity and leaves the toolbar selection unchanged. Any other
     * index deselects the old button, resets tab 1's icon when leaving it, selects the new button,
     * swaps the fragment into R.id.pager and updates the child fragment. There is no same-index
     * check here; doTabClick filters that case.
     */
    public void setCurrentItem(int newSelectTabIndex) {
        if (newSelectTabIndex == 2) {
            if (getSharedPreferencesInt("dsLottery", -1) == 0) {
                setDataAnalysisK3IsNew();
                MobclickAgent.onEvent(getMyBfa(), "DAK3_Click__k3TabDSJ");
            } else MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_TabDSJ");
            Bundle bundle = new Bundle();
            Intent intent = new Intent(getMyBfa(), AnalysisMainActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }
        currentView.findViewById(tab_resid[mCurSelectTabIndex]).setSelected(false);

        if (mCurSelectTabIndex == 1) {
            ImageView toolbar_btn_fengqiang = ((ImageView) currentView.findViewById(R.id.iv_toolbar_fengqiang));
            UILApplication
                    .displayImage(Constants.tab_huodong_normalImg, toolbar_btn_fengqiang, UILApplication.initOptions_Fang(R.drawable.toolbar_02, Bitmap.Config.RGB_565));
        }
        mCurSelectTabIndex = newSelectTabIndex;

        if (mCurSelectTabIndex == 1) {
            ImageView toolbar_btn_fengqiang = ((ImageView) currentView.findViewById(R.id.iv_toolbar_fengqiang));
            UILApplication.displayImage(Constants.tab_huodong_selectedImg, toolbar_btn_fengqiang,
                    UILApplication.initOptions_Fang(R.drawable.toolbar_02_s, Bitmap.Config.RGB_565));
            // Entering tab 1 requests an update check only while isZhichiHuodongType is true,
            // which changeToolBar sets when it falls back to type 2.
            if (Constants.isZhichiHuodongType) {
                DoNetWork.getJianChaGengXin(MainActivityFragment.this, Constants.MSG_MAIN_JCGX, false);
            }
        }
        currentView.findViewById(tab_resid[mCurSelectTabIndex]).setSelected(true);
        switchContent(getChildFragmentManager(), fragments.get(mCurSelectTabIndex), R.id.pager);
        setTabFragment(fragments.get(mCurSelectTabIndex));
    }

    public void changeKaiJiang(int index) {
        // Forces KaiJiang to its first child page. If the nationwide page is added and has its
        // pager, that page is switched now; otherwise the index is stored in the static currIndex.
        // Failures, such as tabs not built yet, are printed and ignored.
        try {
            KaiJiangFragment kaijiang = (KaiJiangFragment) fragments.get(3);
            kaijiang.initChildFragment(0);
            if (kaijiang.getQuanguo().isAdded() && kaijiang.getQuanguo().getmPager() != null)
                kaijiang.getQuanguo().setCurFragment(index);
            else
                KaiJiangQuanGuoFragment.currIndex = index; // the page not built yet opens on it
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void changeAnalysis(int index) {

    }

    public void changeFengQiang(int index) {
        try {
            if (Constants.tab_huodong_type.equals("0")) {
                FengQiangMainFragment zixunFragment = (FengQiangMainFragment) fragments.get(1);
            } else if (Constants.tab_huodong_type.equals("1")) {
                ZiXunFragment zixunFragment = (ZiXunFragment) fragments.get(1);
            } else {
                FengQiangShouYeWebView fengQiangFragment = (FengQiangShouYeWebView) fragments.get(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void changeFenXi(int index) {

        // Hands the index to the FenXi tab's changeFragment; any failure, including tabs not built
        // yet, is printed and ignored.
        try {
            FenXiFragment zixunFragment = (FenXiFragment) fragments.get(4);
            zixunFragment.changeFragment(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化界面
     */
    private void initViews() {

        // Builds five tabs in tab_resid order: home, the activity tab chosen by tab_huodong_type,
        // an empty placeholder for analysis, KaiJiang and FenXi. The home fragment is given the
        // sliding layout. Entries are appended without clearing the list.
        ZhuYeContentFragment zhuye = new ZhuYeContentFragment();
        zhuye.slidingPaneLayout = getSlidingPaneLayout();
        fragments.add(zhuye);
        if (Constants.tab_huodong_type.equals("0")) {
            fragments.add(new FengQiangMainFragment());
        } else if (Constants.tab_huodong_type.equals("1")) {
            fragments.add(new ZiXunFragment());
        } else {
            fragments.add(new FengQiangShouYeWebView());
        }
        ImageView toolbar_btn_fengqiang = ((ImageView) currentView.findViewById(R.id.iv_toolbar_fengqiang));
        if (mCurSelectTabIndex == 1) {
            UILApplication.displayImage(Constants.tab_huodong_selectedImg, toolbar_btn_fengqiang,
                    UILApplication.initOptions_Fang(R.drawable.toolbar_02_s, Bitmap.Config.RGB_565));
        } else {
            UILApplication
                    .displayImage(Constants.tab_huodong_normalImg, toolbar_btn_fengqiang, UILApplication.initOptions_Fang(R.drawable.toolbar_02, Bitmap.Config.RGB_565));
        }
        // 数据分析tab以单独的Activity打开，此处仅占位
        BaseActivity.BaseFragment base = new BaseActivity.BaseFragment() {

            @Override
            public void initUI() {

            }

        };
        fragments.add(base);
        fragments.add(new KaiJiangFragment());
        fragments.add(new FenXiFragment());

        // Tags are the strings "0" to "4", and processButtonFragment parses them back, so a tag
        // must equal its fragment's position.
        for (int i = 0; i < tab_resid.length; i++) {
            currentView.findViewById(tab_resid[i]).setTag(i + "");
            currentView.findViewById(tab_resid[i]).setOnClickListener(this);
        }
        setFengQiangVisibility();

    }

    public boolean showLotterySelect() {
        // Returns true once a lottery choice is stored. With no choice (-1), it shows the selector
        // popup at the bottom of the window and returns false so that callers stop; the dismiss
        // listener does nothing.
        if (getSharedPreferencesInt("dsLottery", -1) == -1) {
            SelectLotteryBoard selectLotteryBoard = new SelectLotteryBoard(getMyBfa(), this);
            selectLotteryBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                }
            });
            selectLotteryBoard.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
            selectLotteryBoard.showAtLocation(getMyBfa().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            return false;
        }
        return true;
    }

    public void doTabClick(int index, boolean isOnclick, boolean show) {
        // Indexes past the built list are ignored, which also covers calls made before initViews.
        if (index >= fragments.size()) {
            return;
        }
        if (index == 2) {
            // A real click needs a stored lottery choice, and without one it stops at the selector
            // popup. A programmatic call goes on.
            if (isOnclick) {
                if (!showLotterySelect()) return;
            }
            // Only a programmatic call with nothing stored reaches the save of 0 (K3). A stored
            // choice of 1 refreshes the 3D numbers before the activity opens.
            int i = getSharedPreferencesInt("dsLottery", -1);
            if (i == -1) {
                saveSharedPreferencesInt("dsLottery", 0);
            }
            if (i == 1) {
                update3DKJNumber();
            }
            // AnalysisMainActivity is started only if ScreenManager does not already hold one.
            // "isd" is true for programmatic calls, and "needLingQu" carries show.
            if (!ScreenManager.getScreenManager().isHave(AnalysisMainActivity.class)) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(getMyBfa(), AnalysisMainActivity.class);
                intent.putExtra("isd", !isOnclick);
                intent.putExtra("needLingQu", show);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            return;
        }

        // Selecting the tab already shown does nothing, so the fragment is not switched again.
        if (mCurSelectTabIndex == index) {
            return;
        }
        setCurrentItem(index);
        // When FenXi is already added, entering it calls doNet on its first content page if
        // isFirst is false at that page's contentIndex.
        if (index == 4) {
            FenXiFragment zixunFragment = (FenXiFragment) fragments.get(index);
            if (zixunFragment.isAdded()) {
                FenXiContentFragment fenxifragment = (FenXiContentFragment) zixunFragment.fragmentsList.get(0);
                if (!fenxifragment.isFirst[fenxifragment.contentIndex])
                    fenxifragment.doNet();
            }
        }

        // After the switch, logs a navigation analytics event for the tab that was entered.
        switch (index) {
            case 0:
                MobclickAgent.onEvent(getMyBfa(), "daohang_click_zhuYe");
                break;
            case 1:
                MobclickAgent.onEvent(getMyBfa(), "daohang_click_fengQiang");
                break;
            case 2:
                if (getSharedPreferencesInt("dsLottery", 0) == 0) {
                    break;
                }
                update3DKJNumber();
                break;
            case 3:
                MobclickAgent.onEvent(getMyBfa(), "daohang_click_kaiJiang");
                break;
            case 4:
                MobclickAgent.onEvent(getMyBfa(), "daohang_click_fenXi");
                MobclickAgent.onEvent(getMyBfa(), "DAK3_Tab_DSJ");
                break;
            case 5:
                MobclickAgent.onEvent(getMyBfa(), "daohang_click_tiYan");
                break;

        }
    }

    @Override
    public void processButtonFragment(View v) {
        int i = v.getId();

        // The base class handles the click first. Each toolbar button then maps to doTabClick as a
        // real click, through its index tag.
        super.processButtonFragment(v);
        switch (i) {
            case R.id.btn_toolbar_zhuye:
            case R.id.btn_toolbar_fengqiang:
            case R.id.btn_toolbar_analysis:
            case R.id.btn_toolbar_kaijiang:
            case R.id.btn_toolbar_fenxi:
                doTabClick(Integer.parseInt(v.getTag() + ""), true, false);
                break;

        }
    }

    public void setTabFragment(Fragment tabFragment) {
        // Only the home fragment turns on the pane's setCanzuyouhuadong and the activity's
        // setIsqihaoAactivity; every other tab turns both off.
        setChildFragment((BaseActivity.BaseFragment) tabFragment);
        if (getChildFragment() instanceof ZhuYeContentFragment) {
            ZhuYeContentFragment m = (ZhuYeContentFragment) getChildFragment();
            getMyBfa().setIsqihaoAactivity(true);
            getSlidingPaneLayout().setCanzuyouhuadong(true);
        } else {
            getSlidingPaneLayout().setCanzuyouhuadong(false);
            getMyBfa().setIsqihaoAactivity(false);
        }
    }

    public View getCurrentView() {
        return currentView;
    }

    @Override
    public void doDialogYesFragment(int requestCode) {
        // Codes 332 and 334 go to the base class. Other codes go to the menu page while the pane
        // is open, and otherwise to the current tab if there is one.
        if (requestCode == 332 || requestCode == 334) {
            super.doDialogYesFragment(requestCode);
            return;
        }
        if (!getSlidingPaneLayout().isOpen()) {
            if (getTabFragment() == null) return;
            getTabFragment().doDialogYesFragment(requestCode);
            return;
        }
        getCurFragmentInMenu().doDialogYesFragment(requestCode);
    }

    @Override
    public void doDialogCanelFragment(int requestCode) {
        // Same routing as doDialogYesFragment, but no code is sent to the base class.
        if (!getSlidingPaneLayout().isOpen()) {
            if (getTabFragment() == null) return;
            getTabFragment().doDialogCanelFragment(requestCode);
            return;
        }
        getCurFragmentInMenu().doDialogCanelFragment(requestCode);

    }

    public void setFengQiangVisibility() {

        LinearLayout ll3 = (LinearLayout) currentView.findViewById(R.id.main_toolbar_ll3);
        // isFengQiangState 0 shows main_toolbar_ll3, and any other value hides it.
        if (Constants.isFengQiangState == 0) ll3.setVisibility(View.VISIBLE);
        else ll3.setVisibility(View.GONE);
    }

    public boolean isShowingSplash() {
        // Reads the static flag that showSplash, MSG_SHOW_SPLASH and the hideflash broadcast
        // maintain.
        return Constants.isShowingSplash;
    }

    @Override
    public void onScreenOn() {
    }

    /* 菜单部分 */

    /**
     * 初始化侧滑菜单的fragment。
     */
    private void initMenuViews() {
        // Adds the personal page and then the login page, so their positions match CHILD_GEREN (0)
        // and CHILD_DENGLU (1); the login page is created with inDengLu false. Callers run this
        // only on an empty list, since it appends.
        Bundle b = new Bundle();
        GeRenMainPageFragment gerenmain = GeRenMainPageFragment.newInstance(b);

        Bundle a = new Bundle();
        a.putBoolean("inDengLu", false);
        DengLuFragment denglu = DengLuFragment.newInstance(a);

        menuFragmentList.add(gerenmain);
        menuFragmentList.add(denglu);
    }

    public GeRenMainPageFragment getGerenFragmentsInMenu() {
        // Builds the menu list on first use, so callers such as setZuiXinNews work before
        // initMenuFragment has run.
        if (menuFragmentList == null || menuFragmentList.size() == 0) {
            initMenuViews();
        }
        return (GeRenMainPageFragment) menuFragmentList.get(CHILD_GEREN);
    }

    public DengLuFragment getDengluFragmentsInMenu() {
        if (menuFragmentList == null || menuFragmentList.size() == 0) {
            initMenuViews();
        }
        return (DengLuFragment) menuFragmentList.get(CHILD_DENGLU);
    }

    public BaseActivity.BaseFragment getCurFragmentInMenu() {
        // The page is chosen from Constants.user.isDenglu at call time, so dialog callbacks follow
        // the current login state, not the page last switched in.
        if (menuFragmentList == null || menuFragmentList.size() == 0) {
            initMenuViews();
        }
        // 已登录时为个人页面，否则为登录页面。
        if (Constants.user.isDenglu) {
            return menuFragmentList.get(CHILD_GEREN);
        } else {
            return menuFragmentList.get(CHILD_DENGLU);
        }
    }

    public void initMenuFragment() {
        // Runs at startup and again on each Login or Logout broadcast, so the visible menu page
        // follows the login state.
        if (menuFragmentList == null || menuFragmentList.size() == 0) {
            initMenuViews();
        }
        // 已登录时替换为个人页面，否则为登录页面。
        if (Constants.user.isDenglu) {
            menuIndex = CHILD_GEREN;
            switchMenuContent(getChildFragmentManager(), menuFragmentList.get(menuIndex), R.id.slidingpane_menu);

        } else {
            menuIndex = CHILD_DENGLU;
            switchMenuContent(getChildFragmentManager(), menuFragmentList.get(menuIndex), R.id.slidingpane_menu);
        }

    }

    public void switchMenuContent(FragmentManager fm, BaseActivity.BaseFragment to, int frameId) {
        try {
            // A target that was never added is added, hiding the current page if there is one. A
            // target already added is shown. hide and show do not run onPause or onResume, so
            // those are called directly on the outgoing and incoming fragments. The transaction
            // comes from the fragmentManager field. If an exception is thrown, it is printed and
            // mContentMenu is left unchanged.
            if (mContentMenu != to) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (!to.isAdded()) { // 先判断是否被add过
                    if (mContentMenu == null) {// 第一个fragment不隐藏
                        transaction.add(frameId, to).commitAllowingStateLoss();
                    } else {
                        transaction.hide(mContentMenu).add(frameId, to).commitAllowingStateLoss();
                        mContentMenu.onPause();
                    }

                } else {
                    if (mContentMenu == null) {
                        transaction.show(to).commitAllowingStateLoss();
                        to.onResume();
                    } else {
                        transaction.hide(mContentMenu).show(to).commitAllowingStateLoss();
                        mContentMenu.onPause(); // 暂停当前tab
                        to.onResume(); // 启动目标tab的onResume()
                    }
                }
                // Set only after the commit call, so the next switch hides this fragment.
                mContentMenu = to;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Login and Logout both rebuild the menu page for the new state and, when home is the current
     * tab, call liftImage on it. location.R asks the activity to reset location, and hideflash
     * hides the splash.
     */
    public class MyLoginSucReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("定位=======111111==========" + intent.getAction());
            if (intent.getAction().equals("com.selsalio.client.base.Login")) {
                initMenuFragment();
                if (getChildFragment() instanceof ZhuYeContentFragment) {
                    ZhuYeContentFragment m = (ZhuYeContentFragment) getChildFragment();
                    if (m != null) m.liftImage();
                }
            } else if (intent.getAction().equals("com.selsalio.client.base.Logout")) {
                initMenuFragment();
                if (getChildFragment() instanceof ZhuYeContentFragment) {
                    ZhuYeContentFragment m = (ZhuYeContentFragment) getChildFragment();
                    if (m != null) m.liftImage();

                }
            } else if (intent.getAction().equals("com.selsalio.client.base.location.R")) {
                System.out.println("定位=================");
                ((MainActivity) getMyBfa()).resetLoaction(getMyBfa(), true);
            } else if (intent.getAction().equals("com.selsalio.client.base.hideflash")) {
                currentView.findViewById(R.id.bgsplash).setVisibility(View.GONE);
                Constants.isShowingSplash = false;
            }
        }
    }

}
