package com.selsalio.client;

import android.view.LayoutInflater;

import com.selsalio.client.Utils.Constants;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.DropRefreshListView;

/**
 * Base of the fragments that live as tabs or pager pages.
 */
public class MyTabFragment extends BaseActivity.BaseFragment {

    public DropRefreshListView listview;
    public LayoutInflater mInflater;

    /**
     * Re-skins the tab after the activity skin changed.
     */
    public void changeSkill() {
    }

    /**
     * Fetches the current contest issues (reply 11 to fragment, 12 when it fails).
     */
    public void getQiHao(BaseActivity.BaseFragment fragment, boolean needDlg) {
        DoNetWork.getCaiPiaoQiHao(fragment, Constants.MSG_GETQIHAO, "FC_SSQ,FC_3D", needDlg);
    }
}
