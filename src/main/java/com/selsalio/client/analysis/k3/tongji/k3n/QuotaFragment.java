/*
 * Lists indicator groups in a RecyclerView, taking the list, type code, type name and flags from
 * the fragment arguments. onCreateView reads those arguments, and initUI then builds
 * MyQuotaAdapter from them, so initUI relies on onCreateView having run first. Each group row
 * picks a basic or VIP layout from its trend type and holds its own nested list. Clicks in a
 * nested list come back to gotoWhere, which opens either the statistics screen or the trend
 * analysis screen, directly for free items and through doPermission for paid ones. onDestroy
 * undoes the wiring that initUI made.
 */
package com.selsalio.client.analysis.k3.tongji.k3n;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.k3.data.tongji.QuotaBean;
import com.selsalio.client.analysis.k3.tongji.k3n.adapters.QuotaBasicTrendItemAdapter;
import com.selsalio.client.analysis.k3.tongji.k3n.adapters.QuotaVIPTrendItemAdapter;

import java.util.List;

/**
 * 指标
 */

public class QuotaFragment extends AnalysisBaseFragment {

    /**
     * Inflated once and reused, so a later onCreateView on the same instance returns the same root
     * view.
     */
    private View view;
    private List<QuotaBean.TabDatasBean> tabDatas;
    private RecyclerView quota_recyclerview;
    /**
     * When true, a successful jump to trend analysis also finishes the host through finish(); the
     * value is passed on as "isfinish" when permission is required.
     */
    private boolean isfinish;//跳走后是否关闭
    private MyQuotaAdapter myQuotaAdapter;
    private int typeCode;//type
    private String typeName;//类型
    private boolean isTongji;//统计
    private List<QuotaBean> quotaBeen;

    public boolean isTongji() {
        return isTongji;
    }

    public void setTongji(boolean tongji) {
        isTongji = tongji;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = View.inflate(getContext(), R.layout.fragment_quota, null);
        }
        Bundle bundle = getArguments();
        // getArguments() is used without a check, so this fragment expects to be created with an
        // arguments bundle. Saved state takes priority over the argument: if the argument is false
        // and the saved value is true, isTongji ends up true.
        isTongji = bundle.getBoolean("isTongji", false);
        if (savedInstanceState != null) {
            isTongji = savedInstanceState.getBoolean("isTongji");
        }
        tabDatas = bundle.getParcelableArrayList("data");
        typeCode = bundle.getInt("typeCode");
        typeName = bundle.getString("typeName");
        isfinish = bundle.getBoolean("isfinish", false);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view = null;
        }
        // Detaches the adapter and its nested adapters' listeners from the list, and drops the
        // adapter's reference back to this fragment.
        quota_recyclerview.setAdapter(null);
        myQuotaAdapter.removeListener();
        quota_recyclerview.setLayoutManager(null);
        myQuotaAdapter = null;
        quota_recyclerview = null;
    }

    @Override
    public void initUI() {
        super.initUI();
        quota_recyclerview = (RecyclerView) view.findViewById(R.id.quota_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(UILApplication.getContext());
        quota_recyclerview.setLayoutManager(layoutManager);
        // The adapter keeps this fragment so that gotoWhere can read typeCode, typeName and
        // isfinish and call the navigation methods.
        myQuotaAdapter = new MyQuotaAdapter(tabDatas, this);
        quota_recyclerview.setAdapter(myQuotaAdapter);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current value, which setTongji may have changed after creation, so
        // onCreateView restores it and does not fall back to the argument.
        outState.putBoolean("isTongji", isTongji);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Outer adapter with one row per group; it also listens for item clicks from both kinds of
     * nested adapter and sends them all to gotoWhere.
     */
    public static class MyQuotaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements QuotaVIPTrendItemAdapter.OnItemVIPClickListener
            , QuotaBasicTrendItemAdapter.OnItemBasicClickListener {

        /**
         * Trend type codes as stored on TabDatasBean; getItemViewType returns the bean's code
         * unchanged, and only 11 gets the basic layout.
         */
        private static final int basic_TrendType = 11;
        private static final int VIP_trendType = 12;
        private List<QuotaBean.TabDatasBean> quotaBenas;
        private QuotaVIPTrendItemAdapter quotaVIPTrendItemAdapter;
        private QuotaBasicTrendItemAdapter quotaBasicTrendItemAdapter;
        private QuotaFragment quotaFragment;

        public MyQuotaAdapter(List<QuotaBean.TabDatasBean> quotaBenas, QuotaFragment quotaFragment) {
            this.quotaBenas = quotaBenas;
            this.quotaFragment = quotaFragment;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 11, not only 12, is inflated with the VIP layout.
            if (viewType == basic_TrendType) {
                View inflate = LayoutInflater.from(UILApplication.getContext()).inflate(R.layout.item_quota_basic, parent, false);
                BasicTrendHolder basicTrendHolder = new BasicTrendHolder(inflate);
                return basicTrendHolder;
            } else {
                View inflate = LayoutInflater.from(UILApplication.getContext()).inflate(R.layout.item_quota_vip, parent, false);
                VIPTrendHolder vipTrendHolder = new VIPTrendHolder(inflate);
                return vipTrendHolder;
            }
        }

        /**
         * Each field holds only the nested adapter of the most recently bound row of its kind, so
         * only those two have their listeners removed here.
         */
        public void removeListener() {
            if (quotaBasicTrendItemAdapter != null) {
                quotaBasicTrendItemAdapter.removeListener();
                quotaBasicTrendItemAdapter = null;
            }
            if (quotaVIPTrendItemAdapter != null) {
                quotaVIPTrendItemAdapter.removeListener();
                quotaVIPTrendItemAdapter = null;
            }
            quotaFragment = null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every bind creates a new nested adapter and layout manager for the row, and this
            // outer adapter registers as its click listener.
            QuotaBean.TabDatasBean wellDataBean = quotaBenas.get(position);
            if (holder instanceof VIPTrendHolder) {
                VIPTrendHolder vipTrendHolder = (VIPTrendHolder) holder;
                vipTrendHolder.item_quota.setText(wellDataBean.getTrend());
                List<QuotaBean.TabDatasBean.TrendContentBean> trendContent = quotaBenas.get(position).getTrendContent();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UILApplication.getContext());
                quotaVIPTrendItemAdapter = new QuotaVIPTrendItemAdapter(trendContent);
                vipTrendHolder.item_recyclerview.setLayoutManager(linearLayoutManager);
                vipTrendHolder.item_recyclerview.setAdapter(quotaVIPTrendItemAdapter);
                quotaVIPTrendItemAdapter.setOnItemVIPClickListener(this);
            } else if (holder instanceof BasicTrendHolder) {
                BasicTrendHolder basicTrendHolder = (BasicTrendHolder) holder;
                basicTrendHolder.item_quota.setText(quotaBenas.get(position).getTrend());
                List<QuotaBean.TabDatasBean.TrendContentBean> trendContent = quotaBenas.get(position).getTrendContent();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UILApplication.getContext());
                basicTrendHolder.item_recyclerview.setLayoutManager(linearLayoutManager);
                quotaBasicTrendItemAdapter = new QuotaBasicTrendItemAdapter(trendContent);
                basicTrendHolder.item_recyclerview.setAdapter(quotaBasicTrendItemAdapter);
                quotaBasicTrendItemAdapter.setOnItemBasicClickListener(this);
            }
        }


        @Override
        public int getItemCount() {
            return quotaBenas.size();
        }

        /**
         * The row layout depends on the data, so the same position can change layout if the bean's
         * trend type changes.
         */
        @Override
        public int getItemViewType(int position) {
            return quotaBenas.get(position).getTrendType();
        }

        @Override
        public void onItemVIPClick(AdapterView<?> adapterView, View view, int position, long id, QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean trendItemDataBean) {
            // Navigation happens only when Tools.isCanClick() returns true; otherwise the click is
            // ignored.
            if (Tools.isCanClick())
                gotoWhere(trendItemDataBean);
        }

        @Override
        public void onItemBasicClick(AdapterView<?> adapterView, View view, int position, long id, QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean trendItemDataBean) {
            if (Tools.isCanClick())
                gotoWhere(trendItemDataBean);

        }

        /**
         * Chooses the target from two flags: isTongji selects statistics or trend analysis, and
         * the item's isFree flag decides between direct navigation and doPermission with the
         * bundle.
         */
        private void gotoWhere(QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean trendItemDataBean) {
            //统计
            if (quotaFragment.isTongji()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", quotaFragment.typeName);
                // The statistics bundle carries typeCode as a String under "typeCode", while the
                // trend bundles below use an int under "typecode".
                bundle.putString("typeCode", quotaFragment.typeCode + "");
                bundle.putString("quota", trendItemDataBean.getQuotaName());
                bundle.putString("quotaCode", trendItemDataBean.getQuotaCode());

                // Analytics are recorded only for type 900; quota code "999" uses a fixed event
                // name, and any other code is appended, so code "12" gives "DAK3_TJ_Q900_12".
                if (quotaFragment.typeCode == 900) {
                    if (trendItemDataBean.getQuotaCode().equals("999"))
                        MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJ_Q900_JODXJJ");
                    else
                        MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJ_Q" + quotaFragment.typeCode + "_" + trendItemDataBean.getQuotaCode());
                }

                if (trendItemDataBean.isIsFree()) {
                    bundle.putBoolean("isFree", true);
                    // Free items open statistics immediately; paid items go through doPermission
                    // with the same bundle, with isFree set to false.
                    quotaFragment.gotoTongJi(bundle, "0");

                } else {
                    bundle.putBoolean("isFree", false);
                    quotaFragment.doPermission(quotaFragment, 1013010900, Constants.user.userid, "FC_K3", 37, bundle);
                }

            } else {
                // Same type-900 restriction for the trend event, whose name is built from the type
                // and quota code.
                if (quotaFragment.typeCode == 900) {
                    MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_QSFX_Q" + quotaFragment.typeCode + "_" + trendItemDataBean.getQuotaCode());
                }
                if (trendItemDataBean.isIsFree()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("typecode", quotaFragment.typeCode);
                    bundle.putString("zhibiaoid", trendItemDataBean.getQuotaCode());
                    quotaFragment.gotoQuShiFenXi(bundle);
                    // Finishing happens only on the free path; on the paid path isfinish travels
                    // inside the bundle for the code that handles the permission result.
                    if (quotaFragment.isfinish) {
                        quotaFragment.finish();
                    }

                } else {
                    MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_QSFX_VIP_RYZB");
                    Bundle bundle = new Bundle();
                    bundle.putInt("typecode", quotaFragment.typeCode);
                    bundle.putString("zhibiaoid", trendItemDataBean.getQuotaCode());
                    bundle.putBoolean("isfinish", quotaFragment.isfinish);
                    quotaFragment.doPermission(quotaFragment, 1013010900, Constants.user.userid, "FC_K3", 32, bundle);
                }
            }
        }


        /**
         * Both holder classes look up the same two ids (item_quota and item_recyclerview) in their
         * own layouts; onBindViewHolder tells them apart only by class.
         */
        public static class VIPTrendHolder extends RecyclerView.ViewHolder {

            public TextView item_quota;
            public RecyclerView item_recyclerview;

            public VIPTrendHolder(View itemView) {
                super(itemView);
                item_quota = (TextView) itemView.findViewById(R.id.item_quota);
                item_recyclerview = (RecyclerView) itemView.findViewById(R.id.item_recyclerview);
            }
        }

        public static class BasicTrendHolder extends RecyclerView.ViewHolder {

            public TextView item_quota;
            public RecyclerView item_recyclerview;

            public BasicTrendHolder(View itemView) {
                super(itemView);
                item_quota = (TextView) itemView.findViewById(R.id.item_quota);
                item_recyclerview = (RecyclerView) itemView.findViewById(R.id.item_recyclerview);
            }
        }
    }

}
