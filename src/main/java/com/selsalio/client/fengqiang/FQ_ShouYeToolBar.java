/*
 * Drives a four-tab sort toolbar. Each tab layout in the given view gets a click listener carrying
 * its index, and a bottom line slides one tab width per index. A click must pass a shared 500 ms
 * debounce. Then changeViewState moves the line and swaps the selected look. Only when it reports
 * a change is the listener told the old index, the new index and that tab's order flag. The
 * listener is the fragment passed to init, so that fragment must implement ShouYeToolBarChange.
 * reset rebinds to a new view and keeps tabIndex and the order flags.
 */
package com.selsalio.client.fengqiang;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;

public class FQ_ShouYeToolBar {
    private BaseActivity.BaseFragment fragment;
    private View view;
    private LinearLayout xuanfulltoolbar;
    /**
     * Tab offset that both InitWidth and changeViewState subtract before multiplying by
     * position_one; InitWidth always sets it back to 0.
     */
    private float TAB_INIT_INDEX = 0; // 直线位置
    /** toolbar选项卡 */
    LinearLayout lltab[];
    /** 顺序箭头 降序为0 升序为1 */
    public int[] shengjiangxu;
    /** toolbar选项卡箭头 */
    ImageView ivjiantou[];
    /** 选项卡ID */
    public int[] tab_resid = { R.id.ll_toolbar_1,
    		R.id.ll_toolbar_2,
    		R.id.ll_toolbar_3,
    		R.id.ll_toolbar_4 };
    /** 箭头ID */
    public int[] tab_jiantou_resid = { -1,
    		R.id.iv_toolbar_2,
    		R.id.iv_toolbar_3,
    		R.id.iv_toolbar_4 };
    /**
     * Only TranslateAnimation with fill-after moves this line, so its layout position stays at the
     * left and only its drawn position follows the selected tab.
     */
    ImageView ivBottomLine;
    /** toolbar选择修改监听 */
    private ShouYeToolBarChange toolbarChnage;
    // 屏幕宽度分为4份，每次向右滑动的距离
    int position_one;
    /** 当前选中的选项卡，默认是0 */
    private int tabIndex = 0;
    /** toolbar修改监听接口 */
    interface ShouYeToolBarChange {
        /**
         * Receives the index being left, the index now selected and shengjiangxu for the new tab;
         * a repeat click on tab 0 also arrives here, with both indices 0.
         */
        void tabchange(int pagenowindex, int shite,
                int orderBy);
    }

    public ShouYeToolBarChange getToolbarChnage() {
        return toolbarChnage;
    }

    public void setToolbarChnage(ShouYeToolBarChange toolbarChnage) {
        this.toolbarChnage = toolbarChnage;
    }

    /**
     * Both arrow animations are shared by every arrow, pivot on the view centre and hold their end
     * angle through fill-after.
     */
    public RotateAnimation mRotateOTo180Animation = new RotateAnimation(0, 180,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    public RotateAnimation mRotate180To0Animation;

    public FQ_ShouYeToolBar(BaseActivity.BaseFragment mfragment, View mview) {
        this(mfragment, mview, 0);
    }
    public FQ_ShouYeToolBar(BaseActivity.BaseFragment mfragment, View mview, int position) {

        mRotateOTo180Animation.setDuration(250);
        mRotateOTo180Animation.setFillAfter(true);

        mRotate180To0Animation = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotate180To0Animation.setDuration(250);
        mRotate180To0Animation.setFillAfter(true);
        init(mfragment, mview,position);

    }

    public void init(BaseActivity.BaseFragment mfragment, View mview,int position) {

        view = mview;
        shengjiangxu = new int[tab_resid.length];
        lltab = new LinearLayout[tab_resid.length];
        ivjiantou = new ImageView[tab_resid.length];
        // InitWidth must run first so the line is sized and placed under position; only the
        // selected look follows position, while tabIndex keeps its current value.
        InitWidth(mview,position);
        int len = tab_resid.length;
        for (int i = 0; i < len; i++) {
            // Every tab starts with flag 1, and no method here changes it, so getOrderBy returns 1
            // until the public array is written.
            shengjiangxu[i] = 1;
            lltab[i] = (LinearLayout) mview.findViewById(tab_resid[i]);
            lltab[i].setOnClickListener(new MyRadioButtonOnClick(i));
            if (tab_jiantou_resid[i] != -1) {// 避免i为0无箭头的角标导致错误
                ivjiantou[i] = (ImageView) mview.findViewById(tab_jiantou_resid[i]);
            }
            if (i == position) {
                lltab[i].setSelected(true);
            } else {
                lltab[i].setSelected(false);
            }
        }
        // This cast throws ClassCastException when the fragment does not implement
        // ShouYeToolBarChange; the fragment field itself is not set here.
        toolbarChnage = (ShouYeToolBarChange) mfragment;
    }

    /**
     * 初始化宽度
     */
    private void InitWidth(View v,int position) {
        ivBottomLine = (ImageView) v.findViewById(R.id.iv_bottom_line2);
        // Tab width is the screen width less twice dimens01, divided by 4. For example, width 1080
        // and dimens01 20 px give (1080 - 40) / 4 = 260 px; integer division drops any remainder.
        position_one = (Constants.width - UILApplication
                .getDimensionPixelSize(R.dimen.dimens01) * 2)
                / 4;
        ivBottomLine.setLayoutParams(new LinearLayout.LayoutParams(
                position_one, // 根据屏幕宽度获取tab平分的width值
                UILApplication.getDimensionPixelSize(R.dimen.padding_3)));
        TAB_INIT_INDEX = 0;
        // 改变位置
        TranslateAnimation animation = new TranslateAnimation(
                (0 - TAB_INIT_INDEX) * position_one, (position - TAB_INIT_INDEX) * position_one,
                // 移动的时候应该乘以滑动的坐标
                0, 0);
        animation.setFillAfter(true);
        // The 10 ms duration places the line at once. With 260 px tabs, position 2 puts it at 520
        // px.
        animation.setDuration(10);
        ivBottomLine.startAnimation(animation);
    }

    // 重新绑定视图并恢复状态
    public void reset(View mview) {

        view = mview;
        // shengjiangxu is not recreated here, so each tab keeps its order flag across the rebind.
        lltab = new LinearLayout[tab_resid.length];
        ivjiantou = new ImageView[tab_resid.length];
        InitWidth(mview,tabIndex);
        int len = tab_resid.length;
        for (int i = 0; i < len; i++) {
            lltab[i] = (LinearLayout) mview.findViewById(tab_resid[i]);
            lltab[i].setOnClickListener(new MyRadioButtonOnClick(i));
            if (tab_jiantou_resid[i] != -1) {// 避免i为0无箭头的角标导致错误
                ivjiantou[i] = (ImageView) mview.findViewById(tab_jiantou_resid[i]);
                if (shengjiangxu[i] == 0) {
                    // The new arrow views start unrotated, so the shared animations are replayed
                    // in 10 ms to turn flag 0 arrows to 180 degrees; the 10 ms duration then stays
                    // on those shared objects.
                    mRotateOTo180Animation.setDuration(10);
                    ivjiantou[i].startAnimation(mRotateOTo180Animation);

                } else {
                    mRotate180To0Animation.setDuration(10);
                    ivjiantou[i].startAnimation(mRotate180To0Animation);
                }
            }
            if (i == tabIndex) {
                lltab[i].setSelected(true);
            } else {
                lltab[i].setSelected(false);
            }
        }
    }

    public BaseActivity.BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseActivity.BaseFragment fragment) {
        this.fragment = fragment;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public LinearLayout getXuanfulltoolbar() {
        return xuanfulltoolbar;
    }

    public void setXuanfulltoolbar(LinearLayout xuanfulltoolbar) {
        this.xuanfulltoolbar = xuanfulltoolbar;
    }

    // 角标点击监听
    public class MyRadioButtonOnClick implements View.OnClickListener {
        public int checkindex = 0;

        public MyRadioButtonOnClick(int idex) {
            checkindex = idex;
        }
        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // downtimeFra is a static field in Constants, so a click within 500 ms of the last
            // accepted one through that field is dropped without any state change.
            if (currentTime - Constants.downtimeFra > 500) {
                Constants.downtimeFra = currentTime;
                // Read before changeViewState overwrites tabIndex, so tabchange receives the tab
                // being left.
                int pagenowindex = tabIndex;
                // 修改选项卡的状态
                boolean cc = changeViewState(checkindex);
                // 通知选项卡变化
                if (toolbarChnage != null) {
                    if (cc) {
                        toolbarChnage.tabchange(pagenowindex,
                                checkindex, shengjiangxu[checkindex]);
                    }
                }
            }
        }
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    // 获得当前的排序值
    public int getOrderBy() {
        return shengjiangxu[tabIndex];
    }

    public boolean changeViewState(int index) {
        // For tabs 1 to 3 a repeat returns false and no tabchange is sent; no repeat moves the
        // line or the selection.
        if (tabIndex == index) {
            // 重复点击第一个选项卡时仍视为变化
            return index == 0;
        }
        // 改变位置
         TranslateAnimation animation = new
         TranslateAnimation(
         (tabIndex - TAB_INIT_INDEX) * position_one,
         (index - TAB_INIT_INDEX) * position_one,
         // 移动的时候应该乘以滑动的坐标
         0, 0);
         // The line slides from the old tab's offset to the new one's. With 260 px tabs, moving
         // from tab 1 to tab 3 goes from 260 to 780 px in 200 ms.
         animation.setFillAfter(true);
         animation.setDuration(200);
         ivBottomLine.startAnimation(animation);

        // 取消原有的选中外观
        lltab[tabIndex].setSelected(false);
        tabIndex = index;// 选中新的外观
        lltab[tabIndex].setSelected(true);
        return true;
    }

}
