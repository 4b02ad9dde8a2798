/*
 * Routes a dialog button press to the fragment's yes or cancel handler, passing the message id
 * given at construction. Both onClick methods share the static Constants.downtimeFra timestamp as
 * a debounce, so a press no more than Constants.clickedtime after the last accepted one, from any
 * listener, is ignored. After the handler runs, the dialog is dismissed unless the flag for the
 * branch taken, okDissDlg or cancelDissDlg, was set false.
 */
package com.selsalio.client.jiekou;

import android.content.DialogInterface;
import android.os.Bundle;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;

public  class MyDialogOnClickListener implements DialogInterface.OnClickListener {
	/**
	 * 点击确定
	 */
	public static final int CLICK_ON_OK = 0;
	/**
	 * 点击取消
	 */
	public static final int CLICK_ON_CANCEL = 1;
	/**
	 * 跳转
	 */
	public static final int CLICK_ON_MIDLET = 2;

	/**
	 * 消息ID
	 */
	private int msgid = 0;

	/**
	 * 数据域
	 */
	private Bundle data = null;

	/**
	 * 0确定、1取消、2跳转
	 */
	private int type = 0;
	
	/**
	 * Set false to keep the dialog open after the OK handler runs; cancelDissDlg does the same for
	 * the cancel branch.
	 */
	private boolean okDissDlg = true;
	
	private boolean cancelDissDlg = true;
	
	 private BaseActivity.BaseFragment fragment;

	public MyDialogOnClickListener(BaseActivity.BaseFragment fragment,	 int msgid,int type) {
		setFragment(fragment);
		setMsgid(msgid);
		setType(type);
	}

	/**
	 * Same flow as the framework overload, but content is forwarded to the yes handler; which is
	 * ignored in both.
	 */
	public void onClick(DialogInterface dialog, int which ,String content) {
		long curTime = System.currentTimeMillis();
		if (curTime - Constants.downtimeFra > Constants.clickedtime) {
			Constants.downtimeFra = curTime;
			// Every type other than CLICK_ON_OK, including CLICK_ON_MIDLET, takes the cancel
			// branch.
			if (getType() == CLICK_ON_OK){
				getFragment().doDialogYesFragment(getMsgid(), content);
				if(okDissDlg)
					dialog.dismiss();
			}else{
				getFragment().doDialogCanelFragment(getMsgid());
				if(cancelDissDlg)
					dialog.dismiss();
			}
		}
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		long curTime = System.currentTimeMillis();
		// Example: if clickedtime were 500, a press 300 ms after the last accepted one is dropped
		// and leaves downtimeFra unchanged.
		if (curTime - Constants.downtimeFra > Constants.clickedtime) {
			Constants.downtimeFra = curTime;
			if (getType() == CLICK_ON_OK){
				getFragment().doDialogYesFragment(getMsgid());
				if(okDissDlg)
					dialog.dismiss();
			}else{
				getFragment().doDialogCanelFragment(getMsgid());
				if(cancelDissDlg)
					dialog.dismiss();
			}
		}
	}

	
	public boolean isOkDissDlg() {
		return okDissDlg;
	}

	public void setOkDissDlg(boolean okDissDlg) {
		this.okDissDlg = okDissDlg;
	}

	public boolean isCancelDissDlg() {
		return cancelDissDlg;
	}

	public void setCancelDissDlg(boolean cancelDissDlg) {
		this.cancelDissDlg = cancelDissDlg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMsgid() {
		return msgid;
	}

	public void setMsgid(int msgid) {
		this.msgid = msgid;
	}
	
	public BaseActivity.BaseFragment getFragment() {
		return fragment;
	}

	public void setFragment(BaseActivity.BaseFragment fragment) {
		this.fragment = fragment;
	}

}
