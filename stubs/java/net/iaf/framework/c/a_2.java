// Stand-in for the app framework's SQLite helper (net.iaf.framework), written for this app.
package net.iaf.framework.c;

import android.database.Cursor;

import net.iaf.framework.exception.DBException;

/** A database: query, statements and (nesting) transactions. */
public interface a_2 {
	/** rawQuery */
	Cursor a(String sql, String[] args);

	/** beginTransaction */
	void a();

	/** execSQL */
	void a(String sql, Object[] args) throws DBException;

	/** setTransactionSuccessful */
	void b();

	/** endTransaction */
	void c();
}
