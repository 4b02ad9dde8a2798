package com.selsalio.client.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Share pictures of the K3 quick-lookup (速查) screens.
 */
public class ViewToBitmapUtils {

	/** Width in pixels of the picture that is shared. */
	private static final int SHARE_WIDTH = 720;
	/** The address the quick-lookup screens share, which the QR code leads to. */
	private static final String SHARE_URL = "http://share.example/";

	/**
	 * Every row of the list, not only those on screen, drawn one under the other at the list's
	 * width on white.
	 */
	public static Bitmap getRecyclerViewOneBitmap(RecyclerView recyclerView) {
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		int width = recyclerView.getWidth() > 0 ? recyclerView.getWidth() : SHARE_WIDTH;
		List<Bitmap> rows = new ArrayList<Bitmap>();
		int height = 0;
		int count = adapter == null ? 0 : adapter.getItemCount();
		for (int i = 0; i < count; i++) {
			RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			Bitmap row = drawView(holder.itemView, width);
			rows.add(row);
			height += row.getHeight();
		}
		Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		int top = 0;
		for (Bitmap row : rows) {
			canvas.drawBitmap(row, 0, top, null);
			top += row.getHeight();
			row.recycle();
		}
		return bitmap;
	}

	/**
	 * A QR code of the shared address.
	 */
	public static Bitmap createQR() {
		return Tools.createQRCodeBitmap(SHARE_URL, 200);
	}

	/**
	 * The (detached) view laid out SHARE_WIDTH pixels wide at the height it asks for, on white.
	 */
	public static Bitmap getViewShareBitmap(View view) {
		return drawView(view, SHARE_WIDTH);
	}

	private static Bitmap drawView(View view, int width) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int height = Math.max(view.getMeasuredHeight(), 1);
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		return bitmap;
	}
}
