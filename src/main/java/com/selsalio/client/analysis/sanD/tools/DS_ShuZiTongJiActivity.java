/*
 * Counts how often each digit 0-9 appears in text typed through a custom numeric keyboard and
 * shows the result on two pages: a table and a distribution chart. The nested fragment builds the
 * screen, wires the tab labels and a sliding indicator line to a view pager, and handles the
 * clear, copy and start buttons. On start, the input has its spaces removed. Each digit's
 * occurrences are counted with their share of the total length, and the fresh lists are pushed
 * into the table and chart fragments. Full-screen mode hides the input area and turns off swiping
 * between pages.
 */
package com.selsalio.client.analysis.sanD.tools;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.keyboard.DS_Num_KeyBoardUtil;
import com.selsalio.client.ui.MyViewPager;
import com.selsalio.client.ui.TitleView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Thin host activity: onCreate stores itself in baseact and builds its content through
 * createAcvityFragment, keeping the result in details.
 */
public class DS_ShuZiTongJiActivity extends QuShiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the session resume and pause to the Umeng analytics SDK; the nested fragment
        // reports page start and end separately.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /** 本Activity所显示的界面内容，由本Fragment生成 */
    @Override
    public String getInnerClassName() {
        return ShuZiTongJiFragment.class.getName();
    }

    /** 本类用于生成本Activity所显示界面内容的fragment */
    public static class ShuZiTongJiFragment extends BaseActivity.BaseFragment {

        EditText shurukuang;
        private TextView tvTabFenbutu, tvTabTongjibiao;
        private ArrayList<BaseActivity.BaseFragment> fragmentsList;
        private View indicateLine;
        private int indicateLineWidth;
        private int screenW;
        private DS_Num_KeyBoardUtil myKeyBoardUtil;
        private MyViewPager viewPager;
        private MyOnTouchListener myAOnTouchListener;
        /**
         * list1 holds the ten counts as strings and list_cishu the same counts as ints, both
         * indexed by digit 0-9; list_zanbi holds the matching percentages. Every sztjSuanfa call
         * replaces all three with new lists.
         */
        ArrayList<String> list1;
        ArrayList<String> list_zanbi;
        ArrayList<Integer> list_cishu;
        /**
         * Every character of the space-stripped input, one entry per character, as rebuilt by the
         * last count call; it is handed to the chart page.
         */
        private ArrayList<String> listStr;
        private FragAdapter mAdapter;

        private View view;

        private DS_TongJiBiaoFragment shuzi_TongJi_Fragment;
        private FenBuTuFragment shuzi_FenBu_Fragment;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.ds_activity_shuzitongji, null);
            return view;
        }

        @Override
        public void initUI() {
            titleView = (TitleView) view.findViewById(R.id.titleView);
            titleView.setTitleText("数字统计");
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setOnClick(this);

            shurukuang = (EditText) view.findViewById(R.id.shurukuang);
            view.findViewById(R.id.btqingkong).setOnClickListener(this);
            view.findViewById(R.id.btfuzhi).setOnClickListener(this);
            view.findViewById(R.id.btkaishitongji).setOnClickListener(this);

            // The order matters: intiView needs shurukuang to attach its touch listener,
            // initListener needs the tabs and pager found by intiView, and initData fills the
            // fragmentsList that initListener creates.
            intiView();
            initListener();

            initData();
        }

        @Override
        public void onScreenChange(boolean isFullScreen) {
            // In full screen, the llcangone area is hidden and setCanzuyouhuadong(false) is called
            // on the pager; leaving full screen reverses both.
            if (view != null && view.findViewById(R.id.llcangone) != null) {
                if (isFullScreen) {
                    view.findViewById(R.id.llcangone).setVisibility(View.GONE);
                    if (viewPager != null) {
                        viewPager.setCanzuyouhuadong(false);
                    }
                } else {
                    view.findViewById(R.id.llcangone).setVisibility(View.VISIBLE);
                    if (viewPager != null) {
                        viewPager.setCanzuyouhuadong(true);
                    }
                }
            }

            // Forwards the change only to the page currently shown, and only when its index exists
            // in fragmentsList.
            if (fragmentsList != null && viewPager != null && viewPager.getCurrentItem() < fragmentsList.size()) {
                fragmentsList.get(viewPager.getCurrentItem()).onScreenChange(isFullScreen);
            }
        }

        @Override
        public void processButtonFragment(View v) {
            // The base class sees the click first; the switch then handles this screen's own
            // buttons and the two tab labels.
            super.processButtonFragment(v);
            switch (v.getId()) {
            case R.id.btnleft:
                getActivity().finish();
                break;
            case R.id.btqingkong:
                // Clearing an already empty box only shows a prompt, so the "cleared" toast
                // appears only when text was removed.
                if (shurukuang.getText().toString().equals("")) {
                    showToast("请输入统计内容");
                    return;
                }
                showToast("内容已清空");
                shurukuang.setText("");
                break;
            case R.id.btfuzhi:
                if (shurukuang.getText().toString().equals("")) {
                    showToast("请输入统计内容");
                    return;
                }
                ClipboardManager clip = (ClipboardManager) getMyBfa().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                clip.setText(shurukuang.getText());
                showToast("已复制到剪贴板");
                break;
            case R.id.btkaishitongji:
                // The keyboard is closed before the empty check, so it is hidden even when
                // counting is refused.
                closeDSKeyBoard();
                if (shurukuang.getText().toString().equals("")) {
                    showToast("请输入统计内容");
                    return;
                }
                // sztjSuanfa must run first, because it replaces list1, list_zanbi and listStr
                // with new lists that the two pages then receive.
                sztjSuanfa();
                shuzi_TongJi_Fragment.setData(list1, list_zanbi);
                shuzi_FenBu_Fragment.setData(listStr);
                // The pager is passed again here, so the chart fragment gets it even if it did not
                // exist when initData first set it.
                shuzi_FenBu_Fragment.setViewPager(viewPager);
                break;
            case R.id.tv_tab_tongjibiao:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_fenbutu:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
            }
        }

        private void initData() {
            shuzi_TongJi_Fragment = new DS_TongJiBiaoFragment();
            // Page 0 is the table and page 1 the chart; the tab clicks and updateTabs rely on this
            // order.
            fragmentsList.add(shuzi_TongJi_Fragment);
            shuzi_TongJi_Fragment.setArguments(null);

            shuzi_FenBu_Fragment = new FenBuTuFragment();
            fragmentsList.add(shuzi_FenBu_Fragment);
            shuzi_FenBu_Fragment.setArguments(null);
            shuzi_FenBu_Fragment.setViewPager(viewPager);

            updateTabs(0);
            mAdapter.notifyDataSetChanged();

            // Example: screenW 1080 and a line width of 60 give a left margin of 270 - 30 - 60 =
            // 180, with integer division throughout.
            indicateLineWidth = indicateLine.getLayoutParams().width;
            screenW = getMyBfa().getWindowManager().getDefaultDisplay().getWidth();

            LinearLayout.LayoutParams flp = (LinearLayout.LayoutParams) indicateLine.getLayoutParams();
            flp.leftMargin = screenW / 4 - indicateLineWidth / 2 - indicateLineWidth;
            indicateLine.setLayoutParams(flp);
        }

        private void initListener() {
            // 设置父控件监听
            tvTabTongjibiao.setOnClickListener(this);
            tvTabFenbutu.setOnClickListener(this);

            // The list starts empty and the adapter holds it, so initData adds the pages and then
            // calls notifyDataSetChanged.
            fragmentsList = new ArrayList<BaseActivity.BaseFragment>();
            mAdapter = new FragAdapter(getChildFragmentManager(), fragmentsList);
            viewPager.setAdapter(mAdapter);

            viewPager.setOnPageChangeListener(new OnPageChangeListener());
        }

        private class OnPageChangeListener implements ViewPager.OnPageChangeListener {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each page covers half the screen, so the offset scales the scroll fraction by
                // screenW / 2. Example: screenW 1080, width 60, position 0 at offset 0.5 gives
                // 0.25 * 1080 - 30 + 270 = 510. Position 1 at offset 0 gives 810 - 30 = 780.
                int offsetX = (int) (positionOffset * (screenW / 2));
                int transX = ((int) ((position * 1.0 / 2 + 1.0 / 4) * screenW - indicateLineWidth / 2) + offsetX);
                ViewHelper.setTranslationX(indicateLine, transX);
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once scrolling has fully stopped, calls setLanJie1(false) on the pager.
                if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
                    viewPager.setLanJie1(false);
                }
            }
        }

        private void intiView() {
            viewPager = (MyViewPager) view.findViewById(R.id.vPager2);

            tvTabTongjibiao = (TextView) view.findViewById(R.id.tv_tab_tongjibiao);
            tvTabFenbutu = (TextView) view.findViewById(R.id.tv_tab_fenbutu);

            indicateLine = view.findViewById(R.id.main_indicate_line);

            // The keyboard comes from a shared getInstance call and is bound to this fragment's
            // view; the touch listener rebinds it if it has been lost.
            myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
            myKeyBoardUtil.initKeyBoard(view);

            myAOnTouchListener = new MyOnTouchListener();
            shurukuang.setOnTouchListener(myAOnTouchListener);

        }

        public class MyOnTouchListener implements View.OnTouchListener {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Attaches the keyboard on finger lift. Returning false leaves the event
                // unconsumed, so the EditText still handles the touch itself.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (myKeyBoardUtil == null || myKeyBoardUtil.isNull()) {
                        myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
                        myKeyBoardUtil.initKeyBoard(view);
                    }

                    myKeyBoardUtil.attachTo(shurukuang);
                }
                return false;
            }
        }

        private void updateTabs(int position) {
            updateTab(position, 0, tvTabTongjibiao);
            updateTab(position, 1, tvTabFenbutu);
        }

        private void updateTab(int position, int index, TextView tab) {
            // The tab at the selected page index gets the c_e73030 colour and the other tab gets
            // c_666666.
            if (position == index) {
                tab.setTextColor(getResources().getColor(R.color.c_e73030));
            } else {
                tab.setTextColor(getResources().getColor(R.color.c_666666));
            }
        }

        /**
         * 计算所得【次数】、【占比】
         */
        private void sztjSuanfa() {

            list_cishu = new ArrayList<Integer>();
            list1 = new ArrayList<String>();// 次数
            list_zanbi = new ArrayList<String>(); // 占比
            listStr = new ArrayList<String>();// 所有字符list
            // 1.统计【0-9】每个数字所产生的次数（result为输入的字符串）
            String result = shurukuang.getText().toString().replaceAll(" ", ""); // 去掉所有空格，得到源字符串
            // k steps through the character codes '0' to '9', so list index 0 holds the count for
            // digit 0.
            for (int k = '0'; k <= '9'; ++k) {
                int n = count(result, k);
                String n_String = String.valueOf(n);
                list1.add(n_String);
                list_cishu.add(n);
            }
            // 2.计算占比： ***%
            for (int po = 0; po < list_cishu.size(); po++) {
                // Each percentage is count / total length * 100, shown with two decimals. Example:
                // "121a" has length 4 and two '1's, giving 2 / 4 * 100 = "50.00%"; 1 of 3 gives
                // "33.33%".
                DecimalFormat df = new DecimalFormat("0.00");
                int num = list_cishu.get(po);
                int len = result.length();
                double ff = (double) num / len * 100.0;
                String zanbi = df.format(ff) + "%";
                list_zanbi.add(zanbi);
            }
        }

        /* 统计字符a在result中出现的次数，同时把所有字符存入listStr */
        int count(String result, int a) {
            // listStr is cleared and rebuilt on each of the ten calls, so after sztjSuanfa it
            // holds exactly the characters of result, once each.
            if(listStr != null) {
                listStr.clear();
            }
            int count = 0;
            for (int j = 0; j < result.length(); ++j) {
                listStr.add(String.valueOf(result.charAt(j)));

                // 所有非数字都不予统计
                if(Character.isDigit(result.charAt(j)) && result.charAt(j) == a) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Tracks this screen as a named page in Umeng analytics, paired with onPageEnd in
            // onPause.
            MobclickAgent.onPageStart("数字统计");
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("数字统计");
        }
    }

}
