package com.selsalio.client.awardcode.scanner.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a picked picture small enough to decode quickly.
 */
public final class BitmapUtils {

	/** Longest side of a loaded picture. */
	private static final int MAX_SIDE = 1024;

	private BitmapUtils() {
	}

	/**
	 * The picture at path, sampled down by a power of two until its longer side is at most
	 * MAX_SIDE; null when path is null or not a picture.
	 */
	public static Bitmap getCompressedBitmap(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (side / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return decode(path, options);
	}

	/** Reads the file through a stream of its own, which it closes. */
	private static Bitmap decode(String path, BitmapFactory.Options options) {
		try (InputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}
}
