/*
 * Shows a full-screen popup holding one text, with the first occurrence of a search string painted
 * red. Clicks on the content block go to the caller's listener. The constructor builds the whole
 * window from the layout, so the caller only has to show it. A touch released above the top of the
 * inner block dismisses the popup, and every touch on the root view is consumed.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;

public class DSFangDaPopupWindow extends PopupWindow {
	private TextView haoma;
	private View mMenuView;
	LinearLayout pop_layout;

	public DSFangDaPopupWindow(BaseActivity.BaseFragment myFragment,
			String fangdashuzi, View.OnClickListener itemsOnClick,String serchtext){
		super();
		LayoutInflater inflater = (LayoutInflater) myFragment.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.ds_dadijilv_neirong_popupwindow,
				null);

		haoma = (TextView) mMenuView.findViewById(R.id.haoma);
		// 将搜索文字标红显示
		if(fangdashuzi!=null&&fangdashuzi.contains(serchtext)){
		// Only the first match is coloured, starting where indexOf finds it. For the text "12345"
		// and the search "34", the red span covers indices 2 to 4, with the end exclusive.
		int indexOf=fangdashuzi.indexOf(serchtext);
		int length=serchtext.length();
		SpannableString hongzi = new SpannableString(fangdashuzi);
		hongzi.setSpan(new ForegroundColorSpan(0xFFFF0000), indexOf, indexOf+length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		haoma.setText(hongzi);
		}else{
			haoma.setText(fangdashuzi);
		}
		pop_layout = (LinearLayout) mMenuView.findViewById(R.id.pop);
		pop_layout.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为白色
		ColorDrawable dw = new ColorDrawable(-1);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// A release above the inner block's top edge counts as an outside tap and closes
				// the window. Touches below that edge are swallowed without closing.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
