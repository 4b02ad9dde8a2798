/*
 * A TextView that shrinks its font until the widest line of its text fits the view width minus its
 * horizontal padding. Fitting runs 50 ms after construction or a text change, and each change
 * first restores cTextSizeSrc, the size last set through setTextSize(float), so fitting only ever
 * shrinks from that size.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.selsalio.client.Utils.IOUtils;

public class CustomTextView extends TextView{
	
	/** 控件原始字体 **/
    private float cTextSizeSrc = getTextSize();
    private float cTextSize;//每次改变都变化 小于等于原始字体大小
    private Paint testPaint;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		resetTextSize();//重置字体自适应参数
	}
	
	/**
	 * Overloads rather than overrides the CharSequence setText, so only calls with a String
	 * argument reach this refit. When the trimmed current text equals the new string nothing
	 * happens and the fitted size stays.
	 */
	public void setText(String text) {
		if (!getText().toString().trim().equals(text)) {
			super.setText(text);

			// Restores the original size before refitting; without it, a long string followed by a
			// shorter one would stay at the shrunken size.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, cTextSizeSrc);
			resetTextSize();
		}
	}
	
	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		// The one-argument form takes scaled units, so the resulting pixel size is stored. The PX
		// overload used by refitText is not overridden, so shrinking never changes cTextSizeSrc.
		cTextSizeSrc = getTextSize();
	}
	
	//延迟执行方法，否则 getWidth() 方法取得的值有误//延迟50毫秒是为了保证该控件显示的位置
    public void resetTextSize(){
            postDelayed(new Runnable() {//设置50毫秒的定时器
                    @Override
                    public void run() {
                            CustomTextView.this.refitText(CustomTextView.this.getText().toString(), CustomTextView.this.getWidth());//根据它的宽度来决定展示的位置
                    }
            }, 50);
	}
    
    private void refitText(String text, int textWidth){
        // A width of 0, as before layout, skips fitting entirely.
        if (textWidth > 0) {
                testPaint = new Paint();
                // Measures with a copy so trial sizes never touch the paint the view draws with.
                testPaint.set(this.getPaint());
                
                //减去两边预留的像素大小
                int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
                cTextSize = this.getTextSize();
                
                int maxTextWidth = 0;
                
            	
                // Only the widest line is kept in text and remeasured while shrinking, since it is
                // the one that must fit.
                if (text.contains("\n")) {
                	String[] textsArray = IOUtils.splitsToArray(text, "\n");
                	for (int i = 0; i < textsArray.length; i++) {
                		int width =  (int)testPaint.measureText(textsArray[i]);
                		if (width > maxTextWidth) {
                    		maxTextWidth = width;
                    		text = textsArray[i];
                    	}
                	}
                } else {
                	maxTextWidth =  (int)testPaint.measureText(text);
                }
                
                while(maxTextWidth > availableWidth){//如果计算出来的宽度比较大
                	//设置字体大小，逐步减少，直到足够展示整个内容
                        cTextSize -= 1;
                        testPaint.setTextSize(cTextSize);
                        maxTextWidth = (int)testPaint.measureText(text);
                }
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, cTextSize);//设置该控件的字体大小
        }
    }

    @Override 
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas); 
    }
}
