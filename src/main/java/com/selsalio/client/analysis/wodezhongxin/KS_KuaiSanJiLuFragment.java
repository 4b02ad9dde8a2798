/*
 * Host screen with a header and a two-sided toggle that swaps between two child record-list
 * fragments in a single container. The header's height grows by the status bar height when the
 * status bar is translucent on API 19 or later. The children and the toggle are created by message
 * 92, which initUI posts with a 100 ms delay, so both exist only after that message is handled.
 * selectType records which child is shown; it is saved and restored, and activity results are
 * forwarded to that child. Analytics page timing starts in onResume and ends in onPause.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.adapter.FragmentViewPagerAdapter;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.ui.MyToogleButton;

import java.util.ArrayList;

public class KS_KuaiSanJiLuFragment extends AnalysisBaseFragment implements FragmentViewPagerAdapter.OnExtraPageChangeListener {

    View view;

    public int selectType = 0;

    private MyToogleButton ds_k3_toogle_tutton;

    private ArrayList<BaseActivity.BaseFragment> fragmentsList;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectType", selectType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before message 92 creates the list there is no child, so results are dropped.
        if (fragmentsList == null || fragmentsList.size() < 1) {
            return;
        }
        // Forwards to the child at selectType. The toggle listener updates selectType when it shows
        // a child.
        fragmentsList.get(selectType).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ds_activity_sjfx_kuaisanjilu, null);
        if (savedInstanceState != null) {
            // Restores the side saved in onSaveInstanceState, and message 92 later uses it to
            // choose the first child shown.
            selectType = savedInstanceState.getInt("selectType");
        }
        int height = UILApplication.getDimensionPixelSize(R.dimen.header_height);
        LinearLayout llheader = (LinearLayout) view.findViewById(R.id.llheader);
        // When the status bar is translucent, the header extends under it by the status bar
        // height.
        if (Constants.isAlphaStatusBar && Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = IOUtils.getStatusBarHeight(UILApplication.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height + statusBarHeight);
            llheader.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            llheader.setLayoutParams(lp);
        }
        return view;
    }

    @Override
    public void initUI() {
        view.findViewById(R.id.ivfanhuijian).setOnClickListener(this);
        // Creation of the children is postponed by 100 ms through message 92.
        sendMessageDelayed(92, 100);
    }

    public void initChildFragment(int serial) {
        // Shows the chosen child in details_layout, then passes it to setChildFragment through
        // changeFragments.
        switchContent(getChildFragmentManager(), fragmentsList.get(serial), R.id.details_layout);
        changeFragments(serial);
    }

    public void changeFragments(int serial) {
        // The cast requires every entry in fragmentsList to extend KS_KuaiSanContentFragment.
        setChildFragment((KS_KuaiSanContentFragment) fragmentsList.get(serial));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume, so the analytics start and end calls pair up.
        MobclickAgent.onPageEnd("快3服务记录");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("快3服务记录");
    }

    @Override
    public void processButtonFragment(View v) {
        int id = v.getId();
        super.processButtonFragment(v);
        switch (id) {
            case R.id.ivfanhuijian:
                getMyBfa().finish();
                break;
        }
    }

    @Override
    public void doMessage(Message msg) {
        // Messages that arrive after the fragment is detached are ignored, since creating children
        // needs its child fragment manager.
        if (!isAdded()) {
            return;
        }
        super.doMessage(msg);
        switch (msg.what) {
            case 92:
                // List order fixes the mapping: index 0 is the package-service child and index 1
                // the other one, matching toggle sides 0 and 1.
                fragmentsList = new ArrayList<>();
                KS_TaoCanFuWuFragment taocanfuwu = new KS_TaoCanFuWuFragment();
                SD_FuWuJiLuShuJuFragment wufuchanpin = new SD_FuWuJiLuShuJuFragment();
                fragmentsList.add(taocanfuwu);
                fragmentsList.add(wufuchanpin);
                initChildFragment(selectType);
                ds_k3_toogle_tutton = (MyToogleButton) view.findViewById(R.id.ds_k3_toogle_tutton);
                // A restored selectType may be the right side: the toggle shows the child shown.
                ds_k3_toogle_tutton.clickLeftPaintColor(selectType);
                ds_k3_toogle_tutton.invalidate();
                ds_k3_toogle_tutton.setOnMyToogleButtonClickListener(new MyToogleButton.OnMyToogleButtonClickListener() {

                    @Override
                    public void onClickWhichside(int kaiJiangLv) {
                        // Only sides 0 and 1 change selectType and the shown child, and any other
                        // value is ignored.
                        switch (kaiJiangLv) {
                            case 0:
                                selectType = kaiJiangLv;
                                initChildFragment(kaiJiangLv);
                                break;
                            case 1:
                                selectType = kaiJiangLv;
                                initChildFragment(kaiJiangLv);
                                break;
                        }
                    }
                });
                break;
        }
    }

    public void doNetWork(KS_KuaiSanJiLuFragment fragment) {
    }

    @Override
    public int isKuai3() {
        return 1;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onExtraPageSelected(int position) {

    }

    @Override
    public void onExtraPageScrollStateChanged(int state) {

    }

}
