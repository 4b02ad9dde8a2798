/*
 * Forwards screen-on, screen-off and unlock broadcasts to one ScreenStateListener. begin stores
 * the listener, registers the receiver on the application context, and then reports the current
 * screen state once, because broadcasts arrive only on changes. unregisterListener unregisters the
 * receiver and clears both fields, so it must follow begin; Android throws when unregistering a
 * receiver that was never registered.
 */
package com.selsalio.client.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.selsalio.client.UILApplication;

/*
 * 亮屏、解锁 等广播
 * */
public class ScreenListener {

    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    /**
     * The context argument is unused; registration and state queries go through the application
     * context.
     */
    public ScreenListener(Context context) {
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    public interface ScreenStateListener {
        public void onScreenOn();

        public void onScreenOff();

        public void onUserPresent();
    }

    /**
     * screen状态广播接收者
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            // Broadcasts that arrive with no listener set, or with any other action, are ignored.
            if (mScreenStateListener != null) {
                if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                    mScreenStateListener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                    mScreenStateListener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                    mScreenStateListener.onUserPresent();
                }
            }
        }
    }

    /**
     * 开始监听screen状态
     */
    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        // The listener is set before registering, so a broadcast delivered right after
        // registration finds it.
        registerListener();
        getScreenState();
    }

    /**
     * 获取screen状态
     */
    private void getScreenState() {
        Context context = UILApplication.getContext();
        PowerManager manager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // The result gives the listener an immediate onScreenOn or onScreenOff before any
        // broadcast arrives.
        if (manager.isScreenOn()) {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOn();
            }
        } else {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOff();
            }
        }
    }

    /**
     * 停止screen状态监听
     */
    public void unregisterListener() {
        if (mScreenReceiver != null) {
            UILApplication.getContext().unregisterReceiver(mScreenReceiver);
        }
        mScreenReceiver = null;
        mScreenStateListener = null;
    }

    /**
     * 启动screen状态广播接收器
     */
    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        UILApplication.getContext().registerReceiver(mScreenReceiver, filter);
    }

}
