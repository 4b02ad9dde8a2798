package com.selsalio.client.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selsalio.client.UILApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers shared by many screens.
 */
public class Tools {

	/** Taps closer together than this, in ms, count as one. */
	private static final long CLICK_INTERVAL = 500;
	private static long lastClickTime = -CLICK_INTERVAL;

	private static final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

	/**
	 * False for a tap that comes within CLICK_INTERVAL of the last accepted one.
	 */
	public static synchronized boolean isCanClick() {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClickTime < CLICK_INTERVAL) {
			return false;
		}
		lastClickTime = now;
		return true;
	}

	public static String getFromAssets(String fileName) {
		return getFromAssets(UILApplication.getContext(), fileName);
	}

	/**
	 * Whole text (UTF-8) of the assets file fileName, or "" when it cannot be read.
	 */
	public static String getFromAssets(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * The mobile number with its middle four digits hidden: 138****5678.
	 */
	public static String getNewString(String mobile) {
		return IOUtils.placeStarMobile(mobile);
	}

	/**
	 * str with every run of blanks (spaces, tabs, line breaks) replaced by replacement.
	 */
	public static String replaceBlank(String str, String replacement) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("\\s+", replacement);
	}

	public static boolean isNumeric(String str) {
		return IOUtils.isNumeric(str);
	}

	/**
	 * The font whose assets path is the string resource resId; the default font when that asset
	 * is missing.
	 */
	public static Typeface getTypeface(Context context, int resId) {
		String path = context.getString(resId);
		synchronized (typefaces) {
			Typeface typeface = typefaces.get(path);
			if (typeface == null) {
				try {
					typeface = Typeface.createFromAsset(context.getAssets(), path);
				} catch (RuntimeException e) {
					typeface = Typeface.DEFAULT;
				}
				typefaces.put(path, typeface);
			}
			return typeface;
		}
	}

	/**
	 * A size x size QR code of content, black on white; null when it cannot be encoded.
	 */
	public static Bitmap createQRCodeBitmap(String content, int size) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The drawable resId drawn into a width x height bitmap.
	 */
	public static Bitmap loadLocBitmap(Context context, int resId, int width, int height) {
		Drawable drawable = context.getResources().getDrawable(resId);
		if (drawable == null) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * The height the drawable resId takes when it is stretched to the screen width, keeping its
	 * aspect ratio.
	 */
	public static int getImageNewHeight(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		if (width <= 0 || height <= 0) {
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		return screenWidth * height / width;
	}

	/**
	 * How far the list has scrolled: the heights of the items above position (with their
	 * dividers) less the top of the first visible row.
	 */
	public static int getListViewHeightBasedOnChildren(ListView listView, int position) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int height = 0;
		for (int i = 0; i < position && i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight() + listView.getDividerHeight();
		}
		View first = listView.getChildAt(0);
		if (first != null) {
			height -= first.getTop();
		}
		return height;
	}

	/**
	 * True while the screen is in landscape.
	 */
	public static boolean isScreenChange() {
		return UILApplication.getContext().getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Drops the image of imageView so that its bitmap can be freed.
	 */
	public static void releaseImageViewResouce(ImageView imageView) {
		if (imageView != null) {
			imageView.setImageDrawable(null);
		}
	}
}
