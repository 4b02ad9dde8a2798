/*
 * Binds the message list held by the GeRenXiaoXiCenterFragment's xiaoxiListData to rows. Each
 * getView reuses a row view tagged with a ViewHolder or inflates a new one, then fills the title,
 * detail, a formatted time and an unread marker. Both counting and item lookup read the fragment's
 * list at call time, so changes to it show up when the list view next asks.
 */
package com.selsalio.client.geren;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.Utils.IOUtils;

public class XiaoXiAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    public GeRenXiaoXiCenter.GeRenXiaoXiCenterFragment cansaiContent;

    public XiaoXiAdapter(GeRenXiaoXiCenter.GeRenXiaoXiCenterFragment cansaiContent) {
        this.cansaiContent = cansaiContent;
        mInflater = LayoutInflater.from(this.cansaiContent.getActivity());
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return cansaiContent.xiaoxiListData == null ? 0 : cansaiContent.xiaoxiListData.size();
    }

    @Override
    public Object getItem(int position) {
        return cansaiContent.xiaoxiListData == null ? null : cansaiContent.xiaoxiListData
                .getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passes a null holder; initListView takes it from the view's tag or creates it.
        return initListView(null, position, convertView, parent);
    }

    /**
     * Looks the views up again on every bind, reused rows included, then copies the item at
     * position into them.
     */
    private void initView(final ViewHolder holder, final int position, View view) {
        holder.content = (TextView) view.findViewById(R.id.tvxiaoxicontent);
        holder.time = (TextView) view.findViewById(R.id.tvxiaoxitime);
        holder.title = (TextView) view.findViewById(R.id.tvxiaoxititle);
        holder.tishi = (ImageView) view.findViewById(R.id.ivxiaoxitishi);

        holder.title.setText(cansaiContent.xiaoxiListData.getItem(position).title);
        holder.content.setText(cansaiContent.xiaoxiListData.getItem(position).detail);
        // Takes only the first 19 characters of MessageTime, so it must hold at least 19. Those
        // are reformatted between the two patterns and then turned into display text by
        // getNewsTime.
        String time = IOUtils.getFormatTime("yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd-HH.mm.ss", cansaiContent.xiaoxiListData.getItem(position).MessageTime
                        .substring(0, 19));
        holder.time.setText(IOUtils.getNewsTime(time));
        // Only the state "0" shows the marker. Any other value hides it with INVISIBLE, which
        // keeps the row layout unchanged.
        if (cansaiContent.xiaoxiListData.getItem(position).messageState.equals("0")) {
            holder.tishi.setVisibility(View.VISIBLE);
        } else {
            holder.tishi.setVisibility(View.INVISIBLE);
        }
    }

    private View initListView(ViewHolder holder, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.geren_xiaoxicenter_item, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view with no ViewHolder tag is dropped and a new row is inflated.
            if (holder == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.geren_xiaoxicenter_item, null);
                convertView.setTag(holder);
            }
        }
        initView(holder, position, convertView);
        return convertView;
    }

    final class ViewHolder {

        public TextView title;
        public TextView content;
        public TextView time;
        public ImageView tishi;

    }
}
