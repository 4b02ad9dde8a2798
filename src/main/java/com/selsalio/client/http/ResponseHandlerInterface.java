package com.selsalio.client.http;

/**
 * The app's response handler type: loopj's interface, named in this package so that
 * SyncHttpClient's sendRequest override can take it.
 */
public interface ResponseHandlerInterface extends com.loopj.android.http.ResponseHandlerInterface {
}
