/*
 * Builds the rows of a popup list that shows a smart follow-up betting plan, one row per
 * DS_K3_BeiTouGongJu_Result, with its sequence number, multiple, per-issue and total investment,
 * profit and return rate. The only computed column is the issue number. initViewData derives it
 * from the last two digits of a starting issue plus the row position. It wraps either at 100, when
 * the stored region code is "11", or at the daily issue count in daySumIssue. Day-wrap tracking is
 * kept in endDayIndex and endDayIndex2 across getView calls, so the numbers shown depend on rows
 * being bound in ascending position order.
 */
package com.selsalio.client.analysis.k3.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.MathUtil;
import com.selsalio.client.analysis.data.DS_K3_BeiTouGongJu_Result;

import java.util.List;

/**
 * 单式快三，智能追号
 * 追号期选择适配器
 */
public class DS_K3_Intelligence_Pop_Adapter extends BaseAdapter {
    private BaseActivity mContext;
    private List<DS_K3_BeiTouGongJu_Result> list;
    private String issue; // 默认期号
    private String daySumIssue; // 最大期次
    /**
     * Selects the starting value used by initViewData: with 0, counting starts from issue and row
     * 0 is the issue after it; with 1, counting starts from startIssue and row 0 is startIssue
     * itself; any other value leaves the issue column at 0.
     */
    private int type; // 0: 同期 1:跨天
    private String startIssue; // 跨天开始期次
    private String endIssue; // 跨天结束期次
    /**
     * Read once in the constructor; the value "11" makes issue numbers wrap at 100 instead of at
     * daySumIssue.
     */
    public String cityCode = "";  //地区code

    /**
     * endIssue is only stored here. daySumIssue must parse as an int for regions other than "11",
     * or initViewData throws NumberFormatException.
     */
    public DS_K3_Intelligence_Pop_Adapter(BaseActivity mContext,
                                          List<DS_K3_BeiTouGongJu_Result> list, String issue, String daySumIssue, String startIssue
            , String endIssue, int type) {
        this.mContext = mContext;
        this.list = list;
        this.issue = issue;
        this.daySumIssue = daySumIssue;
        this.type = type;
        this.startIssue = startIssue;
        this.endIssue = endIssue;
        cityCode = mContext.getSharedPreferencesString("dsk3pc");

    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row and its tagged ViewHolder when the list passes one, so
        // findViewById runs only when a new row is inflated.
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ds_k3_intelligence_issue_plan_pop_item, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        initViewData(position, mViewHolder, list.get(position));
        return convertView;
    }

    /**
     * Positions of the rows whose computed number equals the daily maximum and twice that maximum;
     * later rows subtract these positions so the count restarts at 1 on the next day.
     */
    int endDayIndex = 0;
    int endDayIndex2 = 0;

    private void initViewData(int position, ViewHolder holder, DS_K3_BeiTouGongJu_Result result) {
        holder.pop_item_id_tv.setText("" + result.qiShu);
        int currentIssueNo = 0; //当前期号
        if (type == 0) { //同期追号
            int index = 0;
            // Takes the last two characters as the in-day number. A string of two or fewer
            // characters leaves index at 0, and non-digit characters throw NumberFormatException.
            int start = issue.length() - 2;
            if (start > 0) {
                index = Integer.parseInt(issue.substring(start, issue.length()));
            }
            if("11".equals(cityCode)){// 期号满100后从0重新计
                // Example: for an issue ending in 98, row 1 gives 98+1+1 = 100, which wraps to 0.
                currentIssueNo = index + position +1;
                if(currentIssueNo >= 100){
                    currentIssueNo-=100;
                }
            }else {
                int tmpIndex = index;
                int maxIssueNumInt = Integer.parseInt(daySumIssue);
                // When the starting issue is already the day's last, the following rows count 1,
                // 2, 3 from the new day.
                if (tmpIndex != maxIssueNumInt) {
                    int nIssue;
                    nIssue = index + position+1;
                    currentIssueNo = nIssue;
                    // Example with a maximum of 80 and an issue ending in 78: row 0 gives 79; row
                    // 1 gives 80 and records endDayIndex = 1; row 2 gives 81 and shows 2 - 1 = 1.
                    if (nIssue == maxIssueNumInt) {
                        endDayIndex = position;
                    } else if (nIssue > maxIssueNumInt) {
                        currentIssueNo = position - endDayIndex;
                        // Continuing the example, row 81 gives 160, records endDayIndex2 = 81 and
                        // still shows 81 - 1 = 80; row 82 gives 161 and shows 82 - 81 = 1.
                        int nextEndIssue = maxIssueNumInt * 2;
                        if (nIssue == nextEndIssue) {
                            endDayIndex2 = position;
                        } else if (nIssue > nextEndIssue) {
                            currentIssueNo = position - endDayIndex2;
                        }
                    }
                } else {
                    currentIssueNo = position + 1;
                }
            }
        } else if (type == 1) { //跨天追号
            int index = 0;
            int start = startIssue.length() - 2;
            if (start > 0) {
                index = Integer.parseInt(startIssue.substring(start, startIssue.length()));
            }
            if ("11".equals(cityCode)) {// 期号满100后从0重新计
                // Unlike the same-day case there is no +1, so row 0 shows startIssue's own number.
                // For example, startIssue ending in 99 gives 99 for row 0, and row 1 gives 100,
                // which wraps to 0.
                currentIssueNo = index + position;
                if (currentIssueNo >= 100) {
                    currentIssueNo -= 100;
                }
            } else {
                int maxIssueNumInt = Integer.parseInt(daySumIssue);
                int nIssue;
                // Same day-wrap tracking as the same-day branch, shifted by one: with a maximum of
                // 80 and startIssue ending in 79, row 1 reaches 80 and row 2 shows 1.
                nIssue = index + position;
                currentIssueNo = nIssue;
                if (nIssue == maxIssueNumInt) {
                    endDayIndex = position;
                } else if (nIssue > maxIssueNumInt) {
                    currentIssueNo = position - endDayIndex;
                    int nextEndIssue = maxIssueNumInt * 2;
                    if (nIssue == nextEndIssue) {
                        endDayIndex2 = position;
                    } else if (nIssue > nextEndIssue) {
                        currentIssueNo = position - endDayIndex2;
                    }

                }

            }
        }
        //当前期号
        holder.pop_item_issue_tv.setText("" + currentIssueNo);
        holder.pop_item_multiple_tv.setText("" + result.beiShu);
        holder.pop_item_new_put_tv.setText("" + result.currentInvest);
        holder.pop_item_sum_put_tv.setText("" + result.allInvest);
        holder.pop_item_profit_tv.setText("" + result.profit);
        // Numeric fields are shown through string concatenation; the rate is passed to
        // MathUtil.formatFloat with 2 and true.
        holder.pop_item_profit_rate_tv.setText("" + MathUtil.formatFloat(result.rate, 2, true));
    }

    /**
     * Caches the seven text views of one row so that getView looks them up only once per inflated
     * row.
     */
    static class ViewHolder {
        public ViewHolder(View Viewview) {
            pop_item_id_tv = (TextView) Viewview.findViewById(R.id.pop_item_id_tv);
            pop_item_issue_tv = (TextView) Viewview.findViewById(R.id.pop_item_issue_tv);
            pop_item_multiple_tv = (TextView) Viewview.findViewById(R.id.pop_item_multiple_tv);
            pop_item_new_put_tv = (TextView) Viewview.findViewById(R.id.pop_item_new_put_tv);
            pop_item_sum_put_tv = (TextView) Viewview.findViewById(R.id.pop_item_sum_put_tv);
            pop_item_profit_tv = (TextView) Viewview.findViewById(R.id.pop_item_profit_tv);
            pop_item_profit_rate_tv = (TextView) Viewview.findViewById(R.id.pop_item_profit_rate_tv);
        }

        TextView pop_item_id_tv; // 期序
        TextView pop_item_issue_tv; // 期号
        TextView pop_item_multiple_tv; // 倍数
        TextView pop_item_new_put_tv; // 单期投入
        TextView pop_item_sum_put_tv; // 总计投入
        TextView pop_item_profit_tv; // 单期盈利
        TextView pop_item_profit_rate_tv; // 单期投资回报率
    }

}
