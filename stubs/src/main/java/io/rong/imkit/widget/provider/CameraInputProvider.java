// Stand-in for RongCloud IMKit/IMLib 2.x (not served by Maven Central): only the members this app calls.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {
    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
