// Stand-in for RongCloud IMKit/IMLib 2.x (not served by Maven Central): only the members this app calls.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

/** The chat screen: with no IM connection it shows nothing. */
public class ConversationFragment extends Fragment {
    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
