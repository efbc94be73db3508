/*
 * SQLite helper for notic2.db storing each notification's JSON text keyed by notify_id in
 * notic_person, schema version 1.
 */
package com.zalvonix.honey.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoticDB2 extends SQLiteOpenHelper{

	public NoticDB2(Context context) {
		super(context, "notic2.db",null,1);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table notic_person(notify_id text primary key,json text)");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the stored notifications before recreating the table.
		db.execSQL("DROP TABLE IF EXISTS notic_person");
		onCreate(db); 
		
	}

}
