/*
 * Shows the result page after a bet is placed. The activity hosts TouZhuJieGuoFragment, which
 * reads every value it displays from the argument bundle passed to newInstance. Navigation relies
 * on the ScreenManager activity stack. Back, the record button and the continue button each pop
 * back to an existing cart or number-picking screen when one is on the stack and flag it.
 * Otherwise they fall back to MainActivity or a fresh picking screen. The bottom toolbar returns
 * to MainActivity on a chosen tab after emptying the current lottery's cart, and Umeng page and
 * session timing is paired across onResume and onPause.
 */
package com.selsalio.client.touzhu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MainActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.jiaoxue.TuCengJiaoXue;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

import java.io.Serializable;

public class TouZhuJieGuoActivity extends BaseActivity implements Serializable {
    private static final long serialVersionUID = 1676023737034458037L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseact = this;
        // The created fragment is stored in the inherited details field; baseact is set first
        // because BaseActivity's fields are filled from this activity.
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public String getInnerClassName() {
        // Names the nested fragment class for BaseActivity; renaming or moving
        // TouZhuJieGuoFragment must keep this in step.
        return TouZhuJieGuoFragment.class.getName();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back the cart screen is checked before the picking screen. popAllActivityExceptOne
        // closes the others on the ScreenManager stack and returns the kept one, which then gets
        // setQingkong(true). The key event still reaches BaseActivity in every branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ScreenManager.getScreenManager().isHave(GouCaiCheActivity.class)) {
                GouCaiCheActivity activity = (GouCaiCheActivity) ScreenManager
                        .getScreenManager().popAllActivityExceptOne(GouCaiCheActivity.class);
                activity.setQingkong(true);
            } else if (ScreenManager.getScreenManager().isHave(TouZhuXuanHaoActivity.class)) {
                TouZhuXuanHaoActivity activity = (TouZhuXuanHaoActivity) ScreenManager
                        .getScreenManager()
                        .popAllActivityExceptOne(TouZhuXuanHaoActivity.class);
                activity.setQingkong(true);
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();//页面被显示时调用此方法,类似activity的onResume

        // Session timing for Umeng analytics; each MobclickAgent.onResume here is matched by
        // MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();//页面进入后台或消失调用此方法,类似activity的onPause

        MobclickAgent.onPause(this);
    }

    /**
     * Builds the result page from its argument bundle. Create it through newInstance, because
     * every getter dereferences getArguments(), and a fragment without arguments throws on the
     * first read.
     */
    public static class TouZhuJieGuoFragment extends BaseActivity.BaseFragment {
        ToolbarOnClickListenter toolbarOnclick;

        public TouZhuJieGuoFragment() {
            super();
            toolbarOnclick = null;
        }

        /**
         * Each getter reads one key from the arguments bundle. Keys are case-sensitive, so "Type"
         * and "LotteryType" are distinct. Ints default to 0 and strings to null when absent.
         */
        public int getJieGuoType() {
            return this.getArguments().getInt("Type", 0);
        }

        public int getJieGuoState() {
            return this.getArguments().getInt("state", 0);
        }

        public String getJieGuoJinE() {
            return this.getArguments().getString("jine");
        }

        public String getJieGuoBianHao() {
            return this.getArguments().getString("bianhao");
        }

        public String getJieGuoTouZhuJin() {
            return this.getArguments().getString("touzhujin");
        }

        public String getJieGuoJiangJin() {
            return this.getArguments().getString("jiangjin");
        }

        public int getTouZhuType() {
            return this.getArguments().getInt("touzhutype", 0);
        }

        /**
         * Unboxed by the ! checks below; getBoolean defaults to false, so a missing key counts as
         * not gendan.
         */
        public Boolean isGenDan() {
            return this.getArguments().getBoolean("gendan");
        }

        public static TouZhuJieGuoFragment newInstance(Bundle data) {
            TouZhuJieGuoFragment fragement = new TouZhuJieGuoFragment();
            fragement.setArguments(data);
            return fragement;
        }

        /**
         * Also used as an index into the Constants arrays caipiaoName, caipiaomingling and cart,
         * so the value must be in range for each.
         */
        public int getLotteryType() {
            return this.getArguments().getInt("LotteryType", 0);
        }

        public String getChaseId() {
            return this.getArguments().getString("chaseId");
        }

        /**
         * Reads the key IntegralAcnt, not prizeAcnt.
         */
        public String getPrizeAcnt() {
            return this.getArguments().getString("IntegralAcnt");
        }

        public String getFreezeAcnt() {
            return this.getArguments().getString("freezeAcnt");
        }

        public String getBetAcnt() {
            return this.getArguments().getString("betAcnt");
        }

        @Override
        public void onResume() {
            super.onResume();//页面被显示时调用此方法,类似activity的onResume

            // The page name is the lottery's name resource plus a fixed suffix; onPause builds the
            // identical string so Umeng can pair start and end.
            MobclickAgent.onPageStart(getString(Constants.caipiaoName[getLotteryType()]) + "投注成功页");
        }

        @Override
        public void onPause() {
            super.onPause();//页面进入后台或消失调用此方法,类似activity的onPause

            MobclickAgent.onPageEnd(getString(Constants.caipiaoName[getLotteryType()]) + "投注成功页");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflating with a null root discards the root's layout params from the XML; the
            // fragment host attaches the returned view.
            View view = inflater.inflate(R.layout.activity_touzhujieguo_ui, null);

            this.titleView = (TitleView) view.findViewById(R.id.titleView);
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setVisibility(0, View.INVISIBLE);
            titleView.setOnClick(this);
            titleView.setTitleText("方案状态");

            // One shared listener serves all six toolbar buttons. Each tag is the MainActivity tab
            // index that ToolbarOnClickListenter parses, e.g. fengqiang carries "1" and tiyan "5".
            // Tags must stay numeric strings, or Integer.parseInt throws on click.
            toolbarOnclick = new ToolbarOnClickListenter();
            view.findViewById(R.id.btn_toolbar_zhuye).setOnClickListener(toolbarOnclick);
            view.findViewById(R.id.btn_toolbar_zhuye).setTag("0");
            view.findViewById(R.id.btn_toolbar_analysis).setOnClickListener(toolbarOnclick);
            view.findViewById(R.id.btn_toolbar_analysis).setTag("2");

            view.findViewById(R.id.btn_toolbar_fengqiang).setOnClickListener(toolbarOnclick);
            view.findViewById(R.id.btn_toolbar_fengqiang).setTag("1");
            view.findViewById(R.id.btn_toolbar_kaijiang).setOnClickListener(toolbarOnclick);
            view.findViewById(R.id.btn_toolbar_kaijiang).setTag("3");
            view.findViewById(R.id.btn_toolbar_fenxi).setOnClickListener(toolbarOnclick);
            view.findViewById(R.id.btn_toolbar_fenxi).setTag("4");
            view.findViewById(R.id.btn_toolbar_tiyan).setOnClickListener(toolbarOnclick);
            view.findViewById(R.id.btn_toolbar_tiyan).setTag("5");
            LinearLayout mainToolbarLL3 = (LinearLayout) view.findViewById(R.id.main_toolbar_ll3);
            // The main_toolbar_ll3 group shows only while Constants.isFengQiangState is 0; the
            // flag is read once per view creation.
            if (Constants.isFengQiangState == 0) {
                mainToolbarLL3.setVisibility(View.VISIBLE);
            } else {
                mainToolbarLL3.setVisibility(View.GONE);
            }

            ((TextView) view.findViewById(R.id.tvbianhao)).setText(getJieGuoBianHao());
            ((TextView) view.findViewById(R.id.tv_touzhujinyue_num)).setText(getJieGuoTouZhuJin());
            ((TextView) view.findViewById(R.id.tv_jangjinyue_num)).setText(getJieGuoJiangJin());
            ((TextView) view.findViewById(R.id.tvfangandian)).setText(getJieGuoJinE());
            ((TextView) view.findViewById(R.id.tvshengyudian)).setText(getJieGuoTouZhuJin());

            // The label changes only when getZhuiQi() is true; otherwise the layout's text stays.
            ImageTextButton btntouzhujilu = (ImageTextButton) view.findViewById(R.id.btntouzhujilu);
            btntouzhujilu.setOnClickListener(this);
            if (getZhuiQi()) {
                btntouzhujilu.setText("查看追号记录");
            }
            // 保留方案
            final ImageTextButton btnbaoliufangan = (ImageTextButton) view
                    .findViewById(R.id.btnbaoliufangan);
            // The keep-plan button is wired only for lottery types 14, 25, 20 and 26, and only
            // when not gendan. Otherwise its whole llbaoliufangan container is removed from
            // layout. initUI repeats this exact test before showing the guide, so the two must
            // change together.
            if ((getLotteryType() == 14
                    || getLotteryType() == 25
                    || getLotteryType() == 20
                    || getLotteryType() == 26)
                    && !isGenDan()) {
                btnbaoliufangan.setOnClickListener(this);
            } else {
                view.findViewById(R.id.llbaoliufangan).setVisibility(View.GONE);
            }
            // 继续投注
            view.findViewById(R.id.btnjixutouzhu).setOnClickListener(this);

            // Runs after every view is bound: resets the period manager's lottery type and cancels
            // any toast still showing.
            Constants.periodMg.setLotteryType();
            ToastUtils.cancel();
            return view;
        }

        @Override
        public void initUI() {
            this.clearHongBao(getMyBfa());
            // 引导1 保留方案
            final ImageTextButton itb1 = (ImageTextButton) this.getMyBfa().findViewById(
                    R.id.btnbaoliufangan);
            if ((getLotteryType() == 14
                    || getLotteryType() == 25
                    || getLotteryType() == 20
                    || getLotteryType() == 26)
                    && !isGenDan()) {
                // The guide overlay keyed "blfatz" is anchored to the keep-plan button and posted
                // on that view to run 100 ms later on the UI thread.
                itb1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TuCengJiaoXue.initYinDaoJiaoXueActivity(TouZhuJieGuoFragment.this,
                                "blfatz", itb1);
                    }
                }, 100);
            }
        }

        @Override
        public void processButtonFragment(View v) {
            // Base handling runs first for every click; the keep-plan case adds nothing beyond it.
            super.processButtonFragment(v);
            switch (v.getId()) {
                case R.id.btnbaoliufangan:
                    break;
                case R.id.btnjixutouzhu:
                    // When a picking screen is already on the stack, everything above it is closed
                    // and it is flagged with setJixutouzhu(true) instead of opening a new one.
                    if (ScreenManager.getScreenManager().isHave(TouZhuXuanHaoActivity.class)) {
                        TouZhuXuanHaoActivity act = (TouZhuXuanHaoActivity) ScreenManager
                                .getScreenManager().popAllActivityExceptOne(
                                        TouZhuXuanHaoActivity.class);
                        act.setJixutouzhu(true);
                    } else {
                        // Otherwise the stack is cut back to MainActivity and a new picking screen
                        // is started for the same lottery, with xiugaiindex -1 and goucaiche
                        // false. If no MainActivity is found, the intent uses this fragment's
                        // activity as its context.
                        MainActivity mainact = (MainActivity) ScreenManager.getScreenManager()
                                .popAllActivityExceptOne(MainActivity.class);
                        Intent i = new Intent();
                        if (mainact != null) {
                            i.setClass(mainact, TouZhuXuanHaoActivity.class);
                        } else {
                            i.setClass(getActivity(), TouZhuXuanHaoActivity.class);
                        }
                        i.putExtra("LotteryType", getLotteryType());
                        i.putExtra("xiugaiindex", -1);
                        i.putExtra("goucaiche", false);
                        startActivity(i);
                    }
                    break;
                case R.id.btntouzhujilu:
                    // All three branches call gotoCanSai(0) and differ only in what is left
                    // behind. The cart or picking screen is kept and flagged with
                    // setQingkong(true), or, when neither is present, this activity is finished
                    // right after the gotoCanSai call.
                    if (ScreenManager.getScreenManager().isHave(GouCaiCheActivity.class)) {
                        GouCaiCheActivity act = (GouCaiCheActivity) ScreenManager
                                .getScreenManager().popAllActivityExceptOne(GouCaiCheActivity.class);
                        act.setQingkong(true);
                        gotoCanSai(0);
                    } else if (ScreenManager.getScreenManager().isHave(TouZhuXuanHaoActivity.class)) {
                        TouZhuXuanHaoActivity act = (TouZhuXuanHaoActivity) ScreenManager
                                .getScreenManager()
                                .popAllActivityExceptOne(TouZhuXuanHaoActivity.class);
                        act.setQingkong(true);
                        gotoCanSai(0);
                    } else {
                        gotoCanSai(0);
                        this.getMyBfa().finish();
                    }
                    break;
            }
        }

        public boolean getZhuiQi() {
            return false;
        }

        /**
         * Clicks within Constants.clickedtime of the last accepted one are dropped;
         * Constants.downtimeFra is static, so the timestamp is shared across the process.
         */
        class ToolbarOnClickListenter implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                long downtime = System.currentTimeMillis();
                // The comparison is strict: with a last click at 1,000 ms and a clickedtime of
                // 500, a click at 1,500 is dropped and one at 1,501 is accepted.
                if (downtime - Constants.downtimeFra > Constants.clickedtime) {
                    Constants.downtimeFra = downtime;
                    // Every accepted click clears and saves the current lottery's cart under its
                    // caipiaomingling name, even when no MainActivity is found; the tab switch
                    // happens only when mainact is non-null.
                    MainActivity mainact = (MainActivity) ScreenManager.getScreenManager()
                            .popAllActivityExceptOne(MainActivity.class);
                    if (Constants.cart[getLotteryType()] != null) {
                        Constants.cart[getLotteryType()].removeAll();
                        Constants.cart[getLotteryType()].saveOrder(getActivity(),
                                getString(Constants.caipiaomingling[getLotteryType()]));
                    }
                    int index = Integer.parseInt((String) v.getTag());

                    if (mainact != null) {
                        mainact.setmNewSelectTabIndex(index);
                    }
                }
            }

        }
    }
}
