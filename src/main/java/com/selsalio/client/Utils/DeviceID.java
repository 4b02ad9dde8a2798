package com.selsalio.client.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A stable identifier of this installation: made once and kept in the preferences, and sent as
 * the "deviceId" request header.
 */
public class DeviceID {

	private static final String PREFS = "device_id";
	private static final String KEY = "deviceId";

	private static DeviceID instance;

	private final Context context;

	private DeviceID(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DeviceID getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceID(context);
		}
		return instance;
	}

	public synchronized String getDeviceID() {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(KEY, "");
		if (id.equals("")) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(KEY, id).commit();
		}
		return id;
	}
}
