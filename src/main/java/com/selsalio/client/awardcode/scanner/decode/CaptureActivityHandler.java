package com.selsalio.client.awardcode.scanner.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.selsalio.client.R;
import com.selsalio.client.awardcode.scanner.CaptureActivity;
import com.selsalio.client.awardcode.scanner.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

/**
 * Runs the scan loop of CaptureFragment on the main thread: starts the preview, asks the camera
 * for a frame, hands it to the decode thread, and asks again until a code is found. A found code
 * goes to CaptureFragment.handleDecode; R.id.restart_preview starts looking again.
 */
public final class CaptureActivityHandler extends Handler {

	private final CaptureActivity.CaptureFragment fragment;
	private final DecodeThread decodeThread;
	private final CameraManager cameraManager;
	private boolean scanning;

	public CaptureActivityHandler(CaptureActivity.CaptureFragment fragment, Collection<BarcodeFormat> decodeFormats,
			Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
		this.fragment = fragment;
		this.cameraManager = cameraManager;
		decodeThread = new DecodeThread(this, cameraManager, decodeFormats, baseHints, characterSet);
		decodeThread.start();
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			scanning = false;
			Bundle bundle = message.getData();
			Bitmap barcode = null;
			float scaleFactor = 1.0f;
			if (bundle != null) {
				barcode = bundle.getParcelable(DecodeThread.BARCODE_BITMAP);
				scaleFactor = bundle.getFloat(DecodeThread.BARCODE_SCALED_FACTOR, 1.0f);
			}
			fragment.handleDecode((Result) message.obj, barcode, scaleFactor);
		} else if (message.what == R.id.decode_failed) {
			// Nothing found in that frame: ask for the next one.
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	private void restartPreviewAndDecode() {
		if (!scanning) {
			scanning = true;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			fragment.drawViewfinder();
		}
	}

	/** Stops the preview and the decode thread, and drops any answer still queued. */
	public void quitSynchronously() {
		scanning = false;
		cameraManager.stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}
}
