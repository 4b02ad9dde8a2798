/*
 * Runs a background loop that wakes about once a second and drives the countdown of
 * Constants.periodMg: it calls getZuiXiaoShiJian, then jieshu when that returns 0, then shumiao.
 * It also detaches the manager's fragment when the app goes to the background and reattaches one
 * when it returns. The loop thread is held in the static ttt and runs only while isStop is false
 * and ttt still points at it.
 */
package com.selsalio.client.period;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ScreenManager;

import java.util.List;

public class PeriodService extends Service {

	private static final String TAG = "PeriodService";

	/**
	 * Volatile so the loop sees a stop set from another thread.
	 */
	private volatile boolean isStop = false;

	public static volatile Thread ttt;

	private boolean ishoutai = false;

	List<ActivityManager.RunningAppProcessInfo> appProcesses;

	ActivityManager activityManager = null;

	private String packageName;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		appProcesses = activityManager.getRunningAppProcesses();
		packageName = getPackageName();
		// A live thread is left alone; a finished one is replaced and started.
		if (ttt == null) {
			ttt = newThread();
			ttt.start();
		} else if (!ttt.isAlive()) {
			if (ttt.getState() == Thread.State.TERMINATED) {
				isStop = true;
				ttt = newThread();
			}
			if (ttt.getState() == Thread.State.NEW)
				try {
					ttt.start();
				} catch (Exception e) {
					e.printStackTrace();
				}

		}
	}

	public Thread newThread() {
		isStop = false;
		ttt = new Thread() {
			@Override
			public void run() {
				try {

					// Checking ttt == this also ends a loop whose thread has been replaced, even
					// while isStop is false.
					while (!isStop && ttt == this) {
						long time = System.currentTimeMillis();

						if (Constants.periodMg != null) {

							if (Constants.periodMg.getZuiXiaoShiJian() == 0)
								// 彩种结束后调用获取期号接口
								Constants.periodMg.jieshu();
							Constants.periodMg.shumiao();// 获取倒计时时间
						}


						if (!UILApplication.isForeground(getApplicationContext())) {// 在后台时
							// ishoutai makes the detach happen once per trip to the background; on
							// return a fragment is reattached only for a flagged top activity and
							// a nonzero state.
							if (!ishoutai) {
								if (Constants.periodMg != null)
									Constants.periodMg.setActivity(null);//把开奖promanger移除
							}
							ishoutai = true;
						} else {
							if (ishoutai) {
								BaseActivity topActivity = ScreenManager
										.getScreenManager().currentActivity();
								if (topActivity != null
										&& topActivity.isIsqihaoAactivity()) {
									if (Constants.periodMg != null) {
										if (Constants.periodMg.getState() != 0) {
											Constants.periodMg
													.setHuoquqihao(true);
											Constants.periodMg
													.setActivity(topActivity.getFragment());
										}
									}
								}
							}
							ishoutai = false;
						}


						// Sleeps out the rest of 1000 ms; an iteration that overran starts the
						// next one at once.
						time = 1000 - (System.currentTimeMillis() - time);
						if (time < 0)
							continue;
						Thread.sleep(time);
					}
					if (ttt == this)
						ttt = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		return ttt;
	}

	public void stopThread() {
		if (ttt != null)
			isStop = true;
		ttt = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSelf();
		stopThread();
	}

	public Binder binder = new Period.Stub() {
		@Override
		public void stop() throws RemoteException {
			stopSelf();
			stopThread();
		}
	};

}
