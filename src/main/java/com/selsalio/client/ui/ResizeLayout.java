/*
 * A LinearLayout that reports each size change to one optional listener, passing the new and old
 * width and height after the superclass has handled the change.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** 
  * @explain:尺寸变化时通知监听器
  *  
  */  
public class ResizeLayout extends LinearLayout{  
	
	 public interface OnResizeListener {  
         public void OnResize(int w, int h, int oldw, int oldh);  
     }  
	 
	 private OnResizeListener mListener;  
	 
	 /**
	  * Replaces any earlier listener; null stops the callbacks.
	  */
	 public void setOnResizeListener(OnResizeListener l) {  
         mListener = l;  
     }  
	 
	 public ResizeLayout(Context context, AttributeSet attrs) {  
	        super(context, attrs);  
	 }  
	 
	 @Override  
     protected void onSizeChanged(int w, int h, int oldw, int oldh) {  
         super.onSizeChanged(w, h, oldw, oldh);  
         if (mListener != null) {  
             mListener.OnResize(w, h, oldw, oldh);  
         }  
     }  
}
