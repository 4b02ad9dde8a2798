/*
 * TextWatcher for a user-name field that allows only ASCII letters, digits, underscore and CJK
 * ideographs in U+4E00..U+9FA5. It then limits the length, as measured by IOUtils.calculateLength,
 * to maxlen. Over-length input is trimmed at the cursor and strTip is shown. The attached
 * EditTextLeft's delete button follows the text and the focus.
 */
package com.selsalio.client.panduan;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ToastUtils;

/**
 * UserName editeText 监听edText 只能输入数字、字母、下划线 或 汉字 ， 
 * 
 */
public class UserNameEditTextChange extends LenChangeListener implements TextWatcher {
	
	int minlen = 0;
	int maxlen = 0;

	/**
	 * 当前页面 点击哪个button的 状态
	 */
	public int id = 0;

	EditText et;
	
	private int selectionStart,selectionEnd;
	private String value ="";
	
	String strTip = "";
	
	public UserNameEditTextChange(BaseActivity context, EditText et, int minlen,int maxlen, int id){
		super(context, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.et = et;
	}
	
	public UserNameEditTextChange(BaseActivity context, EditText et, int minlen,int maxlen, int id,String strTip){
		super(context, minlen, maxlen, id);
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
		String temp = s.toString();
		// The whole string is matched first, so the per-character pass runs only when a disallowed
		// character is present. Empty text also fails the + and enters the loop, which then
		// removes nothing. No toast is shown for removed characters.
		if (!temp.matches("^[0-9a-zA-Z_\u4e00-\u9fa5]+$")) {
			// On a mismatch every disallowed character is removed.
			for (int i = s.length() - 1; i >= 0; i--) {
				if (i < s.length() && !String.valueOf(s.charAt(i)).matches("[0-9a-zA-Z_\u4e00-\u9fa5]")) {
					s.delete(i, i + 1);
				}
			}
		}
		//利用最大可输入长度，及已有的中英文所占长度，再次进行限制		
		int length = (int)IOUtils.calculateLength(s.toString());
		//只要是 大于0位就点亮 删除按钮  
		if(length==0){
			setAnNiu(false);
		}else{
			setAnNiu();
			if(length>maxlen){
				// Deletes the character before the cursor position captured before filtering, plus
				// any selection. This delete re-enters afterTextChanged with the shorter text.
				s.delete(selectionStart-1, selectionEnd);
				ToastUtils.showToast(strTip);
				int tempSelth = selectionStart;
				et.setSelection(tempSelth);
			}
		}
	}
	

	
	
	
}
