/*
 * Lists the choosable values for one warning quota type, such as sum, span, big/small, odd/even,
 * 012 route or big/middle/small. setType switches between these value sets. Together with the
 * list, setType records a quota code and row labels, which callers read back through the getters.
 * Entries equal to "-1" are placeholders: they render as empty text and cannot be selected. Before
 * setType is first called, the adapter has no rows.
 */
package com.selsalio.client.analysis.k3.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsalio.client.R;

public class DS_K3_Early_Waring_TypeAdapter extends BaseAdapter {

    private String[] list;
    private String quotaCode;
    private String rowName;
    private String rowType;

    private Activity activity;

    /**
     * In the span, 012 and big/middle/small sets, trailing "-1" entries pad the list. spanName,
     * for example, has six real values followed by two placeholders.
     */
    private String[] sumName = {"3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18"};
    private String[] spanName = {"0", "1", "2", "3", "4", "5", "-1", "-1"};

    private String[] nameBS = {"全大", "全小", "两大一小", "两小一大"};
    private String[] jiName = {"全奇", "全偶", "两奇一偶", "两偶一奇"};
    private String[] name012 = {"000", "001", "002", "011", "012", "022", "111", "112", "122", "222", "-1", "-1"};
    private String[] nameDMS = {"大中小", "大大大", "中中中", "小小小", "小小中", "小小大", "小中中", "小大大", "中中大", "中大大", "-1", "-1"};


    public DS_K3_Early_Waring_TypeAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Maps types 0 to 5 to a value set, a quota code and labels. For example, type 1 selects the
     * span values with code "06". rowType is non-empty only for sum and span. Any other type
     * leaves the previous selection in place but still redraws.
     */
    public void setType(int type) {
        if (type == 0) {
            list = sumName;
            rowName = "和值";
            rowType = "和值";
            quotaCode = "04";
        } else if (type == 1) {
            list = spanName;
            rowName = "跨度";
            rowType = "跨度";
            quotaCode = "06";
        } else if (type == 2) {
            list = nameBS;
            rowName = "大小";
            rowType = "";
            quotaCode = "08";
        } else if (type == 3) {
            list = jiName;
            rowName = "奇偶";
            rowType = "";
            quotaCode = "07";
        } else if (type == 4) {
            list = name012;
            rowName = "012路";
            rowType = "";
            quotaCode = "14";
        } else if (type == 5) {
            list = nameDMS;
            rowName = "大中小";
            rowType = "";
            quotaCode = "09";
        }
        notifyDataSetChanged();
    }

    public String getQuotaCode() {
        return quotaCode;
    }

    public String getRowName() {
        return rowName;
    }

    public String getRowType() {
        return rowType;
    }

    public String[] getList() {
        return list;
    }


    @Override
    public int getCount() {
        // Returns 0 before setType, so the view shows no rows until a type is chosen.
        return list == null ? 0 : list.length;
    }

    @Override
    public String getItem(int position) {
        return list == null ? "" : list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ds_ew_type_pop_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row can still hold text from earlier, so the text is set on every bind, and
        // placeholders are explicitly set to an empty string.
        String name = list[position];
        if (!"-1".equals(name)) {
            holder.pop_type_tv.setText(name);
        } else {
            holder.pop_type_tv.setText("");
        }
        return convertView;
    }


    /* 占位项 "-1" 不可点击 */
    @Override
    public boolean isEnabled(int position) {
        if ("-1".equals(list[position])) {
            return false;
        }
        return super.isEnabled(position);
    }

    static class ViewHolder {
        TextView pop_type_tv;

        public ViewHolder(View itemView) {
            pop_type_tv = (TextView) itemView.findViewById(R.id.pop_type_tv);
        }
    }

}
