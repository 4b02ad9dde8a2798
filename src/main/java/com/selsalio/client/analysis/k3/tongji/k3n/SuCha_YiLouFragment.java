/*
 * Shows a pull-to-refresh list of statistics rows for the province code stored under "dsk3pc",
 * with an explanatory footer, and can export that list as a share image. initUI_Lazy registers a
 * broadcast receiver, builds the adapter and starts a refresh. onRefresh sends two requests, and
 * doMessage routes both replies to shouDatas, which reads rows from the shared
 * SuChaYiLouMoudleData store, sorts them and hands a copy to the adapter. The refresh spinner
 * stops only after the second counted reply, tracked in the count field. Tapping a row's pin
 * control flags the rows again, re-sorts them and scrolls back to the top.
 */
package com.selsalio.client.analysis.k3.tongji.k3n;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.SPUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.Utils.ViewToBitmapUtils;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.data.K3ProvinceList;
import com.selsalio.client.analysis.k3.data.tongji.SuChaDataBean;
import com.selsalio.client.analysis.k3.data.tongji.SuChaYiLouDataSort;
import com.selsalio.client.analysis.k3.data.tongji.SuChaYiLouMoudleData;
import com.selsalio.client.analysis.k3.tongji.k3n.adapters.SuChaAdapter;
import com.selsalio.client.analysis.view.AutofitTextView;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.net.TSWDoNetWork;
import com.selsalio.client.ui.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.selsalio.client.analysis.db.DBManager;

public class SuCha_YiLouFragment extends DSLazyTabFragment implements OnRefreshListener {
    public static final int Show_Local_Data = 9765315;
    /**
     * Footer view type, kept apart from the row types 0, 1 and 2 that getItemViewType returns for
     * rows, because onCreateViewHolder treats any type found in the footer map as a footer.
     */
    private static final int ITEM_TYPE_FOOTER = 200003;
    public static final String SUCHA_TOP = "SUCHA_YILOU_TOP";
    private View view;
    private RecyclerView suchaYilouRecyclerview;
    private SmartRefreshLayout refreshLayout;
    private List<SuChaDataBean> suchaYiLouLists;
    private SuChaYiLouFragmetAdapter suChaYiLouAdapter;
    private MyToTopClickListener onToTopClickListener;
    /**
     * SharedPreferences keys for the ids sent with the two refresh requests; onRefresh reads them
     * with "-1" as the default when nothing is stored.
     */
    public static final String SuCha_YiLou_10130602 = "10130602TimeId";
    public static final String SuCha_YiLou_10130603_0 = "101306030TimeId";
    private String proviCode;


    /**
     * Counts replies within one refresh: 0 means none has arrived yet, and the second counted
     * reply resets it to 0.
     */
    private int count = 0;
    private LinearLayoutManager linearLayoutManager;
    private boolean isVisibleToUser;
    K3ProvinceList k3Province;
    /**
     * Static so that the static FooterViewHolder can read it; it must be set by initYiLouData
     * before any footer holder is created.
     */
    private static String explain;

    private MyReceiver myReceiver;

    @Override
    public void onLoadInstanceState(Bundle instanceState) {
    }

    @Override
    public void onDestroy() {
        // The receiver is registered in initUI_Lazy, so it is unregistered here and nulled so that
        // a second onDestroy does not unregister it twice.
        if (myReceiver != null) {
            getMyBfa().unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        if (suChaYiLouAdapter != null) {
            suChaYiLouAdapter.removeOnToTopClickListener();
        }
        k3Province = null;
        suChaYiLouAdapter = null;
        onToTopClickListener = null;
        super.onDestroy();
    }

    @Override
    public View myCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so its state carries over
        // when the view is recreated.
        if (view == null) {
            view = View.inflate(this.getContext(), R.layout.fragment_sucha, null);
        }
        return view;
    }

    @Override
    public void initUI_Lazy() {
        // Registers for the KAIJIANG broadcast so that each one triggers a refresh through
        // MyReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selsalio.client.base.issue.KAIJIANG");
        myReceiver = new MyReceiver();
        getMyBfa().registerReceiver(myReceiver, intentFilter);
        suchaYilouRecyclerview = (RecyclerView) view.findViewById(R.id.sucha_yilou_recyclerview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
        // Must run before the adapter is built, because it creates the list that the adapter
        // receives and sets the static explain text that the footer reads.
        initYiLouData();
        linearLayoutManager = new LinearLayoutManager(UILApplication.getContext());
        suchaYilouRecyclerview.setLayoutManager(linearLayoutManager);
        suChaYiLouAdapter = new SuChaYiLouFragmetAdapter(suchaYiLouLists);
        suChaYiLouAdapter.addFootView(ITEM_TYPE_FOOTER, R.layout.k3n_tongji_sucha_footer);
        suchaYilouRecyclerview.setAdapter(suChaYiLouAdapter);
        onToTopClickListener = new MyToTopClickListener();
        suChaYiLouAdapter.setOnToTopClickListener(onToTopClickListener);
        // Starts the first load; the refresh layout calls back into onRefresh, which sends both
        // requests.
        refreshLayout.autoRefresh();

    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored; this receiver only listens for the one action
            // registered in initUI_Lazy.
            if (intent.getAction().equals("com.selsalio.client.base.issue.KAIJIANG")) {      //收到开奖广播，刷新一次数据
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Brings the item at position to the top, handling three cases. If the target is above the
     * first visible item, or below the last, smoothScrollToPosition is enough. If it is already
     * visible, that call would not move, so the list scrolls by the child's top offset instead.
     * Example: first visible 3, last 8, target 5 gives movePosition 2, so the list scrolls by the
     * top of child 2.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，且在最后一个可见项之前，
            // smoothScrollToPosition根本不会动，此时调用smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // Guards the child index; with children laid out from firstItem, movePosition is the
            // target's index among the visible children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    //初始化列表数据
    private void initYiLouData() {
        suchaYiLouLists = new ArrayList<SuChaDataBean>();
        proviCode = getSharedPreferencesString("dsk3pc", "");
        // The province's extra text has each comma turned into a line break, so "a,b" becomes "a"
        // and "b" on separate lines in the footer.
        explain = getK3ProvinceList().getProvinceExtraInfo(proviCode).replace(",", "\n");
    }

    public K3ProvinceList getK3ProvinceList() {
        // Loaded lazily on first use; onDestroy nulls it, so a later call loads it again.
        if (k3Province == null) {
            k3Province = K3ProvinceList.loadK3ProvinceList(UILApplication.getContext(), "k3provincelist",
                    "k3provincelist.txt");
        }
        return k3Province;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Empties the shared store before the two requests, so that shouDatas does not read rows
        // left over from an earlier refresh.
        SuChaYiLouMoudleData.getInstance().clearSuchaYiLouLists();
        String suChaYiLouTimeId = (String) SPUtils.get(SuCha_YiLou_10130602, "-1");
        TSWDoNetWork.doNotComeOutData(this, 1013060200, false, proviCode, suChaYiLouTimeId);

        String suChaHouSantimeId = (String) SPUtils.get(SuCha_YiLou_10130603_0, "-1");
        TSWDoNetWork.doStatisticsData(this, 1013060300, false, proviCode, "0", "0", suChaHouSantimeId);
    }

    @Override
    public void doMessage(Message msg) {
        // Both request codes are handled the same way; shouDatas rebuilds the whole list from the
        // shared store on each reply.
        switch (msg.what) {
            case 1013060200:
                shouDatas(msg);
                break;
            case 1013060300:
                shouDatas(msg);
                break;
        }
    }

    //viewPager懒加载方法  点击分享时使用
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public void setFenXiang() {
        // Only the page the user currently sees builds a share image; isVisibleToUser is kept up
        // to date by setUserVisibleHint.
        if (SuCha_YiLouFragment.this.isVisibleToUser) {//当前页，进行分享
            progressDialog = LoadingProgressDialog.show(getActivity(), getMyBfa().getText(R.string.qingshaodengStr), getMyBfa().getText(R.string.shujuxiazaizhongStr), true);
            View view = View.inflate(UILApplication.getContext(), R.layout.k3n_tj_fenxiang, null);
            TextView K3N_Share_City = (TextView) view.findViewById(R.id.k3n_share_city);
            TextView K3N_Share_Issue = (TextView) view.findViewById(R.id.k3n_share_issue);
            K3N_Share_City.setText(getSharedPreferencesString("dsk3pn") + "快3遗漏数据速查");
            DBService dbs = new DBService(UILApplication.getContext());
            // Reads the newest stored issue for the current province, which is printed as the
            // cutoff issue on the share image.
            ArrayList<String> args = dbs.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, "select issue from Lotinfo where  provi = '" + proviCode + "' order by issue desc limit 1", null);
            // Uses the newest issue for this province; with no stored row the issue is left blank.
            K3N_Share_Issue.setText("截止期号:" + (args.isEmpty() ? "" : args.get(0)));
            Bitmap bigBitmap = ViewToBitmapUtils.getRecyclerViewOneBitmap(suchaYilouRecyclerview);
            Bitmap smallBitmap = ViewToBitmapUtils.createQR();
            // Ratio that maps the captured list width onto 720; for example, a width of 1080 gives
            // about 0.667.
            float bo = 720 / (float) bigBitmap.getWidth();
            ImageView iv_qr = (ImageView) view.findViewById(R.id.k3n_tj_qr);
            ImageView iv_fenxiang = (ImageView) view.findViewById(R.id.k3n_fenxiang_re);
            iv_qr.setImageBitmap(smallBitmap);
            iv_fenxiang.setImageBitmap(bigBitmap);
            // Replaces the unscaled bitmap set on the line above with the version scaled by bo.
            iv_fenxiang.setImageBitmap(Tools.scaleBitmap(bigBitmap, bo));
            Bitmap viewBitmap = ViewToBitmapUtils.getViewShareBitmap(view);
            UMengShare ums = new UMengShare(this.getMyBfa(), this);
            ums.postShare(viewBitmap, Constants.getValByKey("BC000009", "你的好友喊你领快3福利！"), Constants.getValByKey("BC000010", "10天超长免费服务特权，中奖就靠它，快来试试吧！"), "http://share.example/");
            progressDialog.setDismissMessage(null);
            progressDialog.dismiss();
        }
    }

    private void shouDatas(Message msg) {
        // The fragment list is rebuilt from the store each time, so a reply never appends rows
        // twice.
        suchaYiLouLists.clear();
        List<SuChaDataBean> sucha = SuChaYiLouMoudleData.getInstance().getSuchaYiLouLists();
        // With no rows the footer is dropped from the adapter's footer map; it is put back once
        // rows return.
        if (sucha.size() == 0) {
            suChaYiLouAdapter.removeFooter(ITEM_TYPE_FOOTER);
        } else {
            suChaYiLouAdapter.addFootView(ITEM_TYPE_FOOTER, R.layout.k3n_tongji_sucha_footer);
        }
        suchaYiLouLists.addAll(sucha);
        // Sorting happens before the copy is handed to the adapter, so adapter positions follow
        // this sorted order, and MyToTopClickListener relies on that.
        Collections.sort(suchaYiLouLists, new SuChaYiLouDataSort());
        // The adapter clones the list, so later changes to suchaYiLouLists show only after
        // setResultList is called again.
        suChaYiLouAdapter.setResultList((ArrayList) suchaYiLouLists);
        switch (msg.arg1) {
            case 0:
            case 2:
            case 3:
            case 4:
                // 两个请求都返回后才结束刷新
                if (count == 0) {
                    count++;
                } else {
                    refreshLayout.finishRefresh();
                    count = 0;
                }
                break;
        }
    }

    //<<============================== SuChaYiLouFragmetAdapter 适配器 ================>>
    public static class SuChaYiLouFragmetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds the adapter's own clone from setResultList; at first it is the fragment's list
         * itself, as passed to the constructor.
         */
        private List<SuChaDataBean> suchaYiLouLists;
        private final int ITEM_TYPE_ZERO = 0;
        private final int ITEM_TYPE_ONE = 1;
        private final int ITEM_TYPE_TWO = 2;
        /**
         * Maps each footer view type to its layout id; footers take the positions after the last
         * row, in key order.
         */
        private SparseArrayCompat<Integer> mFootViewIDs = new SparseArrayCompat<Integer>();
        LinearLayoutManager adapterLinearLayoutManager;
        private OnToTopClickListener onToTopClickListener;
        private MyClickListener myClickListener;

        public SuChaYiLouFragmetAdapter(List<SuChaDataBean> suchaYiLouLists) {
            this.suchaYiLouLists = suchaYiLouLists;
        }

        public void addFootView(int itemtype, int layoutid) {
            mFootViewIDs.put(itemtype, layoutid);
        }

        public int getFootersCount() {
            return mFootViewIDs.size();
        }

        /**
         * Any position at or beyond the row count is a footer; for example, with 5 rows and one
         * footer, position 5 is the footer.
         */
        private boolean isFooterViewPos(int position) {
            return position >= suchaYiLouLists.size();
        }

        //删除
        public void removeFooter(int itemType) {
            mFootViewIDs.remove(itemType);
        }

        public static class SuChaYiLouViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item_suchayilou_view;
            private TextView number_type;
            private RecyclerView item_recyclerview;
            private TextView set_to_top;
            private TextView item_explain;

            public SuChaYiLouViewHolder(View itemView) {
                super(itemView);
                item_suchayilou_view = (LinearLayout) itemView.findViewById(R.id.item_suchayilou_view);
                number_type = (TextView) itemView.findViewById(R.id.number_type);
                set_to_top = (TextView) itemView.findViewById(R.id.set_to_top);
                item_recyclerview = (RecyclerView) itemView.findViewById(R.id.item_recyclerview);
                item_explain = (TextView) itemView.findViewById(R.id.item_explain);
            }
        }

        /**
         * Has no bind step; the explain text is set once, when the holder is created.
         */
        private static class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(View itemView) {
                super(itemView);
                AutofitTextView tongji_sucha_explain = (AutofitTextView) itemView.findViewById(R.id.k3n_tongji_sucha_explain);
                tongji_sucha_explain.setMaxLines(1);
                tongji_sucha_explain.setText(explain);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentGroup, int i) {
            // A type found in the footer map is inflated as a footer, and every other type uses
            // the row layout.
            if (mFootViewIDs.get(i) != null) {
                View view = LayoutInflater.from(UILApplication.getContext()).inflate(mFootViewIDs.get(i), parentGroup, false);
                return new FooterViewHolder(view);
            }
            View view = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.item_sucha_yilou, parentGroup, false);
            return new SuChaYiLouViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footers hold no row data, so binding skips them.
            if (isFooterViewPos(position)) {
                return;
            }
            SuChaYiLouViewHolder suChaYiLouViewHolder = (SuChaYiLouViewHolder) holder;
            SuChaDataBean suChaDataBean = suchaYiLouLists.get(position);
            suChaYiLouViewHolder.number_type.setText(suChaDataBean.getLeixing());
            // Each bind gives the nested list a new layout manager, because a recycled holder may
            // carry a different row.
            adapterLinearLayoutManager = new LinearLayoutManager(UILApplication.getContext());
            suChaYiLouViewHolder.item_recyclerview.setLayoutManager(adapterLinearLayoutManager);
            int isTopBoolean = suChaDataBean.getIsTop();
            // A row whose isTop is 0 hides its pin control; any other value shows it and attaches
            // a listener that remembers this bind position.
            if (isTopBoolean == 0) {
                suChaYiLouViewHolder.set_to_top.setVisibility(View.INVISIBLE);
            } else {
                suChaYiLouViewHolder.set_to_top.setVisibility(View.VISIBLE);
                myClickListener = new MyClickListener(position);
                suChaYiLouViewHolder.set_to_top.setOnClickListener(myClickListener);
            }
            // Type 0 uses the zero adapter and shows the item explanation; type 1 uses the one
            // adapter; every other value falls through to the two adapter, and both of those hide
            // the explanation.
            int itemType = suChaDataBean.getItemType();
            if (itemType == ITEM_TYPE_ZERO) {
                suChaYiLouViewHolder.item_recyclerview.setAdapter(new SuChaAdapter.SuChaYiLouItemZeroAdapter(suChaDataBean.getDataList()));
                suChaYiLouViewHolder.item_explain.setVisibility(View.VISIBLE);
            } else if (itemType == ITEM_TYPE_ONE) {
                suChaYiLouViewHolder.item_recyclerview.setAdapter(new SuChaAdapter.SuChaYiLouItemOneAdapter(suChaDataBean.getDataList()));
                suChaYiLouViewHolder.item_explain.setVisibility(View.GONE);
            } else {
                suChaYiLouViewHolder.item_explain.setVisibility(View.GONE);
                List<SuChaDataBean.DataListBean> cnk3YiLouTypesLists = suChaDataBean.getDataList();
                suChaYiLouViewHolder.item_recyclerview.setAdapter(new SuChaAdapter.SuChaYiLouItemTwoAdapter(cnk3YiLouTypesLists));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Turns the absolute position into a footer index: with 5 rows, position 5 gives index
            // 0, which is the first key in the footer map.
            if (isFooterViewPos(position)) {
                position = position - suchaYiLouLists.size();
                return mFootViewIDs.keyAt(position);
            }
            SuChaDataBean bean = suchaYiLouLists.get(position);
            return bean.getItemType();
        }

        @Override
        public int getItemCount() {
            // Counts every footer in the map, so a footer removed by shouDatas also drops out of
            // the count.
            return suchaYiLouLists.size() + getFootersCount();
        }

        public void setResultList(ArrayList<SuChaDataBean> suchaYiLouLists) {
            if (suchaYiLouLists != null) {
                // Stores a shallow clone, so the adapter and the fragment hold different lists of
                // the same bean objects; a null argument leaves the current list in place.
                this.suchaYiLouLists = (List<SuChaDataBean>) suchaYiLouLists.clone();
                notifyDataSetChanged(); // 通知数据变化
            }
        }

        public void setOnToTopClickListener(OnToTopClickListener onToTopClickListener) {
            this.onToTopClickListener = onToTopClickListener;
        }

        public void removeOnToTopClickListener() {
            this.onToTopClickListener = null;
            this.myClickListener = null;
        }

        public interface OnToTopClickListener {

            void onToTopCLick(View v, int position);

        }

        public class MyClickListener implements View.OnClickListener {

            private int position;

            /**
             * Captures the position at bind time; it is used as an index into the fragment's list
             * when the user taps.
             */
            public MyClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // removeOnToTopClickListener nulls the callback, so taps after that do nothing.
                if (onToTopClickListener != null) {
                    onToTopClickListener.onToTopCLick(view, position);
                }
            }
        }
    }

    /**
     * Handles a pin tap. The tapped row gets isTop 0 and every other row gets 1, the tapped row's
     * type is saved under SUCHA_TOP, and the list is then re-sorted and pushed to the adapter. The
     * index lines up with the adapter because both lists were sorted the same way before the
     * clone.
     */
    private class MyToTopClickListener implements SuChaYiLouFragmetAdapter.OnToTopClickListener {

        @Override
        public void onToTopCLick(View v, int position) {
            //点击的位置 isTop 设为 0（隐藏置顶按钮），其他设为 1（显示置顶按钮）
            for (int i = 0; i < suchaYiLouLists.size(); i++) {
                // The beans are the same objects the adapter holds, but the adapter only shows the
                // new flags after setResultList.
                SuChaDataBean bean = suchaYiLouLists.get(i);
                if (position == i) {
                    bean.setIsTop(0);
                    SPUtils.put(SUCHA_TOP, bean.getLeixing());
                } else {
                    bean.setIsTop(1);
                }
            }
            Collections.sort(suchaYiLouLists, new SuChaYiLouDataSort());
            suChaYiLouAdapter.setResultList((ArrayList) suchaYiLouLists);
            // After the re-sort the list is scrolled back to position 0; if the top is partly
            // scrolled out of view, the list scrolls by the first child's top offset.
            smoothMoveToPosition(suchaYilouRecyclerview, 0);
        }
    }
}
