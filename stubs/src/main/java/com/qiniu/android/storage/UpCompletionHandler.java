// Stand-in for the Qiniu Android SDK's upload callback (com.qiniu:qiniu-android-sdk): only the members this app calls.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Called on the main thread when an upload ends: its key, its result, and the reply's JSON (null when there is none). */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
