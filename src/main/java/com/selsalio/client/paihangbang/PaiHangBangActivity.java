/*
 * Shows a leaderboard screen: the activity hosts a fragment that lists ranked users for the board
 * chosen from a grouped drop-down menu in the title bar. The fragment keeps the chosen board in
 * popmenuIndex and all rows in a PaiHangBang holder. It loads cached local rows first and then
 * starts a refresh that calls doGetDataNet. Boards 2-4 and 7-9 take two steps: the first reply
 * (MSG_PAIHANGBANG_DATA) supplies a stage value for a second request. Other boards request
 * directly; successful data replies arrive as 3750120, failures as 3750121 and the end of a
 * refresh as 20141. The inner adapter reads rows straight from bangdan and popmenuIndex, and a
 * footer is added or removed as the chosen board gains or loses rows.
 */
package com.selsalio.client.paihangbang;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.adapter.MyBaseAdapter;
import com.selsalio.client.geren.GeRenWoDeCanSai;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.RoundImageView;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.popmenu.FenZuPopMenu;
import com.selsalio.client.ui.popmenu.FenZuPopMenuItem;
import com.selsalio.client.ui.popmenu.PopMenu;

import java.util.Vector;

import org.json.JSONObject;

/**
 * Activity shell: onCreate stores itself in baseact and keeps the result of createAcvityFragment
 * in details, and getInnerClassName names PaiHangBangFragment as the inner class.
 */
public class PaiHangBangActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseact = this;
        details = createAcvityFragment(savedInstanceState, this);
    }

    @Override
    public String getInnerClassName() {
        return PaiHangBangFragment.class.getName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the analytics agent sees when this screen is in
        // the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 排行榜
     * */
    public static class PaiHangBangFragment extends BaseFragment implements
            DropRefreshListView.OnRefreshListener, AdapterView.OnItemClickListener {

        LayoutInflater mInflater;
        View view;
        public DropRefreshListView listView;
        public PopMenu caizhongpopMenu;
        public PaiHangBangListAdapter adapter;
        /** popmenu的索引方便调用 */
        public int popmenuIndex;
        /**
         * True when bangdan came from saved state, so initUI keeps it instead of reloading the
         * local cache.
         */
        boolean isResume = false;

        PaiHangBang bangdan;
        View footerView;
        /** listview每一条数据的ui样式 */
        public int layoutid = R.layout.phb_layout_list_item;
        /**
         * Order matters: these ids fill tv[0], tv[1] and tv[2], which setItemData uses for rank,
         * name and score.
         */
        public int[] resid = new int[] { R.id.tvmingci,
                R.id.tvname, R.id.tvfen };
        /**
         * Backgrounds for rows 0-2 only, indexed by row position.
         */
        public int[] mingciColor = { R.color.phb_mingci_color_1,
                R.color.phb_mingci_color_2, R.color.phb_mingci_color_3 };
        public String errorData = "";
        public final String String_noData = "暂无数据";
        /**
         * Default board, used when there are no arguments or no "index" key; index 2 falls in menu
         * section 1.
         */
        public final int INIT_POP_INDEX = 2;

        /** 获取上栏选中类型的排行榜索引 */
        public int getPaiHangIndex() {
            // Both a missing bundle and a missing key end at INIT_POP_INDEX.
            if (getArguments() == null) {
                return INIT_POP_INDEX;
            }
            return getArguments().getInt("index", INIT_POP_INDEX);
        }

        /** 获取上拉框的排行榜索引 */
        public int getBangDanPopIndex() {
            return popmenuIndex;
        }

        /**
         * @param bundle 参数，含排行榜索引
         * */
        public static PaiHangBangFragment newInstance(Bundle bundle) {
            // The bundle may carry "index" for the starting board; a null bundle is allowed and
            // gives INIT_POP_INDEX.
            PaiHangBangFragment f = new PaiHangBangFragment();
            f.setArguments(bundle);
            return f;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Page-level analytics, closed by onPageEnd with the same name in onPause.
            MobclickAgent.onPageStart("排行榜");
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("排行榜");
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saves the board index and the whole serializable data holder, so onCreateView can
            // restore both without a network reload.
            outState.putInt("popmenuIndex", popmenuIndex);
            outState.putSerializable("datajilu", bangdan);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            mInflater = inflater;
            view = inflater
                    .inflate(R.layout.phb_layout_activity_main, null);

            // The arguments give the first board, and a saved state overrides it. If the key is
            // absent, getInt returns 0.
            popmenuIndex = getPaiHangIndex();
            if (savedInstanceState != null) {
                // 从bundle中来
                popmenuIndex = savedInstanceState.getInt("popmenuIndex");
                bangdan = (PaiHangBang) savedInstanceState
                        .getSerializable("datajilu");
                isResume = true;

            } else {
                isResume = false;
            }
            return view;
        }

        @Override
        public void initUI() {
            titleView = (TitleView) view.findViewById(R.id.titleView);
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setOnClick(this);
            // bdnStr1 needs an entry for every index the menu can produce, or this lookup throws.
            titleView.setTitleText(PaiHangBang.bdnStr1[popmenuIndex]);
            titleView.setPopMenu(true);
            // Built after popmenuIndex is settled, so the menu opens with the current board
            // preselected.
            caizhongpopMenu = showCaiZhongXuanZe(view);

            footerView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.footer_paihangbang, null);

            listView = (DropRefreshListView) view.findViewById(R.id.list);
            listView.setOnItemClickListener(this);
            listView.setOnRefreshListener(this);
            // Paging is off: every refresh asks for page 1, and onLoadMore is empty.
            listView.setNeedLoadMore(false);
            setRefreshType(listView);

            // On a fresh start, cached local rows for the board are loaded first, so the list can
            // show something before any reply arrives.
            if (!isResume) {
                bangdan = new PaiHangBang();
                bangdan.loadLocal(getMyBfa(), popmenuIndex);
            }
            adapter = new PaiHangBangListAdapter(this);
            // The footer only appears when the board already has rows.
            if (bangdan.size(popmenuIndex) != 0) {
                addFooterView();
            }
            adapter.setErrorType(0);
            listView.setAdapter(adapter);

            listView.measure(0, 0);
            // Passing true forces the local reload and listView.startRefresh even when the board
            // already has rows.
            changeBangDanType(true);
        }

		/**
		 * Tracks the footer state so addFooterView and removeFooterView can be called freely
		 * without adding the footer twice or removing one that is not attached.
		 */
		private boolean isAddfooter=false;

		private void addFooterView() {
			if(!isAddfooter){
			listView.addFooterView(footerView);
			isAddfooter=true;
			}
		}

		private void removeFooterView() {
					if(isAddfooter){
			listView.removeFooterView(footerView);
					isAddfooter=false;
					}
		}

        // 每个模块统一处理点击事件
        @Override
        public void processButtonFragment(View v) {
            int id = v.getId();
            // Base handling runs first. Then the title's back button closes the activity, and the
            // centre title opens the board menu anchored to itself.
            super.processButtonFragment(v);
            switch (id) {
            case R.id.btnleft:
                getActivity().finish();
                break;
            case R.id.llcenter:// 彩种选择
                if (caizhongpopMenu != null) {
                    caizhongpopMenu.showAsDropDown(v);
                }
                break;
            }
        }

        // 确认按钮
        @Override
        public void doDialogYesFragment(int id) {
            super.doDialogYesFragment(id);
        }

        // 确认按钮
        @Override
        public void doDialogYesFragment(int id, String data) {
            super.doDialogYesFragment(id);
        }

        // 消息处理
        @Override
        public void doMessage(Message msg) {
            // Messages can arrive after the fragment is detached; they are dropped, because every
            // branch touches views or resources.
            if (!isAdded())
                return;
            super.doMessage(msg);
            Bundle b;
            JSONObject body;
            int type;
            switch (msg.what) {

            // First step for boards 2-4 and 7-9. The reply's message.body.stage is read and sent,
            // with the bundle's index, type, pageindex and lottery, to doPaiHangBangType, whose
            // reply is handled as 3750120.
            case Constants.MSG_PAIHANGBANG_DATA:// 获取排行榜数据成功的处理
                b = msg.getData();
                if (b != null) {
                    type = b.getInt("index");
                    int newtype = b.getInt("type");
                    int pageindex = b.getInt("pageindex");
                    String lottery = b.getString("lottery");
                    try {
                        JSONObject jsonObj = new JSONObject((String) msg.obj);
                        JSONObject message = jsonObj.getJSONObject("message");
                        body = (JSONObject) message.get("body");

                        String stage = body.getString("stage");

                        DoNetWork.doPaiHangBangType(this,
                                3750120, true, type, pageindex,
                                lottery, stage, newtype);

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        // Any failure to parse or send becomes a copied message 20141 with arg1 =
                        // 2. This stops the refresh and, on an empty board, shows error type 2.
                        Message fail = Message.obtain(msg);
                        fail.what = 20141;
                        fail.arg1 = 2;
                        // Handled synchronously by this same method, through the 20141 branch.
                        doMessage(fail);
                    }
                }

                break;
            // bangdan.init stores the reply under the current board and reports whether new rows
            // came in. The adapter is then created or redrawn, and the paging state is passed to
            // the list.
            case 3750120:// 获取排行榜数据成功
                String str = (String) msg.obj;
                if (bangdan == null)
                    bangdan = new PaiHangBang();

                titleView.setTitleText(PaiHangBang.bdnStr1[popmenuIndex]);
                boolean hasnew = bangdan.init(str, popmenuIndex);
                if (adapter == null) {
                    adapter = new PaiHangBangListAdapter(this);
                    adapter.setErrorType(0);
                    adapter.setNoData(String_noData);
                    listView.setAdapter(adapter);
                }
                else {
                    adapter.setNoData(String_noData);
                    adapter.setErrorType(0);
                    adapter.notifyDataSetChanged();
                }
                // Passes isAll (allPages <= pageIndex) and the current page of the board to the
                // list.
                listView.setAllLoad(bangdan.get(popmenuIndex).isAll(),
                        bangdan.get(popmenuIndex).getPageIndex());
                // The toast appears only when rows are already shown but the reply added none; an
                // empty board shows the no-data text instead.
                if (!hasnew && adapter.getDataCount() != 0) {
                    showToast("暂无最新数据");
                }
                if (bangdan.size(getBangDanPopIndex()) == 0) {
                    removeFooterView();
                }
                else {
                    addFooterView();
                }
                break;
            // Failure: arg1 carries the error type. With an existing adapter, the error view is
            // switched on only for an empty board, so cached rows stay visible and a toast appears
            // instead.
            case 3750121:// 获取排行榜数据失败
                errorData = (String) msg.obj;
                if (adapter == null) {
                    adapter = new PaiHangBangListAdapter(this, msg.arg1);
                    adapter.errorString = String_noData;
                    adapter.setNoData(String_noData);
                    listView.setAdapter(adapter);
                }
                else {
                    if (bangdan.size(getBangDanPopIndex()) == 0) {
                        adapter.setErrorType(msg.arg1);
                        adapter.errorString = String_noData;
                        adapter.setNoData(String_noData);
                        adapter.notifyDataSetChanged();
                    }
                }
                if (bangdan != null) {
                    if (bangdan.size(getBangDanPopIndex()) == 0) {
                        removeFooterView();
                    }
                    else {
                        addFooterView();
                    	showToast("暂无最新数据");
                    }
                }
                else {
                	removeFooterView();
                }
                break;
            // End of a refresh: the pull indicator is completed first. An empty board then shows
            // the no-data view with arg1 as its error type and loses its footer. A board with rows
            // keeps them, adds the footer and shows a toast.
            case 20141:// 刷新完毕
                if (this.getRefreshType() != null)
                    this.getRefreshType().doComplete(1);

                if (bangdan.size(getBangDanPopIndex()) == 0) {
                    if (adapter == null) {
                        adapter = new PaiHangBangListAdapter(this, msg.arg1);
                        adapter.errorString = String_noData;
                        adapter.setNoData(String_noData);
                        listView.setAdapter(adapter);
                    }
                    else {
                        adapter.setErrorType(msg.arg1);
                        adapter.errorString = String_noData;
                        adapter.setNoData(String_noData);
                        adapter.notifyDataSetChanged();
                    }
                    removeFooterView();
                }else{
                	showToast("暂无最新数据");
                	addFooterView();
                }
                break;

            }
        }

        /**
         * 获得总排行的上拉列表
         * */
        public Vector<FenZuPopMenuItem> getPopItem(String[] array) {
            // Sections are assigned by position: entries 0-1 go to section 0, 2-6 to section 1 and
            // 7-11 to section 2. With 12 entries that gives groups of 2, 5 and 5. An entry at 12
            // or beyond gets no fzName and keeps the previous section value.
            Vector<FenZuPopMenuItem> items = new Vector<FenZuPopMenuItem>();
            int section = 0;
            for (int i = 0; i < array.length; i++) {
                FenZuPopMenuItem item = new FenZuPopMenuItem();
                item.setName(array[i]);
                if (i < 2) {
                    item.fzName = "总排行";
                    section = 0;
                }
                else if (i < 7) {
                    item.fzName = "双色球";
                    section = 1;
                }
                else if (i < 12) {
                    item.fzName = "福彩3D";
                    section = 2;
                }
                item.section = section;
                items.add(item);
            }
            return items;
        }

        /**
         * 排行榜上拉列表
         * 
         * @param v
         *            父视图
         * 
         */
        public PopMenu showCaiZhongXuanZe(View v) {
            // Picking a different board updates popmenuIndex and calls changeBangDanType(false).
            // Reselecting the current board only closes the menu.
            final FenZuPopMenu popMenu = new FenZuPopMenu(getMyBfa());
            ImageView arrows = (ImageView) v.findViewById(R.id.pulldown_header_arrow);
            popMenu.initPopMenu(2, getPopItem(PaiHangBang.bdnStr),
                    popmenuIndex);
            popMenu.setArrowsImg(arrows);
            popMenu.setOnPopMenuItemClickListener(new PopMenu.OnPopMenuItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                        int index) {
                    if (popmenuIndex != index) {
                        popmenuIndex = index;
                        changeBangDanType(false);
                    }
                    popMenu.dismiss();
                }
            });

            return popMenu;
        }

        // 改变排行榜的类型，当上拉列表点击后
        public void changeBangDanType(boolean isShowNet) {
            titleView.setTitleText(PaiHangBang.bdnStr1[getBangDanPopIndex()]);
            int size;
            if (bangdan == null) {
                size = 0;
            }
            else {
                size = bangdan.size(getBangDanPopIndex());
            }
            if (size == 0 || isShowNet) {
                bangdan.loadLocal(getMyBfa(), popmenuIndex);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                else {
                    adapter = new PaiHangBangListAdapter(this);
                    adapter.setErrorType(0);
                    listView.setAdapter(adapter);
                }
                listView.startRefresh();
            }
            else {
                adapter.notifyDataSetChanged();
                addFooterView();
            }
        }

        /**
         * 发起网络访问获取数据
         * */
        public void doNet(int start) {
            // Single-step request, answered as message 3750120. It is used for boards 0-1, 5-6 and
            // 10 or higher.
            DoNetWork.doPaiHangBang(this, 3750120, true,
                    getBangDanPopIndex(), start);
        }

        public void doGetDataNet(int start) {
            // Routes by board index. Boards 2-4 use the lottery name from caipiaomingling[1], and
            // boards 7-9 use caipiaomingling[2]. Both send a type of 1-3 through the two-step
            // path; for example, index 8 gives 8 - 7 + 1 = 2. Every other index goes to doNet.
            if (getBangDanPopIndex() < 2) {
                // 1,总排行
                doNet(start);
            }
            else if (getBangDanPopIndex() >= 2 && getBangDanPopIndex() <= 6) {
                String lottery = getString(Constants.caipiaomingling[1]);
                if (getBangDanPopIndex() >= 2 && getBangDanPopIndex() <= 4) {
                    DoNetWork
                            .doGetPaiHangBangData(
                                    this,
                                    Constants.MSG_PAIHANGBANG_DATA,
                                    true,
                                    getBangDanPopIndex() - 2 + 1,
                                    getBangDanPopIndex(), lottery, start);
                }
                else {
                    doNet(start);
                }
            }
            else if (getBangDanPopIndex() > 6) {
                String lottery = getString(Constants.caipiaomingling[2]);
                if (getBangDanPopIndex() >= 7 && getBangDanPopIndex() <= 9) {
                    DoNetWork
                            .doGetPaiHangBangData(
                                    this,
                                    Constants.MSG_PAIHANGBANG_DATA,
                                    true,
                                    getBangDanPopIndex() - 7 + 1,
                                    getBangDanPopIndex(), lottery, start);
                }
                else {
                    doNet(start);
                }
            }
        }

        @Override
        public void onRefresh() {
            // An error view of type 2 or higher is set back to type 1 before the request. Every
            // refresh asks for page 1.
            if (adapter != null && adapter.getErrorType() >= 2) {
                adapter.setErrorType(1);
                adapter.notifyDataSetChanged();
            }
            doGetDataNet(1);
        }

        /**
         * Left empty because load-more is disabled in initUI.
         */
        @Override
        public void onLoadMore() {
        }

        @Override
        public void onComplete(int pageType) {
        }

        @Override
        public void onStartPull() {
        }

        /** 排行榜列表适配器 */
        public class PaiHangBangListAdapter extends MyBaseAdapter {
            public PaiHangBangFragment cansaiContent;

            public PaiHangBangListAdapter(PaiHangBangFragment cansaiContent) {
                super(cansaiContent.getActivity());
                this.cansaiContent = cansaiContent;
            }

            /**
             * Also sets the starting error type; the failure and completion branches use this form
             * when no adapter exists yet.
             */
            public PaiHangBangListAdapter(PaiHangBangFragment cansaiContent,
                    int valideType) {
                this(cansaiContent);
                setErrorType(valideType);
            }

            @Override
            public Object getItem(int position) {
                // Returns null for an empty board instead of indexing into it.
                return bangdan.size(popmenuIndex) == 0 ? null : bangdan.getItem(
                        popmenuIndex, position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
            
            /**
             * header图片
             * */
            private int[] headerresid = {R.drawable.ranking_portrait_1,R.drawable.ranking_portrait_2,R.drawable.ranking_portrait_3,R.drawable.head_portrait};

            public void initView(ViewHolder holder, int index, View v) {
                holder.tv = new TextView[resid.length];
                for (int i = 0; i < holder.tv.length; i++) {
                    holder.tv[i] = (TextView) v.findViewById(resid[i]);
                }
                holder.llfengexian1 = (LinearLayout) v.findViewById(R.id.llxian1);
                holder.llfengexian2 = v.findViewById(R.id.llxian2);
                holder.llitem = (LinearLayout) v.findViewById(R.id.llitem);
                holder.rivHeader = (RoundImageView) v.findViewById(R.id.rivHeader);
            }

            /**
             * Boards 1, 6 and 11 show the score with 元; all others use 分. Rows 0-2 get a coloured
             * background, white rank text, no top divider and their own portrait. Later rows get
             * the plain background, the divider, dark rank text and the shared portrait.
             */
            public void setItemData(ViewHolder holder, int index) {
                PaiHangBangItem item = bangdan.getItem(popmenuIndex, index);
                if (item != null) {
                    holder.tv[0].setText(item.curRank);
                    holder.tv[1].setText(item.userName);
                    if (!(popmenuIndex == 1 || popmenuIndex == 6 || popmenuIndex == 11))
                        holder.tv[2].setText(item.rankVal + "分");
                    else {
                        holder.tv[2].setText(item.rankVal + "元");
                    }
                    if (index < 3) {
                        holder.llfengexian1.setVisibility(View.GONE);
                        holder.tv[0].setTextColor(holder.tv[0].getResources().getColor(
                                R.color.c_text_w));
                        holder.llitem.setBackgroundResource(mingciColor[index]);

                        // 头像设置
                        holder.rivHeader.setImageResource(headerresid[index]);
                    }
                    else {
                        holder.llitem.setBackgroundResource(R.color.c_bg01);
                        holder.llfengexian1.setVisibility(View.VISIBLE);
                        holder.tv[0].setTextColor(holder.tv[0].getResources().getColor(
                                R.color.c_text02));
                        
                        // 头像设置
                        holder.rivHeader.setImageResource(headerresid[3]);
                    }
                }
            }

            private View initListView(ViewHolder holder, int index, View v,
                    ViewGroup viewgroup) {
                // The holder argument is not used; the holder always comes from a new inflation or
                // from the recycled view's tag.
                holder = null;
                if (v == null) {
                    holder = new ViewHolder();
                    v = mInflater.inflate(layoutid, null);
                    v.setTag(holder);
                    initView(holder, index, v);
                }
                else {
                    // A recycled view without a ViewHolder tag is replaced by a fresh inflation
                    // rather than reused.
                    holder = (ViewHolder) v.getTag();// 缓存的数据
                    if (holder == null) {
                        holder = new ViewHolder();
                        v = mInflater.inflate(layoutid, null);
                        initView(holder, index, v);
                        v.setTag(holder);
                    }
                }
                setItemData(holder, index);
                return v;
            }

            @Override
            public int getDataCount() {
                return bangdan == null ? 0 : bangdan.size(popmenuIndex);
            }

            /**
             * Visible window height minus the header height. For example, a frame from 50 to 1920
             * with a 96 px header gives 1774. It returns -1 if any step of the lookup throws, such
             * as when the activity is gone.
             */
            @Override
            public int getLoadFailHeight() {
                try {
                    Rect outRect = new Rect();
                    cansaiContent.getActivity().getWindow().getDecorView()
                            .getWindowVisibleDisplayFrame(outRect);
                    loadFailHeight = outRect.bottom - outRect.top
                            - getResources().getDimensionPixelSize(R.dimen.header_height);
                }
                catch (Exception e) {
                    return -1;
                }
                return loadFailHeight;
            }

            @Override
            public View getListView(int index, View v, ViewGroup viewgroup) {
                return initListView(null, index, v, viewgroup);
            }

            @SuppressWarnings("unused")
            final class ViewHolder {
                public LinearLayout llfengexian1, llitem;
                public RoundImageView rivHeader;
                public View llfengexian2;
                public TextView[] tv;
            }
        }

        /** 列表点击时打开该用户的参赛详情 */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index,
                long id) {
            // The position is lowered by one before the lookup, so position 1 maps to row 0. A
            // found row opens the user's entry screen with its id and name.
            PaiHangBangItem item = bangdan.getItem(popmenuIndex, index - 1);
            if (item != null) {
                Intent intent = new Intent(getActivity(), GeRenWoDeCanSai.class);
                intent.putExtra("userid", item.userId);
                intent.putExtra("username", item.userName);
                startActivity(intent);
            }
        }

    }
}
