/*
 * Popup with three checkboxes and a confirm button; confirming reads the boxes into a
 * three-element boolean array, hands it to the registered listener and dismisses. setData restores
 * the boxes from an earlier array, and a tap on the root view dismisses without reporting
 * anything.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.ui.popmenu.BlurPopMenu;

public class K3_QS_GaoJiPop extends BlurPopMenu {
	CheckBox[] cb;
	public K3_QS_GaoJiPop(BaseActivity context) {
		super(context);
		init(context,R.layout.ds_k3_qs_popmenu_gaoji);
	}
	public interface OnK3GaoJiItemClickListener {
		/**
		 * Called only from the confirm button, with null adapter and view and position -1; result
		 * holds the checked state of the three boxes in their array order.
		 */
		void onItemClick(AdapterView<?> adapter, View view, int pos, boolean[] result);
	}

	private OnK3GaoJiItemClickListener gjClickListener;

	public void setOnK3GaoJiItemClickListener(OnK3GaoJiItemClickListener listener) {
		gjClickListener = listener;
	}

	public void init(BaseActivity context, int res) {
		inflater = LayoutInflater.from(context);
		setView(this.inflater.inflate(res, null));
		// Box order, also used for the result array: cb_junxian, cb_macd, cb_bollo.
		cb = new CheckBox[3];
		cb[0] = (CheckBox) getView().findViewById(R.id.cb_junxian);
		cb[1] = (CheckBox) getRootView().findViewById(R.id.cb_macd);
		cb[2] = (CheckBox) getRootView().findViewById(R.id.cb_bollo);
		getRootView().findViewById(R.id.btn_queding).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (gjClickListener != null) {
					boolean[] result = new boolean[3];
					for(int i=0;i<3;i++){
						result[i]=cb[i].isChecked();
					}
					gjClickListener.onItemClick(null, null, -1,result);
				}
				dismiss();
			}
		});
		this.popupWindow = new PopupWindow(getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.popupWindow.setOutsideTouchable(true);
		// The window is not focusable, but its content view is made focusable so it can take focus
		// and key events.
		this.popupWindow.setFocusable(false);
		getView().setFocusable(true);
		getView().setFocusableInTouchMode(true);
		this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				if (arrowsImg != null) {
					arrowsImg.startAnimation(mRotate180To0Animation);
				}
			}
		});
		getView().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	public boolean isCustomAnim = false;
	/**
	 * Checks box i from result[i]; the array must not be longer than three, or indexing cb throws.
	 */
	public void setData(boolean[] result) {
		for(int i=0;i<result.length;i++){
			cb[i].setChecked(result[i]);
		}
	}
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}
}
