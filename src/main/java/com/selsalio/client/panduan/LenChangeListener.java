/*
 * Base focus listener for input checks. On blur it compares the text length with len: a mismatch
 * shows a toast, and a match advances the static type to id + 1. Gaining focus lowers type back to
 * id. Because type is static, every listener and subclass advances and resets one shared counter.
 * Subclasses override onFocusChange and reuse setAnNiu to show or hide the delete button of an
 * attached EditTextLeft.
 */
package com.selsalio.client.panduan;

import android.view.View;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.ui.EditTextLeft;

/**
 * 可以输入任意的， 只是在失去焦点时检查长度是否等于 len.
 * 
 */
public class LenChangeListener implements View.OnFocusChangeListener {
	

	/**
	 * 当前页面 点击哪个button的 状态
	 */
	public int id = 0;
	/**
	 * 输入长度不等于len 时，是否进行提示（默认true)
	 */
	private boolean needshow = true;
	int len = 0;
	/**
	 * 是否需要加到焦点变化
	 */
	boolean needFouce = true;
	/**
	 * 输入提示
	 */
	String strTip = "";
	public EditTextLeft etl;
	public LenChangeListener(BaseActivity context, int len, int id) {
		this.len = len;
		this.id = id;
	}

	public LenChangeListener(BaseActivity context, int len, int id, boolean needFouce, String strTip) {
		this.len = len;
		this.id = id;
		this.strTip = strTip;
		this.needFouce = needFouce;
	}
	
	/**
	 * Sets nothing, so len, id and strTip keep their defaults (0, 0, empty). Subclasses that call
	 * it keep their own copies of these values.
	 */
	public LenChangeListener(BaseActivity context, int min, int max, int id2) {
	}

	public LenChangeListener(BaseActivity.BaseFragment context, int min, int max, int id2) {
	}
	
	/**
	 * 存储 所处的 焦点和按钮 是同一个。
	 * @param etl
	 */
	public void setDeleteEditText(EditTextLeft etl){
		this.etl = etl;

	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setAnNiu(hasFocus);
		if (!hasFocus){
			EditText  edit = (EditText)v;
			int len = edit.getText().toString().length();
			// Spaces and every other character count. With len 11, a 10-character entry shows the
			// toast and leaves type unchanged.
			if(len != this.len){
				if(isNeedshow()){
					ToastUtils.showToast(strTip+"长度必须是"+this.len+"位！");
				}

			}else{
				type = id + 1;
			}
		}else{
			// Refocusing marks this step and all later ones as unvalidated. For example, type 3
			// becomes 1 when the field with id 1 gains focus.
			if(type > id){
				type = id;
			}
		}

	}
	
	/**
	 * 根据输入框是否有焦点来实现 按钮的 点亮和灰色的。
	 */
	public void setAnNiu(){
		if(etl!=null){
			// Without an attached EditTextLeft, both setAnNiu variants do nothing.
			setAnNiu(etl.getEditText().isFocused());
		}
	}
	
	/**
	 * 设置 是否 点亮
	 */
	public void setAnNiu(boolean isOn){
		if(etl!=null){
			etl.showDelBtn(isOn);
		}
	}
	
	public static int type = 0;

	public void setNeedshow(boolean needshow) {
		this.needshow = needshow;
	}

	public boolean isNeedshow() {
		return needshow;
	}
}
