/*
 * Mobile-number focus listener that first runs LenChangeListener's exact-length check, which alone
 * decides whether type advances. On blur it then adds a toast for empty input or for text that
 * IOUtils.checkPhoneNumberInput rejects. Messages are looked up by key in Constants.toastinfoList.
 */
package com.selsalio.client.panduan;

import android.view.View;
import android.widget.EditText;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ToastUtils;

public class MyMoblieFocusChange extends LenChangeListener{
	
	public MyMoblieFocusChange(BaseActivity context, int len, int id,boolean needFouce,String strTip) {
		super(context, len, id,needFouce,strTip);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs first, so a single blur can show both the length toast and a phone toast.
		super.onFocusChange(v, hasFocus);
		if (!hasFocus){
			EditText  edit = (EditText)v;
			String moblie = edit.getText().toString();

			if (moblie == null || moblie.length() == 0) {
				ToastUtils.showToast(Constants.toastinfoList.getValByKey("TC003001"));
			} else {
				if(!IOUtils.checkPhoneNumberInput(moblie)){
					ToastUtils.showToast(Constants.toastinfoList.getValByKey("TC003002"));
				} 
			}
		}
		
	}
}
