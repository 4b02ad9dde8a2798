/*
 * Downloads one file through the system DownloadManager while a client is bound, and reports
 * progress and the result to an OnProgressListener. onBind reads the URL, target directory, file
 * name and a pass-through Bundle from the intent, then enqueues the request. Progress is polled: a
 * ContentObserver on the downloads URI starts a scheduled executor that queries DownloadManager
 * every two seconds and posts the byte counts to downLoadHandler, which turns them into a
 * fraction. Completion arrives through a broadcast receiver that checks the download id and
 * status, stores the file path in SharedPreferences on success, and stops polling through close().
 * Clients reach the service through DownloadBinder.getService() to set the listener, and onDestroy
 * unregisters the receiver and observer.
 */
package com.selsalio.client.filedown;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.selsalio.client.BaseActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FileDownloadService extends Service {
	/**
	 * Key of a Bundle that is not read here but handed back unchanged as the bundle argument of
	 * onDownloadComplete.
	 */
	public static final String BUNDLE_KEY_DATA = "fddata";
	private static final String TAG = "FileDownloadService";
	public static final String BUNDLE_KEY_DOWNLOAD_URL = "download_url";
	public static final String BUNDLE_KEY_LOC_PATH = "loc_path";
	public static final String BUNDLE_KEY_LOC_NAME = "loc_name";

	/**
	 * Passed as the currentProgress argument of onDownloadComplete.
	 */
	public static final float UNBIND_SERVICE = 2.0f;
	/**
	 * The what code shared by updateProgress, which sends progress messages, and downLoadHandler,
	 * which handles them.
	 */
	public static final int HANDLE_DOWNLOAD = 1;
	private String filename;
	private String filepath;
	private DownloadManager downloadManager;
	/**
	 * Id returned by enqueue; the completion receiver and each status query match on it.
	 */
	private long downloadId;
	private DownLoadBroadcast downLoadBroadcast;//广播接收者，接收下载状态
	private DownloadChangeObserver downloadObserver;//用来监听下载进度
	private BaseActivity activity;
	private ScheduledExecutorService scheduledExecutorService;
	private DownloadBinder binder;
	private OnProgressListener onProgressListener;
	private String downloadUrl;
	/**
	 * The caller's Bundle from BUNDLE_KEY_DATA; it is null when the intent has no such extra.
	 */
	Bundle data = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// One binder is created per service instance and handed to every client that binds.
		binder = new DownloadBinder();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The download starts inside onBind, before any client can set a listener through the
		// binder, so every callback site checks onProgressListener for null.
		downloadUrl = intent.getStringExtra(BUNDLE_KEY_DOWNLOAD_URL);
		filepath = intent.getStringExtra(BUNDLE_KEY_LOC_PATH);
		filename = intent.getStringExtra(BUNDLE_KEY_LOC_NAME);
		data = new Bundle();
		data = intent.getBundleExtra(BUNDLE_KEY_DATA);
		download(downloadUrl);
		return binder;
	}

	private void download(String url) {
		try {
			// The observer is registered before enqueue so that changes from the first moment are
			// seen. The receiver is registered after enqueue, so downloadId is already set when a
			// completion broadcast arrives.
			downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			downloadObserver = new FileDownloadService.DownloadChangeObserver();
			registerContentObserver();
			//创建下载任务
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			//移动网络情况下是否允许下载
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			//通知栏的显示和事件监听
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
			// Mobile and Wi-Fi are both allowed, but not while roaming, and the system
			// notification is hidden.
			request.setAllowedOverRoaming(false);
			//可见，下载管理界面
			request.setVisibleInDownloadsUi(true);
			//保存文件
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// filepath becomes the directory type and filename the sub-path under the app's
				// external files dir. From K3DBFileDown, for example, these are "k3db" and
				// "k3db.txt".
				request.setDestinationInExternalFilesDir(getApplicationContext(), filepath, filename);
			}
			downloadId = downloadManager.enqueue(request);
			registerBroadcast();
		} catch (Exception e) {
		}
	}

	/************************************广播************************************/
	private class DownLoadBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without an id yields -1 and is ignored, as are completions of any other
			// download whose id differs.
			long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			String action = intent.getAction();

			switch (action) {
				case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
					if (downloadId == reference && reference != -1 && downloadManager != null) {
						// Index 2 holds the status. It stays 0 when the query finds no row, which
						// matches neither the failed nor the successful branch below.
						int[] bytesAndStatus = getBytesAndStatus(downloadId);
						switch (bytesAndStatus[2]) {
							case DownloadManager.STATUS_PAUSED:
							case DownloadManager.STATUS_PENDING:
							case DownloadManager.STATUS_RUNNING:
								break;
							case DownloadManager.STATUS_SUCCESSFUL:
								break;
							case DownloadManager.STATUS_FAILED:
								break;
						}
						if (bytesAndStatus[2] == DownloadManager.STATUS_FAILED) {
							close();
							if (onProgressListener != null) {
								onProgressListener.onDownloadError();
							}
						} else if (bytesAndStatus[2] == DownloadManager.STATUS_SUCCESSFUL) {
							// The URI is read before close(), and close() only stops polling, so
							// the lookup is unaffected by the order.
							Uri fileUri = downloadManager.getUriForDownloadedFile(downloadId);
							close();
							//下载的文件路径
							if (fileUri != null) {
								// The path is saved to the private "data" preferences under
								// "k3dbfile" before the listener runs. When fileUri is null,
								// nothing is saved and no callback fires.
								SharedPreferences share = getSharedPreferences("data", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = share.edit();
								editor.putString("k3dbfile", fileUri.getPath());
								editor.commit();
								if (onProgressListener != null) {
									onProgressListener.onDownloadComplete(data, UNBIND_SERVICE, fileUri.getPath());
								}
							}
						}
					}
					break;
			}
		}
	}

	/**
	 * Listens only for ACTION_DOWNLOAD_COMPLETE; filtering by id happens in onReceive.
	 */
	private void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		downLoadBroadcast = new DownLoadBroadcast();
		registerReceiver(downLoadBroadcast, filter);
	}

	private void unregisterBroadcast() {
		if (downLoadBroadcast != null) {
			unregisterReceiver(downLoadBroadcast);
			// Clearing the field makes a second call a no-op instead of unregistering twice.
			downLoadBroadcast = null;
		}
	}
	/************************************广播************************************/
	/********************************进度条部分***************************************/
	//内容观察者类
	private class DownloadChangeObserver extends ContentObserver {
		/**
		 * Passing downLoadHandler makes onChange run on that handler's thread. Each new observer
		 * also creates a fresh executor, replacing the one in scheduledExecutorService.
		 */
		public DownloadChangeObserver() {
			super(downLoadHandler);
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		}

		@Override
		public void onChange(boolean selfChange) {
			// Polling starts immediately and repeats every 2 seconds until close() shuts the
			// executor down.
			scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 2, TimeUnit.SECONDS);
		}
	}

	//把下载进度回调给监听者
	public Handler downLoadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (onProgressListener != null) {
				switch (msg.what) {
					case HANDLE_DOWNLOAD: {
						// Rejects the -1 defaults and a zero total, which would divide by zero.
						// For example, arg1 512 and arg2 2048 report 0.25.
						if (msg.arg1 >= 0 && msg.arg2 > 0) {
							onProgressListener.onProgress((float) msg.arg1 / msg.arg2);
						}
						break;
					}
				}
			}
		}
	};

	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			updateProgress();
		}
	};

	/**
	 * 注册内容观察者监听
	 */
	private void registerContentObserver() {
		if (downloadObserver != null) {
			// false means only the exact downloads URI is watched, not its descendants.
			getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, downloadObserver);
		}
	}

	private void unregisterContentObserver() {
		if (downloadObserver != null) {
			getContentResolver().unregisterContentObserver(downloadObserver);
		}
	}

	/**
	 * Stops the polling and drops queued progress messages, so no onProgress arrives after a final
	 * status.
	 */
	private void close() {
		if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
			scheduledExecutorService.shutdown();
		}
		if (downLoadHandler != null) {
			downLoadHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 更新进度
	 */
	private void updateProgress() {
		// Runs on the executor thread. The byte counts travel as arg1/arg2 and the status as obj.
		int[] bytesAndStatus = getBytesAndStatus(downloadId);
		downLoadHandler.sendMessage(downLoadHandler.obtainMessage(HANDLE_DOWNLOAD, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
	}


	/**
	 * Returns {bytes so far, total bytes, status}, defaulting to {-1, -1, 0} when no row matches.
	 * Sizes are read as int, and the cursor is closed in finally even if a column lookup throws.
	 */
	private int[] getBytesAndStatus(long downloadId) {
		int[] bytesAndStatus = new int[]{-1, -1, 0};
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor cursor = null;
		try {
			cursor = downloadManager.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				//已经下载的字节数
				bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				//总需下载的字节数
				bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				//状态所在的列索引
				bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bytesAndStatus;
	}

	public void setTargetActivity(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 下载完成后点击打开。安装应用
	 *
	 * @param context
	 * @param fileUri
	 */
	public static void installApk(Context context, Uri fileUri) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public void setOnProgressListener(OnProgressListener onProgressListener) {
		this.onProgressListener = onProgressListener;
	}

	public interface OnProgressListener {
		/**
		 * 用于更新下载进度
		 *
		 * @param currentProgress 当前进度
		 */
		void onProgress(float currentProgress);

		/**
		 * 下载完成的回调事件
		 *
		 * @param bundle
		 * @param uri    下载文件的本地路径
		 */
		void onDownloadComplete(Bundle bundle, float currentProgress, String uri);

		/**
		 * 下载出现了错误
		 */
		void onDownloadError();
	}

	/**
	 * Returns the service instance itself, which is how a bound client reaches
	 * setOnProgressListener.
	 */
	public class DownloadBinder extends Binder {
		public FileDownloadService getService() {
			return FileDownloadService.this;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.stopSelf();
		// Teardown order: receiver, then observer, then the polling executor and pending messages.
		unregisterBroadcast();
		unregisterContentObserver();
		close();
	}
}
