/*
 * A security-level bar that inflates safe_bar and shows level 0, 1 or 2. It picks an icon, label,
 * label color and message visibility from four parallel static arrays, and it starts hidden at
 * level 0.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.R;

/**
 * 安全状态条
 *
 */
public class SafeStatusBar extends LinearLayout {
	
	/** 状态 **/
	public static int[] img = { R.drawable.safety_grade_low, R.drawable.safety_grade_mid, R.drawable.safety_grade_high };
	/**
	 * These arrays are public, static and mutable, so changing an entry affects every bar, and all
	 * four must keep the same length.
	 */
	public static String[] str = { "弱", "中", "强" };
	public static int[] color = { 0xffe73030, 0xffff7e00, 0xff01c322 };
	public static int[] visibility = { VISIBLE, VISIBLE, GONE };
	
	/** 安全状态条 **/
	private ImageView ivStatus; // 安全状态图标
	private TextView tvStatus;  // 安全状态
	private TextView tvMessage; // 安全提示
	
	public SafeStatusBar(Context context) {
		super(context);
		init(context);
	}

	public SafeStatusBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * 初始化控件
	 * @param context
	 */
	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.safe_bar, null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the
		// content.
		addView(view, new LayoutParams(-1, -2));
		
		ivStatus = (ImageView) view.findViewById(R.id.ivstatus);
		tvStatus = (TextView) view.findViewById(R.id.tvstatus);
		tvMessage = (TextView) view.findViewById(R.id.tvmessage);
		changeStatus(0);
		setVisibility(GONE);
	}
	
	/**
	 * 改变安全状态条的样式
	 * @param style：安全等级
	 */
	public void changeStatus(int style) {
		// style must be 0 to 2, since it indexes all four arrays; for example, 2 shows the third
		// icon and label and hides the message.
		ivStatus.setImageResource(img[style]);
		tvStatus.setText(str[style]);
		tvStatus.setTextColor(color[style]);
		tvMessage.setVisibility(visibility[style]);
	}

}
