/*
 * Focus listener that accepts, on blur, only a length exactly equal to minlen or to maxlen, and
 * then advances the shared type to id + 1. Any other length, including one between the two, shows
 * a toast with tip.
 */
package com.selsalio.client.panduan;

import android.view.View;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.ToastUtils;

/**
 * 可以输入任意的， 失去焦点时检查长度是否等于 minlen 或 maxlen.
 * 
 */
public class LenEditTextMinOrMaxListener extends LenChangeListener {
	
	int minlen = 0;
	int maxlen = 0;
	/**
	 * 当前页面 点击哪个button的 状态
	 */
	public int id = 0;
	String tip = "";
	public LenEditTextMinOrMaxListener(BaseActivity context,int minlen, int maxlen, int id
			, String tip ) {
		super(context, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.tip = tip;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setAnNiu(hasFocus);
		if (!hasFocus){
			EditText  edit = (EditText)v;
			int len = edit.getText().toString().length();
			// Spaces count here. With 15 and 18, a 16-character entry is rejected.
			if((len != minlen)&&(len != maxlen)){
				ToastUtils.showToast(tip+"长度必须是"+minlen+"位或者"+maxlen+"位！");
			}else{
				type = id + 1;
			}
		}else{
			if(type > id){
				type = id;
			}
		}

	}

}
