/*
 * Shows a quick-three indicator's trend chart inside a CustomDialog, built from one shared content
 * view that is held in dlgZhiBiaoView. Each of the three createZhiBiaoQushiDialog* methods works
 * out the number list, either from the database or from the caller. It rebuilds the content view
 * when none exists or when the view's tag differs from that method's key, through the matching
 * init* method. It then shows the dialog at a fixed width. The chart is given this object as its
 * LoadDataListener, so when local or network data finish loading, setMoreData writes the
 * statistics into whichever content view is current.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.K3SQLString;
import com.selsalio.client.analysis.k3.data.K3QuShiChartsData;
import com.selsalio.client.analysis.k3.data.K3QuShiChartsData.ChartMoreData;
import com.selsalio.client.analysis.k3.qushi.K3_ChartsBase;
import com.selsalio.client.analysis.k3.qushi.K3_ChartsBase.LoadDataListener;
import com.selsalio.client.jiekou.MyDialogOnClickListener;
import com.selsalio.client.ui.CustomDialog;

import java.util.ArrayList;
import com.selsalio.client.analysis.db.DBManager;

/**
 * 快三指标走势弹窗
 */
public class DS_K3_QuShiInDlg implements LoadDataListener {
    protected DBService dbService;
    BaseActivity.BaseFragment fragment;
    LayoutInflater inflater;
    /**
     * Shared by all three dialog variants; setMoreData writes into whatever view was inflated
     * last.
     */
    View dlgZhiBiaoView;
    /**
     * The numbers charted by the current dialog; null when the database query returned no rows.
     */
    ArrayList<String> lotteryNumber = null;

    /**
     * getActivity() must be non-null here, so the fragment has to be attached before this is
     * constructed.
     */
    public DS_K3_QuShiInDlg(BaseActivity.BaseFragment fragment) {
        this.fragment = fragment;
        inflater = fragment.getActivity().getLayoutInflater();
        dbService = new DBService(fragment.getActivity());
    }

    /**
     * Wires the chart with fixed full-screen off and the indicator's miss and connect limits. The
     * chart only gets data and the three toggles only get listeners when lotteryNumber is
     * non-null; otherwise the chart is configured but left empty.
     */
    public void initViewByNumber(final View j, final ChartMoreData m, final LoadDataListener listener, final ArrayList<String> lotteryNumber, final int issueNum, final boolean isUseLocData) {
        // Tags the view with quotaCode plus quotaValue; createZhiBiaoQushiDialogByNumber
        // overwrites this tag afterwards with its own key.
        j.setTag(m.quotaCode + m.quotaValue);
        final K3_ChartsBase chartView = (K3_ChartsBase) j.findViewById(R.id.llcharts);
        chartView.setChartMoreData(m);
        chartView.loadDataListener = listener;
        chartView.setMaxMissAppear(m.maxMiss, m.maxConnect, isUseLocData);
        chartView.setCanFull(false);// 不要全屏显示的
        if (lotteryNumber != null) {
            // The first load has all three flags off, matching the unchecked cb1..cb3.
            chartView.initData(lotteryNumber, issueNum, new boolean[]{false, false, false}, isUseLocData);
            final CheckBox[] cb = new CheckBox[3];
            final int[] cbIds = {R.id.cb1, R.id.cb2, R.id.cb3};
            for (int i = 0; i < cb.length; i++) {
                cb[i] = (CheckBox) j.findViewById(cbIds[i]);
                cb[i].setTag(i + "");
                cb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton arg0,
                                                 boolean arg1) {
                        // Reads all three boxes on every change rather than just the one toggled,
                        // so the flag array always mirrors the boxes in cb1, cb2, cb3 order. The
                        // chart reloads with the issueNum captured when the view was built.
                        final boolean[] isChecked = {cb[0].isChecked(), cb[1].isChecked(), cb[2].isChecked()};
                        chartView.initData(lotteryNumber, issueNum, isChecked, isUseLocData);
                    }
                });
            }
        }
    }

    /**
     * Same setup as initViewByNumber, but it passes the start and end issue through to
     * initDataByDay and uses LinearLayouts as toggles. Each toggle's first child marks its
     * selected state.
     */
    public void initViewByDay(final View j, final ChartMoreData m,
                              final LoadDataListener listener, final ArrayList<String> lotteryNumber,
                              final String startIssue, final String endIssue,
                              final int issueNum, final boolean isUseLocData) {
        j.setTag(m.quotaCode + m.quotaValue);
        final K3_ChartsBase chartView = (K3_ChartsBase) j.findViewById(R.id.llcharts);
        chartView.setChartMoreData(m);
        chartView.loadDataListener = listener;
        chartView.setMaxMissAppear(m.maxMiss, m.maxConnect, isUseLocData);
        chartView.setCanFull(false);// 不要全屏显示的
        if (lotteryNumber != null) {
            chartView.initDataByDay(lotteryNumber, startIssue, endIssue,
                    issueNum, new boolean[]{false, false, false}, isUseLocData);
            final LinearLayout[] cb = new LinearLayout[3];
            final int[] cbIds = {R.id.cb1, R.id.cb2, R.id.cb3};
            for (int i = 0; i < cb.length; i++) {
                cb[i] = (LinearLayout) j.findViewById(cbIds[i]);
                cb[i].setTag(i);
                cb[i].setSelected(false);
                // Resets each toggle to unselected with its marker hidden, so the visible state
                // matches the all-false flags of the first load.
                cb[i].getChildAt(0).setVisibility(View.INVISIBLE);
                cb[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        long clickTime = System.currentTimeMillis();
                        // Ignores clicks within 500 ms of the last one. Constants.downtimeFra is a
                        // static value, so the window is shared with any other code that updates
                        // it.
                        if (clickTime - Constants.downtimeFra > 500) {
                            Constants.downtimeFra = clickTime;
                            // The tag holds the toggle's index as an Integer, set in the loop
                            // above, so the cast matches.
                            int position = (Integer) v1.getTag();
                            if (!cb[position].isSelected()) {//没选中
                                cb[position].setSelected(true);
                                cb[position].getChildAt(0).setVisibility(View.VISIBLE);
                            } else {//选中了
                                cb[position].setSelected(false);
                                cb[position].getChildAt(0).setVisibility(View.INVISIBLE);
                            }
                            // Flags follow cb1..cb3 order after the toggle flipped; for example,
                            // selecting only the second toggle gives {false, true, false}.
                            boolean[] isSeleced = {cb[0].isSelected(), cb[1].isSelected(), cb[2].isSelected()};
                            chartView.initDataByDay(lotteryNumber, startIssue, endIssue, issueNum, isSeleced, isUseLocData);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same as initViewByNumber except for the reload on a checkbox change below.
     */
    public void initView(final View j, final ChartMoreData m,
                         final LoadDataListener listener, final ArrayList<String> lotteryNumber,
                         final int issueNum, final boolean isUseLocData) {
        j.setTag(m.quotaCode + m.quotaValue);
        final K3_ChartsBase chartView = (K3_ChartsBase) j.findViewById(R.id.llcharts);
        chartView.setChartMoreData(m);
        chartView.loadDataListener = listener;
        chartView.setMaxMissAppear(m.maxMiss, m.maxConnect, isUseLocData);
        chartView.setCanFull(false);// 不要全屏显示的
        if (lotteryNumber != null) {
            chartView.initData(lotteryNumber, issueNum, new boolean[]{false, false, false}, isUseLocData);
            final CheckBox[] cb = new CheckBox[3];
            final int[] cbIds = {R.id.cb1, R.id.cb2, R.id.cb3};
            for (int i = 0; i < cb.length; i++) {
                cb[i] = (CheckBox) j.findViewById(cbIds[i]);
                cb[i].setTag(i + "");
                cb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton arg0,
                                                 boolean arg1) {
                        final boolean[] isChecked = {cb[0].isChecked(), cb[1].isChecked(), cb[2].isChecked()};
                        // Reloads with the issue count the chart currently holds instead of the
                        // issueNum passed in, so a count changed inside the chart survives
                        // toggling.
                        chartView.initData(lotteryNumber, chartView.getChartsIssueNum(), isChecked, isUseLocData);
                    }
                });
            }
        }
    }

    /**
     * Looks up the indicator's numbers in the K3 database, rebuilds the content view if needed,
     * then replaces the fragment's dialog with a new one and shows it.
     */
    public void createZhiBiaoQushiDialog(final ChartMoreData m, final int issueNum, final boolean isUseLocData) {
        String title = m.quotaName + "【" + m.quotaValue + "】走势";
        final ArrayList<String> zhiBiaoTouZhuNumber = getZhiBiaoTouZhuNumber(m.typeCode, m.quotaCode, m.quotaValue, m.isDanTuo);
        // If the query returns nothing, lotteryNumber is set to null.
        if (zhiBiaoTouZhuNumber != null && zhiBiaoTouZhuNumber.size() != 0) {
            // Only the first row of the result is used; it is passed to
            // IOUtils.splitsQuChongArrayList with a comma.
            lotteryNumber = IOUtils.splitsQuChongArrayList(zhiBiaoTouZhuNumber.get(0), ",", false);
        } else {
            lotteryNumber = null;
        }
        // The content view is rebuilt when none exists or its tag differs from quotaCode +
        // quotaValue + issueNum. The cast requires the tag to be a String.
        if (dlgZhiBiaoView == null || !((String) dlgZhiBiaoView.getTag()).equals(m.quotaCode + m.quotaValue + issueNum)) {
            dlgZhiBiaoView = inflater.inflate(R.layout.ds_k3_qushi_zbl_dialog_view, null);
            initView(dlgZhiBiaoView, m, this, lotteryNumber, issueNum, isUseLocData);
        }
        final MyDialogOnClickListener myDialogOnClickListener = new MyDialogOnClickListener(fragment, -11, 2);
        // The new dialog is stored on the fragment's getMyBfa() object, replacing any dialog held
        // there before.
        fragment.getMyBfa().dlg = new CustomDialog.Builder(fragment.getMyBfa())
                .setTitle(title).setMessage(null).setContentView(dlgZhiBiaoView)
                .setMidletButton("", myDialogOnClickListener)
                .create(R.layout.ds_k3_qushi_zbl_dialog);
        try {
            Window w = fragment.getMyBfa().dlg.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            // The dialog is the full Constants.width less twice padding_12; for example 1080 − 2 ×
            // 36 = 1008 pixels.
            lp.width = Constants.width - UILApplication.getDimensionPixelSize(R.dimen.padding_12) * 2;
            w.setAttributes(lp);
            fragment.getMyBfa().dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the trend for a number list the caller supplies, replacing the stored list. The cache
     * key here covers the numbers, the issue count and the data source.
     */
    public void createZhiBiaoQushiDialogByNumber(final ChartMoreData m,
                                                 ArrayList<String> lotteryNumber, final int issueNum,
                                                 final boolean isUseLocData) {
        String title = m.quotaName + "【" + m.quotaValue + "】走势";
        // Replaces the shared list, so setMoreData and later dialogs see the caller's numbers.
        this.lotteryNumber = lotteryNumber;
        // ArrayList's toString is appended, for example "number" + "X" + "Y" + 30 + true + "[1,
        // 2]" gives "numberXY30true[1, 2]". A null list contributes "null".
        String numberKey = "number" + m.quotaCode + m.quotaValue + issueNum + isUseLocData + lotteryNumber;
        // Comparing numberKey.equals(getTag()) avoids casting the tag, so a non-String tag left by
        // another variant simply forces a rebuild.
        if (dlgZhiBiaoView == null || !numberKey.equals(dlgZhiBiaoView.getTag())) {
            dlgZhiBiaoView = inflater.inflate(R.layout.ds_k3_qushi_zbl_dialog_view_number, null);
            initViewByNumber(dlgZhiBiaoView, m, this, this.lotteryNumber, issueNum, isUseLocData);
            // Set after initViewByNumber because that method tags the view with quotaCode plus
            // quotaValue only.
            dlgZhiBiaoView.setTag(numberKey);
        }
        final MyDialogOnClickListener myDialogOnClickListener = new MyDialogOnClickListener(fragment, -11, 2);
        fragment.getMyBfa().dlg = new CustomDialog.Builder(fragment.getMyBfa())
                .setTitle(title).setMessage(null).setContentView(dlgZhiBiaoView)
                .setMidletButton("", myDialogOnClickListener)
                .create(R.layout.ds_k3_qushi_zbl_intelligence_dialog);
        try {
            Window w = fragment.getMyBfa().dlg.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = Constants.width - UILApplication.getDimensionPixelSize(R.dimen.padding_12) * 2;
            w.setAttributes(lp);
            fragment.getMyBfa().dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like createZhiBiaoQushiDialog but bounded by a start and end issue, using the intj layouts
     * and initViewByDay.
     */
    public void createZhiBiaoQushiDialogByDay(final ChartMoreData m,
                                              final String startIssue, final String endIssue,
                                              final int issueNum, final boolean isUseLocData) {
        String title = m.quotaName + "【" + m.quotaValue + "】走势";
        final ArrayList<String> zhiBiaoTouZhuNumber = getZhiBiaoTouZhuNumber(m.typeCode, m.quotaCode, m.quotaValue, m.isDanTuo);
        if (zhiBiaoTouZhuNumber != null && zhiBiaoTouZhuNumber.size() != 0) {
            lotteryNumber = IOUtils.splitsQuChongArrayList(zhiBiaoTouZhuNumber.get(0), ",", false);
        } else {
            lotteryNumber = null;
        }
        // The key adds both issue bounds, so changing either one rebuilds the view.
        if (dlgZhiBiaoView == null || !((String) dlgZhiBiaoView.getTag()).equals(m.quotaCode + m.quotaValue + startIssue + endIssue + issueNum)) {
            dlgZhiBiaoView = inflater.inflate(R.layout.ds_k3_qushi_zbl_dialog_view_intj, null);
            initViewByDay(dlgZhiBiaoView, m, this, lotteryNumber, startIssue, endIssue, issueNum, isUseLocData);
        }

        final MyDialogOnClickListener myDialogOnClickListener = new MyDialogOnClickListener(fragment, -11, 2);
        fragment.getMyBfa().dlg = new CustomDialog.Builder(fragment.getMyBfa())
                .setTitle(title).setMessage(null).setContentView(dlgZhiBiaoView)
                .setMidletButton("", myDialogOnClickListener)
                .create(R.layout.ds_k3_qushi_zbl_dialog_intj);
        try {
            Window w = fragment.getMyBfa().dlg.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = Constants.width - UILApplication.getDimensionPixelSize(R.dimen.padding_12) * 2;
            w.setAttributes(lp);
            fragment.getMyBfa().dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the query text with K3SQLString.getContextByQuatoVaule and runs it on the K3
     * database, passing null as the third argument. Callers treat a null or empty result as no
     * data.
     */
    public ArrayList<String> getZhiBiaoTouZhuNumber(String typeCode, String zhiBiaoName, String zhiBiaoValue, String isDanTuo) {
        String content = K3SQLString.getContextByQuatoVaule(typeCode, zhiBiaoName, zhiBiaoValue, isDanTuo);
        return dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, content, null);
    }

    /**
     * Called from the load callbacks, so dlgZhiBiaoView must already be inflated. curMiss, maxMiss
     * and maxConnect must be non-null because equals is called on them.
     */
    public void setMoreData(ChartMoreData m) {
        TextView tv4 = (TextView) dlgZhiBiaoView.findViewById(R.id.tv1);
        tv4.setText(" " + m.rate);
        TextView tv5 = (TextView) dlgZhiBiaoView.findViewById(R.id.tv2);
        // An empty current miss is shown as "--"; a non-empty one gets a leading space, the same
        // as rate.
        if (m.curMiss.equals("")) {
            tv5.setText("--");
        } else {
            tv5.setText(" " + m.curMiss);
        }
        TextView tv6 = (TextView) dlgZhiBiaoView.findViewById(R.id.tvmore1);
        tv6.setText(m.kValue);
        TextView tv7 = (TextView) dlgZhiBiaoView.findViewById(R.id.tvmore2);

        // A max miss of "" or "0" is shown as "--"; the max connect value below follows the same
        // rule.
        if (m.maxMiss.equals("") || m.maxMiss.equals("0")) {
            tv7.setText("--");
        } else {
            tv7.setText(m.maxMiss);
        }
        TextView tv8 = (TextView) dlgZhiBiaoView.findViewById(R.id.tvmore3);
        tv8.setText(m.averageMIss);
        TextView tv9 = (TextView) dlgZhiBiaoView.findViewById(R.id.tvmore4);
        tv9.setText(m.maxConnect);
        if (m.maxConnect.equals("") || m.maxConnect.equals("0")) {
            tv9.setText("--");
        } else {
            tv9.setText(m.maxConnect);
        }
    }

    /**
     * Nothing is shown while loading; only the end callbacks update the view.
     */
    @Override
    public void startLoad() {
    }

    /**
     * Local and network completion are handled alike: both only refresh the statistics.
     */
    @Override
    public void endLocalLoad(ChartMoreData m) {
        setMoreData(m);
    }

    @Override
    public void endNetLoad(ChartMoreData m) {
        setMoreData(m);
    }


}
