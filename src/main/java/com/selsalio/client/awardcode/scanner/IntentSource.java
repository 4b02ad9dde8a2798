package com.selsalio.client.awardcode.scanner;

/**
 * Where a scan was started from. CaptureFragment.source holds one of these values; NONE is a scan
 * the user started in the app itself.
 */
public final class IntentSource {
	public static final int NONE = 0;

	private IntentSource() {
	}
}
