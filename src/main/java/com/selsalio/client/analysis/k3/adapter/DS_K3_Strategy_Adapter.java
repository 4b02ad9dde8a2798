/*
 * Feeds a list of strategy entries whose row layout depends on a type that is set with each data
 * load. Types 0 and 1 show a card with logo, title and summary; 2 shows a fixed grid of twenty
 * play-type links; 3 shows a title-only question row; 4 shows an empty-state message taken from
 * the item's title. freshData replaces the entries and moreDate appends to them; both set the type
 * for every row and refresh the list. Taps on cards, question rows and grid cells pass a URL
 * string to the TabItemClick given to setTabItemClick, which must be set before a row is tapped.
 */
package com.selsalio.client.analysis.k3.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.analysis.k3.data.StrategyEntity;

import java.util.ArrayList;
import java.util.List;

public class DS_K3_Strategy_Adapter extends BaseAdapter {

    private BaseActivity mContext;

    /**
     * Created empty in the constructor. freshData and moreDate clear it or add to it rather than
     * replacing it, so the adapter keeps its own list instance.
     */
    List<StrategyEntity.MessageBean.BodyBean.DataListBean> list;

    /**
     * Logo image options: jqOptions for type 0 and jtOptions for every other card type, each with
     * its own placeholder drawable.
     */
    private DisplayImageOptions jqOptions, jtOptions;

    /**
     * Values compared against type in getView; 0 and 1 share the card layout, and any value
     * outside 0 to 4 yields an empty container.
     */
    private int STRATEGY_TYPE = 0; // 攻略

    private int CLASSROOM_TYPE = 1; // 教程

    private int BASIC_TYPE = 2;// 基础

    private int PROBLEM_TYPE = 3; // 常见问题

    /**
     * Public so callers can pass it to freshData for the empty state, where each row takes its
     * prompt from its item's title.
     */
    public int NODATA_TYPE = 4;
    private int type;
    TabItemClick tabItemClick;

    /**
     * Uses the default image placeholder for type 0 logos and the default video placeholder for
     * the other card type.
     */
    public DS_K3_Strategy_Adapter(BaseActivity mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
        initOptions(R.drawable.img_default_img, R.drawable.img_default_video);
    }

    /**
     * The incoming list must be non-null, because addAll throws on null.
     */
    public void freshData(List<StrategyEntity.MessageBean.BodyBean.DataListBean> list, int type) {
        this.type = type;
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of entries; the new type applies to all rows, including those already
     * loaded.
     */
    public void moreDate(List<StrategyEntity.MessageBean.BodyBean.DataListBean> list, int type) {
        this.type = type;
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Receives the URL of the entry or grid cell that was tapped.
     */
    public interface TabItemClick {
        void strategyListener(String webUrl);
    }

    public TabItemClick getTabItemClick() {
        return tabItemClick;
    }

    public void setTabItemClick(TabItemClick tabItemClick) {
        this.tabItemClick = tabItemClick;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new RelativeLayout is built on every call and the recycled view is not used. Each
        // lookup below therefore returns null, and a new row is inflated and wrapped each time.
        View mView = new RelativeLayout(mContext);
        if (type == STRATEGY_TYPE || type == CLASSROOM_TYPE) { // 攻略
            ViewHolder mViewHolder = null;
            View one = mView.findViewById(R.id.ds_tab_strategy_one);
            if (one == null) {
                View mView1 = View.inflate(mContext, R.layout.ds_k3_strategy_item, null);
                mViewHolder = new ViewHolder(mView1);
                one = mView1;
                // Giving the inflated row a fixed id and storing its holder as a tag keyed by that
                // id lets a lookup on the container find the row and its holder again.
                one.setId(R.id.ds_tab_strategy_one);
                ((RelativeLayout) mView).addView(one);
                one.setTag(R.id.ds_tab_strategy_one, mViewHolder);
            } else {
                mViewHolder = (ViewHolder) one.getTag(R.id.ds_tab_strategy_one);
            }
            initView(mViewHolder, i, list.get(i));
        }else if(type == BASIC_TYPE){ //基础
            BasicViewHolder basicHolder = null;
            View basicOne = mView.findViewById(R.id.ds_tab_strategy_three);
            if (basicOne == null) {
                View mView1 = View.inflate(mContext, R.layout.ds_k3_strategy_basic_fragment, null);
                basicHolder = new BasicViewHolder(mView1);
                basicOne = mView1;
                basicOne.setId(R.id.ds_tab_strategy_three);
                ((RelativeLayout) mView).addView(basicOne);
                basicOne.setTag(R.id.ds_tab_strategy_three, basicHolder);
            } else {
                basicHolder = (BasicViewHolder) basicOne.getTag(R.id.ds_tab_strategy_four);
            }
            final BasicViewHolder temp = basicHolder;
            // Every cell gets a listener that matches the clicked view's id against ids and sends
            // the URL at the same index, so ids, urls and lls must stay in the same order.
            final int size = basicHolder.ids.length;
           for(int j = 0;j<size;j++){
               temp.lls[j].setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       for (int i = 0; i < size; i++) {
                           if (temp.ids[i] == v.getId()) {
                               // The loop checks all ids without stopping early; resource ids are
                               // distinct, so at most one URL is sent per tap.
                               tabItemClick.strategyListener(temp.urls[i]);
                           }
                       }
                   }
               });
           }
        }else if (type == PROBLEM_TYPE) { // 常见问题
            ProblemViewHolder mProblemViewHolder = null;
            View three = mView.findViewById(R.id.ds_tab_strategy_four);
            if (three == null) {
                View mView1 = View.inflate(mContext, R.layout.ds_k3_strategy_problem_item, null);
                mProblemViewHolder = new ProblemViewHolder(mView1);
                three = mView1;
                three.setId(R.id.ds_tab_strategy_four);
                ((RelativeLayout) mView).addView(three);
                three.setTag(R.id.ds_tab_strategy_four, mProblemViewHolder);
            } else {
                mProblemViewHolder = (ProblemViewHolder) three.getTag(R.id.ds_tab_strategy_four);
            }
            initProblemView(mProblemViewHolder, i, list.get(i));
        } else if (type == NODATA_TYPE) { // 无数据
            NoDataViewHolder mNoDataViewHolder = null;
            View four = mView.findViewById(R.id.ds_tab_item_no_data);
            if (four == null) {
                View mView1 = View.inflate(mContext, R.layout.ds_k3_intelligence_plan_noitem, null);
                mNoDataViewHolder = new NoDataViewHolder(mView1);
                four = mView1;
                four.setId(R.id.ds_tab_item_no_data);
                ((RelativeLayout) mView).addView(four);
                four.setTag(R.id.ds_tab_item_no_data, mNoDataViewHolder);
            } else {
                mNoDataViewHolder = (NoDataViewHolder) four.getTag(R.id.ds_tab_item_no_data);
            }
            // The empty-state row shows the title of item i, so the list loaded with type 4
            // carries its message as a data item.
            initNoDataView(mNoDataViewHolder, i, list.get(i).getTitle());
        } else {
            ((RelativeLayout) mView).removeAllViews();
        }
        return mView;
    }


    /**
     * Holds the grid of play-type cells shown for type 2 rows, along with parallel arrays of view
     * ids, page URLs built on baseUrl, and titles, all indexed alike.
     */
    static class BasicViewHolder {

        LinearLayout[] lls;

        LinearLayout ds_k3_everyone;
        LinearLayout ds_k3_zh;
        LinearLayout ds_k3_yima;
        LinearLayout ds_k3_liangma;
        LinearLayout ds_k3_hezhi;
        LinearLayout ds_k3_hewei;
        LinearLayout ds_k3_kuadu;
        LinearLayout ds_k3_daxiao;
        LinearLayout ds_k3_jo;  // 奇偶
        LinearLayout ds_k3_012;// 012路
        LinearLayout ds_k3_lmfs;  // 两码复式
        LinearLayout ds_k3_smfs;  // 三码复式
        LinearLayout ds_k3_simfs; // 四码复式
        LinearLayout ds_k3_wmfs;// 五码复式
        LinearLayout ds_k3_liumfs; // 六码复式
        LinearLayout ds_k3_yidanqt;  // 一胆全拖
        LinearLayout ds_k3_yidanwt;  // 一胆五拖
        LinearLayout ds_k3_xtjj;// 形态交集
        LinearLayout ds_k3_sanbtzh;// 三不同号
        LinearLayout ds_k3_erthzh; // 二同号

        int[] ids ;
        String[] urls;
        String baseUrl = UILApplication.onServer("http://data.chart.example");
        String[] titles;

        public BasicViewHolder(View mView){

            // The named fields are still null here, so this only sizes lls at twenty slots; the
            // loop at the end of the constructor fills each slot with the view found by the
            // matching id.
            lls = new LinearLayout[]{
                    ds_k3_everyone,
                    ds_k3_zh,
                    ds_k3_yima ,
                    ds_k3_liangma ,
                    ds_k3_hezhi ,
                    ds_k3_hewei,
                    ds_k3_kuadu,
                    ds_k3_daxiao,
                    ds_k3_jo,
                    ds_k3_012,
                    ds_k3_lmfs,
                    ds_k3_smfs,
                    ds_k3_simfs,
                    ds_k3_wmfs,
                    ds_k3_liumfs,
                    ds_k3_yidanqt,
                    ds_k3_yidanwt,
                    ds_k3_xtjj,
                    ds_k3_sanbtzh,
                    ds_k3_erthzh

            };
            ids = new int[]{
                    R.id.ds_k3_everyone,
                    R.id.ds_k3_zh,
                    R.id.ds_k3_yima ,
                    R.id.ds_k3_liangma ,
                    R.id.ds_k3_hezhi ,
                    R.id.ds_k3_hewei,
                    R.id.ds_k3_kuadu,
                    R.id.ds_k3_daxiao,
                    R.id.ds_k3_jo,
                    R.id.ds_k3_012,
                    R.id.ds_k3_lmfs,
                    R.id.ds_k3_smfs,
                    R.id.ds_k3_simfs,
                    R.id.ds_k3_wmfs,
                    R.id.ds_k3_liumfs,
                    R.id.ds_k3_yidanqt,
                    R.id.ds_k3_yidanwt,
                    R.id.ds_k3_xtjj,
                    R.id.ds_k3_sanbtzh,
                    R.id.ds_k3_erthzh
            };

            // Each URL is baseUrl plus a page path, in the same order as ids; index 0 pairs
            // R.id.ds_k3_everyone with the first page.
            urls= new String[]{
                    baseUrl + "/h5/chart/k3/kswf.html ", //快三玩法
                    baseUrl + "/h5/chart/k3/hzkd.html ",// 和值跨度综合查询表
                    baseUrl + "/h5/chart/k3/ym.html ", //一码
                    baseUrl + "/h5/chart/k3/lm.html ", //两码
                    baseUrl + "/h5/chart/k3/hz.html ", //和值
                    baseUrl + "/h5/chart/k3/hw.html ", // 和尾
                    baseUrl + "/h5/chart/k3/kd.html ", // 跨度
                    baseUrl + "/h5/chart/k3/dx.html ",// 大小
                    baseUrl + "/h5/chart/k3/jo.html ",// 奇偶
                    baseUrl + "/h5/chart/k3/lyel.html",// 012路
                    baseUrl + "/h5/chart/k3/lmfshmzh.html ",// 两码复式
                    baseUrl + "/h5/chart/k3/smfshmzh.html",// 三码复式
                    baseUrl + "/h5/chart/k3/smfs.html ",// 四码复式
                    baseUrl + "/h5/chart/k3/wmfs.html ", //五码复式
                    baseUrl + "/h5/chart/k3/lmfs.html ", // 六码复式
                    baseUrl + "/h5/chart/k3/ydqt.html ",// 一胆全拖
                    baseUrl + "/h5/chart/k3/ydwt.html ", //一胆五拖
                    baseUrl + "/h5/chart/k3/xtjj.html",//形态交集
                    baseUrl + "/h5/chart/k3/sbth.html ",// 三不同号
                    baseUrl + "/h5/chart/k3/eth.html "  //二同号
            };

            titles = new String[]{
                    "各玩法中奖概率及单注奖金",
                    "和值跨度综合查询表",
                    "一码","两码","和值","和尾","跨度","大小","奇偶","012路",
                    "两码复式","三码复式","四码复式","五码复式","六码复式",
                    "一胆全拖","一胆五拖","形态交集","三不同号","二同号"
            };

            // The loop runs to ids.length, so lls must be at least as long as ids.
            for(int i= 0;i<ids.length;i++){
                lls[i] = (LinearLayout)mView.findViewById(ids[i]);
            }
        }

    }


    /**
     * Holds the empty-state views.
     */
    static class NoDataViewHolder {
        TextView ds_k3_noitem_tv;   //    提示文字
        ImageView ds_k3_noitem_iv;  // 图片
        LinearLayout ds_k3_noitem_expression_ll;  // 注释
        TextView no_data_tv;                       // 注释内容

        public NoDataViewHolder(View mView) {
            this.ds_k3_noitem_tv = (TextView) mView.findViewById(R.id.ds_k3_noitem_tv);
            this.ds_k3_noitem_iv = (ImageView) mView.findViewById(R.id.ds_k3_noitem_iv);
            this.ds_k3_noitem_expression_ll = (LinearLayout) mView.findViewById(R.id.ds_k3_noitem_expression_ll);
            // The expression bar is hidden as soon as the holder is built, so only the prompt,
            // image and hint text show.
            this.ds_k3_noitem_expression_ll.setVisibility(View.GONE);
            this.no_data_tv = (TextView) mView.findViewById(R.id.no_data_tv);
        }
    }

    /**
     * Holds the views of one title-only question row for type 3.
     */
    static class ProblemViewHolder {
        TextView strategy_problem_item_title_tv; // 业务类型标题
        RelativeLayout strategy_item_problem_rl;
        View strategy_problem_item_line;

        public ProblemViewHolder(View mView) {
            this.strategy_problem_item_title_tv = (TextView) mView.findViewById(R.id.strategy_problem_item_title_tv);
            this.strategy_item_problem_rl = (RelativeLayout) mView.findViewById(R.id.strategy_item_problem_rl);
            this.strategy_problem_item_line = mView.findViewById(R.id.strategy_problem_item_line);
        }
    }

    /**
     * Holds the views of one card row for types 0 and 1.
     */
    static class ViewHolder {
        ImageView strategy_item_iv; // 显示图标
        TextView strategy_item_title_tv; // 业务类型标题
        TextView strategy_item_context_tv;// 标题对应内容
        RelativeLayout strategy_item_rl;
        View strategy_item_line;

        public ViewHolder(View mView) {
            this.strategy_item_iv = (ImageView) mView.findViewById(R.id.strategy_item_iv);
            this.strategy_item_title_tv = (TextView) mView.findViewById(R.id.strategy_item_title_tv);
            this.strategy_item_context_tv = (TextView) mView.findViewById(R.id.strategy_item_context_tv);
            this.strategy_item_rl = (RelativeLayout) mView.findViewById(R.id.strategy_item_rl);
            this.strategy_item_line = mView.findViewById(R.id.strategy_item_line);
        }
    }

    /**
     * Sets the prompt to the given title and a fixed hint text; the click listener on the hidden
     * bar has an empty body.
     */
    private void initNoDataView(NoDataViewHolder mViewHolder, int i, String title) {
        mViewHolder.ds_k3_noitem_tv.setText(title);
        mViewHolder.no_data_tv.setText("先去看看XXXXX");
        mViewHolder.ds_k3_noitem_expression_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void initProblemView(ProblemViewHolder mViewHolder, final int i, final
    StrategyEntity.MessageBean.BodyBean.DataListBean mData) {
        // The first row gets a top-rounded background. The last row gets a bottom-rounded
        // background and its divider is hidden. With one entry, i = 0 matches both checks and the
        // bottom shape is applied last, so it is the one shown.
        if (i == 0) {
            mViewHolder.strategy_item_problem_rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                    .shape_r5_bg_eeeef5_top));
        }

        // getCount() - 1 is the last position; middle rows keep the layout's own background
        // because a fresh row is inflated on every call.
        if ((i) == this.getCount() - 1) {
            mViewHolder.strategy_item_problem_rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                    .shape_r5_bg_eeeef5_bottom));
            mViewHolder.strategy_problem_item_line.setVisibility(View.GONE);
        }
        mViewHolder.strategy_problem_item_title_tv.setText(mData.getTitle());
        mViewHolder.strategy_item_problem_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mData is captured as final, so each row's listener sends that row's own URL.
                tabItemClick.strategyListener(mData.getUrl());
            }
        });
    }

    private void initView(ViewHolder mViewHolder, final int i, final StrategyEntity.MessageBean.BodyBean.DataListBean
            mData) {
        if (i == 0) {
            mViewHolder.strategy_item_rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                    .shape_r5_bg_eeeef5_top));
        }

        // Same first/last-row shaping as the question rows.
        if ((i) == this.getCount() - 1) {
            mViewHolder.strategy_item_rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                    .shape_r5_bg_eeeef5_bottom));
            mViewHolder.strategy_item_line.setVisibility(View.GONE);
        }
        mViewHolder.strategy_item_title_tv.setText(mData.getTitle());
        mViewHolder.strategy_item_context_tv.setText(mData.getSummary());

        // Type 0 loads the logo with the image placeholder set; type 1 uses the video placeholder
        // set.
        if (type == 0) {
            UILApplication.displayImage(mData.getLogoFile(), mViewHolder.strategy_item_iv, jqOptions);
        } else {
            UILApplication.displayImage(mData.getLogoFile(), mViewHolder.strategy_item_iv, jtOptions);
        }
        mViewHolder.strategy_item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabItemClick.strategyListener(mData.getUrl());
            }
        });
    }



    /**
     * Builds two option sets that differ only in the drawable shown while loading, for an empty
     * URI and on failure. Both cache in memory and on disk, honour EXIF data and use a
     * RoundedBitmapDisplayer with radius 0.
     */
    public void  initOptions(int gj,int jt){
        jqOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(gj) // resource or drawable
                .showImageForEmptyUri(gj) // resource or drawable
                .showImageOnFail(gj) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer
                        (0)   // 设置4个圆角的宽度
                )
                .build();
        jtOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(jt) // resource or drawable
                .showImageForEmptyUri(jt) // resource or drawable
                .showImageOnFail(jt) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer
                        (0)   // 设置4个圆角的宽度
                )
                .build();
    }
}
