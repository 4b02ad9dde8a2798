package com.selsalio.client.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selsalio.client.UILApplication;

/**
 * Singleton over one private SQLite file with a single table keyed by an integer _id. Every method
 * opens and closes its own connection, so no handle is held between calls.
 */
public class LocalAccessor {
	private static LocalAccessor accessor = null;
	private Context ctx = null;
	private static final String DATABASE_NAME = "zhcw.db";

	private static final String PHONE_TABLE_NAME = "PHONEPSWRECORD";

	private static final String ID_NAME = "_id";

	private static final String SQL_CREATE_TABLE_PHONENUMBER = "CREATE TABLE IF NOT EXISTS "
			+ PHONE_TABLE_NAME
			+ "("
			+ ID_NAME
			+ " INTEGER PRIMARY KEY,"
			+ "pstr TEXT,"
			+ "psw TEXT,"
			+ "ty TEXT);";

	/**
	 * 私有构造方法
	 */
	private LocalAccessor(Context context) {
		// The context argument is ignored and the application context is kept, so the singleton
		// never holds the caller's Context.
		this.ctx = UILApplication.getContext();
		SQLiteDatabase db = this.openDB();
		db.execSQL(SQL_CREATE_TABLE_PHONENUMBER);
		db.close();
	}

	/**
	 * Lazily created on the first call, with no locking. The table is created here, once per
	 * process, and again after deleteTable().
	 */
	public static LocalAccessor getInstance(Context context) {
		if (accessor == null) {
			accessor = new LocalAccessor(context);
		}
		return accessor;
	}

	/**
	 * 打开数据库
	 * 
	 * @return
	 */
	private SQLiteDatabase openDB() {
		return this.ctx.openOrCreateDatabase(DATABASE_NAME,
				Context.MODE_PRIVATE, null);
	}

	/**
	 * 删除手机号码表
	 */
	public void deleteTable() {
		SQLiteDatabase db = this.openDB();

		// The table is recreated empty right after the drop, so the other methods keep working.
		db.execSQL("DROP TABLE IF EXISTS " + PHONE_TABLE_NAME);
		db.execSQL(SQL_CREATE_TABLE_PHONENUMBER);
		db.close();

	}

	/**
	 * 删除表
	 * 
	 * @param tableName
	 */
	public void deleteTable(String tableName) {
		SQLiteDatabase db = this.openDB();
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		db.close();

	}

	/**
	 * 查询数据库里所有的手机号码记录条数
	 */
	public int getPhoneCount() {
		SQLiteDatabase db = this.openDB();
		Cursor data = db.query(PHONE_TABLE_NAME, null, null, null, null, null,
				null);
		int size = data.getCount();
		data.close();
		db.close();
		return size;
	}

	/**
	 * 检查手机号码表是否为空
	 * 
	 * @return
	 */
	public boolean isPhoneIDEmpty() {
		SQLiteDatabase db = this.openDB();
		Cursor data = db.query(PHONE_TABLE_NAME, null, null, null, null, null,
				null);
		// Same result as getPhoneCount() == 0.
		boolean empty = data.getCount() == 0 ? true : false;
		data.close();
		db.close();
		return empty;
	}

	/**
	 * 保存记录到数据库，已存在则更新
	 * 
	 * @param pstr
	 * @param psw
	 * @param ty
	 * @param phone
	 * @return
	 * @throws Exception
	 */
	public boolean addPhoneID(String pstr, String psw, String ty, int phone)
			throws Exception {

		ContentValues values = new ContentValues();
		values.put("pstr", pstr);
		values.put("psw", psw);
		values.put("ty", ty);

		SQLiteDatabase db = this.openDB();
		try {
			// The lookup opens a second connection while db is open. A found row is updated in place;
			// otherwise phone becomes the new _id.
			String[] account = this.getPhoneIDe(phone);
			if (account == null) {
				values.put(ID_NAME, phone);
				// Throws SQLException if insertion fails, for example on a duplicate _id.
				db.insertOrThrow(PHONE_TABLE_NAME, null, values);
			} else {
				String where = ID_NAME + "=" + phone;
				db.update(PHONE_TABLE_NAME, values, where, null);
			}
		} finally {
			db.close();
		}
		return true;
	}

	/**
	 * 更新pstr,psw,ty到数据库
	 * 
	 * @param pstr
	 * @param psw
	 * @param ty
	 * @param phone
	 * @return
	 * @throws Exception
	 */
	public boolean updatePhoneID(String pstr, String psw, String ty, int phone)
			throws Exception {
		ContentValues values = new ContentValues();
		values.put("pstr", pstr);
		values.put("psw", psw);
		values.put("ty", ty);
		SQLiteDatabase db = this.openDB();
		String where = ID_NAME + "=" + phone;
		// An id with no row updates zero rows and still returns true.
		db.update(PHONE_TABLE_NAME, values, where, null);
		db.close();
		return true;
	}

	/**
	 * 查询指定编号对应的记录
	 * 
	 * @param phone
	 * @throws Exception
	 */
	public String[] getPhoneIDe(int phone) throws Exception {
		SQLiteDatabase db = this.openDB();
		// phone is an int, so the concatenated clause is always a plain number.
		String where = ID_NAME + "=" + phone;
		Cursor data = db.query(PHONE_TABLE_NAME, null, where, null, null, null,
				null);
		String[] account = null;
		if (data.moveToFirst()) {
			// Columns 1 to 3 are pstr, psw, ty in table order. pstr and ty are trimmed, psw is
			// not, and a stored null in pstr or ty is returned as null. Returns null when no row
			// matches.
			account = new String[3];
			int index = 0;
			account[index++] = data.isNull(1) ? null : data.getString(1).trim();
			account[index++] = data.getString(2);
			account[index++] = data.isNull(3) ? null : data.getString(3).trim();
		}
		data.close();
		db.close();
		return account;
	}

}
