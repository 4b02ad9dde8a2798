/*
 * Keeps one shared Toast with a custom layout and reuses it for every message. The showToast
 * overloads turn resource ids into text and funnel into showToast(Context, String). That method
 * creates the Toast on first use, re-inflates its view if missing, sets the text and shows it.
 * onDestory drops the Toast so the next call rebuilds it.
 */
package com.selsalio.client.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;

@SuppressLint("NewApi")
public class ToastUtils {

    public static Toast infoToast;

    public static void initInfoToast(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        infoToast = new Toast(context);
        infoToast.setDuration(Toast.LENGTH_SHORT);
        infoToast.setView(view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // setMargins takes left, top, right and bottom, so this leaves 40 px at the left and
        // bottom.
        params.setMargins(40, 0, 0, 40);
        view.setLayoutParams(params);
        infoToast.setGravity(Gravity.CENTER, 0, 0);
    }



    public static void resetInfoToast(Context context) {
        if (infoToast != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            infoToast.setView(view);
        } else {
            initInfoToast(context);
        }
    }



    public static void cancel() {
        if (infoToast != null) {
            infoToast.cancel();
        }
    }


    public static void onDestory() {
        if (infoToast != null) {
            infoToast = null;
        }
    }


    public static void showToast(final int resId) {
        showToast(UILApplication.getContext(), UILApplication.getContext().getResources().getString(resId));
    }



    public static void showToast(final Context context, final int resId) {
        showToast(context, context.getResources().getString(resId));
    }


    public static void showToast(final String message) {
        showToast(UILApplication.getContext(), message);
    }


    public static void showToast(final Context context, final String message) {

            if (infoToast == null) {
                initInfoToast(context);
            }
        // Constants.release must start with a digit, and that first digit decides whether the
        // previous toast is cancelled first. "3.2" gives 3 and cancels; "5.0" gives 5 and does
        // not.
        if (Integer.parseInt(Constants.release.substring(0,1)) < 4){
            infoToast.cancel();
        }
        if (infoToast.getView() == null) {
            resetInfoToast(context);
        }
        infoToast.setText(message);
        infoToast.show();

    }

    public static void setDuration(final Context context, final int duration) {

        if (infoToast == null) {
            initInfoToast(context);
        }
        // The Toast is shared, so the duration applies to every later show until it is changed.
        infoToast.setDuration(duration);

    }
}
