/*
 * Shows the user's saved list of K3 indicators, lets them tick some, and turns the ticked ones
 * into a list of candidate numbers by querying a local K3 number table. The activity only hosts
 * the inner fragment and sends the back key to it. The fragment loads the list page by page from
 * the network. Replies come back to doMessage under codes 1013011100 (list loaded), 1013011101
 * (load failed) and 1013011200 (item deleted), and each reply updates zblData, the adapter, the
 * selection count and the title. Building numbers runs on a worker thread: the ticked type
 * checkboxes and the merged selected items become an SQL WHERE clause. The resulting numbers are
 * handed to DS_K3_ZHJGActivity.
 */
package com.selsalio.client.analysis.k3.qushi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.adapter.MyBaseAdapter;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.adapter.K3_ChartsBaseViewPageAdapter;
import com.selsalio.client.analysis.k3.data.K3QuShiChartsData;
import com.selsalio.client.analysis.k3.data.K3ZhiBiaoLian;
import com.selsalio.client.analysis.k3.data.K3ZhiBiaoNumberType;
import com.selsalio.client.analysis.k3.popdlg.DS_K3_QuShiInDlg;
import com.selsalio.client.analysis.k3.tongji.k3n.StatisticsDataMainActivity;
import com.selsalio.client.jiekou.MyDialogOnClickListener;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.MyViewPager;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.List;
import com.selsalio.client.analysis.db.DBManager;

/**
 * Host activity; the screen itself is the DS_K3_ZBLFragment returned by getInnerClassName, which
 * createAcvityFragment uses to build the fragment stored in details.
 */
public class DS_K3_ZBLActivity extends QuShiBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseact must be set before createAcvityFragment, which receives it as the host.
        baseact=this;
        details= createAcvityFragment(savedInstanceState,baseact);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are started and ended in pairs here and in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public String getInnerClassName() {
        return DS_K3_ZBLFragment.class.getName();
    }

    /**
     * The back key is consumed (returns true) and passed to the fragment, which finishes the
     * activity; the cast assumes details holds a DS_K3_ZBLFragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ((DS_K3_ZBLFragment) details).exitActiviy();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Fragment that owns the indicator list. It handles pull-to-refresh and load-more through
     * DropRefreshListView.OnRefreshListener, and row taps through OnItemClickListener.
     */
    public static class DS_K3_ZBLFragment extends AnalysisBaseFragment implements DropRefreshListView.OnRefreshListener,AdapterView.OnItemClickListener {
        View view;
        SwipeMenuListView listview;
        K3ZhiBiaoLian zblData;
        DS_K3_QuShiInDlg qushiInDlg;
        /**
         * The three chart pages of the type-trend dialog, built once on first open and kept for
         * later openings.
         */
        public List<K3_ChartsBase> viewListsInDlg;
        public K3_ChartsBaseViewPageAdapter viewpageAdapterInDlg;
        public MyViewPager viewpagerInDlg;
        /**
         * Tab labels of the type-trend dialog; their ids are rewritten to 0, 100 and 200 so a
         * click can recover its page index.
         */
        public TextView[] tabBtnInDlg=null;
        /**
         * Index of the chart page currently shown in the dialog; -1 until the dialog is first
         * built, so the first page change always loads data.
         */
        public int tabIndexInDlg=-1;
        /**
         * Its tag is "1" when a change should select or clear every row and "0" while the code
         * itself is syncing its state.
         */
        CheckBox cbAllSelect = null;
        /**
         * Number-type checkboxes; buildNumber puts their visible text into the SQL as values of
         * hmlb.
         */
        public CheckBox[] cbType = null;
        TextView tvSelectNum = null;
        ZBLListAdapter adapter;
        /**
         * Row shape icons, indexed by item.shape - 1, so shapes 1 to 3 map to these three
         * drawables and shape 0 shows none.
         */
        int[] xingtaiImg = {R.drawable.k3_basket_icon_hui, R.drawable.k3_basket_icon_clod, R.drawable.k3_basket_icon_hot};
        DensityUtil du = null;
        protected DBService dbService;
        /**
         * Numbers found by the last successful buildNumber, passed on to the result screen.
         */
        ArrayList<String> lottery;
        K3ZhiBiaoNumberType numType;
        int cbresid[] = {R.id.cb1, R.id.cb2, R.id.cb3};
        LinearLayout llmain;
        LayoutInflater inflater;
        /**
         * Content view of the type-trend dialog; it is inflated once and reused for each new
         * dialog.
         */
        View dlgTypeView;//类型走势图Dialog

        /**
         * References are dropped so the dialog helper, the number list and the loaded data are not
         * held after the fragment is destroyed.
         */
        public void onDestroy() {
            super.onDestroy();
            qushiInDlg=null;
            lottery=null;
            zblData=null;
            dlgTypeView=null;
        }
        public static DS_K3_ZBLFragment newInstance(Bundle args) {
            DS_K3_ZBLFragment fragment = new DS_K3_ZBLFragment();
            fragment.setArguments(args);
            return fragment;
        }
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
        }
        /**
         * Reads the list passed under "zbldata" in the arguments; an empty K3ZhiBiaoLian is
         * returned when there are no arguments or no such entry, so callers never get null.
         */
        public K3ZhiBiaoLian getZblData() {
            if (getArguments() != null) {
                K3ZhiBiaoLian iniData = (K3ZhiBiaoLian) getArguments().getSerializable("zbldata");
                if (iniData == null) {
                    return new K3ZhiBiaoLian();
                } else {
                    return iniData;
                }
            } else {
                return new K3ZhiBiaoLian();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            this.inflater=inflater;
            // The inflated view is kept across view recreation; a view can only have one parent,
            // so it is detached from the old container before being returned again.
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                return view;
            }
            view = inflater.inflate(R.layout.ds_k3_qushi_zbl, null);
            return view;
        }

        /**
         * Wires the screen. initTitleView runs first because the later setTitleText call needs
         * titleView set.
         */
        public void initUI() {
            initTitleView();
            if (numType == null) {
                // numType is created only once, so calling initUI again keeps the existing
                // instance.
                numType = new K3ZhiBiaoNumberType(getMyBfa());
            }
            du = new DensityUtil(UILApplication.getContext());
            qushiInDlg=new DS_K3_QuShiInDlg(this);
            dbService=new DBService(getMyBfa());
            // Province code saved under "dsk3pc"; it is sent with every list, delete and chart
            // request.
            cityCode=getSharedPreferencesString("dsk3pc");

            ((TextView) view.findViewById(R.id.tv_info)).setText(Constants.getValByKey("ZBC5000005", "删除提示，点击叉号后提示可消失"));
            titleView.setTitleText(R.string.ds_k3_zbl);
            cbAllSelect = (CheckBox) view.findViewById(R.id.cb_allsel);
            tvSelectNum = (TextView) view.findViewById(R.id.tv_selnum);
            tvSelectNum.setText("--");
            view.findViewById(R.id.ll_delhint).setOnClickListener(this);

            cbType = new CheckBox[3];
            for (int i = 0; i < cbType.length; i++) {
                cbType[i] = (CheckBox) view.findViewById(cbresid[i]);
            }

            view.findViewById(R.id.btn_zbl).setOnClickListener(this);
            view.findViewById(R.id.btn_clear).setOnClickListener(this);
            view.findViewById(R.id.btn_zuhao).setOnClickListener(this);

            // Starting with tag "1" means the first user tap on the select-all box applies to
            // every row.
            cbAllSelect.setTag("1");
            cbAllSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // A change made while the tag is "0" is one the code made to mirror row
                    // states; it only restores the tag and does not touch the rows.
                    if (button.getTag().equals("1")) {
                        setAllSelect(isChecked);
                    } else {
                        button.setTag("1");
                    }
                }
            });

            llmain=(LinearLayout) view.findViewById(R.id.ll);
            view.findViewById(R.id.iv_kanTypeQs).setOnClickListener(this);//走势图

            // Error type 1 makes the empty-list view show blank text instead of the no-data
            // message until the first load finishes.
            adapter=new ZBLListAdapter(this,1);
            listview=(SwipeMenuListView) view.findViewById(R.id.lvlist);
            setRefreshType(listview);
            listview.setNoDataNoFooter(true);
            listview.setOnRefreshListener(this);
            listview.setFooterViewTextColor(UILApplication.getResColor(R.color.c_2d38a3));
            listview.setHeaderViewTextColor(UILApplication.getResColor(R.color.c_2d38a3), UILApplication.getResColor(R.color.c_2d38a3));

            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getMyBfa());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(0xffd02035));
                    // set item width
                    deleteItem.setWidth(du.dip2px(85));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(16);
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);

                }
            };
            listview.setMenuCreator(creator);
            // Swiping a row and tapping delete sends a delete request with mode 8 for that item;
            // the list is only changed when the reply arrives in doMessage.
            listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    if (zblData != null) {
                        K3NewNetWork.doK3ZhiBiaoLan(DS_K3_ZBLFragment.this, 1013011200, Constants.user.userid, Constants.DS_LOT_K3, cityCode, zblData.get(position), 8);
                    }
                }
            });
            listview.setAdapter(adapter);
            // Marks the list as fully loaded at page 1 until a real reply sets the true paging
            // state.
            listview.setAllLoad(true, 1);
            listview.setOnItemClickListener(this);
        }

        /**
         * Requests one page of 20 items for the given province when the user is logged in; if not,
         * no request is made and the title falls back to the plain name.
         */
        public void doNet(String city, int iPageNo) {
            if (Constants.user.isDenglu){
                K3NewNetWork.getK3ZBLList(this, 1013011100, Constants.DS_LOT_K3,city,Constants.user.userid,iPageNo+"", "20", true);
            }else{
                setZBLNum(0);
            }
        }

        /**
         * When logged in, the title becomes the list name and the count in brackets, with "#"
         * splitting the two colour spans (white, then yellow). The count is capped for display:
         * 120 shows as "[99]".
         */
        private void setZBLNum(int num){
            if (Constants.user.isDenglu){
                String str=UILApplication.getResString(R.string.ds_k3_zbl)+"# ["+num+"]";
                if (num>99){
                    str=UILApplication.getResString(R.string.ds_k3_zbl)+"# [99]";
                }
                if (titleView!=null){
                    titleView.setTitleText(IOUtils.getSpannableString(str,"#",new int[]{Color.WHITE, 0xffffde00}));
                }
            }else{
                if (titleView!=null){
                    titleView.setTitleText(R.string.ds_k3_zbl);
                }
            }
        }

        /**
         * Applies one selection state to every loaded item and shows the new selected count. If no
         * adapter exists yet, one is created and attached instead of refreshing.
         */
        public void setAllSelect(boolean isSel) {
            if (zblData != null) {
                int size = zblData.size();
                for (int i = 0; i < size; i++) {
                    zblData.get(i).isSelect = isSel;
                }
                tvSelectNum.setText(zblData.getSelectNum() + "");
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ZBLListAdapter(this);
                listview.setAdapter(adapter);
                listview.setAllLoad(true, 1);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            MobclickAgent.onPageStart("指标篮");
            // When logged in, the list refreshes on every resume. The 100 ms post lets the list
            // finish layout before startRefresh, which ends up in onRefresh and then doNet.
            if (Constants.user.isDenglu){
                if (listview != null) {
                    listview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listview.startRefresh();
                        }
                    }, 100);
                } else {
                    doNet(cityCode, 1);
                }
            }else{
                // When logged out, the count shows "--" and the title drops its bracketed count.
                tvSelectNum.setText("--");
                titleView.setTitleText(R.string.ds_k3_zbl);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("指标篮");
        }


        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            switch (msg.what) {
                // The reply text in msg.obj is parsed into zblData, which is created first if this
                // is the first reply.
                case 1013011100://获取指标篮列表
                    if (zblData == null) {
                        zblData = new K3ZhiBiaoLian();
                    }
                    zblData.init((String) msg.obj);
                    if(adapter==null){
                        adapter = new ZBLListAdapter(this);
                        // Error type 0 makes an empty result show the no-data message.
                        adapter.setErrorType(0);
                        listview.setAdapter(adapter);
                    }else{
                        adapter.setErrorType(0);
                        adapter.notifyDataSetChanged();
                    }
                    // If select-all is ticked, the newly loaded items are ticked as well so the
                    // box stays true; otherwise the count resets to "--".
                    if (cbAllSelect != null && cbAllSelect.isChecked()) {
                        setAllSelect(cbAllSelect.isChecked());
                    } else {
                        tvSelectNum.setText("--");
                    }
                    resetZBL();
                    setZBLNum(zblData.getNetSize());
                    // Tells the list whether more pages exist and which page was last loaded;
                    // onLoadMore asks for the page after it.
                    listview.setAllLoad(zblData.isAll(), zblData.getPageNo());
                    break;
                case 1013011101://获取指标篮列表失败
                    // The failure state is shown only when nothing is loaded yet, so a failed
                    // refresh keeps the rows already on screen.
                    if (adapter==null){
                        adapter=new ZBLListAdapter(this,msg.arg1);
                        listview.setAdapter(adapter);
                    }else if (zblData==null|| zblData.size()==0){
                        adapter.setErrorType(msg.arg1);
                        adapter.notifyDataSetChanged();
                    }
                    showNetMessage((String) msg.obj);
                    break;
                case 1013011200://删除指标
                    K3ZhiBiaoLian.ZhiBiaoLanItem delItem = (K3ZhiBiaoLian.ZhiBiaoLanItem) msg.obj;
                    if (delItem != null) {
                        // Only mode 8 (single delete from the swipe menu) is handled here. The
                        // item is removed by its type code, quota code and value, and the
                        // server-side count is lowered by one. The result is then saved locally
                        // under this province and user.
                        if (msg.arg1 == 8) {
                            if (zblData == null) {
                                zblData = new K3ZhiBiaoLian();
                            }
                            zblData.remove(delItem.typeCode, delItem.quotaCode, delItem.quotaValue);
                            zblData.setNetSize(zblData.getNetSize() - 1);
                            zblData.save(UILApplication.getContext(), cityCode, Constants.user.userid);
                            tvSelectNum.setText(zblData.getSelectNum() + "");
                            setZBLNum(zblData.getNetSize());
                            adapter.notifyDataSetChanged();
                        }
                    }break;
            }
        }

        /**
         * For the clear-list dialog this button only closes the screen.
         */
        public void doDialogYesFragment(int requestCode) {
            super.doDialogYesFragment(requestCode);
            if (requestCode==NomenConstants.DLG_DS_K3_ZBL_CLEAR){
                finish();
            }
        }

        /**
         * For the clear-list dialog this button clears every item. It sends a mode-9 delete with
         * no item, empties the local copy, sets the count to 0, saves it and closes the screen.
         */
        public void doDialogCanelFragment(int requestCode) {
            super.doDialogCanelFragment(requestCode);
            if (requestCode==NomenConstants.DLG_DS_K3_ZBL_CLEAR){
                showToast("清除指标篮所有数据");
                K3NewNetWork.doK3ZhiBiaoLan(this, 1013011200, Constants.user.userid, Constants.DS_LOT_K3, cityCode, null, 9);
                if (zblData!=null){
                    zblData.clear();
                    zblData.setNetSize(0);
                    zblData.save(getMyBfa(),cityCode,Constants.user.userid);
                }
                finish();
            }
        }
        public void exitActiviy() {
            finish();
        }

        /**
         * Click handling for the buttons wired in initUI and for the title bar.
         */
        @SuppressLint("NewApi")
        @Override
        public void processButtonFragment(View v) {
            super.processButtonFragment(v);
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.btnleft:
                    exitActiviy();
                    break;
                case R.id.iv_kanTypeQs:
                    createTypeQushiDialog();
                    break;
                case R.id.ll_delhint:
                    v.setVisibility(View.GONE);
                    break;
                case R.id.btn_zbl:
                    if (zblData == null) {
                        zblData = new K3ZhiBiaoLian();
                    }
                    // The list holds at most 99 items, so adding is refused once the server-side
                    // count reaches 99.
                    if (zblData.getNetSize() >= 99) {
                        showToast(UILApplication.getResString(R.string.ds_k3_zbl) + "已满！");
                        return;
                    }
                    intent = new Intent(getMyBfa(), StatisticsDataMainActivity.class);//统计>指标
                    intent.putExtra("isTongji", false);
                    intent.putExtra("isfinish", true);
                    this.startActivity(intent);
                    break;
                case R.id.btn_clear:
                    // Unticking select-all while its tag is "1" also clears the rows; setAllSelect
                    // is called again because no change event fires when the box is already
                    // unticked.
                    cbAllSelect.setChecked(false);
                    setAllSelect(false);
                    break;
                case R.id.btn_zuhao:
                    // Building numbers runs a database query, so it runs on a worker thread.
                    // Looper.prepare gives this thread a looper, which the Handler created below
                    // needs.
                    new Thread() {
                        public void run() {
                            try {
                                Looper.prepare();
                                if (buildNumber()) {
                                    Intent intent = new Intent(DS_K3_ZBLFragment.this.getActivity(), DS_K3_ZHJGActivity.class);
                                    intent.putExtra("titleStr", 0);
                                    intent.putExtra("eventfrom",8);
                                    intent.putExtra("isExpired", 0);
                                    intent.putStringArrayListExtra(NomenConstants.ARGS_NUMBER, lottery);
                                    getActivity().startActivity(intent);
                                }
                                // Ends the loop once the messages queued so far have run, so the thread finishes.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Looper.myLooper().quit();
                                    }
                                });
                                Looper.loop();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message msg = obtainMessage(Constants.MSG_SHOW_TOAST);
                                msg.obj = "组号失败，请重新选择！";
                                sendMessage(msg);
                            } finally {
                                try {
                                    interrupt();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }.start();
                    break;
            }
        }

        /**
         * 指标分析组号
         */
        public boolean buildNumber() {
            if (zblData == null) return false;
            boolean isHaveSelect = zblData.isHaveSelect();
            if (!isHaveSelect) {
                Message msg = obtainMessage(Constants.MSG_SHOW_TOAST);
                msg.obj = "请选择指标进行组号。";
                sendMessage(msg);
                return false;
            }
            // Ticked type texts become a quoted list; with the first and third boxes ticked as A
            // and C this gives "'A','C',", and the trailing comma is then cut.
            String lxstr = "";
            for (int i = 0; i < cbType.length; i++) {
                if (cbType[i].isChecked()) {
                    lxstr += "'" + cbType[i].getText() + "',";
                }
            }
            if (lxstr.endsWith(",")) {
                lxstr = lxstr.substring(0, lxstr.length() - 1);
            }
            if (lxstr.length() > 0) {
                // Items with the same indicator are merged first so each indicator adds one AND
                // clause holding all its chosen values.
                K3ZhiBiaoLian sameZBLS = hebingXiangTong(zblData);
                String hql = selectDB("select hm from  k3hm where  hmlb in (" + lxstr + ") ", sameZBLS);
                // An empty or null result means the conditions exclude every number, which is
                // reported instead of opening an empty result screen.
                lottery= dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3,hql, null);//组出的数据
                if (lottery == null || lottery.size() == 0) {
                    Message msg = obtainMessage(Constants.MSG_SHOW_TOAST);
                    msg.obj = "选择的指标不能组出号码，请重新选择！";
                    sendMessage(msg);
                    return false;
                }
            } else {
                Message msg = obtainMessage(Constants.MSG_SHOW_TOAST);
                msg.obj = "组号类型必须要至少选一个";
                sendMessage(msg);
                return false;
            }
            return true;
        }

        /**
         * 合并相同项
         *
         * @param zbl 指标篮
         * @return 合并后的选中指标
         */
        public K3ZhiBiaoLian hebingXiangTong(K3ZhiBiaoLian zbl) {
            K3ZhiBiaoLian newZBLS = new K3ZhiBiaoLian();
            for (int i = 0; i < zbl.size(); i++) {
                final K3ZhiBiaoLian.ZhiBiaoLanItem item = zbl.get(i);
                if (item.isSelect) {
                    if (newZBLS.isHaveZhiBiao(item)) {
                        K3ZhiBiaoLian.ZhiBiaoLanItem newitem = newZBLS.get(item);
                        newitem.addValueToVector(item.quotaValue);
                    } else {
                        if (item.getAllquotaValue() != null) {
                            item.getAllquotaValue().clear();
                        }
                        item.addValueToVector(item.quotaValue);
                        item.isSelect = true;
                        newZBLS.add(item);
                    }
                }
            }
            return newZBLS;
        }

        /**
         * 指标组号
         *
         * @param hql 基础查询语句
         * @return 加上指标条件后的查询语句
         */
        public String selectDB(String hql, K3ZhiBiaoLian zbl) {
            for (int i = 0; i < zbl.size(); i++) {
                final K3ZhiBiaoLian.ZhiBiaoLanItem item = zbl.get(i);
                if (item.isSelect) {
                    String targeType = "";
                    switch (item.quotaCode) {
                        case "02":
                            if (item.getAllquotaValue() == null || item.getAllquotaValue().size() == 0) {
                                // Code 02 matches numbers whose hm text contains the value
                                // anywhere.
                                targeType = "hm like '%" + escapeSqlText(item.quotaValue) + "%'";
                            } else {
                                for (int j = 0; j < item.getAllquotaValue().size(); j++) {
                                    targeType += " hm like '%" + escapeSqlText(item.getAllquotaValue().get(j)) + "%' or";
                                }
                                // Each loop pass ends with " or", so the last one is cut to keep
                                // the SQL valid.
                                if (targeType.endsWith("or"))
                                    targeType = targeType.substring(0, targeType.length() - "or".length());
                            }
                            break;
                        case "03":
                            if (item.getAllquotaValue() == null || item.getAllquotaValue().size() == 0) {
                                // Code 03 matches when any two of bw, sw and gw, joined as text,
                                // equal the value.
                                targeType = "(bw||sw in ('" + escapeSqlText(item.quotaValue) + "')) or" +
                                        " (bw||gw in ('" + escapeSqlText(item.quotaValue) + "')) or" +
                                        " (sw||gw in ('" + escapeSqlText(item.quotaValue) + "')) ";
                            } else {
                                for (int j = 0; j < item.getAllquotaValue().size(); j++) {
                                    targeType += " (bw||sw in ('" + escapeSqlText(item.getAllquotaValue().get(j)) + "')) or" +
                                            " (bw||gw in ('" + escapeSqlText(item.getAllquotaValue().get(j)) + "')) or" +
                                            " (sw||gw in ('" + escapeSqlText(item.getAllquotaValue().get(j)) + "')) or";
                                }
                                if (targeType.endsWith("or"))
                                    targeType = targeType.substring(0, targeType.length() - "or".length());
                            }
                            break;
                        case "04":
                            if (item.getAllquotaValue() == null || item.getAllquotaValue().size() == 0) {
                                targeType = "hez = '" + escapeSqlText(item.quotaValue) + "'";
                            } else {
                                // Several values become an IN list; the trailing comma after the
                                // last quoted value is cut before closing the bracket.
                                targeType += ("hez in(");
                                for (int j = 0; j < item.getAllquotaValue().size(); j++) {
                                    targeType += ("'" + escapeSqlText(item.getAllquotaValue().get(j)) + "',");
                                }
                                if (targeType.endsWith(","))
                                    targeType = targeType.substring(0, targeType.length() - ",".length());
                                targeType += ")";
                            }
                            break;
                        case "05":
                            if (item.getAllquotaValue() == null || item.getAllquotaValue().size() == 0) {
                                targeType = "hw = '" + escapeSqlText(item.quotaValue) + "'";
                            } else {
                                targeType += ("hw in(");
                                for (int j = 0; j < item.getAllquotaValue().size(); j++) {
                                    targeType += ("'" + escapeSqlText(item.getAllquotaValue().get(j)) + "',");
                                }
                                if (targeType.endsWith(","))
                                    targeType = targeType.substring(0, targeType.length() - ",".length());
                                targeType += ")";
                            }
                            break;
                        case "06":
                            if (item.getAllquotaValue() == null || item.getAllquotaValue().size() == 0) {
                                targeType = "kd = '" + escapeSqlText(item.quotaValue) + "' ";
                            } else {
                                targeType += ("kd in(");
                                for (int j = 0; j < item.getAllquotaValue().size(); j++) {
                                    targeType += ("'" + escapeSqlText(item.getAllquotaValue().get(j)) + "',");
                                }
                                if (targeType.endsWith(","))
                                    targeType = targeType.substring(0, targeType.length() - ",".length());
                                targeType += ")";
                            }
                            break;
                        case "07":
                            if (item.getAllquotaValue() == null || item.getAllquotaValue().size() == 0) {
                                targeType = "jo = '" + escapeSqlText(item.quotaValue) + "' ";
                            } else {
                                targeType += ("jo in(");
                                for (int j = 0; j < item.getAllquotaValue().size(); j++) {
                                    targeType += ("'" + escapeSqlText(item.getAllquotaValue().get(j)) + "',");
                                }
                                if (targeType.endsWith(","))
                                    targeType = targeType.substring(0, targeType.length() - ",".length());
                                targeType += ")";
                            }
                            break;
                        case "08":
                            if (item.getAllquotaValue() == null || item.getAllquotaValue().size() == 0) {
                                targeType = "dx = '" + escapeSqlText(item.quotaValue) + "'";
                            } else {
                                targeType += ("dx in(");
                                for (int j = 0; j < item.getAllquotaValue().size(); j++) {
                                    targeType += ("'" + escapeSqlText(item.getAllquotaValue().get(j)) + "',");
                                }
                                if (targeType.endsWith(","))
                                    targeType = targeType.substring(0, targeType.length() - ",".length());
                                targeType += ")";
                            }
                            break;
                        case "09":
                            if (item.getAllquotaValue() == null || item.getAllquotaValue().size() == 0) {
                                targeType = "dzx = '" + escapeSqlText(item.quotaValue) + "'";
                            } else {
                                targeType += ("dzx in(");
                                for (int j = 0; j < item.getAllquotaValue().size(); j++) {
                                    targeType += ("'" + escapeSqlText(item.getAllquotaValue().get(j)) + "',");
                                }
                                if (targeType.endsWith(","))
                                    targeType = targeType.substring(0, targeType.length() - ",".length());
                                targeType += ")";
                            }
                            break;
                        case "14":
                            if (item.getAllquotaValue() == null || item.getAllquotaValue().size() == 0) {
                                targeType = "zb012 = '" + escapeSqlText(item.quotaValue) + "'";
                            } else {
                                targeType += ("zb012 in(");
                                for (int j = 0; j < item.getAllquotaValue().size(); j++) {
                                    targeType += ("'" + escapeSqlText(item.getAllquotaValue().get(j)) + "',");
                                }
                                if (targeType.endsWith(","))
                                    targeType = targeType.substring(0, targeType.length() - ",".length());
                                targeType += ")";
                            }
                            break;
                        // Codes 20 to 24 share one branch. For 20 the value is matched as a
                        // substring of hm. The others expect a value holding "拖" and use vs[0] and
                        // vs[1], so the split must give at least two parts.
                        case "20":
                        case "21":
                        case "22":
                        case "23":
                        case "24":
                            if (item.getAllquotaValue() == null || item.getAllquotaValue().size() == 0) {
                                if (item.quotaCode.equals("20")) {
                                    targeType = "hm like '%" + escapeSqlText(item.quotaValue) + "%'";
                                } else {
                                    // For "1拖23", vs[0] is "1" and vs[1] is "23", so isIn becomes
                                    // "'1','2','3'". The query then needs hm to contain "1", every
                                    // digit column to be one of 1, 2 or 3, and hmlb not to be
                                    // "三同号".
                                    String[] vs = IOUtils.splitsToArray(item.quotaValue, "拖");
                                    String isIn = "'" + escapeSqlText(vs[0]) + "',";
                                    for (int j = 0, len = vs[1].length(); j < len; j++) {
                                        isIn += "'" + escapeSqlText(String.valueOf(vs[1].charAt(j))) + "',";
                                    }
                                    if (isIn.endsWith(","))
                                        isIn = isIn.substring(0, isIn.length() - 1);
                                    targeType = "hm like '%" + escapeSqlText(vs[0]) + "%'" + " and " + " bw in (" + isIn + " ) and " + " sw in (" + isIn + " )" + "and " + " gw " + " in  (" + isIn + " ) " + " and " + " hmlb not in ('三同号') ";
                                }
                            } else {
                                if (item.quotaCode.equals("20")) {
                                    for (int j = 0; j < item.getAllquotaValue().size(); j++) {
                                        targeType += " hm like '%" + escapeSqlText(item.getAllquotaValue().get(j)) + "%' or";
                                    }
                                    if (targeType.endsWith("or"))
                                        targeType = targeType.substring(0, targeType.length() - "or".length());
                                } else {
                                    // Reset here because this branch builds its OR chain from an
                                    // empty string.
                                    targeType = "";
                                    for (int j = 0; j < item.getAllquotaValue().size(); j++) {
                                        String[] vs = IOUtils.splitsToArray(item.getAllquotaValue().get(j), "拖");
                                        String isIn = "'" + escapeSqlText(vs[0]) + "',";
                                        for (int w = 0, len = vs[1].length(); w < len; w++) {
                                            isIn += "'" + escapeSqlText(String.valueOf(vs[1].charAt(w))) + "',";
                                        }
                                        if (isIn.endsWith(","))
                                            isIn = isIn.substring(0, isIn.length() - 1);
                                        targeType += " hm like '%" + escapeSqlText(vs[0]) + "%'" + " and " + " bw in (" + isIn + " ) and " + " sw in (" + isIn + " )" + "and " + " gw " + " in  (" + isIn + " ) " + " and " + " hmlb not in ('三同号')  or";
                                    }
                                    if (targeType.endsWith("or"))
                                        targeType = targeType.substring(0, targeType.length() - "or".length());
                                }
                            }
                            break;
                        case "15":
                        case "16":
                        case "17":
                        case "18":
                            // Codes 15 to 18 treat each character of the value as an allowed
                            // digit. Value "135" gives "'1','3','5'", and bw, sw and gw must each
                            // be one of these.
                            if (item.getAllquotaValue() == null || item.getAllquotaValue().size() == 0) {
                                String isIn = "";
                                for (int j = 0, len = item.quotaValue.length(); j < len; j++) {
                                    isIn += "'" + escapeSqlText(String.valueOf(item.quotaValue.charAt(j))) + "',";
                                }
                                if (isIn.endsWith(","))
                                    isIn = isIn.substring(0, isIn.length() - 1);
                                targeType = " " + " bw in (" + isIn + " ) and " + " sw in (" + isIn + " )" + "and " + " gw " + " in  (" + isIn + " )";
                            } else {
                                for (int j = 0; j < item.getAllquotaValue().size(); j++) {
                                    String isIn = "";
                                    for (int k = 0, len = item.getAllquotaValue().get(j).length(); k < len; k++) {
                                        isIn += "'" + escapeSqlText(String.valueOf(item.getAllquotaValue().get(j).charAt(k))) + "',";
                                    }
                                    if (isIn.endsWith(","))
                                        isIn = isIn.substring(0, isIn.length() - 1);
                                    targeType += " " + " bw in (" + isIn + " ) and " + " sw in (" + isIn + " )" + "and " + " gw " + " in  (" + isIn + " ) or";
                                }
                                if (targeType.endsWith("or"))
                                    targeType = targeType.substring(0, targeType.length() - "or".length());
                            }
                            break;
                    }
                    // An empty clause (unlisted quota code) adds nothing, so that item does not
                    // narrow the result.
                    if (!targeType.equals("")) {
                        hql += " and (" + targeType + ")";
                    }
                }
            }
            return hql;
        }

        /**
         * Doubles single quotes so a value cannot end the quoted SQL literal early. A null value
         * becomes the text "null" through String.valueOf.
         */
        private static String escapeSqlText(String value) {
            return String.valueOf(value).replace("'", "''");
        }

        /**
         * The second title icon is given an image and then hidden, so only the back icon shows.
         */
        public void initTitleView() {
            titleView = (TitleView) view.findViewById(R.id.titleview);
            titleView.setVisibility(1, View.VISIBLE);
            titleView.setImageResource(0, R.drawable.k3_back_ic);
            titleView.setImageResource(1, R.drawable.k3_qs_zbl_wh);
            titleView.setVisibility(1, View.GONE);
            titleView.setOnClick(this);
            titleView.setTitleText(UILApplication.getResString(R.string.ds_k3_zbl));
            titleView.setHeaderBackgroundColor(UILApplication.getResColor(R.color.c_1a2473));
        }

        /**
         * Called only when a row view is first inflated. The trend icon reads its row index from
         * its tag, which setItemData refreshes each time the row is reused, so clicks follow the
         * current item.
         */
        public void initlistItemView(final ZBLListAdapter.ViewHolder holder, int position, View rowView) {
            holder.tvName = (TextView) rowView.findViewById(R.id.tv_name);
            holder.ivXingTai = (ImageView) rowView.findViewById(R.id.iv_xt);
            holder.ivChakan = (ImageView) rowView.findViewById(R.id.iv_kanTypeQs);
            holder.cbSelect = (CheckBox) rowView.findViewById(R.id.cb);
            holder.ivChakan.setTag(position + "");
            holder.line=rowView.findViewById(R.id.viewLine);
            holder.ivChakan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long time = System.currentTimeMillis();
                    // Clicks less than 500 ms after the last debounced click anywhere (shared
                    // Constants.downtimeFra) are ignored.
                    if (time - Constants.downtimeFra > 500) {
                        Constants.downtimeFra = time;
                        int pos = Integer.parseInt((String) v.getTag());
                        K3ZhiBiaoLian.ZhiBiaoLanItem item = (K3ZhiBiaoLian.ZhiBiaoLanItem) adapter.getItem(pos);
                        if (item != null) {
                            createZhiBiaoQushiDialog(pos);
                        }
                    }
                }
            });
        }

        /**
         * Binds one row: name with value in brackets, shape icon, tick state and the divider.
         */
        public void setItemData(View rowView, ZBLListAdapter.ViewHolder holder, int pos) {
            K3ZhiBiaoLian.ZhiBiaoLanItem item = (K3ZhiBiaoLian.ZhiBiaoLanItem) adapter.getItem(pos);
            if (item != null) {
                holder.tvName.setText(item.quota + "【" + item.quotaValue + "】");
                if (item.shape == 0) {
                    holder.ivXingTai.setVisibility(View.GONE);
                } else {
                    holder.ivXingTai.setVisibility(View.VISIBLE);
                    holder.ivXingTai.setImageResource(xingtaiImg[item.shape - 1]);
                }

                // The old listener is removed before setChecked; otherwise binding a reused row
                // would fire the previous listener and change an item's selection.
                holder.cbSelect.setOnCheckedChangeListener(null);
                holder.cbSelect.setChecked(item.isSelect);
                rowView.setSelected(item.isSelect);
                holder.ivChakan.setTag(pos + "");
                holder.cbSelect.setTag(pos + "");
                holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int pos = Integer.parseInt((String) buttonView.getTag());
                        K3ZhiBiaoLian.ZhiBiaoLanItem item = (K3ZhiBiaoLian.ZhiBiaoLanItem) adapter.getItem(pos);
                        if (item != null) {
                            item.isSelect = isChecked;
                            // The tag is set to "0" so the select-all box only mirrors whether
                            // every item is ticked, without re-applying that state to all rows.
                            // The tag is set back to "1" afterwards because no change event fires
                            // when the state is unchanged.
                            cbAllSelect.setTag("0");
                            if (zblData != null && zblData.getSelectNum() != zblData.size()) {
                                cbAllSelect.setChecked(false);
                            } else {
                                cbAllSelect.setChecked(true);
                            }
                            cbAllSelect.setTag("1");
                            tvSelectNum.setText(zblData.getSelectNum() + "");
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            // The divider is hidden only under the last row; with 5 items, rows 0 to 3 show it.
            if (pos < adapter.getDataCount() - 1) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }
        }

        /**
         * 点击指标走势图Dialog
         * @param position 列表位置
         */
        public void createZhiBiaoQushiDialog(final int position){
            K3ZhiBiaoLian.ZhiBiaoLanItem item = (K3ZhiBiaoLian.ZhiBiaoLanItem) adapter.getItem(position);
            K3QuShiChartsData.ChartMoreData chartData = new K3QuShiChartsData.ChartMoreData();
            chartData.typeCode = item.typeCode;
            chartData.quotaName = item.quota;
            chartData.quotaCode = item.quotaCode;
            chartData.quotaValue = item.quotaValue;
            chartData.curMiss = "";
            chartData.isDanTuo = item.isDanTuo;
            chartData.maxMiss = "";
            chartData.provinceCode = cityCode;
            chartData.maxConnect = "";
            qushiInDlg.createZhiBiaoQushiDialog(chartData, 100, false);
        }

        /**
         * 类型走势图Dialog
         */
        public void createTypeQushiDialog(){
            if (dlgTypeView==null){
                dlgTypeView=inflater.inflate(R.layout.ds_k3_qushi_zbl_dialog_view1, null);
                viewpagerInDlg=(MyViewPager) dlgTypeView.findViewById(R.id.vp_charts);
                if (viewListsInDlg==null){
                    viewListsInDlg=new ArrayList<>();
                    for (int i=0;i<3;i++){
                        K3_ChartsBase chartsBase=new K3_ChartsBase(getMyBfa(),R.layout.ds_k3_qushi_charts_indlg);
                        chartsBase.setCanFull(false);
                        chartsBase.setCityCode(cityCode);
                        viewListsInDlg.add(chartsBase);
                    }
                }
                int[] cbIds={R.id.cb1,R.id.cb2,R.id.cb3};
                tabBtnInDlg =new TextView[3];
                for (int i=0;i<3;i++){
                    tabBtnInDlg[i] =(TextView) dlgTypeView.findViewById(cbIds[i]);
                    // The id 0, 100 or 200 encodes the page, so a click divides by 100: id 200
                    // selects page 2.
                    tabBtnInDlg[i].setId(i*100);
                    tabBtnInDlg[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long time = System.currentTimeMillis();
                            if (time - Constants.downtimeFra > 500) {
                                Constants.downtimeFra = time;
                                int index = v.getId() / 100;
                                viewpagerInDlg.setCurrentItem(index);
                            }
                        }
                    });
                }
                viewpageAdapterInDlg =new K3_ChartsBaseViewPageAdapter(viewListsInDlg);
                viewpagerInDlg.setAdapter(viewpageAdapterInDlg);
                viewpagerInDlg.setCanzuyouhuadong(false);

                viewpagerInDlg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Page data is loaded only when the index really changes, and each tab's
                        // selected state is updated to match.
                        if (tabIndexInDlg !=position){
                            tabIndexInDlg =position;
                            setChartsDataByType(tabIndexInDlg);
                            for (int i=0;i<viewListsInDlg.size();i++){
                                if (i==position){
                                    tabBtnInDlg[i].setSelected(true);
                                }else{
                                    tabBtnInDlg[i].setSelected(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // tabIndexInDlg is set to 0 before setCurrentItem(0), so the page listener ignores
                // this change; the explicit setChartsDataByType call below loads the first page.
                tabIndexInDlg =0;
                tabBtnInDlg[tabIndexInDlg].setSelected(true);
                viewpagerInDlg.setCurrentItem(tabIndexInDlg);
                setChartsDataByType(tabIndexInDlg);
            }
            CustomDialog.Builder builder=null;
            MyDialogOnClickListener lis = new MyDialogOnClickListener(this,-11,2);
            builder = new CustomDialog.Builder(getMyBfa()).setTitle("类型走势图")
                    .setMessage(null).setContentView(dlgTypeView).setMidletButton("", lis);
            getMyBfa().dlg = builder.create(R.layout.ds_k3_qushi_zbl_dialog);

            try {
                Window window = getMyBfa().dlg.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Dialog width is the screen width less two padding_12 margins, one per side.
                params.width = Constants.width - UILApplication.getDimensionPixelSize(R.dimen.padding_12) * 2;
                window.setAttributes(params);
                getMyBfa().dlg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * 设置走势图类型的数据
         * @param cbPos 类型位置
         */
        public void setChartsDataByType(int cbPos) {
            K3_ChartsBase chartsBase=viewListsInDlg.get(cbPos);
            if (!chartsBase.isLoadData){
                String[] typeNames={"三不同","二同号","三同号"};
                String hql=String.format("select hm  from k3hm where hmlb ='%1$s'",typeNames[cbPos]);
                ArrayList<String> lotterys=dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3,hql,null);
                chartsBase.initData(lotterys,100,new boolean[]{false,false,false},false);
            }
        }

        public void resetZBL() {

        }

        /**
         * Row positions are offset by one because position 0 is treated as the list header.
         * Tapping position 3 toggles item 2, and positions outside 1 to size are ignored.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (zblData == null || position < 1 || position > zblData.size()) {
                return;
            }
            K3ZhiBiaoLian.ZhiBiaoLanItem ite = zblData.get(position-1);
            if (ite != null) {
                ite.isSelect = !ite.isSelect;
                // Same select-all sync as the row checkbox: tag "0" while mirroring the
                // full-selection state, then back to "1".
                cbAllSelect.setTag("0");
                if (zblData != null && zblData.getSelectNum() != zblData.size()) {
                    cbAllSelect.setChecked(false);
                } else {
                    cbAllSelect.setChecked(true);
                }
                cbAllSelect.setTag("1");
                tvSelectNum.setText(zblData.getSelectNum() + "");
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onStartPull() {

        }

        /**
         * Pull-to-refresh. Without login it opens the login screen, and without a network it sends
         * the network-settings message. Both cases end the refresh animation at once. Otherwise
         * page 1 is requested.
         */
        @Override
        public void onRefresh() {
            if (!Constants.user.isDenglu) {
                gotoDengLu(1);
                getRefreshType().doComplete(1);
                return;
            }
            if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
                DoNetWork.sendNetSetMsg(getHandler());
                getRefreshType().doComplete(1);
                return;
            }
            // An empty list is switched to error type 1 so it shows blank text rather than "no
            // data" while the request is running.
            if ((adapter!=null && adapter.getDataCount()==0)){
                adapter.setErrorType(1);
                adapter.notifyDataSetChanged();
            }
            doNet(cityCode, 1);
        }

        /**
         * Requests the page after the last loaded one. With no data yet the list is created and
         * page 1 is requested.
         */
        @Override
        public void onLoadMore() {
            if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
                DoNetWork.sendNetSetMsg(getHandler());
                return ;
            }
            int page =1;
            if (zblData == null) {
                zblData = new K3ZhiBiaoLian();
            } else {
                page =zblData.getPageNo()+1;
            }
            doNet(cityCode, page);
        }

        @Override
        public void onComplete(int type) {

        }

        @Override
        public int isKuai3() {
            return 1;
        }

        @Override
        protected void lazyLoad() {

        }

        @Override
        public void transferDataInFragment(int requestcode, Bundle bunde) {

        }

        /**
         * Adapter reading straight from the fragment's zblData, so changes to that list appear
         * after notifyDataSetChanged.
         */
        public class ZBLListAdapter extends MyBaseAdapter {
            public BaseActivity.BaseFragment fragment;
            public ZBLListAdapter(BaseActivity.BaseFragment frag) {
                super(frag.getActivity());
                fragment = frag;
                setNoData(UILApplication.getGResources().getString(R.string.refresh_footer_nodata));
            }

            /**
             * @param frag 所属页面
             * @param state 初始的错误类型
             */
            public ZBLListAdapter(BaseActivity.BaseFragment frag, int state) {
                this(frag);
                setErrorType(state);
            }

            @Override
            public int getDataCount() {
                return zblData == null ? 0 : zblData.size();
            }

            @Override
            public Object getItem(int position) {
                if (zblData == null)
                    return null;
                if (position < zblData.size()) {//只判断上边界
                    return zblData.get(position);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            /**
             * Empty-list view: error type 1 shows no text and any other type shows the no-data
             * message. Its tag is set to null so initListView never reuses it as a row.
             */
            @Override
            public View initNoDataView(View refreshView) {
                View v = mInflater.inflate(R.layout.loadingwushuju, null);
                TextView llMain = (TextView) v.findViewById(R.id.tv1);
                int errorType = getErrorType();
                if (errorType != 1) {
                    String noStr = getNoData();
                    llMain.setText(noStr);
                }else{
                    llMain.setText("");
                }
                llMain.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0,
                        UILApplication.getDimensionPixelSize(R.dimen.padding_12));
                llMain.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                llMain.setTextColor(0xff8790ed);
                llMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size01));
                v.setTag(null);
                return v;
            }

            /**
             * Failure view sized to the visible window height less the header. The height is
             * computed once and cached in loadFailHeight. Its retry button starts a list refresh,
             * with the shared 500 ms debounce.
             */
            @Override
            public View initErrorView(View refreshView) {
                LinearLayout loadFail = (LinearLayout) mInflater.inflate(R.layout.layout_loadingfail, null);
                if (loadFailHeight == -1) {
                    loadFailHeight = getLoadFailHeight();
                }
                loadFail.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadFailHeight));
                loadFail.measure(0, 0);
                View btnStartLott = loadFail.findViewById(R.id.clickshuaxin);
                btnStartLott.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long time = System.currentTimeMillis();
                        if (time - Constants.downtimeFra > 500) {
                            Constants.downtimeFra = time;
                            listview.startRefresh();
                        }
                    }
                });
                return loadFail;
            }

            /**
             * Visible window frame height less the header height; for a 1800 px frame and a 150 px
             * header this gives 1650. Any exception gives -1, which makes initErrorView try again
             * next time.
             */
            @Override
            public int getLoadFailHeight() {
                int h = -1;
                try {
                    Rect r = new Rect();
                    fragment.getActivity().getWindow().getDecorView()
                            .getWindowVisibleDisplayFrame(r);
                    h = r.bottom - r.top;
                    int dimensid = getResources()
                            .getDimensionPixelSize(R.dimen.header_height);
                    h = h - dimensid;
                    loadFailHeight = h;
                } catch (Exception e) {
                    h = -1;
                }
                return h;
            }

            @Override
            public View getListView(int position, View convertView, ViewGroup parent) {
                return initListView(null, position, convertView, parent);
            }

            /**
             * A recycled view without a ViewHolder tag, such as the empty view, is replaced by a
             * fresh row, so setItemData always gets a row with a holder.
             */
            private View initListView(final ViewHolder holder, int position, View convertView, ViewGroup parent) {
                ViewHolder hh = null;
                if (convertView == null) {
                    hh = new ViewHolder();
                    View rowView = mInflater.inflate(R.layout.ds_k3_qushi_zbl_item, null);
                    rowView.setTag(hh);
                    convertView = rowView;
                    initlistItemView(hh, position, convertView);
                } else {
                    hh = (ViewHolder) convertView.getTag();
                    if (hh == null) {
                        hh = new ViewHolder();
                        View rowView = mInflater.inflate(R.layout.ds_k3_qushi_zbl_item, null);
                        initlistItemView(hh, position, rowView);
                        rowView.setTag(hh);
                        convertView = rowView;
                    }
                }
                setItemData(convertView, hh, position);
                return convertView;
            }

            /**
             * Caches a row's child views so reused rows skip findViewById.
             */
            final class ViewHolder {
                public TextView tvName;
                public ImageView ivXingTai;
                public ImageView ivChakan;
                public CheckBox cbSelect;
                public View line;
            }
        }

    }
}
