package com.selsalio.client.Utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES of the wire protocol: DES/CBC/PKCS5Padding, the UTF-8 bytes of the key serve as both key
 * and IV, and the cipher text travels as Base64 without line breaks.
 */
public class DesUtil {

	private static Cipher getCipher(int mode, String key) throws Exception {
		byte[] keyBytes = key.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "DES"), new IvParameterSpec(keyBytes));
		return cipher;
	}

	public static String encryptDES(String text, String key) throws Exception {
		byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	/**
	 * The plain text of text, or "" when text is not such cipher text.
	 */
	public static String decryptDES(String text, String key) {
		try {
			byte[] decrypted = getCipher(Cipher.DECRYPT_MODE, key).doFinal(
					Base64.decode(text, Base64.NO_WRAP));
			return new String(decrypted, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
