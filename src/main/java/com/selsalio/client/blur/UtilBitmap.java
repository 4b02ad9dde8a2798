package com.selsalio.client.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Turns the picture of an ImageView into a blurred, tinted background.
 */
public class UtilBitmap {

	/**
	 * Blurs the bitmap the image view shows with radius and lays color over it.
	 */
	public static void blurImageView(Context context, ImageView imageView, float radius, int color) {
		Drawable drawable = imageView.getDrawable();
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
			return;
		}
		Bitmap blurred = UtilBlurBitmap.blurBitmap(context, ((BitmapDrawable) drawable).getBitmap(), radius);
		new Canvas(blurred).drawColor(color);
		imageView.setImageBitmap(blurred);
	}
}
