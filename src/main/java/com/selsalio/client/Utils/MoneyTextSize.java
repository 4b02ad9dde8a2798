/*
 * Writes price strings into a TextView with spans. Each method clears the view, then appends
 * SpannableStrings in which the integer part is drawn at a given dip size or the text is struck
 * through. The integer part is whatever comes before the first dot.
 */
package com.selsalio.client.Utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

public class MoneyTextSize {

	public static void priceTextSize(String content, TextView tv, int textSize) {
		tv.setText("");
		SpannableString ss = new SpannableString(content);
		String[] strs = content.split("\\.");
		// The span runs from index 1 to the end of the part before the dot, so the first character
		// is skipped. For "¥12.50", strs[0] is "¥12" and only "12" is sized. Without a dot,
		// everything after the first character is sized.
		ss.setSpan(new AbsoluteSizeSpan(textSize, true), 1, strs[0].length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.append(ss);
	}

	public static void jian_priceTextSize(String content, TextView tv,
			int textSize) {
		tv.setText("");
		SpannableString ss = new SpannableString(content);
		String[] strs = content.split("\\.");
		// Works like priceTextSize but skips two leading characters, so strs[0] must be at least
		// two characters long.
		ss.setSpan(new AbsoluteSizeSpan(textSize, true), 2, strs[0].length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.append(ss);
	}

	public static void priceTextSize_shanchuxian(String content, TextView tv,
			int textSize) {
		tv.setText("");
		// Content needs at least three |-separated fields. The old price is struck through, the
		// new price gets a sized integer part, and the count follows after two line breaks.
		String[] jings = content.split("\\|");
		String old_price = jings[0];
		String price = jings[1];
		String gouCount = jings[2];
		SpannableString ss = new SpannableString(old_price);
		ss.setSpan(new StrikethroughSpan(), 0, 0 + old_price.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		tv.append(ss);
		SpannableString ss1 = new SpannableString(price);

		String[] strs = price.split("\\.");
		ss1.setSpan(new AbsoluteSizeSpan(textSize, true), 1, strs[0].length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.append("");
		tv.append(ss1);
		SpannableString ss2 = new SpannableString(gouCount);
		ss2.setSpan(new StrikethroughSpan(), 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.append("\n\n");
		tv.append(ss2);
	}

	public static void shanchuxian(String content, TextView tv) {
		tv.setText("");

		SpannableString ss = new SpannableString(content);
		ss.setSpan(new StrikethroughSpan(), 0, 0 + content.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.append(ss);
	}

}
