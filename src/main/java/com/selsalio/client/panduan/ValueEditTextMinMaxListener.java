package com.selsalio.client.panduan;

import android.view.View;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.ToastUtils;

/**
 * 值的 取值限制
 * 
 */
public class ValueEditTextMinMaxListener extends LenChangeListener {
	
	/**
	 * Here minlen and maxlen bound the numeric value, not the length.
	 */
	int minlen = 0;
	int maxlen = 0;
	/**
	 * 当前页面 点击哪个button的 状态
	 */
	public int id = 0;
	
	boolean needFouce = true;
	String strTip = "";
	
	/**
	 * 数值在 最小值到 最大值之间
	 * @param context
	 * @param minlen
	 * @param maxlen
	 * @param id			不同的标志
	 */
	public ValueEditTextMinMaxListener(BaseActivity context,int minlen, int maxlen, int id) {
		super(context, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
	}
	
	/**
	 * 数值在 最小值到 最大值之间
	 * @param context
	 * @param minlen
	 * @param maxlen
	 * @param id			不同的标志
	 * @param needFouce		是否需要加到焦点变化 
	 * @param strTip		输入提示 
	 */
	public ValueEditTextMinMaxListener(BaseActivity context,int minlen, int maxlen, int id, boolean needFouce, String strTip) {
		super(context, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.needFouce = needFouce;
		this.strTip = strTip;
	}

	
	private boolean inRange(String text) {
		try {
			long value = Long.valueOf(text.trim());
			return value >= minlen && value <= maxlen;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setAnNiu(hasFocus);
		if (!hasFocus){
			EditText  edit = (EditText)v;
			int length = edit.getText().toString().length();
			// length > 0 is tested first so empty input reaches the toast instead of
			// Long.valueOf(""). The range is inclusive: 1..100 accepts 1 and 100. Blank or
			// non-numeric text is treated as out of range.
			if(length > 0 && inRange(edit.getText().toString())){
				type = id + 1;
			}else{
				ToastUtils.showToast(strTip+"数值必须是"+minlen+"与"+maxlen+"之间！");
			}
		}else{
			if(type > id){
				type = id;
			}
		}
	}

}
