/*
 * Shows the pictures at urls in a pager over the screen and hides the thumbnail area while the
 * pager is visible. zoomImageFromThumb gives the pager a new ZoomAdapter, jumps to the tapped
 * index and shows it. Each page is an ImageView filled by Universal Image Loader with this
 * object's options, and a tap on it calls cancelZoomView. isZoom reads the pager's visibility, so
 * it reports the same state these two methods set.
 */
package com.selsalio.client.ui.photoview;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Vector;

/**
 * Full-size picture viewer: tapping a thumbnail shows the pictures in the pager, opened at that
 * picture; tapping a picture (or cancelZoomView) hides the pager and shows the thumbnails again.
 */
public class ImageZoom {
    private final Activity activity;
    private final View thumbContainer;
    private final HackyViewPager pager;
    private final Vector<String> urls;
    /**
     * Read by position, in parallel with urls; it is used only where the url at that position is
     * null or empty.
     */
    private Vector<String> default_url;
    private final DisplayImageOptions options;

    public ImageZoom(Activity activity, View thumbContainer, HackyViewPager pager, Vector<String> urls) {
        this(activity, thumbContainer, pager, urls, 0);
    }

    public ImageZoom(Activity activity, View thumbContainer, HackyViewPager pager, Vector<String> urls, int defaultResId) {
        this.activity = activity;
        this.thumbContainer = thumbContainer;
        this.pager = pager;
        // A null list becomes an empty one, so the pager then has no pages instead of failing on
        // size().
        this.urls = urls == null ? new Vector<String>() : urls;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        // 0 means no placeholder; otherwise the same image is shown while loading, for an empty
        // address and on failure.
        if (defaultResId != 0) {
            builder.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId);
        }
        options = builder.build();
    }

    /**
     * Pictures shown where the full-size address is empty.
     */
    public void setDefault_url(Vector<String> default_url) {
        this.default_url = default_url;
    }

    public void zoomImageFromThumb(View thumb, int index) {
        // A new adapter on each call makes the pager read the current contents of urls.
        pager.setAdapter(new ZoomAdapter());
        // false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(index, false);
        pager.setVisibility(View.VISIBLE);
        pager.bringToFront();
        if (thumbContainer != null) {
            // Alpha 0 hides the thumbnails but keeps their layout, so nothing around them moves
            // while the pager is up.
            thumbContainer.setAlpha(0f);
        }
    }

    public boolean isZoom() {
        return pager.getVisibility() == View.VISIBLE;
    }

    public void cancelZoomView() {
        pager.setVisibility(View.GONE);
        if (thumbContainer != null) {
            thumbContainer.setAlpha(1f);
        }
    }

    private String urlAt(int position) {
        String url = urls.get(position);
        // Falls back only when default_url has an entry at that position: an empty url at position
        // 2 uses default_url.get(2) when default_url has at least 3 entries.
        if ((url == null || url.length() == 0) && default_url != null && position < default_url.size()) {
            url = default_url.get(position);
        }
        return url;
    }

    private class ZoomAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Opaque black fills the area around a picture that does not cover the page.
            image.setBackgroundColor(0xff000000);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelZoomView();
                }
            });
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The image is loaded after the view is added to the pager; the options set its
            // placeholders and caching.
            ImageLoader.getInstance().displayImage(urlAt(position), image, options);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
