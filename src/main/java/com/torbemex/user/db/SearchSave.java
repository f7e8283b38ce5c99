/*
 * Opens the search history database at version 1. On first creation it builds the MySearch table,
 * with an autoincrement id and a text info column, which DbManagerSearch reads and writes.
 * onUpgrade does nothing, so raising the version leaves the existing schema unchanged.
 */
package com.torbemex.user.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchSave extends SQLiteOpenHelper{
	private final static String DATABASE_NAME="search.db";
	private final static int DATABASE_VERSION=1;
	public SearchSave(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}


	public SearchSave(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE MySearch(id INTEGER PRIMARY KEY AUTOINCREMENT, info VARCHAR)");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
