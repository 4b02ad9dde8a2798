/*
 * Supplies one page per image resource id to a pager, each page a picture that fills it. The page
 * at the last index also gets a bottom-centred button, and clicking it calls the owning fragment's
 * saveDataFinish. A new page is built on every getView call and the given convert view is not
 * used. The adapter keeps the fragment reference for as long as the adapter lives.
 */
package com.selsalio.client.ui.viewflow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsalio.client.jiaoxue.JieShaoActivity;

/**
 * Pages of the introduction: one full-screen picture each. The last page has a start button that
 * ends the introduction.
 */
public class CircleFlowImageAdapter extends BaseAdapter {
    private final Context context;
    private final JieShaoActivity.JieShaoFragment fragment;
    private final int[] imageIds;

    public CircleFlowImageAdapter(Context context, JieShaoActivity.JieShaoFragment fragment, int[] imageIds) {
        this.context = context;
        this.fragment = fragment;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the resource id itself, boxed as an Integer.
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        // CENTER_CROP scales the picture to cover the whole page and cuts off whatever overflows,
        // so no empty bands appear at other aspect ratios.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(imageIds[position]);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With a single image, page 0 is also the last page and gets the button; with an empty
        // array getCount is 0 and no page is built.
        if (position == imageIds.length - 1) {
            Button start = new Button(context);
            start.setText("立即体验");
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.saveDataFinish();
                }
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // 60 density-independent pixels converted to pixels, keeping the button above the
            // bottom edge.
            lp.bottomMargin = (int) (60 * context.getResources().getDisplayMetrics().density);
            page.addView(start, lp);
        }
        return page;
    }
}
