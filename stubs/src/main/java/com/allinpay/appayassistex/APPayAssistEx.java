// Stand-in for the AllinPay APPayAssistEx payment SDK (not served by Maven Central): only the members this app calls.
package com.allinpay.appayassistex;

import android.app.Activity;

/** No payment service here: a payment is never started, so none is ever reported. */
public class APPayAssistEx {

    public static void startPay(Activity activity, String payData, String mode) {
    }

    public static void startPay(Activity activity, String payData, String mode, String packageName) {
    }
}
