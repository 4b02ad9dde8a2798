/*
 * TextWatcher that also extends LenChangeListener and keeps a field to letters and digits within a
 * length cap on every edit. When checkFlg is set, afterTextChanged first strips disallowed
 * characters. It measures length either as the char count or, when isHanZi is set, through
 * IOUtils.calculateLength. It then toggles the delete button of the attached EditTextLeft and
 * trims over-length input at the cursor. The four-int super constructor sets nothing in
 * LenChangeListener, so the base len, id and strTip keep their defaults for the inherited
 * onFocusChange.
 */
package com.selsalio.client.panduan;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ToastUtils;

/**
 * editeText 监听edText 只能输入数字 或 字母 ， 长度限制
 * 
 */
public class EditTextShuTextChange extends LenChangeListener implements TextWatcher {

	
	/**
	 * These fields shadow same-named LenChangeListener fields, and afterTextChanged reads these
	 * copies.
	 */
	int minlen = 0;
	int maxlen = 0;
	/**
	 * 当前页面 点击哪个button的 状态
	 */
	public int id = 0;
	EditText et;
	
	private int selectionStart,selectionEnd;
	/**
	 * When false, afterTextChanged skips the character filter and enforces only the length.
	 */
	private boolean checkFlg;
	String strTip = "";
	/**
	 * isHanZi switches length counting to IOUtils.calculateLength. isUseTipStr makes the
	 * over-length toast show strTip alone instead of strTip plus the maximum.
	 */
	boolean isHanZi = false, isUseTipStr=false;
	
	
	public EditTextShuTextChange(BaseActivity activity, EditText et, int minlen,int maxlen, int id){
		super(activity, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.et = et;
	}
	
	public EditTextShuTextChange(BaseActivity activity, EditText et, int minlen,int maxlen, int id,String strTip,boolean checkFlg){
		super(activity, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.et = et;
		this.strTip = strTip;
		setCheckFlg(checkFlg);
	}
	
	
	public EditTextShuTextChange(BaseActivity activity, EditText et, int minlen,int maxlen, int id,String strTip,boolean checkFlg, boolean isUseTipStr){
		super(activity, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.et = et;
		this.strTip = strTip;
		setCheckFlg(checkFlg);
		this.isUseTipStr = isUseTipStr;
	}
	
	

	public EditTextShuTextChange(BaseActivity context, EditText et,
			int minlen, int maxlen, int id, String strTip, boolean checkFlg,
			boolean isUseTipStr, boolean isHanZi) {
		super(context, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.et = et;
		this.strTip = strTip;
		setCheckFlg(checkFlg);
		this.isUseTipStr = isUseTipStr;
		this.isHanZi = isHanZi;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		
	}

	/**
	 * Runs after every edit. With checkFlg set, every character is checked, and each one that is
	 * not an ASCII letter or digit is deleted.
	 */
	@Override
	public void afterTextChanged(Editable s) {

		
		// Stored before filtering, so the length trim deletes relative to the cursor position left
		// by the user's edit.
		setSelectionStart(et.getSelectionStart());
		setSelectionEnd(et.getSelectionEnd());
		if(isCheckFlg()){
			// Every character is checked, so a pasted chunk is filtered in full.
			for (int i = s.length() - 1; i >= 0; i--) {
				// The allowed set is ASCII 0-9, a-z and A-Z, and each removed character shows its
				// own toast. The i < s.length() guard covers nested afterTextChanged calls that
				// s.delete can trigger.
				if (i < s.length() && !((s.charAt(i) <= '9' && s.charAt(i) >= '0') || (s.charAt(i) <= 'z' && s.charAt(i) >= 'a') || (s.charAt(i) <= 'Z' && s.charAt(i) >= 'A'))) {
					s.delete(i, i + 1);
					ToastUtils.showToast(strTip+"只能是数字与字符！");
				} 
			}
		}
		
		int length = s.length();
		if(isHanZi){
			length = (int)IOUtils.calculateLength(s.toString());
		}
		//只要是 大于0位就点亮 删除按钮  
		if(length==0){
			setAnNiu(false);
		}else{
			// setAnNiu() follows whether etl's EditText has focus rather than forcing the button
			// on. Without setDeleteEditText it does nothing.
			setAnNiu();
			if(length>maxlen){
				// Removes the character before the stored cursor plus any selection. For example,
				// with maxlen 6, typing a seventh character with the cursor at 7 deletes range
				// 6..7. The delete re-enters afterTextChanged with the shorter text.
				s.delete(getSelectionStart()-1, getSelectionEnd());
				if(isUseTipStr){
					ToastUtils.showToast(strTip);
				}else{
					ToastUtils.showToast(strTip+"最长"+maxlen+"位!");
				}
				
				int tempSelth = getSelectionStart();
				et.setSelection(tempSelth);
			}
		}

		
	
	}

	public void setCheckFlg(boolean checkFlg) {
		this.checkFlg = checkFlg;
	}

	public boolean isCheckFlg() {
		return checkFlg;
	}

	public int getSelectionStart() {
		return selectionStart;
	}

	public void setSelectionStart(int selectionStart) {
		this.selectionStart = selectionStart;
	}

	public int getSelectionEnd() {
		return selectionEnd;
	}

	public void setSelectionEnd(int selectionEnd) {
		this.selectionEnd = selectionEnd;
	}
	

	
	
	
}
