package com.selsalio.client.Utils;

import android.content.Context;

/**
 * dp to pixel conversion with the display density of the given context.
 */
public class DensityUtil {

	private final float density;

	public DensityUtil(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Pixels for dpValue, rounded to the nearest pixel.
	 */
	public int dip2px(float dpValue) {
		return (int) (dpValue * density + 0.5f);
	}
}
