/*
 * Stores search history strings in the MySearch table created by SearchSave. The constructor opens
 * a writable database once and reuses it for every call. AddData inserts a row, selectContent
 * reads every row into Info objects with their generated ids, and delete and deleteAll remove one
 * row by id or every row.
 */
package com.torbemex.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbemex.user.bean.Info;

import java.util.ArrayList;

public class DbManagerSearch {
	SearchSave searchSave;
	SQLiteDatabase database;
	ArrayList<Info>list;


	public DbManagerSearch(Context context) {
		searchSave=new SearchSave(context);
		database=searchSave.getWritableDatabase();
	}

	public void AddData(String info ) {
		ContentValues values=new ContentValues();
		values.put("info", info);
		database.insert("MySearch", null, values);
	}


	public ArrayList<Info> selectContent() {
		list=new ArrayList<Info>();
		Cursor cursor=database.rawQuery("SELECT * FROM MySearch", null);
		while (cursor.moveToNext()) {
			Info info=new Info();
			info.setId(cursor.getInt(cursor.getColumnIndex("id")));
			info.setContent(cursor.getString(cursor.getColumnIndex("info")));
			list.add(info);
		}
		cursor.close();
		return list;

	}

	public void delete(int id){
		database.delete("MySearch", "id=?", new String[]{String.valueOf(id)});
	}
	public void deleteAll(){
		database.delete("MySearch", null, null);
	}

}
