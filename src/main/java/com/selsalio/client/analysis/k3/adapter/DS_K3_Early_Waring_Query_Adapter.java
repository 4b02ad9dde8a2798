/*
 * Shows the early-warning entries in a RecyclerView in one of two modes, chosen by the int passed
 * to freshData. Mode 1 binds every entry to a warning card. Any other mode shows one "本省未设置预警"
 * placeholder row per entry. While binding, each card looks up its number text in the K3 database
 * through DBService. The card's four buttons report their action, the position and the entry to
 * the QueryAdapterClick set by the host.
 */
package com.selsalio.client.analysis.k3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.K3SQLString;
import com.selsalio.client.analysis.k3.data.WaringEntity;
import com.selsalio.client.ui.SuperTextView;

import java.util.ArrayList;
import java.util.List;
import com.selsalio.client.analysis.db.DBManager;

public class DS_K3_Early_Waring_Query_Adapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * The adapter owns this list. freshData copies entries into it rather than keeping the
     * caller's list.
     */
    private List<WaringEntity.MessageBean.BodyBean.ListBean> mList;

    private QueryAdapterClick queryAdapterClick;

    /**
     * Holds the display mode from the last freshData call. It is 0 until the first call, which
     * means the placeholder layout.
     */
    private int viewType;

    private DBService dbService;

    public DS_K3_Early_Waring_Query_Adapter(Context context) {

        mContext = context;
        mList = new ArrayList<>();
        dbService = new DBService(mContext);

    }

    /**
     * Sets the mode before notifying, so the rebuilt rows use the new view type. The caller's
     * entries are copied, so later changes to the caller's list do not reach the adapter.
     */
    public void freshData(List<WaringEntity.MessageBean.BodyBean.ListBean> mList, int i) {
        viewType = i;
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public void setQueryAdapterClick(QueryAdapterClick queryAdapterClick) {
        this.queryAdapterClick = queryAdapterClick;
    }

    @Override
    public int getItemViewType(int position) {
        if(viewType == 1)
            return 1;
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==1){
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ds_k3_early_waring_quary_fragment_item, parent, false);
            QueryViewHolder queryViewHolder = new QueryViewHolder(inflate);
            return queryViewHolder;
        }else{
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ds_waring_nodata, parent, false);
            NoDataViewHolder dataViewHolder = new NoDataViewHolder(inflate);
            return dataViewHolder;
        }

    }

    /**
     * Overwritten on every card bind, so it holds the status of the card bound most recently, not
     * of any particular row.
     */
    String status;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof QueryViewHolder){
            QueryViewHolder queryHolder = (QueryViewHolder) holder;
            WaringEntity.MessageBean.BodyBean.ListBean listBean = mList.get(position);
            if (listBean != null) {
                // The number text comes from a database lookup by quota code and value, with
                // lottery number "900". It is then reshaped: ": " becomes ":(", commas become
                // spaces, and ")" is appended. For example, "X: 3,4" becomes "X:(3 4)".
                String zhuchu = getZuChuHaoMaResult(listBean.getQuotaCode(), listBean.getQuotaValue(), "900");
                zhuchu = zhuchu.replaceAll(": ", ":(")
                        .replaceAll(",", " ") + ")";
                queryHolder.war_num_tv.setText(zhuchu);
                queryHolder.war_period_tv.setText(listBean.getCycle());
                queryHolder.war_leave_tv.setText(listBean.getMaxMiss());
                String alive = "";
                // A type of "1" shows the reminder in theoretical cycles; any other type shows it
                // in draws. Both use the entry's value.
                if ("1".equals(listBean.getType())) {
                    alive = "遗漏" + listBean.getValue() + "理论周期提醒";
                } else {
                    alive = "遗漏" + listBean.getValue() + "期提醒";
                }
                queryHolder.war_set_tv.setText(alive);

                queryHolder.war_remind_tv.setText(listBean.getCount() + "次");
                queryHolder.war_time_tv.setText(listBean.getUpdateTime());

                status = listBean.getStatus();
                // Status "0" gives the button the cancel label and any other status gives it the
                // open label. The cancel button's click handler later reads this label to decide
                // which action to report.
                if ("0".equals(status)) {
                    queryHolder.war_cancel_bnt.setText("取消预警");
                } else {
                    queryHolder.war_cancel_bnt.setText("打开预警");
                }
            }

            // The handlers capture the position at bind time and fetch the entry from mList when
            // clicked. setQueryAdapterClick must be called before any button is tapped, because
            // the handlers call it without a null check.
            queryHolder.war_delete_bnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryAdapterClick.adapterListener(position, "delete", "删除", mList.get(position));
                }
            });

            queryHolder.war_modify_bnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryAdapterClick.adapterListener(position, "modify", "修改", mList.get(position));
                }
            });

            queryHolder.war_cancel_bnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen from the button's current label rather than from the
                    // entry's status. "取消预警" reports "cancel" and any other label reports "open".
                    if ("取消预警".equals(queryHolder.war_cancel_bnt.getText().toString())) {
                        queryAdapterClick.adapterListener(position, "cancel", "取消预警", mList.get(position));
                    } else {
                        queryAdapterClick.adapterListener(position, "open", "打开预警", mList.get(position));
                    }

                }
            });

            queryHolder.war_check_bnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryAdapterClick.adapterListener(position, "detail", "查看提醒", mList.get(position));
                }
            });

        }else if(holder instanceof NoDataViewHolder){
            NoDataViewHolder dataViewHolder = (NoDataViewHolder)holder;
            dataViewHolder.tvjlwz.setText("本省未设置预警");
        }


    }

    /**
     * 数据库查询注出号码结果
     */
    public String getZuChuHaoMaResult(String quotaCode, String value, String lotteryNo) {

        // Builds the query key from the quota code, value and lottery number, then runs it against
        // the K3 database. The lookup must return at least one row, because the first element is
        // taken unconditionally.
        String key = K3SQLString.getZuChuHaoMaResultByCode(quotaCode, value, lotteryNo);
        ArrayList<String> list = dbService.getZuHaoNumberArrayList3(DBManager.DB_TYPE_K3, key, null);
        return list.get(0);
    }

    //接口 回传 点击事件
    public interface QueryAdapterClick {
        /**
         * i is the adapter position and name is the action key ("delete", "modify", "cancel",
         * "open" or "detail"). str is the Chinese button label and listBean is the entry that was
         * tapped.
         */
        void adapterListener(int i, String name, String str, WaringEntity.MessageBean.BodyBean.ListBean listBean);
    }

    /**
     * Looks up the card's six text fields and four buttons once, when the card is created, so
     * binding does not have to search the view tree again.
     */
    public class QueryViewHolder extends RecyclerView.ViewHolder{

        SuperTextView war_num_tv;
        TextView war_period_tv;
        TextView war_leave_tv;
        TextView war_set_tv;

        TextView war_remind_tv;
        TextView war_time_tv;

        Button war_delete_bnt;
        Button war_modify_bnt;
        Button war_cancel_bnt;
        Button war_check_bnt;

        public QueryViewHolder(View itemView) {
            super(itemView);

            war_num_tv = (SuperTextView) itemView.findViewById(R.id.war_num_tv);
            war_period_tv = (TextView) itemView.findViewById(R.id.war_period_tv);

            war_leave_tv = (TextView) itemView.findViewById(R.id.war_leave_tv);
            war_set_tv = (TextView) itemView.findViewById(R.id.war_set_tv);

            war_remind_tv = (TextView) itemView.findViewById(R.id.war_remind_tv);
            war_time_tv = (TextView) itemView.findViewById(R.id.war_time_tv);

            war_delete_bnt = (Button) itemView.findViewById(R.id.war_delete_bnt);
            war_modify_bnt = (Button) itemView.findViewById(R.id.war_modify_bnt);
            war_cancel_bnt = (Button) itemView.findViewById(R.id.war_cancel_bnt);
            war_check_bnt = (Button) itemView.findViewById(R.id.war_check_bnt);

        }
    }

    /**
     * Holds the single message text of the placeholder layout. Binding overwrites that text with a
     * fixed message.
     */
    static class NoDataViewHolder extends RecyclerView.ViewHolder {

        TextView tvjlwz;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            tvjlwz = (TextView) itemView.findViewById(R.id.tvjlwz);
        }

    }


}
