/*
 * Shows the current user's participation records for one goods issue in a paged pull-to-refresh
 * list, where each row can expand to show the codes bought in that round. The activity only hosts
 * the nested fragment. The fragment requests list pages with code 100403020 and a row's code list
 * with 100403030. Replies arrive in doMessage, which fills the shared canyuData model and
 * refreshes the adapters. Rows are bound through initlistItemView and setItemData. Open/closed
 * state and measured panel heights are kept per position in openItems and viewHeights, so a
 * recycled view can be put back into the right state.
 */
package com.selsalio.client.fengqiang;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.adapter.MyBaseAdapter;
import com.selsalio.client.fengqiang.data.Goods;
import com.selsalio.client.fengqiang.data.MyCanYu;
import com.selsalio.client.fengqiang.data.MyCanYuTimes;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.net.NomenDoNetWork;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.MyAllItemListView;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.slideexpandable.ExpandCollapseAnimation;

import java.util.BitSet;

/**
 * 类描述：风抢【我的参与】
 * 类名称：FengQiangCanYuActivity
 */
public class FengQiangCanYuActivity extends BaseActivity {

    /**
     * Creates the hosted content through BaseActivity.createAcvityFragment and keeps the result in
     * details.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        details = createAcvityFragment(savedInstanceState, baseact);
        baseact = this;
    }

    /**
     * Umeng session tracking is paired: this onResume call and the onPause call below mark each
     * visible period.
     */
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
     * Names the nested fragment class that this activity hosts.
     */
    @Override
    public String getInnerClassName() {
        return FengQiangCanYuFragment.class.getName();
    }

    /**
     * Holds the list UI and all request and reply handling. The inner adapters are non-static, so
     * they read canyuData, openItems and viewHeights from this instance directly.
     */
    public static class FengQiangCanYuFragment extends BaseFragment implements DropRefreshListView.OnRefreshListener {
        LayoutInflater inflater;
        DropRefreshListView listview;
        public FengQiangCanYuAdapter adapter;
        MyCanYu canyuData;
        private View headView;
        // 网络数据为空的错误描述
        public String noData = "";
        // 网络数据返回异常的错误描述
        public String errorData = "";
        // 列表项布局文件id
        public int layoutid = R.layout.fengqiang_canyu_list_item;

        Goods goods;

        /**
         * Lazily reads the Goods parcelable stored under "Goods" in the arguments. With no
         * arguments or no entry it caches an empty Goods, so onRefresh and the header never get
         * null.
         */
        public Goods getGoods() {
            if (goods == null) {
                if (getArguments() != null) {
                    goods = getArguments().getParcelable("Goods");
                }
                if (goods == null) {
                    goods = new Goods();
                }
            }
            return goods;
        }

        // 列表项布局文件对应的其他控件id
        public int[] resid = { R.id.tv1, R.id.tv2, R.id.tv3 };

        /**
         * Returns the "num" argument shown in the header, or "--" when the fragment has no
         * arguments; with arguments but no "num" key, Bundle.getString gives null.
         */
        public String getEncashTotal() {
            if (getArguments() != null) {
                return getArguments().getString("num");
            }
            return "--";
        }

        /**
         * Arguments must be attached before use, because getGoods and getEncashTotal read them
         * through getArguments.
         */
        public static FengQiangCanYuFragment newInstance(Bundle args) {
            FengQiangCanYuFragment casaiu = new FengQiangCanYuFragment();
            casaiu.setArguments(args);
            return casaiu;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
        }

        // 页面统计
        @Override
        public void onResume() {
            super.onResume();
            MobclickAgent.onPageStart(titleView.getTitleText());
        }

        /**
         * Ends the page record under the same title text that onResume passed to onPageStart, so
         * the two calls pair up.
         */
        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }

        private View view;

        /**
         * Inflates the layout and sets up the title bar: back icon on the left, right slot hidden.
         * Button clicks are routed to this fragment, which handles them in processButtonFragment.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.activity_fengqiang_canyu, null);
            this.inflater = inflater;
            titleView = (TitleView) view.findViewById(R.id.casaititleView);
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setTitleText("参与详情");
            titleView.setImageResource(1, R.drawable.onebuy_my_buy);
            titleView.setOnClick(this);
            return view;
        }

        /**
         * Wires the list, header and an empty adapter. The first refresh is posted 100 ms later
         * instead of started here, so it runs after initUI has returned and the adapter is in
         * place.
         */
        @Override
        public void initUI() {
            listview = (DropRefreshListView) view.findViewById(R.id.lvlist);
            setRefreshType(listview);
            listview.setOnRefreshListener(this);
            initListViewHeadUI();

            // canyuData must exist before the adapter is set, because getDataCount and getItem
            // read it.
            canyuData = new MyCanYu();
            adapter = new FengQiangCanYuAdapter(this);
            adapter.setNoData(UILApplication.getGResources().getString(R.string.refresh_footer_nodata));
            adapter.setErrorType(1);
            listview.setAdapter(adapter);
            listview.setNoDataNoFooter(true);
            isLoadAll();
            listview.postDelayed(new Runnable() {

                @Override
                public void run() {
                    listview.startRefresh();

                }
            }, 100);
        }

        // 判断是否显示加载全部
        public void isLoadAll() {
            // Marks the list as fully loaded when there is no data or the adapter reports exactly
            // one row. Otherwise pages are compared: totalPage 3 with pageNo 2 leaves loading on,
            // while pageNo 3 turns it off.
            if (canyuData.size() == 0 || adapter.getCount() == 1) {
                listview.setAllLoad(true, 1);
            } else {
                if (canyuData.totalPage <= canyuData.pageNo) {
                    listview.setAllLoad(true, canyuData.pageNo);
                } else {
                    listview.setAllLoad(false, canyuData.pageNo);
                }
            }
        }

        @Override
        public void onStartPull() {
        }

        /**
         * Reloads from page 1 with 20 rows for this issue and the logged-in user. Without a
         * network it only posts the network-settings message and returns. An adapter in an error
         * state is first set back to error type 1, the value set in initUI.
         */
        @Override
        public void onRefresh() {
            int netType = NetworkUtil.getNetworkType(getMyBfa());
            if (netType == NetworkUtil.NO_NET_CONNECT) {
                DoNetWork.sendNetSetMsg(getHandler());
                return;
            }
            if (adapter != null && adapter.getErrorType() != 0) {
                adapter.setErrorType(1);
                adapter.notifyDataSetChanged();
            }
            NomenDoNetWork.getFengQiangMyCanYu(this, 100403020, getGoods().getIssueId(), 1, 20, Constants.user.userid);
        }

        /**
         * Requests the page after the last one parsed. With canyuData.pageNo at 2 it asks for page
         * 3, and the reply goes through the same 100403020 branch.
         */
        @Override
        public void onLoadMore() {
            int netType = NetworkUtil.getNetworkType(getMyBfa());
            if (netType == NetworkUtil.NO_NET_CONNECT) {
                DoNetWork.sendNetSetMsg(getHandler());
                return;
            }
            int pageNo = 1;
            if (canyuData != null) {
                pageNo += canyuData.pageNo;
            }
            NomenDoNetWork.getFengQiangMyCanYu(this, 100403020, getGoods().getIssueId(), pageNo, 20, Constants.user.userid);
        }
        

        /**
         * btnleft closes the activity. btnchakan carries its row index as a tag (set in
         * setItemData) and fetches the next page of that row's codes; a row at pageNo 1 requests
         * page 2.
         */
        @Override
        public void processButtonFragment(View view) {
            super.processButtonFragment(view);
            switch (view.getId()) {
                case R.id.btnleft:
                    getMyBfa().finish();
                    break;
                case R.id.btnchakan:
                    int index = (Integer) view.getTag();
                    MyCanYuTimes xiangqing = (MyCanYuTimes) adapter.getItem(index);
                    if (xiangqing != null) {
                        getXiangQing(xiangqing.orderId, xiangqing.pageNo + 1, index, true);
                    }
                    break;
            }
        }

        /**
         * Requests one page of codes for an order, 100 per page. The 100403030 branch of doMessage
         * takes the row from msg.arg1.
         */
        public void getXiangQing(String orderId, int pageNo, int index, boolean isFengQiang) {
            NomenDoNetWork.getFengQiangMyCanYuXiangQiang(this, 100403030, orderId, pageNo, 100, index, isFengQiang);
        }

        /**
         * Handles three reply codes: list page loaded, list request failed, and a row's code list
         * loaded.
         */
        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            switch (msg.what) {
                // 请求列表成功
                case 100403020:
                    headView.setVisibility(View.VISIBLE);
                    if (canyuData == null) {
                        canyuData = new MyCanYu();
                    }
                    // Parses the reply JSON into the shared model that both adapters read.
                    canyuData.init((String) msg.obj);
                    // A non-empty first page means a fresh list, so expand flags and stored
                    // heights from the old positions are cleared.
                    if (canyuData.pageNo == 1 && canyuData.size() > 0) {
                        openItems.clear();
                        viewHeights.clear();
                    }
                    // The adapter is normally created in initUI; this branch only covers its
                    // absence. In both branches error type 0 switches back to normal rows.
                    if (adapter == null) {
                        adapter = new FengQiangCanYuAdapter(this);
                        adapter.setErrorType(0);
                        listview.setAdapter(adapter);
                    } else {
                        adapter.setErrorType(0);
                        adapter.notifyDataSetChanged();
                    }
                    isLoadAll();
                    break;
                // On failure the error view replaces the list only when nothing is loaded yet.
                // Rows already shown stay, and only the dialog appears. msg.arg1 gives the error
                // type.
                case 100403021:
                    errorData = (String) msg.obj;
                    if (adapter == null) {
                        headView.setVisibility(View.GONE);
                        adapter = new FengQiangCanYuAdapter(this, msg.arg1);
                        listview.setAdapter(adapter);
                    } else if (canyuData.size() == 0) {
                        headView.setVisibility(View.GONE);
                        adapter.setErrorType(msg.arg1);
                        adapter.notifyDataSetChanged();
                    }
                    // An empty error text falls back to the fengqiang_no_goods string.
                    createTiShiDialog(errorData.equals("") ? UILApplication.getGResources().getString(R.string.fengqiang_no_goods) : errorData, "知道le");
                    break;
                // Adds the fetched codes to the row at msg.arg1 and rebinds. The click handler has
                // already set openItems, so updateExpandable shows that row open on rebind.
                case 100403030:
                    int index1 = msg.arg1;
                    MyCanYuTimes timescy = canyuData.get(index1);
                    timescy.initHaoMa((String) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        /**
         * Runs once for each newly inflated row view. It caches the three text views, creates the
         * nested codes adapter and sets click targets. The tv[2] listener set here is replaced in
         * setItemData.
         */
        public void initlistItemView(FengQiangCanYuAdapter.ViewHolder viewHolder, int index, View view) {
            viewHolder.tv = new TextView[resid.length];
            for (int index1 = 0; index1 < viewHolder.tv.length; index1++) {
                viewHolder.tv[index1] = (TextView) view.findViewById(resid[index1]);
            }
            viewHolder.tv[2].setOnClickListener(this);
            viewHolder.list = (MyAllItemListView) view.findViewById(R.id.lvlist1);
            // The index only seeds the nested adapter; setItemData moves it to the bound position
            // whenever the view is reused.
            viewHolder.adapter = new OneTimesAdapter(index, inflater);
            viewHolder.list.setAdapter(viewHolder.adapter);

            viewHolder.llfengqiangma = (LinearLayout) view.findViewById(R.id.llfengqiangma);// 风抢号码布局
            viewHolder.llchakan = (LinearLayout) view.findViewById(R.id.llchakan);

            viewHolder.btngengduo = (Button) view.findViewById(R.id.btnchakan);
            viewHolder.btngengduo.setOnClickListener(this);
        }

        /**
         * Fills a row and restores its expand state from openItems. The first time a position is
         * bound, its code panel's measured height is saved in viewHeights. updateExpandable uses
         * that height for the negative bottom margin when the row is closed.
         */
        public void setItemData(final FengQiangCanYuAdapter.ViewHolder holder, final int index) {
            MyCanYuTimes info = (MyCanYuTimes) adapter.getItem(index);
            if (info != null) {
                holder.tv[0].setText(info.createTime);
                holder.tv[1].setText(info.itemBought);
                holder.btngengduo.setTag(index);
                holder.tv[2].setTag(index);

                // -1 marks a position not measured yet; later binds keep the first stored height.
                if (viewHeights.get(index, -1) == -1) {
                    viewHeights.put(index, holder.llfengqiangma.getMeasuredHeight());
                    updateExpandable(holder.llfengqiangma, index);
                } else {
                    updateExpandable(holder.llfengqiangma, index);
                }

                final View v = holder.tv[2];
                final int position = index;
                // Replaced on every bind, so the closure holds this holder and position rather
                // than those of an earlier binding.
                holder.tv[2].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View clickView) {
                        final Animation anim = holder.llfengqiangma.getAnimation();
                        // While an expand or collapse is still running, the click is deferred. The
                        // animation's listener replays the click on tv[2] when it ends, and the
                        // state is then read again.
                        if (anim != null && anim.hasStarted() && !anim.hasEnded()) {
                            // 动画未结束时，待结束后再次触发点击
                            anim.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    v.performClick();
                                }
                            });
                            return;
                        }
                        boolean isVisible;
                        if (holder.llfengqiangma.getVisibility() == View.VISIBLE) {
                            isVisible = true;
                        } else {
                            isVisible = false;
                        }

                        // The new state is recorded before any request, so a rebind after the
                        // codes load keeps the row open.
                        if (!isVisible) {
                            openItems.set(position, true);
                        } else {
                            openItems.set(position, false);
                        }
                        if (!isVisible) {
                            MyCanYuTimes xiangqing = (MyCanYuTimes) adapter.getItem(position);
                            // Opening a row with no codes yet only requests page 1 of its codes
                            // and returns; the 100403030 reply rebinds the list instead of
                            // animating.
                            if (xiangqing.size() == 0) {
                                getXiangQing(xiangqing.orderId, 1, position, true);
                                return;
                            }
                        }

                        holder.llfengqiangma.setAnimation(null);
                        // Type 1 collapses an open panel and 0 expands a closed one; animateView
                        // also picks the button label from it.
                        animateView(holder.llfengqiangma, (isVisible ? 1 : 0), holder.tv[2], position);
                    }

                });

                // 展开和缩放
                if (holder.llfengqiangma.getVisibility() != View.VISIBLE) {
                    holder.tv[2].setText("展开");
                } else {
                    holder.tv[2].setText("收起");
                }

                // Points the reused nested adapter at this row before notifying it, so it shows
                // this row's codes. The more-codes bar llchakan is hidden once the item reports
                // isAll.
                holder.adapter.setIndex(index);
                if (info.isAll()) {
                    holder.llchakan.setVisibility(View.GONE);
                } else {
                    holder.llchakan.setVisibility(View.VISIBLE);
                }

                holder.adapter.notifyDataSetChanged();

            }
        }

        /**
         * Builds the header with the issue number, item name and "num" total. It is added only
         * while the list has fewer than two header views, so it does not stack. doMessage shows it
         * on success and hides it on errors when nothing is loaded.
         */
        public void initListViewHeadUI() {
            headView = inflater.inflate(R.layout.fengqiang_canyu_list_header, null);
            ((TextView) headView.findViewById(R.id.tvqihao)).setText(String.format("【第%1$s期】%2$s", getGoods().getIssueName(),getGoods().getItemName()));
            if (listview.getHeaderViewsCount() < 2) {
                listview.addHeaderView(headView);
            }
            // 获奖详情headList
            ((TextView) headView.findViewById(R.id.tvname)).setText(getEncashTotal());
        }

        /**
         * Shows one row's codes four per line. getCount rounds up, so 10 codes give (10+3)/4 = 3
         * lines, and the last line holds 2 codes. dayindex selects the row in canyuData.
         */
        public class OneTimesAdapter extends BaseAdapter {
            public LayoutInflater mInflater;
            private int dayindex = 0;
            private int honghaoindex = 9;
            int[] resid = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4 };

            public OneTimesAdapter(int index, LayoutInflater inflater) {
                super();
                dayindex = index;
                mInflater = inflater;
            }

            public void setIndex(int index) {
                dayindex = index;
            }

            @Override
            public int getCount() {
                return (canyuData.get(dayindex).size() + 3) / 4;
            }

            @Override
            public Object getItem(int index) {
                return canyuData.get(dayindex).get(index);
            }

            @Override
            public long getItemId(int index) {
                return index;
            }

            @Override
            public View getView(int index, View view, ViewGroup vg) {
                OneTimesHolder viewHolder = null;
                if (view == null) {
                    viewHolder = new OneTimesHolder();
                    view = mInflater.inflate(R.layout.fengqiang_goods_myqiang_haoma, null);
                    viewHolder.tv = new TextView[resid.length];
                    for (int index1 = 0; index1 < viewHolder.tv.length; index1++) {
                        viewHolder.tv[index1] = (TextView) view.findViewById(resid[index1]);
                    }
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (OneTimesHolder) view.getTag();
                }

                for (int index1 = 0; index1 < 4; index1++) {
                    int temp = index * 4 + index1;
                    if (temp >= canyuData.get(dayindex).size()) {
                        viewHolder.tv[index1].setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.tv[index1].setVisibility(View.VISIBLE);
                        viewHolder.tv[index1].setText(canyuData.get(dayindex).get(temp).trim());
                    }
                }
                return view;
            }
        }

        class OneTimesHolder {
            TextView[] tv;
        }

        // 适配器
        public class FengQiangCanYuAdapter extends MyBaseAdapter {
            /**
             * Kept so getLoadFailHeight can reach the activity window.
             */
            public FengQiangCanYuFragment fragment;

            /**
             * Both constructors set the no-data text. The two-argument form also sets the error
             * type, which is used when the first reply is a failure.
             */
            public FengQiangCanYuAdapter(FengQiangCanYuFragment fragment) {
                super(fragment.getActivity());
                this.fragment = fragment;
                setNoData(UILApplication.getGResources().getString(R.string.refresh_footer_nodata));
            }

            public FengQiangCanYuAdapter(FengQiangCanYuFragment fragment, int errorType) {
                this(fragment);
                setErrorType(errorType);
            }

            /**
             * Returns null while canyuData is null; setItemData then binds nothing.
             */
            @Override
            public Object getItem(int index) {
                return canyuData == null ? null : canyuData.get(index);
            }

            @Override
            public long getItemId(int index) {
                return index;
            }

            @Override
            public int getDataCount() {
                return canyuData == null ? 0 : canyuData.size();
            }

            /**
             * The holder argument is passed as null and resolved from the view's tag inside
             * initListView.
             */
            @Override
            public View getListView(int index, View view, ViewGroup vg) {
                return initListView(null, index, view, vg);
            }

            /**
             * Height of the full-screen error view: the visible window frame minus header_height.
             * A frame from 50 to 1920 with a 96-pixel header gives 1774. Any exception yields -1.
             */
            @Override
            public int getLoadFailHeight() {
                try {
                    Rect outRect = new Rect();
                    fragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                    loadFailHeight = outRect.bottom - outRect.top - getResources().getDimensionPixelSize(R.dimen.header_height);
                    return loadFailHeight;
                } catch (Exception e) {
                    return -1;
                }
            }

            /**
             * Inflates a new error view on each call, sized to the computed height. The height is
             * fetched only while loadFailHeight is still -1, and later calls reuse it. The retry
             * button restarts the refresh, throttled by Tools.isCanClick.
             */
            @Override
            public View initErrorView(View convertView) {
                View conView = mInflater.inflate(R.layout.layout_loadingfail, null);
                if (loadFailHeight == -1) {
                    loadFailHeight = getLoadFailHeight();
                }
                conView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, loadFailHeight));
                conView.measure(0, 0);
                conView.findViewById(R.id.clickshuaxin).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Tools.isCanClick()) {
                            listview.startRefresh();
                        }
                    }
                });
                return conView;
            }

            /**
             * Reuses the row view when its tag holds a ViewHolder. A recycled view without one is
             * dropped and a new row inflated, so setItemData gets a filled holder.
             */
            private View initListView(ViewHolder viewHodler, int index, View view, ViewGroup vg) {
                if (view == null) {
                    viewHodler = new ViewHolder();
                    view = mInflater.inflate(layoutid, null);
                    view.setTag(viewHodler);
                    initlistItemView(viewHodler, index, view);
                } else {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder();
                        view = mInflater.inflate(layoutid, null);
                        initlistItemView(viewHolder, index, view);
                        view.setTag(viewHolder);
                    }
                    viewHodler = viewHolder;
                }
                setItemData(viewHodler, index);
                return view;
            }

            final class ViewHolder {
                public TextView[] tv;
                public MyAllItemListView list;
                public LinearLayout llfengqiangma;
                public OneTimesAdapter adapter;
                public Button btngengduo;
                public LinearLayout llchakan;
            }
        }

        // 当前展开的item
        private BitSet openItems = new BitSet();

        /**
         * 存放列表项布局的高度以供展开动画使用
         */
        private final SparseIntArray viewHeights = new SparseIntArray(10000);
        /**
         * 判断当前动画是否执行结束
         */
        private boolean isAnimation = false;

        /**
         * True between the start and end of an expand or collapse started by animateView.
         */
        public boolean isAnimation() {
            return isAnimation;
        }

        public void setAnimation(boolean isAnimation) {
            this.isAnimation = isAnimation;
        }

        /**
         * Applies the saved state without animation. An open row shows the panel with no margin. A
         * closed row hides it and sets bottomMargin to minus the stored height, for example -180
         * for a 180-pixel panel. Returns whether the row is open.
         */
        private boolean updateExpandable(View v, int index) {

            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            final boolean isVisible = openItems.get(index);
            if (isVisible) {
                v.setVisibility(View.VISIBLE);
                params.bottomMargin = 0;
                return true;
            } else {
                v.setVisibility(View.GONE);
                params.bottomMargin = 0 - viewHeights.get(index);
                return false;
            }
        }

        /**
         * 动画展开和缩放
         */
        private void animateView(final View v, final int type, TextView tvcanyu, int index) {

            RotateAnimation ranim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ranim.setDuration(400);
            ranim.setFillAfter(true);
            RotateAnimation fanim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            fanim.setDuration(400);
            fanim.setFillAfter(true);

            // The label names the next action: after a collapse (type 1) it reads 展开, after an
            // expand 收起.
            if (type == 1) {
                tvcanyu.setText("展开");
            } else {
                tvcanyu.setText("收起");
            }

            // Clears any old animation on the panel, then runs a 400 ms ExpandCollapseAnimation of
            // the given type; its listener keeps isAnimation in step.
            v.setAnimation(null);
            ExpandCollapseAnimation animation = new ExpandCollapseAnimation(v, type);
            animation.setDuration(400);
            v.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimation = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimation = false;
                }
            });
        }

        @Override
        public void onComplete(int status) {
        }

    }
}
