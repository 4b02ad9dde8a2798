// Stand-in for RongCloud IMKit/IMLib 2.x (not served by Maven Central): only the members this app calls.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** There is no IM server here: a connection never succeeds and no client exists. */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Null: never connected. */
    public RongIMClient getRongIMClient() {
        return null;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (callback != null) {
            callback.onError(RongIMClient.ErrorCode.UNKNOWN);
        }
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type,
            InputProvider.ExtendProvider[] providers) {
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title) {
    }
}
