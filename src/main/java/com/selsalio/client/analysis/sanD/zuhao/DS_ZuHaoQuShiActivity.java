/*
 * Hosts the 3D group-number trend screen. The activity creates its content through the base
 * class's createAcvityFragment and forwards transferred data to it. The nested fragment sets up
 * the title bar, shows the current numbers and starts the shared trend UI. Lazy setup runs in two
 * steps: initUI_Lazy sets up the title and buttons and posts MSG_INIT_UI, and doMessage then runs
 * the base lazy setup. The details button opens a number dialog whose copy action is handled in
 * doDialogYesFragment, and page analytics are recorded at both activity and fragment level.
 */
package com.selsalio.client.analysis.sanD.zuhao;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.analysis.base.DataAnalysisDialog;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.sanD.qushi.DS_TabQuShiFragment;
import com.selsalio.client.jiekou.MyDialogOnClickListener;
import com.selsalio.client.jiekou.TransferDataInFragment;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;

public class DS_ZuHaoQuShiActivity extends QuShiBaseActivity implements TransferDataInFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseact = this;
        // details receives every call that transferDataInFragment passes on, so it must be set
        // here before any such call arrives.
        details = createAcvityFragment(savedInstanceState, baseact);
        // With an alpha status bar the window resizes for the keyboard. Otherwise it pans, unless
        // Build.BRAND equals "OPPO" exactly (a case-sensitive match), in which case the mode is
        // left unchanged.
        if (Constants.isAlphaStatusBar) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else if (!Build.BRAND.equals("OPPO")) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Activity-level session tracking, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void transferDataInFragment(int whitchTransfer, Bundle arg) {
        details.transferDataInFragment(whitchTransfer, arg);
    }



    public static class DS_ZuHaoQuShiFragment extends DS_TabQuShiFragment {
        public static DS_ZuHaoQuShiFragment newInstance(Bundle arguments) {
            DS_ZuHaoQuShiFragment fragment = new DS_ZuHaoQuShiFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
        }

        @Override
        public void onScreenChange(boolean isFullScreen) {
            super.onScreenChange(isFullScreen);
            // llcangone is optional: it is hidden in full screen and shown otherwise, but only if
            // the layout has it.
            if (getMyView()!=null&&getMyView().findViewById(R.id.llcangone)!=null){
                if(isFullScreen) {
                    getMyView().findViewById(R.id.llcangone).setVisibility(View.GONE);
                }else{
                    getMyView().findViewById(R.id.llcangone).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void initUI_Lazy() {
            // getMyView must already hold the inflated ds_qushi_zuhao layout, because the title
            // view, the number text and the details button are looked up in it without null
            // checks.
            titleView = (TitleView) getMyView().findViewById(R.id.titleview);
            titleView.setVisibility(1, 4);
            titleView.setTitleText("组号趋势");
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setOnClick(this);
            ((TextView) getMyView().findViewById(R.id.tvNumber)).setText(FilterNumber.numberArrayToString(getLotteryNumber()));
            getMyView().findViewById(R.id.btn_xiangqing).setOnClickListener(this);
            // the tab content is initialised once this delayed message arrives
            sendMessageDelayed(Constants.MSG_INIT_UI, 100L);
        }

        @Override
        public void doDialogCanelFragment(int what) {
        }

        @Override
        public void onResume() {
            super.onResume();
            // The page name here must match the one passed to onPageEnd so that start and end
            // count as the same page.
            MobclickAgent.onPageStart("3D组号趋势");
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("3D组号趋势");
        }

        /**
         * Data transferred to this fragment is ignored.
         */
        @Override
        public void transferDataInFragment(int whitchTransfer, Bundle arg) {
        }

        @Override
        public void processButtonFragment(View v) {
            super.processButtonFragment(v);
            Intent intent = new Intent();
            switch (v.getId()) {
                // The left title button closes the screen.
                case R.id.btnleft:
                    finish();
                    break;
                case R.id.btn_xiangqing:
                    // The dialog id DLG_DS_ZHQS_FZ must match the check in doDialogYesFragment, or the
                    // copy action does nothing.
                    createNumberDialog(getLotteryNumber(), NomenConstants.DLG_DS_ZHQS_FZ);

                    break;

                default:
                    break;
            }
        }

        public void createNumberDialog(ArrayList<String> dialogNumberArrayList, int what) {
            String message = UILApplication.getResString(R.string.ds_str_dlg_number_title);
            // The resource string is filled with the count of numbers and twice that count; five
            // numbers give "5" and "10".
            message = "组号结果" + String.format(message, "" + dialogNumberArrayList.size(), ("" + dialogNumberArrayList.size() * 2));

            int digiColor = UILApplication.getResColor(R.color.c_333333);
            int sigInt = UILApplication.getResColor(R.color.c_e73030);
            int zuColor = UILApplication.getResColor(R.color.c_333333);
            // IOUtils.getSpannableString receives the message, the marker "#" and five colours in
            // this order: dark, red, dark, red, dark.
            SpannableString spannableString = IOUtils.getSpannableString(message, "#", new int[]{digiColor, sigInt, zuColor, sigInt, digiColor});

            createNumberDialog(getMyBfa(), spannableString, "复制", dialogNumberArrayList, what);

        }

        public void createNumberDialog(Activity ac, SpannableString message, String okStr, ArrayList<String> dialogNumberArrayList, int what) {
            // Both listeners get the same dialog id what, with 0 for the positive button and 2 for
            // the middle one. setOkDissDlg(false) is applied to the positive listener only, and
            // the middle button has an empty label.
            MyDialogOnClickListener dl = new MyDialogOnClickListener(this, what, 0);
            dl.setOkDissDlg(false);
            MyDialogOnClickListener dlMid = new MyDialogOnClickListener(this, what, 2);
            // The dialog is stored in the hosting activity's dlg field, replacing any earlier
            // reference.
            getMyBfa().dlg = new DataAnalysisDialog.NumberDlgBuilder(ac).setTitle(message)
                    .setMessage(FilterNumber.numberArrayToString(dialogNumberArrayList)).setPositiveButton(okStr, dl)
                    .setMidletButton("", dlMid).createNumberDialog(R.layout.ds_dialog_number);
            // Any exception from show is printed and swallowed, so the dialog may not appear while
            // the caller carries on normally.
            try {
                getMyBfa().dlg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void doDialogYesFragment(int what) {
            super.doDialogYesFragment(what);
            if (what == NomenConstants.DLG_DS_ZHQS_FZ) {
                // This copies getLotteryNumber(), not the list the dialog was built with. For
                // DLG_DS_ZHQS_FZ they are the same list, since btn_xiangqing passes it.
                FilterNumber.fuzhi(FilterNumber.numberArrayToString(getLotteryNumber()));
                showToast(R.string.ds_str_fuzhi_tip);
            }
        }

        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            switch (msg.what) {
                // Every message, including MSG_INIT_UI, first goes through super.doMessage. The base lazy
                // initialisation runs only from here, 100 ms after this class's initUI_Lazy,
                // because that override does not call super. Message code MSG_INIT_UI must not clash with
                // codes the base class handles.
                case Constants.MSG_INIT_UI:
                    super.initUI_Lazy();
                    break;

                default:
                    break;
            }
        }

        @Override
        public View myCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with no parent. The layout must contain titleview, tvNumber and
            // btn_xiangqing, which initUI_Lazy looks up without null checks.
            return inflater.inflate(R.layout.ds_qushi_zuhao, null);
        }

        @Override
        public int isKuai3() {
            return 2;
        }
    }

    @Override
    public String getInnerClassName() {
        // Returns the fully qualified name of the nested fragment class, which ties this activity
        // to DS_ZuHaoQuShiFragment.
        return DS_ZuHaoQuShiFragment.class.getName();
    }
}
