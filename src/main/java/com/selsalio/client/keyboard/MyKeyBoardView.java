/*
 * KeyboardView subclass that only passes its constructor arguments to the platform view, so
 * layouts can name it as a tag and inflate it.
 */
package com.selsalio.client.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The numeric keyboard view of DS_Num_KeyBoardUtil's layouts.
 */
public class MyKeyBoardView extends KeyboardView {

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
