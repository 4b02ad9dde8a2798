package com.selsalio.client.awardcode.scanner;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps and vibrates when a code is found. No beep while the phone is set to silent or vibrate.
 */
public final class BeepManager {

	private static final long VIBRATE_DURATION = 200L;

	private final Activity activity;
	private ToneGenerator toneGenerator;

	public BeepManager(Activity activity) {
		this.activity = activity;
	}

	/** Reads the ringer mode again and makes the tone when a beep may sound. */
	public synchronized void updatePrefs() {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		boolean beep = audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		if (beep && toneGenerator == null) {
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
		} else if (!beep) {
			close();
		}
	}

	public synchronized void playBeepSoundAndVibrate() {
		if (toneGenerator != null) {
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	public synchronized void close() {
		if (toneGenerator != null) {
			toneGenerator.release();
			toneGenerator = null;
		}
	}
}
