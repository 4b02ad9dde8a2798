/*
 * Client variant whose send call returns only after the request has run. The constructors only
 * forward ports or a scheme registry to the parent, and sendRequest runs the built request
 * directly on the calling thread.
 */
package com.selsalio.client.http;

import android.content.Context;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class SyncHttpClient extends AsyncHttpClient {
    public SyncHttpClient() {
        // The defaults are the standard ports, 80 for HTTP and 443 for HTTPS, with the first flag
        // off.
        super(false, 80, 443);
    }

    public SyncHttpClient(int httpPort) {
        super(false, httpPort, 443);
    }

    public SyncHttpClient(int httpPort, int httpsPort) {
        super(false, httpPort, httpsPort);
    }

    public SyncHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        super(fixNoHttpResponseException, httpPort, httpsPort);
    }

    public SyncHttpClient(SchemeRegistry schemeRegistry) {
        super(schemeRegistry);
    }

    @Override
    protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                        String contentType, ResponseHandlerInterface responseHandler, Context context) {
        if (contentType != null) {
            uriRequest.addHeader("Content-Type", contentType);
        }

        // This is set before the request object is created, so the handler is already in
        // synchronous mode when the request uses it.
        responseHandler.setUseSynchronousMode(true);
        AsyncHttpRequest asyncHttpRequest = newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
        asyncHttpRequest.run();

        // The request has already run by this point, so the returned handle is built from null.
        return new RequestHandle(null);
    }
}
