/*
 * A "security center" screen that shows whether the user has bound a phone number and passed
 * real-name verification, and opens the screens that change them. The activity only hosts
 * GeRenAnQuanFragment: getInnerClassName hands the fragment's class name to the base activity. The
 * fragment inflates the layout and sets up the title bar. It passes all clicks and dialog
 * confirmations to a GeRenAnQuanView, which reads Constants.user. It asks the network for the
 * user's full info under code 100201030 and redraws the view when that reply reaches doMessage,
 * and again on every resume.
 */
package com.selsalio.client.geren;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.TitleView;

/**
 * 个人:安全中心
 */
public class GeRenAnQuanCenter extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseact must be set first because it is passed straight into createAcvityFragment on the
        // next line.
        baseact = GeRenAnQuanCenter.this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session timing; it is paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public String getInnerClassName() {
        return GeRenAnQuanFragment.class.getName();
    }

    public static class GeRenAnQuanFragment extends BaseFragment {
        View view;
        GeRenAnQuanView anquan;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The layout is inflated with a null parent, so the root element's layout attributes
            // are not applied against the container.
            view = inflater.inflate(R.layout.activity_geren_anquancenter, null);
            return view;
        }

        @Override
        public void initUI() {
            titleView = (TitleView) view.findViewById(R.id.anquantitleView);
            titleView.setTitleText("安全中心");
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE);
            // Title-bar clicks come back to this fragment and fall through processButtonFragment's
            // default branch to anquan, which finishes the activity on btnleft.
            titleView.setOnClick(this);

            // anquan is built and bound to the views before the request is sent, so the 100201030
            // reply handled in doMessage always finds it.
            anquan = new GeRenAnQuanView(this);
            anquan.initUI(view);
            DoNetWork.getUserAllInfo(this, 100201030, false,
                    Constants.user.userid);
        }

        @Override
        public void onResume() {
            super.onResume();
            // onResume can run when initUI has not yet created anquan, and changeView would then
            // fail.
            if (anquan != null) {
                anquan.changeView();
            }
            // The title text is the page name, so onPageStart and onPageEnd use the same string.
            MobclickAgent.onPageStart(titleView.getTitleText());
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }

        @Override
        public void processButtonFragment(View v) {
            super.processButtonFragment(v);
            // The switch has only a default branch, so every click, title-bar ones included, ends
            // up in anquan.
            switch (v.getId()) {
                default:
                    anquan.processButtonFragment(v);
                    break;
            }
        }

        @Override
        public void doDialogYesFragment(int what) {
            super.doDialogYesFragment(what);
            // Codes 328 and 329 come from the "wrong password" retry dialogs that GeRenAnQuanView
            // opens; it reopens the matching password dialog.
            anquan.doDialogYesFragment(what);
        }

        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            switch (msg.what) {
                case 100201030:
                    // The reply has refreshed Constants.user, which changeView reads to redraw the
                    // labels.
                    anquan.changeView();
                    break;
            }
        }

    }
}
