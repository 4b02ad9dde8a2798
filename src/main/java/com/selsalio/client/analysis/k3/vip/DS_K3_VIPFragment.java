/*
 * Runs the VIP tab of the 快3 analysis screen and switches its layout sections by login and
 * subscription state. A logged-out user sees a login prompt and the package list. A logged-in
 * user's expiry-status reply selects one of three views: the free gift claim, the package purchase
 * list, or the subscribed services (banner, hot indicators, statistics and trend shortcuts, number
 * check). Network helpers are called with a numeric code, and doMessage branches on msg.what to
 * handle each reply. Shared fields carry state between steps: the hot-list map data and shape, the
 * package radio buttons with taocan_index and hejijine, and the isDengLu flag used by onResume. A
 * broadcast receiver registered in initUI1 rebuilds the view on login, logout and claim events.
 */
package com.selsalio.client.analysis.k3.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvivel.imagecycleview.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.GsonUtil;
import com.selsalio.client.Utils.MoneyTextSize;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.Utils.SPUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.data.BannerNews;
import com.selsalio.client.analysis.goumai.BannerData;
import com.selsalio.client.analysis.goumai.DS_KS_VIP_GouMaiZhiFuActivity;
import com.selsalio.client.analysis.k3.DS_K3_AllTabFragment;
import com.selsalio.client.analysis.k3.DS_K3_ReDianActivity;
import com.selsalio.client.analysis.k3.data.K3MostClicksBean;
import com.selsalio.client.analysis.k3.data.K3ReDianItem;
import com.selsalio.client.analysis.k3.data.K3ReDianList;
import com.selsalio.client.analysis.k3.qushi.DS_K3_ChaXunQuShiActivity;
import com.selsalio.client.analysis.k3.qushi.DS_K3_ChaXunQuShiInputView;
import com.selsalio.client.analysis.k3.tongji.k3n.StatisticsDataMainActivity;
import com.selsalio.client.data.NewsItem;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.geren.GeRenBangDing;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.panduan.ValueMinMaxListener;
import com.selsalio.client.ty.MyImageCycleViewListener;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.PullToRefreshView;
import com.selsalio.client.ui.QianRuWebView;
import com.selsalio.client.ui.RoundImageView;
import com.selsalio.client.ui.TitleView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

//VIP开通中心
public class DS_K3_VIPFragment extends DSLazyTabFragment implements
        PullToRefreshView.OnHeaderRefreshListener ,DS_K3_ChaXunQuShiInputView.DS_K3_ChaXunQuShiInputViewListener {


    //广告和专属服务
    private BannerNews KTbanner;
    /**
     * Circular avatar options built by initOptions1. initUI1 builds them before initDengLuInfo, so
     * initYiDengLu can pass them to displayImage.
     */
    protected DisplayImageOptions options1;
    /**
     * Banner for the gift-claim view. It is created in the empty-list branch of the expiry reply
     * before its request goes out, so the 60010100 branch of doMessage can call init on it.
     */
    private BannerData banner;
    private ImageCycleView mAdView;
    private ImageCycleView mAdView1;
    /**
     * Cached banner text loaded in initViewAndData. The 60010802 branch re-parses it without any
     * network data.
     */
    private String bannerStr;
    private ScrollView vip_scrollView;

    public RoundImageView ivtouxiang;
    public TextView tv0;
    /**
     * Kept from myCreateView so that initReDianUI can inflate hot-list rows.
     */
    LayoutInflater inflater;

    /**
     * Hot lists by key. initVIPData fills only the "vip" entry. It stays null until a parse
     * succeeds, and initReDianUI treats null as "no data".
     */
    Map<String,K3ReDianList> data = null;
    /**
     * The tvkan click decodes a type from the row tag and looks it up here. The VIP list always
     * uses index 1, with type 1.
     */
    String [] mapkey ={"free","vip"};
    MyReceiver myReceiver;

    private XinTaoCanGouMaiData goumaiData;

    RadioGroup radioGroupShape = null;
    /**
     * Current form value, used as an index into shapeStr (1 to 3). It is part of the cache key and
     * the hot-list request, and the rgtype radio tags change it.
     */
    int shape = 3;// 形态

    private DensityUtil densityUtil;

    private ValueMinMaxListener textListener;
    public LinearLayout llzhuituiyewu;
    DS_K3_AllTabFragment parentFragment;

    // 形态名称，下标为形态值
    private String[] shapeStr = {"", "回补态", "冷态", "热态"};

    public void setParentFragment(DS_K3_AllTabFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public DS_K3_AllTabFragment getMyParentFragment() {
        return parentFragment;
    }

    /**
     * Builds the fragment and attaches the given bundle as its arguments.
     */
    public static DS_K3_VIPFragment newInstance(Bundle bundle) {
        DS_K3_VIPFragment fragment = new DS_K3_VIPFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser ){
            if(Constants.user != null && Constants.user.isDenglu){
                if(mPullToRefreshView!=null){
                    mPullToRefreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullToRefreshView.startHeaderRefresh();
                        }
                    }, 100);

                }

            }

            // titleView is only bound in initUI1, so before then the fixed page name is used. This
            // keeps onPageStart and onPageEnd paired under one label.
            if(titleView == null){
                MobclickAgent.onPageStart("快3VIP");
            }else{
                MobclickAgent.onPageStart(titleView.getTitleText());//统计页面
            }

        }else{
            if(titleView == null){
                MobclickAgent.onPageEnd("快3VIP");
            }else{
                MobclickAgent.onPageEnd(titleView.getTitleText());
            }
        }
    }

    View view;

    /**
     * Last hot-list JSON handed to initVIPData. Its timeId goes out with each hot request; "-1" is
     * sent while it is empty.
     */
    private String vipReDianDataString = "";

    @Override
    public View myCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.ds_k3_vip_fragment, null);
        // 高宽
        densityUtil = new DensityUtil(UILApplication.getContext());

        return view;
    }

    /**
     * Picks the logged-out or logged-in layout. Constants.user is dereferenced, so it must be
     * non-null here.
     */
    public void initDengLuInfo() {
        if (!Constants.user.isDenglu) {
            // 未登入
            initWeiDengLu();
        } else {
            // 已登入
            initYiDengLu();
        }
    }

    /**
     * Hides lv0, shows lv1, and fills in the avatar and greeting. It then asks for the expiry
     * status with code 1011010110. That reply, handled in doMessage, decides whether the gift,
     * purchase or subscribed sections appear.
     */
    public void initYiDengLu() {
        view.findViewById(R.id.lv0).setVisibility(View.GONE);
        view.findViewById(R.id.lv1).setVisibility(View.VISIBLE);

        vip_scrollView = (ScrollView) view.findViewById(R.id.vip_scrollView);

        ivtouxiang = (RoundImageView) view.findViewById(R.id.ivtouxiang);
        // An empty or null head URL falls back to the bundled portrait, so displayImage never gets
        // an empty address.
        if (Constants.user.headImgUrl == null
                || Constants.user.headImgUrl.length() == 0) {
            ivtouxiang.setImageResource(R.drawable.head_portrait);
        } else {
            // 设置从网络缓存读取图片显示出来
            UILApplication.displayImage(Constants.user.headImgUrl, ivtouxiang, options1);
        }

        tv0 = (TextView) view.findViewById(R.id.tv_dangqianyonghu);
        // With a name present, the greeting uses the name when isCompUserName is set, and
        // otherwise the mobile passed through Tools.getNewString. An empty name hides the text but
        // keeps its space (INVISIBLE, not GONE).
        if(Constants.user.userName.length() != 0){
            tv0.setVisibility(View.VISIBLE);
            if(Constants.user.isCompUserName){
                tv0.setText(Constants.user.userName + " 您好");
            }else{
                tv0.setText(Tools.getNewString(Constants.user.mobile) + " 您好");
            }
        }else{
            tv0.setText(Constants.user.userName);
            tv0.setVisibility(View.INVISIBLE);

        }

        DoNetWork.doDaoQiTiShi(this, 1011010110,
                false, Constants.user.userid,
                "FC_K3", true);

    }

    /**
     * Logged-out layout: shows lv0 with the login button and the purchase area lv4, embeds the VIP
     * description page, and requests the package list with an empty user id. The reply, code
     * 1013021200, reaches initGouMai.
     */
    public void initWeiDengLu() {
        view.findViewById(R.id.lv0).setVisibility(View.VISIBLE);
        view.findViewById(R.id.lv1).setVisibility(View.GONE);
        view.findViewById(R.id.Btn_denglu).setOnClickListener(this);
        view.findViewById(R.id.lv4).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_changjianwenti).setOnClickListener(this);

        //主推业务
        LinearLayout ll_llzutui = (LinearLayout) view.findViewById(R.id.ll_llzutui);

        String zhutuiyewuURL = Constants.urlInfo.getValByKey("VIP_专享说明", "http://www.lottery.example/template/2017/k3xhzs/vipPrivilege.html");

        // The embedded web view is created once. Later calls only change its URL, so repeated
        // logout broadcasts reuse the same instance.
        if(zhutuiyewu == null){
            zhutuiyewu = new QianRuWebView(this, ll_llzutui, zhutuiyewuURL);
        }else{
            zhutuiyewu.setURL(zhutuiyewuURL);
        }

        //新套餐
        LYHDoNetWork.doKuaiSanXinTaoCan(this, 1013021200, false,
                "", "FC_K3", 0, "0");
    }

    @Override
    public void onResume() {
        super.onResume();
        if(Constants.user.isDenglu && !isDengLu){
            isDengLu = true;
            mPullToRefreshView.startHeaderRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            getMyBfa().unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    /**
     * Initializes the UI and initialize the necessary parameters.
     */
    @Override
    public void initUI_Lazy() {
        initUI1();
    }

    /**
     * Registers the receiver, binds the title and the pull-to-refresh view, and builds both image
     * option sets. initDengLuInfo comes last because initYiDengLu needs titleView,
     * mPullToRefreshView and options1 to be ready.
     */
    public void initUI1() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selsalio.client.base.issue.KAIJIANG");
        myIntentFilter.addAction("com.selsalio.client.base.Login");
        myIntentFilter.addAction("com.selsalio.client.base.Logout");
        myIntentFilter.addAction("com.selsalio.client.base.K3.LINGQU");
        myReceiver = new MyReceiver();
        // Registered on the host activity, not on this fragment, so onDestroy must unregister it
        // through the same getMyBfa().
        getMyBfa().registerReceiver(myReceiver, myIntentFilter);

        titleView = (TitleView) view.findViewById(R.id.titleview);
        titleView.setVisibility(1, View.INVISIBLE);
        titleView.setVisibility(0, View.INVISIBLE);
        titleView.setTitleText("快3 VIP");

        // Import pull up and drop-refresh control
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        setRefreshType(mPullToRefreshView);
        // Set listener pull-down refresh or the pull-down refresh
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        // Set whether you need loading
        mPullToRefreshView.setmLockFooter(true);
        // Set whether need to display"Not exist"
        mPullToRefreshView.setmNomoreFooter(false);

        // "The information has been updated   "color
        mPullToRefreshView.setmHeaderTextViewTextColor(UILApplication
                .getResColor(R.color.c_576c89));
        // "Pull-down refresh  "color
        mPullToRefreshView.setmHeaderUpdateTextViewTextColor(UILApplication
                .getResColor(R.color.c_1c2262));

        // 图片显示异步回调函数的控制
        initOptions(R.drawable.vip_red_30);
        initOptions1(R.drawable.head_portrait);

        initDengLuInfo();
    }

    @Override
    public void onHeaderRefresh(View view) {
        // 登录前，圆圈快速消失
        if(!Constants.user.isDenglu){
            if (getmPullToRefreshView() != null) {
                if (getmPullToRefreshView().isHeaderRefreshing()) {

                    getmPullToRefreshView().onHeaderRefreshComplete(2);
                }
            }

            gotoDengLu(1);
        }else{
            DoNetWork.doDaoQiTiShi(this, 1011010110,
                    false, Constants.user.userid,
                    "FC_K3", true);
        }
    }

    @Override
    public void doMessage(Message msg) {

        //Do not continue if the returned Fragment is not associated with the Activity
        if (!isAdded())
            return;
        // The isAdded check comes before everything else, because every branch uses views or
        // getMyBfa(), which cannot be used once the fragment is detached.
        super.doMessage(msg);

        // Reached only after the gift-view branch has created banner, which is why banner is not
        // null-checked here.
        if(msg.what == 60010100) {
            banner.init((String) msg.obj);
            updateBannerUI();
        }else if(msg.what == 60010800) {
            // KTbanner is created lazily with newFlag "-1" when a reply arrives before
            // initViewAndData has built it.
            if(KTbanner == null){
                KTbanner = new BannerNews();
                KTbanner.setNewFlag("-1");
            }

            KTbanner.init((String) msg.obj, true, "dataList", "newFlag");

            updateBannerUI1();
        }else if(msg.what == 60010802) {
            if(KTbanner == null){
                KTbanner = new BannerNews();
                KTbanner.setNewFlag("-1");
            }

            if (!TextUtils.isEmpty(bannerStr)) {
                KTbanner.init(bannerStr, true, "dataList", "newFlag");
                updateBannerUI1();
            }
        } else if (msg.what == 1010020100) { // 账户信息请求
            String responseStr = (String) msg.obj;
            try {
                JSONObject jobj = (JSONObject) (new JSONObject(responseStr))
                        .getJSONObject("message").get("body");
                Constants.user.dsAccount = JSonAPI.getJSonString(jobj,
                        "moneyBalance", Constants.user.dsAccount);// 余额
            } catch (Exception e) {
                e.printStackTrace();
            }

            MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_Tab_VIP_1");
            Intent intent = new Intent(getMyBfa(),
                    DS_KS_VIP_GouMaiZhiFuActivity.class);
            intent.putExtra("itemId", goumaiData.getMenuId(2, taocan_index));
            intent.putExtra("zhifuJine", hejijine);
            intent.putExtra("menuType", "0");
            intent.putExtra("loc", "2");
            intent.putExtra("provinceCode", "");
            intent.putExtra("lottery", "FC_K3");
            getMyBfa().startActivity(intent);
        } else if (msg.what == 1011010110) {
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject jsonBody = (JSONObject) json.getJSONObject("message")
                        .get("body");
                resCode = jsonBody.getString("resCode");
                list = jsonBody.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonBody1 = (JSONObject) list.get(i);
                    status = jsonBody1.getString("status");
                    info = jsonBody1.getString("info");
                    serveEndTime = jsonBody1.getString("serveEndTime");
                    lotteryName = jsonBody1.getString("lotteryName");
                }
            } catch (Exception e) {
            }

            tv_shuoming = (TextView) view.findViewById(R.id.tv_shuoming);
            iv_tanhao = (ImageView) view.findViewById(R.id.iv_tanhao);
            // With no entries the user has never subscribed. The gift-claim block lv5 and the
            // claim button are shown, lv2 and lv3 are hidden, and the WLQLB banner is shown from
            // what is on hand, then requested with its cached flag.
            if (list == null || list.length() == 0
                    || list.equals("")) {
                view.findViewById(R.id.llshuomingtiao).setVisibility(View.VISIBLE);

                view.findViewById(R.id.llxufei).setVisibility(View.GONE);
                iv_tanhao.setVisibility(View.GONE);
                tv_shuoming.setText("百元VIP大礼包待领取！");
                view.findViewById(R.id.lv2).setVisibility(View.GONE);
                view.findViewById(R.id.lv4).setVisibility(View.VISIBLE);
                view.findViewById(R.id.lv3).setVisibility(View.GONE);
                view.findViewById(R.id.lv5).setVisibility(View.VISIBLE);
                view.findViewById(R.id.Btnmianfeilinqu).setOnClickListener(
                        this);
                view.findViewById(R.id.ll_changjianwenti).setOnClickListener(this);

                //广告
                initBanner();
                banner = new BannerData(getMyBfa(), "DATA_K3_WLQLB");
                DoNetWork.getDS_BannerData(this, 60010100,
                        banner.newFlag, "DATA_K3_WLQLB", false);

                //主推业务
                LinearLayout ll_llzutui = (LinearLayout) view.findViewById(R.id.ll_llzutui);

                String zhutuiyewuURL = Constants.urlInfo.getValByKey("VIP_专享说明", "http://www.lottery.example/template/2017/k3xhzs/vipPrivilege.html");

                if(zhutuiyewu == null){
                    zhutuiyewu = new QianRuWebView(this, ll_llzutui, zhutuiyewuURL);
                }else{
                    zhutuiyewu.setURL(zhutuiyewuURL);
                }

            }else{
                // A non-empty list goes to initTaoCanZhuanTai with the last entry's status.
                // tv_shuoming and iv_tanhao were bound just above, and that method needs both.
                initTaoCanZhuanTai(status, false);
            }

        }  else if (msg.what == 1013020650) { // 领取免费vip
            // Claim succeeded: the host shows the success dialog with the reply text and msg.arg1.
            getMyBfa().createLingQuChengGongDialog(getMyBfa(), 1000000, (String) msg.obj, msg.arg1);
        } else if (msg.what == 1013021200) {// 快3新套餐列表
            // A fresh XinTaoCanGouMaiData is built on each reply. initGouMai only creates radio
            // buttons on its first run, so later replies reprice the existing buttons through
            // updateDate.
            goumaiData = new XinTaoCanGouMaiData();
            goumaiData.init((String) msg.obj);

            initGouMai();
        } else if (msg.what == 1013021201 || msg.what == 1013020651) // 套餐列表或领取失败
        {
            // Failure replies for the package list and for the claim both show the server text in
            // a single-button dialog.
            createTiShiDialog((String) msg.obj, "知道了");
        } else if (msg.what == 10130604) {// 快3 获取热点
            // Hot-list reply: it is parsed with msg.arg1 as the form, then the VIP rows are
            // redrawn from data.
            initVIPData((String) msg.obj, msg.arg1);
            initReDianUI(mapkey[1],1, llVipReDian);
        } else if (msg.what == 10130605) {
            showNetMessage((String) msg.obj);
        }

    }

    /**
     * Binding prompt shown before paid or claim actions when the mobile is not bound. The dialog
     * is stored in the host's dlg, and an exception from show() is only printed.
     */
    protected void dialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage("请先绑定手机号码");
        builder.setTitle("提示");
        builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), GeRenBangDing.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        getMyBfa().dlg = builder.create();
        try {
            getMyBfa().dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processButtonFragment(View v) {
        int viewId = v.getId();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        super.processButtonFragment(v);

        switch (viewId) {
            // tv_qs1 to tv_qs6 map to indexes 0 to 5 of the trend ranking, and tv_tj1 to tv_tj6 to
            // the same indexes of the statistics ranking.
            case R.id.tv_qs1:
                setQuShiQuotaAndCode(0);
                isDengLu = false;
                break;
            case R.id.tv_qs2:
                setQuShiQuotaAndCode(1);
                isDengLu = false;
                break;
            case R.id.tv_qs3:
                setQuShiQuotaAndCode(2);
                isDengLu = false;
                break;
            case R.id.tv_qs4:
                setQuShiQuotaAndCode(3);
                isDengLu = false;
                break;
            case R.id.tv_qs5:
                setQuShiQuotaAndCode(4);
                isDengLu = false;
                break;
            case R.id.tv_qs6:
                setQuShiQuotaAndCode(5);
                isDengLu = false;
                break;
            case R.id.tv_qs_gd:
                intent = new Intent(getMyBfa(),
                        StatisticsDataMainActivity.class);
                intent.putExtra("isTongji", false);
                startActivity(intent);
                break;
            case R.id.tv_tj1:
                setTongjiQuotaAndCode(0);
                isDengLu = false;
                break;
            case R.id.tv_tj2:
                setTongjiQuotaAndCode(1);
                isDengLu = false;
                break;
            case R.id.tv_tj3:
                setTongjiQuotaAndCode(2);
                isDengLu = false;
                break;
            case R.id.tv_tj4:
                setTongjiQuotaAndCode(3);
                isDengLu = false;
                break;
            case R.id.tv_tj5:
                setTongjiQuotaAndCode(4);
                isDengLu = false;
                break;
            case R.id.tv_tj6:
                setTongjiQuotaAndCode(5);
                isDengLu = false;
                break;
            case R.id.tv_tj_gd:
                intent = new Intent(getMyBfa(),
                        StatisticsDataMainActivity.class);
                intent.putExtra("isTongji", true);
                startActivity(intent);
                break;
            // 登录动作
            case R.id.Btn_denglu:
                gotoDengLu(1);
                isDengLu = false;
                break;
            case R.id.Btn_xufei:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                } else {
                    if (Constants.user.mobilbing) {
                        gotoGouMaiFuWu(4, 1);
                        MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_Tab_VIPXF_1");
                        isDengLu = false;
                    } else {
                        dialog();
                    }
                }
                break;
            case R.id.Btntijiao:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    return;
                } else {
                    LYHDoNetWork.getDSZhangHuXinXi(this,
                            1010020100, true,
                            Constants.user.userid);
                }
                break;
            case R.id.Btnmianfeilinqu:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                } else {
                    if (Constants.user.mobilbing) {
                        //快3新的免费领取接口
                        K3NewNetWork.doK3LingQu(this, 1013020650, Constants.DS_LOT_K3, Constants.user.userid, 0);
                        isDengLu = false;
                    } else {
                        dialog();
                    }
                }
                break;
            case R.id.ll_changjianwenti:
                String changjianwenti = Constants.urlInfo.getValByKey("快三常见问题", "http://www.lottery.example/khd/k3xhzs/gl/cjwt/");
                gotoWebViewNone(getMyBfa(), changjianwenti, "快三常见问题", 1);
                break;
            case R.id.tv_kaitonggonglue:
                String url = Constants.urlInfo.getValByKey("VIP_开通攻略", "http://www.lottery.example/k3xhzs/vipgl/");
                gotoWebViewNone(getMyBfa(), url, "VIP_开通攻略", 1);
                break;
            // 其他动作
            case R.id.tv_re_gd:
                intent = new Intent(getMyBfa(), DS_K3_ReDianActivity.class);
                intent.putExtra("isExpired", 1);// 试看 ，传值过去
                intent.putExtra("freeReDian","");
                startActivity(intent);
                break;
            case R.id.tvkan:
                // The tag is set in initReDianUI as type*1000 + row. For example, 1002 gives type
                // 1 ("vip") and position 2, the third row of data["vip"].
                int columnId = (Integer) (v.getTag());// 类型*1000 + 位置
                int type = columnId / 1000;
                int position = columnId % 1000;
                K3ReDianItem item = data
                        .get(mapkey[type]).get(position);
                // The chart key joins typeCode, quotaCode, quotaValue and the current shape with
                // underscores.
                gotoHengPingCharts(item.typeCode + "_" + item.quotaCode + "_" + item.quotaValue + "_" + shape, null);
                break;
            case R.id.vip_btnfresh:
                // Reloads the cached list for the current shape and then requests it again with
                // the force-refresh flag.
                vip(true);
                break;

        }
    }

    /**
     * Index i points into the list that initVIPtongji filled. The tv_tj buttons only get listeners
     * there, so the list exists when this runs.
     */
    private void setTongjiQuotaAndCode(int i) {
        K3MostClicksBean k3MostClicks = k3TJ_MostClicksBeenList.get(i);
        String quotaCode = k3MostClicks.getQuotaCode();
        String quotaValue = k3MostClicks.getQuota();
        VIPtongji(quotaValue, quotaCode);
    }

    /**
     * Opens statistics for all types (type "全部", typeCode "900") with isFree true and expiry "0".
     */
    public void VIPtongji(String quotaValue, String quotaCode) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "全部");
        bundle.putString("typeCode", "900");
        bundle.putString("quota", quotaValue);
        bundle.putString("quotaCode", quotaCode);
        bundle.putBoolean("isFree", true);
        gotoTongJi(bundle,"0");
        setIsExpired("0");
    }

    //自选走势
    private void setQuShiQuotaAndCode(int i) {
        K3MostClicksBean k3MostClicks = k3QS_MostClicksBeenList.get(i);
        String quotaCode = k3MostClicks.getQuotaCode();
        VIPqushi(quotaCode);
    }

    /**
     * Opens trend analysis for one indicator with type code 900, isExpired 1 and zhibiaoid set to
     * quotaCode.
     */
    public void VIPqushi(String quotaCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("typecode", 900);
        bundle.putInt("isExpired", 1);
        bundle.putString("zhibiaoid", quotaCode);
        gotoQuShiFenXi(bundle);
    }

    String lotteryName;

    /**
     * Builds one package row and adds it to rgTaocan. tag is 1-based, so the package index is tag
     * - 1. The price TextViews are appended to the two vectors in call order, so vector index i
     * matches package i for updateDate.
     */
    public RadioButton initRadioButton(String dataCode, ViewGroup rgTaocan,
                                       String keyMin, String lable, int tag) {
        LinearLayout taocanView = (LinearLayout) LayoutInflater.from(getMyBfa()).inflate(
                R.layout.ds_k3_vip_goumai_taocan_rb, null);
        TextView tv1 = (TextView) taocanView.findViewById(R.id.tv_youhuijiage);
        tv1.setTypeface(Tools.getTypeface(getMyBfa().getApplicationContext(), R.string.ds_k3_str_font_str));
        youhuijiageTVList.add(tv1);

        TextView tv2 = (TextView) taocanView.findViewById(R.id.tv_yuanjiajiage);
        yuanjiajiageTVList.add(tv2);
        TextView tv3 = (TextView) taocanView.findViewById(R.id.tv_taocanname);
        tv3.setText(goumaiData.getName(2, tag - 1));

        final TextView tv4 = (TextView) taocanView.findViewById(R.id.tv_taocanchuxiaoyu);
        final ImageButton actPic = (ImageButton) taocanView.findViewById(R
                .id.actPic);
        actPic.setBackgroundDrawable(null);

        RadioButton cb = (RadioButton) taocanView.findViewById(R.id.rb);
        rgTaocan.addView(taocanView);
        // The RadioButton id is set to the tag, so ids run 1..n. MytaocanOnClickListener subtracts
        // 1 to get the package index back.
        cb.setId(tag);

        // actType "0" means no promotion: content text, full price, and the original-price line
        // hidden.
        if (goumaiData.getActType(2, tag - 1).equals("0")) {
            // 无活动
            tv4.setText(goumaiData.getContent(2, tag - 1));
            actPic.setVisibility(View.GONE);
            tv4.setText(goumaiData.getContent(2, tag - 1));
            taocanView.findViewById(R.id.tv_yuanjiajiage).setVisibility(View.GONE);
            MoneyTextSize.priceTextSize("¥"+ goumaiData.getMoney(2, tag - 1), tv1, 25);
        } else if (goumaiData.getActStatus(2, tag - 1).equals("0")) {
            // 有活动
            tv4.setText(goumaiData.getActContent(2, tag - 1));
            actPic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(goumaiData.getActPic(2, tag - 1), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
                    // The picture is scaled against a 720-pixel-wide design. For example, a screen
                    // width of 1080 gives 1.5, and 540 gives 0.75.
                    float w = Constants.width / (float) 720;
                    actPic.setImageBitmap(Tools.scaleBitmap(loadedImage, w));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    actPic.setImageBitmap(null);
                }
            });

            // When the discount is positive, the shown price is money minus actMoney, and keyMin
            // is shown with a strike-through. For example, "30" and "10" give ¥20.00. A
            // non-numeric actMoney makes parseDouble throw NumberFormatException.
            if(Double.parseDouble(goumaiData.getActMoney(2, tag - 1))>0){
                taocanView.findViewById(R.id.tv_yuanjiajiage).setVisibility(View.VISIBLE);
                MoneyTextSize.priceTextSize("¥"+ sub(goumaiData.getMoney(2, tag - 1),goumaiData.getActMoney(2, tag - 1)), tv1, 25);
                MoneyTextSize.shanchuxian(keyMin,tv2);
            }else{
                // Zero discount: tipType "0" hides the second line, and any other value reuses it
                // for the 优惠价 label.
                if (goumaiData.getTipType(2, tag - 1).equals("0")) {
                    taocanView.findViewById(R.id.tv_yuanjiajiage).setVisibility(View.GONE);
                } else {
                    taocanView.findViewById(R.id.tv_yuanjiajiage).setVisibility(View.VISIBLE);
                    tv2.setText("优惠价");
                }
                MoneyTextSize.priceTextSize("¥"+ goumaiData.getMoney(2, tag - 1), tv1, 25);
            }

        } else {
            // 活动已过期
            actPic.setVisibility(View.GONE);
            tv4.setText(goumaiData.getContent(2, tag - 1));
            MoneyTextSize.priceTextSize("¥"+ goumaiData.getMoney(2, tag - 1), tv1, 25);
            if (goumaiData.getTipType(2, tag - 1).equals("0")) {
                taocanView.findViewById(R.id.tv_yuanjiajiage).setVisibility(View.GONE);
            } else {
                taocanView.findViewById(R.id.tv_yuanjiajiage).setVisibility(View.VISIBLE);
                tv2.setText("优惠价");
            }
        }

        cb.setOnClickListener(new MytaocanOnClickListener());
        return cb;
    }

    /**
     * 0-based index of the selected package. getMenuId and updateDate read it.
     */
    private int taocan_index = 0; // 选中的套餐下标

    /**
     * Keeps at most one checked button. The loop ends on the last checked index, for example 2
     * when both 0 and 2 are checked, then clears all buttons and re-checks that one. An empty list
     * leaves index 0 and checks nothing.
     */
    private void initData() {
        int isChkedIndex = 0;
        taocan_index = 0;
        for (int i = 0; i < taocanCb.size(); i++) {
            if (taocanCb.get(i).isChecked()) {
                isChkedIndex = i;
            }
        }
        for (int i = 0; i < taocanCb.size(); i++) {
            taocanCb.get(i).setChecked(false);
        }
        taocan_index = isChkedIndex;
        if (taocan_index < taocanCb.size()) {
            taocanCb.get(taocan_index).setChecked(true);
        }
    }

    /**
     * Row layouts indexed by [type][0 or 1]. Column 1 is used for the last row drawn and column 0
     * for the others.
     */
    int[][] item_resid = {
            {R.layout.ds_k3_qushi_ssrd_vipitem1, R.layout.ds_k3_qushi_ssrd_vipitem2},
            {R.layout.ds_k3_qushi_ssrd_vipitem1, R.layout.ds_k3_qushi_ssrd_vipitem2}};
    /**
     * The first four ids show item.getData(0..3). The last, tvkan, is the clickable link that
     * carries the row tag.
     */
    int[] tv_resid = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tvkan};

    boolean isDengLu = true;

    @Override
    public void onLoadInstanceState(Bundle savedInstanceState) {

    }


    public class MytaocanOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            CompoundButton rb = (CompoundButton) v;

            if (rb.isChecked()) {
                int id = 0;
                for (int i = 0; i < taocanCb.size(); i++) {
                    taocanCb.get(i).setChecked(false);
                }
                rb.setChecked(true);
                id = rb.getId() - 1;
                if (taocan_index != id) {
                    taocan_index = id;
                    updateDate();
                }
            }
        }
    }

    // 登录、退出和领取广播的接收
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.selsalio.client.base.issue.KAIJIANG")) {

            } else if (intent.getAction().equals("com.selsalio.client.base.Login")) {
                initYiDengLu();
            } else if (intent.getAction().equals("com.selsalio.client.base.Logout")) {
                initWeiDengLu();
            } else if (intent.getAction().equals("com.selsalio.client.base.K3.LINGQU")) {
                initYiDengLu();
            }
        }

    }

    /**
     * Initializes and loads the DisplayImageOptions object
     *
     * @param defResId Default picture ID
     */
    public void initOptions(final int defResId) {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defResId) // Set a default picture to
                // display while loading
                .showImageForEmptyUri(defResId) // Empty URI Set the default
                // image when
                .showImageOnFail(defResId) // When the image could not load the
                // default picture
                .cacheInMemory(true) // Cache the draw the results
                .cacheOnDisk(true) // Cache drawn to SD card
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)) // corner radius in pixels
                .build();
    }

    public DisplayImageOptions options;

    /**
     * Initializes and loads the DisplayImageOptions object
     *
     * @param defResId Default picture ID
     */
    public void initOptions1(final int defResId) {
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(defResId) // Set a default picture to
                // display while loading
                .displayer(new CircleBitmapDisplayer())
                .showImageForEmptyUri(defResId) // Empty URI Set the default
                // image when
                .showImageOnFail(defResId) // When the image could not load the
                // default picture
                .cacheInMemory(true) // Cache the draw the results
                .cacheOnDisk(true) // Cache drawn to SD card
                .build();
    }

    /**
     * Computes hejijine with the same three cases as initRadioButton, so the amount sent to
     * payment matches the shown price. For example, money "30" with an active actMoney "5" gives
     * "25.00". It then colours the selected package's prices with the c_ef302c pair and the others
     * with c_7c3400, and shows the three recommendation badges by recommendType.
     */
    private void updateDate() {
        if (goumaiData.getActType(2, taocan_index).equals("0")) {
            // 无活动
            hejijine = goumaiData.getMoney(2, taocan_index);
        } else if (goumaiData.getActStatus(2, taocan_index).equals("0")) {
            hejijine = sub(goumaiData.getMoney(2, taocan_index), goumaiData.getActMoney(2, taocan_index));
        } else {
            hejijine = goumaiData.getMoney(2, taocan_index);
        }

        for (int i = 0; i < youhuijiageTVList.size(); i++) {
            if(taocan_index == i){
                youhuijiageTVList.get(i).setTextColor(getResources()
                        .getColor(R.color.c_ef302c));
                yuanjiajiageTVList.get(i).setTextColor(getResources()
                        .getColor(R.color.c_b3ef302c));
            }else{
                youhuijiageTVList.get(i).setTextColor(getResources()
                        .getColor(R.color.c_7c3400));
                yuanjiajiageTVList.get(i).setTextColor(getResources()
                        .getColor(R.color.c_b37c3400));
            }
        }

        for (int i = 0; i < cztj_resid.length; i++) {
            if(goumaiData.getRecommendType(2, i).equals("1")){
                view.findViewById(cztj_resid[i]).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(cztj_resid[i]).setVisibility(View.GONE);
            }
        }
    }

    /**
     * At most three hot rows are drawn, whatever the list size.
     */
    private final int lineNum = 3;// 热点最多显示条数
    Vector<TextView> youhuijiageTVList = new Vector<TextView>();
    Vector<TextView> yuanjiajiageTVList = new Vector<TextView>();
    /**
     * True until initGouMai first builds the package buttons. Later calls skip building so the
     * rows are not added to rgTaocan again.
     */
    public Boolean KS_first = true;


    Vector<CompoundButton> taocanCb = new Vector<CompoundButton>();
    /**
     * Badge views for the first three packages. updateDate shows each one when getRecommendType(2,
     * i) is "1".
     */
    int []cztj_resid ={R.id.iv_chaozhituijian1,R.id.iv_chaozhituijian2,R.id.iv_chaozhituijian3};

    /**
     * Shows the purchase area lv4 and hides lv3 and lv5. lv2 with the packages appears only when
     * the user's stored list is not null, "", or "[]". On the first run it builds one radio button
     * per package, tagged i + 1, then normalises the checked state. It always wires submit and
     * guide and reprices through updateDate.
     */
    public void initGouMai() {

        view.findViewById(R.id.lv4).setVisibility(View.VISIBLE);
        view.findViewById(R.id.lv3).setVisibility(View.GONE);
        view.findViewById(R.id.lv5).setVisibility(View.GONE);

        String taocanList = Constants.user.dsVIPXinTaoCanList;

        if (taocanList == null || taocanList.equals("[]") || taocanList.equals("")) {
            view.findViewById(R.id.lv2).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.lv2).setVisibility(View.VISIBLE);

            if (KS_first) {
                RadioGroup rgTaocan = (RadioGroup) view.findViewById(R.id.rgtaocan);
                taocanCb = new Vector<CompoundButton>();

                for (int i = 0; i < goumaiData.getGouMaiListSize(2); i++) {
                    String huxiangtest = "";
                    String keyMin = "¥" + goumaiData.getMoney(2, i);
                    String lable = goumaiData.getName(2, i);
                    final RadioButton rb = initRadioButton(huxiangtest, rgTaocan, keyMin, lable, i + 1);
                    taocanCb.add(rb);
                    // Re-checks the first button on every pass. initData then reduces the checked
                    // set to a single button.
                    taocanCb.get(0).setChecked(true);
                }

                initData();

                KS_first = false;
            }

            view.findViewById(R.id.tv_kaitonggonglue).setOnClickListener(this);
            view.findViewById(R.id.Btntijiao).setOnClickListener(this);
            updateDate();
        }

        //主推业务
        LinearLayout ll_llzutui = (LinearLayout) view.findViewById(R.id.ll_llzutui);
        String zhutuiyewuURL = Constants.urlInfo.getValByKey("VIP_专享说明", "http://www.lottery.example/template/2017/k3xhzs/vipPrivilege.html");
        if(zhutuiyewu == null){
            zhutuiyewu = new QianRuWebView(this, ll_llzutui, zhutuiyewuURL);
        }else{
            zhutuiyewu.setURL(zhutuiyewuURL);
        }

        view.findViewById(R.id.ll_changjianwenti).setOnClickListener(this);
    }

    /**
     * 加法运算
     */
    public static String add(String x, String y) {
        BigDecimal decimalX = new BigDecimal(x);
        BigDecimal decimalY = new BigDecimal(y);
        BigDecimal decimal = decimalX.add(decimalY).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        DecimalFormat format = new DecimalFormat("#0.00");
        return format.format(decimal);
    }

    /**
     * Subtraction functions
     */
    public static String sub(String x, String y) {
        BigDecimal decimalX = new BigDecimal(x);
        BigDecimal decimalY = new BigDecimal(y);
        BigDecimal decimal = decimalX.subtract(decimalY).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        DecimalFormat format = new DecimalFormat("#0.00");
        return format.format(decimal);
    }

    /**
     * Multiplication functions
     */
    public static String mul(String x, String y) {
        BigDecimal decimalX = new BigDecimal(x);
        BigDecimal decimalY = new BigDecimal(y);
        BigDecimal decimal = decimalX.multiply(decimalY).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        DecimalFormat format = new DecimalFormat("#0.00");
        return format.format(decimal);
    }

    /**
     * Amount to pay for the selected package, as a two-decimal string. updateDate sets it, and the
     * account reply sends it as zhifuJine.
     */
    String hejijine;// 运算好的合计金额
    String hejizhekoujine;

    /**
     * Fields filled from the expiry reply in doMessage. status and info drive initTaoCanZhuanTai.
     */
    String resCode;
    JSONArray list;
    String status;
    String info;
    String serveEndTime;
    TextView tv_shuoming;
    ImageView iv_tanhao;

    /**
     * Status "0" or "2" shows the renew bar and subscribed services in lv3, then builds banner,
     * hot list, statistics, trends and number check. Status "1" shows the note with the warning
     * icon and purchase areas lv2 and lv4, then requests this user's package list. Any other
     * status changes nothing. status must be non-null.
     */
    public void initTaoCanZhuanTai(String status, boolean isFresh) {
        if (status.equals("2") || status.equals("0")) {
            //status=0 或 2：显示续费和开通后的服务

            view.findViewById(R.id.llshuomingtiao).setVisibility(View.GONE);
            view.findViewById(R.id.llxufei).setVisibility(View.VISIBLE);
            TextView tv_shuoming1 = (TextView) view.findViewById(R.id.tv_shuoming1);
            tv_shuoming1.setText(info);
            view.findViewById(R.id.Btn_xufei).setOnClickListener(this);


            iv_tanhao.setVisibility(View.GONE);
            tv_shuoming.setText(info);
            view.findViewById(R.id.lv2).setVisibility(View.GONE);
            view.findViewById(R.id.lv4).setVisibility(View.GONE);
            view.findViewById(R.id.lv3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lv5).setVisibility(View.GONE);

            //开通服务后的界面
            initViewAndData();
            initVIPredian();
            initVIPtongji();
            initVIPqushi();
            initVIPhaomayanzheng();

        } else if (status.equals("1")) {
            //status=1：显示说明和套餐购买
            view.findViewById(R.id.llshuomingtiao).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llxufei).setVisibility(View.GONE);
            iv_tanhao.setVisibility(View.VISIBLE);
            tv_shuoming.setText(info);
            view.findViewById(R.id.lv2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lv4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lv3).setVisibility(View.GONE);
            view.findViewById(R.id.lv5).setVisibility(View.GONE);

            LYHDoNetWork.doYongHuKuaiSanXinTaoCan(this, 1013021200, isFresh, Constants.user.userid, "FC_K3", 0, "0");
        }

    }

    @Override
    public int isKuai3() {
        return 1;
    }





    @Override
    public void setLotteryNumber(ArrayList<String> LotteryNumber) {
        Intent intent = new Intent(getMyBfa(), DS_K3_ChaXunQuShiActivity.class);
        intent.putExtra("titleStr",1);
        intent.putExtra("eventfrom",6);
        MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_HMYZ_VIP");
        intent.putExtra("isExpired",1);
        intent.putStringArrayListExtra(NomenConstants.ARGS_NUMBER,LotteryNumber);
        startActivity(intent);
    }

    @Override
    public void setZhuShu(String zhonshu) {

    }


    /**
     * Binds the VIP banner. newFlag comes from the banner cached under lottery code + "600113" +
     * cityCode, or is "-1" when nothing is cached, and is sent with the request. The reply, code
     * 60010800, reaches updateBannerUI1.
     */
    private void initViewAndData(){
        mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
        mAdView.setAdType(20);
        KTbanner = new BannerNews();

        KTbanner.newFlag = "-1";// 每次初始化时重置为-1
        FileOperation f = new FileOperation(getMyBfa());
        bannerStr = f.load(Constants.DS_LOT_K3 + "600113"
                + cityCode);
        if (!bannerStr.equals("")) {
            KTbanner.newFlag = JSonAPI.getMessage(bannerStr, "newFlag", "-1");
        } else {
            KTbanner.newFlag = "-1";
        }
        LYHDoNetWork.getDS_K3_VIPZhuanXiangBannerData(this, 60010800, KTbanner.newFlag, false);
    }

    /**
     * With no items, a single blank NewsItem is passed so the cycle view still gets one page.
     * mAdView must already be bound by initViewAndData.
     */
    private void updateBannerUI1() {
        if (KTbanner != null && KTbanner.size() > 0) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setImageResources(KTbanner, new MyImageCycleViewListener(getMyBfa().getFragment(),this));
        } else {
            BannerData banners = new BannerData();
            banners.add(new NewsItem());
            mAdView.setImageResources(banners, new MyImageCycleViewListener(getMyBfa().getFragment(),this));
        }
    }

    /**
     * Binds mAdView1 and shows whatever banner holds at that moment, or a blank page.
     * updateBannerUI redraws it when the 60010100 reply arrives.
     */
    public void initBanner() {
        mAdView1 = (ImageCycleView) view.findViewById(R.id.ad_view1);
        mAdView1.setAdType(19);// 普通
        if (banner != null && banner.size() > 0) {
            mAdView1.setVisibility(View.VISIBLE);
            mAdView1.setImageResources(banner, new MyImageCycleViewListener(this));
        } else {
            BannerData banners = new BannerData();
            banners.add(new NewsItem());
            mAdView1.setImageResources(banners, new MyImageCycleViewListener(this));
        }
    }

    public void updateBannerUI() {
        if (banner != null && banner.size() > 0) {
            mAdView1.setVisibility(View.VISIBLE);
            mAdView1.setImageResources(banner, new MyImageCycleViewListener(this));
        } else {
            BannerData banners = new BannerData();
            banners.add(new NewsItem());
            mAdView1.setImageResources(banners, new MyImageCycleViewListener(this));
        }
    }

    //快三vip历史热点
    LinearLayout llVipReDian;
    LinearLayout llnodata;

    /**
     * Reads cityCode from preference "dsk3pc" and sends the hot request. The request id param is
     * "10130123" when logged in and "10130604" otherwise. The reply always comes back as msg.what
     * 10130604. Cached rows are drawn at once, and a listener reloads data when the form radio
     * changes.
     */
    public void initVIPredian() {
        cityCode = getSharedPreferencesString("dsk3pc", "");

        String vipUseridParam="-1",vipRequestIdParam="";
        if(Constants.user.isDenglu){
            vipRequestIdParam = "10130123";
            vipUseridParam = Constants.user.userid;

        }else{
            vipRequestIdParam = "10130604";
            vipUseridParam = "";
        }

        String timeIdVip = "-1";
        if (!vipReDianDataString.equals(""))
            timeIdVip = JSonAPI.getMessage(vipReDianDataString, "timeId", "-1");

        K3NewNetWork.getShiShiReDian(this, 10130604,
                vipRequestIdParam, vipUseridParam,
                Constants.DS_LOT_K3, cityCode, timeIdVip, shape, false);

        view.findViewById(R.id.tv_re_gd).setOnClickListener(this);
        llnodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
        llVipReDian = (LinearLayout) view.findViewById(R.id.llVipReDian);

        view.findViewById(R.id.vip_btnfresh).setOnClickListener(this);

        initListenIssue();
        initVIPData();// 从网络缓存读取当前期次的VIP的历史热点
        initReDianUI(mapkey[1],1, llVipReDian);// 按data刷新VIP热点列表

        radioGroupShape = (RadioGroup) view.findViewById(R.id.rgtype);
        radioGroupShape.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // -1 means the selection was cleared. Only a real, checked button whose tag
                // differs from the current shape triggers a reload, so re-selecting the same form
                // sends nothing.
                if (checkedId != -1) {
                    RadioButton rb = (RadioButton) group.findViewById(checkedId);
                    if (rb != null && rb.isChecked()) {
                        // Each form button's tag must be a numeric string, or parseInt throws.
                        int shape = Integer.parseInt((String) (rb.getTag()));
                        if (DS_K3_VIPFragment.this.shape != shape) {
                            DS_K3_VIPFragment.this.shape = shape;
                            vip(true);
                        }
                    }
                }
            }
        });

    }

    /**
     * Redraws from cache for the current shape first, so switching forms shows stored rows at
     * once, then requests fresh data. isFresh is passed through to the network call.
     */
    public void vip(boolean isFresh){
        initVIPData();// 从网络缓存读取当前期次的VIP的历史热点
        initReDianUI(mapkey[1],1, llVipReDian);// 按data刷新VIP热点列表

        //请求VIP热点
        String vipUseridParam="-1",vipRequestIdParam="";
        if(Constants.user.isDenglu){
            vipRequestIdParam = "10130123";
            vipUseridParam = Constants.user.userid;

        }else{
            vipRequestIdParam = "10130604";
            vipUseridParam = "";
        }

        String timeIdVip = "-1";
        if (!vipReDianDataString.equals(""))
            timeIdVip = JSonAPI.getMessage(vipReDianDataString, "timeId", "-1");
        K3NewNetWork.getShiShiReDian(this, 10130604,
                vipRequestIdParam, vipUseridParam,
                Constants.DS_LOT_K3, cityCode, timeIdVip, shape, isFresh);
    }

    /**
     * The cache key joins the lottery code, the same request id that vip() picks for this login
     * state, cityCode and shape. For example, logged in with shape 3 gives code + "10130123" +
     * cityCode + "3".
     */
    public void initVIPData() {//从网络缓存读取VIP热点内容
        FileOperation f = new FileOperation(getMyBfa());

        if(Constants.user.isDenglu){
            String recordList = f.load(Constants.DS_LOT_K3 + "10130123" + cityCode + shape);
            initVIPData(recordList, shape);// 解析缓存数据
        }else{
            String recordList = f.load(Constants.DS_LOT_K3 + "10130604" + cityCode + shape);
            initVIPData(recordList, shape);// 解析缓存数据
        }
    }

    /**
     * Empty or null text returns at once and leaves data as it was. The text is stored in
     * vipReDianDataString before parsing, so a parse failure still changes the timeId sent next.
     * Each item is built with the given form value.
     */
    public void initVIPData(String recordList, int shape) {
        if (recordList == null || recordList.equals(""))
            return;
        try {
            vipReDianDataString = recordList;
            JSONObject jobj = new JSONObject(recordList);
            JSONObject jobk = (JSONObject) jobj.getJSONObject("message")
                    .get("body");
            JSONArray list = new JSONArray(jobk.getString("list"));
            K3ReDianList redianList = new K3ReDianList();
            for (int i = 0; i < list.length(); i++) {
                jobk = list.getJSONObject(i);
                K3ReDianItem item = new K3ReDianItem();
                item.init(jobk, shape);
                redianList.add(item);
            }
            if (data == null) {
                // 此data用来存储取到的缓存数据并显示出来{free:[item1,item2],vip:[item3,item4]}，注意是数组
                data = new HashMap<String, K3ReDianList>();
            }
            if (data.get("vip") != null) {
                data.remove("vip");
                data.put("vip", redianList);
            } else {
                data.put("vip", redianList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据data更新UI
    // 参数 status：free/vip，type：布局类型，ll_viproot：放置热点的容器
    public void initReDianUI(String status,int type,
                             LinearLayout ll_viproot) {
        K3ReDianList redianList = null; // 选取热点列表
        if (data == null)
            redianList = null;
        else
            redianList = data.get(status);

        if (redianList == null || redianList.size() == 0) {
            // 没有热点或热点错误信息错误，则实现无热点指标情景
            if (status.equals("vip")) {
                llVipReDian.removeAllViews();
                TextView tvCenter = (TextView) llnodata
                        .findViewById(R.id.tv_rdnodata);// 或没有指标数据
                tvCenter.setText("当前无" + shapeStr[shape] + "指标");
                llnodata.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (status.equals("vip")){
            llVipReDian.removeAllViews();
            llnodata.setVisibility(View.GONE);
            llVipReDian.setVisibility(View.VISIBLE);
        }

        ll_viproot.removeAllViews(); // 清空页面

        // Row count is the smaller of lineNum and the list size. A list of 5 draws 3 rows, the
        // third using the vipitem2 layout. A list of 1 draws a single vipitem2 row.
        int itemCount =lineNum;
        if (redianList.size() < itemCount) {// 不够3条数据
            itemCount = redianList.size(); // 指标条数
        }
        View view = null;

        for (int i = 0; i < itemCount; i++) {

            K3ReDianItem item = redianList.get(i);

            if (i == itemCount - 1) {
                view = inflater.inflate(item_resid[type][1], null);
            } else {
                view = inflater.inflate(item_resid[type][0], null);
            }

            if (item != null) {
                TextView tv = null;
                for (int j = 0; j < tv_resid.length; j++) {
                    tv = (TextView) view.findViewById(tv_resid[j]);

                    if (j < tv_resid.length - 1) {
                        tv.setText(item.getData(j));
                        // 特殊处理,颜色
                        if (j == 1 && tv.getVisibility() == View.VISIBLE) {
                            switch (item.shape) {
                                case 1: // 回补
                                    tv.setTextColor(-16476416);
                                    break;
                                case 2: // 冷态
                                    tv.setTextColor(-15774504);
                                    break;
                                case 3: // 热态
                                    tv.setTextColor(-3402451);
                                    break;
                            }
                        }
                    } else {
                        // The link tag packs type and row, for example 1*1000 + 2 = 1002, which
                        // processButtonFragment decodes for the tvkan case.
                        tv.setTag(type * 1000 + i);
                        tv.setOnClickListener(this);
                    }
                }
            } else {
                // A null item hides every text except the second, so the row keeps its height.
                for (int j = 0; j < tv_resid.length; j++) {

                    TextView tv = (TextView) view.findViewById(tv_resid[j]);
                    if (j != 1) {
                        tv.setVisibility(View.INVISIBLE);
                    }

                }
            }
            ll_viproot.addView(view);
        }
    }

    /**
     * Fills the six statistics shortcuts. A saved ranking under "TongJiMostClicks" is sorted by
     * K3MostClicksBean's natural order. Without one, the bundled asset list is used unsorted.
     * get(0) to get(5) need at least six entries.
     */
    public void initVIPtongji() {

        view.findViewById(R.id.tv_tj_gd).setOnClickListener(this);
        TextView tv1 = (TextView) view.findViewById(R.id.tv_tj1);
        tv1.setOnClickListener(this);
        TextView tv2 = (TextView) view.findViewById(R.id.tv_tj2);
        tv2.setOnClickListener(this);
        TextView tv3 = (TextView) view.findViewById(R.id.tv_tj3);
        tv3.setOnClickListener(this);
        TextView tv4 = (TextView) view.findViewById(R.id.tv_tj4);
        tv4.setOnClickListener(this);
        TextView tv5 = (TextView) view.findViewById(R.id.tv_tj5);
        tv5.setOnClickListener(this);
        TextView tv6 = (TextView) view.findViewById(R.id.tv_tj6);
        tv6.setOnClickListener(this);

        String mostClick = (String) SPUtils.get("TongJiMostClicks", "-1");
        if (!mostClick.equals("-1")) {
            k3TJ_MostClicksBeenList = GsonUtil.GsonToList(mostClick, K3MostClicksBean.class);
            Collections.sort(k3TJ_MostClicksBeenList);
        } else if (mostClick.equals("-1")) {
            mostClick = Tools.getFromAssets("ds/k3n/tongji_mostclicks.txt");
            k3TJ_MostClicksBeenList = GsonUtil.GsonToList(mostClick, K3MostClicksBean.class);
        }
        tv1.setText(k3TJ_MostClicksBeenList.get(0).getType()+ "-" +  k3TJ_MostClicksBeenList.get(0).getQuota());
        tv2.setText(k3TJ_MostClicksBeenList.get(1).getType()+ "-" +  k3TJ_MostClicksBeenList.get(1).getQuota());
        tv3.setText(k3TJ_MostClicksBeenList.get(2).getType()+ "-" +  k3TJ_MostClicksBeenList.get(2).getQuota());
        tv4.setText(k3TJ_MostClicksBeenList.get(3).getType()+ "-" +  k3TJ_MostClicksBeenList.get(3).getQuota());
        tv5.setText(k3TJ_MostClicksBeenList.get(4).getType()+ "-" +  k3TJ_MostClicksBeenList.get(4).getQuota());
        tv6.setText(k3TJ_MostClicksBeenList.get(5).getType()+ "-" +  k3TJ_MostClicksBeenList.get(5).getQuota());
    }

    private List<K3MostClicksBean> k3TJ_MostClicksBeenList;
    private List<K3MostClicksBean> k3QS_MostClicksBeenList;

    /**
     * Same as initVIPtongji for the trend shortcuts, using "QuShiMostClicks" and the qushi asset.
     * At least six entries are needed here too.
     */
    public void initVIPqushi() {
        view.findViewById(R.id.tv_qs_gd).setOnClickListener(this);
        TextView tv1 = (TextView) view.findViewById(R.id.tv_qs1);
        tv1.setOnClickListener(this);
        TextView tv2 = (TextView) view.findViewById(R.id.tv_qs2);
        tv2.setOnClickListener(this);
        TextView tv3 = (TextView) view.findViewById(R.id.tv_qs3);
        tv3.setOnClickListener(this);
        TextView tv4 = (TextView) view.findViewById(R.id.tv_qs4);
        tv4.setOnClickListener(this);
        TextView tv5 = (TextView) view.findViewById(R.id.tv_qs5);
        tv5.setOnClickListener(this);
        TextView tv6 = (TextView) view.findViewById(R.id.tv_qs6);
        tv6.setOnClickListener(this);


        String mostClick = (String) SPUtils.get("QuShiMostClicks", "-1");
        if (!mostClick.equals("-1")) {
            k3QS_MostClicksBeenList = GsonUtil.GsonToList(mostClick, K3MostClicksBean.class);
            Collections.sort(k3QS_MostClicksBeenList);
        } else if (mostClick.equals("-1")) {
            mostClick = Tools.getFromAssets("ds/k3n/qushi_mostclicks.txt");
            k3QS_MostClicksBeenList = GsonUtil.GsonToList(mostClick, K3MostClicksBean.class);
        }
        tv1.setText(k3QS_MostClicksBeenList.get(0).getType()+ "-" + k3QS_MostClicksBeenList.get(0).getQuota());
        tv2.setText(k3QS_MostClicksBeenList.get(1).getType()+ "-" + k3QS_MostClicksBeenList.get(1).getQuota());
        tv3.setText(k3QS_MostClicksBeenList.get(2).getType()+ "-" + k3QS_MostClicksBeenList.get(2).getQuota());
        tv4.setText(k3QS_MostClicksBeenList.get(3).getType()+ "-" + k3QS_MostClicksBeenList.get(3).getQuota());
        tv5.setText(k3QS_MostClicksBeenList.get(4).getType()+ "-" + k3QS_MostClicksBeenList.get(4).getQuota());
        tv6.setText(k3QS_MostClicksBeenList.get(5).getType()+ "-" + k3QS_MostClicksBeenList.get(5).getQuota());
    }

    DS_K3_ChaXunQuShiInputView inputView;
    QianRuWebView zhutuiyewu;

    /**
     * Creates the number-check input once, with the VIP popup layout and the scroll view.
     * vip_scrollView was bound in initYiDengLu. Setting this fragment as listener routes entered
     * numbers to setLotteryNumber.
     */
    public void initVIPhaomayanzheng() {
        if(inputView == null){
            inputView = new DS_K3_ChaXunQuShiInputView(this, 1);
            inputView.setPopResid(R.layout.ds_k3_vip_hmyz_pop);
            inputView.setVip_scrollView(vip_scrollView);
            inputView.initUI(this.view);
            inputView.setListener(this);
        }

    }


}
