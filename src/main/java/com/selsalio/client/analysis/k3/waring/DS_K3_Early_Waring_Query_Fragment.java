/*
 * Shows a refreshable list of K3 warning entries for the stored city code and handles each row
 * action the adapter reports. A pull or automatic refresh sends a query whose reply comes back
 * through doMessage, is parsed with Gson and handed to the adapter. Row actions open a detail
 * screen, change an entry's status on the server, or post a message to the host fragment's
 * handler. Every status change replies with one message code, and that reply triggers a fresh
 * query so the list reflects the server.
 */
package com.selsalio.client.analysis.k3.waring;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.k3.adapter.DS_K3_Early_Waring_Query_Adapter;
import com.selsalio.client.analysis.k3.data.WaringEntity;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.ui.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class DS_K3_Early_Waring_Query_Fragment extends AnalysisBaseFragment implements OnRefreshListener, DS_K3_Early_Waring_Query_Adapter.QueryAdapterClick {
    private View view;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SmartRefreshLayout refreshLayout;
    private DS_K3_Early_Waring_Query_Adapter adapter;
    /**
     * Static, so the value is shared by all instances; onResume reloads once when it is true and
     * then clears it.
     */
    public static boolean isDeleteAll = false; //是否全部删除成功，删除成功的话当前fragment重新刷新

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isDeleteAll) {
            lazyLoad();
            isDeleteAll = false;
        }
    }

    @Override
    public int isKuai3() {
        return 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again, so views found in initUI stay bound to the
        // same hierarchy.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.ds_k3_early_waring_quary_fragment, null);
        }
        return view;

    }

    @Override
    public void initUI() {
        super.initUI();
        recyclerView = view.findViewById(R.id.war_recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadmore(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DS_K3_Early_Waring_Query_Adapter(getMyBfa());
        recyclerView.setAdapter(adapter);
        // autoRefresh makes the layout call onRefresh, so the first query goes out as soon as the
        // UI is built.
        refreshLayout.autoRefresh();
        adapter.setQueryAdapterClick(this);
    }

    @Override
    protected void lazyLoad() {
        // lazyLoad can run before initUI has created the layout, so a null layout is skipped.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);
        switch (msg.what) {
            case 1013011900:
                responseData(msg);
                // The spinner is stopped after the adapter gets the data; code 1013011901 only
                // stops it.
                refreshLayout.finishRefresh();
                break;
            case 1013011901:
                refreshLayout.finishRefresh();
                break;
            case 1013012100:
                // A status change reply carries no list, so the list is queried again.
                lazyLoad();
                break;
        }
    }

    private void responseData(Message msg) {
        if (msg.obj != null) {
            Gson gson = new Gson();
            WaringEntity entity = gson.fromJson((String) msg.obj, WaringEntity.class);
            List<WaringEntity.MessageBean.BodyBean.ListBean> listBeans = entity.getMessage().getBody().getList();
            // With three entries the list goes to the adapter as is with flag 1.
            if (listBeans != null && listBeans.size() > 0) {
                adapter.freshData(listBeans, 1);
            } else {
                //body.list为空的时候，补传一个ListBean，用来告诉adapter来了一个空body
                if (listBeans == null) {
                    listBeans = new ArrayList<>();
                }
                // A null or empty list becomes a list holding one blank bean with flag 0, so the
                // adapter always gets a list.
                listBeans.add(new WaringEntity.MessageBean.BodyBean.ListBean());
                adapter.freshData(listBeans, 0);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The city code is read again on every refresh, so a code stored since the last query is
        // used at once.
        cityCode = getSharedPreferencesString("dsk3pc");
        K3NewNetWork.queryWaring(this, 1013011900, false, Constants.user.userid,
                "FC_K3", cityCode, 20, 1);
    }

    @Override
    public void adapterListener(int position, String action, String id, WaringEntity.MessageBean.BodyBean.ListBean listBean) {
        long currentTime = System.currentTimeMillis();
        // The click time is shared through Constants, and only a gap of more than 800 ms passes:
        // after a click at 1000, one at 1500 is ignored and one at 1900 is handled.
        if (currentTime - Constants.downtimeFra > 800) {//防止800毫秒内重复点击
            Constants.downtimeFra = currentTime;
            if ("detail".equals(action)) {
                Intent intent = new Intent(getMyBfa(), DS_K3_Early_Waring_Check_List_Activity.class);
                intent.putExtra("body", listBean);
                startActivity(intent);
            } else if ("delete".equals(action)) {
                // Deletion only happens after the dialog is confirmed.
                createQueDingDialog("是否删除此遗漏提示？", listBean.getId());
            } else if ("cancel".equals(action)) { //取消生效
                setStatus(listBean.getId(), "1");
            } else if ("open".equals(action)) { //开启生效
                setStatus(listBean.getId(), "0");
            } else if ("modify".equals(action)) {
                // The entry is saved as JSON before the host is messaged, with a 10 ms delay.
                saveSharedPreferencesString("modifyBody", new Gson().toJson(listBean));
                Message msg = this.getMyBfa().getFragment().getHandler().obtainMessage(
                        1013012210, "");
                this.getMyBfa().getFragment().getHandler().sendMessageDelayed(msg, 10);
            }else if ("set".equals(action)) {
                // Posts the same message as modify but writes nothing to modifyBody.
                Message msg = this.getMyBfa().getFragment().getHandler().obtainMessage(
                        1013012210, "");
                this.getMyBfa().getFragment().getHandler().sendMessageDelayed(msg, 10);
            }
        }
    }

    private void setStatus(String id, String status) {
        // Cancel sends "1", open sends "0" and confirmed delete sends "2"; all replies arrive as
        // 1013012100.
        K3NewNetWork.setWaring(this, 1013012100, false, Constants.user.userid, id, status);
    }

    private void createQueDingDialog(String msg, final String id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage(msg);
        builder.setPositiveButton("删除",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the request is sent, and the cancel
                        // button only dismisses it.
                        setStatus(id, "2");
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });

        builder.create(false).show();
    }
}
