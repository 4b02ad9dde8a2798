package com.selsalio.client.Utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Encodes the session id that JavascriptData passes to the H5 pages as the "t" parameter:
 * Base64 of its UTF-8 bytes, without line breaks (the caller URL-encodes the result).
 */
public class DeEnCoder {

	public static String encode(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
