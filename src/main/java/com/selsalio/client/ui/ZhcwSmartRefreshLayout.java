/*
 * Wraps SmartRefreshLayout so callers can end a pull-to-refresh or a load-more through the
 * RefreshType interface's doComplete, where result 0 counts as success. After inflation it keeps
 * the refresh header as a MyHeaderView, so its title and last-update text colours can be set.
 * Those colour setters do nothing when no header was found.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selsalio.client.jiekou.RefreshType;
import com.selsalio.client.ui.refreshheaderandfooter.MyHeaderView;

public class ZhcwSmartRefreshLayout extends SmartRefreshLayout implements RefreshType {
    MyHeaderView myHeaderView;

    public ZhcwSmartRefreshLayout(Context context) {
        super(context);
    }

    public ZhcwSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZhcwSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZhcwSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void doComplete(int result) {
        if(isRefreshing()){//刷新结果处理
            // E.g. result 0 calls finishRefresh(true) and any other value finishRefresh(false);
            // both states are checked, so both can finish in one call.
            finishRefresh(result == 0);
        }

        if(isLoading()){
            //加载结果处理
            finishLoadmore(result == 0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if(mRefreshHeader != null){
            // The cast requires the header to be a MyHeaderView; any other header type throws
            // here.
            myHeaderView = (MyHeaderView) mRefreshHeader;
        }
    }

    public void setStartRefreshStatus(){
        setStateRefreshing();
    }

    public void setTitleTextColor(int color) {
        if(myHeaderView != null){
            myHeaderView.setTitleTextColor(color);
        }
    }

    public void setLastUpdateTextColor(int color) {
        if(myHeaderView != null){
            myHeaderView.setLastUpdateTextColor(color);
        }
    }

    @Override
    public int getRefreshType() {
        // Always reports type 0, whatever setRefreshType was given.
        return 0;
    }

    @Override
    public void setRefreshType(int refreshType) {

    }
}
