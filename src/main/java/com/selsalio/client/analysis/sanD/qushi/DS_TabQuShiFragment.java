/*
 * Base for trend tabs. It holds the chart child fragment, the current bet list and the play index,
 * reading the list and the index from the fragment arguments the first time they are needed.
 * initCharts adds the chart on its first call and updates it afterwards.
 */
package com.selsalio.client.analysis.sanD.qushi;

import android.os.Bundle;

import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.analysis.base.DSLazyTabFragment;

import java.util.ArrayList;

public abstract class DS_TabQuShiFragment extends DSLazyTabFragment {

    MyChartsFragment myChartsFragment;
    /**
     * Shared with subclasses; while null, getLotteryNumber fills it from ARGS_NUMBER.
     */
    ArrayList<String> number = null;
    private int tabindex = 0;
    /**
     * -1 means the index has not been read from the arguments yet.
     */
    private int wanfaindex = -1;
    private boolean isZhiBiaoFenXi = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the visibility on to the chart child, which is not told by the framework here.
        if (myChartsFragment != null) {
            myChartsFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    public MyChartsFragment getMyChartsFragment() {
        return myChartsFragment;
    }

    public void setMyChartsFragment(MyChartsFragment myChartsFragment) {
        this.myChartsFragment = myChartsFragment;
    }

    public ArrayList<String> getLotteryNumber() {
        if (number == null) {
            number = getArguments().getStringArrayList(NomenConstants.ARGS_NUMBER);
        }

        return number;
    }

    public void setNumber(ArrayList<String> number) {
        this.number = number;
    }

    @Override
    public void onLoadInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onScreenChange(boolean isFullScreen) {
        if (myChartsFragment != null) {
            myChartsFragment.onScreenChange(isFullScreen);
        }
    }

    public int getWanFaIndex() {
        // When ARGS_WANFA is missing, a stack trace is printed and -1 is kept, so the next call
        // reads the arguments again.
        if (wanfaindex == -1) {
            wanfaindex = getArguments().getInt(NomenConstants.ARGS_WANFA, -1);
            if (wanfaindex == -1) {
                new Exception("必须传入玩法").printStackTrace();
            }
        }

        return wanfaindex;
    }

    public void setWanFaIndex(int wanfaindex) {
        this.wanfaindex = wanfaindex;
    }

    public int getTabIndex() {
        return tabindex;
    }

    public void setTabIndex(int tab) {
        this.tabindex = tab;
    }


    @Override
    public void initUI_Lazy() {
        initCharts(getLotteryNumber());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later initCharts would create a new chart.
        myChartsFragment = null;
    }

    public void initCharts(ArrayList<String> list) {
        // The first call writes the index and list into this fragment's own argument Bundle and
        // adds the chart to details_layout. Later calls only update the existing chart.
        if (myChartsFragment == null) {
            Bundle args = getArguments();
            args.putInt(NomenConstants.ARGS_WANFA, getWanFaIndex());
            args.putStringArrayList(NomenConstants.ARGS_NUMBER, list);
            if (isZhiBiaoFenXi) {
                args.putBoolean(Constants.isTab, true);
            }
            myChartsFragment = MyChartsFragment.newInstance(args);

            addChildFragment(getChildFragmentManager(), myChartsFragment, R.id.details_layout);
        } else {
            myChartsFragment.setWanFaIndex(getWanFaIndex());
            myChartsFragment.setLotteryNumber(list);
        }
    }

    public boolean isZhiBiaoFenXi() {
        return isZhiBiaoFenXi;
    }

    public void setZhiBiaoFenXi(boolean isZhiBiaoFenXi) {
        this.isZhiBiaoFenXi = isZhiBiaoFenXi;
    }


}
