/*
 * Shows the account page for the data-analysis section as a ListView with a single row that holds
 * both a signed-out block and a signed-in block. initDengLuInfo switches between them and fills
 * them from the shared Constants.user each time the row is bound. myCreateView must run before
 * initUI1, because initUI1 reads currentView to wire the header, register a broadcast receiver,
 * set the adapter and start a pull-to-refresh when signed in. A refresh by a signed-in user sends
 * account, switch-flag and service-expiry requests, and their replies reach doMessage keyed by
 * numeric ids, where they update Constants.user, flgkaiguan or the two package-status panels.
 * Clicks arrive in processButtonFragment, which sends signed-out users to login and clears
 * isDengLu so onResume forces one refresh on return.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.MainActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.goumai.DS_ChongZhiActivity;
import com.selsalio.client.analysis.tixian.SJFXTiXianActivity;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.geren.GeRenBangDing;
import com.selsalio.client.geren.GeRenChangeName;
import com.selsalio.client.geren.GeRenShiMingRenZheng;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.PullToRefreshView;
import com.selsalio.client.ui.QianRuWebView;
import com.selsalio.client.ui.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的（数据分析）页面
 */
public class WoDeShuJuFengXiFragment extends DSLazyTabFragment implements PullToRefreshView.OnHeaderRefreshListener {
    // 头像
    public RoundImageView ivtouxiang;
    // 列表各区域中需要响应点击的控件
    public static int[][] gerenBtn = new int[][] {{R.id.Btn_denglu, R.id.Btn_zhuce}, {R.id.Btn_xiugaiyonghuming, R.id.Btn_tixian, R.id.Btn_fuzhi, R.id.ivtouxiang, R.id.tv_erweima, R.id.Btn_chongzhi}, {R.id.tv_ksdbjl, R.id.tv_zjmx, R.id.tv_sdddjl, R.id.tv_txjl, R.id.tv_szyqr, R.id.tv_fxdyj, R.id.tv_bzzx}, {R.id.bt_gmdbk, R.id.bt_dianbocishujilu}};
    /**
     * Filled by initDengLuInfo with either the user name or Tools.getNewString(mobile), depending
     * on isCompUserName; made INVISIBLE rather than GONE when the name is empty, so the layout
     * keeps its space.
     */
    public TextView tv0;// 人名
    /**
     * Balance label: "¥" followed by Constants.user.dsAccount, or "¥--" when that string is empty;
     * it picks up new values only when the row is rebound after doMessage updates dsAccount.
     */
    public TextView tv1;// 彩金
    /**
     * Header area whose click opens customer service in processButtonFragment; the ivnews badge
     * inside the header is toggled by setZuiXinKeFu.
     */
    public LinearLayout llcenter;
    private Resources resources;
    /**
     * Root view inflated in myCreateView; setZuiXinKeFu and initDengLuInfo return early while it
     * is still null, so calls made before the view exists are silently skipped.
     */
    View currentView;
    /**
     * Looked up on every signed-in bind of the row, alongside the other package-status views, so
     * it always refers to the current row's view.
     */
    public LinearLayout ll_tab;
    /**
     * Package-status container: doMessage shows it before parsing an expiry reply (1011010110) and
     * hides it on the 1011010111 reply.
     */
    public LinearLayout lltaocanzhuangtai;
    /**
     * Set in MyGeRenList.getView when the row is first inflated; it is the container handed to
     * QianRuWebView, so it must be assigned before initDengLuInfo first builds zhutuiyewu.
     */
    public LinearLayout llzhuituiyewu;
    /**
     * First status panel, matched to lotteryName "FC_K3" in initTabShuJu; after a parse, at most
     * one of its three buttons is made visible, and their clicks route to gotoGouMaiFuWu(1, 1) or
     * the claim dialog.
     */
    TextView tvfuwushuoming;
    ImageTextButton lijidinggou;
    ImageTextButton lijishiyong;
    ImageTextButton lijixufei;
    /**
     * Second status panel with sd_ prefix, matched to lotteryName "FC_3D"; its clicks route to
     * gotoGouMaiFuWu(0, 0) or gotoGouMaiTiYan(0).
     */
    TextView sd_tvfuwushuoming;
    ImageTextButton sd_lijidinggou;
    ImageTextButton sd_lijishiyong;
    ImageTextButton sd_lijixufei;
    private View listViewItemView;
    /**
     * Created once on the first signed-in bind with the configured banner URL; later binds only
     * call setURL, so the same embedded view and its container are reused across refreshes.
     */
    QianRuWebView zhutuiyewu;
    /**
     * Referral-code label, looked up only when flgkaiguan is true; Btn_fuzhi copies whatever text
     * it currently holds to the clipboard.
     */
    TextView tv_tuiguangma;
    /** 头部 **/
    public Button btnleft;
    // 用户头像
    Bitmap upphoto;
    // 上传后头像的服务器名
    String photourl;
    // 上传图片
    private static final int PHOTO_REQUEST_GALLERY = 200;
    /**
     * Built in myCreateView from the hosting activity's Application.
     */
    private DensityUtil densityUtil;
    // 广播
    MyReceiver myReceiver;
    /**
     * Holds the single-row MyGeRenList; the whole page scrolls and refreshes as that one row.
     */
    private ListView myListView;
    /**
     * Null until initUI1 runs, which is why every notifyDataSetChanged call in this class checks
     * it first; notifying rebinds the row through initDengLuInfo.
     */
    MyGeRenList listAdapter = null;
    ImageView ivnewsKeFu;
    // 是否登陆过，避免重复请求接口
    boolean isDengLu = true;
    /**
     * Created in initUI1; onActivityResult forwards every result to it before handling the gallery
     * and real-name request codes.
     */
    private UMengShare share;
    // 推广码开关
    boolean flgkaiguan = false;
    private boolean isGetGoods = false;

    /**
     * Built by initOptions in initUI1 and passed to every avatar load in initDengLuInfo.
     */
    protected DisplayImageOptions options;

    /**
     * Standard fragment factory: the Bundle becomes the arguments, so its "showLeft" entry
     * survives fragment re-creation.
     */
    public static WoDeShuJuFengXiFragment newInstance(Bundle args) {
        WoDeShuJuFengXiFragment fragment = new WoDeShuJuFengXiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults to showing the back button both when there are no arguments and when "showLeft" is
     * absent; only an explicit false hides it (INVISIBLE, keeping the header layout stable).
     */
    public boolean isShowLeftBtn() {
        if (getArguments() != null) {
            return getArguments().getBoolean("showLeft", true);
        } else {
            return true;
        }
    }

    /**
     * Runs on tab switches: when shown, it re-pulls data for a signed-in user, rebinds the row,
     * starts analytics page tracking and updates the service badge; when hidden, it ends page
     * tracking under the same name choice (title text if titleView exists, otherwise "我的") so
     * start and end calls pair up.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // mPullToRefreshView is null until the lazy initUI1 has run, so the first visibility
            // before initialisation skips this; initUI1 starts its own delayed refresh instead.
            if (Constants.user != null && Constants.user.isDenglu && mPullToRefreshView != null) {
                // Posting to the view's queue runs the refresh 100 ms later, outside this
                // visibility callback, instead of starting it synchronously here.
                mPullToRefreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPullToRefreshView.startHeaderRefresh();
                    }
                }, 100);
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            if (titleView == null) {
                MobclickAgent.onPageStart("我的");
            } else {
                MobclickAgent.onPageStart(titleView.getTitleText());
            }
            setZuiXinKeFu(Constants.isNewKeFu);
        } else {
            if (titleView == null) {
                MobclickAgent.onPageEnd("我的");
            } else {
                MobclickAgent.onPageEnd(titleView.getTitleText());
            }

        }
    }

    @Override
    public void initUI_Lazy() {
        initUI1();
    }

    @Override
    public int isKuai3() {
        return 1;
    }

    /**
     * Only inflates and sizes the header; listeners, adapter and receiver are set up later in
     * initUI1, which depends on currentView from here.
     */
    @Override
    public View myCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.ds_activity_wodeshujufenxi, null);
        int myTitleHeight = UILApplication.getDimensionPixelSize(R.dimen.header_height);
        LinearLayout headerView = (LinearLayout) currentView.findViewById(R.id.llheader);
        // With a translucent status bar on API 19 and up, the header grows by the status bar
        // height so its content sits below the bar; for example a 48 px header plus a 24 px bar
        // gives a 72 px header, otherwise it stays at 48 px.
        if (Constants.isAlphaStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = IOUtils.getStatusBarHeight(UILApplication.getContext());
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myTitleHeight + statusHeight);
            headerView.setLayoutParams(mParams);
        } else {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myTitleHeight);
            headerView.setLayoutParams(mParams);
        }
        resources = UILApplication.getGResources();
        densityUtil = new DensityUtil(getMyBfa().getApplication());
        return currentView;
    }

    /**
     * Lazy setup called through initUI_Lazy. It registers the receiver (undone in onDestroy),
     * wires the header, shows the sign-in entry only when config key ZBC5100013 is "1", attaches a
     * fresh adapter and, for a signed-in user, schedules a refresh 100 ms later.
     */
    public void initUI1() {
        share = new UMengShare(getMyBfa(), this);
        // 注册的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selsalio.client.base.issue.KAIJIANG");
        filter.addAction("com.selsalio.client.base.Login");
        filter.addAction("com.selsalio.client.base.Logout");
        filter.addAction("com.selsalio.client.base.K3.LINGQU");
        myReceiver = new MyReceiver();
        // Registered on the hosting activity, not the fragment, so onDestroy must unregister it
        // through the same getMyBfa() object.
        getMyBfa().registerReceiver(myReceiver, filter);

        btnleft = (Button) currentView.findViewById(R.id.btnleft);
        llcenter = (LinearLayout) currentView.findViewById(R.id.llcenter);
        btnleft.setOnClickListener(this);
        llcenter.setOnClickListener(this);
        // getValByKey falls back to "0" here, so a missing config entry hides the sign-in entry.
        if (Constants.getValByKey("ZBC5100013", "0").equals("1")) {
            currentView.findViewById(R.id.llqiandao).setVisibility(View.VISIBLE);
            currentView.findViewById(R.id.llqiandao).setOnClickListener(this);
        } else {
            currentView.findViewById(R.id.llqiandao).setVisibility(View.GONE);
        }
        if (isShowLeftBtn()) {
            btnleft.setVisibility(View.VISIBLE);
        } else {
            btnleft.setVisibility(View.INVISIBLE);
        }
        // Only matters if initUI1 runs a second time: the old adapter is notified before being
        // replaced by the new one created below.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        listViewItemView = currentView;
        myListView = (ListView) currentView.findViewById(R.id.listview);
        // The adapter inflates its row through the fragment's activity, so the fragment must be
        // attached at this point.
        listAdapter = new MyGeRenList(WoDeShuJuFengXiFragment.this);
        myListView.setAdapter(listAdapter);

        mPullToRefreshView = (PullToRefreshView) currentView.findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        setRefreshType(mPullToRefreshView);

        // Same delayed refresh as in setUserVisibleHint, covering the case where the page was
        // already visible when lazy initialisation ran.
        if (Constants.user != null && Constants.user.isDenglu) {
            mPullToRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPullToRefreshView.startHeaderRefresh();
                }
            }, 100);

        }

        // The placeholder avatar is used for loading, empty URL and failure alike; setZuiXinKeFu
        // then syncs the badge with the shared Constants.isNewKeFu flag.
        initOptions(R.drawable.head_portrait);
        setZuiXinKeFu(Constants.isNewKeFu);

    }

    /**
     * 通知用户登录的Layout控制
     */
    private void initDengLuInfo(LinearLayout lv0, LinearLayout lv1, LinearLayout rlle, LinearLayout lv11, LinearLayout lv10) {
        // Called from getView on every bind. It returns without work before the view exists or
        // when the holder blocks are missing; otherwise it assumes Constants.user is set.
        // Parameters map to holder blocks: lv0 signed out, lv1 signed in, rlle = lv9 status
        // panels, lv11 play count, lv10 menu.
        if (currentView == null) {
            return;
        }
        if (lv0 == null || lv1 == null) {
            return;
        }
        if (Constants.user.isDenglu) {
            // 套餐订购状态
            rlle.setVisibility(View.VISIBLE);
            rlle.findViewById(R.id.tv_vipjilu).setOnClickListener(this);
            rlle.findViewById(R.id.tv_vipshuoming).setOnClickListener(this);
            // Re-fetched on every signed-in bind so the status fields always point at views inside
            // the current row; initTabShuJu writes through these fields, so it needs at least one
            // signed-in bind to have happened first.
            ll_tab = (LinearLayout) rlle.findViewById(R.id.ll_tab);
            lltaocanzhuangtai = (LinearLayout) rlle.findViewById(R.id.lltaocanzhuangtai);
            tvfuwushuoming = (TextView) rlle.findViewById(R.id.tvfuwushuoming);
            lijidinggou = (ImageTextButton) rlle.findViewById(R.id.lijidinggou);
            lijishiyong = (ImageTextButton) rlle.findViewById(R.id.lijishiyong);
            lijixufei = (ImageTextButton) rlle.findViewById(R.id.lijixufei);
            sd_tvfuwushuoming = (TextView) rlle.findViewById(R.id.sd_tvfuwushuoming);
            sd_lijidinggou = (ImageTextButton) rlle.findViewById(R.id.sd_lijidinggou);
            sd_lijishiyong = (ImageTextButton) rlle.findViewById(R.id.sd_lijishiyong);
            sd_lijixufei = (ImageTextButton) rlle.findViewById(R.id.sd_lijixufei);
            // 可用点播
            lv11.setVisibility(View.VISIBLE);
            TextView tv_shengyucishu = (TextView) lv11.findViewById(R.id.tv_shengyucishu);
            // discountTimes is a string updated by the account reply in doMessage, so this label
            // changes only after that reply followed by a rebind.
            tv_shengyucishu.setText("可用点播次数：" + Constants.user.discountTimes + "次");
            // 受邀邀请人
            if (Constants.user.agentCell.length() == 0) {
                ((TextView) lv10.findViewById(R.id.tv_szyqr)).setText("设置邀请人");
                // With no inviter phone, the menu item reads as set-inviter and the phone label
                // hides; the tv_szyqr click opens the setup screen only in this same empty case.
                lv10.findViewById(R.id.tv_shoujihaoma).setVisibility(View.GONE);
            } else {
                ((TextView) lv10.findViewById(R.id.tv_szyqr)).setText("我的邀请人");
                lv10.findViewById(R.id.tv_shoujihaoma).setVisibility(View.VISIBLE);
                ((TextView) lv10.findViewById(R.id.tv_shoujihaoma)).setText(Constants.user.agentCell);
            }
            lv0.setVisibility(View.GONE);
            lv1.setVisibility(View.VISIBLE);
            tv0 = (TextView) lv1.findViewById(R.id.tv_dangqianyonghu);
            tv1 = (TextView) lv1.findViewById(R.id.tv_jiangjin);
            // 用户头像
            ivtouxiang = (RoundImageView) lv1.findViewById(R.id.ivtouxiang);
            // A null or empty headImgUrl shows the placeholder; otherwise the view's tag remembers
            // the last URL loaded, so repeated binds from refreshes do not reload the same image.
            if (Constants.user.headImgUrl == null || Constants.user.headImgUrl.length() == 0) {
                ivtouxiang.setImageResource(R.drawable.head_portrait);
            } else {
                Object tag = ivtouxiang.getTag();
                // A null tag counts as empty, so the first bind always loads; after an upload the
                // URL carries a new timestamp query, differs from the tag and triggers a reload.
                if (TextUtils.isEmpty((String) tag) || !((String) tag).equals(Constants.user.headImgUrl)) {
                    UILApplication.displayImage(Constants.user.headImgUrl, ivtouxiang, options);
                    ivtouxiang.setTag(Constants.user.headImgUrl);
                }
            }
            // Only the empty string gives "--".
            if (Constants.user.dsAccount.equals("")) {
                tv1.setText("¥" + "--");
            } else {
                tv1.setText("¥" + Constants.user.dsAccount);
            }
            // Depends on the switch reply in doMessage; since that handler does not rebind, a
            // changed flag appears on the next bind.
            if (flgkaiguan) {
                lv1.findViewById(R.id.llyincangtuiguangma).setVisibility(View.VISIBLE);
                // 推广码
                tv_tuiguangma = (TextView) lv1.findViewById(R.id.tv_tuiguangma);
                if (Constants.user.invitedCode.equals("")) {
                    tv_tuiguangma.setText("--");
                } else {
                    tv_tuiguangma.setText(Constants.user.invitedCode);
                }
            } else {
                lv1.findViewById(R.id.llyincangtuiguangma).setVisibility(View.GONE);
            }

            // The web view is created once and then only repointed, so a changed config URL takes
            // effect on the next signed-in bind.
            String url = Constants.urlInfo.getValByKey("我的数据服务H5banner_zhcw");
            if (zhutuiyewu == null) {
                zhutuiyewu = new QianRuWebView(this, llzhuituiyewu, url);
            } else {
                zhutuiyewu.setURL(url);
            }


            // Four cases: with an empty name the label is hidden and the rename button shows
            // unless isCompUserName is set; with a name such as "abc" and isCompUserName true,
            // "abc" shows and rename hides; with isCompUserName false, the label shows
            // Tools.getNewString(mobile) instead and rename stays visible.
            LinearLayout xiugaiyonghuming = (LinearLayout) lv1.findViewById(R.id.Btn_xiugaiyonghuming);
            if (Constants.user.userName.length() == 0) {// 没有名字
                tv0.setText(Constants.user.userName);
                tv0.setVisibility(View.INVISIBLE);
                if (Constants.user.isCompUserName) {
                    xiugaiyonghuming.setVisibility(View.GONE);
                } else {
                    xiugaiyonghuming.setVisibility(View.VISIBLE);

                }
            } else {
                tv0.setVisibility(View.VISIBLE);
                if (Constants.user.isCompUserName) {
                    tv0.setText(Constants.user.userName);
                    xiugaiyonghuming.setVisibility(View.GONE);
                } else {
                    tv0.setText(Tools.getNewString(Constants.user.mobile));
                    xiugaiyonghuming.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Signed-out state hides every signed-in block and resets the inviter item, so a
            // logout followed by a rebind leaves no stale account data visible.
            lv0.setVisibility(View.VISIBLE);
            lv1.setVisibility(View.GONE);
            ((TextView) lv10.findViewById(R.id.tv_szyqr)).setText("设置邀请人");
            lv10.findViewById(R.id.tv_shoujihaoma).setVisibility(View.GONE);
            rlle.setVisibility(View.GONE);
            lv11.setVisibility(View.GONE);
        }
    }

    /**
     * 解析服务到期提示，更新快三和3D的套餐状态
     */
    public void initTabShuJu(String val) {
        // The order matters: f[0] drives the unprefixed panel and f[1] the sd_ panel. Only resCode
        // "000000" changes anything; any other code leaves the panels as they were, although
        // doMessage has already made the container visible.
        String[] f = {"FC_K3", "FC_3D"};
        try {
            JSONObject jsonobject = new JSONObject(val);
            JSONObject messagejson = jsonobject.getJSONObject("message");
            JSONObject jsonbody = (JSONObject) messagejson.get("body");
            JSONArray jsonArray = jsonbody.getJSONArray("list");
            String resCode = jsonbody.getString("resCode");
            ArrayList<IsExprind> al = new ArrayList<IsExprind>();
            if (resCode.equals("000000")) {
                if (jsonArray != null && jsonArray.length() != 0 && !jsonArray.equals("")) {
                    for (int m = 0; m < jsonArray.length(); m++) {
                        // Each entry becomes an IsExprind. A missing status, info, lotteryName or
                        // serveEndTime throws a JSONException, which abandons the whole parse,
                        // including panels not yet updated.
                        IsExprind list = new IsExprind();
                        JSONObject object = (JSONObject) jsonArray.get(m);
                        list.status = object.getString("status");
                        list.info = object.getString("info");
                        list.lotteryName = object.getString("lotteryName");
                        list.serveEndTime = object.getString("serveEndTime");
                        // A bad serveEndTime is caught here, so the entry is still added with
                        // nowDate left null.
                        try {
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            cal.setTime(sdf.parse(list.serveEndTime));
                            // 结束时间在晚上20点之后时，显示为后一天
                            if (cal.get(Calendar.HOUR_OF_DAY) >= 20) {
                                cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
                            }
                            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
                            list.nowDate = sim.format(cal.getTime());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        al.add(list);
                    }
                    // With two or more entries, each entry is matched to its panel by lotteryName.
                    // Status "0" or "2" shows only the order button, "1" shows only the renew
                    // button, and any other status changes neither text nor visibility but still
                    // wires the clicks. Entries with an unknown lotteryName are skipped.
                    if (jsonArray.length() > 1) {
                        for (int n = 0; n < jsonArray.length(); n++) {
                            if (al.get(n).lotteryName.equals(f[0])) {
                                if (al.get(n).status.equals("0") || al.get(n).status.equals("2")) {
                                    tvfuwushuoming.setText(al.get(n).info);
                                    lijidinggou.setVisibility(View.VISIBLE);
                                    lijishiyong.setVisibility(View.GONE);
                                    lijixufei.setVisibility(View.GONE);
                                } else if (al.get(n).status.equals("1")) {
                                    tvfuwushuoming.setText(al.get(n).info);
                                    lijidinggou.setVisibility(View.GONE);
                                    lijishiyong.setVisibility(View.GONE);
                                    lijixufei.setVisibility(View.VISIBLE);
                                }
                                lijixufei.setOnClickListener(this);
                                lijishiyong.setOnClickListener(this);
                                lijidinggou.setOnClickListener(this);
                            } else if (al.get(n).lotteryName.equals(f[1])) {

                                if (al.get(n).status.equals("0") || al.get(n).status.equals("2")) {
                                    sd_tvfuwushuoming.setText(al.get(n).info);
                                    sd_lijidinggou.setVisibility(View.VISIBLE);
                                    sd_lijishiyong.setVisibility(View.GONE);
                                    sd_lijixufei.setVisibility(View.GONE);
                                } else if (al.get(n).status.equals("1")) {
                                    sd_tvfuwushuoming.setText(al.get(n).info);
                                    sd_lijidinggou.setVisibility(View.GONE);
                                    sd_lijishiyong.setVisibility(View.GONE);
                                    sd_lijixufei.setVisibility(View.VISIBLE);
                                }
                                sd_lijixufei.setOnClickListener(this);
                                sd_lijishiyong.setOnClickListener(this);
                                sd_lijidinggou.setOnClickListener(this);
                            }
                        }
                    } else {
                        // With exactly one entry the loop runs once: the entry's own panel follows
                        // its status, and the other panel is forced into a claim state with only
                        // its use button visible. An entry matching neither name changes nothing.
                        if (al.get(0).lotteryName.equals(f[0])) {
                            for (int n = 0; n < jsonArray.length(); n++) {
                                if (al.get(n).status.equals("0") || al.get(n).status.equals("2")) {
                                    tvfuwushuoming.setText(al.get(n).info);
                                    lijidinggou.setVisibility(View.VISIBLE);
                                    lijishiyong.setVisibility(View.GONE);
                                    lijixufei.setVisibility(View.GONE);
                                } else if (al.get(n).status.equals("1")) {
                                    tvfuwushuoming.setText(al.get(n).info);
                                    lijidinggou.setVisibility(View.GONE);
                                    lijishiyong.setVisibility(View.GONE);
                                    lijixufei.setVisibility(View.VISIBLE);
                                }
                                lijixufei.setOnClickListener(this);
                                lijishiyong.setOnClickListener(this);
                                lijidinggou.setOnClickListener(this);
                                sd_tvfuwushuoming.setText("您有新的服务待领取！");
                                sd_lijidinggou.setVisibility(View.GONE);
                                sd_lijishiyong.setVisibility(View.VISIBLE);
                                sd_lijixufei.setVisibility(View.GONE);
                                sd_lijixufei.setOnClickListener(this);
                                sd_lijishiyong.setOnClickListener(this);
                                sd_lijidinggou.setOnClickListener(this);
                            }
                        } else if (al.get(0).lotteryName.equals(f[1])) {
                            for (int n = 0; n < jsonArray.length(); n++) {
                                if (al.get(n).status.equals("0") || al.get(n).status.equals("2")) {
                                    sd_tvfuwushuoming.setText(al.get(n).info);
                                    sd_lijidinggou.setVisibility(View.VISIBLE);
                                    sd_lijishiyong.setVisibility(View.GONE);
                                    sd_lijixufei.setVisibility(View.GONE);
                                } else if (al.get(n).status.equals("1")) {
                                    sd_tvfuwushuoming.setText(al.get(n).info);
                                    sd_lijidinggou.setVisibility(View.GONE);
                                    sd_lijishiyong.setVisibility(View.GONE);
                                    sd_lijixufei.setVisibility(View.VISIBLE);
                                }
                                sd_lijixufei.setOnClickListener(this);
                                sd_lijishiyong.setOnClickListener(this);
                                sd_lijidinggou.setOnClickListener(this);
                                tvfuwushuoming.setText("百元VIP大礼包待领取！");
                                lijidinggou.setVisibility(View.GONE);
                                lijishiyong.setVisibility(View.VISIBLE);
                                lijixufei.setVisibility(View.GONE);
                                lijixufei.setOnClickListener(this);
                                lijishiyong.setOnClickListener(this);
                                lijidinggou.setOnClickListener(this);
                            }
                        }
                    }

                } else {
                    // An empty list puts both panels into the claim state, each showing only its
                    // use button with a claim text.
                    lijidinggou.setVisibility(View.GONE);
                    lijishiyong.setVisibility(View.VISIBLE);
                    lijixufei.setVisibility(View.GONE);
                    lijixufei.setOnClickListener(this);
                    lijishiyong.setOnClickListener(this);
                    lijidinggou.setOnClickListener(this);
                    tvfuwushuoming.setText("百元VIP大礼包待领取！");
                    sd_lijidinggou.setVisibility(View.GONE);
                    sd_lijishiyong.setVisibility(View.VISIBLE);
                    sd_lijixufei.setVisibility(View.GONE);
                    sd_lijixufei.setOnClickListener(this);
                    sd_lijishiyong.setOnClickListener(this);
                    sd_lijidinggou.setOnClickListener(this);
                    sd_tvfuwushuoming.setText("您有新的服务待领取！");
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One parsed row of the expiry reply; nowDate holds the yyyy-MM-dd form of serveEndTime after
     * the 20:00 roll-over.
     */
    public class IsExprind {
        public String info;// 服务说明
        public String lotteryName;// 彩种
        public String serveEndTime;// 服务截止时间
        public String status;// 使用状态
        public String nowDate;// 显示用的截止日期
    }

    /**
     * 刷新
     */
    public void refreshView() {
        // Rebinding the single row reruns initDengLuInfo, which is how every change to
        // Constants.user reaches the screen.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @Description 是否有最新的客服 如果有最新客服 客服图标变一下
     */
    @Override
    public void setZuiXinKeFu(boolean zhang) {
        // Does nothing before myCreateView; the badge view is looked up fresh each call, and
        // postInvalidate allows a redraw request from a non-UI thread.
        if (currentView != null) {
            ivnewsKeFu = (ImageView) currentView.findViewById(R.id.ivnews);
            if (zhang) {
                ivnewsKeFu.setVisibility(View.VISIBLE);
            } else {
                ivnewsKeFu.setVisibility(View.GONE);
            }
            ivnewsKeFu.postInvalidate();
        }
    }

    /**
     * 从子页面返回父页面时调用
     */
    @Override
    public void onResume() {
        super.onResume();
        // A missing Constants.user locks pull-to-refresh; otherwise it is unlocked. If a click
        // cleared isDengLu (for example Btn_denglu before login) and the user is now signed in,
        // exactly one refresh is forced here and the flag is restored to true.
        if (mPullToRefreshView != null) {
            if (Constants.user != null) {
                mPullToRefreshView.unlock();
                // 如果登陆，强制刷新一次
                if (Constants.user.isDenglu && !isDengLu) {
                    isDengLu = true;
                    mPullToRefreshView.startHeaderRefresh();
                }
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            } else {
                mPullToRefreshView.lock();
            }
        }
    }

    /**
     * 当前页面完全被挡住或被切换时调用
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLoadInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // The field is nulled after unregistering, so a repeated onDestroy does not unregister
        // twice.
        super.onDestroy();
        if (myReceiver != null) {
            getMyBfa().unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    /**
     * 下拉刷新通知用户信息
     */
    @Override
    public void onHeaderRefresh(View view) {
        // Signed out: a running refresh is closed with code 2 and the login screen opens, so no
        // request is sent. Signed in: three requests go out, account info (1010020100), the
        // extension switch (1002013499) and service expiry (1011010110), each answered in
        // doMessage.
        if (!Constants.user.isDenglu) {
            if (getmPullToRefreshView() != null && getmPullToRefreshView().isHeaderRefreshing()) {
                getmPullToRefreshView().onHeaderRefreshComplete(2);
            }
            gotoDengLu(1);
            return;
        }
        if (Constants.user.isDenglu) {
            // 可用点播
            LYHDoNetWork.getDSZhangHuXinXi(WoDeShuJuFengXiFragment.this, 1010020100, false, Constants.user.userid);
        }
        // None of the three reply handlers in doMessage closes the header refresh; it is closed
        // only in the 400004 and 100201030 cases.
        DoNetWork.getSwitchFlg(this, 1002013499, new String[]{"U_SWITCH_EXTENSION"}, false);
        DoNetWork.doDaoQiTiShi(WoDeShuJuFengXiFragment.this, 1011010110, false, Constants.user.userid, "");
    }

    @SuppressWarnings("static-access")
    @Override
    public void processButtonFragment(View v) {
        // The Intent and Bundle are created before the switch; most cases build their own Intent,
        // and the bundle is not read in the cases shown.
        int id = v.getId();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The base class sees every click first; this switch then handles the ids registered in
        // initUI1, initTabShuJu and the adapter's gerenBtn table.
        super.processButtonFragment(v);
        switch (id) {
            case R.id.btnleft:
                // If MainActivity is already on the screen stack, finishing the host returns to
                // it; otherwise MainActivity is started so back never leaves the app empty.
                if (ScreenManager.getScreenManager().isHave(MainActivity.class)) {
                    getMyBfa().finish();
                } else {
                    startActivity(new Intent(getMyBfa(), MainActivity.class));
                }
                break;
            case R.id.llcenter:
                // 客服
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                // The new-message flag is cleared before opening the chat so the badge hides
                // immediately after.
                Constants.isNewKeFu = false;
                gotoRongYun();
                setZuiXinKeFu(Constants.isNewKeFu);
                break;
            // Both sd_ order and renew buttons call gotoGouMaiFuWu(0, 0), while the unprefixed
            // ones call gotoGouMaiFuWu(1, 1); without a bound phone, each shows the binding prompt
            // from dialog() instead.
            case R.id.sd_lijixufei:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                if (Constants.user.mobilbing) {
                    gotoGouMaiFuWu(0, 0);
                    isDengLu = false;
                } else {
                    dialog();
                }
                break;
            case R.id.sd_lijidinggou:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                if (Constants.user.mobilbing) {
                    gotoGouMaiFuWu(0, 0);
                    isDengLu = false;
                } else {
                    dialog();
                }
                break;
            case R.id.sd_lijishiyong:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                // The sd_ use button opens gotoGouMaiTiYan(0), while the unprefixed use button
                // below opens the claim dialog instead.
                if (Constants.user.mobilbing) {
                    gotoGouMaiTiYan(0);
                    isDengLu = false;
                } else {
                    dialog();
                }
                break;
            case R.id.lijixufei:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                if (Constants.user.mobilbing) {
                    gotoGouMaiFuWu(1, 1);
                    isDengLu = false;
                } else {
                    dialog();
                }
                break;
            case R.id.lijidinggou:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                if (Constants.user.mobilbing) {
                    gotoGouMaiFuWu(1, 1);
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_Tab_MyTK_1");
                    isDengLu = false;
                } else {
                    dialog();
                }
                break;
            case R.id.lijishiyong:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                if (Constants.user.mobilbing) {
                    createLiJiLingQuDialog(this, 1000000, "", 2);
                    isDengLu = false;
                } else {
                    dialog();
                }
                break;
            case R.id.llqiandao:
                // 签到
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    return;
                }
                // The page URL comes from config, and the hard-coded value is used only when the
                // key is missing.
                gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("K3_个人中心_签到", "http://data.lottery.example/h5/app/index.php?action=qddhl"), "K3_个人中心_签到", 1);
                break;
            // Recharge opens without a login check.
            case R.id.Btn_chongzhi:
                // 充值
                intent = new Intent(getMyBfa(), DS_ChongZhiActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_bzzx:
                // 帮助中心
                gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("快三常见问题", "http://www.lottery.example/khd/k3xhzs/gl/cjwt/"), "快三常见问题", 1);
                break;
            case R.id.tv_erweima:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    return;
                }
                // 我的推广码
                createWoDeTuiGuangMaDialog(this, 1000000, Constants.user.invitedCode, Constants.urlInfo.getValByKey("K3_H5注册_zhcw", "http://data.lottery.example/h5/app/index.php?action=reg&lx=0&invitatCode="));
                break;
            case R.id.Btn_fuzhi:
                // 复制
                ((ClipboardManager) getMyBfa().getSystemService(getActivity().CLIPBOARD_SERVICE)).setText(tv_tuiguangma.getText());
                showToast("已复制到剪贴板");
                break;
            case R.id.tv_txjl:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                /* 提现记录 */
                intent.setClass(getMyBfa(), SJFXZiJinMingXiActivity.class);
                intent.putExtra("isZiJinMingXi", false);
                startActivity(intent);
                break;
            // Withdrawal needs a session, a bound phone and Constants.user.isComplete(). When all
            // hold, the binding-info request (1010020500) is sent and its reply opens the
            // withdrawal screen. Otherwise the user is asked to verify identity, which goes
            // through the password check in creatDialog.
            case R.id.Btn_tixian:
                /** 提现 **/
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    return;
                }
                // 提现 有没有绑定手机号码
                if (Constants.user.mobilbing) {
                    if (Constants.user.isComplete()) {
                        // 已完善提现信息
                        LYHDoNetWork.getDSBangDingXinXi(this, 1010020500, true, Constants.user.userid, "0", "X", "1");
                    } else {
                        CustomDialog.Builder Builder = new CustomDialog.Builder(getMyBfa());
                        Builder.setMessage("提现前请首先进行实名认证。");
                        Builder.setTitle("提示");
                        Builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                creatDialog(Constants.user.password);
                            }
                        });
                        Builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        Builder.create().show();
                    }
                } else {
                    dialog();
                }
                break;
            case R.id.Btn_xiugaiyonghuming:
                // 用户名(修改用户名)
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    return;
                }
                startActivity(new Intent(getMyBfa(), GeRenChangeName.class));
                break;

            case R.id.Btn_denglu:
                // 登陆
                gotoDengLu(1);
                isDengLu = false;
                break;
            case R.id.Btn_zhuce:
                // 注册
                DoNetWork.getSwitchFlg(WoDeShuJuFengXiFragment.this, 1002013430, new String[]{"U_SWITCH_EXTENSION", "U_REGCODE_O"});
                break;

            case R.id.tv_zjmx:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                /* 资金明细 */
                intent.setClass(getMyBfa(), SJFXZiJinMingXiActivity.class);
                intent.putExtra("isZiJinMingXi", true);
                startActivity(intent);
                break;
            case R.id.tv_sdddjl:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                /* 顺点订单记录 */
                // 友盟
                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_UserCenterDDRecord");
                startActivity(new Intent(getMyBfa(), DaDiJiLuActivity.class));
                break;
            case R.id.tv_ksdbjl:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                /* 顺点服务记录 */
                // 友盟
                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_UserCenterServerRecord");
                startActivity(new Intent(getMyBfa(), KS_dianbojiluActivity.class));
                isDengLu = false;
                break;
            case R.id.tv_szyqr:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }

                // With an inviter already set, the click does nothing.
                if (Constants.user.agentCell.length() == 0) {
                    intent = new Intent(getMyBfa(), SheZhiYaoQingRen.class);
                    startActivity(intent);
                    isDengLu = false;
                }
                break;
            case R.id.bt_gmdbk:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                startActivity(new Intent(getMyBfa(), KS_GouMaiDianBoKaActivity.class));
                isDengLu = false;
                break;
            case R.id.bt_dianbocishujilu:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                startActivity(new Intent(getMyBfa(), KS_dianbocishujiluActivity.class));
                isDengLu = false;
                break;
            case R.id.tv_vipjilu:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    isDengLu = false;
                    return;
                }
                MobclickAgent.onEvent(getMyBfa(), "DAK3_MD_JILU_K3");
                startActivity(new Intent(getMyBfa(), KS_KuaiSanJiLuActivity.class));
                isDengLu = false;
                break;
            case R.id.tv_vipshuoming:
                gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("K3_个人中心_专享说明", "http://www.lottery.example/k3xhzs/hyqy/"), "K3_个人中心_专享说明", 1);
                break;

            default:
                break;
        }
    }

    /**
     * The text comes from config key ZDC5020009 or the built-in default. Literal two-character
     * backslash-n sequences in the stored text become real line breaks, for example "a\\nb"
     * becomes "a" and "b" on two lines; the loop re-checks until none remain.
     */
    protected void DianBoShuoMingDialog() {
        String message = Constants.getValByKey("ZDC5020009", "1、赠送点播次数可进行智能推荐方案的购买，1次可购买1个方案。\n2、使用赠送点播次数购买的方案如未中则不退还次数。");
        int i = message.indexOf("\\n");
        while (i >= 0) {
            message = message.replace("\\n", "\n");
            i = message.indexOf("\\n");
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage(message);
        builder.setTitle("赠送点播次数说明：");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.dianboshuomingdialog().show();
    }

    /**
     * The prompt is kept in the host activity's dlg field. Any exception from show() is printed
     * and swallowed, so a failed display leaves the click without effect.
     */
    protected void dialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage("请先绑定手机号码");
        builder.setTitle("提示");
        builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), GeRenBangDing.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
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

    /**
     * Asks for a password and compares the typed text with istrule as plain string equality. A
     * match opens real-name verification for result code 100, which onActivityResult follows up. A
     * mismatch shows an error whose retry reopens this dialog with Constants.user.password.
     */
    public void creatDialog(final String istrule) {
        LayoutInflater inflater = LayoutInflater.from(getMyBfa());
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.custom_input_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getMyBfa()).create();
        final EditText tx = (EditText) layout.findViewById(R.id.input2);
        dialog.show();
        // The content layout is set after show(), once the dialog window exists; the keyboard
        // flags below then apply to that window.
        dialog.getWindow().setContentView(layout);
        // 允许弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The view with id negativeButton only dismisses; the one with id positiveButton performs
        // the check.
        Button pBtn = (Button) layout.findViewById(R.id.negativeButton);
        pBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }

        });
        Button nBtn = (Button) layout.findViewById(R.id.positiveButton);
        nBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (tx.getText().toString().equals(istrule)) {
                    dialog.dismiss();
                    Intent intent = new Intent(getMyBfa(), GeRenShiMingRenZheng.class);
                    startActivityForResult(intent, 100);
                } else {
                    dialog.dismiss();
                    CustomDialog.Builder Builder = new CustomDialog.Builder(getMyBfa());
                    Builder.setMessage("密码输入有误");
                    Builder.setTitle("提示");
                    Builder.setPositiveButton("重新输入", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            creatDialog(Constants.user.password);
                        }
                    });
                    Builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog2, int which) {
                            dialog2.dismiss();
                        }
                    });
                    Builder.create().show();
                }
            }
        });
    }

    // 退出
    protected void exitDialog() {
        // Logout clears the shared session flag, broadcasts the Logout action to other listeners
        // and rebinds the row so it switches to the signed-out block.
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage(Constants.toastinfoList.getValByKey("DC010001"));
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Constants.user.setisDenglu(false);
                Intent intent = new Intent("com.selsalio.client.base.Logout");
                getMyBfa().sendBroadcast(intent);
                listAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doMessage(Message msg) {
        // Replies arriving after the fragment is detached are dropped before the base class or any
        // view code sees them.
        if (!isAdded()) {
            return;
        }
        super.doMessage(msg);
        switch (msg.what) {
            case 1002013431:
                // Registration without the switch lookup: every flag false and an empty code.
                gotoZhuChe(false, false, "", false);
                break;
            case 1002013430:
                // Both flags start false, so a parse failure still opens registration with the
                // switches off.
                boolean rgth_ = false;
                boolean ssth_ = false;
                try {
                    HashMap<String, String> mapResult = new HashMap<String, String>();
                    JSONObject object = new JSONObject((String) msg.obj);
                    JSONObject messageObject = object.getJSONObject("message");
                    JSONObject bodyObject = (JSONObject) messageObject.get("body");
                    String jsonString = JSonAPI.getJSonString(bodyObject, "list");
                    // Entries with an empty code or value are skipped. For example, a list with
                    // only {code:"U_REGCODE_O", value:"1"} gives rgth_ true and ssth_ false, and
                    // any value other than "1" counts as off.
                    if (jsonString != null && !jsonString.equals("[]") && !jsonString.equals("")) {
                        JSONArray jsonArray2 = new JSONArray(jsonString);
                        for (int i = 0; i != jsonArray2.length(); i++) {
                            JSONObject o2 = jsonArray2.getJSONObject(i);
                            String sub_code = o2.getString("code");
                            String sub_state = o2.getString("value");
                            if (!sub_code.equals("") && !sub_state.equals("")) {
                                mapResult.put(sub_code, sub_state);
                            }
                        }
                    }
                    String chestate = mapResult.get("U_REGCODE_O");
                    if (chestate != null) {
                        rgth_ = chestate.equals("1");
                    } else {
                        rgth_ = false;
                    }
                    chestate = mapResult.get("U_SWITCH_EXTENSION");
                    if (chestate != null) {
                        ssth_ = chestate.equals("1");
                    } else {
                        ssth_ = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                gotoZhuChe(rgth_, ssth_, "0", false);
                break;
            case 1011010111:
                // This reply hides the status container, while 1011010110 shows it and fills it
                // through initTabShuJu.
                lltaocanzhuangtai.setVisibility(View.GONE);
                break;
            case 1002013499:
                try {
                    HashMap<String, String> mapResult = new HashMap<String, String>();
                    JSONObject object = new JSONObject((String) msg.obj);
                    JSONObject messageObject = object.getJSONObject("message");
                    JSONObject bodyObject = (JSONObject) messageObject.get("body");
                    String jsonString = JSonAPI.getJSonString(bodyObject, "list");
                    if (jsonString != null && !jsonString.equals("[]") && !jsonString.equals("")) {
                        JSONArray jsonArray2 = new JSONArray(jsonString);
                        for (int i = 0; i != jsonArray2.length(); i++) {
                            JSONObject o2 = jsonArray2.getJSONObject(i);
                            String sub_code = o2.getString("code");
                            String sub_state = o2.getString("value");
                            if (!sub_code.equals("") && !sub_state.equals("")) {
                                mapResult.put(sub_code, sub_state);
                            }
                        }
                    }
                    // Only U_SWITCH_EXTENSION is read from this reply; the change shows on the
                    // next row bind, not immediately.
                    String chestate = mapResult.get("U_SWITCH_EXTENSION");
                    if (chestate != null) {
                        flgkaiguan = chestate.equals("1");
                    } else {
                        flgkaiguan = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1011010110:
                lltaocanzhuangtai.setVisibility(View.VISIBLE);
                initTabShuJu((String) msg.obj);
                break;
            case 1010020100:
                String val = (String) msg.obj;
                try {
                    JSONObject jsonobject = new JSONObject(val);
                    JSONObject messagejson = jsonobject.getJSONObject("message");
                    JSONObject jsonbody = (JSONObject) messagejson.get("body");
                    // Each field is read with its current value as the third argument; the header
                    // refresh is not closed here, and the new values appear only on a later
                    // rebind.
                    Constants.user.dsAccount = JSonAPI.getJSonString(jsonbody, "moneyBalance", Constants.user.dsAccount);
                    Constants.user.drawLimit = JSonAPI.getJSonString(jsonbody, "drawLimit", Constants.user.drawLimit);
                    Constants.user.discountTimes = JSonAPI.getJSonString(jsonbody, "discountTimes", Constants.user.discountTimes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 400004:
                // Falls through on purpose into the next case, so this message also closes the
                // header refresh and rebinds the row.
                if (Constants.isNewKeFu) {
                    setZuiXinKeFu(Constants.isNewKeFu);
                }
                // 继续执行刷新
            case 100201030:
                if (getmPullToRefreshView() != null && getmPullToRefreshView().isHeaderRefreshing()) {
                    // Code 0 closes a running header refresh; onHeaderRefresh uses 2 for the
                    // signed-out case.
                    getmPullToRefreshView().onHeaderRefreshComplete(0);
                }
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                break;
            case 1002011300:
                // Reply to getUpPhoto: the row is rebound for a signed-in user so the avatar can
                // reload.
                if (Constants.user != null && Constants.user.isDenglu && listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                break;
            case 1002011301:
                showToast("上传失败");
                break;
            case 1010020500:
                // 提现认证
                String val11 = (String) msg.obj;
                try {
                    JSONObject jsonobject = new JSONObject(val11);
                    JSONObject messagejson = jsonobject.getJSONObject("message");
                    JSONObject jsonbody = (JSONObject) messagejson.get("body");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The withdrawal screen opens whether or not the reply body parsed.
                Intent aIntent = new Intent(getMyBfa(), SJFXTiXianActivity.class);
                startActivity(aIntent);
                break;
            case 1010020501:
                // 提现认证 账户未绑定
                String errorMsg = (String) msg.obj;
                // A failure message from the binding-info request is shown as-is in a dialog with
                // a single acknowledge button.
                createTiShiDialog(errorMsg, "知道了");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share helper sees every result first, including codes this fragment handles below.
        if (share != null) {
            share.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // A gallery result carries the image as the "data" Parcelable bitmap; a
                    // missing bitmap ends handling with no upload and no message.
                    upphoto = extras.getParcelable("data");
                    if (upphoto == null) {
                        return;
                    }
                    UploadManager uploadManager = new UploadManager();
                    // The upload key is "pic-header-" plus the user id, so each upload from the
                    // same user reuses the same key, signed with Constants.user.tokenQn.
                    uploadManager.put(Bitmap2Bytes(upphoto), "pic-header-" + Constants.user.userid, Constants.user.tokenQn, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            try {
                                // A timestamp query is appended so every upload yields a new URL;
                                // initDengLuInfo compares it with the avatar tag and reloads. The
                                // server is then told the URL, and its reply arrives as
                                // 1002011300.
                                photourl = response.getString("pic") + "?" + System.currentTimeMillis();
                                if (photourl.length() != 0) {
                                    DoNetWork.getUpPhoto(WoDeShuJuFengXiFragment.this, 1002011300, Constants.user.userid, photourl, true);
                                } else {
                                    showToast("上传失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, null);
                }
            }
        } else if (requestCode == 100 && resultCode == -1) {
            if (data.getExtras().getBoolean("tixianrenzheng", false)) {
                LYHDoNetWork.getDSBangDingXinXi(WoDeShuJuFengXiFragment.this, 1010020500, true, Constants.user.userid, "0", "X", "1");
            }
        }
    }

    /**
     * Only the LINGQU action triggers work; the draw action is ignored, and Login and Logout are
     * registered in initUI1 but not acted on here.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.selsalio.client.base.issue.KAIJIANG")) {
                // 开奖广播不做处理
            } else if (intent.getAction().equals("com.selsalio.client.base.K3.LINGQU")) {
                // Starting the header refresh re-sends the account and status requests, and
                // refreshView rebinds the row right away with the current data.
                mPullToRefreshView.startHeaderRefresh();
                refreshView();
            }
        }
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect; the bytes are the whole
     * encoded image held in memory.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Adapter for a list with one row; it holds the fragment so clicks route to the fragment's own
     * handler.
     */
    class MyGeRenList extends BaseAdapter {
        WoDeShuJuFengXiFragment act;
        private LayoutInflater mInflater;

        public MyGeRenList(WoDeShuJuFengXiFragment act) {
            this.act = act;
            this.mInflater = LayoutInflater.from(this.act.getActivity());
        }

        @Override
        public int getCount() {
            // One row carries the entire page; getItem returns null because the row is built from
            // Constants.user, not from list data.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyGeRenListViewHolder holder;
            if (convertView == null) {
                holder = new MyGeRenListViewHolder();
                convertView = mInflater.inflate(R.layout.ds_list_layout_wodeshujufenxilist, null);
                // 未登录
                holder.lv0 = (LinearLayout) convertView.findViewById(R.id.lv0);
                for (int i = 0; i < gerenBtn[0].length; i++) {
                    holder.lv0.findViewById(gerenBtn[0][i]).setOnClickListener(WoDeShuJuFengXiFragment.this);
                }
                // 已登录
                holder.lv1 = (LinearLayout) convertView.findViewById(R.id.lv1);
                for (int i = 0; i < gerenBtn[1].length; i++) {
                    holder.lv1.findViewById(gerenBtn[1][i]).setOnClickListener(WoDeShuJuFengXiFragment.this);
                }
                // 套餐订购状态
                holder.lv9 = (LinearLayout) convertView.findViewById(R.id.lv9);

                // Assigned here, before the first initDengLuInfo call below, because building
                // QianRuWebView needs this container.
                llzhuituiyewu = (LinearLayout) convertView.findViewById(R.id.ll_llzutui);
                holder.lv10 = (LinearLayout) convertView.findViewById(R.id.lv10);
                for (int i = 0; i < gerenBtn[2].length; i++) {
                    holder.lv10.findViewById(gerenBtn[2][i]).setOnClickListener(WoDeShuJuFengXiFragment.this);
                }
                // 可用点播
                holder.lv11 = (LinearLayout) convertView.findViewById(R.id.lv11);
                for (int i = 0; i < gerenBtn[3].length; i++) {
                    holder.lv11.findViewById(gerenBtn[3][i]).setOnClickListener(WoDeShuJuFengXiFragment.this);
                }
                convertView.setTag(holder);
            } else {
                holder = (MyGeRenListViewHolder) convertView.getTag();
            }
            // Argument order lv9, lv11, lv10 matches the parameters rlle, lv11, lv10; every bind,
            // including each notifyDataSetChanged, reapplies the signed-in or signed-out state.
            initDengLuInfo(holder.lv0, holder.lv1, holder.lv9, holder.lv11, holder.lv10);
            return convertView;
        }
    }

    /**
     * Caches the five blocks of the inflated row so rebinds skip the lookups.
     */
    final class MyGeRenListViewHolder {
        public LinearLayout lv0;
        public LinearLayout lv1;
        public LinearLayout lv9;
        public LinearLayout lv10;
        public LinearLayout lv11;
    }

    /**
     * The same drawable is used for loading, an empty URI and failure; images are drawn as circles
     * and cached in memory and on disk.
     */
    public void initOptions(int src) {
        options = new DisplayImageOptions.Builder().showImageOnLoading(src).displayer(new CircleBitmapDisplayer())
                .showImageForEmptyUri(src).showImageOnFail(src).cacheInMemory(true).cacheOnDisk(true).build();
    }

}
