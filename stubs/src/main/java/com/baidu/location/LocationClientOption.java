// Stand-in for the Baidu Location SDK 6.x/7.x (not served by Maven Central): only the members this app calls.
package com.baidu.location;

/** The options change nothing here: the client never finds a location. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }
}
