/*
 * Drives a statistics table header made of an optional top tab row (shown only when isShowRYJM is
 * set), a second tab row with indexes 0 and 1, and eight column cells whose titles and sort icons
 * it redraws. The constructor binds every view from the given root and attaches one shared click
 * listener, then resets everything through setHeaderTwoChange. Clicks change the tab indexes, the
 * per-column ascending flags and the isNeedToSortUI string, redraw the header, and report to the
 * registered OnHeaderTwoClickListener together with topViewFlag. Outside code can drive the same
 * state through clickTabRYJM, clickTabNormal and setColumSort. A sort choice survives a switch of
 * the second tab only through isNeedToSortUI.
 */
package com.selsalio.client.analysis.k3.tongji.k3n.adapters;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.analysis.view.AutofitTextView;

public class TongJi_Celling_Manage {

    /**
     * These two values are only passed back through the listener callbacks, so a receiver can tell
     * which header raised the event.
     */
    public static final int THIS_CELL_IS_ITEM = 0;
    public static final int THIS_CELL_IS_IN_FTAGMENT = 1;

    /**
     * The constructor always overwrites this default with its topViewFlag argument.
     */
    private int topViewFlag = THIS_CELL_IS_ITEM;

    /**
     * Set in setQuota; it decides which title arrays setHeaderTwoTitles picks and whether the top
     * tab row and its divider are visible.
     */
    private boolean isShowRYJM; //是否是热遗漏与冷号的 结构
    private final MyItemClickListerner myItemClickListerner; //点击事件
    private OnHeaderTwoClickListener onHeaderTwoClickListener; //监听
    private LinearLayout ds_k3_header_one_column_ll;
    private LinearLayout ds_k3_header_two_column_ll;
    private LinearLayout ds_k3_header_three_column_ll;
    private LinearLayout ds_k3_header_four_column_ll;
    private LinearLayout ds_k3_header_five_column_ll;
    private LinearLayout ds_k3_header_six_column_ll;
    private LinearLayout ds_k3_header_seven_column_ll;
    private LinearLayout ds_k3_header_eight_column_ll;

    private TextView ds_k3_header_one_column_tv;
    private TextView ds_k3_header_two_column_tv;
    private TextView ds_k3_header_three_column_tv;
    private TextView ds_k3_header_four_column_tv;
    private TextView ds_k3_header_five_column_tv;
    private TextView ds_k3_header_six_column_tv;
    private TextView ds_k3_header_seven_column_tv;
    private TextView ds_k3_header_eight_column_tv;

    private ImageView ds_k3_header_one_column_iv;
    private ImageView ds_k3_header_two_column_iv;
    private ImageView ds_k3_header_three_column_iv;
    private ImageView ds_k3_header_four_column_iv;
    private ImageView ds_k3_header_five_column_iv;
    private ImageView ds_k3_header_six_column_iv;
    private ImageView ds_k3_header_seven_column_iv;
    private ImageView ds_k3_header_eight_column_iv;

    /**
     * setQuota replaces slot 0 of each title array with the quota text. A six-entry array leaves
     * header column 6 hidden, and a seven-entry array shows it.
     */
    private final String[] normalYLTitles = {"", "当前\n遗漏", "理论\n周期", "上次\n遗漏", "最大\n遗漏", "平均\n遗漏"};// XX遗漏
    private final String[] normalCSTitles = {"", "出现\n次数", "理论\n次数", "次数\n偏差", "出现\n概率", "理论\n概率"};//最近XX期
    private final String[] ryjm_YLTitles = {"", "当前\n遗漏", "理论\n周期", "上次\n遗漏", "上上次\n遗漏", "最大\n遗漏", "平均\n遗漏"};// 热遗漏
    /**
     * The title at index 2 spans three lines, which is why the constructor gives text column 2
     * setMaxLines(3).
     */
    private final String[] rryjm_CSTitles = {"", "出现\n次数", "近1个\n理论周\n期次数", "理论\n次数", "次数\n偏差", "出现\n概率", "理论\n概率"};

    /**
     * The slots start as null, and the constructor fills each one by findViewById with the id at
     * the same index of the matching id array. Each view array and its id array must keep the same
     * length and order.
     */
    private LinearLayout[] ds_k3_header_ll_column_views = {ds_k3_header_one_column_ll, ds_k3_header_two_column_ll, ds_k3_header_three_column_ll, ds_k3_header_four_column_ll, ds_k3_header_five_column_ll, ds_k3_header_six_column_ll, ds_k3_header_seven_column_ll, ds_k3_header_eight_column_ll};
    private int[] ds_k3_header_ll_columns_ids = {R.id.ds_k3_header_one_column_ll, R.id.ds_k3_header_two_column_ll, R.id.ds_k3_header_three_column_ll, R.id.ds_k3_header_four_column_ll, R.id.ds_k3_header_five_column_ll, R.id.ds_k3_header_six_column_ll, R.id.ds_k3_header_seven_column_ll, R.id.ds_k3_header_eight_column_ll};
    private TextView[] ds_k3_header_tv_columns_views = {ds_k3_header_one_column_tv, ds_k3_header_two_column_tv, ds_k3_header_three_column_tv, ds_k3_header_four_column_tv, ds_k3_header_five_column_tv, ds_k3_header_six_column_tv, ds_k3_header_seven_column_tv, ds_k3_header_eight_column_tv};
    private int[] ds_k3_header_tv_columns_ids = {R.id.ds_k3_header_one_column_tv, R.id.ds_k3_header_two_column_tv, R.id.ds_k3_header_three_column_tv, R.id.ds_k3_header_four_column_tv, R.id.ds_k3_header_five_column_tv, R.id.ds_k3_header_six_column_tv, R.id.ds_k3_header_seven_column_tv, R.id.ds_k3_header_eight_column_tv};
    private ImageView[] ds_k3_header_iv_columns_views = {ds_k3_header_one_column_iv, ds_k3_header_two_column_iv, ds_k3_header_three_column_iv, ds_k3_header_four_column_iv, ds_k3_header_five_column_iv, ds_k3_header_six_column_iv, ds_k3_header_seven_column_iv, ds_k3_header_eight_column_iv};
    private int[] ds_k3_header_iv_columns_ids = {R.id.ds_k3_header_one_column_iv, R.id.ds_k3_header_two_column_iv, R.id.ds_k3_header_three_column_iv, R.id.ds_k3_header_four_column_iv, R.id.ds_k3_header_five_column_iv, R.id.ds_k3_header_six_column_iv, R.id.ds_k3_header_seven_column_iv, R.id.ds_k3_header_eight_column_iv};

    private boolean columnTwoIsAsc;
    private boolean columnThreeIsAsc;
    private boolean columnFourIsAsc;
    private boolean columnFiveIsAsc;
    private boolean columnSixIsAsc;
    private boolean columnSevenIsAsc;

    /**
     * Ascending flags for the sortable header columns 1 to 6. columnIsAscs[k] belongs to header
     * column k+1, and every flag starts false.
     */
    private boolean[] columnIsAscs = {columnTwoIsAsc, columnThreeIsAsc, columnFourIsAsc, columnFiveIsAsc, columnSixIsAsc, columnSevenIsAsc};

    /**
     * 0 or 1: the selected top tab.
     */
    private int ryjm_TabIndex = 0;
    private int normal_TabIndex = 0; //0--遗漏 1--次数
    /**
     * Example: "1-4-false" means column 4 sorted with flag false while the second tab was 1.
     * clickTabNormal compares the prefix with the tab being shown.
     */
    private String isNeedToSortUI = "";// 格式：normal_TabIndex-列-排序方向，空表示无排序
    private LinearLayout k3n_tj_is_ryjm_ll;
    private TextView k3n_tj_is_ryjm_tv_yilou;
    private ImageView k3n_tj_is_ryjm_iv_yilou;
    private TextView k3n_tj_is_ryjm_tv_yilou_gz;
    private ImageView k3n_tj_is_ryjm_iv_yilou_gz;
    private View k3n_headertwo_xian;//热遗漏与冷号的线
    private TextView k3n_tj_tv_yilou;// 遗漏
    private ImageView k3n_tj_iv_yilou;
    private TextView k3n_tj_tv_cishu; //次数
    private ImageView k3n_tj_iv_cishu;

    /**
     * 配置表头
     *
     * @param rootview
     */
    public TongJi_Celling_Manage(View rootview, boolean isShowRYJM, String quota, int topViewFlag) {
        this.topViewFlag = topViewFlag;
        // These lookups must come before the setHeaderTwoChange call at the end, which reads these
        // views.
        k3n_tj_is_ryjm_ll = (LinearLayout) rootview.findViewById(R.id.k3n_tj_is_ryjm_ll);
        k3n_tj_is_ryjm_tv_yilou = (TextView) rootview.findViewById(R.id.k3n_tj_is_ryjm_tv_yilou);
        k3n_tj_is_ryjm_iv_yilou = (ImageView) rootview.findViewById(R.id.k3n_tj_is_ryjm_iv_yilou);
        k3n_tj_is_ryjm_tv_yilou_gz = (TextView) rootview.findViewById(R.id.k3n_tj_is_ryjm_tv_yilou_gz);
        k3n_tj_is_ryjm_iv_yilou_gz = (ImageView) rootview.findViewById(R.id.k3n_tj_is_ryjm_iv_yilou_gz);
        k3n_headertwo_xian = rootview.findViewById(R.id.k3n_headertwo_xian);
        k3n_tj_tv_yilou = (TextView) rootview.findViewById(R.id.k3n_tj_tv_yilou);
        k3n_tj_iv_yilou = (ImageView) rootview.findViewById(R.id.k3n_tj_iv_yilou);
        k3n_tj_tv_cishu = (TextView) rootview.findViewById(R.id.k3n_tj_tv_cishu);
        k3n_tj_iv_cishu = (ImageView) rootview.findViewById(R.id.k3n_tj_iv_cishu);


        // One instance serves every clickable view and dispatches on the view id.
        myItemClickListerner = new MyItemClickListerner();

        // rootview must contain all eight column ids. A missing id gives null from findViewById,
        // and the setOnClickListener call then fails.
        for (int i = 0; i < ds_k3_header_ll_column_views.length; i++) {
            ds_k3_header_ll_column_views[i] = (LinearLayout) rootview.findViewById(ds_k3_header_ll_columns_ids[i]);
            ds_k3_header_ll_column_views[i].setOnClickListener(myItemClickListerner);
        }

        for (int i = 0; i < ds_k3_header_tv_columns_views.length; i++) {
            // Column 0 shows the quota as a plain TextView. Column 2 allows three lines for the
            // three-line title, and the other columns are AutofitTextView limited to two lines.
            if (i == 2) {
                ds_k3_header_tv_columns_views[i] = (AutofitTextView) rootview.findViewById(ds_k3_header_tv_columns_ids[i]);
                ds_k3_header_tv_columns_views[i].setMaxLines(3);
            } else if (i == 0) {
                ds_k3_header_tv_columns_views[i] = (TextView) rootview.findViewById(ds_k3_header_tv_columns_ids[i]);
            } else {
                ds_k3_header_tv_columns_views[i] = (AutofitTextView) rootview.findViewById(ds_k3_header_tv_columns_ids[i]);
                ds_k3_header_tv_columns_views[i].setMaxLines(2);
            }
        }

        // The sort icons, indexed like the header columns and redrawn by setColumnIsASC.
        for (int i = 0; i < ds_k3_header_iv_columns_views.length; i++) {
            ds_k3_header_iv_columns_views[i] = (ImageView) rootview.findViewById(ds_k3_header_iv_columns_ids[i]);
        }
        k3n_tj_is_ryjm_tv_yilou.setOnClickListener(myItemClickListerner);
        k3n_tj_is_ryjm_tv_yilou_gz.setOnClickListener(myItemClickListerner);
        k3n_tj_tv_yilou.setOnClickListener(myItemClickListerner);
        k3n_tj_tv_cishu.setOnClickListener(myItemClickListerner);
        // Leaves both tabs at 0 with no sort shown, the quota in column 0, and the top row visible
        // only if isShowRYJM.
        setHeaderTwoChange(quota, isShowRYJM);
    }


    /**
     * 点击热遗漏Tab
     */
    private void setOnClickRYJMTab(int ryjm_tabIndex) {
        // Only recolors: tab 0 highlights the first label and shows its indicator, tab 1 swaps
        // both. ryjm_TabIndex is not stored here.
        k3n_tj_is_ryjm_tv_yilou.setTextColor(ryjm_tabIndex == 0 ? UILApplication.getResColor(R.color.c_132485) : UILApplication.getResColor(R.color.c_6471D6));
        k3n_tj_is_ryjm_tv_yilou_gz.setTextColor(ryjm_tabIndex == 0 ? UILApplication.getResColor(R.color.c_6471D6) : UILApplication.getResColor(R.color.c_132485));
        k3n_tj_is_ryjm_iv_yilou.setVisibility(ryjm_tabIndex == 0 ? View.VISIBLE : View.GONE);
        k3n_tj_is_ryjm_iv_yilou_gz.setVisibility(ryjm_tabIndex == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 点击正常Tab
     */
    private void setOnClickNormalTab(int normal_tabIndex) {
        // Same pattern for the second row; normal_TabIndex is not stored here.
        k3n_tj_tv_yilou.setTextColor(normal_tabIndex == 0 ? UILApplication.getResColor(R.color.c_cc152d) : UILApplication.getResColor(R.color.c_132485));
        k3n_tj_tv_cishu.setTextColor(normal_tabIndex == 0 ? UILApplication.getResColor(R.color.c_132485) : UILApplication.getResColor(R.color.c_cc152d));
        k3n_tj_iv_yilou.setVisibility(normal_tabIndex == 0 ? View.VISIBLE : View.GONE);
        k3n_tj_iv_cishu.setVisibility(normal_tabIndex == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化其它列正逆序
     */
    private void iniOtherColumnASC(int choseColumn) {
        // choseColumn is a flag index, that is the header column minus one. A negative or
        // out-of-range value clears every flag.
        for (int i = 0; i < columnIsAscs.length; i++) {
            if (i != choseColumn) {
                columnIsAscs[i] = false;
            }
        }
    }

    /**
     * 设置某列排序样式
     *
     * @param column
     * @param isAsc
     */
    public void setColumnIsASC(int column, boolean isAsc) {
        // column is a header index 0 to 7. That icon is picked from isAsc and every other icon is
        // reset to neutral, so -1 clears them all. Example: setColumnIsASC(3, true) sets view 3 to
        // data_sort_des and the other seven to data_sort_nor.
        for (int i = 0; i < ds_k3_header_iv_columns_views.length; i++) {
            if (i == column) {
                if (isAsc) {
                    ds_k3_header_iv_columns_views[i].setImageResource(R.drawable.data_sort_des);
                } else {
                    ds_k3_header_iv_columns_views[i].setImageResource(R.drawable.data_sort_asc);
                }
            } else {
                ds_k3_header_iv_columns_views[i].setImageResource(R.drawable.data_sort_nor);
            }
        }
    }

    /**
     * 根据Tab的选择更新列名
     */
    public void setHeaderTwoTitles(int ryjmTabIndex, int normalTabIndex) {
        // Without the top row, the titles follow normalTabIndex only and column 6 stays hidden.
        // With it, only top tab 0 combined with second tab 1 hides column 6 and uses the six count
        // titles. Every other combination shows seven titles.
        if (isShowRYJM) {
            if (ryjmTabIndex == 0) {
                if (normalTabIndex == 0) {
                    ds_k3_header_ll_column_views[6].setVisibility(View.VISIBLE);
                    setTVColumnsText(ryjm_YLTitles);
                } else {
                    ds_k3_header_ll_column_views[6].setVisibility(View.GONE);
                    setTVColumnsText(normalCSTitles);
                }
            } else {
                ds_k3_header_ll_column_views[6].setVisibility(View.VISIBLE);
                if (normalTabIndex == 0) {
                    setTVColumnsText(ryjm_YLTitles);
                } else {
                    setTVColumnsText(rryjm_CSTitles);
                }
            }
        } else {
            ds_k3_header_ll_column_views[6].setVisibility(View.GONE);
            if (normalTabIndex == 0) {
                setTVColumnsText(normalYLTitles);
            } else {
                setTVColumnsText(normalCSTitles);
            }
        }
    }

    /**
     * 更新列名
     */
    private void setTVColumnsText(String[] titles) {
        // Writes only titles.length cells, so column 7 is never written here. When six titles are
        // used, column 6 keeps its old text but is hidden by the caller.
        for (int i = 0; i < titles.length; i++) {
            ds_k3_header_tv_columns_views[i].setText(titles[i]);
        }
    }

    /*** 获取当前部分Tab的选择状态 0--false(遗漏) 1-- true(次数)*/
    public int[] getTabIndex() {
        // A new array on each call: [top tab, second tab].
        return new int[]{ryjm_TabIndex, normal_TabIndex};
    }

    /**
     * 注册一个监听器，供外部需要知道排序状态以及更新UI
     */
    public void setOnHeaderTwoClickListener(OnHeaderTwoClickListener onHeaderTwoClickListener) {
        this.onHeaderTwoClickListener = onHeaderTwoClickListener;
    }


    /**
     * Lets the owner put back a saved sort string. It is passed to clickTabNormal when the second
     * tab row is clicked.
     */
    public void setIsNeedToSortUI(String isNeedToSortUI) {
        this.isNeedToSortUI = isNeedToSortUI;
    }

    /**
     * 点击RYJM的Tab由外部触发
     *
     * @param ryjm_TabIndex
     * @param normal_TabIndex
     */
    public void clickTabRYJM(int ryjm_TabIndex, int normal_TabIndex) {
        // Stores both indexes, redraws both tab rows and the titles, and clears every sort icon.
        // It leaves isNeedToSortUI and columnIsAscs unchanged and does not notify the listener.
        this.ryjm_TabIndex = ryjm_TabIndex;
        this.normal_TabIndex = normal_TabIndex;
        setOnClickRYJMTab(ryjm_TabIndex);
        setOnClickNormalTab(normal_TabIndex);
        setHeaderTwoTitles(ryjm_TabIndex, normal_TabIndex);
        setColumnIsASC(-1, false);
    }

    /**
     * 点击正常的Tab由外部触发
     */
    public void clickTabNormal(int ryjm_TabIndex, int normal_TabIndex, String isODE) {

        this.normal_TabIndex = normal_TabIndex;
        this.ryjm_TabIndex = ryjm_TabIndex;
        setOnClickNormalTab(normal_TabIndex);
        setHeaderTwoTitles(ryjm_TabIndex, normal_TabIndex);
        // The icon is restored only if the saved sort belongs to the tab now shown. Example:
        // "1-4-false" with tab 1 splits into ["1","4","false"] and gives setColumnIsASC(4, false);
        // with tab 0 the prefix does not match, so all icons turn neutral. The top row is not
        // redrawn here.
        if (!TextUtils.isEmpty(isODE) && isODE.startsWith("" + normal_TabIndex)) {
            Log.e("Man", isODE);
            setColumnIsASC(Integer.parseInt(isODE.split("-")[1]), Boolean.parseBoolean(isODE.split("-")[2]));
        } else {
            setColumnIsASC(-1, false);
        }
    }

    /**
     * 设置某列的排序
     */
    public void setColumSort(int column, boolean isAsc) {
        // column-1 maps the header column to its flag. For column 3 it keeps columnIsAscs[2] and
        // clears the rest, so the next click on another column starts from false. For -1 it passes
        // -2 and clears every flag.
        iniOtherColumnASC(column -1); //初始化其它列的正逆
        setColumnIsASC(column, isAsc);
    }


    /**
     * 设置项目
     */
    private void setQuota(String quota, boolean isShowRYJM) {
        // Resets both indexes without redrawing; setHeaderTwoChange redraws right after.
        this.ryjm_TabIndex = 0;
        this.normal_TabIndex = 0;
        this.isShowRYJM = isShowRYJM;
        // The arrays are final, but their contents can change, so each new quota overwrites slot 0
        // of all four.
        normalYLTitles[0] = quota;
        normalCSTitles[0] = quota;
        ryjm_YLTitles[0] = quota;
        rryjm_CSTitles[0] = quota;
        if (ds_k3_header_tv_columns_views[0] != null) {
            ds_k3_header_tv_columns_views[0].setText(quota);
        }
        // The top tab row and its divider are shown only when isShowRYJM is set.
        if (isShowRYJM) {
            k3n_tj_is_ryjm_ll.setVisibility(View.VISIBLE);
            k3n_headertwo_xian.setVisibility(View.VISIBLE);
        } else {
            k3n_tj_is_ryjm_ll.setVisibility(View.GONE);
            k3n_headertwo_xian.setVisibility(View.GONE);
        }
    }

    /**
     * 恢复初始状态
     */
    public void setHeaderTwoChange(String quota, boolean isShowRYJM) {
        // setQuota must run first because setHeaderTwoTitles reads the isShowRYJM it stores.
        setQuota(quota, isShowRYJM);
        setOnClickRYJMTab(0);
        setOnClickNormalTab(0);
        setColumnIsASC(-1, false);
        setHeaderTwoTitles(0, 0);
    }

    /**
     * 接口：回调监听
     */
    public interface OnHeaderTwoClickListener {
        /*** 选择Tab */
        void onSelectWhich(int topViewFlag, boolean isShowRYJM, int ryjmIndex, int cell2Index, String isODE);

        /*** 某列排序 */
        void onSortWhcihColumn(int topViewFlag, boolean isShowRYJM, int ryjmIndex, int cell2Index, int column, boolean isAsc);
    }


    /**
     * 点击事件
     */
    public class MyItemClickListerner implements View.OnClickListener {

        /**
         * Column clicks toggle that column's flag, report the column and direction, redraw the
         * icons and record isNeedToSortUI. Tab clicks change the indexes and redraw.
         */
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ds_k3_header_one_column_ll:
                    // The first column clears sorting. After the toggle, setColumSort(-1, false)
                    // resets every flag including [0] and every icon, the listener gets column -1,
                    // and the saved string is emptied.
                    columnIsAscs[0] = !columnIsAscs[0];
                    setColumSort(-1, false);
                    if (onHeaderTwoClickListener != null) {
                        onHeaderTwoClickListener.onSortWhcihColumn(topViewFlag, isShowRYJM, ryjm_TabIndex, normal_TabIndex, -1, false);
                    }
                    isNeedToSortUI = "";
                    break;
                case R.id.ds_k3_header_two_column_ll:
                    // Example with the second tab at 0: the first click flips false to true, the
                    // listener gets (1, true), icon 1 changes and isNeedToSortUI becomes
                    // "0-1-true". A second click gives false and "0-1-false". For column clicks
                    // the listener runs before the icons change.
                    columnIsAscs[0] = !columnIsAscs[0];
                    if (onHeaderTwoClickListener != null) {
                        onHeaderTwoClickListener.onSortWhcihColumn(topViewFlag, isShowRYJM, ryjm_TabIndex, normal_TabIndex, 1, columnIsAscs[0]);
                    }
                    setColumSort(1, columnIsAscs[0]);
                    isNeedToSortUI = normal_TabIndex + "-1-" + columnIsAscs[0];
                    break;
                case R.id.ds_k3_header_three_column_ll:
                    columnIsAscs[1] = !columnIsAscs[1];
                    if (onHeaderTwoClickListener != null) {
                        onHeaderTwoClickListener.onSortWhcihColumn(topViewFlag, isShowRYJM, ryjm_TabIndex, normal_TabIndex, 2, columnIsAscs[1]);
                    }
                    setColumSort(2, columnIsAscs[1]);
                    isNeedToSortUI = normal_TabIndex + "-2-" + columnIsAscs[1];
                    break;
                case R.id.ds_k3_header_four_column_ll:
                    columnIsAscs[2] = !columnIsAscs[2];
                    if (onHeaderTwoClickListener != null) {
                        onHeaderTwoClickListener.onSortWhcihColumn(topViewFlag, isShowRYJM, ryjm_TabIndex, normal_TabIndex, 3, columnIsAscs[2]);
                    }
                    setColumSort(3, columnIsAscs[2]);
                    isNeedToSortUI = normal_TabIndex + "-3-" + columnIsAscs[2];
                    break;
                case R.id.ds_k3_header_five_column_ll:
                    columnIsAscs[3] = !columnIsAscs[3];
                    if (onHeaderTwoClickListener != null) {
                        onHeaderTwoClickListener.onSortWhcihColumn(topViewFlag, isShowRYJM, ryjm_TabIndex, normal_TabIndex, 4, columnIsAscs[3]);
                    }
                    setColumSort(4, columnIsAscs[3]);
                    isNeedToSortUI = normal_TabIndex + "-4-" + columnIsAscs[3];
                    break;
                case R.id.ds_k3_header_six_column_ll:
                    columnIsAscs[4] = !columnIsAscs[4];
                    if (onHeaderTwoClickListener != null) {
                        onHeaderTwoClickListener.onSortWhcihColumn(topViewFlag, isShowRYJM, ryjm_TabIndex, normal_TabIndex, 5, columnIsAscs[4]);
                    }
                    setColumSort(5, columnIsAscs[4]);
                    isNeedToSortUI = normal_TabIndex + "-5-" + columnIsAscs[4];
                    break;
                case R.id.ds_k3_header_seven_column_ll:
                    columnIsAscs[5] = !columnIsAscs[5];
                    if (onHeaderTwoClickListener != null) {
                        onHeaderTwoClickListener.onSortWhcihColumn(topViewFlag, isShowRYJM, ryjm_TabIndex, normal_TabIndex, 6, columnIsAscs[5]);
                    }
                    setColumSort(6, columnIsAscs[5]);
                    isNeedToSortUI = normal_TabIndex + "-6-" + columnIsAscs[5];
                    break;

                // Picking a top tab resets the second tab to 0 and drops the saved sort, so no
                // icon is restored. The listener runs before the redraw, and its ryjmIndex comes
                // from the literal 0 while the field itself is set by clickTabRYJM.
                case R.id.k3n_tj_is_ryjm_tv_yilou:
                    normal_TabIndex = 0;
                    isNeedToSortUI = "";
                    if (onHeaderTwoClickListener != null) {
                        onHeaderTwoClickListener.onSelectWhich(topViewFlag, isShowRYJM, 0, normal_TabIndex, isNeedToSortUI);
                    }
                    clickTabRYJM(0, normal_TabIndex);
                    break;
                case R.id.k3n_tj_is_ryjm_tv_yilou_gz:
                    normal_TabIndex = 0;
                    isNeedToSortUI = "";
                    if (onHeaderTwoClickListener != null) {
                        onHeaderTwoClickListener.onSelectWhich(topViewFlag, isShowRYJM, 1, normal_TabIndex, isNeedToSortUI);
                    }
                    clickTabRYJM(1, normal_TabIndex);
                    break;

                // clickTabNormal runs first, so normal_TabIndex is already 0 when the listener
                // reads it. A saved sort whose prefix is "0" reappears.
                case R.id.k3n_tj_tv_yilou://遗漏
                    clickTabNormal(ryjm_TabIndex, 0, isNeedToSortUI);
                    if (onHeaderTwoClickListener != null) {
                        onHeaderTwoClickListener.onSelectWhich(topViewFlag, isShowRYJM, ryjm_TabIndex, normal_TabIndex, isNeedToSortUI);
                    }
                    break;
                case R.id.k3n_tj_tv_cishu://次数
                    // The listener gets a literal 1 because normal_TabIndex still holds the old
                    // tab until clickTabNormal runs below.
                    if (onHeaderTwoClickListener != null) {
                        onHeaderTwoClickListener.onSelectWhich(topViewFlag, isShowRYJM, ryjm_TabIndex, 1, isNeedToSortUI);
                    }
                    clickTabNormal(ryjm_TabIndex, 1, isNeedToSortUI);
                    break;
            }
        }
    }
}
