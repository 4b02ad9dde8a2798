/*
 * Reports the app's switches between foreground and background to one registered listener by
 * polling once a second on a background thread. A client binds, gets the instance from
 * AppStatusServiceBinder, sets an AppStatusChange and then calls startStatusChangeListener. The
 * loop runs until isStop is set by stopThread, setStop(true) or onDestroy.
 */
package com.selsalio.client.ty;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.selsalio.client.UILApplication;

import java.util.List;

public class AppStatusService extends Service {

    private static final String TAG = "AppStatusService";

    private String packageName;
    /**
     * volatile because the polling thread reads it while other threads set it.
     */
    private volatile boolean isStop = false;
    /**
     * True while the last poll saw the app in the background; only the polling thread touches it.
     */
    private boolean ishoutai = false;
    List<ActivityManager.RunningAppProcessInfo> appProcesses;
    ActivityManager activityManager = null;

    public AppStatusService() {
        super();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        stopThread();
        activityManager = null;

        if (this.appProcesses != null) {
            this.appProcesses.clear();
        }

        this.appProcesses = null;
    }

    public void stopThread() {
        isStop = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new AppStatusServiceBinder();
    }

    public void setAppStatusChange(AppStatusChange appStatusChange) {
        this.statusChange = appStatusChange;
    }

    public void startStatusChangeListener() {
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        appProcesses = activityManager.getRunningAppProcesses();

        packageName = this.getPackageName();
        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    // A callback fires only on a change of state. ishoutai starts false, so the
                    // first poll reports false if the app is already in the background and reports
                    // nothing if it is in the foreground. After that, a move from background to
                    // foreground gives exactly one true. Callbacks run on this thread, not the
                    // main thread.
                    while (!isStop) {
                        Thread.sleep(1000);

                        boolean b = UILApplication.isForeground(getApplicationContext());
                        if (b) {
                            if (ishoutai) {
                                if (AppStatusService.this.statusChange != null) {
                                    AppStatusService.this.statusChange.AppStatusChanged(true);
                                }
                            }
                            ishoutai = false;
                        } else {
                            if (!ishoutai) {
                                if (AppStatusService.this.statusChange != null) {
                                    AppStatusService.this.statusChange.AppStatusChanged(false);
                                }
                            }
                            ishoutai = true;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupt during sleep, ends the loop for good;
                    // it is only printed.
                    e.printStackTrace();
                }

            }
        };
        thread.start();
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        this.isStop = stop;
    }


    public class AppStatusServiceBinder extends Binder {
        //返回当前service实例
        public AppStatusService getAppStatusService() {
            return AppStatusService.this;
        }
    }

    /**
     * Held until replaced; while null, polls still run but report nothing.
     */
    AppStatusChange statusChange;

    public interface AppStatusChange {
        public void AppStatusChanged(boolean isAppForegroung); // true: foreground, false: background
    }
}
