// Stand-in for the app framework's SQLite helper (net.iaf.framework), written for this app.
package net.iaf.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.iaf.framework.exception.DBException;

import java.util.HashMap;

/**
 * Opens the database file on CONTEXT at DB_VERSION; all helpers of one file share one
 * connection. A new database runs onCreate and then onUpgrade(db, 0, version), so schemas
 * built in onUpgrade also exist on a fresh install.
 */
public abstract class BaseDbHelper implements DbHelper {
	/** Set by the application (a.b) when it is created. */
	public static Context CONTEXT;
	/** Set by the application (a.b) to its version code. */
	public static int DB_VERSION = 1;

	private static final HashMap<String, SQLiteOpenHelper> OPEN = new HashMap<String, SQLiteOpenHelper>();
	private static Context openedOn;

	private final SQLiteOpenHelper helper;

	public BaseDbHelper(String dbName, Context ctx, int version) {
		synchronized (OPEN) {
			if (openedOn != ctx) {
				OPEN.clear();
				openedOn = ctx;
			}
			SQLiteOpenHelper shared = OPEN.get(dbName);
			if (shared == null) {
				shared = new SQLiteOpenHelper(ctx, dbName, null, version) {
					@Override
					public void onCreate(SQLiteDatabase db) {
						BaseDbHelper.this.onCreate(db);
						BaseDbHelper.this.onUpgrade(db, 0, version);
					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
						BaseDbHelper.this.onUpgrade(db, oldVersion, newVersion);
					}
				};
				OPEN.put(dbName, shared);
			}
			helper = shared;
		}
	}

	protected abstract void onCreate(SQLiteDatabase db);

	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	public void beginTransaction() {
		db().beginTransaction();
	}

	public void setTransactionSuccessful() {
		db().setTransactionSuccessful();
	}

	public void endTransaction() {
		db().endTransaction();
	}

	public Cursor rawQuery(String sql, String[] args) {
		return db().rawQuery(sql, args);
	}

	public Cursor rawQuery(String sql) {
		return rawQuery(sql, null);
	}

	public void execSQL(String sql, Object[] bindArgs) throws DBException {
		try {
			db().execSQL(sql, bindArgs);
		} catch (SQLException ex) {
			DBException e = new DBException();
			e.initCause(ex);
			throw e;
		}
	}

	public Cursor a(String sql, String[] args) {
		return rawQuery(sql, args);
	}

	public void a() {
		beginTransaction();
	}

	public void a(String sql, Object[] args) throws DBException {
		execSQL(sql, args);
	}

	public void b() {
		setTransactionSuccessful();
	}

	public void c() {
		endTransaction();
	}
}
