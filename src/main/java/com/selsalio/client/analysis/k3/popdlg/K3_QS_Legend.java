/*
 * A full-screen legend popup that slides its main panel in when shown and out before it closes.
 * The constructor inflates the layout and makes the window focusable and touchable, and a tap
 * anywhere on the root view dismisses it. dismiss is overridden to play an exit animation on
 * llmain. The real close happens only from the animation's end callback through dismiss2.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;

public class K3_QS_Legend extends PopupWindow {
	int popupWidth, popupHeight;
	LayoutInflater inflater;
	ListView listView;
	private View rootView;
	LinearLayout llmain;

	public K3_QS_Legend(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.ds_k3_qs_popmenu_legend, null);
		llmain = (LinearLayout) rootView.findViewById(R.id.ll_pop_main);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// A background drawable, even an empty one, lets the focusable window handle touches
		// outside it and the back key.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);

		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}

		});
		// Any tap on the root view, including the top padding from setPaddingTop, goes through the
		// animated dismiss.
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Leaves a top strip of the full-height window uncovered by content while taps there still
	 * dismiss the popup.
	 */
	public void setPaddingTop(int top) {
		rootView.setPadding(0, top, 0, 0);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		if (llmain != null) {
			Animation animation = AnimationUtils.loadAnimation(
					UILApplication.getContext(), R.anim.in_lefttoright);
			llmain.startAnimation(animation);
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		// On API 24 and above, the height is set to the space between the anchor's visible bottom
		// edge and the display bottom, so the window ends at the screen edge below the anchor;
		// e.g. a 1920 px display with the anchor bottom at 300 gives a height of 1620.
		if (Build.VERSION.SDK_INT >= 24) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			int heightMinus = anchor.getResources().getDisplayMetrics().heightPixels
					- visibleFrame.bottom;
			// A zero difference keeps whatever height was set before.
			if (heightMinus != 0) {
				setHeight(heightMinus);
			}
		}
		super.showAsDropDown(anchor);
		if (llmain != null) {
			Animation animation = AnimationUtils.loadAnimation(
					UILApplication.getContext(), R.anim.in_lefttoright);
			llmain.startAnimation(animation);
		}
	}

	/**
	 * 实现真正的消失的dismiss()
	 */
	private void dismiss2() {
		// Calls PopupWindow.dismiss directly so the overridden, animated dismiss is not entered
		// again.
		K3_QS_Legend.super.dismiss();
	}

	@Override
	public void dismiss() {
		// The window stays open while the exit animation plays; only onAnimationEnd closes it.
		Animation animation = AnimationUtils.loadAnimation(
				UILApplication.getContext(), R.anim.out_righttoleft);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismiss2();
			}
		});
		llmain.startAnimation(animation);
	}

	/**
	 * 视图夹
	 */
	public class ViewHolder {
		public TextView[] tv_text;
	}
}
