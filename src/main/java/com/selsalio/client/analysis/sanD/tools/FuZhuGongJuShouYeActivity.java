/*
 * Builds the helper-tools menu screen. The activity creates its content through
 * createAcvityFragment, and getInnerClassName names the nested fragment class that supplies that
 * content. The fragment inflates a title bar, six tappable rows and six captions, and sends every
 * tap through processButtonFragment. Each row logs an analytics event, then opens a tool screen or
 * a web chart page. Session timing is reported to the analytics library from the activity, and
 * page timing from the fragment, keyed by the title text.
 */
package com.selsalio.client.analysis.sanD.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.k3.gongju.DS_K3_BeiTouGongJu_Activity;
import com.selsalio.client.ui.TitleView;

public class FuZhuGongJuShouYeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseact is set first because the next call receives it.
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    public static class FuZhuGongJuShouYeFragment extends BaseActivity.BaseFragment {
        View view;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.ds_activity_fuzhugongju_shouye, null);
            titleView = (TitleView) view.findViewById(R.id.titleView);
            titleView.setTitleText("辅助工具");
            // Slot 0 of the title bar gets the back icon and slot 1 is hidden, so the bar offers
            // only the back action.
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE);
            // Title-bar taps are routed to this fragment, and processButtonFragment handles
            // btnleft by finishing the host activity.
            titleView.setOnClick(this);
            view.findViewById(R.id.rlbtgj).setOnClickListener(this);
            view.findViewById(R.id.rlhmjj).setOnClickListener(this);
            view.findViewById(R.id.rlsztj).setOnClickListener(this);
            view.findViewById(R.id.rllsgs).setOnClickListener(this);
            view.findViewById(R.id.rlsjhgs).setOnClickListener(this);
            view.findViewById(R.id.rljcszb).setOnClickListener(this);
            tv01 = (TextView) view.findViewById(R.id.tv01);
            tv02 = (TextView) view.findViewById(R.id.tv02);
            tv03 = (TextView) view.findViewById(R.id.tv03);
            tv04 = (TextView) view.findViewById(R.id.tv04);
            tv05 = (TextView) view.findViewById(R.id.tv05);
            tv06 = (TextView) view.findViewById(R.id.tv06);
            // Each caption is looked up in Constants.toastinfoList by key; the second argument is
            // the text given with that key as the default.
            tv01.setText(Constants.toastinfoList.getValByKey("BC350011", "简易万能倍投器 小投入大回报"));
            tv02.setText(Constants.toastinfoList.getValByKey("BC350012", "功能选择区 数据展示区  查询号码交集"));
            tv03.setText(Constants.toastinfoList.getValByKey("BC350013", "号码次数选择区，进行数字统计"));
            tv04.setText(Constants.toastinfoList.getValByKey("BC350014", "回顾历史数据，参考重要信息"));
            tv05.setText(Constants.toastinfoList.getValByKey("BC350015", "试机号跟随"));
            tv06.setText(Constants.toastinfoList.getValByKey("BC350016", "基础数值表"));
            return view;
        }

        /**
         * These caption views are written only in onCreateView and are not read anywhere else in
         * this class.
         */
        TextView tv01;
        TextView tv02;
        TextView tv03;
        TextView tv04;
        TextView tv05;
        TextView tv06;

        @Override
        public void processButtonFragment(View v) {
            super.processButtonFragment(v);
            super.onClick(v);
            // Every tool row logs its analytics event before it navigates; ids that match no case
            // are ignored.
            switch (v.getId()) {
                case R.id.btnleft:
                    getActivity().finish();
                    break;
                case R.id.rlbtgj://倍投工具
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_FZGJ_BT");
                    startActivity(new Intent(getMyBfa(), DS_K3_BeiTouGongJu_Activity.class));
                    break;
                case R.id.rlhmjj://大底重组
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_FZGJ_DaDiCZ");
                    startActivity(new Intent(getMyBfa(), DS_DaDiChongZuActivity.class));
                    break;
                case R.id.rlsztj://数字统计
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_FZGJ_ShuZiTJ");
                    startActivity(new Intent(getMyBfa(), DS_ShuZiTongJiActivity.class));
                    break;
                case R.id.rllsgs://历史跟随
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_FZGJ_HistoryFllow");
                    // update3DKJNumber is called only for the two follow screens, and always
                    // before that screen is started.
                    update3DKJNumber();
                    startActivity(new Intent(getMyBfa(), DS_LiShiGenShuiActivity.class));
                    break;
                case R.id.rlsjhgs://试机号跟随
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_FZGJ_SJFllow");
                    update3DKJNumber();
                    startActivity(new Intent(getMyBfa(), DS_ShiJiHaoGenShuiActivity.class));
                    break;
                case R.id.rljcszb:
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_FZGJ_BasicChart");
                    // This row opens a web page instead of an activity; the address passes through
                    // UILApplication.onServer before gotoWebViewNone receives it.
                    gotoWebViewNone(getMyBfa(), UILApplication.onServer("http://data.lottery.example/h5/chart/index.html"), 1);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void initUI() {
        }

        @Override
        public void onResume() {
            super.onResume();
            // The title text is the analytics page name, so onPageStart and onPageEnd pair up only
            // while the title stays unchanged.
            MobclickAgent.onPageStart(titleView.getTitleText());
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Activity-level session tracking; onPause below closes it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public String getInnerClassName() {
        // Tells the base activity which fragment class to host as this screen's content.
        return FuZhuGongJuShouYeFragment.class.getName();
    }
}
