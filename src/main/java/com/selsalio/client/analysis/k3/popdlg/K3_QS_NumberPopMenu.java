/*
 * A grid popup for picking numbers in single-select or multi-select mode. The selection is kept as
 * a list of item labels in clickTemp. initPopMenu must run first: it sets labels and columns,
 * seeds the selection with the label at Pointercx, and wires the confirm button and the layout
 * used when there is one label. Grid taps go from onItemClick to doClick, which updates clickTemp
 * and refreshes the adapter, and each item view marks itself selected by looking up its label in
 * clickTemp. Single-select reports each tap at once, while multi-select reports only when confirm
 * is pressed with a non-empty selection.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Tools;

import java.util.ArrayList;
import java.util.Vector;

public class K3_QS_NumberPopMenu extends FenGeLinePopMenu {
	/**
	 * Must be set before the confirm button or the single-item row is tapped, since those paths
	 * call it directly; grid taps are ignored while it is null.
	 */
	OnK3NumberclickListener listener;

	/**
	 * 是否是复选框
	 */
	private boolean isCheckBox = true;

	public void setOnK3NumberclickListener(OnK3NumberclickListener listener) {
		this.listener = listener;
	}

	/**
	 * Only stored for callers; nothing in this class reads it.
	 */
	private int tabindex = -1;

	public Vector<String> reNumber = null;
	public Vector<String> lengNumber = null;
	public Vector<String> huiNumber = null;

	/**
	 * Selected labels, matched by string equality; the label at index 0 acts as the "all" choice
	 * in multi-select.
	 */
	public ArrayList<String> clickTemp;

	/**
	 * @param context
	 *            上下文
	 * @param numColumns
	 *            列数
	 */
	public K3_QS_NumberPopMenu(BaseActivity context, int numColumns,
			boolean isCheckBox) {
		super(context, numColumns);
		this.isCheckBox = isCheckBox;
		clickTemp = new ArrayList<String>();
	}

	@Override
	public void initPopMenu(int NumColumns, String[] menu_name_array,
			int Pointercx) {
		this.menu_name_array = menu_name_array;
		this.NumColumns = NumColumns;
		gridView.setNumColumns(NumColumns);
		gridView.setAdapter(adapter);
		// A new list on each init drops any earlier selection, including one from setCheckData;
		// Pointercx must be a valid index, e.g. 0 preselects the first label.
		clickTemp = new ArrayList<String>();
		clickTemp.add(menu_name_array[Pointercx]);
		btnQueDing = (Button) getView().findViewById(R.id.btn_queding);
		ll_oneitem = (LinearLayout) getView().findViewById(R.id.ll_oneitem);
		if (isCheckBox) {// 复选时显示确定按钮
			btnQueDing.setVisibility(View.VISIBLE);
		} else {
			btnQueDing.setVisibility(View.GONE);
		}
		btnQueDing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickTemp != null && clickTemp.size() != 0) {// 没有选中项时不回调
					// Position 1 and the null parent and view are fixed values here, so receivers
					// read the choice from the list argument.
					listener.onItemClick(null, null, 1, clickTemp);
				}
			}
		});

		// With one label the grid is hidden, and a single item view built with a null convertView
		// is placed in ll_oneitem with its margins removed and padding_6 on both sides.
		if (menu_name_array.length == 1) {// 只有一项时的展示
			ll_oneitem.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			// Clearing first keeps repeated init calls from stacking item views.
			ll_oneitem.removeAllViews();
			View view = initGridViewIitemView(inflater, 0, null, null);
			TextView textView = (TextView) view.findViewById(R.id.tv);
			LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) textView
					.getLayoutParams();
			para.leftMargin = 0;
			para.rightMargin = 0;
			textView.setLayoutParams(para);
			final int dp6 = UILApplication.getDimensionPixelSize(R.dimen.padding_6);
			textView.setPadding(dp6,0, dp6, 0);
			ll_oneitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only when Tools.isCanClick returns true does a tap replace the selection
					// with the single label and report position 0, in either mode.
					if (Tools.isCanClick()) {
						clickTemp.clear();
						clickTemp.add(K3_QS_NumberPopMenu.this.menu_name_array[0]);
						adapter.notifyDataSetChanged();
						listener.onItemClick(null, v, 0, clickTemp);
					}
				}
			});
			ll_oneitem.addView(view);
		} else {
			ll_oneitem.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
	}

	public void resetInheng(){
		// With focus and outside touches turned off, touches outside the popup reach the window
		// behind it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
	}

	@Override
	public View initGridViewIitemView(LayoutInflater inflater, int position,
			View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.ds_k3_qs_pop_gridview_item_hm1, null);
			holder = new Holder();
			holder.textView = (TextView) convertView.findViewById(R.id.tv);
			holder.ds_k3_tongji_gridview_fengexian = convertView
					.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (isSetgridviewBg()) {
			convertView.setBackgroundResource(getPopBg());
		}
		// Cells at positions beyond the label array are hidden.
		if (position < menu_name_array.length) {
			convertView.setVisibility(View.VISIBLE);
			holder.textView.setText(menu_name_array[position]);
			/**
			 * 在这里设置分割线
			 */
			checkClick(holder, position);
			// The separator is hidden on the cell that starts each row; with 4 columns, positions
			// 0, 4 and 8 hide it and all others show it.
			if (position % gridView.getNumColumns() == 0) {
				holder.ds_k3_tongji_gridview_fengexian
						.setVisibility(View.INVISIBLE);
			} else {
				holder.ds_k3_tongji_gridview_fengexian
						.setVisibility(View.VISIBLE);
			}
		} else {
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void doClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener == null || position >= menu_name_array.length) {
			return;
		}
		adapter.notifyDataSetChanged();
		if (!isCheckBox) { // 非复选框：只保留当前点击项并立即回调
			clickTemp.clear();
			clickTemp.add(menu_name_array[position]);
			adapter.notifyDataSetChanged();
			listener.onItemClick(parent, view, position, clickTemp);
		} else { // 复选：可以直接点击除全部之外的按钮,并且清除全部按钮的选中状态
			// Taps remove a label only while more than one is selected, so taps never empty the
			// selection. Trace with labels [all, 1, 2] and selection [all]: tap 1 gives [1], tap 2
			// gives [1, 2], and tap all gives [all]; tapping all again keeps [all].
			if (position == 0) { // 如果点击了——全部按钮,
				if (clickTemp.contains(menu_name_array[position])) { // 如果当前已经包含有---全部按钮，
					if (clickTemp.size() > 1) {
						clickTemp.remove(menu_name_array[position]);
					}
				} else { // 如果当前  没有含有---全部按钮，
					clickTemp.clear();
					clickTemp.add(menu_name_array[position]);
				}
			} else {
				if (clickTemp.contains(menu_name_array[0])) { // 如果当前已经包含有---全部按钮，
					clickTemp.remove(menu_name_array[0]);
				}
				if (clickTemp.contains(menu_name_array[position])) { // 存在则清除
					if (clickTemp.size() > 1) {
						clickTemp.remove(menu_name_array[position]);
					}
				} else {
					clickTemp.add(menu_name_array[position]);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		doClick(parent, view, position, id);
	}

	/**
	 * Replaces the selection with the given labels, which may be empty; the adapter is refreshed
	 * only once it exists.
	 */
	public void setCheckData(ArrayList<String> data) {
		clickTemp.clear();
		clickTemp.addAll(data);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void checkClick(Holder holder, int position) {
		if (clickTemp.contains(menu_name_array[position])) { // 如果有，则选中
			holder.textView.setSelected(true);
		} else { // 否则不显示选中状态
			holder.textView.setSelected(false);
		}
	}

	public int getTabindex() {
		return tabindex;
	}

	public void setTabindex(int tabindex) {
		this.tabindex = tabindex;
	}

	public LinearLayout ll_oneitem;
	Button btnQueDing;

	public interface OnK3NumberclickListener {
		/**
		 * selected is the popup's own clickTemp list, so later taps change what a receiver holds.
		 */
		void onItemClick(AdapterView<?> parent, View view, int position, ArrayList<String> selected);
	}

}
