/*
 * Subclass of loopj's AsyncHttpRequest that adds nothing; its constructor forwards client,
 * context, request and handler, typed as this package's ResponseHandlerInterface.
 */
package com.selsalio.client.http;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.AbstractHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * One request run (loopj's Runnable, under this package's name).
 */
public class AsyncHttpRequest extends com.loopj.android.http.AsyncHttpRequest {

    public AsyncHttpRequest(AbstractHttpClient client, HttpContext context, HttpUriRequest request,
                            ResponseHandlerInterface responseHandler) {
        super(client, context, request, responseHandler);
    }
}
