/*
 * Feeds a KaiJiangDiFang list to a grid with sticky section headers. Each item becomes a button
 * labelled with its name, and items with equal section values share a header that shows their
 * qyName. Each item button carries its position as a tag and sends clicks to the owning
 * KaiJiangDiFangFragment, which is the click listener for every cell.
 */
package com.selsalio.client.kaijiang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.data.KaiJiangDiFang;
import com.selsalio.client.ui.stickygridheaders.StickyGridHeadersSimpleAdapter;

public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private LayoutInflater mInflater;
    KaiJiangDiFang difang;
    KaiJiangDiFangFragment fragment;

    public StickyGridAdapter(Context context, KaiJiangDiFangFragment fragment, KaiJiangDiFang difang) {
        this.difang = difang;
        mInflater = LayoutInflater.from(context);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return difang.size();
    }

    @Override
    public Object getItem(int position) {
        return difang.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.kaijiang_difang_gridview_item, parent, false);
            holder.btn = (Button) convertView.findViewById(R.id.btn_item);
            // Set once when the cell is inflated; the fragment finds out which item was tapped
            // from the button's position tag.
            holder.btn.setOnClickListener(fragment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on every bind, because a recycled cell may now show a different position.
        holder.btn.setTag(position);
        holder.btn.setText(difang.get(position).name);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.kaijiang_difang_gridview_head, parent, false);
            holder.mTextView = (TextView) convertView.findViewById(R.id.tvpname);
            holder.llxian = convertView.findViewById(R.id.llxian);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        //header text is the region name
        holder.mTextView.setText(difang.get(position).qyName);
        // Only the first header hides its divider. It uses c_text01 when its title is exactly
        // "最近访问" and c05 otherwise, the same color every later header uses.
        if (position == 0) {
            holder.llxian.setVisibility(View.GONE);
            if (difang.get(position).qyName.equals("最近访问")) {
                holder.mTextView.setTextColor(holder.mTextView.getResources().getColor(R.color.c_text01));
            } else {
                holder.mTextView.setTextColor(holder.mTextView.getResources().getColor(R.color.c05));
            }
        } else {
            holder.llxian.setVisibility(View.VISIBLE);
            holder.mTextView.setTextColor(holder.mTextView.getResources().getColor(R.color.c05));
        }
        return convertView;
    }

    /**
     * The header text is taken from the item passed in, so items that share a section value should
     * also share a qyName.
     */
    @Override
    public long getHeaderId(int position) {
        //headers are grouped by the item's section
        return difang.get(position).section;
    }

    public static class ViewHolder {
        public Button btn;
    }

    public static class HeaderViewHolder {
        public TextView mTextView;
        public View llxian;
    }
}
