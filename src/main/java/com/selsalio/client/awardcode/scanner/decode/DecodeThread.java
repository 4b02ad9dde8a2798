/*
 * Decodes camera preview frames on a thread of its own, with its own Looper. The constructor
 * builds the hint map; run() then makes one MultiFormatReader and a Handler for this thread and
 * only then opens the latch, so getHandler(), called from other threads, never returns before the
 * handler exists. Each frame goes through the camera manager's luminance source and the reader,
 * and exactly one answer, success or failure, is posted to the result handler, which keeps the
 * capture loop asking for frames.
 */
package com.selsalio.client.awardcode.scanner.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selsalio.client.R;
import com.selsalio.client.awardcode.scanner.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, so that the main thread stays free. Each R.id.decode
 * message carries one frame; the answer goes back to the capture handler as R.id.decode_succeeded
 * (obj the Result, data the cropped picture) or R.id.decode_failed. R.id.quit ends the thread.
 */
final class DecodeThread extends Thread {

	/**
	 * Bundle keys for the success message; the capture handler reads them with the same constants.
	 */
	static final String BARCODE_BITMAP = "barcode_bitmap";
	static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

	private final Handler resultHandler;
	private final CameraManager cameraManager;
	/**
	 * Base hints go in first, so a non-empty format list or a character set given separately
	 * replaces the same keys.
	 */
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	/**
	 * Counted down once, in run(), after handler is assigned.
	 */
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(Handler resultHandler, CameraManager cameraManager, Collection<BarcodeFormat> decodeFormats,
			Map<DecodeHintType, ?> baseHints, String characterSet) {
		this.resultHandler = resultHandler;
		this.cameraManager = cameraManager;
		if (baseHints != null) {
			hints.putAll(baseHints);
		}
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
	}

	/**
	 * Blocks until run() has built the handler; if the wait is interrupted, the flag is restored
	 * and handler may still be null.
	 */
	Handler getHandler() {
		try {
			handlerReady.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		// Must come before new Handler(), since the no-argument Handler binds to the current
		// thread's Looper.
		Looper.prepare();
		final MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);
		handler = new Handler() {
			private boolean running = true;

			@Override
			public void handleMessage(Message message) {
				// After quit, messages still queued are ignored.
				if (!running) {
					return;
				}
				if (message.what == R.id.decode) {
					// obj holds the raw preview bytes, arg1 the width and arg2 the height of the
					// frame.
					decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
				} else if (message.what == R.id.quit) {
					running = false;
					// Ends Looper.loop(), so run() returns and the thread ends, which
					// quitSynchronously waits for with join.
					Looper.myLooper().quit();
				}
			}
		};
		handlerReady.countDown();
		Looper.loop();
	}

	private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
		Result rawResult = null;
		PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
		// A null source still ends in decode_failed, so the capture loop asks for the next frame.
		if (source != null) {
			try {
				rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
				// no code in this frame
			} finally {
				// Runs on success and on failure, clearing the reader's state before the next
				// frame.
				reader.reset();
			}
		}
		if (rawResult == null) {
			Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
			return;
		}
		Message message = Message.obtain(resultHandler, R.id.decode_succeeded, rawResult);
		int[] pixels = source.renderThumbnail();
		int thumbWidth = source.getThumbnailWidth();
		Bundle bundle = new Bundle();
		bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth,
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
		// Ratio of thumbnail to source width: a 640-pixel thumbnail of a 1280-pixel source gives
		// 0.5.
		bundle.putFloat(BARCODE_SCALED_FACTOR, (float) thumbWidth / source.getWidth());
		message.setData(bundle);
		message.sendToTarget();
	}
}
