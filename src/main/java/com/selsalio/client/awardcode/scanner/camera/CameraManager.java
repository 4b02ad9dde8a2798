package com.selsalio.client.awardcode.scanner.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the scanner: opens it on the preview surface, hands preview frames to the
 * decoder, and crops each frame to the scan frame that ViewfinderView draws. The screen is upright
 * (portrait), so the preview is turned by 90 degrees and frames are turned the same way before they
 * are decoded. A device without a camera makes openDriver throw an IOException.
 */
public final class CameraManager {

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private boolean portrait;
	private int previewWidth;
	private int previewHeight;
	private Rect framingRect;
	private Rect framingRectInPreview;

	public CameraManager(Context context) {
		this.context = context;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera != null) {
			return;
		}
		if (Camera.getNumberOfCameras() == 0) {
			throw new IOException("No camera on this device");
		}
		Camera theCamera = Camera.open();
		if (theCamera == null) {
			throw new IOException("The camera could not be opened");
		}
		try {
			theCamera.setPreviewDisplay(holder);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			portrait = dm.heightPixels > dm.widthPixels;
			theCamera.setDisplayOrientation(portrait ? 90 : 0);
			Camera.Parameters parameters = theCamera.getParameters();
			Camera.Size size = bestPreviewSize(parameters, Math.max(dm.widthPixels, dm.heightPixels),
					Math.min(dm.widthPixels, dm.heightPixels));
			if (size != null) {
				parameters.setPreviewSize(size.width, size.height);
			}
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			theCamera.setParameters(parameters);
			Camera.Size used = theCamera.getParameters().getPreviewSize();
			previewWidth = used.width;
			previewHeight = used.height;
		} catch (IOException e) {
			theCamera.release();
			throw e;
		} catch (RuntimeException e) {
			theCamera.release();
			throw new IOException(e);
		}
		camera = theCamera;
		framingRect = null;
		framingRectInPreview = null;
	}

	/** The supported size whose area is nearest the screen's (both taken landscape). */
	private static Camera.Size bestPreviewSize(Camera.Parameters parameters, int screenLong, int screenShort) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes == null) {
			return null;
		}
		Camera.Size best = null;
		long want = (long) screenLong * screenShort;
		for (Camera.Size s : sizes) {
			if (best == null || Math.abs((long) s.width * s.height - want) < Math.abs((long) best.width * best.height - want)) {
				best = s;
			}
		}
		return best;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
			framingRect = null;
			framingRectInPreview = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as message what: obj is the YUV data, arg1 and arg2
	 * its width and height, already turned upright when the screen is.
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera == null || !previewing) {
			return;
		}
		camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera cam) {
				if (data == null) {
					return;
				}
				if (portrait) {
					handler.obtainMessage(what, previewHeight, previewWidth, rotate(data, previewWidth, previewHeight)).sendToTarget();
				} else {
					handler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget();
				}
			}
		});
	}

	/** Turns the luminance plane of a width x height frame by 90 degrees clockwise. */
	private static byte[] rotate(byte[] data, int width, int height) {
		byte[] out = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				out[x * height + height - 1 - y] = data[y * width + x];
			}
		}
		return out;
	}

	public synchronized void setTorch(boolean on) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		List<String> modes = parameters.getSupportedFlashModes();
		String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
		if (modes != null && modes.contains(mode)) {
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	public synchronized void zoomIn() {
		zoom(1);
	}

	public synchronized void zoomOut() {
		zoom(-1);
	}

	private void zoom(int sign) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		if (!parameters.isZoomSupported()) {
			return;
		}
		int max = parameters.getMaxZoom();
		int step = Math.max(1, max / 10);
		parameters.setZoom(Math.max(0, Math.min(max, parameters.getZoom() + sign * step)));
		camera.setParameters(parameters);
	}

	/** The scan frame on the screen: a centred square of 5/8 of the screen's shorter side. */
	public synchronized Rect getFramingRect() {
		if (framingRect == null) {
			if (camera == null) {
				return null;
			}
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
			int left = (dm.widthPixels - side) / 2;
			int top = (dm.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** The scan frame in the coordinates of an (upright) preview frame. */
	public synchronized Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect rect = getFramingRect();
			if (rect == null) {
				return null;
			}
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int frameWidth = portrait ? previewHeight : previewWidth;
			int frameHeight = portrait ? previewWidth : previewHeight;
			framingRectInPreview = new Rect(rect.left * frameWidth / dm.widthPixels,
					rect.top * frameHeight / dm.heightPixels, rect.right * frameWidth / dm.widthPixels,
					rect.bottom * frameHeight / dm.heightPixels);
		}
		return framingRectInPreview;
	}

	/** The part of a preview frame inside the scan frame, ready for the zxing reader. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			return null;
		}
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(),
				rect.height(), false);
	}
}
