/*
 * Copies bundled SQLite database files out of the app's assets on first use and opens them,
 * through a single lazily created instance. Construction deletes an older K3 database file and its
 * journal once, recording that with the isNewDB flag in the "data" SharedPreferences.
 * openDatabase(int) chooses the file by type: the 3D database lives under DB_PATH, while the K3
 * one lives under the FileOperation "db" save path with a name built by getk3NameBase64. Every
 * open runs under the class-level lock and hands back a fresh handle that the caller must close.
 */
package com.selsalio.client.analysis.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.FileOperation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {
	private static DBManager instance;
	/**
	 * Holds the handle from the most recent open; callers use the returned value instead.
	 */
	private SQLiteDatabase db;
	private Context context;

	// 存放DB文件的路径
	public static String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/"
			+ "com.selsalio.client";
	public static final String PACKAGE_NAME = "com.selsalio.client";
	public static final String DB_NAME_3d = "LotteryDb_3d.sqlite"; // 保存的数据库文件名
	public static final String DB_NAME_k3 = "k3db.sqlite"; // 保存的数据库文件名
	public static final int DB_TYPE_3D = 0;
	public static final int DB_TYPE_K3 = 1;
	private final int BUFFER_SIZE = 400000;

	/**
	 * Computed once in the constructor so that every K3 open uses the same file name.
	 */
	private String k3NameBase64 = "";

	/**
	 * Double-checked creation, so the context argument is used only by the call that builds the
	 * instance and later calls ignore it.
	 */
	public static DBManager getDBManager(Context context) {
		if (instance == null) {
			synchronized (DBManager.class) {
				if (instance == null) {
					instance = new DBManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * After this runs, the next getDBManager call builds a new instance, which checks the isNewDB
	 * flag again.
	 */
	public void onDestory() {
		this.context = null;
		instance = null;
	}

	private DBManager(Context context) {
		this.context = context;
		k3NameBase64 = getk3NameBase64(DB_NAME_k3);
		removeOldK3DB(context);
	}

	private void removeOldK3DB(Context context) {

		SharedPreferences preferences = context.getSharedPreferences("data", context.MODE_PRIVATE);
		boolean isNewDB = preferences.getBoolean("isNewDB", false);

		// Cleanup runs only while isNewDB is unset, so the old files are removed at most once per
		// preferences store.
		if (isNewDB == false && DB_NAME_k3.equals("k3db.sqlite")) {
			File oldDbFile = new File(FileOperation.getInstance().getSavePath("db") + getk3NameBase64("LotteryDb_k3.sqlite"));
			if (oldDbFile != null && oldDbFile.exists() && oldDbFile.isFile()) {
				oldDbFile.delete();
			}

			File oldDbFileJournal = new File(
					FileOperation.getInstance().getSavePath("db") + getk3NameBase64("LotteryDb_k3.sqlite") + "-journal");
			if (oldDbFileJournal != null && oldDbFileJournal.exists() && oldDbFileJournal.isFile()) {
				oldDbFileJournal.delete();
			}
			SharedPreferences writeSp = UILApplication.getContext().getSharedPreferences("data",
					UILApplication.getContext().MODE_PRIVATE);
			SharedPreferences.Editor editor = writeSp.edit();
			editor.putBoolean("isNewDB", true);
			editor.commit();
		}
	}

	/**
	 * Keeps the first half of the Base64 text, rounded down; DEFAULT mode ends the text with a
	 * newline, which is counted in the length before halving.
	 */
	public static String getk3NameBase64(String dbName) {
		String classNameResult = Base64.encodeToString(dbName.getBytes(), Base64.DEFAULT);
		classNameResult = classNameResult.substring(0, classNameResult.length() / 2);
		return classNameResult;
	}

	public SQLiteDatabase openDatabase(int type) {
		if (type == DB_TYPE_3D) {
			return this.openDatabase(DB_PATH + "/" + DB_NAME_3d, DB_NAME_3d); // 3D
		} else {
			return this.openDatabase(FileOperation.getInstance().getSavePath("db") + k3NameBase64, DB_NAME_k3); // K3
		}

	}

	private SQLiteDatabase openDatabase(String dbfile, String dbFileName) {
		synchronized (DBManager.class) {
			try {
				// The asset is copied only when the target file is missing, so local writes
				// survive later opens.
				if (!(new File(dbfile).exists())) {// 判断数据库文件是否存在,若不存在则执行导入,否则直接打开数据库
					InputStream is = this.context.getAssets().open(dbFileName); // 欲导入的数据库

					FileOutputStream fos = null;
					boolean copied = false;
					try {
						fos = new FileOutputStream(dbfile);

						byte[] buffer = new byte[BUFFER_SIZE];
						int count = 0;
						while ((count = is.read(buffer)) > 0) {
							fos.write(buffer, 0, count);
						}
						fos.close();
						copied = true;
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException ignored) {
							}
						}
						// Removing a partly written file makes the next call try the copy again
						// instead of opening a truncated database.
						if (!copied) {
							new File(dbfile).delete();
						}
						is.close();
					}
				}

				// Any exception is logged and the method falls through to return null, which
				// callers treat as "no database".
				db = SQLiteDatabase.openDatabase(dbfile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				return db;
			} catch (FileNotFoundException e) {
				Log.e("Database", "File not found");
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("Database", "IO exception");
				e.printStackTrace();
			} catch (Exception e) {
				Log.e("Database", "exception");
				e.printStackTrace();
			}
		}
		return null;
	}

}
