/*
 * Focus listener that parses the field as a long on blur and compares it with max. A value at or
 * above max advances the shared LenChangeListener.type to id + 1. Empty input, or a value below
 * max, shows msg instead. Gaining focus pulls type back to id.
 */
package com.selsalio.client.panduan;

import android.view.View;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.ToastUtils;

public class EditTextMaxIntListener extends LenChangeListener{
	/**
	 * 当前页面 点击哪个button的 状态
	 */
	public int id = 0;
	int max = 0;
	public String msg;
	
	public EditTextMaxIntListener(BaseActivity context,  int max,int id,String msg) {
		super(context, max, id);
		this.max = max;
		this.id = id;
		this.msg =msg;
	}
	

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setAnNiu(hasFocus);
		if (!hasFocus){
			EditText  edit = (EditText)v;
			if(edit.getText().toString().length() < 1){
				// The first replace overwrites the "max" placeholder in the msg field itself, so
				// later toasts reuse the already filled text.
				msg = msg.replace("max", ""+max);
				ToastUtils.showToast(msg);
				return;
			}
			long value = Long.valueOf(edit.getText().toString().trim());
			if(value<max){
				msg = msg.replace("max", ""+max);
				ToastUtils.showToast(msg);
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
