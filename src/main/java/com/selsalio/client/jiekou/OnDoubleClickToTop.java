/*
 * Callbacks for returning a view to its top and showing a count tip.
 */
package com.selsalio.client.jiekou;

import android.view.View;

/**
 * 回到顶部的 回调
 * 
 * 
 */
public interface OnDoubleClickToTop {
 void scrollToTop(View v);
 void showToTopTip(int topTipCount);
}
