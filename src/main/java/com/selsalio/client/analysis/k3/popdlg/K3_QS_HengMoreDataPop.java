/*
 * A full-width popup that shows four extra statistic values in fixed text views instead of a grid.
 * initPopMenu must run before setData, because it looks up the four TextViews that setData writes
 * into. When the popup is dismissed, the view passed to setClickView is deselected, so callers
 * store the opening view before showing it.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.analysis.k3.data.K3QuShiChartsData;
import com.selsalio.client.ui.popmenu.PopMenu;

/**
 * [横走势表格]更多 弹出层
 */
public class K3_QS_HengMoreDataPop extends FenGeLinePopMenu {
	TextView[] tv;
	LinearLayout llmain;
	/**
	 * View whose selected state is cleared on dismissal; while it is null, dismissal changes
	 * nothing here.
	 */
	private android.view.View clickView;

	public android.view.View getClickView() {
		return clickView;
	}

	public void setClickView(android.view.View clickView) {
		this.clickView = clickView;
	}

	/**
	 * @param context
	 *            上下文
	 * @param numColumns
	 *            列数
	 */
	public K3_QS_HengMoreDataPop(BaseActivity context, int numColumns) {
		super(context, numColumns);
		setOnDismissListener(new PopMenu.OnDismissListener() {
			@Override
			public void onPopMenuDismiss() {
				if (getClickView() != null) {
					getClickView().setSelected(false);
				}
			}
		});
	}

	@Override
	public void initPopupWindow(int menuWidth, int menuHeigh) {
		// menuWidth and menuHeigh are ignored: the window always matches the parent's width and
		// wraps its content height.
		popupWindow = new PopupWindow(getView(),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void initPopMenu(int NumColumns, String[] menu_name_array,
			int Pointercx) {

		this.menu_name_array = menu_name_array;
		this.NumColumns = NumColumns;

		// The order of these ids fixes each slot used by setData: tv[0] k value, tv[1] max miss,
		// tv[2] average miss, tv[3] max connect.
		int[] ids = new int[] { R.id.tvmore1, R.id.tvmore2, R.id.tvmore3,
				R.id.tvmore4 };
		tv = new TextView[ids.length];

		for (int i = 0; i < tv.length; i++) {

			tv[i] = (TextView) getView().findViewById(ids[i]);

		}

	}

	// 其他数据
	public void setData(K3QuShiChartsData.ChartMoreData data) {
		// With no data, all four slots show "--".
		if (data == null) {
			for (int i = 0; i < tv.length; i++) {
				tv[i].setText("--");
			}
		} else {
			tv[0].setText(data.kValue + "");
			// An empty or "0" value shows "--", e.g. "0" gives "--" and "7" stays "7"; average
			// miss on the next line is shown as given.
			tv[1].setText(data.maxMiss.equals("") || data.maxMiss.equals("0") ? "--" : data.maxMiss);
			tv[2].setText(data.averageMIss);
			tv[3].setText(data.maxConnect.equals("") || data.maxConnect.equals("0") ? "--" : data.maxConnect);

		}
	}

	public void setHeight() {
	}

}
