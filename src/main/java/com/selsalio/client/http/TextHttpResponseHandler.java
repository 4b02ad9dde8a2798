package com.selsalio.client.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selsalio.client.Utils.Constants;

/**
 * Text response handler of the app: loopj's, plus the request id (msgid, also the request's tag),
 * the DES flag for the reply (Constants.isDes unless set) and the client that sent the request.
 * Replies are delivered on the main thread, whatever thread the request was made on, unless
 * synchronous mode was asked for.
 */
public abstract class TextHttpResponseHandler extends com.loopj.android.http.TextHttpResponseHandler
        implements ResponseHandlerInterface {

    private static Handler mainHandler;

    public int msgid;
    private boolean des = Constants.isDes;
    private boolean synchronous;

    public void setDes(boolean des) {
        this.des = des;
    }

    public boolean isDes() {
        return des;
    }

    public void setClient(AsyncHttpClient client) {
    }

    @Override
    public void setUseSynchronousMode(boolean sync) {
        super.setUseSynchronousMode(sync);
        synchronous = sync;
    }

    /**
     * Synchronous only when asked for (SyncHttpClient), even on a thread without a Looper.
     */
    @Override
    public boolean getUseSynchronousMode() {
        return synchronous;
    }

    @Override
    protected void sendMessage(final Message msg) {
        if (synchronous || Looper.myLooper() == Looper.getMainLooper()) {
            handleMessage(msg);
        } else if (!Thread.currentThread().isInterrupted()) {
            synchronized (TextHttpResponseHandler.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(msg);
                }
            });
        }
    }
}
