package com.selsalio.client.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Pictures of what the activity shows.
 */
public class UtilScreenCapture {

	/**
	 * The activity's window without its top offHeight pixels, or null when the window has not
	 * been laid out.
	 */
	public static Bitmap getScreenshot(Activity activity, int offHeight) {
		View view = activity.getWindow().getDecorView();
		int width = view.getWidth();
		int height = view.getHeight() - offHeight;
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(0, -offHeight);
		view.draw(canvas);
		return bitmap;
	}
}
