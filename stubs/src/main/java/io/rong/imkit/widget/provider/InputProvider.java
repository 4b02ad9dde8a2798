// Stand-in for RongCloud IMKit/IMLib 2.x (not served by Maven Central): only the members this app calls.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
        }
    }
}
