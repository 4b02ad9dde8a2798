/*
 * Shows a list of news items as an auto-advancing image carousel: a CycleViewPager fed by an inner
 * PagerAdapter, plus a row of dot views marking the current item. One of the setImageResources
 * overloads must run first. It stores the list, builds the image options, may resize the pager,
 * draws the dots, attaches a new adapter and schedules the first advance. A Handler task moves the
 * pager every 3000 ms, and the page listener and touch listener restart or cancel that task, so
 * timing follows page-settle and touch events. adType is read at load and item-creation time, and
 * it selects the layouts, placeholders, dot drawables and click analytics events; image loading
 * itself is handed to the caller through ImageCycleViewListener.displayImage.
 */
package com.cyvivel.imagecycleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.data.VectorNews;

import java.util.ArrayList;

public class ImageCycleView extends LinearLayout {

	private ImageCycleAdapter mAdvAdapter;
	private ViewGroup mGroup;
	private CycleViewPager mBannerPager = null;
	private ImageView mImageView = null;
	/**
	 * One dot view per list item, in list order. It is null before any load and for a single-item
	 * list, and both the timer task and onPageSelected do nothing while it is null.
	 */
	private ImageView[] mImageViews = null;
	/**
	 * Pager position of the shown item. The code treats positions 1..n as the n real items, so it
	 * starts at 1 and the timer wraps back to 1, not 0.
	 */
	private int mImageIndex = 1;
	private float mScale;
	private Context mContext;
	private DensityUtil densityUtil;
	private final String diksname = "banner";

	/**
	 * Ad type codes for adType. Each code selects the item layout and styling in the adapter,
	 * placeholders and pager height in setImageResources(news, listener), dot drawables in
	 * initDian and the analytics event name on click. No codes 5 to 9 are defined.
	 */
	public static final int TYPE_BANNER_ZHUYE = 0;

	public static final int TYPE_BANNER_ZIXUN_TOUTIAO = 1;
	public static final int TYPE_BANNER_ZIXUN_CAIXUN = 2;
	public static final int TYPE_BANNER_ZIXUN_GONGYI = 3;
	public static final int TYPE_BANNER_ZIXUN_SHIPIN = 4;
	public static final int TYPE_BANNER_FENGQIANG = 10;
	public static final int TYPE_BANNER_GOODS = 11;
	public static final int TYPE_BANNER_ANALYSIS = 12;
	public static final int TYPE_BANNER_GouMaiTiYan = 13;
	public static final int TYPE_BANNER_GouMaiFuWu = 14;
	public static final int TYPE_BANNER_GouMaiReDian = 15;
	public static final int TYPE_BANNER_GouMaiChengGong = 16;
	public static final int TYPE_BANNER_K3_GongLue = 17;
	public static final int TYPE_BANNER_K3_LINGQU = 18;
	public static final int TYPE_BANNER_K3_VIPWEILINGQU = 19;
	public static final int TYPE_BANNER_K3_VIPBANNER = 20;

	/**
	 * Defaults to TYPE_BANNER_ZHUYE. It is read live by the adapter, initDian and the touch
	 * listener, so changing it after a load affects only views and dots created afterwards.
	 */
	private int adType = 0;

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	// 网络异常情况下，显示的默认图标，依广告类型来区分
	private DisplayImageOptions options;

	public ImageCycleView(Context context) {
		super(context);
		// Both constructors run init, which inflates the carousel layout and wires the pager
		// listeners.
		init(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The list currently shown. The same object is handed to the adapter as its list, and it is
	 * what instance state saves and restores.
	 */
	VectorNews news;

	@Override
	public Parcelable onSaveInstanceState() {
		// Adds the shown list and adType to the state the framework keeps for this view.
		Parcelable superState = super.onSaveInstanceState();
		ImageCycleView.SavedState ss = new ImageCycleView.SavedState(superState);

		ss.news = news;
		ss.adType = adType;
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// A state that was not produced by this view's onSaveInstanceState goes straight to the
		// superclass.
		if (!(state instanceof ImageCycleView.SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		ImageCycleView.SavedState ss = (ImageCycleView.SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Only the fields are restored; no adapter, dots or timer are rebuilt here, so nothing
		// changes on screen until a setImageResources or updateImageResources call.
		news = ss.news;
		adType = ss.adType;
	}

	/**
	 * Parcel layout after the superclass data is the news list, then adType. The reading
	 * constructor and writeToParcel must keep this same order, or the int would be read as part of
	 * the list.
	 */
	public static class SavedState extends BaseSavedState {
		public VectorNews news;
		public int adType = TYPE_BANNER_ZHUYE;

		private SavedState(Parcel in) {
			super(in);
			// The VectorNews class loader is passed so the list can be unmarshalled when the
			// framework rebuilds the state.
			news = in.readParcelable(VectorNews.class.getClassLoader());
			adType = in.readInt();
		}

		SavedState(Parcelable state) {
			super(state);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeParcelable(news, flags);
			dest.writeInt(adType);
		}

		/**
		 * Lets the framework recreate SavedState from a parcel, as the Parcelable contract
		 * requires.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}

			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}
		};

	}

	/**
	 * Uses one drawable for loading, empty URI and failure, with memory and disk caching and EXIF
	 * orientation. RoundedBitmapDisplayer gets a corner radius of 0. The adapter passes the result
	 * to displayImage for every item created afterwards.
	 */
	public void initOptions(int imageId) {
		options = new DisplayImageOptions.Builder().showImageOnLoading(imageId).showImageForEmptyUri(imageId)
				.showImageOnFail(imageId).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	/**
	 * Keeps the timer and dots in step with the pager, whether it moved by timer or by swipe.
	 */
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// The timer task does not repost itself, so each settled page is what schedules the
			// next advance.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				startImageTimerTask();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int pos) {
			// Positions 0 and n+1 have no dot of their own and are skipped. A null dot array, from
			// a single-item list or before loading, is skipped too.
			if (mImageViews == null || pos == 0 || pos == mImageViews.length + 1) {
				return;
			}
			// Recording the position lets the timer continue from a page the user swiped to. The
			// dot index is pos - 1, so pos 2 highlights dot 1. The gravity variant is used
			// whenever the gravity overload of setImageResources did the last load.
			mImageIndex = pos;
			if (mDianGravity != null) {
				initDian(pos - 1, mDianGravity);
			} else {
				initDian(pos - 1);
			}
		}

	}

	private Runnable mImageTimerTask = new Runnable() {

		// Advances one page. With 3 items and mImageIndex 3, the increment gives 4, which equals
		// length + 1, so the index goes back to 1 and the pager moves to the first real item.
		public void run() {
			if (mImageViews != null) {
				if (++mImageIndex == mImageViews.length + 1) {
					mImageIndex = 1;
				}
				mBannerPager.setCurrentItem(mImageIndex);
			}
		}
	};

	/**
	 * Created without a looper argument, so its tasks run on the looper of the thread that
	 * constructed the view.
	 */
	private Handler mHandler = new Handler();

	// 启动图片滚动
	public void startImageCycle() {
		// Public start; it shares startImageTimerTask with the listeners, so calling it while
		// already cycling only resets the 3000 ms wait.
		startImageTimerTask();
	}

	// 停止图片滚动
	public void pushImageCycle() {
		// Public pause: cancels any pending advance. A later touch up, settled page or reload
		// schedules one again.
		stopImageTimerTask();
	}

	// 开始轮播定时任务
	private void startImageTimerTask() {
		// Removing first keeps at most one pending advance, so repeated starts (touch up, settle,
		// reload) never speed up the cycle.
		stopImageTimerTask();
		mHandler.postDelayed(mImageTimerTask, 3000);
	}

	// 停止轮播定时任务
	private void stopImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	/**
	 * Supplies one view per list entry, built from an item layout chosen by adType, and reuses
	 * views that the pager destroys.
	 */
	private class ImageCycleAdapter extends PagerAdapter {

		private ImageCycleViewListener mImageCycleViewListener;
		/**
		 * Views removed in destroyItem wait here and are taken first by instantiateItem. A
		 * recycled view keeps the styling it got when it was first inflated.
		 */
		private ArrayList<View> mImageViewCacheList;

		/**
		 * This initial value is replaced by the constructor argument; updateImageResources also
		 * swaps the list directly.
		 */
		private VectorNews mAdList = new VectorNews();

		private Context mContext;

		public ImageCycleAdapter(Context context, VectorNews adList, ImageCycleViewListener imageCycleViewListener) {

			mContext = context;
			mAdList = adList;
			mImageCycleViewListener = imageCycleViewListener;

			mImageViewCacheList = new ArrayList<View>();
		}

		/**
		 * Drops the listener and empties the list and the view cache. The list is the same object
		 * as the outer view's news, so clear runs on that shared list too.
		 */
		public void destory() {
			mImageCycleViewListener = null;
			if (mAdList != null) {
				mAdList.clear();
			}
			if (mImageViewCacheList != null) {
				mImageViewCacheList.clear();
			}

		}

		@Override
		public int getCount() {
			// Counts only the real list entries; the position given to instantiateItem is used
			// directly as a list index.
			return mAdList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
			// The removed view is kept for reuse instead of being discarded.
			mImageViewCacheList.add(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// position must lie in 0..size-1 of the current list.
			NewsItem info = mAdList.get(position);
			View imageLayout = null;
			ImageView ivAdimg = null;

			LayoutInflater inflater = LayoutInflater.from(mContext);
			if (mImageViewCacheList.isEmpty()) {
				// Fresh inflation: the two VIP types have their own layouts, and every other type
				// uses item_resid.
				if (getAdType() == TYPE_BANNER_K3_VIPWEILINGQU) {
					imageLayout = inflater.inflate(R.layout.ks_vip_weilingqu_banner_item, null);
				} else if (getAdType() == TYPE_BANNER_K3_VIPBANNER) {
					imageLayout = inflater.inflate(R.layout.ad_vip_banner_item, null);
				} else {
					imageLayout = inflater.inflate(item_resid, null);
				}
				ImageView tvAdTitile = (ImageView) imageLayout.findViewById(R.id.tvAdTitile);
				TextView tvAdinfo = (TextView) imageLayout.findViewById(R.id.tvAdinfo);
				ivAdimg = (ImageView) imageLayout.findViewById(R.id.ivAdimg);

				// 根据广告类型调整界面
				switch (getAdType()) {
				case TYPE_BANNER_ZHUYE:
				case TYPE_BANNER_FENGQIANG:
				case TYPE_BANNER_K3_LINGQU:
				case TYPE_BANNER_GOODS:
					tvAdinfo.setVisibility(GONE);
					if (getAdType() == TYPE_BANNER_GOODS) {
						ivAdimg.setBackgroundResource(R.color.color_ffffff);
						ivAdimg.setScaleType(ImageView.ScaleType.FIT_XY);
					}
					break;
				case TYPE_BANNER_GouMaiChengGong:
				case TYPE_BANNER_GouMaiFuWu:
				case TYPE_BANNER_GouMaiReDian:
				case TYPE_BANNER_GouMaiTiYan:
				case TYPE_BANNER_ANALYSIS:
					tvAdinfo.setVisibility(GONE);
					ivAdimg.setBackgroundResource(R.color.color_ffffff);
					break;
				case TYPE_BANNER_K3_VIPBANNER:
					tvAdinfo.setVisibility(GONE);
					ivAdimg.setBackgroundResource(R.color.c_2d38a2);
					ivAdimg.setScaleType(ImageView.ScaleType.FIT_XY);
					break;
				case TYPE_BANNER_K3_VIPWEILINGQU:
					tvAdinfo.setVisibility(GONE);
					if (getAdType() == TYPE_BANNER_K3_VIPWEILINGQU) {
						ivAdimg.setBackgroundResource(R.color.c_00000000);
						ivAdimg.setScaleType(ImageView.ScaleType.FIT_XY);

					}
					break;
				case TYPE_BANNER_K3_GongLue:
					tvAdinfo.setVisibility(GONE);
					ivAdimg.setBackgroundResource(R.drawable.img_default_gl_banner);
					ivAdimg.setScaleType(ImageView.ScaleType.FIT_XY);
					break;
				default:
					tvAdinfo.setVisibility(VISIBLE);
					tvAdinfo.setText(info.title);
					if (getAdType() == TYPE_BANNER_ZIXUN_SHIPIN) {
						imageLayout.findViewById(R.id.ivRound).setVisibility(VISIBLE);
						imageLayout.findViewById(R.id.ivVideoPlay).setVisibility(VISIBLE);
					}
					break;
				}
				// tvAdTitile is an ImageView id, and it is hidden for every type.
				tvAdTitile.setVisibility(GONE);
				ivAdimg.setVisibility(VISIBLE);
			} else {
				// For a reused view, only the title text and part of the per-type styling are set
				// again. Settings applied only on inflation, such as caption visibility and the
				// video overlays, carry over from the item the view showed before.
				imageLayout = mImageViewCacheList.remove(0);
				ivAdimg = (ImageView) imageLayout.findViewById(R.id.ivAdimg);
				TextView tvAdinfo = (TextView) imageLayout.findViewById(R.id.tvAdinfo);
				if (tvAdinfo != null) {
					tvAdinfo.setText(info.title);
				}
				// 根据广告类型调整界面
				switch (getAdType()) {
				case TYPE_BANNER_FENGQIANG:
				case TYPE_BANNER_K3_LINGQU:
					break;

				case TYPE_BANNER_K3_GongLue:
					tvAdinfo.setVisibility(GONE);
					ivAdimg.setBackgroundResource(R.drawable.img_default_gl_banner);
					ivAdimg.setScaleType(ImageView.ScaleType.FIT_XY);
					break;
				case TYPE_BANNER_GOODS:
					ivAdimg.setBackgroundResource(R.color.color_ffffff);
					ivAdimg.setScaleType(ImageView.ScaleType.FIT_XY);
					break;
				case TYPE_BANNER_ANALYSIS:
				case TYPE_BANNER_GouMaiChengGong:
				case TYPE_BANNER_GouMaiFuWu:
				case TYPE_BANNER_GouMaiReDian:
				case TYPE_BANNER_GouMaiTiYan:
					ivAdimg.setBackgroundResource(R.color.color_ffffff);
					break;
				case TYPE_BANNER_K3_VIPWEILINGQU:
					ivAdimg.setScaleType(ImageView.ScaleType.FIT_XY);
					break;
				case TYPE_BANNER_K3_VIPBANNER:
					tvAdinfo.setVisibility(GONE);
					ivAdimg.setBackgroundResource(R.color.c_2d38a2);
					ivAdimg.setScaleType(ImageView.ScaleType.FIT_XY);
					break;
				case TYPE_BANNER_ZHUYE:
				default:
					break;
				}
			}
			// The tag holds the image address that is passed to displayImage below.
			imageLayout.setTag(info.logoFile);
			container.addView(imageLayout);

			// Loading is left to the listener, which receives the current options, so options must
			// be built before the first item is created.
			mImageCycleViewListener.displayImage(info.logoFile, ivAdimg, options);

			return imageLayout;
		}
	}

	/**
	 * Default item layout for fresh inflation; it is not used by the two VIP types. Changing it
	 * affects only views inflated afterwards.
	 */
	public int item_resid = R.layout.ad_banner_item;
	/**
	 * Dot drawables used only by the gravity variant of initDian; the adType-based variant picks
	 * its own.
	 */
	private int dian_resid_focus = R.drawable.banner_dian_focus_zixun;
	private int dian_resid_normal = R.drawable.banner_dian_blur_zixun;
	/**
	 * Non-null only after the gravity overload of setImageResources; the other overloads reset it
	 * to null, which selects the adType-based dots.
	 */
	private Integer mDianGravity = null;

	/**
	 * Inflates view_banner_content into this layout and wires the pager's page and touch
	 * listeners. If the layout has no pager_banner, neither listener is set. The dot group is
	 * looked up later by each loader.
	 */
	public void init(Context context) {
		mContext = context;
		densityUtil = new DensityUtil(getContext());

		mScale = context.getResources().getDisplayMetrics().density;
		LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);
		mBannerPager = (CycleViewPager) findViewById(R.id.pager_banner);
		if (mBannerPager != null) {
			mBannerPager.setOnPageChangeListener(new GuidePageChangeListener());
			mBannerPager.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					// Returning false leaves every event to the pager, so swiping still works;
					// this listener only watches the gesture.
					boolean ret = false;
					switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// downtime, x and y hold absolute values here and become deltas on up.
						downtime = System.currentTimeMillis();
						x = motionEvent.getX();
						y = motionEvent.getY();
						// While a carousel with more than one item is touched, the parent is asked
						// not to intercept the gesture, and the auto-advance is paused.
						if (parentView != null && mAdvAdapter.getCount() > 1) {
							parentView.requestDisallowInterceptTouchEvent(true);
						}
						stopImageTimerTask();
						break;
					case MotionEvent.ACTION_UP:
						// Example: down at 1000 ms and up at 1080 ms, 4 px to the right, gives 80
						// ms and dx 4, which counts as a tap. x and y are raw pixel distances.
						downtime = System.currentTimeMillis() - downtime;
						x = motionEvent.getX() - x;
						y = motionEvent.getY() - y;
						// 按下时间短且几乎没有移动，视为点击
						if (downtime <= 100 && Math.abs(x) <= 10 && Math.abs(y) <= 10) {
							// Maps the pager position to a list index: 0 maps to the last item,
							// count + 1 to the first, and any other position p to p - 1. With 3
							// items, position 2 gives index 1.
							int index = mBannerPager.getCurrentItem();
							if (index == 0) {
								index = mAdvAdapter.getCount() - 1;
							} else if (index == mAdvAdapter.getCount() + 1) {
								index = 0;
							} else {
								index--;
							}
							// The analytics event name ends in the one-based index, so index 1
							// gives suffix 2. Types without a branch log no event.
							mAdvAdapter.mImageCycleViewListener.onImageClick(mAdvAdapter.mAdList.get(index), index, view);
							if (getAdType() == TYPE_BANNER_ZHUYE) {
								MobclickAgent.onEvent(getContext(), "zuye_click_br" + (index + 1));
							} else if (getAdType() == TYPE_BANNER_ZIXUN_TOUTIAO) {
								MobclickAgent.onEvent(getContext(), "zixun_click_ziXunTouTiaobr" + (index + 1));
							} else if (getAdType() == TYPE_BANNER_ZIXUN_CAIXUN) {
								MobclickAgent.onEvent(getContext(), "zixun_click_ziXunCaiXunbr" + (index + 1));
							} else if (getAdType() == TYPE_BANNER_ZIXUN_GONGYI) {
								MobclickAgent.onEvent(getContext(), "zixun_click_ziXunGongYibr" + (index + 1));
							} else if (getAdType() == TYPE_BANNER_ZIXUN_SHIPIN) {
								MobclickAgent.onEvent(getContext(), "zixun_click_ziXunShiPinbr" + (index + 1));
							} else if (getAdType() == TYPE_BANNER_FENGQIANG) {
								MobclickAgent.onEvent(getContext(), "fengqiang_click_br_" + (index + 1));
							} else if (getAdType() == TYPE_BANNER_ANALYSIS) {
								MobclickAgent.onEvent(getContext(), "SJFX_Click_Banner" + (index + 1));
							}
						}

						// After every up, tap or not, interception is given back to the parent and
						// the timer restarts.
						if (parentView != null && mAdvAdapter.getCount() > 1) {
							parentView.requestDisallowInterceptTouchEvent(false);
						}
						startImageTimerTask();
						break;
					default:
						// Any other action, such as a move, keeps the parent blocked and the timer
						// stopped.
						if (parentView != null && mAdvAdapter.getCount() > 1) {
							parentView.requestDisallowInterceptTouchEvent(true);
						}
						stopImageTimerTask();
						break;
					}
					return ret;
				}
			});
		}
	}

	/**
	 * Touch state shared between the down and up events of one gesture.
	 */
	long downtime = -1;
	float x;
	float y;

	/**
	 * 加载图片资源
	 * 
	 * @param news
	 * @param imageCycleViewListener
	 * @param height
	 * @param emptyId
	 * @param gravity
	 */
	public void setImageResources(VectorNews news, ImageCycleViewListener imageCycleViewListener, int height, int emptyId,
			int gravity) {
		// Any pending advance is cancelled before the data is swapped.
		pushImageCycle();
		// The emptyId drawable is shown for empty URIs and failures. The view is reset before
		// loading, with disk caching, exact scaling, RGB_565 bitmaps and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(emptyId).showImageOnFail(emptyId)
				.resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
		// WRAP_CONTENT leaves the pager's layout params untouched; any other value becomes the
		// pager height at full width.
		if (height != LayoutParams.WRAP_CONTENT) {
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			mBannerPager.setLayoutParams(lp);
		}

		mGroup = (LinearLayout) findViewById(R.id.viewGroupRight);
		((LinearLayout) mGroup).setGravity(gravity);
		// Storing gravity makes onPageSelected and updateImageResources keep using the gravity
		// variant of the dots.
		mDianGravity = gravity;
		this.news = news;
		// A null or empty list hides the whole view and attaches no adapter, leaving the pager's
		// adapter as it was.
		if (this.news == null || this.news.size() <= 0) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			// Unlike the other loaders, this one never changes the dot group's visibility; for one
			// item, initDian only empties the group.
			initDian(0, gravity);
			mAdvAdapter = new ImageCycleAdapter(mContext, this.news, imageCycleViewListener);
			mBannerPager.setAdapter(mAdvAdapter);

			startImageTimerTask();
		}
	}

	/**
	 * 加载图片资源，仅仅只是更新数据，图片的展示形式，需要在setResource中指定
	 * 
	 * @param newnews
	 */
	public void updateImageResources(VectorNews newnews) {
		// mGroup must already be set by a setImageResources call. The field, the dots and the
		// existing adapter's list are updated, and the adapter is reattached.
		this.news = newnews;
		if (this.news == null || this.news.size() <= 0) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			// One item hides the dot group, matching initDian, which draws no dots for it.
			if (this.news.size() == 1) {
				mGroup.setVisibility(View.GONE);
			} else {
				mGroup.setVisibility(View.VISIBLE);
			}

			if (mDianGravity != null) {
				initDian(0, mDianGravity);
			} else {
				initDian(0);
			}
			// Without an adapter from an earlier load, only the dots change. Otherwise the adapter
			// takes the new list reference, and setting it on the pager again repopulates the
			// pages.
			if (mAdvAdapter != null) {
				mAdvAdapter.mAdList = this.news;
				mAdvAdapter.notifyDataSetChanged();
				mBannerPager.setAdapter(mAdvAdapter);
			}
			startImageTimerTask();
		}
	}

	/**
	 * Uses a caller-chosen placeholder and the adType-based dots. The options match the gravity
	 * overload, but this one neither stops the timer first nor resizes the pager.
	 */
	public void setImageResources(VectorNews news, int defaultImageId, ImageCycleViewListener imageCycleViewListener) {
		mDianGravity = null;

		options = new DisplayImageOptions.Builder().showImageForEmptyUri(defaultImageId).showImageOnFail(defaultImageId)
				.resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
		mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);
		this.news = news;
		if (this.news == null || this.news.size() <= 0) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			if (this.news.size() == 1) {
				mGroup.setVisibility(View.GONE);
			} else {
				mGroup.setVisibility(View.VISIBLE);
			}
			initDian(0);

			mAdvAdapter = new ImageCycleAdapter(mContext, this.news, imageCycleViewListener);
			mBannerPager.setAdapter(mAdvAdapter);
			startImageTimerTask();
		}
	}

	public void setImageResources(VectorNews news, ImageCycleViewListener imageCycleViewListener) {
		mDianGravity = null;
		// Placeholder options, pager height and dot group come from adType alone, so setAdType
		// must be called before this. Heights come from fixed dip2px values or dimension
		// resources, and the default branch uses 180.
		if (getAdType() == TYPE_BANNER_ZHUYE) {
			initOptions(R.drawable.no_pic);
			mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);

		} else if (getAdType() == TYPE_BANNER_GOODS) {
			options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.logo_ob_default_b)
					.showImageOnFail(R.drawable.logo_ob_default_b).resetViewBeforeLoading(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300)).build();
			mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);

			DensityUtil dpUtil = new DensityUtil(getContext());
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dpUtil.dip2px(190));
			mBannerPager.setLayoutParams(lp);
		} else if (getAdType() == TYPE_BANNER_K3_VIPWEILINGQU) {
			// This type builds no options, so the options field keeps whatever value it already
			// has.
			mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);
			DensityUtil dpUtil = new DensityUtil(getContext());
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dpUtil.dip2px(245));
			mBannerPager.setLayoutParams(lp);
		}

		else if (getAdType() == TYPE_BANNER_FENGQIANG) {
			initOptions(R.drawable.logo_ob_default_b);
			mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);
		} else if (getAdType() == TYPE_BANNER_ANALYSIS) {
			initOptions(R.drawable.news_nomal);
			mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);
			int height = UILApplication.getDimensionPixelSize(R.dimen.ds_ad_view_height);
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			mBannerPager.setLayoutParams(lp);
		} else if (getAdType() == TYPE_BANNER_GouMaiTiYan) {
			initOptions(R.drawable.k3_buy_banner);
			mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);

			int height = UILApplication.getDimensionPixelSize(R.dimen.ds_mianfeitiyan_view_height);
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			mBannerPager.setLayoutParams(lp);

		} else if (getAdType() == TYPE_BANNER_GouMaiFuWu || getAdType() == TYPE_BANNER_GouMaiReDian) {
			initOptions(R.drawable.data_buy_pay_top_bg);
			mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);
			int height = UILApplication.getDimensionPixelSize(R.dimen.ds_ad_view_height);
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			mBannerPager.setLayoutParams(lp);
		} else if (getAdType() == TYPE_BANNER_GouMaiChengGong) {

			initOptions(R.drawable.data_home_banner_default);
			mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);

			int height = UILApplication.getDimensionPixelSize(R.dimen.ds_ad_view_height);
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			mBannerPager.setLayoutParams(lp);
		} else if (getAdType() == TYPE_BANNER_K3_GongLue) {
			initOptions(R.drawable.img_default_gl_banner);
			mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);

			int height = UILApplication.getDimensionPixelSize(R.dimen.ds_ad_view_height);
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			mBannerPager.setLayoutParams(lp);
		} else if (getAdType() == TYPE_BANNER_K3_VIPBANNER) {
			initOptions(R.drawable.vipbanner);
			mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);

			DensityUtil dpUtil = new DensityUtil(getContext());
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dpUtil.dip2px(100));
			mBannerPager.setLayoutParams(lp);
		} else {
			initOptions(R.drawable.news_nomal);
			DensityUtil dpUtil = new DensityUtil(getContext());
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dpUtil.dip2px(180));
			mBannerPager.setLayoutParams(lp);
			mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);
		}
		this.news = news;
		// Same tail as the other loaders: an empty list hides the view; otherwise dots, a new
		// adapter and the first advance follow.
		if (this.news == null || this.news.size() <= 0) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			initDian(0);

			mAdvAdapter = new ImageCycleAdapter(mContext, this.news, imageCycleViewListener);
			mBannerPager.setAdapter(mAdvAdapter);
			startImageTimerTask();
		}
	}

	public void setImageResources(VectorNews news, ImageCycleViewListener imageCycleViewListener, int type) {
		mDianGravity = null;
		// type is passed to initOptions, so it serves as the drawable resource id for the loading,
		// empty and failure placeholders.
		initOptions(type);
		mGroup = (ViewGroup) findViewById(R.id.viewGroupRight);
		this.news = news;
		if (this.news == null || this.news.size() <= 0) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			if (this.news.size() == 1) {
				mGroup.setVisibility(View.GONE);
			} else {
				mGroup.setVisibility(View.VISIBLE);
			}

			initDian(0);

			mAdvAdapter = new ImageCycleAdapter(mContext, this.news, imageCycleViewListener);
			mBannerPager.setAdapter(mAdvAdapter);
			startImageTimerTask();
		}
	}

	/**
	 * pos is the zero-based index of the highlighted dot. One item clears the dots and returns,
	 * leaving mImageViews null.
	 */
	private void initDian(int pos) {
		// Old dots are removed first, so each call redraws a single row.
		mGroup.removeAllViews();
		final int imageCount = this.news.size();
		if (imageCount == 1) {
			mImageViews = null;
			return;
		}
		// Focus and normal drawables are chosen per adType, with a separate pair for each group of
		// types.
		mImageViews = new ImageView[imageCount];
		for (int i = 0; i < imageCount; i++) {
			mImageView = new ImageView(mContext);
			if (i == pos) {
				mImageView.setLayoutParams(new LayoutParams(densityUtil.dip2px(5), densityUtil.dip2px(2)));
				mImageView.setPadding(densityUtil.dip2px(5), densityUtil.dip2px(2.5f), densityUtil.dip2px(5),
						densityUtil.dip2px(2.5f));
				mImageViews[i] = mImageView;
				if (getAdType() == TYPE_BANNER_ZHUYE || getAdType() == TYPE_BANNER_ANALYSIS
						|| getAdType() == TYPE_BANNER_K3_GongLue || getAdType() == TYPE_BANNER_K3_VIPBANNER) {
					mImageViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
				} else if (getAdType() == TYPE_BANNER_GOODS) {
					mImageViews[i].setBackgroundResource(R.drawable.banner_dian_focus_goods);
				} else if (getAdType() == TYPE_BANNER_K3_VIPWEILINGQU) {
					mImageViews[i].setBackgroundResource(R.drawable.banner_dian_focus_goods);
				} else {
					mImageViews[i].setBackgroundResource(R.drawable.banner_dian_focus_zixun);
				}

			} else {
				mImageView.setLayoutParams(new LayoutParams(densityUtil.dip2px(2), densityUtil.dip2px(2)));
				mImageView.setPadding(densityUtil.dip2px(2.5f), densityUtil.dip2px(2.5f), densityUtil.dip2px(2.5f),
						densityUtil.dip2px(2.5f));
				mImageViews[i] = mImageView;
				if (getAdType() == TYPE_BANNER_ZHUYE || getAdType() == TYPE_BANNER_ANALYSIS) {
					mImageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
				} else if (getAdType() == TYPE_BANNER_GOODS) {
					mImageViews[i].setBackgroundResource(R.drawable.banner_dian_blur_goods);
				}

				else if (getAdType() == TYPE_BANNER_K3_VIPWEILINGQU) {
					mImageViews[i].setBackgroundResource(R.drawable.banner_dian_focus_goods);
				} else {
					mImageViews[i].setBackgroundResource(R.drawable.banner_dian_blur_zixun);
				}
			}

			// addView applies these wrap-content params with a 5 dp right margin; they replace the
			// params set on the dot above.
			LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.rightMargin = densityUtil.dip2px(5);

			mGroup.addView(mImageViews[i], layoutParams);
		}
	}

	private void initDian(int pos, int gravity) {
		// Gravity variant: every type uses dian_resid_focus and dian_resid_normal, all dots get
		// the same size, and the group gets 11.5 right padding.
		mGroup.removeAllViews();
		final int imageCount = this.news.size();
		if (imageCount == 1) {
			mImageViews = null;
			return;
		}
		mGroup.setPadding(mGroup.getPaddingLeft(), mGroup.getPaddingTop(), densityUtil.dip2px(11.5f),
				mGroup.getPaddingBottom());
		mImageViews = new ImageView[imageCount];
		for (int i = 0; i < imageCount; i++) {
			ImageView view = new ImageView(mContext);
			if (i == pos) {
				view.setLayoutParams(new LayoutParams(densityUtil.dip2px(3), densityUtil.dip2px(3)));
				view.setPadding(densityUtil.dip2px(2.5f), densityUtil.dip2px(2.5f), densityUtil.dip2px(2.5f),
						densityUtil.dip2px(2.5f));
				mImageViews[i] = view;

				mImageViews[i].setBackgroundResource(dian_resid_focus);

			} else {
				view.setLayoutParams(new LayoutParams(densityUtil.dip2px(3), densityUtil.dip2px(3)));
				view.setPadding(densityUtil.dip2px(2.5f), densityUtil.dip2px(2.5f), densityUtil.dip2px(2.5f),
						densityUtil.dip2px(2.5f));
				mImageViews[i] = view;
				mImageViews[i].setBackgroundResource(dian_resid_normal);

			}

			LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// 17 == Gravity.CENTER：居中时最后一个圆点不留右边距
			if (gravity != 17) {
				layoutParams.rightMargin = densityUtil.dip2px(5);
			} else {
				// With 3 centred dots, dots 0 and 1 get the 5 margin and dot 2 gets none.
				if (i != imageCount - 1) {
					layoutParams.rightMargin = densityUtil.dip2px(5);
				}
			}
			mGroup.addView(mImageViews[i], layoutParams);
		}
	}

	/**
	 * Optional. When set, the touch listener blocks its interception during gestures on a carousel
	 * with more than one item.
	 */
	private ViewGroup parentView = null;

	// 保存父视图的引用
	public void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}

	/**
	 * 轮播控件的监听事件
	 * 
	 */
	public static interface ImageCycleViewListener {

		/**
		 * 单击广告条目回调方法
		 * 
		 * @param info
		 * @param postion
		 * @param imageView
		 */
		public void onImageClick(NewsItem info, int postion, View imageView);

		// 显示图片的ULR内容
		public void displayImage(String imageURL, ImageView imageView, DisplayImageOptions options);

	}

	public void onDestory() {
		// Stops the timer, releases each dot's image through Tools, removes the pager's pages and
		// empties the adapter, then removes every child of this view. The fields still reference
		// the old pager afterwards.
		pushImageCycle();
		int i = 0;
		while (mImageViews != null && i < mImageViews.length) {
			Tools.releaseImageViewResouce(mImageViews[i]);
			i++;
		}
		if (mBannerPager != null) {
			if (mAdvAdapter != null) {
				// Pages are removed before destory, which clears the adapter's list and view
				// cache.
				mBannerPager.removeAllViews();
				mAdvAdapter.destory();
				mAdvAdapter = null;
			}
		}
		this.removeAllViews();
	}

	public CycleViewPager getMBannerPager() {
		// Returns the pager found in init; it is null if the layout had no pager_banner.
		return mBannerPager;
	}

}
