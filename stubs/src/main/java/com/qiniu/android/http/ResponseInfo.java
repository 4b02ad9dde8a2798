// Stand-in for the Qiniu Android SDK's upload result (com.qiniu:qiniu-android-sdk): only the members this app calls.
package com.qiniu.android.http;

/** The HTTP status of an upload and the error it reported, if any. */
public final class ResponseInfo {
    private final int statusCode;
    private final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
