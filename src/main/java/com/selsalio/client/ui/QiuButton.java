/*
 * A lottery-ball button that keeps a 0/1 select flag. Each setSelect overload sets the flag, swaps
 * the text between a normal and a selected color, and swaps the background through setPressState.
 * The colors come from constructor arguments, color resources, or styled XML attributes read by
 * init.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.selsalio.client.R;

/**
 * Description 选号球
 * 
 */
public class QiuButton extends ImageTextButton{
	
	/**
	 * 0 means unselected and any other value means selected; the boolean and toggle setters keep
	 * it at 0 or 1, and setPressState uses it as the index into bgresid.
	 */
	public int select = 0;//是否选择，前端显示的时候用到
	private int color_normal = 0xff404040,color_select = 0xffffffff,sp_color = 0xff333333;//正常和选择时按钮的颜色 
	public int type;
	private int qu;
	
	public QiuButton(Context context,int normal_color) {
		super(context);
		color_normal = normal_color;
		color_select = context.getResources().getColor(R.color.c_text_w);
		setTextColor(color_normal);
		setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size01));
	}
	
	public QiuButton(Context context){
		super(context);
		color_normal = context.getResources().getColor(R.color.c_text01);
		color_select = context.getResources().getColor(R.color.c_text_w);
		setTextColor(color_normal);
		setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size01));
	}
	
	/**
	 * Colors read from XML are stored but not applied to the text here; they first show when
	 * getSelectColor or a setSelect overload runs.
	 */
	public QiuButton(Context context,AttributeSet attrs){
		super(context,attrs);
		setClickable(true);
		init(context,attrs);
	}
	
	public void init(Context context,AttributeSet attrs){
		// Looping only over the indices present in the TypedArray keeps the field defaults for any
		// attribute the XML leaves out, and the array must be recycled afterwards.
		final TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.QiuButton);
		int N = array.getIndexCount();
        for (int i = 0; i < N; ++i){
            int attr = array.getIndex(i);
            // styleable indices: 0 normal color, 1 select color, 7 spannable color
            switch (attr) {           
            case R.styleable.QiuButton_color_normal:
            	color_normal = array.getColor(attr, color_normal);
                break;
            case R.styleable.QiuButton_color_select:
            	color_select = array.getColor(attr, color_select);
                break;
            case R.styleable.QiuButton_sp_color:
            	sp_color = array.getColor(attr, sp_color);
            	break;
            default:
                break;
            }
        }
		array.recycle();
	}

	public void getSelectColor() {
		if (select == 0) {
			setTextColor(color_normal);
		}else{
			setTextColor(color_select);
		}
	}
	
	public void setSelect(boolean selectState){
		if (selectState) {
			setTextColor(color_select);	
			select = 1;
		}else{
			setTextColor(color_normal);
			select = 0;
		}
		setPressState(select);
	}
	
	/**
	 * Toggles the state, so 0 becomes 1 and anything else becomes 0, and returns the new state as
	 * a boolean.
	 */
	public boolean setSelect() {
		if (select == 0) {
			setTextColor(color_select);	
			select = 1;
		}else{
			setTextColor(color_normal);
			select = 0;
		}
		setPressState(select);
		return select!=0;
	}
	
	public int getSelect(){
		return select;
	}

	public int[] getColor() {
		return new int[]{color_normal, color_select};
	}

	/**
	 * Overrides View.isSelected, so it reports this class's select flag rather than the view's own
	 * selected state.
	 */
	public boolean isSelected() {
		return select!=0;
	}

	public boolean setSelect(int s) {
		select = s;
		if (select == 0) {
			setTextColor(color_normal);
		}else{
			setTextColor(color_select);
		}
		setPressState(select);
		return select!=0;
	}
	
	/**
	 * Colors for a two-color label: unselected gives the normal color plus sp_color, and selected
	 * gives the selected color twice.
	 */
	public int[] getSpannableStringTextColor(){
		if (select == 0) {
			return new int[]{color_normal, sp_color};
		}else{
			return new int[]{color_select, color_select};
		}
	}

	/**
	 * Setting a background drawable replaces the view's padding with the drawable's, so the four
	 * paddings are saved first and put back afterwards.
	 */
	public void setPressState(int select) {
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();
		if (bgresid != null) {
			setBackgroundDrawable(getResources().getDrawable(bgresid[select]));
		}
		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	public void setQiuType(int type) {
		this.type = type;
	}

	public int getQiuType() {
		return type;
	}

	public void setQu(int qu) {
		this.qu = qu;
	}
	
	public int getQu() {
		return qu;
	}

	/**
	 * Only stores the color and redraws; the text changes color once getSelectColor or a setSelect
	 * overload applies it.
	 */
	public void setNormalColor(int color) {
		color_normal = color;
		invalidate();
	}

	public void setSelectColor(int color) {
		color_select = color;
		invalidate();
	}
}
