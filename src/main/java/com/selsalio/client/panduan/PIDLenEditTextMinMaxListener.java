package com.selsalio.client.panduan;

import android.view.View;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.ToastUtils;

/**
 * 失去焦点时检查长度是否在 最小范围到 最大范围内
 * 
 */
public class PIDLenEditTextMinMaxListener extends LenChangeListener {
	
	int minlen = 0;
	int maxlen = 0;
	/**
	 * 当前页面 点击哪个button的 状态
	 */
	public int id = 0;
	
	boolean needFouce = true;
	String strTip = "";
	
	/**
	 * 长度在 最小范围到 最大范围内
	 * @param context
	 * @param minlen
	 * @param maxlen
	 * @param id			不同的标志
	 */
	public PIDLenEditTextMinMaxListener(BaseActivity context,int minlen, int maxlen, int id) {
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
	public PIDLenEditTextMinMaxListener(BaseActivity context,int minlen, int maxlen, int id, boolean needFouce, String strTip) {
		super(context, minlen, maxlen, id);
		this.minlen = minlen;
		this.maxlen = maxlen;
		this.id = id;
		this.needFouce = needFouce;
		this.strTip = strTip;
	}

	
	/**
	 * An inclusive range on the raw length, spaces counted: 15..18 accepts 15 through 18.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setAnNiu(hasFocus);
		if (!hasFocus){
			EditText  edit = (EditText)v;
			int length = edit.getText().toString().length();
			if(length<minlen || length>maxlen){
				// Only strTip is shown, with no bounds appended. With the first constructor the
				// text is empty.
				ToastUtils.showToast(strTip);
				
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
