// Stand-in for the UMeng analytics SDK 6.x (not served by Maven Central): only the members this app calls.
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {

    /** The UMENG_APPKEY meta-data of the application, or "" when there is none. */
    public static String getAppkey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_APPKEY") != null) {
                return String.valueOf(info.metaData.get("UMENG_APPKEY"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data to read
        }
        return "";
    }
}
