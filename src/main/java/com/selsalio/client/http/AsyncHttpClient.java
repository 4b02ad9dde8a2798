/*
 * Extends loopj's async client with JSON POSTs that default to Constants.HOST_URL, take query
 * parameters queued for their msgid and register each handle under that msgid's text. The two maps
 * are static and each is locked on itself, so any client instance can cancel or prune requests
 * sent by another. The sendRequest overrides route handlers of this package's
 * ResponseHandlerInterface through an overload that subclasses can replace.
 */
package com.selsalio.client.http;

import android.content.Context;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.protocol.HttpContext;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app's HTTP client: loopj's client plus the JSON POSTs of the net layer. A request's body is
 * the JSON text, UTF-8; it is tagged with its handler's msgid, so that it can be cancelled by that
 * id from any client.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

    /**
     * Sent as the content type of every JSON POST made through post(Context, String, JSONObject,
     * TextHttpResponseHandler).
     */
    public static final String JSON_CONTENT_TYPE = "application/json;charset=utf-8";

    /**
     * Requests by tag, across clients (the net layer makes a new client for each request).
     */
    private static final Map<String, List<com.loopj.android.http.RequestHandle>> TAGGED =
            new HashMap<String, List<com.loopj.android.http.RequestHandle>>();
    /**
     * Extra parameters for the next request of a msgid (setTouZhuparams), sent in the query.
     */
    private static final Map<Integer, List<BasicNameValuePair>> TOUZHU_PARAMS =
            new HashMap<Integer, List<BasicNameValuePair>>();

    public AsyncHttpClient() {
        super();
    }

    public AsyncHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        super(fixNoHttpResponseException, httpPort, httpsPort);
    }

    public AsyncHttpClient(SchemeRegistry schemeRegistry) {
        super(schemeRegistry);
    }

    public com.loopj.android.http.RequestHandle post(BaseActivity.BaseFragment fragment, JSONObject json,
                                                     TextHttpResponseHandler handler) {
        return post(fragment, null, json, handler);
    }

    public com.loopj.android.http.RequestHandle post(BaseActivity.BaseFragment fragment, String url,
                                                     JSONObject json, TextHttpResponseHandler handler) {
        // A null fragment passes a null context on.
        return post(fragment == null ? null : fragment.getActivity(), url, json, handler);
    }

    public com.loopj.android.http.RequestHandle post(Context context, JSONObject json,
                                                     TextHttpResponseHandler handler) {
        return post(context, null, json, handler);
    }

    public com.loopj.android.http.RequestHandle post(Context context, String url, JSONObject json,
                                                     TextHttpResponseHandler handler) {
        // A null or empty url falls back to Constants.HOST_URL.
        if (url == null || url.length() == 0) {
            url = Constants.HOST_URL;
        }
        List<BasicNameValuePair> extra;
        synchronized (TOUZHU_PARAMS) {
            // remove makes the parameters single-use: after setTouZhuparams(list, 7), the first
            // post whose handler has msgid 7 takes them and a second one sends none.
            extra = TOUZHU_PARAMS.remove(handler.msgid);
        }
        if (extra != null && !extra.isEmpty()) {
            // A url that already has a query gets "&" plus the encoded pairs, one without gets "?"
            // plus them.
            url = url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(extra, "UTF-8");
        }
        String tag = String.valueOf(handler.msgid);
        handler.setClient(this);
        // Handler and handle carry the same tag, the msgid as text, which is the key
        // cancelRequests looks up.
        handler.setTag(tag);
        // A null json sends the body "{}".
        StringEntity entity = new StringEntity(json == null ? "{}" : json.toString(),
                ContentType.create("application/json", "UTF-8"));
        // loopj's post with an entity and content type does the actual sending.
        com.loopj.android.http.RequestHandle handle = post(context, url, entity, JSON_CONTENT_TYPE, handler);
        handle.setTag(tag);
        synchronized (TAGGED) {
            // Pruning on each post keeps finished and cancelled handles from piling up under their
            // tags.
            prune();
            List<com.loopj.android.http.RequestHandle> list = TAGGED.get(tag);
            if (list == null) {
                list = new ArrayList<com.loopj.android.http.RequestHandle>();
                TAGGED.put(tag, list);
            }
            list.add(handle);
        }
        return handle;
    }

    /**
     * Parameters (the betting request's src/imei/ua pairs) that go with the next request of msgid.
     */
    public void setTouZhuparams(List<BasicNameValuePair> params, int msgid) {
        synchronized (TOUZHU_PARAMS) {
            TOUZHU_PARAMS.put(msgid, params);
        }
    }

    /**
     * Cancels every request tagged tag, whichever client sent it. True when one was cancelled.
     */
    public boolean cancelRequests(boolean mayInterruptIfRunning, String tag) {
        boolean cancelled = false;
        synchronized (TAGGED) {
            // The tag's list is removed whether or not any cancel succeeds; the result is true
            // when at least one handle reports cancelled.
            List<com.loopj.android.http.RequestHandle> list = TAGGED.remove(tag);
            if (list != null) {
                for (com.loopj.android.http.RequestHandle handle : list) {
                    if (handle.cancel(mayInterruptIfRunning)) {
                        cancelled = true;
                    }
                }
            }
        }
        return cancelled;
    }

    /**
     * Drops this client's requests tagged tag (called when a request has finished).
     */
    public boolean cancelRequests(String tag) {
        // Uses loopj's tag cancel on this client only, without interrupting, then prunes the
        // shared map; the result is true in every case.
        cancelRequestsByTAG(tag, false);
        synchronized (TAGGED) {
            prune();
        }
        return true;
    }

    /**
     * Callers must hold the TAGGED lock; finished or cancelled handles are removed and a tag left
     * with an empty list is dropped.
     */
    private static void prune() {
        Iterator<Map.Entry<String, List<com.loopj.android.http.RequestHandle>>> it = TAGGED.entrySet().iterator();
        while (it.hasNext()) {
            List<com.loopj.android.http.RequestHandle> list = it.next().getValue();
            Iterator<com.loopj.android.http.RequestHandle> handles = list.iterator();
            while (handles.hasNext()) {
                com.loopj.android.http.RequestHandle handle = handles.next();
                if (handle.isFinished() || handle.isCancelled()) {
                    handles.remove();
                }
            }
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }

    @Override
    protected com.loopj.android.http.RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
                                                               HttpUriRequest uriRequest, String contentType,
                                                               com.loopj.android.http.ResponseHandlerInterface responseHandler,
                                                               Context context) {
        // Only handlers of this package's interface take the overload below; others go straight to
        // loopj.
        if (responseHandler instanceof ResponseHandlerInterface) {
            return sendRequest(client, httpContext, uriRequest, contentType,
                    (ResponseHandlerInterface) responseHandler, context);
        }
        return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
    }

    /**
     * The app handlers' path; SyncHttpClient runs it on the calling thread.
     */
    protected com.loopj.android.http.RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
                                                               HttpUriRequest uriRequest, String contentType,
                                                               ResponseHandlerInterface responseHandler, Context context) {
        // The default just casts back to loopj's interface and sends as loopj does.
        return super.sendRequest(client, httpContext, uriRequest, contentType,
                (com.loopj.android.http.ResponseHandlerInterface) responseHandler, context);
    }

    protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                                                   HttpUriRequest uriRequest, String contentType,
                                                   ResponseHandlerInterface responseHandler, Context context) {
        // contentType and context are not passed on to the request.
        return new AsyncHttpRequest(client, httpContext, uriRequest, responseHandler);
    }
}
