/*
 * Tab fragment that shows the activity web page at Constants.tab_huodong_url in a QianRuWebView
 * inside a pull-to-refresh view. When that URL is empty, initUI and refresh first fill it from a
 * configuration value. A broadcast receiver registered in initUI calls refresh on login and
 * logout, so the page is loaded again. onDestroy unregisters that receiver.
 */
package com.selsalio.client.fengqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsalio.client.MyTabFragment;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.ui.PullToRefreshView;
import com.selsalio.client.ui.TitleView;

/**
 * 类描述：风抢首页
 * 类名称：FengQiangShouYeWebView
 */
public class FengQiangShouYeWebView extends MyTabFragment implements PullToRefreshView.OnHeaderRefreshListener {

    public QianRuWebView h5webview;
    View view = null;

    /**
     * Hides both title buttons and prepares the pull view, which initUI later hands to the web
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fengqiangwebview, container, false);
        titleView = (TitleView) view.findViewById(R.id.titleView);
        titleView.setVisibility(0, View.INVISIBLE);
        titleView.setVisibility(1, View.INVISIBLE);
        titleView.setTitleText(R.string.quanmingfengqiang);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setmNomoreFooter(true);

        return view;
    }

    /**
     * A non-empty Constants.tab_huodong_name replaces the default title each time the tab resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!Constants.tab_huodong_name.equals("") && titleView != null) {
            titleView.setTitleText(Constants.tab_huodong_name);
        }
    }

    /**
     * Registers the login/logout receiver on the host activity; onDestroy unregisters it from the
     * same activity.
     */
    @Override
    public void initUI() {

        IntentFilter filter_dynamic = new IntentFilter();// 创建一个IntentFilter对象
        filter_dynamic.addAction("com.selsalio.client.base.Login");// 用户登录
        filter_dynamic.addAction("com.selsalio.client.base.Logout"); // 用户退出

        myLoginSuc = new MyLoginSucReceiver();
        getMyBfa().registerReceiver(myLoginSuc, filter_dynamic);

        if (Constants.tab_huodong_url.equals("")) {
            Constants.tab_huodong_url = Constants.getValByKey("ZBC4210001", UILApplication.onServer(getString(R.string.ZBC4210001)));
        }

        // url没有格式处理
        h5webview = new QianRuWebView(this, mPullToRefreshView, Constants.tab_huodong_url, true, true);
        h5webview.setErrorPage(view.findViewById(R.id.llerror));
        setRefreshType(mPullToRefreshView);
    }

    /**
     * Ends the pull indicator at once, then asks the web view to reload.
     */
    @Override
    public void onHeaderRefresh(View headView) {
        mPullToRefreshView.doComplete(0);
        if (h5webview != null) {
            h5webview.reload(true);
        }
    }

    MyLoginSucReceiver myLoginSuc;

    public class MyLoginSucReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.selsalio.client.base.Login")) {
                refresh();
            } else if (intent.getAction().equals("com.selsalio.client.base.Logout")) {
                refresh();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (myLoginSuc != null) {
            getMyBfa().unregisterReceiver(myLoginSuc);
            myLoginSuc = null;
        }
    }

    /**
     * Loads the current URL into the existing web view, or builds one the same way initUI does if
     * none exists yet.
     */
    public void refresh() {
        if (Constants.tab_huodong_url.equals("")) {
            Constants.tab_huodong_url = Constants.getValByKey("ZBC4210001", UILApplication.onServer(getString(R.string.ZBC4210001)));
        }
        if (h5webview != null) {
            h5webview.setURL(Constants.tab_huodong_url);
        } else {
            h5webview = new QianRuWebView(this, mPullToRefreshView, Constants.tab_huodong_url, true, true);
            h5webview.setErrorPage(view.findViewById(R.id.llerror));
        }
    }

}
