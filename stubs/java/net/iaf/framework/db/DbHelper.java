// Stand-in for the app framework's SQLite helper (net.iaf.framework), written for this app.
package net.iaf.framework.db;

import android.database.Cursor;

import net.iaf.framework.c.a_2;
import net.iaf.framework.exception.DBException;

/** A database: query, statements and (nesting) transactions. */
public interface DbHelper extends a_2 {
	void beginTransaction();

	void setTransactionSuccessful();

	void endTransaction();

	Cursor rawQuery(String sql, String[] args);

	Cursor rawQuery(String sql);

	void execSQL(String sql, Object[] bindArgs) throws DBException;
}
