// Stand-in for RongCloud IMKit/IMLib 2.x (not served by Maven Central): only the members this app calls.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {
    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
