package com.selsalio.client.awardcode.scanner;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.selsalio.client.awardcode.scanner.camera.CameraManager;

/**
 * Turns the torch on in the dark and off again in bright light while the camera is open, using
 * the light sensor. Without a light sensor it does nothing; it stops listening once the camera
 * has been closed.
 */
public final class AmbientLightManager implements SensorEventListener {

	private static final float TOO_DARK_LUX = 45.0f;
	private static final float BRIGHT_ENOUGH_LUX = 450.0f;

	private final Context context;
	private CameraManager cameraManager;

	public AmbientLightManager(Context context) {
		this.context = context;
	}

	public void start(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor lightSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		if (lightSensor != null) {
			sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void stop() {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		if (!cameraManager.isOpen()) {
			((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
			return;
		}
		float lux = sensorEvent.values[0];
		if (lux <= TOO_DARK_LUX) {
			cameraManager.setTorch(true);
		} else if (lux >= BRIGHT_ENOUGH_LUX) {
			cameraManager.setTorch(false);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
