/*
 * InputFilter that rejects any inserted chunk containing a non-ASCII character, as detected by
 * isCN, and shows a toast. ASCII-only input passes through unchanged.
 */
package com.selsalio.client.panduan;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.ToastUtils;

import java.io.UnsupportedEncodingException;

public class InputerNoCNFilter implements InputFilter {
	
	EditText edit;
	public InputerNoCNFilter(BaseActivity context,  EditText edit ) {
		this.edit = edit;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (isCN(source.toString())){
			ToastUtils.showToast("密码不能使用中文");
			// Returning an empty string drops the whole inserted chunk, including any ASCII
			// characters in it.
			return "";
		}
		return source;
	}
	
	/**
	 * UTF-8 字节数与字符数不同时，认为含有非 ASCII（如中文）字符
	 */
	public boolean isCN(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		int byteLength = 0;
		try {
			// An ASCII char takes one UTF-8 byte and any other char takes two or more. So "a中" has
			// 2 chars but 4 bytes, and counts as non-ASCII.
			byteLength = str.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			return false;
		}
		int charLength = str.length();
		return byteLength != charLength;
	}
	

}
