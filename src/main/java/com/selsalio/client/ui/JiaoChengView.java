/*
 * Builds a three-page tutorial pager: each page is inflated once, filled with text looked up by
 * key and animated, and a row of dots shows the current page. The constructor's init inflates the
 * layout, wires the start button to the close listener and calls initViewPager, which builds the
 * pages, dots and adapter and starts one background thread. While the pager reports isContinue,
 * that thread sleeps three seconds at a time and posts the next page index to a Handler, which
 * moves the pager on the UI thread. onPageSelected writes the shown page back into the shared
 * counter, updates the dots and restarts the animations of pages 1 and 2. The thread is
 * interrupted when the view leaves its window, and a new one is started from the saved Runnable
 * when it is attached again.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.jiekou.OnCloseListener;
import com.selsalio.client.ui.slideexpandable.ActionSlideExpandableListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class JiaoChengView extends LinearLayout {
	private BaseActivity.BaseFragment fragment;
	/**
	 * Called by onClose when the start button in the inflated layout is clicked. It may stay null,
	 * in which case the click does nothing.
	 */
	private OnCloseListener close;

	/**
	 * Text keys per page, resolved through Constants.toastinfoList: row i holds the title key,
	 * then the info key, for page i.
	 */
	String[][] text_res_id = {
			{"BC013004","BC013001"},
			{"BC013005","BC013002"},
			{"BC013006","BC013003"}
	};
	/**
	 * Image resources indexed as [page][slot]. Row 0 is a single animation for ivAdimg, row 1 is
	 * ivAdimg then iv1, and row 2 holds the six images passed to threeAnimation in the order
	 * ivAdimg, iv1, iv2 to iv5.
	 */
	int[][] image_res_id = {
			{
					R.anim.jiaocheng_anim_1,
			},
            {
                    R.drawable.animation_2,
                    R.drawable.light,
            },
            {
                    R.drawable.animation_3_05,
                    R.drawable.animation_3_02,
                    R.drawable.animation_3_03,
                    R.drawable.animation_3_04,
                    R.drawable.animation_3_01,
                    R.drawable.animation_3_06,
            }
	};

	/**
	 * 引导图片下小圆点的imageview数组
	 */
	private ImageView[] imageViews = null;

	/**
	 * 放置小圆点的LinearLayout
	 */
	ViewGroup group;

	/**
	 * 引导小圆点
	 */
	private ImageView imageView = null;

	/**
	 * 滑动的ViewPager
	 */
	private LoopViewPager advPager = null;

	/**
	 * 适配器
	 */
	public AdvAdapter advAdapter;

	/**
	 * 切换当前显示的图片
	 */
	private AtomicInteger what = new AtomicInteger(0);

	/**
	 * Built with the Looper of the constructing thread, so setCurrentItem runs there and not on
	 * the worker thread that sends the page index.
	 */
	private final Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Checked again here because the pager may have stopped continuing between the
			// worker's check in whatOption and the handling of this message.
			if (advPager.isContinue()) {
				advPager.setCurrentItem(msg.what);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * initViewPager always calls setLoopEnable(true), so a value set here is overridden if
	 * initViewPager runs again.
	 */
	public void setLoop(boolean isLoop)
	{
		if (advPager != null)
		{
			advPager.setLoopEnable(isLoop);
		}
	}

	/**
	 * 手势操作的x坐标值
	 */
	float x;

	/**
	 * 手势操作的y坐标值
	 */
	float y;

	/**
	 * 手势按下的时间
	 */
	long downtime = -1;

	/**
	 * 广告图集合
	 */
	List<View> advPics = new ArrayList<View>();
	
	/**
	 * 最大页数大小
	 */
	int maxPageSize = 3;

	public void setOnCloseListener(OnCloseListener close){
		this.close = close;
	}

	/**
	 * Both constructors end in init, so the pager, its pages and the auto-advance thread exist as
	 * soon as the view is built.
	 */
	public JiaoChengView(Context context) {
		super(context);
		init(context);
	}
	
	public JiaoChengView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public void init(Context context){
		// With a null root the inflated view's own layout params are not applied, so the next line
		// gives it full width and wrapped height.
		View view = LayoutInflater.from(context).inflate(R.layout.activity_ui_jiaocheng, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ImageTextButton kaishiduijiang = (ImageTextButton) view.findViewById(R.id.Btnkaishiduijiang);
		kaishiduijiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(close != null){
					close.onClose();
				}
			}
		});
		// Passes a null parent view to the pager; setParentView can supply one later.
		initViewPager(null, null);
	}

	/**
	 * Decodes a raw image resource straight into a Bitmap instead of going through a Drawable, so
	 * the decode options below take effect. The stream is closed even if decoding throws; a
	 * failure to close is only printed.
	 */
	private void setImageResource(ImageView imageview,int resouceId)
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and has no alpha. A 1000x600 image therefore takes
		// about 1.2 MB instead of 2.4 MB as ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = getResources().openRawResource(resouceId);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		imageview.setImageBitmap(bitmap);
	}

	/**
	 * 初始化Views等UI
	 */
	public void initViewPager() 
	{
		// Reuses a pager found by an earlier call. The two-argument overload reassigns it before
		// calling here anyway.
		if (advPager == null)
		{
			advPager = (LoopViewPager) findViewById(R.id.jcv_pager);
		}
		group = (ViewGroup) findViewById(R.id.viewGroup);
		// Dots from a previous run are removed first, so calling this again does not pile up extra
		// dots.
		group.removeAllViews();
		setVisibility(View.VISIBLE);
		DensityUtil density = new DensityUtil(getContext());
		
		// A new list on each run. The adapter built below and onPageSelected both index into this
		// same list by page number.
		advPics = new ArrayList<View>();

		LayoutInflater mInflater = LayoutInflater.from(group.getContext());    

		// maxPageSize may not exceed the three rows of text_res_id and image_res_id, or the
		// lookups below go out of bounds.
		for (int i = 0; i < maxPageSize; i++)
		{	
			View convertView = mInflater.inflate(R.layout.jiaocheng_item, null);
			TextView tvAdTitile = (TextView) convertView.findViewById(R.id.tvAdTitile);
			final TextView tvAdinfo = (TextView) convertView.findViewById(R.id.tvAdinfo);
			tvAdTitile.setText(Constants.toastinfoList.getValByKey(text_res_id[i][0]));
			tvAdinfo.setText(Constants.toastinfoList.getValByKey(text_res_id[i][1]));

			final ImageView ivAdimg = (ImageView) convertView
					.findViewById(R.id.ivAdimg);

			final ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv1);

			// Looks up the same id as iv1, so on page 2 iv1_ic and iv1 are one view. It becomes
			// the second phone view in threeAnimation.
			final ImageView iv1_ic = (ImageView) convertView.findViewById(R.id.iv1);
			final ImageView iv2 = (ImageView) convertView.findViewById(R.id.iv2);

			final ImageView iv3 = (ImageView) convertView.findViewById(R.id.iv3);
			final ImageView iv4 = (ImageView) convertView.findViewById(R.id.iv4);
			final ImageView iv5 = (ImageView) convertView.findViewById(R.id.iv5);

			if (i == 0)
			{
				System.gc();
				// The cast needs this resource to inflate to an AnimationDrawable. Otherwise it
				// throws ClassCastException while the view is being built.
				ivAdimg.setImageResource(image_res_id[i][0]);
				((AnimationDrawable)ivAdimg.getDrawable()).start();
			}
			else if (i == 1)
			{
				setImageResource(ivAdimg, image_res_id[i][0]);
				setImageResource(iv1, image_res_id[i][1]);

				// The FrameLayout params require ivAdimg's parent in jiaocheng_item to be a
				// FrameLayout. The image is fixed at 286x196 dp, centered horizontally at the top.
				FrameLayout.LayoutParams layoutParams = null;
				layoutParams = new FrameLayout.LayoutParams(density.dip2px(286), density.dip2px(196));
				layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				ivAdimg.setLayoutParams(layoutParams);

				layoutParams = new FrameLayout.LayoutParams(density.dip2px(135), density.dip2px(18));
				int imgWidth = density.dip2px(286);
				int imgHeight = density.dip2px(196);
				// Centers the 286 dp image inside Constants.width, then shifts 115 dp into it. If
				// Constants.width is 1080 and dip2px gives 858 and 345, leftMargin = (1080 - 858)
				// / 2 + 345 = 456.
				int leftMargin = (Constants.width - imgWidth) / 2 + density.dip2px(115);
				// The net top offset is 25 dp below the top of the page.
				int topMargin =  density.dip2px(34) - density.dip2px(9);
				layoutParams.leftMargin = leftMargin;
				layoutParams.topMargin = topMargin;
				iv1.setLayoutParams(layoutParams);

				// Slides iv1 126 dp downward over two seconds, then jumps back to the start on
				// each infinite repeat.
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, density.dip2px(126));
				anim.setDuration(2000);
				anim.setRepeatCount(AnimationSet.INFINITE);
				anim.setRepeatMode(AnimationSet.RESTART);
				iv1.setAnimation(anim);
				anim.start();
			}
			else if (i == 2)
			{
				// Page 2 loads all six images before threeAnimation lays them out and runs its
				// staged entrance.
				setImageResource(ivAdimg, image_res_id[i][0]);
				setImageResource(iv1_ic, image_res_id[i][1]);
				setImageResource(iv2, image_res_id[i][2]);
				setImageResource(iv3, image_res_id[i][3]);
				setImageResource(iv4, image_res_id[i][4]);
				setImageResource(iv5, image_res_id[i][5]);

				threeAnimation(ivAdimg, iv1_ic, iv2, iv3, iv4, iv5);
			}
			// Pages are added in index order, so position i in the adapter and in onPageSelected
			// is page i.
			advPics.add(convertView);
		}

		// 创建底部的引导图标
		imageViews = new ImageView[advPics.size()];
		for (int i = 0; i < advPics.size(); i++) {
			// 创建一个ImageView对象
			imageView = new ImageView(getContext());
			// addView with mParams below replaces these 2 dp params, so each dot is sized by
			// WRAP_CONTENT from its background and the 2.5 dp padding.
			LayoutParams mLayoutParams = new LayoutParams(density.dip2px(2), density.dip2px(2));
			imageView.setLayoutParams(mLayoutParams);
			imageView.setPadding(density.dip2px(2.5f), density.dip2px(2.5f), density.dip2px(2.5f), density.dip2px(2.5f));
			// 存储ImageView对象到数组中
			imageViews[i] = imageView;
			// 默认引导选中的是第一个小圆点
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.banner_dian_focus_jiaocheng);
			} else { // 其他的设置为未选择的
				imageViews[i].setBackgroundResource(R.drawable.banner_dian_blur_jiaocheng);
			}

			// 创建一个LinearLayout的布局参数
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
			// 设置间隔
			mParams.rightMargin = density.dip2px(5);
			// 添加子对象到LinearLayout中
			group.addView(imageViews[i], mParams);
		}

		// The adapter shares advPics with this view. The listener keeps the dots and the counter
		// in step with manual swipes.
		advAdapter = new AdvAdapter(advPics);
		advPager.setAdapter(advAdapter);
		advPager.setLoopEnable(true);
		advPager.setOnPageChangeListener(new GuidePageChangeListener());

		advPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// On down, x, y and downtime hold absolute values. On up they are overwritten
					// with the deltas, so they are only meaningful right after each event.
					downtime = System.currentTimeMillis();// 当前时间
					x = event.getX();// 获得x轴坐标
					y = event.getY();// 获得y轴坐标
					break;
				case MotionEvent.ACTION_UP:
					downtime = System.currentTimeMillis() - downtime;
					x = event.getX() - x;// x轴位移
					y = event.getY() - y;// y轴位移
					if (downtime <= 100 && Math.abs(x) <= 10
							&& Math.abs(y) <= 10
							&& advPager.getCurrentItem() % maxPageSize < 0) {
					}
					break;
				}

				// Returning false leaves the event unconsumed, so the pager still handles swipes.
				return false;

			}
		});

		// Only one thread runs at a time, even if initViewPager runs again. It reads advPager and
		// imageViews on each pass, so it picks up the new ones.
		if (changeView == null) {
			// changeRunnable is kept so that onAttachedToWindow can start a new thread with this
			// same loop after a detach.
			changeView = new Thread(changeRunnable = new Runnable() 
			{
				@Override
				public void run() {
					// The loop ends once the thread is interrupted, which happens when the view
					// leaves the window.
					while (!Thread.currentThread().isInterrupted()) 
					{
					    if (advPager.isContinue()) 
					    {
					    	whatOption();
					    }
					}
				}
			});

			changeView.start();

		}
	}

	/**
	 * Null whenever no auto-advance thread is running; onAttachedToWindow and onDetachedFromWindow
	 * both test it.
	 */
	public Thread changeView = null;

	/**
	 * Stays null until initViewPager has started the first thread. Until then, attaching to a
	 * window starts nothing.
	 */
	private Runnable changeRunnable = null;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// On the first attach the thread from initViewPager already exists, so this only starts
		// one after onDetachedFromWindow has cleared changeView.
		if (changeView == null && changeRunnable != null) {
			changeView = new Thread(changeRunnable);
			changeView.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (changeView != null) {
			// The interrupt wakes the thread from its sleep in whatOption, which restores the flag
			// so the run loop ends. Clearing the field lets the next attach start a fresh thread.
			changeView.interrupt();
			changeView = null;
		}
	}

	/**
	 * Gives a view a 400 ms jolt from 2 dp above to 2 dp below its place, then, when that ends, a
	 * second 400 ms jolt of 1 dp each way.
	 */
	private void shakeView(final ImageView iv)
	{
		final DensityUtil du = new DensityUtil(getContext());
        final TranslateAnimation anim = new TranslateAnimation(0, 0, -du.dip2px(2), du.dip2px(2));
        anim.setDuration(400);
        anim.setRepeatCount(0);
        iv.setAnimation(anim);
        anim.start();
        anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				TranslateAnimation anim = new TranslateAnimation(0, 0, -du.dip2px(1), du.dip2px(1));
		        anim.setDuration(400);
		        anim.setRepeatCount(0);
		        iv.setAnimation(anim);
		        anim.start();
			}
		});
	}

	/**
	 * Lays out six image views in their FrameLayout and hides them, then reveals them one at a
	 * time. Each stage starts from the previous stage's onAnimationEnd, so the order is phone 1,
	 * label 1, phone 2, label 2, red paper, ribbon, each taking 300 ms. When the ribbon finishes,
	 * all six share one endless bob animation.
	 */
	private void threeAnimation(final ImageView ivPhone_1,final ImageView ivPhone_2
			,final ImageView ivLabel_1,final ImageView ivLabel_2
			,final ImageView ivRedPaper,final ImageView ivRibbon)
	{
		FrameLayout.LayoutParams layoutParams = null;
		final DensityUtil du = new DensityUtil(getContext());

		layoutParams = new FrameLayout.LayoutParams(
				du.dip2px(121),
				du.dip2px(185));
		layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		layoutParams.leftMargin = du.dip2px(getResources().getDimension(R.dimen.awardcode_ivPhone_1_leftMargin));
		ivPhone_1.setLayoutParams(layoutParams);
		// Each view stays invisible until its own stage makes it visible, so nothing shows before
		// its animation starts.
		ivPhone_1.setVisibility(View.INVISIBLE);

		layoutParams = new FrameLayout.LayoutParams(
				du.dip2px(121),
				du.dip2px(185));
		layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		layoutParams.rightMargin = du.dip2px(getResources().getDimension(R.dimen.awardcode_ivPhone_2_rightMargin));
		ivPhone_2.setLayoutParams(layoutParams);
		ivPhone_2.setVisibility(View.INVISIBLE);

		layoutParams = new FrameLayout.LayoutParams(
				du.dip2px(60),
				du.dip2px(60));
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.leftMargin = du.dip2px(getResources().getDimension(R.dimen.awardcode_ivLabel_1_leftMargin));
		layoutParams.topMargin = du.dip2px(getResources().getDimension(R.dimen.awardcode_ivLabel_1_topMargin));
		ivLabel_1.setLayoutParams(layoutParams);
		ivLabel_1.setVisibility(View.INVISIBLE);

		layoutParams = new FrameLayout.LayoutParams(
				du.dip2px(60),
				du.dip2px(60));
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		layoutParams.rightMargin = du.dip2px(getResources().getDimension(R.dimen.awardcode_ivLabel_2_rightMargin));
		layoutParams.topMargin = du.dip2px(getResources().getDimension(R.dimen.awardcode_ivLabel_2_topMargin));
		ivLabel_2.setLayoutParams(layoutParams);
		ivLabel_2.setVisibility(View.INVISIBLE);

		layoutParams = new FrameLayout.LayoutParams(
				du.dip2px(112),
				du.dip2px(86));
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		ivRedPaper.setLayoutParams(layoutParams);
		ivRedPaper.setVisibility(View.INVISIBLE);

		layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				du.dip2px(127));
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		ivRibbon.setLayoutParams(layoutParams);
		ivRibbon.setVisibility(View.INVISIBLE);

        // Stage 1: the first phone rises 15 dp while fading in.
        ivPhone_1.setVisibility(View.VISIBLE);
		TranslateAnimation transAnimation = new TranslateAnimation(0, 0, du.dip2px(15), 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0 , 1);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(transAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300);
        animationSet.setRepeatCount(0);
        ivPhone_1.setAnimation(animationSet);
		animationSet.start();
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) 
			{
				// Stage 2 begins with a shake of the first phone while the first label grows from
				// its center and fades in.
				shakeView(ivPhone_1);
				ivLabel_1.setVisibility(View.VISIBLE);
		        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f , 1.0f
		        		, Animation.RELATIVE_TO_SELF,0.5f
		        		, Animation.RELATIVE_TO_SELF,0.5f);
		        AlphaAnimation alphaAnimation = new AlphaAnimation(0 , 1);
		        AnimationSet animationSet = new AnimationSet(true);
		        animationSet.addAnimation(scaleAnimation);
		        animationSet.addAnimation(alphaAnimation);
		        animationSet.setDuration(300);
		        animationSet.setRepeatCount(0);
		        ivLabel_1.setAnimation(animationSet);
				animationSet.start();
				animationSet.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						// Stage 3: the second phone rises 15 dp and fades in, the same as stage 1.
						ivPhone_2.setVisibility(View.VISIBLE);
						TranslateAnimation transAnimation = new TranslateAnimation(0, 0, du.dip2px(15), 0);
				        AlphaAnimation alphaAnimation = new AlphaAnimation(0 , 1);
				        AnimationSet animationSet = new AnimationSet(true);
				        animationSet.addAnimation(transAnimation);
				        animationSet.addAnimation(alphaAnimation);
				        animationSet.setDuration(300);
				        animationSet.setRepeatCount(0);
				        ivPhone_2.setAnimation(animationSet);
						animationSet.start();
						animationSet.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							@Override
							public void onAnimationEnd(Animation animation) {
								shakeView(ivPhone_2);
								// Stage 4 shakes the second phone while the second label grows
								// from its center.
								ivLabel_2.setVisibility(View.VISIBLE);
						        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f , 1.0f, 
						        		 Animation.RELATIVE_TO_SELF,0.5f
			        					,Animation.RELATIVE_TO_SELF,0.5f);
						        AlphaAnimation alphaAnimation = new AlphaAnimation(0 , 1);
						        AnimationSet animationSet = new AnimationSet(true);
						        animationSet.addAnimation(scaleAnimation);
						        animationSet.addAnimation(alphaAnimation);
						        animationSet.setDuration(300);
						        animationSet.setRepeatCount(0);

						        ivLabel_2.setAnimation(animationSet);
								animationSet.start();
								animationSet.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(Animation animation) {
										
									}
									@Override
									public void onAnimationRepeat(Animation animation) {
										
									}
									@Override
									public void onAnimationEnd(Animation animation) {
										// Stage 5: the red paper drops from 30 dp above its place
										// and fades in.
										ivRedPaper.setVisibility(View.VISIBLE);
										TranslateAnimation transAnimation = new TranslateAnimation(0, 0, -du.dip2px(30), 0);
								        AlphaAnimation alphaAnimation = new AlphaAnimation(0 , 1);
								        AnimationSet animationSet = new AnimationSet(true);
								        animationSet.addAnimation(transAnimation);
								        animationSet.addAnimation(alphaAnimation);
								        animationSet.setDuration(300);
								        animationSet.setRepeatCount(0);
								        ivRedPaper.setAnimation(animationSet);
										animationSet.start();
										animationSet.setAnimationListener(new Animation.AnimationListener() 
										{
											@Override
											public void onAnimationStart(Animation animation) {
												
											}
											@Override
											public void onAnimationRepeat(Animation animation) {
												
											}
											@Override
											public void onAnimationEnd(Animation animation) {
												shakeView(ivRedPaper);
												// Stage 6 shakes the red paper while the ribbon
												// scales up from its center, with no fade.
												ivRibbon.setVisibility(View.VISIBLE);
										        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f , 1.0f, 
										        		Animation.RELATIVE_TO_SELF,0.5f
					        							,Animation.RELATIVE_TO_SELF,0.5f);
										        scaleAnimation.setDuration(300);
										        scaleAnimation.setRepeatCount(0);
										        ivRibbon.setAnimation(scaleAnimation);
												scaleAnimation.start();
												scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
													@Override
													public void onAnimationStart(Animation animation) {
														
													}
													@Override
													public void onAnimationRepeat(Animation animation) {
														
													}
													@Override
													public void onAnimationEnd(Animation animation) 
													{
														// A single animation object is set on all six views
														// and started once, so they bob 2 dp down and back
														// in step, reversing every 300 ms without end.
														TranslateAnimation transAnimation = new TranslateAnimation(0, 0, 0, du.dip2px(2));
														transAnimation.setDuration(300);
														transAnimation.setRepeatCount(TranslateAnimation.INFINITE);
														transAnimation.setRepeatMode(TranslateAnimation.REVERSE);
														ivPhone_1.setAnimation(transAnimation);
														ivPhone_2.setAnimation(transAnimation);
														ivLabel_1.setAnimation(transAnimation);
														ivLabel_2.setAnimation(transAnimation);
														ivRedPaper.setAnimation(transAnimation);
														ivRibbon.setAnimation(transAnimation);
														transAnimation.start();
													}
												});
											}
										});
									}
								});
							}
						});
					}
				});
			}
		});
	}
	
	/**
	 * Always looks the pager up again and hands it the given parent view before rebuilding
	 * everything through initViewPager. init calls this with null for both arguments.
	 */
	public void initViewPager(final PullToRefreshView protv, ActionSlideExpandableListView actv) {
		advPager = (LoopViewPager) findViewById(R.id.jcv_pager);
		advPager.setParentView(protv);
		this.initViewPager();
	}

	/**
	 * Needs advPager to be set, which init already does during construction.
	 */
	public void setParentView(ViewGroup pView)
	{
		advPager.setParentView(pView);
	}

	public void setListview(ViewGroup lv) {
	
	}

	/**
	 * Sleeps three seconds, then steps the shared page counter and wraps it. With three dots and
	 * what at 2, the increment gives 3, which is above 2, so 3 is subtracted and page 0 is posted.
	 */
	private void whatOption() {

		try {
			Thread.sleep(3000);
			if (advPager.isContinue()) {
				what.incrementAndGet();
				if (what.get() > imageViews.length - 1) {
					what.getAndAdd(-imageViews.length);
				}
				viewHandler.sendEmptyMessage(what.get());

			}

		} catch (InterruptedException e) {
			e.printStackTrace();
			// Sets the interrupt flag again because catching InterruptedException clears it;
			// without this the run loop would never see it and would keep going.
			Thread.currentThread().interrupt();
		}

	}

	/**
	 * ViewPager适配器
	 * 
	 */
	public final class AdvAdapter extends PagerAdapter {
		public List<View> views = null;

		/**
		 * Keeps a reference to the list passed in, not a copy, so it holds the same page views as
		 * advPics.
		 */
		public AdvAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();

		}

		/**
		 * 获取视图实例化对象
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			// Maps any position, including a negative one from looping, onto 0..size-1. With size
			// 3, position -1 gives (3 + -1) % 3 = 2 and position 4 gives 1.
			position = (views.size() + position % views.size()) % views.size();
			View view = views.get(position);
			// The same page view serves every position that maps to its index, so it is taken off
			// the container before being added again.
			if (view.getParent() != null) {
				container.removeView(view);
			}
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Reports every item as changed, so the pager rebuilds its pages whenever the
			// adapter's data-set-changed notification runs.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so the pager keeps no adapter state across a state restore.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	public void setContinue(boolean flag) {

	}

	/**
	 * ViewPager的监听器
	 * 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private final class GuidePageChangeListener implements LoopViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// Wraps the looping pager's position the same way instantiateItem does, so it can
			// index imageViews and advPics.
			position = (imageViews.length + position % imageViews.length)
					% imageViews.length;
			/**
			 * 记录当前的切换状态
			 */
			what.getAndSet(position);
			// Marks the selected dot as focused and every other dot as blurred.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position]
						.setBackgroundResource(R.drawable.banner_dian_focus_jiaocheng);
				if (position != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.banner_dian_blur_jiaocheng);
				}
			}
			
			// Page 1 reloads its moving image, resets its size and margins as in initViewPager,
			// and restarts the two-second slide from the top.
			if(position == 1)
			{
				final DensityUtil density = new DensityUtil(getContext());

				ImageView iv1 = (ImageView) advPics.get(position)
						.findViewById(R.id.iv1);
				setImageResource(iv1, image_res_id[position][1]);

				FrameLayout.LayoutParams layoutParams = null;
				layoutParams = new FrameLayout.LayoutParams( density.dip2px(135), density.dip2px(18));
				int imgWidth = density.dip2px(286);
				int imgHeight = density.dip2px(196);
				int leftMargin = (Constants.width - imgWidth) / 2 + density.dip2px(115);
				int topMargin =  density.dip2px(34) - density.dip2px(9);
				layoutParams.leftMargin = leftMargin;
				layoutParams.topMargin = topMargin;
				iv1.setLayoutParams(layoutParams);

				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, density.dip2px(126));
				anim.setDuration(2000);
				anim.setRepeatCount(TranslateAnimation.INFINITE);
				anim.setRepeatMode(TranslateAnimation.RESTART);
				iv1.setAnimation(anim);
				anim.start();
			}
			else if(position == 2)
			{
				ImageView ivAdimg = (ImageView) advPics.get(position)
						.findViewById(R.id.ivAdimg);
				setImageResource(ivAdimg, image_res_id[position][0]);
				
				ImageView iv1_ic = (ImageView) advPics.get(position)
						.findViewById(R.id.iv1);
				ImageView iv2 = (ImageView) advPics.get(position)
						.findViewById(R.id.iv2);

				ImageView iv3 = (ImageView) advPics.get(position)
						.findViewById(R.id.iv3);
				ImageView iv4 = (ImageView) advPics.get(position)
						.findViewById(R.id.iv4);
				ImageView iv5 = (ImageView) advPics.get(position)
						.findViewById(R.id.iv5);

				setImageResource(iv1_ic, image_res_id[position][1]);
				setImageResource(iv2, image_res_id[position][2]);
				setImageResource(iv3, image_res_id[position][3]);
				setImageResource(iv4, image_res_id[position][4]);
				setImageResource(iv5, image_res_id[position][5]);

				threeAnimation(ivAdimg, iv1_ic, iv2, iv3, iv4, iv5);
			}
		}
	}

	public BaseActivity.BaseFragment getFragment() {
		return fragment;
	}

	public void setFragment(BaseActivity.BaseFragment fragment) {
		this.fragment = fragment;
	}

}
