/*
 * Static helpers over Android's ConnectivityManager. One reports whether the active network is
 * connected. The other maps the network to a code by transport and, for mobile data, by access
 * point name. Both catch exceptions and return fallback values.
 */
package com.selsalio.client.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.selsalio.client.UILApplication;

public class NetworkUtil {
    /**
     * 没有连接网络
     */
    public static final int NO_NET_CONNECT = -1;
    /**
     * wap网络
     */
    public static final int WAP_CONNECTED = 1;
    /**
     * net网络
     */
    public static final int NET_CONNECTED = 2;

    public static final int ctnet_CONNECTED = 3;

    public static final int ctwap_CONNECTED = 4;

    public static final int gwap_CONNECTED = 5;
    public static final int gnet_CONNECTED = 6;
    public static final int uniwap_CONNECTED = 7;
    public static final int uninet_CONNECTED = 8;

    /**
     * Also the starting value and the result on any exception, so a failed lookup looks the same
     * as Wi-Fi.
     */
    public static final int WIFI_CONNECT = 0;

    /**
     * 判断当前活动网络是否已连接
     */
    public static boolean IsHaveInternet(Context context) {
        try {
            ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manger.getActiveNetworkInfo();
            // No active network, or any exception such as a null context, gives false.
            return (info != null && info.isConnected());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return 判断哪种网络，返回-1 表示没有网络连接，返回1表示wap网络，返回2表示net网络
     */
    public static int getNetworkType(Context context) {
        // The context argument is ignored in favour of UILApplication's context. Besides -1, 1 and
        // 2, results include 0 for connected non-mobile networks and 3 to 8 for other listed APN
        // names.
        int netType = WIFI_CONNECT;

        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) UILApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // No active network, or one that is available but not connected, gives -1.
            if ((mNetworkInfo != null) && mNetworkInfo.isAvailable()) {
                WifiManager wifiManager = (WifiManager) UILApplication.getContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);

                String extraInfo = mNetworkInfo.getExtraInfo();
                if (mNetworkInfo.isConnected()) {
                    // Every connected non-mobile network counts as WIFI_CONNECT.
                    if (mNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                        netType = WIFI_CONNECT;
                    } else {
                        // Names are compared in lower case, so "CMNET" maps to 2. A null name
                        // becomes "" and falls to the default.
                        extraInfo = extraInfo == null ? "" : extraInfo.toLowerCase();
                        if (extraInfo.equals("cmwap")) {
                            netType = WAP_CONNECTED;
                        } else if (extraInfo.equals("cmnet")) {
                            netType = NET_CONNECTED;
                        } else if (extraInfo.equals("ctnet")) {
                            netType = ctnet_CONNECTED;
                        } else if (extraInfo.equals("ctwap")) {
                            netType = ctwap_CONNECTED;
                        } else if (extraInfo.equals("3gwap")) {
                            netType = gwap_CONNECTED;
                        } else if (extraInfo.equals("3gnet")) {
                            netType = gnet_CONNECTED;
                        } else if (extraInfo.equals("uniwap")) {
                            netType = uniwap_CONNECTED;
                        } else if (extraInfo.equals("uninet")) {
                            netType = uninet_CONNECTED;
                        } else {
                            // Unknown or empty APN names count as a plain net connection.
                            netType = NET_CONNECTED;
                        }
                    }
                } else {
                    netType = NO_NET_CONNECT;
                }
            } else {
                netType = NO_NET_CONNECT;
            }
        } catch (Exception e) {
            netType = WIFI_CONNECT;
        }

        return netType;
    }
}
