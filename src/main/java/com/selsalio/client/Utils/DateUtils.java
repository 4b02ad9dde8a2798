package com.selsalio.client.Utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd", the form of the lotdate column that the K3 statistics query with like.
 */
public class DateUtils {

	/**
	 * The date offsetDays from today: getDate(-1) is yesterday.
	 */
	public static String getDate(int offsetDays) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}

	public static String getTodayDate() {
		return getDate(0);
	}

	public static String getTodayDate(Context context) {
		return getDate(0);
	}

	public static String getYesterodayDate(Context context) {
		return getDate(-1);
	}

	public static String getBeforeYesterdayDate(Context context) {
		return getDate(-2);
	}
}
