// Stand-in for the Baidu Location SDK 6.x/7.x (not served by Maven Central): only the members this app calls.
package com.baidu.location;

/** A result without a fix: no address is known. */
public class BDLocation {

    public String getProvince() {
        return null;
    }
}
