/*
 * A Button that draws a foreground bitmap, picked by index from an array, above its text and can
 * give itself a three-look state-list background. The setForground and setBGImage methods fill the
 * bitmap array, and setCurForgroundBitMap or the loop thread choose the index. onDraw paints that
 * bitmap centred horizontally, then shifts the canvas so the button's own text is drawn lower.
 * setbg builds the background from either resource ids or ready layer drawables.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class ImageTextButton extends Button {
	public static final int NOSEL = 0;
	public static final int PRESS = 1;
	public static final int SELEC = 2;
	public static final int BG = 3;
	/**
	 * Ids from the last setbg(int[]) call, kept so setPressState can reload the pressed one at
	 * index 2.
	 */
	public int[] bgresid;
	/**
	 * Index of the bitmap onDraw paints; it must stay below fgImg.length or the array access
	 * throws.
	 */
	private int curbmimg = 0;
	private String cmd = "";
	private Bitmap[] fgImg;
	/**
	 * The value 1 asks onDraw for vertical centring; onDraw then overwrites it with the computed
	 * position.
	 */
	public int offY = 0;
	/**
	 * volatile so the loop thread sees setLoop(false) and exits.
	 */
	private volatile boolean isLoop = false;
	Thread loopThread = null;
	
	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);  
        // The "bitmap" attribute is read with no namespace; a missing or zero id leaves fgImg
        // null, so onDraw draws text only.
        int resourceId = attrs.getAttributeResourceValue(null, "bitmap", 0);
        fgImg = new Bitmap[1];
        if (resourceId > 0) {  
        	fgImg[0] = BitmapFactory.decodeResource(getResources(),
					resourceId);
        } else {
        	fgImg = null;
        }
        // The same attribute's raw string becomes the command.
        cmd = attrs.getAttributeValue(null, "bitmap");  
        offY = attrs.getAttributeIntValue(null, "offY", 1);
	}

	public ImageTextButton(Context context) {
		super(context);
		setClickable(true);
		setTextColor(Color.BLACK);
	}
	
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	
	public String getCmd() {
		return cmd;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (fgImg != null) {
			// For example, a 120 px wide button with a 48 px bitmap gives (120-48)>>1 = 36.
			int offx = getMeasuredWidth()
					- fgImg[curbmimg].getWidth();
			offx >>= 1;
			// offY 为 1 时按高度居中
			if(offY == 1){
				// Height 100 and bitmap 40 give (60>>1)-2 = 28; since offY now holds 28, later
				// draws reuse it without recomputing.
				offY =  ((getMeasuredHeight()
						- fgImg[curbmimg].getHeight()) >> 1) - 2 ;
			}
			canvas.drawBitmap(fgImg[curbmimg], offx, offY , null);
			// With offY 28 and bitmap height 40 the canvas moves down 28+20-6 = 42 px before super
			// draws the text.
			canvas.translate(0,offY + fgImg[curbmimg].getHeight()/2 - 6);
		}
		super.onDraw(canvas);
		
	}
 
	/**
	 * 设置前景图片组
	 * 
	 * @param bitmapResId
	 *            图片Id数组
	 */
	public void setBGImage(int[] bitmapResId) {
		// Replaces the whole array; curbmimg is not reset, so it must still be valid for the new
		// length.
		fgImg = new Bitmap[bitmapResId.length];
		for (int i = 0; i < bitmapResId.length; i++) {
			fgImg[i] = BitmapFactory.decodeResource(getResources(),
					bitmapResId[i]);
		}
	}
	
	public void setBGImage(int bitmapResId) {
		if(fgImg == null)
		{
			fgImg = new Bitmap[1];
		}

		// Only slot 0 is replaced; other bitmaps from an earlier array call stay.
		fgImg[0] = BitmapFactory.decodeResource(getResources(),
				bitmapResId);
	}

	public StateListDrawable setbg(int[] bgresid) {
		this.bgresid = bgresid;
		StateListDrawable bg = new StateListDrawable();
		if (bgresid != null && bgresid.length >= 3) {
			// Ids are read as 0 normal, 1 focused, 2 pressed; StateListDrawable uses the first
			// matching state set, so pressed goes before focused and the plain sets come last as
			// fallbacks.
			Drawable no = this.getResources().getDrawable(bgresid[0]);
			Drawable selected = this.getResources().getDrawable(bgresid[1]);
			Drawable pressed = this.getResources().getDrawable(bgresid[2]);

			// StateListDrawable保证：所设置的图片必须完全实现指定的状态，而不能部分状态
			// 1:点下,可聚焦,可点击,选中
			bg.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
			// 获得焦点
			bg.addState(View.ENABLED_FOCUSED_STATE_SET, selected);
			// 可点击 未被选中
			bg.addState(View.ENABLED_STATE_SET, no);
			// 默认聚焦
			bg.addState(View.FOCUSED_STATE_SET, selected);
			// 无状态
			bg.addState(View.EMPTY_STATE_SET, no);

		}

		return bg;
	}
	
	/**
	 * This overload does not update bgresid, so setPressState still uses ids from the last int[]
	 * call.
	 */
	public StateListDrawable setbg(LayerDrawable[] bgresid) {
		StateListDrawable bg = new StateListDrawable();
		if (bgresid != null && bgresid.length >= 3) {
			
			LayerDrawable no = bgresid[0];
			LayerDrawable selected = bgresid[1];
			LayerDrawable pressed = bgresid[2];
					
			// StateListDrawable保证：所设置的图片必须完全实现指定的状态，而不能部分状态
			// 1:点下,可聚焦,可点击,选中
			bg.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
			// 获得焦点
			bg.addState(View.ENABLED_FOCUSED_STATE_SET, selected);
			// 可点击 未被选中
			bg.addState(View.ENABLED_STATE_SET, no);
			// 默认聚焦
			bg.addState(View.FOCUSED_STATE_SET, selected);
			// 无状态
			bg.addState(View.EMPTY_STATE_SET, no);

		}

		return bg;
	}
	
	public void setPressState() {
		if (bgresid != null && bgresid.length >= 3) {
			// Sets one fixed drawable, replacing the state list until a setBackground call.
			Drawable pressed = this.getResources().getDrawable(bgresid[2]);
			this.setBackgroundDrawable(pressed);
		}
	}

	public void setBackground(LayerDrawable[] layers) {
		this.setBackgroundDrawable(this.setbg(layers));
		this.invalidate();
	}

	/**
	 * 设置按钮背景
	 * 
	 * @param bgresid
	 *            按钮背景的布局xml 三个为一组： 0:种子,1:待选,2:选中
	 * @see #setBackgroundResource(int)
	 */
	public void setBackground(int[] bgresid) {
		this.setBackgroundDrawable(this.setbg(bgresid));
		this.invalidate();
	}
	
	/**
	 * 设置前景
	 * 
	 * @param bitmapResId
	 *            图片Id
	 * @see #setBGImage(int)
	 */
	public void setForground(int bitmapResId) {
		if(this.fgImg == null)
		{
			fgImg = new Bitmap[1];
		}
		// Only slot NOSEL is replaced; other slots are kept.
		fgImg[NOSEL] = BitmapFactory.decodeResource(getResources(),
				bitmapResId);
		this.invalidate();
	}
	
	/**
	 * 设置前景
	 * 
	 * @param bitmapResId
	 *            按钮前景 三个为一组： 0:种子,1:待选,2:选中 图片Id
	 * @see #setBGImage(int)
	 */
	public void setForground(int[] bitmapResId) {
		fgImg = new Bitmap[bitmapResId.length];
		for (int i = 0; i < bitmapResId.length; i++) {
			fgImg[i] = BitmapFactory.decodeResource(getResources(),
					bitmapResId[i]);
		}
		this.invalidate();
	}

	/**
	 * 设置当前按钮状态
	 * 
	 * @param curbmimg
	 *            种子,选中,待选
	 * @see #NOSEL
	 * @see #PRESS
	 * @see #SELEC
	 * 
	 */
	public void setCurForgroundBitMap(int curbmimg) {
		// Not range-checked here.
		this.curbmimg = curbmimg;
		this.invalidate();
	}
	
	public void setColor(int color) {
		this.setTextColor(color);
	}
	
	/**
	 * true starts a thread that advances the index each tick; false lets it finish its current
	 * pause and exit.
	 */
	public void setLoop(boolean isloop){
		this.isLoop = isloop;
		if(this.isLoop){
			if(loopThread!=null && loopThread.isAlive()){
				// At most one loop thread runs at a time; an ended one is replaced.
				return;
			}
			// 每 500 毫秒切换一次前景图片
			loopThread =new Thread(){
				public void run() {
					while (isLoop) {
						// The array is read once per tick so the length check and index agree even
						// if a setter swaps it meanwhile.
						Bitmap[] frames = fgImg;
						int next = curbmimg + 1;
						// Wraps past the last frame, so 3 frames cycle 0, 1, 2, 0.
						if(frames == null || next >= frames.length)
						{
							next = 0;
						}
						curbmimg = next;
						// postInvalidate because this runs off the UI thread.
						postInvalidate() ;
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							// An interrupt only cuts the pause short; the loop continues while
							// isLoop is true.
							e.printStackTrace();
						}
					}
				}
			};
			loopThread.start();
		}
	}
	
	public boolean isLoop(){
		return isLoop;
	}
}
