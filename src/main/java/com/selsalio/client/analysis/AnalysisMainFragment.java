/*
 * Hosts two child analysis screens, a K3 tab container at index 0 and a 3D screen at index 1, and
 * shows one at a time in the pager container. The current index, popmenuIndex, comes from the
 * "dslottrye" argument or else the saved "dsLottery" preference, and each switch through
 * changeFragment or changeK3FragmentTab saves it again. initUI builds the children and registers a
 * receiver for database-update and draw-result broadcasts; onDestroy unregisters it and drops the
 * list. Dialog callbacks and isKuai3 go to whichever child is current, and children ask for a
 * switch through transferDataInFragment.
 */
package com.selsalio.client.analysis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.k3.DS_K3_AllTabFragment;
import com.selsalio.client.analysis.sanD.DS_3D_MainFragment;
import com.selsalio.client.jiekou.TransferDataInFragment;
import com.selsalio.client.net.TSWDoNetWork;
import com.selsalio.client.ui.LinePercentageView;

import java.util.ArrayList;
import java.util.List;

public class AnalysisMainFragment extends AnalysisBaseFragment implements
        TransferDataInFragment {

    /**
     * Stays -1 until initUIDelayed runs, so getTabFragment, the dialog forwards and isKuai3 need
     * initUI to have run first.
     */
    private int popmenuIndex = -1;
    LinearLayout llupdatedb;

    LinePercentageView progressCircle;
    private View view;

    /**
     * Returns -1 when there are no arguments or no "dslottrye" key, which tells initUIDelayed to
     * fall back to the stored preference.
     */
    public int getInitpopmenuIndex() {
        if (getArguments() != null)
            return getArguments().getInt("dslottrye", -1);
        else
            return -1;
    }

    @Override
    public void onDestroy() {
        setChildFragment(null);

        // Null if initUI never ran; it is set to null after unregistering so a second pass cannot
        // unregister it twice.
        if (myReceiver != null) {
            getMyBfa().unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        view = null;
        llupdatedb = null;
        progressCircle = null;
        super.onDestroy();
    }

    public static AnalysisMainFragment newInstance(Bundle bundle) {
        AnalysisMainFragment fragment = new AnalysisMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public List<AnalysisBaseFragment> fragments = new ArrayList<AnalysisBaseFragment>();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view outlives view destruction. On re-creation it is detached from its old
        // parent, since a view can have only one parent, and returned without inflating again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }

        // Inflated with a null root, so the container attaches it; the update bar starts hidden.
        view = inflater.inflate(R.layout.activity_analysis_main, null);
        llupdatedb = (LinearLayout) view.findViewById(R.id.llupdatedb);
        progressCircle = (LinePercentageView) view.findViewById(R.id.progress);
        llupdatedb.setVisibility(View.GONE);
        return view;
    }

    /**
     * -1 means the splash has not been handled yet. Setting it to 0 after the first resume sends
     * the hide broadcast at most once per instance.
     */
    private int isNeedHideFlash = -1;
    private boolean isNeedLingQu = true;

    @Override
    public void onResume() {
        super.onResume();

        /* *
         * 隐藏启动页
         */
        if (isNeedHideFlash == -1) {
            // Defaults to true, so the broadcast goes out unless the caller passes isd=false.
            // Unlike getInitpopmenuIndex, this does not check for null arguments, so the fragment
            // must be created with a Bundle.
            if (getArguments().getBoolean("isd", true)) {
                Intent startAnimalIntent = new Intent(
                        "com.selsalio.client.base.hideflash");
                UILApplication.getContext().sendBroadcast(startAnimalIntent);
            }
            isNeedHideFlash = 0;
        }

        // The dialog is shown only on the first resume and only when needLingQu is true; the flag
        // is cleared either way.
        if (isNeedLingQu) {
            if (getArguments().getBoolean("needLingQu", false)) {
                showK3LiJiLingQuDialog();
            }
            isNeedLingQu = false;
        }
    }

    @Override
    public void initUI() {
        initUIDelayed();
    }

    public void initUIDelayed() {
        // Example: with no "dslottrye" argument and a stored 1, the 3D screen is shown. With
        // dslottrye=0, the K3 screen is shown and 0 is stored for next time.
        if (getInitpopmenuIndex() == -1)
            setPopmenuIndex(getSharedPreferencesInt("dsLottery", 0));
        else {
            setPopmenuIndex(getInitpopmenuIndex());
            saveSharedPreferencesInt("dsLottery", getPopmenuIndex());
        }
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selsalio.client.base.updatedb.start");
        myIntentFilter.addAction("com.selsalio.client.base.updatedb.ERROR");
        myIntentFilter.addAction("com.selsalio.client.base.issue.KAIJIANG");
        myIntentFilter.addAction("com.selsalio.client.base.updatedb.END");
        // 注册
        myReceiver = new MyReceiver();
        getMyBfa().registerReceiver(myReceiver, myIntentFilter);

        initFragment();
        TSWDoNetWork.doGeneralswitch(this, "0");
    }

    /**
     * The filter limits actions to these four non-null strings. ERROR and END both hide the update
     * bar, with a null check because onDestroy clears it. KAIJIANG hands the city code and
     * previous issue extras to doKaiJiangAnim.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 拿 到发过来的数据
            if (intent.getAction().equals("com.selsalio.client.base.updatedb.start")) {
                String downurl = intent.getStringExtra("downurl");
                String json = intent.getStringExtra("json");
                String cityCode = intent.getStringExtra("cityCode");
                Bundle bundle = new Bundle();
                bundle.putString("json", json);
                bundle.putString("cityCode", cityCode);
            } else if (intent.getAction()
                    .equals("com.selsalio.client.base.updatedb.ERROR")) {
                if (llupdatedb != null)
                    llupdatedb.setVisibility(View.GONE);
            }
            else if (intent.getAction().equals("com.selsalio.client.base.updatedb.END")) {
                if (llupdatedb != null)
                    llupdatedb.setVisibility(View.GONE);
            } else if (intent.getAction().equals("com.selsalio.client.base.issue.KAIJIANG")) {
                String citycode = intent.getStringExtra("citycode");
                String prvIssue = intent.getStringExtra("prvIssue");

                doKaiJiangAnim(citycode, prvIssue);
            }
        }

    }

    MyReceiver myReceiver;

    /**
     * The list is built in fixed order, so index 0 is the K3 container and index 1 the 3D screen;
     * only the K3 child gets this fragment's arguments. A stored index outside 0..1 makes
     * fragments.get throw.
     */
    private void initFragment() {

        DS_K3_AllTabFragment k3MainFragment = new DS_K3_AllTabFragment();
        k3MainFragment.setArguments(getArguments());
        k3MainFragment.setTransferDataInFragment(this);
        fragments.add(k3MainFragment);
        DS_3D_MainFragment k3_3dFragment = new DS_3D_MainFragment();
        k3_3dFragment.setTransferDataInFragment(this);
        fragments.add(k3_3dFragment);
        switchContent(getChildFragmentManager(),
                fragments.get(getPopmenuIndex()), R.id.pager);
    }


    /**
     * Valid only between initFragment and onDestroy, which nulls the list.
     */
    public AnalysisBaseFragment getTabFragment() {
        return fragments.get(getPopmenuIndex());
    }

    public AnalysisBaseFragment getTabFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Opens the K3 container on a given inner tab. If it has never been added, the tab goes in as
     * a "tabindex" argument, replacing the arguments copied in initFragment. If it is already
     * added, it is shown and then switched directly. When K3 is already current, only the inner
     * tab changes.
     */
    public void changeK3FragmentTab(int index) {
        if (getPopmenuIndex() != 0) {
            setPopmenuIndex(0);
            DS_K3_AllTabFragment k3MainFragment = (DS_K3_AllTabFragment) fragments
                    .get(0);
            boolean isAdd = k3MainFragment.isAdded();
            if (!isAdd) {
                Bundle bundle = new Bundle();
                bundle.putInt("tabindex", index);
                k3MainFragment.setArguments(bundle);
            }
            switchContent(getChildFragmentManager(), k3MainFragment,
                    R.id.pager);
            if (isAdd)
                k3MainFragment.changeFragment(index);
            // popmenuIndex is 0 at this point, so case 0 runs.
            saveSharedPreferencesInt("dsLottery", popmenuIndex);
            switch (popmenuIndex) {
                case 0:
                    MobclickAgent.onEvent(getMyBfa(), "DAK3_LNTab_3D");
                    break;

                case 1:
                    MobclickAgent.onEvent(getMyBfa(), "DAK3_LNTab_K3");
                    break;
            }
        } else {
            ((DS_K3_AllTabFragment) fragments.get(0)).changeFragment(index);
        }
    }

    public void changeFragment(int index) {
        // Does nothing when the index is already current, so repeated requests neither call
        // switchContent again nor log a second event. Example: from 0, changeFragment(1) shows the
        // 3D screen, stores 1 and logs DAK3_LNTab_K3.
        if (getPopmenuIndex() != index) {
            setPopmenuIndex(index);
            switchContent(getChildFragmentManager(),
                    fragments.get(getPopmenuIndex()), R.id.pager);
            saveSharedPreferencesInt("dsLottery", popmenuIndex);
            switch (popmenuIndex) {
                case 0:
                    MobclickAgent.onEvent(getMyBfa(), "DAK3_LNTab_3D");
                    break;

                case 1:
                    MobclickAgent.onEvent(getMyBfa(), "DAK3_LNTab_K3");
                    break;
            }
        }
    }


    @Override
    protected void lazyLoad() {
    }

    @Override
    public void doDialogYesFragment(int requestType) {
        // Goes to whichever child is current; this needs a valid popmenuIndex.
        fragments.get(getPopmenuIndex()).doDialogYesFragment(requestType);
    }

    @Override
    public void doDialogCanelFragment(int requestType) {
        fragments.get(getPopmenuIndex()).doDialogCanelFragment(requestType);
    }

    public int getPopmenuIndex() {
        return popmenuIndex;
    }

    public void setPopmenuIndex(int popmenuIndex) {
        this.popmenuIndex = popmenuIndex;
    }

    @Override
    public void transferDataInFragment(int data, Bundle bundle) {
        // Children ask for a screen switch through this callback; the bundle is not used.
        changeFragment(data);
    }

    @Override
    public int isKuai3() {
        // Both branches ask the current child.
        return getPopmenuIndex() == 0 ? fragments.get(getPopmenuIndex()).isKuai3()
                : fragments.get(getPopmenuIndex()).isKuai3();
    }

    @Override
    public void doMessage(Message message) {
        super.doMessage(message);
        // Message 93 runs initUIDelayed again: index choice, receiver registration, child creation
        // and the network call.
        switch (message.what) {
            case 93:
                initUIDelayed();
                break;

        }
    }
}
