/*
 * Shows the K3 real-time hotspot screen: the activity hosts one fragment that draws a free list
 * and a VIP list of hotspot rows. Data comes first from fragment arguments or file caches, then
 * from two network requests started by pull-to-refresh. Their replies come back through doMessage,
 * are parsed into the shared data map under "free" and "vip", and are drawn by initReDianUI. Login
 * state, isExpired and the selected shape decide which cache key and request are used and which
 * panels show. Broadcasts for draws, login, logout and claiming re-run these steps.
 */
package com.selsalio.client.analysis.k3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.data.K3ReDianItem;
import com.selsalio.client.analysis.k3.data.K3ReDianList;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.ZhcwSmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大数 - 快3 实时热点
 */

public class DS_K3_ReDianActivity extends QuShiBaseActivity {

    /**
     * Sets baseact before it is passed to createAcvityFragment, and keeps the returned fragment in
     * details, which onKeyDown and onActivityResult cast to DS_K3_ReDianFragment.
     */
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


    /**
     * Returns the inner fragment's class name; details is cast to that same class in onKeyDown and
     * onActivityResult.
     */
    @Override
    public String getInnerClassName() {
        return DS_K3_ReDianFragment.class.getName();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here: the fragment's exitActiviy finishes the screen, and returning
            // true keeps the default back handling from also running.
            case KeyEvent.KEYCODE_BACK:// 返回
                DS_K3_ReDianFragment fragment = (DS_K3_ReDianFragment) details;
                fragment.exitActiviy();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the fragment; a null details is skipped.
        DS_K3_ReDianFragment k3aifrag = (DS_K3_ReDianFragment) details;
        if (k3aifrag != null) {
            k3aifrag.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds all screen state and logic. initUI must run after onCreateView, since every view
     * lookup goes through view and initReDianUI inflates rows with the saved inflater.
     */
    public static class DS_K3_ReDianFragment extends AnalysisBaseFragment implements OnRefreshListener {

        View view;
        String titleStr = "实时热点";

        LayoutInflater inflater;
        LinearLayout llFreeReDian, llVipReDian, llvipnodata, llnotvip, lllogout;
        ScrollView sv1;
        ZhcwSmartRefreshLayout refreshLayout;
        protected DBService dbService;
        /**
         * -1 means not read yet; getisExpired fills it from the arguments (default 0), and the
         * receiver and doMessage later set it to 0 or 1.
         */
        private int isExpired = -1;
        /**
         * Passed to gotoBuyK3Vip; it stays -1 until message 1013010952 supplies a value.
         */
        private int isGo = -1;
        /**
         * Parsed lists keyed by mapkey: "free" is set by initFreeData and "vip" by initVIPData;
         * initReDianUI and the tvkan click read from it.
         */
        Map<String, K3ReDianList> data = null;
        /**
         * Raw free JSON, kept so the next request can send its timeId.
         */
        private String freeReDianDataString = "";
        /**
         * Raw VIP JSON, kept so the next VIP request can send its timeId.
         */
        private String vipReDianDataString = "";

        /**
         * Row layouts indexed [type][slot]: type 0 is free, type 1 is VIP, and slot 1 is used only
         * for the last row.
         */
        int[][] item_resid = {
                {R.layout.ds_k3_qushi_ssrd_jbitem1, R.layout.ds_k3_qushi_ssrd_jbitem2},
                {R.layout.ds_k3_qushi_ssrd_vipitem1, R.layout.ds_k3_qushi_ssrd_vipitem2}};
        /**
         * The first four ids show item.getData(0..3); the last one, tvkan, gets a click listener
         * and a tag that encodes the list and the row.
         */
        int[] tv_resid = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tvkan};
        ViewGroup rightview;
        MyReceiver myReceiver;
        /**
         * Selected shape 1 to 3 from the radio group, default 3; it is part of the VIP cache key
         * and request, and it indexes shapeStr.
         */
        int shape = 3;
        RadioGroup radioGroupShape = null;
        String[] mapkey = {"free", "vip"};
        private String[] shapeStr = {"", "回补态", "冷态", "热态"};

        /**
         * Registered in initUI for four actions. The refreshLayout check skips refreshing until
         * initUI has found the views.
         */
        public class MyReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.selsalio.client.base.issue.KAIJIANG")) {
                    // 开奖
                    if (refreshLayout != null) {
                        refresh();
                    }
                } else if (intent.getAction().equals("com.selsalio.client.base.Login")) {
                    // Login and logout both reload the VIP list for the new login state and start
                    // a full refresh.
                    vip(true);
                } else if (intent.getAction().equals("com.selsalio.client.base.Logout")) {
                    vip(true);
                } else if (intent.getAction().equals("com.selsalio.client.base.K3.LINGQU")) {
                    // 需要置为未过期
                    isExpired = 1;
                    // Only the member panels are redrawn here; the lists are not reloaded.
                    initUIByExpired();
                }
            }
        }


        /**
         * Unregisters the receiver registered in initUI and nulls it so a repeat call does
         * nothing; the parsed data and raw strings are released as well.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            if (myReceiver != null) {
                getMyBfa().unregisterReceiver(myReceiver);
                myReceiver = null;
            }
            data = null;
            vipReDianDataString = null;
            freeReDianDataString = null;
        }


        /**
         * Reads the arguments only while the field is still -1, so later values set by doMessage
         * or the receiver are kept; missing arguments or a missing key give 0.
         */
        public int getisExpired() {
            if (isExpired == -1) {
                if (getArguments() != null) {
                    isExpired = getArguments().getInt("isExpired", 0);
                } else {
                    isExpired = 0;
                }
            }
            return isExpired;
        }

        /**
         * Re-reads the "freeReDian" argument whenever the field is null or empty; a missing key
         * leaves null, which initUI then covers with the file cache.
         */
        public String getFreeReDianDataString() {
            if (freeReDianDataString == null || freeReDianDataString.equals("")) {
                if (getArguments() != null) {
                    freeReDianDataString = getArguments().getString("freeReDian");
                } else {
                    freeReDianDataString = "";
                }
            }
            return freeReDianDataString;
        }

        /**
         * Stores the bundle as arguments; "isExpired" and "freeReDian" are read from it later.
         */
        public static DS_K3_ReDianFragment newInstance(Bundle bundle) {
            DS_K3_ReDianFragment fragment = new DS_K3_ReDianFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void transferDataInFragment(int msgwhat, Bundle data) {

        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }

        @Override
        protected void lazyLoad() {

        }

        @Override
        public void onSaveInstanceState(Bundle savedInstanceState) {
            super.onSaveInstanceState(savedInstanceState);
        }

        /**
         * Inflates the layout only once and reuses it. A reused view is detached from its old
         * parent first, because a view that still has a parent cannot be added to a new container.
         */
        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            this.inflater = inflater;
            if (view != null) {
                // 避免fragment重复加载导致重影
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                return view;
            }
            view = inflater.inflate(R.layout.ds_k3_qushi_ssrd, null);
            return view;
        }

        public int isKuai3() {
            return 1;
        }

        /**
         * Views are looked up before initReDianUI and initUIByExpired use them. refresh comes
         * last, so the cached lists are on screen before any network reply arrives.
         */
        public void initUI() {
            sv1 = (ScrollView) view.findViewById(R.id.sv1);
            refreshLayout = (ZhcwSmartRefreshLayout) view.findViewById(R.id.llshare);

            refreshLayout.setOnRefreshListener(this);    //下拉监听
            refreshLayout.setEnableLoadmore(false);       // 下方不加载更多
            setRefreshType(refreshLayout);

            // cityCode comes from the preference "dsk3pc" (empty when unset) and is part of every
            // cache key and request below.
            cityCode = getSharedPreferencesString("dsk3pc", "");

            // 添加广播接受者
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.selsalio.client.base.issue.KAIJIANG");
            filter.addAction("com.selsalio.client.base.Login");
            filter.addAction("com.selsalio.client.base.Logout");
            filter.addAction("com.selsalio.client.base.K3.LINGQU");
            // This registration is paired with the unregister in onDestroy.
            myReceiver = new MyReceiver();
            getMyBfa().registerReceiver(myReceiver, filter);

            rightview = (ViewGroup) view.findViewById(R.id.rightview);
            llvipnodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
            lllogout = (LinearLayout) view.findViewById(R.id.ll_logout);
            llnotvip = (LinearLayout) view.findViewById(R.id.ll_notvip);
            llFreeReDian = (LinearLayout) view.findViewById(R.id.llFreeReDian);
            llVipReDian = (LinearLayout) view.findViewById(R.id.llVipReDian);

            view.findViewById(R.id.btnvip).setOnClickListener(this);
            view.findViewById(R.id.vip_btnfresh).setOnClickListener(this);
            view.findViewById(R.id.jb_btnfresh).setOnClickListener(this);
            view.findViewById(R.id.btndenglu).setOnClickListener(this);

            initTitleView();
            initKJView(view);
            initListenIssue();
            getFreeReDianDataString();

            // When the arguments give no free data, the file cache under DS_LOT_K3 + "10130303" +
            // cityCode is used.
            if (freeReDianDataString == null || freeReDianDataString.equals("")) {
                FileOperation fileOperation = new FileOperation(getMyBfa());
                freeReDianDataString = fileOperation.load(Constants.DS_LOT_K3 + "10130303" + cityCode);
            }

            // Draws both lists from the data already held: free at index 0 into llFreeReDian, VIP
            // at index 1 into llVipReDian.
            initFreeData();
            initReDianUI(mapkey[0], 0, llFreeReDian);
            initVIPData();
            initReDianUI(mapkey[1], 1, llVipReDian);
            initUIByExpired();

            radioGroupShape = (RadioGroup) view.findViewById(R.id.rgtype);
            radioGroupShape.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // checkedId is -1 when the selection is cleared. Choosing the shape already
                    // shown returns early, so no repeat request is sent.
                    if (checkedId != -1) {
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        if (rb != null && rb.isChecked()) {
                            // The button tag must be a numeric string or parseInt throws. Example:
                            // tapping the button tagged "2" while shape is 3 sets shape to 2 and
                            // calls vip(false), which loads the shape-2 cache and requests shape
                            // 2.
                            int shapeId = Integer.parseInt((String) rb.getTag());
                            if (shape == shapeId) {
                                return;
                            }
                            shape = shapeId;
                            vip(false);
                        }
                    }
                }
            });
            refresh();
        }


        /**
         * Does nothing before initUI has set refreshLayout. It redraws the VIP list from the cache
         * for the current login state and shape. With show true it then starts a full refresh;
         * otherwise it sends only the VIP request, passing true as the last argument where
         * onRefresh passes false.
         */
        public void vip(boolean show) {
            if (refreshLayout != null) {
                initVIPData();
                initReDianUI(mapkey[1], 1, llVipReDian);
                initUIByExpired();
                if (show) {
                    refresh();
                } else {
                    // Logged-out users get game code 10130604 and an empty user id; logged-in
                    // users get 10130123 and their id. initVIPData and onRefresh make the same
                    // choice.
                    String gameCode = "10130604";
                    String userid = "";
                    if (Constants.user.isDenglu) {
                        gameCode = "10130123";
                        userid = Constants.user.userid;
                    }
                    // timeId is read from the held VIP JSON and is "-1" when none is held or the
                    // key is missing.
                    String timeId = "-1";
                    if (!vipReDianDataString.equals(""))
                        timeId = JSonAPI.getMessage(vipReDianDataString, "timeId", "-1");
                    K3NewNetWork.getShiShiReDian(this, 10130604, gameCode, userid, Constants.DS_LOT_K3, cityCode, timeId, shape, true);
                }
            }
        }


        /**
         * 刷新系统
         */
        public void refresh() {
            // Scrolls to the top, then autoRefresh shows the header and calls onRefresh through
            // the listener set in initUI. Both views must already be set.
            sv1.scrollTo(0, 0);
            refreshLayout.autoRefresh();
        }


        /**
         * 免费的
         */
        public void initFreeData() {

            // When nothing is held, the existing "free" entry in data is left as it is.
            if (freeReDianDataString == null || freeReDianDataString.equals("")) {
                return;
            }
            // Expects message.body.list, and each element becomes a K3ReDianItem. A failure
            // anywhere is printed and drops the whole new list, keeping the old entry. An empty
            // list replaces the entry and leads to the no-data view.
            try {
                //freedata
                JSONObject o = new JSONObject(freeReDianDataString);
                JSONObject body = (JSONObject) o.getJSONObject("message").get("body");
                JSONArray a = new JSONArray(body.getString("list"));
                K3ReDianList reDianList = new K3ReDianList();
                for (int i = 0; i < a.length(); i++) {
                    JSONObject oo = a.getJSONObject(i);
                    K3ReDianItem item = new K3ReDianItem();
                    item.init(oo);
                    reDianList.add(item);
                }
                if (data == null) {
                    data = new HashMap<>();
                }
                // Both branches end with the new list stored under "free".
                if (data.get(mapkey[0]) != null) {
                    data.remove(mapkey[0]);
                    data.put(mapkey[0], reDianList);
                } else {
                    data.put(mapkey[0], reDianList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Loads the VIP cache for the current login state and shape. For example, a logged-out
         * user with shape 2 reads DS_LOT_K3 + "10130604" + cityCode + "2", so each shape and login
         * state has its own file.
         */
        public void initVIPData() {
            FileOperation fileOperation = new FileOperation(getMyBfa());
            if (Constants.user.isDenglu) {
                String str = fileOperation.load(Constants.DS_LOT_K3 + "10130123" + cityCode + shape);
                initVIPData(str, shape);
            } else {
                String str = fileOperation.load(Constants.DS_LOT_K3 + "10130604" + cityCode + shape);
                initVIPData(str, shape);
            }
        }

        /**
         * A null or empty string keeps the VIP data already held. The raw string is stored before
         * parsing, so the next timeId is read from it even if parsing fails. Each item is built
         * with shape, which later picks the text color.
         */
        public void initVIPData(String str, int shape) {

            if (str == null || str.equals("")) {
                return;
            }
            vipReDianDataString = str;
            try {
                //vipdata
                JSONObject o = new JSONObject(str);
                JSONObject body = (JSONObject) o.getJSONObject("message").get("body");
                JSONArray a = new JSONArray(body.getString("list"));
                K3ReDianList reDianList = new K3ReDianList();
                for (int i = 0; i < a.length(); i++) {
                    JSONObject oo = a.getJSONObject(i);
                    K3ReDianItem item = new K3ReDianItem();
                    item.init(oo, shape);
                    reDianList.add(item);
                }

                if (data == null) {
                    data = new HashMap<>();
                }
                if (data.get(mapkey[1]) != null) {
                    data.remove(mapkey[1]);
                    data.put(mapkey[1], reDianList);
                } else {
                    data.put(mapkey[1], reDianList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * @param id    type key
         * @param type  0 - free；1 - vip
         * @param group ui
         */
        public void initReDianUI(final String id, final int type, LinearLayout group) {

            K3ReDianList reDianList = null;
            if (data == null) {

            } else {
                reDianList = data.get(id);
            }
            // Clearing first keeps redraws from stacking rows.
            group.removeAllViews();

            if (reDianList == null || reDianList.size() == 0) {
                // For "vip" the shared no-data panel names the shape, so shape 2 gives "当前无冷态指标".
                // For "free" a no-data row with its own refresh button is inflated into
                // llFreeReDian.
                if (id.equals("vip")) {
                    TextView tv = (TextView) llvipnodata.findViewById(R.id.tv_rdnodata);
                    tv.setText("当前无" + shapeStr[shape] +"指标");
                    llvipnodata.setVisibility(View.VISIBLE);
                } else {
                    View view = inflater.inflate(R.layout.ds_k3_qushi_ssrd_jb_nodata, null);
                    llFreeReDian.addView(view);
                    TextView tv = (TextView) view.findViewById(R.id.tv_rdnodata);
                    tv.setText("当前无热点");
                    view.findViewById(R.id.jb_btnfresh).setOnClickListener(this);
                }
            } else {
                if (id.equals("vip")) {
                    llvipnodata.setVisibility(View.GONE);
                    llVipReDian.setVisibility(View.VISIBLE);
                }
                // For type 1 with a logged-out user or isExpired 0, len is raised to 10, so a
                // 4-item list is drawn as 10 rows. A row whose item is null goes to the else
                // branch, which hides every text except the second.
                int len = reDianList.size();
                if (type == 1 && (!Constants.user.isDenglu || getisExpired() == 0) && len < 10) {
                    // 未登录或非会员时至少显示10行
                    len = 10;
                }
                for (int i = 0; i < len; i++) {

                    K3ReDianItem item = reDianList.get(i);
                    View childView;
                    // Only the final row uses the second layout of item_resid[type].
                    if (i == len - 1) {
                        childView = inflater.inflate(item_resid[type][1], null);
                    } else {
                        childView = inflater.inflate(item_resid[type][0], null);
                    }
                    if (item != null) {
                        for (int j = 0; j < tv_resid.length; j++) {
                            TextView textView = (TextView) childView.findViewById(tv_resid[j]);

                            // The four data columns get getData(j). Column 1, when visible, takes
                            // a fixed color for item.shape 1, 2 or 3; any other value keeps the
                            // layout's color.
                            if (j < tv_resid.length - 1) {
                                textView.setText(item.getData(j));
                                if (j == 1 && textView.getVisibility() == View.VISIBLE) {
                                    switch (item.shape) {
                                        case 1:
                                            textView.setTextColor(0xff049700);
                                            break;
                                        case 2:
                                            textView.setTextColor(0xff0f4cd8);
                                            break;
                                        case 3:
                                            textView.setTextColor(0xffcc152d);
                                            break;
                                    }
                                }
                            } else {
                                // The tag packs list and row as type*1000+i; for example, VIP row
                                // 4 gives 1004. processButtonFragment splits it with /1000 and
                                // %1000, which holds while rows stay under 1000.
                                textView.setTag(type * 1000 + i);
                                textView.setOnClickListener(this);
                            }
                        }
                    } else {
                        for (int j = 0; j < tv_resid.length; j++) {
                            TextView textView = (TextView) childView.findViewById(tv_resid[j]);
                            if (j != 1) {
                                textView.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                    group.addView(childView);
                }
            }
        }


        /**
         * Logged out shows rightview with the logout panel. Logged in with isExpired 0 shows
         * rightview with the not-member panel. Logged in otherwise hides rightview and both
         * panels.
         */
        private void initUIByExpired() {
            // 登录
            if (Constants.user.isDenglu) {
                lllogout.setVisibility(View.GONE);
                rightview.setVisibility(View.GONE);
                if (getisExpired() == 0) {
                    rightview.setVisibility(View.VISIBLE);
                    llnotvip.setVisibility(View.VISIBLE);
                } else {
                    rightview.setVisibility(View.GONE);
                    llnotvip.setVisibility(View.GONE);
                }
            } else {
                rightview.setVisibility(View.VISIBLE);
                lllogout.setVisibility(View.VISIBLE);
                llnotvip.setVisibility(View.GONE);
            }
        }


        /**
         * For logged-in users with isExpired 0, a permission check is started with 1013010950, the
         * code that doMessage handles by setting isExpired to 1.
         */
        public void onResume() {
            super.onResume();
            MobclickAgent.onPageStart(titleStr);
            if (getisExpired() == 0 && Constants.user.isDenglu) {
                Bundle bundle = new Bundle();
                doPermission(this, 1013010950, Constants.user.userid, "FC_K3", 32, bundle, false, false);
            }
        }

        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleStr);
        }

        /**
         * 10130604 carries VIP JSON in obj and a shape in arg1, and 1013030300 carries free JSON.
         * 1013010950 and 1013010900 set isExpired to 1; 1013010952 sets it to 0 and stores isGo
         * from the message data. Each change redraws the affected list and panels.
         */
        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            switch (msg.what) {
                case 10130604:
                    initVIPData((String) msg.obj, msg.arg1);
                    initReDianUI(mapkey[1], 1, llVipReDian);
                    initUIByExpired();
                    break;
                case 10130605:
                    showNetMessage((String) msg.obj);
                    break;
                case 1013010950:
                case 1013010900:
                    isExpired = 1;
                    initUIByExpired();
                    initReDianUI(mapkey[1], 1, llVipReDian);
                    break;
                case 1013010952: // 注册成为会员
                    Bundle bundle = msg.getData();
                    isExpired = 0;
                    isGo = bundle.getInt("isGo");
                    initUIByExpired();
                    initReDianUI(mapkey[1], 1, llVipReDian);
                    break;
                case 1013030300:
                    freeReDianDataString = (String) msg.obj;
                    initFreeData();
                    initReDianUI(mapkey[0], 0, llFreeReDian);
                    break;

            }
        }

        public void doDialogYesFragment(int i) {
            super.doDialogYesFragment(i);
        }

        public void doDialogCanelFragment(int i) {
            super.doDialogCanelFragment(i);
        }

        /**
         * 退出当前界面
         */
        public void exitActiviy() {
            // Closes the hosting activity; back key and the btnleft click both end here.
            finish();
        }


        /**
         * Base handling runs first; the clicks wired in initUI and initReDianUI are dispatched by
         * id.
         */
        public void processButtonFragment(View v) {
            super.processButtonFragment(v);
            Intent it = new Intent();
            switch (v.getId()) {
                case R.id.vip_btnfresh:
                case R.id.jb_btnfresh:
                    refresh();
                    break;
                case R.id.btndenglu:
                    gotoDengLu(1);
                    break;
                // Logged-out users go to login. Logged-in users go to purchase with isGo, which is
                // -1 until message 1013010952 arrives.
                case R.id.btnvip:
                    if (!Constants.user.isDenglu) {
                        //去登录
                        gotoDengLu(1);
                    } else {
                        gotoBuyK3Vip(isGo, 3);
                    }

                    break;
                case R.id.tvkan:  // 查看
                    // Decodes the tag set in initReDianUI into list index and row. It then opens
                    // the chart with typeCode_quotaCode_quotaValue_shape, using the shape selected
                    // now.
                    int tag = (int) v.getTag();
                    int qiutcdoe = tag / 1000;
                    int position = tag % 1000;
                    K3ReDianList redianList = data.get(mapkey[qiutcdoe]);
                    K3ReDianItem item = redianList.get(position);
                    gotoHengPingCharts(item.typeCode + "_" + item.quotaCode + "_" + item.quotaValue + "_" + shape, null);
                    break;
                case R.id.btnleft:
                    exitActiviy();
                    break;
                default:
                    break;
            }
        }


        /**
         * Hides title slot 1, sets the back icon on slot 0, sends title clicks to this fragment
         * and shows titleStr.
         */
        public void initTitleView() {
            titleView = (TitleView) view.findViewById(R.id.titleview);
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setImageResource(0, R.drawable.k3_back_ic);
            titleView.setOnClick(this);
            titleView.setTitleText(titleStr);
        }

        /**
         * 下拉刷新
         */
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
                DoNetWork.sendNetSetMsg(getHandler());
                refreshlayout.finishRefresh();
                return;
            }
            updateK3KJNumber(cityCode, false, "");

            String timeId = "-1";
            if (!freeReDianDataString.equals("")) {
                timeId = JSonAPI.getMessage(freeReDianDataString, "timeId", "-1");
            }
            String gameCode = "10130604";
            String userid = "";
            if (Constants.user.isDenglu) {
                gameCode = "10130123";
                userid = Constants.user.userid;
            }
            K3NewNetWork.getK3SY_QSFX(this, 1013030300, Constants.DS_LOT_K3, cityCode, timeId, false);


            // timeId is reset so the VIP request never reuses the free list's value.
            timeId = "-1";
            if (!vipReDianDataString.equals("")) {
                timeId = JSonAPI.getMessage(vipReDianDataString, "timeId", "-1");
            }
            K3NewNetWork.getShiShiReDian(this, 10130604, gameCode, userid, Constants.DS_LOT_K3, cityCode, timeId, shape, false);

        }
    }
}
