/*
 * Reads and writes the schema version string kept in the INFO table of customer_info.sqlite. Each
 * method opens its own connection and closes it before returning.
 */
package com.valdelio.buscomponent.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class VersionDB {
	
	protected Context context;
	/**
	 * Passed as the open mode to openOrCreateDatabase.
	 */
	protected int mode;
	protected SQLiteDatabase db = null;
	
	public VersionDB(int Mode, Context context) {

		this.context = context;
		this.mode = Mode;
	}
	
	public SQLiteDatabase getConnection() {
		return context.openOrCreateDatabase("customer_info.sqlite",
				mode, null);
	}
	
	public String getDbVersion() {
		db = getConnection();

		Cursor cursor = null;
		String str_db_version = "";
		
		try {
			cursor = db.rawQuery("SELECT * FROM info", null);
		
			// If the table holds several rows, the last one read wins; column 0 is taken as the
			// version.
			while (cursor.moveToNext()) {
				str_db_version = cursor.getString(0);
			}
		} catch (Exception e) {
			// On any error the method logs it and returns the empty string, the same result as an
			// empty table.
			Log.i("DB_ERROR", e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
			
			if (db.isOpen())
				db.close();
		}
		
		return str_db_version; 
	}
	
	public boolean update_dbVersion(String DbVersion) {
		boolean result = true;
		
		String sql="";
		db = getConnection();
		
		try {
			sql = "UPDATE INFO SET dbVersion=?;";
			// The statement has no WHERE clause, so every row in INFO gets the new version.
			db.execSQL(sql, new Object[] { DbVersion });
		} catch(Exception e) {
			Log.e("DB_ERROR", e.getMessage());
			// A failure is reported as false instead of throwing.
			result = false;
		} finally {
			db.close();
		}
				
		return result; 
	}

}
