/*
 * Shows recent lottery draw results for one selected region, with a collapsible grid for choosing
 * the region. initUI posts MSG_INIT_KAIJIANG_DIFANG, and doMessage handles it by looking up the
 * views, building the city model and requesting the city list, then calling initTitle. Network
 * replies come back through doMessage as messages: MSG_KAIJIANG_DIFANG_CHENGSHI fills the city
 * grid and MSG_KAIJIANG_DIFANG_LIST fills the results list. Picking a city changes the shared dqId
 * and data fields, records the city in the "zjdf" preference and starts a header refresh, which
 * sends the list request for dqId.
 */
package com.selsalio.client.kaijiang;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.KaiJiangDiFang;
import com.selsalio.client.data.KaiJiangDiFangCity;
import com.selsalio.client.data.KaiJiangDiFangListJiLu;
import com.selsalio.client.data.KaiJiangDiFangListJiLuData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.MyQiuTextView;
import com.selsalio.client.ui.PullToRefreshView;
import com.selsalio.client.ui.stickygridheaders.StickyGridHeadersGridView;

import java.util.Vector;

public class KaiJiangDiFangFragment extends BaseActivity.BaseFragment implements
        AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
    private StickyGridHeadersGridView mGridView;
    private ListView listView;
    View view;
    private TextView tvtitle;
    private ImageView ivjiantou;
    /**
     * Region id of the current selection. An empty string means no region is chosen, and every
     * list request below is skipped while it is empty.
     */
    private String dqId = "";
    public int difangcityHeight = -1;

    private StickyGridAdapter gvAdapter;
    KaiJiangDiFang kjDiFang;
    /**
     * Replaced with a new instance whenever the region changes. The list adapter reads this outer
     * field on every call, so calling notifyDataSetChanged is enough to show the new region.
     */
    KaiJiangDiFangListJiLuData data;
    LinearLayout lldifang;
    MyDiFangKaiJiangList adapterListView;

    public static KaiJiangDiFangFragment newInstance(Bundle b) {
        KaiJiangDiFangFragment saf = new KaiJiangDiFangFragment();
        saf.setArguments(b);
        return saf;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.kaijiang_difang_ui, null);
        return view;
    }

    @Override
    public void initUI() {
        // Setup is deferred through the message queue, so all view lookups happen in doMessage
        // after a 100 ms delay. Until then, the fields set there (kjDiFang, gvAdapter, lldifang,
        // listView) are null.
        sendMessageDelayed(Constants.MSG_INIT_KAIJIANG_DIFANG, 100L);
    }

    /**
     * When kjDiFang reports isIsnew, no region is shown, lltitle1 is displayed and dqId is
     * cleared, so refreshes do nothing. Otherwise the first entry of kjDiFang becomes the current
     * region and its list is loaded.
     */
    public void initTitle() {
        if (kjDiFang.isIsnew()) {
            view.findViewById(R.id.lltitle2).setVisibility(View.GONE);
            view.findViewById(R.id.lltitle1).setVisibility(View.VISIBLE);
            dqId = "";
        } else {
            view.findViewById(R.id.lltitle2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lltitle1).setVisibility(View.GONE);
            lldifang.setVisibility(View.GONE);
            tvtitle.setText(kjDiFang.get(0).name);
            dqId = kjDiFang.get(0).dqId;
            data = new KaiJiangDiFangListJiLuData(getMyBfa(), dqId);
            adapterListView = new MyDiFangKaiJiangList(this);
            listView.setAdapter(adapterListView);
            // This fragment is registered as the header refresh listener on this view, and
            // onHeaderRefresh is where the list request for dqId is sent.
            mPullToRefreshView.startHeaderRefresh();
        }

    }

    public void doNet() {
        // Sends the same guarded request as onRefresh and onHeaderRefresh. The reply is handled
        // under MSG_KAIJIANG_DIFANG_LIST in doMessage.
        if (!dqId.equals("")) {
            DoNetWork.getKaiJiangDiFangList(this, Constants.MSG_KAIJIANG_DIFANG_LIST, dqId, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void processButtonFragment(View v) {
        int i = v.getId();
        super.processButtonFragment(v);
        // lltitle2 toggles the city panel. btn_item is a city button in the grid whose tag is its
        // position in kjDiFang.
        switch (i) {
            case R.id.lltitle2:
                showCitySelectUI();
                break;
            case R.id.btn_item:
                // The tag must be an Integer. A missing tag would throw a NullPointerException
                // when it is unboxed.
                int p = (Integer) v.getTag();
                KaiJiangDiFangCity c = kjDiFang.get(p);
                // Choosing the region that is already shown skips the reload and only toggles the
                // panel below.
                if (!dqId.equals(c.dqId)) {
                    tvtitle.setText(c.name);
                    dqId = c.dqId;
                    // This relabelled entry uses a fixed header string and section 0. It is what
                    // saveZuiJin inserts at the top of the grid.
                    KaiJiangDiFangCity cc = c.copy();
                    cc.qyName = "\u6700\u8fd1\u8bbf\u95ee";
                    cc.section = 0;

                    // The new data starts empty for the new dqId. The header refresh at the end of
                    // this branch fills it.
                    data = new KaiJiangDiFangListJiLuData(getMyBfa(), dqId );
                    if (adapterListView != null) {
                        adapterListView.notifyDataSetChanged();
                    } else {
                        adapterListView = new MyDiFangKaiJiangList(this);
                        listView.setAdapter(adapterListView);
                    }
                    // The flag is cleared on the first real selection. The check after it
                    // therefore always takes the else branch, which shows lltitle2.
                    if (kjDiFang.isIsnew()) {
                        kjDiFang.setIsnew(false);
                    }
                    if (kjDiFang.isIsnew()) {
                        view.findViewById(R.id.lltitle2).setVisibility(
                                View.GONE);
                        view.findViewById(R.id.lltitle1).setVisibility(
                                View.VISIBLE);

                    } else {
                        view.findViewById(R.id.lltitle2).setVisibility(
                                View.VISIBLE);
                        view.findViewById(R.id.lltitle1).setVisibility(View.GONE);

                    }
                    saveZuiJin(cc);
                    mPullToRefreshView.startHeaderRefresh();
                }
                // Runs whether or not the region changed. Because the buttons sit in the open
                // panel, this collapses it.
                showCitySelectUI();
                break;

            default:
                break;
        }
    }

    // 保存最近访问的地区（最多三个），并插入到城市列表的最前面
    public void saveZuiJin(KaiJiangDiFangCity cc) {
        // "zjdf" holds recent regions as "name,dqId" entries joined by "|", oldest first, for
        // example "A,1|B,2". The grid keeps the same recent entries at its top, newest first.
        String zjdf = getSharedPreferencesString("zjdf");
        if (zjdf.equals("")) {
            saveSharedPreferences("zjdf", cc.name + "," + cc.dqId);
            kjDiFang.add(0, cc);
            gvAdapter.notifyDataSetChanged();
        } else {
            // A "|" is prefixed to both strings so that a match can only start at an entry
            // boundary. With "A,1|AB,2", searching "|A," finds only the first entry and never
            // matches inside "AB".
            if (("|" + zjdf).indexOf("|" + cc.name + ",") >= 0) {
                Vector<String> zijin = IOUtils.splits(zjdf, "|");
                for (int i = 0; i < zijin.size(); i++) {

                    if (zijin.get(i).startsWith(cc.name + ",")) {
                        zijin.remove(i);
                        // The grid index is the preference index counted from the other end, taken
                        // after the removal. For "A,1|B,2" and city B: i is 1, zijin shrinks to
                        // one entry, and grid index 1-1=0 is removed, which is where B was shown.
                        kjDiFang.remove(zijin.size() - i);
                    }
                }
                // The re-selected region moves to the newest end of the stored string, and the
                // insert at index 0 puts it back at the top of the grid.
                zijin.add(cc.name + "," + cc.dqId);
                String a = "";
                for (int i = 0; i < zijin.size(); i++) {
                    a += zijin.get(i) + "|";
                }
                // Drops the trailing "|" left by the join loop. zijin is never empty here because
                // an entry was just added.
                a = a.substring(0, a.length() - 1);
                kjDiFang.add(0, cc);
                gvAdapter.notifyDataSetChanged();
                saveSharedPreferences("zjdf", a);
            } else {
                Vector<String> zijin = IOUtils.splits(zjdf, "|");
                // Caps the recent list at three entries. The oldest stored entry (index 0) and the
                // oldest recent grid entry (index 2) are dropped together. For example,
                // "A,1|B,2|C,3" plus D becomes "B,2|C,3|D,4", and the grid loses A before D is
                // inserted at the top.
                if (zijin.size() >= 3) {
                    zijin.remove(0);
                    kjDiFang.remove(2);

                }
                // With at most three stored entries, this always holds after the removal above.
                if (zijin.size() < 3) {
                    zijin.add(cc.name + "," + cc.dqId);
                }
                String a = "";
                for (int i = 0; i < zijin.size(); i++) {
                    a += zijin.get(i) + "|";
                }
                a = a.substring(0, a.length() - 1);
                kjDiFang.add(0, cc);
                gvAdapter.notifyDataSetChanged();
                saveSharedPreferences("zjdf", a);
            }

        }
    }

    // 显示城市选择列表
    public void expand(final View v) {
        // Measures at the parent's exact width with an unspecified height, so getMeasuredHeight
        // gives the full content height to animate toward.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        v.clearAnimation();
        v.setAnimation(null);
        // Starts from height 0 while visible, so the first frame does not flash the full panel.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                    Transformation t) {
                // On the last frame the height switches to WRAP_CONTENT rather than the fixed
                // pixel target, so the panel can still resize later when the grid content changes.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();

            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration(
                (int) (targetHeight / v.getContext().getResources()
                        .getDisplayMetrics().density));
        // With targetHeight 600 px and density 3.0, the duration is 200 ms. An empty panel gets
        // duration 0.
        v.startAnimation(a);

        // Rotates the arrow half a turn about its centre. setFillAfter keeps it turned after the
        // animation, and collapse turns it back from 180 to 0.
        RotateAnimation r = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        r.setDuration(250);
        r.setFillAfter(true);
        // Clearing first restarts the rotation from its start even if a previous one is still
        // running.
        ivjiantou.clearAnimation();
        ivjiantou.setAnimation(null);
        ivjiantou.startAnimation(r);
    }

    // 动画恢复城市选择列表
    public void collapse(final View v) {
        // Uses the height from the last measure pass, which is the panel's current laid-out height
        // when it is open.
        final int initialHeight = v.getMeasuredHeight();

        v.clearAnimation();
        v.setAnimation(null);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                    Transformation t) {
                // The last frame hides the view with GONE instead of leaving it at height 0.
                // showCitySelectUI tests for GONE to decide to expand next time, and expand resets
                // the height to 0 itself.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight
                            - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration(
                (int) (initialHeight / v.getContext().getResources()
                        .getDisplayMetrics().density));
        v.startAnimation(a);
        RotateAnimation r = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        r.setDuration(250);
        r.setFillAfter(true);
        ivjiantou.clearAnimation();
        ivjiantou.setAnimation(null);
        ivjiantou.startAnimation(r);
    }

    // 显示城市切换列表，或者隐藏列表
    private void showCitySelectUI() {
        // Only GONE counts as closed. VISIBLE and INVISIBLE both lead to collapse.
        if (lldifang.getVisibility() == View.GONE) {
            expand(lldifang);
        } else {
            collapse(lldifang);
        }
    }

    public void doNetWork(KaiJiangDiFangFragment cls) {
    }

    @Override
    public void doMessage(Message msg) {
        // Delayed and network messages can arrive after the fragment is detached. Dropping them
        // avoids view lookups and getMyBfa calls without an activity.
        if (!isAdded()) {
            return;
        }
        super.doMessage(msg);
        switch (msg.what) {
            case Constants.MSG_INIT_KAIJIANG_DIFANG:
                // The city request uses the model's new flag, and its reply arrives as
                // MSG_KAIJIANG_DIFANG_CHENGSHI. That reply needs both kjDiFang and gvAdapter,
                // which are assigned in this same handler.
                kjDiFang = new KaiJiangDiFang(getMyBfa());
                DoNetWork.getKaiJiangDiFang(this, Constants.MSG_KAIJIANG_DIFANG_CHENGSHI, kjDiFang.getNewFlag(), false);

                mGridView = (StickyGridHeadersGridView) view
                        .findViewById(R.id.asset_grid);
                // Item clicks are not handled by the grid itself. Taps reach processButtonFragment
                // through the btn_item buttons inside each cell.
                mGridView.setFocusable(false);
                mGridView.setClickable(false);

                gvAdapter = new StickyGridAdapter(getMyBfa(), this, kjDiFang);
                mGridView.setAdapter(gvAdapter);

                mGridView.setAreHeadersSticky(false);
                // A fully transparent colour removes the default highlight from grid cells.
                mGridView.setSelector(new ColorDrawable(0));
                lldifang = (LinearLayout) view.findViewById(R.id.ll_difang);
                tvtitle = (TextView) view.findViewById(R.id.tvtitle);
                ivjiantou = (ImageView) view.findViewById(R.id.ivjiantou);
                view.findViewById(R.id.lltitle2).setOnClickListener(this);

                listView = (ListView) view.findViewById(R.id.list);
                mPullToRefreshView = (PullToRefreshView) view
                        .findViewById(R.id.main_pull_refresh_view);
                mPullToRefreshView.setOnHeaderRefreshListener(this);
                setRefreshType(mPullToRefreshView);
                listView.setOnItemClickListener(this);
                // Must run last, because initTitle uses tvtitle, lldifang, listView and
                // mPullToRefreshView assigned above.
                initTitle();
                break;
            case Constants.MSG_KAIJIANG_DIFANG_CHENGSHI:
                // Parses the reply string into the city model, then redraws the grid.
                kjDiFang.init((String) msg.obj, getMyBfa());
                gvAdapter.notifyDataSetChanged();
                break;
            case Constants.MSG_KAIJIANG_DIFANG_LIST:
                // data is non-null here, because list requests are sent only when dqId is
                // non-empty, and data is created in both places where dqId becomes non-empty.
                data.initItem((String) msg.obj);
                if (adapterListView == null) {
                    adapterListView = new MyDiFangKaiJiangList(this);
                    listView.setAdapter(adapterListView);
                } else {
                    adapterListView.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Binds each draw record to a row showing its name, issue, time and a wrapped set of number
     * balls. It reads the fragment's data field directly.
     */
    class MyDiFangKaiJiangList extends BaseAdapter {

        private LayoutInflater mInflater;
        KaiJiangDiFangFragment act;
        int padding = 6;
        int lineNum = 10;
        /**
         * Index 0 is the ball background for main numbers and index 1 for extra numbers, chosen by
         * k in initQiuView.
         */
        private int[] qiuimage = new int[]{R.drawable.round_red,
                R.drawable.round_blue, R.drawable.round_red, R.drawable.bg_test_machine};

        /**
         * Indexed by die face value 1 to 6. A negative face throws ArrayIndexOutOfBoundsException,
         * which the catch in initQiuView turns into a plain ball.
         */
        public int[] qiuimage1 = new int[]{-1,
                R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
                R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};
        int paddingqu;
        int qiuwidth;

        public MyDiFangKaiJiangList(KaiJiangDiFangFragment act) {
            this.act = act;
            this.mInflater = LayoutInflater.from(this.act.getActivity());
            DensityUtil du = new DensityUtil(this.act.getActivity());
            padding = du.dip2px(padding);

            Resources r = UILApplication.getGResources();
            // Row width is the screen width minus 10dp and 15dp margins. The arrow bitmap is
            // decoded only to subtract its width, then recycled.
            int width1 = Constants.width - du.dip2px(10) - du.dip2px(15);
            Bitmap b = BitmapFactory.decodeResource(r, R.drawable.arrows);
            int width = width1 - b.getWidth();
            b.recycle();
            padding = r.getDimensionPixelSize(R.dimen.dimens16);
            paddingqu = r.getDimensionPixelSize(R.dimen.dimens01);
            qiuwidth = r.getDimensionPixelSize(R.dimen.kaijiang_qiu_width);
            // 每行可放下的球数，以及球之间的间距
            lineNum = width / (qiuwidth + padding);
            padding = (width - lineNum * qiuwidth) / lineNum;
        }

        @Override
        public int getCount() {
            // Shows no rows while no region has been loaded.
            return data == null ? 0 : data.getCount();
        }

        @Override
        public Object getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            KaiJiangDiFangListJiLu jl = (KaiJiangDiFangListJiLu) getItem(position);
            DiFangKaiJiangListViewHolder holder;
            // Holder pattern. A recycled row reuses its looked-up views, and the balls are rebuilt
            // on every bind because initQiuView clears llcon first.
            if (convertView == null) {
                holder = new DiFangKaiJiangListViewHolder();

                convertView = mInflater
                        .inflate(R.layout.kaijiang_list_difang_item, null);

                initView(convertView, jl, holder);

                convertView.setTag(holder);
            } else {
                holder = (DiFangKaiJiangListViewHolder) convertView.getTag();
            }
            holder.tvname.setText(jl.getLotteryName());
            // The issue number is wrapped in fixed prefix and suffix text.
            holder.tvqihao.setText("\u7b2c" + jl.getIssue() + "\u671f");
            holder.tvtime.setText(jl.getCreateTime());
            initQiuView(convertView, jl, holder);
            return convertView;
        }

        public void initView(View view,
                KaiJiangDiFangListJiLu jl,
                DiFangKaiJiangListViewHolder holder) {
            holder.tvname = (TextView) view.findViewById(R.id.tvname);
            holder.tvqihao = (TextView) view.findViewById(R.id.tvqihao);
            holder.tvtime = (TextView) view.findViewById(R.id.tvtime);
            holder.llcon = (LinearLayout) view.findViewById(R.id.llcontentr);
            initQiuView(view, jl, holder);
        }

        // 按行排列开奖号码球，快三类彩票显示骰子图片
        public void initQiuView(View view,
                KaiJiangDiFangListJiLu jl,
                DiFangKaiJiangListViewHolder holder) {
            // content holds the main numbers and tContent the extra numbers, both space separated.
            // An extra value of "-1" or "--" means there are none.
            String con = jl.getContent();
            String tcon = jl.getTContent();
            String[] qius = new String[]{con, tcon};
            if (tcon.equals("-1") || tcon.equals("--")) {
                qius = new String[]{con};
            }

            // List 0 holds the main numbers, list 1 the extras and list 2 both combined. Balls are
            // drawn from list 2, and a combined index below the size of list 0 marks a main
            // number.
            Vector<Vector<String>> qiull = new Vector<Vector<String>>();
            if (qius.length == 2) {
                qiull.add(IOUtils.splits(qius[0], " "));
                qiull.add(IOUtils.splits(qius[1], " "));
                qiull.add(IOUtils.splits(qius[0] + " " + qius[1], " "));
            } else {
                qiull.add(IOUtils.splits(qius[0], " "));
                qiull.add(new Vector<String>());
                qiull.add(IOUtils.splits(qius[0], " "));
            }
            holder.llcon.removeAllViews();
            int qiushu = qiull.get(0).size() + qiull.get(1).size();
            // Ceiling division for the row count. For example, 9 balls with lineNum 7 give (9+6)/7
            // = 2 rows.
            int ll = (qiushu + lineNum - 1) / lineNum;
            for (int i = 0; i < ll; i++) {
                LinearLayout llc = new LinearLayout(UILApplication.getContext());
                llc.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                llc.setLayoutParams(lp);
                // Every row except the last gets bottom spacing.
                if (i < ll - 1) {
                    llc.setPadding(0, 0, 0,
                            UILApplication.getDimensionPixelSize(
                                    R.dimen.dimens16));
                }

                for (int j = 0; j < lineNum; j++) {
                    // The first test keeps the combined index within qiushu. Empty or "--" tokens
                    // still take a slot but add no view, so that row ends up shorter.
                    if (i * lineNum + j + 1 <= qiushu
                            && qiull.get(2).get(i * lineNum + j) != null
                            && !qiull.get(2).get(i * lineNum + j).equals("")
                            && !qiull.get(2).get(i * lineNum + j).equals("--")) {
                        int k = 0;
                        if (i * lineNum + j < qiull.get(0).size()) {
                            k = 0;
                        } else {
                            k = 1;
                        }
                        MyQiuTextView textView = new MyQiuTextView(
                                UILApplication.getContext());
                        textView.setGravity(Gravity.CENTER);
                        // For this lottery type each token is a die face. A parsable face shows
                        // its dice image with no text, and a token that fails to parse falls back
                        // to a numbered ball.
                        if (jl.isIskuaisan()) {
                            try {
                                int q1 = Integer
                                        .parseInt(
                                                qiull.get(2).get(i * lineNum + j));
                                if (q1 < qiuimage1.length) {
                                    textView.setBackgroundResource(
                                            qiuimage1[q1]);
                                }

                                textView.setText("");
                            } catch (Exception e) {
                                textView.setBackgroundResource(qiuimage[k]);
                                textView.setText(
                                        qiull.get(2).get(i * lineNum + j));
                            }
                        } else {
                            textView.setBackgroundResource(qiuimage[k]);
                            textView.setText(qiull.get(2).get(i * lineNum + j));
                        }
                        textView.setTextColor(textView.getResources()
                                .getColor(R.color.c_text_w));
                        // getResources here is the fragment's own, so it needs the fragment to be
                        // attached, which holds while the list is being drawn.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelSize(
                                        R.dimen.text_size11));
                        LinearLayout lll = new LinearLayout(
                                UILApplication.getContext());
                        // Each ball sits in its own wrapper, and the wrapper's right padding
                        // creates the computed gap between balls.
                        lll.setPadding(0, 0, padding, 0);
                        lll.addView(textView, new ViewGroup.LayoutParams(qiuwidth,
                                qiuwidth));
                        llc.addView(lll);
                    }

                }
                // A single-row result gets a transparent spacer paddingqu wide at its end.
                if (ll == 1) {
                    LinearLayout lll = new LinearLayout(
                            UILApplication.getContext());
                    lll.setBackgroundColor(0x00FF0000);
                    lll.setPadding(paddingqu, 0, 0, 0);
                    llc.addView(lll, new ViewGroup.LayoutParams(paddingqu,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                holder.llcon.addView(llc, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

            }
        }

    }

    /**
     * Caches a row's views, so that recycled rows skip the findViewById calls.
     */
    final class DiFangKaiJiangListViewHolder {
        public TextView tvname;
        public TextView tvqihao;
        public TextView tvtime;
        public LinearLayout llcon;
    }

    @Override
    public void onLoadMore() {
    }

    public void initList() {
    }

    @Override
    public void onStartPull() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The record's data array supplies the lottery type (parsed as an int, so a non-numeric
        // value throws) and its name, which are passed to the single-lottery screen opened at page
        // 1.
        KaiJiangDiFangListJiLu jl = (KaiJiangDiFangListJiLu) data.get(position);
        Intent intent = new Intent();
        intent.setClass(this.getActivity(), KaiJiangDifangOneLotteryActivity.class);
        intent.putExtra("page", 1);
        intent.putExtra("LotteryType", Integer.parseInt(jl.data[0]));
        intent.putExtra("LotteryName", jl.data[1]);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Same guarded list request as doNet. The reply replaces the contents of data through
        // doMessage.
        if (!dqId.equals("")) {
            DoNetWork.getKaiJiangDiFangList(this, Constants.MSG_KAIJIANG_DIFANG_LIST, dqId, false);
        }
    }

    @Override
    public void onHeaderRefresh(View view) {
        // Triggered by startHeaderRefresh and by the user pulling the header, this sends the list
        // request for the current region.
        if (!dqId.equals("")) {
            DoNetWork.getKaiJiangDiFangList(this, Constants.MSG_KAIJIANG_DIFANG_LIST, dqId, false);
        }
    }

    @Override
    public void onComplete(int id) {
    }
}
