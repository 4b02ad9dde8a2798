package com.selsalio.client.panduan;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.ToastUtils;

/**
 * 银行卡 editeText 监听edText 只能输入数字 或 空格 ， 长度限制
 * 
 */
public class BankEditTextTextChange implements TextWatcher {
	
	/**
	 * Static, so every instance shares one value.
	 */
	public static int type = 0;
	public int id = 0;
	int minlen = 0;
	int maxlen = 0;
	
	private int selectionStart;
	private int selectionEnd;
	EditText et;
	public BankEditTextTextChange(BaseActivity activity, EditText et, int minlen,int maxlen, int id){
		super();
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.et = et;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Read after the edit, so with a plain caret both values sit just past the newly typed
		// character.
		selectionStart = et.getSelectionStart();
		selectionEnd = et.getSelectionEnd();
		String str="";
		// Only the character before the caret is checked, e.g. caret 5 gives range 4..5. With the
		// caret at 0 the range starts at 0.
		if(selectionStart>=1){
			str = s.subSequence(selectionStart-1, selectionEnd).toString();
		}else{
			str = s.subSequence(0, selectionEnd).toString();
		}
		
		char[] chs = str.toCharArray();
		for (int i = 0; i < chs.length; i++) {
			if (!((chs[i] <= '9' && chs[i] >= '0')||(chs[i] == ' '))) {
				if(selectionStart>=1){
					s.delete(selectionStart-1, selectionEnd);
				}else{
					s.delete(0, selectionEnd);
				}
				ToastUtils.showToast("银行卡号最长"+maxlen+"位!");
			} 
		}
		// Spaces are removed before counting, so "6222 0212" counts as 8.
		if(s.toString().replaceAll(" ", "").length()>maxlen){
			if(selectionStart>=1){
				s.delete(selectionStart-1, selectionEnd);
			}else{
				s.delete(0, selectionEnd);
			}
			ToastUtils.showToast("银行卡号最长"+maxlen+"位!");
			int tempSelth = selectionStart;
			
			et.setSelection(tempSelth);
		}
	}
	

	
	
	
}
