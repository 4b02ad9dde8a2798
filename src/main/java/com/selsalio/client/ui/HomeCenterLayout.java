/*
 * Switches between three sibling layouts by visibility, showing exactly one of this layout and its
 * two brothers for each page. Each accepted switch tells the fragment which page is shown, when
 * the fragment implements OnViewChangeListener.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selsalio.client.BaseActivity;

/**
 * Centre area of the number-picking screen with its two side pages: page 0 shows this layout,
 * page 1 the left brother and page 2 the right brother. Without brothers it stays on page 0.
 */
public class HomeCenterLayout extends LinearLayout {
    private int page = 0;
    private LinearLayout leftLayout, rightLayout;
    private BaseActivity.BaseFragment baseFragment;

    public HomeCenterLayout(Context context) {
        super(context);
    }

    public HomeCenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnViewChangeListener {
        void onShowView(int position);
    }

    public void setBaseFragment(BaseActivity.BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public void setBrotherLayout(LinearLayout leftLayout, LinearLayout rightLayout) {
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        // The brothers start hidden because the page is reset to 0.
        setPage(0);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        // A request for a missing brother's page is dropped, leaving the page and visibilities
        // unchanged and the listener unnotified.
        if ((page == 1 && leftLayout == null) || (page == 2 && rightLayout == null)) {
            return;
        }
        this.page = page;
        setVisibility(page == 0 ? VISIBLE : GONE);
        if (leftLayout != null) {
            leftLayout.setVisibility(page == 1 ? VISIBLE : GONE);
        }
        if (rightLayout != null) {
            rightLayout.setVisibility(page == 2 ? VISIBLE : GONE);
        }
        // Called on every accepted setPage, even when the page did not change.
        if (baseFragment instanceof OnViewChangeListener) {
            ((OnViewChangeListener) baseFragment).onShowView(page);
        }
    }
}
