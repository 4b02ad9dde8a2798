/*
 * Feeds a RecyclerView that shows a statistics table: header layouts first, then one row per bean
 * in a copied result list, then footer layouts. View types double as SparseArray keys, so
 * getItemViewType returns a header or footer key and onCreateViewHolder looks that key up to
 * choose the layout and holder class, while data rows get Normal_Item or Last_Item. Created
 * holders are kept in fields, and setResultList, getLastSelectButton and row binding reach through
 * them, so the header holders must exist before those run. The caller sets the display mode
 * (isShowRYJM, ryjmWhich, tabWhich, quota, hot and cold numbers), and binding reads it to decide
 * which bean fields fill the seven columns.
 */
package com.selsalio.client.analysis.k3.tongji.k3n.adapters;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.data.DSK3_TongJiXiangQing_Data_Bean;
import com.selsalio.client.analysis.data.DS_K3_TongJi_Details_Data;
import com.selsalio.client.analysis.view.AutofitTextView;

import java.util.ArrayList;

/**
 * description : 快3 统计详情适配器
 */
public class K3n_Tongji_DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Shallow copy of the caller's list, so later edits to the caller's list do not reach the
     * adapter; setResultList and sortResultList replace it as a whole.
     */
    private ArrayList<DSK3_TongJiXiangQing_Data_Bean> resultList;
    /**
     * Receives trend taps, period button taps and look-more taps; every call site checks it for
     * null, so after removeItemClickListener those taps do nothing.
     */
    private OnItemClickListener onItemClickListener;
    //空页面和加载更多
    private View noDataView, lookMoreView;
    /**
     * Time of the last accepted trend tap. It is static, so the 500 ms gap in onBindViewHolder is
     * shared by every instance of this adapter, not kept per list.
     */
    public static long downtimeFra;
    //footer的类型要大于我们定义的Normal_Item和Last_Item,
    public static final int BASE_ITEM_TYPE_FOOTER_NODATA = 200000;
    /**
     * Keys callers can pass to addFootView. A footer key is returned as its view type, so footer
     * keys must not collide with header keys (100000 and up) or with 350 and 351.
     */
    public static final int BASE_ITEM_TYPE_FOOTER_LOOKMORE = BASE_ITEM_TYPE_FOOTER_NODATA + 1;
    //同样的也需要对header进行类似上面footer的设置
    private static final int BASE_ITEM_TYPE_HEADER=100000;
    //SparseArray是android自己的一组东西，相比于HashMap有较好的性能
    private SparseArrayCompat<Integer> mHeaderViewIDs = new SparseArrayCompat<>();
    /**
     * Footer key to layout id. SparseArray keeps keys sorted, so footers appear in ascending key
     * order whatever order they were added in.
     */
    private SparseArrayCompat<Integer> mFootViewIDs = new SparseArrayCompat<>();

    //对应截取的期数
    public static final int Today = 0;
    /**
     * Today through Custom equal the slots in headerOneButtons, so MyClickListener indexes the
     * array with them and passes the same value to clickWhichButton.
     */
    public static final int Nearly_Two_Days = 1;
    public static final int Nearly_Three_Days = 2;
    public static final int One_Hundred_Issues = 3;
    public static final int Two_Hundred_Issues = 4;
    public static final int Three_Hundred_Issues = 5;
    public static final int Custom = 6;
    //是否核对今开
    public static final int IS_Check_Today=7;

    //热冷数字
    private String hotNum,coldNum;

    //使用热冷还是仓位机会
    private boolean isShowRYJM = false;

    //1个标题
    private String quota;

    /**
     * Row view types sit far below the header and footer key ranges, so the SparseArray lookups in
     * onCreateViewHolder never match them.
     */
    private final int Last_Item = 351;
    private final int Normal_Item = 350;

    /**
     * The most recently created holder of each kind. onCreateViewHolder overwrites these, and
     * other methods dereference them without creating them.
     */
    private TongJiItemCeilingViewHolder tongJiItemCeilingViewHolder;
    private TongJiItemHeaderOneViewHolder tongJiItemHeaderOneViewHolder;
    private TongJiItemViewHolder tongJiItemViewHolder;
    private TongJiLookMoreFooterViewHolder tongJiLookMoreFooterViewHolder;
    private TongJiNoDataFooterViewHolder tongJiNoDataFooterViewHolder;

    /**
     * The header-one holder passes its item view to this fragment's init and data methods when it
     * is constructed.
     */
    private AnalysisBaseFragment analysisBaseFragment;

    public K3n_Tongji_DetailsAdapter(ArrayList<DSK3_TongJiXiangQing_Data_Bean> resultList, AnalysisBaseFragment analysisBaseFragment) {
        // clone gives the adapter its own list object; the beans inside are the same instances the
        // caller holds.
        this.resultList = (ArrayList<DSK3_TongJiXiangQing_Data_Bean>) resultList.clone();
        this.analysisBaseFragment = analysisBaseFragment;
    }

    public void addHeaderView(int layoutId) {
        // The key is 100000 plus the current count, so the first header is 100000 and the second
        // 100001. Keys stay ascending, which lets getItemViewType use keyAt(position) directly.
        mHeaderViewIDs.put(BASE_ITEM_TYPE_HEADER + mHeaderViewIDs.size(), layoutId);
    }

    //设置当前选中的分类和tab
    public void setWhichTab(int rYJMWhich, int tabWhich) {
        // Read on every row bind: tabWhich 0 selects the currentMiss group of columns, any other
        // value the appearTimes group, and ryjmWhich chooses between the two RYJM layouts. Rows
        // already on screen change only after they are rebound.
        this.ryjmWhich = rYJMWhich;
        this.tabWhich = tabWhich;
    }

    //设置热冷数字
    public void setHotAndColdNum(String hotNum, String coldNum) {
        // Compared by equals with each row's first value in setText. Only used when isShowRYJM is
        // false.
        this.hotNum = hotNum;
        this.coldNum = coldNum;
    }

    public void addFootView(int position, int layoutId) {
        // The position argument is stored as the SparseArray key and becomes the footer's view
        // type. It is not an adapter position.
        mFootViewIDs.put(position, layoutId);
    }

    public int getHeadersCount() {
        return mHeaderViewIDs.size();
    }

    public int getFootersCount() {
        return mFootViewIDs.size();
    }

    private boolean isHeaderViewPos(int position) {
        // Headers occupy adapter positions 0 to headers minus one.
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        // Footers start after all data rows; with 2 headers and 5 rows they begin at position 7.
        return position >= getHeadersCount() + resultList.size();
    }

    //刷新是否显示仓位机会或热冷
    public void setIsShowRYJM(boolean isShowRYJM) {
        // Also read when the header-one and ceiling holders are constructed, so it must be set
        // before they are created for their defaults to follow it.
        this.isShowRYJM = isShowRYJM;
    }

    //刷新第一条标题
    public void setTitleOne(String one) {
        // setText calls equals on quota for every bound row, so it must be non-null before any
        // data row binds. The ceiling holder also takes its value when it is created.
        quota = one;
    }

    //返回上次选中的按钮
    public View getLastSelectButton() {
        // Requires the header-one holder to have been created, since its button array is read
        // directly.
        Button[] buttons = tongJiItemHeaderOneViewHolder.headerOneButtons;
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isSelected()) {
                return buttons[i];
            }
        }
        // With no button selected, falls back to slot 3, the One_Hundred_Issues button.
        return buttons[3];
    }

    public void setResultList(ArrayList<DSK3_TongJiXiangQing_Data_Bean> resultList, int showWhichHeaderButton, boolean isSelect, String onetitle) {
        // The header buttons are updated before the list is replaced, then sorting is reset and
        // every row is redrawn.
        setOneHeaderShow(showWhichHeaderButton, isSelect, onetitle);
        this.resultList = (ArrayList<DSK3_TongJiXiangQing_Data_Bean>) resultList.clone();
        //这里是重置排序的东西
        tongJiItemCeilingViewHolder.setColumnIsASC(-1, false);
        notifyDataSetChanged();
    }

    //根据排序规则刷新数据
    public void sortResultList(ArrayList<DSK3_TongJiXiangQing_Data_Bean> resultList) {
        // Unlike setResultList, this keeps the current sort state and header buttons and only
        // swaps the rows.
        this.resultList = (ArrayList<DSK3_TongJiXiangQing_Data_Bean>) resultList.clone();
        notifyDataSetChanged();
    }

    public void removeFooter(int position) {//移除footer
        // Removes by footer key and does not notify, so the caller has to refresh the list.
        mFootViewIDs.remove(position);
    }

    private void setOneHeaderShow(int position, boolean isSelect, String title) {
        // Before the header-one holder exists this does nothing, and the header picks its own
        // defaults when it is created.
        if (null != tongJiItemHeaderOneViewHolder) {
            if (isShowRYJM) {//热冷 仓位显示
                tongJiItemHeaderOneViewHolder.setSelectWhichButton(position, isSelect);
                // In RYJM mode the custom button always reads 500期, whatever title was passed.
                tongJiItemHeaderOneViewHolder.headerOneButtons[6].setText("500期");
            } else {
                tongJiItemHeaderOneViewHolder.setSelectWhichButton(position, isSelect);
                // TextUtils.isEmpty also covers null. For example, "50" becomes "50期", and an
                // empty title becomes 自定义.
                if (TextUtils.isEmpty(title)) {
                    title = "自定义";
                } else {
                    title += "期";
                }
                tongJiItemHeaderOneViewHolder.headerOneButtons[6].setText(title);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //첫번째 headerview
        if(mHeaderViewIDs.get(viewType)!=null){
            // p is the layout id registered for this header key.
            int p=mHeaderViewIDs.get(viewType);
            // Only the header_one layout gets the button holder; any other header layout becomes
            // the ceiling holder, which also sets up column sorting.
            if (p==R.layout.k3n_tongji_header_one) {//headerone
                View v = LayoutInflater.from(UILApplication.getContext()).inflate(p,viewGroup,false);
                tongJiItemHeaderOneViewHolder=new TongJiItemHeaderOneViewHolder(v);
                return tongJiItemHeaderOneViewHolder;
            }else{//headertwo  自定义排序
                View v=LayoutInflater.from(UILApplication.getContext()).inflate(p,viewGroup,false);
                tongJiItemCeilingViewHolder=new TongJiItemCeilingViewHolder(v);
                return tongJiItemCeilingViewHolder;
            }
        }else if (mFootViewIDs.get(viewType) != null) {//加载更多模块
            //已經讓可以顯示的Footer對應到typeFooter之後的那些數字了
            int p = mFootViewIDs.get(viewType);
            // Only the nodata layout gets the plain holder; any other footer layout gets the
            // look-more holder with its button.
            if (p==R.layout.k3n_tongji_nodata) {//暂无数据
                noDataView= LayoutInflater.from(UILApplication.getContext()).inflate(mFootViewIDs.get(viewType),viewGroup,false);
                tongJiNoDataFooterViewHolder=new TongJiNoDataFooterViewHolder(noDataView);
                return tongJiNoDataFooterViewHolder;
            }else{//加载更多
                lookMoreView=LayoutInflater.from(UILApplication.getContext()).inflate(mFootViewIDs.get(viewType),viewGroup,false);
                tongJiLookMoreFooterViewHolder=new TongJiLookMoreFooterViewHolder(lookMoreView);
                return tongJiLookMoreFooterViewHolder;
            }
        }else if (viewType == Normal_Item) {//正常数据item
            View v = LayoutInflater.from(UILApplication.getContext()).inflate(R.layout.k3n_tongji_item, viewGroup, false);
            tongJiItemViewHolder = new TongJiItemViewHolder(v);
            return tongJiItemViewHolder;
        }else if (viewType == Last_Item) {//最后一条
            View v = LayoutInflater.from(UILApplication.getContext()).inflate(R.layout.k3n_tongji_item_last, viewGroup, false);
            tongJiItemViewHolder = new TongJiItemViewHolder(v);
            return tongJiItemViewHolder;
        }
        // Any other view type returns null. View types come from getItemViewType, which only
        // produces the header keys, footer keys, 350 and 351.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Headers have no per-position data; their content comes from their constructors and from
        // setOneHeaderShow.
        if (isHeaderViewPos(i)) {
            return;
        }

        //是否是footer
        if (isFooterViewPos(i)) {
            return;
        }

        int checkPos = i;
        // The data index is the position minus the header count; with 2 headers, position 2 reads
        // element 0.
        DSK3_TongJiXiangQing_Data_Bean dsk3_tongJiXiangQing_data_bean = resultList.get(checkPos - getHeadersCount());

        if (viewHolder instanceof TongJiItemViewHolder) {
            TongJiItemViewHolder tongJiHolder = (TongJiItemViewHolder) viewHolder;
                // Striping uses the adapter position, not the data index. With one header the
                // first row is at position 1 and is not selected; with two headers it is at
                // position 2 and is selected.
                if (i % 2 == 0) {
                    tongJiHolder.k3n_tongji_item.setSelected(true);
                }else {
                    tongJiHolder.k3n_tongji_item.setSelected(false);
                }
            //其他数据
            tongJiHolder.ds_k3_item_eight_column_tv.setOnClickListener(new View.OnClickListener() {
                //进入走势详情
                @Override
                public void onClick(View v) {
                    // The bean captured by this listener is the one bound at this position. A
                    // rebind sets a new listener, so a recycled view reports its current row.
                    if (onItemClickListener != null) {
                        long downtime = System.currentTimeMillis();
                        // Example: a tap at 1000 ms is accepted, one at 1300 ms is dropped (300 is
                        // not over 500), and one at 1600 ms is accepted because downtimeFra is
                        // still 1000.
                        if ((downtime - downtimeFra) > 500) {
                            downtimeFra = downtime;
                            onItemClickListener.lookTrend(v, dsk3_tongJiXiangQing_data_bean);
                        }
                    }
                }
            });
                // Decides whether the seventh column shows before its text is filled; this reads
                // the ceiling holder's tab index.
                tongJiHolder.setWichColumnIsVisible();

                //是否显示仓位机会或热冷、
                if (isShowRYJM) {
                    // Seven values go to columns one to seven in order. The branches differ only
                    // in which bean fields they pick and whether the seventh value is empty.
                    if (ryjmWhich == 0) {
                        if(tabWhich==0) {
                            // Miss view: averageMiss fills the seventh column after
                            // twoBeforeShowMiss and mostMiss.
                            setText(tongJiHolder, dsk3_tongJiXiangQing_data_bean.quotaValue,dsk3_tongJiXiangQing_data_bean.currentMiss
                                    , dsk3_tongJiXiangQing_data_bean.theoryCycle, dsk3_tongJiXiangQing_data_bean.beforeShowMiss
                                    , dsk3_tongJiXiangQing_data_bean.twoBeforeShowMiss,dsk3_tongJiXiangQing_data_bean.mostMiss,
                                    dsk3_tongJiXiangQing_data_bean.averageMiss);
                        }else{
                            // Count view with five figures after the first column; an empty
                            // seventh value leaves that column's text untouched.
                            setText(tongJiHolder, dsk3_tongJiXiangQing_data_bean.quotaValue,dsk3_tongJiXiangQing_data_bean.appearTimes
                                    , dsk3_tongJiXiangQing_data_bean.theoryTimes, dsk3_tongJiXiangQing_data_bean.deviationTimes
                                    , dsk3_tongJiXiangQing_data_bean.appearProba,dsk3_tongJiXiangQing_data_bean.theoryProba, "");
                        }
                    } else {
                        if(tabWhich==0){
                            // Same miss columns as the ryjmWhich 0 branch.
                            setText(tongJiHolder, dsk3_tongJiXiangQing_data_bean.quotaValue, dsk3_tongJiXiangQing_data_bean.currentMiss, dsk3_tongJiXiangQing_data_bean.theoryCycle
                                    , dsk3_tongJiXiangQing_data_bean.beforeShowMiss, dsk3_tongJiXiangQing_data_bean.twoBeforeShowMiss, dsk3_tongJiXiangQing_data_bean.mostMiss
                                    , dsk3_tongJiXiangQing_data_bean.averageMiss);
                        }else{
                            // This count view alone adds oneTheoryCycleAppearTimes, which moves
                            // the later fields one column right and fills all seven.
                            setText(tongJiHolder, dsk3_tongJiXiangQing_data_bean.quotaValue, dsk3_tongJiXiangQing_data_bean.appearTimes
                                    , dsk3_tongJiXiangQing_data_bean.oneTheoryCycleAppearTimes, dsk3_tongJiXiangQing_data_bean.theoryTimes
                                    , dsk3_tongJiXiangQing_data_bean.deviationTimes,dsk3_tongJiXiangQing_data_bean.appearProba
                                    ,dsk3_tongJiXiangQing_data_bean.theoryProba);
                        }
                    }
                } else {//非热冷
                    if(tabWhich==0) {
                        // Outside RYJM mode twoBeforeShowMiss is left out, so mostMiss and
                        // averageMiss move up a column and the seventh is empty.
                        setText(tongJiHolder, dsk3_tongJiXiangQing_data_bean.quotaValue, dsk3_tongJiXiangQing_data_bean.currentMiss, dsk3_tongJiXiangQing_data_bean.theoryCycle
                                , dsk3_tongJiXiangQing_data_bean.beforeShowMiss, dsk3_tongJiXiangQing_data_bean.mostMiss, dsk3_tongJiXiangQing_data_bean.averageMiss,"");
                    }else{
                        //出现次数	理论次数	偏差次数	出现概率	理论概率
                        setText(tongJiHolder,dsk3_tongJiXiangQing_data_bean.quotaValue,dsk3_tongJiXiangQing_data_bean.appearTimes
                                ,dsk3_tongJiXiangQing_data_bean.theoryTimes,dsk3_tongJiXiangQing_data_bean.deviationTimes
                                ,dsk3_tongJiXiangQing_data_bean.appearProba,dsk3_tongJiXiangQing_data_bean.theoryProba,"");
                    }
                }

            }
        }

    /**
     * Fills one data row. Before filling, it decides the first column's hot or cold badge and text
     * colour, and reformats the first value based on quota.
     */
    private void setText(TongJiItemViewHolder tongJiHolder, String value1, String value2, String value3, String value4
            , String value5, String value6, String value7) {
        if (!isShowRYJM) {//非热冷
            // value1 must be non-null. The hot match is checked before the cold match, so a value
            // equal to both gets the hot badge.
            if (value1.equals(hotNum)) {
                tongJiHolder.ds_k3_item_one_column_iv.setVisibility(View.VISIBLE);
                tongJiHolder.ds_k3_item_one_column_iv.setBackgroundResource(R.drawable.k3_tj_hot_bg);
                tongJiHolder.ds_k3_item_one_column_tv.setTextColor(UILApplication.getResColor(R.color.white));
            }else if(value1.equals(coldNum)){
                tongJiHolder.ds_k3_item_one_column_iv.setVisibility(View.VISIBLE);
                tongJiHolder.ds_k3_item_one_column_iv.setBackgroundResource(R.drawable.k3_tj_cold_bg);
                tongJiHolder.ds_k3_item_one_column_tv.setTextColor(UILApplication.getResColor(R.color.white));
            }else{
                tongJiHolder.ds_k3_item_one_column_iv.setVisibility(View.GONE);
                tongJiHolder.ds_k3_item_one_column_tv.setTextColor(UILApplication.getResColor(R.color.c_132485));
            }
        } else {
            // In RYJM mode the badge is always hidden, whatever the hot and cold numbers are.
            tongJiHolder.ds_k3_item_one_column_iv.setVisibility(View.GONE);
            tongJiHolder.ds_k3_item_one_column_tv.setTextColor(UILApplication.getResColor(R.color.c_132485));
        }
        // The hot and cold comparison above already used the raw value; only the displayed text
        // goes through getNum for these titles.
        if (quota.equals("三组")||quota.equals("四组")||quota.equals("五组")||quota.equals("通选")){
            value1=DS_K3_TongJi_Details_Data.getNum(value1);
        }


        if(quota.equals("奇偶、大小交集"))
        {
            // For example, "奇,大" is shown as 奇 and 大 on two lines.
            value1=   value1.replace(",","\n");
        }

        tongJiHolder.ds_k3_item_one_column_tv.setText(value1);
        tongJiHolder.ds_k3_item_two_column_tv.setText(value2);
        tongJiHolder.ds_k3_item_three_column_tv.setText(value3);
        tongJiHolder.ds_k3_item_four_column_tv.setText(value4);
        tongJiHolder.ds_k3_item_five_column_tv.setText(value5);
        tongJiHolder.ds_k3_item_six_column_tv.setText(value6);
        // An empty value7 leaves the seventh column's text untouched; setWichColumnIsVisible
        // decides separately whether that column shows.
        if (!TextUtils.isEmpty(value7)) {
            tongJiHolder.ds_k3_item_seven_column_tv.setText(value7);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // keyAt works here because header keys were added in ascending order, so index and
            // position match.
            return mHeaderViewIDs.keyAt(position);
        }
        if (isFooterViewPos(position)) {
            //类型是每次新增item的时候设置
            return mFootViewIDs.keyAt(position - getHeadersCount() - resultList.size());
        }

        // Example: 2 headers, 5 rows and 1 footer give a count of 8, so position 6 is the last
        // row. An empty list never reaches here, because the computed position is a header.
        if (position == getItemCount() - getFootersCount() - 1) {//最后一条独立布局
            return Last_Item;
        } else {
            return Normal_Item;
        }
    }

    //当前显示在列表上的集合
    @Override
    public int getItemCount() {
        // Headers, footers and rows all count as items; footers stay in the count even when the
        // list is empty.
        return getHeadersCount() + getFootersCount() + resultList.size();
    }

    public TongJiItemCeilingViewHolder getTongJiItemCeilingViewHolder(){
        // May be null until the ceiling header has been created.
        return tongJiItemCeilingViewHolder;
    }

    /**
     * Both row layouts share this holder, so k3n_tongji_item and k3n_tongji_item_last must both
     * contain every id looked up here.
     */
    public class TongJiItemViewHolder extends RecyclerView.ViewHolder {
        private final AutofitTextView ds_k3_item_one_column_tv;
        private final AutofitTextView ds_k3_item_two_column_tv;
        private final AutofitTextView ds_k3_item_three_column_tv;
        private final AutofitTextView ds_k3_item_four_column_tv;
        private final AutofitTextView ds_k3_item_five_column_tv;
        private final AutofitTextView ds_k3_item_six_column_tv;
        private final AutofitTextView ds_k3_item_seven_column_tv;
        private final AutofitTextView ds_k3_item_eight_column_tv;
        private ImageView ds_k3_item_one_column_iv;
        private View ds_k3_item_seven_column_line;
        /**
         * Row container whose selected state shows the stripe set in onBindViewHolder.
         */
        private LinearLayout k3n_tongji_item;

        public TongJiItemViewHolder(View itemView) {
            super(itemView);
            ds_k3_item_one_column_tv = (AutofitTextView) itemView.findViewById(R.id.ds_k3_item_one_column_tv);
            ds_k3_item_two_column_tv = (AutofitTextView) itemView.findViewById(R.id.ds_k3_item_two_column_tv);
            ds_k3_item_three_column_tv = (AutofitTextView) itemView.findViewById(R.id.ds_k3_item_three_column_tv);
            ds_k3_item_four_column_tv = (AutofitTextView) itemView.findViewById(R.id.ds_k3_item_four_column_tv);
            ds_k3_item_five_column_tv = (AutofitTextView) itemView.findViewById(R.id.ds_k3_item_five_column_tv);
            ds_k3_item_six_column_tv = (AutofitTextView) itemView.findViewById(R.id.ds_k3_item_six_column_tv);
            ds_k3_item_seven_column_tv = (AutofitTextView) itemView.findViewById(R.id.ds_k3_item_seven_column_tv);
            ds_k3_item_eight_column_tv = (AutofitTextView) itemView.findViewById(R.id.ds_k3_item_eight_column_tv);
            ds_k3_item_one_column_iv = (ImageView) itemView.findViewById(R.id.ds_k3_item_one_column_iv);
            ds_k3_item_seven_column_line = itemView.findViewById(R.id.ds_k3_item_seven_column_line);
            k3n_tongji_item = (LinearLayout) itemView.findViewById(R.id.k3n_tongji_item);
        }

        /**
         * Needs the ceiling holder to exist. In RYJM mode the seventh column shows when tab index
         * 0 is 1 or tab index 1 is 0, and is hidden otherwise.
         */
        public void setWichColumnIsVisible(){
            if(isShowRYJM){//热冷或仓位显示
                int[] t=tongJiItemCeilingViewHolder.getTabIndex();
                if(t[0]==1){
                    ds_k3_item_seven_column_tv.setVisibility(View.VISIBLE);
                    ds_k3_item_seven_column_line.setVisibility(View.VISIBLE);
                }else if(t[1]==0){
                    ds_k3_item_seven_column_tv.setVisibility(View.VISIBLE);
                    ds_k3_item_seven_column_line.setVisibility(View.VISIBLE);
                }else{
                    ds_k3_item_seven_column_tv.setVisibility(View.GONE);
                    ds_k3_item_seven_column_line.setVisibility(View.GONE);
                }
            }else{//非热冷显示
                ds_k3_item_seven_column_tv.setVisibility(View.GONE);
                ds_k3_item_seven_column_line.setVisibility(View.GONE);
            }
        }

    }

    public void removeItemClickListener(){
        // All click paths check for null, so clearing this only stops callbacks.
        this.onItemClickListener=null;
    }
    //点击事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for the adapter's three kinds of tap; the adapter does no loading or navigation
     * itself.
     */
    public interface OnItemClickListener {
        //走势详情
        void lookTrend(View v, DSK3_TongJiXiangQing_Data_Bean data_bean);
        //切换期数
        void clickWhichButton(int showWhichHeaderButton, View v,CheckBox checkBox,boolean isSelect);
        //查看更多
        void looMore(View v);
    }

    /**
     * Both start at 0 until setWhichTab is called.
     */
    private int ryjmWhich;
    private int tabWhich;

    //加载更多pFooter
    public class TongJiLookMoreFooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private Button k3n_tj_lookmore;

        public TongJiLookMoreFooterViewHolder(View itemView) {
            super(itemView);
            k3n_tj_lookmore=(Button) itemView.findViewById(R.id.k3n_tj_lookmore);
            // The holder is its own listener, so the tap is only forwarded.
            k3n_tj_lookmore.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(onItemClickListener!=null){
                // Forwarded only if a listener is set; otherwise the tap does nothing.
                onItemClickListener.looMore(v);
            }
        }
    }

    //空页面pFooter
    public class TongJiNoDataFooterViewHolder extends RecyclerView.ViewHolder{

        /**
         * Shows its layout only; nothing is bound.
         */
        public TongJiNoDataFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    //加载headerOne 包括查看期数切换按钮，和当前期展示是否自带切换
    public class TongJiItemHeaderOneViewHolder extends RecyclerView.ViewHolder{
        /**
         * Checkbox for checking today's draws. It is only ever changed in code, while its
         * surrounding row takes the taps.
         */
        private CheckBox k3n_tj_headone_isselect_today;
        private LinearLayout k3n_tj_headone_isselect_today_ll;
        private Button k3n_tj_headone_today,k3n_tj_headone_twoday,k3n_tj_headone_threeday,k3n_tj_headone_100,
        k3n_tj_headone_200,k3n_tj_headone_300,k3n_tj_headone_custom;
        /**
         * Built from Button fields that are still null at this point. The constructor fills the
         * slots by index, so the array, not those fields, holds the buttons.
         */
        private Button[] headerOneButtons = {
                k3n_tj_headone_today,k3n_tj_headone_twoday,k3n_tj_headone_threeday,k3n_tj_headone_100,
                k3n_tj_headone_200,k3n_tj_headone_300,k3n_tj_headone_custom
        };
        private final MyClickListener myClickListener;

        public View itemView;

        public TongJiItemHeaderOneViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            // The fragment is given the header view before the buttons are looked up.
            analysisBaseFragment.initKJView(itemView);
            // 设置开奖数据
            analysisBaseFragment.setKjData(analysisBaseFragment.getSharedPreferencesString("dsk3pc"), UILApplication.getContext(),
                    analysisBaseFragment.tv_kjdata);
            analysisBaseFragment.initListenIssue();

            k3n_tj_headone_isselect_today=(CheckBox) itemView.findViewById(R.id.k3n_tj_headone_isselect_today);
            k3n_tj_headone_isselect_today_ll=(LinearLayout) itemView.findViewById(R.id.k3n_tj_headone_isselect_today_ll);
            headerOneButtons[0]=(Button) itemView.findViewById(R.id.k3n_tj_headone_today);
            headerOneButtons[1]=(Button) itemView.findViewById(R.id.k3n_tj_headone_twoday);
            headerOneButtons[2]=(Button) itemView.findViewById(R.id.k3n_tj_headone_threeday);
            headerOneButtons[3]=(Button) itemView.findViewById(R.id.k3n_tj_headone_100);
            headerOneButtons[4]=(Button) itemView.findViewById(R.id.k3n_tj_headone_200);
            headerOneButtons[5]=(Button) itemView.findViewById(R.id.k3n_tj_headone_300);
            headerOneButtons[6]=(Button) itemView.findViewById(R.id.k3n_tj_headone_custom);

            myClickListener=new MyClickListener();
            headerOneButtons[0].setOnClickListener(myClickListener);
            headerOneButtons[1].setOnClickListener(myClickListener);
            headerOneButtons[2].setOnClickListener(myClickListener);
            headerOneButtons[3].setOnClickListener(myClickListener);
            headerOneButtons[4].setOnClickListener(myClickListener);
            headerOneButtons[5].setOnClickListener(myClickListener);
            headerOneButtons[6].setOnClickListener(myClickListener);

            k3n_tj_headone_isselect_today_ll.setOnClickListener(myClickListener);

            // Default selection depends on isShowRYJM at construction time: slot 6 labelled 500期,
            // or slot 3 (100 issues) with the custom label.
            if(isShowRYJM){//热冷仓位
                setSelectWhichButton(6);
                headerOneButtons[6].setText("500期");
            }else{
                //默认查询100期
                setSelectWhichButton(3);
                headerOneButtons[6].setText("自定义");
            }
        }

        /**
         * Defaults the checkbox state to checked; this only matters for the two-day and three-day
         * choices.
         */
        private void setSelectWhichButton(int which){
            setSelectWhichButton(which,true);
        }

        private void setSelectWhichButton(int which,boolean isCheck){
            // Exactly one slot ends up selected. Passing a value outside 0 to 6 leaves none
            // selected, and getLastSelectButton then falls back to slot 3.
            for(int i=0;i<headerOneButtons.length;i++){
                if(i==which){
                    headerOneButtons[i].setSelected(true);
                }else{
                    headerOneButtons[i].setSelected(false);
                }
                // These checkbox settings are inside the loop but depend only on which, so every
                // pass sets the same state.
                if (which == 0) {//今日
                    k3n_tj_headone_isselect_today.setChecked(false);
                    k3n_tj_headone_isselect_today.setEnabled(false);
                    k3n_tj_headone_isselect_today.setClickable(false);
                    k3n_tj_headone_isselect_today_ll.setClickable(false);
                }else if(which==1||which==2){//近两天或三天
                    k3n_tj_headone_isselect_today.setEnabled(false);
                    k3n_tj_headone_isselect_today.setClickable(false);
                    k3n_tj_headone_isselect_today_ll.setEnabled(true);
                    k3n_tj_headone_isselect_today_ll.setClickable(true);
                    k3n_tj_headone_isselect_today.setChecked(isCheck);
                }else{
                    k3n_tj_headone_isselect_today.setChecked(false);
                    k3n_tj_headone_isselect_today.setEnabled(false);
                    k3n_tj_headone_isselect_today.setClickable(false);
                    k3n_tj_headone_isselect_today_ll.setEnabled(false);
                    k3n_tj_headone_isselect_today_ll.setClickable(false);
                }
            }
        }

        public class MyClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // Each preset button ignores a tap when it is already selected; Custom has no such
                // check.
                switch (v.getId()) {
                    case R.id.k3n_tj_headone_today:
                        // An early return here means the listener is not called again for a period
                        // that is already showing.
                        if (headerOneButtons[Today].isSelected()) return;
                        setSelectWhichButton(Today);
                        if (null != onItemClickListener) {
                            onItemClickListener.clickWhichButton(Today, v,k3n_tj_headone_isselect_today,k3n_tj_headone_isselect_today.isChecked());
                        }
                        break;
                    case R.id.k3n_tj_headone_twoday:
                        if (headerOneButtons[Nearly_Two_Days].isSelected()) return;
                        setSelectWhichButton(Nearly_Two_Days);
                        if (null != onItemClickListener) {
                            onItemClickListener.clickWhichButton(Nearly_Two_Days, v,k3n_tj_headone_isselect_today,k3n_tj_headone_isselect_today.isChecked());
                        }
                        break;
                    case R.id.k3n_tj_headone_threeday:
                        if (headerOneButtons[Nearly_Three_Days].isSelected()) return;
                        setSelectWhichButton(Nearly_Three_Days);
                        if (null != onItemClickListener) {
                            onItemClickListener.clickWhichButton(Nearly_Three_Days, v,k3n_tj_headone_isselect_today,k3n_tj_headone_isselect_today.isChecked());
                        }
                        break;
                    case R.id.k3n_tj_headone_100:
                        if (headerOneButtons[One_Hundred_Issues].isSelected()) return;
                        setSelectWhichButton(One_Hundred_Issues);
                        if (null != onItemClickListener) {
                            onItemClickListener.clickWhichButton(One_Hundred_Issues, v,k3n_tj_headone_isselect_today,k3n_tj_headone_isselect_today.isChecked());
                        }
                        break;
                    case R.id.k3n_tj_headone_200:
                        if (headerOneButtons[Two_Hundred_Issues].isSelected()) return;
                        setSelectWhichButton(Two_Hundred_Issues);
                        if (null != onItemClickListener) {
                            onItemClickListener.clickWhichButton(Two_Hundred_Issues, v,k3n_tj_headone_isselect_today,k3n_tj_headone_isselect_today.isChecked());
                        }
                        break;
                    case R.id.k3n_tj_headone_300:
                        if (headerOneButtons[Three_Hundred_Issues].isSelected()) return;
                        setSelectWhichButton(Three_Hundred_Issues);
                        if (null != onItemClickListener) {
                            onItemClickListener.clickWhichButton(Three_Hundred_Issues, v,k3n_tj_headone_isselect_today,k3n_tj_headone_isselect_today.isChecked());
                        }
                        break;
                    case R.id.k3n_tj_headone_custom://自定义期数
                        // Every tap on Custom reaches clickWhichButton, even when it is already
                        // selected.
                        setSelectWhichButton(Custom);
                        if (onItemClickListener != null) {
                            onItemClickListener.clickWhichButton(Custom, v,k3n_tj_headone_isselect_today,k3n_tj_headone_isselect_today.isChecked());
                        }
                        break;
                    case R.id.k3n_tj_headone_isselect_today_ll:
                        // Flips the checkbox first, then reports the new state, which is the same
                        // as !now_select.
                        boolean now_select=k3n_tj_headone_isselect_today.isChecked();
                        k3n_tj_headone_isselect_today.setChecked(!now_select);
                        // Only the two-day and three-day choices report the toggle. For other
                        // choices the row is not clickable, but if a tap arrives anyway the
                        // checkbox flips without a callback.
                        if(headerOneButtons[Nearly_Two_Days].isSelected()){
                            if(onItemClickListener!=null){
                                onItemClickListener.clickWhichButton(Nearly_Two_Days, v,k3n_tj_headone_isselect_today,!now_select);
                            }
                        }else if(headerOneButtons[Nearly_Three_Days].isSelected()){
                            if(onItemClickListener!=null){
                                onItemClickListener.clickWhichButton(Nearly_Three_Days, v,k3n_tj_headone_isselect_today,!now_select);
                            }
                        }
                        break;
                }
            }



        }
    }

    //加载headerTwo 代表标题 包括标题和头部排序
    public class TongJiItemCeilingViewHolder extends RecyclerView.ViewHolder{

        /**
         * Built once, with the isShowRYJM and quota values that are current when the holder is
         * created.
         */
        private TongJi_Celling_Manage tongJi_celling_manage;

        public TongJiItemCeilingViewHolder(View itemView) {
            super(itemView);
            // THIS_CELL_IS_ITEM tells the manager the cell sits inside the list.
            tongJi_celling_manage=new TongJi_Celling_Manage(itemView,isShowRYJM,quota,TongJi_Celling_Manage.THIS_CELL_IS_ITEM);
        }

        public void setColumnIsASC(int which,boolean isASC){
            // Passing -1 and false clears the sort, as setResultList does.
            tongJi_celling_manage.setColumnIsASC(which,isASC);
        }

        public int[] getTabIndex(){
            // Index 0 and index 1 of this array decide whether the seventh column shows in
            // setWichColumnIsVisible.
            return tongJi_celling_manage.getTabIndex();
        }

        public TongJi_Celling_Manage getTongJiCellingManage(){
            return tongJi_celling_manage;
        }
    }
}
