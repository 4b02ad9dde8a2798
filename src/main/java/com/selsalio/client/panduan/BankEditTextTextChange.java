/*
 * Bank card TextWatcher: after each edit it deletes every character that is not a digit or a
 * space. It then counts only the digits, and if they exceed maxlen it trims at the cursor, shows a
 * toast and puts the cursor back. Its static type is its own field and is separate from
 * LenChangeListener.type.
 */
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
		// The selection is captured before any deletion, so the over-length trim below works from
		// where the user's edit left the cursor.
		selectionStart = et.getSelectionStart();
		selectionEnd = et.getSelectionEnd();
		// Every character is checked, so a pasted chunk is filtered in full.
		for (int i = s.length() - 1; i >= 0; i--) {
			// The i < s.length() guard is needed because s.delete inside afterTextChanged triggers
			// a nested afterTextChanged, which can shorten s under this loop.
			if (i < s.length() && !((s.charAt(i) <= '9' && s.charAt(i) >= '0')||(s.charAt(i) == ' '))) {
				s.delete(i, i + 1);
				ToastUtils.showToast("银行卡号最长"+maxlen+"位!");
			} 
		}
		// Spaces are not counted. With maxlen 19, "6222 0000 0000 0000 1234" has 20 digits and is
		// trimmed.
		if(s.toString().replaceAll(" ", "").length()>maxlen){
			// This removes the character just before the cursor plus any selected range. With the
			// cursor at 0, only the selection is removed.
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
