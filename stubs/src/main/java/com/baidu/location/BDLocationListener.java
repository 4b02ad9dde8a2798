// Stand-in for the Baidu Location SDK 6.x/7.x (not served by Maven Central): only the members this app calls.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
