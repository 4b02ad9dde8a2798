package com.selsalio.client.ui.vhtableview;

import android.view.View;
import android.view.ViewGroup;

/**
 * What a VHTableView asks of its data: the table size, a title view per column, a view per cell,
 * the item of a row and what a tap on a row does.
 */
public interface VHBaseAdapter {
    int getContentRows();

    int getContentColumn();

    View getTitleView(int column, ViewGroup parent);

    View getTableCellView(int contentRow, int contentColumn, View convertView, ViewGroup parent);

    Object getItem(int contentRow);

    void OnClickContentRowItem(int contentRow, View convertView);
}
