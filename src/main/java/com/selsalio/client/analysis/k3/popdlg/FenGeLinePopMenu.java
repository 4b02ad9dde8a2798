/*
 * Builds each cell of a popup grid of names with a divider line, while selection, layout and data
 * come from BlurPopMenu. Cells beyond the name array are hidden. The divider is hidden in each
 * row's first column, and the cell matching clickTemp is marked selected.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.ui.popmenu.BlurPopMenu;

public class FenGeLinePopMenu extends BlurPopMenu {

    public FenGeLinePopMenu() {
        super();
    }

    public FenGeLinePopMenu(BaseActivity context, int type) {
        super(context, type);
    }

    @Override
    public View initGridViewIitemView(LayoutInflater mInflater, int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(getItem_resid(), null);
            holder = new Holder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv);
            holder.ds_k3_tongji_gridview_fengexian = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The background is set only when isSetgridviewBg() is true, and reapplied on every bind.
        if (isSetgridviewBg()) {
            convertView.setBackgroundResource(getPopBg());
        }
        // Positions past the name array, if the grid asks for them, are bound but hidden with
        // GONE.
        if (position < menu_name_array.length) {
            convertView.setVisibility(View.VISIBLE);
            holder.textView.setText(menu_name_array[position]);
            checkClick(holder, position);
            // 每行第一列不显示分割线
            if (position % gridView.getNumColumns() == 0) {
                holder.ds_k3_tongji_gridview_fengexian.setVisibility(View.INVISIBLE);
            } else {
                holder.ds_k3_tongji_gridview_fengexian.setVisibility(View.VISIBLE);
            }
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void checkClick(Holder holder, int position) {
        // Selection is compared on every bind, so recycled cells drop a stale selected state.
        if (clickTemp == position) {
            holder.textView.setSelected(true);
        } else {
            holder.textView.setSelected(false);
        }
    }

    public class Holder {
        public TextView textView;
        public View ds_k3_tongji_gridview_fengexian;
    }

}
