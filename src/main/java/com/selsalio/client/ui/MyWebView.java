/*
 * Adds to WebView only the constructor that layout XML inflation calls.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
