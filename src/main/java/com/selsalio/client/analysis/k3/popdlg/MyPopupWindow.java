/*
 * Base for full-screen popups built from a root view that the subclass supplies. It offers an
 * optional blurred screenshot background and an optional enter/exit animation on the ll_pop_main
 * container. The constructor calls initView, reads the container and the background image from
 * getRootView, and makes the whole root view the content; a tap on it dismisses. When isCustomAnim
 * is set, showAtLocation plays an enter animation after showing, and dismiss delays the real close
 * until the exit animation ends.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.blur.UtilBitmap;
import com.selsalio.client.blur.UtilScreenCapture;

public abstract class MyPopupWindow extends PopupWindow {
	public BaseActivity context;
	
	public LayoutInflater inflater;
	/** 外层容器*/
	public LinearLayout llmain;
	LinearLayout lllist;
	ImageView ivbg;
	/**
	 * Set by subclasses to animate llmain. Any setAnimationStyle call turns it off, so the
	 * platform style and the custom animation never both run.
	 */
	public boolean isCustomAnim = false;
	
	/**
	 * False by default, so setBlurBg does nothing until a subclass in this package sets it.
	 */
	boolean isBlurBg = false;
	
	private int offHeight = 0;
	
	private int resid = 0;

	public MyPopupWindow() {

	}

	public MyPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	/**
	 * 构造方法
	 * @param _context
	 * @param _resid
	 */
	public MyPopupWindow(BaseActivity _context, int _resid) {
		super(_context);
		this.context = _context;
		this.resid = _resid;

		inflater = LayoutInflater.from(this.context);
		// initView must call setRootView, because the lines below read getRootView and call
		// methods on it. initView runs inside this constructor, so subclass field initializers
		// have not run yet.
		initView();

		llmain = (LinearLayout) getRootView().findViewById(R.id.ll_pop_main);
		ivbg = (ImageView) getRootView().findViewById(R.id.ll_pop_bg);

		setContentView(getRootView());
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);

		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				
			}
		});
		
		getRootView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
	}

	public int getResid() {
		return resid;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public abstract void initView();
	
	public void setBlurBg() {
		setBlurBg(getOffHeight());
	}
	
	/**
	 * Takes a screenshot with offHeight passed to UtilScreenCapture, shows it in ivbg and blurs it
	 * with 5.0f and the c_bg_pop_blur color. If no bitmap comes back, a flat c_bg_pop color is
	 * used instead.
	 */
	public void setBlurBg(int offHeight) {
		if (isBlurBg && ivbg!= null) {//模糊背景
			Bitmap map = UtilScreenCapture.getScreenshot(context, offHeight);
			if (map != null) {
				ivbg.setImageBitmap(map);
				UtilBitmap.blurImageView(context, ivbg, 5.0f, UILApplication.getResColor(R.color.c_bg_pop_blur));
			} else {
				ivbg.setBackgroundColor(UILApplication.getResColor(R.color.c_bg_pop));
			}
		} 
	}
	
	@Override
	public void setAnimationStyle(int animationStyle) {
		isCustomAnim = false;
		super.setAnimationStyle(animationStyle);
	}
	
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// On API 24 and up, the height becomes the space between the parent's visible bottom and
		// the screen bottom, so the popup sits below the anchor. For example, 1920 - 300 = 1620
		// px. A result of 0 keeps the earlier height.
		if (Build.VERSION.SDK_INT >= 24) {
			Rect rect = new Rect();
			parent.getGlobalVisibleRect(rect);
			int h = parent.getResources().getDisplayMetrics().heightPixels  - rect.bottom;
			if (h != 0) {
				setHeight(h);
			}
		}
		super.showAtLocation(parent, gravity, x, y);
		if (isCustomAnim && llmain != null) {
			Animation animation = AnimationUtils.loadAnimation(UILApplication.getContext(),
					R.anim.umeng_socialize_shareboard_animation_in);
			llmain.startAnimation(animation);
		}
		
	}

	/**
	 * Calls PopupWindow.dismiss directly, skipping the animated override. It runs when the exit
	 * animation ends or when no custom animation is set.
	 */
	private void dismiss2() {
		super.dismiss();
	}
	
	public void dismiss() {
		if (isCustomAnim && llmain != null) {
			Animation animation = AnimationUtils.loadAnimation(UILApplication.getContext(), 
					R.anim.umeng_socialize_shareboard_animation_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {}
							
							@Override
							public void onAnimationRepeat(Animation animation) {}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								dismiss2();
							}
						});
				llmain.startAnimation(animation);
		} else {
			dismiss2();
		}
	}

	public View getRootView() {
		return rootView;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	private View rootView;

	public int getOffHeight() {
		return offHeight;
	}

	public void setOffHeight(int offHeight) {
		this.offHeight = offHeight;
	}

	public int popupWidth;
	public int popupHeight;
}
