// Stand-in for RongCloud IMKit/IMLib 2.x (not served by Maven Central): only the members this app calls.
package io.rong.imkit;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();

    public static RongContext getInstance() {
        return INSTANCE;
    }
}
