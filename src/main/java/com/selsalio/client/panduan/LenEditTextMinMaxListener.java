/*
 * Focus listener that checks on blur whether the field length lies within minlen..maxlen,
 * inclusive. It shows a toast on failure and advances the shared type to id + 1 on success;
 * gaining focus lowers type back to id. When isHanZi is set, length is IOUtils.calculateLength of
 * the raw text. Otherwise it is the character count with spaces removed. The toast is strTip alone
 * when isUseTipStr is set, or strTip followed by the range.
 */
package com.selsalio.client.panduan;

import android.view.View;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ToastUtils;

/**
 * 失去焦点时检查长度是否在 最小范围到 最大范围内
 * 
 */
public class LenEditTextMinMaxListener extends LenChangeListener {
	
	/**
	 * These fields shadow LenChangeListener's. The four-int super constructor leaves the base
	 * copies at their defaults, and onFocusChange here reads only these.
	 */
	int minlen = 0;
	int maxlen = 0;
	/**
	 * 当前页面 点击哪个button的 状态
	 */
	public int id = 0;
	private View view;
	boolean needFouce = true;
	String strTip = "";
	boolean isHanZi = false, isUseTipStr=false;
	/**
	 * 长度在 最小范围到 最大范围内
	 * @param context
	 * @param minlen
	 * @param maxlen
	 * @param id			不同的标志
	 */
	public LenEditTextMinMaxListener(BaseActivity context,int minlen, int maxlen, int id) {
		super(context, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
	}
	
	/**
	 * 长度在 最小范围到 最大范围内
	 * @param context
	 * @param minlen
	 * @param maxlen
	 * @param id			不同的标志
	 * @param needFouce		是否需要加到焦点变化 
	 * @param strTip		输入提示 
	 */
	public LenEditTextMinMaxListener(BaseActivity context,int minlen, int maxlen, int id, boolean needFouce, String strTip) {
		super(context, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.needFouce = needFouce;
		this.strTip = strTip;
	}

	public LenEditTextMinMaxListener(BaseActivity context,int minlen, int maxlen, int id, boolean needFouce, String strTip, boolean isHanZi) {
		super(context, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.needFouce = needFouce;
		this.strTip = strTip;
		this.isHanZi = isHanZi;
	}
	
	
	public LenEditTextMinMaxListener(BaseActivity context,int minlen, int maxlen, int id, boolean needFouce, String strTip, boolean isHanZi, boolean isUseTipStr) {
		super(context, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.needFouce = needFouce;
		this.strTip = strTip;
		this.isHanZi = isHanZi;
		this.isUseTipStr = isUseTipStr;
	}
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setAnNiu(hasFocus);
		if (!hasFocus){
			EditText  edit = (EditText)v;
			String myContent = edit.getText().toString();
			// Spaces count in this branch, because calculateLength receives the unstripped text.
			if(isHanZi){
				int length = (int)IOUtils.calculateLength(myContent);
				if(length<minlen || length>maxlen){
					if(isUseTipStr){
						ToastUtils.showToast(strTip);
					}else{
						ToastUtils.showToast(strTip+"必须为"+minlen+"-"+maxlen+"个字符");
					}
				}else{
					type = id + 1;
				}
			}else{
				// With minlen 6 and maxlen 16, "ab cd ef" counts 6 and passes, while "ab cd"
				// counts 4 and shows the toast.
				int length = edit.getText().toString().replaceAll(" ","").length();
				if(length<minlen || length>maxlen){
					if(isUseTipStr){
						ToastUtils.showToast(strTip);
					}else{
						ToastUtils.showToast(strTip+"必须为"+minlen+"-"+maxlen+"个字符");
					}
				}else{
					type = id + 1;
				}
			}
		}else{
			// Gaining focus rolls type back, so this field and later ones count as unvalidated
			// again.
			if(type > id){
				type = id;
			}
		}
	}

}
