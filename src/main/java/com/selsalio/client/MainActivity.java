/*
 * Main screen of the app, hosting MainActivityFragment in details and forwarding tab, badge and
 * back-key work to it. init registers a broadcast receiver, a fling detector, JPush, Umeng
 * analytics, a Baidu LocationClient and the device id. Location runs as single fixes:
 * resetLoaction restarts the client, optionally behind a progress dialog. onReceiveLocation
 * records success or failure in preferences and NomenConstants.locationSuc, broadcasts the result
 * and stops the client. The "location.hd" broadcast it sends when a dialog was requested is what
 * MyReceiver uses to dismiss that dialog.
 */
package com.selsalio.client;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.MyMainGestureListener.FingType;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DeviceID;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.analysis.AnalysisMainFragment;
import com.selsalio.client.analysis.k3.data.K3IssueService;
import com.selsalio.client.jiaoxue.TuCengJiaoXue;
import com.selsalio.client.ui.LoadingProgressDialog;

public class MainActivity extends BaseActivity implements FingType,
		BDLocationListener {

	public GestureDetector mDetector;

	MyMainGestureListener mgl;

	// 接收到推送下来的通知
	MyReceiver myReceiver;

	public LocationClient mLocationClient = null;

	/**
	 * Releases everything init and initLocation set up, so the receiver, GPS observer and location
	 * listener are no longer held by a destroyed activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
			myReceiver = null;
		}
		if (mGpsMonitor != null) {
			getContentResolver().unregisterContentObserver(mGpsMonitor);
			mGpsMonitor = null;
		}

		mDetector = null;
		mgl = null;
		mLocationManager = null;

		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(this);
			stopLocation();
		}
		mLocationClient = null;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A saved bundle holding a "qihao" entry is discarded, so the activity starts as if new;
		// any other bundle is restored normally.
		if (savedInstanceState != null
				&& savedInstanceState.getSerializable("qihao") != null)
			// 防止程序被回收而崩溃的代码
			super.onCreate(null);
		else
			super.onCreate(savedInstanceState);
		Constants.BUY_DANWEI = getString(R.string.goucaidanwei);
		baseact = this;
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		Constants.width = width;
		Constants.height = height;
		// details must end up as the MainActivityFragment named by getInnerClassName, because
		// every forwarding method below casts it without checking.
		details = createAcvityFragment(savedInstanceState, baseact);

		init();
	}

	private void init() {
		// 接收外面的通讯对象
		IntentFilter filter = new IntentFilter();
		// This action is sent by onReceiveLocation only while a dialog-driven fix is pending.
		filter.addAction("com.selsalio.kuaisan.base.location.hd");
		myReceiver = new MyReceiver();
		registerReceiver(myReceiver, filter);

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		Constants.width = width;
		Constants.height = height;
		mgl = new MyMainGestureListener();
		mgl.setFingType(this);
		mDetector = new GestureDetector(getApplicationContext(),
				mgl);

		JPushInterface.init(getApplicationContext());
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.enableEncrypt(true);
		initChannelSrc();
		// initChannelSrc runs before CHANNELID is read. The Umeng channel is "channelid" followed
		// by the first element that IOUtils.splits returns for CHANNELID and "|".
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(UILApplication.getContext(), AnalyticsConfig.getAppkey(getApplicationContext()), "channelid"
				+ IOUtils.splits(Constants.CHANNELID, "|").get(0)));

		initLocation();
		
		Constants.DeviceID = DeviceID.getInstance(UILApplication.getContext()).getDeviceID();
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector sees only events the view hierarchy consumed, and it is skipped once
		// onDestroy has cleared it.
		boolean flag = super.dispatchTouchEvent(event);
		if (flag && mDetector != null)
			mDetector.onTouchEvent(event);
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent mIntent = new Intent(UILApplication.getContext(), K3IssueService.class);
		mIntent.putExtra("kjTime", 0);
		// Resuming the main screen stops K3IssueService. The kjTime extra plays no part in
		// stopService, which matches on the component.
		UILApplication.getContext().stopService(mIntent);
		
		JPushInterface.onResume(getApplicationContext());
		MobclickAgent.onResume(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(getApplicationContext());
		MobclickAgent.onPause(getApplicationContext());
	}

	public void setmNewSelectTabIndex(int index) {
		((MainActivityFragment) details).setmNewSelectTabIndex(index);
	}

	@Override
	public String getInnerClassName() {
		return MainActivityFragment.class.getName();
	}

	public void setZuiXinNews(boolean isshow) {
		((MainActivityFragment) details).setZuiXinNews(isshow);
	}

	public void setZuiXinKeFu(boolean isshow) {
		((MainActivityFragment) details).setZuiXinKeFu(isshow);
	}

	public void setzf(boolean isshow) {
		((MainActivityFragment) details).setzf(isshow);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * On the analysis tab (index 2), when the "analysis" preference is false and its popup menu
	 * index is 1, Back returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			int index = ((MainActivityFragment) details).getTabIndex();
			if (index == 2) {
				AnalysisMainFragment tabFragment = (AnalysisMainFragment) ((MainActivityFragment) details)
						.getTabFragment(2);
					if (!getSharedPreferencesBoolean("analysis"))
						if (tabFragment.getPopmenuIndex() == 1) {
							return false;
						}
			}
			// Back is always consumed. It closes an open sliding pane first; only when no pane
			// closed and no tutorial overlay shows does the exit confirmation (dialog 28) appear.
			// It does nothing while Constants.isloading is false.
			if (Constants.isloading)
				if (!((MainActivityFragment) details).getSlidingPaneLayout()
						.closePane()) {
					if (TuCengJiaoXue.isIsshow() && this.details != null) {
						return false;
					}
					createQueRenDialog(this, getString(R.string.tishiStr),
							getString(R.string.app_name)
									+ getString(R.string.tuichutipStr), 28);
				}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Three request codes are handled: the tutorial result reveals the main layout and clears the
	 * splash, code 7 updates the news badge, and code 6 refreshes the menu's login fragment.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.ACTIVITY_JIAOXUE) {
			if (details instanceof MainActivityFragment) {
				MainActivityFragment mainActivityFragment = (MainActivityFragment) details;
				mainActivityFragment.getCurrentView()
						.findViewById(R.id.slidingpanellayout)
						.setVisibility(View.VISIBLE);

				Constants.isShowSplash = true;
				// A nonzero zhcwMainTabIndex means the app was opened from a push, so that tab is
				// selected. The splash stays up only when that tab is 2.
				if (Constants.zhcwMainTabIndex != 0) {
					// 从推送的消息处打开
					((MainActivityFragment) details)
							.doTabClick(Constants.zhcwMainTabIndex, false, true);
					if (Constants.zhcwMainTabIndex != 2) {
						mainActivityFragment.getCurrentView()
								.findViewById(R.id.bgsplash).setVisibility(
										View.GONE);
						Constants.isShowingSplash = false;
					}
				} else {
					mainActivityFragment.showK3LiJiLingQuDialog();
					mainActivityFragment.getCurrentView()
							.findViewById(R.id.bgsplash)
							.setVisibility(View.GONE);
					Constants.isShowingSplash = false;
				}
			}
		} else if (requestCode == 7) {
			// data must be non-null here. A "newnum" of 0 or less clears the news badge and any
			// positive count shows it.
			if (data.getExtras().getInt("newnum") <= 0) {
				setZuiXinNews(false);
			} else {
				setZuiXinNews(true);
			}
		} else if (requestCode == 6) {
			((MainActivityFragment) details).getDengluFragmentsInMenu()
					.setData();
		}
	}

	private ContentObserver mGpsMonitor;
	private LocationManager mLocationManager;

	/**
	 * mGpsMonitor is created in initLocation but registered only here. Unregistering first keeps
	 * repeated onStart calls from registering it twice.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (mGpsMonitor != null) {
			getContentResolver().unregisterContentObserver(mGpsMonitor);
			getContentResolver().registerContentObserver(Settings.Secure
					.getUriFor(Settings.System.LOCATION_PROVIDERS_ALLOWED),
					false, mGpsMonitor);
		}
	}

	private void initLocation() {
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

		// A scan span of 0 means no repeating requests; each start yields one fix, after which
		// onReceiveLocation stops the client.
		option.setScanSpan(0);

		option.setIgnoreKillProcess(false);

		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(this);

		// locationSuc is 0 while a fix is pending, 1 after a province was found and 2 after a fix
		// without a province.
		NomenConstants.locationSuc = 0;

		// With a null handler, onChange runs on a binder thread. Turning GPS on restarts location
		// without a dialog, and only while the "dsk3pn" preference is empty.
		mGpsMonitor = new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				if (mLocationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					if (getSharedPreferencesString("dsk3pn", "").equals("")) {
						resetLoaction(UILApplication.getContext(), false);
					}
				}
			}
		};

	}

	/*
	 * 启动定位
	 */
	public boolean startLocation(Context context) {
		// Returns true only when the client exists, is not already running, and either coarse or
		// fine location permission is granted. On success it resets locationSuc to 0.
		if (mLocationClient != null && !mLocationClient.isStarted()) {
			PackageManager pm = context.getPackageManager();
			boolean permission = (PackageManager.PERMISSION_GRANTED == pm
					.checkPermission("android.permission.ACCESS_COARSE_LOCATION",
							context.getPackageName()) || PackageManager.PERMISSION_GRANTED == pm
					.checkPermission("android.permission.ACCESS_FINE_LOCATION",
							context.getPackageName()));
			if (permission) {

				NomenConstants.locationSuc = 0;
				mLocationClient.start();
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 结束定位
	 */
	public void stopLocation() {
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.stop();
	}

	public LoadingProgressDialog locationDialog = null;
	public boolean isLoactionDlg = false;

	/**
	 * The dialog path keeps isLoactionDlg false during the restart, then sets it true, and shows
	 * the progress dialog on ScreenManager's current activity only if the start succeeded. The
	 * silent path leaves the flag false.
	 */
	public void resetLoaction(Context con, boolean isdlg) {
		if (isdlg) {
			isLoactionDlg = false;
			stopLocation();
			boolean islocation = startLocation(con);
			isLoactionDlg = isdlg;
			if (islocation)
				locationDialog = LoadingProgressDialog.show(
						ScreenManager.getScreenManager().currentActivity(),UILApplication.getResString(R.string.qingshaodengStr), "定位中",
						true);
		} else {
			stopLocation();
			startLocation(con);
			isLoactionDlg = isdlg;
		}
	}

	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Dismisses the location dialog only if it is still showing, and then clears the
			// dialog and the flag.
			if (intent.getAction().equals("com.selsalio.kuaisan.base.location.hd")) {
				if (locationDialog != null && locationDialog.isShowing()) {
					locationDialog.dismiss();
					locationDialog = null;
					isLoactionDlg = false;
				}
			}
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		final String province = location.getProvince();
		// With a province, the value is saved, success (1) is stored, and "location.s" is always
		// broadcast carrying the province and the dialog flag. Without one, failure (2) is stored,
		// and "location.hd" and "location.e" are sent only when a dialog was requested.
		if (province != null) {
			NomenConstants.locationSuc = 1;

			saveSharedPreferencesString("dsk3ploc", province);
			saveSharedPreferencesInt("dsk3locs", NomenConstants.locationSuc);

			if (isLoactionDlg) {
				Intent k3ll = new Intent("com.selsalio.kuaisan.base.location.hd");
				sendBroadcast(k3ll);
			}
			Intent k3p = new Intent("com.selsalio.client.base.location.s");
			k3p.putExtra("k3p", province);
			k3p.putExtra("isdlg", isLoactionDlg);

			sendBroadcast(k3p);
		} else {
			NomenConstants.locationSuc = 2;
			saveSharedPreferencesInt("dsk3locs", NomenConstants.locationSuc);

			if (isLoactionDlg) {
				Intent k3ll = new Intent("com.selsalio.kuaisan.base.location.hd");
				sendBroadcast(k3ll);

				sendBroadcast(new Intent("com.selsalio.client.base.location.e"));
			}
		}

		// The client is stopped after every fix, so each resetLoaction or GPS change yields one
		// result.
		stopLocation();
	}

	/**
	 * Only a left fling acts, closing an open sliding pane and recording the time in
	 * Constants.closePanetime. Right flings are ignored.
	 */
	@Override
	public void doComplete(int t) {
		MainActivityFragment mainActivityFragment = (MainActivityFragment) details;
		if (t == FingType.TYPE_LEFT) {
			if (mainActivityFragment.getSlidingPaneLayout().isOpen()) {
				mainActivityFragment.getSlidingPaneLayout().closePane();
				Constants.closePanetime = System.currentTimeMillis();
			}
		}
	}

	@Override
	public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {

	}
}
