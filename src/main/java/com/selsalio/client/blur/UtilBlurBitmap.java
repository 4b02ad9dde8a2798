package com.selsalio.client.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap: it is shrunk by SCALE and box-blurred (three passes, close to a Gaussian blur)
 * with the given radius, in pixels of the shrunk bitmap.
 */
public class UtilBlurBitmap {

	private static final int SCALE = 4;

	public static Bitmap blurBitmap(Context context, Bitmap source, float radius) {
		int width = Math.max(source.getWidth() / SCALE, 1);
		int height = Math.max(source.getHeight() / SCALE, 1);
		Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
		int[] pixels = new int[width * height];
		small.getPixels(pixels, 0, width, 0, 0, width, height);
		int r = Math.max(1, Math.round(radius));
		int[] buffer = new int[pixels.length];
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, buffer, width, height, r, true);
			boxBlur(buffer, pixels, width, height, r, false);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		if (small != source) {
			small.recycle();
		}
		return result;
	}

	/**
	 * Averages each pixel of in with its r neighbours on either side along rows (horizontal) or
	 * columns, into out.
	 */
	private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
		int lines = horizontal ? height : width;
		int length = horizontal ? width : height;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < length; i++) {
				int a = 0, red = 0, green = 0, blue = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
					int c = horizontal ? in[line * width + k] : in[k * width + line];
					a += c >>> 24;
					red += (c >> 16) & 0xff;
					green += (c >> 8) & 0xff;
					blue += c & 0xff;
					n++;
				}
				int index = horizontal ? line * width + i : i * width + line;
				out[index] = ((a / n) << 24) | ((red / n) << 16) | ((green / n) << 8) | (blue / n);
			}
		}
	}
}
