/*
 * Shows a step-by-step tutorial overlay on an activity's content frame. The constructor measures
 * the screen and inflates the overlay, and setImageRes loads the step images and attaches it.
 * onTouch advances one step when a press lands inside the current step's hotspot, which is given
 * in 720x1280 design pixels scaled to the screen. A posted runnable makes the gray highlight blink
 * two seconds after each step starts. Clicking the final button removes the overlay and stores
 * "analysis" as true.
 */
package com.selsalio.client.jiaoxue;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;

import java.util.ArrayList;

public class DSTuCengJiaoXue implements View.OnTouchListener, View.OnClickListener {
	private View view;
	private BaseActivity.BaseFragment act;
	private FrameLayout content;
	private int resWriteId;
	private int resGrayId;
	private ImageView im;
	private ImageView im_tiyan;
	private Animation alphaAnimation;
	private float widthScale = 0f;
	private float heightScale = 0f;

	private ArrayList<ArrayList<String>> list;
	private boolean isShowTuCengJiaoXue = false;

	public DSTuCengJiaoXue(BaseActivity.BaseFragment act) {
		init(act);
	}

	private void init(BaseActivity.BaseFragment act) {
		this.act = act;
		content = (FrameLayout) act.getMyBfa().findViewById(
				android.R.id.content);
		DisplayMetrics dm = new DisplayMetrics();
		dm = UILApplication.getContext().getResources().getDisplayMetrics();

		// This stays -1 if the reflective lookup fails, so initScale then adds one pixel to the
		// usable height instead of subtracting a status bar.
		int statusHeight = -1;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusHeight = act.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With a translucent status bar the overlay spans the full screen height, so nothing is
		// subtracted.
		if ((act.getMyBfa().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
			initScale(dm, 0);
		} else {
			initScale(dm, statusHeight);
		}
		view = LayoutInflater.from(act.getMyBfa()).inflate(R.layout.ds_tucengjiaoxue, null, false);
		view.setClickable(true);
		im = (ImageView) view.findViewById(R.id.im);
		im_tiyan = (ImageView) view.findViewById(R.id.im_tiyan);
		view.setOnTouchListener(this);
		im_tiyan.setOnClickListener(this);

		isShowTuCengJiaoXue = true;
	}

	private void initScale(DisplayMetrics dm, int statusHeight) {
		// 获取屏幕长宽，并按720x1280的标准图计算缩放比例
		int screenWidth = dm.widthPixels;
		// Example: a 1080x1920 screen with a 75 px status bar gives widthScale 1.5 and heightScale
		// 1845/1280, about 1.44.
		int screenHeight = dm.heightPixels - statusHeight;
		widthScale = screenWidth / 720f;
		heightScale = screenHeight / 1280f;
	}

	@Override
	public void onClick(View v) {
		content.removeView(view);
		act.saveSharedPreferences("analysis", true);
		handler.removeCallbacks(runnable);
	}

	public boolean isShow() {
		boolean b = act.getSharedPreferencesBoolean("analysis");
		return b && isShowTuCengJiaoXue;
	}
	
	public void setImageRes(ArrayList<ArrayList<String>> list){
		this.list = list;

		// Each inner list holds a background id and a highlight id as decimal strings. Entry 0 is
		// the first step, and onTouch reads up to entry 4, so five entries are needed to reach the
		// end.
		resWriteId = Integer.parseInt(list.get(0).get(0));
		resGrayId = Integer.parseInt(list.get(0).get(1));
		view.setBackgroundResource(resWriteId);
		im.setImageResource(resGrayId);
		// addView throws if the view already has a parent, so a repeated call detaches it first.
		if(view.getParent() != null){
			content.removeView(view);
		}
		content.addView(view);

		initalphaAnimation();
		// The runnable starts alphaAnimation, so the animation has to be built before this post.
		handler.postDelayed(runnable, 2000);
	}
	private void initalphaAnimation(){
		if(alphaAnimation == null)
			alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(500);
		alphaAnimation.setFillAfter(true);
		// REVERSE with an effectively endless repeat count makes the highlight fade out over 500
		// ms and back in, again and again.
		alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
		alphaAnimation.setRepeatCount(Integer.MAX_VALUE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX();
			float y = event.getY();
			// The current background id identifies the step, and hotspots are tested only for
			// these four drawables, so the list entries must use them. For example, at widthScale
			// 1.5 the last step needs x above 808.5.
			switch (resWriteId) {
			case R.drawable.ds_edu_4_write:
				if(x > 539 * widthScale && (y > 663 * heightScale && y < 851 * heightScale)){
					resWriteId = Integer.parseInt(list.get(4).get(0));
					resGrayId = Integer.parseInt(list.get(4).get(1));
					im_tiyan.setVisibility(View.VISIBLE);
				}
				break;
			case R.drawable.ds_edu_3_write:
				if(x > 378 * widthScale && x < 699 * widthScale
						&& y > 1066 * heightScale && y < 1150 * heightScale){
					resWriteId = Integer.parseInt(list.get(3).get(0));
					resGrayId = Integer.parseInt(list.get(3).get(1));
					stopAnim();
					handler.postDelayed(runnable, 2000);
				}
				break;
			case R.drawable.ds_edu_2_write:
				if(x > 273 * widthScale && y > 1185 * heightScale){
					resWriteId = Integer.parseInt(list.get(2).get(0));
					resGrayId = Integer.parseInt(list.get(2).get(1));
					stopAnim();
					handler.postDelayed(runnable, 2000);
				}
				break;
			case R.drawable.ds_edu_1_write:
				if(x > 266 * widthScale && x < 456 * widthScale
						&& y > 806 * heightScale && y < 1015 * heightScale){
					resWriteId = Integer.parseInt(list.get(1).get(0));
					resGrayId = Integer.parseInt(list.get(1).get(1));
					stopAnim();
					handler.postDelayed(runnable, 2000);
				}
				break;
			}
			view.setBackgroundResource(resWriteId);
			im.setImageResource(resGrayId);
			
		}
		return false;
	}
	
	private void stopAnim(){
		// This hides the blinking highlight until the runnable shows it again two seconds later.
		im.clearAnimation();
		im.setVisibility(View.GONE);
	}
	
	/**
	 * The handler is created with the object, so it posts to the looper of the thread that built
	 * it.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			im.setVisibility(View.VISIBLE);
			im.startAnimation(alphaAnimation);
		}
	};
}
