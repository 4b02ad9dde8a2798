/*
 * Draws the history-follow distribution chart by hosting a child Charts_TongJiFragment and giving
 * it x and y label lists. setData takes the query result, one follow row per issue, a tab index
 * and the x labels. For each non-empty follow row, it turns the number at index 1 into a y label
 * chosen by the tab, through FilterNumber. Depending on the tab, that label is one digit,
 * odd/even, big/small, prime/composite, sum, sum tail, span, 0-1-2 route, or the raw number. The
 * calls must run in order: onCreateView creates the chart and nextGenShui, initUI finds
 * dsIvNoData, and only then can setData use both. The view pager reference is kept here and
 * forwarded to the chart whenever the chart exists.
 */
package com.selsalio.client.analysis.sanD.tools;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.sanD.qushi.Charts_TongJiFragment;
import com.selsalio.client.ui.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史跟随——分布图
 *
 */
public class LiShiGenShui_FenBu_Fragment extends BaseActivity.BaseFragment {

    /**
     * Created once in onCreateView and reused for every setData call.
     */
    private Charts_TongJiFragment chartsTongJiFragment;// 分布图fragment
    /**
     * The same list object is cleared and refilled on each setData call rather than replaced.
     */
    private ArrayList<String>     nextGenShui;        // 分布图y轴的数据
    /**
     * Set only when setData receives a non-empty query result.
     */
    private List<ArrayList<String>> queryliShiGenShuiListResult;// 查询结果

    private View        view;
    private RadioGroup  rg;
    private LinearLayout dsIvNoData;
    private MyViewPager viewpager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.ds_fenbutu_fragment, null);
        rg = (RadioGroup) view.findViewById(R.id.rg);
        // The layout's radio group is hidden; the tab choice reaches this class through setData's
        // position argument instead.
        rg.setVisibility(View.GONE);

        chartsTongJiFragment = new Charts_TongJiFragment();// 分布图
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The chart is added through the child fragment manager, so its lifecycle follows this
        // fragment.
        ft.replace(R.id.content, chartsTongJiFragment);
        ft.commit();
        Bundle bundle = new Bundle();
        // The chart is given an argument bundle with Constants.isTab set to false.
        bundle.putBoolean(Constants.isTab, false);
        chartsTongJiFragment.setArguments(bundle);

        // Starts empty, so the chart has no y labels until setData fills this list.
        nextGenShui = new ArrayList<String>();
        return view;
    }

    @Override
    public void initUI() {
        dsIvNoData = (LinearLayout) view.findViewById(R.id.ds_iv_no_data);
        // This passes null if setViewPager has not been called yet; setViewPager forwards the
        // pager again once it is set.
        chartsTongJiFragment.setViewPager(getViewPager());
        chartsTongJiFragment.setTongjiName("历史跟随分布图");
    }

    public void setData(List<ArrayList<String>> queryliShiGenShuiListResult, List<ArrayList<String>> nextGenShuiResult, int position, List<String> xList) {

        // An empty query result shows the no-data panel and hides the chart, and the previous y
        // labels are left in place.
        if (queryliShiGenShuiListResult.size() > 0) {
            dsIvNoData.setVisibility(View.GONE);

            chartsTongJiFragment.getMyView().setVisibility(View.VISIBLE);
            this.queryliShiGenShuiListResult = queryliShiGenShuiListResult;

            //分布图数据
            if (nextGenShui != null) {
                nextGenShui.clear();
            }
            // The tab position selects how each follow number becomes a y label; a position
            // outside 0 to 10 leaves the y list empty.
            switch (position) {
                case 0:   // 百位
                case 1:   // 十位
                case 2:   // 个位
                    getNextGenShui(position,nextGenShuiResult);
                    break;
                case 3://  奇偶
                    for (int n = 0; n < nextGenShuiResult.size(); n++) {// 期号
                        // Follow rows with no entries are skipped, so the y list can be shorter
                        // than xList.
                        if (nextGenShuiResult.get(n).size()>0){
                            // Index 1 of each non-empty follow row holds the number being
                            // classified.
                            String str = FilterNumber.getIsOddStrs(nextGenShuiResult.get(n).get(1));
                            nextGenShui.add(str);
                        }
                    }
                    break;
                case 4://   大小
                    for (int n = 0; n < nextGenShuiResult.size(); n++) {// 期号
                        if (nextGenShuiResult.get(n).size()>0){
                            String str = FilterNumber.getIsBigOrSmallStrs(nextGenShuiResult.get(n).get(1));
                            nextGenShui.add(str);
                        }
                    }
                    break;
                case 5://  质合
                    for (int n = 0; n < nextGenShuiResult.size(); n++) {// 期号
                        if (nextGenShuiResult.get(n).size() > 0) {
                            String str = FilterNumber.getIsPrimeCompositeStrs(nextGenShuiResult.get(n).get(1));
                            nextGenShui.add(str);
                        }
                    }
                    break;
                case 6://  和值
                    for (int n = 0; n < nextGenShuiResult.size(); n++) {// 期号
                        if (nextGenShuiResult.get(n).size() > 0) {
                            String str = FilterNumber.getSumStrs(nextGenShuiResult.get(n).get(1));
                            nextGenShui.add(str);
                        }
                    }
                    break;
                case 7://  和值尾
                    for (int n = 0; n < nextGenShuiResult.size(); n++) {// 期号
                        if (nextGenShuiResult.get(n).size() > 0) {
                            String str = FilterNumber.getSumStrsBit(nextGenShuiResult.get(n).get(1));
                            nextGenShui.add(str);
                        }
                    }
                    break;
                case 8://跨度
                    for (int n = 0; n < nextGenShuiResult.size(); n++) {// 期号
                        if (nextGenShuiResult.get(n).size() > 0) {
                            String str = FilterNumber.getMinusStrs(nextGenShuiResult.get(n).get(1));
                            nextGenShui.add(str);
                        }
                    }
                    break;
                case 9://012路
                    for (int n = 0; n < nextGenShuiResult.size(); n++) {// 期号
                        if (nextGenShuiResult.get(n).size() > 0) {
                            String str = FilterNumber.getZeroOneTwo(nextGenShuiResult.get(n).get(1));
                            nextGenShui.add(str);
                        }
                    }
                    break;
                case 10:// 重复号
                    for (int n = 0; n < nextGenShuiResult.size(); n++) {// 期号
                        if (nextGenShuiResult.get(n).size() > 0) {
                            // The repeat-number tab uses the follow number unchanged.
                            nextGenShui.add(nextGenShuiResult.get(n).get(1));
                        }
                    }
                    break;
            }
            chartsTongJiFragment.setYNumber(nextGenShui);
            // xList is cast to ArrayList, so the caller must pass an ArrayList or this throws
            // ClassCastException.
            chartsTongJiFragment.setXNumber((ArrayList<String>) xList);
            // Redraw happens only after both axes are set.
            chartsTongJiFragment.notifyDataSetChanged();
        } else {
            dsIvNoData.setVisibility(View.VISIBLE);
            chartsTongJiFragment.getMyView().setVisibility(View.GONE);
        }

    }

    /**
     * Keeps one character of each follow number at the digit index: for "347", position 0 gives
     * "3", 1 gives "4" and 2 gives "7".
     */
    private void getNextGenShui(int position,List<ArrayList<String>> nextGenShuiResult) {
        for (int n = 0; n < nextGenShuiResult.size(); n++) {// 期号
            if (nextGenShuiResult.get(n).size() > 0) {
                String str = nextGenShuiResult.get(n).get(1);
                str = str.substring(position, position+1);
                nextGenShui.add(str);
            }
        }
    }


    /**
     * 当横竖屏切换的时候，把底下menu隐藏掉，
     *
     * @param isFullScreen
     */
    @Override
    public void onScreenChange(boolean isFullScreen) {
        super.onScreenChange(isFullScreen);
        // The bottom area is looked up on every change; if the layout lacks it, nothing is
        // toggled.
        if (view != null && view.findViewById(R.id.llcangone) != null) {
            if (isFullScreen)
                view.findViewById(R.id.llcangone).setVisibility(View.GONE);
            else
                view.findViewById(R.id.llcangone).setVisibility(View.VISIBLE);
        }
        // The chart receives the same full-screen state so it can adjust its own layout.
        if (chartsTongJiFragment != null)
            chartsTongJiFragment.onScreenChange(isFullScreen);

    }

    public MyViewPager getViewPager() {
        return viewpager;
    }

    /**
     * Works whether it is called before or after onCreateView: if the chart already exists it gets
     * the pager now, otherwise initUI passes it later.
     */
    public void setViewPager(MyViewPager viewpager) {
        this.viewpager = viewpager;
        if (chartsTongJiFragment != null) {
            chartsTongJiFragment.setViewPager(getViewPager());
        }
    }

}
