/*
 * SQLite helper for ChatListDB.db that creates the chat_list table at schema version 1 and
 * rebuilds it on upgrade.
 */
package com.zalvonix.honey.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatListDB extends SQLiteOpenHelper{

	public ChatListDB(Context context) {
		super(context, "ChatListDB.db",null,1);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table chat_list(id Integer,uid long,nickname text,face int,time text,type int,content text,uread int,owneruid int,touid int,primary key(id)) ");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table with all its stored rows before recreating it, so no data is
		// migrated.
		db.execSQL("DROP TABLE IF EXISTS chat_list");
		onCreate(db); 
		
	}

}
