/*
 * TextWatcher for an ID-document field. On every edit it removes all characters other than ASCII
 * letters and digits, showing one toast if any were removed. It then caps the length at maxlen by
 * deleting at the cursor and showing strTip. It also toggles an attached EditTextLeft's delete
 * button through the inherited setAnNiu.
 */
package com.selsalio.client.panduan;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.ToastUtils;

/**
 * 身份证件证editeText 监听edText 只能输入数字 或 字母 ， 长度限制
 * 
 */
public class PIDEditTextChange extends LenChangeListener implements TextWatcher {
	
	int minlen = 0;
	int maxlen = 0;
	/**
	 * 当前页面 点击哪个button的 状态
	 */
	public int id = 0;

	EditText et;
	
	private int selectionStart,selectionEnd;
	
	String strTip = "";
	
	public PIDEditTextChange(BaseActivity context, EditText et, int minlen,int maxlen, int id){
		super(context, minlen, maxlen,id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.et = et;
	}
	
	public PIDEditTextChange(BaseActivity context, EditText et, int minlen,int maxlen, int id,String strTip){
		super(context, minlen, maxlen,id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.et = et;
		this.strTip = strTip;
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
		selectionStart = et.getSelectionStart();
		selectionEnd = et.getSelectionEnd();
		// Every character is examined, so a pasted chunk is checked in full.
		boolean removed = false;
		for (int i = s.length() - 1; i >= 0; i--) {
			// A nested afterTextChanged from s.delete can shorten s under this loop, so stale
			// indexes are skipped.
			if (i >= s.length()) {
				continue;
			}
			char ch = s.charAt(i);
			if (!((ch <= '9' && ch >= '0')
					||(ch <= 'z' && ch >= 'a')
					|| (ch <= 'Z' && ch >= 'A'))) {
				s.delete(i, i + 1);
				removed = true;
			} 
		}
		// The selection is re-read because the deletions moved the cursor, and the length trim
		// below must use the post-filter position.
		if (removed) {
			ToastUtils.showToast("只能是数字与字符！");
			selectionStart = et.getSelectionStart();
			selectionEnd = et.getSelectionEnd();
		}
		int length = s.length();
		//只要是 大于0位就点亮 删除按钮  
		if(length==0){
			setAnNiu(false);
		}else{
			setAnNiu();
			// Counts raw characters. For example, with maxlen 18, a 19th character typed with the
			// cursor at 19 deletes range 18..19.
			if(length>maxlen){
				s.delete(selectionStart-1, selectionEnd);
				ToastUtils.showToast(strTip);
				int tempSelth = selectionStart;
				et.setSelection(tempSelth);
			}
		}

		
	}
	

	
	
	
}
