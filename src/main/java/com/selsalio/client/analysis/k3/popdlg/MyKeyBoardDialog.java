/*
 * Builds a dialog with one text input driven by a DS_Num_KeyBoardUtil keyboard, plus optional OK
 * and cancel buttons. create wires the layout: touching the input shows the keyboard. Tapping the
 * flbg background or pressing back first closes an open keyboard. Only a background tap with the
 * keyboard already closed dismisses the dialog. The OK listener receives the input's current text,
 * while the cancel listener receives only the dialog and the button id.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.selsalio.client.R;
import com.selsalio.client.jiekou.MyDialogOnClickListener;
import com.selsalio.client.keyboard.DS_Num_KeyBoardUtil;
import com.selsalio.client.ui.CustomDialog;

public class MyKeyBoardDialog extends CustomDialog {
	MyDialogOnClickListener oklistener;
	MyDialogOnClickListener cancellistener;
	EditText etInput;
	FrameLayout fl;
	public MyKeyBoardDialog(Context context) {
		super(context);
	}

	public MyKeyBoardDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * res must contain input2 and flbg, since both are used without null checks; the two buttons
	 * are optional. watcher sees every text change in the input.
	 */
	public static MyKeyBoardDialog create(Context context, int res,  TextWatcher watcher ,MyDialogOnClickListener oklistener,
			MyDialogOnClickListener cancellistener) {
		final MyKeyBoardDialog dialog = new MyKeyBoardDialog(context,
				R.style.customdialog);
		dialog.oklistener = oklistener;
		dialog.cancellistener = cancellistener;
		
		LayoutInflater  inflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View view= inflater.inflate(res, null);
		dialog.etInput = (EditText) view.findViewById(R.id.input2);
		dialog.etInput.addTextChangedListener(watcher);
		dialog.fl = (FrameLayout) view.findViewById(R.id.flbg);
		
		dialog.fl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog.isShowBoard()) {
					dialog.closeBoard(dialog.etInput);
				} else {
					dialog.dismiss();
				}
				
			}
		});
		
		dialog.etInput.setOnTouchListener(new  View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							 if (event.getAction() == MotionEvent.ACTION_DOWN) {
								 dialog.showBoard(dialog.etInput, dialog.fl);
							 }
							// Returns false so the EditText still handles the touch itself.
							return false;
						}
					});
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
				// Back with the keyboard open only closes the keyboard and is consumed. Otherwise,
				// returning false leaves back to the dialog's normal handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键
				
					if (dialog.isShowBoard()) {
						dialog.closeBoard(dialog.etInput);
						 return true;
					}
				}
				return false;
			}
		});
		
		// Both button methods look up their views in this same inflated view.
		dialog.setContentView(view);
		dialog.createOKBtn(dialog, view);
		dialog.createCancel(dialog, view);

		return dialog;
	}

	 public void createOKBtn(final CustomDialog dialog,View view) {
	        Button positiveBtn = (Button) view.findViewById(R.id.positiveButton);
	        // A layout without the button is skipped; a null oklistener hides the button instead.
	        if (positiveBtn == null) {
	            return;
	        }
	        if (oklistener != null) {
	        	positiveBtn.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    	// Reads the text at click time, so it includes edits made through the
	                    	// keyboard.
	                    	oklistener.onClick(dialog, DialogInterface.BUTTON_POSITIVE, etInput.getText().toString());
	                }
	            });
	        } else {
	        	positiveBtn.setVisibility(View.GONE);
	        }

	    }
	 
	 public void createCancel(final CustomDialog dialog,View view) {
	        Button negativeBtn = (Button) view.findViewById(R.id.negativeButton);
	        if (negativeBtn == null) {
	            return;
	        }
	        if (cancellistener != null) {
	        	negativeBtn.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    	cancellistener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	                }
	            });
	        } else {
	        	negativeBtn.setVisibility(View.GONE);
	        }

	    }

	private DS_Num_KeyBoardUtil myKeyBoardUtil;
	
	/**
	 * Returns false when no keyboard has been set up yet or the util reports isNull.
	 */
	public boolean isShowBoard() {
		if (myKeyBoardUtil == null || myKeyBoardUtil.isNull()) {
			return false;
		}
    	return myKeyBoardUtil.keyBoardIsShow();
	}
	 
	public void closeBoard(View v) {
		if (myKeyBoardUtil != null  && !myKeyBoardUtil.isNull()) {
			if (myKeyBoardUtil.keyBoardIsShow()) {
				myKeyBoardUtil.hideKeyboard();
				myKeyBoardUtil.canlce();
			}
		}
		
	}
	 
    /**
     * Sets up the keyboard only on first use or after isNull reports true. Every call attaches it
     * to etInput rather than to v.
     */
    public void showBoard(View v,ViewGroup vg) {
    	if (myKeyBoardUtil == null || myKeyBoardUtil.isNull()) {
    		myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
    		myKeyBoardUtil.initKeyBoard(v,vg);
    	}
        
        myKeyBoardUtil.attachTo(etInput);
    }
}
