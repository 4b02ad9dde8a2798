/*
 * Reads from and writes to the databases handed out by the shared DBManager. Each public method
 * that takes a database type locks on that manager, opens the database, sleeps in 10 ms steps
 * while the handle reports a lock, does its work and closes the handle. The overloads that take a
 * SQLiteDatabase only walk the cursor and leave closing to the caller. Reads return an empty list
 * when the open fails. The writes cover 3D draws (deleted or upserted by issue), K3 draws
 * (upserted by issue and province, then trimmed to the newest 5000), a per-user counter in cyzb,
 * and one row per province in k3timeid.
 */
package com.selsalio.client.analysis.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selsalio.client.UILApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DBService {

	public DBService(Context context) {
		super();
	}

	public DBManager getOpenHelper() {
		return DBManager.getDBManager(UILApplication.getContext());
	}

	public ArrayList<String> getZuHaoNumberArrayList(int dbType, String sql, String[] str) {

		synchronized (getOpenHelper()) {
			SQLiteDatabase db = getOpenHelper().openDatabase(dbType);
			if (db == null) {
				return new ArrayList<String>();
			}

			while (db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			ArrayList<String> array = getZuHaoNumberArrayList(db, sql, str);

			db.close();
			return array;
		}

	}

	public synchronized ArrayList<String> getZuHaoNumberArrayList(SQLiteDatabase db, String sql, String[] str) {
		// Runs the SQL without bind arguments and keeps only the first column of each row.
		Cursor result = db.rawQuery(sql, null);
		ArrayList<String> arrayList = new ArrayList<String>();
		while (result.moveToNext()) {
			arrayList.add(result.getString(0));
		}
		result.close();

		return arrayList;

	}

	public synchronized ArrayList<String> getZuHaoNumberArrayList3(int dbType, String sql, String[] str) {
		synchronized (getOpenHelper()) {
			SQLiteDatabase db = getOpenHelper().openDatabase(dbType);
			if (db == null) {
				return new ArrayList<String>();
			}
			while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			ArrayList<String> array3 = getZuHaoNumberArrayList3(db, sql, str);
			db.close();
			return array3;
		}
	}

	public synchronized ArrayList<String> getZuHaoNumberArrayList3(SQLiteDatabase db, String sql, String[] str) {
		Cursor result = db.rawQuery(sql, null);
		ArrayList<String> arrayList = new ArrayList<String>();
		while (result.moveToNext()) {
			String code = result.getString(0);
			String name = result.getString(1);
			String desc = result.getString(2);
			// Only the codes 和值 and 跨度 stay in the label. For 012路 the code is dropped and 路 is
			// appended to the name, so ("012路","2","d") becomes "2路: d". Any other code is
			// dropped, leaving "name: desc".
			if (!("和值".equals(code) || "跨度".equals(code))) {
				if ("012路".equals(code)) {
					code = "";
					name += "路";
				} else {
					code = "";
				}
			}
			arrayList.add(code + name + ": " + desc);
		}
		result.close();

		return arrayList;

	}

	public synchronized ArrayList<ArrayList<String>> getZuHaoNumberArrayList(int dbType, String sql, int size,
			String[] str) {
		synchronized (getOpenHelper()) {
			ArrayList<ArrayList<String>> array = new ArrayList<ArrayList<String>>();
			SQLiteDatabase db = getOpenHelper().openDatabase(dbType);

			if (db == null) {
				return array;
			}

			while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			array = getZuHaoNumberArrayList(db, sql, size, str);
			db.close();
			return array;
		}

	}

	public synchronized ArrayList<ArrayList<String>> getZuHaoNumberArrayList(SQLiteDatabase db, String sql, int size,
			String[] str) {
		Cursor result = db.rawQuery(sql, null);
		ArrayList<ArrayList<String>> arrayList = new ArrayList<ArrayList<String>>();
		while (result.moveToNext()) {
			ArrayList<String> rows = new ArrayList<String>();
			// Reads exactly size columns per row, so size must not exceed the query's column
			// count.
			for (int i = 0; i < size; i++) {
				rows.add(result.getString(i));
			}
			arrayList.add(rows);
		}
		result.close();

		return arrayList;

	}

	/**
	 * Returns an open handle that the caller must close; insertOrUpdateAll_K3 relies on this.
	 */
	public synchronized SQLiteDatabase openDB(int type) {

		synchronized (getOpenHelper()) {
			SQLiteDatabase db = getOpenHelper().openDatabase(type);

			if (db == null) {
				return null;
			}

			while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return db;
		}

	}

	// 批量写入
	public synchronized boolean insertOrUpdateAll_3D(int type, String table_name, ArrayList<ArrayList<String>> array) {
		synchronized (getOpenHelper()) {
			SQLiteDatabase db = getOpenHelper().openDatabase(type);

			if (db == null) {
				return false;
			}

			while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			db.beginTransaction();
			try {
				for (int i = 0; i < array.size(); i++) {
					ArrayList<String> row = array.get(i);
					// The row layout is issue, lotnumer, trynumer, lotdate, status; a status of
					// "2" means the issue is removed rather than stored.
					String status = row.get(4);
					if (status.equals("2")) {
						db.delete(table_name, "issue=?", new String[] { row.get(0) });
					} else {

						ContentValues values = new ContentValues();
						values.put("issue", row.get(0));
						values.put("lotnumer", row.get(1));
						values.put("trynumer", row.get(2));
						values.put("lotdate", row.get(3));

						// Updates by issue first and inserts only when no row matched, so each
						// issue ends up in one row.
						int n = db.updateWithOnConflict(table_name, values, "issue=?", new String[] { row.get(0) },
								SQLiteDatabase.CONFLICT_REPLACE);
						if (n <= 0) {
							db.insertWithOnConflict(table_name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
						}
					}

				}

				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				// Returning from the catch skips setTransactionSuccessful, so the finally block's
				// endTransaction rolls back the whole batch and the handle is still closed.
				return false;
			} finally {
				db.endTransaction();

				if (db != null) {
					db.close();
				}
			}
			return true;
		}

	}

	public synchronized void insertOrUpdateCYZBl(int type, ArrayList<String> param) {
		synchronized (getOpenHelper()) {
			SQLiteDatabase db = getOpenHelper().openDatabase(type);

			if (db == null) {
				return;
			}

			while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// The param list holds userid, typeCode and quotaCode at indexes 0 to 2. A new key
			// starts number at 1; an existing one stores its current number plus one, so 4 becomes
			// 5.
			int number = 1;
			boolean isNeedInsert = true;
			Cursor result = db.rawQuery("select number from cyzb where userid=?  and typeCode=? and quotaCode=?",
					new String[] { param.get(0), param.get(1), param.get(2) });
			if (result.moveToNext()) {
				number = result.getInt(0) + 1;
				isNeedInsert = false;
			}
			result.close();

			ContentValues values = new ContentValues();
			values.put("userid", param.get(0));
			values.put("typeCode", param.get(1));
			values.put("quotaCode", param.get(2));
			values.put("number", number);

			// The timestamp uses the device's default time zone.
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = format.format(date);
			values.put("updatetime", time);

			if (isNeedInsert) {
				db.insertWithOnConflict("cyzb", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			} else {
				db.updateWithOnConflict("cyzb", values, "userid = ? and typeCode= ? and  quotaCode= ?",
						new String[] { param.get(0), param.get(1), param.get(2) }, SQLiteDatabase.CONFLICT_REPLACE);
			}

			db.close();
		}

	}

	public synchronized void insertOrUpdateTimeId(int type, String provi, String timeId, String exTimeId) {
		synchronized (getOpenHelper()) {
			SQLiteDatabase db = getOpenHelper().openDatabase(type);

			if (db == null) {
				return;
			}

			while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			ContentValues values = new ContentValues();
			values.put("provi", provi);
			values.put("timeId", timeId);
			values.put("exTimeId", exTimeId);

			// Keyed by provi, so each province keeps a single timeId/exTimeId pair.
			int n = db.updateWithOnConflict("k3timeid", values, "provi = ?", new String[] { provi },
					SQLiteDatabase.CONFLICT_REPLACE);
			if (n <= 0) {
				db.insertWithOnConflict("k3timeid", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}

			db.close();
		}

	}

	public synchronized void removeDataK3(int type, String provi, int maxNums) {
		synchronized (getOpenHelper()) {
			SQLiteDatabase db = getOpenHelper().openDatabase(type);

			if (db == null) {
				return;
			}

			while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// The inner query takes the maxNums newest issues for the province, and the outer
			// query takes the smallest of those. Older rows for that province are deleted. With
			// issues 1 to 5 and maxNums 3, the cutoff is 3, so issues 1 and 2 go.
			String delString = "delete from LotInfo where issue < (select * from "
					+ "(select issue from LotInfo where provi = ? ORDER BY issue desc limit " + maxNums
					+ ") order by issue limit 1) and provi = ?";
			// getCount() steps the statement, which runs the delete
			Cursor cursor = db.rawQuery(delString, new String[] { provi, provi });
			System.out.println("11111removeDataK3 记录条数= " + cursor.getCount());
			cursor.close();

			// Counts what remains for the province after the delete, for the log line only.
			String queryString = "select count (issue) from LotInfo where provi = ?";
			Cursor cursor2 = db.rawQuery(queryString, new String[] { provi });
			cursor2.moveToNext();
			System.out.println("222222   removeDataK3 记录条数= " + cursor2.getString(0));
			cursor2.close();

			db.close();
		}

	}

	// 批量写入
	public synchronized boolean insertOrUpdateAll_K3(int type, String table_name, ArrayList<ArrayList<String>> array,
			String provi) {

		// openDB holds the DBManager lock only while opening, so the rest of this method is
		// guarded only by this object's monitor.
		SQLiteDatabase db = openDB(type);

		if (db == null) {
			return false;
		}

		db.beginTransaction();

		try {
			for (int i = 0; i < array.size(); i++) {
				ArrayList<String> row = array.get(i);
				ContentValues values = new ContentValues();
				values.put("issue", row.get(0));
				values.put("lotnumer", row.get(1));
				values.put("lotdate", row.get(2));
				values.put("provi", provi);

				// Upsert keyed on both issue and provi, since issue numbers can repeat across
				// provinces.
				int n = db.updateWithOnConflict(table_name, values, "issue=? and provi = ?",
						new String[] { row.get(0), provi }, SQLiteDatabase.CONFLICT_REPLACE);
				if (n <= 0) {
					db.insertWithOnConflict(table_name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
			}

			// keep only the newest 5000 issues of this province
			String delString = "delete from LotInfo where issue < (select * from "
					+ "(select issue from LotInfo where provi = ? ORDER BY issue desc limit " + 5000
					+ ") order by issue limit 1) and provi = ?";
			// Trimming inside the same transaction means a failure rolls back both the upserts and
			// the trim.
			db.execSQL(delString, new Object[] { provi, provi });

			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();

			db.close();

		}
		return true;

	}
}
