package com.selsalio.client.http;

/**
 * Handle of one request (loopj's, under this package's name).
 */
public class RequestHandle extends com.loopj.android.http.RequestHandle {

    public RequestHandle(AsyncHttpRequest request) {
        super(request);
    }
}
